package unnamed;

import com.listener.IKeyboard;
import com.weltarex.model.Caption;
import app.assets.Char;
import app.assets.GamePacket;
import java.util.Vector;

public class CharacterInfoPanel extends BasePanel implements IKeyboard {
    public Char character2; // 角色对象
    
    private void addSkillDescriptions(Vector<String> descriptions, Skill skill) {
        // 添加技能等级描述
        int playerLevel = character2.level();
        short requiredLevel = skill.requiredLevel;
        
        String levelText;
        // Both branches use the same label; only the colour differs, white when the player's level
        // meets the requirement and red when it does not.
        if (playerLevel >= requiredLevel) {
            levelText = Caption.skillDescriptionLabels[3];
            descriptions.addElement("c#white" + levelText + requiredLevel);
        } else {
            levelText = Caption.skillDescriptionLabels[3];
            descriptions.addElement("c#red" + levelText + requiredLevel);
        }
        
        // 添加技能范围描述
        if (skill.extension >= 15 && 
            skill.extension <= 17) {
            String rangeText = Caption.partySupportRangeLabel;
            int totalBuff = character2.totalBuffValue;
            // The sum is cast to short, so a total above 32767 wraps to a negative value.
            descriptions.addElement(rangeText + (short)(skill.level + totalBuff));
        }
        
        // 添加技能属性描述
        if (skill.getSkillTemplate().skillLevelCount < 5) {
            // 添加MP消耗描述
            String mpText = skill.extension == 49 ? 
                "40% MP hiện có" : 
                String.valueOf(skill.baseMpCost);
            descriptions.addElement(Caption.skillDescriptionLabels[7] + mpText);
            
            // 添加冷却时间描述
            descriptions.addElement(Caption.skillDescriptionLabels[8] + 
                skill.cooldownTicks / 1000.0f + Caption.secondsSuffix);
            
            if (!skill.isBasic()) {
                // 添加技能效果描述
                int effectValue = character2.totalBuffValue
                    + BuffCalculator.calcBuffValue(character2, skill);
                descriptions.addElement(Caption.skillDescriptionLabels[9] + 
                    (short)(skill.level + effectValue));
                
                descriptions.addElement(Caption.skillDescriptionLabels[10] + 
                    (int) skill.flags);
            }
        } else if (skill.extension == 29) {
            descriptions.addElement(Caption.skillDescriptionLabels[8] + 
                skill.cooldownTicks / 1000.0f + Caption.secondsSuffix);
        }
        
        // 添加物品属性描述
        ItemOption[] options = ItemOptionLookup.lookupOptions(skill.itemKey);
        // A null lookup counts as zero options, so the loop is skipped.
        int optionCount = (options == null) ? 0 : options.length;
        
        // This line is added once after all options, whether it comes from extension 21 or from
        // the name match.
        boolean isAllResistance = skill.extension == 21;
        if (!isAllResistance) {
            String skillName = skill.getSkillTemplate().skillName;
            isAllResistance = skillName != null && 
                skillName.indexOf("\u0110ao t\u00e2m chi thu\u1eadt") >= 0;
        }
        
        for (int i = 0; i < optionCount; i++) {
            if (skill.extension == 41 &&
                (options[i].values[0] >= 393 && 
                 options[i].values[0] <= 395)) {
                continue;
            }
            
            String description = options[i].getFormattedDescription(character2.classId);
            // Empty descriptions are dropped, so the extra lines for extensions 16 and 4 appear
            // only when the option has text.
            if (description != null && description.length() > 0) {
                // For extension 16 these two lines replace the option's own text; e.g. rank 3
                // gives +300.
                if (skill.extension == 16 &&
                    options[i].values[0] == 96) {
                    // 回复效果的特殊处理
                    descriptions.addElement("c#whiteM\u1ed7i n\u1eeda gi\u00e2y ph\u1ee5c h\u1ed3i Hp cho m\u00ecnh va \u0111\u1ed3ng \u0111\u1ed9i: +" + 
                        skill.rank * 100 + " (duy tri 5 gi\u00e2y)");
                    descriptions.addElement("c#whiteH\u1ed3i ph\u1ee5c th\u00eam: 1% HP t\u1ed1i \u0111a m\u1ed7i gi\u00e2y (duy tr\u00ec 4 gi\u00e2y)");
                } else {
                    descriptions.addElement(description);
                    if (skill.extension == 4 &&
                        options[i].values[0] == 182) {
                        // 减速效果的特殊处理
                        descriptions.addElement("c#whiteGi\u1ea3m t\u1ed1c \u0111\u1ed9 di chuy\u1ec3n: -100 (duy tr\u00ec 10 gi\u00e2y)");
                        descriptions.addElement("c#whiteGi\u1ea3m n\u00e9 tr\u00e1nh th\u00eam: -5% (duy tr\u00ec 10 gi\u00e2y)");
                    }
                }
            }
        }
        
        if (isAllResistance) {
            descriptions.addElement("c#whiteKh\u00e1ng t\u1ea5t c\u1ea3: +10%");
        }
        
        if (skill.extension == 28) {
            descriptions.addElement("c#whiteCh\u00ednh x\u00e1c: +5% (duy tr\u00ec 15 gi\u00e2y)");
        }
    }

    private static void sendCloneSetPacket() {
        Char clone = Char.getCloneIfSet();
        // Nothing is sent unless a clone exists with a non-negative id.
        if (clone != null && clone.cloneId >= 0) {
            GamePacket packet = new GamePacket((byte) -120);
            packet.writeByte(-5);
            packet.send();
        }
    }
}
