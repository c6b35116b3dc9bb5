/*
 * Parses a boss activity schedule from a GamePacket into TimeSlot entries kept in the shared
 * static tokens list. It then copies chosen entries by category into static shortcut fields. Every
 * successful loadSchedule clears and rebuilds all of these fields, and they stay null until a load
 * succeeds. showBossNotice checks isAvailable for NINJA_BOSS, then either shows a notice or
 * replaces the game's frame with a SpriteFrame at the given map and position.
 */
package unnamed;

import com.weltarex.model.Caption;
import app.assets.GamePacket;
import java.util.Vector;
import app.assets.Utlis;

public class BossGuideView extends OptionListPanel {

    /**
     * The schedule: the activities of the seven days (TimeSlots, priority = day), sorted by start
     * time, and shortcuts to some of them: the quiz (primary), the three ninja boss windows
     * (tertiary, secondary, aux) and the tailed beast (flag). ActivityMenu fills them with its own
     * schedule until the server's comes (loadSchedule); head caches today's running activity.
     */
    static TimeSlot primaryToken, secondaryToken, tertiaryToken, auxToken, flagToken;
    static volatile ChatList head = null;
    static final Vector<TimeSlot> tokens = new Vector<TimeSlot>();

    public BossGuideView(Screen2 screen) {
        super(screen);
    }

