package unnamed;
import com.badlogic.gdx.audio.Sound;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.DataReader;
import app.assets.Utlis;

/**
 * Xử lý level tăng của clone (message -120 command -12)
 */
public class CloneLevelUpHandler implements ConnectionListener {

    private static boolean enabled;

    // Chuyển cặp giá trị (short, int) cho panel clone nếu màn hình hiện tại đang mở panel đó
    private static void readSkillPairs(DataReader dr) {
        // If no ClonePanel is open, the values are read and discarded, and errors are ignored
        // silently.
        try {
            short count = dr.readShort();
            int cloneID = dr.readInt();
            ScreenPanel activePanel = DataCenter.getInstance().currentScreen.activePanel;
            if (activePanel instanceof ClonePanel) {
                ((ClonePanel) activePanel)
                        .updateClone(count,
                        cloneID);
            }
        } catch (Exception e) {}
    }

    private static void dispatchPacket(DataReader dr) {
        try {
            Utlis.println("[Clone Level Up] B\u1eaft \u0111\u1ea7u x\u1eed l\u00fd message -120 command -12");
            // Fields are read in fixed wire order; the three unnamed bytes are still read so that
            // later fields stay aligned.
            long newExp = dr.packet.input.readLong();
            int cid = dr.packet.input.readInt();
            short diemTiemNang = dr.packet.input.readShort();
            short diemKyNang = dr.packet.input.readShort();
            byte unk1 = dr.packet.input.readByte();
            byte unk2 = dr.packet.input.readByte();
            byte unk3 = dr.packet.input.readByte();
            boolean isNAP = dr.readBoolean();
            int pointNAP = dr.packet.input.readInt();
            Utlis.println("[Clone Level Up] \u0110\u1ecdc d\u1eef li\u1ec7u: exp=" + newExp + ", id=" + cid + ", diemTiemNang=" + diemTiemNang + ", diemKyNang=" + diemKyNang + ", pointNAP=" + pointNAP);
            CloneChar cloneUI = Char.getCloneIfSet();
            Char myChar = Char.getInstance();
            Char visibleClone = (myChar != null) ? myChar.linkedClone : null;
            // A linked clone counts only if it is a clone owned by the current character.
            if (visibleClone != null && !(visibleClone.isPhanThan && visibleClone.masterCharacterId == myChar.idEntity)) {
                visibleClone = null;
            }

            // A clone found on screen by the message id takes precedence over the linked clone.
            Char c = DragonBodyScreen.getInstance().findCharById(cid);
            if (c != null && c.isPhanThan && c.masterCharacterId == Char.getInstance().idEntity) {
                visibleClone = c;
            }
            // At least one target is needed; otherwise the packet is dropped after logging.
            if (cloneUI == null && visibleClone == null) {
                Utlis.println("[Clone Level Up] L\u1ed6I: Clone instance kh\u00f4ng t\u1ed3n t\u1ea1i!");
                return;
            } else {
                Utlis.println("[Clone Level Up] cloneUI=" + describeCharacter(cloneUI) + ", visibleClone=" + describeCharacter(visibleClone));
            }
            // An id mismatch is only logged and processing continues.
            if (cloneUI != null && cloneUI.idEntity != cid) {
                Utlis.println("[Clone Level Up] C\u1ea2NH B\u00c1O: ID kh\u00f4ng kh\u1edbp! Clone ID: " + cloneUI.idEntity + ", Message ID: " + cid);
            }
            Char charToUpdate = (visibleClone != null) ? visibleClone : cloneUI;
            // Old level and exp must be captured before exp is overwritten. For example, exp 1200
            // and newExp 1500 give a delta of 300.
            int levelBefore = charToUpdate.level();
            long expBefore = charToUpdate.exp;
            String expSource = describeCharacter(charToUpdate);
            long expDelta = newExp - expBefore;
            Utlis.println("[Clone Level Up] expSource=" + expSource
                    + ", oldLevel=" + levelBefore
                    + ", oldExp=" + expBefore
                    + ", delta=" + expDelta);

            // Áp dụng phần EXP chênh lệch cho clone được chọn
            DragonBodyScreen.applyCloneExpFromServer(charToUpdate, expDelta);
            // Exp is then set to the absolute server value, whatever the delta step left in it.
            if (cloneUI != null) {
                cloneUI.exp = newExp;
            }
            if (visibleClone != null && visibleClone != cloneUI) {
                visibleClone.exp = newExp;
            }
            DragonBodyScreen.getInstance().diemTiemNang = diemTiemNang;
            DragonBodyScreen.getInstance().diemKyNang = diemKyNang;
            DragonBodyScreen.getInstance().pointNAP = pointNAP;
            int levelAfter = charToUpdate.level();
            boolean levelChanged = levelAfter != levelBefore;
            Utlis.println("[Clone Level Up] Sau c\u1eadp nh\u1eadt: level=" + levelAfter
                    + ", exp=" + charToUpdate.exp
                    + ", levelChanged=" + levelChanged);
            // The effect and sound only fire when level() differs before and after the update.
            if (levelChanged) {
                Utlis.println("[Clone Level Up] Level thay \u0111\u1ed5i t\u1eeb " + levelBefore + " l\u00ean " + levelAfter);
                charToUpdate.attachedEffects.addElement(new EffectSprite(84, charToUpdate.cx, charToUpdate.cy));
                SoundManager sm = SoundManager.getInstance();
                if (!sm.muted) {
                    // A missing or bad sound entry is caught here, so the level-up still
                    // completes.
                    try {
                        Sound levelUpSound = sm.sounds[23];
                        if (levelUpSound != null) {
                            levelUpSound.play();
                        }
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                }
            }

            Utlis.println("[Clone Level Up] Ho\u00e0n th\u00e0nh x\u1eed l\u00fd - ch\u1ec9 c\u1eadp nh\u1eadt level c\u1ee7a clone");

        } catch (Exception e) {
            Utlis.println("[Clone Level Up] L\u1ed6I: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
