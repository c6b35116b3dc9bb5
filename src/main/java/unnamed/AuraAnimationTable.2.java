/*
 * Holds state for one equipped item: updateMappedCode turns the byteLimit tier into a sprite and
 * countdown, and hasSlotValue checks the options decoded from the opacity string. The eligibility
 * checks build on hasSlotValue, and findEquippedItem scans a Char's primary or secondary equipment
 * by item type.
 */
package unnamed;

import app.assets.Char;

public class AuraAnimationTable implements Cloneable {

    public byte byteLimit;
    public int depthUnits;
    public byte flipped;
    /**
     * -1 means no tier applies; updateMappedCode sets it back to -1 whenever byteLimit is 0 or
     * below.
     */
    private int countdown = -1;
    public String opacity = "";
    private int slotCount;
    private int frameCounter;

    // Picks the sprite and countdown that match the current byteLimit tier.
    private void updateMappedCode() {
        // The sprite is created before the tier test, so the final else branch discards it again.
        if (this.pattern == null) {
            this.pattern = new AnimatedSprite(0, 0, 0, -1);
        }
        // Tiers 1 to 3 set only the countdown and keep whatever spriteId the sprite already has.
        // For example, byteLimit 9 gives sprite 223 and countdown 3560. byteLimit is a signed
        // byte, so negative values reach the else branch.
        if (this.byteLimit > 0 && this.byteLimit <= 3) {
            this.countdown = 3375;
        } else if (this.byteLimit >= 4 && this.byteLimit <= 7) {
            this.pattern.spriteId = 224;
            this.countdown = 3554;
        } else if (this.byteLimit >= 8 && this.byteLimit <= 11) {
            this.pattern.spriteId = 223;
            this.countdown = 3560;
        } else if (this.byteLimit >= 12 && this.byteLimit <= 13) {
            this.pattern.spriteId = 222;
            this.countdown = 3566;
        } else if (this.byteLimit >= 14 && this.byteLimit <= 15) {
            this.pattern.spriteId = 221;
            this.countdown = 3578;
        } else if (this.byteLimit == 16) {
            this.pattern.spriteId = 220;
            this.countdown = 3572;
        } else if (this.byteLimit == 17) {
            this.pattern.spriteId = 252;
            this.countdown = 7021;
        } else if (this.byteLimit >= 18) {
            this.pattern.spriteId = 249;
            this.countdown = 6588;
        } else {
            this.pattern = null;
            this.countdown = -1;
        }
    }

    private boolean isElementExcluded(int elementId) {
        // Element 6 maps to option 386 and every other element to elementId + 130, so element 2
        // checks option 132.
        return isCompatible(this.flipped, elementId)
                || hasSlotValue(elementId == 6 ? 386 : elementId + 130);
    }

    private boolean canUseSlot() {
        // The timer must be from 30 to 39, or 40 and above when hasMarkerByte holds. Options 374
        // and 375 must both be absent.
        short s = asBanner().timer;
        return isEquippable()
                && s >= 30 && (s < 40
                        || hasMarkerByte())
                && !hasAnyFlaggedAttribute()
                && !containsMatchingItem()
                && !hasSlotValue(374)
                && !hasSlotValue(375);
    }

    // Group 0 searches the primary equipment, any other group the secondary equipment.
    private static AuraAnimationTable findEquippedItem(int itemType, int group, Char character) {
        int i;
        if (group == 0) {
            // Null slots are skipped and the first match in array order wins.
            for (i = 0; i < character.equippedItems.length; i++) {
                if (character.equippedItems[i] != null && character.equippedItems[i].asBanner().getItemType == itemType) {
                    return character.equippedItems[i];
                }
            }
        } else {
            for (i = 0; i < character.secondaryEquippedItems.length; i++) {
                if (character.secondaryEquippedItems[i] != null && character.secondaryEquippedItems[i].asBanner().getItemType == itemType) {
                    return character.secondaryEquippedItems[i];
                }
            }
        }
        return null;
    }

    final boolean hasSlotValue(int slotValue) {
        ItemOption[] options = loadEntries(this.opacity);
        if (options != null) {
            for (int index = 0; index < options.length; index++) {
                ItemOption option = options[index];
                if (option != null) {
                    int[] values = option.values;
                    // Only the first value of each option is compared; null options and empty
                    // value arrays are skipped.
                    if (values != null && values.length > 0 && values[0] == slotValue) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