    /** Whether an activity of the given category is running now. */
    static boolean isAvailable(String category) {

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

            return primaryToken != null && primaryToken.isActiveNow();
        }
        if ("TAILED_BEAST".equals(category)) {


            return flagToken != null && flagToken.isActiveNow();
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
     * Finds the time slots with the given priority.
     * 
     * @param priority priority to match
     * 
     * @return the matching slots, in list order
     */
    static Vector<TimeSlot> findItemsById(int priority) {
        Vector<TimeSlot> list = new Vector<TimeSlot>();
        for (int i = 0; i < tokens.size(); i++) {
            // No match gives an empty vector, not null.
            if (tokens.get(i).priority == priority) {
                list.add(tokens.get(i));
            }
        }
        return list;
    }

    final void showActivityStatus(int typeIndex, int index) {
        if (!isAvailable("TAILED_BEAST")) {
            Screen2.showMessage("Hiện tại chưa đến thời gian Vĩ Thú (21:00 - 22:00).", -1);
        } else if (GameScreen.getInstance().mapId != typeIndex) {
            GameScreen.getInstance().navTarget = new SpriteFrame(-1, -1, index, typeIndex, 0, 0);
        } else {
            Screen2.showMessage("Vĩ Thú đang ở gần đây, hãy đi tìm xung quanh.", -2560);
        }
        close();
    }


    /**
     * Returns false on a null or empty packet or a leading byte other than 1. Read errors and the
     * size check are caught below and also yield false; the shared list is replaced only after
     * every record parses, so a truncated packet leaves the previous schedule in place.
     */
    static boolean loadSchedule(GamePacket packet) {
        try {
            if (packet == null || packet.reader == null || packet.reader.stream.available() <= 0) {
                return false;
            }
            if ((packet.readByte() & 0xFF) != 1) {
                return false;
            }
            int count = packet.readUnsignedShort();
            if (count < 0 || count > 100) {
                throw new IllegalArgumentException("Invalid activity schedule size");
            }

            Vector slots = new Vector();
            for (int i = 0; i < count; ++i) {
                // Masking reads the byte as unsigned 0 to 255, of which only bits 0 to 6 are used
                // as weekdays below.
                int weekMask = packet.readByte() & 0xFF;
                String code = packet.readUTF();
                int level = packet.readInt();
                int totalHp = packet.readInt();
                short zoneGate = packet.readShort();
                short minPartySize = packet.readShort();
                boolean reward = packet.readBoolean();
                String reserved = packet.readUTF();
                // Both shorts are widened as unsigned, so a raw -1 becomes 65535.
                int cycleHours = packet.readShort() & 65535;
                int spawnMinutes = packet.readShort() & 65535;
                String category = packet.readUTF();

                // One slot per weekday whose bit is set in the mask.
                for (int dayIndex = 0; dayIndex < 7; ++dayIndex) {
                    // A mask of 0x05 sets bits 0 and 2, giving two slots with dayIndex 0 and 2
                    // that share this record's fields.
                    if ((weekMask & (1 << dayIndex)) == 0) continue;
                    TimeSlot token = new TimeSlot(dayIndex, code, level, totalHp, zoneGate, minPartySize, reward, reserved);
                    token.intervalHours = cycleHours;
                    token.activeHours = spawnMinutes;
                    // A null or empty category becomes "GENERIC", so the category matches below
                    // never compare against null.
                    token.category = category != null && category.length() != 0 ? category : "GENERIC";
                    slots.addElement(token);
                }
            }

            BossGuideView.tokens.clear();
            BossGuideView.tokens.addAll(slots);
            BossGuideView.head = null;
            BossGuideView.primaryToken = null;
            BossGuideView.tertiaryToken = null;
            BossGuideView.secondaryToken = null;
            BossGuideView.auxToken = null;
            BossGuideView.flagToken = null;

            // Scans in list order: the first NINJA_QUIZ and the first TAILED_BEAST slots are kept,
            // and the first three NINJA_BOSS slots fill tertiary, secondary, then aux. Later boss
            // slots get no shortcut, and one record's weekday copies can fill several fields.
            for (TimeSlot token : (Vector<TimeSlot>) BossGuideView.tokens) {
                if (token == null) continue;
                if ("NINJA_QUIZ".equals(token.category) && BossGuideView.primaryToken == null) {
                    BossGuideView.primaryToken = token;
                }
                if ("TAILED_BEAST".equals(token.category) && BossGuideView.flagToken == null) {
                    BossGuideView.flagToken = token;
                }
                if (!"NINJA_BOSS".equals(token.category)) continue;
                if (BossGuideView.tertiaryToken == null) {
                    BossGuideView.tertiaryToken = token;
                } else if (BossGuideView.secondaryToken == null) {
                    BossGuideView.secondaryToken = token;
                } else if (BossGuideView.auxToken == null) {
                    BossGuideView.auxToken = token;
                }
            }
            return true;
        }
        catch (Exception ignored) {
            return false;
        }
    }

    static void showBossNotice(int mapId, int x, int y) {
        if (!BossGuideView.isAvailable("NINJA_BOSS")) {
            Screen2.showMessage(Caption.ninjaBossUnavailable, -1);
            return;
        }
        // When already on the target map, a notice is shown instead of building a new frame.
        if (GameScreen.getInstance().mapId == mapId) {
            Screen2.showMessage(Caption.ninjaBossNearby, -2560);
            return;
        }
        GameScreen.getInstance().navTarget = new SpriteFrame(mapId, x, y);
    }

    /*
     * Maps numeric command codes to fixed calls on the inherited panel. Only the three-argument
     * handler acts; the single-argument one is empty. Notice codes return as soon as they match, and
     * the remaining codes go to a second switch.
     */
    @Override
    public void onEvent(int i) {}

    // Codes 2001-2005 show a notice and close the view; codes 3001-3010 show a status entry.
    @Override
    public final void onEvent(int i, Object obj, InputEvent inputevent) {
        // A matched case here returns, so the second switch only sees other codes. Codes in
        // neither range do nothing, and obj and inputevent are never read.
        switch (i) {
            case 2001:
                showBossNotice(0x39, 0x3be, 0x1bb);
                // Closing happens after the notice call, in every notice case.
                close();
                return;
            case 2002:
                showBossNotice(0x41, 0x38a, 0x89);
                close();
                return;
            case 2003:
                showBossNotice(0x57, 0x3c9, 0x96);
                close();
                return;
            case 2004:
                showBossNotice(0x4f, 0x40c, 0x8d);
                close();
                return;
            case 2005:
                showBossNotice(0x49, 0x2ef, 0xb2);
                close();
                return;
        }
        // The second argument rises with the code, so code 3001+k passes 251+k; for example, 3007
        // passes 257. These cases break and leave the view open.
        switch (i) {
            case 3001:
                showActivityStatus(0x4b, 251);
                break;

            case 3002:
                showActivityStatus(0x3c, 252);
                break;

            case 3003:
                showActivityStatus(0x45, 253);
                break;

            case 3004:
                showActivityStatus(0x55, 254);
                break;

            case 3005:
                showActivityStatus(0x3b, 255);
                break;

            case 3006:
                showActivityStatus(0x44, 256);
                break;

            case 3007:
                showActivityStatus(0x191, 257);
                break;

            case 3008:
                showActivityStatus(0xad, 258);
                break;

            case 3009:
                showActivityStatus(0xa7, 259);
                break;

            case 3010:
                showActivityStatus(0x164, 260);
                break;
        }
    }

    /**
     * Immutable value holder; being static, it needs no enclosing instance.
     */
    static final class ChatList {
        final long priority;
        final long handleTradeAction;
        final int cancelTrade;
        final TimeSlot comment;

        /**
         * Stores each argument as given without checks, so comment may be null.
         */
        ChatList(long priority, long handleTradeAction, int cancelTrade, TimeSlot comment) {
            this.priority = priority;
            this.handleTradeAction = handleTradeAction;
            this.cancelTrade = cancelTrade;
            this.comment = comment;
        }
    }
}
