package unnamed;

import app.assets.Char;
import app.assets.DataReader;

public class CharLookup
		implements ConnectionListener {

	// Reads the character's stat block and applies it to the open info window.
	private static void loadCharState(DataReader reader) {
		try {
			GameWindow currentWindow = WindowManager.getInstance().currentWindow;
			if (currentWindow instanceof CharacterInfoWindow) {
				CharacterInfoWindow infoWindow = (CharacterInfoWindow) currentWindow;
				// Returns before reading anything, so the message is left unconsumed.
				if (!infoWindow.isMine()) {
					return;
				}

				Char character = infoWindow.cachedImageSet;
				if (character == null) {
					character = Char.getCloneIfSet();
				}

				if (character == null) {
					character = new CharacterBase();
				}

				character.levelCheTao = reader.message.stream.readInt();
				character.hoatLuc = reader.message.stream.readInt();
				character.sachChienDau = reader.message.stream.readByte();
				short points = reader.message.stream.readShort();
				short remainingPoints = reader.message.stream.readShort();
				// The flag and the byte are read only to move past them; dropping these reads
				// would shift every later field.
				reader.readBoolean();
				reader.readByte();
				short attackStats = reader.message.stream.readShort();
				short minLevel = reader.message.stream.readShort();
				short badgeLimit = reader.message.stream.readShort();
				short bonusPoints = reader.message.stream.readShort();
				infoWindow.attackStats = attackStats;
				infoWindow.minLevel = minLevel;
				infoWindow.badgeLimit = badgeLimit;
				infoWindow.bonusPoints = bonusPoints;
				infoWindow.remainingPoints = remainingPoints;
				infoWindow.points = points;
				if (infoWindow.owner.mode == 1) {
					infoWindow.centerX = points;
					infoWindow.baseCost = remainingPoints;
					infoWindow.currentLevel = remainingPoints;
					infoWindow.hotkeyOffset = attackStats;
					infoWindow.selectedSlot = minLevel;
					infoWindow.displayedBadges = badgeLimit;
					infoWindow.displayedBonus = bonusPoints;
				}

				int[] primaryStats = new int[20];
				int[] secondaryStats = new int[20];
				primaryStats[0] = reader.message.stream.readInt();
				primaryStats[1] = reader.message.stream.readInt();

				// Fills indices 2 to 16. Index 2 is unsigned, so it runs 0 to 65535. Indices 17 to
				// 19 stay zero unless a later reader sets them.
				for (int i = 2; i < 17; ++i) {
					if (i == 2) {
						primaryStats[i] = reader.message.stream.readUnsignedShort();
					} else {
						primaryStats[i] = reader.message.stream.readShort();
					}
				}

				// Reads eighteen values. Index 7 is unsigned; the rest are signed.
				for (int i = 0; i < 18; ++i) {
					if (i == 7) {
						secondaryStats[i] = reader.message.stream.readUnsignedShort();
					} else {
						secondaryStats[i] = reader.message.stream.readShort();
					}
				}

				// The combat book block is optional, so it is parsed only while bytes remain.
				if (reader.message.stream.available() > 0
						&& Char.readCombatBookSnapshot(reader, character)) {
					infoWindow.refreshCombatSlots();
				}

				Char.readDodgeStatExtension(reader, secondaryStats);
				Char.readAccuracyStatExtension(reader, primaryStats);
				EquipmentStats.refreshEquipment(reader, primaryStats, secondaryStats);

				// The four-element array is thrown away, but the call still advances the stream.
				CharHairSlot.readStats(reader, new long[4]);
				BonusStatReader.readStats(reader, primaryStats);
				// Integer division truncates, so 350 gives 3.
				character.moveSpeed = (short) (secondaryStats[6] / 100);
				System.arraycopy(primaryStats, 0, infoWindow.levelBuffer, 0, 20);
				System.arraycopy(secondaryStats, 0, infoWindow.levelBufferB, 0, 20);
				infoWindow.initialized = true;
				if (infoWindow.owner.mode == 1) {
					System.arraycopy(primaryStats, 0, infoWindow.equipBufferA, 0, 20);
					System.arraycopy(secondaryStats, 0, infoWindow.equipBufferB, 0, 20);
					infoWindow.slotArray[0].setText("" + infoWindow.hotkeyOffset);
					infoWindow.slotArray[1].setText("" + infoWindow.selectedSlot);
					infoWindow.slotArray[2].setText("" + infoWindow.displayedBadges);
					infoWindow.slotArray[3].setText("" + infoWindow.displayedBonus);
					CharSlot[] slots = infoWindow.slotArray;
					slots[0].value = infoWindow.hotkeyOffset;
					slots[1].value = infoWindow.selectedSlot;
					slots[2].value = infoWindow.displayedBadges;
					slots[3].value = infoWindow.displayedBonus;
					infoWindow.enabled = true;
					infoWindow.updateLayout(infoWindow.activeTab);
					WrappedTextDialog keyListener = infoWindow.keyListeners;
					if (keyListener != null && keyListener.parent.mode == 2) {
						infoWindow.updateLayout2();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
