/*
 * Displays a handbook panel: a scrolling list of entries, and for the selected entry its wrapped
 * text lines and a grid of reward slots. On small screens only one of the two views shows at a
 * time, and a toggle button switches between them. layoutComponents sizes everything from the
 * screen dimensions and then calls relayout, which selects an entry, scrolls the list to it,
 * builds the text view through ensureLinesCached and places the reward cells. children turns the
 * current views into hit boxes, and positionItem and onEvent route clicks back to relayout,
 * refresh or openSelectedEvent. onUpdate lays the panel out again when the screen size, zoom level
 * or default font changes, and render paints from the same shared fields.
 */
package unnamed;
import java.util.Vector;
import app.assets.DataCenter;
import app.assets.TextRenderer;
import com.weltarex.model.Caption;
import app.assets.Char;

public final class BoxedCell extends BaseTabPanel {
  /**
   * Source data. Its handleTradeAction (titles), cancelTrade (texts) and Renderer (reward arrays)
   * are all read with the same entry index.
   */
  private final Handbook style3;
  /**
   * Action button with request code 3. relayout and refresh set its label and disabled state from
   * the selected entry's event code.
   */
  private final BevelButton strokePen;
  /**
   * Toggle button with request code 5. It is enabled only in the compact layout, where it switches
   * between the list and the content.
   */
  private final BevelButton fillPen;
  /**
   * In the compact layout this is true while the list is shown instead of the content. relayout
   * resets it to false and refresh flips it.
   */
  private boolean dirty;
  /**
   * Close button with request code -7, built in createCloseButton and placed by layoutComponents.
   */
  private BevelButton canvas;
  /**
   * Entry list, one 40-pixel row per title.
   */
  private PagedView slot;
  /**
   * Per-entry cache of highlight flags, parallel to cellRows and rebuilt together with it.
   */
  private Vector[] gridLayers;
  /**
   * One cell view per reward slot of the selected entry, with the same length as that entry's
   * Renderer array.
   */
  private PagedView[] emptyPoints = new PagedView[0];
  /**
   * Wrapped lines of the selected entry, taken from the cellRows cache.
   */
  private Vector currentLines = new Vector<>();
  private Vector cellRefs = new Vector<>();
  /**
   * Height of the reward area below the text, or 0 when the entry has no rewards.
   */
  private int contentHeight;
  /**
   * Text view of the selected entry, with 16-pixel rows.
   */
  private PagedView labelSlot;
  /**
   * Font the line cache was built with.
   */
  private TextRenderer glyphs;
  /**
   * Top y of the reward area.
   */
  private int footerY;
  /**
   * Column width (originX) the line cache was built for.
   */
  private int cachedWidth2;
  /**
   * Holds the zoom level the line cache was built for, not a selection.
   */
  private int selectedIndex = -1;
  /**
   * Index of the selected entry, or -1 when none is selected.
   */
  private int selectedIndex2 = -1;
  /**
   * Per-entry cache of wrapped lines. An element stays null until that entry is first shown.
   */
  private Vector[] cellRows;
  private int cellSize;
  private int listWidth;
  /**
   * Screen width at the last layout, or -1 before any layout.
   */
  private int cachedWidth = -1;
  /**
   * Width of the content column, worked out as width - columnWidth - 10.
   */
  private int originX;
  /**
   * Left x of the content column.
   */
  private int columnWidth;
  /**
   * Wrapped title lines per entry, used for the list rows.
   */
  private String[][] itemTexts;
  private int scale;
  private int cachedHeight;
  /**
   * True in the compact layout, that is when the panel is narrower than 440 or shorter than 240.
   */
  private boolean visible;
  private boolean enabled;

  // Draws an L-shaped corner marker; dx and dy give the direction of its arms.
  private static void drawCorner(Graphics2 graphics, int x, int y, int dx, int dy) {
    // Each arm is 9 pixels long, running from offset 3 to 11 along one axis at offset 1 on the
    // other. A negative dx or dy makes the arm grow toward the left or upward.
    for(int i = 3; i < 12; ++i) {
      graphics.fillRect(x + dx * i, y + dy, 1, 1, 12362345);
      graphics.fillRect(x + dx, y + dy * i, 1, 1, 12362345);
    }

    // A 2x2 dot where the two arms would meet.
    graphics.fillRect(x + dx * 3, y + dy * 3, 2, 2, 15783829);
  }

	/**
	 * Width of one reward column: up to 164 in grid mode, otherwise the cell gap.
	 */
	private int slotSize;
	private int filterHeight;
	private String[][] textRows;
	/**
	 * True when at most three rewards get wide, labelled slots.
	 */
	private boolean useSlotGrid;

