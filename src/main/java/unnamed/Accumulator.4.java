package unnamed;

import java.util.Vector;

public class Accumulator extends MapEntity
{
    private final Vector pending = new Vector<>(0);

    public short columnIndex;

    public byte direction;

    public boolean facingRight;

    public short minimumLevel = 0;

    public short frameIndex = 0;

    public int errorCode;

    // Moves cx toward columnIndex with an overshooting bounce; frameIndex 3 means it has settled.
    private void advance() {
        try {
            if (pickMobTemplate().extraScore != 2 && frameIndex != 3) {
                // Facing right from a step of 0: phase 0 moves cx by +2 then +4, and phase 1 by
                // +2, 0, -2, -4. Phase 2 then steps -3, -2, -1 and so on.
                if (facingRight) {
                    switch (frameIndex) {
                        case 0:
                            minimumLevel += 2;
                            cx += minimumLevel;
                            if (minimumLevel >= 4) {
                                frameIndex = 1;
                            }
                            break;
                        case 1:
                            minimumLevel -= 2;
                            cx += minimumLevel;
                            if (minimumLevel < -3) {
                                frameIndex = 2;
                            }
                            break;
                        case 2:
                            minimumLevel += 1;
                            // Only phase 2 checks columnIndex, so phases 0 and 1 may pass it
                            // freely. The step that would reach or cross it snaps cx exactly onto
                            // it.
                            if (cx + minimumLevel >= columnIndex) {
                                cx = columnIndex;
                                frameIndex = 3;
                                break;
                            }
                            cx += minimumLevel;
                            break;
                    }
                } else {
                    switch (frameIndex) {
                        case 0:
                            minimumLevel -= 2;
                            cx += minimumLevel;
                            if (minimumLevel <= -4) {
                                frameIndex = 1;
                            }
                            break;
                        case 1:
                            minimumLevel += 2;
                            cx += minimumLevel;
                            if (minimumLevel > 4) {
                                frameIndex = 2;
                                // Facing left, phase 1 steps -2, 0, +2, +4, +6 before the reset.
                                // Phase 2 then moves left by 1, 2, 3 and so on.
                                minimumLevel = 0;
                            }
                            break;
                        case 2:
                            minimumLevel += 1;
                            if (cx - minimumLevel <= columnIndex) {
                                cx = columnIndex;
                                frameIndex = 3;
                                break;
                            }
                            cx -= minimumLevel;
                            break;
                    }
                }
            }
            // This adds lastResult on every call while previousStatus sits at half the current
            // style row's length.
            if (previousStatus == pickMobTemplate().style[status].length / 2 && lastResult != null) {
                GameController.getInstance().ProgressBarWidget.add(lastResult);
                if (typeId == 219 || typeId == 220) {
                    errorCode = 30;
                }
            }
        } catch (Exception e) {
        }
    }
}
