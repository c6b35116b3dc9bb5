/*
 * Keeps one list of layers per label of the tile data, attaches only the chosen list to the owning
 * container, and paints the labels either as a single sliding row or, after setTiles, as a grid.
 * Construction builds a PagedView over the labels and a SlideLayout that gives each label a
 * vertical offset. setTiles replaces that view with a MapCell, whose touch handling maps points to
 * grid indices. Touch calls pass through the panel to whichever view is current. The pressed index
 * that view holds and tileData.count decide how each label is drawn. addItem must fill pages
 * before selectIndex, clearAll or setAllFlags have anything to act on.
 */
package unnamed;

import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

/**
 * Horizontal label strip with one page of items per label; only the selected page's items are
 * attached to anchorRect. setTiles switches it to a grid of labels. As the view of its box (see
 * createBinding) it hands the touches to the labels' view, renderer; pendingAction then holds the
 * tapped label.
 */
public class MapPanel extends PagedView {

    /**
     * Labels per grid row; set only by setTiles and read only when painting the grid.
     */
    int columns;
    int rowHeight;
    /**
     * Set once setTiles succeeds; paint then takes the grid branch instead of the strip branch.
     */
    boolean labelsVisible;
    /**
     * This and scrollLimit are set only by resetScroll; grid painting compares both to zero and
     * passes them on as the image for selected and unselected slots.
     */
    private int scrollOffset;
    private int scrollLimit;
    /**
     * One item list per label, indexed like tileData.labels; its length is fixed in init.
     */
    Vector[] pages;
    private AnchorRect anchorRect;
    public SlideLayout slideLayout;
    public TileData tileData;
    /**
     * Receives forwarded touches; setTiles replaces it with a MapCell, and in strip painting its
     * itemsPerPage is the width of one label slot.
     */
    public PagedView renderer;


    /**
     * The strip height is always 23 whatever h is passed; width is the width of one label slot,
     * which init receives as its h.
     */
    public MapPanel(TileData tileData, int x, int y, int w, int h, int width, AnchorRect anchorRect, boolean button) {
        super((byte) 0, x, y, w, 23, width, tileData.labels.length);
        init(tileData, x, y, w, width, anchorRect);
    }

    public MapPanel(TileData tileData, int x, int y, int w, int h, int width, AnchorRect anchorRect) {
        super((byte) 0, x, y, w, 23, width, tileData.labels.length);
        init(tileData, x, y, w, width, anchorRect);
    }

