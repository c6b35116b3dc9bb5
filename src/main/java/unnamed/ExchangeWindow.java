/*
 * Shows a 16-slot grid of inserted items on its first tab with fee and reward captions, and sends
 * the inserted items to the server when the agree button is pressed. Each item's frameCount serves
 * as its index in the character's bag, both for the packet and for putting items back. clearState
 * returns every held item to that bag index and empties the grid. Button ids 5001 (grid) and 5002
 * (agree) link children and render to the handling in positionItem.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.Utlis;

import java.util.Vector;

public class ExchangeWindow extends BasePanel {
    /**
     * A null entry is an empty slot; the array length of 16 also sets the grid's row count.
     */
    public AuraAnimationTable[] entryCache;
    private ItemSlot2 inventory;
    private SizedButton agreeButton;

    public ExchangeWindow(Screen2 root0) {
        super(root0, Caption.manualExchangeTabs);
        entryCache = new AuraAnimationTable[16];
        agreeButton = addButton(width / 2 - 35, height - 33, Caption.agree, this, 5002, -8);
        bindButton(agreeButton, 0);
        // The row count is ceilDivide(16, 4) = 4, so four rows of four cover every entry in
        // entryCache.
        inventory = new ItemSlot2((byte)1, 7, getHeaderHeight()+3, 128, 128, 32, Utlis.ceilDivide(entryCache.length, 4), 4);
    }

    /**
     * Returns the inserted items to their bag slots.
     */
    @Override
    public final void clearState() {
        super.clearState();
        for (int i = 0; i < entryCache.length; i++) {
            if (entryCache[i] != null) {
                int j = entryCache[i].frameCount;
                // The item is written back into bagItems before its slot is nulled, so it is never
                // dropped from both places.
                Char.getInstance().bagItems[j] = entryCache[i];
                entryCache[i] = null;
            }
        }
    }

    @Override
    public final void onEvent(int i) {
    }

    /**
     * Called when the UI is updated
     */
    @Override
    public final void onUpdate() {
        super.onUpdate();
        if (getTab() == 0) {
            inventory.clampScroll();
        }
    }

    /**
     * UI rendering
     */
    @Override
    public final void render(Graphics2 g) {
        super.render(g);
        if (getTab() == 0) {
            drawPanelBorder(g, inventory);
            for (int i = 0; i < inventory.rowCount; i++) {
                for (int j = 0; j < inventory.columnCount; j++) {
                    if (inventory.isRowVisible(i)) {
                        int k = inventory.cellSize;
                        // Slot index is row times columnCount plus column; with four columns, row
                        // 1 column 2 is slot 6, which is drawn selected when it equals
                        // pendingAction.
                        ItemSlotRenderer.drawItemSlotNoBg(g, j * k, i * k, entryCache[i * inventory.columnCount + j], i * inventory.columnCount + j == inventory.pendingAction);
                    }
                }
            }
            drawTabs(g);
            saveRestoreTransform(g, cx + 4, cy + getHeaderHeight());
            app.assets.TextRenderer.drawTextWithOutline(app.assets.TextRenderer.regularRenderer, g, Caption.insertManualFragments, inventory.width + 10, 25, 0, -1, -16777216);
            // The fee template is filled with the formatted constant, not with a value computed
            // from the inserted items.
            app.assets.TextRenderer.drawTextWithOutline(app.assets.TextRenderer.regularRenderer, g, Utlis.replaceAll(Caption.silverFeeTemplate, Utlis.numberFormat(0x7a120)), inventory.width + 10, 40, 0, -1, -16777216);
            app.assets.TextRenderer.drawTextWithOutline(app.assets.TextRenderer.regularRenderer, g, Caption.advancedManualReward, inventory.width + 10, 55, 0, -2560, -16777216);
        }
    }



    /**
     * Button click
     */
    @Override
    public final void positionItem(AnchoredBox b, int extra, int keyCode) {
        // Leaving from the last tab through a depth-0 box first hands the items back, before the
        // base class handles the click.
        if (getTab() == getLastIndex() && b.depth == 0) {
            clearState();
        }
        super.positionItem(b, extra, keyCode);
        if (getTab() == 0)
            switch (b.depth) {
                default:
                    break;

                case 5001:
                    // The grid box's pendingAction picks which slot's item the tooltip shows.
                    tooltip = ItemSlotRenderer.createItemTooltipFromEvent(b, this, entryCache[b.anchor.pendingAction]);
                    break;

                case 5002:
                    // Sends the bag indices of all inserted items
                    try {
                        app.assets.GamePacket j = app.assets.GamePacket.createServiceCommand((byte)-86);
                        // Items are counted first because the count byte must precede the shorts;
                        // with items in slots 0 and 5 the packet holds 2, then those two
                        // frameCounts in slot order.
                        int k = 0;
                        for (int i = 0; i < entryCache.length; i++) {
                            if (entryCache[i] != null)
                                k++;
                        }

                        j.writeByte(k);
                        for (int l = 0; l < entryCache.length; l++) {
                            AuraAnimationTable item = entryCache[l];
                            if (item != null) {
                                j.writeShort(item.frameCount);
                            }
                        }

                        j.send();
                    } catch(Exception e) {
                        // On failure the error is only printed and the items stay in their slots.
                        Utlis.println(e);
                    }
                    break;
            }
    }


    /**
     * Return button collection
     */
    @Override
    public final Vector children() {
        Vector buttons = super.children();
        if (getTab() == 0) {
            // The grid box exists only on tab 0, matching the tab-0 checks in positionItem and
            // render.
            buttons.addElement(inventory.createBox(5001, this));
        }
        return buttons;
    }
}
