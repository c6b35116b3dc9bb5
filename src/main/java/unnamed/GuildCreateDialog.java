/*
 * A dialog that collects a guild name and a short name and sends both as one service command
 * packet when its confirm option is chosen. The constructor builds the two text slots and a
 * confirm option with id 100. positionItem acts only on that id. render draws the frame, the title
 * and a name label.
 */
package unnamed;
import app.assets.GamePacket;
import app.assets.TextRenderer;

import com.weltarex.model.Caption;

import java.util.Vector;

public class GuildCreateDialog
extends BaseDialog {
    private CharSlot nameField;
    private CharSlot shortNameField;

    @Override
    public final void onEvent(int n) {
    }

    @Override
    public final void onEvent(int n, Object object, InputEvent inputEvent) {
    }

    @Override
    public final void positionItem(AnchoredBox anchoredBox, int n, int n2) {
        try {
            // 100 is the id of the confirm option added in the constructor
            if (anchoredBox.depth == 100) {
                GamePacket packet = GamePacket.createServiceCommand((byte) -106);
                // The two strings are written in this order, name first and then short name.
                packet.writeUTF(this.nameField.getText());
                packet.writeUTF(this.shortNameField.getText());
                packet.send();
            }
        }
        catch (Exception exception) {
        }
    }

    public GuildCreateDialog(Screen2 screen) {
        this.state = 2;
        this.resources = screen;
        this.isSelectedFlag = false;
        this.resizeAndCenter(200, 120);
        this.nameField = addButton(60, 40, 100, "", this, 0);
        // The name accepts up to 12 characters, and the short name below accepts up to 3.
        this.nameField.maxLength = 12;
        this.shortNameField = addButton(60, 65, 100, "", this, 0);
        this.shortNameField.maxLength = 3;
        this.shortNameField.setRestricted(true);
        this.createRightButton(Caption.agree, 100);
    }

    @Override
    public final Vector children() {
        super.children();
        Vector buttons = new Vector();
        // A single box the size of the whole dialog, placed at its origin.
        buttons.addElement(new AnchoredBox(0, 0, 0, this.width, this.height, this.panel, this));
        return buttons;
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final void render(Graphics2 g) {
        drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height, Caption.createGuild, (byte) 2, true);
        // The label sits 10 pixels from the left and 20 pixels below the header.
        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, Caption.createGuildNameLabel, 10, this.getHeaderHeight() + 20, 0, -1, -16777216);
    }
}
