package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.EquipRender;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

/**
 * Modal overlay for NPC quest dialogue. Renders two dialog frames and pages
 * through a vector of dialog pages, revealing each line with a typewriter
 * effect. Once the last page is fully revealed, the complete/accept/cancel
 * quest buttons are shown or hidden based on {@link #listIndex}.
 */
public class QuestDialog extends HudScreen {

	private SizeAdjuster[] slides = new SizeAdjuster[2];
	private DialogOptionsRenderer[] frames = new DialogOptionsRenderer[2];

	/** Page index currently in view within {@link #pages}. -1 = none shown. */
	private int pageIndex = -1;

	/** True once the current page has been fully revealed. */
	private boolean scrolling;

	/** Vector of {@link Page} dialog pages. */
	private Vector pages;

	/** Dialog mode: -1 keeps only complete, -2 keeps accept/cancel on the last page, -10 sends a service command on close; otherwise an index into the task board. */
	private int listIndex;

	/** Number of characters revealed in the current line - increments by 10. */
	private int scrollOffset;

	/** Index of the line in the current page that is being revealed. */
	private int currentIndex;

	private SizedButton cancelButton;
	private SizedButton acceptButton;
	private SizedButton completeButton;


	@Override
	public final void onEvent(int x) {}
	@Override
	public final void onEvent(int x, Object z, InputEvent l) {}

	@Override
	public final void positionItem(AnchoredBox d, int id, int state) {

		switch (d.depth) {

		case 1000:
			if (pageIndex < 0 || pageIndex >= pages.size()) {
				break;
			}
			Page page = (Page)pages.elementAt(pageIndex);

			// Finished revealing this page? If yes, advance to the next page.
			// Otherwise show everything immediately.
			if (currentIndex >= page.lines.size() - 1) {
				if (currentIndex == page.lines.size() - 1) {
					String currentBlurb = page.lines.elementAt(currentIndex).toString();
					// A tap while the last line is still typing finishes it: currentIndex past the
					// end makes render draw every line in full. An offset of length-1 already
					// counts as finished.
					if (scrollOffset < currentBlurb.length() - 1) {
						scrolling = true;
						scrollOffset = 0;
						currentIndex = page.lines.size();
						break;
					}
				}

				// On the last page of a complete/accept dialog, stay put.
				if (pageIndex >= pages.size() - 1 && (listIndex == -1 || listIndex == -2)) {
					return;
				}

				pageIndex++;
				currentIndex = 0;
				scrollOffset = 0;

				// Past the last page the frames are retargeted off-screen; onUpdate calls close()
				// once neither frame is moving.
				if (pageIndex >= pages.size()) {
					// Slide the dialog frames off-screen (close animation).
					slides[0] = new SizeAdjuster(frames[0], (byte) 1, -frames[0].height);
					slides[1] = new SizeAdjuster(frames[1], (byte) 1, height);
				}
			} else {
				scrolling = true;
				scrollOffset = 0;
				currentIndex = page.lines.size();
			}
			break;

		case 200: // Cancel quest.
			// Cancel skips every remaining page and starts the same close animation as running off
			// the end.
			pageIndex = pages.size();
			currentIndex = 0;
			scrollOffset = 0;

			if (pageIndex >= pages.size()) {
				slides[0] = new SizeAdjuster(frames[0], (byte) 1, -frames[0].height);
				slides[1] = new SizeAdjuster(frames[1], (byte) 1, height);
			}
			break;

		case 201: // Accept quest.
			close();
			(new GamePacket((byte)11)).send();
			break;

		case 202: // Complete quest.
			close();
			(new GamePacket((byte)10)).send();
			break;
		}
	}


