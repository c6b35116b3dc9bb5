package app.assets;

/** A sprite animation: its frames' image parts, in order, and the layer it is drawn on. */
public class Frame {
    /** One image part per frame (image id, x offset, y offset, transform). */
    public CharacterData[] entries;
    /** Render layer. */
    public byte tag;
}
