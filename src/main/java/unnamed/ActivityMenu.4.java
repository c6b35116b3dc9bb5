/*
 * Helpers for a tab panel that fit text to a pixel width, split text into lines, report a timed
 * activity's status and find today's active time slot; showActivityStatus reads and sets state on
 * the current screen, then always closes the panel.
 */
package unnamed;

import app.assets.TextRenderer;
import app.assets.Utlis;
import java.util.Vector;

public class ActivityMenu extends BaseTabPanel {

    private String truncateToWidth(String text, TextRenderer renderer, int maxWidth) {
        if (TextRenderer.getTextWidth(renderer, text) <= maxWidth) {
            return text;
        }

        int end = text.length();
        // Drops one character per pass until the text plus "..." fits; if nothing fits, end
        // reaches 0 and just "..." is returned.
        while (end > 0 && TextRenderer.getTextWidth(renderer, text.substring(0, end) + "...") > maxWidth) {
            end--;
        }
        return text.substring(0, end) + "...";
    }

    private void showActivityStatus(int typeIndex, int index) {
        if (!isAvailable("TAILED_BEAST")) {
            game.currentScreen().showMessage("Hiện tại chưa đến thời gian Vĩ Thú (21:00 - 22:00).", -1);
        } else if (game.currentScreen().dodgeChance != typeIndex) {
            game.currentScreen().CellOrderComparator = new SpriteFrame(-1, -1, index, typeIndex, 0, 0);
        } else {
            game.currentScreen().showMessage("Vĩ Thú đang ở gần đây, hãy đi tìm xung quanh.", -2560);
        }
        close();
    }

    private static String[] splitLines(String text) {
        // Null or empty input gives one empty line, never an empty array.
        if (text == null || text.length() == 0) {
            return new String[] {""};
        }

        // Line breaks are turned into the literal "\n" marker that Utlis.split cuts on
        String normalized = text.replace("\r\n", "\n")
                .replace('\r', '\n')
                .replace("\n", "\\n");
        return Utlis.split(normalized, "\\n");
    }

    private static TimeSlot findTodayEvent() {
        int today = Utlis.getDay();
        for (int i = 0; i < tokens.size(); i++) {
            TimeSlot entry = tokens.get(i);
            // The first match in tokens order wins; a slot whose category starts with BOSS_ also
            // needs a positive intervalHours or startHour.
            if (entry.priority == today
                    && !"GUIDE_ACTIVITY".equals(entry.category)
                    && (!entry.category.startsWith("BOSS_") || entry.intervalHours > 0 || entry.startHour > 0)
                    && entry.isActiveNow()) {
                return entry;
            }
        }
        return null;
    }

}
