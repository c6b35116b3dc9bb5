/*
 * An item lying on the map that glides toward a target point in fixed steps, can expire, and draws
 * its icon plus a name label when selected. moveTo sets the start point, the target and the
 * per-axis step, and update, run once per tick, moves the item, counts down its lifetime and
 * removes it. render and renderShadow draw it. Every removal goes through the mapItems collection
 * of the GameScreen instance.
 */
package unnamed;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;

public class MapItem extends MapEntity {

    public int stackCount;

    /**
     * Starts at 70 and, while moving, rises by 5 per update up to 100; render passes it to
     * drawIcon.
     */
    private byte fadeLevel;
    public AuraAnimationTable itemType;

    private short stepX;
    private short stepY;

    public boolean moving;
    public short targetX;
    public short targetY;

    long lastMoveTime;
    long createdAt;

    private int frameIndex;
    private int[] frames;
    public int stayTicks;

    public MapItem() {
        this.fadeLevel = 70;
        // Overlay frames that are cycled and drawn only for template 224.
        this.frames = new int[]{41, 42, 43};
        this.frameIndex = 0;
        this.stayTicks = 0;
        this.createdAt = 0L;

        this.setSize(25, 25);
        this.height = 17;

        this.createdAt = System.currentTimeMillis();
    }

    /**
     * True once at least delay milliseconds have passed since lastMoveTime.
     */
    public final boolean hasDelayPassed(long delay) {
        return System.currentTimeMillis() - this.lastMoveTime >= delay;
    }

    /**
     * x and y are the target and current, current1 the start. Each axis step is one sixth of its
     * distance, at least 1, so the item arrives in about six updates: from 100 to 130 the step is
     * 5, while a distance of 3 gives 0 and is raised to 1.
     */
    public final void moveTo(final int x, final int y, final int current, final int current1) {
        this.targetX = (short) x;
        this.targetY = (short) y;
        this.setXY(current, current1);

        final int mx = Utlis.positive(x - current);
        final int my = Utlis.positive(y - current1);

        this.stepX = (short) (mx / 6);
        this.stepY = (short) (my / 6);

        if (this.stepX <= 0) {
            this.stepX = 1;
        }
        if (this.stepY <= 0) {
            this.stepY = 1;
        }
    }

    /**
     * The bounds are centred horizontally on cx, with cy as the bottom edge and the top edge
     * height pixels above it.
     */
    @Override
    public int getBottom() {
        return this.cy;
    }

    @Override
    public int getLeft() {
        return this.cx - this.width / 2;
    }

    @Override
    public String getName() {
        return this.itemType.GameState().name;
    }

    @Override
    public int getRenderLayer() {
        return 3;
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
        return this.cy - this.height;
    }

    @Override
    public String getType() {
        return null;
    }

    public final void update() {
        // Items left on the map for more than three minutes are removed.
        if (this.createdAt > 0L) {
            long elapsed = System.currentTimeMillis() - this.createdAt;

            if (elapsed > 180_000L) {
                System.out.println("[ItemMap] Auto-removing item "
                        + this.itemType.GameState().name + " after " + (elapsed / 1000L) + " seconds");
                GameScreen.getInstance().mapItems.remove(this);
                return;
            }
        }

        // Removal fires when the counter drops to 1, so a starting value of 1 falls to 0 without
        // removal. Unlike the timeout branch, update carries on after this removal.
        if (this.stayTicks > 0 && --this.stayTicks == 1) {
            GameScreen.getInstance().mapItems.remove(this);
        }

        short newX = this.cx;
        short newY = this.cy;

        if (this.cx != this.targetX) {
            int dx = Utlis.positive(this.cx - this.targetX);
            // Snapping avoids overshoot: with cx 128, target 130 and step 5, dx is 2, so cx
            // becomes 130.
            if (dx < this.stepX) {
                newX = this.targetX;
            } else {
                newX = (short) (this.cx > this.targetX ? this.cx - this.stepX : this.cx + this.stepX);
            }
        }

        if (this.cy != this.targetY) {
            int dy = Utlis.positive(this.cy - this.targetY);
            if (dy < this.stepY) {
                newY = this.targetY;
            } else {
                newY = (short) (this.cy > this.targetY ? this.cy - this.stepY : this.cy + this.stepY);
            }
        }

        this.cx = newX;
        this.cy = newY;

        // Reaching the target removes the item only when moving is set; otherwise it rests there.
        if (this.moving) {
            if (this.cx == this.targetX && this.cy == this.targetY) {
                GameScreen.getInstance().mapItems.remove(this);
            } else {
                this.fadeLevel += 5;
                if (this.fadeLevel > 100) {
                    this.fadeLevel = 100;
                }
            }
        }

        // Advances through 41, 42, 43 once every third game tick, wrapping to the first frame.
        if (this.itemType != null && this.itemType.templateId == 224 && DataCenter.getInstance().gameTick % 3 == 0) {
            if (++this.frameIndex >= this.frames.length) {
                this.frameIndex = 0;
            }
        }
    }

    @Override
    public void render(Graphics2 g) {
        ImageDrawer.drawIcon(g, this.itemType.GameState().idIcon, 0, this.cx, this.cy, this.fadeLevel,
                (byte) 33);

        if (this.itemType.templateId == 224) {
            ImageDrawer.drawIcon(g, this.frames[this.frameIndex], 0, this.cx, this.cy,
                    33);
        }
    }

    @Override
    public void renderShadow(Graphics2 g) {
        // Only for the active item: its outlined name is drawn 8 pixels above its top, and the
        // shared label of Char is placed 20 pixels above its top.
        if (GameScreen.getInstance().activeItem != null && GameScreen.getInstance().activeItem.equals(this)) {
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, itemType.GameState().name, this.cx, this.cy - this.height - 8, 2,
                    -16646423, 0xff000000);

            int top = this.cy - this.height;
            Char.getInstance().label.setXY(this.cx, top - 20);
            Char.getInstance().label.drawAt(g, 0, 0);
        }
    }
}
