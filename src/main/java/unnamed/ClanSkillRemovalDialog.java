/*
 * Shows a fixed-size dialog for removing one clan skill, with two price options that share one
 * selection group and a confirm button. The constructor stores the skill index and builds the
 * controls. positionItem reacts to clicks by the clicked box's depth: depth 1001 sends the removal
 * command, and depth 1002 closes the dialog without sending anything. render draws the frame and
 * the currency hint.
 */
package unnamed;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import com.weltarex.model.Caption;

import java.util.Vector;

public class ClanSkillRemovalDialog extends AbstractFlagBase {
    private int skillIndex;
    private Button confirmButton;

    @Override
    public final void onTimer(int dt) {
    }

    @Override
    public final void onEvent(int msgId, Object msgData, InputEvent source) {
    }

    @Override
    public final void positionItem(AnchoredBox button, int param1, int param2) {
        // Clicks at any other depth fall through to the default case and are ignored.
        switch (button.depth) {
            case 1002:
                close();
                return;
            case 1001:
                try {
                    int isCrystal;

                    // Only option 1 sends the flag as true; every other option sends false.
                    if (confirmButton.depth == 1) {
                        isCrystal = 1;
                    } else {
                        isCrystal = 0;
                    }
                    // Sends the skill to remove together with the chosen payment option
                    GamePacket packet = GamePacket.createServiceCommand((byte) -26);
                    packet.writeByte(skillIndex);
                    packet.writeBoolean(isCrystal != 0);
                    packet.send();
                    // Closing comes only after a successful send, so if building or sending the
                    // packet throws, the exception is logged and the dialog stays open.
                    close();
                } catch (Exception e) {
                    Utlis.println(e);
                }
                return;
            default:
        }
    }

    public ClanSkillRemovalDialog(Screen2 parent, int skillId) {
        skillIndex = skillId;
        state = 2;
        resources = parent;
        isSelectedFlag = false;
        // The confirm button below is placed 25 pixels left of the horizontal centre and 35 pixels
        // above the bottom edge.
        resizeAndCenter(190, 137);
        // One group backs both price options, so its depth records which option is chosen.
        confirmButton = new Button(0, 1000);
        addComponent(new TextOverlay(20, 45, Caption.clanSkillRemovalPrices[0], this, confirmButton));
        addComponent(new TextOverlay(20, 70, Caption.clanSkillRemovalPrices[1], this, confirmButton));
        // Depth 1001 here is the value positionItem matches to send the removal command.
        addButton(width / 2 - 25, height - 35, Caption.confirm, this, 1001, -8);
    }

    @Override
    public final Vector children() {
        super.children();
        Vector buttons = new Vector<>();
        // The list returned holds only this one box, which spans the whole dialog.
        buttons.addElement(new AnchoredBox(0, 0, 0, width, height, panel, this));
        return buttons;
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final void render(Graphics2 g) {
        drawDialogFrameSimple(g, 0, 0, width, height, 80, 55, 56);
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.skillRemovalCurrencyHint, 15, 30, 0, -1, -16777216);
    }
}
