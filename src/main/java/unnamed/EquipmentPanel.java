/*
 * Builds and runs the character equipment view of a panel. The constructor lays out two identical
 * sets of slot groups beside a set switcher. The value selected in that switcher
 * (FrameSet.extension.count) decides which character item array is drawn, hit-tested and used for
 * tooltips. children() exposes each group of the active set as a box numbered 1010 to 1019, and
 * positionItem() maps those numbers back to item indexes. The group order in the constructor, the
 * box ids and the index mapping used for drawing and tooltips must therefore stay in step.
 * Set-view work happens only when tab 1 is active and isSetTabVisible() returns true.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.Utlis;

import java.util.Vector;

/**
 * Each override calls the BasePanel version first and adds the set view on top of it.
 */
public class EquipmentPanel extends BasePanel {
    private static final int AVATAR_X = 190;             // Позиция отрисовки аватара игрока
    private static final int AVATAR_Y = 120;
    private static final int NAME_X = 190;
    /**
     * Name label position used by renderName, at the same x as the avatar and 52 pixels above it
     * (68 against 120).
     */
    private static final int NAME_Y = 68;

    /**
     * Every group offset and size in the constructor is a multiple of this value, so changing it
     * rescales the whole layout; with 32, the right column sits at panelLeft + 224 and the bottom
     * row at eqSlotsTop + 128.
     */
    private int cellSize = 32;                           // Размер ячейки экипировки

    private ItemSlot2
    slots[][];                 // Группы ячеек экипировки [набор][группа]: набор 0 основной, набор 1 альтернативный
    private WrappedTextDialog FrameSet; // Таб-переключатель основного/альтернативного набора


    public EquipmentPanel(Screen2 parent, String[] viewTypeLabels) {
        super(parent, viewTypeLabels);
        // Widens the panel by two cells (32 << 1 = 64 pixels) first, so the switcher built below
        // takes the widened width and bottom edge.
        resizeAndCenter(width + (32 << 1), height);
        // The switcher is created only when none exists; its TileData id 500 is the same value
        // positionItem tests to tell a set switch from a slot click.
        if (FrameSet == null) {
            TileData eqTipCategories = new TileData(500);
            eqTipCategories.labels = Caption.equipmentSetTabs;
            FrameSet = new WrappedTextDialog(eqTipCategories, width, 1, getHeaderHeight() - 3, 87, getBottomY() + 6, 33, this);
        }
        // Slots start 8 pixels right of the switcher and 11 below the header, so the switcher must
        // exist before these offsets are read.
        int panelLeft = FrameSet.getRight() + 8;
        int eqSlotsTop = getHeaderHeight() + 11;
        // The outer length follows the character info categories, but only sets 0 and 1 are
        // filled; other entries stay null, which selectSlot skips and children never reaches.
        slots = new ItemSlot2[Caption.characterInfoCategories.length][];
        slots[0] = new ItemSlot2[10];
        // Group 0 is a one-cell-wide, five-cell-tall column at the left edge that shows items 0,
        // 2, 4, 6 and 8.
        slots[0][0] = new ItemSlot2((byte) 1, panelLeft, eqSlotsTop, cellSize, cellSize * 5, cellSize, 5, 1);
        // Group 1 is a matching column seven cells to the right that shows items 1, 3, 5, 7 and 9.
        slots[0][1] = new ItemSlot2((byte) 1, panelLeft + (cellSize * 7), eqSlotsTop, cellSize, cellSize * 5, cellSize, 5, 1);
        // Group 2 is a four-cell row, one cell in and four cells down, that holds items 10 to 13.
        slots[0][2] = new ItemSlot2((byte) 1, panelLeft + cellSize, eqSlotsTop + (cellSize << 2), cellSize << 2, cellSize, cellSize, 1, 4);
        // Groups 3 to 9 are single cells placed between the columns, in order for items 14 to 18,
        // item 19 when present, and the item ItemTools.pickDisplayed chooses.
        slots[0][3] = new ItemSlot2((byte) 1, panelLeft + cellSize, eqSlotsTop + (cellSize * 3), cellSize, cellSize, cellSize, 1, 1);
        slots[0][4] = new ItemSlot2((byte) 1, panelLeft + (cellSize * 6), eqSlotsTop + (cellSize * 3), cellSize, cellSize, cellSize, 1, 1);
        slots[0][5] = new ItemSlot2((byte) 1, panelLeft + (cellSize * 6), eqSlotsTop + (cellSize << 1), cellSize, cellSize, cellSize, 1, 1);
        slots[0][6] = new ItemSlot2((byte) 1, panelLeft + (cellSize * 6), eqSlotsTop + (cellSize << 2), cellSize, cellSize, cellSize, 1, 1);
        slots[0][7] = new ItemSlot2((byte) 1, panelLeft + (cellSize * 5), eqSlotsTop + (cellSize << 2), cellSize, cellSize, cellSize, 1, 1);
        slots[0][8] = new ItemSlot2((byte) 1, panelLeft + (cellSize * 6), eqSlotsTop + cellSize, cellSize, cellSize, cellSize, 1, 1);
        slots[0][9] = new ItemSlot2((byte) 1, panelLeft + cellSize, eqSlotsTop + cellSize, cellSize, cellSize, cellSize, 1, 1);
        // The alternative set repeats set 0's geometry exactly, so switching sets changes only the
        // items shown; a position change in one set needs the same change in the other.
        slots[1] = new ItemSlot2[10];
        slots[1][0] = new ItemSlot2((byte) 1, panelLeft, eqSlotsTop, cellSize, cellSize * 5, cellSize, 5, 1);
        slots[1][1] = new ItemSlot2((byte) 1, panelLeft + (cellSize * 7), eqSlotsTop, cellSize, cellSize * 5, cellSize, 5, 1);
        slots[1][2] = new ItemSlot2((byte) 1, panelLeft + cellSize, eqSlotsTop + (cellSize << 2), cellSize << 2, cellSize, cellSize, 1, 4);
        slots[1][3] = new ItemSlot2((byte) 1, panelLeft + cellSize, eqSlotsTop + (cellSize * 3), cellSize, cellSize, cellSize, 1, 1);
        slots[1][4] = new ItemSlot2((byte) 1, panelLeft + (cellSize * 6), eqSlotsTop + (cellSize * 3), cellSize, cellSize, cellSize, 1, 1);
        slots[1][5] = new ItemSlot2((byte) 1, panelLeft + (cellSize * 6), eqSlotsTop + (cellSize << 1), cellSize, cellSize, cellSize, 1, 1);
        slots[1][6] = new ItemSlot2((byte) 1, panelLeft + (cellSize * 6), eqSlotsTop + (cellSize << 2), cellSize, cellSize, cellSize, 1, 1);
        slots[1][7] = new ItemSlot2((byte) 1, panelLeft + (cellSize * 5), eqSlotsTop + (cellSize << 2), cellSize, cellSize, cellSize, 1, 1);
        slots[1][8] = new ItemSlot2((byte) 1, panelLeft + (cellSize * 6), eqSlotsTop + cellSize, cellSize, cellSize, cellSize, 1, 1);
        slots[1][9] = new ItemSlot2((byte) 1, panelLeft + cellSize, eqSlotsTop + cellSize, cellSize, cellSize, cellSize, 1, 1);
    }

