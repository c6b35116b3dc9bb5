package unnamed;

import com.listener.IKeyboard;
import com.weltarex.model.Caption;
import app.assets.DataCenter;
import app.assets.Utlis;

public class CharacterInfoPanel extends BagDialog implements IKeyboard {

    public final void showCharacterInfo(DiscipleChar disciple, long[] values) {
        // A null disciple leaves hintTooltip unchanged.
        if (disciple == null) {
            return;
        }

        String tooltip = disciple.name;
        if (disciple.isPhanThan) {
            tooltip = tooltip + " (Đệ tử)";
        }
        tooltip = Caption.partyManagementLabels[3] + " " + tooltip + "\n";

        tooltip = tooltip + Caption.levelPrefix + disciple.level() + Caption.pkLevelSuffix + (int) disciple.lvPk + "\n";

        // classId and elementId index the template arrays directly, so an out-of-range id throws.
        tooltip = tooltip + Caption.characterClass + ": "
                + DataCenter.getInstance().characterClassTemplates[disciple.classId].cancelTrade
                + " (" + DataCenter.getInstance().elementTemplates[disciple.elementId].handleTradeAction + ")\n";


        tooltip = tooltip + Caption.hpLabel + disciple.hp + "/" + disciple.maxHp + "\n";
        tooltip = tooltip + Caption.mpLabel + disciple.mp + "/" + disciple.maxMp + "\n";
        if (disciple.playerInfo != null) {
            tooltip = tooltip + Caption.guildLabel + disciple.playerInfo.guildName + "\n";
            String positionName = Caption.member;
            // Only codes 5, 4 and 3 get a named rank; any other code shows as a plain member.
            if (disciple.playerInfo.cancelTrade == 5) {
                positionName = Caption.guildLeader;
            } else if (disciple.playerInfo.cancelTrade == 4) {
                positionName = Caption.guildDeputy;
            } else if (disciple.playerInfo.cancelTrade == 3) {
                positionName = Caption.guildElder;
            }
            tooltip = tooltip + Caption.guildRoleLabel + positionName + "\n";
        } else {
            tooltip = tooltip + Caption.noGuildLabel + "\n";
        }



        int[] fullSetLevels = new int[]{0, 4, 8, 12, 14, 16};

        // Highest enhancement level reached by at least 10 equipped items; 0 when none qualifies
        int fullSetLevel = 0;
        // Levels are scanned from highest to lowest, so the first one reached by 10 items wins;
        // with 12 items at +8 and 3 at +12, the result is 8.
        for (int j = fullSetLevels.length - 1; j >= 0; j--) {
            fullSetLevel = fullSetLevels[j];
            int countFullSets = 0;
            if (disciple.equippedItems != null) {
                for (int i = 0; i < disciple.equippedItems.length; i++) {
                    AuraAnimationTable item = disciple.equippedItems[i];
                    // An item counts only if it is non-null, passes isConsumableKind() and has
                    // byteLimit at least the level; null equippedItems gives 0 at every level.
                    if (item != null && item.isConsumableKind() && item.byteLimit >= fullSetLevel) {
                        countFullSets++;
                    }
                }
            }
            if (countFullSets >= 10) {
                break;
            }
        }
        // fullSetLevel here is 0 or at least 4, so this branch is only the no-set case.
        if (fullSetLevel < 4) {
            tooltip = tooltip + Caption.levelFourEnhancementSetIncomplete + "\n";
        } else {
            tooltip = tooltip + Caption.fullEnhancementSetPrefix + " " + fullSetLevel + "\n" + Caption.additionalPrefix + " " + fullSetLevel + Caption.ignoreResistanceSuffix + "\n";
        }



        // Lines stop at the shorter of labels and values, so a short values array just shows fewer
        // rows; null values throws NullPointerException.
        for (int i = 0; i < Caption.characterAchievementLabels.length && i < values.length; i++) {

            // Index 0 is shown as a signed percentage.
            if (i == 0) {
                tooltip = tooltip + Caption.characterAchievementLabels[i] + ": +" + Utlis.numberFormat(values[i]) + "%\n";
            } else {
                // Indices 21 to 27 show the count against the disciple's own limit for that book
                // or item, such as "5/10".
                if (i == 21) {
                    tooltip = tooltip + Caption.characterAchievementLabels[i] + ": " + Utlis.numberFormat(values[i]) + "/" + disciple.basicPotentialBookLimit + "\n";
                } else if (i == 22) {
                    tooltip = tooltip + Caption.characterAchievementLabels[i] + ": " + Utlis.numberFormat(values[i]) + "/" + disciple.intermediatePotentialBookLimit + "\n";
                } else if (i == 23) {
                    tooltip = tooltip + Caption.characterAchievementLabels[i] + ": " + Utlis.numberFormat(values[i]) + "/" + disciple.advancedPotentialBookLimit + "\n";
                } else if (i == 24) {
                    tooltip = tooltip + Caption.characterAchievementLabels[i] + ": " + Utlis.numberFormat(values[i]) + "/" + disciple.basicSkillBookLimit + "\n";
                } else if (i == 25) {
                    tooltip = tooltip + Caption.characterAchievementLabels[i] + ": " + Utlis.numberFormat(values[i]) + "/" + disciple.intermediateSkillBookLimit + "\n";
                } else if (i == 26) {
                    tooltip = tooltip + Caption.characterAchievementLabels[i] + ": " + Utlis.numberFormat(values[i]) + "/" + disciple.advancedSkillBookLimit + "\n";
                } else if (i == 27) {
                    tooltip = tooltip + Caption.characterAchievementLabels[i] + ": " + Utlis.numberFormat(values[i]) + "/" + disciple.baoCakeLimit + "\n";
                } else {
                    tooltip = tooltip + Caption.characterAchievementLabels[i] + ": " + Utlis.numberFormat(values[i]) + "\n";
                }
            }

        }

        DataCenter.getInstance();
        DataCenter.getInstance();
        DataCenter.getInstance();
        hintTooltip = DialogOptionsRenderer.createGuideToolTip(tooltip,
                this,
                296,
                55,
                205);
    }

}
