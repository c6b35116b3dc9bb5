package unnamed;

import com.weltarex.model.Caption;

import app.assets.GamePacket;
import app.assets.TextRenderer;

public class ReportBugDialog extends BaseDialog {
	private ExchangeRow state;

	@Override
	public final void onTimer(int event) {
	}

	@Override
	public final void onEvent(int event, Object info, InputEvent touch) {
	}

	@Override
	public final void positionItem(AnchoredBox button, int param,
			int id) {
		if (button.depth == 1002)
			try {
				GamePacket.createServiceCommand((byte) -111);
				int i = this.state.typeSelector.depth;
				throw new NullPointerException();
			} catch (Exception ex) {
			}
	}

	@Override
	public final void onUpdate() {
	}

	@Override
	public final void render(Graphics2 g) {
		// The frame is drawn first so the labels at fixed offsets land on top of it.
		drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height,
				Caption.reportBug, (byte) 2, true);
		TextRenderer
				.drawTextSimple(
						TextRenderer.defaultRenderer,
						g, Caption.reportTypeLabel, 15, 10, 0, -1);
		TextRenderer
				.drawTextSimple(
						TextRenderer.defaultRenderer,
						g, Caption.contentLabel, 15, 55, 0, -1);
		// The row label follows the type selector: depth 0 shows the subject label, any other
		// value the third prepaid-card label. Needs state set.
		if (this.state.typeSelector.depth == 0)
			TextRenderer
					.drawTextSimple(
							TextRenderer.defaultRenderer,
							g, Caption.reportSubjectLabel, 15, 35, 0, -1);
		else
			TextRenderer
					.drawTextSimple(
							TextRenderer.defaultRenderer,
							g, Caption.prepaidCardInputLabels[2], 15, 35,
							0, -1);
	}
}
