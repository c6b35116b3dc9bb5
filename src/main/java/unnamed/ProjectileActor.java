/*
 * Moves a projectile in fixed steps from a start point toward a target entity, turning at most 15
 * degrees per step, and draws it with a trail of earlier positions. Angles are whole degrees from
 * integer lookup tables scaled by 1000, so no floating point is used. update moves the projectile
 * and records positions into pendingOffsets; render first calls checkCollision, then draws the
 * trail and head from that list. Modes 1 and 2 first fly to a secondary waypoint, and
 * checkCollision then hands control back to the real target. A hit can add a TooltipWidget to
 * GameScreen's effects.
 */
package unnamed;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.SkillVisuals;
import app.assets.TileLayer;
import app.assets.Utlis;

import java.util.Vector;

public class ProjectileActor extends MapEntity {

    // sine, cosine and tangent of 0..90 degrees, scaled by 1000
    static int[] sinTable;

    public static int[] cosTable;

    /**
     * Read only by indexOfValue to turn a slope scaled by 1000 into whole degrees; the last entry
     * is Integer.MAX_VALUE, so every search ends by index 90.
     */
    private static int[] tanTable;

    /**
     * Head frame index into the template's offsets. It starts at -1 until the first update, so
     * render clamps it with Math.max(0, ...).
     */
    byte sizeIndex = -1;

    /**
     * Copy of the heading after the last update, used when the template asks to draw along the
     * flight direction rather than toward the target.
     */
    int offsetAngle = 0;

    /**
     * Trail of {x, y} positions, oldest first, newest last, capped at 30 by update.
     */
    Vector pendingOffsets = new Vector<>();


    /**
     * Latch: once true, checkCollision returns at once and update no longer moves the projectile.
     */
    private boolean collided;

    /**
     * Index into DataCenter's projectileTemplates; getTemplate reads it on every call.
     */
    private short extension;
    /**
     * When positive, a hit on the real target creates a TooltipWidget with this value.
     */
    private int capacity;
    private int tier;
    MapEntity target;

    int mode;

    // while set, the projectile flies toward the secondary waypoint instead of the target
    boolean viaWaypoint;
    /**
     * Current heading in degrees, changed at most 15 per step by turnToward.
     */
    int aimAngle;

    /**
     * Waypoint used while viaWaypoint is set, placed by the constructor for modes 1 and 2.
     */
    Char secondary;

    int angleCache;
    private SkillVisuals.AttachmentRule skill;

    static {
        sinTable = new int[]{0, 17, 34, 52, 69, 87, 104, 121, 139, 156, 173, 190, 207, 224, 241, 258, 275, 292, 309, 325, 342, 358, 374, 390, 406, 422, 438, 453, 469, 484, 499, 515, 529, 544, 559, 573, 587, 601, 615, 629, 642, 656, 669, 681, 694, 707, 719, 731, 743, 754, 766, 777, 788, 798, 809, 819, 829, 838, 848, 857, 866, 874, 882, 891, 898, 906, 913, 920, 927, 933, 939, 945, 951, 956, 961, 965, 970, 974, 978, 981, 984, 987, 990, 992, 994, 996, 997, 998, 999, 999, 1000};

        cosTable = new int[]{1000, 999, 999, 998, 997, 996, 994, 992, 990, 987, 984, 981, 978, 974, 970, 965, 961, 956, 951, 945, 939, 933, 927, 920, 913, 906, 898, 891, 882, 874, 866, 857, 848, 838, 829, 819, 809, 798, 788, 777, 766, 754, 743, 731, 719, 707, 694, 681, 669, 656, 642, 629, 615, 601, 587, 573, 559, 544, 529, 515, 500, 484, 469, 453, 438, 422, 406, 390, 374, 358, 342, 325, 309, 292, 275, 258, 241, 224, 207, 190, 173, 156, 139, 121, 104, 87, 69, 52, 34, 17, 0};

        tanTable = new int[] { 0, 17, 34, 52, 69, 87, 105, 122, 140, 158,
                176, 194, 212, 230, 249, 267, 286, 305, 324, 344, 363, 383,
                404, 424, 445, 466, 487, 509, 531, 554, 577, 600, 624, 649, 674, 700, 726, 753,
                781, 809, 839, 869, 900, 932, 965, 1000, 1035, 1072, 1110,
                1150, 1191, 1234, 1279, 1327, 1376, 1428, 1482, 1539, 1600,
                1664, 1732, 1804, 1880, 1962, 2050, 2144, 2246, 2355, 2475,
                2605, 2747, 2904, 3077, 3270, 3487, 3732, 4010, 4331, 4704, 5144, 5671, 6313, 7115,
                8144, 9514, 11430, 14300, 19081, 28636, 57289,
                Integer.MAX_VALUE };
    }

