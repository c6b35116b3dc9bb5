/*
 * Holds an item's tier, expiry time, bound flag and byteLimit, and applies equipment rules to
 * them. checkConflict returns 3 when a character's items in this item's three-slot group are
 * present, unexpired and share a compatible tier, and 0 otherwise. isAllowed gates an option on
 * the byteLimit its template type requires. The join helpers pass options to
 * ItemOptionFormatter.cancelTrade.
 */
package unnamed;

import app.assets.Char;
import app.assets.Utlis;
import java.util.Vector;

public class AuraAnimationTable implements Cloneable {

    public byte byteLimit;

    public boolean bound;
    public int depthUnits;
    public byte tier;
    /**
     * checkConflict treats only positive values as expiry times, so the default -1 never expires.
     */
    public long expiryTime = -1;
    private int frameCounter;
    private int extraData;

    public AuraAnimationTable(int mobID) {
        this.limitMs = mobID;
        this.frameCounter = Utlis.nextInt(6);
    }

    public AuraAnimationTable(int mobID, boolean isExpUp) {
        // The short cast keeps only 16 bits, so 70000 is stored as 4464.
        this.limitMs = (short) mobID;
        this.bound = isExpUp;
        frameCounter = Utlis.nextInt(6);
    }

    public static String joinStrings(ItemOption[] item) {
        return ItemOptionFormatter.cancelTrade(item);
    }

    // Vector-based variant of joinStrings(ItemOption[]).
    public static String joinList(Vector collection) {
        int sum = collection.size();
        ItemOption[] artifact = new ItemOption[sum];
        for (int i = 0; i < sum; ++i) {
            // An element that is not an ItemOption throws ClassCastException here.
            artifact[i] = (ItemOption) collection.get(i);
        }
        return ItemOptionFormatter.cancelTrade(artifact);
    }

    // Returns 3 when the character's items in the matching slot group qualify, otherwise 0.
    public final int checkConflict(int mount, Char cp) {
        if (cp == null) {
            return 0;
        }
        // Item type 1 skips the slot groups and only checks element exclusion and whether either
        // equipped array holds this tier.
        if (GameState().getItemType == 1) {
            return (isElementExcluded(cp.elementId) || containsSlotType(cp.equippedItems, tier) || containsSlotType(cp.secondaryEquippedItems, tier)) ? 3 : 0;
        }
        // Mount 0 selects the primary array; any other value selects the secondary one.
        AuraAnimationTable[] equipped = (mount == 0) ? cp.equippedItems : cp.secondaryEquippedItems;
        int[] slots = null;
        switch (GameState().getItemType) {
            case 0: case 3: case 4:
                slots = new int[]{0, 3, 4};
                break;
            case 2: case 7: case 8:
                slots = new int[]{2, 7, 8};
                break;
            case 5: case 6: case 9:
                slots = new int[]{5, 6, 9};
                break;
        }
        // Item types outside the three groups leave slots null and return 0.
        if (equipped == null || slots == null) {
            return 0;
        }
        // Tier 0 acts as a wildcard: tiers 0,2,2 give commonTier 2, while 2,0,3 returns 0.
        byte commonTier = 0;
        for (int element : slots) {
            AuraAnimationTable ch = findEquippedItem(element, mount, cp);
            if (ch == null) {
                return 0;
            }
            // An expiry time equal to the current time already counts as expired.
            if (ch.expiryTime > 0 && ch.expiryTime <= Utlis.time()) {
                return 0;
            }
            if (ch.tier != 0) {
                if (commonTier != 0 && commonTier != ch.tier) {
                    return 0;
                }
                commonTier = ch.tier;
            }
        }
        return isCompatible(tier, commonTier) ? 3 : 0;
    }

    public final boolean isAllowed(ItemOption o) {
        // Special option values are checked first and override the template-type thresholds.
        if (OptionChecker.isSpecial(o.values[0])) {
            return byteLimit >= 19 && (containsMatchingItem() || hasSlotValue(374) || hasSlotValue(375));
        }
        switch (o.getTemplate().type) {
            case 3:
                return byteLimit >= 4;
            case 4:
                return byteLimit >= 8;
            case 5:
                return byteLimit >= 12;
            case 6:
                return byteLimit >= 14;
            case 7:
                return byteLimit >= 16;
            case 10:
                return byteLimit >= 17;
            case 11:
                return byteLimit >= 18;
            case 15:
                return byteLimit >= 2;
            case 16:
                return byteLimit >= 19 && (containsMatchingItem() || hasSlotValue(374) || hasSlotValue(375));
            case 19:
                return byteLimit >= 16;
        }
        // Template types not listed need no minimum byteLimit.
        return true;
    }


}
