/*
 * Reads an optional equipment configuration block from an asset stream and uses it to rewrite an
 * item's option list when previewing a different level. read checks a header and version, then
 * loads an enabled flag, four per-type level caps and milestone tables of (slot, bonus) pairs,
 * validating each slot against the supplied growth array. withPreview filters the options, shifts
 * their values by the growth difference between baseLevel and previewLevel, appends rank options
 * that EquipmentOptionRules permits, then applies milestone bonuses for each level crossed and
 * filters again. Each item-dependent method acts only when the template type is 0–9; the type
 * index used by the caps and milestones comes from levelNeed / 10.
 */
package unnamed;

import app.assets.DataCenter;
import app.assets.DataStreamReader;

import java.io.IOException;
import java.util.ArrayList;

public final class EquipmentConfig {
    private final boolean enabled;
    /**
     * Per-type level caps indexed by type index 0–3; read validates them and computeBonus applies
     * them only when enabled is true.
     */
    private final int[] maxLevels;
    /**
     * Indexed [typeIndex][level] with a second dimension of 31 so level 30 fits; each non-null
     * entry is a flat array of slot, bonus pairs, and levels without a milestone stay null.
     */
    private final int[][][] milestones;
    /**
     * Null in the empty config; withPreview falls back to it only when DataCenter has no
     * itemOptionTemplates.
     */
    private final EquipmentGrowth[] growths;

    /**
     * ORs the rule flag of the first value of every option with at least two values; a null array
     * or null entries add nothing, so no options yields 0.
     */
    private static int collectFlags(ItemOption[] options) {
        int flags;
        flags = 0;
        if (options != null) {
            for (ItemOption option : options) {
                if (option != null) {
                    int[] pair = option.values;
                    if (pair.length >= 2) {
                        flags |= EquipmentOptionRules.getOptionFlag(pair[0]);
                    }
                }
            }
        }
        return flags;
    }

    /**
     * Integer division groups levelNeed by tens and keeps only 40–79: levelNeed 57 gives 5, then
     * index 1, while 39 gives 3 and 80 gives 8, both returning -1.
     */
    private static int getSlotTypeIndex(AuraAnimationTable table) {
        ItemTemplate template = table.GameState();
        if (template != null) {
            byte type = template.type;
            if (type >= 0 && type <= 9) {
                int i = template.levelNeed
                        / 10;
                if (i >= 4 && i <= 7) {
                    return i - 4;
                }
            }
        }
        return -1;
    }

    /**
     * For type 0–9 items whose flags do not match rule 19, keeps only options with two or more
     * values whose slot isSlotAllowed rejects and whose growth kind is not 16; otherwise, or when
     * no growth templates are loaded, the array is returned unchanged.
     */
    private static ItemOption[] filterOptions(AuraAnimationTable table, ItemOption[] options) {
        ItemTemplate template = table.GameState();
        if (options != null && template != null) {
            byte type = template.type;
            if (type >= 0 && type <= 9 && !EquipmentOptionRules.matchesFlags(19, collectFlags(options))) {
                EquipmentGrowth[] growths = DataCenter.getInstance().itemOptionTemplates;
                if (growths == null) {
                    return options;
                }
                ArrayList list = new ArrayList();
                for (ItemOption option : options) {
                    if (option != null) {
                        int[] pair = option.values;
                        if (pair.length >= 2) {
                            int i = pair[0];
                            if (!EquipmentOptionRules.isSlotAllowed(i)) {
                                if (i >= 0 && i < growths.length) {
                                    EquipmentGrowth growth = growths[i];
                                    if (growth != null && growth.kind
                                            == 16) {
                                        continue;
                                    }
                                }
                                list.add(option);
                            }
                        }
                    }
                }
                // An equal count means nothing was dropped, so the caller's own array is returned
                // rather than a copy.
                if (list.size() == options.length) {
                    return options;
                }
                return (ItemOption[]) list.toArray(new ItemOption[list.size()]);
            }
        }
        return options;
    }

