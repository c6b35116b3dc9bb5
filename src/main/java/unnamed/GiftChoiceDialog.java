/*
 * Shows a 269 by 170 dialog with four gift slots read from a packet, a close button and an action
 * button. The constructor lays out the slots and loads up to four items. children() registers each
 * slot as a box with depth 300 and its index as payload. positionItem uses that index to highlight
 * a slot and build its tooltip, and render draws every slot with its gift and highlight flag.
 */
package unnamed;

import app.assets.GamePacket;
import java.util.Vector;

public class GiftChoiceDialog
extends BaseDialog {
    private ItemSlot2[] slots = new ItemSlot2[4];
    private AuraAnimationTable[] gifts;
    private int highlightedSlot;

    @Override
    public final void onEvent(int n) {
    }

    @Override
    public final void onEvent(int n, Object object, InputEvent clickEvent) {
    }

    @Override
    public final void positionItem(AnchoredBox menuItem2, int n, int n2) {
        // The highlight is reset before every event, so any box other than a slot clears the
        // highlight that render draws.
        this.highlightedSlot = -1;
        super.positionItem(menuItem2, n, n2);
        switch (menuItem2.depth) {
            // Depth 1000 is the button added in the constructor.
            case 1000: {
                this.close();
                this.resources.clearState();
                this.resources.refreshState();
                break;
            }
            case 300: {
                // The payload is the slot index from children(). An empty gift still highlights
                // its slot but gets no tooltip.
                int n3 = this.highlightedSlot = (Integer)menuItem2.payload;
                if (this.gifts[n3] == null) break;
                AuraAnimationTable item = this.gifts[n3].copy();
                // The tooltip shows a copy with byteLimit 0; the slot keeps the 8/12/14/16 assigned
                // at load.
                item.byteLimit = 0;
                ItemSlot2 itemSlot = this.slots[this.highlightedSlot];
                // The tooltip sits 32 pixels to the right of the slot's position.
                tooltip = DialogOptionsRenderer.createItemTooltip(this, itemSlot.cx + 32, itemSlot.cy, 30, item);
                break;
            }
        }
    }

    public GiftChoiceDialog(Screen2 screen2, GamePacket gamePacket) {
        this.gifts = new AuraAnimationTable[4];
        this.highlightedSlot = -1;
        this.resources = screen2;
        this.state = 2;
        this.resizeAndCenter(269, 170);
        this.showMainMenu();
        this.createCloseButton().setXY(this.width - 22, 20);
        this.addButton(this.width / 2 - 33, this.height - 33, "", this, 1000, 672);
        (this.panel = new ClampedPanel((byte)0, 0, 0, this.width, this.height, 1, 1)).dialog = this;
        for (int i = 0; i < this.slots.length; ++i) {
            // The slots sit in one row at x = 20, 54, 88 and 122, y = 100, each 30 by 30.
            this.slots[i] = new ItemSlot2((byte)1, i * 34 + 20, 100, 30, 30, 1, 1);
        }
        // loading stops at the first item that fails to read
        try {
            for (int i = 0; i < this.gifts.length; ++i) {
                // The object is stored before load runs. If a read fails, that slot keeps the
                // failed object and every later slot stays null.
                this.gifts[i] = new AuraAnimationTable();
                this.gifts[i].load(gamePacket);
                // byteLimit is set only after load returns, so the slot whose read failed keeps
                // its default.
                switch (i) {
                    case 0: {
                        this.gifts[i].byteLimit = 8;
                        break;
                    }
                    case 1: {
                        this.gifts[i].byteLimit = 12;
                        break;
                    }
                    case 2: {
                        this.gifts[i].byteLimit = 14;
                        break;
                    }
                    case 3: {
                        this.gifts[i].byteLimit = 16;
                        break;
                    }
                }
            }
        }
        catch (Exception exception) {}
    }

    @Override
    public final Vector children() {
        Vector vector = new Vector();
        for (int i = 0; i < this.slots.length; ++i) {
            vector.addElement(this.slots[i].createBox(300, this, i));
        }
        // Depth -9999 matches no case in positionItem, so the panel only takes part through the
        // highlight reset.
        vector.addElement(this.panel.createBox(-9999, this));
        return vector;
    }

    @Override
    public final void onUpdate() {
        for (int i = 0; i < this.slots.length; ++i) {
            this.slots[i].clampScroll();
        }
    }

    @Override
    public final void render(Graphics2 graphics2) {
        // The icon is drawn first so that the slots paint over it.
        ImageDrawer.drawIcon(graphics2, 671, 0, 0, 0, 20);
        for (int i = 0; i < this.slots.length; ++i) {
            ItemSlot2 itemSlot = this.slots[i];
            DialogOptionsRenderer.drawItemSlotNoBg(graphics2, itemSlot.cx, itemSlot.cy, this.gifts[i], this.highlightedSlot == i);
        }
    }
}
