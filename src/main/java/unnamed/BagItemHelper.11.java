/*
 * Resolves a selected slot on the active pet (four regular slots plus an extra slot) and decides
 * whether a bag item is usable. When it isn't, the code may call sendCommand(0), gated by the time
 * elapsed since createdTime and by whether lastSlotCount is zero.
 */
package unnamed;

import app.assets.Char;

public final class BagItemHelper {
    boolean countdown;
    // Index 4 selects the extra slot, 0..3 the regular slots.
    int defaultColumns = 4;
    long createdTime;
    long lastSlotCount;

    final boolean isReady() {
        ScreenState state = ScreenRegistry;
        return state != null && !state.isMine();
    }

    final MapPanel getSlot() {
        LoginBar loginBar = getActivePet();
        if (loginBar == null) {
            return null;
        }
        // Index 4 maps to extraSlot, and values 0 to 3 index the slots array directly.
        return defaultColumns == 4 ? loginBar.extraSlot : loginBar.slots[defaultColumns];
    }

    final int indexOf(AuraAnimationTable Mount) {
        LoginBar loginBar;
        if ((loginBar = getActivePet()) == null || Mount == null) {
            return -1;
        }

        // Slots are matched by reference, and the regular slots are checked before the extra one.
        // The method returns -1 if there is no pet, the item is null, or nothing matches.
        for (int ix = 0; ix < 4; ++ix) {
            MapPanel entry;
            if ((entry = loginBar.slots[ix]) != null && getBadgeText(entry) == Mount) {
                return ix;
            }
        }

        MapPanel entry;
        if ((entry = loginBar.extraSlot) != null && getBadgeText(entry) == Mount) {
            return 4;
        }

        return -1;
    }

    final boolean isInBag2(AuraAnimationTable item) {
        AuraAnimationTable[] bagItems;
        if (item != null && item.isRankInRange() && ScreenRegistry.isMine() && (bagItems = Char.getInstance().bagItems) != null) {
            int index = item.frameCount;
            // frameCount is used as the item's bag index, so the item counts only if it is stored
            // at exactly that position.
            if (index >= 0 && index < bagItems.length && bagItems[index] == item) {
                if (item.enabled) {
                    return true;
                }

                refresh();
                if (tryUseItem(item)) {
                    return true;
                }

                // The command is sent only when lastSlotCount is zero and at least 350 ms have
                // passed since createdTime.
                if (lastSlotCount == 0L && System.currentTimeMillis() - this.createdTime >= 350L) {
                    sendCommand(0);
                }
            }
        }

        return false;
    }

    final void refresh() {
        if (!ScreenRegistry.isMine()) {
            return;
        } else {
            selectedIndex = 0;
            // A nonzero lastSlotCount is reset after more than 8000 ms, which lets the 350 ms send
            // below fire again.
            if (lastSlotCount != 0L && System.currentTimeMillis() - this.createdTime > 8000L) {
                lastSlotCount = 0L;
            }

            if (selectedMount == null && lastSlotCount == 0L && System.currentTimeMillis() - this.createdTime >= 350L) {
                sendCommand(0);
            }

        }
    }

}
