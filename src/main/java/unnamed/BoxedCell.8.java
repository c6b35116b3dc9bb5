package unnamed;

import app.assets.TextRenderer;
import java.util.Vector;

public final class BoxedCell extends BaseTabPanel {
	private Vector[] cellRows;
	private int selectedIndex = -1;

	@Override
	protected final boolean paintFrame(Graphics2 g) {
		drawBackground(g);

		drawBeveledBorder(g, 2, 3, this.width, this.height, 8, 726292);
		drawBeveledBorder(g, 0, 0, this.width, this.height, 8, 10782542);
		drawBeveledBorder(g, 1, 1, this.width - 2, this.height - 2, 7, 14861440);
		drawBeveledBorder(g, 2, 2, this.width - 4, this.height - 4, 6, 3361599);
		drawBeveledBorder(g, 4, 4, this.width - 8, this.height - 8, 4, 1518376);

		// Title bar: one-pixel rows fading from top to bottom
		for (int i = 0; i < 25; i++) {
			// Channels fade linearly over the 25 rows using integer division: row 0 is (58,84,71)
			// and row 24 is (32,57,50).
			int lineColor = ((58 - i * 26 / 24) << 16) | ((84 - i * 27 / 24) << 8) | (71 - i * 21 / 24);
			g.fillRect(8, 5 + i, this.width - 16, 1, lineColor);
		}
		g.fillRect(8, 30, this.width - 16, 1, 9599816);
		g.fillRect(8, 31, this.width - 16, 1, 991518);

		// The title tab is 150 wide when not visible and 128 otherwise; its underline below is
		// inset 3 pixels on each side (15 = 12 + 3, 144 = 150 - 6).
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

		TextRenderer.drawBitmapFontText(Graphics2.font(23.0F), g, "C\u1EA9m nang", this.visible ? 91 : 100, 17, 2, -9076, 0);

		// The subtitle appears only in the wider non-visible layout with room past 490 pixels.
		if (!this.visible && this.width > 490) {
			drawText(g, "Kh\u00E1m ph\u00E1 th\u1EBF gi\u1EDBi nh\u1EABn gi\u1EA3", 176, 17, 0, -4798795);
		}

		g.fillRect(10, this.height - 29, this.width - 20, 1, 5136453);
		g.fillRect(10, this.height - 28, this.width - 20, 1, 1123103);

		drawCorner(g, 5, 5, 1, 1);
		drawCorner(g, this.width - 6, 5, -1, 1);
		drawCorner(g, 5, this.height - 6, 1, -1);
		drawCorner(g,
		           this.width - 6,
		           this.height - 6, -1, -1);

		return true;
	}

	@Override
	public final void onTick(int elapsedMs) {}

	@Override
	public final void onEvent(int action, Object source, InputEvent event) {
		// Actions 3 and 5 run the same calls as clicks at depths 3 and 5.
		if (action == 3) {
			openSelectedEvent();
		} else if (action == 5) {
			state();
		}
	}

	@Override
	public final void click(AnchoredBox box, int localX, int localY) {
		int depth = box.depth;
		if (depth == 1) {
			int cellIndex = box.anchor.enabled;
			// A negative index falls through, and depth 1 matches no later branch.
			if (cellIndex >= 0) {
				relayout(cellIndex);
				return;
			}
		}
		if (depth == 4) {
			this.hintTooltip = DialogOptionsRenderer.createItemTooltip(this, box.right + 2, box.top, 32,
			                                                           (AuraAnimationTable) box.payload);
		} else if (depth == 3) {
			openSelectedEvent();

		} else if (depth == 5) {
			state();
		}
	}
}
