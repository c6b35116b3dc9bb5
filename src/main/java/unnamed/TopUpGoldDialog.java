/*
 * Builds a 220 by 200 top-up gold dialog and routes clicks by each box's depth. 1001 opens the
 * price-list panel and 1002 runs the top-up through the payment listener. 1004 closes the dialog
 * and opens panel 58. children swaps the last inherited box for three boxes, and render draws the
 * frame and the two link labels inside those boxes.
 */
package unnamed;

import app.assets.AppListener;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import com.weltarex.model.Caption;

import java.util.Vector;

public class TopUpGoldDialog extends AbstractFlagBase {

    public TopUpGoldDialog(Screen2 screen) {
        this.resources = screen;
        this.resizeAndCenter(220, 200);
        this.createCenterButton(Caption.topUpGold, 1002);
    }

    @Override
    public final void onEvent(int index) {
    }


    @Override
    public final void onEvent(int index, Object object, InputEvent e) {
    }

    @Override
    public final void positionItem(AnchoredBox button, int index, int value) {

        switch (button.depth) {
            case 1001:
                // The panel goes 100 left and 75 above the centre, so with width 220 and height
                // 200 it starts at (10, 25).
                tooltip = DialogOptionsRenderer.createTextDisplayPanel(Caption.topUpRates, Caption.topUpPriceList, this, width / 2 - 100, height / 2 - 75);
                return;
            case 1002:
                // It is paired with releaseSpin in the finally block, so it ends on every path,
                // including a throw or an unavailable payment.
                this.resources.showScene();
                GamePacket conn = null;
                try {
                    // conn stays null if creation throws, so finally closes only a packet that was
                    // actually created. The top-up is told to the server only once the payment
                    // service reports it paid.
                    conn = GamePacket.createServiceCommand((byte) -114);
                    com.listener.PaymentListener payment = AppListener.getInstance().paymentListener;
                    if (payment != null && payment.requestTopUp()) {
                        conn.send();
                    } else {
                        Screen2.showMessage(Caption.topUpGold + ": " + Caption.notAvailable, -65536);
                    }
                } catch (Exception ex) {
                } finally {
                    if (conn != null) {
                        conn.close();
                    }
                    this.resources.releaseSpin();
                }
                return;
            case 1004:
                this.close();
                GameScreen.openPanel(58);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final Vector children() {

        Vector buttons = super.children();
        // super.children must return at least one box, or remove(-1) throws.
        buttons.remove(buttons.size() - 1);
        // Boxes run from (10, 140) to (60, 150) and from (10, 154) to (60, 164). Each covers the
        // label that render draws at y 145 or 159.
        buttons.addElement(new AnchoredBox(1001, 10, 140, 60, 150, null, this));
        buttons.addElement(new AnchoredBox(1004, 10, 154, 60, 164, null, this));
        // With width 220 this box spans x 182 to 210. Its depth 1003 falls to the default branch
        // in positionItem, which does nothing.
        buttons.addElement(new AnchoredBox(1003, width - 38, 140, width - 10, 150, null, this));
        return buttons;
    }

    @Override
    public final void render(Graphics2 g) {

        drawDialogWithOptions(g, cx, cy, width, height, Caption.topUpGold, (byte) 2, false);
        // The two links sit in the boxes children gives them: the price list and the top-up gifts.
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.topUpPriceList, 10, 145, 0, -2560, -16777216);
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.topUpGifts, 10, 159, 0, -2560, -16777216);
    }
}