	/**
	 * Selects an entry and lays out its text and reward views. Every sized field below is rebuilt
	 * here, so any layout change goes through this method.
	 */
	private void relayout(int selected) {
		// An out-of-range index clears the selection and greys the button out before any layout
		// is done.
		if (selected < 0 || selected >= this.style3.handleTradeAction.length) {
			selectedIndex2 = -1;
			strokePen.disabled = true;
			return;
		}
		selectedIndex2 = selected;
		// updateScroll reads selectedIndex2, so the index has to be stored first.
		updateScroll();
		// Selecting an entry always shows the content view in the compact layout.
		dirty = false;
		fillPen.priceText = "Danh mục";
		tooltip = null;
		filterHeight = 34;
		// A null reward array counts as zero rewards.
		final AuraAnimationTable[] cellList = this.style3.Renderer[selected];
		final int n = cellList == null ? 0 : cellList.length;
		// Up to three wide slots share the row when there is enough room
		useSlotGrid = n > 0 && n <= 3 && originX >= 250;
		final int cellGap = visible ? 32 : 34;
		// Example with originX 400 and n 2: (400-20)/2 is 190, which is capped to 164. Outside
		// grid mode the column is as wide as the cell gap.
		slotSize = useSlotGrid ? Math.min(164, (originX - 20) / n) : cellGap;
		// The floor of 1 avoids a division by zero in itemRows when the column is narrower than
		// one slot. For example, originX 40 gives 20/34 = 0, which becomes 1.
		final int cols = Math.max(1, (originX - 20) / slotSize);
		// Ceiling division. With slotSize 34 and originX 300 there are 280/34 = 8 columns, so 10
		// rewards take 2 rows.
		final int itemRows = (n + cols - 1) / cols;
		// A header of 22 or 24 pixels plus one cell gap per row. For example, one row outside the
		// compact layout gives 24+34 = 58.
		contentHeight = n == 0 ? 0 : (visible ? 22 : 24) + itemRows * cellGap;
		// This must run before labelSlot is built, because the row count comes from currentLines.
		ensureLinesCached(selected);
		// Whatever height is left below the title, filter area, footer and reward area, with a
		// floor of 16. For example, height 300 with contentHeight 58 gives 300-30-34-12-63 = 161.
		final int listHeight = Math.max(16, height - 30 - filterHeight - 12 - (n == 0 ? 0 : contentHeight + 5));
		this.labelSlot = new PagedView((byte) 1, columnWidth + 10, filterHeight + 6, originX - 20, listHeight, 16, currentLines.size());
		// With the numbers above, 34+161+17 = 212.
		footerY = filterHeight + listHeight + 17;
		emptyPoints = new PagedView[n];
		// Cell i sits in column i % cols and row i / cols. With cols 2 and slotSize 164, cell 1
		// lands 164 pixels right of cell 0.
		for (int i = 0; i < n; i++)	emptyPoints[i] = new PagedView((byte) 1, columnWidth + 10 + i % cols * slotSize, footerY + (visible ? 20 : 22) + (i / cols * cellGap), useSlotGrid ? slotSize - 4 : 30, 30, 30, 1);
		strokePen.setXY(width - 78, height - 27);
		strokePen.setSize(64, 22);
		// Event code 100 picks one label; every other code picks the default label.
		strokePen.priceText = getEventCode(this.style3.handleTradeAction[selected]) == 100 ? "Đến Chiyo" : "Tìm NPC";
		// Not usable for negative event codes (no NPC to go to).
		strokePen.disabled = getEventCode(this.style3.handleTradeAction[selected]) < 0;
	}

  /**
   * Switches between the list and the content. It does nothing outside the compact layout, where
   * both are always shown.
   */
  private void refresh() {
    if (!visible) {
      return;
    }
    boolean pending = this.dirty;
    this.dirty = !pending;
    // The label names the view that the next press will show.
    this.fillPen.priceText = !pending ? "N\u1ed9i dung" : "Danh m\u1ee5c";
    int index;
    // Usable only when the panel was pending and the selected entry resolves to a known index
    this.strokePen.disabled =
        !(pending && (index = this.selectedIndex2) >= 0
            && getEventCode(this.style3.handleTradeAction[index]) >= 0);
    // The hit boxes change with the view, so any open tooltip is dropped.
    this.tooltip = null;
  }

	private Vector[] vectorLists;

	/**
	 * Fits the panel to the screen (less 16 by 20), then works out the compact flag, the column
	 * widths and the list. It ends by reselecting the current entry through relayout.
	 */
	private void layoutComponents() {
			this.cachedWidth = DataCenter.getInstance().widthScreen;
			this.cachedHeight = DataCenter.getInstance().heightScreen;
			this.resizeAndCenter(this.cachedWidth - 16, this.cachedHeight
					- 20);
			// Compact single-column layout on small screens
			this.visible = this.width < 440 || this.height < 240;
			this.fillPen.disabled = !this.visible;
			this.canvas.setXY(this.width - 30, 5);
			this.canvas.setSize(22, 22);
			this.fillPen.setXY(this.width - 110, 5);
			this.fillPen.setSize(72, 22);
			// Outside the compact layout the list takes 28% of the width, clamped to 126..162.
			// Width 600 gives 168, capped to 162. Width 450 gives 126.
			this.listWidth = this.visible
					? this.width - 20
					: Math.min(162, Math.max(126, this.width * 28 / 100));
			// In the compact layout the content starts at x 10 and overlaps the list area, since
			// only one of them is shown.
			this.columnWidth = this.visible ? 10 : this.listWidth + 18;
			// For example, width 600 gives columnWidth 180 and originX 600-180-10 = 410.
			this.originX = this.width - this.columnWidth - 10;
			// The list scroll position survives the rebuild of slot.
			int oldTop = this.slot == null ? 0 : this.slot.scrollPos;
			int pageHeight = Math.max(40, this.height - 94);
			this.slot = new PagedView((byte) 1, 12, 60,
					this.listWidth - 8, pageHeight, 40, this.style3.handleTradeAction.length);
			this.slot.scrollPos = oldTop;
			// Titles wrap 44 pixels narrower than the row, which leaves room for the icon drawn
			// left of x 38.
			this.itemTexts = new String[this.style3.handleTradeAction.length][];
			for (int i = 0; i < this.itemTexts.length; ++i) {
				this.itemTexts[i] = TextRenderer.wrapTextToArray(
						TextRenderer.regularRenderer, this.style3.handleTradeAction[i],
						this.slot.width - 44);
			}
			int oldRailTop = this.labelSlot == null ? 0 : this.labelSlot.scrollPos;
			// Keeps the previous selection, or takes entry 0. With no entries relayout gets an
			// out-of-range index and clears the selection.
			int target = this.selectedIndex2 < 0 ? 0 : this.selectedIndex2;
			this.relayout(target);
			if (this.labelSlot != null) {
				// Restores the old text scroll, clamped to the number of 16-pixel rows that can
				// scroll. originX is the same position in pixels. For example, scrollExtent 100
				// allows 6 rows, which is 96 pixels.
				this.labelSlot.scrollPos = Math.min(oldRailTop,
						this.labelSlot.scrollExtent / 16);
				this.labelSlot.originX = this.labelSlot.scrollPos << 4;
			}
			this.tooltip = null;
	}