    // Сбрасывает выделение во всех группах и выделяет ячейку в указанной
    private void selectSlot(ItemSlot2 slot, int activeIndex) {
        // The new index arrives as a value already read, so resetting every group to -1 first
        // cannot lose it; afterwards only the given group can carry a highlight.
        for (int set = 0; set < slots.length; set++) {
            if (slots[set] != null) {
                for (int type = 0; type < slots[set].length; type++) {
                    ItemSlot2 s = slots[set][type];
                    if (s != null) s.pendingAction = -1;
                }
            }
        }
        slot.pendingAction = activeIndex;
    }

    /**
     * Draws every group of the active set from the given array, then the avatar and name; the
     * array must follow the fixed index mapping used below and in positionItem.
     */
    private void drawEquipmentSlots(Graphics2 g, AuraAnimationTable[] items) {
        try {
            AuraAnimationTable renderCharItems = null;
            // Row i of the left column shows items[2 * i]; for example, row 3 draws items[6] at cy
            // + 3 * cellSize, highlighted when pendingAction is 3. The switch covers rows 0 to 4,
            // matching the five rows built in the constructor.
            for (int i = 0; i < slots[FrameSet.extension.count][0].rowCount; i++) {
                switch (i) {
                    case 0:
                        renderCharItems = items[0];
                        break;
                    case 1:
                        renderCharItems = items[2];
                        break;
                    case 2:
                        renderCharItems = items[4];
                        break;
                    case 3:
                        renderCharItems = items[6];
                        break;
                    case 4:
                        renderCharItems = items[8];
                        break;
                }
                ItemSlot2 group = slots[FrameSet.extension.count][0];
                int x = group.cx;
                int slotY = group.cy;
                DialogOptionsRenderer.drawItemSlot(g, x, group.cellSize * i + slotY, renderCharItems, i == group.pendingAction, Caption.clothingTypeLabels[i]);
            }
            // Row i of the right column shows items[2 * i + 1]; for example, row 2 shows items[5].
            for (int i = 0; i < slots[FrameSet.extension.count][1].rowCount; i++) {
                switch (i) {
                    case 0:
                        renderCharItems = items[1];
                        break;
                    case 1:
                        renderCharItems = items[3];
                        break;
                    case 2:
                        renderCharItems = items[5];
                        break;
                    case 3:
                        renderCharItems = items[7];
                        break;
                    case 4:
                        renderCharItems = items[9];
                        break;
                }
                ItemSlot2 group = slots[FrameSet.extension.count][1];
                int x = group.cx;
                int slotY = group.cy;
                DialogOptionsRenderer.drawItemSlot(g, x, slotY + group.cellSize * i, renderCharItems, i == group.pendingAction, Caption.weaponAccessoryTypeLabels[i]);
            }
            // The bottom row steps along x instead of y: cell i sits at cx + i * cellSize and
            // shows items[10 + i].
            for (int i = 0; i < slots[FrameSet.extension.count][2].columnCount; i++) {
                switch (i) {
                    case 0:
                        renderCharItems = items[10];
                        break;
                    case 1:
                        renderCharItems = items[11];
                        break;
                    case 2:
                        renderCharItems = items[12];
                        break;
                    case 3:
                        renderCharItems = items[13];
                        break;
                }
                ItemSlot2 group = slots[FrameSet.extension.count][2];
                int x = group.cx + cellSize * i;
                int slotY = group.cy;
                DialogOptionsRenderer.drawItemSlot(g, x, slotY, renderCharItems, i == group.pendingAction, Caption.specialEquipmentTypeLabels[i]);
            }
            // Each single-cell group has only cell 0, so its highlight test is pendingAction == 0.
            ItemSlot2 group = slots[FrameSet.extension.count][3];
            DialogOptionsRenderer.drawItemSlot(g, group.cx, group.cy, items[14], group.pendingAction == 0, Caption.appearanceSlotLabels[0]);
            group = slots[FrameSet.extension.count][4];
            DialogOptionsRenderer.drawItemSlot(g, group.cx, group.cy, items[15], group.pendingAction == 0, Caption.appearanceSlotLabels[1]);
            group = slots[FrameSet.extension.count][5];
            DialogOptionsRenderer.drawItemSlot(g, group.cx, group.cy, items[16], group.pendingAction == 0, Caption.appearanceSlotLabels[2]);
            group = slots[FrameSet.extension.count][6];
            DialogOptionsRenderer.drawItemSlot(g, group.cx, group.cy, items[17], group.pendingAction == 0, Caption.appearanceSlotLabels[3]);
            group = slots[FrameSet.extension.count][7];
            DialogOptionsRenderer.drawItemSlot(g, group.cx, group.cy, items[18], group.pendingAction == 0, "M\u1eaft");
            // Item 19 is read only when the array has more than 19 entries; otherwise the cell is
            // drawn with null.
            AuraAnimationTable itemSlot8 = items.length > 19 ? items[19] : null;
            group = slots[FrameSet.extension.count][8];
            DialogOptionsRenderer.drawItemSlot(g, group.cx, group.cy, itemSlot8, group.pendingAction == 0, Caption.appearanceSlotLabels[4]);
            group = slots[FrameSet.extension.count][9];
            // This cell reads no fixed index and shows whatever ItemTools.pickDisplayed returns
            // for the whole array.
            DialogOptionsRenderer.drawItemSlot(g, group.cx, group.cy, ItemTools.pickDisplayed(items), group.pendingAction == 0, Caption.appearanceSlotLabels[5]);
            // gameTick / 8 % 2 switches between 0 and 1 every eight ticks; for example, tick 13
            // gives 1 and tick 17 gives 0.
            Char.getInstance().renderCharacter(g, AVATAR_X, AVATAR_Y, Char.getInstance().buildRenderList(items, false), DataCenter.getInstance().gameTick / 8 % 2, Char.getInstance().renderAnimationFrame, false, items);
            Char.getInstance().renderName(g, NAME_X, NAME_Y, 0b10);
        } catch (Exception ex) {
            Utlis.println(ex);
        }
    }

