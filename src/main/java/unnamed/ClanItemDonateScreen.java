/*
 * Shows a dialog that lists the player's bag items in a six-column grid and sends a chosen item to
 * the server. children() adds one box with depth 5001, and positionItem builds a tooltip only for
 * that box. render reads the bag from Char on every frame rather than caching it. mergeItem checks
 * the item against the current bag before writeItem fills the packet.
 */
package unnamed;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.io.IOException;
import java.util.Vector;

/**
 * A dialog for contributing an item from the bag to the clan storage.
 */
public final class ClanItemDonateScreen extends AbstractFlagBase {
	private final ItemSlot2 v;

	/** Writes the bag position and item data into the packet. */
	public static void writeItem(app.assets.GamePacket packet, int pos, AuraAnimationTable item)
			throws IOException {
		// Writes two shorts, an int, a long, a boolean, a UTF string, and then two bytes, always
		// in this order. A null label2 is sent as an empty string.
		packet.writeShort(pos);
		packet.writeShort(item.templateId);
		packet.writeInt(item.getLevel());
		packet.writeLong(item.expiryTime);
		packet.writeBoolean(item.bound);
		String label2 = item.label2;
		packet.writeUTF(label2 == null ? "" : label2);
		packet.writeByte(item.byteLimit);
		packet.writeByte(item.tier);
	}

	@Override
	public final void positionItem(AnchoredBox pos, int x, int y) {
		// No tooltip is built when pendingAction is negative, points past the bag, or names an
		// empty slot, so the previous tooltip stays.
		if (pos.depth == 5001) {
			if (pos.anchor.pendingAction >= 0) {
				final AuraAnimationTable[] items = Char.getInstance().bagItems;
				final int index = pos.anchor.pendingAction;
				if (items != null && index < items.length) {
					final AuraAnimationTable item = items[index];
					if (item != null) {
						tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(pos, this, item);
					}
				}
			}
		}
	}

	@Override
	public final void onEvent(int value) {
	}

	@Override
	public final void onEvent(int slot, Object data, InputEvent event) {
	}

	public final void mergeItem(AuraAnimationTable item) {
		final DataCenter d = DataCenter.getInstance();
		boolean changed;
		// frameCount is used as the item's bag index, so a null item or a negative index counts as
		// changed.
		if (item == null || item.frameCount < 0) {
			changed = true;
		} else {
			final Char pc = Char.getInstance();
			// The item must still sit at its recorded bag position
			changed = pc.bagItems == null || item.frameCount >= pc.bagItems.length
					|| pc.bagItems[item.frameCount] != item;
		}
		// The changed check runs before the bound check, so a stale item is never sent.
		if (changed) {
			Screen2.showMessage("Vật phẩm đã thay đổi, hãy chọn lại.", -65536);
		} else if (item.bound) {
			Screen2.showMessage("Không thể góp vật phẩm đã khóa.", -65536);
		} else {
			try {
				final app.assets.GamePacket pk = app.assets.GamePacket.createServiceCommand((byte) -89);
				writeItem(pk, item.frameCount, item);
				pk.send();
				// The dialog closes only after send returns. An exception is logged and leaves the
				// dialog open.
				close();
			} catch (final Exception e) {
				Utlis.println(e);
			}
		}
	}

	@Override
	public final void onUpdate() {
		this.v.clampScroll();
	}

	public ClanItemDonateScreen(final Screen2 prev) {
		super();
		this.resources = prev;
		this.isSelectedFlag = false;
		this.resizeAndCenter(220, 190);
		final Char pc = Char.getInstance();
		// Rows are the bag size divided by six and rounded up, with a minimum of four. For
		// example, 30 items give 5 rows and 10 items give 4.
		this.v = new ItemSlot2(
				(byte) 1, 14, 33, 192, 128, 32,
				Math.max(4, Utlis.ceilDivide(pc.bagItems != null ? pc.bagItems.length : 0, 6)), 6);
	}

	@Override
	public final Vector children() {
		final Vector vector = super.children();
		vector.addElement(this.v.createBox(5001, this));
		return vector;
	}

	@Override
	public final void render(final Graphics2 g) {
		drawDialogFrameSimple(g, 0, 0, this.width, this.height, 80, 55, 56);
		TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, "Góp vật phẩm gia tộc", this.width / 2, 18, 2,
				-2560, -16777216);
		paintItem(g, this.v);
		final AuraAnimationTable[] items = Char.getInstance().bagItems;
		for (int row = 0; row < this.v.pageIndex; row++) {
			for (int col = 0; col < this.v.columnCount; col++) {
				// With six columns, row 2 and column 3 give slot 15. Slots past the bag length are
				// drawn with a null item.
				final int slot = this.v.columnCount * row + col;
				if (this.v.isRowVisible(row)) {
					AuraAnimationTable item = null;
					if (items != null && slot < items.length) {
						item = items[slot];
					}
					final ItemSlot2 view = this.v;
					DialogOptionsRenderer.drawItemSlotNoBg(g, col * view.cellSize, view.cellSize * row, item,
							slot == view.pendingAction);
				}
			}
		}
		this.renderItem(g);
		TextRenderer.drawTextWithOutline(TextRenderer.italicRenderer, g, "Chọn vật phẩm muốn góp vào kho chung", this.width / 2,
				171, 2, -1, -16777216);
	}
}
