/*
 * A popup list menu built from the definition's labels, each "label,sub1,..." string split into a
 * shown label and optional sub entries. A PagedView holds scroll and selection state; the single
 * child box works on it and render draws rows from it. When positionItem sees a chosen row, it
 * either swaps in that entry's sub menu or sends the resolved code and def to the parent's
 * handleAction, then starts a frame countdown that onUpdate ends by asking the parent to close the
 * menu.
 */
package unnamed;

import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class DropdownMenu extends SceneRenderer2 {
	/**
	 * Updates left until the menu closes; zero means no close is pending, and positionItem sets it
	 * to 4.
	 */
	private int frames;

	public DropdownMenu(int x, int y, AnchorRect parent, TileData def) {
		this.active = parent;
		this.def = def;
		setXY(x, y);

		String[] topLines = def.labels;
		lines = new String[topLines.length];
		subMenus = new String[topLines.length][];

		// each entry is "label,sub1,sub2,..."; anything after the label becomes a sub menu
		for (int i = 0; i < topLines.length; i++) {
			String[] tp = Utlis.split(topLines[i], ",");
			lines[i] = tp[0];
			if (tp.length > 1) {
				subMenus[i] = new String[tp.length - 1];
				for (int ki = 1; ki < tp.length; ki++) {
					subMenus[i][ki - 1] = tp[ki];
				}
			}
		}
		updateSize();
	}

	private String[] lines;
	private String[][] subMenus;
	private TileData def;
	private PagedView anchor;
	private boolean layoutDone;

	private void updateSize() {
		// At most seven rows show, 18 pixels each; for example 10 entries give a 126 pixel list
		// and a height of 136. Width stays 110 unless the widest label plus 20 is wider.
		int sz = lines.length > 7 ? 7 : lines.length;
		sz *= 18;
		setSize(110, sz + 10);
		for (int i = 0; i < lines.length; i++) {
			int len = TextRenderer.getTextWidth(TextRenderer.defaultRenderer, lines[i]) + 20;
			if (len > width)
				width = (short) len;
		}
		// Each resize replaces the previous view, and the item count covers all entries even when
		// only seven fit.
		anchor = new PagedView((byte) 1, 5, 5, width - 10, sz, 18, lines.length);
	}

	@Override
	public final Vector children() {
		Vector vx = new Vector();
		vx.addElement(anchor.createBox(def.kind, this));
		return vx;
	}

	@Override
	public final void render(Graphics2 g) {
		int x = 5;
		int y = 5;
		int oldt = g.translateX;
		int oldd = g.translateY;
		drawDialogFrame(g, 0, 0, width, height, -14, 84, 5, 1, 1);
		beginClip(g, anchor);
		for (int i = 0; i < anchor.pageIndex; i++) {
			TextRenderer tr = TextRenderer.defaultRenderer;
			// The selected row gets a filled highlight; a row matching pendingRow is drawn one
			// pixel right and down instead.
			if (anchor.pendingAction == i) {
				g.setColor(8798745);
				g.fillRect(0, anchor.itemsPerPage * i - 1, anchor.width, anchor.itemsPerPage);
				if (layoutDone)
					TextRenderer.drawTextWithMetrics(tr, g, lines[i],
							x + 0, y + anchor.itemsPerPage * i + 2, 0, -1, 0xFF000000);
				else
					TextRenderer.drawTextWithMetrics(tr, g, lines[i],
							x + 0, y + anchor.itemsPerPage * i + 2, 0, -1, 0xFF000000);
			} else {
				if (anchor.pendingRow == i) {
					TextRenderer.drawTextWithMetrics(tr, g, lines[i],
							x + 1, y + anchor.itemsPerPage * i + 3, 0, -1, 0xff000000);
				} else {
					TextRenderer.drawTextWithMetrics(tr, g, lines[i],
							x + 0, y + anchor.itemsPerPage * i + 2, 0, -1, 0xFF000000);
				}
			}
		}

		endClip(g);
		saveRestoreTransform(g, oldt, oldd);
	}

	public final void layoutCollapsed() {
		int sz = lines.length > 7 ? 7 : lines.length;
		// Keeps the current height but narrows the base width to 70, with a 60 pixel wide list.
		setSize(70, height);
		for (int i = 0; i < lines.length; i++) {
			int len = TextRenderer.getTextWidth(TextRenderer.defaultRenderer, lines[i]) + 20;
			if (len > width)
				width = (short) len;
		}
		anchor = new PagedView((byte) 1, 5, 5, 60, sz * 18, 18, lines.length);
		layoutDone = true;
	}

	@Override
	public final void positionItem(AnchoredBox anchor, int vx, int vy) {
		PagedView cav = anchor.anchor;
		if (cav.pendingAction >= 0) {
			// open the sub menu of the chosen entry, if it has one
			if (def.extension == -1 && subMenus[cav.pendingAction] != null && subMenus[cav.pendingAction].length > 0) {
				def.extension = cav.pendingAction;
				// Only one level of nesting: once extension is set this branch is skipped, so
				// later choices take the command path.
				lines = subMenus[cav.pendingAction];
				cav.pendingAction = -1;
				updateSize();
				return;
			}
			// At the top level the command is the chosen entry's code. Inside a sub menu it stays
			// the parent entry's code, and def.extension is then overwritten with the index
			// within the sub menu. The owner gets the command with def.
			if (def.extension == -1)
				anchor.depth = def.codes[cav.pendingAction];
			else {
				anchor.depth = def.codes[def.extension];
				def.extension = cav.pendingAction;
			}

			this.active.handleAction(anchor.depth, def, this);
			// Counting down from 4, the close request comes on the fourth onUpdate after this.
			frames = 4;
		}
	}

	@Override
	public final void onUpdate() {
		// Scroll clamping runs on every update, whether or not a close is pending.
		anchor.clampScroll();
		if (frames > 0) {
			// once the countdown reaches its last frame, the menu closes
			if (frames == 1) {
				active.closeDialog(this);
				return;
			}
			--frames;
		}
	}
}
