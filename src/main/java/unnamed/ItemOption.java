/*
 * Holds one item option as an int array parsed from a comma-separated string, and turns it back
 * into text: toCsv gives the CSV form, and the description methods put values into the raw text of
 * the option template found by element 0 in the DataCenter singleton. Element 1 is the value,
 * element 2 an optional cap that reads as -1 when absent, and element 3 a level. Reads of elements
 * 2 and 3 check the array length or catch the exception, while element 0 and 1 reads assume those
 * fields exist. Two switch tables map paired template ids each way.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.Utlis;

public class ItemOption {

    // Comma-separated option data: [0] template id, [1] value, [2] extra value, [3] level
    public int[] values;

    /**
     * A cap of zero or more clamps the value, so value 50 with extra 30 gives 30, while extra -1
     * leaves 50.
     */
    private int getCappedValue() {
        int extra = this.getExtraValue();
        return extra >= 0 ? Math.min(this.values[1], extra) : this.values[1];
    }

    /**
     * Sizes the array as commas plus one, then parses each slice in order, so "5,10,-1,0" gives
     * four elements. An empty spec or empty field such as "1,,2" makes Integer.parseInt throw
     * NumberFormatException.
     */
    public ItemOption(String spec) {
        int count = 0;

        int pos;
        for(pos = 0; pos < spec.length(); ++pos) {
            if (spec.charAt(pos) == ',') {
                ++count;
            }
        }

        ++count;
        this.values = new int[count];
        pos = 0;

        for(int index = 0; index < count; ++index) {
            // 44 is the char code of ','; for the last field indexOf returns -1, so the slice runs
            // to the end of the spec.
            int end = spec.indexOf(44, pos);
            if(end < 0) {
                end = spec.length();
            }

            this.values[index] = Integer.parseInt(spec.substring(pos, end));
            pos = end + 1;
        }

    }

    // Maps an alternate template id to its base id; -1 if there is none
    public static int mapTemplateId(int templateId) {
        // The ten pairs here are the reverse of unmapTemplateId, so 406 maps to 199 and 199 unmaps
        // to 406.
        switch(templateId) {
            case 406:
                return 199;
            case 407:
                return 200;
            case 408:
                return 201;
            case 409:
                return 202;
            case 410:
                return 203;
            case 411:
                return 204;
            case 412:
                return 205;
            case 413:
                return 206;
            case 826:
                return 344;
            case 827:
                return 345;
            default:
                return -1;
        }
    }

    public static ItemOption createOption(int templateId) {
        // Builds a four-field option with value 0, no cap (-1) and level 0; an id not in the table
        // gives -1 as element 0.
        return new ItemOption(mapTemplateId(templateId) + ",0,-1,0");
    }

    public final EquipmentGrowth getTemplate() {
        return DataCenter.getInstance().itemOptionTemplates[this.values[0]];
    }

    /**
     * True when the level in element 3 reaches the table's max gem socket level; any exception,
     * such as a null table or an array shorter than four, gives false.
     */
    public final boolean meetsLevel(AuraAnimationTable table) {
        try {
            if (this.values[3] >= table.getMaxGemSocketLevel()) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public final int getValue() {
        return this.values[1];
    }

    public final boolean isMagicOption() {
        return this.values[0] == 361;
    }

    public final int getId() {
        return this.values[0];
    }

    /**
     * Needs at least three elements, since element 2 is written without the length check
     * getExtraValue makes.
     */
    public final int setExtraValue(int extra) {
        this.values[2] = extra;
        return extra;
    }

    public final String getDescription() {
        // The capped value goes in through Utlis.replaceAll, then every "@" is replaced by the
        // extra value, which is -1 when absent.
        return Utlis.replaceAll(DataCenter.getInstance().itemOptionTemplates[this.values[0]].rawText, "" + this.getCappedValue()).replaceAll("@", "" + this.getExtraValue());
    }

    public final String getDescriptionWithValue(int bonus) {
        // The level in [3] adds to the bonus, and a tenth of the total is added. For example,
        // value 20, level 5 and bonus 25 give 20 + 30/10 = 23, limited to the extra value unless
        // that is negative.
        int total = this.values.length > 3 ? bonus + this.values[3] : bonus;
        bonus = this.getExtraValue() >= 0 && this.values[1] + total / 10 > this.getExtraValue() ? this.getExtraValue() : this.values[1] + total / 10;
        return Utlis.replaceAll(DataCenter.getInstance().itemOptionTemplates[this.values[0]].rawText, "" + bonus).replaceAll("@", "" + this.getExtraValue());
    }

    /**
     * Kind 54 shows the value converted from milliseconds to seconds, and kind 98 shows it divided
     * by 100, so 250 gives "2.5". Kind 52 names a skill: option 92 with skill id 6 uses skill
     * template 45. Other kind 52 options use the first skill template whose category equals
     * skillId and whose kind equals this template's rank, or return null when none match.
     */
    public final String getFormattedDescription(int skillId) {
        int index;
        if (this.getTemplate().kind == 54) {
            return Utlis.replaceAll(DataCenter.getInstance().itemOptionTemplates[this.values[0]].rawText, Utlis.millisecondsToSeconds(this.values[1]));
        } else if (this.getTemplate().kind == 52) {
            String text = Utlis.replaceAll(DataCenter.getInstance().itemOptionTemplates[this.values[0]].rawText, "" + this.values[1]);
            if (this.values[0] == 92 && skillId == 6) {
                return text.replace("@", DataCenter.getInstance().skillTemplates[45].label);
            }

            // Substitute the name of the matching skill template
            for (index = 0; index < DataCenter.getInstance().skillTemplates.length; ++index) {
                if (DataCenter.getInstance().skillTemplates[index].category == skillId && DataCenter.getInstance().skillTemplates[index].kind == this.getTemplate().rank) {
                    return text.replaceAll("@", DataCenter.getInstance().skillTemplates[index].label);
                }
            }

            return null;
        } else {
            return this.getTemplate().kind == 98 ? Utlis.replaceAll(DataCenter.getInstance().itemOptionTemplates[this.values[0]].rawText, "" + (float) this.values[1] / 100.0F) : Utlis.replaceAll(DataCenter.getInstance().itemOptionTemplates[this.values[0]].rawText, "" + this.values[1]);
        }
    }

    public final String toCsv() {
        String result = "";

        // Joins elements with commas and no trailing comma, so parsing "5,10,-1,0" and calling
        // this gives the same string back.
        for (int index = 0; index < this.values.length; ++index) {
            result = result + this.values[index];
            if (index < this.values.length - 1) {
                result = result + ",";
            }
        }

        return result;
    }

    /**
     * Writes the capped value back into element 1 for the five listed ids; arrays with fewer than
     * three elements have no cap and stay as they are.
     */
    public final void refreshCappedValue() {
        if (this.values.length < 3) {
            return;
        }

        int id;
        // Only these ids have their value clamped to the extra value.
        if ((id = this.values[0]) != 128 && id != 264 && id != 305 && id != 336 && id != 337) {
            return;
        }

        this.values[1] = this.getCappedValue();
    }

    public final int setValue(int value) {
        this.values[1] = value;
        return value;
    }

    public final int getLimit() {
        try {
            // An array with fewer than four elements throws ArrayIndexOutOfBoundsException here,
            // which is caught to give 0.
            return this.values[3];
        } catch (Exception e) {
            return 0;
        }
    }

    public final int addValue(int amount) {
        // The compound assignment returns the updated value, so 10 plus 5 stores and returns 15.
        return this.values[1] += amount;
    }

    public final boolean isSpecialType() {
        return this.values[0] == 159 || this.values[0] == 163 || this.values[0] == 164 || this.values[0] == 165;
    }

    public final String getDisplayText() {
        // Id 340 with a positive value names the item template at that index; id 264 shows
        // "value/extra" when both apply. Otherwise, two different values of zero or more show a
        // range, so 10 and 20 give "(10-20)". Else the text shows the value if it is zero or more,
        // then the extra value, or an empty string when both are negative.
        if (this.values[0] == 340 && this.values[1] > 0)  return Caption.fusedWith + " " + DataCenter.getInstance().itemTemplates[this.values[1]].name;
        else if (this.values[0] == 264 && this.values[1] >= 0 && this.getExtraValue() > 0) {
            return "Linh h\u1ed3n: " + this.values[1] + "/" + this.getExtraValue();
        } else if (this.values[1] >= 0 && this.getExtraValue() >= 0 && this.values[1] != this.getExtraValue())
            return Utlis.replaceAll(DataCenter.getInstance().itemOptionTemplates[this.values[0]].rawText, "(" + Utlis.numberFormat(this.values[1]) + "-" + Utlis.numberFormat(this.getExtraValue()) + ")");
        else
            return this.values[1] >= 0 ? Utlis.replaceAll(DataCenter.getInstance().itemOptionTemplates[this.values[0]].rawText, Utlis.numberFormat(this.values[1])) : (this.getExtraValue() >= 0 ? Utlis.replaceAll(DataCenter.getInstance().itemOptionTemplates[this.values[0]].rawText, Utlis.numberFormat(this.getExtraValue())) : "");
    }

    public final int getExtraValue() {
        return this.values.length < 3 ? -1 : this.values[2];
    }

    // Inverse of mapTemplateId for this option's template id
    public final int unmapTemplateId() {
        switch(this.values[0]) {
            case 199:
                return 406;
            case 200:
                return 407;
            case 201:
                return 408;
            case 202:
                return 409;
            case 203:
                return 410;
            case 204:
                return 411;
            case 205:
                return 412;
            case 206:
                return 413;
            case 344:
                return 826;
            case 345:
                return 827;
            default:
                return -1;
        }
    }
}
