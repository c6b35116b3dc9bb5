/*
 * Declares two nested holders of integer and option data: LoginBar, whose constructor swaps
 * non-positive depth and marker values for defaults, and BoostRecord, which pairs a name with an
 * option array.
 */
package unnamed;

public class AuraAnimationTable implements Cloneable {

    /**
     * Every field except index can be reassigned after construction; index is set only here.
     */
    public static class LoginBar {
        private int index;
        public int cost;
        public int cancelTrade;
        public int depthUnits;
        public int limitMs;
        public int slotCount;
        public int noneMarker;

        public LoginBar(int index, int cost, int cancelTrade,
                        int depthUnits, int limitMs, int slotCount,
                        int noneMarker) {
            this.index = index;
            this.cost = cost;
            this.cancelTrade = cancelTrade;
            // non-positive values fall back to defaults
            this.depthUnits = (depthUnits > 0) ? depthUnits : 6;
            this.limitMs = limitMs;
            this.slotCount = slotCount;
            // For example, 0 becomes 100, and 1 stays 1.
            this.noneMarker = (noneMarker > 0) ? noneMarker : 100;
        }
    }

    static final class BoostRecord {
        final String name;
        final ItemOption[] options;

        BoostRecord(String name, ItemOption[] options) {
            this.name = name;
            // Keeps the caller's array reference, so later changes to that array show through this
            // record.
            this.options = options;
        }
    }
}
