/*
 * A mob on the map. load reads its state from a GamePacket, update runs a state machine on status
 * once per tick, and render and renderShadow draw its body, captions, health bar and effect icons.
 * Position is kept in three copies per axis: the drawn point (cx, cy), the target (extraScore,
 * anchorY) and the shadow point (gold2, maxLoad). A home point (baseOffset, baseX) and a roaming
 * radius taken from the template's baseX bound them. update applies the effects in items, clamps
 * the position to the home box, dispatches by status to updateGround, updatePosition, advance or
 * advance2, and then steps the animation through updateFallbackMode, whose result in direction
 * picks the caption frame that render draws. Most geometry and animation data come from the
 * template returned by pickMobTemplate, so lastResult and baseRating must be set before the other
 * methods run.
 */
package unnamed;
import app.assets.Char;
import java.util.Vector;
import app.assets.DataCenter;
import app.assets.Utlis;
import app.assets.GamePacket;
import app.assets.AutoPro;
import app.assets.Record;
import com.weltarex.model.Caption;
import app.assets.TextRenderer;

/**
 * Status values as handled here: 0 stands still until a random or requested wake-up, 1 steps by
 * extraCount, 2 and 7 roam through updateGround, 3 runs the attack bounce, 5 runs the arc of
 * advance2, and 4 and 6 are skipped by rendering. Status 4 is also entered when currentRank falls
 * to zero or below.
 */
public class Accumulator extends MapEntity {

    private byte selectedIndex = -1;

    private boolean brokenState;

    /**
     * minimumLevel serves as the horizontal speed of the attack bounce and of the advance2 drift.
     * defaultRange is the horizontal span whose first half advance2 spends rising.
     */
    public short equipmentGrowth = 0,minimumLevel = 0,defaultRange = 100,resetSlotState = 0;

    public String displayName;

    /**
     * Animation frame chosen by updateFallbackMode from the template's style rows; render uses it
     * to index the template's caption array.
     */
    public byte direction;

    public int mWidth;

    /**
     * Per-tick movement step for roaming. load copies it from the template's anchorY, and
     * consumeCarryUnits may scale it down.
     */
    public byte flags;
    /**
     * Experience shown by getType, abbreviated with a k above one million.
     */
    public int bonusPoints;
    /**
     * One-shot request: the next update snaps the entity to the ground through alignToGround and
     * clears the flag.
     */
    public boolean isReady;
    /**
     * A value of 2 stops render from drawing anything, and 1 draws the body at reduced alpha.
     */
    public int levelCap;
    public int spellCount;
    /**
     * Countdown decremented in update; when it drops to 1 the status becomes 0, and it then runs
     * down to 0.
     */
    public int experience;
    /**
     * MapItems carried by this entity; once status is 4 or 5, update hands them to the screen's
     * map items.
     */
    public Vector entries = new Vector();
    /**
     * Active StatusEffects read in load; update applies each one every tick and renderShadow draws
     * the visible ones.
     */
    public Vector items   = new Vector();
    /**
     * X on which the attack bounce settles, set to cx by initFrom; advance2 also measures its arc
     * from it.
     */
    public short columnIndex;
    /**
     * Maximum hit points: the divisor in scaleByCount and the right side of getSubType.
     */
    public int gold;
    /**
     * Set by initFrom when the entity stands to the right of its target; picks the bounce and
     * drift direction.
     */
    public boolean facingRight;
    public Char owner;
    /**
     * Current hit points; a value of zero or less moves status to 4 in update.
     */
    public int currentRank;
    public short minMp;
    /**
     * Tick countdown. While it is above zero, roaming is skipped and render draws two alternating
     * icons at the home point.
     */
    public int facingDirection;
    public short maxMp;
    /**
     * Level number shown by getType.
     */
    public int rowIndex;
    public boolean isHidden;
    public short maxHp;
    /**
     * Rating that getTier and rotateDir map to other values.
     */
    public byte extraRating;
    /**
     * Horizontal step per tick in status 1; totalPoints is the vertical one and is used only by
     * templates of kind 3.
     */
    public int extraCount;
    public int totalPoints;
    /**
     * Shadow copy of cy, kept level with it by most moves and set to anchorY while flying in
     * advance2.
     */
    public short maxLoad;

    /**
     * Rank byte: it picks the caption and health bar style in renderShadow, and the value 8 swaps
     * in a substitute template in pickMobTemplate.
     */
    public byte baseRating;
    /**
     * Home point, set together with the target and shadow copies by the public setPosition; update
     * keeps the position within the template's baseX of it.
     */
    public short baseOffset,baseX;

    /**
     * Rebuilt on every update from effects 9 and 10. They choose the render color, and
     * hasSecondaryFrame also enables Hazard spawning in scanNearby.
     */
    private boolean checkedState,hasSecondaryFrame, hated;

    /**
     * Tooltip that renderShadow draws last when it is non-null.
     */
    public TextTooltip statBlock;
    public boolean flagged;
    /**
     * Hundredths of a step left over between calls of consumeCarryUnits; it stays within 0..99
     * after a scaled call.
     */
    private int carryRemainder;
    private int penalty;

    // baseX relative to the template's baseX
    private short getAvailableSlots() {
       // Top edge of the home box. Example: baseX 300 and a template radius of 40 give 260.
       return (short)(baseX - pickMobTemplate().baseX);
    }

    // baseOffset relative to the template's baseX
    private short getAvailableMargin() {
       // Left edge of the home box, used with getOffset as the horizontal clamp in update.
       return (short)(baseOffset - pickMobTemplate().baseX);
    }

    private boolean visible = true;

    private final Vector cache = new Vector(0);

    public short anchorY;
    /** Template index into DataCenter.mobTemplates. */
    public short lastResult;
    /** X of the point being walked to (anchorY is its y). */
    public short extraScore;
    /**
     * Signed per-tick change of cy in advance2, clamped differently in each phase there.
     */
    public short verticalVelocity;
    /** Effect 8 holds it in place for this tick. */
    public boolean locked;
    /**
     * update clears it once it contains the point at the entity's center x, 2 pixels below its
     * top.
     */
    public Polygon attachedRegion;
    /** A wake-up that ends standing still on the next tick. */
    public boolean wakeRequested;
    /** The projectile its attack launches half way through the attack frames. */
    public ProjectileActor barLeft;
    /**
     * Scratch list refilled on every renderShadow call with the visible effects, so their count is
     * known before the icons are laid out.
     */
    private final Vector pending = new Vector<>(0);

