package unnamed;

import java.util.Vector;

public class Accumulator
        extends MapEntity {
    public short offsetX;
    public byte flags;
    private int carryRemainder;
    public boolean facingRight;
    public int extraCount;
    public short baseX;
    public short minimumLevel = 0;
    public Vector items = new Vector<>();
    private final Vector pending = new Vector<>(0);

    private short computeOffsetX() {
        return (short) (baseX
                + pickMobTemplate().baseX);
    }

    // With a style-130 item, each unit of flags counts 30/100; the fraction carries over to the next call.
    private int consumeCarryUnits() {
        for (int i = 0; i
                < items.size(); i++) {
            if (((Item) items.elementAt(i)).style
                    == 130) {
                // Example: flags 5 gives 150, so 1 unit now and 50 kept; a second call gives 200,
                // so 2 units. Negative flags count as zero.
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
        // Dropping the fraction keeps it from leaking into a later call once no style-130 item
        // remains.
        carryRemainder = 0;
        return flags;
    }

    private void updatePosition() {
        // The position from before this move goes to hintTooltip.
        short cx = this.cx;
        short cy = this.cy;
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
            status = 2;
        } else {
            onBlocked();
        }
        hintTooltip(cx,
                cy);
    }
}
