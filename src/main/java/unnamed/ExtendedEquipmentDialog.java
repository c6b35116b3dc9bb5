package unnamed;

import com.weltarex.model.Caption;
import app.assets.Char;
import app.assets.TextRenderer;

import java.util.Vector;

/**
 * Dialog for extended equipment items; clicks on depth 1001 open an item tooltip, depth 1002
 * closes.
 */
public class ExtendedEquipmentDialog extends AbstractFlagBase
{
	/**
	 * The grid of the extended equipment items; a tap on it shows the item's tooltip.
	 */
	private ItemSlot2 items;

	@Override
	public final void onEvent(int param) {
	}

	@Override
	public final void onEvent(int param, Object b, InputEvent ev) {}

	@Override
	public final void positionItem(AnchoredBox button, int clickCount, int x) {
		// The tapped cell (pendingAction) must be a valid index into the extended equipment items.
		if (button.depth == 1001) {
			// show the tooltip of the clicked extended equipment item
			tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(button, this, Char.getInstance().extendedEquipmentItems[button.anchor.pendingAction]);
		} else if (button.depth == 1002) {
			close();
		}
	}

	@Override
	public final Vector children() {
		super.children();

		new Vector<>();
		throw null;
	}

	@Override public final void onUpdate() {
		throw null;
	}

	@Override public final void render(Graphics2 g) {
		// Frame is drawn first so the hint text and items paint over it.
		drawDialogFrameSimple(g, 0, 0,
		width, height, 80, 55, 56);

		TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
			Caption.inventoryExpansionItemHint,
			10, 25,
			0, -1, -16777216);

		paintItem(g, items);


		for (int i = 0; i < items.rowCount; i++) {
			if (i < Char.getInstance().extendedEquipmentItems.length
					&& Char.getInstance().extendedEquipmentItems[i] != null
					&& 0 < Char.getInstance().extendedEquipmentItems[i].expiryTime) {
				throw null;
			}
		}
		renderItem(g);
	}
}