	public QuestDialog(Screen2 parent, Vector pages1, int listIndex1) {

		resources = parent;
		listIndex = listIndex1;
		pages = pages1;
		isSelectedFlag = false;

		setSize(DataCenter.getInstance().widthScreen, DataCenter.getInstance().heightScreen);
		frames[0] = new DialogOptionsRenderer(); 
		frames[0].setSize(width, 50);
		// Frame 0 starts with 20 px showing above the top and slides down to y = 0; frame 1 rises
		// from below the screen.
		frames[0].setXY(0, -frames[0].height + 20);
		slides[0] = new SizeAdjuster(frames[0], (byte) 1, 0);

		frames[1] = new DialogOptionsRenderer(); 
		frames[1].setSize(width, 100);
		frames[1].setXY(0, height);
		slides[1] = new SizeAdjuster(frames[1], (byte) 1, height - frames[1].height);

		completeButton = addButton(width / 2 - 33, height - 28, Caption.completeQuest, this, 202, 15);
		// Accept spans width/2-55 to width/2-5 and cancel width/2+5 to width/2+55, a 10 px gap
		// around the centre; complete (66 wide) is centred alone.
		acceptButton = addButton(width / 2 - 55, height - 28, Caption.acceptQuest, this, 201, 15);
		cancelButton = addButton(width / 2 + 5, height - 28, Caption.cancelQuestAction, this, 200, 15);

		completeButton.setSize(66, completeButton.height);
		acceptButton.setSize(50, acceptButton.height);
		cancelButton.setSize(50, acceptButton.height);
	}


	/**
	 * A single full-screen box (id 1000) that advances the dialog when tapped.
	 */
	@Override
	public final Vector children() {

		super.children();
		Vector v = new Vector();
		// The whole screen is one hit box, so any tap advances or completes the text.
		v.addElement(new AnchoredBox(1000, 0, 0, width, height, null, this));
		return v;
	}


	@Override
	public final void clearState() {

		super.clearState();

		// Notify the server when closing the dialog of a kind-5 task entry.
		Vector state = GameScreen.getInstance().tasks;
		// The bounds check keeps negative modes and stale indices away from elementAt.
		if (state != null && listIndex >= 0 && listIndex < state.size() && 
				((TaskEntry)state.elementAt(listIndex)).kind == 5) {

			(new GamePacket((byte)12)).send();
		}

		// A failure sending the service command is swallowed so closing still completes.
		try {
			if (listIndex == -10) {
				GamePacket.createServiceCommand((byte)-51).send();
			}
		} catch (Exception e) {}
	}


