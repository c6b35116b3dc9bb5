/*
 * Builds a fixed-height item description popup: the constructor picks caption text by item code,
 * wraps it and sizes a paged view over the wrapped lines. children registers that view's box plus
 * a box covering the whole dialog, onUpdate keeps the scroll in range, and render draws the frame
 * and then the clipped text. A position event on the depth-2001 box closes the dialog through the
 * anchor.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.TextRenderer;

import java.util.Vector;

public class ItemDescriptionDialog extends SceneRenderer2 {
	private String[] descriptionLines;
	private PagedView labelView;
	
	/**
	 * The anchor is stored as the active owner, which positionItem later asks to close this
	 * dialog.
	 */
	public ItemDescriptionDialog(int x, int y, int width, AnchorRect anchor, int itemCode) {
		this.active = anchor;
		setXY(x, y);
		
		StringBuilder description = new StringBuilder();
		// Codes 289 to 300 come in threes of small, medium and large, and each size appends a
		// one-, two- or three-star wheel bonus caption after its description; code 220 appends two
		// chest captions. Any other code leaves the builder empty.
		switch (itemCode) {
			case 289:
				description.append(Caption.smallStoneDescription);
				description.append(Caption.wheelOneStarBonus);
				break;
			case 290:
				description.append(Caption.mediumStoneDescription);
				description.append(Caption.wheelTwoStarBonus);
				break;
			case 291:
				description.append(Caption.largeStoneDescription);
				description.append(Caption.wheelThreeStarBonus);
				break;
			case 292:
				description.append(Caption.smallSilverBarDescription);
				description.append(Caption.wheelOneStarBonus);
				break;
			case 293:
				description.append(Caption.mediumSilverBarDescription);
				description.append(Caption.wheelTwoStarBonus);
				break;
			case 294:
				description.append(Caption.largeSilverBarDescription);
				description.append(Caption.wheelThreeStarBonus);
				break;
			case 295:
				description.append(Caption.smallActivityPotionDescription);
				description.append(Caption.wheelOneStarBonus);
				break;
			case 296:
				description.append(Caption.mediumActivityPotionDescription);
				description.append(Caption.wheelTwoStarBonus);
				break;
			case 297:
				description.append(Caption.largeActivityPotionDescription);
				description.append(Caption.wheelThreeStarBonus);
				break;
			case 298:
				description.append(Caption.smallBoundGoldDescription);
				description.append(Caption.wheelOneStarBonus);
				break;
			case 299:
				description.append(Caption.mediumBoundGoldDescription);
				description.append(Caption.wheelTwoStarBonus);
				break;
			case 300:
				description.append(Caption.largeBoundGoldDescription);
				description.append(Caption.wheelThreeStarBonus);
				break;					
			case 220:
				description.append(Caption.chestDescription);
				description.append(Caption.weeklyChestDescription);
				break;
			default:
				break;
		}
		
		// Wrapping leaves a 20 pixel margin, so a width of 200 wraps at 180 pixels; the resulting
		// line count sizes the paged view.
		descriptionLines = TextRenderer.wrapTextToArray(TextRenderer.defaultRenderer, description.toString(), width - 20);
		// Height stays 80 whatever the line count, so longer text depends on the 65-high view
		// scrolling.
		setSize(width, 80);
		labelView = new PagedView((byte) 1, 0, 5, width, 65, 13, descriptionLines.length);
	}
	
	@Override
	public final Vector children() {
		Vector children = new Vector();
		children.add(labelView.createBox(2000, this));
		children.addElement(new AnchoredBox(1011, 0, 0, width, height, labelView, this));
		return children;
	}

	@Override
	public final void positionItem(AnchoredBox box, int x, int y) {
		// Only a box whose depth is 2001 reacts; every other position event is ignored.
		if (box.depth == 2001)
			active.closeDialog(this);
	}

	@Override
	public final void onUpdate() {
		// Runs on every update, keeping the view's scroll offset clamped.
		labelView.clampScroll();
	}

	@Override
	public final void render(Graphics2 graphics) {
		drawDialogFrameSimple(graphics, 0, 0, width, height, -11, 55, 56);
		beginClip(graphics, labelView);
		
		// The first line is drawn with the italic renderer, the rest with the default font
		for (int i = 0; i < descriptionLines.length; ++i) {
			TextRenderer textRenderer;
			String text;
			if (i == 0) {
				textRenderer = TextRenderer.italicRenderer;
				text = descriptionLines[i];
			} else {
				textRenderer = TextRenderer.defaultRenderer;
				text = descriptionLines[i];
			}
			
			TextRenderer.drawTextWithOutline(textRenderer, graphics, text, 8, labelView.itemsPerPage * i + 5, 0, 0xFFFFFFFF, 0xFF000000);
		}
		// The clip begins only after the frame is drawn, so only the text lines are clipped.
		endClip(graphics);
	}
}
