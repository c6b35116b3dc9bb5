package unnamed;

import com.listener.IKeyboard;

public class CharacterInfoPanel
        extends BasePanel
        implements IKeyboard {

	int bufferIndex;
	public int centerX;

	public final void refreshBuffers(SkillCaster[] slots) {
		if (!isMine())
			return;
		// Null becomes an empty array, so instance is never null and slots.length below is always
		// safe.
		if (slots == null)
			slots = new SkillCaster[0];
		instance = slots;
		int handleTradeAction = RecorderState.handleTradeAction;
		// Only mode 0 makes this the active list. Instance is stored in every mode, so it stays
		// current when the mode changes.
		if (handleTradeAction == 0)
			this.slots = slots;
		if (handleTradeAction == 0) {
			PagedView[][] goldBalance = this.goldBalance;
			if (goldBalance != null && goldBalance.length > 3) {
				PagedView[] keys = goldBalance[3];
				if (keys != null && keys.length > 0) {
					PagedView key = keys[0];
					if (key != null) {
						key.setLayout(key.cursor, key.itemsPerPage, slots.length);
						PagedView buffer = this.goldBalance[3][0];
						// reset the origin when it lies beyond the laid-out items
						if (buffer.originX > slots.length * buffer.itemsPerPage)
							buffer.originX = 0;
					}
				}
			}
		}
	}

	public final void setKeyBufferAt(SkillCaster[] slots, int index) {
		if (!isMine())
			return;
		isDetained = slots;
		bufferIndex = index;
		int handleTradeAction = RecorderState.handleTradeAction;
		// Mode 1 mirrors refreshBuffers. isDetained and bufferIndex are always kept, but only this
		// mode takes over slots and centerX.
		if (handleTradeAction == 1)
			this.slots = slots;
		if (handleTradeAction != 1)
			return;
		centerX = index;
		PagedView[][] goldBalance = this.goldBalance;
		if (goldBalance != null && goldBalance.length > 3) {
			PagedView[] keys = goldBalance[3];
			if (keys != null && keys.length > 0) {
				PagedView key = keys[0];
				if (key != null) {
					key.setLayout(key.cursor, key.itemsPerPage, slots.length);
					PagedView buffer = this.goldBalance[3][0];
					// reset the origin when it lies beyond the laid-out items
					if (buffer.originX > slots.length * buffer.itemsPerPage)
						buffer.originX = 0;
				}
			}
		}
	}
}
