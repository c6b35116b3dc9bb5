package unnamed;

/**
 * The HUD frame that holds the party layer: shown (expanded) or folded away. width and height are
 * the layer's size with its frame; widthHolder and heightHolder hold the size the frame shows
 * (0 while folded). mode2 forces it: 1 shown, 2 folded, 0 as the player left it.
 */
public class CircularLayout {
    public short width, height;
    public int layoutWidth, layoutHeight;
    public byte mode2;
    public boolean expanded = true;
    public final Holder widthHolder = new Holder();
    public final Holder heightHolder = new Holder();

    /** One shown dimension. */
    public static final class Holder {
        public int value;

        public void setValue(int value) {
            this.value = value;
        }
    }

    /** Whether the frame is shown. */
    public final boolean isActive() {
        return this.expanded;
    }

    /** Shows or folds the frame. */
    public final void setSelected(boolean selected) {
        this.expanded = selected;
        this.widthHolder.setValue(selected ? this.width : 0);
        this.heightHolder.setValue(selected ? this.height : 0);
    }
}
