package unnamed;

import com.listener.IKeyboard;

import app.assets.Char;
import app.assets.DataCenter;

public class CharacterInfoPanel extends BasePanel
    implements IKeyboard
{

    public short maxLevel;
    public int currentLevel;
    public int baseCost;
    public boolean enabled;
    private int baseSlot = 32;
    public int badgeSlots[] = new int[20];
    private int focusIndex = -1;
    public Char character2;
    public int mode;

    private void initKeyLayouts()

    {
        keyFlags.setActive(true);
        keyModifiers.setActive(true);
        keyLayouts.setActive(true);
        // The three layers stay active even when this check fails.
        if(isEquipModeValid())
        {
            int currentIndex = ScreenState.instance.currentIndex;
            switch(currentIndex)
            {
            default:
                break;

            case 2: // '\002'
                DataCenter.getInstance();
                refreshKeyPanels();
                break;

            case 3: // '\003'
                resetSkillLevel();
                break;

            case 4: // '\004'
                refreshEquipment();
                break;
            }
        }
    }

    // Finds the skill index for the focused slot; with skillFlag set, returns the first skill of type 19.
    private int findSkillIndex()

    {
        boolean flag = false;
        for(int i = 0; i < character2.clanSkills.size(); i++)
        {
            ClanSkill clanskill = (ClanSkill)character2.clanSkills.get(i);
            if(skillFlag == 0)
            {
                // A type-19 skill at or before the focused slot shifts the returned index up by
                // one.
                if(clanskill.bufferSize == 19)
                    flag = true;
                if(focusIndex == i)
                    if(flag)
                        return i + 1;
                    else
                        return i;
                continue;
            }
            // With skillFlag nonzero the focus is ignored; if no skill has type 19, focusIndex is
            // returned.
            for(int j = 0; j < character2.clanSkills.size(); j++)
                if(((ClanSkill)character2.clanSkills.get(j)).bufferSize == 19)
                    return j;

        }

        // Also reached with an empty skill list, where focusIndex is -1 until a slot gets focus.
        return focusIndex;
    }

    private void refreshKeyPanels()
    {
        if(keyHandlers != null && keyHandlers[0] != null)
            keyHandlers[0].refresh();
        keyboardState.active = true;
        keyState.active = true;
        // Both key states stay active only while every input matches its stored value.
        if(enabled)
            if(statInputs[0].getValue() != currentLevel || statInputs[1].getValue() != totalPoints || statInputs[2].getValue() != isLocked || statInputs[3].getValue() != baseCost)
        {
            keyState.active = false;
            keyboardState.active = false;
        }
    }
}
