package unnamed;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Utlis;
import java.util.Arrays;

public class CloneLevelUpHandler implements CanvasCallback {
    private static void readCloneSkills(GamePacket packet, byte packetId) {
        try {
            // this packet variant carries one extra leading byte
            if (packetId == -21) {
                packet.readByte();
            }

            short aggressivePoint = packet.readShort();
            short count = packet.readShort();

            SkillCaster[] customSkills = new SkillCaster[count];
            SkillCaster aggressiveSkill = null;

            for (int i = 0; i < count; i++) {
                short skillId = packet.readShort();
                SkillCaster skill = DataCenter.getInstance().skillsById[skillId].duplicateSelf();
                customSkills[i] = skill;
                // If several skills match, the last one read wins.
                if (skill.maxMpCost == aggressivePoint) {
                    aggressiveSkill = skill;
                }
            }

            // Sorting only reorders the array, so aggressiveSkill still points at the matched
            // object.
            Arrays.sort(customSkills, SkillCaster.sharedState);

            // This short follows the skill ids in the packet, so it must be read after the loop.
            short packet_short4 = packet.readShort();
            Char.cloneSkills = customSkills;
            Char c = Char.getCloneIfSet();
            if (c != null) {
                c.cloneSkillList = customSkills;
                // With no match, a fresh copy of skill 1 is selected.
                c.selectedSkill = aggressiveSkill == null ? DataCenter.getInstance().skillsById[1].duplicateSelf() : aggressiveSkill;
                Char.syncCloneSkillReference(c, "handleCloneSkillUpdateResponse");
            }

            AnchorRect anchorRect = ScreenManager.getInstance().currentPanel;
            if (anchorRect instanceof CharacterInfoPanel) {
                CharacterInfoPanel characterInfoPanel = (CharacterInfoPanel) anchorRect;
                characterInfoPanel.setKeyBufferAt(customSkills, packet_short4);
            }
        } catch (Exception e) {
            // Every read happens before any state is written, so a bad skill id or a negative
            // count leaves the previous clone skills unchanged.
            Utlis.println(e);
        }
    }
}
