/*
 * Holds a placed entity's position, health, level and animation counters, with an integer state
 * code that the three predicates test, and both constructors record the shared game tick at
 * creation.
 */
package unnamed;

import app.assets.Char;
import app.assets.DataCenter;

public class Entity extends Placement {
    public int state;
    public int cooldownTicks;
    public int height;
    public int baseY;
    public int frameCount;
    public int direction;
    public int tag;
    private int frameDelay;
    public short hitPoints;
    public short level;
    public byte animFrame;
    public int sprite;
    
    public Entity(final short cx, final short cy, final int n) {
        super();
        this.frameDelay = 8;
        this.cx = cx;
        this.cy = cy;
        // Both hitPoints and level start at n, and the byte cast keeps only its low 8 bits for
        // animFrame, so n = 300 gives 44.
        this.level = this.hitPoints = (short)n;
        this.animFrame = (byte)n;
        this.sprite = DataCenter.getInstance().gameTick;
    }
    
    public Entity(final short cx, final short cy, final short hitPoints, final short level) {
        super();
        this.animFrame = 1;
        this.frameDelay = 8;
        this.cx = cx;
        this.cy = cy;
        this.hitPoints = hitPoints;
        this.level = level;
        // Overwrites the 1 assigned above with the player's move speed.
        this.animFrame = (byte)Char.getInstance().moveSpeed;
        this.sprite = DataCenter.getInstance().gameTick;
    }
    
    /**
     * The default state 0 matches none of these three checks.
     */
    public final boolean isAttacking() {
        return this.state == 2;
    }
    
    public final boolean isIdle() {
        return this.state == 1;
    }
    
    public final boolean isDead() {
        return this.state == 3;
    }
}
