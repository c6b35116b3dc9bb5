package unnamed;

/**
 * Glow of an item's aura by upgrade level (AuraAnimationTable.update brightens the aura's frame
 * overlay with it): NaN where a level has none.
 */
public final class LevelEffects {
    private LevelEffects() {
    }

    /** Levels 12 to 18 glow, more with each level; other levels give NaN. */
    public static float putValue(int level) {
        return level >= 12 && level <= 18 ? level / 10.0F : Float.NaN;
    }
}
