/*
 * Runs the stone-fusion panel: the player moves up to 16 rare-kind bag stones into a 4x4 grid of
 * cells, sees the result in a single preview slot, and sends fusion packet 108. addCell takes a
 * stone out of its bag slot (cell.frameCount) and clearState puts it back, so a stone is either in
 * a cell or in the bag. onUpdate recomputes the stone count, point sum and target level that
 * render and sendFuseRequest read. positionItem routes actions by id: 0 fuse with a check, 2001
 * fuse after confirmation, 2002 auto-select, and 1001/1002 for taps on the preview and grid.
 * takeItem applies the server's bag changes after a fusion.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class FuseStoneDialog extends BasePanel {
	/**
	 * Number of filled cells, recounted by onUpdate on tab 0; fusing needs at least 2.
	 */
	private int bossDialogOpen;
	/**
	 * Index into pointGhepDa of the highest threshold the point sum exceeds, or -1 if it exceeds
	 * none; the target stone level is this value plus 2.
	 */
	private int cellHeight;
	/**
	 * Sum of getPointForStone over every filled cell, kept as a long.
	 */
	private long cellWidth;
	private ItemSlot2[] buttons = new ItemSlot2[2];
	public TooltipWidget CloneScreen = null;
	public AuraAnimationTable[] cells = new AuraAnimationTable[16];
	public AuraAnimationTable arcOffset;
	private TextOverlay[] overlays = new TextOverlay[2];
	private SizedButton barWidth;
	private SizedButton animatedSlot;
	private ExchangeRow activities;
	private Button DialogWindow;
	/**
	 * Frames left on the blinking "level limit" warning: set to 50 when fusion is refused,
	 * decremented once per onUpdate.
	 */
	private int fuseCooldown = 0;

	/** Set to have the next stone fusion panel pick the stones from the bag when it opens. */
	static boolean autoSelectPending;

	/**
	 * Puts the previewed stone back into its bag slot (while it is shown in the preview it is out
	 * of the bag), unless that slot has been filled since.
	 */
	private void removeFromBag(int slot) {
		// A stone in a cell or the preview keeps its bag index in frameCount, which is used here
		// and in addCell and clearState.
		AuraAnimationTable[] bag = Char.getInstance().bagItems;
		if (this.arcOffset != null && slot >= 0 && slot < bag.length && bag[slot] == null) {
			bag[slot] = this.arcOffset;
		}
	}

	/**
	 * Fills cells with stones whose bound flag matches the current silver mode and whose index is
	 * at or below the level chosen in the dropdown. Cells already filled are not cleared first, so
	 * once the grid is full, addCell leaves further matches in the bag.
	 */
	private void selectStonesFromBag() {
		// Bỏ đá đang xem trước khi tự chọn
		if (this.arcOffset != null) {
			// The preview stone goes back to its bag slot first, so it is not lost when the
			// preview is reset.
			this.removeFromBag(this.arcOffset.frameCount);
		}
		this.arcOffset = null;

		boolean autoBound = this.DialogWindow.depth != 0; // true = khóa
		int maxRawId = this.activities.canEdit.count;
		Utlis.println("[GhepDa-TuChon] selectedIndex=" + maxRawId +
			" isLock=" + autoBound + " pointGhepDa.length=" + DataCenter.getInstance().pointGhepDa.length +
			" bacKhoaGhepDa.length=" + DataCenter.getInstance().bacKhoaGhepDa.length);

		int count = 0;
		// The cap of 16 matches the length of cells.
		for (int i = 0; i < Char.getInstance().bagItems.length && count < 16; i++) {
			if (Char.getInstance().bagItems[i] != null
					&& Char.getInstance().bagItems[i].bound == autoBound
					&& Char.getInstance().bagItems[i].isRareKind()) {
				short rawId = Char.getInstance().bagItems[i].GameState().itemId;
				// Các id 1014-1016 quy về chỉ số 12-14
				short gemIndex;
				if (rawId == 1014) gemIndex = 12;
				else if (rawId == 1015) gemIndex = 13;
				else if (rawId == 1016) gemIndex = 14;
				else gemIndex = rawId;
				Utlis.println("[GhepDa-TuChon] Tìm thấy đá id=" + Char.getInstance().bagItems[i].templateId +
					" rawId=" + rawId + " gemIndex=" + gemIndex +
					" -> " + (gemIndex <= maxRawId ? "CHỌN" : "BỎ QUA (gemIndex > " + maxRawId + ")"));
				// maxRawId is the dropdown's selected index; for example, a selection of 12 takes
				// stones with index 0 to 12, including id 1014.
				if (gemIndex <= maxRawId) {
					this.addCell(Char.getInstance().bagItems[i]);
					count++;
				}
			}
		}
		Utlis.println("[GhepDa-TuChon] Đã chọn " + count + " viên đá");
		this.onUpdate();
	}

	/**
	 * With checkDiffTypes true, a mix of bound and unbound stones opens a confirmation whose
	 * answer comes back as action 2001, which calls this method again with false.
	 */
	private void sendFuseRequest(boolean checkDiffTypes) {
		try {
			Utlis.println("[GhepDa] u=" + this.bossDialogOpen + " i=" + this.cellHeight + " h=" + this.cellWidth
					+ " pointGhepDa.length=" + DataCenter.getInstance().pointGhepDa.length
					+ " target_i+1=" + (this.cellHeight + 1));
			if (this.bossDialogOpen < 2) {
				Utlis.println("[GhepDa] BLOCKED: cần >=2 viên (u=" + this.bossDialogOpen + ")");
				DataCenter.getInstance().currentScreen.showMessage(Caption.twoStonesRequired, -65536);
			} else if (this.cellHeight + 1 >= DataCenter.getInstance().pointGhepDa.length) {
				Utlis.println("[GhepDa] BLOCKED: đã max đá (i+1="
						+ (this.cellHeight + 1) + " >= length=" + DataCenter.getInstance().pointGhepDa.length + ")");
				this.fuseCooldown = 50;
			} else {
				boolean needConfirm = false;
				// In unbound mode (depth 0), any bound stone needs confirmation; in bound mode,
				// any unbound stone does.
				if (this.DialogWindow.depth == 0) {
					for (int i = 0; i < this.cells.length; i++) {
						if (this.cells[i] != null && this.cells[i].bound) {
							needConfirm = true;
							break;
						}
					}
				} else {
					for (int i = 0; i < this.cells.length; i++) {
						if (this.cells[i] != null && !this.cells[i].bound) {
							needConfirm = true;
							break;
						}
					}
				}
				if (checkDiffTypes && needConfirm) {
					Utlis.println("[GhepDa] Hiện confirm dialog (có đá khác loại khóa)");
					DataCenter.getInstance().currentScreen.handleEvent(Caption.confirmBindFusedStone, 2001, this);
					return;
				}

				// Packet layout: the mode flag, a byte count of filled cells, then each filled
				// cell's bag index as a short in cell order. The count is taken first because it
				// is written before the indices.
				GamePacket msg = new GamePacket((byte) 108);
				msg.writeBoolean(this.DialogWindow.depth != 0);

				int count = 0;
				for (int i = 0; i < this.cells.length; i++) {
					if (this.cells[i] != null) {
						count++;
					}
				}

				msg.writeByte(count);

				for (int i = 0; i < this.cells.length; i++) {
					if (this.cells[i] != null) {
						msg.writeShort(this.cells[i].frameCount);
					}
				}

				Utlis.println("[GhepDa] GỬI mess 108 - isLock=" + (this.DialogWindow.depth != 0)
						+ " soDa=" + count
						+ " targetDa=" + (this.cellHeight + 2)
						+ " bacKhoaCanDung=" + DataCenter.getInstance().bacKhoaGhepDa[this.cellHeight + 1]);
				msg.send();
			}
		} catch (Exception e) {
			Utlis.println("[GhepDa] EXCEPTION: " + e);
			Utlis.println(e);
		}
	}

	/**
	 * Resets both slot widgets' selection to -1 and then gives the tapped one its value back, so
	 * only one widget shows a selection.
	 */
	private void setSlotEnabled(PagedView cursor, int enabled) {
		int i = 0;

		while (i < this.buttons.length) {
			this.buttons[i].pendingAction = -1;
			i++;
		}

		cursor.pendingAction = enabled;
	}

	/**
	 * Puts the stone into the first free cell and empties its bag slot only if a cell was found;
	 * when all 16 cells are full, the stone stays in the bag.
	 */
	private void addCell(AuraAnimationTable cell) {
		try {
			int i = 0;

			while (i < this.cells.length) {
				if (this.cells[i] == null) {
					this.cells[i] = cell;
					break;
				}

				i++;
			}

			if (i < this.cells.length) {
				Char.getInstance().bagItems[cell.frameCount] = null;
			}
		} catch (Exception e) {
			Utlis.println(e);
		}
	}

	public FuseStoneDialog(Screen2 screen) {
		super(screen, new String[] { Caption.blacksmithOptions[0] });
		this.bossDialogOpen = 0;
		this.cellHeight = 0;
		this.cellWidth = 0L;

		// Slot 0 is the single 30 px preview slot; slot 1 is a 4x4 grid of 32 px cells, one per
		// entry of cells.
		this.buttons[0] = new ItemSlot2((byte) 1, 193, 20 + this.getHeaderHeight(), 30, 30, 30, 1, 1);
		this.buttons[1] = new ItemSlot2((byte) 1, 14, 20 + this.getHeaderHeight(), 128, 128, 32, 4, 4);
		this.barWidth = this.addButton(this.width - 70, this.height - 33, Caption.fuse, this, 0, -8);
		this.bindButton(this.barWidth, 0);
		this.animatedSlot = this.addButton(109, this.height - 33, Caption.autoSelect, this, 2002, -8);
		this.bindButton(this.animatedSlot, 0);
		TileData model = new TileData(2000, Caption.discardStoneLevelOptions);
		// Screens 240 pixels high or less show three fewer options; the choice is restored from
		// config byte 7 and saved in onEvent when action 2000 fires.
		this.activities = new ExchangeRow(14, this.height - 32, 90, DataCenter.getInstance().heightScreen <= 240 ? model.labels.length - 3 : model.labels.length, model,
			this, 1);
		this.activities.setSelectedIndex(Environment2.getInstance().getConfigByte(7));
		this.bindButton(this.activities, 0);
		this.DialogWindow = new Button(0, 1);
		this.overlays[0] = new TextOverlay(0x95, this.getHeaderHeight() + 58, Caption.useSilver, this, this.DialogWindow);
		this.overlays[1] = new TextOverlay(0x95, this.getHeaderHeight() + 78, Caption.useBoundSilver, this, this.DialogWindow);
		this.bindButton(this.overlays[0], 0);
		this.bindButton(this.overlays[1], 0);
		// The static flag is consumed here, so only the next panel built after it is set runs
		// auto-select.
		if (FuseStoneDialog.autoSelectPending) {
			FuseStoneDialog.autoSelectPending = false;
			this.selectStonesFromBag();
		}
	}

	@Override
	public final void onEvent(int action, Object sender, InputEvent event) {
		if (action == 2000) {
			Environment2.getInstance().setConfigByte(7, this.activities.canEdit.count);
		}
	}

	@Override
	public final void positionItem(AnchoredBox flow, int index, int a) {
		// On the last tab, action 0 first returns every cell's stone to the bag.
		if (this.getTab() == this.getLastIndex() && flow.depth == 0) {
			this.clearState();
		}

		super.positionItem(flow, index, a);
		if (this.getTab() == 0) {
			switch (flow.depth) {
				case 0:
					// Hỏi xác nhận nếu có đá khác loại khóa
					this.sendFuseRequest(true);
					break;
				case 1001:
					PagedView previewCursor = flow.anchor;
					this.setSlotEnabled(previewCursor, previewCursor.pendingAction);
					this.tooltip = ItemSlotRenderer.createItemTooltipFromEvent(flow, this, this.arcOffset);
					// With nothing in the preview, the panel switches to tab 1 and asks the player
					// to pick stones.
					if (this.arcOffset == null) {
						this.selectTab(1);
						DataCenter.getInstance().currentScreen.showMessage(Caption.selectFusionStones, -1);
					}
					break;
				case 1002:
					PagedView gridCursor = flow.anchor;
					this.setSlotEnabled(gridCursor, gridCursor.pendingAction);
					// Shows the tooltip for the cell at the grid's selected index.
					this.tooltip = ItemSlotRenderer.createItemTooltipFromEvent(flow, this, this.cells[flow.anchor.pendingAction]);
					break;
				case 2001:
					// Gửi luôn sau khi đã xác nhận
					this.sendFuseRequest(false);
					break;
				case 2002:
					this.selectStonesFromBag();
					break;
			}
		}
	}

	@Override
	public final Vector children() {
		Vector buttonList = super.children();
		if (this.getTab() == 0) {
			for (int i = 0; i < this.buttons.length; i++) {
				// The boxes get ids 1001 and 1002, the same values positionItem switches on.
				buttonList.addElement(this.buttons[i].createBox(i + 1001, this));
			}
		}

		return buttonList;
	}

	@Override
	public final void clearState() {
		super.clearState();

		for (int i = 0; i < this.cells.length; i++) {
			if (this.cells[i] != null) {
				// Writes the stone back into the bag slot its frameCount names, whatever that slot
				// holds.
				Char.getInstance().bagItems[this.cells[i].frameCount] = this.cells[i];
				this.cells[i] = null;
			}
		}
	}

	@Override
	public final void onEvent(int count) {
		super.onEvent(count);
		// On value 1, the preview stone goes back into its bag slot and the preview is emptied.
		if (count == 1) {
			if (this.arcOffset != null) {
				this.removeFromBag(this.arcOffset.frameCount);
			}

			this.arcOffset = null;
		}
	}

	/**
	 * A bag slot the server changed (the fusion's answer): the stone a cell took from it was used
	 * and leaves the cell; a stone come into a slot that no cell held is the fused one, shown in
	 * the preview (it stays in the bag).
	 */
	@Override
	final boolean takeItem(AuraAnimationTable item, int container, int slot) {
		boolean used = false;
		for (int i = 0; i < this.cells.length; i++) {
			if (held(this.cells[i], container, slot)) {
				this.cells[i] = null;
				used = true;
			}
		}
		// A slot change that no cell matched, in container 0, holding a rare-kind item, is shown
		// in the preview. Cells that did match are emptied without being returned to the bag.
		if (!used && container == 0 && item != null && item.isRareKind()) {
			this.arcOffset = item;
		}
		return false;
	}

	@Override
	public final void updateBagItems() {
		// Rare-kind bag items are packed to the front of an array as long as the bag, and the rest
		// stays null.
		this.bagItems = new AuraAnimationTable[Char.getInstance().bagItems.length];
		int count = 0;

		for (int i = 0; i < Char.getInstance().bagItems.length; i++) {
			if (Char.getInstance().bagItems[i] != null && Char.getInstance().bagItems[i].isRareKind()) {
				this.bagItems[count] = Char.getInstance().bagItems[i];
				count++;
			}
		}
	}

	@Override
	public final void onUpdate() {
		try {
			super.onUpdate();
			if (this.getTab() == 0) {
				this.bossDialogOpen = 0;
				this.cellHeight = 0;
				this.cellWidth = 0L;

				for (int i = 0; i < this.cells.length; i++) {
					if (this.cells[i] != null) {
						this.bossDialogOpen++;
						long point = DataCenter.getInstance().getPointForStone(this.cells[i].templateId);
						Utlis.println("[GhepDa-Update] slot[" + i + "] id=" + this.cells[i].templateId + " point=" + point);
						this.cellWidth += point;
					}
				}

				if (this.cellWidth > 0L) {
					// Scans down from the top threshold while the sum is at or below it. For
					// example, with thresholds {10, 30, 70} and a sum of 35: 35 <= 70 steps down,
					// 35 > 30 stops, so cellHeight is 1, the target is level 3 and 70 points are
					// needed. A sum of 5 would end at -1.
					for (this.cellHeight = DataCenter.getInstance().pointGhepDa.length - 1; this.cellHeight >= 0
							&& this.cellWidth <= DataCenter.getInstance().pointGhepDa[this.cellHeight]; this.cellHeight--) {
					}
				}

				Utlis.println("[GhepDa-Update] u=" + this.bossDialogOpen
						+ " h=" + this.cellWidth
						+ " i=" + this.cellHeight
						+ " target=Da" + (this.cellHeight + 2)
						+ " needPoint=" + (this.cellHeight + 1 < DataCenter.getInstance().pointGhepDa.length
								? DataCenter.getInstance().pointGhepDa[this.cellHeight + 1] : -1L)
						+ " bacKhoaCan=" + (this.cellHeight + 1 < DataCenter.getInstance().bacKhoaGhepDa.length
								? DataCenter.getInstance().bacKhoaGhepDa[this.cellHeight + 1] : -1));

				for (int i = 0; i < this.buttons.length; i++) {
					this.buttons[i].clampScroll();
				}
			} else {
				this.updateBagItems();
			}

			// The animation is advanced each update and dropped once it reports finished.
			if (this.CloneScreen != null) {
				this.CloneScreen.update();
				if (this.CloneScreen.isFinished()) {
					this.CloneScreen = null;
				}
			}

			// Đếm ngược thời gian nháy cảnh báo
			if (this.fuseCooldown > 0) {
				this.fuseCooldown--;
			}
		} catch (Exception e) {
			Utlis.println(e);
		}
	}

	@Override
	public final void render(Graphics2 g) {
		try {
			if (this.getLastIndex() > 0) {
				super.render(g);
			} else {
				drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height, Caption.bag, (byte) 2, isSelectedFlag);
			}

			if (this.getTab() == 0) {
				TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.insertStonesToFuse, 14,
						9 + this.getHeaderHeight(), 0, 0xFF5AB9B4, 0xFF000000);

				ItemSlot2 previewSlot = this.buttons[0];
				ItemSlotRenderer.drawItemSlotNoBg(g, previewSlot.cx, previewSlot.cy, this.arcOffset,
						previewSlot.pendingAction >= 0, Caption.preview);
				// The fourth argument cycles through 158, 157 and 156, changing every three game
				// ticks.
				ImageDrawer.drawIcon(g, 95, 0, 158 - DataCenter.getInstance().gameTick / 3 % 3,
						25 + this.getHeaderHeight(), 20);

				// Level, rate and cost need at least two stones and a positive point sum.
				if (this.cellWidth > 0L && this.bossDialogOpen > 1) {
					if (this.cellHeight + 1 < DataCenter.getInstance().pointGhepDa.length) {
						TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
								Caption.fusedStoneLevelPrefix + " " + (this.cellHeight + 2), 149,
								108 + this.getHeaderHeight(), 0, 0xFFFF8700, 0xFF000000);
						// The rate is the integer percentage of the point sum over the next
						// threshold; in the example above, 35 * 100 / 70 gives 50%.
						TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
								Caption.successRateLabel + " " + this.cellWidth * 100L
										/ DataCenter.getInstance().pointGhepDa[this.cellHeight + 1] + "%",
								149, 124 + this.getHeaderHeight(), 0, 0xFFFF8700, 0xFF000000);
						// The cost also comes from index cellHeight + 1; the label follows the
						// silver mode chosen through the two overlays.
						TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
								(this.DialogWindow.depth == 0 ? Caption.silverCostLabel : Caption.boundSilverCostLabel) + " "
										+ Utlis.numberFormat(
												DataCenter.getInstance().bacKhoaGhepDa[this.cellHeight + 1]),
								149, 140 + this.getHeaderHeight(), 0, 0xFFFF8700, 0xFF000000);
					} else {
						// Nhấp nháy cảnh báo
						if (this.fuseCooldown == 0 || this.fuseCooldown % 10 > 5) {
							TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
									Caption.stoneLevelLimitExceeded, 149,
									108 + this.getHeaderHeight(), 0, 0xFFFF8700, 0xFF000000);
						}
					}
				}

				this.drawPanelBorder(g, this.buttons[1]);
				for (int row = 0; row < this.buttons[1].rowCount; row++) {
					for (int col = 0; col < this.buttons[1].columnCount; col++) {
						ItemSlot2 grid = this.buttons[1];
						if (col % 2 == 0) {
							int size = grid.cellSize;
							// Cells are read row-major, at index columnCount * row + col.
							ItemSlotRenderer.drawItemSlotNoBg(g, col * size, size * row,
									this.cells[grid.columnCount * row + col],
									grid.rowCount * row + col == grid.pendingAction, "");
						} else if (col % 2 != 1) {
							int size = grid.cellSize;
							ItemSlotRenderer.drawItemSlotNoBg(g, col * size, size * row,
									this.cells[grid.columnCount * row + col],
									grid.rowCount * row + col == grid.pendingAction);
						} else {
							int size = grid.cellSize;
							ItemSlotRenderer.drawItemSlotNoBg(g, col * size, size * row,
									this.cells[grid.columnCount * row + col],
									grid.rowCount * row + col == grid.pendingAction, "");
						}
					}
				}

				drawTabs(g);
				if (this.CloneScreen != null) {
					// The animation is drawn centred on the preview slot.
					this.CloneScreen.renderAt(g,
							this.buttons[0].cx + this.buttons[0].cellSize / 2,
							this.buttons[0].cy + this.buttons[0].cellSize / 2);
				}
			}
		} catch (Exception e) {
			Utlis.println(e);
		}
	}
}
