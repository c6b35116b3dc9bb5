package unnamed;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Utlis;

public class CharLookup implements ConnectionListener {

	private static String createDlgStr = "";

	private static void onSkillCMD(GamePacket packet) {
		try {
			short count = packet.readShort();
			// Count must be 0..500 before the arrays are sized. A negative count would throw on
			// allocation. Each pair reads an int then a byte, so 500 pairs consume 2500 bytes.
			if(count < 0 || count > 500) return;
			int[] ids = new int[count];
			byte[] types = new byte[count];
			for (int i = 0; i < count; i++) {
				ids[i] = packet.readInt();
				types[i] = packet.readByte();
			}
			GameScreen.getInstance().applySkillPairs(ids, types);
		} catch (Exception e) {
			Utlis.println(e, "DaiChien3 faction snapshot");
		}
	}

	private static void onShopListWrapper() {

		Screen2 screen = DataCenter.getInstance().currentScreen;

		for (int i = 0; i < screen.components.size(); i++) {

			if (screen.components.get(i) instanceof TopUpDialog) {

				var dialog = (TopUpDialog) screen.components.get(i);
				throw null;
			}
		}
	}

	private void onCharStart(String text) {
		resetState();
		onDisconnected();

		Screen2 s = CharacterScreen.create();
		DataCenter.getInstance().setScreen(s);
		s.setText(text);
	}

	private static void onCreateSuccess(String char__) {
		// The text is dropped unless the character screen is showing.
		if (DataCenter.getInstance().currentScreen instanceof CharacterScreen) {
			var instance = (CharacterScreen) DataCenter.getInstance().currentScreen;
			instance.showText(char__);
		}
	}

	private static void onCreateFailse(GamePacket packet) {
		try {
			int charid = packet.readInt();
			boolean value = packet.readBoolean();

			GameScreen game = GameScreen.getInstance();
			Char target = null;
			for (int i = 0; i < game.characters.size(); i++) {
				Char c = (Char) game.characters.elementAt(i);
				if (c != null && c.isPhanThan) {
					// Either id may identify the clone, so both are compared.
					if (c.cloneId == charid || c.idEntity == charid) {
						target = c;
						break;
					}
				}
			}
			// Falls back to the player's own clone only when no clone in the scene matched.
			if (target == null) {
				DiscipleChar myClone = Char.getCloneIfSet();
				if (myClone != null && (myClone.cloneId == charid || myClone.idEntity == charid)) {
					target = myClone;
				}
			}

			if (target != null) {
				// One flag sets all three fields: true marks the clone as called and visible,
				// false as removed and hidden.
				target.isCloneRemoved = !value;
				target.isPhanThanCalled = value;
				target.isInvisible = !value;
			}
		} catch (Exception e) {
			Utlis.println("[Clone -13] LỖI: " + e.getMessage());
			e.printStackTrace();
		}
	}

	private static void onCloneFullData(GamePacket packet) {
		try {
			DiscipleChar clone = new DiscipleChar();
			clone.readFrom(packet);
			int masterId = clone.masterCharacterId;

			// Only the local player's clone is stored globally and has its skills synced.
			if (masterId == Char.getInstance().idEntity) {
				Char.setClone(clone);
				Char.cloneSkills = clone.cloneSkillList;
				Char.syncCloneSkillReference(clone, "handleCloneFullData");
				GameScreen gs = GameScreen.getInstance();
				if (gs.panel instanceof CharacterInfoPanel) {
					((CharacterInfoPanel) gs.panel).showDisciple(clone);
				}
			}

			GameScreen game = GameScreen.getInstance();
			Char master = game.findByMasterId(masterId);

			if (master != null) {
				Char target = null;
				for (int i = 0; i < game.characters.size(); i++) {
					Char c = (Char) game.characters.elementAt(i);
					if (c != null && c.isPhanThan) {
						if (c.masterCharacterId == masterId) {
							target = c;
							break;
						}
					}
				}

				// An existing clone entity is updated in place. Otherwise the new object is linked
				// and cached by master id.
				if (target != null) {
					target.cloneId = clone.cloneId;
					target.hp = clone.hp;
					target.maxHp = clone.maxHp;
					target.mp = clone.mp;
					target.maxMp = clone.maxMp;
					target.cloneSkillList = clone.cloneSkillList;
					target.selectedSkill = clone.selectedSkill;
					master.linkedClone = target;
				} else {
					master.linkedClone = clone;
					game.cloneMap.put(masterId, clone);
				}
			} else {
				// Master not in the scene: cache the clone by master id.
				game.cloneMap.put(masterId, clone);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void onChangeDanhHieuClone(GamePacket packet) {
		try {
			byte danhHieuId = packet.stream.input.readByte();
			Char myClone = Char.getCloneIfSet();
			if (myClone != null) {
				myClone.selectDanhHieu = myClone.remapDanhHieuSelection(danhHieuId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
