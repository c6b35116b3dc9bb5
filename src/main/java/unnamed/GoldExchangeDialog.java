/*
 * Dialog where the player types a quantity and picks a rate from a combo box, then sends both to
 * the server. The constructor builds the input field and combo box and registers the confirm
 * button under id 100, which positionItem checks before writing the packet. Sending and rendering
 * both derive the rate from the selected index as (index + 1) * 100, so the cost shown matches
 * what is sent.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class GoldExchangeDialog extends AbstractFlagBase {
    private MoneyLabel inputField;
    private ExchangeRow rateRow;

    @Override
    public final void onEvent(int action) {
    }

    @Override
    public final void onEvent(int actionId, Object target, InputEvent event) {
    }

    @Override
    public final void positionItem(AnchoredBox button, int x, int y) {
        // the confirm button sends the amount and the chosen rate to the server
        if (button.depth == 100) {
            // Any exception from building or sending the packet is caught and ignored, so the
            // dialog just stays as it is.
            try {
                GamePacket packet = GamePacket.createServiceCommand((byte) -89);
                packet.writeInt(this.inputField.getCount());
                // A selected index of 2 gives (2 + 1) * 100 = 300.
                packet.writeInt((this.rateRow.canEdit.count + 1) * 100);
                packet.send();
            } catch (Exception e) {
            }

        }
    }

    public GoldExchangeDialog(Screen2 screen) {
        this.state = 2;
        this.resources = screen;
        this.isSelectedFlag = false;
        // Sets a 260 by 200 size and centres the dialog; the fixed text offsets in render assume
        // this size.
        this.resizeAndCenter(260, 200);
        String[] goldTopUpOptions = Caption.goldTopUpOptions;
        TileData optionData;
        optionData = new TileData(0, goldTopUpOptions);
        this.inputField = new MoneyLabel(90, 25, 100, "", this, 0, 2, 1);
        this.addComponent(this.inputField);
        this.rateRow = this.createComboBox(90, 70, 100, 5, optionData, this, 0);
        // Id 100 is the value positionItem compares against button.depth.
        this.createRightButton(Caption.agree, 100);
    }

    @Override
    public final Vector children() {
        super.children();
        Vector buttons = new Vector();
        // Returns a single box spanning the whole dialog rather than the super call's result.
        buttons.addElement(new AnchoredBox(0, 0, 0, this.width, this.height, this.panel, this));
        return buttons;
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final void render(Graphics2 g) {
        this.drawDialogFrameSimple(g, 0, 0, this.width, this.height, 80, 55, 56);
        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, Caption.enterGoldExchangeRate, 9, this.getHeaderHeight() - 15, 0, -1, -16777216);
        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, Caption.goldExchangeRatePrefix, 84, this.getHeaderHeight() + 5, 1, -1, -16777216);
        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, Caption.saleQuantity, 84, this.getHeaderHeight() + 50, 1, -1, -16777216);
        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, Caption.feeLabel, 84, this.getHeaderHeight() + 70, 1, -1, -16777216);
        // The fee percentage is fixed text and does not enter any calculation.
        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, "50%", 94, this.getHeaderHeight() + 70, 0, -1, -16777216);
        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, Caption.currentBalanceLabel, 84, this.getHeaderHeight() + 90, 1, -1, -16777216);
        // The balance is read fresh from the Char singleton on every render.
        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, Utlis.numberFormat(Char.getInstance().bacKhoa) + Caption.boundSilverSuffix, 94, this.getHeaderHeight() + 90, 0, -1, -16777216);
        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, Caption.invoiceLabel, 84, this.getHeaderHeight() + 110, 1, -1, -16777216);
        // Cost is quantity times rate, for example 10 * 300 = 3000.
        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, Caption.consumedPrefix + Utlis.numberFormat(this.inputField.getCount() * ((this.rateRow.canEdit.count + 1) * 100)) + Caption.boundSilverSuffix, 94, this.getHeaderHeight() + 110, 0, -1, -16777216);
        // The received amount depends only on the index, not the quantity: index 2 gives (2 + 1) *
        // 50 = 150.
        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, Caption.receivedAmountPrefix + Utlis.numberFormat((this.rateRow.canEdit.count + 1) * 50) + Caption.goldSuffix, 94, this.getHeaderHeight() + 125, 0, -1, -16777216);
    }
}
