/*
 * Shows a dialog with multi-line text and two buttons, retry (1001) and exit-game (1002). init
 * must be called first: it records the parent, splits the content into the lines that render
 * draws, sizes the box and creates both buttons. positionItem reacts to them: retry closes the
 * dialog and restarts the session if a Hud is current, otherwise resets Hud's pending state and
 * sets a new screen; exit closes the dialog and quits.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.AppListener;
import app.assets.DataCenter;
import app.assets.TextRenderer;

/**
 * 对话框
 */
public class ExitDialog extends HudScreen {

	private String content;
	private String title = Caption.reminder;

	// 构造
	public ExitDialog() {

	}

	@Override
	public final void onEvent(int key) {
	}

	@Override
	public final void onEvent(int type, Object source, InputEvent event) {
	}

	public final void init(String content, Screen2 parent) {
		// The screen's HUD is drawn again under the dialog.
		DataCenter.getInstance().hudSnapshotValid = false;

		state = 4;
		resources = parent;
		this.content = content;

		resizeAndCenter(200, 140);

		// 初始化内容
		children.clear();
		tmp = content.split("\n");

		// 初始化组件
		createLeftButton(Caption.retry, 1001);
		createRightButton(Caption.exitGame, 1002);
	}

	@Override
	public final void positionItem(AnchoredBox b, int xi, int yi) {
		int m = b.depth;
		switch (m) {
		case 1001:
			/* retry button */
			close();
			if (DataCenter.getInstance().currentScreen instanceof Hud) {
				DataCenter.getInstance().createSession();
			} else {
				Hud.pendingState = Hud.initialState;
				DataCenter.getInstance().setScreen(ScreenFactory.create());
			}
			break;

		case 1002:
			/* exit button */
			close();
			AppListener.getInstance();
			AppListener.exit();
			break;

		default:
			break;
		}

	}

	@Override
	public final void onUpdate() {
	}

	@Override
	public final void render(Graphics2 g) {

		drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height,
				title, (byte) 2, isSelectedFlag);
		drawDialogFrame(g, 6, 33, width - 12, height - 48, -11,
				84, 5, 1, 1);

		// 文本
		saveRestoreTransform(g, cx + 4, cy + getHeaderHeight());
		for (int i = 0; i < tmp.length; ++i) {
			// Each line sits 12 pixels below the previous one, and the block is shifted up by six
			// pixels per line; with three lines the offsets from getBottomY()/2 are -24, -12 and
			// 0.
			TextRenderer.drawDefaultText(g, tmp[i], (width - 8) / 2,
					((getBottomY() / 2 - 6) + i * 12 - tmp.length * 6),
					2, 0xffffffff);
		}

	}

	private String[] tmp;

}
