/*
 * Holds an item's prices, tier, limit and expiry, and answers yes/no checks from these fields
 * together with the object returned by GameState(), whose category and requiredLevel drive most
 * tests; getCurrencyText turns the first nonzero price into display text.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.Utlis;

public class AuraAnimationTable implements Cloneable {

    public byte tier;
    public int diamondAmount;
    public int goldAmount;
    public int bronzeAmount;
    public int dropRate;
    public int countC;
    public int attendancePoints;
    /**
     * -1 means no expiry; isEligibleForSkill requires this value to stay -1.
     */
    public long expiryTime = -1L;
          public byte byteLimit;
 public final boolean isMaxedOrSpecial() {
        // && binds tighter than ||, so limitMs 353 alone is enough, whatever the category.
        return GameState().category == 1 && canUseSlot() || limitMs == 353;
    }

    public final boolean hasLevelInRange() {
        return GameState().category >= 0 && GameState().category <= 9 && byteLimit > 0;
    }

    public final boolean isSpecialEligible() {
        return isRankInRange() || GameState().category >= 0 && GameState().category <= 9 || GameState().category == 25;
    }
        private int slotCount;
        /**
         * tier indexes elementTemplates directly, so a tier outside the array's range throws.
         */
        public final String getElementName() {return DataCenter.getInstance().elementTemplates[tier].elementName;}


    /**
     * Zero or negative levels become 1, so slotCount is at least 1 after this call.
     */
    public final void setLevel(int level) { slotCount = level <= 0 ? 1 : level; }


      public final boolean isStatusSeven() {
        return limitMs == 127;
    }

 public final boolean isStatusFiveSixtyFive() {
        return isSpecialKindGroup() && canUseSlot() || limitMs == 565;
    }
       // Text for the first price that is set, checked in a fixed order of currencies
       public final String getCurrencyText() {
        if (goldAmount > 0) {
            return Utlis.numberFormat(goldAmount) + " " + Caption.currencyNames[0];
        }
        if (dropRate > 0) {
            return Utlis.numberFormat(dropRate) + " " + Caption.currencyNames[1];
        }
        if (bronzeAmount > 0) {
            return Utlis.numberFormat(bronzeAmount) + " " + Caption.currencyNames[2];
        }
        if (countC > 0) {
            return Utlis.numberFormat(countC) + " " + Caption.currencyNames[3];
        }
        if (hasSockets()) {
            return Utlis.numberFormat(attendancePoints) + " " + getItemName();
        }
        if (isAvailable2()) {
            // Unlike the other branches, this one uses a fixed label instead of
            // Caption.currencyNames.
            return Utlis.numberFormat(heightUnits) + " Điểm chuyên cần";
        }
        // Diamonds are checked last, so an item priced in both gold and diamonds shows only gold.
        if (diamondAmount > 0) {
            return Utlis.numberFormat(diamondAmount) + " " + Caption.currencyNames[4];
        }
        return "";
    }

                         public final boolean isRankInRange() {
        // Inclusive range: exactly the four values 1146 to 1149.
        return limitMs >= 1146 && limitMs <= 1149;
    }
  public final boolean isEligibleForSkill() {
        // requiredLevel 10 passes at character level 10 or above, but only in category 14 with
        // byteLimit 0.
        return GameState().category == 14 && expiryTime == -1L && byteLimit == 0 && GameState().requiredLevel <= Char.getInstance().level();
    }
}
