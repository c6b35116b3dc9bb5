package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class GuildFundsDialog extends BaseDialog {

    /**
     * Set only in the constructor, so the shown amount is not refreshed while the dialog is open.
     */
    private int funds;

    // Amount of guild silver entered by the player.
    private CharSlot amountInput;

    /**
     * @param funds current guild silver amount, shown on the "Available guild
     *              funds" row.
     */
    public GuildFundsDialog(Screen2 screen, int funds) {
        this.funds = funds;
        state = 2;
        resources = screen;
        isSelectedFlag = false;
        resizeAndCenter(220, 125);

        amountInput = new CharSlot(95, 50, 100, "", this, 0, 2, 0);
        amountInput.maxLength = 12;
        addComponent(amountInput);

        // Id 100 must match the depth check in onButtonClicked, or the amount is never sent.
        createRightButton(Caption.agree, 100);
    }

    @Override
    public final Vector children() {
        super.children();
        Vector v = new Vector<>();
        // The list from super.children() is discarded; only this one box the size of the dialog
        // is returned.
        v.addElement(new AnchoredBox(0, 0, 0, width, height, panel, this));
        return v;
    }

    @Override
    public final void onEvent(int action, Object base, InputEvent types) {
    }

    @Override
    public final void onEvent(int id) {
    }

    @Override
    public final void positionItem(AnchoredBox obj, int x, int y) {
        try {
            // Agree button (id 100): send the entered amount to the server.
            if (obj.depth == 100) {
                try {
                    // The packet is built before the amount is read, so if the text is not a number,
                    // the unsent packet is dropped and only the invalid-input message is shown.
                    GamePacket out = GamePacket.createServiceCommand((byte) -94);
                    out.writeInt(Integer.parseInt(amountInput.getText()));
                    out.send();
                    return;
                } catch (Exception ex1) {
                    DataCenter.getInstance().currentScreen.showMessage(Caption.invalidGuildFundsInput, -1);
                    return;
                }
            }
        } catch (Exception exception) {
        }
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final void render(Graphics2 graphics) {
        drawDialogFrameSimple(graphics, 0, 0, width, height, 80, 55, 56);
        // Labels sit at x=90 and values at x=95; rows step 18 px (20, 38, 56).
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics,
                Caption.availableGuildFundsLabel, 90, 20, 1, -1, -16777216);
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics,
                Utlis.numberFormat(funds) + Caption.silverSuffix,
                95, 20, 0, -1, -16777216);
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics,
                Caption.mailFeeLabel, 90, 38, 1, -1, -16777216);
        // Mail fee value, followed by a currency icon.
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics,
                "1%", 95, 38, 0, -3089954, -16777216);
        // Pass the same "1%" text drawn above so the icon lands after it.
        DialogOptionsRenderer.drawCurrencyIconAfterText(graphics, 95, 38, "1%", (byte) 0);
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics,
                Caption.enterGuildSilver, 90, 56, 1, -1, -16777216);
    }
}
