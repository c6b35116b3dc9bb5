/*
 * Shows a reminder text in a centred 240x150 dialog with one confirm button. The constructor wraps
 * the content into lines once, render draws those lines inside a frame, and the confirm button (id
 * 100) closes the dialog. clearState sends a packet with code 0xA7 and empties the static
 * pendingMessage.
 */
package unnamed;

import app.assets.GamePacket;
import app.assets.TextRenderer;
import com.weltarex.model.Caption;

public class ReminderDialog2 extends BaseDialog
{
	/** The content */
	private String[] lines;

	/** The reminder text waiting to be shown; cleared when the dialog closes. */
	public static String pendingMessage = "";
	
	/** Constructor */
	public ReminderDialog2(String content, Screen2 flags)
	{
		// 100 = confirm button id
		resources = flags;
		resizeAndCenter(240, 150);
		isSelectedFlag = false;
		createCenterButton(Caption.confirm, 100);
		showMainMenu();
		// Wrapping uses the dialog width minus 40 pixels, so lines are fixed here and are not
		// re-wrapped later.
		lines = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, content, width - 10*4);
	}
	
	@Override
	public final void clearState()
	{
		new GamePacket((byte) 0xA7).send();
		ReminderDialog2.pendingMessage = "";
	}
	
	@Override
	public final void render(Graphics2 g)
	{
		drawDialogWithOptions(g, cx, cy, width, height, Caption.reminderSenderName, (byte) 2, isSelectedFlag);
		// The text lines below start at y = bottom/2 + 12 + 12i - 6n for n lines; if getBottomY
		// gave 150, three lines would start at 69.
		drawDialogFrameSimple(g, 6, 33, width - 12, height - 48, -11, 55, 56);
		// Lines are centred vertically around half of the bottom edge
		for (int i = 0; i < lines.length; i++)
			TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, lines[i], 10, getBottomY()/2+12+i*12-lines.length*6, 0, -1, 0xFF000000);
	}
	
	@Override
	public final void onUpdate()
	{
	}
	
	@Override
	public final void onEvent(int id) {}
	
	@Override
	public final void onEvent(int id, Object data, InputEvent event) {}
	
	@Override
	public final void positionItem(AnchoredBox box, int x, int y)
	{
		// Depth 100 matches the id given to the confirm button in the constructor.
		if (box.depth == 100)
			close();
	}
}