    /**
     * Returns the table value for any angle by folding it into 0..89. radius acts only as a sign
     * for the second and fourth quadrants: -1 gives cosine from cosTable, 1 gives sine from
     * sinTable. Example for 120: cosine is -1 * cosTable[60] = -500, sine is sinTable[60] = 866.
     */
    static int quadrantValue(int[] cosTable, int angle, int radius) {
        int angleMod = normalizeAngle(angle);
        if (angleMod >= 0 && angleMod < 90) {
            return cosTable[angleMod];
        }
        if (angleMod >= 90 && angleMod < 180) {
            return radius * cosTable[180 - angleMod];
        }
        if (angleMod >= 180 && angleMod < 270) {
            return -cosTable[angleMod - 180];
        }
        return -radius * cosTable[360 - angleMod];
    }

    /**
     * A single add or subtract, so only inputs in -360..719 end in 0..359; callers pass at most
     * one step outside that range.
     */
    private static int normalizeAngle(int angle) {
        if (angle >= 360) angle -= 360;
        if (angle < 0) angle += 360;
        return angle;
    }

    /**
     * Returns the first index whose tangent is at least val, so it rounds up. Example: 1000 gives
     * 45, 1001 gives 46.
     */
    private static int indexOfValue(int val) {
        for (int i = 0; i <= 90; i++) {
            if (tanTable[i] >= val) return i;
        }
        return 0;
    }

    /**
     * Finds the target direction the same way as angleTo, then turns cur toward it by 15 degrees
     * the shorter way. It snaps straight to the target when less than 15 degrees away, or when 90
     * or more away and within 64 units (64 squared is 4096). Example: cur 350, target 10 gives
     * delta -340, below -180, so 350+15 = 365, normalized to 5.
     */
    static int turnToward(int dx, int dy, int cur) {
        int target;
        if (dx != 0) {
            target = indexOfValue(Math.abs((dy * 1000) / dx));
            if (dy >= 0 && dx < 0) target = 180 - target;
            if (dy < 0 && dx < 0) target = 180 + target;
            if (dy < 0 && dx >= 0) target = 360 - target;
        }
        else if (dy > 0) target = 90;
        else target = 270;

        int delta = target - cur;
        if (Math.abs(delta) >= 90) {
            if (dx * dx + dy * dy <= 4096) return target;
        }
        if (Math.abs(delta) < 15) return target;
        return normalizeAngle(
                ((delta >= 0 && delta < 180) || (delta < -180)) ? cur + 15 : cur - 15
        );
    }


    /**
     * Uses SkillVisuals.ScreenRegistry to resolve sprites and build effects.
     */
    public ProjectileActor(int templateIndex, int startX, int startY, MapEntity aimTarget, int effectCapacity, int effectTier) {
        this(templateIndex, startX, startY, aimTarget, effectCapacity, effectTier, SkillVisuals.ScreenRegistry);
    }

