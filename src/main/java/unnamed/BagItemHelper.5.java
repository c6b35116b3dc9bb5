/*
 * Sends bag item requests, with timing gates kept in static fields. refreshBagItems scans the
 * character's bag and may send one packet through sendItemPacket, and tryApplyItem sends a packet
 * for a single item. The timestamps flagBits, lastFlushTime, elapsedTime and cachedTime are shared
 * by every call and decide when another packet may go out. The other helpers read ints, work out a
 * bonus from option 209, look up an icon id in the item templates and match an item against a
 * MapPanel.
 */
package unnamed;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.DataReader;
import java.util.Vector;

public final class BagItemHelper {
    private static long lastFlushTime;
    private static long cachedTime;
    private static long elapsedTime;
    private static long flagBits;
    long lastSlotCount;
    int pendingCount;
    boolean active;
    final Vector items = new Vector<>();

    static void refreshBagItems() {
        AuraAnimationTable[] auraAnimationTableArray = Char.getInstance().bagItems;
        if (auraAnimationTableArray == null) {
            return;
        }
        boolean bl = false;
        AuraAnimationTable[] auraAnimationTableArray2 = auraAnimationTableArray;
        int n = auraAnimationTableArray2.length;
        for (int i = 0; i < n; ++i) {
            AuraAnimationTable auraAnimationTable = auraAnimationTableArray2[i];
            // An item counts only if it is non-null, its rank is in range, it is not enabled and
            // useItem returns false for it, so one such item is enough to ask for a send.
            if (auraAnimationTable == null || !auraAnimationTable.isRankInRange() || auraAnimationTable.enabled || BagItemHelper.useItem(auraAnimationTable)) continue;
            bl = true;
        }
        if (!bl) {
            return;
        }
        long l = System.currentTimeMillis();
        // Once a request was sent, wait 8 s before sending another
        if (lastFlushTime != 0L && l - flagBits < 8000L) {
            return;
        }
        // A second gate that is measured from elapsedTime rather than from the last send.
        if (l - elapsedTime < 350L) {
            return;
        }
        // The send time is stored before sending, so the 8 s wait starts now whatever
        // sendItemPacket returns.
        flagBits = l;
        lastFlushTime = BagItemHelper.sendItemPacket(0, null, 1);
    }

    static boolean tryApplyItem(AuraAnimationTable auraAnimationTable, int n) {
        // This is refused if n is outside 2..4 or if cachedTime is already set, so only one such
        // request can be pending at a time.
        if (!BagItemHelper.isSupportedVersion(auraAnimationTable) || n < 2 || n > 4 || BagItemHelper.findMatchingElement(auraAnimationTable) == null || cachedTime != 0L) {
            return false;
        }
        BagItemHelper.sendItemPacket(7, auraAnimationTable, n);
        // Success is judged by whether the send left cachedTime non-zero.
        return cachedTime != 0L;
    }

    private static void readIntArray(DataReader dataInputStream, int[] nArray) {
        for (int i = 0; i < nArray.length; ++i) {
            nArray[i] = dataInputStream.readInt();
        }
    }

    private static int fetchServerTimeBonus(LoginBar loginBar) {
        long l;
        MapPanel mapPanel = loginBar.inventory;
        // A positive frameCount at or before the current time makes the bonus 0, and so does a
        // missing inventory.
        if (mapPanel == null || ((l = mapPanel.frameCount) > 0L && l <= System.currentTimeMillis())) {
            return 0;
        }
        try {
            int n;
            ItemOption[] auraAnimationTableArray = ItemOptionParser.parseOptions(loginBar.inventory.optionText);
            if (auraAnimationTableArray == null) {
                return 0;
            }
            ItemOption[] auraAnimationTableArray2 = auraAnimationTableArray;
            int n2 = auraAnimationTableArray2.length;
            int n3 = 0;
            while (n3 < n2) {
                ItemOption auraAnimationTable = auraAnimationTableArray2[n3];
                int[] nArray = auraAnimationTable.values;
                // Option 209 holds the base bonus, raised by the two clamped levels
                if (nArray.length >= 2 && nArray[0] == 209) {
                    n = nArray[1];
                    if (n == 0) {
                        return 0;
                    }
                    // Both levels are clamped first. For example, base 50 with depthUnits 3 and
                    // detail 47 gives ((3-1)*10 + 47/10)*10 = 240, so the result is 290.
                    return n + ((Math.max(1, Math.min(5, loginBar.depthUnits)) - 1) * 10 + Math.max(1, Math.min(100, loginBar.detail)) / 10) * 10;
                }
                ++n3;
            }
        } catch (NumberFormatException numberFormatException) {
            return 0;
        }
        return 0;
    }

    private static int getItemValue(int n) {
        ItemTemplate[] itemTemplateArray = DataCenter.getInstance().itemTemplates;
        if (itemTemplateArray == null) {
            return 13870;
        }
        // A null table, an index out of range or an empty slot all fall back to the same icon id.
        if (n < 0 || n >= itemTemplateArray.length) {
            return 13870;
        }
        ItemTemplate tBaseItem = itemTemplateArray[n];
        return tBaseItem != null ? tBaseItem.idIcon : 13870;
    }

    static boolean hasPendingSession() {
        LoginBar loginBar = currentMount;
        return loginBar != null && loginBar.loginRequested;
    }

    private static boolean isSameItem(AuraAnimationTable challenge, MapPanel squareChatInfo) {
        if (challenge == null || squareChatInfo == null) {
            return false;
        }
        // All three field pairs must be equal, and a null on either side is never a match.
        return challenge.frameCount == squareChatInfo.depthUnits && challenge.gioiTinh == squareChatInfo.values && challenge.getCount() == squareChatInfo.name;
    }

}
