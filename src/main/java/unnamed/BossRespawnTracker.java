/*
 * Turns a list of timed schedules into display rows and works out status text for two boss kinds
 * from server timing data. buildEntries sorts each schedule into a category, links it with any
 * matching templates, and passes it to insertEntry, which merges or places rows. readState stores
 * the remaining times and the moment they arrived, and getStatusText later counts them down from
 * that moment. Both use a clock shifted by 7 hours.
 */
package unnamed;

import app.assets.GamePacket;
import app.assets.Utlis;

import java.util.Enumeration;
import java.util.Vector;

final class BossRespawnTracker {
    private static final String CAT_BOSS_TIGER = "BOSS_TIGER";
    private static final String CAT_BOSS_ZABUZA = "BOSS_ZABUZA";
    private static final String CAT_BOSS_THI_QUY = "BOSS_THI_QUY";
    private static final String CAT_BOSS_WAR_III = "BOSS_WAR_III";
    private static final String CAT_BOSS_OTHER = "BOSS_OTHER";
    private static final String CAT_NINJA_BOSS = "NINJA_BOSS";
    private static final String CAT_TAILED_BEAST = "TAILED_BEAST";
    private static final String CAT_GUIDE_ACTIVITY = "GUIDE_ACTIVITY";
    private static final String CAT_GENERIC = "GENERIC";

    /**
     * Respawn time for the tiger boss in milliseconds; -1 and other negative values each select a
     * fixed status text instead of a countdown.
     */
    private long lastRefreshMillis;
    /**
     * Only its sign is read: zero or more adds the appearing prefix to the Zabuza countdown.
     */
    private int pendingSeconds = -1;
    private long remainingMillis;
    /**
     * Monotonic time when readState ran; getStatusText subtracts it from its nowNanos argument to
     * age the stored values.
     */
    private long refreshNanos;
    boolean dirty;
    /** The map the Zabuza boss is on, -1 while it is not known. */
    int zabuzaMapId = -1;
    /**
     * Templates matched by kind in buildEntries; a schedule gets one row for each matching
     * template with a non-empty caption.
     */
    final Vector<ChatList> templates = new Vector<>();

