package unnamed;

import app.assets.DataCenter;
import app.assets.ElementFactory;
import java.util.Vector;

public final class BoxedCell extends BaseTabPanel {
    private Vector[] itemRows;
    private Vector[] cellRows;
    private int cachedWidth;
    private boolean dirty;
    private int cachedHeight;
    private int selectedIndex = -1;
    private int selectedIndex2 = -1;

    BoxedCell(Screen2 map, LayoutConfig data) {
        super(map);
        this.style3 = data;
        click((new TileData(5000, new String[]{"Cẩm nang"})), 104, 1);
        this.strokePen = new MapPanel(this, "Tìm NPC", 3);
        this.fillPen = new MapPanel(this, "Danh mục", 5);
        this.addButton(this.strokePen);
        this.addButton(this.fillPen);
        this.layoutComponents();
        this.addToList(DataCenter.getInstance().widthScreen, (byte) 0);
    }

    @Override
    public final Vector getButtons() {
        Vector vec = new Vector();
        // The host button is offered whenever the panel is hidden or dirty.
        if (!this.visible || this.dirty) {
            vec.addElement(this.host.createButton(1, this));
        }

        // A visible, dirty panel offers only the host button; every other state also gets the
        // pattern and slot buttons.
        if (this.visible && this.dirty) {
            return vec;
        } else {
            if (this.pattern != null) {
                vec.addElement(this.pattern.createButton(2, this));
            }

            // A negative selectedIndex2 means no row is selected, so no slot buttons are added.
            if (this.selectedIndex2 >= 0) {
                for(int i = 0; i < this.emptyPoints.length; ++i) {
                    // Row selectedIndex2 of style3.codes needs at least emptyPoints.length
                    // entries; null entries get no button.
                    AuraAnimationTable point = this.style3.codes[this.selectedIndex2][i];
                    if (point != null) {
                        vec.addElement(this.emptyPoints[i].createButton(4, this, point));
                    }
                }
            }

            return vec;
        }
    }

    @Override
    public final SizedButton createCloseButton() {
        this.canvas = new MapPanel(this, "", -7);
        this.addButton(this.canvas);
        return this.canvas;
    }

    @Override
    public final void onUpdate() {
        // Lay the panel out again when the screen size or the zoom level changed.
        if (this.cachedWidth != DataCenter.getInstance().widthScreen || this.cachedHeight != DataCenter.getInstance().heightScreen || this.cellRows != null && (this.selectedIndex != DataCenter.getInstance().zoomLevel || this.barWidth != ElementFactory.zoomSteps[ElementFactory.currentZoom.index])) {
            this.pendingAction = null;
            this.layoutComponents();
        }

        this.host.refresh();
        if (this.pattern != null) {
            this.pattern.refresh();
        }
    }
}
