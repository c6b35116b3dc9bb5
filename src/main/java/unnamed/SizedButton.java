/*
 * Shop-style button layer that paints either a purchased overlay or its sprite with a price or a
 * fixed label. It offers one clickable IQButton only while it is neither purchased nor locked. The
 * constructor stores the price text and request code, positions the layer and applies its type;
 * painting and item lookup then read the purchased flag, rawValue and priceText.
 */
package unnamed;
import com.weltarex.model.Caption;
import app.assets.TextRenderer;

import java.util.Vector;

public class SizedButton extends TransformedLayer {

    public Object rawValue;
    public int iconId;
    public String priceText;
    public int buttonY = -1;
    public int requestCode;
    public boolean active;
    private int variant;
    public short eventCode;
    private byte state;
    private long elapsed;
    private boolean highlighted;
    private long lastUpdate = Long.MIN_VALUE;

    public SizedButton(int cx, int cy, int w, int h,
                       String priceText, AnchorRect bounds,
                       int btnId, int buttonType) {
        this.priceText = priceText;
        this.offsetX = bounds;
        this.requestCode = btnId;
        this.variant = 30;
        setXY(cx, cy);
        setType(buttonType);
    }

    /**
     * A purchased button returns right after its overlay, so it never resets the clip or draws a
     * price or label.
     */
    private void paintItem(Graphics2 g, boolean focused) {
        if (purchased) {
            SpriteSheet.drawFrame(g, 370, iconId, 0, 0, width, height);
            TextRenderer.drawTextWithOutline(TextRenderer.purchasedFont,
                    g, Caption.purchased, width / 2, height / 2,
                    2, -3089954, 0);
            return;
        }
        // Draw the button sprite.
        SpriteSheet.drawFrame(
                g, 7, iconId, 0, 0, width, height);
        // Draw the price or the "CC" label.
        g.resetClip();
        // When canRun() is false, the text sits one pixel higher, e.g. height 40 gives ty 19
        // instead of 20.
        int ty = canRun()
                ? (height / 2) : (height / 2 - 1);
        int tx = width / 2;
        if (focused) {
            int price = getPrice();
            // A zero or negative price draws nothing, which includes the -1 returned for
            // unparseable text.
            if (price > 0) {
                NumberRenderer
                        .drawNumber(g,
                        price, 0, tx, ty,
                        3);
            }
        } else {
            TextRenderer.drawTextWithOutline(TextRenderer.labelFont,
                    g, "CC", tx, ty, 2, -2560, -16777216);
        }
    }

    /**
     * An Integer rawValue wins over priceText, e.g. rawValue 50 with priceText "20" returns 50.
     */
    private int getPrice() {
        if (rawValue instanceof Integer) {
            return (Integer) rawValue;
        }
        // Integer.parseInt throws on null or non-numeric text, so those cases return -1.
        try {
            return Integer.parseInt(priceText);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public Vector getItems() {
        Vector buttons = new Vector<>();
        // Purchased or locked buttons return an empty Vector, so they expose no input target.
        if (!purchased
                && !locked) {
            // The IQButton covers the whole layer from its origin and carries requestCode and this
            // layer.
            buttons.addElement(new IQButton(requestCode, 0, 0, width, height, null, this));
        }
        return buttons;
    }
}
