package unnamed;

import com.badlogic.gdx.Input;
import com.listener.IKeyboard;
import com.weltarex.model.Caption;

/**
 * Applies a typed letter as the shortcut key of the slot whose index the cache holds.
 */
class ShortcutKeyListener implements IKeyboard {
	
	private ByteStateHolder handleTradeAction;
	private AnchoredBox checkedCache;

	/**
	 * Instantiates a new short cut key listener.
	 * 
	 * @param handleTradeAction
	 *            the state holder whose shortcut slots are edited
	 * @param cache
	 *            the box holding the index of the edited slot
	 */
	ShortcutKeyListener(ByteStateHolder handleTradeAction, AnchoredBox cache) {
		this.handleTradeAction = handleTradeAction;
		this.checkedCache = cache;
	}

	@Override
	public void onTextEditingStarted(CharSlot event) {
	}

	@Override
	public void onTextEditingFinished(CharSlot event) {
		// Empty or whitespace-only input is ignored, so the slot keeps its current key.
		if (event.getText().trim().length() > 0) {
			char charAt = event.getText().toUpperCase().charAt(0);
			// Only the first character is tested, after uppercasing; anything outside A–Z leaves
			// the slot unchanged and shows an error caption.
			if (charAt >= 'A' && charAt <= 'Z') {
				ShortTableUtil.handleTradeAction(ByteStateHolder.getArea(handleTradeAction), checkedCache.depth, (short) Input.Keys
						.valueOf(String.valueOf(charAt)));
				ByteStateHolder.getSlots(handleTradeAction)[checkedCache.depth].priceText = String.valueOf(charAt);
				ByteStateHolder.refresh(handleTradeAction);
				ByteStateHolder.clearState(ByteStateHolder.getArea(handleTradeAction));
				ByteStateHolder.invalidate(handleTradeAction);
			} else {
				app.assets.DataCenter.getInstance().currentScreen.showMessageText(Caption.invalidShortcutKey);
			}
		}
	}
}
