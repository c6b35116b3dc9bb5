/*
 * Shows a small form that sends a salary to a named recipient. The constructor stores the
 * recipient name in buttonY, sizes the dialog and adds a numeric entry slot plus an agree button.
 * render draws the recipient, a fixed 1% fee and the entry prompt. When the agree button (action
 * 100) is positioned, positionItem sends the recipient name and the entered amount to the server.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;

import java.util.Vector;

public class SalaryDialog extends BaseDialog {
    private String buttonY;
    private CharSlot ActiveTaskHolder;

    @Override
    public final void onTimer(int tick) {
    }

    @Override
    public final void onEvent(int eventId, Object data, InputEvent event) {
    }

    @Override
    public final void positionItem(AnchoredBox button, int x, int y) {
        try {
            // 100 is the action id of the agree button
            if (button.depth == 100) {
                // Any exception thrown while reading the entry or building or sending the packet
                // shows the invalid-salary message; the outer catch silently drops anything else.
                try {
                    GamePacket packet = GamePacket.createServiceCommand((byte) -98);
                    // The packet carries the recipient name first, then the amount as an int, in
                    // that order.
                    packet.writeUTF(this.buttonY);
                    packet.writeInt(this.ActiveTaskHolder.getCount());
                    packet.send();
                } catch (Exception e) {
                    DataCenter.getInstance().currentScreen.showMessage(Caption.invalidSalaryInput, -1);
                }
            }
        } catch (Exception e) {
        }

    }

    public SalaryDialog(Screen2 parent, String recipientName) {
        this.buttonY = recipientName;
        this.state = 2;
        this.resources = parent;
        this.isSelectedFlag = false;
        this.resizeAndCenter(220, 125);
        // The entry sits in the value column at x 85, the same x that render uses for the
        // recipient and fee values.
        this.ActiveTaskHolder = new CharSlot(85, 50, 100, "", this, 0, 2, 0);
        this.ActiveTaskHolder.maxLength = 12;
        this.addComponent(this.ActiveTaskHolder);
        this.createCenterButton(Caption.agree, 100);
    }

    @Override
    public final Vector children() {
        super.children();
        Vector buttons = new Vector();
        // The result of super.children() is discarded, so only this one box, spanning the whole
        // dialog, is returned.
        buttons.addElement(new AnchoredBox(0, 0, 0, this.width, this.height, this.panel, this));
        return buttons;
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final void render(Graphics2 g) {
        drawDialogFrameSimple(g, 0, 0, this.width, this.height, 80, 55, 56);
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.salaryRecipientLabel, 80, 20, 1, -1, -16777216);
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, this.buttonY, 85, 20, 0, -1, -16777216);
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.mailFeeLabel, 80, 38, 1, -1, -16777216);
        // The fee is fixed text, with the currency icon drawn after it.
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, "1%", 85, 38, 0, -3089954, -16777216);
        ItemSlotRenderer.drawCurrencyIconAfterText(g, 85, 38, "1%", (byte)0);
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.enterSalary, 80, 56, 1, -1, -16777216);
    }
}
