/*
 * Lists one day's time slots and reports whether an activity category is running now.
 * reloadLevelOptions collects the slots whose priority equals currentLevel, has
 * DAYS_OF_CREATION_HIDDEN arrange them, clears info and builds either a paged column or a grid
 * sized to fit below the top card. isAvailable checks today's slots, then a few separately held
 * tokens for special categories.
 */
package unnamed;

import app.assets.Utlis;
import java.util.Vector;

/**
 * Menu listing the day's {@link TimeSlot}s, laid out either as a grid or as a
 * single vertical column.
 */
public class ActivityMenu extends OptionListPanel {

    /** Row height of the single-column layout. */
    private int tokenCount;
    /** Day whose slots are listed. */
    private int currentLevel;

    /** Whether an activity of the given category is running now. */
    private static boolean isAvailable(String category) {

        // Standard scheduled quizzes
        for (TimeSlot act : findItemsById(Utlis.getDay())) {
            // The first matching active slot ends the search and null entries are skipped; with no
            // match, control falls through to the single-token checks below.
            if (act != null
                    && category.equals(act.category) && act . isActiveNow() ) {
                return true;
            }
        }
        if ("NINJA_QUIZ".equals(category)) {

            return LayoutMetrics != null && LayoutMetrics.isActiveNow();
        }
        if ("TAILED_BEAST".equals(category)) {


            return animating != null && animating.isActiveNow();
        }
        if ("NINJA_BOSS".equals(category)) {

            // Any one of the three tokens being active is enough, and a null token simply doesn't
            // count.
            return (tertiaryToken != null && tertiaryToken.isActiveNow())
                    || (secondaryToken != null && secondaryToken.isActiveNow())
                    || (auxToken != null && auxToken.isActiveNow());
        }
        return false;
    }

    /**
     * Reloads the slots of the current day and rebuilds the view laying them out.
     */
    private void reloadLevelOptions() {
        // The arrange flag is true only for layoutMode 1, yet every nonzero mode takes the paged
        // branch.
        slots = DAYS_OF_CREATION_HIDDEN.arrange(findItemsById(currentLevel), MenuSettings.layoutMode == 1);
        info = null;

        // (Re)build the slot rect arrays
        int listTop = TaskRegistry.cy + TaskRegistry.height + 4; // below the top card
        int listBot = height - 9; // above the back row
        int availH = listBot - listTop;
        if (MenuSettings.layoutMode != 0) {
            // Vertical paged view
            // Compute rows per page that fit
            int rowsPerPage = Math.max(1, availH / 23);
            // Example: availH 100 gives 4 rows of 25, filling all 100 pixels; there is always at
            // least one row.
            int slotH = availH / rowsPerPage;

            tokenCount = slotH;
            currentRecord = new PagedView((byte) 1, 8, listTop, width - 16, rowsPerPage * slotH, slotH, slots.size());
        } else {
            // Grid
            int numCols = Math.min(7, Math.max(1, (width - 12) / 40));
            int gap = (width - 12) / numCols; // column width
            int totalW = numCols * gap;
            // Example: width 300 gives 7 columns of 41, totalW 287 and startX 6, centring the
            // grid.
            int startX = (width - totalW) / 2;
            int slotH = Math.min(gap, availH / 3) * 3 ;
            currentRecord = new GridPagedView(startX, listTop, gap, numCols, slotH,
                    slots);
        }
    }

    /**
     * Finds the time slots with the given priority.
     * 
     * @param priority priority to match
     * 
     * @return the matching slots, in list order
     */
    private static Vector<TimeSlot> findItemsById(int priority) {
        Vector<TimeSlot> list = new Vector<TimeSlot>();
        for (int i = 0; i < tokens.size(); i++) {
            // No match gives an empty vector, not null.
            if (tokens.get(i).priority == priority) {
                list.add(tokens.get(i));
            }
        }
        return list;
    }

    
}
