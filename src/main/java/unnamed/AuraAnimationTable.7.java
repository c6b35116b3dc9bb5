/*
 * Answers yes/no questions about an item from its fields, the shared GameState() and DataCenter
 * singleton tables. label2 holds the item's options as text, and the methods read it either by
 * their own scanning or through loadEntries. The methods keep no state between calls and can be
 * called in any order.
 */
package unnamed;

import app.assets.DataCenter;

public class AuraAnimationTable implements Cloneable {
    public int countC;
    /**
     * Starts empty, so hasRestrictedOption returns false straight away unless limitMs matches.
     */
    public String label2 = "";

    /**
     * Returns true as soon as any one check holds, otherwise scans every equipment slot template
     * for a level equal to the item type.
     */
    public final boolean isEquippable() {
        if (isRankInRange())
            return true;

        if (GameState().getItemType == 20)
            return true;

        for (int i = 0; i < DataCenter.getInstance().equipmentSlotTemplates.length; i++) {
            if (DataCenter.getInstance().equipmentSlotTemplates[i].level == GameState().getItemType)
                return true;
        }
        return false;
    }

    /**
     * True if this item carries one of the restricted ids (788, 886, 970, 1023),
     * either directly or through the options encoded in label2 ("id" or "id,value", separated by ';').
     */
    public final boolean hasRestrictedOption() {
        // The id in limitMs is checked first, so a match needs no parsing of label2.
        int eff = this.limitMs;
        if (eff == 788 || eff == 886 || eff == 970 || eff == 1023)
            return true;
        if (label2 == null || label2.length() == 0)
            return false;
        // Each pattern must begin an entry, either at the very start or right after ';', so
        // "12,5;333,0" matches through ";333,0".
        if (label2.startsWith("333,0") || label2.contains(";333,0"))
            return true;
        if (label2.startsWith("367,0") || label2.contains(";367,0"))
            return true;
        if (label2.startsWith("340,788") || label2.contains(";340,788"))
            return true;
        if (label2.startsWith("340,886") || label2.contains(";340,886"))
            return true;
        if (label2.startsWith("340,970") || label2.contains(";340,970"))
            return true;
        if (label2.startsWith("340,1023") || label2.contains(";340,1023"))
            return true;
        // Any failure here, such as a non-numeric id or an id past the template array, gives
        // false.
        try {
            ItemOptionTemplate[] tpls = DataCenter.getInstance().itemOptionTemplates;
            int off = 0;
            while (off < label2.length()) {
                int s = label2.indexOf(';', off);
                if (s < 0) s = label2.length();
                int comma = label2.indexOf(',', off);
                // ct ends the id at the comma only when it lies inside this entry. For "12,5;47":
                // s=4, ct=2, id 12; then off=5, s=7, no comma, id 47.
                int ct = (comma < 0 || comma >= s) ? s : comma;
                int id = Integer.parseInt(label2.substring(off, ct));
                ItemOptionTemplate t = tpls[id];
                // The first kind-14 entry decides the result, and the entries after it are never
                // scanned.
                if (t != null && t.kind == 14) {
                    // An option of kind 14 counts only if its text matches the name of a restricted item.
                    String n788 = DataCenter.getInstance().itemTemplates[788] != null ? DataCenter.getInstance().itemTemplates[788].name.trim().toLowerCase() : null;
                    String n886 = DataCenter.getInstance().itemTemplates[886] != null ? DataCenter.getInstance().itemTemplates[886].name.trim().toLowerCase() : null;
                    String n970 = DataCenter.getInstance().itemTemplates[970] != null ? DataCenter.getInstance().itemTemplates[970].name.trim().toLowerCase() : null;
                    String n1023 = DataCenter.getInstance().itemTemplates[1023] != null ? DataCenter.getInstance().itemTemplates[1023].name.trim().toLowerCase() : null;

                    // Every kind-14 option in label2 is compared here, not only the entry found
                    // above.
                    ItemOption[] options = loadEntries(label2);
                    if (options != null) {
                        for (int i = 0; i < options.length; i++) {
                            ItemOptionTemplate opt = options[i] != null ? options[i].getTemplate() : null;
                            if (opt != null && opt.kind == 14 && opt.rawText != null) {
                                String name = opt.rawText.trim().toLowerCase();
                                // A missing template gives a null name, and equals(null) is false,
                                // so that name never matches.
                                if (name.equals(n788) || name.equals(n886) || name.equals(n970) || name.equals(n1023))
                                    return true;
                            }
                        }
                    }
                    return false;
                }
                off = s + 1;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True if at least one of the options parsed from label2 is flagged.
     */
    public final boolean hasAnyFlaggedAttribute() {
        // A null result from loadEntries counts as having no flagged options.
        ItemOption[] options = loadEntries(label2);
        if (options != null) {
            for (int i = 0; i < options.length; i++) {
                if (options[i].isFlagged())
                    return true;
            }
        }
        return false;
    }

    /**
     * True for item type 13 or when limitMs is 160.
     */
    public final boolean isSpecialType() {
        return GameState().getItemType == 13 || limitMs == 160;
    }
}
