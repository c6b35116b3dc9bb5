package unnamed;

import java.util.Vector;

/**
 * Moves toward the x target in extraScore and settles at anchorY. gold2 and maxLoad are kept in
 * step with the position, and status 4 marks arrival.
 */
public class Accumulator extends MapEntity {

    public short minimumLevel = 0;
    public short defaultRange = 100;
    public short frameIndex = 0;
    public short maxLoad;
    public short columnIndex;
    public short gold2;
    public short anchorY;
    public boolean facingRight;
    private final Vector pending = new Vector<>(0);

    /**
     * Per-tick step. Every branch that reaches its target snaps cx, gold2, cy and maxLoad exactly
     * and then sets status 4.
     */
    private void advance2() {
        if (this.isSpecialState()) {
            // Status changes only on the tick that frameIndex decrements to exactly 0.
            if (--this.frameIndex == 0) {
                this.status = 4;
            }
        } else {
            final int dir;
            switch (dir = this.dir) {
                case 3: {
                    // Steps 5 per tick while cx + 3 is short of the target, so cx can pass it by 1
                    // and be snapped back next tick. For example, with a target of 100, cx goes 96
                    // → 101 → 100.
                    final int x1 = this.cx + 3;
                    final short extraScore;
                    if (x1 < (extraScore = this.extraScore)) {
                        // rise over the first half of the range, then fall back to the anchor
                        if (this.cx - this.columnIndex < this.defaultRange / 2) {
                            if (--this.verticalVelocity < -5) {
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
                        final int newX = this.cx += 5;
                        // While sliding, maxLoad stays pinned at anchorY and gold2 follows cx.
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
                case 2: {
                    final int x1 = this.cx - 3;
                    final short extraScore;
                    if (x1 > (extraScore = this.extraScore)) {
                        // Mirrors the rightward case, except the rise gains speed by 2 per tick
                        // instead of 1.
                        if (this.columnIndex - this.cx < this.defaultRange / 2) {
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
                    // frameIndex is the phase: 0 climbs and 1 falls. Any other value leaves the
                    // entity untouched.
                    if (this.frameIndex == 0) {
                        this.cy += this.verticalVelocity;
                        this.maxLoad += 2;
                        if (--this.verticalVelocity <= -12) {
                            this.frameIndex = 1;
                            // Velocity jumps from -12 to 18, so the fall starts fast.
                            this.verticalVelocity = 18;
                            return;
                        }
                        return;
                    } else if (this.frameIndex == 1) {
                        if (this.cy + this.verticalVelocity < this.anchorY) {
                            this.cy += this.verticalVelocity;
                            this.maxLoad += this.verticalVelocity / 2;
                            // The floor of 2 keeps the fall moving, so cy always reaches anchorY
                            // and the landing branch runs.
                            if (--this.verticalVelocity < 2) {
                                this.verticalVelocity = 2;
                            }
                            // Drift grows by 1 per tick up to 2, against the facing direction. cx
                            // and gold2 shift together.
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
                        // Here velocity is negative, and motion continues while the next cy stays
                        // beyond anchorY.
                        if (this.cy + this.verticalVelocity > this.anchorY) {
                            this.cy += this.verticalVelocity;
                            // A fast move adds half the velocity and a slow one adds double. For
                            // example, v = -12 gives -6 and v = -4 gives -8.
                            this.maxLoad += ((this.verticalVelocity < -8) ? (this.verticalVelocity / 2) : (this.verticalVelocity << 1));
                            if (this.maxLoad < this.anchorY) {
                                this.maxLoad = this.anchorY;
                            }
                            // The cap at -2 keeps the motion from stalling, so the landing branch
                            // is always reached.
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

}
