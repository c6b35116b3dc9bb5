/*
 * Describes one item instance by template id, option string and bound flag. Kind checks compare
 * the slot count read from GameState() on every call. Option-based checks and the price re-parse
 * label2 through loadEntries each time and treat a null result as having no entries.
 */
package unnamed;

import com.weltarex.model.Caption;
import app.assets.DataCenter;
import app.assets.Utlis;

public class AuraAnimationTable implements Cloneable {

    public int templateId;
    public String label2 = "";
    public boolean bound;

    public final boolean hasMatchingSubItem() {
        // A null result means no entries, so the method returns false.
        ItemOption[] iis = loadEntries(label2);
        if (iis != null) {
            for (int i = 0; i < iis.length; i++) {
                if (iis[i].getTemplate().cancelTrade == 8) {
                    return true;
                }
            }
        }
        return false;
    }

    public final String getItemName() {
        try {
            // Any exception here, such as an index past the template array, is printed, and the
            // fallback name below is used.
            if (templateId >= 0 && DataCenter.getInstance().itemTemplates[templateId] != null) {

                return DataCenter.getInstance().itemTemplates[templateId].handleTradeAction;
            }
        } catch (Exception ex) {
            Utlis.println(ex);
        }
        // For example, template 12 with no template entry gives "vật phẩm 12".
        return "vật phẩm " + templateId;
    }

    public final boolean isBasicKind() {
        // Only the even slot counts from 0 to 8 count as basic.
        return GameState().slotCount == 0 || GameState().slotCount == 2 || GameState().slotCount == 4 || GameState().slotCount == 6
                || GameState().slotCount == 8;
    }

    public final boolean isRareKind() {
        return GameState().slotCount == 21;
    }

    public final boolean isConsumableKind() {
        return isBasicKind() || isSmallOddType() || isKindOne();
    }

    public final String getPriceText() {
        ItemOption[] iis = loadEntries(label2);
        // The price is the number of parsed entries, and only for equippable items; three entries
        // gives 3. Slot count 34 overrides this with 50000.
        int price = (isEquippable() && iis != null) ? iis.length : 0;
        if (GameState().slotCount == 34) {
            price = 50000;
        }
        return Utlis.numberFormat(price) + ((bound)
                ? Caption.boundSilverSuffix : Caption.silverSuffix);
    }

    public final boolean isKindOne() {
        return GameState().slotCount == 1;
    }

    public final boolean containsCode164() {
        ItemOption[] iis = loadEntries(label2);
        if (iis != null) {
            for (int i = 0; i < iis.length; i++) {
                // Only the first value of each entry is compared.
                if (iis[i].values[0] == 164) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isSpecialKindGroup() {
        // Slot counts 2 and 8 also pass isBasicKind, but 7 does not.
        return GameState().slotCount == 2 || GameState().slotCount == 8
                || GameState().slotCount == 7;
    }

}
