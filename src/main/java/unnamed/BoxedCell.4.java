package unnamed;
import app.assets.DataCenter;
import app.assets.TextRenderer;
import java.util.Vector;

public final class BoxedCell extends OptionListPanel {
	private Vector[] vectorLists;
	private int listWidth;
	private int columnWidth;
	private String[][] itemTexts;
	private int cachedWidth;
	private int cachedHeight;
	private int selectedIndex2 = -1;

	private void layoutComponents() {
			this.cachedWidth = DataCenter.getInstance().widthScreen;
			this.cachedHeight = DataCenter.getInstance().heightScreen;
			this.resizeAndCenter(this.cachedWidth - 16, this.cachedHeight
					- 20);
			// Compact single-column layout on small screens
			this.visible = this.width < 440 || this.height < 240;
			this.fillPen.setEnabled(!this.visible);
			this.canvas.setXY(this.width - 30, 5);
			this.canvas.setSize(22, 22);
			this.fillPen.setXY(this.width - 110, 5);
			this.fillPen.setSize(72, 22);
			this.listWidth = this.visible
					? this.width - 20
					: Math.min(162, Math.max(126, this.width * 28 / 100));
			this.columnWidth = this.visible ? 10 : this.listWidth + 18;
			this.railShift = this.width - this.columnWidth - 10;
			// Keep the list's scroll offset, because the list is recreated on every layout pass.
			int oldTop = this.spinner == null ? 0 : this.spinner.scrollPos;
			int pageHeight = Math.max(40, this.height - 94);
			this.spinner = new PagedView((byte) 1, 12, 60,
					this.listWidth - 8, pageHeight, 40, LayoutConfig.entries.length);
			this.spinner.scrollPos = oldTop;
			this.itemTexts = new String[LayoutConfig.entries.length][];
			for (int i = 0; i < this.itemTexts.length; ++i) {
				this.itemTexts[i] = TextRenderer.wrapTextToArray(
						TextRenderer.wrapStyle, LayoutConfig.entries[i],
						this.spinner.width - 44);
			}
			int oldRailTop = this.rail == null ? 0 : this.rail.scrollPos;
			// A negative selection means none, so the rail is rebuilt at entry 0.
			int target = this.selectedIndex2 < 0 ? 0 : this.selectedIndex2;
			this.rebuildRail(target);
			if (this.rail != null) {
				// Clamp the old rail offset to the rebuilt extent, since a smaller screen can
				// shrink it. Rows are 16 pixels apart, so originX is scrollPos times 16: scrollPos
				// 3 gives originX 48.
				this.rail.scrollPos = Math.min(oldRailTop,
						this.rail.scrollExtent / 16);
				this.rail.originX = this.rail.scrollPos << 4;
			}
			this.rewardBox = null;
	}

	// Maps an entry's text to the label of its category
	private String getCategoryLabel(int index) {
			// Checks run in order and the first match wins; unmatched entries get the final label.
			String token = LayoutConfig.entries[index];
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

}
