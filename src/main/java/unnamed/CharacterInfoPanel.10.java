package unnamed;

import com.listener.IKeyboard;

import app.assets.Char;
import app.assets.GamePacket;

public class CharacterInfoPanel extends BasePanel implements IKeyboard {
	private boolean hasCombatBook;
	public short skillPoints;
	public int currentLevel;
	public short pageIndex;
	public Char character;
	public int mode;

	private boolean hasCompleteSet() {
		if (isEquipModeValid()) {
			WrappedTextDialog dialog = this.activeDialog;
			if (dialog != null
					&& dialog.selection.index == 4
					&& keyListeners[1].selection.index == 2) {
				return true;
			}
		}
		return false;
	}

	private CharacterBase getImageSet() {
		CharacterBase cloneIfSet = Char.getCloneIfSet();
		// A set clone always wins and replaces the cache; otherwise the image set is built from
		// the character once and reused.
		if (cloneIfSet != null) {
			this.cachedImageSet = cloneIfSet;
			return cloneIfSet;
		} else {
			if (this.cachedImageSet == null) {
				this.cachedImageSet = CharacterBase.fromChar(this.character);
			}

			return this.cachedImageSet;
		}
	}

	private void paintSlot(DrawContext g) {
		syncCombatBook();
		Placement placement = this.cachedResult;
		if (placement != null) {
			ItemSlotRenderer.drawItemSlot(g, placement.cx, placement.cy, bookItem, this.hasCombatBook, "S\u00e1ch");
		}
	}

	@Override
	public final void onDraw(int i) {}

	final boolean isReady3() {
		return this.hasCompleteSet();
	}

	final void showToolTip(String s) {
		// Width is clamped to 205..270 after a 24-pixel margin and centred, but never nearer than
		// 8 to the edge: width 300 gives 270 at x 15; width 200 gives 205 at x 8.
		int min = Math.min(270, Math.max(205, this.width - 24));
		this.hintTooltip = ItemSlotRenderer.createGuideToolTip(s, this, Math.max(8, (this.width - min) / 2), 45, min);
	}

	final void refreshImages() {
		MapPanel mapPanel = this.keyListeners[1];
		mapPanel.select(mapPanel.selection.index);
		this.updateLayout3();
	}

	@Override
	public final void onEvent(int i, Object o, ClickEvent event) {
		super.onEvent(i, o, event);
		// Only event 1234 sends the option flag.
		if (i != 1234) {
			return;
		}
 
		try {
			// service command -109 carries the current option flag to the server
			GamePacket packet = GamePacket.createServiceCommand((byte) -109);
			packet.writeBoolean(ClientSettings.optionEnabled);
			packet.send();
		} catch (Exception e) {

		}
	}
}
