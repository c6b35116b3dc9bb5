package unnamed;

import java.util.Vector;

// Map entity with a level, experience and a gold counter; reports its labels and screen extents.
public class Accumulator extends MapEntity {

    public int gold;
    public int bonusPoints;
    public short rowIndex;
    private final Vector pending = new Vector<>(0);

    public final int getBottomExtent() {
        return cy + height;
    }

    public final int getTier() {
        // Ratings 1 to 4 move up one tier, rating 5 wraps to tier 1, and any other rating is tier
        // 0.
        switch (extraRating) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 1;
            default:
                return 0;
        }
    }

    // Scales the value by account/gold, never going above the value itself.
    public final int scaleByCount(int earnedScore) {
        int i = this.gold;
        // Zero gold returns the value unscaled and avoids dividing by zero.
        if (i == 0) {
            return earnedScore;
        }
        long ms;
        try {
            long ky = this.account;
            long l = earnedScore;
            // Multiplying as long keeps account times earnedScore from overflowing int before the
            // division. Example: account 50, gold 200, earned 1000 gives 250.
            ms = (ky * l) / i;
            if (ms > l) {
                ms = l;
            }
        } catch (Exception e) {
            ms = 0;
        }
        // Negative results clamp to 0.
        return (int) (ms < 0 ? 0 : ms);
    }

    public final boolean isTargetable() {
        if (this.isInvincible()) {
            return false;
        }
        int i = World.getTile().getShadow().shadowEffect;
        if (i == 6 && World.getTile().tileKind == 1 && this.isSpecialTile()) {
            return false;
        }
        if (World.getTile().getShadow().shadowEffect == 6 && World.getTile().tileKind == 2 && this.angleCache()) {
            return false;
        }
        return true;
    }

    @Override
    public String getType() {
        String text = "Lv: " + level;
        if (this.bonusPoints > 0) {
            String exp = "" + this.bonusPoints;
            // Only values above one million shorten, so 2500000 shows as "2500k" while 1000000
            // prints in full.
            if (this.bonusPoints > 1000 * 1000) {
                exp = this.bonusPoints / 1000 + "k";
            }
            text = text + " + " + exp + " Exp";
        }
        return text;
    }

    @Override
    public String getName() {
        if (this.pickMobTemplate() != null) {
            return this.pickMobTemplate().buildChangePasswordPacket;
        }
        String text = "";
        return text;
    }

    @Override
    public String getSubType() {
        String subText = "";
        // Zero or negative gold gives an empty label.
        if (this.gold > 0) {
            subText = "" + this.gold;
            if (this.gold > 1000 * 1000) {
                subText = this.gold / 1000 + "k";
            }
            subText = this.account + "/" + subText;
        }
        return subText;
    }

    @Override
    public int getTop() {
        return cy - height;
    }

    @Override
    public int getLeft() {
        // Integer halving drops the odd pixel: width 5 spans cx-2 to cx+2.
        return cx - width / 2;
    }

    @Override
    public int getBottom() {
        return cy;
    }

    @Override
    public int getRight() {
        return cx + width / 2;
    }

    @Override
    public int getRenderLayer() {
        return 3;
    }

    public final boolean isSpecialState() {
        return this.lastResult == 240 || this.lastResult == 241;
    }
}
