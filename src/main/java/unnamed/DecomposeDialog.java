/*
 * Lets the player put one enhanced item into an equipment cell, previews it reset to level 0
 * together with the stones and bound silver that decomposing would return, and sends the decompose
 * request. placeItem moves an item out of its container into ItemList[0], and clearState puts it
 * back. On tab 0, onUpdate rebuilds ItemList[1], displayItems and silverReward each tick unless
 * removalPending is set. The split button asks for confirmation through handleEvent with id 2001,
 * and that answer comes back into positionItem, which sends packet 105. takeItem accepts the
 * server's result and sets removalPending, and onEvent clears it.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class DecomposeDialog extends EquipmentPanel {

    /**
     * Index 0 is the item the player put in, index 1 its level-0 preview copy built in onUpdate.
     */
    public AuraAnimationTable[] ItemList;
    /**
     * Up to 16 returned stones shown in the grid slot, filled by onUpdate.
     */
    public AuraAnimationTable[] displayItems;
    /**
     * Slot 0 is the equipment cell, 1 the preview cell, 2 the 4x4 stone grid; children gives them
     * box ids 1001 + index.
     */
    private ItemSlot2[] active;
    private SizedButton splitButton;
    /**
     * A third of the summed left1 costs, set in onUpdate and drawn in render.
     */
    private long silverReward;

    /**
     * Set to 1 when the equipment cell is clicked and 0 for the other two slots.
     */
    public int goldBalance;
    /**
     * Set by takeItem; while true, onUpdate keeps the server result on screen and decomposeItem
     * refuses, until onEvent clears it.
     */
    public boolean removalPending;
    public TooltipWidget effectSprite;

    /**
     * Checks run in order: a pending result first, then an empty cell, then confirmation. With
     * needConfirm the request goes to handleEvent with id 2001 and this dialog as listener; the
     * 2001 case in positionItem calls back with false, which writes the item's container (offsetY)
     * and slot (frameCount). Exceptions are only printed.
     */
    private void decomposeItem(boolean needConfirm) {
        try {
            if (removalPending) {
                DataCenter.getInstance().currentScreen.showMessage(Caption.equipmentEnhancementRemoved, -1);
                return;
            }
            if (ItemList[0] == null) {
                DataCenter.getInstance().currentScreen.showMessage(Caption.insertEnhancedEquipment, -65536);
                return;
            }
            if (needConfirm) {
                DataCenter.getInstance().currentScreen.handleEvent(Caption.confirmRemoveEnhancement, 2001, this);
                return;
            }
            GamePacket packet = new GamePacket((byte) 105);
            packet.writeByte(ItemList[0].offsetY);
            packet.writeShort(ItemList[0].frameCount);
            packet.send();
        } catch (Exception ex) {
            Utlis.println(ex);
        }
    }

    /**
     * Clears the selection marker on all three slots, then marks only the clicked one; render
     * draws a slot as selected when pendingAction >= 0.
     */
    private void resetSlots(PagedView scope, int bagIndex) {
        for (int i = 0; i < active.length; i++) {
            active[i].pendingAction = -1;
        }
        scope.pendingAction = bagIndex;
    }

    public DecomposeDialog(Screen2 screen) {
        super(screen, new String[]{Caption.blacksmithOptions[3], Caption.equipment});
        ItemList = new AuraAnimationTable[2];
        displayItems = new AuraAnimationTable[16];
        active = new ItemSlot2[3];

        active[0] = new ItemSlot2((byte) 1, 162, getHeaderHeight() + 20, 30, 30, 30, 1, 1);
        active[1] = new ItemSlot2((byte) 1, 242, getHeaderHeight() + 20, 30, 30, 30, 1, 1);
        active[2] = new ItemSlot2((byte) 1, 14, getHeaderHeight() + 20, 128, 128, 32, 4, 4);

        // Button id 0, which positionItem maps to decomposeItem(true).
        splitButton = addButton(width - 70, height - 33, Caption.split, this, 0, -8);
        bindButton(splitButton, 0);
    }

    @Override
    public final Vector children() {
        // Only tab 0 adds the three clickable slot boxes, with ids 1001 to 1003 that positionItem
        // dispatches on.
        Vector components = super.children();
        if (getTab() == 0) {
            for (int i = 0; i < active.length; i++) {
                components.addElement(active[i].createBox(1001 + i, this));
            }
        }
        return components;
    }

    @Override
    public final void positionItem(AnchoredBox sender, int buttonId, int modifiers) {
        // On the last tab a depth-0 event first runs clearState, so the held item goes back to its
        // container before the base class handles the event.
        if (getTab() == getLastIndex() && sender.depth == 0) {
            clearState();
        }
        super.positionItem(sender, buttonId, modifiers);
        if (getTab() == 0) {
            switch (sender.depth) {
                case 0: {
                    decomposeItem(true);
                    break;
                }
                case 2001: {
                    decomposeItem(false);
                    break;
                }
                case 1001: {
                    goldBalance = 1;
                    resetSlots(sender.anchor, sender.anchor.pendingAction);
                    tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(sender, this, ItemList[0]);
                    // Clicking an empty equipment cell switches to tab 2 and prompts the player to
                    // choose an item.
                    if (ItemList[0] == null) {
                        selectTab(2);
                        DataCenter.getInstance().currentScreen.showMessage(Caption.selectEquipmentToDecompose, -1);
                    }
                    break;
                }
                case 1002: {
                    goldBalance = 0;
                    resetSlots(sender.anchor, sender.anchor.pendingAction);
                    tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(sender, this, ItemList[1]);
                    break;
                }
                case 1003: {
                    goldBalance = 0;
                    resetSlots(sender.anchor, sender.anchor.pendingAction);
                    // The anchor's pendingAction is the clicked grid index, used directly as the
                    // index into displayItems.
                    tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(sender, this, displayItems[sender.anchor.pendingAction]);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    @Override
    public final void clearState() {
        super.clearState();
        // Writes the item back at slot frameCount of container offsetY, the same place placeItem
        // emptied. ItemList[1] is left here; the next onUpdate drops it when nothing is pending.
        if (ItemList[0] != null) {
            AuraAnimationTable[] bagCollection = Char.getInstance().getItemContainer(ItemList[0].offsetY);
            bagCollection[ItemList[0].frameCount] = ItemList[0];
            ItemList[0] = null;
        }
    }

    @Override
    public final void onEvent(int action) {
        super.onEvent(action);
        // Only displayItems[1] is cleared here; once removalPending is false, the next onUpdate
        // rebuilds the whole grid.
        if (removalPending) {
            removalPending = false;
            displayItems[1] = null;
        }
    }

    /** Enhanced equipment, what the bag tab lists. */
    @Override
    final boolean takesItem(AuraAnimationTable item) {
        return item.hasLevelInRange();
    }

    /**
     * "Chọn": the item goes into the equipment cell, the one there before back to its place; it
     * leaves its container meanwhile (clearState puts it back).
     */
    @Override
    final void placeItem(AuraAnimationTable item) {
        // clearState must run before the assignment; run after it, it would return the new item
        // instead of the one already in the cell.
        AuraAnimationTable[] container = getItemsToRender(item);
        clearState();
        ItemList[0] = item;
        container[item.frameCount] = null;
    }

    /**
     * The item of the cell come back from the server is the result: at +0 it stays in the cell, and
     * the preview with the stones and silver received stays (removalPending) until the tab changes.
     */
    @Override
    final boolean takeItem(AuraAnimationTable item, int container, int slot) {
        // Rejects null, a cell that does not hold that container and slot, or a different
        // templateId.
        if (item == null || !held(ItemList[0], container, slot) || ItemList[0].templateId != item.templateId) {
            return false;
        }
        ItemList[0] = item;
        removalPending = true;
        return true;
    }

    @Override
    public final void updateBagItems() {
        // Packs the enhanced bag items into the front of an array of the bag's length; for
        // example, a bag of [a, null, b not enhanced, c] gives [a, c, null, null].
        bagItems = new AuraAnimationTable[Char.getInstance().bagItems.length];
        int index = 0;
        for (int i = 0; i < Char.getInstance().bagItems.length; i++) {
            if (Char.getInstance().bagItems[i] != null && Char.getInstance().bagItems[i].hasLevelInRange()) {
                bagItems[index] = Char.getInstance().bagItems[i];
                index++;
            }
        }
    }

    @Override
    public final void onUpdate() {
        super.onUpdate();
        if (getTab() == 0) {
            if (!removalPending) {
                for (int i = 0; i < displayItems.length; i++) {
                    displayItems[i] = null;
                }
                if (ItemList[0] == null) {
                    ItemList[1] = null;
                } else {
                    // The preview is a copy of the item upgraded to level 0.
                    ItemList[1] = ItemList[0].copy();
                    ItemList[1].upgrade(0);
                    boolean hasFlags = ItemList[0].hasAnyFlaggedAttribute();
                    ItemAccessor su = ItemAccessor.getInstance();
                    long left1 = 0L;
                    long poolGems = 0L;
                    // Each branch sums per-level costs from byteLimit down to 1. Levels 1 to 19
                    // come from DataCenter tables, levels 20 to 30 come from ItemAccessor only
                    // when hasFlags is set, and levels above 30 add nothing. For example,
                    // byteLimit 22 without flags sums levels 19 to 1 only.
                    if (ItemList[0].isKindOne()) {
                        for (int j = ItemList[0].byteLimit; j > 0; --j) {
                            if (j <= 19) {
                                left1 += DataCenter.getInstance().bacKhoaUpgradeVuKhi[j];
                                poolGems += DataCenter.getInstance().pointUpgradeVuKhi[j];
                            } else if (hasFlags && j <= 30) {
                                left1 += su.getScreenRegistry(j);
                                poolGems += su.getComment(j);
                            }
                        }
                    } else if (ItemList[0].isBasicKind()) {
                        for (int j = ItemList[0].byteLimit; j > 0; --j) {
                            if (j <= 19) {
                                left1 += DataCenter.getInstance().bacKhoaUpgradeTrangBi[j];
                                poolGems += DataCenter.getInstance().pointUpgradeTrangBi[j];
                            } else if (hasFlags && j <= 30) {
                                left1 += su.getHandleTradeAction(j);
                                poolGems += su.getExtension(j);
                            }
                        }
                    } else if (ItemList[0].isSmallOddType()) {
                        for (int j = ItemList[0].byteLimit; j > 0; --j) {
                            if (j <= 19) {
                                left1 += DataCenter.getInstance().bacKhoaUpgradePhuKien[j];
                                poolGems += DataCenter.getInstance().pointUpgradePhuKien[j];
                            } else if (hasFlags && j <= 30) {
                                left1 += su.getCancelTrade(j);
                                poolGems += su.getItemType(j);
                            }
                        }
                    }
                    // A third of the upgrade points comes back as stones, greedily from the largest value
                    long left2 = poolGems / 3L;
                    Vector result = new Vector();
                    for (int j = DataCenter.getInstance().pointGhepDa.length - 1; j >= 0 && left2 > 0L; j--) {
                        if (left2 >= DataCenter.getInstance().pointGhepDa[j]) {
                            left2 -= DataCenter.getInstance().pointGhepDa[j];
                            AuraAnimationTable item = new AuraAnimationTable();
                            item.templateId = j;
                            // Each stone entry is built with expiryTime -1 and marked bound.
                            item.expiryTime = -1L;
                            item.bound = true;
                            result.add(item);
                            // Resetting j to the length makes the loop's j-- restart at the
                            // largest value, so the same stone can be taken again. With
                            // pointGhepDa [1, 3, 10] and left2 14, it takes 10, then 3, then 1,
                            // giving templateIds 2, 1 and 0. A remainder below the smallest value
                            // is dropped, and at most 16 stones are taken.
                            j = DataCenter.getInstance().pointGhepDa.length;
                            if (result.size() >= 16) {
                                break;
                            }
                        }
                    }
                    for (int index = 0; index < result.size() && index < displayItems.length; ++index) {
                        displayItems[index] = (AuraAnimationTable) result.elementAt(index);
                    }
                    // Integer division, so left1 of 1000 gives 333.
                    silverReward = left1 / 3L;
                }
            }
            for (int idx = 0; idx < active.length; ++idx) {
                active[idx].clampScroll();
            }
        } else {
            // Other tabs rebuild the filtered bag list every tick.
            updateBagItems();
        }
        // The effect is advanced each tick and released once finished; render draws it centred on
        // the preview cell.
        if (effectSprite != null) {
            effectSprite.update();
            if (effectSprite.isFinished()) {
                effectSprite = null;
            }
        }
    }

    @Override
    public final void render(Graphics2 g) {
        // With no last index above 0, a plain dialog titled with the bag caption is drawn instead
        // of the tabbed panel.
        if (getLastIndex() <= 0) {
            drawDialogWithOptions(g, cx, cy, width, height, Caption.bag, (byte) 2, isSelectedFlag);
        } else {
            super.render(g);
        }
        if (getTab() == 0) {
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.insertEquipmentForDecomposition, 14, getHeaderHeight() + 9, 0, -10831436, -16777216);
            DialogOptionsRenderer.drawItemSlot(g, active[0].cx, active[0].cy, ItemList[0], active[0].pendingAction >= 0, Caption.equipment);
            DialogOptionsRenderer.drawItemSlot(g, active[1].cx, active[1].cy, ItemList[1], active[1].pendingAction >= 0, Caption.preview);
            // The icon's x steps through 210, 209 and 208, moving one step every three game ticks.
            ImageDrawer.drawIcon(g, 95, 0, 210 - DataCenter.getInstance().gameTick / 3 % 3, getHeaderHeight() + 25, 20);
            // The silver figure and the two warning lines only show while the equipment cell holds
            // an item.
            if (ItemList[0] != null) {
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                        Caption.boundSilverReceivedLabel + " " + Utlis.numberFormat(silverReward), 149, getHeaderHeight() + 108, 0, -30976, -16777216);
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                        Caption.decompositionWarningLines[0], 149, getHeaderHeight() + 124, 0, -10831436, -16777216);
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                        Caption.decompositionWarningLines[1], 149, getHeaderHeight() + 140, 0, -10831436, -16777216);
            }
            drawPanelBorder(g, active[2]);
            // Cell (col, row) is drawn at x = row * cellSize, y = col * cellSize and shows
            // displayItems[col * rowCount + row]. On this 4x4 grid the selection index col *
            // columnCount + row gives the same number.
            for (int col = 0; col < active[2].columnCount; ++col) {
                for (int row = 0; row < active[2].rowCount; ++row) {
                    DialogOptionsRenderer.drawItemSlotNoBg(g, row * active[2].cellSize, col * active[2].cellSize,
                            displayItems[col * active[2].rowCount + row], col * active[2].columnCount + row == active[2].pendingAction, "");
                }
            }
            drawTabs(g);
            if (effectSprite != null) {
                effectSprite.renderAt(g, active[1].cx + active[1].cellSize / 2, active[1].cy + active[1].cellSize / 2);
            }
        }
    }
}