    /**
     * Treats the argument as seconds of the day, e.g. 3900 gives "01:05"; hours do not wrap, so
     * 90000 gives "25:00".
     */
    private static String formatClock(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds / 60) % 60;
        return (hours < 10 ? "0" : "") + hours + ":" + (minutes < 10 ? "0" : "") + minutes;
    }

    /**
     * startHour and endHour are compared as seconds of the day, not hours. When start is after end
     * the window crosses midnight, e.g. 79200 to 7200 matches 23:00 and 01:00.
     */
    static boolean isInWindow(TimeSlot slot) {
        // seconds since local midnight, shifted by UTC+7
        int secondsOfDay = (int) ((Utlis.time() / 1000L + 25200L) % 86400L);
        if (slot.startHour > slot.endHour) {
            return secondsOfDay >= slot.startHour
                    || secondsOfDay <= slot.endHour;
        }
        return secondsOfDay >= slot.startHour
                && secondsOfDay <= slot.endHour;
    }

    static int currentDayOfWeek() {
        // Counts whole days since the epoch in UTC+7, treating Utlis.time() as milliseconds. Day 0
        // was a Thursday and the +3 maps it to 3, so 0 means Sunday.
        return (int) ((((Utlis.time() + 25200000L) / 86400000L) + 3L) % 7L);
    }

    private static void insertEntry(
            Vector<LoginBar> entries,
            TimeSlot slot,
            String category,
            ChatList template,
            boolean allowMerge) {
        // An empty or null label falls back to the clock range, e.g. "22:00 - 23:00".
        String caption = slot.label;
        if (caption == null || caption.length() == 0) {
            caption =
                    formatClock(slot.startHour)
                            + " - "
                            + formatClock(slot.endHour);
        }
        // Merging needs the same template object, category and slot name. The new caption is then
        // joined onto that row, and addItem skips it if the row already has it.
        if (allowMerge) {
            for (
                    Enumeration enumeration = entries.elements();
                    enumeration.hasMoreElements();
            ) {
                LoginBar entry = (LoginBar) enumeration.nextElement();
                if (
                        entry.template == template
                                && entry.key.equals(category)
                                && entry.slot.name.equals(slot.name)
                ) {
                    entry.addItem(caption);
                    return;
                }
            }
        }
        LoginBar bar = new LoginBar(slot, category, template);
        bar.addItem(caption);
        // New rows go at the end, except that a tiger row always goes first and a Zabuza row goes
        // first or right after a leading tiger row.
        int position = entries.size();
        if (CAT_BOSS_TIGER.equals(category)) {
            position = 0;
        }
        if (CAT_BOSS_ZABUZA.equals(category)) {
            if (!entries.isEmpty()
                    && CAT_BOSS_TIGER.equals(
                    ((LoginBar) entries.firstElement()).key
            )) {
                position = 1;
            } else {
                position = 0;
            }
        }
        entries.insertElementAt(bar, position);
    }

    private static String bossKindOf(TimeSlot slot) {
        // Any category other than GENERIC is kept. Only GENERIC schedules are matched by exact
        // name, then by a "Boss " name prefix.
        if (!CAT_GENERIC.equals(slot.category)) {
            return slot.category;
        }
        if ("Thần Cọp".equals(slot.name)) {
            return CAT_BOSS_TIGER;
        }
        if ("Boss Zabuza Anbu".equals(slot.name)) {
            return CAT_BOSS_ZABUZA;
        }
        if ("Cao Thủ Nhẫn Giả".equals(slot.name)) {
            return CAT_NINJA_BOSS;
        }
        if ("Vĩ Thú".equals(slot.name)) {
            return CAT_TAILED_BEAST;
        }
        if (slot.name.startsWith("Boss ")) {
            return CAT_BOSS_OTHER;
        }
        return slot.category;
    }

    private static String formatRespawnMinutes(long millis) {
        if (millis <= 0L) {
            return "Chờ xuất hiện";
        }
        // Rounds up to whole minutes: 60000 ms gives 1 and 60001 ms gives 2.
        return "Còn "
                + ((millis - 1L) / 60000L + 1L)
                + " phút";
    }

    final void readState(GamePacket reader) {
        // Field order on the wire is two longs and then a short; changing it would misread the
        // packet.
        long refreshMillis = reader.readLong();
        long remainingMs = reader.readLong();
        short pendingSec = reader.readShort();
        lastRefreshMillis = refreshMillis;
        remainingMillis = remainingMs;
        pendingSeconds = pendingSec;
        refreshNanos = System.nanoTime();
    }

    final Vector<LoginBar> buildEntries(
            Vector<TimeSlot> schedules,
            boolean includeEventEntries) {
        // Rows from templates with negative priority, THI_QUY, WAR_III and non-boss GUIDE_ACTIVITY
        // schedules go into secondaryList, which is appended after primaryList at the end.
        Vector primaryList = new Vector();
        Vector secondaryList = new Vector();
        for (
                Enumeration enumeration = schedules.elements();
                enumeration.hasMoreElements();
        ) {
            TimeSlot schedule = (TimeSlot) enumeration.nextElement();
            String bossCategory = bossKindOf(schedule);
            boolean isBossSchedule =
                    bossCategory.startsWith("BOSS_")
                            || CAT_NINJA_BOSS.equals(bossCategory)
                            || CAT_TAILED_BEAST.equals(bossCategory);
            // When includeEventEntries is true only boss schedules pass; when false only non-boss
            // ones do.
            if (includeEventEntries != isBossSchedule) {
                continue;
            }
            boolean handledByTemplates = false;
            if (includeEventEntries) {
                for (
                        Enumeration templateEnum = templates.elements();
                        templateEnum.hasMoreElements();
                ) {
                    ChatList template = (ChatList) templateEnum.nextElement();
                    if (
                            bossCategory.equals(template.kind)
                                    && template.caption.length() > 0
                    ) {
                        Vector targetList =
                                template.priority < 0
                                        ? secondaryList
                                        : primaryList;
                        // Runs for every matching template, so one schedule can produce several
                        // rows.
                        insertEntry(targetList, schedule, bossCategory, template, true);
                        handledByTemplates = true;
                    }
                }
            }
            if (!handledByTemplates) {
                boolean appendToSecondary =
                        (!includeEventEntries
                                && CAT_GUIDE_ACTIVITY.equals(bossCategory))
                                || CAT_BOSS_THI_QUY.equals(bossCategory)
                                || CAT_BOSS_WAR_III.equals(bossCategory);
                // Rows are merged only on the boss pass; on the other pass each schedule gets its
                // own row, even with the same name.
                insertEntry(
                        appendToSecondary ? secondaryList : primaryList,
                        schedule,
                        bossCategory,
                        null,
                        includeEventEntries);
            }
        }
        primaryList.addAll(secondaryList);
        return primaryList;
    }

    final String getStatusText(LoginBar bar, long nowNanos) {
        if (
                CAT_BOSS_TIGER.equals(bar.key)
                        || CAT_BOSS_ZABUZA.equals(bar.key)
        ) {
            // Until dirty is set there is no server data. The only countdown then is for a Zabuza
            // row whose slot baseMinute is 60: it counts to the next full hour, e.g. 10:45:00
            // gives 900000 ms and so 15 minutes.
            if (!dirty) {
                if (
                        CAT_BOSS_ZABUZA.equals(bar.key)
                                && bar.slot.baseMinute == 60
                ) {
                    long remainingMs =
                            3600000L - Utlis.time() % 3600000L;
                    return formatRespawnMinutes(remainingMs);
                }
                return "Chưa có giờ hồi sinh";
            }
            // milliseconds since the last server update
            long elapsedMs = Math.max(0L, (nowNanos - refreshNanos) / 1000000L);
            if (elapsedMs > 30000L) {
                return "Đang cập nhật";
            }
            if (CAT_BOSS_TIGER.equals(bar.key)) {
                // -1 is checked before the general negative case, so it gets its own text.
                if (lastRefreshMillis == -1L) {
                    return "Đang xuất hiện";
                }
                if (lastRefreshMillis < 0L) {
                    return "Chưa có thời gian hồi sinh";
                }
                return formatRespawnMinutes(lastRefreshMillis - elapsedMs);
            }
            if (remainingMillis < 0L) {
                return "Sự kiện đã đóng";
            }
            String respawnText =
                    formatRespawnMinutes(remainingMillis - elapsedMs);
            if (pendingSeconds >= 0) {
                return "Đang xuất hiện / " + respawnText;
            }
            return respawnText;
        }
        // Rows of other categories show the joined list of their time captions.
        return bar.caption;
    }

    /**
     * Template read from a packet as two UTF strings and then four shorts, in that order.
     */
    static final class ChatList {
        final String kind;
        final String caption;
        final int endHour;
        final int priority;
        final int baseMinute;
        final int repeatDays;

        ChatList(GamePacket reader) {
            kind = reader.readUTF();
            caption = reader.readUTF();
            endHour = reader.readShort();
            priority = reader.readShort();
            baseMinute = reader.readShort();
            repeatDays = reader.readShort();
        }
    }

    /**
     * Display row for a category, slot and template. It collects distinct time captions into one
     * text joined by " / ".
     */
    static final class LoginBar {
        final TimeSlot slot;
        final String key;
        final ChatList template;
        final String label;

        String caption;

        private Vector<String> items = new Vector();

        final void addItem(String item) {
            if (items.contains(item)) {
                return;
            }
            items.addElement(item);
            // The first item becomes the caption; later ones are appended, e.g. "01:00 - 02:00 /
            // 13:00 - 14:00".
            caption =
                    caption.length()
                            != 0
                            ? caption
                            + " / "
                            + item
                            : item;
        }

        LoginBar(TimeSlot slot, String category, ChatList template) {
            this.slot = slot;
            key = category;
            this.template = template;
            // No template uses the slot name. A negative-priority template adds the slot name in
            // brackets after its caption, which tells apart rows that share a caption in the
            // secondary list. Otherwise only the template caption is used.
            label =
                    template == null
                            ? slot.name
                            : template.priority
                            < 0
                            ? template.caption
                            + " ("
                            + slot.name
                            + ")"
                            : template.caption;
            caption = "";
        }
    }
}
