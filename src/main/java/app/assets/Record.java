package app.assets;

import unnamed.ArrayHolder;

/** A monster template (DataCenter.mobTemplates); Accumulator draws and moves a monster by it. */
public class Record {
    /** The monster's name. */
    public String flags;
    /** Title drawn above the name of ratings 3, 7 and 9. */
    public String carryRemainder;
    /** Width and height. */
    public short shadowEffect, lastResult;
    /** Height above the feet where the captions of a rating-8 monster start. */
    public short tag;
    /** How it moves: 1 slow walker, 2 no bounce, 3 flies (changes height), 9 to 11 map kinds. */
    public byte extraScore;
    /** Pose kind: 2, 8 and 10 stand still, 9 and 11 only stand (no wandering). */
    public byte getPreviewSocket;
    /** 9, 10 and 11 always take part in combat. */
    public byte mobType;
    /** 3 for monsters whose shadow is small. */
    public byte columnIndex;
    /** Shadow kind: 255 large, 256 small, otherwise by the monster. */
    public short direction;
    /** Pixels per step. */
    public byte anchorY;
    /** How far it wanders from its home point. */
    public short baseX;
    /** Frame numbers (indexes into caption) per status. */
    public byte[][] style;
    /** The frames, each a list of image parts. */
    public ArrayHolder[] caption;
    /** Projectile templates it shoots, and the effects of its hits. */
    public short[] fallbackMode, baseOffset;
}
