/*
 * Shows a 220 by 140 dialog where the player enters a gold amount and confirms it. The constructor
 * adds one number slot and an agree button with id 100. positionItem reacts only to that id: it
 * reads the slot's count and sends it as an int in a service command packet with code -88. render
 * draws the frame, a prompt, two labels and the player's current gold with a suffix, and children
 * reports one box covering the whole dialog.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.Utlis;

import java.util.Vector;

public class GoldPurchaseDialog
        extends BaseDialog {

    private CharSlot confirmButton;

    @Override
    public final void onEvent(int frameId) {
    }

    @Override
    public final void onEvent(int frameId, Object source, InputEvent event) {
    }

    @Override
    public final void positionItem(AnchoredBox button, int x, int y) {
        // Button 100 sends the entered gold amount to the server
        if (button.depth == 100) {
            try {
                app.assets.GamePacket packet = 
                        app.assets.GamePacket.createServiceCommand((byte) -88);

                // The count is read when the button fires, so whatever value the slot holds at
                // that moment is sent.
                packet.writeInt(this.confirmButton.getCount());

                packet.send();
            } catch (Exception e) {
            }
        }
    }

    public GoldPurchaseDialog(Screen2 screen) {
        this.state = 2;

        this.resources = screen;
        this.isSelectedFlag = false;
        resizeAndCenter(220, 140);

        // This slot is the input field for the amount, not a button; positionItem reads its count.
        this.confirmButton = 
                new CharSlot(110, 45, 100, "", this, 0, 2, 2);
        addComponent(this.confirmButton);

        // The id 100 given here is the depth that positionItem checks, which ties this button to
        // the send.
        createRightButton(Caption.agree, 100);
    }

    @Override
    public final Vector children() {
        super.children();
        // The list from super.children() is not used; the dialog returns one box covering its
        // full size.
        Vector buttons = new Vector();

        buttons.addElement(new AnchoredBox(0, 0, 0, width, height, panel, this));

        return buttons;
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final void render(Graphics2 g) {
        drawDialogFrameSimple(g, 0, 0, width, height, 80, 55, 56);

        app.assets.TextRenderer.drawTextWithMetrics(
                app.assets.TextRenderer.regularRenderer, g, Caption.enterEvenGoldAmount, 9, 
                getHeaderHeight() + 3, 0, -1, -16777216);

        app.assets.TextRenderer.drawTextWithMetrics(
                app.assets.TextRenderer.regularRenderer, g, Caption.goldPurchaseAmountLabel, 104, 
                getHeaderHeight() + 25, 1, -1, -16777216);

        app.assets.TextRenderer.drawTextWithMetrics(
                app.assets.TextRenderer.regularRenderer, g, Caption.availableGoldLabel, 
                104, getHeaderHeight() + 65, 1, -1, -16777216);

        // Current gold is read from Char.getInstance() on every render, so the figure follows
        // changes without rebuilding the dialog.
        app.assets.TextRenderer.drawTextWithMetrics(
                app.assets.TextRenderer.regularRenderer, g, 
                Utlis.numberFormat(Char.getInstance().vang) + Caption.goldSuffix, 
                109, getHeaderHeight() + 65, 0, -1, -16777216);
    }
}
