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

/**
 * Panel that holds up to 16 selected items for an exchange. cellHeight picks the variant, and with
 * it the request opcode, the extra fields sent and the labels drawn; values not listed below send
 * nothing.
 */
public class OwnerHolder extends EquipmentPanel {
    public AuraAnimationTable[] active = new AuraAnimationTable[16];
    public byte cellHeight;
    private ItemSlot2 barWidth;
    private SizedButton animatedSlot;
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
                // Container code 0 maps to bagItems, 2 to equippedItems and 3 to
                // secondaryEquippedItems. Any other code, or a negative or out-of-range slot,
                // fails the whole check.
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
                // Two entries may not name the same container slot, and the same object may not
                // appear twice. The object check uses identity, not equals.
                if (!uniqueItemKeys.add(itemKey) || !uniqueItemObjects.add(active[i])) {
                    return false;
                }
                // May throw. The catch below turns any RuntimeException, including this one, into
                // false.
                ItemUpgradeExchange.checkItem(active[i]);
            }
            return true;
        } catch (RuntimeException ignored) {
            return false;
        }
    }
    
    /**
     * A missing key reads as 0, which hides that total's row because only positive totals are
     * drawn.
     */
    private static int valueOrZero(Map<Integer, Integer> values, int key) {
        Integer value = values.get(key);
        if (value == null) {
            return 0;
        }
        return value.intValue();
    }

    @Override
    public final void onEvent(int direction) {
    }

    @Override
    public final void positionItem(AnchoredBox button, int x, int y) {
        // In idle mode, a mode-0 button first returns all selected items to their containers
        // before the base class handles the click.
        if (this.sceneState.mode == getIdleMode() && button.mode == 0) {
            clearState();
        }
        super.positionItem(button, x, y);
        if (this.sceneState.mode == 0) {
            switch (button.mode) {
                case 5001:
                    // source.state indexes active directly, so it is range-checked first.
                    if (button.source.state >= 0 && button.source.state < this.active.length) {
                        this.lastState = DialogOptionsRenderer.createItemTooltipFromEvent(button, this, this.active[button.source.state]);
                        return;
                    }
                    return;
                case 5002:
                    int count = 0;
                    try {
                        for (int i = 0; i < this.active.length; i++) {
                            if (this.active[i] != null) {
                                count++;
                            }
                        }
                        // An empty selection never reaches packet building.
                        if (count <= 0) {
                            DataCenter.getInstance().currentScreen.hintTooltip(Caption.selectEquipmentForCrystals, -65536);
                            return;
                        }
                        // Only variant 78 validates its selection here, before anything is built
                        // or sent.
                        if (this.cellHeight == 78 && !hasValidExchangeItems()) {
                            DataCenter.getInstance().currentScreen
                                .hintTooltip("Trang bị đổi tinh thạch không hợp lệ", -65536);
                            return;
                        }
                        GamePacket req = null;
                        // Variants 60..63 and 68..71 repeat cellHeight as the first payload byte.
                        // Variant 78 does not.
                        if (this.cellHeight == 78) {
                            req = new GamePacket((byte)-20);
                        } else if (this.cellHeight == 61 || this.cellHeight == 60 || this.cellHeight == 62 || this.cellHeight == 63) {
                            req = new GamePacket((byte)-34);
                            req.writeByte(this.cellHeight);
                        } else if (this.cellHeight == 68 || this.cellHeight == 69 || this.cellHeight == 70 || this.cellHeight == 71) {
                            req = new GamePacket((byte)-39);
                            req.writeByte(this.cellHeight);
                        }
                        // Reached for any cellHeight outside 78, 60..63 and 68..71.
                        if (req == null) {
                            DataCenter.getInstance().currentScreen
                                .hintTooltip("Chức năng đổi trang bị không hợp lệ", -65536);
                            return;
                        }
                        // Payload layout: count byte, then one (container byte, slot short) pair
                        // per non-null entry in array order, then an element byte only when the
                        // picker exists. count is at most 16, so it fits in a byte.
                        req.writeByte(count);
                        for (int i = 0; i < this.active.length; i++) {
                            if (this.active[i] != null) {
                                req.writeByte(this.active[i].offsetY);
                                req.writeShort(this.active[i].frameCount);
                            }
                        }
                        // The picker exists only for variants 68..71, so only those requests carry
                        // the element code.
                        if (this.bossDialogOpen != null) {
                            req.writeByte(this.bossDialogOpen.itemCode.code);
                        }
                        req.send();
                    } catch (Exception e) {
                        Utlis.println(e);
                        DataCenter.getInstance().currentScreen
                            .hintTooltip("Không thể gửi yêu cầu đổi trang bị", -65536);
                    }
                    return;
            } 
        }
    }

    public OwnerHolder(Screen2 parent, String[] pages, byte cellHeight) {
        super(parent, pages);
        this.cellHeight = cellHeight;
        this.animatedSlot = addButton(this.width / 2 - 35, this.height - 33, Caption.agree, this, 5002, -8);
        addButton(this.animatedSlot, 0);
        this.barWidth = new ItemSlot2((byte)1, 7, getHeaderHeight() + 3, 128, 128, 32, Utlis.ceilDivide(this.active.length, 4), 4);
        if (cellHeight == 68 || cellHeight == 69 || cellHeight == 70 || cellHeight == 71) {
            // The element picker's code is appended to the request in the 5002 handler.
            this.bossDialogOpen = addListButton(142, 72, 100, 5, new TileData(5003, Caption.elementNames), this, 0);
            addButton(this.bossDialogOpen, 0);
        }
    }

    @Override
    public final Vector children() {
        Vector items = super.children();
        if (this.sceneState.mode == 0) {
            // The item grid is only clickable and drawn while mode is 0, matching onUpdate and
            // render.
            items.addElement(this.barWidth.addRow(5001, this));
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
                // An item goes back into its source slot only when the index is in range and the
                // slot is empty. If the slot already holds this same object nothing changes; any
                // other mismatch triggers one server refresh after the loop.
                if (sourceItems != null && this.active[i].frameCount >= 0 && this.active[i].frameCount < sourceItems.length && sourceItems[this.active[i].frameCount] == null) {
                    sourceItems[this.active[i].frameCount] = this.active[i];
                } else if (sourceItems == null || this.active[i].frameCount < 0 || this.active[i].frameCount >= sourceItems.length || sourceItems[this.active[i].frameCount] != this.active[i]) {
                    didRefresh = true;
                }
                // The selection is always cleared, whether or not the item could be put back.
                this.active[i] = null;
            }
        }
        if (didRefresh) {
            ScreenHolder.requestRefresh(0);
        }
    }

    @Override
    public final void onUpdate() {
        super.onUpdate();
        if (this.sceneState.mode == 0) {
            this.barWidth.tick();
        }
    }

    @Override
    public final void render(Graphics2 g) {
        super.render(g);
        if (this.sceneState.mode == 0) {
            drawBar(g, this.barWidth);
            for (int y = 0; y < this.barWidth.rowCount; y++) {
                for (int x = 0; x < this.barWidth.columnCount; x++) {
                    if (this.barWidth.isRowVisible(y)) {
                        ItemSlot2 p = this.barWidth;
                        int frameWidth = p.tier;
                        // Assumes the grid's rows times columns never exceeds active.length. The
                        // grid is sized from active.length in groups of four.
                        AuraAnimationTable entry = this.active[y * p.columnCount + x];
                        DialogOptionsRenderer.drawItemSlotNoBg(g, x * frameWidth, y * frameWidth, entry, (y * p.columnCount + x == p.state));
                    }
                }
            }
            drawFrame(g);
            saveRestoreTransform(g, this.cx + 4, this.cy + getHeaderHeight());
            int price = 0;
            int totalHealth = 0;
            int totalMana = 0;
            int totalCriticalDamage = 0;
            int totalCriticalRate = 0;
            for (int x = 0; x < this.active.length; x++) {
                if (this.active[x] != null) {
                    price += this.active[x].getCost();
                    if (this.active[x].isMarked() || this.active[x].isLocked()) {
                        // Integer division groups frameCounter by tens, e.g. 35 gives 3 * 100 -
                        // 100 = 200 and 0..9 gives -100. The 60..69 group is raised to 600 instead
                        // of 500, and a locked item doubles it (600 becomes 1200).
                        int refineLevel = this.active[x].getValue().frameCounter / 10 * 100 - 100;
                        if (this.active[x].getValue().frameCounter / 10 == 6) {
                            refineLevel = 600;
                        }
                        if (this.active[x].isLocked()) {
                            refineLevel <<= 1;
                        }
                        if (this.active[x].isFirst()) {
                            totalHealth += refineLevel;
                        }
                        if (this.active[x].isSecond()) {
                            totalMana += refineLevel;
                        }
                        if (this.active[x].isThird()) {
                            totalCriticalDamage += refineLevel;
                        }
                        if (this.active[x].isFourth()) {
                            totalCriticalRate += refineLevel;
                        }
                    }
                }
            }
            if (this.cellHeight == 78) {
                // Cleared before the try, so the catch does not need to reset it when lookup
                // throws.
                totalCriticalRate = 0;
                try {
                    // Variant 78 replaces the locally summed totals with the looked-up result.
                    // These map keys must stay the same as the itemTemplates indices used for the
                    // text rows below.
                    ItemUpgradeExchange exchange = ItemUpgradeExchange.lookup(this.active);
                    price = exchange.count;
                    totalHealth = valueOrZero(exchange.code, 353);
                    totalMana = valueOrZero(exchange.code, 565);
                    totalCriticalDamage = valueOrZero(exchange.code, 563);
                    totalCriticalRate = valueOrZero(exchange.code, 567);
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
            // Nothing is listed when price is 0, including when the lookup failed or no item is
            // selected.
            if (price > 0) {
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.exchangeLabel, this.barWidth.width + 10, 25, 0, -1, -16777216);
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, "- " + Utlis.numberFormat(price) + " ", this.barWidth.width + 10, 40, 0, -1, -16777216);
                DialogOptionsRenderer.drawCurrencyIconAfterText(g, this.barWidth.width + 10, 40, "- " + Utlis.numberFormat(price) + " ", (byte)5);
                // Each positive total adds a row 15 pixels further down, so hidden totals leave no
                // gaps.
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
