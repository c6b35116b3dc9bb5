/*
 * Describes one item instance by its template index, an optional timestamp, an option string and a
 * level, and answers questions about it. Template rank and upgrade category are looked up in the
 * shared DataCenter singleton. Options are parsed from optionData again on each query.
 */
package unnamed;
import app.assets.DataCenter;
import app.assets.Utlis;

public class AuraAnimationTable implements Cloneable {
    public int templateIndex;
    /**
     * -1 means no timestamp, which isPermanentSpecialType requires.
     */
    public long timestamp = -1L;
    public String optionData = "";
    private int level;

    // ---- 辅助方法 ----

    public final boolean isSpecialType() {
        int itemId = this.id;
        return itemId == 813 || itemId == 863;
    }

    // True only without a timestamp and for ids 476..484 or 646
    public final boolean isPermanentSpecialType() {
        return timestamp == -1L
                && ((id >= 476 && id <= 484)
                || id == 646);
    }

    public final boolean isAvailable() {
        return availableCount > 0;
    }

    public final boolean hasBaseLevelTwelve() {
        return getBase().level == 12;
    }

    public final String getFormattedTime() {
        return Utlis.formatFullDateTime(timestamp);
    }

    public final int getUpgradeCategory() {
        // Fixed-upgrade items always get category 19 without consulting the upgrade config.
        if (usesFixedUpgrade()) {
            return 19;
        }
        return DataCenter.getInstance().equipmentUpgradeConfig
                .getUpgradeCategory(this);
    }

    public final boolean hasActiveOption() {
        // A null parse result counts as having no active option.
        ItemOption[] options = loadEntries(this.optionData);
        if (options != null) {
            for (int i = 0; i < options.length; i++) {
                if (options[i].isActive()) {
                    return true;
                }
            }
        }
        return false;
    }

    // Never less than 1
    public final int getLevel() {
        // For example, a stored level of 0 reports 1 and a stored level of 5 reports 5.
        return level > 0 ? level : 1;
    }

    public final int getTemplateRank() {
        try {
            // A negative index or an empty slot gives -1, and an index past the array end throws
            // and is caught below, also giving -1.
            if (templateIndex < 0 || DataCenter.getInstance().itemTemplates[templateIndex] == null) {
                return -1;
            }
            return DataCenter.getInstance().itemTemplates[templateIndex].frameCount;
        } catch (Exception e) {
            Utlis.println(e);
            return -1;
        }
    }

    public final AuraAnimationTable copy() {
        try {
            // Object.clone copies every field as is, so the copy and the original share the same
            // optionData string.
            return (AuraAnimationTable) super.clone();
        } catch (Exception e) {
            Utlis.println(e);
            return null;
        }
    }

    /**
     * Plain holder for an id, value and level, with only value and level readable from outside.
     */
    public static class MapPanel {
        private int id;
        public int value;
        public int level;

        public MapPanel(int id, int value, int level) {
            this.id = id;
            this.value = value;
            this.level = level;
        }
    }
}
