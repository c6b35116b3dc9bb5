/*
 * Builds a gift-code dialog with one text field (up to 30 characters) and a confirm button. When
 * the confirm button (id 1001) is activated through positionItem, the field's current text is
 * written as UTF into a service command packet with code -110 and sent.
 */
package unnamed;

import com.weltarex.model.Caption;
import app.assets.GamePacket;
import app.assets.TextRenderer;

public class GiftCodeDialog extends AbstractFlagBase {

    private int buttonY;
    private int canEdit;
    private CharSlot button;

    @Override
    public final void onEvent(int unused) {
    }

    @Override
    public final void onEvent(int val, Object o, InputEvent ie) {
    }

    @Override
    public final void positionItem(AnchoredBox menu, int id, int var) {
        // 1001 is the confirm button: submit the entered gift code
        if (menu.depth == 1001) {
            try {
                GamePacket dos = GamePacket.createServiceCommand((byte) -110);
                dos.writeUTF(button.getText());
                dos.send();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public final void onUpdate() {
    }

    public GiftCodeDialog(Screen2 t) {
        resources = t;
        resizeAndCenter(210, 120);
        button = addButton(88, 44, 100, "", this, 0);
        button.maxLength = 30;
        button.setText("");
        // The confirm button is placed relative to the size set by resizeAndCenter, so for a width
        // of 210 its x is 105 - 35 = 70.
        addButton(width / 2 - 28 - 7, height - 19 - 9, Caption.confirm, this, 1001, 15);
    }

    @Override
    public final void render(final Graphics2 g) {
        drawDialogWithOptions(g, cx, cy, width, height, com.weltarex.model.Caption.gift, (byte) 2, false);
        buttonY = 68;
        canEdit = 35;
        // The prompt's y of 55 puts it above the text field at y 44 plus its height.
        TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g, Caption.enterGiftCode, 15, 35 + 20, 0, -1);
    }
}
