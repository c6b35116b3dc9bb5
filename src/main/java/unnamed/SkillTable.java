package unnamed;

import app.assets.Char;
import app.assets.SkillVisuals;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks the skill visuals table for a character and the skill it casts.
 */
public final class SkillTable {

    // Lookup table used when the character is not flagged
    private static final SkillVisuals.AttachmentRule standardTable = buildTable(false);

    // Lookup table used when the character is flagged
    private static final SkillVisuals.AttachmentRule flaggedTable = buildTable(true);

    /**
     * Static helper only; the two tables are held in static fields, so no instance is ever needed.
     */
    private SkillTable() {}

    /**
     * Returns one of the two special tables for a class 6 character casting skill 45
     * at rank 21 or higher while enabled; otherwise the default visuals for the skill.
     *
     * @param c Current character (may be null)
     * @param il Skill cast by the character (may be null)
     */
    public static SkillVisuals.AttachmentRule findSkill(Char c,
                                                          SkillCaster il) {
        // Null checks come before the field reads so either argument may be null; the config is
        // asked only once class, skill and rank all match.
        if (c != null && c.classId == 6 && il != null
                && il.skillIdCode == 45 && il.rank >= 21 && !Environment2.getInstance().isFlagSet(11)) {
            // Flagged characters get the table whose invoker ids are one higher.
            if (c.gender != 0) return flaggedTable;
            return standardTable;
        }
        // Also reached when either argument is null; il is passed on unchanged.
        return SkillVisuals.forSkill(il);
    }

    // ── Internals ──────────────────────────────────────────────────────────────

    /**
     * Builds the lookup table (key → SkillEntry) for one of the two variants.
     */
    private static SkillVisuals.AttachmentRule buildTable(boolean invertRow) {
        // Runs twice, at class load, once per variant; each table then holds three entries.
        Map<Integer, SkillVisuals.ChatList> map = new HashMap<>();
        String tag;
        int invoker, effectId, displaySize;
            // Each pair of rows shares effectId and displaySize and differs in key and invoker,
            // e.g. 31228 → 23481 when flagged, 31248 → 23480 otherwise.
            if (invertRow) { invoker = 23481; effectId = 280; displaySize = 208; tag = "944d1c38575b5451e8daa379d0050461283be827541a4757b3cd9b5c9fa18a6e";  map.put(31228, new SkillVisuals.ChatList(invoker, effectId, displaySize, tag)); }
            else           { invoker = 23480; effectId = 280; displaySize = 208; tag = "3359f7eac497a45e34d445595146d4b8455e681a51d49855816efff9f9eaaed3";  map.put(31248, new SkillVisuals.ChatList(invoker, effectId, displaySize, tag)); }
            if (invertRow) { invoker = 23483; effectId = 280; displaySize = 232; tag = "2e5a3791fde7cfbeb651e3bc411a24de937c36dee3f694603cdb92d5599ae09f";  map.put(31229, new SkillVisuals.ChatList(invoker, effectId, displaySize, tag)); }
            else           { invoker = 23482; effectId = 280; displaySize = 232; tag = "eb54debb4ca3b6f54f1e65df7c08487be5bc8a7e7bf59f49f4fed5acb8626c7d";  map.put(31249, new SkillVisuals.ChatList(invoker, effectId, displaySize, tag)); }
            if (invertRow) { invoker = 23485; effectId = 392; displaySize = 304; tag = "b603d29316d5c8f3ec7ca831641e9e9dd14898a57d0265c0555695749f95a5bb";  map.put(31230, new SkillVisuals.ChatList(invoker, effectId, displaySize, tag)); }
            else           { invoker = 23484; effectId = 392; displaySize = 304; tag = "28df8c03e453b2af710f5bfe5cee73d5290d2b63adb93b65731a3995b1185e30";  map.put(31267, new SkillVisuals.ChatList(invoker, effectId, displaySize, tag)); }
        return new SkillVisuals.AttachmentRule(map);
    }
}
