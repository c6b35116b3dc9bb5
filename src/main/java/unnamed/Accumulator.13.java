package unnamed;
import app.assets.Utlis;

import java.util.Vector;

public class Accumulator extends MapEntity {

    public byte attackMode;
    public short columnIndex;
    public boolean facingRight;
    public short minimumLevel = 0;
    public short frameIndex = 0;

    private final Vector pending = new Vector<>(0);

    public final void initFrom(MapEntity trashMob) {
        this.status = 3;
        this.previousStatus = 0;
        this.frameIndex = 0;
        this.counter = 0;
        this.minimumLevel = 0;
        // Records the column this entity starts from.
        this.columnIndex = this.cx;
        this.setDir(trashMob);
        // random projectile kind and offset taken from the mob template
        this.barLeft = new ProjectileActor(this.pickMobTemplate().fallbackMode[Utlis.nextInt(this.pickMobTemplate().fallbackMode.length)],
                this.getCenterX(), this.getCenterY(), trashMob,
                this.pickMobTemplate().baseOffset[Utlis.nextInt(this.pickMobTemplate().baseOffset.length)], 1);
        // True when this entity sits right of the target; equal cx gives false.
        this.facingRight = this.cx > trashMob.cx;
    }

    public final boolean isActive() {
        // Mob types 9, 10 and 11 are always active; other types only when the config is enabled
        // and either attackMode is 3 or lastResult is a special key.
        if (this.pickMobTemplate().mobType != 9
                && this.pickMobTemplate().mobType != 10
                && this.pickMobTemplate().mobType != 11
                && (!GameConfig.getInstance().isEnabled()
                || this.attackMode != 3 && !this.isSpecialKey(this.lastResult))) {
            boolean active = GameSession.getInstance().state.active;
            boolean ready = GameSession.getInstance().state.ready;
            return false;
        }
        return true;
    }

    /**
     * Steps extraRating 1..5 down by one with wrap-around, so 3 gives 2 and 1 gives 5; any other
     * value, including 0, gives 0.
     */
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
}
