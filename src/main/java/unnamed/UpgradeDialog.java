/*
 * Holds one equipment piece and up to six material items lifted out of the bag, shows the costs
 * derived from the equipment's level requirement, and sends an upgrade command built from their
 * stored positions. Clicks on the three slot views reach positionItem, which records the chosen
 * slot and builds its tooltip, while a depth-0 click packs the equipment and materials into one
 * packet. clearState writes every held item back into the character's containers at its stored
 * index. Each onUpdate ticks the effect and the success banner, and drops the preview once no
 * equipment is held unless needsRefresh is set.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

/**
 * Dialog that upgrades a Six Paths equipment piece using materials taken from the bag.
 */
public class UpgradeDialog extends EquipmentPanel {
    // Animation drawn over the preview slot while it runs
    public TooltipWidget effect;

    // Last clicked slot: 1 = equipment, 2 = materials, 3 = preview
    public int pendingStep = 0;

    // While set, onUpdate keeps the preview item even when no equipment is inserted
    public boolean needsRefresh = false;

    // Items taken from the bag for the upgrade
    // inputSlots[0] = equipment source, inputSlots[1] = result preview
    public AuraAnimationTable[] inputSlots = new AuraAnimationTable[2];
    // Upgrade materials taken from the bag
    public AuraAnimationTable[] itemGrid = new AuraAnimationTable[6];

    /**
     * Index 0 is the equipment slot, 1 the material grid and 2 the preview; children gives them
     * click ids 1001 to 1003 in that order.
     */
    private ItemSlot2[] slotViews = new ItemSlot2[3];

    // Ticks remaining for the training success banner
    public int countdownTicks = 0;

    private SizedButton upgradeButton;

    // Clears the selection of every slot view, then selects the given anchor
    private void resetSlotState(PagedView anchor, int pendingAction) {
        // The argument is read before this loop clears it, so the anchor gets back its own earlier
        // value, and every other view ends at -1 so render highlights only this slot.
        for (int i = 0; i < slotViews.length; i++)
            slotViews[i].pendingAction = -1;
        anchor.pendingAction = pendingAction;
    }

    public UpgradeDialog(Screen2 screen) {
        super(screen, new String[]{ Caption.sixPaths, Caption.equipment });
        // The equipment slot, material grid and preview all share this y, so render can draw the
        // preview at slotViews[0].cy.
        int headerOffset = getHeaderHeight() + 20;
        slotViews[0] = new ItemSlot2((byte)1, 124, headerOffset, 30, 30, 30, 1, 1);
        slotViews[1] = new ItemSlot2((byte)1,  14, headerOffset, 64, 96, 32, 3, 2);
        slotViews[2] = new ItemSlot2((byte)1, 204, headerOffset, 30, 30, 30, 1, 1);
        upgradeButton = addButton(this.width - 70, this.height - 33, Caption.upgrade, this, 0, -8);
        // The id 0 bound here is the depth that positionItem treats as the upgrade request.
        bindButton(upgradeButton, 0);
    }

    @Override
    public final Vector children() {
        Vector buttons = super.children();
        // Slot boxes exist only on tab 0, so ids 1001 to 1003 reach positionItem only there.
        if (getTab() == 0) {
            for (int i = 0; i < slotViews.length; i++)
                buttons.addElement(slotViews[i].createBox(1001 + i, this));
        }
        return buttons;
    }

