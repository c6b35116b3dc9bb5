/*
 * Drives a screen's frames on its own thread, ticking the target and then sleeping so each pass
 * takes roughly 16 ms.
 */
package unnamed;

import app.assets.Utlis;

class RenderLoop implements Runnable {
	private BaseScreen target;

	RenderLoop(BaseScreen screen) {
		target = screen;
	}

	@Override
	public void run() {
		try {
			while (BaseScreen.isPaused(target)) {
				long frameStartTime = System.currentTimeMillis();
				BaseScreen.tickFrame(target);
				long frameDuration = System.currentTimeMillis() - frameStartTime;
				// Aim for a 16 ms frame, but always sleep at least 5 ms
				long delay = 16L - frameDuration;
				// A 14 ms frame gives 2, which is raised to 5; a 3 ms frame sleeps 13.
				if (delay <= (long) 5) {
					delay = (long) 5;
				}
				Utlis.sleep(delay);
			}
		} catch (Exception ex) {
			// Any exception ends the loop after it is printed.
			Utlis.println(ex);
		}
	}
}
