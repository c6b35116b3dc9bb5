/*
 * A dialog lets the player create, unlock, delete or reset a security code, and sends each choice
 * to the server as service command 209 with an action byte and the entered text. Its flags come
 * either from the constructor arguments or from a packet. Static fields keep the last sent code,
 * its character id and the remember flag across dialogs. When a later dialog reports that unlock
 * is allowed, it stores or removes an encoded local copy, and loadSavedState resends that copy as
 * an unlock request.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Binary;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class SecurityCodeDialog extends AbstractFlagBase {

	/**
	 * Seconds left until removal; render shows it only while it is positive.
	 */
	private int countdownSeconds;

	private boolean securityEnabled;

	private CharSlot statusLabel;

	private static String savedPromotionData = "";

	/**
	 * Starting state of the remember toggle; each send overwrites it with the toggle's current
	 * value.
	 */
	private static boolean persistEnabled = true;

	/**
	 * -1 means nothing has been sent yet, so init skips the local save.
	 */
	private static int savedEntityId = -1;

	private boolean unlockAllowed;
	
	private TextOverlayHud contentTop;

	// Remembers the code for the current character and sends the security action to the server.
	private static void sendSecurityCommand(int action, String promotionData, boolean persist) {
		try {
			// The id is recorded with the code so the next dialog files the code under the
			// character that sent it.
			SecurityCodeDialog.savedEntityId = Char.getInstance().idEntity;
			SecurityCodeDialog.savedPromotionData = promotionData;
			SecurityCodeDialog.persistEnabled = persist;
			// Action values used by callers are 0 forgot, 1 create, 2 unlock and 3 delete; the
			// text follows as UTF.
			GamePacket packet = GamePacket.createServiceCommand((byte) 209);
			packet.writeByte(action);
			packet.writeUTF(promotionData);
			packet.send();
		} catch (Exception e) {
		}
	}

	private void init(Screen2 screen, boolean securityEnabled, boolean unlockAllowed, int countdownSeconds) {
		this.securityEnabled = securityEnabled;
		this.unlockAllowed = unlockAllowed;
		this.countdownSeconds = countdownSeconds;
		this.state = 2;
		this.resources = screen;

		this.resizeAndCenter(240, 160);

		// Store or forget the last sent code locally once the server confirmed it.
		if (unlockAllowed && SecurityCodeDialog.savedEntityId >= 0) {
			if (SecurityCodeDialog.persistEnabled) {
				Binary.writeUTF("aupro" + SecurityCodeDialog.savedEntityId,
						Utlis.encodeString(SecurityCodeDialog.savedPromotionData));
			} else {
				Binary.delete("aupro" + SecurityCodeDialog.savedEntityId + ".dnd");
			}
		}
		// The entered code is read from this slot's text at every send.
		this.statusLabel = this.addButton(62, 80, 150, "", this, 1);
		
		SizedButton mainButton;
		// With security on, the centred button requests a reset (1002) and is disabled once
		// unlocked; otherwise it activates security (1003).
		if (this.securityEnabled) {
			mainButton = this.createRightButton(Caption.forgotSecurityCode, 1002);
			if (unlockAllowed) {
				mainButton.disabled = true;
			}
		} else {
			mainButton = this.createRightButton(Caption.activateSecurity, 1003);
		}
		mainButton.setXY(this.width / 2 - mainButton.width / 2, mainButton.cy);

		SizedButton unlockButton = this.createLeftButton(Caption.unlockSecurity, 1004);
		unlockButton.setXY(unlockButton.cx - 30, unlockButton.cy);
		// Unlock and delete need an existing code.
		unlockButton.disabled = !this.securityEnabled;

		if (unlockAllowed && this.securityEnabled) {
			unlockButton.priceText = Caption.securityUnlocked;
			unlockButton.disabled = true;
		}

		SizedButton deleteButton = this.createRightButton(Caption.deleteSecurityCode, 1005);
		
		deleteButton.setXY(deleteButton.cx + 30, deleteButton.cy);
		deleteButton.disabled = !this.securityEnabled;

		// The remember toggle sits 24 below the input, and its inverted flag is passed as the
		// persist argument of every send.
		this.contentTop = this.addButton(this.statusLabel.cx, this.statusLabel.cy + 24,
				Caption.rememberSecurityCode, 1001);
		this.contentTop.inverted = SecurityCodeDialog.persistEnabled;
	}

	@Override
	public final void onEvent(int tabIdx) {
	}

	public SecurityCodeDialog(Screen2 screen, boolean securityEnabled, boolean unlockAllowed, int countdownSeconds) {
		init(screen, securityEnabled, unlockAllowed, countdownSeconds);
	}

	@Override
	public final void onEvent(int action, Object obj, InputEvent e) {
	}

	@Override
	public final void positionItem(AnchoredBox component, int mouseX, int mouseY) {
		// The ids given at creation come back in depth; 2012, 2013 and 2015 arrive when a
		// confirmation started below calls back into this method.
		switch (component.depth) {
		case 1002:

			// Confirming leads to case 2012, which sends action 0.
			DataCenter.getInstance().currentScreen.handleEvent(Caption.confirmForgotSecurityCode, 2012, this);
			break;
		case 1003:

			String securityCode = this.statusLabel.getText();
			securityCode.length();

			DataCenter.getInstance().currentScreen.handleEvent(
					Utlis.replaceAll(Caption.confirmCreateSecurityCode, statusLabel.getText()), 2013, this);
			break;
		case 1004:

			String unlockCode = this.statusLabel.getText();
			unlockCode.length();

			// Unlock is sent at once, with no confirmation step.
			sendSecurityCommand(2, this.statusLabel.getText(), this.contentTop.inverted);
			break;
		case 1005:

			DataCenter.getInstance().currentScreen.handleEvent(Caption.confirmDeleteSecurityCode, 2015, this);
			break;
		case 2012:
			sendSecurityCommand(0, this.statusLabel.getText(), this.contentTop.inverted);
			break;
		case 2013:
			sendSecurityCommand(1, this.statusLabel.getText(), this.contentTop.inverted);
			break;
		case 2015:
			sendSecurityCommand(3, this.statusLabel.getText(), this.contentTop.inverted);
			break;
		}
	}

	public SecurityCodeDialog(Screen2 screen, GamePacket packet) {
		try {
			// Fields are read in the order securityEnabled, unlockAllowed, countdown; on a read
			// failure the error is logged and init never runs.
			init(screen, packet.readBoolean(), packet.readBoolean(),
					packet.readInt());

		} catch (Exception e) {
			Utlis.println(e, "AutoPromotionDialog");
		}
	}

	// Resends a locally stored code for the current character, if any.
	public static void loadSavedState() {
		// The shared state is cleared first, so if nothing is stored, the next dialog has no stale
		// code to save.
		SecurityCodeDialog.savedPromotionData = "";
		SecurityCodeDialog.savedEntityId = -1;

		String saved = Binary.readUTF("aupro" + Char.getInstance().idEntity);
		if (saved != null) {
			// decodeString undoes the encodeString applied when init saved the code.
			sendSecurityCommand(2, Utlis.decodeString(saved), SecurityCodeDialog.persistEnabled);
		}
	}

	@Override
	public final Vector children() {
		Vector v = super.children();
		// The added box covers the whole dialog area.
		v.addElement(new AnchoredBox(0, 0, 0, width, height, this.panel, this));
		return v;
	}

	@Override
	public final void onTimer(int timerId) {
	}

	@Override
	public final int getHeaderHeight() {
		return 5;
	}

	@Override
	public final void onUpdate() {
	}

	@Override
	public final void render(Graphics2 g2) {
		drawDialogFrameSimple(g2, 0, 0, width, height, 80, 55, 56);

		// For example, 90 seconds becomes 90000 ms for the formatter.
		if (countdownSeconds > 0) {
			TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g2,
					Caption.securityRemovalCountdownPrefix + Utlis.formatDateTimeWithSeconds(countdownSeconds * 1000L),
					12, 21, 20, -2560, -10275328);
		}

		// The three hint lines are 16 pixels apart, followed by the code label.
		TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g2, Caption.storageLockHint, 12, 37, 20, -1, -10275328);

		TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g2, Caption.equipmentLockHint, 12, 53, 20, -1, -10275328);

		TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g2, Caption.guildLockHint, 12, 69, 20, -1, -10275328);

		TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g2, Caption.securityCodeLabel, 12, 91, 20, -1, -10275328);
	}
}
