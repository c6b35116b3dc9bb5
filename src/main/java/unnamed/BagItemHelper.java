/*
 * Holds per-view state fields and two static helpers: one draws text word-wrapped into a fixed
 * number of lines, the other turns an item template index into its display name or a numbered
 * fallback label.
 */
package unnamed;
import app.assets.DataCenter;
import java.util.Vector;
import java.util.WeakHashMap;

public final class BagItemHelper {
    
    private static final String[] partNames = {"Thú trang", "Giáp thú", "Yên", "Dây cương", "Thú cưỡi"};
    
    int renderer;
    long createdTime;
    long lastSlotCount;
    int pendingCount;
    boolean connected;
    private AttachmentRule selectedMount;
    boolean active;
    private long lastTick;
    private static AttachmentRule ActiveTaskHolder;
    private int currentTab;
    final AttachmentRule[] handleTradeAction = new AttachmentRule[2];
    final Vector items = new Vector<>();
    int selectedIndex = -1;
    int defaultColumns = 4;
    private static long startTime = System.currentTimeMillis();
    private static long elapsedTime;
    int lastIndex = -1;
    private int iconSize = 4;
    String loadingText = "Đang tải thú cưỡi...";
    private final CharacterInfoPanel lock;
    private static long flagBits;
    private static long lastFlushTime;
    private static long cachedTime;
    
    /**
     * Weak keys let entries disappear once a key is no longer referenced elsewhere; the map is not
     * synchronized.
     */
    private static final WeakHashMap<ItemCacheKey, int[]> itemCache = new WeakHashMap<>();

    // Draws text word-wrapped to maxWidth, 14 pixels per line, stopping after maxLines lines.
    private static void drawWrappedText(Graphics2 graphics, String text, int x, int y, int maxWidth, int maxLines) {
        // Splitting on a single space means repeated spaces yield empty words, each adding an
        // extra space to the line.
        String[] words = text.split(" ");
        String line = "";
        int lineCount = 0;
        for (String word : words) {
            // Wrapping only happens when the line already holds a word, so a single word wider
            // than maxWidth is still drawn on its own line; the measured width includes the line's
            // trailing space.
            if (FontUtil.getWidth(line + word) > maxWidth && !line.isEmpty()) {
                int nextLine = lineCount + 1;
                drawText(graphics, line, x, lineCount * 14 + y, -11850984);
                // Once maxLines lines are drawn, the remaining words are dropped with no marker.
                if (nextLine >= maxLines) {
                    return;
                }
                line = "";
                lineCount = nextLine;
            }
            line = line + word + " ";
        }
        if (lineCount < maxLines) {
            drawText(graphics, line, x, y + lineCount * 14, -11850984);
        }
    }

    private static String getItemName(int index) {
        ItemTemplate[] templates = DataCenter.getInstance().itemTemplates;
        // A null table, an out-of-range index or an empty slot all fall through to the label, e.g.
        // index 7 gives "Vật phẩm #7".
        if (templates != null && index >= 0 && index < templates.length) {
            ItemTemplate t = templates[index];
            if (t != null) {
                return t.name;
            }
        }
        return "Vật phẩm #" + index;
    }

}
