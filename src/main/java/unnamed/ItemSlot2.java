package unnamed;

/**
 * The grid view: cells in columns and rows over a PagedView that scrolls by rows.
 */
public class ItemSlot2 extends PagedView {
    /** Whether the grid takes taps now; a window shown over it turns this off. */
    public boolean active;
    public SelectionState selection;

    public ItemSlot2(byte orientation, int x, int y, int w, int h, int itemSize, int count) {
        super(orientation, x, y, w, h, itemSize, count);
    }
}
