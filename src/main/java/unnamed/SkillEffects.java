/*
 * Helpers for skill level mapping, skill code substitution and reading an optional packet header.
 * getSkillCode and findSkillValue share one trigger: a caster code of 45 on a character for which
 * hasSpecialEffect holds. findSkillValue keeps a static map from skill code to effect type, built
 * from skills with code 42 and shared by all callers. readSkillHeader consumes a 20-byte block
 * from the packet stream only when it starts with the expected signature.
 */
package unnamed;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

public final class SkillEffects {

    private static final HashMap<Integer, Integer> effectCache = new HashMap<>();
    private static SkillCaster[] cachedSkills;

    public static boolean isSpecialLevel(int level) {
        return level < 5 || level == 9;
    }

    public static int normalizeLevel(int level) {
        // Maps 5 to 9 and leaves every other level unchanged; toBaseLevel maps 9 back to 5.
        return level == 5 ? 9 : level;
    }

    public static int toBaseLevel(int level) {
        if (level == 9) {
            return 5;
        }
        // Levels from 5 to 8 and above 9 drop by 5, so 7 gives 2 and 12 gives 7. Levels below 5
        // are unchanged.
        return level >= 5 ? level - 5 : level;
    }

    // Range check for skills 53-62 / 387-388
    public static boolean isExtendedSkill(int skillId) {
        return (skillId >= 53 && skillId <= 62) || skillId == 387 || skillId == 388;
    }

    // Shared condition: char has class 6 and effect type 128
    public static boolean hasSpecialEffect(Char c) {
        return c != null && c.classId == 6 && c.hasEffect(128);
    }

    public static short getSkillCode(Char ch, SkillCaster caster) {
        if (caster.skillIdCode == 45 && hasSpecialEffect(ch)) {
            return 44;
        }
        return caster.skillIdCode;
    }

    // Rebuilds the option cache whenever the skill table changes, then looks up the active effect
    public static int findSkillValue(Char ch, SkillCaster caster) {
        int special = 0;
        if (caster != null && caster.skillIdCode == 45 && hasSpecialEffect(ch)) {
            SkillCaster[] h = DataCenter.getInstance().skillsById;
            // This is a reference comparison, so only a new array instance triggers a rebuild.
            // Edits made inside the same array are not picked up.
            if (cachedSkills != h) {
                effectCache.clear();
                if (h != null) {
                    for (SkillCaster skill : h) {
                        if (skill != null && skill.skillIdCode == 42 && skill.rank > 0) {
                            ItemOption[] opts = AuraAnimationTable.loadEntries(skill.caption);
                            if (opts != null) {
                                int effectType = 0;
                                int skillCode = 0;
                                // Key 398 supplies the skill code and key 399 the effect type, and
                                // a later option overwrites an earlier one. A missing key leaves 0
                                // in place.
                                for (ItemOption opt : opts) {
                                    int keyIndex = opt.values[0];
                                    if (keyIndex == 398) {
                                        skillCode = opt.values[1];
                                    }
                                    if (keyIndex == 399) {
                                        effectType = opt.values[1];
                                    }
                                }
                                // When skill codes are duplicated, a later skill replaces the
                                // entry of an earlier one.
                                effectCache.put(skillCode, effectType);
                            }
                        }
                    }
                }
                // The reference is stored even when it is null, so a null table is not scanned
                // again.
                cachedSkills = h;
            }
            // Only the first status effect with id 128 counts. Its value is looked up in the map,
            // and an unmapped value yields 0.
            for (int i = 0; i < ch.statusEffects.size(); i++) {
                StatusEffect eff = (StatusEffect) ch.statusEffects.elementAt(i);
                if (eff.effectId == 128) {
                    Integer code = effectCache.get(eff.value);
                    return code == null ? 0 : code;
                }
            }
        }
        return special;
    }

    // Reads an optional signed header block; the stream is rewound when the signature does not match
    public static boolean readSkillHeader(GamePacket pkt, int[] v1, int[] v2) throws IOException {
        DataInputStream in = pkt.reader.stream;
        // The block needs 20 bytes: the signature and four ints.
        if (in.available() < 20) {
            return false;
        }
        // A mark limit of 20 covers the whole block, so reset can return to the start after the
        // signature has been read.
        in.mark(20);
        int sig = in.readInt();
        if (sig != 1414026289) {
            in.reset();
            return false;
        }
        int o1 = in.readInt();
        int o2 = in.readInt();
        int o3 = in.readInt();
        int o4 = in.readInt();
        // v1 needs at least 19 slots and v2 at least 20. Otherwise the call throws after the bytes
        // have already been consumed.
        v1[17] = o1;
        v1[18] = o2;
        v2[18] = o3;
        v2[19] = o4;
        return true;
    }

    private SkillEffects() {
    }
}
