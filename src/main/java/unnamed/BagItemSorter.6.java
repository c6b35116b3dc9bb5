package unnamed;

import app.assets.Char;

public class BagItemSorter extends EquipmentPanel {

	int countdown = 0;
	// 1 = primary, 3 = secondary, 2 = neither
	private int selectionMode = 0;

	/**
	 * Empties every displayed and selected slot, leaving the given item as the only selection, in
	 * slot 0.
	 */
	final synchronized void selectItem(Item item, boolean primary, boolean secondary) {
		for (int i = 0; i < displayedItems.length; i++) {
			displayedItems[i] = null;
		}
		Item[] selected = selectedItems;
		for (int i = 0; i < selected.length; i++) {
			selected[i] = null;
		}
		selected[0] = item;
		// take the item out of the container it came from
		Char.getInstance().getItemContainer(item.containerId)[item.slotIndex] = null;
		cachedSelection = null;
		// Primary wins when both primary and secondary are true.
		selectionMode = primary ? 1 : secondary ? 3 : 2;
		countdown = 100;
		refresh();
	}

	final synchronized void clearSlots(int[] slotIds, int extraSlot) {
		for (int i = 0; i < displayedItems.length; i++) {
			Item item = displayedItems[i];
			if (item != null) {
				for (int slotId : slotIds) {
					if (item.slotIndex == slotId) {
						displayedItems[i] = null;
						break;
					}
				}
			}
		}
		Item[] selected = selectedItems;
		Item item = selected[2];
		// Only selectedItems[2] is matched against extraSlot; other selected entries stay.
		if (item != null && item.slotIndex == extraSlot) {
			selected[2] = null;
		}
		cachedSelection = null;
	}

	@Override
	protected final boolean handleInput(InputEvent event) {
		InputHandler inputHandler = this.inputHandler;
		// Without a handler nothing is dispatched and false is returned.
		if (inputHandler == null) {
			return false;
		}
		inputHandler.dispatch(event, this, false);
		return true;
	}

	@Override
	protected final boolean isInteractive() {
		return !locked;
	}

	@Override
	protected final InputHandler getInputHandler() {
		return inputHandler;
	}

}
