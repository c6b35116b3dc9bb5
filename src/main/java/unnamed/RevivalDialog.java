/*
 * Shows the revival choices while the player's character is invincible and sends the chosen action
 * to the server. The constructor places up to three buttons whose ids vary with the map kind.
 * positionItem routes each click by that id to a packet, a local dismissal or a confirmation
 * request. onUpdate closes the dialog as soon as the character is no longer invincible.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;

public class RevivalDialog extends AbstractFlagBase {
    /**
     * Sizes the dialog to 240 by 170 and stacks the buttons 30 pixels apart at x = width / 2 - 37,
     * which is 83 for a width of 240.
     */
    public RevivalDialog(Screen2 screen) {
        this.resources = screen;
        this.resizeAndCenter(240, 170);
        this.isSelectedFlag = false;
        // On maps of kind 4 the first button becomes leave-area with id 103 instead of id 100.
        SizedButton button = GameScreen.getInstance().mapType == 4 
            ? this.addButton(this.width / 2 - 37, 70, Caption.leaveArea, this, 103, 7)
            : this.addButton(this.width / 2 - 37, 70, Caption.revivalOptions[0], this, 100, 7);
        // The second button always keeps id 101; on maps of kind 3 only its caption changes.
        button = GameScreen.getInstance().mapType == 3
            ? this.addButton(this.width / 2 - 37, 100, Caption.revivalOptions[2], this, 101, 7)
            : this.addButton(this.width / 2 - 37, 100, Caption.revivalOptions[1], this, 101, 7);
        button = this.addButton(this.width / 2 - 37, 130, Caption.revivalOptions[3], this, 102, 7);
    }

    public static void sendRevivalRequest() {
        if (Char.getInstance().isInvincible()) {
            (new GamePacket((byte)48)).send();
        }
    }

    /**
     * Packet 49 is sent outside the try, so its failure propagates and packet 50 is never sent;
     * only a failure of packet 50 is swallowed.
     */
    public static void sendRevivalConfirm() {
        if (Char.getInstance().isInvincible()) {
            (new GamePacket((byte)49)).send();

            try {
                (new GamePacket((byte)50)).send();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onUpdate() {
        // Runs on every update, so the dialog does not outlive the invincible state.
        if (!Char.getInstance().isInvincible()) {
            this.close();
        }
    }

    @Override
    public final void render(Graphics2 g) {
        this.drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height, Caption.reminderSenderName, (byte)2, this.isSelectedFlag);
        // Uses the injuring name only when it is non-empty, otherwise a generic caption; both
        // variants draw at y 44, above the prompt at y 57.
        if (GameScreen.getInstance().attackerName.length() > 0) {
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.injuredByPrefix + GameScreen.getInstance().attackerName + Caption.injuredBySuffix, this.width / 2, 44, 2, -2560, -16777216);
        } else {
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.seriouslyInjured, this.width / 2, 44, 2, -2560, -16777216);
        }

        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.chooseActionToContinue, this.width / 2, 57, 2, -2560, -16777216);
    }

    @Override
    public final void onEvent(int id, Object data, InputEvent event) {
    }

    @Override
    public final void onEvent(int id) {
    }

    @Override
    public final void positionItem(AnchoredBox button, int x, int y) {
        // Clicks are ignored unless the player is still dead (invincible), the same guard both
        // send methods use.
        if (Char.getInstance().isInvincible()) {
            // depth holds the id passed to addButton: 100 to 103, plus 2003 for the confirmation.
            switch(button.depth){
                case 100:
                    Char.dismissRevivalDialog();
                    this.close();
                    break;
                case 101:
                    this.close();
                    sendRevivalRequest();
                    break;
                case 102:
                    // Asks the current screen to confirm, passing event id 2003 and this dialog;
                    // case 2003 then sends the confirm packets.
                    DataCenter.getInstance().currentScreen.handleEvent(Caption.confirmReviveInPlace, 2003, this);
                    break;
                case 103:
                    try {
                        GamePacket.createServiceCommand((byte)-41).send();
                    } catch (Exception e) {
                        return;
                    }
                    break;
                case 2003:
                    sendRevivalConfirm();
            }

        }
    }
}