    public ProjectileActor(int templateIndex, int startX, int startY, MapEntity aimTarget, int effectCapacity, int effectTier, SkillVisuals.AttachmentRule skillVisuals) {
        skill = skillVisuals;


        // Must be set before any getTemplate call, since the template is looked up by this index.
        extension = (short) templateIndex;
        target = aimTarget;
        capacity = effectCapacity;
        tier = effectTier;
        mode = getTemplate().tint;
        // Mode 7 moves the start point near the target, sideways by 60 minus a random value and
        // 200 plus a random value toward smaller y. Mode 4 picks mode 0, 1 or 2 through
        // Utlis.nextInt.
        if (mode == 7) {
            startX = aimTarget.cx - (60 - Utlis.nextInt(120));
            startY = aimTarget.cy - 200 - Utlis.nextInt(200);
        } else if (getTemplate().tint == 4) {
            mode = Utlis.nextInt(new int[]{0, 1, 2});
        }
        setXY(startX, startY);
        int dx = aimTarget.cx - startX;
        int dy = aimTarget.cy - startY;

        // Modes 1 and 2 curve. The waypoint takes the target's x and a y 100 away from the start,
        // on one side for mode 1 and the opposite side for mode 2. The side flips when
        // angleTo(-dx, dy) lies in 90..269, which happens mainly when dx is positive.
        if (mode == 1 || mode == 2) {
            int angle = angleTo(-dx, dy);
            viaWaypoint = true;

            if (dx > dy) {
                aimAngle = angleTo(dx, -dy);
            } else {
                aimAngle = angleTo(-dx, dy);
            }

            secondary = new Char();
            if (mode == 1) {
                secondary.setXY(aimTarget.cx, startY - 100);
                if (angle >= 90 && angle < 270) {
                    if (dx > dy) {
                        aimAngle = angleTo(-dx, dy);
                    } else {
                        aimAngle = angleTo(dx, -dy);
                    }
                    secondary.setXY(aimTarget.cx, startY + 100);
                }

            }
            else if (mode == 2) {
                secondary.setXY(aimTarget.cx, startY + 100);
                if (angle >= 90 && angle < 270) {
                    if (dx > dy) {
                        aimAngle = angleTo(-dx, dy);
                    } else {
                        aimAngle = angleTo(dx, -dy);
                    }
                    secondary.setXY(aimTarget.cx, startY - 100);
                }
            }
        }
    }

    /**
     * Gives whole degrees in 0..360 from |dy/dx| scaled by 1000. With dx 0 it gives 90 for
     * positive dy and 270 otherwise, including dy 0. Example: dx -4 and dy 0 give ratio 0, index
     * 0, so 180. A tiny negative dy with positive dx yields 360 rather than 0.
     */
    public static int angleTo(int dx, int dy) {
        int angel;
        if (dx != 0) {
            // Same lookup and quadrant rules as turnToward, so both agree on the direction.
            angel = indexOfValue(Math.abs((dy * 1000) / dx));
            if (dy >= 0 && dx < 0) {
                angel = 180 - angel;
            }
            if (dy < 0 && dx < 0) {
                angel += 180;
            }
            if (dy < 0 && dx >= 0) {
                angel = 360 - angel;
            }
        } else {
            if (dy > 0) {
                angel = 90;
            } else {
                angel = 270;
            }
        }
        return angel;
    }

    /**
     * One step of the flight: turns toward the target (or the waypoint first) at most 15 degrees,
     * moves 12 along the heading, records the position for the trail and advances the head frame.
     */
    public final void update() {
        // During the waypoint leg the secondary Char is steered to; the real target is used only
        // after checkCollision clears viaWaypoint.
        MapEntity aim = this.viaWaypoint ? this.secondary : this.target;
        if (aim == null || this.collided) {
            return;
        }
        int dx = aim.getCenterX() - this.cx;
        int dy = aim.getCenterY() - this.cy;
        // On the first step of a direct flight the heading snaps to the exact direction instead of
        // starting from 0. On the waypoint leg, and on any later step, the heading stays as is so
        // the turn limit shapes the curve.
        if (this.pendingOffsets.isEmpty() && !this.viaWaypoint) {
            this.aimAngle = angleTo(dx, dy);
        }
        this.aimAngle = turnToward(dx, dy, this.aimAngle);
        this.offsetAngle = this.aimAngle;
        int step = 12;
        // Moves 12 units along the heading with the scaled table values divided by 1000. Example
        // at 120 degrees: x changes by 12 * -500 / 1000 = -6 and y by 12 * 866 / 1000 = 10 after
        // integer division.
        this.setXY(this.cx + step * quadrantValue(cosTable, this.aimAngle, -1) / 1000,
                this.cy + step * quadrantValue(sinTable, this.aimAngle, 1) / 1000);
        this.pendingOffsets.addElement(new int[] {this.cx, this.cy});
        if (this.pendingOffsets.size() > 30) {
            this.pendingOffsets.removeElementAt(0);
        }
        short[] frames = this.getTemplate().offsets;
        // Cycles through the head frames. The first update turns -1 into 0, and with no frames the
        // index stays 0.
        this.sizeIndex = (byte) (frames == null || frames.length == 0 ? 0 : (this.sizeIndex + 1) % frames.length);
    }

