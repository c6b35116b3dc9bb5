/*
 * Builds the command buttons for a tabbed activity panel and reacts to its events, plus a static
 * helper that memoizes the current time slot. computeTimeSlot keeps its result in the shared
 * static head and recomputes only when the adjusted second, the local second or the entry count
 * changes. getButtons picks commands by the selected tab, and handleEvent reloads level options
 * after commands 0 and 1.
 */
package unnamed;

import app.assets.Utlis;
import java.util.Vector;

public class ActivityMenu extends BaseTabPanel {
    private long nextSendTime;
    private boolean levelLabelDirty;

    public static TimeSlot computeTimeSlot() {
        long now = System.currentTimeMillis();
        // Adds timeAdd before dividing, so now 5,500 ms with timeAdd 1,000 gives 6.
        long priority = (Utlis.timeAdd + now) / 1000;
        long curSec = now / 1000;
        int visibleCount = ActivityMenu.entries.size();
        // Reuse the cached result while both clocks and the entry count are unchanged
        MapPanel cache = head;
        if (cache != null && cache.priority == priority && cache.startHour == curSec && cache.capacity == visibleCount)
            return cache.tickOffset;
        // On any key mismatch the lookup runs again and the new key and result replace the cache.
        TimeSlot result = findTodayEvent();
        head = new MapPanel(priority, curSec, visibleCount, result);
        return result;
    }

    @Override
    public final Vector getButtons() {
        Vector vector = super.getButtons();
        int m = tabs.currentIndex;
        if (m == 0 || m == 1) {
            vector.addElement(host.handleCommand(1020, this));
            if (currentRecord != null)
                vector.addElement(currentRecord.handleCommand(1010, this));
        } else if (m == 2) {
            // Adds one 1030 command per cell in the current tab's row of recordGrid.
            for (int i = 0; i < recordGrid[tabs.currentIndex].length; ++i) {
                vector.addElement(recordGrid[tabs.currentIndex][i].handleCommand(1030, this));
            }
        } else if (m == 4) {
            // The flag chooses between one command from cell 0 and two from cells 2 and 1.
            if (!levelLabelDirty) {
                vector.addElement(recordGrid[m][0].handleCommand(8980, this));
            } else {
                vector.addElement(recordGrid[m][2].handleCommand(8981, this));
                vector.addElement(recordGrid[tabs.currentIndex][1].handleCommand(2030, this));
            }
        }
        return vector;
    }

    @Override
    public final void handleEvent(int cmd) {
        // Command 3 returns early, so the superclass never sees it.
        if (cmd == 3) {
            if (bossDialogOpen != null)
                SessionFlags.placeCell(new BoxedCell(SessionFlags, bossDialogOpen));
            return;
        }
        super.handleEvent(cmd);
        if (cmd == 0 || cmd == 1) {
            // Runs after super.handleEvent, so the base handling still sees the old options.
            reloadLevelOptions();
            nextSendTime = 0L;
        }
    }
}
