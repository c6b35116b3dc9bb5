/*
 * Drives one ambient particle. It is an AnimatedSprite that updateMotion steps each frame, moving
 * it left by dx and down by dy. Once it leaves its area, applyRandomMotion re-seeds the step and
 * repositions it. The mode byte is fixed at construction and selects both the step rule and the
 * respawn rule. Modes 1 and 4 instead tile sprites in a row or column using spreadX/spreadY, which
 * also widen the reported bounds. render can clip to a rectangle stored by init before drawing.
 */
package unnamed;

import app.assets.DataCenter;
import app.assets.Utlis;

public class Particle extends MapEntity {

    /**
     * Holds the on-screen position cx, cy that every movement and bounds method here reads or
     * writes.
     */
    public AnimatedSprite extension;
    /**
     * Together with rangeX, rangeY and delay, holds the four arguments passed in that order to
     * clipRect in render; it is separate from the kind given to the constructors, which goes only
     * to the sprite.
     */
    private int kind;
    /**
     * Per-update step: updateMotion subtracts dx from cx and adds dy to cy, so positive values
     * move left and down.
     */
    private byte dx;
    private byte dy;
    private int rangeX;
    private int rangeY;
    private int delay;
    /**
     * Tile size for modes 1 and 4, set only for kinds 2, 0xe5 and 0xf2; for any other kind it
     * stays 0 and every tile collapses onto one point.
     */
    private int spreadX;
    private int spreadY;
    private byte mode;
    private byte motionRangeX;
    private byte motionRangeY;
    /**
     * Size of the random placement area; spawnRangeY is also the bottom limit past which
     * updateMotion respawns the particle.
     */
    private int spawnRangeX;
    private int spawnRangeY;
    private int wobble;

    public Particle(int kind, int motionRangeX, int motionRangeY, int mode, int index, int wobble, int spawnRangeX, int spawnRangeY) {
        this.extension = new AnimatedSprite(kind, Utlis.nextInt(spawnRangeX), Utlis.nextInt(spawnRangeY), -1);

        // Mode 1 lays sprites in a row, e.g. kind 2 with index 3 gives cx = 3*269 - 134 = 673 and
        // cy = spawnRangeY - 75.
        if (mode == 1) {
            if (kind == 2) {
                this.spreadX = 269;
                this.spreadY = 150;
            } else {
                if (kind == 0xe5) {
                    this.spreadX = 112;
                    this.spreadY = 10;
                }
            }
            this.extension.cx = (short) (index * this.spreadX - this.spreadX / 2);
            this.extension.cy = (short) (spawnRangeY - this.spreadY / 2);
        } else if (mode == 4) {
            if (kind == 0xf2) {
                this.spreadX = 32;
                this.spreadY = 146;
            }
            this.extension.cx = (short) (DataCenter.getInstance().widthScreen / 2);
            this.extension.cy = (short) (index * this.spreadY);
        }
        this.motionRangeX = (byte) motionRangeX;
        this.motionRangeY = (byte) motionRangeY;
        this.mode = (byte) mode;
        this.spawnRangeX = spawnRangeX;
        this.spawnRangeY = spawnRangeY;
        this.wobble = wobble;
        applyRandomMotion(true);
    }

    // Picks a new random step for the current mode and places the sprite; on respawn (initial == false)
    // falling modes restart at the top edge.
    private void applyRandomMotion(boolean initial) {
        byte currentMode = this.mode;
        if (currentMode == 0) {
            this.dx = (byte) Utlis.nextInt(1, this.motionRangeX);
            this.dy = 0;
            if (!initial) {
                // Re-enters 100 past the right side of the spawn area, so it drifts in leftwards.
                this.extension.setXY(this.spawnRangeX + 100, Utlis.nextInt(this.spawnRangeY));
                return;
            }
            this.extension.setXY(Utlis.nextInt(this.spawnRangeX), Utlis.nextInt(this.spawnRangeY));
            return;
        }
        if (currentMode == 1) {
            // The step is fixed, and the initial call does no setXY, so the tiled position from
            // the constructor stands.
            byte step = this.dx = this.motionRangeX;
            this.dy = 0;
            if (!initial) {
                // Jumps right past the remaining tiles, e.g. wobble 4, spreadX 269, step 5 adds
                // 1071 to cx; the short cast wraps very large sums.
                this.extension.cx += (short) (this.wobble * this.spreadX - step);
                return;
            }
        } else if (currentMode == 4) {
            this.dx = 0;
            byte step = this.dy = this.motionRangeY;
            if (!initial) {
                // Moves up by wobble tiles less one step, e.g. wobble 3, spreadY 146, step 2
                // subtracts 436 from cy.
                this.extension.cy -= (short) (this.wobble * this.spreadY - step);
                return;
            }
        } else {
            if (currentMode == 2) {
                this.dx = (byte) Utlis.nextInt(1, this.motionRangeX);
                this.dy = (byte) Utlis.nextInt(1, this.motionRangeY);
                if (!initial) {
                    this.extension.setXY(Utlis.nextInt(this.spawnRangeX), 0);
                    return;
                }
                this.extension.setXY(Utlis.nextInt(this.spawnRangeX), Utlis.nextInt(this.spawnRangeY));
                return;
            }
            if (currentMode == 3 || currentMode == 6) {
                this.dx = (byte) Utlis.nextInt(1, this.motionRangeX);
                this.dy = (byte) (this.motionRangeY + Utlis.nextInt(1, 5));
                if (!initial) {
                    this.extension.setXY(Utlis.nextInt(this.spawnRangeX), 0);
                    return;
                }
                this.extension.setXY(Utlis.nextInt(this.spawnRangeX), Utlis.nextInt(this.spawnRangeY));
                return;
            }
            if (currentMode == 8) {
                byte range = this.motionRangeX;
                // The range is symmetric around zero, so dx may be negative and mode 8 can drift
                // either way.
                this.dx = (byte) Utlis.nextInt(-range, range);
                this.dy = (byte) (this.motionRangeY + Utlis.nextInt(1, 5));
                if (!initial) {
                    this.extension.setXY(Utlis.nextInt(this.spawnRangeX), 0);
                    return;
                }
                this.extension.setXY(Utlis.nextInt(this.spawnRangeX), Utlis.nextInt(this.spawnRangeY));
                return;
            }
            if (currentMode == 7) {
                // dx is never assigned in mode 7, so it stays 0 and the particle falls straight
                // down.
                this.dy = (byte) (this.motionRangeY + Utlis.nextInt(1, 15));
                if (!initial) {
                    this.extension.setXY(Utlis.nextInt(this.spawnRangeX), 0);
                    return;
                }
                this.extension.setXY(Utlis.nextInt(this.spawnRangeX), Utlis.nextInt(this.spawnRangeY));
                return;
            }
            if (currentMode == 5) {
                this.dx = (byte) Utlis.nextInt(1, this.motionRangeX);
                this.dy = (byte) (this.motionRangeY + Utlis.nextInt(1, 3));
                if (!initial) {
                    this.extension.setXY(Utlis.nextInt(this.spawnRangeX), 0);
                    return;
                }
                this.extension.setXY(Utlis.nextInt(this.spawnRangeX), Utlis.nextInt(this.spawnRangeY));
            }
        }
    }

