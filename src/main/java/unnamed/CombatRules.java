package unnamed;

import app.assets.Char;

public final class CombatRules {
    private long lastTime = -1;
    private int lastIndex = -1;

    static boolean canTarget(
            Char c,
            Char character,
            SkillCaster caster,
            MapEntity target) {
      // Runs left to right, so extension() rejects a null character before hp is read; the target
      // must not be that character.
      return CombatRules.extension(character)
              && character.hp > 0
              && caster != null
              && target != null
              && target != character
              && (target instanceof Accumulator || target instanceof Char)
              && c.selectedSkill != null;
    }

    public static boolean extension(Char character) {
        if (character == null)
            return false;
        AuraAnimationTable[] is = character.equippedItems;
        // Only a character wearing item 1280 (0x500) in equipment slot 14 qualifies; slot 14 is
        // read only when the array has more than 14 entries.
        if (is != null && is.length > 0x0e) {
            AuraAnimationTable item = is[0x0e];
            if (item != null && item.templateId == 0x500)
                return true;
        }
        return false;
    }
}
