/*
 * Dialog that asks the player for an amount of one currency, shows their current balance of it,
 * and sends the entered amount to the server on confirm. The constructor sizes the frame and adds
 * a money input field and the confirm button. positionItem reacts to that button by sending the
 * mode and the typed count, then closing. render picks which balance and currency name to show
 * from currencyMode.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class CurrencyInfoDialog extends BaseDialog {

    /**
     * Chooses the balance and name shown by render and is sent as the packet's first byte; only 0
     * to 3 draw any text.
     */
    private byte currencyMode;

    /**
     * Input whose getCount value is what gets sent on confirm.
     */
    private MoneyLabel amountField;

    @Override
    public final void onEvent(int index) {
    }

    @Override
    public final void onEvent(int id, Object data, InputEvent event) {
    }

    @Override
    public final void positionItem(AnchoredBox anchoredBox, int mouseX, int mouseY) {
        try {
            // 100 is the id of the confirm button added in the constructor
            if (anchoredBox.depth == 100) {
                // Any exception while reading the count or building or sending the packet shows
                // the invalid-input message instead, and the dialog stays open because close is
                // not reached.
                try {
                    GamePacket gamePacket = GamePacket.createServiceCommand((byte) -46);
                    // Packet body is the mode byte followed by the amount as an int.
                    gamePacket.writeByte(currencyMode);
                    gamePacket.writeInt(amountField.getCount());
                    gamePacket.send();
                    // Runs only after send returns, so a failed send never closes the dialog.
                    close();
                } catch (Exception excepttion) {
                    DataCenter.getInstance().currentScreen.showMessage(Caption.invalidInput, -1);
                }
            }
        } catch (Exception exception) {
        }
    }

    public CurrencyInfoDialog(Screen2 screen, byte currencyMode) {
        this.currencyMode = currencyMode;
        state = 2;
        resources = screen;
        isSelectedFlag = false;
        resizeAndCenter(220, 125);
        amountField = new MoneyLabel(85, 40, 100, "", this, 0, 2, currencyMode);
        // Caps the typed amount at 12 characters.
        amountField.maxLength = 12;
        addComponent(amountField);
        createRightButton(Caption.agree, 100);
    }

    @Override
    public final Vector children() {
        // The superclass list is discarded; only one box spanning the full width and height is
        // returned.
        super.children();
        Vector vector = new Vector();
        vector.addElement(new AnchoredBox(0, 0, 0, width, height, panel, this));
        return vector;
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final void render(Graphics2 g) {
        drawDialogFrameSimple(g, 0, 0, width, height, 80, 55, 56);
        // Balances and names are not in matching order: mode 0 shows bac with currencyNames[2],
        // and mode 2 shows vang with currencyNames[0].
        switch (currencyMode) {
            case 0:
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.currentAmountPrefix + Utlis.numberFormat(Char.getInstance().bac) + " " + Caption.currencyNames[2], 10, 28, 0, -1, -16777216);
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.replaceAll(Caption.enterCurrencyAmount, Caption.currencyNames[2]), 10, 50, 0, -1, -16777216);
                break;
            case 1:
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.currentAmountPrefix + Utlis.numberFormat(Char.getInstance().bacKhoa) + " " + Caption.currencyNames[3], 10, 28, 0, -1, -16777216);
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.replaceAll(Caption.enterCurrencyAmount, Caption.currencyNames[3]), 10, 50, 0, -1, -16777216);
                break;
            case 2:
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.currentAmountPrefix + Utlis.numberFormat(Char.getInstance().vang) + " " + Caption.currencyNames[0], 10, 28, 0, -1, -16777216);
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.replaceAll(Caption.enterCurrencyAmount, Caption.currencyNames[0]), 10, 50, 0, -1, -16777216);
                break;
            case 3:
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.currentAmountPrefix + Utlis.numberFormat(Char.getInstance().vangKhoa) + " " + Caption.currencyNames[1], 10, 28, 0, -1, -16777216);
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.replaceAll(Caption.enterCurrencyAmount, Caption.currencyNames[1]), 10, 50, 0, -1, -16777216);
                break;
        }
    }
}
