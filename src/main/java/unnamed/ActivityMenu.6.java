/*
 * Builds a five-tab activity panel from a data reader. It sizes the panel to the screen, lays out
 * the tabs and their paged views, and loads entities and wrapped description text. It then either
 * reads a boss roster or populates activities, and sets up the progression-guide views. Any
 * exception is printed, and the panel keeps whatever was built before it.
 */
package unnamed;
import com.weltarex.model.Caption;
import app.assets.DataCenter;
import app.assets.DataReader;
import app.assets.TextUtil;
import app.assets.Utlis;

import java.io.IOException;
import java.util.Collections;
import java.util.Vector;

public class ActivityMenu
   extends OptionListPanel {
   /**
    * Activity level.
    */
   private int activityLevel;
   /**
    * Progression guide entries.
    */
   private String[][] labels;
   /**
    * Wrapped activity lines.
    */
   private Vector pending = new Vector();
   public ActivityMenu(Screen2 outer, DataReader r) {
      super(outer);

      try {
         TileData tps = new TileData(5000);
         tps.labels = new String[] { Caption.activityGuideTabs[0], "Boss", //$NON-NLS-1$
            Caption.activityGuideTabs[1], Caption.activityGuideTabs[2],
            Caption.activityGuideTabs[3] };
         showTitle = false;

         // Width is capped at 348; a screen width of 320 gives 308, and a width of zero or less
         // falls back to 348.
         int width = Math.min(348, DataCenter.getInstance().widthScreen > 0 ? DataCenter.getInstance().widthScreen - 12
            : 348);
         setPanelSize(width, 216);
         // Five equal tiles fill the width minus 24, so a width of 308 gives tiles 56 wide.
         int tileW = (this.width - 24) / 5;
         setupTiles(tps, tileW, 5);

         this.currentLevel = 4;
         setBounds(10, 3, tileW, 25);

         activityLevel = BossRespawnTracker.computeLevel();

         // Seven equal cells are centred; for a width of 308, cells are 42, wTab is 294 and xTab
         // is 7.
         int wCell = (this.width - 12) / 7;
         int wTab = wCell * 7;
         int xTab = (this.width - wTab) / 2;
         cursor = new PagedView((byte) 0, xTab, getHeaderHeight() + 2, wTab,
            18, wCell, 7);
         // There is one slot per tab; slots 2 and 4 stay null until they are filled below, and
         // slot 2 stays null if the description step fails.
         recordGrid = new PagedView[][] { new PagedView[0],
            new PagedView[0], null, new PagedView[0], null };
         entityList = EntityLoader.getEntities(r);

         // Wrapped description lines; a failure here leaves the page empty
         try {
            String des = entityList.kind;
            String[] lns = splitLines(des);
            this.pending.clear();
            for (int i = 0; i < lns.length; ++i) {
               this.pending.addAll(TextUtil.wrapText(TextUtil.font, lns[i], this.width - 54));
            }

            recordGrid[2] = new PagedView[1];
            recordGrid[2][0] = new PagedView((byte) 1,
               14, getHeaderHeight() + 14, this.width
                  - 28, 154, 14, this.pending.size());
         } catch (Exception ignored) {
         }

         // Boss roster, if one follows in the data
         if (isLoaded(r)) {
            BossRespawnTracker tracker = defaultSlot;
            try {
               // The roster is read only when bytes remain and the flag byte equals 1; otherwise
               // the tracker is left untouched.
               if (r.source.in.available() != 0 && r.readByte() == 1) {
                  int count = r.readUnsignedShort();
                  // A count above 512 is rejected before any entry is read, and the swallowed
                  // exception leaves the tracker's old entries in place.
                  if (count > 512) {
                     throw new IOException("Invalid boss roster");
                  }
                  Vector bosses = new Vector();
                  for (int i = 0; i < count; i++) {
                     bosses.addElement(new BossRespawnTracker.Entry(r));
                  }
                  // The old entries are replaced only after every entry and the tracker's own data
                  // have been read without error.
                  tracker.load(r);
                  tracker.entries.clear();
                  tracker.entries.addAll(bosses);
                  tracker.loaded = true;
               }
            } catch (IOException ignored) {
            }
         } else {
            populateActivities();
         }

         Collections.sort(tokens, BossGuideView.comparator);
         // Activity guide
         lastAttacker = null;
         labels = Caption.progressionGuideEntries;
         recordGrid[4] = new PagedView[3];
         // There is one 27-pixel row for each entry in labels[0].
         recordGrid[4][0] = new PagedView((byte) 1, 13,
            getHeaderHeight() + 11, this.width - 26,
            162, 27,
            labels[0].length);
         recordGrid[4][1] = new PagedView((byte) 1, 13,
            getHeaderHeight() + 45, this.width - 26,
            120, 15, 0);
         recordGrid[4][2] = new PagedView((byte) 1, 13,
            getHeaderHeight() + 11, this.width - 26,
            27, 27, 1);

         ChatList.getInstance().hintVisible = computeTimeSlot() == null;

         // This runs last, so every view it may touch already exists.
         handleEvent(0);
      } catch (Exception e) {
         Utlis.println(e);
      }
   }
}