    public static EquipmentConfig read(DataStreamReader reader, EquipmentGrowth[] growths) throws IOException {
        // Fewer than four bytes cannot hold the header, so nothing is consumed and the disabled
        // config is used.
        if (reader.stream.available() 
                < 4) {
            return empty();
        }
        // Without the header magic the stream holds no equipment config; rewind and use the empty one.
        reader.stream.mark(4);
        if (reader.stream.readInt()
                != 1163219011) {
            reader.stream.reset();
            return empty();
        }
        // Once the header matches, a wrong version is an error rather than a fallback to the empty
        // config.
        if (reader.stream.readUnsignedByte()
                != 1) {
            throw new IOException("Invalid equipment config version");
        }
        boolean enabled = reader.stream.readBoolean();
        int[] maxLevels = new int[4];
        for (int i = 0; i < 4; i++) {
            int level = reader.stream.readUnsignedByte();
            maxLevels[i] = level;
            // A disabled config may carry zero caps; only an enabled one needs every cap in 1–30.
            if (enabled && (level <= 0 || level > 30)) {
                throw new IOException("Invalid equipment max level");
            }
        }
        int count = reader.stream.readUnsignedShort();
        // Type index 0–3 and level 20–30 allow only 44 distinct keys, and repeats are rejected
        // below, so no more than 44 entries can load successfully.
        if (count > 120) {
            throw new IOException("Too many equipment milestones");
        }
        int[][][] milestones = new int[4][31][];
        for (int i = 0; i < count; i++) {
            int typeIndex = reader.stream.readUnsignedByte();
            int level = reader.stream.readUnsignedByte();
            int optionCount = reader.stream.readUnsignedShort();
            // Each option takes six bytes, a two-byte slot and a four-byte bonus, so a count
            // larger than the remaining stream is rejected before the array is allocated.
            if (typeIndex >= 4 || level < 20 || level > 30 || milestones[typeIndex][level] != null || optionCount > 32767 || optionCount * 6 > reader.stream.available()) {
                throw new IOException("Invalid equipment milestone");
            }
            // Slot at each even index, its bonus at the following odd index.
            int[] values = new int[optionCount << 1];
            for (int j = 0; j < values.length; j += 2) {
                int slot = reader.stream.readUnsignedShort();
                int bonus = reader.stream.readInt();
                // Milestones therefore require a growth array; each slot must name a present
                // growth and each bonus must be positive.
                if (growths == null || slot >= growths.length || growths[slot] == null || bonus <= 0) {
                    throw new IOException("Invalid equipment option");
                }
                // Scans only the pairs already stored in this milestone, making a repeated slot
                // within one milestone an error.
                for (int k = 0; k < j; k += 2) {
                    if (values[k] == slot) {
                        throw new IOException("Duplicate equipment option");
                    }
                }
                values[j] = slot;
                values[j + 1] = bonus;
            }
            milestones[typeIndex][level] = values;
        }
        return new EquipmentConfig(enabled, maxLevels, milestones, growths);
    }

