/*
 * Fills the shared static tokens list with Slot entries for each of seven day indices, records a
 * few of them in static fields, and sorts the list with Slot.comparator.
 */
package unnamed;
import com.weltarex.model.Caption;
import java.util.Collections;
import java.util.Vector;

public class ActivityMenu extends BaseTabPanel
{

	// Rebuilds the activity schedule for each of the seven days, then sorts it.
	private static void populateActivities() {
		// Clearing first means a repeated call rebuilds the list rather than adding duplicates.
		ActivityMenu.tokens.clear();
		for (int i = 0; i < 7; ++i) {
			int index;
			// These fields are overwritten on every pass, so after the loop they hold the slots
			// made for day index 6.
			ActivityMenu.tokens.add(ActivityMenu.primaryToken = new Slot(index = i, Caption.activityNames[0], 64800, 67500, -1, 30));
			ActivityMenu.tokens.add(ActivityMenu.tertiaryToken = new Slot(index, Caption.activityNames[1], 32400, 36000, 57, -1));
			ActivityMenu.tokens.add(ActivityMenu.secondaryToken = new Slot(index, Caption.activityNames[1], 50400, 54000, 57, -1));
			ActivityMenu.tokens.add(ActivityMenu.auxToken = new Slot(index, Caption.activityNames[1], 68400, 72000, 57, -1));
			
			ActivityMenu.tokens.add(new Slot(index, Caption.activityNames[2], 24600, 25200, -1, 99));
			ActivityMenu.tokens.add(new Slot(index, Caption.activityNames[2], 35400, 36000, -1, 99));
			ActivityMenu.tokens.add(new Slot(index, Caption.activityNames[2], 46200, 46800, -1, 99));
			ActivityMenu.tokens.add(new Slot(index, Caption.activityNames[2], 57000, 57600, -1, 99));
			ActivityMenu.tokens.add(new Slot(index, Caption.activityNames[2], 67800, 68400, -1, 99));
			
			// Index 6 skips this block. Even indices 0, 2 and 4 get an activityNames[3] slot, and
			// index 2 also gets an activityNames[5] slot. Odd indices 1, 3 and 5 get
			// activityNames[4] and activityNames[8] slots.
			if (i < 6) {
				Slot mail;
				if (i % 2 == 0) {
					ActivityMenu.tokens.add(new Slot(i, Caption.activityNames[3], 73200, 73800, -1, 32));
					if (i == 2) {
						mail = new Slot(i, Caption.activityNames[5], 61200, 63000, -1, -2);
						ActivityMenu.tokens.add(mail);
					}
				}
				else {
					ActivityMenu.tokens.add(new Slot(i, Caption.activityNames[4], 72000, 72600, -1, 32));
					mail = new Slot(i, Caption.activityNames[8], 75600, 76200, -1, 93);
					ActivityMenu.tokens.add(mail);
				}
			}
			
			// Only the last index, 6, gets these two slots. So activityNames[5] appears on indices
			// 2 and 6.
			if (i == 7 - 1) {
				int slotIndex = i;
				ActivityMenu.tokens.add(new Slot(slotIndex, Caption.activityNames[6], 39600, 41400, 85, 57));
				ActivityMenu.tokens.add(new Slot(slotIndex, Caption.activityNames[5], 61200, 63000, -1, -2));
			}
			ActivityMenu.tokens.add(new Slot(i, Caption.activityNames[7], 77400, 78000, -1, 105, true, "M\u1ecdi l\u00fac"));
			ActivityMenu.tokens.add(flagToken = new Slot(i, Caption.activityNames[9], 75600, 79200, 58, -1));
			ActivityMenu.tokens.add(new Slot(i, Caption.activityNames[10], 77400, 79200, 85, 57));
		}
		// All 96 slots are sorted as one list (13 each for indices 0 and 4, 14 for each other
		// index).
		Collections.sort(ActivityMenu.tokens, Slot.comparator);
		// head is reset whenever the list is rebuilt.
		ActivityMenu.head = null;
	}


}
