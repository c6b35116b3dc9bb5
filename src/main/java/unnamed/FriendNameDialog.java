/*
 * Shows a 180 by 112 dialog with one text slot and confirm and cancel buttons, drawn as a frame
 * with a prompt caption. Button presses arrive in positionItem by the id each was added with:
 * confirm sends the slot's text as a friend request through GameScreen, and cancel closes the
 * dialog.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class FriendNameDialog extends BaseDialog
{
	public CharNameDialog buttonY;
	/**
	 * The slot created in the constructor, whose text is read when confirm is pressed.
	 */
	private CharSlot ActiveTaskHolder;

	@Override
	public final void onEvent(int n) {}

	@Override
	public final void onEvent(int n, Object o, InputEvent inputEvent) {}

	@Override
	public final void positionItem(AnchoredBox anchoredBox, final int n, final int n2) {
        // The depth holds the id passed to addButton: 1002 for cancel and 1001 for confirm.
        switch (anchoredBox.depth) {
            case 1002: {
                this.close();
                break;
            }
            case 1001: {
                try {
                    // Empty or whitespace-only text sends nothing, but the untrimmed text is what
                    // gets sent.
                    if (this.ActiveTaskHolder.getText().trim().length() != 0) {
                        GameScreen.getInstance();
                        GameScreen.requestAddFriend(this.ActiveTaskHolder.getText());
                    }
                }
                catch (Exception ex) {
                    // Failures are only logged, and the dialog stays open since this path never
                    // closes it.
                    Utlis.println(ex);
                }
            }
        }
    }

	public FriendNameDialog(final Screen2 chatScreenManager, final CharNameDialog charNameDailog) {
        this.state = 2;
        this.resources = chatScreenManager;
        this.isSelectedFlag = false;
        this.buttonY = charNameDailog;
        // This must come before the buttons, because their positions are computed from width and
        // height, e.g. cancel sits at x 94, y 77.
        this.resizeAndCenter(180, 112);
        this.ActiveTaskHolder = this.addButton(10, 40, 100, "", this, 0);
        this.addButton(26, this.height - 35, Caption.confirm, this, 1001, -8);
        this.addButton(this.width - 86, this.height - 35, Caption.cancel, this, 1002, -8);
	}

	@Override
	public final Vector children() {
		super.children();
		final Vector<AnchoredBox> vector = new Vector<AnchoredBox>();
		// One box at depth 0 covers the whole dialog.
		vector.addElement(new AnchoredBox(0, 0, 0, this.width, this.height, this.panel, this));
		return vector;
	}

	@Override
	public final void onUpdate() {
	}

	@Override
	public final void render(final Graphics2 graphics) {
		this.drawDialogFrameSimple(graphics, 0, 0, this.width, this.height, 80, 55, 56);
		// The prompt sits at y 25, just above the slot at y 40.
		TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, Caption.enterFriendName, 10, 25, 0, -1, -16777216);
	}
}
