/*
 * Fixed-width message box that wraps its text to 106 pixels and grows to fit up to eight 13-pixel
 * rows. Its text is drawn inside a clipped scroll area sized for every wrapped line.
 */
package unnamed;

import java.util.Vector;

import app.assets.TextRenderer;

public class TextDisplayBox extends BaseActionHandler {
	
	private String[] lines;
	private PagedView area;
	private AnchoredBox box;

	public TextDisplayBox(int x, int y, AnchoredBox box, String msg) {
		this.box = box;
		setXY(x, y);
		lines = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, msg, 106);
		
		// Box auto-height based on content
		int maxVisible = lines.length > 8 ? 8 : lines.length;
		// Three lines give 5 + 39 + 5 = 49; twelve lines are capped at eight, giving 114, and the
		// rest scroll.
		int h = 5 + (maxVisible * 13) + 5;
		int w = 120;
		setSize(w, h);
		
		// The area starts 5 pixels down to match the top margin and shows maxVisible rows out of
		// lines.length.
		area = new PagedView((byte) 1, 0, 5, width, (maxVisible * 13), 13, lines.length);
	}
	
	@Override
	public final Vector children() {
		// A fresh empty vector means the box exposes no child items.
		return new Vector();
	}

	@Override
	public final void positionItem(AnchoredBox box, int dx, int dy) {
	}

	@Override
	public final void onUpdate() {
		area.clampScroll();
	}

	@Override
	public final void render(Graphics2 g) {
		drawDialogFrameSimple(g, 0,0, width, height, -12, 380, -12);
		
		beginClip(g, area);
		for(int i=0; i<lines.length; i++) {
			// Every line is drawn, stepping by the area's itemsPerPage; rows outside the area are
			// hidden by the clip.
			TextRenderer.drawText(TextRenderer.regularRenderer, g, lines[i], 8, 5 + i * area.itemsPerPage, 0, -6488, 0);
		}
		endClip(g);
	}
}
