package unnamed;

import app.assets.Char;
import app.assets.Session;
import app.assets.Utlis;

/**
 * Sends the character's position to the server when it has changed since the
 * last position that was sent.
 */
public class CharPositionSender {

	public static short lastX;
	public static short lastY;

	public static void sendCharPosition() {
		try {
			// Raises cy to at least 30 on the character itself, so the clamped value is stored and
			// sent.
			if (Char.getInstance().cy < 30) {
				Char.getInstance().cy = 30;
			}
			// While either condition holds, nothing is sent and lastX and lastY stay unchanged.
			if (Char.getInstance().emptyPlaceholderAgain != null
					|| Session.movementSendCooldownTicks > 0) {
				return;
			}

			int dx = Char.getInstance().cx - lastX;
			int dy = Char.getInstance().cy - lastY;

			// Moves along both axes, or too far for a single byte delta, send the full position
			if ((dx != 0 && dy != 0) || dx > 127 || dx < -128 || dy > 127
					|| dy < -128) {
				// The position is recorded before sending, so a send that throws is only logged
				// and not retried.
				lastX = Char.getInstance().cx;
				lastY = Char.getInstance().cy;
				if (Char.getInstance().status == 2
						|| Char.getInstance().status == 7) {
					Session.getInstance()
							.sendCharXYWhenMove(lastX, lastY);
				} else {
					Session.getInstance()
							.sendCharXY(lastX, lastY);
				}
			} else if (dx != 0) {
				// One axis changed by a byte-sized delta, e.g. lastX 100 to cx 105 sends 5.
				lastX = Char.getInstance().cx;
				lastY = Char.getInstance().cy;
				if (Char.getInstance().status == 2
						|| Char.getInstance().status == 7) {
					Session.getInstance().sendCharXWhenMove(dx);
				} else {
					Session.getInstance().sendCharX(dx);
				}
			} else if (dy != 0) {
				lastX = Char.getInstance().cx;
				lastY = Char.getInstance().cy;
				if (Char.getInstance().status == 2
						|| Char.getInstance().status == 7) {
					Session.getInstance().sendCharYWhenMove(dy);
				} else {
					Session.getInstance().sendCharY(dy);
				}
			}
		} catch (Exception e) {
			Utlis.println(e);
		}
	}
}