	// Maps an entry's text to the label of its category
	private String getCategoryLabel(int index) {
			String token = this.style3.handleTradeAction[index];
			if (token.indexOf("Halloween") >= 0) {
				return "S\u1ef1 ki\u1ec7n";
			}
			if (token.indexOf("th\u00fa") >= 0 || token.indexOf("Th\u00fa") >= 0) {
				return "\u0110\u1ed3ng h\u00e0nh";
			}
			if (token.indexOf("h\u1ee3p th\u1ec3") >= 0 || token.indexOf("H\u1ee3p th\u1ec3") >= 0) {
				return "S\u1ee9c m\u1ea1nh";
			}
			if (token.indexOf("Boss") >= 0 || token.indexOf("Thi Qu\u1ef7") >= 0) {
				return "S\u0103n boss";
			}
			if (token.indexOf("c\u00e2u c\u00e1") >= 0 || token.indexOf("Nhi\u1ec7m v\u1ee5") >= 0) {
				return "H\u1eb1ng ng\u00e0y";
			}
			return token.indexOf("X\u1ebfp H\u1ea1ng") >= 0
					|| token.indexOf("TOP") >= 0
					|| token.indexOf("\u0110\u1ea1i") >= 0 ? "Tranh t\u00e0i"
					: "Kh\u00e1m ph\u00e1";
	}

    /** Draws text with the default font of the TextRenderer. */
    static void drawText(Graphics2 g, String text,int x,int y,int width, int height){
        TextRenderer.drawTextWithMetrics(TextRenderer.defaultRenderer, g, text,  x,  y,  width,  height,0);	
    }
    /**
     * Drops one character from the end until the text plus an ellipsis fits maxWidth. If nothing
     * fits, the result is the ellipsis alone, which may still be wider than maxWidth.
     */
    private static String truncateWithEllipsis(String input, int maxWidth) {
        String text = input;
        while (text.length() > 0
                && TextRenderer.getTextWidth(TextRenderer.defaultRenderer, text + "…") > maxWidth) {
            text = text.substring(0, text.length() - 1);
        }
        return text + "…";
    }
    /** Fills a box whose corners are cut off in steps, {@code bevelWidth} rows deep. */
    static void drawBeveledBorder(Graphics2 g,int x,int y,int width,int height,int bevelWidth,int color) {
    // The middle band spans the full width. Only the top and bottom bevelWidth rows are inset.
    g.fillRect(x,y + bevelWidth,width,height - bevelWidth * 2, color);
    for (int step = 0; step < bevelWidth; step++) {
        // Each row nearer the edge is inset one pixel more. With bevelWidth 3, rows 0, 1 and 2 are
        // inset 3, 2 and 1 pixels on each side.
        int i  = bevelWidth - step;
        g.fillRect(x + i,y + step,width - i * 2, 1,color);
        g.fillRect(x + i,y + height - step - 1,width - i * 2,  1, color);
    }
}

/**
 * Wraps the text of section {@code index} into display lines with a parallel
 * list of highlight flags. The result is cached and only recomputed when the
 * width, the zoom level or the font change.
 */
private void ensureLinesCached(int index) {
    int zoomLevel = DataCenter.getInstance().zoomLevel;
    TextRenderer font = TextRenderer.defaultRenderer;
    // A change of column width, zoom or font drops the whole cache. The arrays are sized to the
    // current number of entries.
    if (cellRows == null
            || cachedWidth2 != originX
            || selectedIndex != zoomLevel
            || glyphs != font) {
        String[] handleTradeAction = this.style3.handleTradeAction;
        cellRows = new Vector[handleTradeAction.length];
        gridLayers = new Vector[handleTradeAction.length];
        cachedWidth2 = originX;
        selectedIndex = zoomLevel;
        glyphs = font;
    }
    // An entry's lines are wrapped only the first time it is shown after the cache was reset.
    if (cellRows[index] == null) {
        Vector vector = new Vector();
        Vector vector1 = new Vector();
        for (String s : Handbook.splitLines(this.style3.cancelTrade[index])) {
            boolean highlighted = isHighlighted(s);
                // An empty source line stays as one blank row, so the spacing between paragraphs
                // is kept.
                if (s.length() == 0) {
                    vector.addElement("");
                    vector1.addElement(Boolean.FALSE);
                } else {
                    // Wraps 44 pixels narrower than the content column.
                    Vector wrapped = TextRenderer.wrapText(TextRenderer.defaultRenderer,s, originX - 44);
                    for (int j = 0; j < wrapped.size(); j++) {
                        vector.addElement(wrapped.elementAt(j));
                        // Every fragment of a wrapped line gets that line's flag, so the two lists
                        // always have the same length.
                        vector1.addElement(highlighted);
                    }
                }
            
        }
        cellRows[index] = vector;
        gridLayers[index] = vector1;
    }
    // Points the text view at the cached lists for the chosen entry.
    currentLines = cellRows[index];
    cellRefs  = gridLayers[index];
}

