package unnamed;
import app.assets.DataCenter;

import java.util.Vector;

public class Accumulator
        extends Monster {

    private final Vector pending = new Vector<>(0);
    public byte baseRating;
    public short frameIndex = 0;


    /**
     * Only baseRating 8 swaps in a fixed template; any other rating returns
     * mobTemplates[lastResult] directly.
     */
    public final app.assets.Record pickMobTemplate() {
        if (baseRating == 8) {
            // Even idEntity picks 292 or 291 and odd picks 284 or 283, with the higher index when
            // the lastResult template's extraScore is 3.
            if (idEntity % 2 == 0) {
                if (DataCenter.getInstance().mobTemplates[lastResult].extraScore == 3) {
                    return DataCenter.getInstance().mobTemplates[292];
                } else {
                    return DataCenter.getInstance().mobTemplates[291];
                }
            } else {
                if (DataCenter.getInstance().mobTemplates[lastResult].extraScore == 3) {
                    return DataCenter.getInstance().mobTemplates[284];
                } else {
                    return DataCenter.getInstance().mobTemplates[283];
                }
            }
        } else {
            return DataCenter.getInstance().mobTemplates[lastResult];
        }
    }

    /**
     * Returns true only while the session is active.
     */
    public final boolean canSummonSpecial() {
        if (SessionState.getInstance().isActive()
                && (baseRating == 3 || isSpecialKey(lastResult))) {
            return true;
        }
        boolean primaryEnabled = GameContext.getInstance().settings.primaryEnabled;
        boolean secondaryEnabled = GameContext.getInstance().settings.secondaryEnabled;
        return false;
    }
}