    @Override
    public final void positionItem(AnchoredBox button, int x, int y) {
        // On the last tab a depth-0 click first returns every held item to its container before
        // the superclass handles the click.
        if (getTab() == getLastIndex() && button.depth == 0)
            clearState();
        super.positionItem(button, x, y);
        if (getTab() == 0) {
            switch (button.depth) {
                case 0: // Send the upgrade request
                    // Only filled cells count; with materials in cells 0 and 3 the count is 2, and
                    // exactly two shorts follow in grid order.
                    int materialCount = 0;
                    try {
                        for (int i = 0; i < itemGrid.length; i++)
                            if (itemGrid[i] != null) materialCount++;
                        // Both an equipment piece and at least one material are required,
                        // otherwise a message is shown and nothing is sent.
                        if (inputSlots[0] == null || materialCount == 0) {
                            DataCenter.getInstance().currentScreen.showMessage(Caption.insertSixPathsEquipment, 0xFFFF0000);
                            return;
                        }
                        // Layout is command -17, then the equipment's container byte and index
                        // short, then the material count byte followed by one bag-index short per
                        // material, so the count must match the shorts written.
                        GamePacket packet = GamePacket.createServiceCommand((byte)-17);
                        packet.writeByte(inputSlots[0].offsetY);
                        packet.writeShort(inputSlots[0].frameCount);
                        packet.writeByte(materialCount);
                        for (int i = 0; i < itemGrid.length; i++) {
                            if (itemGrid[i] != null) packet.writeShort(itemGrid[i].frameCount);
                        }
                        packet.send();
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                    return;
                case 1001: // Equipment slot
                    pendingStep = 1;
                    resetSlotState(button.anchor, button.anchor.pendingAction);
                    tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(button, this, inputSlots[0]);
                    return;
                case 1002: // Material grid slot
                    pendingStep = 2;
                    resetSlotState(button.anchor, button.anchor.pendingAction);
                    // The grid view's pendingAction picks the material cell, so it must lie within
                    // 0 to 5 here.
                    tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(button, this, itemGrid[button.anchor.pendingAction]);
                    return;
                case 1003: // Preview slot
                    pendingStep = 3;
                    resetSlotState(button.anchor, button.anchor.pendingAction);
                    tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(button, this, inputSlots[1]);
                    return;
            }
        }
    }

    @Override
    public final void clearState() {
        super.clearState();
        // The equipment returns to the container picked by offsetY at index frameCount, replacing
        // whatever that position now holds.
        if (this.inputSlots[0] != null) {
            // Return the equipment piece back to the bag
            AuraAnimationTable[] itemContainer = Char.getInstance().getItemContainer(this.inputSlots[0].offsetY);
            itemContainer[this.inputSlots[0].frameCount] = this.inputSlots[0];
            this.inputSlots[0] = null;
        }
        for (int i = 0; i < this.itemGrid.length; i++) {
            if (this.itemGrid[i] != null) {
                // Materials always come from bagItems, so they go back there at their stored
                // index.
                int slot = this.itemGrid[i].frameCount;
                Char.getInstance().bagItems[slot] = this.itemGrid[i];
                this.itemGrid[i] = null;
            }
        }
    }

    @Override
    public final void onEvent(int newState) {
        super.onEvent(newState);
        // Any non-zero state ends the hold that keeps the preview without equipment.
        if (newState != 0 && this.needsRefresh)
            this.needsRefresh = false;
    }

    @Override
    public final void updateBagItems() {
        // Valid items are packed to the front and the tail stays null; a bag of A, null, invalid
        // B, C becomes A, C, null, null.
        this.bagItems = new AuraAnimationTable[Char.getInstance().bagItems.length];
        int validCount = 0;
        for (int i = 0; i < Char.getInstance().bagItems.length; i++) {
            if (Char.getInstance().bagItems[i] != null && Char.getInstance().bagItems[i].isValidState())
                this.bagItems[validCount++] = Char.getInstance().bagItems[i];
        }
    }

    @Override
    public final void onUpdate() {
        super.onUpdate();
        if (getTab() == 0) {
            // Without equipment the preview is dropped, unless needsRefresh asks to keep it.
            boolean clearOutput = !this.needsRefresh && this.inputSlots[0] == null;
            if (clearOutput) this.inputSlots[1] = null;
            for (int i = 0; i < slotViews.length; i++)
                slotViews[i].clampScroll();
        } else {
            updateBagItems();
        }
        if (this.effect != null) {
            this.effect.update();
            if (this.effect.isFinished()) this.effect = null;
        }
        if (this.countdownTicks > 0) this.countdownTicks--;
    }

    @Override
    public final void render(Graphics2 graphics) {
        // With no further tab the plain bag frame is drawn instead of the tabbed panel.
        if (this.getLastIndex() <= 0) {
            this.drawDialogWithOptions(graphics, this.cx, this.cy, this.width, this.height, Caption.bag, (byte)2, this.isSelectedFlag);
        } else {
            super.render(graphics);
        }
        if (getTab() == 0) {
            int headerOffset = getHeaderHeight();
            TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, graphics, Caption.insertSixPathsEquipment, 14, headerOffset + 9, 0, -10831436, -16777216);
            TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, graphics, Caption.matchUpgradeGemToEquipment, 89, headerOffset + 65, 0, -10831436, -16777216);
            if (this.inputSlots[0] != null) {
                // levelNeed is divided as an integer first; levelNeed 45 gives 45/10 = 4, so
                // 4*100+150 = 550 and 4*10000000+15000000 = 55,000,000.
                int requiredAmount = (this.inputSlots[0].GameState().levelNeed / 10) * 100 + 150;
                int boundSilver = (this.inputSlots[0].GameState().levelNeed / 10) * 10000000 + 15000000;
                TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, graphics, Utlis.replaceAll(Caption.requiredAmountTemplate, Utlis.numberFormat(requiredAmount)) + Caption.matchingEquipmentGem, 89, headerOffset + 80, 0, -10831436, -16777216);
                TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, graphics, Utlis.replaceAll(Caption.boundSilverRequired, Utlis.numberFormat(boundSilver)), 89, headerOffset + 95, 0, -10831436, -16777216);
            }
            ItemSlot2 slot = slotViews[0];
            DialogOptionsRenderer.drawItemSlot(graphics, slot.cx, slot.cy, inputSlots[0], slot.pendingAction >= 0, Caption.equipment);
            slot = slotViews[2];
            DialogOptionsRenderer.drawItemSlot(graphics, slot.cx, slotViews[0].cy, inputSlots[1], slot.pendingAction >= 0, Caption.preview);
            // (gameTick / 3) % 3 steps through 0, 1, 2 once every three ticks, so the value cycles
            // 170, 169, 168.
            int glowAlpha = 170 - (DataCenter.getInstance().gameTick / 3) % 3;
            ImageDrawer.drawIcon(graphics, 95, 0, glowAlpha, headerOffset + 25, 20);
            // The banner blinks: it is hidden when countdownTicks % 14 is 0, 1 or 2, so three of
            // every fourteen ticks are blank.
            if (this.countdownTicks > 0 && (this.countdownTicks % 14) > 2)
                TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, graphics, Caption.trainingSuccessfulPrefix + DataCenter.getInstance().itemOptionTemplates[165].rawText, 14, headerOffset + 125, 0, -2560, -16777216);
            this.drawPanelBorder(graphics, this.slotViews[1]);
            int slotIndex = 0;
            for (int row = 0; row < this.slotViews[1].rowCount; row++) {
                for (int col = 0; col < this.slotViews[1].columnCount; col++) {
                    int cellSize = this.slotViews[1].cellSize;
                    // The cell index row * columnCount + col equals slotIndex; with three columns,
                    // row 1, column 2 is cell 5, the last of six.
                    DialogOptionsRenderer.drawItemSlotNoBg(graphics, col * cellSize, row * cellSize, this.itemGrid[row * this.slotViews[1].columnCount + col], slotIndex == this.slotViews[1].pendingAction, "");
                    slotIndex++;
                }
            }
            this.drawTabs(graphics);
            // The effect is drawn after the tabs so it sits on top, centred on the preview slot by
            // adding half a cell to its corner.
            if (this.effect != null) {
                ItemSlot2 slot2 = this.slotViews[2];
                this.effect.renderAt(graphics, slot2.cx + slot2.cellSize / 2, slot2.cy + slot2.cellSize / 2);
            }
        }
    }
}