	/**
	 * Three responsibilities:
	 * 1) Animate the frames and close once all pages are done.
	 * 2) Drive the typewriter reveal: every tick increase scrollOffset by 10
	 *    until the current line's text is fully visible.
	 * 3) Show or hide the quest buttons and the task progress tracker.
	 */
	@Override
	public final void onUpdate() {

		// Animate the dialog frames.
		int activeFrames = 0;
		for(int i = 0; i < frames.length; i++) {

			slides[i].advance();
			if(slides[i].needsResize()) {
				++activeFrames;
			}
		}

		// Closing waits for both frame animations to finish, so the slide-out is always seen.
		if (pageIndex >= pages.size() && activeFrames == 0) {
			// Pages exhausted and frames closed -> done.
			close();
		} else if (activeFrames <= 1 && pageIndex < 0) {
			// The first page starts once at most one frame is still moving.
			pageIndex = 0;
		}

		reveal: {
			if (pageIndex >= 0 && pageIndex < pages.size()) {

				Page page = (Page)pages.elementAt(pageIndex);

				if (currentIndex < page.lines.size()) {

					// Advance the type-out effect by 10 chars per tick.
					scrollOffset += 10;

					String visible = page.lines.elementAt(currentIndex).toString();
					if (scrollOffset < visible.length()) {
						// Still typing.
						scrolling = false;

						// Extend the reveal past keywords found in the next chunk so they are not cut.
						String chunk = visible.substring(0,
								scrollOffset + 10 > visible.length() ? visible.length() : scrollOffset + 10);
						int[] match = null;
						while (true) {
							// Each pass searches after the previous match; spaces replace the
							// searched prefix so indexOf still returns positions in the whole
							// line.
							int from = match == null ? 0 : match[0] + match[1];
							String lower = chunk.toLowerCase();
							String padding = "";
							for (int i = 0; i < from; i++) {
								padding = padding + " ";
							}
							String searched = padding + lower.substring(from, lower.length());

							int[] next = null;
							// The first keyword in list order wins, not the earliest in the text.
							// Text is lowercased, so only lowercase keyword text can match.
							for (int k = 0; k < GlyphEntry.table.length; k++) {
								if (searched.indexOf(GlyphEntry.table[k].text) != -1) {
									next = new int[] { searched.indexOf(GlyphEntry.table[k].text), GlyphEntry.table[k].text.length() };
									break;
								}
							}

							if (next == null) {
								// The offset jumps to the end of the last keyword found, e.g.
								// offset 20 and a 6-char keyword at 18 gives 24. It never passes
								// the line length, which render's substring relies on.
								if (match != null && match[0] + match[1] > scrollOffset) {
									scrollOffset = match[0] + match[1];
								}
								break reveal;
							}
							match = next;
						}
					}

					// Reached end of segment - reset offset for the next.
					scrollOffset = 0;
					// scrolling turns true only when the page's last line is done.
					scrolling = ++currentIndex == page.lines.size();
				}
			}
		}

		// Show / hide the playable buttons. All buttons are hidden; once the last page
		// is fully revealed, the ones that fit listIndex are shown.
		{
			boolean hasActiveFrame = activeFrames > 0;

			// All three buttons are reset to hidden each tick and shown again only on the fully
			// revealed last page.
			completeButton.setVisible(false);
			acceptButton.setVisible(false);
			cancelButton.setVisible(false);

			if (!hasActiveFrame && pageIndex == pages.size() - 1 &&
					currentIndex == ((Page)pages.elementAt(pageIndex)).lines.size()) {

				TransformedLayer btnRef = null;
				// Mode -1 leaves only complete; mode -2 leaves accept and cancel.
				if (listIndex == -1) {
					btnRef = completeButton;
				} else if (listIndex == -2) {
					btnRef = acceptButton;
					cancelButton.setVisible(true);
				}

				if (btnRef != null) {
					btnRef.setVisible(true);
				}
			}

			// The shared tracker is hidden every tick, so it disappears as soon as the conditions
			// below stop holding.
			DataCenter.getInstance().taskProgressTracker.active = false;

			Screen2 top = resources;
			if (top instanceof TaskScreen) {
				// Show the progress tracker at the bottom right once a page is fully revealed.
				if (((TaskScreen)top).mode == 0 && pageIndex < 5 && scrolling) {
					DataCenter.getInstance().taskProgressTracker.setPosition(width - 100, height - 30);
					DataCenter.getInstance().taskProgressTracker.active = true;
				}
			} else if (top instanceof GameScreen && top.SessionFlags.lastElement().equals(this) && 
					(GameScreen.getInstance().state <= 12 || 
							GameScreen.getInstance().state == 14)) {

				// Point the progress tracker at whichever button is visible.
				if (completeButton.visible) {
					DataCenter.getInstance().taskProgressTracker.setPosition(width / 2, height - 15);
					DataCenter.getInstance().taskProgressTracker.active = true;
				}
				// Checked after complete, so if both buttons are visible this position wins.
				if (acceptButton.visible) {
					DataCenter.getInstance().taskProgressTracker.setPosition(width / 2 - 30, height - 15);
					DataCenter.getInstance().taskProgressTracker.active = true;
				}
			}
		}
	}


