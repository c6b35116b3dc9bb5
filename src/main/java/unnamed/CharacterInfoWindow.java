package unnamed;

import com.listener.IKeyboard;

import app.assets.Char;
import app.assets.DataCenter;
import java.util.Vector;

public class CharacterInfoWindow extends BasePanel implements IKeyboard {

    // Looks up the skill with the given id code and base Y among all loaded skills.
    private static Skill findSkill(int jobId, int pos) {
        DataCenter memory = DataCenter.getInstance();
        Skill[] props = memory.skillsById;
        if (props == null) {
            return null;
        }

        // Returns the first match in array order; null entries are skipped, and null comes back
        // when nothing matches.
        for (int i = 0; i < props.length; ++i) {
            Skill skill = props[i];
            if (skill == null) {
                continue;
            }
            if (skill.skillIdCode != jobId) {
                continue;
            }
            if (skill.baseY != pos) {
                continue;
            }

            return skill;
        }

        return null;
    }

    private static void collectSkillNames(Vector<String> skillNames, ClanSkill clanSkill) {
        EquipmentOption[] profs = Sys.getSkillOptions(clanSkill.skillIdCode);

        EquipmentOption[] options = profs;
        for (int i = 0; i < options.length; ++i) {
            EquipmentOption prof = options[i];

            String effectTypeValue = prof.getText(0);
            // Null or empty option text is skipped, so no blank names are added.
            if (effectTypeValue != null && effectTypeValue.length() > 0) {
                skillNames.addElement(effectTypeValue);
            }
        }
    }

    private boolean isLocalCharacter() {
        Char chr = character2;
        return chr != null && chr.isMe();
    }

    private void onSkillKey() {
        MapPanel btn = keyListeners[0];
        btn.setColumn(btn.skillIdCode.cache);

        // Reads the column back after setColumn, so the switch sees the value the button holds
        // now.
        int column = keyListeners[0].skillIdCode.cache;
        PagedView page;
        switch (column) {
            case 1:
                page = goldBalance[activePanel.skillIdCode.cache][0];
                break;
            case 2:
                page = goldBalance[activePanel.skillIdCode.cache][1];
                break;
            case 3:
                // Column 3 commits the third page itself and falls through to the default return,
                // so the shared commit below runs only for columns 1 and 2.
                goldBalance[activePanel.skillIdCode.cache][2].commitPending();
            default:
                return;
        }
        page.commitPending();
    }

    private int getHotkeyOffset() {
        // With the default slot of 32 this gives 222.
        return animatedSlot + 190;
    }

    private int barWidth;
    private int animatedSlot = 32;
    public Char character2;
    public int dodgeChance;

}