    /**
     * Adds the switcher's bounds and one hit box per group of the active set, with id 1010 plus
     * the group index; for example, the bottom row (group 2) becomes 1012. positionItem's cases
     * depend on this numbering.
     */
    @Override
    public Vector children() {
        Vector k = super.children();
        if (this.getTab() == 1 && isSetTabVisible()) {
            k.addElement(FrameSet.getBounds());
            int selected = FrameSet.extension.count;
            // Any other switcher value adds no slot boxes, which leaves only the switcher
            // clickable.
            if (selected == 0 || selected == 1) {
                for (int i = 0; i < slots[FrameSet.extension.count].length; i++) {
                    k.addElement(slots[FrameSet.extension.count][i].createBox(i + 1010, this));
                }
            }
        }
        return k;
    }

    /**
     * Gates the whole set view; a subclass that returns false makes every set-view branch here act
     * as on other tabs.
     */
    protected boolean isSetTabVisible() {
        return true;
    }

    // Находит предмет в его контейнере и запоминает у предмета тип контейнера и индекс в нём
    public final AuraAnimationTable[] getItemsToRender(AuraAnimationTable weaponAccessoryTypeLabels) {
        // Defaults to the bag with container code 0; in the set view the primary set uses code 2
        // and the alternative set uses code 3.
        AuraAnimationTable i[] = Char.getInstance().bagItems;
        int mode = this.getTab();
        int set = 0;
        if (mode == 1 && isSetTabVisible()) {
            if (FrameSet.extension.count == 0) {
                i = Char.getInstance().equippedItems;
                set = 2;
            } else {
                i = Char.getInstance().secondaryEquippedItems;
                set = 3;
            }
        }
        // Matching is by reference, so an equal but distinct object is not found; on a match, for
        // example index 5 of the alternative set, offsetY becomes 3 and frameCount becomes 5.
        for (int t = 0; t < i.length; t++) {
            if (i[t] == weaponAccessoryTypeLabels) {
                weaponAccessoryTypeLabels.offsetY = (byte) set;
                weaponAccessoryTypeLabels.frameCount = (short) t;
                return i;
            }
        }
        // An item that is not found is left untouched, and the caller gets this exception instead
        // of an array.
        throw new IllegalArgumentException("Selected equipment is no longer in its source container");
    }

