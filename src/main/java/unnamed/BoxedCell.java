package unnamed;
import java.util.Vector;

public final class BoxedCell extends BaseTabPanel {
  private final BoxStyle style3;
  private final MapPanel strokePen;
  private final MapPanel fillPen;
  private boolean dirty;
  private MapPanel canvas;
  private ItemSlot slot;
  private Vector[] gridLayers;
  private ItemSlot[] emptyPoints = new ItemSlot[0];
  private Vector currentLines = new Vector<>();
  private Vector cellRefs = new Vector<>();
  private int contentHeight;
  private ItemSlot labelSlot;
  private GlyphCache glyphs;
  private int footerY;
  private int cachedWidth2;
  private int selectedIndex = -1;
  private int selectedIndex2 = -1;
  private Vector[] cellRows;
  private int cellSize;
  private int listWidth;
  private int cachedWidth = -1;
  private int originX;
  private int columnWidth;
  private String[][] itemTexts;
  private int scale;
  private int cachedHeight;
  private boolean visible;
  private boolean enabled;

  // Draws an L-shaped corner marker; dx and dy give the direction of its arms.
  private static void drawCorner(Graphics2 graphics, int x, int y, int dx, int dy) {
    // Arms start three pixels from the corner and end at eleven, so each is nine pixels long; with
    // dx = dy = 1 the horizontal arm covers x+3..x+11 on row y+1.
    for(int i = 3; i < 12; ++i) {
      graphics.fillRect(x + dx * i, y + dy, 1, 1, 12362345);
      graphics.fillRect(x + dx, y + dy * i, 1, 1, 12362345);
    }

    // The 2x2 square sits at offset three on both axes, where the two arms begin.
    graphics.fillRect(x + dx * 3, y + dy * 3, 2, 2, 15783829);
  }

}
