package unnamed;
import java.util.Vector;

public final class BoxedCell extends BaseTabPanel {
	private int contentHeight;
	private int footerY;
	private int slotSize;
	private int columnWidth;
	private String[][] textRows;
	private boolean dirty;
	private boolean useSlotGrid;
	private Vector currentLines = new Vector();
	private Vector cellRefs = new Vector();
	private int selectedIndex2 = -1;

	private void relayout(int selected) {
		// An out-of-range index clears the selection and re-enables the button before any layout
		// is done.
		if (selected < 0 || selected >= LayoutConfig.eventCodes.length) {
			selectedIndex2 = -1;
			strokePen.setEnabled(true);
			return;
		}
		selectedIndex2 = selected;
		updateScroll();
		dirty = false;
		panelTitle.label = "Danh mục";
		tagB = null;
		filterHeight = 34;
		final AuraAnimationTable[] cellList = LayoutConfig.auraTables[selected];
		final int n = cellList == null ? 0 : cellList.length;
		// Up to three wide slots share the row when there is enough room
		useSlotGrid = n > 0 && n <= 3 && originX >= 250;
		final int cellGap = visible ? 32 : 34;
		slotSize = useSlotGrid ? Math.min(164, (originX - 20) / n) : cellGap;
		// Clamped to at least 1 so the row count and the i / cols step never divide by zero.
		final int cols = Math.max(1, (originX - 20) / slotSize);
		// Ceiling division, e.g. 5 cells in 3 columns take 2 rows.
		final int itemRows = (n + cols - 1) / cols;
		contentHeight = n == 0 ? 0 : (visible ? 22 : 24) + itemRows * cellGap;
		// Runs before the list view is built, which reads currentLines.size().
		ensureLinesCached(selected);
		final int listHeight = Math.max(16, height - 30 - filterHeight - 12 - (n == 0 ? 0 : contentHeight + 5));
		pattern = new PagedView((byte) 1, columnWidth + 10, filterHeight + 6, originX - 20, listHeight, 16, currentLines.size());
		footerY = filterHeight + listHeight + 17;
		emptyPoints = new PagedView[n];
		for (int i = 0; i < n; i++)	emptyPoints[i] = new PagedView((byte) 1, columnWidth + 10 + i % cols * slotSize, footerY + (visible ? 20 : 22) + (i / cols * cellGap), useSlotGrid ? slotSize - 4 : 30, 30, 30, 1);
		strokePen.setXY(width - 78, height - 27);
		strokePen.setSize(64, 22);
		strokePen.label = getEventCode(LayoutConfig.eventCodes[selected]) == 100 ? "Đến Chiyo" : "Tìm NPC";
		// Enabled only for negative event codes.
		strokePen.setEnabled(getEventCode(LayoutConfig.eventCodes[selected]) < 0);
	}
}
