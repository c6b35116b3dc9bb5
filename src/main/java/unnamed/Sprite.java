/*
 * A button that places an orbit sprite at its center, wraps it in one anchored child box and draws
 * scaled icons. The constructor sizes the orbit sprite and a renderer from the button's width and
 * height; onCreate then calls resetPosition, which zeroes the two offsets and moves both back to
 * their origin. render draws the renderer's icon only when flag 12 is set or the button is ready,
 * then always draws a square icon centered on the orbit sprite.
 */
package unnamed;

import java.util.Vector;

public class Sprite extends SizedButton {

    public DialogOptionsRenderer bossWrappedLines;

    private short columnCount;
    public short arcOffset;
    public short fallbackIndex;

    public OrbitSprite barLeft;

    public Sprite(int x,
                  int y,
                  int elementWidth,
                  int elementHeight,
                  String cdssOffers,
                  AnchorRect anchorType,
                  int width,
                  int height,
                  int columns) {
        super(x, y, 0, 0, cdssOffers, anchorType, width, height);
        this.columnCount = (short) columns;

        // These fields are already set by super, so a 60x40 button puts the orbit sprite's center
        // at 30,20.
        short w = this.width;
        short h = this.height;
        barLeft = new OrbitSprite((byte) 0, w / 2, h / 2, w, h, 1, 1, this);

        bossWrappedLines = new DialogOptionsRenderer();
        bossWrappedLines.setSize(this.width, this.height);
    }

    @Override
    public final Vector children() {
        Vector v = new Vector();
        v.addElement(new AnchoredBox(
                requestCode,
                0,
                0,
                width,
                height, 
                barLeft,
                this));
        return v;
    }

    public final void resetPosition() {
        // The chained assignment clears both offsets together.
        arcOffset = this.fallbackIndex = 0;
        bossWrappedLines.setXY(0, 0);
        if (this.barLeft != null) {
            barLeft.resetPosition();
        }
    }

    @Override
    public final void onCreate() {
        // Base setup runs first so that positions are reset afterwards.
        super.onCreate();
        resetPosition();
    }

    @Override
    public final void onUpdate() {
        super.onUpdate();
    }

    @Override
    public final void render(Graphics2 g) {
        short canEdit = this.eventCode;
        short columns = this.columnCount;
        if (this.isReady()) {
            g.highlight();
        }
        int w, h, str, dd;
        if (Environment2.getInstance()
                .isFlagSet(12)
                || this.isReady()) {
            dd = this.iconId;
            DialogOptionsRenderer f = bossWrappedLines;
            ImageHelper.drawScaled(
                    g,
                    canEdit,
                    dd,
                    f.cx,
                    f.cy,
                    f.width,
                    f.height);
        }
        // larger icon when flag 15 is set
        if (Environment2.getInstance()
                .isFlagSet(15)
                ) {
            w = 40;
        } else {
            w = 30;
        }
        // The icon is square; at 40 it starts 20 left of and 20 above the orbit sprite's center.
        h = w;
        str = this.iconId;
        OrbitSprite container = this.barLeft;
        ImageHelper.drawScaled(
                g,
                columns,
                str,
                container.cx - w / 2,
                container.cy - h / 2,
                w,
                h);
        // The highlight set above is cleared whether or not the first icon was drawn.
        g.resetHighlight();
        // Alpha goes back to 1.0 only when buttonY is positive.
        if (this.buttonY > 0) {
            g.alpha = 1.0F;
        }
    }
}
