package unnamed;
import app.assets.Char;
import app.assets.GamePacket;
import app.assets.Utlis;

import java.util.Vector;

public class Accumulator extends MapEntity {
    public byte baseRating;
    public int gold;
    public int bonusPoints;
    public short anchorY;
    public byte flags;
    public short gold2;
    public short maxLoad;
    public short baseX;
    public boolean flagged;
    public short baseOffset;
    public short tickState = 0;
    public Vector items = new Vector();
    private final Vector pending = new Vector(0);

    public final void load(GamePacket cg) {
        if (Utlis.nextBoolean()) {
            this.onRandomTick();
        }
        // Each read consumes the next field of the packet, so these reads must stay in exactly
        // this order.
        this.idEntity = cg.readShort();
        this.flagged = cg.readBoolean();
        this.displayName = cg.reader.readUTF();
        this.lastResult = cg.readShort();
        this.setPosition(cg.readShort(), cg.readShort());
        this.setSize(this.pickMobTemplate().shadowEffect, this.pickMobTemplate().lastResult);
        this.rowIndex = cg.readShort();
        this.extraRating = cg.readByte();
        this.status = cg.readByte();
        this.currentRank = cg.readInt();
        this.gold = cg.readInt();
        this.bonusPoints = cg.readInt();
        this.baseRating = cg.readByte();
        // The item count is a signed byte, so a count above 127 reads as negative and no items are
        // read.
        byte readByte = cg.readByte();
        for (int i = 0; i < readByte; ++i) {
            final ItemEntry item = new ItemEntry(cg.readShort(), cg.readInt(), cg.readLong(), cg.readInt(), this);
            this.items.add(item);
        }
        if(Utlis.nextBoolean()){
            dir=3;
        }else{
            dir=2;
        }
        this.flags = this.pickMobTemplate().anchorY;
        // Status 4 is kept as read; any other status is overwritten with 2 and the entity is
        // snapped to the ground.
        if (this.status != 4) {
            this.status = 2;
            this.updateGround();
        }
    }

    // Snaps the entity onto the ground below it unless its template is of kind 3.
    public final void alignToGround() {
        if (pickMobTemplate().extraScore != 3) {
            final Placement t = Char.findGroundAt(this.cx, cy);
            if (t != null) {
                this.cy = t.cy;
            }
        }
        setPosition(this.cx, this.cy);
    }

    public final void setPosition(final int cx, final int cy) {
        // Both coordinates are truncated to short and copied into every mirrored field, so 70000
        // is stored as 4464.
        this.gold2 = (this.extraScore = (this.baseOffset = (this.cx = (short)cx)));
        this.maxLoad = (this.anchorY = (this.baseX = (this.cy = (short)cy)));
    }
}
