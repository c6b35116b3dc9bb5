/*
 * Maps a level and four flags to a tier number through fixed level bands, returning -1 when raceId
 * is outside 0 to 9.
 */
package unnamed;

public final class TierCalculator {
    private TierCalculator() {
        // utility class
    }

    public static int computeTier(int thisLevel, int raceId, boolean hasA, boolean hasB, boolean hasC, boolean hasD) {
        if (raceId < 0 || raceId > 9) {
            return -1;
        }
        if (thisLevel < 20) {
            return 4;
        }
        if (thisLevel < 30) {
            return 8;
        }
        // From level 30 upward the flags are checked strongest first (D, then C, B, A), so only
        // the highest set flag counts.
        if (thisLevel < 40) {
            if (hasD) {
                return 18;
            }
            if (hasC) {
                return 17;
            }
            if (hasB) {
                return 16;
            }
            if (hasA) {
                return 14;
            }
            return 12;
        }
        if (thisLevel < 50) {
            if (hasD) {
                return 20;
            }
            if (hasC) {
                return 18;
            }
            if (hasB) {
                return 17;
            }
            if (hasA) {
                return 16;
            }
            return 14;
        }
        int bonus = 0;
        if (!hasD) {
            if (hasC) {
                bonus = 3;
            } else if (hasB) {
                bonus = 2;
            } else if (hasA) {
                bonus = 1;
            }
        } else {
            bonus = 4;
        }
        // For example, level 57 with only hasC gives 5 + 11 + 3 = 19, while level 200 with hasD
        // gives 35, which is capped to 30.
        int tier = (thisLevel / 10) + 11 + bonus;
        return Math.min(30, tier);
    }
}
