/*
 * Shows a fixed-size dialog with the player's current balance in one of four currencies, chosen by
 * mode, and takes an amount in a money field of up to 12 characters. The constructor stores all
 * four balances, but render shows only the one that matches currencyMode. The agree button is
 * created with id 100; when positionItem is reached with depth 100, it sends a service packet with
 * the mode byte and the entered count, then closes the dialog.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class CurrencyAmountDialog extends AbstractFlagBase {

    /**
     * Key presses and input events are ignored, so the only action this dialog takes is in
     * positionItem.
     */
    @Override
    public final void onEvent(int key) {
    }

    @Override
    public final void onEvent(int id, Object data, InputEvent dataObj) {
    }

    @Override
    public final void positionItem(AnchoredBox dataObj, int x, int y) {
        try {
            // Depth 100 is the id given to the agree button in the constructor; any other depth
            // does nothing.
            if (dataObj.depth == 100) {
                try {
                    // The packet is opcode -45, then the mode as a byte, then the entered amount
                    // as an int.
                    GamePacket p = GamePacket.createServiceCommand((byte) -45);
                    p.writeByte(currencyMode);
                    p.writeInt(amountField.getCount());
                    p.send();
                    close();
                } catch (Exception e) {
                    // If reading the count or sending throws, the invalid-input message is shown
                    // and close is skipped, so the dialog stays open.
                    DataCenter.getInstance().currentScreen.showMessage(Caption.invalidInput, -1);
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * Picks the balance and currency name that render shows, and is the first byte sent; values
     * outside 0 to 3 draw no balance text.
     */
    private byte currencyMode;
    private int currencyAmount0;
    private int currencyAmount1;
    /**
     * The only balance kept as a long, shown when the mode is 0.
     */
    private long currencyAmount2;
    private int currencyAmount3;
    private MoneyLabel amountField;

    public CurrencyAmountDialog(Screen2 owner, byte mode, int skill, int virtue, long money, int knight) {
        currencyMode = mode;
        currencyAmount0 = skill;
        currencyAmount1 = virtue;
        currencyAmount2 = money;
        currencyAmount3 = knight;
        state = 2;
        resources = owner;
        isSelectedFlag = false;
        resizeAndCenter(220, 125);
        int fieldW = 85;
        int startY = 40;
        // The field is placed at x 85, y 40 in the 220 by 125 box, is 100 wide, and is also given
        // the mode.
        amountField = new MoneyLabel(fieldW, startY, 100, "", this, 0, 2, mode);
        amountField.maxLength = 12;
        addComponent(amountField);
        createRightButton(Caption.agree, 100);
    }

    @Override
    public final Vector children() {
        super.children();
        Vector buttons = new Vector();
        // Returns a single box covering the whole dialog width and height.
        buttons.addElement(new AnchoredBox(0, 0, 0, width, height, panel, this));
        return buttons;
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final void render(Graphics2 g) {
        drawDialogFrameSimple(g, 0, 0, width, height, 80, 55, 56);
        // The mode maps to the balances out of order: 0 shows money with name 2, 1 shows knight
        // with name 3, 2 shows skill with name 0, and 3 shows virtue with name 1.
        switch (currencyMode) {
            case 0: {
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.currentAmountPrefix + Utlis.numberFormat(currencyAmount2) + " " + Caption.currencyNames[2], 10, 28, 0, -1, -16777216);
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.replaceAll(Caption.enterCurrencyAmount, Caption.currencyNames[2]), 10, 50, 0, -1, -16777216);
                break;
            }
            case 1: {
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.currentAmountPrefix + Utlis.numberFormat(currencyAmount3) + " " + Caption.currencyNames[3], 10, 28, 0, -1, -16777216);
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.replaceAll(Caption.enterCurrencyAmount, Caption.currencyNames[3]), 10, 50, 0, -1, -16777216);
                break;
            }
            case 2: {
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.currentAmountPrefix + Utlis.numberFormat(currencyAmount0) + " " + Caption.currencyNames[0], 10, 28, 0, -1, -16777216);
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.replaceAll(Caption.enterCurrencyAmount, Caption.currencyNames[0]), 10, 50, 0, -1, -16777216);
                break;
            }
            case 3: {
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.currentAmountPrefix + Utlis.numberFormat(currencyAmount1) + " " + Caption.currencyNames[1], 10, 28, 0, -1, -16777216);
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.replaceAll(Caption.enterCurrencyAmount, Caption.currencyNames[1]), 10, 50, 0, -1, -16777216);
                break;
            }
        }
    }
}
