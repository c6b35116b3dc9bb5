package unnamed;

/**
 * Labels laid out in rows of a given number of columns, the last row holding what is left; the
 * cells of a row share its width evenly.
 */
final class GridMath {
    private GridMath() {
    }

    static int rowCount(int count, int columns) {
        return columns <= 0 ? 0 : (count + columns - 1) / columns;
    }

    static int itemsInRow(int count, int columns, int row) {
        return Math.max(0, Math.min(columns, count - row * columns));
    }

    static int slotX(int width, int rowItems, int col) {
        return rowItems <= 0 ? 0 : width * col / rowItems;
    }

    static int slotWidth(int width, int rowItems, int col) {
        return slotX(width, rowItems, col + 1) - slotX(width, rowItems, col);
    }

    /** The label at (x, y) of a grid width wide with rows rowHeight high, or -1. */
    static int indexAt(int x, int y, int width, int rowHeight, int count, int columns) {
        if (x < 0 || y < 0 || x >= width || rowHeight <= 0) {
            return -1;
        }
        int row = y / rowHeight;
        int rowItems = itemsInRow(count, columns, row);
        if (rowItems == 0) {
            return -1;
        }
        int col = x * rowItems / width;
        return row * columns + col;
    }
}
