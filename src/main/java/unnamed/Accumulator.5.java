package unnamed;
import app.assets.Utlis;

import java.util.Vector;

public class Accumulator extends MapEntity {
    
    public short minimumLevel = 0;
    public byte direction;
    public boolean facingRight;
    private byte  fallbackMode = -1;   
    private final Vector pending = new Vector(0); 
    
    private void onBlocked() {
    
        this.status = (!this.isVerticalMode() && !this.isHorizontalMode()) ? (byte) 2 : (byte) 0;
    }
    
    // Steps previousStatus through the style row of the current status and stores the entry in direction.
    private void updateFallbackMode(boolean _reset) {
    
        try {
            // Statuses 4 and 6 keep their current frame and do not advance previousStatus.
            if ((this.status == 4) || (this.status == 6)) {
                return;
            } 
            byte _next = ++this.previousStatus;
            // Statuses 1 and 5 share style row 1 and loop it.
            if ((this.status == 1) || (this.status == 5)) {
                if (_next >= this.pickMobTemplate().style[1].length) {
                    this.previousStatus = 0;
                } // if
                this.direction = this.pickMobTemplate().style[1][this.previousStatus];
            } else {
                // A reset restarts status 2 as status 0 from the first frame.
                if (_reset) {
                    if (this.status == 2) {
                        this.previousStatus = 0;
                        this.status = 0;
                    } // if
                }
                // A positive fallbackMode means a row was already picked; resetting it to -1 lets
                // the next status-3 cycle pick again.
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
                if ((this.status == 3) && (this.pickMobTemplate().style.length > 4)) {
                    if (this.fallbackMode == -1) {
                        // With status 3 the row is 3 plus the random value, so with six style rows
                        // it is 3 plus Utlis.nextInt(3); it stays fixed until that row's frames
                        // run out.
                        this.fallbackMode = (byte) (this.status + Utlis.nextInt(this.pickMobTemplate().style.length - this.status));
                    } // if
                    this.direction = this.pickMobTemplate().style[this.fallbackMode][this.previousStatus];
                } else {
                    this.direction = this.pickMobTemplate().style[this.status][this.previousStatus];
                } // else
            } // else
        } catch (Exception _ex) {
        } // catch
    }
    
    
}
