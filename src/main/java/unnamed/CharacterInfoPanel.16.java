package unnamed;

import com.listener.IKeyboard;

import app.assets.Char;

public class CharacterInfoPanel extends BagDialog implements IKeyboard {
	
	public Char character2;
	
	/** 
	 * Refreshes the equipped items when index is 0, else the secondary equipped items.
	 * @param index which item set to refresh
	 */
	public final void refreshEquippedItems(int index) {
		// Any nonzero index, negative included, selects the secondary set, and that same index is
		// passed to checkConflict.
		if (index == 0) {
			for (int i = 0; i < character2.equippedItems.length; i++) {
				AuraAnimationTable item = character2.equippedItems[i];
				// Empty slots are skipped. State code 15 triggers assignCode even for
				// non-equippable items, and checkConflict runs only for equippable ones.
				if (item != null && ((item
						.isEquippable() 
						&& item.checkConflict(index, character2) > 0) 
						|| item
						.GameState()
						.stateCode == 15)) {
					item.assignCode();
				}
			}
		} else {
			for (int i = 0; i < character2.secondaryEquippedItems.length; i++) {
				AuraAnimationTable item = character2.secondaryEquippedItems[i];
				if (item != null && ((item
						.isEquippable() 
						&& item.checkConflict(index, character2) > 0) 
						|| item
						.GameState()
						.stateCode == 15)) {
					item.assignCode();
				}
			}
		}
	}

}
