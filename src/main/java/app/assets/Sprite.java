package app.assets;

/** A sprite shown on the map: its parts and how far its animation has gone. */
public class Sprite {
    public int id;
    public Slot[] slots;
    public int frame;
    public int cachedFrame;
    public float scale = 1.0F;
    public float alpha;
}
