/*
 * Lets the player place a fused costume from the bag into a cell, preview what it splits into in a
 * grid, and send a split request packet after confirming. placeItem moves the costume out of its
 * bag container into ItemList[0], and clearState puts it back using its offsetY and frameCount, so
 * both must stay valid while it is held. The split button (id 0) asks for confirmation, and that
 * prompt's event id 2001 comes back through positionItem to send packet -51. A result handed to
 * takeItem replaces the cell with a detached copy and sets refreshPending, and onEvent later
 * empties the cell. onUpdate rebuilds the preview grid on each update from the held costume's
 * options.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class CostumeSplitWindow extends EquipmentPanel {

	/**
	 * Index 0 is the costume cell and index 2 the preview grid; resetPending treats all three as
	 * one selection group, so only one keeps a pendingAction at a time.
	 */
	private ItemSlot2[] dummy_filter = new ItemSlot2[3];
	public TooltipWidget DialogWindow;
	private SizedButton bossDialogOpen;
	public int goldBalance;
	public AuraAnimationTable[] active;
	/**
	 * Set when a split result arrives; while true the cell shows the returned copy, the preview
	 * stays empty, the success text blinks, and the next onEvent empties the cell.
	 */
	public boolean refreshPending;
	public AuraAnimationTable[] ItemList = new AuraAnimationTable[1];
	/**
	 * Preview cells, one per grid index, cleared and refilled on every tab-0 update.
	 */
	public AuraAnimationTable[] hitAreas = new AuraAnimationTable[24];

	private void performSplit(boolean confirm) {
		try {
			AuraAnimationTable item = ItemList[0];
			// A missing costume or one with no byteLimit stops here with a red message, both
			// before the prompt and again before sending.
			if (item == null || item.byteLimit <= 0) {
				DataCenter.getInstance().currentScreen.showMessage(Caption.insertCostumeToSplit, 0xFFFF0000);
				return;
			}

			// The 2001 id handed to handleEvent is the positionItem case that calls back here with
			// confirm false, so the packet goes out only after the prompt.
			if (confirm) {
				DataCenter.getInstance().currentScreen.handleEvent(Caption.confirmSplitCostume, 2001, this);
			} else {
				// Request -51 carries the costume's container (offsetY) and its index in it
				// (frameCount), the same pair clearState uses to put it back.
				var packet = new GamePacket((byte) -51);
				packet.writeByte(ItemList[0].offsetY);
				packet.writeShort(ItemList[0].frameCount);
				packet.send();
			}
		} catch (Exception e) {
			Utlis.println(e);
		}
	}

	private void resetPending(PagedView targetSlot, int handleTradeAction) {
		// The target's old pendingAction arrives as an argument read before this loop clears it,
		// so the target keeps its selection while every other slot loses its highlight.
		for (int i = 0; i < dummy_filter.length; i++) {
			dummy_filter[i].pendingAction = -1;
		}
		targetSlot.pendingAction = handleTradeAction;
	}

	public CostumeSplitWindow(Screen2 parent) {
		super(parent, new String[] { Caption.blacksmithOptions[8], Caption.equipment });
		resizeAndCenter(width, height + 32);

		dummy_filter[0] = new ItemSlot2((byte) 1, 202, getHeaderHeight() + 20, 30, 30, 30, 1, 1);
		dummy_filter[1] = new ItemSlot2((byte) 1, 242, getHeaderHeight() + 20, 30, 30, 30, 1, 1);
		dummy_filter[2] = new ItemSlot2((byte) 0, 14, getHeaderHeight() + 20, 128, 192, 32, 6, 4);

		// Button id 0 is the positionItem case that opens the split confirmation.
		bossDialogOpen = addButton(width - 70, height - 33, Caption.split, this, 0, -8);
		bindButton(bossDialogOpen, 0);
	}

	/** The fused costumes that its bag tab lists (updateBagItems). */
	@Override
	final boolean takesItem(AuraAnimationTable item) {
		return item.isLockedUpgradable();
	}

	/** "Chọn": the costume goes into the cell (the one there before going back to its place). */
	@Override
	final void placeItem(AuraAnimationTable item) {
		// The container is fetched first and clearState then returns any earlier costume to its
		// own place; only after that is the new one taken out of its bag cell.
		AuraAnimationTable[] container = getItemsToRender(item);
		clearState();
		ItemList[0] = item;
		container[item.frameCount] = null;
	}

	/**
	 * The split's result (-57): the costume back as it was goes to its place and shows in the cell,
	 * held there no more (frameCount -1), with "Đã tách thành công" (refreshPending).
	 */
	@Override
	final boolean takeItem(AuraAnimationTable item, int container, int slot) {
		if (item != null && held(ItemList[0], container, slot)) {
			// A copy with frameCount -1 is skipped by clearState, so the result is shown but never
			// written back into a container; false is returned in every case.
			ItemList[0] = item.copy();
			ItemList[0].frameCount = -1;
			refreshPending = true;
		}
		return false;
	}

	@Override
	public final Vector children() {
		Vector items = super.children();
		if (getTab() != 0) {
			return items;
		}

		// Box ids are 1001 plus the index, so only 1001 (the costume cell) and 1003 (the preview
		// grid) are added.
		for (int i = 0; i < dummy_filter.length; i++) {
			// slot 1 gets no entry
			if (i == 1) {
				continue;
			}

			items.addElement(dummy_filter[i].createBox(1001 + i, this));
		}

		return items;
	}

	@Override
	public final void positionItem(AnchoredBox b, int x, int y) {
		// Pressing id 0 on the last tab returns the held costume to its place.
		if (getTab() == getLastIndex() && b.depth == 0) {
			clearState();
		}

		super.positionItem(b, x, y);

		if (getTab() != 0) {
			return;
		}

		switch (b.depth) {

		case 1001: {
			// With nothing inserted, clicking the cell switches to tab 2 so a costume can be
			// picked.
			if (ItemList[0] == null) {
				selectTab(2);
				DataCenter.getInstance().currentScreen.showMessage(Caption.selectCostumeToSplit, -1);
				return;
			}

			goldBalance = 1;
			resetPending(b.anchor, b.anchor.pendingAction);
			tooltip = ItemSlotRenderer.createItemTooltipFromEvent(b, this, ItemList[0]);
		}
			break;

		case 1002: {
			goldBalance = 0;
			resetPending(b.anchor, b.anchor.pendingAction);

			tooltip = ItemSlotRenderer.createItemTooltipFromEvent(b, this, ItemList[1]);
		}
			break;

		case 1003: {
			goldBalance = 0;
			resetPending(b.anchor, b.anchor.pendingAction);

			// tooltip for the selected cell of the preview grid
			if (b.anchor.pendingAction >= 0) {
				ItemSlot2 filter = (ItemSlot2) b.anchor;
				// For example pendingAction 9 with a rowCount of 4 gives row 2 and col 1, so x1 is
				// 2 * columnCount + 1; an index outside the 24 previews gets no tooltip.
				int row = b.anchor.pendingAction / filter.rowCount;
				int col = b.anchor.pendingAction % filter.rowCount;

				int x1 = row * filter.columnCount + col;
				if (x1 >= 0 && x1 < hitAreas.length) {
					tooltip = ItemSlotRenderer.createItemTooltipFromEventNoCheck(b, this, hitAreas[x1]);
				}
			}
		}
			break;

		case 0: {
			// split button: ask for confirmation first
			performSplit(true);
		}
			break;

		case 2001: {
			// confirmed: send the split request
			performSplit(false);
		}
			break;

		}
	}

	@Override
	public final void clearState() {
		super.clearState();
		for (int i = 0; i < ItemList.length; i++) {
			// Only entries with a real position (frameCount >= 0) go back to the container named
			// by offsetY; the split result copy from takeItem stays in the cell.
			if (ItemList[i] != null && ItemList[i].frameCount >= 0) {
				AuraAnimationTable[] container = Char.getInstance().getItemContainer(ItemList[i].offsetY);
				container[ItemList[i].frameCount] = ItemList[i];
				ItemList[i] = null;
			}
		}
	}

	@Override
	public final void onEvent(int handleTradeAction) {
		super.onEvent(handleTradeAction);
		// The copy returned by a successful split is dropped on the next event, emptying the cell.
		if (refreshPending) {
			ItemList[0] = null;
		}
		refreshPending = false;
	}

	@Override
	public final void updateBagItems() {
		// Qualifying costumes are packed at the front in bag order; the array keeps the bag's
		// length and the tail stays null.
		bagItems = new AuraAnimationTable[Char.getInstance().bagItems.length];

		int total = 0;
		for (int i = 0; i < Char.getInstance().bagItems.length; i++) {
			if (Char.getInstance().bagItems[i] != null && Char.getInstance().bagItems[i].isLockedUpgradable()) {
				bagItems[total] = Char.getInstance().bagItems[i];
				total++;
			}
		}
	}

	@Override
	public final void onUpdate() {
		super.onUpdate();
		if (getTab() != 0) {
			updateBagItems();
		} else {
			// Cleared on each update so the grid shows only the preview of the costume held now.
			for (int i = 0; i < hitAreas.length; i++) {
				hitAreas[i] = null;
			}

			// preview of the items the selected costume splits into
			if (!refreshPending) {
				if (ItemList[0] == null) {
					active = null;
				} else {
					// A ready list in active is copied in order into the first cells and marked
					// bound; its length must not exceed 24.
					if (active != null) {
						for (int i = 0; i < active.length; i++) {
							(hitAreas[i] = active[i]).bound = true;
						}
					} else {
						// Otherwise the first cell previews the costume's own template, and each
						// option of kind 14 fills the next empty cell.
						hitAreas[0] = new AuraAnimationTable(ItemList[0].templateId);

						ItemOption[] files = AuraAnimationTable.loadEntries(ItemList[0].label2);
						if (files != null) {
							for (int i = 0; i < files.length; i++) {
								if (files[i].getTemplate().kind == 14) {
									for (int x = 0; x < hitAreas.length; x++) {
										if (hitAreas[x] == null) {
											// The option's text is matched against template names
											// after trimming and lower-casing; when no name
											// matches, the cell stays empty and the break still
											// ends the search for that option.
											for (int t = 0; t < DataCenter.getInstance().itemTemplates.length; t++) {
												if (DataCenter.getInstance().itemTemplates[t].name.trim().toLowerCase()
														.equals(files[i].getTemplate().rawText.trim().toLowerCase())) {
													hitAreas[x] = new AuraAnimationTable(DataCenter.getInstance().itemTemplates[t].itemId);
													hitAreas[x].bound = true;
													break;
												}
											}
											break;
										}
									}
								}
							}
						}
					}
				}
			}

			for (int i = 0; i < dummy_filter.length; i++) {
				dummy_filter[i].clampScroll();
			}
		}

		// The dialog is advanced on every tab, not only tab 0, and released once finished.
		if (DialogWindow != null) {
			DialogWindow.update();
			if (DialogWindow.isFinished()) {
				DialogWindow = null;
			}
		}

	}

	@Override
	public final void render(Graphics2 g) {
		if (getLastIndex() <= 0) {
			drawDialogWithOptions(g, cx, cy, width, height, Caption.bag, (byte) 2, isSelectedFlag);
		} else {
			super.render(g);
		}

		if (getTab() != 0) {
			return;
		}

		TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.insertCostumeToSplit, 14,
				getHeaderHeight() + 9, 0, 0xFF5AB9B4, 0xFF000000);

		// gameTick / 3 % 3 steps through 0, 1, 2, each for three ticks, so the arrow nudges left
		// of the costume cell.
		ImageDrawer.drawIcon(g, 95, -360, dummy_filter[0].cx - 40 - DataCenter.getInstance().gameTick / 3 % 3,
				getHeaderHeight() + 25, 20);

		if (refreshPending) {
			// Shown when gameTick % 20 is 13 to 19, so the success text is visible for 7 of every
			// 20 ticks.
			if ((DataCenter.getInstance().gameTick % 20) > 12) {
				TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.costumeSplitSuccessful, 149, getHeaderHeight() + 108, 0, 0xFFFFF600, 0xFF000000);
			}
		} else {
			TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.fusedCostumeRequired, 149, getHeaderHeight() + 68, 0, 0xFFFF8700, 0xFF000000);
		}

		ItemSlot2 filter = dummy_filter[0];
		ItemSlotRenderer.drawItemSlot(g, filter.cx, filter.cy, ItemList[0],
				filter.pendingAction >= 0, Caption.appearanceSlotLabels[0]);

		// preview grid
		drawPanelBorder(g, dummy_filter[2]);
		filter = dummy_filter[2];
		for (int row = 0; row < filter.rowCount; row++) {
			for (int col = 0; col < filter.columnCount; col++) {
				int x = col * filter.cellSize;
				int y = row * filter.cellSize;

				// Cells sit at multiples of cellSize from the grid's origin, and the item index
				// runs along each row.
				ItemSlotRenderer.drawItemSlotNoBg(g, x, y, hitAreas[col + row * filter.columnCount],
						(filter.rowCount * row + col) == filter.pendingAction, "");
			}
		}

		drawTabs(g);

		if (DialogWindow != null) {
			filter = dummy_filter[0];
			// The dialog is centred on the costume cell.
			DialogWindow.renderAt(g, filter.cx + filter.cellSize / 2, filter.cy + filter.cellSize / 2);
		}
	}
}
