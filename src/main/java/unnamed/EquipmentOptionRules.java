package unnamed;

/**
 * Option rules of equipment (EquipmentConfig): each option may carry rule flags, one bit per
 * upgrade level it unlocks. The awakening options 374 and 375 carry level 19, which keeps the
 * kind-16 options; no other level adds option lines of its own (slotIds is empty), so the upgrade
 * milestones of the catalogue's EquipmentConfig are the only options added by upgrading.
 */
final class EquipmentOptionRules {
    /** Upgrade levels that add an option line. */
    static final int[] slotIds = {};

    private EquipmentOptionRules() {
    }

    static int getOptionFlag(int optionId) {
        return optionId == 374 || optionId == 375 ? 1 << 19 : 0;
    }

    static boolean matchesFlags(int level, int flags) {
        return level >= 0 && level < 32 && (flags & (1 << level)) != 0;
    }

    /** Whether the option is one a slot level adds (dropped again when its flag is gone). */
    static boolean isSlotAllowed(int optionId) {
        return false;
    }

    /** The highest slot level reached: the upgrade level, at most the cap. */
    static int checkGrowthLimit(int level, int cap, int flags) {
        return Math.min(level, cap);
    }

    static int getRankIndex(int type, int tier, int level) {
        return -1;
    }

    static boolean isPairConflict(int level, int optionId, int kind) {
        return false;
    }

    static String buildOptionString(int levelNeed, int type, int level) {
        return "0";
    }
}
