package unnamed;

public class HotspotLayer
extends AbstractFlagBase {
    public SizedButton frameSet;
    private NamedConfig[] slots;
    private int cellWidth = 102;
    private int rowHeight = 50;
    private int rowSpacing = 50;
    private int hoverIndex = -1;
    private int pendingIndex = -1;
    private int selectedColumn = -1;
    public long lastAccessed = -1L;
    public long endTime = -1L;
    private int arcOffset;
    public MapPanel owner;
    private int contentHeight;
    private AuraAnimationTable[][] entries;
    private SizedButton[][] items;
    private PagedView[][] cells;
    private BookUpdatePacket[] templateId;
    private boolean[] enabled;

    public HotspotLayer(Screen2 parent) {
        this(parent, 0, true);
    }

    /**
     * Prefers the template name; a missing template or name falls back to "Item #" plus limitMs,
     * and a null entry gives an empty string.
     */
    private static String describe(AuraAnimationTable e) {
        String result;
        ItemTemplate t = e != null ? e.getGameState() : null;
        if (t != null && (result = t.name) != null) {
            return result;
        }
        return e != null ? "Item #" + e.limitMs : "";
    }

    // Maps a tab index to the hint code shown for it, or -1 if there is none.
    private static int codeFor(int index) {
        switch (index) {
            case 0: {
                return 6;
            }
            case 1: {
                return 7;
            }
            case 2: {
                return 39;
            }
            case 3: {
                return 42;
            }
            case 4: {
                return 43;
            }
            case 5: {
                return 40;
            }
            case 6: {
                return 41;
            }
        }
        return -1;
    }

    /**
     * Sets hover, pending and column selection back to -1, meaning none.
     */
    private void reset() {
        this.selectedColumn = -1;
        this.pendingIndex = -1;
        this.hoverIndex = -1;
        // The active tab index must be within the bounds of both entries and enabled.
        AuraAnimationTable[] arr = this.entries[this.owner.activeTab.index];
        if (arr == null) {
            // first visit of this tab: mark it and show its hint
            this.enabled[this.owner.activeTab.index] = true;
            // Only tabs 0 to 6 have a code; any other tab gets -1 and shows no hint.
            int i2 = HotspotLayer.codeFor(this.owner.activeTab.index);
            if (i2 >= 0) {
                HintManager.clear();
                HintManager.show(i2);
            }
        }
    }
}
