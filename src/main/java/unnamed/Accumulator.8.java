package unnamed;
import app.assets.Char;

import java.util.Vector;

public class Accumulator extends Monster {

    public short gold2;
    public short maxLoad;
    public short baseY;
    public short baseOffset;
    public short defaultRange = 100;
    private boolean hasSecondaryFrame;
    private final Vector pending = new Vector<>(0);

    // Clamps the position into the template's range around the anchor point;
    // if ground is found there (and the template kind is not 3), the given position is restored.
    private void setPosition(short cx, short cy) {
        int i;
        // At most one bound is enforced per call, with left first, then top, right and bottom.
        // E.g. baseOffset 200 and baseX 50 keep cx in 151..249 (ends excluded), while cy stays
        // within baseY±50 inclusive.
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
        // The ground test uses the clamped coordinates; on a hit, the caller's position replaces
        // them.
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
        // The counter advances only while hasSecondaryFrame is set, because the short-circuit
        // skips the increment otherwise.
        if (!this.hasSecondaryFrame || ++this.unusedByte < 20) {
            return;
        }
        // The reset comes before the viewport test, so a miss waits another 20 counted calls.
        this.unusedByte = 0;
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

}
