package unnamed;

import com.listener.IKeyboard;
import com.weltarex.model.Caption;
import app.assets.TextRenderer;
import java.util.Vector;

public class CharacterInfoPanel extends BasePanel implements IKeyboard {

    private int skillIndex;
    public int selectedSlot;

    // Builds the description of the skill in the given slot, fills the wrapped line elements
    // and returns the lines joined with "\r\n".
    public final String getSkillText(int slot) {
        // Stored before any lookup, so it changes even if the slot index is out of range for
        // skillCasters and the access below throws.
        this.selectedSlot = slot;
        SkillCaster current = this.skillCasters[slot];
        SkillCaster next = null;
        // The next rank is looked up only below maxRank, so at max rank next stays null.
        if (current.rank < current.getSkillTemplate().maxRank) {
            next = findSkill(current.skillIdCode, current.rank + 1);
        }
        Vector combinedVector = new Vector();

        combinedVector.addElement("c#moc" + current.getSkillTemplate().label);

        if (current.getSkillTemplate().cancelTrade != null && current.getSkillTemplate().cancelTrade.length() > 0) {
            combinedVector.addElement(current.getSkillTemplate().cancelTrade);
        }

        combinedVector.addElement(Caption.skillDescriptionLabels[4] + (int) current.getSkillTemplate().maxRank);
        // A skillLevelCount of 5 or more takes precedence over isBasic().
        if (current.getSkillTemplate().skillLevelCount >= 5) {
            combinedVector.addElement("c#green" + Caption.automaticSupport);
        } else if (current.isBasic()) {
            combinedVector.addElement("c#green" + Caption.useSupport);
        }
        // Rank 0 shows only the next rank's descriptions. If next is null, this falls through to
        // the branches below.
        if (current.rank == 0 && next != null) {
            combinedVector.addElement("c#red" + Caption.skillLevelLabel + next.rank + Caption.unlearnedSuffix);
            addSkillDescriptions(combinedVector, next);
        } else if (current.rank == current.getSkillTemplate().maxRank) {
            combinedVector.addElement("c#yellow" + Caption.maximumLevelReached);
            addSkillDescriptions(combinedVector, current);
        } else {
            combinedVector.addElement("c#yellow" + Caption.currentLevelLabel + current.rank);
            addSkillDescriptions(combinedVector, current);
            if (next != null) {
                combinedVector.addElement("c#red" + Caption.nextLevelLabel + next.rank);
                addSkillDescriptions(combinedVector, next);
            }
        }
        Vector splitVector = new Vector();
        for (int i = 0; i < combinedVector.size(); i++) {
            String text = String.valueOf(combinedVector.elementAt(i));
            // Entry 0, the label line, is wrapped with the small renderer and tagged 0. Every
            // later entry uses the regular renderer and is tagged 1. Both wrap to width 180.
            if (i == 0) {
                Vector lines = TextRenderer.wrapText(TextRenderer.smallRenderer, text, 180);
                for (int j = 0; j < lines.size(); j++) {
                    splitVector.add(new ElementGroup(0, (String) lines.elementAt(j)));
                }
            } else {
                Vector lines = TextRenderer.wrapText(TextRenderer.regularRenderer, text, 180);
                for (int j = 0; j < lines.size(); j++) {
                    splitVector.add(new ElementGroup(1, (String) lines.elementAt(j)));
                }
            }
        }

        // Replaced on every call and sized to the wrapped line count, not the entry count.
        this.elements = new ElementGroup[splitVector.size()];
        String result = "";
        for (int i = 0; i < splitVector.size(); i++) {
            this.elements[i] = (ElementGroup) splitVector.elementAt(i);
            result = result + this.elements[i].label;
            // The separator goes only between lines, so 3 lines give 2 "\r\n" and no trailing one.
            if (i < this.elements.length - 1) {
                result = result + "\r\n";
            }
        }
        return result;
    }
}
