package unnamed;

import com.listener.IKeyboard;

import app.assets.Char;

public class CharacterInfoPanel extends BasePanel implements IKeyboard
{
    private int barWidth;
    public int selectedSlot;
    private int baseSlot = 32;
    private int baseLevel = 15;
    public Char character2;
    public int centerX;

    private void resetSkillLevel() {
        this.baseLevel = 15;
        boolean b5 = tradeOwner.tradeAction == 1;
        // Outside trade action 1, class 0 or a non-local character gets both buttons enabled and
        // returns before any state is set.
        if (!b5 && (this.character2.classId == 0 || !isLocalCharacter())){
            leftButton.setEnabled(true);
            rightButton.setEnabled(true);
            return;
        } else {
            leftButton.setEnabled(false);
            rightButton.setEnabled(false);
        }
        // An out-of-range or absent selection sets both states to true before indexing, so
        // skillCasters is never read out of bounds.
        if (this.skillCasters == null || this.selectedSlot < 0 || this.selectedSlot >= this.skillCasters.length) {
            leftButton.setState(true);
            rightButton.setState(true);
            return;
        }
        final SkillCaster skillCaster = this.skillCasters[this.selectedSlot];
        if (skillCaster == null) {
            return;
        }
        if (b5) {
            final Char cloneIfSet = Char.getCloneIfSet();
            leftButton.setState(cloneIfSet != null && cloneIfSet.selectedSkill != null && cloneIfSet.selectedSkill.maxMpCost == skillCaster.maxMpCost);
            rightButton.setState(this.centerX <= 0 || skillCaster.rank >= skillCaster.getSkillTemplate().rank);
        } else {
            boolean b6;
            // Rank 0 or an unavailable skill always yields true here.
            if (skillCaster.rank == 0 || !skillCaster.isAvailable()) {
                b6 = true;
            } else {
                leftButton.setState(false);
                if (this.character2.selectedSkill.skillIdCode != skillCaster.skillIdCode) {
                    b6 = false;
                }
                else{
                    b6 = true;
                 }
            }
            leftButton.setState(b6);
            // The raise button is disabled while the next rank can still be learned at the current level
            boolean b7 = this.centerX > 0 && skillCaster.rank < skillCaster.getSkillTemplate().rank && findSkill(skillCaster.skillIdCode, skillCaster.rank + 1).skillLevelCount <= this.character2.level();
            rightButton.setState(!b7);

        }
    }
}
