/*
 * Shows a small dialog for picking a quantity: a text slot starting at 1, with minus and plus
 * buttons that change its count. The constructor sets the button ids, and positionItem acts on
 * those same ids. Confirm closes the dialog and sends opcode 118 carrying
 * layoutControls.frameCount and the chosen count.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class QuantityDialog extends BaseDialog {
    private AuraAnimationTable layoutControls;
    /**
     * Holds the quantity, which the minus, plus and confirm branches all read or change.
     */
    private CharSlot slot;

    @Override
    public final void onEvent(int i) {
    }

    @Override
    public final void onEvent(int i, Object obj, InputEvent input) {
    }

    @Override
    public final void positionItem(AnchoredBox anchor, int button, int subButton) {
        // The cases match the ids given to the buttons in the constructor. Any other depth, such
        // as the cancel id -7, does nothing here.
        switch (anchor.depth) {
            case 1001:
                // decrement quantity (min 1)
                int next = this.slot.getCount() - 1 > 0 ? this.slot.getCount() - 1 : 1;
                this.slot.setCount(next);
                break;
            case 1002:
                // increment quantity
                this.slot.setCount(this.slot.getCount() + 1);
                break;
            case 1003:
                // confirm
                this.close();
                try {
                    // The packet holds two shorts: frameCount first, then the count.
                    GamePacket out = new GamePacket((byte) 118);
                    out.writeShort(this.layoutControls.frameCount);
                    out.writeShort(this.slot.getCount());
                    out.send();
                    return;
                } catch (Exception e) {
                    Utlis.println(e);
                    return;
                }
        }
    }

    public QuantityDialog(Screen2 game, AuraAnimationTable layoutControls) {
        this.state = 2;
        this.resources = game;
        this.layoutControls = layoutControls;
        this.isSelectedFlag = false;
        this.resizeAndCenter(180, 120);
        slot = this.addButton(54, 43, 60, "", this, 2);
        slot.state = 1;
        // The text starts at "1", the same floor the minus branch keeps.
        slot.setText("1");
        this.addComponent(slot);
        this.addButton(119, 46, "", this, 1001, 58); // decrement button
        this.addButton(140, 46, "", this, 1002, 57); // increment button
        SizedButton btnOk = this.createRightButton(Caption.confirm, 1003);
        btnOk.setType(-8);
        // Both right buttons share a default position, so confirm moves 27 left and cancel 40
        // right to sit side by side.
        btnOk.setXY(btnOk.cx - 27, btnOk.cy);
        SizedButton btnCancel = this.createRightButton(Caption.cancel, -7);
        btnCancel.setType(-8);
        btnCancel.setXY(btnCancel.cx + 40, btnCancel.cy);
    }

    @Override
    public final Vector children() {
        super.children();
        Vector buttons = new Vector();
        buttons.addElement(new AnchoredBox(0, 0, 0, this.width, this.height, panel, this));
        return buttons;
    }

    @Override
    public final void onTimer(int variation) {
    }

    @Override
    public final int getHeaderHeight() {
        return 5;
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final void render(Graphics2 g) {
        drawDialogFrameSimple(g, 0, 0, this.width, this.height, 80, 55, 56);
        TextRenderer.drawTextWithOutline(TextRenderer.italicRenderer, g, Caption.splitItem, 9, 20, 0, -1, -16777216);
        TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, g, Caption.quantityLabel, 9, 55, 0, -10831436, -16777216);
    }
}
