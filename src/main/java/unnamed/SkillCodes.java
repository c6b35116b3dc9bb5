/*
 * Static lookup helpers keyed by the five type codes listed in skillTypes. mapSkillCode turns a
 * group and rank into a code for each type. getCostValue derives a value from the tens digit of a
 * level. getSlotCategory maps categories to single-bit flags. matchesType relies on isRangedType,
 * and clampLevel relies on isValidForLevel; nothing keeps state between calls.
 */
package unnamed;

public final class SkillCodes {

    public static final int[] skillTypes = new int[]{14, 16, 17, 18, 19};

    /**
     * Group 1 is checked first in every case. For type 14, rank 6 gives 384, ranks 1 to 4 give 36
     * to 39 (rank 3 gives 38) and any other rank gives 35. Unknown types return -1.
     */
    public static int mapSkillCode(int group, int rank, int idType) {
        switch (idType) {
            case 14:
                if (group == 1) return 41;
                if (rank == 6) return 384;
                if (rank > 0 && rank <= 4) return 35 + rank;
                return 35;
            case 16:
                if (group == 1) return 47;
                return 42;
            case 17:
                if (group == 1) return 252;
                return 253;
            case 18:
                if (group == 1) return 286;
                if (group == 2 || group == 5 || group == 6) return 323;
                if (group == 7) return 324;
                if (group == 9) return 310;
                return 304;
            case 19:
                if (group == 1) return 360;
                if (group == 2 || group == 5 || group == 6) return 352;
                if (group == 7) return 353;
                if (group == 9) return 351;
                return 350;
            default:
                return -1;
        }
    }

    public static boolean matchesType(int a, int b, int c) {
        // When b falls in the ranged set, only type 19 matches and c is ignored.
        if (isRangedType(b)) return a == 19;
        int want = -1;
        switch (a) {
            case 14: want = 6; break;
            case 16: want = 7; break;
            case 17: want = 10; break;
            case 18: want = 11; break;
            case 19: want = 16; break;
        }
        // Types other than the five listed leave want at -1, so they match only when c is -1.
        return c == want;
    }

    public static boolean isRangedType(int c) {
        return (c >= 350 && c <= 360) || c == 403;
    }

    /**
     * The results are distinct powers of two, so callers can OR them together; 0 means no slot.
     */
    public static int getSlotCategory(int category) {
        if (category == 159 || category == 163 || category == 164 || category == 165) return 1;
        if (category == 361) return 2;
        if (category == 374) return 4;
        if (category == 375) return 8;
        return 0;
    }

    public static int getCostValue(int level, int a, int b) {
        // Integer division groups levels by tens: level 47 gives lvt 4, so type 14 with a other
        // than 1 returns 100. For a equal to 1, any lvt not listed falls to the last return, so
        // level 12 with type 14 gives 120.
        int lvt = level / 10;
        switch (b) {
            case 14:
                if (a == 1) {
                    if (lvt == 3) return 80;
                    if (lvt == 4) return 95;
                    if (lvt == 5) return 110;
                    return 120;
                }
                return 25 * lvt;
            case 16:
                if (a == 1) {
                    if (lvt == 3) return 120;
                    if (lvt == 4) return 150;
                    if (lvt == 5) return 200;
                    return 220;
                }
                return 5 * lvt;
            case 17:
                if (a == 1) {
                    if (lvt == 3) return 3;
                    return 5;
                }
                if (lvt == 3) return 1500;
                return 2000;
            case 18:
                if (a == 1) {
                    if (lvt == 3) return 150;
                    if (lvt == 4) return 200;
                    return 300;
                }
                if (lvt == 3) return 150;
                return 200;
            case 19:
                if (a == 1) {
                    if (lvt == 3) return 3;
                    if (lvt < 6) return 4;
                    return 5;
                }
                if (lvt == 3) return 200;
                if (lvt == 4) return 300;
                if (lvt == 5) return 400;
                return 500;
            default:
                return 0;
        }
    }

    public static int clampLevel(int a, int level, int b) {
        // When b has bit 2, 4 or 8 set, the result is at least 19. Otherwise level is capped at 16
        // first: a 5 with level 30 gives 16.
        if (isValidForLevel(19, b)) return Math.max(a, 19);
        return Math.max(a, Math.min(16, level));
    }

    public static boolean isValidForLevel(int a, int b) {
        // Any a other than 19 passes. For 19, b must share a bit with 14, that is bit 2, 4 or 8.
        return a != 19 || (b & 14) != 0;
    }

    private SkillCodes() {
    }
}