    private void init(TileData tileData, int x, int y, int w, int h, AnchorRect anchorRect) {
        this.setXY(x, y);
        this.setSize(w, 23);
        this.anchorRect = anchorRect;
        this.tileData = tileData;
        String[] labels = this.tileData.labels;
        int totalItemWidth = labels.length * h;
        int availableWidth = w - 4;
        // Holds a pixel width, namely whole slots that fit times slot width: 5 labels of 40 in w
        // 150 give 200 > 146, so 146/40 = 3 slots, 120 px; with w 300 all 5 fit, 200 px.
        int visibleItemCount = (totalItemWidth > availableWidth ? availableWidth / h : labels.length) * h;
        // The label view sits 2 px inside the strip, is 20 tall, and uses the slot width per
        // label.
        renderer = new PagedView((byte) 0, 2, 2, visibleItemCount, 20, h, labels.length);
        slideLayout = new SlideLayout(0, 0, 0, 2, (byte) 7, tileData.labels.length);
        pages = new Vector[tileData.labels.length];
        // Each page starts as an empty Vector, so addItem, selectIndex and clearAll never meet a
        // null entry.
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new Vector();
        }
    }

    /**
     * Both values are only compared with zero and forwarded as image arguments in grid painting;
     * making both positive switches the grid to its image path.
     */
    public final void resetScroll() {
        scrollOffset = 13904;
        scrollLimit = 13903;
    }

    /**
     * Out-of-range indices fall back to page 0: index 7 with 3 pages selects 0. Every page's items
     * are detached first, so switching never leaves an earlier page's items in the container.
     */
    public final void selectIndex(int index) {
        if (this.tileData == null || this.pages == null || this.pages.length == 0) {
            return;
        }
        if (index < 0 || index >= this.pages.length) {
            index = 0;
        }
        this.tileData.count = index;
        for (Vector i : this.pages) {
            for (int j = 0; j < i.size(); j++) {
                Object All = i.elementAt(j);
                // removeElement drops one occurrence per call, so it repeats until the item is
                // gone even if it was added twice.
                while (this.anchorRect.children.removeElement(All)) {
                }
            }
        }

        // only the items of the selected page are attached to the container
        for (int i = 0; i < this.pages[this.tileData.count].size(); i++) {
            Object update = this.pages[this.tileData.count].elementAt(i);
            if (!this.anchorRect.children.contains(update)) {
                this.anchorRect.children.addElement(update);
            }
        }
    }

    /**
     * Keeps the label view's scroll in range, then advances the slide offsets that getCellY
     * returns; for a MapCell the clamp just resets the scroll to 0.
     */
    public final void refresh() {
        this.renderer.clampScroll();
        this.slideLayout.update();
    }

    // The touches on the strip's box go to the labels' view, at its place in the strip.

    @Override
    public final void scrollBy(int x, int y) {
        // A new press clears the panel's earlier tap, and coordinates are shifted into the label
        // view's own space.
        this.pendingAction = -1;
        this.renderer.scrollBy(x - this.renderer.cx, y - this.renderer.cy);
    }

    @Override
    public final void scrollToPage(int dx, int dy) {
        this.renderer.scrollToPage(dx, dy);
    }

    @Override
    public final void selectAt(int x, int y) {
        // Copies the view's result after release, so callers read the tapped label index from this
        // panel.
        this.renderer.selectAt(x - this.renderer.cx, y - this.renderer.cy);
        this.pendingAction = this.renderer.pendingAction;
    }

    @Override
    public final boolean releasePress() {
        return this.renderer.releasePress();
    }

    /**
     * Appends every item of every page in page order; all is not cleared first, and an item held
     * by two pages is appended twice.
     */
    public final void collectInto(Vector all) {
        for (int i = 0; i < pages.length; i++) {
            for (int j = 0; j < pages[i].size(); j++) {
                Object items = pages[i].elementAt(j);
                all.addElement(items);
            }
        }
    }

    /** The box of the strip in its window, with the id of the tile data. */
    public final AnchoredBox createBinding() {
        // The box spans cx to cx + width and cy to cy + height, so after setTiles it covers the
        // whole grid.
        return new AnchoredBox(tileData.kind, cx, cy, cx + width, cy + height, this, anchorRect);
    }


    /**
     * index must lie in 0..labels.length-1 or the array access throws; the item stays detached
     * until selectIndex picks its page.
     */
    public final void addItem(TransformedLayer page, int index) {
        pages[index].addElement(page);
    }


    /**
     * Grid touch handling for setTiles. A press records the cell under it, and a release on the
     * same cell yields that cell's index; it never scrolls or pages.
     */
    static final class MapCell extends PagedView {
        private final int cellWidth;
        private final int cellHeight;

        /**
         * Maps a point to a label index through GridMath from the view width, row height,
         * pageIndex and column count.
         */
        private int mapIndex(int i, int j) {
            return GridMath.indexAt(i, j, width, cellHeight, pageIndex, cellWidth);
        }

        /**
         * All scroll state is zeroed so the grid is always drawn and hit-tested unscrolled.
         */
        MapCell(int position, int layoutOrientation, int spanSize, int totalSpanSize, int anchor, int cellWidth, int cellHeight) {
            super((byte) 0, position, layoutOrientation, spanSize, totalSpanSize, 1, anchor);
            this.cellWidth = cellWidth;
            this.cellHeight = cellHeight;
            this.scrollPos = 0;
            this.visibleCount = 0;
            this.originX = 0;
            this.scrollRange = 0;
        }

        @Override
        public final void selectAt(int position, int layoutOrientation) {
            // scrollBy stored the pressed cell in pendingRow; pressing cell 2 and releasing on
            // cell 3 gives -1, so there is no action and no sound.
            int position2 = mapIndex(position, layoutOrientation);
            // a release only counts on the cell that was pressed
            if (position2 != this.pendingRow) {
                position2 = -1;
            }
            this.pendingAction = position2;
            if (position2 >= 0) {
                SoundManager.getInstance().playSound3();
            }
        }


        @Override
        public final boolean isRowVisible(int index) {
            // Only indices below pageIndex count as visible, which bounds the label loop in strip
            // painting.
            return index >= 0 && index < pageIndex;
        }

        @Override
        public final void scrollBy(int offset, int scrollLimit) {
            this.pendingAction = -1;
            // In the grid, scrollBy acts as the press: it records the cell for selectAt to match,
            // and paint shifts that label by one pixel.
            this.pendingRow = mapIndex(offset, scrollLimit);
            this.pendingColumn = this.scrollPos;
        }

        @Override
        public final void clampScroll() {
            this.scrollPos = 0;
            this.visibleCount = 0;
        }

        @Override
        public final void scrollToPage(int x, int y) {
        }
    }

    /**
     * Returns with the strip layout unchanged when there is no tile data or no labels.
     */
    public final void setTiles(int columns) {
        if (this.tileData == null) {
            return;
        }
        String[] labels = this.tileData.labels;
        if (labels == null || labels.length == 0) {
            return;
        }

        this.labelsVisible = true;
        // Clamped to 1..label count: asking for 5 columns with 3 labels gives 3, and 0 gives 1.
        this.columns = Math.max(1, Math.min(columns, labels.length));
        // Always 23, the larger of the two.
        this.rowHeight = Math.max(20, 23);
        int rows = GridMath.rowCount(this.tileData.labels.length, this.columns);
        short width = this.width;
        // Height grows to fit every row plus a 2 px margin at the top and bottom: 3 rows give 23 *
        // 3 + 4 = 73.
        int availableHeight = this.rowHeight * rows + 4;
        this.setSize(width, availableHeight);
        int cellHeight = this.rowHeight;
        // The new view replaces the old one, so any press recorded by the old view is dropped.
        this.renderer = new MapCell(2, 2, width - 4, rows * cellHeight, this.tileData.labels.length, this.columns, cellHeight);
    }


    public final void paint(Graphics2 g) {
        if (this.labelsVisible) {
            // grid of labels, `columns` per row
            int originX = g.translateX;
            int originY = g.translateY;
            AnchorRect parent = this.anchorRect;
            // Both branches draw relative to the container's position plus the strip's own, and
            // restore the caller's translation at the end.
            this.saveRestoreTransform(g, parent.cx + cx, parent.cy + this.cy);
            int innerWidth = this.width - 4;
            int rows = GridMath.rowCount(this.tileData.labels.length, this.columns);
            boolean useImages = this.scrollLimit > 0 && this.scrollOffset > 0;
            for (int row = 0; row < rows; row++) {
                int rowY = this.rowHeight * row + 2;
                int rowItems = GridMath.itemsInRow(this.tileData.labels.length, this.columns, row);
                int rowStart = this.columns * row;
                // Position of the selected label within this row: with 3 columns and count 4, row
                // 1 gives 1, its second slot; other rows give values outside 0..rowItems-1, so
                // they get no highlight.
                int selectedInRow = this.tileData.count - rowStart;
                if (useImages) {
                    for (int col = 0; col < rowItems; col++) {
                        int slotX = GridMath.slotX(innerWidth, rowItems, col);
                        int slotWidth = GridMath.slotWidth(innerWidth, rowItems, col);
                        int image = col == selectedInRow ? this.scrollOffset : this.scrollLimit;
                        int drawX = slotX + 3;
                        slotWidth -= 2;
                        // Slot width and height are multiplied by the zoom level before drawing.
                        int scaledWidth = slotWidth * DataCenter.getInstance().zoomLevel;
                        int cellHeight = this.rowHeight - 2;
                        ImageDrawer.drawArea(g, image, 0, drawX, rowY, scaledWidth,
                                DataCenter.getInstance().zoomLevel * cellHeight, 0, 0, 0, 0, 20);
                    }
                } else {
                    if (selectedInRow >= 0 && selectedInRow < rowItems) {
                        ImageHelper.drawAlphaRegion(g, 24, GridMath.slotX(innerWidth, rowItems, selectedInRow) + 2, rowY,
                                GridMath.slotWidth(innerWidth, rowItems, selectedInRow));
                    }
                    // The row band is drawn after the highlight slot on each row.
                    ImageHelper.drawAlphaRegion(g, 60, 2, rowY, innerWidth);
                }
            }
            if (!useImages) {
                this.drawBorder(g);
            }
            for (int index = 0; index < this.tileData.labels.length; index++) {
                String[] labels = this.tileData.labels;
                int perRow = this.columns;
                int row = index / perRow;
                int col = index % perRow;
                int rowItems = GridMath.itemsInRow(labels.length, perRow, row);
                int textX = GridMath.slotX(innerWidth, rowItems, col) + 2;
                int slotWidth = GridMath.slotWidth(innerWidth, rowItems, col);
                int lineHeight = this.rowHeight;
                // Vertically centred in its row, plus the label's current slide offset.
                int textY = row * lineHeight + 2 + lineHeight / 2 - 2 + this.slideLayout.getCellY(index);
                int color = index == this.tileData.count ? -2560 : -1;
                // a pressed label is shifted by one pixel
                int pressedShift;
                if (index == this.renderer.pendingRow) {
                    pressedShift = 1;
                } else {
                    pressedShift = 0;
                }
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, this.tileData.labels[index],
                        textX + slotWidth / 2 + pressedShift, pressedShift + textY, 2, color, -11184811);
            }
            this.saveRestoreTransform(g, originX, originY);
            return;
        }
        int originX = g.translateX;
        int originY = g.translateY;
        AnchorRect parent = this.anchorRect;
        this.saveRestoreTransform(g, parent.cx + cx, parent.cy + this.cy);
        int length = this.tileData.labels.length;
        int itemWidth = this.renderer.itemsPerPage;
        // The highlight and the background are drawn here only when every slot fits the inner
        // width, such as 5 * 40 = 200 against 296.
        if (length * itemWidth <= this.width - 4) {
            ImageHelper.drawAlphaRegion(g, 24, this.tileData.count * itemWidth + 2, 2, itemWidth);
            ImageHelper.drawAlphaRegion(g, 60, 2, 2, this.width - 4);
        }
        this.drawBorder(g);
        // Labels paint unclipped only when nothing is sliding and all of them fit.
        if (!this.slideLayout.running && this.tileData.labels.length * this.renderer.itemsPerPage <= this.width - 4) {
            AnchorRect owner = this.anchorRect;
            this.renderer.paintAt(g, owner.cx + cx, owner.cy + this.cy);
        } else {
            // labels do not fit or are sliding: draw clipped and the frames in scrolled space
            AnchorRect owner = this.anchorRect;
            int viewX = owner.cx + cx;
            short ownerY = owner.cy;
            this.renderer.paintClipped(g, viewX, this.cy + ownerY, this.renderer.width, this.renderer.height);
            int labelCount = this.tileData.labels.length;
            int labelWidth = this.renderer.itemsPerPage;
            if (labelCount * labelWidth > this.width - 4) {
                // In the overflow case the highlight and the background start at x 0 in the view's
                // scrolled space and span all labels.
                ImageHelper.drawAlphaRegion(g, 24, this.tileData.count * labelWidth, 0, labelWidth);
                ImageHelper.drawAlphaRegion(g, 60, 0, 0, this.tileData.labels.length * this.renderer.itemsPerPage);
            }
        }
        for (int index = 0; index < this.renderer.pageIndex; index++) {
            if (this.renderer.isRowVisible(index)) {
                String s = this.tileData.labels[index];
                // Counts (the tile data's codes) are appended only in a list panel, and only when
                // positive.
                if (this.anchorRect instanceof BaseEditorPanel) {
                    short[] counts = this.tileData.codes;
                    if (counts != null) {
                        short count = counts[index];
                        if (count > 0) {
                            s = s + " (" + (int) count + ")";
                        }
                    }
                }
                // Three styles: the selected label uses its own colour, other unpressed labels are
                // plain, and a pressed one moves one pixel right and down.
                if (index == this.tileData.count) {
                    int slotWidth = this.renderer.itemsPerPage;
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, s, index * slotWidth + 1 + slotWidth / 2 - 1,
                            this.slideLayout.getCellY(index) + 9, 2, -2560, -11184811);
                } else if (index != this.renderer.pendingRow) {
                    int slotWidth = this.renderer.itemsPerPage;
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, s, index * slotWidth + 1 + slotWidth / 2 - 1,
                            this.slideLayout.getCellY(index) + 9, 2, -1, -11184811);
                } else {
                    int slotWidth = this.renderer.itemsPerPage;
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, s, index * slotWidth + 1 + slotWidth / 2,
                            this.slideLayout.getCellY(index) + 10, 2, -1, -11184811);
                }
            }
        }
        // After a clipped paint, the transform and the clip are reset to the full screen so later
        // drawing is not cut off.
        if (this.slideLayout.running
                || this.tileData.labels.length * this.renderer.itemsPerPage > this.width - 4) {
            this.saveRestoreTransform(g, 0, 0);
            g.setClip(0, 0, DataCenter.getInstance().widthScreen, DataCenter.getInstance().heightScreen);
        }
        this.saveRestoreTransform(g, originX, originY);
    }

    /**
     * Detaches every page's items from the container but keeps them in pages, so a later
     * selectIndex can reattach them.
     */
    public final void clearAll() {
        for (Vector i : pages) {
            for (int j = 0; j < i.size(); j++) {
                Object o = i.elementAt(j);
                while (this.anchorRect.children.removeElement(o)) {
                }
            }
        }
    }

    /**
     * Only ButtonWidget and CharSlot items change visibility; items of other types are left as
     * they are.
     */
    public final void setAllFlags(boolean flag) {
        for (Vector page : pages) {
            for (int j = 0; j < page.size(); j++) {
                TransformedLayer object = (TransformedLayer) page.elementAt(j);
                if (object instanceof ButtonWidget) {
                    ((ButtonWidget) object).setVisible(flag);
                } else if (object instanceof CharSlot) {
                    object.setVisible(flag);
                }
            }
        }
    }

    /** The strip's edge, over what was drawn in it. */
    private void drawBorder(Graphics2 g) {
        g.setColor(0xFF8C6A3C);
        g.drawRect(0, 0, this.width - 1, this.height - 1);
    }

    /**
     * Bottom edge in the container's coordinates; it reflects the taller height once setTiles has
     * run.
     */
    public final int getBottom() {
        return this.cy + this.height;
    }
}
