/*
 * Holds the state of a menu panel built on OptionListPanel: static time slots and a shared token
 * list set up once at class load, plus per-instance records, views, entries, and pending and
 * history lists.
 */
package unnamed;
import java.util.Vector;
import app.assets.Utlis;
import com.weltarex.model.Caption;
import java.util.Collections;
import app.assets.TextRenderer;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import java.io.IOException;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class ActivityMenu extends BossGuideView {
	/** Row height of the single-column layout. */
	private int tokenCount;
	private PagedView currentRecord;
	private long nextSendTime;
	private int activityStep;
	/**
	 * In mode 4, false draws the labelled row list and true draws the header, icon and detail-text
	 * view.
	 */
	private boolean dirty;
	
	private BossRespawnTracker.LoginBar currentSet;
	static {
		// Static initializers run in source order, so tokens already exists when this runs; moving
		// this block above that field would leave tokens null here.
		populateActivities();
	}
	
	final BossRespawnTracker idxWriter=new BossRespawnTracker();
	
	private Vector<BossRespawnTracker.LoginBar> slots=new Vector();
	/**
	 * Wrapped activity lines.
	 */
	/**
	 * Strings drawn one per row in mode 2; the raw Vector is cast to String when read.
	 */
	private Vector pending=new Vector();
	private Vector history = new Vector();
	private int currentIndex;
	private PagedView selectedView;
	private PagedView[][] viewGrid;
	/**
	 * Row 1 holds one description text per entry, indexed by the event source's selected index.
	 */
	/**
	 * Progression guide entries.
	 */
	/**
	 * labels[0] supplies the per-row texts of the mode-4 views.
	 */
	private String[][] labels;

    /*
     * Lists one day's time slots and reports whether an activity category is running now.
     * reloadLevelOptions collects the slots whose priority equals currentLevel, has
     * idxWriter arrange them and builds either a paged column or a grid
     * sized to fit below the top card. isAvailable checks today's slots, then a few separately held
     * tokens for special categories.
     */
    /**
     * Menu listing the day's {@link TimeSlot}s, laid out either as a grid or as a
     * single vertical column.
     */
    /** Day whose slots are listed. */
    /**
     * Day index 0 to 6 marked as selected in the weekday header and compared with
     * Schedule.getToday() to decide whether slot highlighting applies.
     */
    private int currentLevel;

    /**
     * Reloads the slots of the current day and rebuilds the view laying them out.
     */
    private void reloadLevelOptions() {
        // The arrange flag is true only for layoutMode 1, yet every nonzero mode takes the paged
        // branch.
        slots = idxWriter.buildEntries(findItemsById(currentLevel), getCurrentIndex() == 1);

        // (Re)build the slot rect arrays
        int listTop = selectedView.cy + selectedView.height + 4; // below the top card
        int listBot = height - 9; // above the back row
        int availH = listBot - listTop;
        if (getCurrentIndex() != 0) {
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
            currentRecord = new ActivityGrid(startX, listTop, gap, numCols, slotH,
                    slots);
        }
    }

    

    /*
     * Fills the shared static tokens list with Slot entries for each of seven day indices, records a
     * few of them in static fields, and sorts the list with Slot.comparator.
     */
	// Rebuilds the activity schedule for each of the seven days, then sorts it.
	private static void populateActivities() {
		// Clearing first means a repeated call rebuilds the list rather than adding duplicates.
		ActivityMenu.tokens.clear();
		for (int i = 0; i < 7; ++i) {
			int index;
			// These fields are overwritten on every pass, so after the loop they hold the slots
			// made for day index 6.
			ActivityMenu.tokens.add(ActivityMenu.primaryToken = new TimeSlot(index = i, Caption.activityNames[0], 64800, 67500, -1, 30));
			ActivityMenu.tokens.add(ActivityMenu.tertiaryToken = new TimeSlot(index, Caption.activityNames[1], 32400, 36000, 57, -1));
			ActivityMenu.tokens.add(ActivityMenu.secondaryToken = new TimeSlot(index, Caption.activityNames[1], 50400, 54000, 57, -1));
			ActivityMenu.tokens.add(ActivityMenu.auxToken = new TimeSlot(index, Caption.activityNames[1], 68400, 72000, 57, -1));
			
			ActivityMenu.tokens.add(new TimeSlot(index, Caption.activityNames[2], 24600, 25200, -1, 99));
			ActivityMenu.tokens.add(new TimeSlot(index, Caption.activityNames[2], 35400, 36000, -1, 99));
			ActivityMenu.tokens.add(new TimeSlot(index, Caption.activityNames[2], 46200, 46800, -1, 99));
			ActivityMenu.tokens.add(new TimeSlot(index, Caption.activityNames[2], 57000, 57600, -1, 99));
			ActivityMenu.tokens.add(new TimeSlot(index, Caption.activityNames[2], 67800, 68400, -1, 99));
			
			// Index 6 skips this block. Even indices 0, 2 and 4 get an activityNames[3] slot, and
			// index 2 also gets an activityNames[5] slot. Odd indices 1, 3 and 5 get
			// activityNames[4] and activityNames[8] slots.
			if (i < 6) {
				TimeSlot mail;
				if (i % 2 == 0) {
					ActivityMenu.tokens.add(new TimeSlot(i, Caption.activityNames[3], 73200, 73800, -1, 32));
					if (i == 2) {
						mail = new TimeSlot(i, Caption.activityNames[5], 61200, 63000, -1, -2);
						ActivityMenu.tokens.add(mail);
					}
				}
				else {
					ActivityMenu.tokens.add(new TimeSlot(i, Caption.activityNames[4], 72000, 72600, -1, 32));
					mail = new TimeSlot(i, Caption.activityNames[8], 75600, 76200, -1, 93);
					ActivityMenu.tokens.add(mail);
				}
			}
			
			// Only the last index, 6, gets these two slots. So activityNames[5] appears on indices
			// 2 and 6.
			if (i == 7 - 1) {
				int slotIndex = i;
				ActivityMenu.tokens.add(new TimeSlot(slotIndex, Caption.activityNames[6], 39600, 41400, 85, 57));
				ActivityMenu.tokens.add(new TimeSlot(slotIndex, Caption.activityNames[5], 61200, 63000, -1, -2));
			}
			ActivityMenu.tokens.add(new TimeSlot(i, Caption.activityNames[7], 77400, 78000, -1, 105, true, "M\u1ecdi l\u00fac"));
			ActivityMenu.tokens.add(flagToken = new TimeSlot(i, Caption.activityNames[9], 75600, 79200, 58, -1));
			ActivityMenu.tokens.add(new TimeSlot(i, Caption.activityNames[10], 77400, 79200, 85, 57));
		}
		// All 96 slots are sorted as one list (13 each for indices 0 and 4, 14 for each other
		// index).
		Collections.sort(ActivityMenu.tokens, TimeSlot.hintTooltip);
		// head is reset whenever the list is rebuilt.
		ActivityMenu.head = null;
	}

    /*
     * Helpers for a tab panel that fit text to a pixel width, split text into lines, report a timed
     * activity's status and find today's active time slot; showActivityStatus reads and sets state on
     * the current screen, then always closes the panel.
     */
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

    /*
     * Handles input for an activity list panel: switching tabs, showing an entry's description, and
     * steering the player toward the chosen activity. A list click (1010) stores the picked entry in
     * selectedEntry and then shows a hint tooltip, a level-choice menu or a confirm dialog. Accepting
     * that dialog raises 2001, which sets the navigation target and closes the panel. Event 8980 fills
     * descriptionLines and sets active, and 8981 clears active.
     */
  /**
   * Index into labels[1] of the entry whose description is shown, set only by event 8980.
   */
  private int detailIndex;
  /**
   * True while the description view is shown: set by 8980, cleared by 8981.
   */
  private boolean active;
  private int tabIndex;

  @Override
  public final void positionItem(AnchoredBox event, int x, int y) {
    // The base class sees every event first, including -9997, which then stops further handling
    // here.
    super.positionItem(event, x, y);
    int id = event.depth;
    if (id == -9997) {
      return;
    }
    // tab buttons
    if (id >= 1020 && id < 1030) {
      int index = event.anchor.pendingAction;
      if (index >= 0) {
        currentLevel = index;
        reloadLevelOptions();
      }
    }
    int action = event.depth;
    // Shared loop counter for whichever branch below iterates.
    int k = 0;
    if (action != 1010) {
      // confirmed navigation to the selected activity
      if (action == 2001) {
        BossRespawnTracker.LoginBar entry = this.currentSet;
        if (entry == null) {
          return;
        }
        TimeSlot target = entry.slot;
        BossRespawnTracker.ChatList boss = entry.template;
        GameScreen world;
        SpriteFrame nav;
        // A boss with a known map takes priority, so navigation goes to the boss's own
        // coordinates.
        if (boss != null && boss.repeatDays >= 0) {
          world = GameScreen.getInstance();
          nav = new SpriteFrame(boss.repeatDays, boss.endHour, boss.baseMinute);
          world.navTarget = nav;
        } else if (!"BOSS_ZABUZA".equals(entry.key) || idxWriter.zabuzaMapId < 0) {
          if (target.baseMinute >= 0) {
            GameScreen.getInstance().navTarget = new SpriteFrame(target.repeatDays, -1, -1, target.baseMinute, 0, 0);
          } else {
            int mapId = target.repeatDays;
            if (mapId >= 0) {
              // Map 30 requires NINJA_QUIZ to be open and leads to map 86 instead. If the player
              // is already on 86, only a message appears, but the panel still closes.
              if (mapId == 30) {
                if (!isAvailable("NINJA_QUIZ")) {
                  Screen2.showMessage(Caption.activityNpcUnavailable, -1);
                  return;
                }
                if (GameScreen.getInstance().mapId == 86) {
                  Screen2.showMessage(Caption.tsunadeNearby, -2560);
                } else {
                  GameScreen.getInstance().navTarget = new SpriteFrame(86, 0, 0);
                }
              } else {
                GameScreen.getInstance().navTarget = new SpriteFrame(target.repeatDays, 0, 0);
              }
            }
          }
        } else {
          world = GameScreen.getInstance();
          nav = new SpriteFrame(idxWriter.zabuzaMapId, 0, 0);
          world.navTarget = nav;
        }
        close();
        return;
      }
      if (action != 8980) {
        if (action == 8981) {
          active = false;
          return;
        }
      } else {
        // show the description of the chosen entry
        int index = event.anchor.pendingAction;
        if (index >= 0) {
          detailIndex = index;
          // Each split line is wrapped to width - 48, so one label can yield many description
          // lines.
          String[] lines = splitLines(labels[1][index]);
          history.clear();
          for (; k < lines.length; k++) {
            history.addAll(TextRenderer.wrapText(TextRenderer.defaultRenderer,
                lines[k], width - 48));
          }
          // The scroll bar is rebuilt with the wrapped line count, so its range matches the new
          // text.
          viewGrid[4][1] = new PagedView((byte) 1,
              13,
              getHeaderHeight()
              + 45, width - 26, 120, 15,
              history.size());
          active = true;
          return;
        }
      }
    } else {
      int index = currentRecord.pendingAction;
      if (index >= 0 && index < slots.size()) {
        // A class id of zero or less blocks all navigation and shows a hint instead.
        if (Char.getInstance().classId <= 0) {
          tooltip = DialogOptionsRenderer.createGuideToolTip(Caption.activityNavigationClassHint,
              this, x, y, 180);
          return;
        }
        BossRespawnTracker.LoginBar entry = slots.get(currentRecord.pendingAction);
        this.currentSet = entry;
        TimeSlot target = entry.slot;
        BossRespawnTracker.ChatList boss = entry.template;
        // A ninja boss navigates and closes at once, while a tailed beast opens its view and
        // leaves the panel open.
        if (boss != null) {
          if ("NINJA_BOSS".equals(boss.kind)) {
            showBossNotice(boss.repeatDays, boss.endHour, boss.baseMinute);
            close();
            return;
          }
          if ("TAILED_BEAST".equals(boss.kind)) {
            showActivityStatus(boss.repeatDays, boss.baseMinute);
            return;
          }
        }
        // No NPC and map -1 means the activity has no fixed place, so a hint is built from the
        // entry and the current nanoTime.
        if (target.baseMinute < 0 && target.repeatDays == -1 && (!"BOSS_ZABUZA".equals(this.currentSet.key)
            || idxWriter.zabuzaMapId < 0)) {
          tooltip = DialogOptionsRenderer.createGuideToolTip(idxWriter.getStatusText(this.currentSet,
              System.nanoTime()), this, x, y, 180);
          return;
        }
        if (target.repeatDays == -2) {
          tooltip = DialogOptionsRenderer.createGuideToolTip(Caption.tailedBeastTerritoryActivityHint,
              this, x, y, 180);
          return;
        }
        int npcId = target.baseMinute;
        // tailed beast level selection
        if (npcId == 58) {
          Vector vector = new Vector<>();
          for (int level = 0; level < Caption.tailedBeastLevelOptions.length; level++) {
            vector.addElement(new ElementGroup(level
                + 3001, Caption.tailedBeastLevelOptions[level]));
          }
          if (vector.size() > 0) {
            String[] texts = new String[vector.size()];
            short[] ids = new short[vector.size()];
            for (; k < vector.size(); k++) {
              ElementGroup option = (ElementGroup) vector.elementAt(k);
              texts[k] = option.label;
              ids[k] = (short) option.depth;
            }
            tooltip = DialogOptionsRenderer.createQuestChooseMenu(this,
                x, y,
                new TileData(4000,
                ids, texts));
          }
          return;
        }
        // Any NPC other than 57 gets a confirm dialog that sends 2001 back to this panel.
        if (npcId != 57) {
          DataCenter.getInstance().currentScreen
              .handleEvent(Utlis.replaceAll(Caption.confirmNavigateToActivity,
              target.name),
              2001, this);
          return;
        }
        // ninja boss level selection
        Vector vector = new Vector<>();
        vector.addElement(new ElementGroup(2001,
            Caption.ninjaBossLevelOptions[0]));
        vector.addElement(new ElementGroup(2002,
            Caption.ninjaBossLevelOptions[1]));
        vector.addElement(new ElementGroup(2003,
            Caption.ninjaBossLevelOptions[2]));
        vector.addElement(new ElementGroup(2004,
            Caption.ninjaBossLevelOptions[3]));
        vector.addElement(new ElementGroup(2005,
            Caption.ninjaBossLevelOptions[4]));
        if (vector.size() > 0) {
          String[] texts = new String[vector.size()];
          short[] ids = new short[vector.size()];
          for (; k < vector.size(); k++) {
            ElementGroup option = (ElementGroup) vector.elementAt(k);
            texts[k] = option.label;
            ids[k] = (short) option.depth;
          }
          tooltip = DialogOptionsRenderer.createQuestChooseMenu(this,
              x, y,
              new TileData(3000,
              ids, texts));
        }
      }
    }
  }

    /*
     * Builds a five-tab activity panel from a data reader. It sizes the panel to the screen, lays out
     * the tabs and their paged views, and loads entities and wrapped description text. It then either
     * reads a boss roster or populates activities, and sets up the progression-guide views. Any
     * exception is printed, and the panel keeps whatever was built before it.
     */
   /**
    * Activity level.
    */
   private int activityLevel;
   public ActivityMenu(Screen2 outer, GamePacket r) {
      super(outer);

      try {
         TileData tps = new TileData(5000);
         tps.labels = new String[] { Caption.activityGuideTabs[0], "Boss", //$NON-NLS-1$
            Caption.activityGuideTabs[1], Caption.activityGuideTabs[2],
            Caption.activityGuideTabs[3] };
         isSelectedFlag = false;

         // Width is capped at 348; a screen width of 320 gives 308, and a width of zero or less
         // falls back to 348.
         int width = Math.min(348, DataCenter.getInstance().widthScreen > 0 ? DataCenter.getInstance().widthScreen - 12
            : 348);
         resizeAndCenter(width, 216);
         // Five equal tiles fill the width minus 24, so a width of 308 gives tiles 56 wide.
         int tileW = (this.width - 24) / 5;
         setTileData(tps, tileW, 5);

         this.currentLevel = 4;
         setBounds(10, 3, tileW, 25);


         // Seven equal cells are centred; for a width of 308, cells are 42, wTab is 294 and xTab
         // is 7.
         int wCell = (this.width - 12) / 7;
         int wTab = wCell * 7;
         int xTab = (this.width - wTab) / 2;
         selectedView = new PagedView((byte) 0, xTab, getHeaderHeight() + 2, wTab,
            18, wCell, 7);
         // There is one slot per tab; slots 2 and 4 stay null until they are filled below, and
         // slot 2 gets an empty page if the description step fails.
         viewGrid = new PagedView[][] { new PagedView[0],
            new PagedView[0], null, new PagedView[0], null };

         // Wrapped description lines; a failure here leaves the page empty
         try {
            String des = r.readUTF();
            String[] lns = splitLines(des);
            this.pending.clear();
            for (int i = 0; i < lns.length; ++i) {
               this.pending.addAll(TextRenderer.wrapText(TextRenderer.defaultRenderer, lns[i], this.width - 54));
            }

            viewGrid[2] = new PagedView[1];
            viewGrid[2][0] = new PagedView((byte) 1,
               14, getHeaderHeight() + 14, this.width
                  - 28, 154, 14, this.pending.size());
         } catch (Exception ignored) {
            viewGrid[2] = new PagedView[] { new PagedView((byte) 1,
               14, getHeaderHeight() + 14, this.width - 28, 154, 14, 0) };
         }

         // The week's schedule, then the boss roster, if they follow in the data
         if (loadSchedule(r)) {
            BossRespawnTracker tracker = idxWriter;
            try {
               // The roster is read only when bytes remain and the flag byte equals 1; otherwise
               // the tracker is left untouched.
               if (r.reader.stream.available() != 0 && r.readByte() == 1) {
                  int count = r.readUnsignedShort();
                  // A count above 512 is rejected before any entry is read, and the swallowed
                  // exception leaves the tracker's old entries in place.
                  if (count > 512) {
                     throw new IOException("Invalid boss roster");
                  }
                  Vector bosses = new Vector();
                  for (int i = 0; i < count; i++) {
                     bosses.addElement(new BossRespawnTracker.ChatList(r));
                  }
                  // The old entries are replaced only after every entry and the tracker's own data
                  // have been read without error.
                  tracker.readState(r);
                  tracker.templates.clear();
                  tracker.templates.addAll(bosses);
                  tracker.dirty = true;
               }
            } catch (IOException ignored) {
            }
         } else {
            populateActivities();
         }

         Collections.sort(tokens, TimeSlot.hintTooltip);
         // Activity guide
         tooltip = null;
         labels = Caption.progressionGuideEntries;
         viewGrid[4] = new PagedView[3];
         // There is one 27-pixel row for each entry in labels[0].
         viewGrid[4][0] = new PagedView((byte) 1, 13,
            getHeaderHeight() + 11, this.width - 26,
            162, 27,
            labels[0].length);
         viewGrid[4][1] = new PagedView((byte) 1, 13,
            getHeaderHeight() + 45, this.width - 26,
            120, 15, 0);
         viewGrid[4][2] = new PagedView((byte) 1, 13,
            getHeaderHeight() + 11, this.width - 26,
            27, 27, 1);

         GameScreen.getInstance().noActivityRunning = computeTimeSlot() == null;

         // This runs last, so every view it may touch already exists.
         onEvent(0);
      } catch (Exception e) {
         Utlis.println(e);
      }
   }

    /*
     * Builds the command buttons for a tabbed activity panel and reacts to its events, plus a static
     * helper that memoizes the current time slot. computeTimeSlot keeps its result in the shared
     * static head and recomputes only when the adjusted second, the local second or the entry count
     * changes. getButtons picks commands by the selected tab, and handleEvent reloads level options
     * after commands 0 and 1.
     */
    /** The guide (Cẩm nang) that command 3 opens in a BoxedCell; none is loaded yet. */
    private Handbook handbook;

    public static TimeSlot computeTimeSlot() {
        long now = System.currentTimeMillis();
        // Adds timeAdd before dividing, so now 5,500 ms with timeAdd 1,000 gives 6.
        long priority = (Utlis.timeAdd + now) / 1000;
        long curSec = now / 1000;
        int visibleCount = tokens.size();
        // Reuse the cached result while both clocks and the entry count are unchanged
        ChatList cache = head;
        if (cache != null && cache.priority == priority && cache.handleTradeAction == curSec && cache.cancelTrade == visibleCount)
            return cache.comment;
        // On any key mismatch the lookup runs again and the new key and result replace the cache.
        TimeSlot result = findTodayEvent();
        head = new ChatList(priority, curSec, visibleCount, result);
        return result;
    }

    @Override
    public final Vector children() {
        Vector vector = super.children();
        int m = getCurrentIndex();
        if (m == 0 || m == 1) {
            vector.addElement(selectedView.createBox(1020, this));
            if (currentRecord != null)
                vector.addElement(currentRecord.createBox(1010, this));
        } else if (m == 2) {
            // Adds one 1030 command per cell in the current tab's row of recordGrid.
            for (int i = 0; i < viewGrid[getCurrentIndex()].length; ++i) {
                vector.addElement(viewGrid[getCurrentIndex()][i].createBox(1030, this));
            }
        } else if (m == 4) {
            // The flag chooses between one command from cell 0 and two from cells 2 and 1.
            if (!active) {
                vector.addElement(viewGrid[m][0].createBox(8980, this));
            } else {
                vector.addElement(viewGrid[m][2].createBox(8981, this));
                vector.addElement(viewGrid[getCurrentIndex()][1].createBox(2030, this));
            }
        }
        return vector;
    }

    @Override
    public final void onEvent(int cmd) {
        // Command 3 returns early, so the superclass never sees it.
        if (cmd == 3) {
            if (handbook != null)
                resources.showPanel(new BoxedCell(resources, handbook));
            return;
        }
        super.onEvent(cmd);
        if (cmd == 0 || cmd == 1) {
            // Runs after super.handleEvent, so the base handling still sees the old options.
            reloadLevelOptions();
            nextSendTime = 0L;
        }
    }

    /*
     * Keeps every grid record, the paged view and the current record within their scroll bounds on
     * each update, then, while this menu is the active one on a single page, sends a small refresh
     * packet on a ten-second timer.
     */
    static final long REFRESH_INTERVAL_MS = 10000L;

    @Override
    public final void onUpdate() {
        // Rows may differ in length and cells may be empty, so each row's own length is used and
        // null cells are skipped.
        for (int i = 0; i < viewGrid.length; i++) {
            for (int j = 0; j < viewGrid[i].length; j++) {
                PagedView record = viewGrid[i][j];
                if (record != null) {
                    record.clampScroll();
                }
            }
        }
        selectedView.clampScroll();
        PagedView current = currentRecord;
        if (current != null) {
            current.clampScroll();
        }
        if (this.resources.panel == this
                && getCurrentIndex() == 1) {
            // nanoTime is monotonic, so wall-clock changes cannot stall or trigger the timer
            // early.
            long ms = System.nanoTime() / 1_000_000L;
            // Sends the refresh packet at most once per interval while this menu is shown.
            if (nextSendTime == 0L || ms >= nextSendTime) {
                // The deadline moves before sending, so a failed send still waits the full
                // interval; at 5000 ms the next send is due at 15000 ms.
                nextSendTime = ms + REFRESH_INTERVAL_MS;
                // Any exception while building or sending is dropped so the update itself
                // completes.
                try {
                    GamePacket p = new GamePacket((byte) 122);
                    p.writeByte(56);
                    p.writeByte(1);
                    p.send();
                } catch (Exception ignored) {}
            }
        }
    }

    /*
     * Draws an activity menu on top of the base option panel and picks a layout from
     * MenuState.buttonIndex. Modes 0 and 1 show a seven-day header and the selected day's schedule,
     * mode 2 shows plain text rows, and mode 4 shows either labelled rows or a header with detail
     * text, depending on the dirty flag. Each sub-panel follows the same order: handleCommand with the
     * panel, then its rows at offsets starting from zero, skipping rows that isRowVisible rejects,
     * then renderItem. Some layouts then call setScrollState. Row data comes from viewGrid, pending,
     * labels, slots and history, read by row index.
     */

    @Override
    public final void render(Graphics2 g) {
        // The base panel is drawn first so every layout below paints over it.
        super.render(g);
        // Any value other than 0, 1, 2 or 4 draws nothing beyond the base panel.
        int mode = getCurrentIndex();
        if (mode != 0 && mode != 1) {
            if (mode != 2) {
                if (mode == 4) {
                    // Frame inset 7 px from each side, starting 5 px below getFrameTop and 10 px
                    // shorter than the frame height.
                    drawDialogFrameSimple(g, 7, getHeaderHeight() + 5, this.width - 14, getBottomY() - 10, 4, 55, 56);
                    if (!active) {
                        paintItem(g, viewGrid[getCurrentIndex()][0]);
                        int row = 0;
                        while (true) {
                            PagedView panel = viewGrid[getCurrentIndex()][0];
                            if (row >= panel.pageIndex) {
                                break;
                            }
                            if (panel.isRowVisible(row)) {
                                PagedView rowPanel = viewGrid[getCurrentIndex()][0];
                                // Each visible row gets a 26 px frame at row * cellHeight, an icon
                                // 8 px below the row top and its label at x 22, so labels[0] must
                                // hold at least rowCount entries.
                                drawDialogFrame(g, 0, row * rowPanel.itemsPerPage, rowPanel.width, 26, -17, 84, 5, 1, 1);
                                ImageDrawer.drawIcon(g, 395, 0, 6, viewGrid[getCurrentIndex()][0].itemsPerPage * row + 8, 20);
                                PagedView textPanel = viewGrid[getCurrentIndex()][0];
                                String text;
                                int textY;
                                // The focused row is drawn one pixel lower
                                if (textPanel.pendingRow == row) {
                                    text = labels[0][row];
                                    textY = textPanel.itemsPerPage * row + 13;
                                } else {
                                    text = labels[0][row];
                                    textY = textPanel.itemsPerPage * row + 12;
                                }
                                TextRenderer.drawDefaultText(g, text, 22, textY, 0, -1);
                            }
                            row++;
                        }
                        // Returning here keeps the dirty-view drawing below from also running.
                        renderItem(g);
                        return;
                    }
                    // The third panel of the grid holds the single header row of the dirty view.
                    paintItem(g, viewGrid[getCurrentIndex()][2]);
                    PagedView header = viewGrid[getCurrentIndex()][2];
                    int headerHeight = header.itemsPerPage;
                    drawDialogFrame(g, 0, 0, header.width, 26, -17, 84, 5, 1, 1);
                    // A focused header draws its text and icon one pixel lower and its icon one
                    // pixel further right; with a width of 100 the icon sits at x 79 focused
                    // versus 78 unfocused.
                    if (viewGrid[getCurrentIndex()][2].pendingRow == 0) {
                        TextRenderer.drawDefaultText(g, labels[0][detailIndex], 22, 13, 0, -1);
                        g.highlight();
                        ImageDrawer.drawIcon(g, 398, 0, viewGrid[getCurrentIndex()][2].width - 21, 5, 20);
                        g.resetHighlight();
                    } else {
                        TextRenderer.drawDefaultText(g, labels[0][detailIndex], 22, 12, 0, -1);
                        ImageDrawer.drawIcon(g, 398, 0, viewGrid[getCurrentIndex()][2].width - 22, 4, 20);
                    }
                    int headerRowHeight = viewGrid[getCurrentIndex()][2].itemsPerPage;
                    ImageDrawer.drawIcon(g, 396, 0, 6, 8, 20);
                    renderItem(g);
                    // The second panel lists detailLines one per row at x 2, so detailLines needs
                    // at least rowCount entries, and is then scrolled by -12, -10 after its flush.
                    paintItem(g, viewGrid[getCurrentIndex()][1]);
                    for (int line = 0; line < viewGrid[getCurrentIndex()][1].pageIndex; line++) {
                        TextRenderer.drawTextWithMetrics(TextRenderer.italicRenderer,
                                g,
                                (String) history.get(line),
                                2,
                                viewGrid[getCurrentIndex()][1].itemsPerPage * line + 6, 0, -1, 0);
                    }
                    renderItem(g);
                    viewGrid[getCurrentIndex()][1].setScrollState(g, -12, -10);
                }
                return;
            }
            // Mode 2 uses a 9 px inset instead of 7 and reads pending by row index, so pending
            // needs an entry for every row.
            drawDialogFrameSimple(g, 9, getHeaderHeight() + 5, this.width - 18, getBottomY() - 10, 4, 55, 56);
            paintItem(g, viewGrid[getCurrentIndex()][0]);
            int row = 0;
            while (true) {
                PagedView panel = viewGrid[getCurrentIndex()][0];
                if (row >= panel.pageIndex) {
                    break;
                }
                if (panel.isRowVisible(row)) {
                    TextRenderer.drawDefaultText(g,
                            (String) pending.get(row),
                            5,
                            viewGrid[getCurrentIndex()][0].itemsPerPage * row + 6, 0, -1);
                }
                row++;
            }
            renderItem(g);
            return;
        }
        // Modes 0 and 1: weekday header followed by the selected day's schedule
        paintItem(g, selectedView);
        // The header's cellHeight serves as the column width for seven day columns. With 40, day 3
        // gets a frame from x 121, 38 px wide, and its name is centred at x 140.
        int columnWidth = selectedView.itemsPerPage;
        for (int day = 0; day < 7; day++) {
            int cellX = day * columnWidth;
            int frameX = cellX + 1;
            int frameWidth = columnWidth - 2;
            // The selected day gets a different frame style and white text, while other days use
            // the dimmer text colour.
            drawDialogFrame(g, frameX, 0, frameWidth, 18, day == currentLevel ? -20 : -19, 84, 5, 1, 1);
            TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer,
                    g, Caption.weekdayNames[day], cellX + columnWidth / 2, 9, 2,
                    day == currentLevel ? -1 : -6488, -10275328);
        }
        renderItem(g);
        paintItem(g, currentRecord);
        boolean isToday;
        // Slot highlighting applies only when the shown day is today, and only the grid layout
        // uses it.
        if (currentLevel == BossRespawnTracker.currentDayOfWeek()) {
            isToday = true;
        } else {
            isToday = false;
        }
        // An empty day still runs the rest of the method, so the panel is flushed and scrolled as
        // usual.
        if (slots.isEmpty()) {
            TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer,
                    g, "Ch\u01b0a c\u00f3 l\u1ecbch cho ng\u00e0y n\u00e0y",
                    currentRecord.width / 2, 18, 2, -6488, -10275328);
        }
        PagedView panel = currentRecord;
        PagedView scrollPanel;
        int scrollX;
        if (panel instanceof ActivityGrid) {
            ActivityGrid grid = (ActivityGrid) panel;
            BitmapFont font = Graphics2.getFont(75);
            for (int index = 0; index < grid.cells.size(); index++) {
                // Items fill rows of grid.columns cells; with 3 columns, index 7 lands in row 2,
                // column 1, at x columnWidth + 2.
                int gridRow = index / grid.FusionSlotConfig;
                if (grid.isRowVisible(gridRow)) {
                    BossRespawnTracker.LoginBar entry = (BossRespawnTracker.LoginBar) grid.cells.get(index);
                    int column = index % grid.FusionSlotConfig;
                    int gridColumnWidth = grid.contentTop;
                    int cellX = column * gridColumnWidth + 2;
                    int rowHeight = grid.itemsPerPage;
                    int cellY = gridRow * rowHeight + 3;
                    int cellWidth = gridColumnWidth - 5;
                    int cellHeightInner = rowHeight - 7;
                    boolean highlight;
                    if (isToday) {
                        TimeSlot slot = entry.slot;
                        if (slot.alwaysOn || BossRespawnTracker.isInWindow(slot)) {
                            highlight = true;
                        } else {
                            highlight = false;
                        }
                    } else {
                        highlight = false;
                    }
                    drawDialogFrame(g, cellX, cellY, cellWidth, cellHeightInner, highlight ? -21 : -14, 84, 5, 1, 1);
                    // The selected cell is backed by a filled rectangle in colour -1, sized to
                    // the cell minus its margins and drawn before its text.
                    if (grid.pendingAction == index) {
                        g.setColor(-1);
                        g.fillRect(cellX, cellY, gridColumnWidth - 6, rowHeight - 8);
                    }
                    String[][] titleLines = grid.EventData;
                    // Wrapped lines are computed once and cached per cell
                    if (titleLines[index] == null) {
                        String title = entry.label;
                        int wrapWidth = gridColumnWidth - 8;
                        titleLines[index] = grid.scrollRange(title, font, wrapWidth);
                        // The subtitle cache is filled in the same step as the title, so
                        // cachedLines[index] is set whenever labels[index] is; both wrap to
                        // columnWidth - 8.
                        grid.ConnectionState[index] = grid.scrollRange(entry.caption, font, wrapWidth);
                    }
                    int lineCount = grid.EventData[index].length + grid.ConnectionState[index].length;
                    // Spacing is capped at 12 and shrinks to fit. Row height 45 with 4 lines gives
                    // min(12, 36 / 4) = 9, and the block starts at cellY + (38 - 27) / 2 = cellY +
                    // 5, which centres it.
                    int lineStep = Math.min(12, (rowHeight - 9) / lineCount);
                    int textX = cellX + cellWidth / 2;
                    int textY = cellY + (cellHeightInner - (lineCount - 1) * lineStep) / 2;
                    int color;
                    if (highlight) {
                        color = -2560;
                    } else {
                        color = -6488;
                    }
                    String[] titles = grid.EventData[index];
                    for (String line : titles) {
                        TextRenderer.drawBitmapFontText(font,
                                g, line, textX, textY, 2, color, -10275328);
                        textY += lineStep;
                    }
                    String[] subtitles = grid.ConnectionState[index];
                    for (String line : subtitles) {
                        TextRenderer.drawBitmapFontText(font,
                                g, line, textX, textY, 2, color, -10275328);
                        textY += lineStep;
                    }
                }
            }
            renderItem(g);
            scrollPanel = currentRecord;
            // The grid layout scrolls with x offset -9 and the list layout with -8; both use -16
            // vertically.
            scrollX = -9;
        } else {
            // The list layout reads dayEvents and uses arcOffset as a fixed row height, not the
            // panel's cellHeight.
            for (int index = 0; index < slots.size(); index++) {
                if (currentRecord.isRowVisible(index)) {
                    BossRespawnTracker.LoginBar entry = slots.get(index);
                    int rowHeight = tokenCount;
                    int rowY = index * rowHeight;
                    PagedView listPanel = currentRecord;
                    short width = listPanel.width;
                    int timeX = width - 8;
                    drawDialogFrame(g, 1, rowY + 1, width - 2, rowHeight - 2,
                            listPanel.pendingAction == index ? -20 : -19, 84, 5, 1, 1);
                    // The time text is rebuilt on every render from the current System.nanoTime,
                    // so it can change between frames.
                    String time = idxWriter.getStatusText(entry, System.nanoTime());
                    // Title and time go on separate lines when they do not fit side by side
                    boolean twoLines;
                    // Title width plus time width plus 26 px of padding is compared with the panel
                    // width. For example, 150 + 60 + 26 = 236 exceeds a 220 px panel, so two lines
                    // are used.
                    if (TextRenderer.getTextWidth(TextRenderer.italicRenderer, entry.label)
                            + TextRenderer.getTextWidth(TextRenderer.smallRenderer, time) + 26
                            > currentRecord.width) {
                        twoLines = true;
                    } else {
                        twoLines = false;
                    }
                    TextRenderer titleFont = TextRenderer.italicRenderer;
                    String title = entry.label;
                    // Title and time are each truncated to the row width minus 16 before drawing.
                    int maxWidth = width - 16;
                    TextRenderer.drawTextWithOutline(titleFont,
                            g,
                            truncateToWidth(title, titleFont, maxWidth), 8,
                            rowY + (twoLines ? 7 : tokenCount / 2), 0, -2560, -10275328);
                    TextRenderer timeFont = TextRenderer.smallRenderer;
                    String shownTime = truncateToWidth(time, timeFont, maxWidth);
                    int timeY = tokenCount;
                    if (twoLines) {
                        timeY -= 7;
                    } else {
                        timeY /= 2;
                    }
                    TextRenderer.drawTextWithOutline(timeFont,
                            g, shownTime, timeX, rowY + timeY, 1, -1, -10275328);
                }
            }
            renderItem(g);
            scrollPanel = currentRecord;
            scrollX = -8;
        }
        // Scrolling is applied after the panel's flush with the offset chosen by whichever layout
        // ran.
        scrollPanel.setScrollState(g, scrollX, -16);
    }

}