    /**
     * Builds the option list shown at previewLevel from options taken at baseLevel. The growth
     * shift and milestone steps write into the ItemOption objects passed in, since the list holds
     * the same references, and arithmetic overflow throws IllegalArgumentException.
     */
    public final ItemOption[] withPreview(AuraAnimationTable table, ItemOption[] options, int previewLevel, int baseLevel) {
        int typeIndex = getSlotTypeIndex(table);
        ItemOption[] filtered = filterOptions(table, options);
        ArrayList list = new ArrayList();
        if (filtered != null) {
            for (ItemOption option : filtered) {
                list.add(option);
            }
        }
        ItemTemplate template = table.GameState();
        if (template != null) {
            byte type = template.type;
            if (type >= 0 && type <= 9) {
                short levelNeed = template.levelNeed;
                // Growth shifting applies only to levelNeed 30–79.
                if (levelNeed >= 30 && levelNeed < 80) {
                    for (Object obj : list) 
                    {
                        ItemOption itemOption = (ItemOption) obj;
                        if (itemOption != null && itemOption.values.length >= 2) {
                            EquipmentGrowth[] sourceGrowths = DataCenter.getInstance().itemOptionTemplates;
                            if (sourceGrowths == null) {
                                sourceGrowths = this.growths;
                            }
                            int[] pair = itemOption.values;
                            int slot = pair[0];
                            if (sourceGrowths != null && slot >= 0 && slot < sourceGrowths.length) {
                                EquipmentGrowth growth = sourceGrowths[slot];
                                if (growth != null) {
                                    // Computed in long before the range check; for example, value
                                    // 100 with sumGrowth(baseLevel) 30 and sumGrowth(previewLevel)
                                    // 50 becomes 80.
                                    long adjusted = (long) pair[1] + growth.sumGrowth(baseLevel) - growth.sumGrowth(previewLevel);
                                    if (adjusted > 2147483647L || adjusted < -2147483648L) {
                                        throw new IllegalArgumentException("Equipment preview overflow");
                                    }
                                    itemOption.values[1] = (int) adjusted;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (template != null) {
            byte type = template.type;
            if (type >= 0 && type <= 9 && template.levelNeed
                    >= 30) {
                EquipmentGrowth[] sourceGrowths = DataCenter.getInstance().itemOptionTemplates;
                if (sourceGrowths == null) {
                    sourceGrowths = this.growths;
                }
                int flags = collectFlags(filtered);
                // The cap comes from the clamped bonus, so the per-type maxLevels limit which rank
                // slots can be appended.
                int cap = EquipmentOptionRules.checkGrowthLimit(baseLevel, computeBonus(table), flags);
                searchslot: for (int slot : EquipmentOptionRules.slotIds) {
                    if (cap >= slot && EquipmentOptionRules.matchesFlags(slot, flags)) {
                        int rankIndex = EquipmentOptionRules.getRankIndex(template.type, table.tier, slot);
                        if (sourceGrowths != null && rankIndex >= 0 && rankIndex < sourceGrowths.length && sourceGrowths[rankIndex] != null) {
                            for (Object obj2 : list) 
                            {
                                ItemOption itemOption = (ItemOption) obj2;
                                if (itemOption != null) {
                                    int[] pair = itemOption.values;
                                    if (pair.length >= 2) {
                                        int kind = pair[0];
                                        if (kind >= 0 && kind < sourceGrowths.length) {
                                            EquipmentGrowth growth = sourceGrowths[kind];
                                            // A conflict with any existing option skips this slot
                                            // entirely and moves on to the next slot id.
                                            if (growth != null && EquipmentOptionRules.isPairConflict(slot, kind, growth.kind)) {
                                                continue searchslot;
                                            }
                                        }
                                    }
                                }
                            }
                            // The append happens after the inner scan of the list has finished, so
                            // the list is not changed while being iterated.
                            list.add(new ItemOption(rankIndex + "," + EquipmentOptionRules.buildOptionString(template.levelNeed, template.type, slot) + ",-1"));
                        }
                    }
                }
            }
        }
        // Visits levels strictly above the lower of the two levels up to the higher, capped at 30;
        // base 25 and preview 22 visit 23, 24 and 25, and equal levels visit none.
        for (int level = Math.max(1, Math.min(previewLevel, baseLevel) + 1); enabled && typeIndex >= 0 && level <= Math.min(30, Math.max(previewLevel, baseLevel)); level++) {
            int[] values = milestones[typeIndex][level];
            if (values != null) {
                for (int i = 0; i < values.length; i += 2) {
                    ItemOption target = null;
                    for (Object obj4 : list) {
                        ItemOption option3 = (ItemOption) obj4;
                        if (option3 != null) {
                            int[] checks = option3.values;
                            if (checks.length >= 2 && checks[0] == values[i]) {
                                target = option3;
                                break;
                            }
                        }
                    }
                    // When moving to a higher preview there is nothing to subtract from a missing
                    // option, so it is skipped; otherwise a zero-valued option is created to
                    // receive the bonus.
                    if (target == null) {
                        if (baseLevel < previewLevel) {
                            continue;
                        }
                        target = new ItemOption(values[i] + ",0,-1");
                        list.add(target);
                    }
                    int[] pair = target.values;
                    // Bonuses are added when baseLevel exceeds previewLevel and subtracted
                    // otherwise.
                    long adjusted = (long) pair[1] + (baseLevel > previewLevel ? values[i + 1] : -values[i + 1]);
                    if (adjusted > 2147483647L || adjusted < -2147483648L) {
                        throw new IllegalArgumentException("Equipment preview overflow");
                    }
                    pair[1] = (int) adjusted;
                }
            }
        }
        // The second filter removes any appended or created options that the rules reject.
        return filterOptions(table, (ItemOption[]) list.toArray(new ItemOption[list.size()]));
    }

    /**
     * Stores the arrays as given without copying.
     */
    private EquipmentConfig(boolean enabled, int[] maxLevels, int[][][] milestones, EquipmentGrowth[] growths) {
        this.enabled = enabled;
        this.maxLevels = maxLevels;
        this.milestones = milestones;
        this.growths = growths;
    }

    /**
     * Matches the upper milestone level and the highest cap read accepts.
     */
    public static int maxLevel() {
        return 30;
    }

    /**
     * Disabled, so caps and milestones are ignored, and no growth fallback is available.
     */
    public static EquipmentConfig empty() {
        return new EquipmentConfig(false, new int[4], new int[4][31][], null);
    }

    /**
     * Returns -1 without a template or for types outside 0–9; otherwise an enabled config clamps
     * the calculated bonus to the type's cap, so a bonus of 27 with a cap of 25 yields 25.
     */
    public final int computeBonus(AuraAnimationTable table) {
        ItemTemplate template = table.GameState();
        if (template != null) {
            byte type = template.type;
            if (type >= 0 && type <= 9) {
                int bonus = OptionCalculator.calculate(template.levelNeed, type, table.hasAnyFlaggedAttribute(), table.getMaxGemSocketLevel(), table.hasSlotValue(374), table.hasSlotValue(375));
                int typeIndex = getSlotTypeIndex(table);
                if (enabled && typeIndex >= 0) {
                    return Math.min(bonus, maxLevels[typeIndex]);
                }
                return bonus;
            }
        }
        return -1;
    }
}
