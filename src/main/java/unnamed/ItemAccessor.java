/*
 * Holds seven 11-entry upgrade tables for levels 20 to 30, filled when the shared instance is
 * built. loadUpgrades takes the entry at index 19 of each DataCenter array as a base and
 * multiplies it by a growing power. It falls back to fixed linear defaults when DataCenter or its
 * bacKhoaUpgradeVuKhi array is absent or too short. The getters turn a level into an index and
 * return 0 outside the table, and calling loadUpgrades again rebuilds every table in place.
 */
package unnamed;

import app.assets.DataCenter;

public class ItemAccessor {

    private long[]      ScreenRegistry         = new long[11];
    private long[]      handleTradeAction      = new long[11];
    private long[]      cancelTrade            = new long[11];
    private long[]      comment                = new long[11];
    private long[]      extension              = new long[11];
    private long[]      getItemType            = new long[11];
    private int[]       GameRules              = new int[11];
    private static ItemAccessor WidgetContainer;

    // Khởi tạo mặc định nếu Database lỗi
    private void ScreenRegistry() {
        // Each default entry is its step times i + 1, so index 3 holds 400_000_000 in
        // ScreenRegistry and 400 in GameRules.
        for (int i = 0; i < 11; i++) {
            ScreenRegistry[i] = 100_000_000L * (i + 1);
            handleTradeAction[i]  = 80_000_000L  * (i + 1);
            cancelTrade[i]        = 60_000_000L  * (i + 1);
            comment[i]            = 50_000L      * (i + 1);
            extension[i]          = 40_000L      * (i + 1);
            getItemType[i]          = 30_000L      * (i + 1);
            GameRules[i]          = 100      * (i + 1);
        }
    }

    private ItemAccessor() {
        loadUpgrades();
    }

    public static ItemAccessor getInstance() {
        // The instance is built on the first call and returned unchanged afterwards, so the tables
        // reflect DataCenter at that moment unless loadUpgrades runs again.
        if (WidgetContainer == null) WidgetContainer = new ItemAccessor();
        return WidgetContainer;
    }

    public final void loadUpgrades() {
        DataCenter db = DataCenter.getInstance();
        // Only this array's length is checked, yet the five other long arrays below are also read
        // at index 19, so each must hold at least 20 entries.
        if (db == null || db.bacKhoaUpgradeVuKhi == null || db.bacKhoaUpgradeVuKhi.length < 20) {
            ScreenRegistry();
            return;
        }

        long baseVuKhi    = db.bacKhoaUpgradeVuKhi[19];
        long baseTrangBi  = db.bacKhoaUpgradeTrangBi[19];
        long basePhuKien  = db.bacKhoaUpgradePhuKien[19];

        long pointVuKhi   = db.pointUpgradeVuKhi[19];
        long pointTrangBi = db.pointUpgradeTrangBi[19];
        long pointPhuKien = db.pointUpgradePhuKien[19];
        // A null or short gem array gives a base of 0, which makes every GameRules entry 0.
        int  baseGem      = db.ngocKhamUpgrade != null && db.ngocKhamUpgrade.length > 19 ? 
                            db.ngocKhamUpgrade[19] : 0;

        for (int i = 0; i < 11; i++) {
            // The exponent starts at 1 and the cast truncates: a base of 1000 gives 1500 at index
            // 0 and 86497 at index 10, since 1.5^11 is about 86.5.
            ScreenRegistry[i] = (long)(baseVuKhi    * Math.pow(1.5, i + 1));
            handleTradeAction[i]  = (long)(baseTrangBi  * Math.pow(1.5, i + 1));
            cancelTrade[i]        = (long)(basePhuKien  * Math.pow(1.5, i + 1));

            // The three point tables grow faster, by a factor of 1.6 per level.
            comment[i]            = (long)(pointVuKhi   * Math.pow(1.6, i + 1));
            extension[i]          = (long)(pointTrangBi * Math.pow(1.6, i + 1));
            getItemType[i]          = (long)(pointPhuKien * Math.pow(1.6, i + 1));

            GameRules[i]          = (int)(baseGem * Math.pow(1.3, i + 1));
        }
    }

    // ===== GETTER FUNCTIONS =====
    // Levels 20..30 map to indices 0..10; anything else yields 0.
    public final long getScreenRegistry(int level) {
        // Level 25 reads index 5, and any level below 20 or above 30 returns 0 instead of
        // throwing.
        if (level < 20 || level > 30 || ScreenRegistry == null || (level - 20) < 0 || (level - 20) >= ScreenRegistry.length) {
            return 0;
        }
        return ScreenRegistry[level - 20];
    }

    public final long getHandleTradeAction(int level) {
        if (level < 20 || level > 30 || handleTradeAction == null || (level - 20) < 0 || (level - 20) >= handleTradeAction.length) {
            return 0;
        }
        return handleTradeAction[level - 20];
    }

    public final long getCancelTrade(int level) {
        if (level < 20 || level > 30 || cancelTrade == null || (level - 20) < 0 || (level - 20) >= cancelTrade.length) {
            return 0;
        }
        return cancelTrade[level - 20];
    }

    public final long getComment(int level) {
        if (level < 20 || level > 30 || comment == null || (level - 20) < 0 || (level - 20) >= comment.length) {
            return 0;
        }
        return comment[level - 20];
    }

    public final long getExtension(int level) {
        if (level < 20 || level > 30 || extension == null || (level - 20) < 0 || (level - 20) >= extension.length) {
            return 0;
        }
        return extension[level - 20];
    }

    /**
     * This getter reads the getItemType array, which is filled from pointUpgradePhuKien.
     */
    public final long getItemType(int level) {
        if (level < 20 || level > 30 || getItemType == null || (level - 20) < 0 || (level - 20) >= getItemType.length) {
            return 0;
        }
        return getItemType[level - 20];
    }
}
