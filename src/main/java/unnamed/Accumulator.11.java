package unnamed;

import app.assets.AutoPro;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.Utlis;

public class Accumulator extends MapEntity {
    public int gold;
    public short anchorY;
    public short columnIndex;
    private int carryRemainder;
    public int facingDirection;
    public boolean isReady;
    public int experience;
    public byte variant;
    private boolean dirty;
    public short gold2;
    public int errorCode;
    private int updateInterval;
    private boolean checkedState;
    private boolean hasSecondaryFrame;
    public short maxLoad;
    public short baseX;

    public final void update() {
        if (this.isReady) {
            this.isReady = false;
            this.alignToGround();
        }
        if (this.errorCode > 0) {
            --this.errorCode;
        }
        if (this.facingDirection > 0) {
            --this.facingDirection;
        }
        boolean restrained = false;
        // Bounds are enforced only while status is not 4 or 5 and the player's extraScore is
        // neither 9 nor 11. The three coordinate copies on each axis are snapped to the same bound
        // together.
        if (this.status != 4 && this.status != 5 && this.getPlayer().extraScore != 9 && this.getPlayer().extraScore != 11) {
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
            // These per-tick flags are rebuilt from the current effects on every call, so an
            // effect that was removed stops applying on the next tick.
            this.updateInterval = 1;
            this.dirty = false;
            this.hasSecondaryFrame = false;
            this.checkedState = false;
            this.locked = false;
            final Region region = this.attachedRegion;
            // The attached region is dropped once it contains the point at the centre x and 2
            // pixels above the top edge.
            if (region != null && region.contains(this.getCenterX(), this.cy - this.height + 2)) {
                this.attachedRegion = null;
            }
            // Apply active effects and note those that restrain the entity
            for (int i = 0; i < this.items.size(); ++i) {
                final DialogOptionsRenderer effect = (DialogOptionsRenderer) this.items.elementAt(i);
                switch (effect.style) {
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
                        // Effect 136 restrains only after its timer has expired.
                        if (EffectTimer.isExpired(effect, Utlis.time())) {
                            restrained = true;
                            break;
                        }
                        break;
                    }
                }
                effect.draw(this);
            }
            if (this.hp <= 0 && this.status != 4 && this.status != 5) {
                this.status = 4;
            }
            // This counts down once per tick and resets status to 0 only on reaching exactly 1.
            // For example, 3 becomes 2 and then 1, and status resets. A starting value of 1 just
            // drops to 0 with no reset.
            if (this.experience > 0 && --this.experience == 1) {
                this.status = 0;
            }
            if (AutoPro.isAuto(11) && this.cache != 30 && GameScene.getInstance().skillCooldowns.contains(this) && this.status != 0 && !this.isInvincible()) {
                this.cx = this.baseOffset;
                this.cy = this.baseX;
            }
            else {
                switch (this.status) {
                    case 0: {
                        // There is a 1-in-80 chance per tick, or a pending LayoutMetrics request.
                        if (Utlis.nextInt(80) == 0 || this.LayoutMetrics) {
                            this.LayoutMetrics = false;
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
                        // An updateInterval of 1 updates every tick, and effect 10's value of 3
                        // updates every third gameTick. The zero test also keeps the modulo from
                        // dividing by zero.
                        if (!restrained && (this.updateInterval == 0 || DataCenter.getInstance().gameTick % this.updateInterval == 0)) {
                            this.updateGround();
                        }
                        this.gold2 = this.cx;
                        this.maxLoad = this.cy;
                        if ((this.getPlayer().extraScore == 9 || this.getPlayer().extraScore == 11) && Char.findGroundAt(this.cx, this.cy) != null) {
                            this.status = 7;
                            break;
                        }
                        break;
                    }
                    case 7: {
                        if (!restrained && (this.updateInterval == 0 || DataCenter.getInstance().gameTick % this.updateInterval == 0)) {
                            this.updateGround();
                        }
                        // This records the position, then falls back to status 2 once there is no
                        // ground under it.
                        if (Char.findGroundAt(this.gold2 = this.cx, this.maxLoad = this.cy) == null) {
                            this.status = 2;
                            break;
                        }
                        break;
                    }
                }
                if (this.getPlayer().extraScore != 3 && this.getPlayer().extraScore != 4 && this.getPlayer().extraScore != 11 && this.getPlayer().extraScore != 9 && this.status != 5 && this.status != 4) {
                    this.maxLoad = this.cy = this.baseX;
                }
                if (this.status == 5 || this.status == 4) {
                    // This loop walks backwards because each item is removed from entries as it
                    // goes. Each item is handed over to the scene's mapItems.
                    for (int j = this.entries.size() - 1; j >= 0; --j) {
                        final MapItem item = (MapItem) this.entries.elementAt(j);
                        item.moveTo(item.targetX, item.targetY, this.getCenterX(), this.getCenterY());
                        this.entries.remove(item);
                        GameScene.getInstance().mapItems.addElement(item);
                    }
                }
                if (this.status != 5 && this.status != 1 && this.status != 3 && this.isVerticalMode()) {
                    this.cx = this.baseOffset;
                    this.cy = this.baseX;
                }
                // Effect 38 (dirty) skips fallbackMode entirely. Otherwise it runs at the same
                // cadence as updateGround.
                if (!this.dirty && (this.updateInterval == 0 || DataCenter.getInstance().gameTick % this.updateInterval == 0)) {
                    this.fallbackMode(restrained);
                }
            }
        }
        catch (Exception e) {
            // Any exception ends this tick with the state partly updated.
            Utlis.println(e);
        }
    }

}
