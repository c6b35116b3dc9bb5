/*
 * Shows a small dialog for choosing how many units of an item to use and sending that request. The
 * constructor builds a count field starting at "1", two step buttons and confirm and cancel
 * buttons. positionItem acts on the pressed button's depth: 1001 lowers the count, 1002 raises it,
 * and 1003 checks it and sends it through ItemUsePacket. The closed flag stops a second send once
 * one has succeeded.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class ItemUseDialog extends AbstractFlagBase {
    private CharSlot ActiveTaskHolder;
    private AuraAnimationTable buttonY;
    private boolean closed;

    @Override
    public final void onEvent(int command) {
    }

    @Override
    public final void onEvent(int depth, Object data, InputEvent e) {
    }

    @Override
    public final void positionItem(AnchoredBox button, int x, int y) {
        int count;
        switch (button.depth) {
            case 1001:
                // The count never drops below 1: a count of 1 gives 0, which is replaced by 1.
                count = ActiveTaskHolder.getCount() - 1;
                ActiveTaskHolder.setCount((count > 0 ? count : 1));
                return;
            case 1002:
                // Adding 1 as a long keeps the sum from overflowing before the cap; with level 5
                // and count 5 the count stays 5.
                ActiveTaskHolder.setCount((int) Math.min(buttonY.getLevel(), ActiveTaskHolder.getCount() + 1L));
                return;
            case 1003:
            try {
                if (closed) {
                    return;
                }
                int quantity = ActiveTaskHolder.getCount();
                // The count must lie between 1 and getLevel(). Otherwise an error caption is shown
                // and the dialog stays open.
                if (quantity <= 0 || quantity > buttonY.getLevel()) {
                    DataCenter.getInstance().currentScreen.showMessage(Caption.invalidItemUseQuantity, -65536);
                    return;
                }
                // Only a true result closes the dialog. A false result leaves it open, so confirm
                // can be pressed again.
                if (ItemUsePacket.sendItemUse(buttonY, quantity)) {
                    closed = true;
                    close();
                }
            } catch (Exception e) {
                Utlis.println(e);
            }
        }
    }

    public ItemUseDialog(Screen2 world, AuraAnimationTable item) {
        state = 2;
        resources = world;
        buttonY = item;
        isSelectedFlag = false;
        resizeAndCenter(180, 120);
        // Count field with depth 2. It starts at "1", so pressing confirm straight away uses one
        // unit.
        ActiveTaskHolder = addButton(54, 43, 60, "", this, 2);
        ActiveTaskHolder.state = 1;
        ActiveTaskHolder.maxLength = 10;
        ActiveTaskHolder.setText("1");
        addComponent(ActiveTaskHolder);
        addButton(119, 46, "", this, 1001, 58);
        addButton(140, 46, "", this, 1002, 57);
        SizedButton confirmButton = createRightButton(Caption.confirm, 1003);
        confirmButton.setType(-8);
        confirmButton.setXY(confirmButton.cx - 27, confirmButton.cy);
        SizedButton cancelButton = createRightButton(Caption.cancel, -7);
        cancelButton.setType(-8);
        cancelButton.setXY(cancelButton.cx + 40, cancelButton.cy);
    }

    @Override
    public final Vector children() {
        // The result of super.children() is dropped. The returned list holds one box that spans
        // the whole dialog.
        super.children();
        Vector buttons = new Vector();
        buttons.addElement(new AnchoredBox(0, 0, 0, width, height, panel, this));
        return buttons;
    }

    @Override
    public final void onTimer(int time) {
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
        drawDialogFrameSimple(g, 0, 0, width, height, 80, 55, 56);
        TextRenderer.drawTextWithOutline(TextRenderer.italicRenderer, g, Caption.useItem, 9, 20, 0, -1, -16777216);
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.quantityLabel, 9, 55, 0, -10831436, -16777216);
    }
}
