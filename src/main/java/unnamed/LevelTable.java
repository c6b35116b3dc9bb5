package unnamed;

import app.assets.DataCenter;

/**
 * The level table, DataCenter.exps: the experience each level needs beyond the one before.
 */
final class LevelTable {
    private LevelTable() {
    }

    /**
     * How far exp goes into the level after level, in percent; 0 where the table has no such
     * level.
     */
    static int getBonus(int level, int exp) {
        long[] exps = DataCenter.getInstance().exps;
        if (exps == null || level < 0 || level >= exps.length || exps[level] <= 0) {
            return 0;
        }
        return (int) (exp * 100L / exps[level]);
    }
}
