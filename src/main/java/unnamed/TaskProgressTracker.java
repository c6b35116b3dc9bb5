package unnamed;

/** Where the task guide points: BaseScreen draws a pointer there while it is active. */
public class TaskProgressTracker {
    /** Lights the area round the pointer while expanded (stages up to 4). */
    public static TexturePixmap highlightTexture;
    public boolean active;
    public boolean expanded;
    public int posX, posY;
    public int stage;

    /** Points the guide at (x, y) on the screen. */
    public void setPosition(int x, int y) {
        this.posX = x;
        this.posY = y;
    }
}
