/*
 * Item instance data whose checks look up a template in DataCenter's itemTemplates by templateId
 * and parse the entry string label2 into EquipmentOption arrays. Nothing is cached: every check
 * re-reads the template and re-parses label2.
 */
package unnamed;

import app.assets.DataCenter;

/**
 * 物品数据类
 */
public class AuraAnimationTable implements Cloneable {
    public byte byteLimit;
    public int socketCount;
    public int socketLevel;
    /**
     * isLockedUpgradable requires exactly -1L here.
     */
    public long expiryTime = -1L;
    public String label2 = "";      // 词条数据字符串，由 loadEntries 解析

    // 物品类型是否为 6、5 或 9
    public final boolean isSocketableType() {
        return GameState().type == 6
                || GameState().type == 5
                || GameState().type == 9;
    }

    // 类型 11 的物品：首个词条的第二个值是否等于其附加值
    public final boolean isSocketMatched() {
        // Parse failures, an empty options array (options[0] throws) or a null template all land
        // in the catch, so the method returns false.
        try {
            EquipmentOption[] options = loadEntries(label2);
            if (GameState().type == 11) {
                EquipmentOption option = options[0];
                if (option.values[1] == option.getExtraValue()) return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    // 返回对应 ItemTemplate（若存在）
    public final ItemTemplate GameState() {
        ItemTemplate[] itemTemplates = DataCenter.getInstance().itemTemplates;
        if (itemTemplates != null) {
            int templateId = this.templateId;
            // Out-of-range ids, and a null itemTemplates array, fall through to return null.
            if (templateId >= 0 && templateId < itemTemplates.length)
                return itemTemplates[templateId];
        }
        return null;
    }

    // 计算宝石镶嵌等级上限（根据物品词条决定）
    public final int getMaxGemSocketLevel() {
        EquipmentOption[] options = loadEntries(label2);
        if (options != null) {
            // The first matching option in array order decides the result. A magic option gives at
            // least 18, or the configured maximum if higher (20 gives 20, 15 gives 18). A special
            // option seen first gives 17. No options, or none matching, gives 16.
            for (int i = 0; i < options.length; ++i) {
                if (options[i].isMagicOption())
                    return Math.max(18, DataCenter.getInstance().maxGemSocketLevel);
                if (options[i].isSpecialType()) return 17;
            }
        }
        return 16;
    }

    // 是否含有特殊词条代码 (159)
    public final boolean containsSpecialCode() {
        EquipmentOption[] options = loadEntries(label2);
        if (options != null) {
            for (int i = 0; i < options.length; ++i) {
                if (options[i].values[0] == 159) return true;
            }
        }
        return false;
    }

    // 是否可强化：类型符合且 canUseSlot 成立，或者模板 ID 为 563
    public final boolean isEnhanceable() {
        // && binds tighter than ||, so template 563 qualifies regardless of its type.
        return isSocketableType() && canUseSlot() || this.templateId == 563;
    }

    // 两个镶嵌相关数值是否都大于 0
    public final boolean hasSockets() {
        return this.socketCount > 0 && this.socketLevel > 0;
    }

    // 取得升级规则（装备升级配置）
    public final EquipmentOption[] getUpgradeRules() {
        EquipmentConfig equipmentUpgradeConfig = DataCenter.getInstance().equipmentUpgradeConfig;
        EquipmentOption[] options = loadEntries(label2);
        // byteLimit is passed for both of the last two arguments.
        return equipmentUpgradeConfig.applyUpgrade(this, options, byteLimit, byteLimit);
    }

    // 基本装备类型判断（类型 0、4 或 3）
    public final boolean isBasicEquipType() {
        return GameState().type == 0 || GameState().type == 4 || GameState().type == 3;
    }

    // 类型 14、无到期时间且 byteLimit 大于 0
    public final boolean isLockedUpgradable() {
        return this.GameState().type == 14 && this.expiryTime == -1L && this.byteLimit > 0;
    }
}