	@Override
	public final void render(Graphics2 g) {

		// Render the dialog frames.
		for(int i = 0; i < frames.length; i++) {

			DialogOptionsRenderer frame = frames[i];
			ImageHelper.drawScaled(g, -6, 0, frame.cx, frame.cy, frame.width, frame.height);
		}

		if (pageIndex < 0 || pages == null || pages.size() <= 0 || pageIndex >= pages.size()) {
			return;
		}

		Page page = (Page)pages.elementAt(pageIndex);
		// Text rows start 60 px above the bottom, 12 px apart, inside the 100 px lower frame.
		final int TEXT_ROW_OFFSET = height - 60;
		final int PORTRAIT_X_OFFSET = 30;

		// Centered dialog (no portrait).
		if (page.top == 2) {
			final int TXT_X = width / 2;
			for (int line = 0; line < page.lines.size(); line++) {
				String txt = page.lines.elementAt(line).toString();

				// Hide characters not yet revealed by the typewriter effect.
				if (line == currentIndex) {
					// Lines before currentIndex draw in full, the current one up to scrollOffset,
					// later ones not at all.
					txt = txt.substring(0, scrollOffset);
				} else if (line >= currentIndex) {
					continue;
				}

				TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, txt, TXT_X, 
						TEXT_ROW_OFFSET + line * 12, 2, -1, 0);
			}
			return;
		}

		if (page.top == 0) {

			// Portrait on the left side of the panel.
			if (page.placement != null) {
				Char.getInstance().renderCharacter(g, cx + PORTRAIT_X_OFFSET, height - 20, 
						page.placement, 0, 0, false);
			} else if (page.depth != null) {
				for (int b = 0; b < page.depth.slots.length; b++) {
					ImageDrawer.drawIcon(g, page.depth.slots[b].value, Utlis.getRotationAngleAlt(page.depth.slots[b].thirdByte), 
							cx + PORTRAIT_X_OFFSET - page.depth.slots[b].firstByte, 
							height - 20 + page.depth.slots[b].fourthByte, 33);
				}
			}

			final int TXT_X = cx + PORTRAIT_X_OFFSET * 2;
			for (int line = 0; line < page.lines.size(); line++) {
				String txt = page.lines.elementAt(line).toString();

				if (line == currentIndex) {
					txt = txt.substring(0, scrollOffset);
				} else if (line >= currentIndex) {
					continue;
				}

				TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, txt, 
						TXT_X, TEXT_ROW_OFFSET + line * 12, 0, -1, 0);
			}
			return;
		}
		if (page.top == 1) {
			// Portrait on the right side of the panel.
			if (page.placement != null) {
				Char.getInstance().renderCharacter(g, width - PORTRAIT_X_OFFSET, height - 20, page.placement, 0, 0, true);
			} else if (page.depth != null) {
				for (int b = 0; b < page.depth.slots.length; b++) {
					// Offsets are mirrored from the left-side case: depth is added instead of
					// subtracted.
					ImageDrawer.drawIcon(g, page.depth.slots[b].value, Utlis.getRotationAngle(page.depth.slots[b].thirdByte), 
							page.depth.slots[b].firstByte + (width - PORTRAIT_X_OFFSET), height - 20 + page.depth.slots[b].fourthByte, 33);
				}
			}

			final int TXT_X = width - PORTRAIT_X_OFFSET * 2;
			for (int line = 0; line < page.lines.size(); line++) {

				String txt = page.lines.elementAt(line).toString();

				if (line == currentIndex) {
					txt = txt.substring(0, scrollOffset);
				} else if (line >= currentIndex) {
					continue;
				}

				TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, txt, TXT_X, 
						TEXT_ROW_OFFSET + line * 12, 1, -1, 0);
			}
		}
	}

	/**
	 * A page of the dialogue: its lines, where the speaker stands (top: 0 left, 1 right, 2 in the
	 * middle with no picture) and the speaker's picture, a character's parts (placement) or an
	 * NPC's parts (depth).
	 */
	public static final class Page {
		public Vector lines = new Vector();
		public int top;
		public Vector placement;
		public EquipRender depth;
	}
}
