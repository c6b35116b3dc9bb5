package unnamed;

import com.listener.IKeyboard;

import app.assets.Char;
import app.assets.GamePacket;
import app.assets.Utlis;

public class CharacterInfoPanel extends BasePanel implements IKeyboard {

	private boolean hasCombatBook;
	/**
	 * Starts at -1, so the first sync runs unless the owner also reports -1.
	 */
	private int lastCombatBookRevision = -1;
	private int lastSachChienDau = -1;
	private int baseSlot = 32;
	public int[] combatKpi = new int[20];
	public Char ownerCharacter;

	/**
	 * Rebuilds the combat book table only when the owner, its revision or its book count changes.
	 * A null owner clears both the table and the cached packet.
	 */
	private void syncCombatBook() {
		if (ownerCharacter == null) {
			combatBookTable = null;
			cachedResult = null;
			return;
		}
		// Nothing to do while the owner and its combat book state are unchanged
		if ((profileOwner == ownerCharacter)
				&& (lastCombatBookRevision == ownerCharacter.combatBookRevision)
				&& (lastSachChienDau == ownerCharacter.sachChienDau)) {
			return;
		}
		profileOwner = ownerCharacter;
		lastCombatBookRevision = ownerCharacter.combatBookRevision;
		lastSachChienDau = ownerCharacter.sachChienDau;

		// Cleared first, so a book count of zero or less leaves no table.
		combatBookTable = null;
		// Built once and kept across later syncs until the owner becomes null.
		if (cachedResult == null) {
			int xReal = Clock.now() + 8 + baseSlot;
			int yReal = getHeaderHeight() + 11;
			// The y offset is twice baseSlot. With the default of 32, it sits 64 below yReal.
			cachedResult = new BookUpdatePacket((byte) 1, xReal, yReal + (baseSlot << 1), baseSlot, baseSlot, baseSlot, 5, 1);
		}

		if (ownerCharacter.sachChienDau <= 0) {
			hasCombatBook = false;
			return;
		}

		// The owner's own table is used in place of building a new one.
		if (ownerCharacter.combatBook != null) {
			combatBookTable = ownerCharacter.combatBook;
			return;
		}

		combatBookTable = new AuraAnimationTable(435);
		combatBookTable.byteLimit = (byte) ownerCharacter.sachChienDau;
		combatBookTable.label2 = ("");
	}

	private void refreshCombatSlots() {
		if (keyListeners != null) {
			if (keyListeners[0] != null) {
				keyListeners[0].reset();
			}
			if (keyListeners[1] != null) {
				keyListeners[1].reset();
			}
		}
	}

	/**
	 * Sends a single byte command to the server.
	 *
	 * @param sectionReal the byte value to send
	 */
	private static void sendBookByte(int sectionReal) {
		try {
			GamePacket cai = new GamePacket((byte) 35);
			cai.writeByte(sectionReal);
			cai.send();
		} catch (Exception __e) {
			Utlis.println(__e);
		}
	}

	/**
	 * Sends a command with a short parameter to the server.
	 *
	 * @param sectionReal the short value to send
	 */
	private static void sendBookShort(int sectionReal) {
		try {
			GamePacket cai = new GamePacket((byte) 14);
			cai.writeShort(sectionReal);
			cai.send();
		} catch (Exception __e) {
			Utlis.println(__e);
		}
	}

}
