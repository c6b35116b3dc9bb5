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

public class BossGuideView extends OptionListPanel {

    /**
     * Returns false on a null or empty packet or a leading byte other than 1. Read errors and the
     * size check are caught below and also yield false; the shared list is replaced only after
     * every record parses, so a truncated packet leaves the previous schedule in place.
     */
    static boolean loadSchedule(GamePacket packet) {
        try {
            if (packet == null || packet.reader == null || packet.reader.input.available() <= 0) {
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

    private static void showBossNotice(int mapId, int x, int y) {
        if (!BossGuideView.isAvailable("NINJA_BOSS")) {
            Game.getInstance().showNotice(Caption.ninjaBossUnavailable, -1);
            return;
        }
        // When already on the target map, a notice is shown instead of building a new frame.
        if (Game.getInstance().currentFrameId == mapId) {
            Game.getInstance().showNotice(Caption.ninjaBossNearby, -2560);
            return;
        }
        Game.getInstance().frame = new SpriteFrame(mapId, x, y);
    }

    /*
     * Maps numeric command codes to fixed calls on the inherited panel. Only the three-argument
     * handler acts; the single-argument one is empty. Notice codes return as soon as they match, and
     * the remaining codes go to a second switch.
     */
    @Override
    public final void onEvent(int i) {}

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
}
