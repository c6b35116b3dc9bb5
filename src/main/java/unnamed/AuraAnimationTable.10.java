package unnamed;

import com.weltarex.model.Caption;

public class AuraAnimationTable implements Cloneable {

    public byte tier;

    /**
     * Starts at -1 and is overwritten only by assignCode, which also stores -1 for any unlisted
     * tier.
     */
    private int countdown = -1;

    public long expiryTime = -1L;

    public String label2 = "";

    private int frameCounter;

    /**
     * Buckets the shared state's frameCounter, not this object's field: 50 or more gives 4, 40–49
     * gives 3, 30–39 gives 2, and anything lower, including negatives, gives 1, so 45 rates 3.
     */
    public final int getRating() {
        return (GameState().frameCounter >= 50) ? 4
                : (GameState().frameCounter >= 40) ? 3
                : (GameState().frameCounter >= 30) ? 2 : 1;
    }

    @Override
    public Object clone() {
        return clone2();
    }

    public final void assignCode() {
        int code;
        // Tiers 1–4 each get their own code, 5 and 6 share one, and every other byte value falls
        // to -1.
        switch (tier) {
            case 1:
                code = 3572;
                break;
            case 2:
                code = 3578;
                break;
            case 3:
                code = 3566;
                break;
            case 4:
                code = 3560;
                break;
            case 5:
            case 6:
                code = 3554;
                break;
            default:
                code = -1;
                break;
        }
        countdown = code;
    }

    public final boolean hasSpecialEntry() {
        // A null result from parsing label2 yields false; otherwise the scan stops at the first
        // entry whose first value is 165.
        ItemOption[] entries = loadEntries(label2);
        if (entries != null) {
            for (int i = 0; i < entries.length; i++) {
                if (entries[i].values[0] == 165) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isSpecialType2() {
        return GameState().slotCount == 32 || isConsumableKind();
    }

    public final boolean isValidState() {
        // When every condition here passes the result is true; if any one fails, only the four
        // listed limitMs values still give true.
        if (!isEquippable() || GameState().frameCounter < 30 || !hasAnyFlaggedAttribute() || containsMatchingItem() || hasSlotValue(374)
                || hasSlotValue(375)) {
            return limitMs == 353 || limitMs == 565 || limitMs == 563 || limitMs == 567;
        }
        return true;
    }

    public final boolean isSmallOddType() {
        // True only for the odd slot counts 3, 5, 7 and 9.
        return GameState().slotCount == 3 || GameState().slotCount == 5
                || GameState().slotCount == 7 || GameState().slotCount == 9;
    }

    // Formats the remaining time in the largest fitting unit (30-day month, week, day, hour, minute, second)
    public final String formatDuration() {
        // Integer division truncates, so 90000000 ms falls below a week but reaches a day and
        // shows 1 unit; the default -1 reaches the last branch and shows 0 seconds.
        return expiryTime >= 2592000000L ? (expiryTime / 2592000000L + " " + Caption.durationUnitNames[0])
                : expiryTime >= 604800000L ? (expiryTime / 604800000L + " " + Caption.durationUnitNames[1])
                : expiryTime >= 86400000L ? (expiryTime / 86400000L + " " + Caption.durationUnitNames[2])
                : expiryTime >= 3600000L ? (expiryTime / 3600000L + " " + Caption.durationUnitNames[3])
                : expiryTime >= 60000L ? (expiryTime / 60000L + " " + Caption.durationUnitNames[4])
                : expiryTime / 1000L + " " + Caption.durationUnitNames[5];
    }
}
