/*
 * Shows a weekly activity timetable together with mod release notes, a boss list and a progression
 * guide, each held as a tab of paged views in layoutConfig. A static initializer builds one shared
 * list of TimeSlot entries for days 0 to 6, and slotsForDay filters it for the day chosen by the
 * tabs. positionItem is the central dispatcher: grid taps, menu picks, button presses and list
 * selections all arrive there keyed by the box depth, and they lead to navigation targets,
 * tooltips, dialogs or version checks. The constructor must finish sizing before any layout is
 * built, because every view geometry is derived from width.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.weltarex.model.Caption;

import app.assets.AutoPro;
import app.assets.Binary;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Collections;
import java.util.Vector;

public class ActivityScheduleScreen extends OptionListPanel {

    /**
     * Shared by every instance and built once in the static block, so the constructor's
     * relabelling of entries affects all screens; kept sorted with TimeSlot.hintTooltip so
     * filtered day lists come out in that order.
     */
    private static final Vector<TimeSlot> activities = new Vector<>();
    private ItemSlot2 dayGrid;
    private boolean bossDialogOpen;
    private AuraAnimationTable tooltipItem;
    /**
     * Reassigned on each pass of the static loop, so it ends up holding the slot created for day
     * 6; case 2001 asks it whether the NPC activity is currently on.
     */
    private static TimeSlot animating;
    /**
     * True while a boss entry's detail view is open: set by event 9980, cleared by 9981, and read
     * by onUpdate to decide whether the update button is shown.
     */
    private boolean cellHeight;
    private int selectedGuideIndex;
    private Vector bossWrappedLines = new Vector<>();
    private Vector wrappedLines = new Vector<>();
    private Vector guideWrappedLines = new Vector<>();
    /**
     * Day index whose slots the grid displays; it starts at Utlis.getDay() and changes when a day
     * tab with depth 1020 to 1029 is picked.
     */
    private int pattern;
    private static TimeSlot morningBossSlot;
    private int columnWidth;
    private int offsetY;
    private int barLeft;
    private int columnCount;
    private int defaultState;
    /**
     * Views per tab, indexed by getCurrentIndex(); children and render use the current row, and
     * onUpdate skips rows that are null.
     */
    private PagedView[][] layoutConfig;
    private String[][] hitAreas;
    private String[][] cellWidth;
    private SizedButton wrappedTextDialog;
    /** The mod's download site (its check file, the notes of each version, its builds); the setting langla.mods points it elsewhere. */
    private final String site = System.getProperty("langla.mods", "https://mods.example/");

    /**
     * Linear filter that keeps the sorted order of activities; it returns a fresh Vector on each
     * call, which is empty when no slot has a matching priority.
     */
    private static Vector<TimeSlot> slotsForDay(int dayOfWeek) {
        Vector<TimeSlot> slots = new Vector<TimeSlot>();
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i).priority == dayOfWeek)
                slots.add(activities.get(i));
        }
        return slots;
    }
    static {
        // Builds a fixed week: every day gets one first-index entry, three boss entries, five
        // second-index entries and one entry flagged true. Even days below 6 add one more entry
        // (day 2 adds two), odd days add two, and day 6 adds two, so day 0 has 11 slots and day 1
        // has 12.
        for (int i = 0; i < 7; i++) {
            animating = new TimeSlot(i, Caption.activityNames[0], 64800, 67500, -1, 30);
            activities.add(animating);
            morningBossSlot = new TimeSlot(i, Caption.activityNames[1], 32400, 36000, 57, -1);
            activities.add(morningBossSlot);
            // Assigning a static field declared further down is legal here, and because the later
            // declaration has no initializer the value survives; reading it must use the
            // class-qualified name, since reading by simple name before the declaration would be
            // an illegal forward reference.
            cooldownWorker = new TimeSlot(i, Caption.activityNames[1], 50400, 54000, 57, -1);
            activities.add(ActivityScheduleScreen.cooldownWorker);
            entity = new TimeSlot(i, Caption.activityNames[1], 68400, 72000, 57, -1);
            activities.add(ActivityScheduleScreen.entity);
            activities.add(new TimeSlot(i, Caption.activityNames[2], 24600, 25200, -1, 99));
            activities.add(new TimeSlot(i, Caption.activityNames[2], 35400, 36000, -1, 99));
            activities.add(new TimeSlot(i, Caption.activityNames[2], 46200, 46800, -1, 99));
            activities.add(new TimeSlot(i, Caption.activityNames[2], 57000, 57600, -1, 99));
            activities.add(new TimeSlot(i, Caption.activityNames[2], 67800, 68400, -1, 99));
            if (i < 6) {
                if (i % 2 == 0) {
                    activities.add(new TimeSlot(i, Caption.activityNames[3], 73200, 73800, -1, 32));
                    if (i == 2) {
                        TimeSlot daily = new TimeSlot(i, Caption.activityNames[5], 61200, 63000, -1, -2);
                        activities.add(daily);
                    }
                } else {
                    activities.add(new TimeSlot(i, Caption.activityNames[4], 72000, 72600, -1, 32));
                    TimeSlot daily = new TimeSlot(i, Caption.activityNames[8], 75600, 76200, -1, 93);
                    activities.add(daily);
                }
            }
            if (i == 6) {
                int day = i;
                activities.add(new TimeSlot(day, Caption.activityNames[6], 39600, 41400, 85, 57));
                activities.add(new TimeSlot(day, Caption.activityNames[5], 61200, 63000, -1, -2));
            }
            activities.add(new TimeSlot(i, Caption.activityNames[7], 77400, 78000, -1, 105, true, "Mọi lúc"));
        }
        // Sorted once here so that slotsForDay returns each day's slots in comparator order
        // without having to sort again.
        Collections.sort(activities, TimeSlot.hintTooltip);
    }

    private static TimeSlot entity;

    private static TimeSlot cooldownWorker;

    /**
     * The boss navigation is allowed only while one of the three boss slots kept from the last
     * loop pass is active. A player already on map npcId gets a message instead of a route, and
     * when no slot is active only the unavailable message is shown.
     */
    private static void showNotice(int npcId, int x, int y) {
        if (morningBossSlot.isActiveNow() || cooldownWorker.isActiveNow() || entity.isActiveNow()) {
            if (GameScreen.getInstance().mapId != npcId) {
                GameScreen.getInstance().navTarget = new SpriteFrame(npcId, x, y);
            } else {
                Screen2.showMessage(Caption.ninjaBossNearby, -1 * 2560);
            }
        } else {
            Screen2.showMessage(Caption.ninjaBossUnavailable, -1);
        }
    }

    @Override
    public final void onEvent(int selectedIndex) {
    }

    /**
     * Rows are the day's slot count divided by 7, rounded up, so 12 slots give 2 rows of 7 cells.
     * The grid depends on columnWidth, so this must not run before the constructor has set it, and
     * it is rebuilt whenever pattern changes.
     */
    public final void updateLayout() {
        dayGrid = new ItemSlot2((byte) 1, 6, this.getHeaderHeight() + 25, columnWidth * 7, columnWidth * 3, columnWidth, Utlis.ceilDivide(slotsForDay(pattern).size(), 7), 7);
    }

    /**
     * Receives the five boss-level menu choices built in positionItem case 1010. Each id maps to a
     * map and coordinates passed to showNotice, and the screen then closes whether or not the
     * navigation happened.
     */
    @Override
    public final void onEvent(int j, Object obj, InputEvent InputEvent) {
        int y;
        int mapId;
        int x;

        switch (j) {
            case 2005:
                showNotice(73, 751, 178);

                this.close();
                return;

            case 2004:
                y = 141;
                mapId = 79;
                x = 1036;

                showNotice(mapId, x, y);
                this.close();
                return;

            case 2003:
                y = 150;
                mapId = 87;
                x = 969;

                showNotice(mapId, x, y);
                this.close();
                return;

            case 2002:
                y = 137;
                mapId = 65;
                x = 906;

                showNotice(mapId, x, y);
                this.close();
                return;

            case 2001:
                y = 443;
                mapId = 57;
                x = 958;

                showNotice(mapId, x, y);
                this.close();
                return;

            default:
        }
    }

    @Override
    public final void positionItem(AnchoredBox o, int i, int j) {
        super.positionItem(o, i, j);
        // Depths 1020 to 1029 are the day tabs; the anchor's pendingAction is the chosen day, and
        // a negative value means nothing is selected.
        if (o.depth >= 1020 && o.depth < 1030) {
            int day = o.anchor.pendingAction;
            if (day >= 0) {
                pattern = day;
                updateLayout();
            }
        }
        // Computed after any day change above, so grid indexes below refer to the day now shown.
        Vector<TimeSlot> slots = slotsForDay(pattern);
        switch (o.depth) {
            case 1010: {
                int selected = dayGrid.pendingAction;
                // The selection index is checked against the current day's slot count before it is
                // used.
                if (selected >= 0 && selected < slots.size()) {
                    // Characters with classId 0 or below only get a hint tooltip and cannot
                    // navigate.
                    if (Char.getInstance().classId <= 0) {
                        tooltip = DialogOptionsRenderer.createGuideToolTip(Caption.activityNavigationClassHint, this, i, j, 180);
                        return;
                    }
                    TimeSlot slot = slots.get(dayGrid.pendingAction);
                    if (slot.repeatDays == -2) {
                        tooltip = DialogOptionsRenderer.createGuideToolTip(Caption.tailedBeastTerritoryActivityHint, this, i, j, 180);
                        return;
                    }
                    // Slots whose baseMinute is not 57 ask for confirmation tagged 2001; those
                    // with 57 get the five-level boss menu, whose ids 2001 to 2005 arrive at
                    // onEvent.
                    if (slot.baseMinute != 57) {
                        DataCenter.getInstance().currentScreen.handleEvent(Utlis.replaceAll(Caption.confirmNavigateToActivity, slot.name), 2001, this);

                        return;
                    }

                    java.util.Vector vector = new Vector();
                    vector.addElement(new ElementGroup(2001, Caption.ninjaBossLevelOptions[0]));
                    vector.addElement(new ElementGroup(2002, Caption.ninjaBossLevelOptions[1]));
                    vector.addElement(new ElementGroup(2003, Caption.ninjaBossLevelOptions[2]));
                    vector.addElement(new ElementGroup(2004, Caption.ninjaBossLevelOptions[3]));
                    vector.addElement(new ElementGroup(2005, Caption.ninjaBossLevelOptions[4]));
                    if (vector.size() > 0) {
                        String[] labels = new String[vector.size()];
                        short[] ids = new short[vector.size()];
                        // The labels and ids are copied into parallel arrays, so index k of each
                        // describes the same menu entry, and the menu is tagged with event 3000.
                        for (int k = 0; k < vector.size(); k++) {
                            ElementGroup item = (ElementGroup) vector.elementAt(k);
                            labels[k] = item.label;
                            ids[k] = (short) item.depth;
                        }
                        tooltip = DialogOptionsRenderer.createQuestChooseMenu(this, i, j,
                                new TileData(3000, ids, labels));
                    }
                }
                return;
            }
            case 1011: {
                // The downloaded text is trimmed before it is compared, so a trailing newline in
                // the check file does not count as a new version.
                String version = Binary.downloadTextWithRetry(site + "sg188/checkmod.txt", 2);
                if (!version.trim().equals(AutoPro.version)) {
                    Screen2.showMessage("Đã có phiên bản Mod mới " + version + " hãy cập nhật bản mới nha.", -1 * 2560);
                } else {
                    Screen2.showMessage("Hông có gì mới :D", -1 * 2560);
                }
                return;
            }
            case 2001: {
                // This case depends on the grid selection confirmed in case 1010 still being a
                // valid index for the current day.
                TimeSlot slot = slots.get(dayGrid.pendingAction);
                // A non-negative baseMinute routes with repeatDays as the first SpriteFrame value;
                // otherwise a non-negative repeatDays routes alone, and 30 is the special case
                // that also needs the day-6 slot to be active.
                if (slot.baseMinute >= 0) {
                    GameScreen.getInstance().navTarget = new SpriteFrame(slot.repeatDays, -1, -1, slot.baseMinute, 0, 0);
                } else if (slot.repeatDays >= 0) {
                    if (slot.repeatDays == 30) {
                        if (ActivityScheduleScreen.animating.isActiveNow()) {
                            if (GameScreen.getInstance().mapId != 86) {
                                GameScreen.getInstance().navTarget = new SpriteFrame(86, 0, 0);
                            } else {
                                Screen2.showMessage(Caption.tsunadeNearby, -1 * 2560);
                            }
                        } else {
                            Screen2.showMessage(Caption.activityNpcUnavailable, -1);
                            // Returns without closing, so the screen stays open after the
                            // unavailable message.
                            return;
                        }
                    } else {
                        GameScreen.getInstance().navTarget = new SpriteFrame(slot.repeatDays, 0, 0);
                    }
                }
                this.close();
                return;
            }
            case 2907: {
                // Only Android and desktop open a download address; on any other application type
                // the message is still shown, but nothing is opened.
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    Gdx.net.openURI(site + "GameClient.apk");
                } else if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                    Gdx.net.openURI(site + "GameClient.zip");
                }
                Screen2.showMessage("Hãy truy cập đường dẫn và tải phiên bản mới.", -1 * 2560);
                return;
            }
            case 3000: {
                // The item is kept in tooltipItem as well as being passed to the tooltip, which is
                // placed 2 pixels right of the box's left edge.
                AuraAnimationTable item = tooltipItem = (AuraAnimationTable) o.payload;
                tooltip = DialogOptionsRenderer.createItemTooltip(this, o.left + 2, o.top, 32, item);
                SoundManager.getInstance().playSound0();
                return;
            }
            case 8980: {
                int selected = o.anchor.pendingAction;
                if (selected >= 0) {
                    selectedGuideIndex = selected;
                    // The entry body comes from row 1 of the guide table at the selected index;
                    // its parts are wrapped to width minus 48 and collected into one line list.
                    String[] parts = Utlis.split(cellWidth[1][selected], "\\n");
                    guideWrappedLines.clear();
                    for (int m = 0; m < parts.length; m++) {
                        guideWrappedLines.addAll(TextRenderer.wrapText(TextRenderer.regularRenderer, parts[m], this.width - 48));
                    }
                    // The detail view is replaced rather than resized, so its row count always
                    // equals the number of wrapped lines of the selected entry.
                    layoutConfig[3][1] = new PagedView((byte) 1, 13, getHeaderHeight() + 45, this.width - 26, 120, 15, guideWrappedLines.size());
                    bossDialogOpen = true;
                }
                return;
            }
            case 8981:
                bossDialogOpen = false;
                return;

            case 9980: {
                int selected = o.anchor.pendingAction;
                if (selected >= 0) {
                    // The boss index is stored so that onUpdate can hide the update button for
                    // indexes 2 to 11 while the detail view is open.
                    goldBalance = selected;
                    String[] parts = Utlis.split(hitAreas[1][selected], "\\n");
                    bossWrappedLines.clear();
                    for (int m = 0; m < parts.length; m++) {
                        bossWrappedLines.addAll(TextRenderer.wrapText(TextRenderer.regularRenderer, parts[m], this.width - 48));
                    }
                    // This mirrors the guide case, but for tab 2, with a 105-pixel detail area fed
                    // from hitAreas.
                    layoutConfig[2][1] = new PagedView((byte) 1, 13, getHeaderHeight() + 45, this.width - 26, 105, 15, bossWrappedLines.size());
                    cellHeight = true;
                }
                return;
            }
            case 9981:
                cellHeight = false;
                return;
        }
    }

    public ActivityScheduleScreen(Screen2 parent) {
        // Delegates with no packet, so the boss list is read from nothing.
        this(parent, null);
    }

    public ActivityScheduleScreen(Screen2 parent, GamePacket reader) {
        super(parent);
        try {
            TileData updateOption = new TileData(5000);
            updateOption.labels = new String[]{"Cập nhật mới"};
            this.setTileData(updateOption, 74, 4);
            this.isSelectedFlag = false;
            // The size is set first because columnWidth, the grid and every view below are derived
            // from width; at a width of 348, columnWidth is (348 - 10) / 7 = 48 and listWidth is
            // 56.
            this.setSize(348, 216);
            this.pattern = Utlis.getDay();
            this.columnWidth = (this.width - 10) / 7;
            int listWidth = (this.width - 10) / 6;
            this.offsetY = this.getBottomY() - 30;
            this.barLeft = 35;
            this.columnCount = 6;
            this.defaultState = this.getHeaderHeight() + 2;
            this.layoutConfig = new PagedView[4][];
            this.layoutConfig[0] = new PagedView[]{
                    new PagedView((byte) 0, this.columnCount, this.defaultState, this.columnWidth * 7, 18, this.columnWidth, 7)};
            // Wraps every slot name for all seven days, not only the shown day, so switching days
            // needs no rewrapping.
            for (int i = 0; i < 7; i++) {
                Vector<TimeSlot> slots = slotsForDay(i);
                for (TimeSlot slot : slots) {
                    slot.labels = TextRenderer.wrapTextToArray(TextRenderer.smallRenderer, slot.name, listWidth - 12);
                }
            }
            Collections.sort(activities, TimeSlot.hintTooltip);
            updateLayout();
            try {
                // The release notes replace tab 0's first view. If the download or wrapping
                // throws, the lines are cleared and the view gets zero rows, so render draws
                // nothing and the rest of the constructor still runs.
                String[] notes = Utlis.split(Binary.downloadTextWithRetry(site + "sg188/text_mod/" + AutoPro.version + ".txt", 2), "\n");
                wrappedLines.clear();
                wrappedLines.addAll(TextRenderer.wrapText(TextRenderer.regularRenderer, "Phiên bản Mod " + AutoPro.version + " có gì mới?", this.width - 54));
                for (int i = 0; i < notes.length; i++) {
                    wrappedLines.addAll(TextRenderer.wrapText(TextRenderer.regularRenderer, notes[i], this.width - 54));
                }
                layoutConfig[0] = new PagedView[]{
                        new PagedView((byte) 1, 14, this.getHeaderHeight() + 14, this.width - 28, 154, 14,
                                wrappedLines.size())};
            } catch (Exception e) {
                Utlis.println(e);
                wrappedLines.clear();
                layoutConfig[0] = new PagedView[]{
                        new PagedView((byte) 1, 14, this.getHeaderHeight() + 14, this.width - 28, 154, 14, 0)};
            }

            // Titles go in row 0 and bodies in row 1; the list view's row count follows row 0's
            // length, and the detail view starts with zero rows until an entry is picked.
            this.hitAreas = new String[2][0];
            for (int i = 0; i < this.hitAreas[0].length; i++) {
                this.hitAreas[0][i] = reader.readUTF();
                this.hitAreas[1][i] = reader.readUTF();
            }
            this.layoutConfig[2] = new PagedView[]{
                    new PagedView((byte) 1, 13, this.getHeaderHeight() + 11, this.width - 26, 162, 27,
                            this.hitAreas[0].length),
                    new PagedView((byte) 1, 13, this.getHeaderHeight() + 45, this.width - 26, 105, 15, 0),
                    new PagedView((byte) 1, 13, this.getHeaderHeight() + 11, this.width - 26, 27, 27, 1),};
            // The guide uses the same two-row layout: titles in row 0 for the list and bodies in
            // row 1, which event 8980 reads.
            this.cellWidth = Caption.progressionGuideEntries;
            this.layoutConfig[3] = new PagedView[]{
                    new PagedView((byte) 1, 13, this.getHeaderHeight() + 11, this.width - 26, 162, 27,
                            this.cellWidth[0].length),
                    new PagedView((byte) 1, 13, this.getHeaderHeight() + 45, this.width - 26, 120, 15, 0),
                    new PagedView((byte) 1, 13, this.getHeaderHeight() + 11, this.width - 26, 27, 27, 1),};
            GameScreen scene = GameScreen.getInstance();
            // noActivityRunning becomes true only when none of today's slots reports isActiveNow.
            Vector<TimeSlot> slots = slotsForDay(Utlis.getDay());
            TimeSlot current = null;
            for (int i3 = 0; i3 < slots.size(); i3++) {
                TimeSlot slot = slots.get(i3);
                if (slot.isActiveNow()) {
                    current = slot;
                    break;
                }
            }
            scene.noActivityRunning = current != null ? false : true;
            // Both buttons report their ids, 1011 and 2907, back through positionItem; this one is
            // kept in a field so that onUpdate can toggle it.
            wrappedTextDialog = new SizedButton(this.width - 75, height - 37, 0, 0, "Check Update", this, 1011, -8);
            this.addToList(wrappedTextDialog, 0);
            SizedButton downloadButton = new SizedButton(this.width - 140, height - 37, 0, 0, "Tải bản mới", this, 2907, -8);
            this.addToList(downloadButton, 0);
            setCurrentIndex(0);

            // This opening check only shows a message when the versions differ; since it runs
            // last, a failed download here leaves the rest of the screen built, and the outer
            // catch just logs it.
            String version = Binary.downloadTextWithRetry(site + "sg188/checkmod.txt", 2);
            if (!version.trim().equals(AutoPro.version)) {
                Screen2.showMessage("Đã có phiên bản Mod mới " + version + " hãy cập nhật bản mới nha.", -1 * 2560);
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /**
     * Index of the boss entry last opened through event 9980.
     */
    private int goldBalance;

    @Override
    public final Vector children() {
        Vector vector = super.children();
        // The current tab's views become boxes at depth 1030 and are appended after the parent's
        // children.
        for (int i = 0; i < layoutConfig[getCurrentIndex()].length; i++) {
            vector.addElement(layoutConfig[getCurrentIndex()][i].createBox(1030, this));
        }
        return vector;
    }

    @Override
    public final void onUpdate() {
        // Every view's scroll is clamped each update, including tabs that are not shown, so a
        // shrunken row count cannot leave a view scrolled past its end.
        for (int i = 0; i < layoutConfig.length; i++) {
            // tabs without views are skipped
            if (layoutConfig[i] == null) {
                continue;
            }
            for (int j = 0; j < layoutConfig[i].length; j++) {
                if (layoutConfig[i][j] != null) {
                    layoutConfig[i][j].clampScroll();
                }
            }
        }
        if (dayGrid != null) {
            dayGrid.clampScroll();
        }
        // The update button hides only while the boss detail view is open for an index from 2 to
        // 11, and is shown again otherwise.
        if (this.cellHeight && goldBalance > 1 && goldBalance < 12) {
            wrappedTextDialog.setVisible(false);
        } else {
            wrappedTextDialog.setVisible(true);
        }
    }

    @Override
    public final void render(Graphics2 g) {
        super.render(g);
        drawDialogFrameSimple(g, 9, getHeaderHeight() + 5, width - 18, this.getBottomY() - 10, 4, 55, 56);
        this.paintItem(g, layoutConfig[getCurrentIndex()][0]);
        // The note lines are drawn only for visible rows of the current tab's first view, at
        // itemsPerPage * j + 6; for example, 14 per page and row 2 give a y of 34.
        for (int j = 0; j < layoutConfig[getCurrentIndex()][0].pageIndex; j++) {
            if (layoutConfig[getCurrentIndex()][0].isRowVisible(j)) {
                int l = layoutConfig[getCurrentIndex()][0].itemsPerPage * j + 6;
                TextRenderer.drawDefaultText(g, (String) this.wrappedLines.get(j), 5, l, 0, -1);
            }
        }
        renderItem(g);
    }
}
