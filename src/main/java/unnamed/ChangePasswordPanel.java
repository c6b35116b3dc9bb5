/*
 * Shows a change-password dialog with three text fields (account, old password, new password) and
 * a confirm button. On confirm it reads the fields, ends any active text editing and builds a
 * service-command packet, then sends it. If sending fails, it hands the packet to a new thread
 * that reconnects and sends. Each constructed panel is stored as the static instance that
 * getInstance returns.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

public class ChangePasswordPanel extends BaseDialog {

    public String account;
    public String EventData;

    public ChangePasswordPanel(Screen2 root) {
        this.resources = root;
        // getInstance returns the most recently constructed panel, or null if none has been built.
        instance = this;

        int dialogWidth = 210;
        int dialogHeight = 147;
        this.resizeAndCenter(dialogWidth, dialogHeight);

        this.inputWidth = 68;
        this.contentTop = 35;
        this.ActiveTaskHolder = this.addButton(74, 34, 124, "", this, 0);
        // The first field's text becomes account on confirm and is capped at 16 characters.
        this.ActiveTaskHolder.maxLength = 16;
        this.buttonY = this.addButton(74, 60, 124, "", this, 1);
        // The second field (buttonY) is read directly in buildPacket, while this third field's
        // text is stored in EventData.
        this.canEdit = this.addButton(74, 86, 124, "", this, 1);
        // The id 1002 is what positionItem checks, so only this button triggers the change.
        this.createCenterButton(Caption.confirm, 1002);
    }

    public static ChangePasswordPanel getInstance() {
        return instance;
    }

    @Override
    public final void onEvent(int action, Object attachment, InputEvent input) {
    }

    @Override
    public final void onEvent(int index) {
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final void render(Graphics2 g) {
        drawDialogWithOptions(g, this.cx, this.cy, width, height, Caption.changePassword, (byte) 2, true);
        final int labelX = 15;

        // With contentTop at 35, the three labels sit at y 45, 70 and 95, stepping 25 apart.
        TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g, Caption.accountInputLabels[0], labelX, this.contentTop + 10, 0, -1);
        TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g, Caption.oldPasswordLabel, labelX, this.contentTop + 25 + 10, 0, -1);
        TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g, Caption.newPasswordLabel, labelX, this.contentTop + 25 + 10 + 25, 0, -1);
    }

    @Override
    public final void positionItem(AnchoredBox item, int x, int y) {

        if (item.depth == 1002) {
            resources.clearState();
            resources.clearState();

            // Both fields are stored before buildPacket runs because it writes account and
            // EventData from these fields.
            account = ActiveTaskHolder.getText();
            EventData = canEdit.getText();
            // The field being typed in stops taking keys.
            if (CharSlot.focusedSlot != null) {
                CharSlot.focusedSlot.finishEditing();
            }
            GamePacket packet = null;
            try {
                packet = this.buildPacket();

                if (!packet.send()) {
                    // The login screen has no connection: connect first, on a thread, as signing in does.
                    new Thread(packet::reconnectAndSend, "ChangePassword").start();
                    // Clearing the reference keeps the finally block from closing a packet the new
                    // thread still uses.
                    packet = null;
                }
            } catch (Exception e) {
                // A failure is only logged, and the dialog stays open.
                Utlis.println(e);
            } finally {
                if (packet != null) {
                    packet.close();
                }
            }
        }
    }

    // Payload: account, old password, new password, client version
    GamePacket buildPacket() {
        GamePacket packet = null;
        try {
            packet = GamePacket.createServiceCommand((byte) -124);
            packet.writeUTF(this.account);
            packet.writeUTF(this.buttonY.getText());
            packet.writeUTF(this.EventData);
            // The client version is sent as two ints, VER1 then VER2.
            packet.writeInt(DataCenter.getInstance().VER1);
            packet.writeInt(DataCenter.getInstance().VER2);
        } catch (Exception e) {
            Utlis.println(e);
        }
        return packet;
    }

    private CharSlot ActiveTaskHolder;

    private CharSlot buttonY;

    private CharSlot canEdit;

    private static ChangePasswordPanel instance;

    private int inputWidth;

    private int contentTop;
}
