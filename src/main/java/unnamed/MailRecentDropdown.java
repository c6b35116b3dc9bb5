/*
 * Shows a dropdown of recent mail recipients under an owner dialog and copies the clicked name
 * into that dialog's recipient field. The constructor sizes the panel from the recipient count and
 * builds a corner button (code 2001) and a scrolling row list (code 2000). children exposes both
 * as boxes, and positionItem receives their clicks. A valid row click fills the field and closes
 * the dropdown, and a corner click only closes it. render draws the rows inside a clip that
 * follows the list's scroll state.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class MailRecentDropdown extends SceneRenderer2 {

	private SizedButton[] area = new SizedButton[1];
	private Vector recipients;
	private PagedView[] ActiveTaskHolder;
	private PagedView scrollBar;

	public MailRecentDropdown(int centerX, int top, int dropdownWidth, AnchorRect owner, Vector recipients) {
		this.active = owner;
		this.recipients = recipients;
		// A null list counts as zero rows, so the panel is only its 25 pixel header and has
		// nothing to click.
		int count = recipients == null ? 0 : recipients.size();
		this.setXY(centerX - dropdownWidth / 2, top);
		int listHeight = count * 15;
		// For example, centerX 200, width 120 and 3 recipients give x 140, a list height of 45 and
		// a total height of 70.
		this.setSize(dropdownWidth, listHeight + 25);
		// Request code 2001 is the id positionItem treats as close-only.
		this.area[0] = new SizedButton(dropdownWidth - 17, 3, 0, 0, "", owner, 2001, 52);
		this.ActiveTaskHolder = SceneRenderer2.toGridCells(this.area);
		this.scrollBar = new PagedView((byte)1, 5, 20, dropdownWidth - 10, listHeight, 15, count);
	}

	@Override
	public final Vector children() {
		Vector buttons = new Vector();
		buttons.addElement(this.ActiveTaskHolder[0].createBox(this.area[0].requestCode, this));
		buttons.add(this.scrollBar.createBox(2000, this));
		return buttons;
	}

	@Override
	public final void positionItem(AnchoredBox box, int x, int y) {
		// 2000: a row of the list, 2001: the corner button
		int id = box.depth;
		StringBuilder builder;
		if(id != 2000) {
			if(id != 2001) {
				return;
			}
		} else {
			Vector list = this.recipients;
			// The hovered row index must fall inside the list; otherwise the click is logged and
			// the dropdown stays open.
			if(list == null || this.scrollBar.pendingAction < 0 || this.scrollBar.pendingAction >= list.size()) {
				int hoveredIndex = this.scrollBar.pendingAction;
				int size = this.recipients == null ? -1 : this.recipients.size();
				builder = new StringBuilder();
				builder.append("[MAIL_RECENT] ignore dropdown click hoveredIndex=");
				builder.append(hoveredIndex);
				builder.append(", size=");
				builder.append(size);
				Utlis.println(builder.toString());
				return;
			}

			Object item = this.recipients.get(this.scrollBar.pendingAction);
			String name;
			// Non-String or blank entries still take a row, so a click on one is logged and
			// ignored, and the dropdown stays open.
			if(!(item instanceof String) || (name = (String)item).trim().length() == 0) {
				int index = this.scrollBar.pendingAction;
				builder = new StringBuilder();
				builder.append("[MAIL_RECENT] ignore invalid dropdown item index=");
				builder.append(index);
				builder.append(", value=");
				builder.append(item);
				Utlis.println(builder.toString());
				return;
			}

			// The owner must be a MailDialog, or this cast throws.
			MailDialog view = (MailDialog) this.active;
			String trimmed = name.trim();
			Utlis.println("[MAIL_RECENT] select receiver index=" + this.scrollBar.pendingAction + ", name=" + trimmed);
			view.recipientField.setText(trimmed);
		}

		// Reached by the corner button and by a valid row pick; other ids have already returned.
		this.active.closeDialog(this);
	}

	@Override
	public final void onUpdate() {
		this.scrollBar.clampScroll();
		SceneRenderer2.linkCells(this.area, this.ActiveTaskHolder);
	}

	@Override
	public final void render(Graphics2 g) {
		this.drawDialogFrame(g, 0, 0, super.width, super.height, -14, 84, 5, 1, 1);
		TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.recentRecipients, 5, 10, 0, -6488, -10275328);
		// The translation is saved before clipping so the buttons and scroll bar draw in panel
		// coordinates afterwards.
		int placement = g.translateX;
		int depth = g.translateY;
		this.beginClip(g, this.scrollBar);
		if(this.recipients != null) {
			for(int row = 0; row < this.recipients.size(); ++row) {
				Object item = this.recipients.get(row);
				if(item instanceof String) {
					String name = (String)item;
					if(name.trim().length() > 0) {
						// Row y uses the list index, so skipped entries leave gaps and the drawn
						// rows line up with the indices that clicks report.
						TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, name.trim(), 3, this.scrollBar.itemsPerPage * row + 6, 0, -1, -16777216);
					}
				}
			}
		}

		this.endClip(g);
		super.renderAll(g, this.area, placement, depth);
		this.saveRestoreTransform(g, placement, depth);
		this.scrollBar.setScrollState(g, -21, -5);
	}
}
