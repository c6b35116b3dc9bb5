/*
 * Moves the attached dialog by a screen offset and keeps at least 50 pixels of it inside the
 * screen on each axis, using the screen size from the shared data center.
 */
package unnamed;

import app.assets.DataCenter;

public class ClampedPanel extends PagedView {
	public HudScreen dialog;

	public ClampedPanel(byte panelId, int direction, int scrollDir, int cx,
			int cy, int w, int h) {
		super((byte) 0, 0, 0, cx, cy, 1, 1);
	}

	@Override
	final public void scrollToPage(int dx, int dy) {
		int destX = dialog.cx + dx;
		int destY = dialog.cy + dy;

		// For example, with width 200 a destination of -300 becomes -150, so the dialog's right
		// edge stays 50 pixels into the screen.
		if (destX < 50 - dialog.width) {
			destX = 50 - dialog.width;
		}
		if (destX > DataCenter.getInstance().widthScreen - 50) {
			destX = DataCenter.getInstance().widthScreen - 50;
		}

		if (destY < 50 - dialog.height) {
			destY = 50 - dialog.height;
		}
		if (destY > DataCenter.getInstance().heightScreen - 50) {
			destY = DataCenter.getInstance().heightScreen - 50;
		}

		dialog.setXY(destX, destY);

		// Runs after the clamps, so a height over 60 still has its top held at -10.
		if (dialog.cy < -10) {
			dialog.cy = -10;
		}
	}

}