    public final boolean checkCollision() {
        if (this.collided) {
            return this.collided;
        }
        MapEntity collisionTarget = this.target;
        if (this.viaWaypoint) {
            collisionTarget = this.secondary;
        }
        if (collisionTarget == null) {
            this.collided = true;
            return true;
        }
        short projX = this.cx;
        short projY = this.cy;
        // Tests a 20 by 20 box around the projectile against the aimed entity's bounds.
        if (Utlis.inRange(projX - 10, projY - 10, projX + 10, projY + 10, collisionTarget.getLeft(), collisionTarget.getTop(), collisionTarget.getRight(), collisionTarget.getBottom())) {
            // Only a hit on the real target creates an effect; reaching the waypoint creates none.
            // Tier 1 places the effect at the target's getCenterX/getCenterY instead of its cx/cy.
            if (this.capacity > 0 && !this.viaWaypoint) {
                TooltipWidget primaryEffect = new TooltipWidget(
                        this.capacity,
                        collisionTarget.cx,
                        collisionTarget.cy,
                        this.skill);

                TooltipWidget effectToUse = primaryEffect;
                if (this.tier == 1) {
                    primaryEffect = new TooltipWidget(
                            this.capacity,
                            collisionTarget.getCenterX(),
                            collisionTarget.getCenterY(),
                            this.skill);
                    effectToUse = primaryEffect;
                }
                GameScreen.getInstance().effects.add(effectToUse);
            }
            this.collided = true;
        } else if (Utlis.getRange2(
                this.cx,
                this.cy,
                collisionTarget.getLeft(),
                collisionTarget.getTop()) > 800) {
            this.collided = true;
        }
        // Ending the waypoint leg, by hit or by range, clears both flags and returns false, so the
        // next update steers to the real target.
        if (this.collided && this.viaWaypoint) {
            this.viaWaypoint = false;
            this.collided = false;
        }
        return this.collided;
    }

    @Override
    public int getBottom() {
        // Bounds are centered on cx, cy using the width and height that render sets from the drawn
        // head sprite.
        return this.cy + this.height / 2;
    }

