/*
 * Keeps four static timing counters and a shared game state that resetState clears, and pairs each
 * instance with a CharacterInfoPanel. The nested LoginBar holds login and slot fields whose
 * constructor gives them fixed-size defaults.
 */
package unnamed;

public final class BagItemHelper {
    private static long lastFlushTime;
    private static long cachedTime;
    private static long elapsedTime;
    private static long lastSyncTime;
    boolean connected;
    boolean active;

    /**
     * The panel is stored as given and is never checked for null.
     */
    BagItemHelper(CharacterInfoPanel panel) {
        parentPanel = panel;
    }

    /**
     * The fields cleared here are static, so one call resets them for every instance; afterwards
     * all four times read as zero.
     */
    public static void resetState() {
        gameState = null;
        elapsedTime = 0L;
        cachedTime = 0L;
        lastSyncTime = 0L;
        lastFlushTime = 0L;
    }

    /**
     * LoginBar only holds fields and has no methods; its constructor is the only place the
     * defaults are set.
     */
    static final class LoginBar {
        String gold;
        boolean visible;
        String header;
        int slotCount;
        MapPanel panel;
        int cursor;
        int width;
        MapPanel[] itemSlot;
        int height;
        int offsetX;
        int offsetY;
        int pageSize;
        long loginWidget;
        boolean lastVersion;
        int activities;
        long serverReady;
        int bonus;
        int rank;
        boolean lastTime;
        int mode;
        int maxValue;
        boolean loginRequested;
        long timeout;
        int selected;
        boolean ready;
        int retries;
        int delay;
        int lineIndex;
        int[] ids;
        String[] names;
        String label;
        String caption;
        String status;
        String message;
        String hint;
        String tip;
        String summary;
        MapPanel[] slots;
        int[] widths;
        int[] heights;
        int[] xs;
        int[] ys;
        int[] counts;
        int[] flags;
        int[][] grid;
        int[] offsets;
        int[] levels;
        int[] costs;
        int[] rewards;
        int[] values;
        int[] thresholds;

        LoginBar() {
            this.delay = 1000;
            // -1 lies outside every array index, so lineIndex starts out pointing at no element.
            this.lineIndex = -1;
            // Empty arrays instead of null let code read length, which gives 0, without a null
            // check.
            this.ids = new int[0];
            this.names = new String[0];
            // Strings start empty rather than null, so they can be concatenated or measured at
            // once.
            this.label = "";
            this.caption = "";
            this.status = "";
            this.message = "";
            this.hint = "";
            this.tip = "";
            this.summary = "";
            // The array has four slots, but each element stays null until it is assigned.
            this.slots = new MapPanel[4];
            this.widths = new int[9];
            this.heights = new int[9];
            this.xs = new int[9];
            this.ys = new int[9];
            this.counts = new int[4];
            this.flags = new int[4];
            // Only the outer array exists; each of the four rows is null until it is set.
            this.grid = new int[4][];
            this.offsets = new int[4];
            this.levels = new int[4];
            this.costs = new int[5];
            this.rewards = new int[5];
            this.values = new int[5];
            this.thresholds = new int[5];
        }
    }
}
