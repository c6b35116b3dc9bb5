/*
 * A purchase dialog for one shop entry: the player picks a quantity and sees the unit price, the
 * total and their own balance in the matching currency, and confirming sends a buy packet. The
 * constructor picks a currency icon code from the entry's price fields and builds the quantity
 * field and buttons. Each tick, onUpdate recomputes the total, the balance text and whether the
 * player can afford it, and render draws those values. Clicks arrive in positionItem keyed by box
 * ids 1000 to 1003. The price fields are checked in one order throughout: goldAmount, dropRate,
 * bronzeAmount, countC, diamondAmount, then sockets and isAvailable2.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class ShopBuyDialog extends BaseDialog {
    /**
     * Total cost, quantity times unit price, set by onUpdate; confirm does nothing while it is
     * below 1.
     */
    private long itemCount;
    /**
     * False when the chosen balance is below itemCount; it blocks confirm and turns on the warning
     * line in render.
     */
    private boolean affordable = true;
    private String priceText = "";
    /**
     * Set to 50 by a refused confirm and lowered by one per onUpdate; render uses it to blink the
     * warning.
     */
    private int cooldownTicks = 0;
    public byte mode;
    private AuraAnimationTable buttonY;
    private byte eventCode;
    private ItemSlot2 itemSlot;

    /**
     * Draws a currency marker just right of a price string. A non-negative eventCode always wins;
     * otherwise socket entries draw the item icon at text width plus 10, and isAvailable2 entries
     * draw "CC" at text width plus 8. Nothing is drawn when no case matches.
     */
    private void drawPriceRow(Graphics2 g, int x, int y, String priceStr, int color) {
        if (eventCode >= 0) {
            DialogOptionsRenderer.drawCurrencyIconAfterText(g, x, y, priceStr, eventCode);
            return;
        } else if (buttonY.hasSockets()) {
            int itemId = buttonY.GameState().idIcon;
            // An icon id of zero or less draws nothing.
            if (itemId > 0) {
                ImageDrawer.drawIcon(g, itemId, 0, x + TextRenderer.getTextWidth(TextRenderer.defaultRenderer, priceStr) + 10, y - 6, 0);
                return;
            }
            return;
        } else if (buttonY.isAvailable2()) {
            TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, g, "CC", x + TextRenderer.getTextWidth(TextRenderer.defaultRenderer, priceStr) + 8, y, 0, color, 0xff000000);
            return;
        }
    }

    @Override
    public final void onEvent(int id) {
    }

    @Override
    public final void onEvent(int userId, Object itemId, InputEvent newLine) {
    }

    @Override
    public final void positionItem(AnchoredBox box, int x, int y) {
        // Cleared on every click, so the slot highlight stays only after a click on box 1000.
        needsRedraw = false;
        switch (box.depth) {
            case 1001: {
                // Decrease is clamped to the field's minValue, so with minValue 1 a count of 1
                // stays 1.
                this.activeTaskHolder.setCount(this.activeTaskHolder.getCount() - 1);
                if (this.activeTaskHolder.getCount() < this.activeTaskHolder.minValue) {
                    this.activeTaskHolder.setCount(this.activeTaskHolder.minValue);
                }
                break;
            }
            case 1002: {
                this.activeTaskHolder.setCount(this.activeTaskHolder.getCount() + 1);
                break;
            }
            case 1003: {
                // itemCount comes from the last onUpdate, not from the field directly.
                if (this.itemCount < 1L) {
                    return;
                } else if (!affordable) {
                    // A refused confirm restarts the 50-tick blink of the warning.
                    this.cooldownTicks = 50;
                    return;
                } else {
                    try {
                        // Opcode 121 carries the template id and the quantity as shorts; the
                        // field's 9999 maximum fits in a short.
                        GamePacket message = new GamePacket((byte) 121);
                        message.writeShort(this.buttonY.templateId);
                        message.writeShort(this.activeTaskHolder.getCount());
                        message.send();
                        // After the send, the dialog is removed from the owning screen by its
                        // state value; the catch below does the same after logging.
                        if (this.resources != null) {
                            this.resources.removeByKind(this.state);
                        }
                        return;
                    } catch (Exception e) {
                        Utlis.println(e);
                        if (this.resources != null) {
                            this.resources.removeByKind(this.state);
                        }
                    }
                    // Leaves the switch, so a failed send does not fall into case 1000.
                    break;
                }
            }
            case 1000: {
                // Box 1000 is the item slot box built in children; clicking it highlights the slot
                // and opens the item tooltip.
                this.needsRedraw = true;
                this.tooltip = DialogOptionsRenderer.createItemTooltip(this, 39, 10, 30, this.buttonY);
                break;
            }
        }
    }
    /**
     * Quantity input field whose count is the number of units bought.
     */
    private CharSlot activeTaskHolder;

    /**
     * activeTask becomes resources, which confirm removes this dialog from; itemId is stored as
     * mode, and mode 40 unlocks quantity editing.
     */
    public ShopBuyDialog(final Screen2 activeTask, final AuraAnimationTable item, final byte itemId) {
        super();
        this.cooldownTicks = 0;
        this.mode = itemId;
        this.state = 2;
        this.resources = activeTask;
        this.buttonY = item;
        this.isSelectedFlag = false;
        // Currency icon drawn after prices; -1 when no currency icon applies
        if (item.goldAmount > 0) {
            // Gold takes priority: an entry with goldAmount 5 and diamondAmount 3 gets code 2.
            this.eventCode = 2;
        } else if (item.dropRate > 0) {
            this.eventCode = 3;
        } else if (item.bronzeAmount <= 0) {
            if (item.countC > 0) {
                this.eventCode = 1;
            } else if (item.diamondAmount > 0) {
                this.eventCode = 4;
            } else {
                this.eventCode = -1;
            }
        } else {
            this.eventCode = 0;
        }
        resizeAndCenter(220, 155);
        // The field starts at "1" with bounds 1 to 9999 and reports to this dialog.
        this.activeTaskHolder = addButton(54, 43, 60, "", this, 2);
        this.activeTaskHolder.inputType = 4;
        this.activeTaskHolder.minValue = 1;
        this.activeTaskHolder.maxValue = 9999;
        this.activeTaskHolder.setText("1");
        addComponent(this.activeTaskHolder);
        // Ids 1001 and 1002 route back to positionItem; this constructor makes them visible only
        // when mode is 40.
        SizedButton decreaseButton = addButton(119, 46, "", this, 1001, 58);
        SizedButton increaseButton = addButton(140, 46, "", this, 1002, 57);
        // Confirm uses id 1003 and cancel uses -7; both are shifted so the two sit side by side.
        SizedButton confirmButton = this.createRightButton(Caption.confirm, 1003);
        confirmButton.setType(-8);
        confirmButton.setXY(confirmButton.cx - 26, confirmButton.cy);
        SizedButton cancelButton = this.createRightButton(Caption.cancel, -7);
        cancelButton.setType(-8);
        cancelButton.setXY(cancelButton.cx + 40, cancelButton.cy);
        this.itemSlot = new ItemSlot2((byte) 1, 9, 9, 30, 30, 30, 1, 1);
        if (itemId == 40) {
            decreaseButton.setVisible(true);
            increaseButton.setVisible(true);
            this.activeTaskHolder.canEdit = true;
        }
        // For isAvailable2 entries, service command -73 is sent once at construction; if the send
        // fails, the error is only logged and the dialog is still built.
        if (item.isAvailable2()) {
            try {
                GamePacket.createServiceCommand((byte) -73).send();
                return;
            } catch (Exception e) {
                Utlis.println(e);
                return;
            }
        }
    }

    @Override
    public final Vector children() {
        // The parent's result is discarded; the list holds only the item slot box with id 1000 and
        // a box covering the whole dialog.
        super.children();
        Vector out = new Vector();
        out.addElement(this.itemSlot.createBox(1000, this));
        out.addElement(new AnchoredBox(0, 0, 0, this.width, this.height, this.panel, this));
        return out;
    }
    private boolean needsRedraw;

    @Override
    public final void onTimer(int timeSinceLastFrame) {
    }

    @Override
    public final int getHeaderHeight() {
        return 5;
    }

    @Override
    public final void onUpdate() {
        this.affordable = true;
        // The long cast comes before the multiply to avoid int overflow; for example, quantity 3
        // at unit price 250 gives 750.
        this.itemCount = (long) this.activeTaskHolder.getCount() * this.buttonY.resolveCount();
        long available;

        // The balance follows the same field priority. Socket entries use the number of copies of
        // the template in the bag, and an entry matching no field yields 0.
        available = this.buttonY.goldAmount > 0 ? Char.getInstance().vang : (this.buttonY.dropRate > 0 ? Char.getInstance().vangKhoa : (this.buttonY.bronzeAmount > 0 ? Char.getInstance().bac : (this.buttonY.countC > 0 ? Char.getInstance().bacKhoa : (this.buttonY.diamondAmount > 0 ? GameScreen.getInstance().diamonds : (this.buttonY.hasSockets() ? (long) Char.getInstance().countItemsInBag(this.buttonY.templateId) : (this.buttonY.isAvailable2() ? Char.getInstance().chuyenCan : 0L))))));
        // A negative balance for isAvailable2 shows "?" and skips the affordability check, so
        // affordable stays true.
        if (this.buttonY.isAvailable2() && available < 0L) {
            this.priceText = "?";
        } else {
            this.priceText = Utlis.numberFormat(available);
            // For example, a balance of 700 against a total of 750 marks the purchase
            // unaffordable.
            if (available < this.itemCount) {
                this.affordable = false;
            }
        }

        if (this.cooldownTicks > 0) {
            --this.cooldownTicks;
        }

        // While taskId is 3 at step 0, the task tracker is moved to one of two spots depending on
        // whether the total has reached 3.
        if (GameScreen.getInstance().taskId == 3 && GameScreen.getInstance().taskStep == 0) {
            if (this.itemCount >= 3L) {
                DataCenter.getInstance().taskProgressTracker.setPosition(this.cx + 75, this.cy + 140);
            } else {
                DataCenter.getInstance().taskProgressTracker.setPosition(this.cx + 150, this.cy + 48);
            }
            DataCenter.getInstance().taskProgressTracker.active = true;
        }
    }

    @Override
    public final void render(Graphics2 g) {
        // Only draws state computed in onUpdate and the constructor; nothing is recalculated here.
        this.drawDialogFrameSimple(g, 0, 0, this.width, this.height, 80, 55, 56);
        ItemSlot2 slot = this.itemSlot;
        DialogOptionsRenderer.drawItemSlotNoBg(g, slot.cx, slot.cy, this.buttonY, this.needsRedraw);
        TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, this.buttonY.getItemName(), 44, 15, 0, -1, -16777216);
        TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, Caption.priceLabel, 44, 30, 0, -10831436, -16777216);
        TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, Utlis.numberFormat(this.buttonY.resolveCount()), 64, 30, 0, -1, -16777216);
        // Rows at y 30, 75 and 95 show the unit price, the total and the balance, each followed by
        // its currency marker.
        this.drawPriceRow(g, 64, 30, Utlis.numberFormat(this.buttonY.resolveCount()), -1);
        TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, Caption.quantityLabel, 9, 55, 0, -10831436, -16777216);
        TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, Caption.totalLabel, 9, 75, 0, -10831436, -16777216);
        TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, Utlis.numberFormat(this.itemCount), 54, 75, 0, -1, -16777216);
        this.drawPriceRow(g, 54, 75, Utlis.numberFormat(this.itemCount), -1);
        TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, Caption.availableLabel, 9, 95, 0, -10831436, -16777216);
        TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, this.priceText, 54, 95, 0, -2560, -16777216);
        this.drawPriceRow(g, 54, 95, this.priceText, -2560);
        String text;
        // Blink the warning while the cooldown runs
        if (!this.affordable && (this.cooldownTicks == 0 || this.cooldownTicks % 10 > 5)) {
            // During the cooldown, the line shows only when cooldownTicks mod 10 is 6 to 9: 47
            // shows it and 44 hides it. Once the cooldown reaches 0, it shows steadily. The
            // currency name follows the same field priority.
            text = Caption.insufficientPrefix + " " + (this.buttonY.goldAmount > 0 ? Caption.currencyNames[0] : (this.buttonY.dropRate > 0 ? Caption.currencyNames[1] : (this.buttonY.bronzeAmount > 0 ? Caption.currencyNames[2] : (this.buttonY.countC > 0 ? Caption.currencyNames[3] : (this.buttonY.diamondAmount > 0 ? Caption.currencyNames[4] : (this.buttonY.hasSockets() ? this.buttonY.getItemName() : (this.buttonY.isAvailable2() ? "Điểm chuyên cần" : "")))))));
            TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, text, 9, 113, 0, -65536, -16777216);
        }

    }
}