    @Override
    public int getLeft() {
        return this.cx - this.width / 2;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getRenderLayer() {
        return 2;
    }

    @Override
    public int getRight() {
        return this.cx + this.width / 2;
    }

    @Override
    public String getSubType() {
        return null;
    }

    @Override
    public int getTop() {
        return this.cy - this.height / 2;
    }

    @Override
    public String getType() {
        return null;
    }

    public final TileLayer getTemplate() {
        return DataCenter.getInstance().projectileTemplates[this.extension];
    }

    @Override
    public void render(Graphics2 graphics) {
        // Collision is tested only here, once per frame before drawing. After a collision nothing
        // more is drawn.
        if (this.checkCollision()) return;
        boolean wantsParticles = !BuffEffects.isUiBlocked();
        boolean dialogOpen = Utlis.isQuestDialogueActive();
        if (dialogOpen || !wantsParticles) return;
        MapEntity aimTarget = this.target;
        if (this.getTemplate().tint == 6) {
            switch (this.getTemplate().variant) {
                case 1: {
                    graphics.setColor(-2303742);
                    break;
                }
                case 3: {
                    graphics.setColor(-16744706);
                    break;
                }
                case 2: {
                    graphics.setColor(-16663468);
                    break;
                }
                case 4: {
                    graphics.setColor(-2031616);
                    break;
                }
                case 5: {
                    graphics.setColor(-9942667);
                }
            }
        }
        if (this.getTemplate().grid != null && this.getTemplate().grid.length > 0) {
            // Walks the trail from newest to oldest. Entries are skipped while delay is positive,
            // each lowering it by the template's layer. After each drawn frame delay is reset to
            // slot, since it is never positive at that point. Example with slot 2, variant 1,
            // layer 1: skip 3 entries, draw, skip 2, draw, until the grid frames or entries run
            // out. With layer 0 and a positive delay, no trail frame is drawn.
            int delay = this.getTemplate().slot + this.getTemplate().variant;
            int index = this.pendingOffsets.size() - 1;
            int frame = 0;
            while (index >= 0) {
                TileLayer template = this.getTemplate();
                if (delay > 0) {
                    delay -= template.layer;
                } else {
                    if (frame >= template.grid.length) {
                        break;
                    }
                    int[] position = (int[]) this.pendingOffsets.elementAt(index);
                    // Each trail frame faces the target from its own position, unless the
                    // template's visible flag makes it use the current heading.
                    int angle = angleTo(aimTarget.getCenterX() - position[0], aimTarget.getCenterY() - position[1]);
                    if (this.getTemplate().visible) {
                        angle = this.offsetAngle;
                    }
                    graphics.rotateByAngle = true;
                    short spriteId = this.getTemplate().grid[frame][0];
                    try {
                        // Before the first update, or when sizeIndex passes a row's length, the
                        // exception leaves the row's first sprite in place.
                        spriteId = this.getTemplate().grid[frame][this.sizeIndex];
                    }
                    catch (Exception ignored) {
                        // no sprite for this size; keep the first one
                    }
                    // In mode 3, angles in 91..269 are passed as angle minus 360, for example 180
                    // becomes -180.
                    if (this.mode == 3 && angle >= 91 && angle <= 269) {
                        ImageDrawer.drawIcon(graphics, this.skill.resolve(spriteId), -(360 - angle), position[0], position[1], 3);
                    } else {
                        ImageDrawer.drawIcon(graphics, this.skill.resolve(spriteId), angle, position[0], position[1], 3);
                    }
                    graphics.rotateByAngle = false;
                    frame++;
                    if (delay <= 0) {
                        delay = this.getTemplate().slot;
                    }
                }
                --index;
            }
        }
        if (this.getTemplate().offsets != null && this.getTemplate().offsets.length > 0) {
            short spriteId = this.getTemplate().offsets[Math.max(0, this.sizeIndex)];
            int dx = aimTarget.getCenterX() - this.cx;
            int dy = aimTarget.getCenterY() - this.cy;
            graphics.rotateByAngle = true;
            int aimAngleLocal = angleTo(dx, dy);
            // The head faces the target unless the template's dirty flag selects the flight
            // heading.
            int drawAngle = this.getTemplate().dirty ? this.offsetAngle : aimAngleLocal;
            short[] sArray = this.mode == 3 && drawAngle >= 91 && drawAngle <= 269 ? ImageDrawer.drawIcon(graphics, this.skill.resolve(spriteId), -(360 - drawAngle), this.cx, this.cy, 3) : ImageDrawer.drawIcon(graphics, this.skill.resolve(spriteId), drawAngle, this.cx, this.cy, 3);
            graphics.rotateByAngle = false;
            // The drawn sprite size becomes the projectile's width and height, used by the bound
            // getters.
            this.setSize(sArray[0], sArray[1]);
        }
        if (this.getTemplate().tint == 6) {
            graphics.flush();
        }
    }

    @Override
    public void renderShadow(Graphics2 g) {

    }
}
