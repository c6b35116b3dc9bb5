package unnamed;

import com.listener.IKeyboard;
import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;

public class CharacterInfoPanel extends BasePanel implements IKeyboard {
    public short maxLevel;
    /**
     * -1 means nothing focused; refreshEquipment treats any value of 0 or more as focused.
     */
    private int focusIndex = -1;
    public Char character2;
    public int w2;

    private boolean isEquipAllowed() {
        Char p = character2;
        // Requires a character; allowed in mode 1, or in any mode when isPhanThan is set.
        return p != null && (CategoryMode.value == 1 || p.isPhanThan);
    }

    private boolean isEquipModeValid() {
        int ctgMode = CategoryMode.value;
        return ctgMode == 0 || ctgMode == 1;
    }

    // Draws slot 9 of the active tab with the primary or secondary equipment.
    private void drawEquipSlot(RenderContext g) {
        int idx = EquipTabs.active.index;
        ItemSlot slot = itemSlots[idx][9];
        // Tab 0 shows the primary equipment, any other tab the secondary; character2 must be
        // non-null and each tab row needs at least ten slots.
        Item[] list = idx == 0 ? character2.equippedItems
                : character2.secondaryEquippedItems;
        ItemSlotRenderer.drawItemSlot(g, slot.cx, slot.cy, ItemTools.pickDisplayed(list), slot.state == 0, Caption.appearanceSlotLabels[5]);
    }

    private void refreshEquipment() {
        if (keyListeners != null && keyListeners[1] != null) {
            keyListeners[1].reset();
        }

        TransformedLayer layer;
        boolean isUnvisible;
        if (character2 == null) {
            equipLayer.setVisible(true);
            optionLayer.setVisible(true);
            layer = statusLayer;
            isUnvisible = true;
        } else {
            boolean isUnequippable = false;
            if (character2.isMe()) {
                DataCenter.getInstance();
                if (keyListeners != null && keyListeners[1] != null
                        && keyListeners[1].selection.index == 1
                        && focusIndex >= 0) {
                    isUnequippable = true;
                }
                equipLayer.setVisible(!isUnequippable);
                layer = optionLayer;
            } else {
                // For another character, selection 1 on the second listener alone hides the equip
                // and option layers; for the own character a focused entry is also required.
                isUnequippable = keyListeners != null && keyListeners[1] != null && keyListeners[1].selection.index == 1;
                equipLayer.setVisible(!isUnequippable);
                layer = optionLayer;
            }

            layer.setVisible(!isUnequippable);
            layer = statusLayer;
            isUnvisible = !isUnequippable;
        }

        // With no character all three layers end up visible; otherwise the status layer always
        // matches the equip and option layers.
        layer.setVisible(isUnvisible);
    }

}
