package unnamed;

import com.weltarex.model.Caption;

import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

/**
 * Sends a report to the server (service command -111): its kind (a fault of the game, or a
 * scratch card that was not credited), a subject or the card's serial, and the text. It stays
 * open until the server has taken the report (CharLookup.closeFirstWindow closes it).
 */
public class ReportBugDialog extends BaseDialog {
	/** The report's kind; the chosen one is its canEdit.count. */
	private ExchangeRow state;
	/** The subject, or for a card the card's serial. */
	private CharSlot subjectField;
	private CharSlot contentField;

	public ReportBugDialog(Screen2 screen) {
		this.resources = screen;
		this.resizeAndCenter(230, 160);
		int top = this.getHeaderHeight();
		// The rows sit on the labels render draws at y 10, 35 and 55 below the title bar; the
		// kind's list is added last so that it opens over the fields.
		this.subjectField = this.addButton(85, top + 25, 130, "", this, 0);
		this.subjectField.maxLength = 50;
		this.contentField = this.addButton(85, top + 45, 130, "", this, 0);
		this.contentField.maxLength = 200;
		this.state = this.createComboBox(85, top, 130, 2,
				new TileData(0, new String[]{Caption.reportBug, Caption.androidPaymentMethods[1]}), this, 0);
		this.createCenterButton(Caption.confirm, 1002);
	}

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
				GamePacket packet = GamePacket.createServiceCommand((byte) -111);
				packet.writeByte(this.state.canEdit.count);
				packet.writeUTF(this.subjectField.getText());
				packet.writeUTF(this.contentField.getText());
				packet.send();
			} catch (Exception ex) {
				Utlis.println(ex);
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
		// The labels are placed below the title bar.
		saveRestoreTransform(g, this.cx, this.cy + this.getHeaderHeight());
		TextRenderer
				.drawTextSimple(
						TextRenderer.defaultRenderer,
						g, Caption.reportTypeLabel, 15, 10, 0, -1);
		TextRenderer
				.drawTextSimple(
						TextRenderer.defaultRenderer,
						g, Caption.contentLabel, 15, 55, 0, -1);
		// The row label follows the kind chosen: 0 shows the subject label, any other value the
		// third prepaid-card label (the serial).
		if (this.state.canEdit.count == 0)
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
