package unnamed;

import java.util.Vector;

/**
 * A panel window shown on a screen, with a strip of tabs in its title bar: each tab has a page of
 * widgets (bindButton) shown only while it is the tab shown. With one tab or none the panel has
 * no strip box.
 */
public abstract class BaseTabPanel extends HudScreen {

    /** The tab strip (null until setTabs); its tile data's count is the tab shown. */
    public MapPanel tabBar;
    /** The strip's distance from the panel's left edge. */
    public int tabOffset = 4;

    public BaseTabPanel(Screen2 screen) {
        this.resources = screen;
    }

    /** Puts a strip of the tabs named in tabs, each tabWidth wide, offset from the left edge. */
    public final void setTabs(TileData tabs, int tabWidth, int offset) {
        this.tabOffset = offset;
        this.tabBar = new MapPanel(tabs, offset, 3, this.width - 30, 23, tabWidth, this);
    }

    /** The index of the last tab (0 without a strip). */
    public final int getLastIndex() {
        return this.tabBar == null ? 0 : this.tabBar.tileData.labels.length - 1;
    }

    /** The tab shown. */
    public final int getTab() {
        return this.tabBar == null ? 0 : this.tabBar.tileData.count;
    }

    /** Shows a tab's page; the panel hears of it through onEvent(tab). */
    public final void selectTab(int tab) {
        if (this.tabBar != null) {
            this.tabBar.selectIndex(tab);
            this.onEvent(this.getTab());
        }
    }

    /** Puts a widget on a tab's page, so it is shown only with that tab. */
    public final void bindButton(TransformedLayer widget, int tab) {
        if (this.tabBar != null) {
            this.tabBar.addItem(widget, tab);
            this.tabBar.selectIndex(this.getTab());
        }
    }

    /** The title bar's box (moving the panel), then the tab strip's over it. */
    @Override
    public Vector children() {
        Vector boxes = super.children();
        if (this.tabBar != null) {
            boxes.addElement(this.tabBar.createBinding());
        }
        return boxes;
    }

    @Override
    public void positionItem(AnchoredBox box, int x, int y) {
        if (this.tabBar != null && box.anchor == this.tabBar && this.tabBar.pendingAction >= 0) {
            this.selectTab(this.tabBar.pendingAction);
        }
    }

    @Override
    public void onUpdate() {
        if (this.tabBar != null) {
            this.tabBar.refresh();
        }
    }

    @Override
    public void render(Graphics2 g) {
        this.drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height, "", (byte) 2, this.isSelectedFlag);
        this.drawTabs(g);
    }

    /** Draws the tab strip over the title bar, with the clip reset to the screen. */
    public final void drawTabs(Graphics2 g) {
        if (this.tabBar == null) {
            return;
        }
        int x = g.translateX, y = g.translateY;
        g.resetClip();
        this.tabBar.setXY(this.tabOffset, this.tabBar.cy);
        this.tabBar.paint(g);
        this.saveRestoreTransform(g, x, y);
    }

    /**
     * Draws a frame around a view of the panel, then clips to the view and translates to its
     * (scrolled) content, where its cells are drawn next.
     */
    public final void drawPanelBorder(Graphics2 g, PagedView view) {
        g.resetClip();
        this.saveRestoreTransform(g, this.cx, this.cy);
        this.drawDialogFrameSimple(g, view.cx - 2, view.cy - 2, view.width + 4, view.height + 4, -11, 55, 56);
        this.paintItem(g, view);
    }
}