    /**
     * Maps an entry title to an integer code by exact string match. Several titles share a code. A
     * null or unknown title gives -1, which disables the action button and blocks navigation.
     */
    private static int getEventCode(String string) {
        if (string == null) {
            return -1;
        }
        if (string.equals("Săn Boss Thần Cọp") || string.equals("Hang Động 1, 2 và 3")) {
            return 100;
        }
        if (string.equals("Sự kiện Anbu và Boss Zabuza")) {
            return 78;
        }
        if (string.equals("Trung Thu và Boss Thỏ Ngọc") || string.equals("Trung Thu mới và Boss Thiềm Thừ") || string.equals("Lễ hội Mùa Hè và Boss Mùa Hè") || string.equals("Noel, Đêm Lạnh và Boss Kỳ Lân") || string.equals("Sự kiện Tết Nguyên Đán") || string.equals("Sự kiện Ngày Phụ Nữ")) {
            return 76;
        }
        if (string.equals("Cẩm nang câu cá")) {
            return 57;
        }
        if (string.equals("Sự kiện Halloween")) {
            return 108;
        }
        if (string.equals("Thiên Địa Xếp Hạng") || string.equals("Thu phục linh thú")) {
            return 98;
        }
        if (string.equals("Hành trình hợp thể") || string.equals("Farm nguyên liệu hợp thể") || string.equals("Hợp thể Cấp 1") || string.equals("Hợp thể Cấp 2") || string.equals("Hợp thể Cấp 3")) {
            return 100;
        }
        if (string.equals("Nhiệm vụ tuần hoàn")) {
            return 102;
        }
        if (string.equals("Địa cung")) {
            return 59;
        }
        if (string.equals("Cấm thuật Izanami") || string.equals("Vượt ải gia tộc") || string.equals("Đại chiến nhẫn giả lần III") || string.equals("Đại hội nhẫn giả")) {
            return 32;
        }
        if (string.equals("Khu rừng chết")) {
            return 99;
        }
        if (string.equals("Kiến thức nhẫn giả") || string.equals("Đua TOP Nhi Đồng")) {
            return 21;
        }
        if (string.equals("Sơn cáp Myoboku")) {
            return 105;
        }
        return -1;
    }

    private static boolean isHighlighted(String string) {
        // A line is highlighted when it starts with one of three colour tags and holds no white
        // tag anywhere.
        if ((string.startsWith("c#yellow") || string.startsWith("c#green") || string.startsWith("c#red")) && string.indexOf("c#white") < 0) {
            return true;
        }
        return false;
    }

    private void openSelectedEvent() {
        int n;
        // Acts only on an in-range selection with a code that is not negative.
        if (this.selectedIndex2 >= 0 && this.selectedIndex2 < this.style3.handleTradeAction.length && (n = BoxedCell.getEventCode(this.style3.handleTradeAction[this.selectedIndex2])) >= 0) {
            // A character with classId 0 gets a message, and the panel stays open.
            if (Char.getInstance().classId == 0) {
                Screen2.showMessage(Caption.joinClassRequired, -1);
                return;
            }
            int n2 = -1;
            // Three codes also carry a second value and use the six-argument target. Every other
            // code uses the three-argument form.
            if (n == 57) {
                n2 = 85;
            } else if (n == 108) {
                n2 = 86;
            } else if (n == 105) {
                n2 = 59;
            }
            if (n2 >= 0) {
                GameScreen.getInstance().navTarget = new SpriteFrame(n, -1, -1, n2, 0, 0);
            } else {
                GameScreen.getInstance().navTarget = new SpriteFrame(n, 0, 0);
            }
            // The panel closes only after the navigation target has been set.
            this.close();
        }
    }

    // Keeps the selected row inside the visible window of 40-pixel rows.
    private void updateScroll() {
        // Number of whole 40-pixel rows in view, at least 1.
        int n = Math.max(1, this.slot.height / 40);
        PagedView itemSlot = this.slot;
        int n2 = itemSlot.scrollPos;
        int n3 = this.selectedIndex2;
        // A selection above the window becomes the new top row. A selection below it is scrolled
        // to the bottom row. For example, with 5 visible rows, top row 2 and selection 9, the top
        // becomes 9-5+1 = 5. Selection 4 leaves it at 2, and selection 0 moves it to 0.
        if (n3 >= n2) {
            n3 = n3 >= n2 + n ? n3 - n + 1 : n2;
        }
        if (n3 != n2) {
            itemSlot.scrollPos = n3;
            // originX mirrors scrollPos in pixels.
            itemSlot.originX = n3 * 40;
        }
    }

