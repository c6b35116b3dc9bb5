/*
 * Holds one stat entry's text and numeric fields. parseValue reads numberText as an int for types
 * 12 and 10 and otherwise returns defaultValue. withIdChar gives type-17 entries a clone whose
 * mappedId is set from a character's idChar.
 */
package unnamed;

import app.assets.Char;
import app.assets.Utlis;

public class StatBlock implements Cloneable {
    public String label, description, numberText;
    public int type, defaultValue, speed, weight, rank, cost, range, mappedId;

    public final boolean isSpecialType() {
        return type == 1 || type == 29 || type == 2 || type == 12 || type == 10;
    }

    public final int parseValue() {
        try {
            if (type == 12 || type == 10) {
                return Integer.parseInt(numberText);
            }
        } catch (Exception e) {
            // A failed parse, such as numberText "abc" or null, is logged and falls through to
            // return defaultValue.
            Utlis.println(e);
        }
        return defaultValue;
    }

    // For type 17, returns a copy whose mappedId is derived from the character's idChar.
    final StatBlock withIdChar(Char c) {
        if (type == 17 && c != null) {
            int idc;
            switch (c.idChar) {
                case 0:
                case 5:
                    idc = 4;
                    break;
                case 1:
                case 6:
                    idc = 7;
                    break;
                case 2:
                case 7:
                    idc = 6;
                    break;
                case 3:
                case 8:
                case 9:
                    idc = 8;
                    break;
                case 4:
                    idc = 5;
                    break;
                // Any idChar outside 0 to 9 leaves the receiver unchanged; for example, idChar 6
                // maps to 7.
                default:
                    return this;
            }
            try {
                // Cloning leaves this instance's mappedId untouched for other holders. The copy is
                // shallow, so the String fields are shared.
                StatBlock clone = ((StatBlock) super.clone());
                clone.mappedId = idc;
                return clone;
            } catch (CloneNotSupportedException e) {
                // The class implements Cloneable, so this exception cannot occur here.
                throw new AssertionError(e);
            }
        } else {
            return this;
        }
    }
}
