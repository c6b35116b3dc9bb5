package unnamed;

/**
 * Root of widgets, windows and views: a rectangle at (cx, cy) of width by height.
 */
public class DialogOptionsRenderer {
    public short cx, cy, width, height;
    public boolean hidden;

    public void setXY(int x, int y) {
        this.cx = (short) x;
        this.cy = (short) y;
    }

    public void setSize(int w, int h) {
        this.width = (short) w;
        this.height = (short) h;
    }

    /**
     * Sets the translation of g to (x, y), whatever it was before.
     */
    public final void saveRestoreTransform(Graphics2 g, int x, int y) {
        g.translate(x - g.translateX, y - g.translateY);
    }

    public final boolean contains(int x, int y) {
        return x >= this.cx && x < this.cx + this.width && y >= this.cy && y < this.cy + this.height;
    }
}