    private Vector[] vectors;

    // Draws a framed box with a drop shadow and corner highlights, filled with the given color.
    private static void drawFrame(Graphics2 g, int x, int y, int w, int h, int color) {
        // The shadow is offset by 1 and 2 pixels and drawn first, so the border and fill cover all
        // of it except its right and bottom edges.
        g.fillRect(x + 1, y + 2, w, h, 0x101F1C);
        g.fillRect(x, y, w, h, 0x9C7944);
        g.fillRect(x + 1, y + 1, w - 2, h - 2, color);
        g.fillRect(x + 2, y + 1, w - 4, 1, 0xC8A568);
        // Light ticks at the top-left corner and darker ticks at the bottom-right corner, each 6
        // pixels long.
        g.fillRect(x, y, 6, 1, 0xF1CE84);
        g.fillRect(x, y, 1, 6, 0xF1CE84);
        x += w;
        y += h;
        g.fillRect(x - 6, y - 1, 6, 1, 0xC8A568);
        g.fillRect(x - 1, y - 6, 1, 6, 0xC8A568);
    }

    // Draws the "current / total" item counter and, when applicable, the scroll hint.
    private void paintPageIndicator(Graphics2 g) {
        int viewed = selectedIndex2;
        // Shows a 1-based position over the total. For example, selected index 2 of 10 entries
        // reads 3 / 10. With no selection it shows a zero count.
        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, viewed < 0 ? "0 m\u1ee5c" : (1 + viewed) + " / " + this.style3.handleTradeAction.length + " m\u1ee5c", 15, height - 16, 0, 0xFFE8D8BC, 0);
        // The scroll hint appears only on the content view, and only when the text can scroll and
        // the column is wider than 220.
        if (!dirty) {
            if (viewed >= 0) {
                if (this.labelSlot != null && this.labelSlot.scrollExtent > 0 && originX > 220)
                    drawText(g, "Cu\u1ed9n \u0111\u1ec3 \u0111\u1ecdc ti\u1ebfp", width - 15, height - 16, 1, 0xFFA8BAA5);
            }
        }
    }

	private boolean paintFrame(Graphics2 g) {
		renderItem(g);

		// Five stacked bevelled rectangles, each inset further with a smaller bevel, form the
		// outer frame and its shadow.
		drawBeveledBorder(g, 2, 3, this.width, this.height, 8, 726292);
		drawBeveledBorder(g, 0, 0, this.width, this.height, 8, 10782542);
		drawBeveledBorder(g, 1, 1, this.width - 2, this.height - 2, 7, 14861440);
		drawBeveledBorder(g, 2, 2, this.width - 4, this.height - 4, 6, 3361599);
		drawBeveledBorder(g, 4, 4, this.width - 8, this.height - 8, 4, 1518376);

		// Title bar: one-pixel rows fading from top to bottom
		for (int i = 0; i < 25; i++) {
			// Each channel falls linearly over the 25 rows. Row 0 is (58,84,71) and row 24 is
			// (32,57,50).
			int lineColor = ((58 - i * 26 / 24) << 16) | ((84 - i * 27 / 24) << 8) | (71 - i * 21 / 24);
			g.fillRect(8, 5 + i, this.width - 16, 1, lineColor);
		}
		g.fillRect(8, 30, this.width - 16, 1, 9599816);
		g.fillRect(8, 31, this.width - 16, 1, 991518);

		// The title tab is narrower in the compact layout.
		drawBeveledBorder(g, 12, 5, this.visible ? 128 : 150, 25, 3, 5857348);
		g.fillRect(15, 29, this.visible ? 122 : 144, 2, 14268268);

		g.fillRect(22, 11, 8, 12, 12757617);
		g.fillRect(31, 11, 8, 12, 14863768);
		g.fillRect(24, 13, 5, 1, 6713420);
		g.fillRect(24, 16, 5, 1, 6713420);
		g.fillRect(32, 13, 5, 1, 6713420);
		g.fillRect(32, 16, 5, 1, 6713420);
		g.fillRect(30, 12, 1, 13, 9272909);
		g.fillRect(34, 19, 2, 6, 10377027);

		TextRenderer.drawBitmapFontText(Graphics2.getFont(23.0F), g, "C\u1EA9m nang", this.visible ? 91 : 100, 17, 2, -9076, 0);

		// The subtitle fits only outside the compact layout and on panels wider than 490.
		if (!this.visible && this.width > 490) {
			drawText(g, "Kh\u00E1m ph\u00E1 th\u1EBF gi\u1EDBi nh\u1EABn gi\u1EA3", 176, 17, 0, -4798795);
		}

		g.fillRect(10, this.height - 29, this.width - 20, 1, 5136453);
		g.fillRect(10, this.height - 28, this.width - 20, 1, 1123103);

		// Each corner marker's arms point toward the inside of the panel.
		drawCorner(g, 5, 5, 1, 1);
		drawCorner(g, this.width - 6, 5, -1, 1);
		drawCorner(g, 5, this.height - 6, 1, -1);
		drawCorner(g,
		           this.width - 6,
		           this.height - 6, -1, -1);

		return true;
	}

	@Override
	public final void onTimer(int elapsedMs) {}

	@Override
	public final void onEvent(int action, Object source, InputEvent event) {
		// These are the request codes of the two buttons: 3 for the action and 5 for the toggle.
		if (action == 3) {
			openSelectedEvent();
		} else if (action == 5) {
			refresh();
		}
	}

	@Override
	public final void positionItem(AnchoredBox box, int localX, int localY) {
		// depth is the box id given in children: 1 for the list, 4 for reward cells.
		int depth = box.depth;
		if (depth == 1) {
			// A non-negative pendingAction on a list box is used as the entry to select.
			int cellIndex = box.anchor.pendingAction;
			if (cellIndex >= 0) {
				relayout(cellIndex);
				return;
			}
		}
		if (depth == 4) {
			// Opens a tooltip just right of the reward cell, for the reward carried as the box
			// payload.
			this.tooltip = DialogOptionsRenderer.createItemTooltip(this, box.right + 2, box.top, 32,
			                                                           (AuraAnimationTable) box.payload);
		} else if (depth == 3) {
			openSelectedEvent();

		} else if (depth == 5) {
			refresh();
		}
	}

    private Vector[] itemRows;

    /**
     * The buttons must exist before layoutComponents runs, because relayout sets their labels and
     * positions.
     */
    BoxedCell(Screen2 map, Handbook data) {
        super(map);
        this.style3 = data;
        setTabs(new TileData(5000, new String[]{"Cẩm nang"}), 104, 1);
        this.strokePen = new BevelButton(this, "Tìm NPC", 3);
        this.fillPen = new BevelButton(this, "Danh mục", 5);
        this.addComponent(this.strokePen);
        this.addComponent(this.fillPen);
        this.layoutComponents();
        this.selectTab(0);
    }

    @Override
    public final Vector children() {
        // Builds the hit boxes for the views shown right now, matching what render draws.
        Vector vec = new Vector();
        // The list is clickable outside the compact layout, or in it while the list is shown.
        if (!this.visible || this.dirty) {
            vec.addElement(this.slot.createBox(1, this));
        }

        // The compact list view offers only the list.
        if (this.visible && this.dirty) {
            return vec;
        } else {
            if (this.labelSlot != null) {
                vec.addElement(this.labelSlot.createBox(2, this));
            }

            if (this.selectedIndex2 >= 0) {
                // emptyPoints has one cell per reward, so a null reward leaves its cell with no
                // hit box.
                for(int i = 0; i < this.emptyPoints.length; ++i) {
                    AuraAnimationTable point = this.style3.Renderer[this.selectedIndex2][i];
                    if (point != null) {
                        PagedView cell = this.emptyPoints[i];
                        vec.addElement(new AnchoredBox(4, cell.cx, cell.cy, cell.cx + cell.width, cell.cy + cell.height, cell, this, point));
                    }
                }
            }

            return vec;
        }
    }

    @Override
    public final SizedButton createCloseButton() {
        // Request code -7 makes BevelButton draw a cross instead of a label.
        this.canvas = new BevelButton(this, "", -7);
        this.addComponent(this.canvas);
        return this.canvas;
    }

    @Override
    public final void onUpdate() {
        // Lay the panel out again when the screen size or the zoom level changed.
        if (this.cachedWidth != DataCenter.getInstance().widthScreen || this.cachedHeight != DataCenter.getInstance().heightScreen || this.cellRows != null && (this.selectedIndex != DataCenter.getInstance().zoomLevel || this.glyphs != TextRenderer.defaultRenderer)) {
            this.tooltip = null;
            this.layoutComponents();
        }

        // Both views clamp their scroll every update, so a shrunken list or text cannot stay
        // scrolled past its end.
        this.slot.clampScroll();
        if (this.labelSlot != null) {
            this.labelSlot.clampScroll();
        }
    }


    @Override
    public final void render(Graphics2 g) {
        renderItem(g);
        super.render(g);
        paintFrame(g);
        // Draws the list panel under the same condition children uses for the list box.
        if (!visible || dirty) {
            drawFrame(g, 8, 34, listWidth, this.height - 66, 1913389);
            g.fillRect(10, 36, listWidth - 4, 20, 3952704);
            drawText(g, "Danh mục", 18, 46, 0, -8298);
            drawText(g, this.style3.handleTradeAction.length + " mục", listWidth - 2, 46, 1, -2509188);
            paintItem(g, this.slot);
            for (int ix = 0; ix < this.style3.handleTradeAction.length; ++ix) {
                if (this.slot.isRowVisible(ix)) {
                    // Row y in the list view's own coordinates, 40 pixels per entry.
                    int oo = ix * 40;
                    int lineY;
                    int h;
                    int col2;
                    int wx;
                    int ww;
                    // The selected row gets a framed highlight and a 2-pixel line under its top.
                    // Other rows get alternating stripes and a 1-pixel separator at the bottom.
                    if (ix == this.selectedIndex2) {
                        drawFrame(g, 0, oo, this.slot.width, 37, 7169088);
                        lineY = oo + 1;
                        h = 35;
                        col2 = 16765551;
                        wx = 1;
                        ww = 2;
                    } else {
                        g.fillRect(3, oo + 1, this.slot.width - 6, 36, (ix % 2 == 0 ? 2965558 : 2702387));
                        lineY = oo + 38;
                        ww = this.slot.width - 14;
                        h = 1;
                        col2 = 5660744;
                        wx = 7;
                    }
                    g.fillRect(wx, lineY, ww, h, col2);
                    String str = this.style3.handleTradeAction[ix];
                    int tid;
                    // The substring tests run in order and the first match picks a fixed template
                    // index.
                    if (str.indexOf("câu cá") >= 0) {
                        tid = 500;
                    } else if (str.indexOf("Halloween") >= 0) {
                        tid = 939;
                    } else if (str.indexOf("Thú cưỡi") >= 0) {
                        tid = 1160;
                    } else if (str.indexOf("Xếp Hạng") >= 0) {
                        tid = 548;
                    } else {
                        tid = -1;
                    }
                    // Icon: a fixed template for known categories, else the first reward that has a template
                    ItemTemplate[] templates = DataCenter.getInstance().itemTemplates;
                    ItemTemplate template = null;
                    // The template index is bounds-checked against the loaded templates.
                    if (tid >= 0 && templates != null && tid < templates.length) {
                        template = templates[tid];
                    }
                    if (template == null) {
                        AuraAnimationTable[] entries = this.style3.Renderer[ix];
                        if (entries != null) {
                            for (int ii = 0; ii < entries.length; ++ii) {
                                AuraAnimationTable entry = entries[ii];
                                if (entry != null && entry.GameState() != null) {
                                    template = entries[ii].GameState();
                                    break;
                                }
                            }
                        }
                    }
                    // Falls back to icon 395 when no template was found.
                    short texId = template != null ? template.idIcon : 395;
                    int iconY = oo + 18;
                    int col3 = 14336127;
                    String cat = getCategoryLabel(ix);
                    // Four categories get their own underline colour. Every other category keeps
                    // the default.
                    if ("Sự kiện".equals(cat)) {
                        col3 = 15246164;
                    } else if ("Đồng hành".equals(cat)) {
                        col3 = 11248342;
                    } else if ("Săn boss".equals(cat)) {
                        col3 = 14191472;
                    } else if ("Hằng ngày".equals(cat)) {
                        col3 = 9488301;
                    }
                    drawFrame(g, 6, oo + 5, 26, 26, 3157795);
                    g.fillRect(8, oo + 28, 22, 1, col3);
                    TexturePixmap tex = ImageDrawer.loadPixmap(texId);
                    if (tex != null && tex.width > 1 && tex.height > 1) {
                        // Example: a 64x32 texture at zoom 2 gives a 40-pixel box, so it is drawn
                        // 40 wide and 32*40/64 = 20 high.
                        int boxSize = DataCenter.getInstance().zoomLevel * 20;
                        int tW = tex.width;
                        int tH = tex.height;
                        int drawW, drawH;
                        // Fit the texture into the box, keeping its aspect ratio
                        if (tW > tH) {
                            drawW = boxSize;
                            drawH = Math.max(1, tH * boxSize / tW);
                        } else {
                            drawH = boxSize;
                            drawW = Math.max(1, tW * boxSize / tH);
                        }
                        ImageDrawer.preload(texId);
                        g.drawRegion(tex, 0, 0, tex.width, tex.height, 0, 19, iconY, drawW, drawH, 3);
                    } else {
                        ImageDrawer.drawIcon(g, texId, 0, 19, iconY, 3);
                    }
                    String[] lines = itemTexts[ix];
                    // At most two title lines are drawn. The second gets an ellipsis when more
                    // lines follow.
                    int lc = Math.min(2, lines.length);
                    for (int li = 0; li < lc; ++li) {
                        String s = lines[li];
                        if (li == 1 && lines.length > 2) {
                            s = truncateWithEllipsis(s, this.slot.width - 44);
                        }
                        drawText(g, s, 38, oo + (lc == 1 ? 12 : 11) + li * 14, 0, (ix == this.selectedIndex2 ? -6748 : -1517380));
                    }
                    // A one-line title leaves room below it for the category label.
                    if (lc == 1) {
                        String cat2 = getCategoryLabel(ix);
                        drawText(g, cat2, 38, oo + 27, 0, -5654113);
                    }
                }
            }
            renderItem(g);
            this.slot.setScrollState(g, -10, -14);
        }
        // The compact list view stops here, after the tabs.
        if (visible && dirty) {
            drawTabs(g);
            return;
        }
        int sel = this.selectedIndex2;
        int sx = columnWidth;
        if (sel >= 0) {
            drawFrame(g, sx, filterHeight, originX, 12 + this.labelSlot.height, 2504495);
            paintItem(g, this.labelSlot);
            for (int ci = 0; ci < cellRefs.size(); ++ci) {
                if (this.labelSlot.isRowVisible(ci)) {
                    String ref = (String) currentLines.elementAt(ci);
                    // Detail rows are 16 pixels apart (ci * 16). cellRefs holds one Boolean
                    // per entry of currentLines, at the same index.
                    int y2 = ci << 4;
                    int ty;
                    int col;
                    int xx;
                    // A highlighted line gets a band and a 2-pixel left bar, and its text is
                    // indented to 8 instead of 5.
                    if ((Boolean) cellRefs.elementAt(ci)) {
                        g.fillRect(0, y2, this.labelSlot.width - 6, 15, 4280118);
                        g.fillRect(0, y2, 2, 15, 14003033);
                        ty = y2 + 7;
                        col = -9332;
                        xx = 8;
                    } else {
                        ty = y2 + 7;
                        col = -923950;
                        xx = 5;
                    }
                    drawText(g, ref, xx, ty, 0, col);
                }
            }
            renderItem(g);
            PagedView vscroll = this.labelSlot;
            if (vscroll.scrollExtent > 0) {
                int tx = columnWidth + originX - 5;
                short ty = vscroll.cy;
                short th = vscroll.height;
                // The thumb height is proportional to view height over content height, kept
                // between 10 and th. For example, th 160 with 40 lines (640 pixels) gives
                // 25600/640 = 40.
                int thumbH = Math.min(th, Math.max(10, th * th / Math.max(1, cellRefs.size() << 4)));
                PagedView view = this.labelSlot;
                // The offset scales the scroll position, clamped to 0..scrollExtent, over the free
                // track. For example, th 160, thumb 40, extent 480 and originX 240 give
                // 120*240/480 = 60.
                int thumbOffset = (th - thumbH) * Math.max(0, Math.min(view.originX, view.scrollExtent)) / this.labelSlot.scrollExtent;
                g.fillRect(tx, ty, 2, th, 3680541);
                g.fillRect(tx, ty + thumbOffset, 2, thumbH, 14990703);
            }
            if (emptyPoints.length > 0) {
                drawFrame(g, columnWidth, footerY, originX, contentHeight, 2897963);
                g.fillRect(columnWidth + 2, footerY + 2, originX - 4, 16, 4608053);
                drawText(g, "Phần thưởng", columnWidth + 10, footerY + 10, 0, -8298);
                int panelW = originX;
                // The hint fits only when the column is at least 300 wide.
                if (panelW >= 300) {
                    drawText(g, "Nhấn vật phẩm để xem", columnWidth + panelW - 10, footerY + 10, 1, -2509188);
                }
                for (int ri = 0; ri < emptyPoints.length; ++ri) {
                    PagedView cell = emptyPoints[ri];
                    // Only the wide grid slots get a frame of their own.
                    if (useSlotGrid) {
                        drawFrame(g, cell.cx, cell.cy, cell.width, cell.height, 3885364);
                    }
                    DialogOptionsRenderer.drawItemSlotNoBg(g, cell.cx, cell.cy, this.style3.Renderer[this.selectedIndex2][ri], false);
                    AuraAnimationTable entry = this.style3.Renderer[this.selectedIndex2][ri];
                    if (useSlotGrid && entry != null) {
                        // Reward names are wrapped to the slot width less the icon area, shown on
                        // at most two lines, and drawn from x + 34.
                        String[] nl = app.assets.TextRenderer.wrapTextToArray(app.assets.TextRenderer.defaultRenderer, entry.GameState().name, cell.width - 38);
                        for (int li = 0; li < Math.min(2, nl.length); ++li) {
                            String s = nl[li];
                            if (li == 1 && nl.length > 2) {
                                s = truncateWithEllipsis(s, cell.width - 38);
                            }
                            drawText(g, s, cell.cx + 34, li * 13 + (cell.cy + (nl.length == 1 ? 14 : 8)), 0, -7264);
                        }
                    }
                }
            }
        } else {
            // A placeholder panel is drawn when no entry is selected.
            drawFrame(g, sx, 34, originX, 45, 2504495);
            drawText(g, "Chưa có nội dung cẩm nang.", columnWidth + 10, 55, 0, -1);
        }
        drawTabs(g);
    }

    static final class BevelButton extends SizedButton {
        BevelButton(AnchorRect style, String label, int code) {
            // The close code -7 passes 6 as the last argument, and every other code passes -8.
            super(0, 0, 0, 0, label, style, code, code == -7 ? 6 : -8);
        }

        @Override
        public final void render(Graphics2 g) {
            // Hidden buttons draw nothing.
            if (this.hidden)
                return;
            // The button is drawn lit while active or when isReady reports true.
            boolean hover = this.active || this.isReady();
            drawBeveledBorder(g, 0, 0, this.width, this.height, 3, 11967067);
            drawBeveledBorder(g, 1, 1, this.width - 2, this.height - 2, 2, hover ? 7106889 : 3493439);
            g.fillRect(4, 2, this.width - 8, 1, hover ? 9081438 : 7438434);
            if (this.requestCode == -7) {
                // code -7 draws a cross instead of the label
                int cx = this.width / 2, cy = this.height / 2;
                // Two diagonals of 2x2 squares, each 9 steps long, cross at the centre.
                for (int i = -4; i <= 4; i++) {
                    g.fillRect(cx + i, cy + i, 2, 2, 16768923);
                    g.fillRect(cx + i, cy - i, 2, 2, 16768923);
                }
            } else {
                drawText(g, this.priceText, this.width / 2, this.height / 2, 2, -7776);
            }
        }
    }
}
