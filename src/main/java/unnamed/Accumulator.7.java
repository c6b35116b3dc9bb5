package unnamed;

import java.util.Vector;

public class Accumulator extends MapEntity {
    public short constitutionScore;
    public byte flags;
    public boolean facingRight;
    public short maxLoad;
    public short baseOffset;
    public short frameIndex = 0;

    private final Vector pending = new Vector(0);

    private boolean isHorizontalMode() {
        return pickMobTemplate().getPreviewSocket == 11 || pickMobTemplate().getPreviewSocket == 9;
    }

    private boolean isVerticalMode() {
        return pickMobTemplate().getPreviewSocket == 2 || pickMobTemplate().getPreviewSocket == 10 || pickMobTemplate().getPreviewSocket == 8;
    }

    private short getOffset() {
        // The sum is narrowed to short, so totals above 32767 wrap negative.
        return (short) ((baseOffset + pickMobTemplate().baseX));
    }

    private static boolean isSpecialKey(int ch) {
        return (ch >= 184 && ch <= 198) || (ch >= 267 && ch <= 271) || ch == 279 || ch == 280 || ch == 281;
    }

    private boolean isSpecialTile() {
        return lastResult == 94 || lastResult == 95 || lastResult == 98 || lastResult == 100 || lastResult == 240;
    }

    // Steps cx and cy toward the target position without overshooting it.
    private void moveTowardTarget() {
        // Called once per move, so both axes advance by the same step.
        int step = consumeCarryUnits();
        if (cx > extraScore) {
            cx -= step;
            // Clamp so a step longer than the remaining distance lands on the target: cx 10,
            // target 7, step 5 gives 7, not 5.
            if (cx < extraScore) {
                cx = extraScore;
            }
            // dir changes only on horizontal movement: 3 while cx decreases, 2 while it increases.
            dir = 3;
        } else if (cx < extraScore) {
            cx += step;
            if (cx > extraScore) {
                cx = extraScore;
            }
            dir = 2;
        }
        if (cy > constitutionScore) {
            cy -= step;
            if (cy < constitutionScore) {
                cy = constitutionScore;
            }
        } else if (cy < constitutionScore) {
            cy += step;
            if (cy > constitutionScore) {
                cy = constitutionScore;
            }
        }
    }
}
