/*
 * A dialog that shows the player's current silver balance, takes a typed amount and, when its
 * agree button is used, sends that amount to the server. The constructor sets a 220 by 125 size,
 * adds a money field limited to 12 characters and a centred agree button tagged 100. positionItem
 * acts only on a box carrying that tag, reading the field and writing it as an int into a service
 * command. render draws the frame, the formatted balance and the prompt.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class SilverInputDialog extends AbstractFlagBase {
    private MoneyLabel ActiveTaskHolder;

    @Override
    public final void onEvent(int type) {
    }

    @Override
    public final void onEvent(int result, Object param1, InputEvent param2) {
    }

    @Override
    public final void positionItem(AnchoredBox btn, int x, int y) {
        try {
            // The 100 matches the tag passed to createCenterButton in the constructor, so any
            // other box is ignored.
            if (btn.depth == 100) {
                try {
                    // Sends the entered silver amount to the server
                    GamePacket messageSubCmd = GamePacket.createServiceCommand((byte) -95);
                    // If the send throws, the inner catch shows the invalid-input message; a field
                    // that holds no number sends 0.
                    int num2 = ActiveTaskHolder.getCount();
                    messageSubCmd.writeInt(num2);
                    messageSubCmd.send();
                } catch (Exception ex) {
                    DataCenter.getInstance().currentScreen.showMessage(Caption.invalidInput, -1);
                }
            }
        } catch (Exception e) {
        }
    }

    public SilverInputDialog(Screen2 hiS) {
        state = 2;
        resources = hiS;
        isSelectedFlag = false;
        resizeAndCenter(220, 125);
        ActiveTaskHolder = new MoneyLabel(85, 40, 100, "", this, 0, 2, 0);
        ActiveTaskHolder.maxLength = 12;
        addComponent(ActiveTaskHolder);
        createCenterButton(Caption.agree, 100);
    }

    @Override
    public final Vector children() {
        super.children();
        Vector vector = new Vector();
        // After the superclass runs, the list handed back holds one box spanning the whole dialog.
        vector.addElement(new AnchoredBox(0, 0, 0, width, height, panel, this));
        return vector;
    }

    @Override
    public final void onUpdate() {

    }

    @Override
    public final void render(Graphics2 g) {
        drawDialogFrameSimple(g, 0, 0, width, height, 80, 55, 56);
        // The balance comes from the character singleton's bac field, passed through numberFormat
        // before the suffix is appended.
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.currentAmountPrefix + Utlis.numberFormat(Char.getInstance().bac) + Caption.silverSuffix, 10, 28, 0, -1, -16777216);
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.enterSilver, 10, 50, 0, -1, -16777216);
    }
}
