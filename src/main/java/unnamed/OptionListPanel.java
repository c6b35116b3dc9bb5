/*
 * Shows a row of labels along the top of a dialog and, for the chosen label, shows only that
 * label's group of child controls. setTileData must run first: it builds the PagedView that holds
 * the labels and one empty control list per label, which addToList then fills. A click on the
 * labels' box or a direct call goes through setCurrentIndex. That method stores the index in the
 * shared TileData, takes every listed control out of children and adds back only the chosen list.
 * render draws the dialog, then each label, using a different frame for the current one.
 */
package unnamed;

import app.assets.DataCenter;
import app.assets.TextRenderer;

import java.util.Vector;

public abstract class OptionListPanel extends AbstractFlagBase {

    /**
     * One list of controls per label, indexed like TileData.labels.
     */
    private Vector[] itemLists;
    /**
     * When true, an icon is drawn at the right end of that label.
     */
    public boolean[] visibleFlags;
    /**
     * When true, that label is not drawn at all.
     */
    public boolean[] clickFlags;
    public TileData GameState;
    PagedView layoutControls;
    public int margin = 10;

    private void drawLabel(Graphics2 g, int x, int width, int frameId, String text, boolean selected) {

        drawLabelText(g, x, 3, width, frameId, text, selected);
    }

    final void drawLabelText(Graphics2 g, int x, int y, int width, int frameId, String text, boolean selected) {


        // The frame is narrowed by margin. With width 60 and margin 10, the frame is 50 wide and
        // the text is centred at x + 25.
        ImageHelper.drawScaled(g, frameId, 0, x, y, width - margin, 19);

        if (selected) {
            // the selected label is drawn one pixel further right and down
            TextRenderer.drawBitmapFontText(Graphics2.getFont(23.0F), g, text, x + (width - margin) / 2 + 1, y + 9,
                    2, -2560, 0);
        } else {
            TextRenderer.drawBitmapFontText(Graphics2.getFont(23.0F), g, text, x + (width - margin) / 2, y + 8,
                    2, -2560, 0);
        }


    }

    protected boolean canSelect(Graphics2 g) {
        return false;
    }

    public final void addToList(TransformedLayer control, int listIdx) {

        itemLists[listIdx].addElement(control);
    }

    public final void setTileData(TileData tile, int tileSize, int tileCount) {

        String[] text = tile.labels;

        // With 5 labels, tileCount 3 and tileSize 60, only 3 labels fit, so the box is 180 wide.
        int maxChars = text.length > tileCount ? tileCount : text.length;

        GameState = tile;
        layoutControls = new PagedView((byte) 0, 20, 3, tileSize * maxChars, 25, tileCount, text.length);
        // The arrays are sized by the label count and replace any earlier lists, so addToList
        // calls made before this are lost.
        itemLists = new Vector[tile.labels.length];
        visibleFlags = new boolean[tile.labels.length];
        clickFlags = new boolean[tile.labels.length];

        for (int cntr = 0; cntr < itemLists.length; cntr++) {
            itemLists[cntr] = new Vector();
        }
    }

    @Override
    public void positionItem(AnchoredBox clickedControl, int mx, int my) {


        // Any exception from switching or from the superclass is ignored, so a failed click
        // changes nothing further.
        try {
            // -9997 identifies the button created by the option list itself
            if (clickedControl.depth == -9997) {
                int selectedIndex = clickedControl.anchor.pendingAction;
                // A negative pendingAction means no label was hit. Clicking the current label is
                // skipped, so children are not rebuilt.
                if (selectedIndex >= 0 && GameState.count != selectedIndex) {
                    setCurrentIndex(clickedControl.anchor.pendingAction);
                }

            } else {
                super.positionItem(clickedControl, mx, my);
            }
        } catch (Exception exc) {
        }
    }

    public OptionListPanel(Screen2 screen) {
        this.resources = screen;
        this.resizeAndCenter(DataCenter.getInstance().widthScreen - 20, DataCenter.getInstance().heightScreen - 20);

    }

    @Override
    public Vector children() {
        Vector list = new Vector();
        // The title panel is created on the first call and reused after that.
        if (this.panel == null) {
            this.panel = new ClampedPanel((byte) 0, 0, 0, width, 28, 1, 1);
            this.panel.dialog = this;

        }
        ClampedPanel br = this.panel;
        list.addElement(new AnchoredBox(-9999, 0, 0, br.width, br.height, br, this));
        // The labels' box goes over the title bar's (the last box is on top).
        list.addElement(layoutControls.createBox(-9997, this));
        return list;

    }

    public final int getLastIndex() {
        return GameState.labels.length - 1;
    }

    public final int getCurrentIndex() {
        return GameState.count;
    }

    public final Vector getFirstList() {
        return itemLists[0];
    }

    public void setCurrentIndex(int index) {

        GameState.count = index;

        // Controls of every list are removed, not only those of the previous index, so no other
        // group can stay visible.
        for (int cntr = 0; cntr < itemLists.length; cntr++) {

            for (int ccntr = 0; ccntr < itemLists[cntr].size(); ccntr++) {
                children.removeElement(itemLists[cntr].elementAt(ccntr));
            }
        }

        for (int cntr = 0; cntr < itemLists[GameState.count].size(); cntr++) {
            children.addElement(itemLists[GameState.count].elementAt(cntr));

        }
        // The panel hears of the tab shown, as BaseTabPanel.selectTab tells it.
        onEvent(index);
    }

    /**
     * This margin parameter hides the field and is used as the width of each label.
     */
    protected final void setBounds(int cx, int cy, int margin, int xPageCount) {

        this.layoutControls.setXY(cx, cy);
        this.layoutControls.setSize(GameState.labels.length * margin, xPageCount);
        this.layoutControls.setLayout(0, margin, GameState.labels.length);
    }

    @Override
    public void onUpdate() {

        this.layoutControls.clampScroll();
    }

    @Override
    public void render(Graphics2 g) {
        // When this returns true, nothing is drawn.
        if (this.canSelect(g)) {
            renderItem(g);
            return;
        }

        this.drawDialogWithOptions(g, cx, cy, width, height, "", (byte) 20, isSelectedFlag);

        paintItem(g, this.layoutControls);


        // Labels sit side by side, each itemsPerPage wide, starting at cntr * itemsPerPage. With
        // itemsPerPage 60 and margin 10, label 1's icon is drawn at x 106.
        for (int cntr = 0; cntr < GameState.labels.length; cntr++) {

            if (!clickFlags[cntr]) {
                if (cntr == GameState.count) {
                    drawLabel(g, cntr * this.layoutControls.itemsPerPage, this.layoutControls.itemsPerPage, 78, GameState.labels[cntr], cntr == this.layoutControls.pendingRow);
                } else {
                    drawLabel(g, cntr * this.layoutControls.itemsPerPage, this.layoutControls.itemsPerPage, 76, GameState.labels[cntr], cntr == this.layoutControls.pendingRow);
                }

                if (visibleFlags[cntr]) {
                    ImageDrawer.drawIcon(g, 713, 0, (cntr + 1) * this.layoutControls.itemsPerPage - margin - 4, 2, 0);
                }
            }
        }


        // Whatever renderItem draws goes on top of the labels.
        renderItem(g);
    }
}
