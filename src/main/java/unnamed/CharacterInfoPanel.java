package unnamed;

import com.listener.IKeyboard;

import app.assets.Char;
import java.util.Vector;

public class CharacterInfoPanel extends BasePanel implements IKeyboard {
    private static CharacterInfoPanel instance;

    int bufferIndex;
    public int cachedItems;
    private boolean refreshPending;
    private int lastWidthScreen;
    public int arcAngle;
    private ItemSlot2[][] slotGrid;
    private ItemSlot2 cachedResult;
    public short bonusPoints;
    private SessionConfig sessionConfig;
    boolean initialized;
    private Char ownerChar;
    public int animating;
    private String[] infoLines;
    public boolean showHeader;
    private int scrollOffset;
    public short totalCost;
    private AuraAnimationTable auraTable;
    private CharCostume pendingTrade;
    public short startLevel;
    public boolean enabled;
    private boolean lastLandscape;
    public short skillPoints;
    public short remainingPoints;
    private PagedView[][] pageGrid;
    int sceneRenderer;
    public int baseCost;
    public int attackBonus;
    public short minLevel;
    public short maxLevel;
    public short pageIndex;
    private Vector entries;
    public int renderOffset;
    public int lastHeightScreen;
    private ElementGroup[] elementGroups;

    /**
     * Field initializers run before the constructor body, so the helper receives this panel before
     * the constructor has finished.
     */
    final BagItemHelper bagHelper = new BagItemHelper(this);

    /**
     * Both start at -1, which is not a valid array index, so indexing with either before it is set
     * throws.
     */
    private int focusIndex = -1;
    private int baseSlot = -1;
    private int cellWidth = 32;
    private int cellHeight = 15;
    /**
     * Each of these arrays has exactly 20 entries, and any index outside 0 to 19 throws
     * ArrayIndexOutOfBoundsException.
     */
    public int[] attackStats = new int[20];
    public int[] equipment = new int[20];
    public int[] colWidths = new int[20];
    public int[] slotPoints = new int[20];
    public int[] levelCaps = new int[20];
    public int[] skillSetCache = new int[20];
    private int lastCombatBookRevision = -1;
    public Char character;
    public Char character2;
    public WrappedTextDialog wrappedDialog;
    private Skill[] skills;
    private Skill[] skillRows;
    private Skill[] skillSlots;
    public DiscipleChar disciple;
}
