package unnamed;
import app.assets.Char;

import java.util.Vector;

public class Accumulator extends MapEntity {

    private byte selectedIndex = -1;

    private boolean brokenState;

    public short equipmentGrowth = 0,minimumLevel = 0,defaultRange = 100,resetSlotState = 0;

    public String displayName;

    public byte direction;

    public int mWidth;

    public byte flags;
    public int bonusPoints;
    public boolean isReady;
    public int levelCap;
    public int spellCount;
    public int experience;
    public Vector entries = new Vector();
    public Vector items   = new Vector();
    public short height;
    public short columnIndex;
    public int gold;
    public boolean facingRight;
    public Char owner;
    public int currentRank;
    public short minMp;
    public int facingDirection;
    public short maxMp;
    public int rowIndex;
    public boolean isHidden;
    public short maxHp;
    public byte extraRating;
    public int extraCount;
    public int totalPoints;
    public short maxLoad;

    public byte baseRating;
    public short baseOffset,baseX;

    private boolean checkedState,hasSecondaryFrame, hated;

    public TextTooltip statBlock;
    private Attachment attachment;
    public boolean flagged;
    private int carryRemainder;
    private int penalty;

    // baseX relative to the template's baseX
    private short getAvailableSlots() {
       // The subtraction runs in int and the cast narrows it, so a difference outside the short
       // range wraps, e.g. 30000 - (-10000) = 40000 becomes -25536.
       return (short)(baseX - pickMobTemplate().baseX);
    }

    // baseOffset relative to the template's baseX
    private short getAvailableMargin() {
       // This subtracts the template's baseX, not a baseOffset, so both helpers share one
       // reference point. The short cast wraps the same way.
       return (short)(baseOffset - pickMobTemplate().baseX);
    }

    private boolean visible = true;

    /**
     * Starts with zero capacity, so no slots are reserved until the first add.
     */
    private final Vector cache = new Vector(0);
}
