/*
 * Holds a text label and several amounts, and answers small checks on them: whether byteLimit
 * falls below a computed bound, whether both of two entries read from the label match their extra
 * value, and which count applies first.
 */
package unnamed;

public class AuraAnimationTable implements Cloneable {

    public String label2 = "";

    public int diamondAmount;
    public int goldAmount;

    public int attendancePoints;

    public int bronzeAmount;
    public int dropRate;

    public int countC;

    public byte byteLimit;

    public final boolean isValidIndex() {
        int i = getUpgradeCost();
        // A negative bound always fails, so a negative byteLimit is not enough on its own.
        return i >= 0 && byteLimit < i;
    }

    public final boolean hasMatchingPair() {
        // Any exception, such as fewer than two entries, ends in false.
        try {
            var option = loadEntries(this.label2);
            if (GameState().slotCount == 13) {
                var option_1 = option[0];
                if (option_1.values[1] == option_1.getExtraValue()) {
                    var option_2 = option[1];
                    return option_2.values[1] == option_2.getExtraValue();
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /** Returns the first positive count, falling back on state-dependent values. */
    public final int resolveCount() {
        // The order sets priority: with goldAmount 0 and dropRate 5, it returns 5 even when
        // bronzeAmount is larger.
        if (goldAmount > 0) return goldAmount;
        if (dropRate > 0) return dropRate;
        if (bronzeAmount > 0) return bronzeAmount;
        if (countC > 0) return countC;
        if (hasSockets()) return attendancePoints;
        if (isAvailable2()) return heightUnits;
        if (diamondAmount > 0) return diamondAmount;
        return 0;
    }

    public final boolean isSpecialState() {
        int limitMs = this.limitMs;
        return limitMs == 727 || limitMs == 906 || limitMs == 907;
    }
}
