package unnamed;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.Utlis;

import java.util.Vector;

public class Accumulator extends MapEntity {

    public int facingDirection;
    public boolean facingRight;
    public short baseX;
    public short anchorY;
    public short baseOffset;
    public short defaultRange = 100;
    private final Vector pending = new Vector<>(0);

    /**
     * Once the current target is reached, picks a new one in a 3x3 grid around
     * (baseOffset, baseX); otherwise keeps moving toward the current target.
     */
    private void updateGround() {
        if (facingDirection <= 0) {
            if (isVerticalMode()) {
                status = 0;
                return;
            }
            // The target counts as reached only when cx matches extraScore and cy matches anchorY,
            // so extraScore serves as the target x here.
            if (cx == extraScore && cy == anchorY) {
                // the random number is drawn even when the choice is forced
                int randomDirection = Utlis.nextInt(10);
                // Horizontal mode always takes case 9 and stops. Otherwise cases 0-8 form a 3x3
                // grid with step pickMobTemplate().baseX; e.g. baseOffset 100, baseX 50, step 20,
                // case 2 gives x 120, y 30.
                int modelType = isHorizontalMode() ? 9 : randomDirection;
                short savedY = anchorY;
                switch (modelType) {
                    case 0:
                        extraScore = (short) (baseOffset - pickMobTemplate().baseX);
                        anchorY = (short) (baseX - pickMobTemplate().baseX);
                        break;
                    case 1:
                        extraScore = baseOffset;
                        anchorY = (short) (baseX - pickMobTemplate().baseX);
                        break;
                    case 2:
                        extraScore = (short) (baseOffset + pickMobTemplate().baseX);
                        anchorY = (short) (baseX - pickMobTemplate().baseX);
                        break;
                    case 3:
                        extraScore = (short) (baseOffset - pickMobTemplate().baseX);
                        anchorY = baseX;
                        break;
                    case 4:
                        extraScore = baseOffset;
                        anchorY = baseX;
                        break;
                    case 5:
                        extraScore = (short) (baseOffset + pickMobTemplate().baseX);
                        anchorY = baseX;
                        break;
                    case 6:
                        extraScore = (short) (baseOffset - pickMobTemplate().baseX);
                        anchorY = (short) (baseX + pickMobTemplate().baseX);
                        break;
                    case 7:
                        extraScore = baseOffset;
                        anchorY = (short) (baseX + pickMobTemplate().baseX);
                        break;
                    case 8:
                        extraScore = (short) (baseOffset + pickMobTemplate().baseX);
                        anchorY = (short) (baseX + pickMobTemplate().baseX);
                        break;
                    case 9:
                        status = 0;
                        break;
                    default:
                        break;
                }

                if (pickMobTemplate().extraScore != 3) {
                    // only mode 3 may change its height; others keep their row
                    // and stop the target short of any ground in the way
                    anchorY = savedY;
                    // The walk goes from cx in steps of 5. If ground is found, it steps back 5, so
                    // the target stops short of it. A target equal to cx takes the else branch and
                    // ends at least 5 to the the right.
                    int moveX = cx;
                    if (extraScore < moveX) {
                        do {
                            moveX -= 5;
                            // Every step is cast to short, so the position wraps past 32767 just
                            // as the stored fields would.
                            moveX = (short) (moveX);
                            // Type 208 ignores ground and always ends 10 from cx.
                            if (entityType == 208) {
                                moveX -= 5;
                                moveX = (short) (moveX);
                                break;
                            }
                            if (Char.findGroundAt(moveX, anchorY) == null) {
                                if (moveX <= extraScore) {
                                    break;
                                }
                            } else {
                                moveX += 5;
                                moveX = (short) (moveX);
                                break;
                            }
                        } while (true);
                    } else {
                        do {
                            moveX += 5;
                            moveX = (short) (moveX);
                            if (entityType == 208) {
                                moveX += 5;
                                moveX = (short) (moveX);
                                break;
                            }
                            if (Char.findGroundAt(moveX, anchorY) == null) {
                                if (moveX >= extraScore) {
                                    break;
                                }
                            } else {
                                moveX -= 5;
                                moveX = (short) (moveX);
                                break;
                            }
                        } while (true);
                    }
                    extraScore = (short) moveX;
                }
            } else if (entityType == 207
                    ? DataCenter.getInstance().gameTick % 5 == 0
                    : (pickMobTemplate().extraScore == 1
                            && DataCenter.getInstance().gameTick % 2 == 0)
                            || pickMobTemplate().extraScore != 1) {
                moveTowardTarget();
            }
            // This runs even on ticks where no move happens, but not after the vertical-mode
            // return.
            endUpdate();
        }
    }
}
