/*
 * Helpers that tie bag items to MapPanel elements: they find an element matching an item and copy
 * its style onto the item, read slot values through currentMount, and trim or draw text. The
 * static fields cachedTime, lastFlushTime and flagBits are shared by every caller.
 */
package unnamed;

import app.assets.Char;

public final class BagItemHelper {

    boolean active;

    static String getItemState(Item item) {
        int slot = findSlotIndex(item);
        // A negative index means no slot was found, and a fixed string is returned without calling
        // getItemName.
        if (slot < 0) return "Tử tinh";
        
        String s = getItemName(slot);
        return s;
    }

    static boolean useItem(Item item) {
        MapPanel p = findMatchingElement(item);
        if (p == null) return false;

        copyStyleFrom(item, p);
        return true;
    }

    int defaultColumns = 4;

    // Cuts characters off the end until the text fits the given width.
    private static String truncateToWidth(String text, int small3Width) {
        // The length check ends the loop at the empty string, so substring never gets a negative
        // end; each pass drops one character and measures again.
        while (text.length() > 0 && TextRenderer.getWidth(text) > small3Width) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

    private static long cachedTime = 0L;
    private static long lastFlushTime = 0L;
    private static long flagBits = 0L;

    static void resetCachedKey(long value) {
        // cachedTime is cleared only on an exact match, but refreshIfStale runs either way.
        if (cachedTime == value) {
            cachedTime = 0L;
        }
        refreshIfStale();
    }

    private static int parseTrailingNumber(MapPanel element) {
        if (element != null && element.label != null) {
            String lab = element.label;
            // With no character code 44 in the label, lastIndexOf gives -1, so the whole label is
            // parsed; a parse failure, a null element or a null label all yield 0.
            String numStr = lab.substring(lab.lastIndexOf(44) + 1);
            try {
                return Integer.parseInt(numStr);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    private static void recordEvent(Graphics2 g, String label, int v2, int quantity, int tick) {
        TextRenderer.drawString(g, label, v2, quantity, tick);
    }

    static int getItemSlot(Item item) {
        MapPanel p = findMatchingElement(item);
        // The index is checked before slotValues is read.
        if (hasValidIndex(p)) {
            return currentMount.slotValues[p.slotIndex];
        }
        return 0;
    }

    static boolean isBagReady() {
        return currentMount != null;
    }

    static void useAllBagItems() {
        Char character = Char.getInstance();
        Item[] items = character.bagItems;
        if (items == null) return;
        for (Item item : items) {
            // The boolean result is ignored; items with no matching element are skipped.
            useItem(item);
        }
    }

    private String getRoleName() {
        if (hasSelectedChar()) {
            Char c = CharSelection.current;
            if (c != null && c.name != null) {
                return c.name;
            }
        }
        // roleMode 1 picks the first string; any other value picks the second.
        return roleMode == 1 ? "Đệ tử" : "Sư phụ";
    }

    private boolean tryUseItem(Item item) {
        if (item == null) return false;
        int ext = item.extension;
        // Only extensions 1146 to 1149 inclusive go on.
        if (ext < 1146 || ext > 1149) return false;

        if (item.enabled && isInBag(item)) return true;

        LoginBar uiSchool = selectedMount;
        if (uiSchool == null || uiSchool.effectQueue == null) return false;

        for (MapPanel s : uiSchool.effectQueue) {
            // Both the same object reference and isSameItem are required; the first match wins.
            if (s != null && s.connected == item && isSameItem(item, s)) {
                copyStyleFrom(item, s);
                return true;
            }
        }
        return false;
    }
}
