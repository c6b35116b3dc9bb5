/*
 * Renders a labelled on/off toggle whose state is held in inverted. The constructor sizes the
 * layer to the label width plus 20 by 16 pixels. children supplies one hit box over that whole
 * area, and positionItem flips the state on a tap and reports it to the owner passed in as
 * gameRules. render draws an icon and the label, highlighted when shouldDraw holds, plus a second
 * icon while the toggle is on.
 */
package unnamed;

import app.assets.TextRenderer;
import java.util.Vector;

public class TextOverlayHud
        extends TransformedLayer {

    /** A disabled toggle shows greyed and takes no taps. */
    public boolean disabled;
    private String text;
    public boolean inverted;
    private short canEdit = 8;
    private int color;

    public TextOverlayHud(int x, int y, String text, AnchorRect gameRules, int color) {
        this.text = text;
        this.active = gameRules;
        this.color = color;
        setXY(x, y);
        // The extra 20 pixels hold the icon drawn left of the label, which starts at x 20; for
        // example, a 50-pixel label gives a 70 by 16 layer.
        setSize(TextRenderer.getTextWidth(TextRenderer.regularRenderer, text) + 20, 16);
    }

    private boolean shouldDraw() {
        // Either flag overrides visible, so a hidden or disabled overlay never highlights.
        if (disabled || hidden) {
            return false;
        }
        if (visible) {
            return true;
        }
        return isReady();
    }

    @Override
    public final Vector children() {
        Vector vector = new Vector();
        // Returning an empty list leaves no hit box, so a disabled or hidden toggle never reaches
        // positionItem.
        if (!disabled && !hidden) {
            vector.addElement(new AnchoredBox(color, 0, 0, width, height, null, this));
        }
        return vector;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    // Toggles the flag and hands the new value to the owner.
    @Override
    public final void positionItem(AnchoredBox box, int x, int y) {
        if (!disabled && !hidden) {
            // The compound xor flips inverted and yields its new value, which is boxed and sent to
            // the owner with the tapped box's depth.
            boolean toggled = inverted ^= true;
            this.active.handleAction(box.depth, Boolean.valueOf(toggled), this);
        }
    }

    public final void setActive(boolean active) {
        disabled = !active;
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final void render(Graphics2 g) {
        if (hidden) {
            return;
        }
        // With canEdit at 8, the plain label is drawn at x 20 and y 7, and the highlighted label
        // at x 21 and y 8.
        int cornerR = canEdit;
        if (shouldDraw()) {
            g.highlight();
        }
        ImageDrawer.drawIcon(g, cornerR, 0, 0, 0, canEdit + 12);
        if (shouldDraw()) {
            g.resetHighlight();
        }
        if (shouldDraw()) {
            TextRenderer.drawTextWithOutline(
                  TextRenderer.regularRenderer, g, text, 21, cornerR, 0, -1, -16777216);
        } else if (!disabled) {
            TextRenderer.drawTextWithOutline(
                  TextRenderer.regularRenderer, g, text, canEdit + 12, cornerR - 1, 0, -1, -16777216);
        } else {
            TextRenderer.drawTextWithOutline(
                  TextRenderer.regularRenderer, g, text, canEdit + 12, cornerR - 1, 0, -3089954, -16777216);
        }
        // The second icon appears only while the toggle is on.
        if (inverted) {
            ImageDrawer.drawIcon(g, 9, 0, 2, 3, canEdit + 12);
        }
    }
}
