/*
 * Holds a daily task's level and looks up its template by the stored index in the shared daily
 * task table on each call, comparing the level with the template's maxLevel.
 */
package unnamed;

import app.assets.DataCenter;

public class DailyTaskHolder {
    public boolean maxLevel;
    public int level;

    private int templateIndex;

    public DailyTaskHolder(int templateIndex) {
        this.templateIndex = templateIndex;
    }

    public final boolean isLevelReached() {
        return this.level >= this.getTemplate().maxLevel;
    }

    public final PacketArgs getTemplate() {
        return DataCenter.getInstance().dailyTaskTemplates[templateIndex];
    }
}
