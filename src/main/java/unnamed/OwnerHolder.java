/*
 * Holds up to 16 items that the player picks for an equipment exchange, shows them in a grid with
 * what the exchange costs, and sends the request to the server. The byte cellHeight selects the
 * exchange mode: it decides which items are accepted, which captions are drawn, how the cost is
 * worked out and which packet is built. placeItem takes an item out of its bag or equipment
 * container and puts it in the first free cell, and clearState puts each held item back into its
 * source slot. The agree button (id 5002) runs positionItem, which checks the selection, then
 * writes the container and slot of each held item into one GamePacket.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class OwnerHolder extends EquipmentPanel {
    /**
     * Exchange cells, filled by placeItem from index 0 upward and emptied by clearState; null
     * marks a free cell.
     */
    public AuraAnimationTable[] active = new AuraAnimationTable[16];
    /**
     * Mode code set once by the constructor. 78, 60 to 63 and 68 to 71 are the values the code
     * branches on; any other value makes positionItem refuse to send.
     */
    public byte cellHeight;
    /**
     * Grid that displays active; render maps its cell (x, y) to active[y * columnCount + x], so
     * rowCount * columnCount must not exceed 16.
     */
    private ItemSlot2 barWidth;
    private SizedButton animatedSlot;
    /**
     * Only created for modes 68 to 71; when present, its canEdit.count is appended as the packet's
     * last byte.
     */
    private ExchangeRow bossDialogOpen;
    
    // Every selected item must point to a distinct, in-range slot of its source container.
    private boolean hasValidExchangeItems() {
        Set<String> uniqueItemKeys = new HashSet<>();
        Set<AuraAnimationTable> uniqueItemObjects = Collections.newSetFromMap(new IdentityHashMap<AuraAnimationTable, Boolean>());
        try {
            for (int i = 0; i < active.length; i++) {
                if (active[i] == null) {
                    continue;
                }
                if (active[i].frameCount < 0) {
                    return false;
                }
                
                if (active[i].offsetY == 0) {
                    if (active[i].frameCount >= Char.getInstance().bagItems.length) {
                        return false;
                    }
                } else if (active[i].offsetY == 2) {
                    if (active[i].frameCount >= Char.getInstance().equippedItems.length) {
                        return false;
                    }
                } else if (active[i].offsetY == 3) {
                    if (active[i].frameCount >= Char.getInstance().secondaryEquippedItems.length) {
                        return false;
                    }
                } else {
                    return false;
                }
                
                String itemKey = active[i].offsetY + ":" + active[i].frameCount;
                if (!uniqueItemKeys.add(itemKey) || !uniqueItemObjects.add(active[i])) {
                    return false;
                }
                ItemUpgradeExchange.fromItem(active[i]);
            }
            return true;
        } catch (RuntimeException ignored) {
            return false;
        }
    }
    
    /**
     * Maps a missing key to 0, so a cost the exchange does not list is drawn as absent instead of
     * throwing on unboxing null.
     */
    private static int valueOrZero(Map<Integer, Integer> values, int key) {
        Integer value = values.get(key);
        if (value == null) {
            return 0;
        }
        return value.intValue();
    }

    /**
     * Direction events are ignored by this panel.
     */
    @Override
    public final void onEvent(int direction) {
    }

    @Override
    public final void positionItem(AnchoredBox button, int x, int y) {
        // Leaving through depth 0 on the last tab returns the held items to their containers
        // before the base class handles the click.
        if (this.getTab() == getLastIndex() && button.depth == 0) {
            clearState();
        }
        super.positionItem(button, x, y);
        if (this.getTab() == 0) {
            switch (button.depth) {
                // Id 5001 is the grid box that children adds; pendingAction is the selected cell,
                // and it is bounds-checked before it is used to index active.
                case 5001:
                    if (button.anchor.pendingAction >= 0 && button.anchor.pendingAction < this.active.length) {
                        this.tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(button, this, this.active[button.anchor.pendingAction]);
                        return;
                    }
                    return;
                // Id 5002 is the agree button. The request is built only when at least one cell is
                // filled and, in mode 78, when hasValidExchangeItems passes.
                case 5002:
                    int count = 0;
                    try {
                        for (int i = 0; i < this.active.length; i++) {
                            if (this.active[i] != null) {
                                count++;
                            }
                        }
                        if (count <= 0) {
                            DataCenter.getInstance().currentScreen.showMessage(Caption.selectEquipmentForCrystals, -65536);
                            return;
                        }
                        if (this.cellHeight == 78 && !hasValidExchangeItems()) {
                            DataCenter.getInstance().currentScreen
                                .showMessage("Trang bị đổi tinh thạch không hợp lệ", -65536);
                            return;
                        }
                        GamePacket req = null;
                        // Mode 78 sends opcode -20 with no mode byte; modes 60 to 63 use -34 and
                        // modes 68 to 71 use -39, and both of these first write the mode itself.
                        if (this.cellHeight == 78) {
                            req = new GamePacket((byte)-20);
                        } else if (this.cellHeight == 61 || this.cellHeight == 60 || this.cellHeight == 62 || this.cellHeight == 63) {
                            req = new GamePacket((byte)-34);
                            req.writeByte(this.cellHeight);
                        } else if (this.cellHeight == 68 || this.cellHeight == 69 || this.cellHeight == 70 || this.cellHeight == 71) {
                            req = new GamePacket((byte)-39);
                            req.writeByte(this.cellHeight);
                        }
                        if (req == null) {
                            DataCenter.getInstance().currentScreen
                                .showMessage("Chức năng đổi trang bị không hợp lệ", -65536);
                            return;
                        }
                        // Layout after the header: a count byte, then a container byte and a slot
                        // short for each filled cell, in cell order. For example, bag slots 3 and
                        // 7 in mode 78 give -20, 2, 0, 3, 0, 7.
                        req.writeByte(count);
                        for (int i = 0; i < this.active.length; i++) {
                            if (this.active[i] != null) {
                                req.writeByte(this.active[i].offsetY);
                                req.writeShort(this.active[i].frameCount);
                            }
                        }
                        if (this.bossDialogOpen != null) {
                            req.writeByte(this.bossDialogOpen.canEdit.count);
                        }
                        req.send();
                    } catch (Exception e) {
                        Utlis.println(e);
                        DataCenter.getInstance().currentScreen
                            .showMessage("Không thể gửi yêu cầu đổi trang bị", -65536);
                    }
                    return;
            } 
        }
    }

    public OwnerHolder(Screen2 parent, String[] pages, byte cellHeight) {
        super(parent, pages);
        this.cellHeight = cellHeight;
        // The agree button sits 35 pixels left of centre and 33 above the bottom edge, and carries
        // the id 5002 that positionItem handles.
        this.animatedSlot = addButton(this.width / 2 - 35, this.height - 33, Caption.agree, this, 5002, -8);
        bindButton(this.animatedSlot, 0);
        // ceilDivide(16, 4) gives 4, so the grid is built as 4 by 4 for the 16 cells.
        this.barWidth = new ItemSlot2((byte)1, 7, getHeaderHeight() + 3, 128, 128, 32, Utlis.ceilDivide(this.active.length, 4), 4);
        if (cellHeight == 68 || cellHeight == 69 || cellHeight == 70 || cellHeight == 71) {
            // The element row (id 5003) exists only for modes 68 to 71, the same range that draws
            // the "selectNewElement" caption in render.
            this.bossDialogOpen = new ExchangeRow(142, 72, 100, 5, new TileData(5003, Caption.elementNames), this, 0);
            bindButton(this.bossDialogOpen, 0);
        }
    }

    /** Equipment worth crystals, which the crystal exchange (78) takes. */
    @Override
    final boolean takesItem(AuraAnimationTable item) {
        // Outside mode 78 no item is accepted here.
        return this.cellHeight == 78 && item.isInRange();
    }

    /**
     * "Chọn" on an item of the bag or the equipment (BasePanel.createItemTooltip): it goes into the
     * first free cell and leaves its container meanwhile (offsetY and frameCount tell where it came
     * from; clearState puts it back); with no cell free, crystalSlotsFull.
     */
    @Override
    final void placeItem(AuraAnimationTable item) {
        // Linear scan for the lowest empty cell; it stops at 16 when all cells are taken.
        int free = 0;
        while (free < this.active.length && this.active[free] != null) {
            free++;
        }
        if (free == this.active.length) {
            DataCenter.getInstance().currentScreen.showMessage(Caption.crystalSlotsFull, -65536);
            return;
        }
        // frameCount must already be the item's index in its container, because it is used both to
        // empty that slot now and to restore it later.
        item.offsetY = (byte) containerOf(item);
        Char.getInstance().getItemContainer(item.offsetY)[item.frameCount] = null;
        this.active[free] = item;
    }

    @Override
    public final Vector children() {
        // The grid box is added only on tab 0, matching the tab checks in positionItem, onUpdate
        // and render.
        Vector items = super.children();
        if (this.getTab() == 0) {
            items.addElement(this.barWidth.createBox(5001, this));
        }
        return items;
    }

    @Override
    public final void clearState() {
        super.clearState();
        boolean didRefresh = false;
        for (int i = 0; i < this.active.length; i++) {
            if (this.active[i] != null) {
                AuraAnimationTable[] sourceItems = Char.getInstance().getItemContainer(this.active[i].offsetY);
                // An item goes back only when its recorded slot is in range and still empty.
                if (sourceItems != null && this.active[i].frameCount >= 0 && this.active[i].frameCount < sourceItems.length && sourceItems[this.active[i].frameCount] == null) {
                    sourceItems[this.active[i].frameCount] = this.active[i];
                } else if (sourceItems == null || this.active[i].frameCount < 0 || this.active[i].frameCount >= sourceItems.length || sourceItems[this.active[i].frameCount] != this.active[i]) {
                    didRefresh = true;
                }
                // The cell is cleared in every case, so the panel is always empty afterwards.
                this.active[i] = null;
            }
        }
        if (didRefresh) {
            GameScreen.sortItems(0);
        }
    }

    @Override
    public final void onUpdate() {
        super.onUpdate();
        if (this.getTab() == 0) {
            // Keeps the grid's scroll position inside its bounds on each update while the grid is
            // shown.
            this.barWidth.clampScroll();
        }
    }

    @Override
    public final void render(Graphics2 g) {
        super.render(g);
        if (this.getTab() == 0) {
            drawPanelBorder(g, this.barWidth);
            for (int y = 0; y < this.barWidth.rowCount; y++) {
                for (int x = 0; x < this.barWidth.columnCount; x++) {
                    // Row visibility is checked per cell, so rows scrolled out of the grid are
                    // skipped; the last argument highlights the cell that equals pendingAction.
                    if (this.barWidth.isRowVisible(y)) {
                        ItemSlot2 p = this.barWidth;
                        int frameWidth = p.cellSize;
                        AuraAnimationTable entry = this.active[y * p.columnCount + x];
                        DialogOptionsRenderer.drawItemSlotNoBg(g, x * frameWidth, y * frameWidth, entry, (y * p.columnCount + x == p.pendingAction));
                    }
                }
            }
            drawTabs(g);
            // Text is drawn from here on relative to the panel origin, offset past the header; x =
            // barWidth.width + 10 places it to the right of the grid.
            saveRestoreTransform(g, this.cx + 4, this.cy + getHeaderHeight());
            int price = 0;
            int totalHealth = 0;
            int totalMana = 0;
            int totalCriticalDamage = 0;
            int totalCriticalRate = 0;
            // Default cost: price is the sum of computeBonus for each item, and each flagged item
            // adds its refine level to each of four totals whose predicate it meets.
            for (int x = 0; x < this.active.length; x++) {
                if (this.active[x] != null) {
                    price += this.active[x].computeBonus();
                    if (this.active[x].hasAnyFlaggedAttribute() || this.active[x].hasSlotValue(361)) {
                        // Tens of levelNeed set the level. For example, 45 gives 4 * 100 - 100 =
                        // 300, and any value from 60 to 69 is forced to 600 instead of 500.
                        int refineLevel = this.active[x].GameState().levelNeed / 10 * 100 - 100;
                        if (this.active[x].GameState().levelNeed / 10 == 6) {
                            refineLevel = 600;
                        }
                        if (this.active[x].hasSlotValue(361)) {
                            // Slot value 361 doubles the amount, so 300 becomes 600.
                            refineLevel <<= 1;
                        }
                        if (this.active[x].isMaxedOrSpecial()) {
                            totalHealth += refineLevel;
                        }
                        if (this.active[x].isStatusFiveSixtyFive()) {
                            totalMana += refineLevel;
                        }
                        if (this.active[x].isEnhanceable()) {
                            totalCriticalDamage += refineLevel;
                        }
                        if (this.active[x].isAvailable()) {
                            totalCriticalRate += refineLevel;
                        }
                    }
                }
            }
            // In mode 78 the summed values are replaced by exchange.upgradeLevel and the cost
            // entries keyed by 353, 565, 563 and 567; on failure everything drops to zero, so the
            // cost block below is hidden.
            if (this.cellHeight == 78) {
                totalCriticalRate = 0;
                try {
                    ItemUpgradeExchange exchange = ItemUpgradeExchange.fromItems(this.active);
                    price = exchange.upgradeLevel;
                    totalHealth = valueOrZero(exchange.costs, 353);
                    totalMana = valueOrZero(exchange.costs, 565);
                    totalCriticalDamage = valueOrZero(exchange.costs, 563);
                    totalCriticalRate = valueOrZero(exchange.costs, 567);
                } catch (RuntimeException e) {
                    price = 0;
                    totalHealth = 0;
                    totalMana = 0;
                    totalCriticalDamage = 0;
                }
            }
            if (this.cellHeight == 78) {
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.selectEquipmentForCrystals, this.barWidth.width + 10, 10, 0, -1, -16777216);
            } else if (this.cellHeight == 61) {
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.selectKazekageExchangeEquipment, this.barWidth.width + 10, 10, 0, -1, -16777216);
            } else if (this.cellHeight == 60) {
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.selectSageExchangeEquipment, this.barWidth.width + 10, 10, 0, -1, -16777216);
            } else if (this.cellHeight == 62) {
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.selectMizukageExchangeEquipment, this.barWidth.width + 10, 10, 0, -1, -16777216);
            } else if (this.cellHeight == 63) {
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.selectTsuchikageExchangeEquipment, this.barWidth.width + 10, 10, 0, -1, -16777216);
            } else if (this.cellHeight == 68 || this.cellHeight == 69 || this.cellHeight == 70 || this.cellHeight == 71) {
                if (this.cellHeight == 69) {
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.selectKazekageElementEquipment, this.barWidth.width + 10, 10, 0, -1, -16777216);
                    // The gold amount is put into the caption with replaceAll: 200 for modes 69,
                    // 70 and 71, and 350 for 68.
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.replaceAll(Caption.goldRequired, "200"), this.barWidth.width + 10, 22, 0, -1, -16777216);
                } else if (this.cellHeight == 71) {
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.selectMizukageElementEquipment, this.barWidth.width + 10, 10, 0, -1, -16777216);
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.replaceAll(Caption.goldRequired, "200"), this.barWidth.width + 10, 22, 0, -1, -16777216);
                } else if (this.cellHeight == 70) {
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.selectTsuchikageElementEquipment, this.barWidth.width + 10, 10, 0, -1, -16777216);
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.replaceAll(Caption.goldRequired, "200"), this.barWidth.width + 10, 22, 0, -1, -16777216);
                } else if (this.cellHeight == 68) {
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.selectSageElementEquipment, this.barWidth.width + 10, 10, 0, -1, -16777216);
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.replaceAll(Caption.goldRequired, "350"), this.barWidth.width + 10, 22, 0, -1, -16777216);
                }
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.selectNewElement, this.barWidth.width + 10, 34, 0, -1, -16777216);
            }
            // The cost block is drawn only when price is positive. Each nonzero extra cost adds a
            // row 15 pixels lower and is named from itemTemplates at the same id used as its cost
            // key.
            if (price > 0) {
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.exchangeLabel, this.barWidth.width + 10, 25, 0, -1, -16777216);
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, "- " + Utlis.numberFormat(price) + " ", this.barWidth.width + 10, 40, 0, -1, -16777216);
                DialogOptionsRenderer.drawCurrencyIconAfterText(g, this.barWidth.width + 10, 40, "- " + Utlis.numberFormat(price) + " ", (byte)5);
                int rowOffset = 40;
                if (totalHealth > 0) {
                    rowOffset += 15;
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, "- " + Utlis.numberFormat(totalHealth) + " " + DataCenter.getInstance().itemTemplates[353].name + " " + Caption.boundSuffix, this.barWidth.width + 10, rowOffset, 0, -1, -16777216);
                }
                if (totalMana > 0) {
                    rowOffset += 15;
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, "- " + Utlis.numberFormat(totalMana) + " " + DataCenter.getInstance().itemTemplates[565].name + " " + Caption.boundSuffix, this.barWidth.width + 10, rowOffset, 0, -1, -16777216);
                }
                if (totalCriticalDamage > 0) {
                    rowOffset += 15;
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, "- " + Utlis.numberFormat(totalCriticalDamage) + " " + DataCenter.getInstance().itemTemplates[563].name + " " + Caption.boundSuffix, this.barWidth.width + 10, rowOffset, 0, -1, -16777216);
                }
                if (totalCriticalRate > 0) {
                    rowOffset += 15;
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, "- " + Utlis.numberFormat(totalCriticalRate) + " " + DataCenter.getInstance().itemTemplates[567].name + " " + Caption.boundSuffix, this.barWidth.width + 10, rowOffset, 0, -1, -16777216);
                }
            }
        }
    }
}