    /**
     * Once the current target is reached, picks a new one in a 3x3 grid around
     * (baseOffset, baseX); otherwise keeps moving toward the current target.
     */
    private void updateGround() {
        // While facingDirection counts down, the entity picks no target, does not move and spawns
        // no hazard.
        if (facingDirection <= 0) {
            // Templates in vertical mode never roam; they drop to idle at once.
            if (isVerticalMode()) {
                status = 0;
                return;
            }
            // A new target is chosen only when the entity stands exactly on the current one.
            if (cx == extraScore && cy == anchorY) {
                // the random number is drawn even when the choice is forced
                int randomDirection = Utlis.nextInt(10);
                // Horizontal-mode templates always take case 9, which idles instead of moving.
                int modelType = isHorizontalMode() ? 9 : randomDirection;
                short savedY = anchorY;
                // Cases 0 to 8 form a 3x3 grid spaced by the template radius r: case 0 is (home x
                // - r, home y - r), case 4 is the home point itself and case 8 is (home x + r,
                // home y + r).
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
                    // The walk starts from cx and moves in 5-pixel steps, so it can stop up to 4
                    // pixels past the target. Example: cx 100 and target 112 step through 105, 110
                    // and 115, so the target becomes 115; with ground found at 110 it would become
                    // 105.
                    int moveX = cx;
                    if (extraScore < moveX) {
                        do {
                            moveX -= 5;
                            moveX = (short) (moveX);
                            // Template 208 ignores ground and always ends 10 from cx.
                            if (lastResult == 208) {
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
                        // This branch is also taken when the target equals cx, so at least one
                        // step is made: the target then becomes cx + 5, or cx itself when ground
                        // sits at cx + 5.
                        do {
                            moveX += 5;
                            moveX = (short) (moveX);
                            if (lastResult == 208) {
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
            } else if (lastResult == 207
                    ? DataCenter.getInstance().gameTick % 5 == 0
                    : (pickMobTemplate().extraScore == 1
                            && DataCenter.getInstance().gameTick % 2 == 0)
                            || pickMobTemplate().extraScore != 1) {
                // Away from the target, movement is throttled by game tick: template 207 moves on
                // every fifth tick, kind 1 on even ticks, and every other template on each tick.
                moveTowardTarget();
            }
            // Runs after either branch, including on the tick where a new target was just picked.
            scanNearby();
        }
    }

    public short offsetX;

    private short computeOffsetX() {
        return (short) (baseX
                + pickMobTemplate().baseX);
    }

    // With a style-130 item, each unit of flags counts 30/100; the fraction carries over to the next call.
    private int consumeCarryUnits() {
        // Only the first matching effect counts, because the method returns as soon as it finds
        // one. Example: flags 5 gives 150 hundredths, so 1 step with 50 carried, and the next call
        // has 200 hundredths for 2 steps, averaging 1.5 steps per tick.
        for (int i = 0; i
                < items.size(); i++) {
            if (((StatusEffect) items.elementAt(i)).effectId
                    == 130) {
                int i1 = carryRemainder
                        + Math.max(0,
                        flags)
                        * 30;
                int i2 = i1 / 100;
                carryRemainder = i1
                        % 100;
                return i2;
            }
        }
        // Without the effect the carry is dropped, so a later slowdown starts from zero, and flags
        // is returned unscaled.
        carryRemainder = 0;
        return flags;
    }

    private void updatePosition() {
        // The position from before this move goes to setPosition, which restores it on ground.
        short cx = this.cx;
        short cy = this.cy;
        // Status 1 moves by extraCount each tick while previousStatus is below the last index of
        // style row 1; kind 3 templates also move vertically by totalPoints. A null style array
        // skips straight to ending the walk.
        if (pickMobTemplate().style
                != null && previousStatus
                < pickMobTemplate().style[1].length
                - 1) {
            this.cx += extraCount;
            if (pickMobTemplate().extraScore
                    == 3) {
                this.cy += totalPoints;
            }
        } else if (isHorizontalMode()) {
            // Once the row is done, horizontal-mode templates go back to roaming; the others take
            // onBlocked, which gives 0 in vertical mode and 2 otherwise.
            status = 2;
        } else {
            onBlocked();
        }
        // The clamp runs on every call, even when nothing moved, and it refreshes the shadow
        // copies.
        setPosition(cx,
                cy);
    }

    public short frameIndex = 0;

    public int errorCode;

    // Moves cx toward columnIndex with an overshooting bounce; frameIndex 3 means it has settled.
    private void advance() {
        // Any exception, such as a missing style row, silently ends this tick's attack step.
        try {
            // Kind 2 templates stay in place during the attack; frameIndex counts bounce phases 0
            // to 2 and is 3 once settled.
            if (pickMobTemplate().extraScore != 2 && frameIndex != 3) {
                // Facing right, phase 0 speeds right in steps of 2 until speed 4 (6 pixels out),
                // and phase 1 reverses until the speed drops below -3, ending 2 pixels right of
                // columnIndex. Phase 2 adds 1 per tick, so the entity dips left of columnIndex and
                // comes back, snapping onto it when the next step would reach or pass it.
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
                            if (cx + minimumLevel >= columnIndex) {
                                cx = columnIndex;
                                frameIndex = 3;
                                break;
                            }
                            cx += minimumLevel;
                            break;
                    }
                } else {
                    // Facing left, phase 0 moves 6 pixels left, and phase 1 drifts to 8 left, then
                    // swings to 4 right of columnIndex and resets the speed to 0. Phase 2 closes
                    // in with speeds 1, 2 and 3 and snaps on when a step would reach or pass
                    // columnIndex.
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
            // The projectile joins the screen's sprites when the animation frame reaches the
            // middle of the current status row, such as frame 3 of a six-frame row.
            if (previousStatus == pickMobTemplate().style[status].length / 2 && barLeft != null) {
                GameScreen.getInstance().sprites.add(barLeft);
                if (lastResult == 219 || lastResult == 220) {
                    errorCode = 30;
                }
            }
        } catch (Exception e) {
        }
    }

    
    /**
     * Index of the alternate style row chosen for the current attack, or -1 when none is chosen.
     */
    private byte  fallbackMode = -1;   
    
    private void onBlocked() {
    
        // Only templates in neither mode go back to roaming; vertical-mode and horizontal-mode
        // ones go idle.
        this.status = (!this.isVerticalMode() && !this.isHorizontalMode()) ? (byte) 2 : (byte) 0;
    }
    
    // Steps previousStatus through the style row of the current status and stores the entry in direction.
    private void updateFallbackMode(boolean _reset) {
    
        try {
            // Statuses 4 and 6 keep their frame; render draws nothing for them.
            if ((this.status == 4) || (this.status == 6)) {
                return;
            } 
            // previousStatus is the frame counter within the current row. It is advanced before
            // the range checks so that the wrap below sees the new value.
            byte _next = ++this.previousStatus;
            // Walking and status 5 loop over row 1 endlessly.
            if ((this.status == 1) || (this.status == 5)) {
                if (_next >= this.pickMobTemplate().style[1].length) {
                    this.previousStatus = 0;
                } // if
                this.direction = this.pickMobTemplate().style[1][this.previousStatus];
            } else {
                // _reset carries update's restrained flag: a restrained roaming entity goes idle
                // and restarts at frame 0.
                if (_reset) {
                    if (this.status == 2) {
                        this.previousStatus = 0;
                        this.status = 0;
                    } // if
                }
                // An attack that uses an alternate row ends when that row runs out; onBlocked then
                // picks idle or roaming.
                if (this.fallbackMode > 0) {
                    if (this.previousStatus >= this.pickMobTemplate().style[this.fallbackMode].length) {
                        this.previousStatus = 0;
                        this.fallbackMode = -1;
                        if (this.status == 3) {
                            this.onBlocked();
                        } // if
                    } // if
                } else if (this.previousStatus >= this.pickMobTemplate().style[this.status].length) {
                    this.previousStatus = 0;
                    if (this.status == 3) {
                        this.onBlocked();
                    } // if
                } // else
                // Templates with more than four rows draw each attack from a random row in 3 ..
                // style.length - 1, kept until that row ends; six rows allow rows 3, 4 and 5.
                if ((this.status == 3) && (this.pickMobTemplate().style.length > 4)) {
                    if (this.fallbackMode == -1) {
                        this.fallbackMode = (byte) (this.status + Utlis.nextInt(this.pickMobTemplate().style.length - this.status));
                    } // if
                    this.direction = this.pickMobTemplate().style[this.fallbackMode][this.previousStatus];
                } else {
                    // If onBlocked changed the status above, this reads frame 0 of the new status
                    // row.
                    this.direction = this.pickMobTemplate().style[this.status][this.previousStatus];
                } // else
            } // else
        } catch (Exception _ex) {
        } // catch
    }
    
    

    public short gold2;

    private void advance2() {
        // Templates 240 and 241 only count frameIndex down and switch to status 4 at zero; render
        // draws them staged in the meantime.
        if (this.isSpecialState()) {
            if (--this.frameIndex == 0) {
                this.status = 4;
            }
        } else {
            final int dir;
            // dir 3 and 2 fly horizontally toward extraScore at 5 pixels per tick along an arc;
            // any other dir runs a two-phase vertical hop.
            switch (dir = this.dir) {
                case 3: {
                    final int x1 = this.cx + 3;
                    final short extraScore;
                    // The flight stops once cx is within 3 pixels of the target. Example: cx 98
                    // with target 100 lands straight on 100.
                    if (x1 < (extraScore = this.extraScore)) {
                        // rise over the first half of the range, then fall back to the anchor
                        if (this.cx - this.columnIndex < this.defaultRange / 2) {
                            if (--this.verticalVelocity < -5) {
                                this.verticalVelocity = -5;
                            }
                            this.cy += this.verticalVelocity;
                        } else {
                            // In the second half, velocity grows by 3 up to 9, and cy is clamped
                            // so it never goes past anchorY.
                            if ((this.verticalVelocity += 3) > 9) {
                                this.verticalVelocity = 9;
                            }
                            if ((this.cy += this.verticalVelocity) > this.anchorY) {
                                this.cy = this.anchorY;
                            }
                        }
                        // gold2 follows the flight while maxLoad stays on anchorY, so the shadow
                        // tracks x at ground level.
                        final int newX = this.cx += 5;
                        this.maxLoad = this.anchorY;
                        this.gold2 = (short) newX;
                        return;
                    }
                    // Landing: cx and gold2 take the target, cy and maxLoad take anchorY, and
                    // status 4 ends the flight.
                    this.gold2 = extraScore;
                    this.cx = extraScore;
                    this.maxLoad = (this.cy = this.anchorY);
                    this.status = 4;
                    return;
                }
                case 2: {
                    final int x1 = this.cx - 3;
                    final short extraScore;
                    if (x1 > (extraScore = this.extraScore)) {
                        if (this.columnIndex - this.cx < this.defaultRange / 2) {
                            // The leftward flight gains upward speed by 2 per tick, where the
                            // rightward one gains it by 1.
                            if ((this.verticalVelocity -= 2) < -5) {
                                this.verticalVelocity = -5;
                            }
                            this.cy += this.verticalVelocity;
                        } else {
                            if ((this.verticalVelocity += 3) > 9) {
                                this.verticalVelocity = 9;
                            }
                            if ((this.cy += this.verticalVelocity) > this.anchorY) {
                                this.cy = this.anchorY;
                            }
                        }
                        final int newX = this.cx -= 5;
                        this.maxLoad = this.anchorY;
                        this.gold2 = (short) newX;
                        return;
                    }
                    this.gold2 = extraScore;
                    this.cx = extraScore;
                    this.maxLoad = (this.cy = this.anchorY);
                    this.status = 4;
                    return;
                }
                case 1: {
                    // Phase 0 adds velocity to cy and raises maxLoad by 2 per tick; once velocity
                    // reaches -12, phase 1 starts with 18.
                    if (this.frameIndex == 0) {
                        this.cy += this.verticalVelocity;
                        this.maxLoad += 2;
                        if (--this.verticalVelocity <= -12) {
                            this.frameIndex = 1;
                            this.verticalVelocity = 18;
                            return;
                        }
                        return;
                    } else if (this.frameIndex == 1) {
                        // Phase 1 moves cy by a velocity that decays to no less than 2 and adds
                        // half of it to maxLoad. It drifts x by minimumLevel, which tends to -2
                        // when facingRight and to 2 otherwise, until the next step would reach
                        // anchorY.
                        if (this.cy + this.verticalVelocity < this.anchorY) {
                            this.cy += this.verticalVelocity;
                            this.maxLoad += this.verticalVelocity / 2;
                            if (--this.verticalVelocity < 2) {
                                this.verticalVelocity = 2;
                            }
                            if (this.facingRight) {
                                if (--this.minimumLevel < -2) {
                                    this.minimumLevel = -2;
                                }
                            } else if (++this.minimumLevel > 2) {
                                this.minimumLevel = 2;
                            }
                            this.cx += this.minimumLevel;
                            this.gold2 += this.minimumLevel;
                            return;
                        }
                        this.cx = this.gold2 = this.extraScore;
                        this.maxLoad = (this.cy = this.anchorY);
                        this.status = 4;
                        return;
                    }
                    return;
                }
                default: {
                    // This hop mirrors case 1: phase 0 lowers maxLoad by 4 per tick until velocity
                    // reaches -8, and phase 1 then starts at -12.
                    if (this.frameIndex == 0) {
                        this.cy += this.verticalVelocity;
                        this.maxLoad -= 4;
                        if (--this.verticalVelocity <= -8) {
                            this.frameIndex = 1;
                            this.verticalVelocity = -12;
                            return;
                        }
                        return;
                    } else if (this.frameIndex == 1) {
                        // Phase 1 continues while the next step stays greater than anchorY, with a
                        // velocity climbing toward -2. maxLoad takes half the velocity while it is
                        // below -8 and twice it otherwise, and it is floored at anchorY.
                        if (this.cy + this.verticalVelocity > this.anchorY) {
                            this.cy += this.verticalVelocity;
                            this.maxLoad += ((this.verticalVelocity < -8) ? (this.verticalVelocity / 2) : (this.verticalVelocity << 1));
                            if (this.maxLoad < this.anchorY) {
                                this.maxLoad = this.anchorY;
                            }
                            if (++this.verticalVelocity > -2) {
                                this.verticalVelocity = -2;
                            }
                            if (this.facingRight) {
                                if (--this.minimumLevel < -2) {
                                    this.minimumLevel = -2;
                                }
                            } else if (++this.minimumLevel > 2) {
                                this.minimumLevel = 2;
                            }
                            this.cx += this.minimumLevel;
                            this.gold2 += this.minimumLevel;
                            return;
                        }
                        this.cx = this.gold2 = this.extraScore;
                        this.maxLoad = (this.cy = this.anchorY);
                        this.status = 4;
                        return;
                    } else {
                        return;
                    }
                }
            }
        }
    }



    private boolean isHorizontalMode() {
        // Preview socket 9 or 11: such templates never pick a roaming target and go back to
        // roaming when a status 1 walk ends.
        return pickMobTemplate().getPreviewSocket == 11 || pickMobTemplate().getPreviewSocket == 9;
    }

    private boolean isVerticalMode() {
        // Preview socket 2, 8 or 10: such templates are pinned to their home point outside
        // statuses 1, 3 and 5.
        return pickMobTemplate().getPreviewSocket == 2 || pickMobTemplate().getPreviewSocket == 10 || pickMobTemplate().getPreviewSocket == 8;
    }

    private short getOffset() {
        // Right edge of the home box: baseOffset plus the template radius.
        return (short) ((baseOffset + pickMobTemplate().baseX));
    }

    private static boolean isSpecialKey(int ch) {
        // Checked against lastResult by canSummonSpecial and isActive.
        return (ch >= 184 && ch <= 198) || (ch >= 267 && ch <= 271) || ch == 279 || ch == 280 || ch == 281;
    }

    private boolean isSpecialTile() {
        // isTargetable excludes these templates on map type 6, subtype 1; 240 is also one of the
        // isSpecialState templates.
        return lastResult == 94 || lastResult == 95 || lastResult == 98 || lastResult == 100 || lastResult == 240;
    }

    // Steps cx and cy toward the target position without overshooting it.
    private void moveTowardTarget() {
        // The same step applies to both axes, so a diagonal move covers step pixels in x and in y
        // each tick.
        int step = consumeCarryUnits();
        if (cx > extraScore) {
            cx -= step;
            if (cx < extraScore) {
                cx = extraScore;
            }
            // dir records the side moved toward: 3 for smaller x and 2 for larger x. It is left
            // unchanged when x already matches.
            dir = 3;
        } else if (cx < extraScore) {
            cx += step;
            if (cx > extraScore) {
                cx = extraScore;
            }
            dir = 2;
        }
        if (cy > anchorY) {
            cy -= step;
            if (cy < anchorY) {
                cy = anchorY;
            }
        } else if (cy < anchorY) {
            cy += step;
            if (cy > anchorY) {
                cy = anchorY;
            }
        }
    }

    public short baseY;

    // Clamps the position into the template's range around the anchor point;
    // if ground is found there (and the template kind is not 3), the given position is restored.
    private void setPosition(short cx, short cy) {
        int i;
        // Only one bound is corrected per call, checked in the order left, top, right, bottom, and
        // the vertical range is measured from baseY. Example: baseOffset 200 and radius 50 give x
        // range 151..249, so cx 140 becomes 151 and cy goes unchecked on this call.
        if (this.cx >= this.baseOffset - this.pickMobTemplate().baseX + 1) {
            if (this.cy < this.baseY - this.pickMobTemplate().baseX) {
                this.cy = (short) (i = this.baseY - this.pickMobTemplate().baseX);
            } else if (this.cx > this.baseOffset + this.pickMobTemplate().baseX - 1) {
                this.cx = (short) (i = this.baseOffset + this.pickMobTemplate().baseX - 1);
            } else if (this.cy > this.baseY + this.pickMobTemplate().baseX) {
                this.cy = (short) (i = this.baseY + this.pickMobTemplate().baseX);
            }
        } else {
            this.cx = (short) (i = this.baseOffset - this.pickMobTemplate().baseX + 1);
        }
        // Ground at the clamped point undoes the whole move, clamp included, by restoring the
        // given coordinates.
        if (this.pickMobTemplate().extraScore != 3 && Char.findGroundAt(this.cx, this.cy) != null) {
            this.cx = cx;
            this.cy = cy;
        }
        this.gold2 = this.cx;
        this.maxLoad = this.cy;
    }

    // Every 20th call, spawns a Hazard when the object is near the viewport.
    private void scanNearby() {
        Hazard hazard;
        // The counter advances only while effect 10 is active, because the test short-circuits,
        // and it is reset to 0 on reaching 20.
        if (!this.hasSecondaryFrame || ++this.unusedByte < 20) {
            return;
        }
        this.unusedByte = 0;
        // A hazard is created only when the entity is within 96 of the viewport, and the list is
        // created on first use.
        if (this.isNearViewport(96)) {
            if (this.nearbyEntities == null) {
                this.nearbyEntities = new Vector(0);
            }
            hazard = new Hazard(this);
            this.nearbyEntities.addElement(hazard);
        }
    }

    private boolean isSpecialResult() {
        short result = this.lastResult;
        return result == 99 || result == 101 || result == 102 || result == 103 || result == 241;
    }

    public short tickState = 0;

    public final void load(GamePacket cg) {
        // Fields are read in a fixed order that must match the packet: id, flag, name, template,
        // x, y, level, rating, status, hit points, maximum, experience, rank byte, then the effect
        // count and the effects.
        this.idEntity = cg.readShort();
        this.flagged = cg.readBoolean();
        this.displayName = cg.reader.readUTF();
        this.lastResult = cg.readShort();
        // int, so the setter below is called and not the private clamp of the same name
        this.setPosition((int) cg.readShort(), (int) cg.readShort());
        this.setSize(this.pickMobTemplate().shadowEffect, this.pickMobTemplate().lastResult);
        this.rowIndex = cg.readShort();
        this.extraRating = cg.readByte();
        this.status = cg.readByte();
        this.currentRank = cg.readInt();
        this.gold = cg.readInt();
        this.bonusPoints = cg.readInt();
        this.baseRating = cg.readByte();
        byte readByte = cg.readByte();
        // A count of zero or less reads no effects.
        for (int i = 0; i < readByte; ++i) {
            final StatusEffect item = StatusEffect.read(cg, this);
            this.items.add(item);
        }
        // The initial dir is picked at random between 3 and 2.
        if(Utlis.nextBoolean()){
            dir=3;
        }else{
            dir=2;
        }
        this.flags = this.pickMobTemplate().anchorY;
        // Any status but 4 becomes roaming, and updateGround runs at once. Because setPosition
        // made the target equal to the position, a first target is chosen straight away, unless
        // facingDirection is positive or the template is in vertical mode.
        if (this.status != 4) {
            this.status = 2;
            this.updateGround();
        }
    }

    // Snaps the entity onto the ground below it unless its template is of kind 3.
    public final void alignToGround() {
        if (pickMobTemplate().extraScore != 3) {
            final Placement t = Char.findGroundAt(this.cx, cy);
            if (t != null) {
                this.cy = t.cy;
            }
        }
        // The public setPosition then moves the home point, target and shadow to the new spot, so
        // roaming restarts around it.
        setPosition((int) this.cx, (int) this.cy);
    }

    public final void setPosition(final int cx, final int cy) {
        // Resets the home, target and shadow copies to one point; values outside the short range
        // wrap when cast.
        this.gold2 = (this.extraScore = (this.baseOffset = (this.cx = (short)cx)));
        this.maxLoad = (this.anchorY = (this.baseX = (this.cy = (short)cy)));
    }

    public final app.assets.Record pickMobTemplate() {
        // baseRating 8 swaps in one of four fixed templates, chosen by the parity of idEntity and
        // by whether the entity's own template is of kind 3. This also changes the size used by
        // render and the caption placement in renderShadow.
        if (baseRating == 8) {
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
     * Returns true only while auto-play is on.
     */
    public final boolean canSummonSpecial() {
        // A baseRating of 3 or a special-key template qualifies.
        if (GameScreen.getInstance().autoMode
                && (baseRating == 3 || isSpecialKey(lastResult))) {
            return true;
        }
        return false;
    }

    public byte variant;
    private boolean dirty;
    private int updateInterval;

    public final void update() {
        // The one-shot ground alignment runs before the bounds clamp, so the new home point is
        // already in place when the clamp reads it.
        if (this.isReady) {
            this.isReady = false;
            this.alignToGround();
        }
        if (this.errorCode > 0) {
            // errorCode counts down each tick. render draws nothing while it is above 0, and the
            // value 30 also lifts the auto-mode pinning below.
            --this.errorCode;
        }
        if (this.facingDirection > 0) {
            --this.facingDirection;
        }
        boolean restrained = false;
        // Bounds are enforced only while status is not 4 or 5 and the map's kind is
        // neither 9 nor 11. The three coordinate copies on each axis are snapped to the same bound
        // together.
        if (this.status != 4 && this.status != 5 && GameScreen.getInstance().mapType != 9 && GameScreen.getInstance().mapType != 11) {
            // Example: home x 200 and radius 40 give the range 160..240, so a cx or target of 150
            // moves cx, extraScore and gold2 to 160.
            if (this.cx < this.getAvailableMargin() || this.extraScore < this.getAvailableMargin()) {
                this.cx = this.extraScore = gold2 = this.getAvailableMargin();
            }
            if (this.cx > this.getOffset() || this.extraScore > this.getOffset()) {
                this.cx = this.extraScore = gold2 = this.getOffset();
            }
            if (this.cy < this.getAvailableSlots() || this.anchorY < this.getAvailableSlots()) {
                this.cy = this.anchorY = maxLoad = this.getAvailableSlots();
            }
            if (this.cy > this.computeOffsetX() || this.anchorY > this.computeOffsetX()) {
                this.cy = this.anchorY = maxLoad = this.computeOffsetX();
            }
        }
        try {
            // Per-tick flags are cleared and rebuilt from the effects, so removing an effect from
            // items takes effect on the next update.
            this.updateInterval = 1;
            this.dirty = false;
            this.hasSecondaryFrame = false;
            this.checkedState = false;
            this.locked = false;
            final Polygon region = this.attachedRegion;
            if (region != null && region.contains(this.getCenterX(), this.cy - this.height + 2)) {
                this.attachedRegion = null;
            }
            // Apply active effects and note those that restrain the entity
            for (int i = 0; i < this.items.size(); ++i) {
                final StatusEffect effect = (StatusEffect) this.items.elementAt(i);
                // Effect 10 slows roaming and animation to every third tick and enables Hazard
                // spawning, and 38 stops both. The listed ids stop roaming and make the animation
                // step reset a roaming entity to idle.
                switch (effect.effectId) {
                    case 9: {
                        this.checkedState = true;
                        break;
                    }
                    case 10: {
                        this.updateInterval = 3;
                        this.hasSecondaryFrame = true;
                        break;
                    }
                    case 8: {
                        this.locked = true;
                        break;
                    }
                    case 38: {
                        this.dirty = true;
                        restrained = true;
                        break;
                    }
                    case 35:
                    case 36:
                    case 71:
                    case 75:
                    case 78:
                    case 129:
                    case 12: {
                        restrained = true;
                        break;
                    }
                    case 136: {
                        // Effect 136 restrains only while isExpired reports true for the current
                        // time.
                        if (effect.isExpired(Utlis.time())) {
                            restrained = true;
                            break;
                        }
                        break;
                    }
                }
                // Every effect, restraining or not, is applied to the entity on each tick.
                effect.draw(this);
            }
            // Hit points of zero or less end any status except 4 and 5.
            if (this.currentRank <= 0 && this.status != 4 && this.status != 5) {
                this.status = 4;
            }
            // Example: experience 2 drops to 1 and sets status 0; the next tick takes it to 0 with
            // no further effect.
            if (this.experience > 0 && --this.experience == 1) {
                this.status = 0;
            }
            // With auto option 11 on, a listed monster that is not idle or invincible, and whose
            // errorCode is not 30, is held at its home point. This tick then skips the status
            // logic and the animation.
            if (AutoPro.isAuto(11) && this.errorCode != 30 && GameScreen.getInstance().monsters.contains(this) && this.status != 0 && !this.isInvincible()) {
                this.cx = this.baseOffset;
                this.cy = this.baseX;
            }
            else {
                switch (this.status) {
                    case 0: {
                        // There is a 1-in-80 chance per tick, or a pending wake-up request.
                        if (Utlis.nextInt(80) == 0 || this.wakeRequested) {
                            this.wakeRequested = false;
                            this.onBlocked();
                            break;
                        }
                        break;
                    }
                    case 1: {
                        this.updatePosition();
                        break;
                    }
                    case 3: {
                        this.advance();
                        break;
                    }
                    case 5: {
                        this.advance2();
                        break;
                    }
                    case 2: {
                        // Roaming runs only on updateInterval ticks and not while restrained; the
                        // shadow copies are refreshed either way.
                        if (!restrained && (this.updateInterval == 0 || DataCenter.getInstance().gameTick % this.updateInterval == 0)) {
                            this.updateGround();
                        }
                        this.gold2 = this.cx;
                        this.maxLoad = this.cy;
                        // On map types 9 and 11, roaming over ground switches to status 7, which
                        // returns to 2 once no ground is found at the position.
                        if ((GameScreen.getInstance().mapType == 9 || GameScreen.getInstance().mapType == 11) && Char.findGroundAt(this.cx, this.cy) != null) {
                            this.status = 7;
                            break;
                        }
                        break;
                    }
                    case 7: {
                        if (!restrained && (this.updateInterval == 0 || DataCenter.getInstance().gameTick % this.updateInterval == 0)) {
                            this.updateGround();
                        }
                        if (Char.findGroundAt(this.gold2 = this.cx, this.maxLoad = this.cy) == null) {
                            this.status = 2;
                            break;
                        }
                        break;
                    }
                }
                // On other map types a live entity is pinned to its home row each tick; only types
                // 3, 4, 9 and 11 allow vertical movement.
                if (GameScreen.getInstance().mapType != 3 && GameScreen.getInstance().mapType != 4 && GameScreen.getInstance().mapType != 11 && GameScreen.getInstance().mapType != 9 && this.status != 5 && this.status != 4) {
                    this.maxLoad = this.cy = this.baseX;
                }
                if (this.status == 5 || this.status == 4) {
                    // Iterating backward keeps the loop correct while items are removed; moveTo
                    // gets each item's target and the entity's center.
                    for (int j = this.entries.size() - 1; j >= 0; --j) {
                        final MapItem item = (MapItem) this.entries.elementAt(j);
                        item.moveTo(item.targetX, item.targetY, this.getCenterX(), this.getCenterY());
                        this.entries.remove(item);
                        GameScreen.getInstance().mapItems.addElement(item);
                    }
                }
                if (this.status != 5 && this.status != 1 && this.status != 3 && this.isVerticalMode()) {
                    this.cx = this.baseOffset;
                    this.cy = this.baseX;
                }
                // The animation advances on updateInterval ticks unless effect 38 is active;
                // restrained is passed as the reset flag.
                if (!this.dirty && (this.updateInterval == 0 || DataCenter.getInstance().gameTick % this.updateInterval == 0)) {
                    this.updateFallbackMode(restrained);
                }
            }
        }
        catch (Exception e) {
            // Any exception ends this tick's update after being printed; changes made before it
            // are kept.
            Utlis.println(e);
        }
    }

    // Map entity with a level, experience and hit points; reports its labels and screen extents.
    public final int getBottomExtent() {
        // Returns the point height below cy, while getBottom returns cy itself.
        return cy + height;
    }

    public final int getTier() {
        // Maps ratings 1..5 one step up with 5 wrapping to 1, and rotateDir is the inverse
        // rotation; any other value gives 0.
        switch (extraRating) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 1;
            default:
                return 0;
        }
    }

    // Scales the value by hit points / maximum (currentRank/gold), never going above the value itself.
    public final int scaleByCount(int earnedScore) {
        int i = this.gold;
        // A maximum of zero returns the value unchanged instead of dividing.
        if (i == 0) {
            return earnedScore;
        }
        long ms;
        try {
            long ky = this.currentRank;
            long l = earnedScore;
            // Multiplying as long keeps currentRank times earnedScore from overflowing int before
            // the division. Example: currentRank 50, gold 200, earned 1000 gives 250.
            ms = (ky * l) / i;
            // A current value above the maximum is capped at the input. Example: 300 of 200 with
            // an input of 44 gives 44.
            if (ms > l) {
                ms = l;
            }
        } catch (Exception e) {
            ms = 0;
        }
        // A negative product, such as from negative hit points, yields 0.
        return (int) (ms < 0 ? 0 : ms);
    }

    public final boolean isTargetable() {
        // Invincible entities are never targetable. On map type 6, subtype 1 excludes the
        // isSpecialTile templates and subtype 2 the isSpecialResult ones.
        if (this.isInvincible()) {
            return false;
        }
        int i = GameScreen.getInstance().mapType;
        if (i == 6 && GameScreen.getInstance().mapSubType == 1 && this.isSpecialTile()) {
            return false;
        }
        if (GameScreen.getInstance().mapType == 6 && GameScreen.getInstance().mapSubType == 2 && this.isSpecialResult()) {
            return false;
        }
        return true;
    }

    @Override
    public String getType() {
        // Example: level 12 with 2,500,000 experience gives "Lv: 12 + 2500k Exp"; with no
        // experience only the level is shown.
        String text = "Lv: " + rowIndex;
        if (this.bonusPoints > 0) {
            String exp = "" + this.bonusPoints;
            if (this.bonusPoints > 1000 * 1000) {
                exp = this.bonusPoints / 1000 + "k";
            }
            text = text + " + " + exp + " Exp";
        }
        return text;
    }

    @Override
    public String getName() {
        // Uses the template's flags string as the name and returns an empty string when there is
        // no template.
        if (this.pickMobTemplate() != null) {
            return this.pickMobTemplate().flags;
        }
        String text = "";
        return text;
    }

    @Override
    public String getSubType() {
        String subText = "";
        // Example: 700 of 1,500,000 hit points reads "700/1500k", since only the maximum is
        // abbreviated. A maximum of zero or less gives an empty string.
        if (this.gold > 0) {
            subText = "" + this.gold;
            if (this.gold > 1000 * 1000) {
                subText = this.gold / 1000 + "k";
            }
            subText = this.currentRank + "/" + subText;
        }
        return subText;
    }

    @Override
    public int getTop() {
        // Screen box: cy is the bottom edge, the box rises height pixels above it, and the width
        // is centered on cx.
        return cy - height;
    }

    @Override
    public int getLeft() {
        return cx - width / 2;
    }

    @Override
    public int getBottom() {
        return cy;
    }

    @Override
    public int getRight() {
        return cx + width / 2;
    }

    @Override
    public int getRenderLayer() {
        return 3;
    }

    public final boolean isSpecialState() {
        // Templates 240 and 241 take the countdown branch of advance2 and the staged drawing in
        // render.
        return this.lastResult == 240 || this.lastResult == 241;
    }

    public byte attackMode;


    public final void initFrom(MapEntity trashMob) {
        // Starts an attack on the given entity: status 3 from frame 0, bounce phase 0 at speed 0,
        // anchored at the current x.
        this.status = 3;
        this.previousStatus = 0;
        this.frameIndex = 0;
        this.verticalVelocity = 0;
        this.minimumLevel = 0;
        this.columnIndex = this.cx;
        this.setDir(trashMob);
        // random projectile kind and offset taken from the mob template
        this.barLeft = new ProjectileActor(this.pickMobTemplate().fallbackMode[Utlis.nextInt(this.pickMobTemplate().fallbackMode.length)],
                this.getCenterX(), this.getCenterY(), trashMob,
                this.pickMobTemplate().baseOffset[Utlis.nextInt(this.pickMobTemplate().baseOffset.length)], 1);
        // facingRight means this entity stands to the right of its target, which sends the bounce
        // first to the right.
        this.facingRight = this.cx > trashMob.cx;
    }

    public final boolean isActive() {
        // Mob types 9, 10 and 11 are always active; other types only while auto-play is on and
        // either attackMode is 3 or lastResult is a special key.
        if (this.pickMobTemplate().mobType != 9
                && this.pickMobTemplate().mobType != 10
                && this.pickMobTemplate().mobType != 11
                && (!GameScreen.getInstance().autoMode
                || this.attackMode != 3 && !this.isSpecialKey(this.lastResult))) {
            return false;
        }
        return true;
    }

    public final int rotateDir() {
        switch (this.extraRating) {
            case 1:
                return 5;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            default:
                return 0;
        }
    }

    @Override
    public void render(Graphics2 g) {
        // Nothing is drawn during a quest dialogue, when levelCap is 2, or while errorCode counts
        // down.
        if (!Utlis.isQuestDialogueActive() && levelCap != 2 && errorCode <= 0) {
            if (baseRating == 8) {
                // The template substituted for baseRating 8 also supplies the size.
                width = pickMobTemplate().shadowEffect;
                height = pickMobTemplate().lastResult;
            }
            if (status == 4 || status == 6 || pickMobTemplate().caption == null) {
                return;
            }
            if (levelCap == 1) {
                g.setAlpha(40);
            }
            // direction, set by updateFallbackMode, picks which frame's parts are drawn.
            ArrayHolder holder = pickMobTemplate().caption[direction];
            // The color follows a priority: locked first, then checkedState, then effect 10 or 38.
            if (locked) {
                g.setColor(-1090781674);
            } else if (checkedState) {
                g.setColor(-592300170);
            } else if (hasSecondaryFrame || dirty) {
                g.setColor(-263996674);
            }
            for (int i = 0; i < holder.items.length; i++) {
                short objId = holder.items[i].handleTradeAction;
                int x;
                int y;
                short angle;
                // While facingDirection is positive, every part is replaced by the same
                // alternating icon at the home point, so that icon is drawn once per part in one
                // place.
                if (facingDirection > 0) {
                    // alternate between two frames every six ticks
                    if (DataCenter.getInstance().gameTick % 12 > 6) {
                        objId = 5088;
                    } else {
                        objId = 3920;
                    }
                    x = baseOffset;
                    y = baseX;
                    angle = 0;
                    ImageDrawer.drawIcon(g, objId, angle, x, y, 33);
                } else if (isSpecialState() && status == 5) {
                    // step grows with frameIndex and is capped at 48
                    int step = frameIndex / 4 * 15;
                    int level = step > 48 ? 48 : step;
                    short rotationAngleAlt;
                    int drawX;
                    if (isFacingRight()) {
                        rotationAngleAlt = Utlis.getRotationAngleAlt(holder.items[i].comment);
                        drawX = cx - holder.items[i].cancelTrade;
                    } else {
                        rotationAngleAlt = Utlis.getRotationAngle(holder.items[i].comment);
                        drawX = holder.items[i].cancelTrade + cx;
                    }
                    ImageDrawer.drawSlotStaged(g, objId, rotationAngleAlt, drawX,
                            cy + holder.items[i].ScreenRegistry, level);
                } else {
                    // Facing right mirrors each part: the alternate rotation is used and the
                    // part's x offset is subtracted instead of added.
                    if (isFacingRight()) {
                        angle = Utlis.getRotationAngleAlt(holder.items[i].comment);
                        x = cx - holder.items[i].cancelTrade;
                    } else {
                        angle = Utlis.getRotationAngle(holder.items[i].comment);
                        x = holder.items[i].cancelTrade + cx;
                    }
                    y = cy + holder.items[i].ScreenRegistry;
                    ImageDrawer.drawIcon(g, objId, angle, x, y, 33);
                }
            }
            // Alpha is reset after drawing, so the reduced alpha of levelCap 1 does not carry into
            // later draws.
            g.alpha = 1.0F;
            g.flush();
        }
    }

    /**
     * Draws the captions and health bar above this entity, then its visible
     * attached entities, the player's target marker when this entity is the player's target
     * and its speech bubble. Nothing is drawn while the entity is hidden or
     * its status is 4 or 6.
     *
     * @param g the Graphics2 context used for drawing
     */
    @Override
    public void renderShadow(final Graphics2 g) {
        if (!this.isHidden) {
            final short v1 = this.height;
            // baseRating 8 places the captions from the substituted template's tag instead of the
            // entity's own height.
            final short yShadow = (this.baseRating == 8)
                    ? this.pickMobTemplate().tag
                    : v1;
            final byte b = this.status;
            if (b != 4 && b != 6) {
                final byte kind = this.pickMobTemplate().extraScore;
                // captionHeight is the space taken by the captions and bars. barY starts at 35 and
                // sets where the effect icons and the target label go.
                int captionHeight = 25;
                int barY = 35;
                captions:
                {
                    // Template kinds 9 and 10 draw only a name and no health bar.
                    if (kind == 9) {
                        final int textY = this.cy - yShadow - 10;
                        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                this.pickMobTemplate().flags,
                                this.cx,
                                textY,
                                2,
                                0xFFFFFFFF,
                                0xFF000000);
                    } else if (this.pickMobTemplate().extraScore == 10) {
                        if (Char.getInstance().target != null
                                && Char.getInstance().target.equals(this)) {
                            final int textY = this.cy - yShadow - 8;
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    this.pickMobTemplate().flags,
                                    this.cx,
                                    textY,
                                    2,
                                    0xFF01FEE9,
                                    0xFF000000);
                            captionHeight = 23;
                        } else {
                            // Kind 10 draws its name only while it is the player's target. Otherwise
                            // the smaller height of 15 applies and nothing is drawn.
                            captionHeight = 15;
                        }
                    } else {
                        final byte rating = this.baseRating;
                        if (rating == 1) {
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    Caption.elite, this.cx, this.cy - yShadow - 18,
                                    2, 0xFF0088FF, 0xFF000000);
                            g.setColor(0xFF000000);
                            g.fillRect(this.cx - 23, this.cy - yShadow - 9, 46, 6);
                            g.setColor(0xFFFF0000);
                            // The bar width is the hit-point share of 44 pixels. Example: 50 of
                            // 200 hit points gives 11.
                            g.fillRect(this.cx - 22, this.cy - yShadow - 8,
                                    scaleByCount(44), 4);
                            captionHeight = 35;
                        } else if (rating == 2) {
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    Caption.boss, this.cx, this.cy - yShadow - 18,
                                    2, 0xFFCC00FF, 0xFF000000);
                            g.setColor(0xFF000000);
                            g.fillRect(this.cx - 27, this.cy - yShadow - 10, 54, 7);
                            g.setColor(0xFFFF0000);
                            g.fillRect(this.cx - 26, this.cy - yShadow - 9,
                                    scaleByCount(52), 5);
                            captionHeight = 35;
                        } else if (rating == 8) {
                            final int textY = this.cy - yShadow - 18;
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    this.pickMobTemplate().flags, this.cx, textY,
                                    2, 0xFFB1FA02, 0xFF000000);
                            g.setColor(0xFF000000);
                            g.fillRect(this.cx - 27, this.cy - yShadow - 10, 54, 7);
                            g.setColor(0xFFFF0000);
                            g.fillRect(this.cx - 26, this.cy - yShadow - 9,
                                    scaleByCount(52), 5);
                            captionHeight = 35;
                        } else if (rating == 7) {
                            final int textY = this.cy - yShadow - 19;
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    this.pickMobTemplate().carryRemainder, this.cx,
                                    textY,
                                    2, 0xFFB1FA02, 0xFF000000);
                            g.setColor(0xFF000000);
                            g.fillRect(this.cx - 23, this.cy - yShadow - 12, 46, 6);
                            g.setColor(0xFFFF0000);
                            g.fillRect(this.cx - 22, this.cy - yShadow - 11,
                                    scaleByCount(44), 4);
                            captionHeight = 35;
                        } else {
                            // Positive ratings other than 3 and 9 draw a medium bar and leave the
                            // block, skipping the small bar; zero or negative ratings fall through
                            // to the small bar.
                            if (rating != 3 && rating != 9) {
                                if (rating > 0) {
                                    g.setColor(0xFF000000);
                                    g.fillRect(this.cx - 23, this.cy - yShadow - 9, 46, 6);
                                    g.setColor(0xFFFF0000);
                                    g.fillRect(this.cx - 22, this.cy - yShadow - 8,
                                            scaleByCount(44), 4);
                                    captionHeight = 20;
                                    break captions;
                                }
                                captionHeight = 25;
                            } else {
                                // Ratings 3 and 9 draw two lines: the template's carryRemainder
                                // text above its flags name.
                                final int titleY = this.cy - yShadow - 25;
                                TextRenderer.drawTextWithOutline(
                                        TextRenderer.regularRenderer, g,
                                        this.pickMobTemplate().carryRemainder, this.cx,
                                        titleY, 2,
                                        0xFF00FD0C, 0xFF000000);
                                final int nameY = this.cy - yShadow - 15;
                                TextRenderer.drawTextWithOutline(
                                        TextRenderer.regularRenderer, g,
                                        this.pickMobTemplate().flags, this.cx, nameY,
                                        2, 0xFFFFFFFF,
                                        0xFF000000);
                                captionHeight = 40;
                            }
                            // small health bar
                            g.setColor(0xFF000000);
                            g.fillRect(this.cx - 15, this.cy - yShadow - 8, 30, 4);
                            g.setColor(0xFFFF0000);
                            g.fillRect(this.cx - 14, this.cy - yShadow - 7,
                                    scaleByCount(28), 2);
                        }
                    }
                }
                // Any non-empty display name also sets the player's captionShown flag, whatever the
                // template.
                if (this.displayName != null && this.displayName.length() > 0) {
                    Char.getInstance().captionShown = true;
                    // Templates 293 and 294 prefix the template name. Template 221 appends the
                    // leads-to suffix, and every other template appends the escort suffix.
                    switch (this.lastResult) {
                        case 293:
                        case 294: {
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer,
                                    g, this.pickMobTemplate().flags + ' '
                                    + this.displayName, this.cx, this.cy - yShadow - 18,
                                    2, 0xFFFFF600, 0xFF000000);
                            break;
                        }
                        case 221: {
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer,
                                    g, this.displayName + Caption.leadsToSuffix, this.cx,
                                    this.cy - yShadow - 18,
                                    2, 0xFFFFF600, 0xFF000000);
                            break;
                        }
                        default: {
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer,
                                    g, this.displayName + Caption.escortSuffix, this.cx,
                                    this.cy - yShadow - 18,
                                    2, 0xFFFFF600, 0xFF000000);
                            break;
                        }
                    }
                } else {
                    // Without a display name the icons sit just above the captions; with one they
                    // keep the default offset of 35.
                    barY = captionHeight;
                }
                // Visible effects are collected first so that each icon can be centered by its
                // index among the visible ones only.
                this.pending.clear();
                for (int i = 0; i < this.items.size(); ++i) {
                    final StatusEffect v2 = (StatusEffect) this.items.elementAt(i);
                    if (v2.isVisible()) {
                        this.pending.add(v2);
                    }
                }
                if (this.pending.size() > 0) {
                    for (int i = 0; i < this.pending.size(); ++i) {
                        final StatusEffect v2 = (StatusEffect) this.pending.elementAt(i);
                        if (v2.isVisible()) {
                            final int ex = StatusEffect.computeOffset(this.cx,
                                    this.pending.size(), i);
                            final int ey = this.cy - yShadow - barY - 5;
                            Char.getInstance();
                            v2.drawAt(g, ex, ey);
                        }
                    }
                    // The row of icons takes 16 pixels, which pushes the target label above it.
                    barY += 16;
                }
                if (Char.getInstance().target != null
                        && Char.getInstance().target.equals(this)) {
                    final int labelY = this.cy - yShadow - barY;
                    // The player's shared label is moved onto this entity, 6 pixels below the
                    // computed height, and drawn.
                    Char.getInstance().label.setXY(this.cx, labelY + 6);
                    Char.getInstance().label.render(g);
                }
                // statBlock is read once into a local before the null check and the draw.
                final TextTooltip balance = this.statBlock;
                if (balance != null) {
                    balance.draw(g);
                }
            }
        }
    }
}
