package unnamed;

public final class ColumnLayout
        extends OptionListPanel {
    static final int[] bossDialogOpen = {200,
            500, 800, 1000, 1500, 3000};
    private int maxColumns;
    private int level;
    private int TaskRegistry;
    int currentPage;
    Grid frame;
    private long lastTime;
    private final LoginBar[] slotButtons = new LoginBar[6];
    private final LoginBar[] slotInfoButtons = new LoginBar[6];
    private final SlotWidget[] slotWidgets = new SlotWidget[6];
    private final LoginBar[] menuItems = new LoginBar[3];
    private final LoginBar[] sideButtons = new LoginBar[4];
    private final LoginBar[] footerButtons = new LoginBar[4];
    private final LoginBar[] cellWidth = new LoginBar[8];
    private LoginBar filterB;

    private void maxColumns(int i) {
        currentPage = i;
        level = 0;
        currentIndex(2);
    }

    private int columnsForWidth() {
        if (width < 280) {
            return 1;
        }
        return 2;
    }

    private int pageCapacity() {
        // For example, a width of 300 gives 2 columns, so a page count of 4 gives a capacity of 8.
        return columnsForWidth()
                * computePageCount();
    }

    // Position of the grid's current slot value within the cell's slots, or -1.
    static int TaskRegistry(Grid grid,
                            int index) {
        BoostRecord record = grid.cells[index];
        for (int k = 0; k < record.slots.length; k++) {
            if (record.slots[k]
                    == grid.slotIndexes[index]) {
                return k;
            }
        }
        return -1;
    }

    private int computeLevel() {
        // Thresholds are checked from largest down, so widths of 170 or more give 6 and never
        // reach the 3 case.
        if (measureWidth()
                >= 170) {
            return 6;
        }
        if (measureWidth()
                >= 95) {
            return 3;
        }
        return 1;
    }

    // Shortens the text and appends "..." until it fits in the given width.
    static String cells(String s,
                        int i) {
        // A null string gives an empty result rather than an exception.
        if (s == null) {
            return "";
        }
        if (Drawing.TextRenderer.calculateTextWidth(Drawing.TextRenderer.font,
                s) <= i) {
            return s;
        }
        // Drops one character per pass until the text plus "..." fits. If even "..." alone is too
        // wide, the loop stops at the empty string and only "..." is returned, which can still
        // exceed the width.
        for (; s.length() > 0
                && Drawing.TextRenderer.calculateTextWidth(Drawing.TextRenderer.font,
                s + "...") > i; s = s.substring(0, s.length() - 1)) {
        }
        return s + "...";
    }

    private LoginBar createButton(int i,
                                  int i1, int i2, int i3, int i4, int i5) {
        LoginBar button = new LoginBar(i,
                i1, i2, i3, i4);
        addToList(button,
                i5);
        return button;
    }

    static void currentPage(Graphics2 g,
                            int i1, int i2, int i3, int i4, int i5, int i6) {
        g.setDepth(i5);
        g.fillRect(i1,
                i2, i3, i4);
        g.setDepth(i6);
        // Width and height are reduced by one so the outline's right and bottom edges fall on the
        // last filled pixel instead of one past it.
        g.drawFrame(i1,
                i2, i3 - 1, i4 - 1);
    }

    private static void drawLabel(Graphics2 g,
                                  String s, int i1, int i2, int i3, int i4, int i5) {
        g.drawString(0,
                Graphics2.defaultStyle(i5),
                s, i1, i2, i3, i4, 0.0F);
    }
}
