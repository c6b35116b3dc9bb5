/*
 * Draws zoom-scaled sprites where a boolean picks the selected or unselected variant, plus a
 * search label with outlined text; callers pass unscaled coordinates and every draw goes through
 * one scaling helper.
 */
package unnamed;

import app.assets.DataCenter;
import app.assets.TextRenderer;

final class SceneRenderer
{
	static void drawLeft(Graphics2 g, int x, int y, boolean selected)
	{
		drawScaled(g, selected ? (short) 13907 : (short) 13906, x, y);
	}

	// Loads every sprite used by this renderer (ids 13906..13911).
	static void drawAll()
	{
		short id = 13906;
		// The bound is inclusive, so six ids are preloaded.
		while (id <= 13911) {
			ImageDrawer.preload(id++);
		}
	}

	/**
	 * Multiplies both coordinates by the current zoom level, so x = 18 at zoom 2 draws at 36.
	 */
	private static void drawScaled(Graphics2 g, short spriteId, int x, int y)
	{
		int scale = DataCenter.getInstance().zoomLevel;
		ImageDrawer.drawArea(g, spriteId, 0, 0, 0, x * scale, y * scale, 0, 0, 0, 0,
				20);
	}

	static void drawRight(Graphics2 g, boolean selected)
	{
		drawScaled(g, selected ? (short) 13909 : (short) 13908, 18, 18);
	}

	private SceneRenderer()
	{
	}

	static void drawSearchLabel(Graphics2 g, int x, int y, boolean selected)
	{
		drawScaled(g, selected ? (short) 13911 : (short) 13910, x, y);
		// The text uses halved coordinates and moves down one pixel when selected.
		TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, "T\u00ecm", x / 2, (y / 2 - 1)
				 + (selected ? 1 : 0), 2, -2560, -16777216);
	}
}
