package unnamed;

import com.listener.IKeyboard;

import app.assets.Char;
import java.util.Vector;

public class CharacterInfoPanel extends BasePanel implements IKeyboard
{
    public int fourthStatBase;
    public int firstStatBase;
    private Vector clanSkills;
    public int totalPoints;
    private int selectedIndex = -1;
    private int pressedIndex = -1;
    public Char character;
    public int remainingPoints;

    public final void resetSelection()
    {
        selectedObject = null;
        selectedIndex = -1;
        pressedIndex = -1;
        refresh();
    }

    // Splits the character's clan skills: skill 19 is kept apart, all others go to the list.
    public final void loadClanSkills()
    {
        // Rebuilt on each call, and specialClanSkill is not cleared here.
        clanSkills = new Vector<>();
        for (int i = 0; i < character.clanSkills.size(); i++) {
            ClanSkill skill = (ClanSkill) character.clanSkills.elementAt(i);
            if (skill.id == 19) {
                specialClanSkill = skill;
            } else {
                clanSkills.add(skill);
            }
        }
    }

    public final int getSharedValue()
    {
        return GlobalData.sharedValue;
    }

    @Override
    public void onTextEditingFinished(TextField field)
    {
        // The value is read once, before any clamping, so both limit checks test what was typed
        // and not what was just written back.
        int value = field.getValue();
        int max = field.maxValue;
        if (value > max) {
            field.setText("" + max);
        }
        int min = field.minValue;
        if (value < min) {
            field.setText("" + min);
        }
        // Points left after subtracting what was added on top of each base stat.
        remainingPoints = totalPoints
                - (statFields[0].getValue() - firstStatBase
                + (statFields[1].getValue() - secondStatBase)
                + (statFields[2].getValue() - thirdStatBase)
                + (statFields[3].getValue() - fourthStatBase));
    }

    @Override
    public void onTextEditingStarted(TextField field)
    {
        TextField target;
        if (field.equals(statFields[0])) {
            target = statFields[0];
        } else if (field.equals(statFields[1])) {
            target = statFields[1];
        } else if (field.equals(statFields[2])) {
            target = statFields[2];
        } else if (field.equals(statFields[3])) {
            target = statFields[3];
        } else {
            // Fields other than the four stat fields keep their limits unchanged.
            return;
        }
        // The edited stat may grow by at most the points still unspent.
        target.maxValue = target.getValue() + remainingPoints;
    }
}