    /**
     * Handles a click on a box: base handling runs first, then in the set view the box id decides
     * which item of the active set feeds the tooltip.
     */
    @Override
    public void positionItem(AnchoredBox parentDialog, int component, int dx) {
        try {
            super.positionItem(parentDialog, component, dx);
            if (this.getTab() == 1 && isSetTabVisible()) {
                AuraAnimationTable[] equippedItems = Char.getInstance().equippedItems;
                // Any switcher value other than 1 falls back to the primary set here, whereas
                // render draws no slots for such values.
                if (FrameSet.extension.count == 1) {
                    equippedItems = Char.getInstance().secondaryEquippedItems;
                }
                int id = parentDialog.depth;
                if (id != 500) {
                    switch (id) {
                        // Left column: clicked row r gives equippedItems[2 * r], the same mapping
                        // drawEquipmentSlots uses; other values only move the highlight and leave
                        // the tooltip unchanged.
                        case 1010: {
                            ItemSlot2 source = ((ItemSlot2) parentDialog.anchor);
                            // source.pendingAction is evaluated as the argument before selectSlot
                            // resets it, so the clicked cell stays highlighted and the switch
                            // below reads the same value again.
                            selectSlot(source, source.pendingAction);
                            switch (((ItemSlot2) parentDialog.anchor).pendingAction) {
                                case 0:
                                    tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(parentDialog, this, equippedItems[0]);
                                    return;
                                case 1:
                                    tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(parentDialog, this, equippedItems[2]);
                                    return;
                                case 2:
                                    tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(parentDialog, this, equippedItems[4]);
                                    return;
                                case 3:
                                    tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(parentDialog, this, equippedItems[6]);
                                    return;
                                case 4:
                                    tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(parentDialog, this, equippedItems[8]);
                                    return;
                                default:
                                    return;
                            }
                        }
                        // Right column: row r gives equippedItems[2 * r + 1].
                        case 1011: {
                            ItemSlot2 source = ((ItemSlot2) parentDialog.anchor);
                            selectSlot(source, source.pendingAction);
                            switch (((ItemSlot2) parentDialog.anchor).pendingAction) {
                                case 0:
                                    tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(parentDialog, this, equippedItems[1]);
                                    return;
                                case 1:
                                    tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(parentDialog, this, equippedItems[3]);
                                    return;
                                case 2:
                                    tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(parentDialog, this, equippedItems[5]);
                                    return;
                                case 3:
                                    tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(parentDialog, this, equippedItems[7]);
                                    return;
                                case 4:
                                    tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(parentDialog, this, equippedItems[9]);
                                    return;
                                default:
                                    return;
                            }
                        }
                        // Bottom row: cell c from 0 to 3 gives equippedItems[10 + c].
                        case 1012: {
                            ItemSlot2 source = ((ItemSlot2) parentDialog.anchor);
                            selectSlot(source, source.pendingAction);
                            switch (((ItemSlot2) parentDialog.anchor).pendingAction) {
                                case 0:
                                    tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(parentDialog, this, equippedItems[10]);
                                    return;
                                case 1:
                                    tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(parentDialog, this, equippedItems[11]);
                                    return;
                                case 2:
                                    tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(parentDialog, this, equippedItems[12]);
                                    return;
                                case 3:
                                    tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(parentDialog, this, equippedItems[13]);
                                    return;
                                default:
                                    return;
                            }
                        }
                        // Single cells 1013 to 1017 map straight to items 14 to 18.
                        case 1013: {
                            ItemSlot2 source = ((ItemSlot2) parentDialog.anchor);
                            selectSlot(source, source.pendingAction);
                            tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(parentDialog, this, equippedItems[14]);
                            return;
                        }
                        case 1014: {
                            ItemSlot2 source = ((ItemSlot2) parentDialog.anchor);
                            selectSlot(source, source.pendingAction);
                            tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(parentDialog, this, equippedItems[15]);
                            return;
                        }
                        case 1015: {
                            ItemSlot2 source = ((ItemSlot2) parentDialog.anchor);
                            selectSlot(source, source.pendingAction);
                            tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(parentDialog, this, equippedItems[16]);
                            return;
                        }
                        case 1016: {
                            ItemSlot2 source = ((ItemSlot2) parentDialog.anchor);
                            selectSlot(source, source.pendingAction);
                            tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(parentDialog, this, equippedItems[17]);
                            return;
                        }
                        case 1017: {
                            ItemSlot2 source = ((ItemSlot2) parentDialog.anchor);
                            selectSlot(source, source.pendingAction);
                            tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(parentDialog, this, equippedItems[18]);
                            return;
                        }
                        case 1018: {
                            ItemSlot2 source = ((ItemSlot2) parentDialog.anchor);
                            selectSlot(source, source.pendingAction);
                            // Passes null to the tooltip builder when the array is null or has 19
                            // or fewer entries.
                            tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(parentDialog, this,
                                    equippedItems != null && equippedItems.length > 19 ? equippedItems[19] : null);
                            return;
                        }
                        case 1019: {
                            ItemSlot2 source = ((ItemSlot2) parentDialog.anchor);
                            selectSlot(source, source.pendingAction);
                            // Uses the same pickDisplayed choice that the last cell draws, so the
                            // tooltip matches the drawn item.
                            tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(parentDialog, this, ItemTools.pickDisplayed(equippedItems));
                            return;
                        }
                        default:
                            break;
                    }
                } else {
                    // Переключение набора экипировки
                    int selected = ((ItemSlot2) parentDialog.anchor).pendingAction;
                    // A negative pendingAction leaves the current set selected.
                    if (selected >= 0) {
                        FrameSet.setLineSelected(selected);
                    }
                }
            }
        } catch (Exception ex) {
            // Exceptions are only printed, so the highlight may already have moved while the
            // tooltip keeps its previous value.
            Utlis.println(ex);
        }
    }

    /**
     * How far the panel's content is scrolled: the bag grid's offset, or 0 in the set view, whose
     * slots have fixed positions.
     */
    public final int getScrollOffset() {
        if (this.getTab() == 1 && isSetTabVisible()) {
            return 0;
        }
        return this.tabs[0].originX;
    }

    @Override
    public void render(Graphics2 g) {
        try {
            // Base content is drawn first so the switcher and slots paint over it.
            super.render(g);
            if (this.getTab() == 1 && isSetTabVisible()) {
                FrameSet.paintText(g, 61);
                FrameSet.saveRestoreTransform(g, cx, cy);
                int selected = FrameSet.extension.count;
                // Set 1 draws the alternative items and set 0 the primary ones; any other value
                // draws neither slots nor avatar.
                if (selected != 0) {
                    if (selected == 1) {
                        drawEquipmentSlots(g, Char.getInstance().secondaryEquippedItems);
                    }
                } else {
                    drawEquipmentSlots(g, Char.getInstance().equippedItems);
                }
            }
        } catch (Exception ex) {
            Utlis.println(ex);
        }
    }

}
