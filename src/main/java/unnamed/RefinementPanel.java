/*
 * Lets the player refine one piece of equipment with a refinement stone, using three cells: input
 * equipment, refined result and stone. Picking equipment calls placeItem, which moves it out of
 * its container into the first cell and calls refreshOptions to send a request about it and fill
 * the option list from its entries. The refine button raises a confirmation whose event 2001 sends
 * the refine command; the reply reaches takeItem, which puts the result in the second cell and
 * sets refined. Continue or auto-select move that result back into the first cell for another
 * round, and clearState writes every held item back to its container slot.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class RefinementPanel extends EquipmentPanel {
    private int selectedSlot;
    /**
     * True from the result arriving in takeItem until continue, auto-select or onEvent resets it;
     * while true, refine only shows the already-refined message.
     */
    public boolean refined;
    public AuraAnimationTable currentItem;
    private int cooldown;
    /**
     * Index 0 is the equipment, 1 the refined result, 2 the stone; each entry's offsetY picks the
     * container and frameCount the index it is written back to.
     */
    public AuraAnimationTable[] items = new AuraAnimationTable[3];
    /**
     * Screen cells for the items at the same index; a cell's pendingAction of 0 or more draws it
     * highlighted.
     */
    private ItemSlot2[] slots = new ItemSlot2[3];
    private SizedButton refineButton;
    private SizedButton continueButton;
    private SizedButton autoSelectButton;
    public ExchangeRow optionList;


    public RefinementPanel(Screen2 screen) {
        super(screen, new String[]{Caption.refinement, Caption.equipment});
        // The input cell sits left of centre, the result cell right of it, and the stone cell is
        // centred 66 pixels lower.
        this.slots[0] = new ItemSlot2((byte)1, this.width / 2 - 79, this.getHeaderHeight() + 20, 30, 30, 30, 1, 1);
        this.slots[1] = new ItemSlot2((byte)1, this.width / 2 + 60, this.getHeaderHeight() + 20, 30, 30, 30, 1, 1);
        this.slots[2] = new ItemSlot2((byte)1, this.width / 2 - 15, this.getHeaderHeight() + 86, 30, 30, 30, 1, 1);
        // Button ids 100, 101 and 102 are the depth values that positionItem dispatches on.
        this.refineButton = this.addButton(this.width - 70, this.height - 33, Caption.refineAction, this, 100, -8);
        this.bindButton(this.refineButton, 0);
        this.continueButton = this.addButton(this.width - 135, this.height - 33, Caption.continueAction, this, 101, -8);
        this.bindButton(this.continueButton, 0);
        this.autoSelectButton = this.addButton(this.slots[2].cx + 35, this.slots[2].cy + 4, Caption.autoSelect, this, 102, -8);
        this.bindButton(this.autoSelectButton, 0);
        TileData optionData = new TileData(2000, Caption.crystalBindingOptions);
        (this.optionList = new ExchangeRow(this.width / 2 - 79, this.getHeaderHeight() + 60, 168, optionData.labels.length, optionData, this, 0)).setSelectedIndex(0);
        this.optionList.setEnabled(true);
        this.bindButton(this.optionList, 0);
    }

    @Override
    public final Vector children() {
        Vector assets = super.children();
        // Cell boxes with ids 1001 to 1003 exist only on the first tab, so cell clicks reach
        // positionItem only there.
        if (this.getTab() == 0) {
            for (int i = 0; i < this.slots.length; ++i) {
                assets.addElement(this.slots[i].createBox(1001 + i, this));
            }
        }
        return assets;
    }

    /** The equipment that its bag tab lists (updateBagItems). */
    @Override
    final boolean takesItem(AuraAnimationTable item) {
        return item.isEquippable();
    }

    /**
     * "Chọn": the equipment goes into the first cell (the one there before going back to its
     * place) and its options into the list.
     */
    @Override
    final void placeItem(AuraAnimationTable item) {
        AuraAnimationTable[] container = getItemsToRender(item);
        // The piece already in the first cell goes back to its own container index first, so a
        // swap puts the old piece back.
        if (this.items[0] != null) {
            Char.getInstance().getItemContainer(this.items[0].offsetY)[this.items[0].frameCount] = this.items[0];
        }
        this.items[0] = item;
        // Cleared after the assignment so the new piece is held only by the cell.
        container[item.frameCount] = null;
        this.refreshOptions();
    }

    /**
     * The refinement's result (-57), which goes to its place: the refined equipment shows in the
     * second cell (refined), the stones left in the third.
     */
    @Override
    final boolean takeItem(AuraAnimationTable item, int container, int slot) {
        // When held matches the equipment cell, the reply is the refined result; when it matches
        // the stone cell, the stone entry is replaced with the reply's item.
        if (held(this.items[0], container, slot)) {
            this.items[1] = item;
            this.refined = true;
        } else if (held(this.items[2], container, slot)) {
            this.items[2] = item;
        }
        return false;
    }

    public final void refreshOptions() {
        // The option list can only be changed while equipment is in the input slot; onUpdate
        // reapplies this every frame.
        this.optionList.setEnabled(this.items[0] != null);
        if (this.items[0] != null) {
            try {
                // Service command -39 carries the equipment's container as a byte and its index as
                // a short.
                GamePacket loader = GamePacket.createServiceCommand((byte) -39);
                loader.writeByte(this.items[0].offsetY);
                loader.writeShort(this.items[0].frameCount);
                loader.send();
            } catch (Exception exception) {
                // a failed request does not stop the list below from being built
            }
            // Only non-null options whose template rank is 2 or less are offered; a null entry
            // array leaves the list empty.
            ItemOption[] itemOptions = AuraAnimationTable.loadEntries(this.items[0].label2);
            Vector<ItemOption> textList = new Vector<ItemOption>();
            for (int i = 0; itemOptions != null && i < itemOptions.length; ++i) {
                if (itemOptions[i] == null || itemOptions[i].getTemplate().rank > 2) {
                    continue;
                }
                textList.add(itemOptions[i]);
            }
            String[] stringArray = new String[textList.size()];
            for (int i1 = 0; i1 < textList.size(); ++i1) {
                stringArray[i1] = textList.get(i1).getDisplayText();
            }
            TileData data = new TileData(2000, stringArray);
            // At most five rows show: seven options give five rows, three give three.
            this.optionList.showList(data, textList.size() <= 5 ? textList.size() : 5);
        }
    }

    @Override
    public final void positionItem(AnchoredBox selAction, int eventX, int eventY) {
        // Depth 0 on the last tab empties the cells before the base handler runs.
        if (this.getTab() == this.getLastIndex() && selAction.depth == 0) {
            this.clearState();
        }
        super.positionItem(selAction, eventX, eventY);
        if (this.getTab() == 0) {
            switch (selAction.depth) {
                // 2001 comes back from the confirmation raised by case 100, so here the command is
                // sent without asking again.
                case 2001: {
                    this.refine(false);
                    break;
                }
                case 100: {
                    this.refine(true);
                    break;
                }
                case 101: {
                    // Continue acts only after a result: the refined piece becomes the new input
                    // and the result cell empties.
                    if (!this.refined) break;
                    this.refined = false;
                    this.items[0] = this.items[1];
                    this.items[1] = null;
                    break;
                }
                case 102: {
                    if (this.refined) {
                        this.refined = false;
                        this.items[0] = this.items[1];
                        this.items[1] = null;
                    }
                    // A stone is taken only when the stone cell is empty, and it is removed from
                    // the bag so it is held only by the cell.
                    if (this.items[2] != null) break;
                    // 658 is the refinement stone placed in the third slot
                    for (int i = 0; i < Char.getInstance().bagItems.length; ++i) {
                        if (Char.getInstance().bagItems[i] == null || Char.getInstance().bagItems[i].templateId != 658) continue;
                        this.items[2] = Char.getInstance().bagItems[i];
                        Char.getInstance().bagItems[i] = null;
                        break;
                    }
                    break;
                }
                // Each cell click highlights that cell alone and builds a tooltip for the item at
                // the matching index.
                case 1001: {
                    this.selectedSlot = 1;
                    PagedView uIScrollList = selAction.anchor;
                    this.highlightSlot(uIScrollList, uIScrollList.pendingAction);
                    this.tooltip = ItemSlotRenderer.createItemTooltipFromEvent(selAction, this, this.items[0]);
                    break;
                }
                case 1002: {
                    this.selectedSlot = 2;
                    PagedView uIScrollList = selAction.anchor;
                    this.highlightSlot(uIScrollList, uIScrollList.pendingAction);
                    this.tooltip = ItemSlotRenderer.createItemTooltipFromEvent(selAction, this, this.items[1]);
                    break;
                }
                case 1003: {
                    this.selectedSlot = 3;
                    PagedView uIScrollList = selAction.anchor;
                    this.highlightSlot(uIScrollList, uIScrollList.pendingAction);
                    this.tooltip = ItemSlotRenderer.createItemTooltipFromEvent(selAction, this, this.items[2]);
                }
            }
        }
    }

    private void highlightSlot(PagedView target, int n) {
        for (int i = 0; i < this.slots.length; ++i) {
            // Only one slot is highlighted at a time; render treats pendingAction >= 0 as highlighted.
            this.slots[i].pendingAction = -1;
        }
        target.pendingAction = n;
    }

    @Override
    public final void clearState() {
        super.clearState();
        // Each held item is written back to the container and index it came from before its cell
        // is emptied.
        for (int i = 0; i < this.items.length; ++i) {
            if (this.items[i] == null) continue;
            Char.getInstance().getItemContainer(this.items[i].offsetY)[this.items[i].frameCount] = this.items[i];
            this.items[i] = null;
        }
    }

    @Override
    public final void onEvent(int n) {
        super.onEvent(n);
        // Once a refinement finished, any event empties all three cells without writing them back
        // to containers, unlike clearState.
        if (this.refined) {
            this.refined = false;
            for (int i = 0; i < this.items.length; ++i) {
                this.items[i] = null;
            }
        }
    }

    /**
     * With showDialog true only the confirmation is raised; the command is sent when event 2001
     * calls back with false.
     */
    private void refine(boolean showDialog) {
        try {
            if (this.refined) {
                DataCenter.getInstance().currentScreen.showMessage(Caption.equipmentRefined, -2560);
                return;
            }
            // Both the equipment and a stone are needed; otherwise the insert-materials message
            // shows.
            if (this.items[0] != null && this.items[2] != null) {
                if (showDialog) {
                    DataCenter.getInstance().currentScreen.handleEvent(Caption.confirmRefineEquipment, 2001, this);
                    return;
                }
                // The stone is sent by index only, followed by the option list's canEdit.count as
                // a byte.
                GamePacket loader = GamePacket.createServiceCommand((byte) -38);
                loader.writeByte(this.items[0].offsetY);
                loader.writeShort(this.items[0].frameCount);
                loader.writeShort(this.items[2].frameCount);
                loader.writeByte(this.optionList.canEdit.count);
                loader.send();
                return;
            }
            DataCenter.getInstance().currentScreen.showMessage(Caption.insertRefinementMaterials, -65536);
        }
        catch (Exception exception) {
            Utlis.println(exception);
        }
    }

    @Override
    public final void updateBagItems() {
        // Equippable bag items are packed to the front of an array as long as the bag: sword,
        // empty, potion, ring with the potion not equippable gives sword, ring, empty, empty.
        this.bagItems = new AuraAnimationTable[Char.getInstance().bagItems.length];
        int i = 0;
        for (int j = 0; j < Char.getInstance().bagItems.length; ++j) {
            if (Char.getInstance().bagItems[j] == null || !Char.getInstance().bagItems[j].isEquippable()) continue;
            this.bagItems[i++] = Char.getInstance().bagItems[j];
        }
    }

    @Override
    public final void onUpdate() {
        try {
            super.onUpdate();
            // Continue is usable only while a result is waiting.
            this.continueButton.setEnabled(this.refined);
            if (this.getTab() == 0) {
                for (int i = 0; i < this.slots.length; ++i) {
                    this.slots[i].clampScroll();
                }
                this.optionList.setEnabled(this.items[0] != null);
            } else {
                // Other tabs rebuild the equipment list every frame so it follows bag changes.
                this.updateBagItems();
            }
            // cooldown drops by one per frame and stops at zero.
            if (this.cooldown > 0) {
                --this.cooldown;
            }
        }
        catch (Exception exception) {
            Utlis.println(exception);
        }
    }

    @Override
    public final void render(Graphics2 g) {
        try {
            // With no further tabs a plain bag dialog is drawn instead of the tabbed base.
            if (this.getLastIndex() <= 0) {
                this.drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height, Caption.bag, (byte)2, this.isSelectedFlag);
            } else {
                super.render(g);
            }
            if (this.getTab() == 0) {
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.insertRefinementMaterials, (this.width - 8) / 2 + 4, this.getHeaderHeight() + 9, 2, -10831436, -16777216);
                ItemSlot2 slot = this.slots[0];
                ItemSlotRenderer.drawItemSlot(g, slot.cx, slot.cy, this.items[0], slot.pendingAction >= 0, Caption.equipment);
                slot = this.slots[1];
                ItemSlotRenderer.drawItemSlot(g, slot.cx, slot.cy, this.items[1], slot.pendingAction >= 0, Caption.equipment);
                slot = this.slots[2];
                ItemSlotRenderer.drawItemSlot(g, slot.cx, slot.cy, this.items[2], slot.pendingAction >= 0, Caption.refinementStoneMultiline);
                // The icon's x steps 142, 141, 140 as gameTick reaches 0, 3 and 6, then repeats
                // from 9.
                ImageDrawer.drawIcon(g, 95, 0, 142 - DataCenter.getInstance().gameTick / 3 % 3, this.getHeaderHeight() + 25, 20);
                // After a result the notice replaces the three hint lines; it is drawn while
                // gameTick / 8 is even, so ticks 0 to 7 show it and 8 to 15 hide it.
                if (this.refined) {
                    // blinking notice
                    if (DataCenter.getInstance().gameTick / 8 % 2 == 0) {
                        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, Caption.equipmentRefined, 24, this.getHeaderHeight() + 140, 0, -2560, -16777216);
                    }
                } else {
                    TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, Caption.selectOneRefinementOption, 24, this.getHeaderHeight() + 127, 0, -1, -16777216);
                    TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, Caption.randomRefinementOptionHint, 24, this.getHeaderHeight() + 142, 0, -1, -16777216);
                    TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, Caption.maximumRefinementOptionHint, 24, this.getHeaderHeight() + 157, 0, -1, -16777216);
                }
            }
        }
        catch (Exception exception) {
            Utlis.println(exception);
        }
    }
}