    public Particle(int kind, int motionRangeX, int motionRangeY, int mode, int index, int wobble, int baseX, int spawnRangeX, int spawnRangeY) {
        this.extension = new AnimatedSprite(kind, baseX + Utlis.nextInt(spawnRangeX), Utlis.nextInt(spawnRangeY), -1);
        this.motionRangeX = 8;
        this.motionRangeY = 8;
        // Always sets up mode 8 with both ranges 8 and wobble 95, whatever the other arguments
        // say.
        this.mode = 8;
        this.spawnRangeX = spawnRangeX;
        this.spawnRangeY = spawnRangeY;
        this.wobble = 95;
        applyRandomMotion(true);
        // applyRandomMotion(true) overwrites the constructor's position with a random spot in the
        // spawn area, so baseX is added back afterwards.
        this.extension.cx += (short) baseX;
    }

    public final void setY(int y) {
        // The short cast wraps any value outside the 16-bit range.
        this.extension.cy = (short) y;
    }

    @Override
    public int getBottom() {
        // Column tiles report a full spreadY above and below cy rather than the sprite's own
        // edges.
        if (this.mode == 4) {
            return this.extension.cy + this.spreadY;
        }
        return this.extension.getBottom();
    }

    @Override
    public int getLeft() {
        // Row tiles report a full spreadX either side of cx rather than the sprite's own edges.
        if (this.mode == 1) {
            return this.extension.cx - this.spreadX;
        }
        return this.extension.getLeft();
    }

    @Override
    public String getName() {
        // Particles carry no name; getType and getSubType likewise return null.
        return null;
    }

    @Override
    public int getRenderLayer() {
        return this.extension.getRenderLayer();
    }

    @Override
    public int getRight() {
        if (this.mode == 1) {
            return this.extension.cx + this.spreadX;
        }
        return this.extension.getRight();
    }

    @Override
    public String getSubType() {
        return null;
    }

    @Override
    public int getTop() {
        if (this.mode == 4) {
            return this.extension.cy - this.spreadY;
        }
        return this.extension.getTop();
    }

    @Override
    public String getType() {
        return null;
    }

    /**
     * Passing 0 for both rangeY and delay turns clipping off in render.
     */
    public final void init(int kind, int rangeX, int rangeY, int delay) {
        this.kind = kind;
        this.rangeX = rangeX;
        this.rangeY = rangeY;
        this.delay = delay;
    }

    public final void updateMotion() {
        // The animation frame advances even on a frame where the particle respawns.
        this.extension.advance();

        // Uses the sprite's own edges, not the widened bounds of modes 1 and 4. Once it is wholly
        // past the left edge, or its top passes spawnRangeY, it respawns instead of moving that
        // frame.
        if (this.extension.getRight() >= 0 && this.extension.getTop() <= this.spawnRangeY) {
            this.extension.cx -= this.dx;
            this.extension.cy += this.dy;
            return;
        }

        applyRandomMotion(false);
    }

    public final void setX(int x) {
        this.extension.cx = (short) x;
    }

    @Override
    public void render(Graphics2 graphics) {
        Graphics2.State savedClip = null;

        // Clips only when rangeY or delay is nonzero. The state is saved first so that finally
        // restores it even after the early return below.
        if (this.rangeY != 0 || this.delay != 0) {
            savedClip = graphics.save();
            graphics.clipRect(this.kind, this.rangeX, this.rangeY, this.delay);
        }
        try {
            // When ImageDrawer draws the image, the sprite's own draw is skipped and its size is
            // forced to 32 by 146.
            if (Tracker.drawTreeIcon(graphics, this.extension.spriteId, this.extension.cx, this.extension.cy)) {
                this.extension.width = 32;
                this.extension.height = 146;
                return;
            }
            this.extension.drawAt(graphics, 0, 0);
        } finally {
            if (savedClip != null) {
                graphics.restore(savedClip);
            }
        }
    }

    /**
     * Particles cast no shadow.
     */
    @Override
    public void renderShadow(Graphics2 g2) {

    }
}
