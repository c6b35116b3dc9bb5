package unnamed;
import app.assets.Utlis;
import java.util.Vector;

public class CharNameDialog extends BaseEditorPanel {

	private boolean DialogWindow = true;

	@Override
	public final Vector getButtons() {
		Vector vector = super.getButtons();
		// Without the flag, the first inherited button is dropped.
		if (!DialogWindow) {
			vector.removeElementAt(0);
		}
		PagedView i4;
		if (TradeState.handleTradeAction == 0) {
			vector.addElement(MenuCommands.create());
			i4 = bossWrappedLines[TradeState.handleTradeAction][MenuCommands.cursor.index];
		} else {
			// Modes 3 and above return early, with neither item buttons nor the 1003 button.
			if (TradeState.handleTradeAction >= 3) {
				return vector;
			}
			for (int i = 0; i < visibleItems[TradeState.handleTradeAction - 1].length; i++) {
				PagedView i2 = bossWrappedLines[TradeState.handleTradeAction][0];
				int px = i2.cx + isLocked[TradeState.handleTradeAction - 1][i].cx;
				int py = i2.cy + isLocked[TradeState.handleTradeAction - 1][i].cy - i2.originX;
				// An item gets a button only when both its top-left and bottom-right corners lie
				// inside the first view, so partly visible items are skipped.
				if (Utlis.inRange(i2.cx, i2.cy, i2.cx + i2.width, i2.cy + i2.height, px, py)) {
					PagedView i3 = bossWrappedLines[TradeState.handleTradeAction][0];
					if (Utlis.inRange(i3.cx, i3.cy, i3.cx + i3.width, i3.cy + i3.height, px + isLocked[TradeState.handleTradeAction - 1][i].width, py + isLocked[TradeState.handleTradeAction - 1][i].height)) {
						visibleItems[TradeState.handleTradeAction - 1][i].cx = (short) px;
						visibleItems[TradeState.handleTradeAction - 1][i].cy = (short) py;
						// Button ids are 8000 plus the item index, so item 2 gives 8002.
						vector.addElement(visibleItems[TradeState.handleTradeAction - 1][i].scrollBy(8000 + i, this));
					}
				}
			}
			i4 = bossWrappedLines[TradeState.handleTradeAction][0];
		}
		vector.addElement(i4.scrollBy(1003, this));
		return vector;
	}

}
