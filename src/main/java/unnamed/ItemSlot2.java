package unnamed;

/**
 * The grid view: cells of cellSize in rowCount rows of columnCount cells over a PagedView that
 * scrolls by rows (a row runs across the scroll direction: for orientation 1 along x, for
 * orientation 0 along y). A tap selects the cell under it: pendingAction holds its index (-1 for
 * none), counted along the screen rows (row * columnCount + column when scrolling down, for
 * orientation 0 y-row * rowCount + x-column).
 */
public class ItemSlot2 extends PagedView {
    public int cellSize;
    public int rowCount;
    public int columnCount;

    public ItemSlot2(byte orientation, int x, int y, int w, int h, int cellSize, int rowCount, int columnCount) {
        super(orientation, x, y, w, h, cellSize, rowCount);
        this.cellSize = cellSize;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }

    /** A grid of one cell per row: a list of count items of itemSize. */
    public ItemSlot2(byte orientation, int x, int y, int w, int h, int itemSize, int count) {
        this(orientation, x, y, w, h, itemSize, count, 1);
    }

    /** A list (one cell per row) laid out anew has a row for each of its items. */
    @Override
    public void setLayout(int cursor, int itemSize, int count) {
        super.setLayout(cursor, itemSize, count);
        if (this.columnCount == 1) {
            this.rowCount = count;
        }
    }

    /** The index of the cell at (x, y) of the view, or -1 where there is none. */
    public final int cellAt(int x, int y) {
        if (this.cellSize <= 0 || x < 0 || y < 0) {
            return -1;
        }
        int row = (this.originX + (this.orientation == 1 ? y : x)) / this.cellSize;
        // A list (one cell per row) takes a tap anywhere across its row.
        int column = this.columnCount == 1 ? 0 : (this.orientation == 1 ? x : y) / this.cellSize;
        if (row < 0 || row >= this.rowCount || column >= this.columnCount) {
            return -1;
        }
        return this.orientation == 1 ? row * this.columnCount + column : column * this.rowCount + row;
    }

    /**
     * A release at (x, y): unless the press scrolled the grid, the cell under it becomes the
     * selected one.
     */
    @Override
    public void selectAt(int x, int y) {
        this.commitPending();
        if (this.pendingColumn != this.scrollPos) {
            this.pendingAction = -1;
            return;
        }
        this.pendingAction = this.cellAt(x, y);
        if (this.pendingAction >= 0) {
            SoundManager.getInstance().playSound3();
        }
    }
}
