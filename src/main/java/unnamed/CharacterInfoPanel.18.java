package unnamed;

import com.listener.IKeyboard;

import app.assets.Char;
import app.assets.Graphics2;

public class CharacterInfoPanel extends BagDialog implements IKeyboard {
	private String[] 	infoLines;
	public Char 		character;
	public int mode, selectedSlot;
	public boolean enabled;
	
	public int[] attackStats = new int[20];
	public int[] colWidths = new int[20];

	private int focusIndex = -1;
	
	public final boolean isMine() {
		return (character != null && character.isMe());
	}
	
	public final int getTextHeight() {
		return DialogWindow.extension.state;
	}
	
	public final void wrapLines() {
		// Lines wrap at 20 less than the panel width, so a 200-wide panel wraps text at 180.
		infoLines = Graphics2.wrapTextToArray(Graphics2.extension, getLabel(focusIndex), width - 20);
	}
	
	@Override
	public final void clearState() {
		super.clearState();
		// Only the player's own character copies the window state to the HUD root; a null
		// character skips this.
		if (isMine()) {
			hud.getRoot().IntHolder = windowInfo.state;
		}
	}
	
	public final void dispatchMode() {
		// selectedSlot must index into frameProgressSteps; state 1 sends a key action, any other
		// state a slot selection.
		if (windowInfo.state == 1) {
			sendKeyAction(frameProgressSteps[selectedSlot].code);
		} else {
			sendSelectSlot(frameProgressSteps[selectedSlot].code);
		}
	}
	
	public final void updateLayout2() {
		if (isEquipModeValid() && DialogWindow != null && DialogWindow.extension.state == 2) {
			// In state 2 the combat slots are not refreshed, even when there is no listener to use
			if (keyListeners != null && keyListeners[0] != null) {
				keyListeners[0].refresh();
				onSkillKey();
				enabled = true;
				chooseSlot(selectedSlot);
			}
			return;
		}
		refreshCombatSlots();
	}
	
	public final void processSelection() {
		if (windowInfo.state == 1) {
			sendCommand(frameProgressSteps[selectedSlot].code);
		} else {
			sendBookShort(frameProgressSteps[selectedSlot].code);
		}
	}
}
