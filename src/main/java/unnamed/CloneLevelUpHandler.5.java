package unnamed;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Utlis;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CloneLevelUpHandler implements CanvasCallback {

    @Override
    public final void onLine(String message) {
        openScreenWithText(message);
    }

    public static void handleDataPacket(GamePacket reader) {
        if (GameContext.getPlayer().extraTimeB instanceof CloneSkillRequest) {
            ((CloneSkillRequest) GameContext.getPlayer().extraTimeB).readSkills(reader);
            return;
        }
        CloneSkillRequest newState = new CloneSkillRequest(GameContext.getPlayer());
        // Skills are read before the state is attached, so the player only gets this state once
        // the read has run.
        newState.readSkills(reader);
        GameContext.getPlayer().setCloneState(newState);
    }

    public static void readShortTable(GamePacket reader) {
        if (GameContext.getPlayer().extraTimeB instanceof ShortTableReader) {
            ShortTableReader existing = (ShortTableReader) GameContext.getPlayer().extraTimeB;
            try {
                // Exactly 40 shorts are read in place. If the read fails partway, the entries
                // already overwritten keep their new values.
                for (int i = 0; i < 40; i++) {
                    existing.values[i] = reader.readShort();
                }
                // This is set only after all 40 values are read, so a failed read leaves the
                // previous flag unchanged.
                existing.loaded = true;
            } catch (IOException ex) {
                Logger.getLogger(ShortTableReader.class.getName()).log(Level.SEVERE, null, ex);
            }
            return;
        }
        // This packet's table is not read when no holder exists yet; the new holder is only
        // installed.
        ShortTableReader newState = new ShortTableReader(GameContext.getPlayer());
        GameContext.getPlayer().setCloneState(newState);
    }

    // Đọc trạng thái hẹn giờ; thời lượng âm được coi là 0
    private static void readTimerState(GamePacket reader) {
        try {
            GameContext ctx = GameContext.getPlayer();
            ctx.timerLevel = reader.readByte();
            ctx.timerStart = reader.readLong();
            long duration = Math.max(0L, reader.readLong());
            // The end time is on the local clock. For example, a duration of 5000 read at local
            // time T gives T + 5000.
            ctx.timerEnd = Utlis.time() + duration;
        } catch (Exception ex) {
            Utlis.println(ex, "DaiChien3 HUD state");
        }
    }

    public static void resetState() {
        ClientSession.resetAll();
        DataCenter.debugCounter2 = 0;
        ByteStateHolder.cleared = false;
        GameContext.cloneSkillTimer = 0L;
        // Failures while resetting the holder are swallowed, so resetState never throws after the
        // fields above are cleared.
        try {
            ByteStateHolder holder = ByteStateHolder.getInstance();
            if (holder != null) {
                holder.reset();
            }
        } catch (Exception ignored) {
        }
    }

    // Đọc skill vĩ thú đệ tử từ GamePacket và lưu vào clone hiện có
    private static void readCloneSkills(GamePacket reader) {
        try {
            Char clone = Char.getCloneIfSet();
            // When there is no clone, the skill data is left unread in the packet.
            if (clone == null) {
                Utlis.println("[Clone -22] Bỏ qua vì chưa có clone thật từ server");
                return;
            }
            // Đọc clanSkills từ packet
            clone.readSkillClan(reader);
            Utlis.println("[Clone -22] Cập nhật skill vĩ thú đệ tử OK, size=" + clone.clanSkills.size());

        } catch (Exception e) {
            Utlis.println("[Clone -22] Lỗi: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
