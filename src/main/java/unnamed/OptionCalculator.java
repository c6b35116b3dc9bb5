package unnamed;

/**
 * The highest upgrade level of a piece of equipment (EquipmentConfig.computeBonus): the awakening
 * options 374 and 375 open the levels up to 30 (the milestone levels 20 to 30), a Six Paths item
 * goes to 19, any other item to its own cap.
 */
final class OptionCalculator {
    private OptionCalculator() {
    }

    static int calculate(int levelNeed, int type, boolean sixPaths, int cap, boolean awakened, boolean awakenedSecond) {
        if (awakened || awakenedSecond) {
            return EquipmentConfig.maxLevel();
        }
        return sixPaths ? 19 : cap;
    }
}
