package unnamed;

import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import java.io.IOException;
import app.assets.Utlis;
import java.util.Vector;

public final class ColumnLayout extends OptionListPanel {
    static final int[] bossDialogOpen = {200,
            500, 800, 1000, 1500, 3000};
    // The page shown on the tree tab (1)
    private int maxColumns;
    //--------------------------------------------------------------------------------
    // Zero-based page of the gift tab (2), shown in the title as (level + 1) / computePageCount()
    private int level;
    // The page shown on the daily gift tab (3)
    private int TaskRegistry;
    // Index of the page being viewed (0-5)
    int currentPage;
    TileSet frame;
    private long lastTime;
    private final LoginBar[] slotButtons = new LoginBar[6];
    private final LoginBar[] slotInfoButtons = new LoginBar[6];
    private final CellButton[] slotWidgets = new CellButton[6];
    private final LoginBar[] menuItems = new LoginBar[3];
    private final LoginBar[] sideButtons = new LoginBar[4];
    private final LoginBar[] footerButtons = new LoginBar[4];
    private final LoginBar[] cellWidth = new LoginBar[8];
    private LoginBar filterB;

    private void maxColumns(int i) {
        currentPage = i;
        level = 0;
        setCurrentIndex(2);
    }

    private int columnsForWidth() {
        if (width < 280) {
            return 1;
        }
        return 2;
    }

    private int pageCapacity() {
        // For example, a width of 300 gives 2 columns, so 4 rows give a capacity of 8.
        return columnsForWidth()
                * computeEventPageCount();
    }

    // Place of the milestone's chosen gift id in the milestone's gift list, or -1.
    static int TaskRegistry(TileSet grid,
                            int index) {
        ChoiceItem record = grid.cells[index];
        for (int k = 0; k < record.enabled.length; k++) {
            if (record.enabled[k]
                    == grid.slotIndexes[index]) {
                return k;
            }
        }
        return -1;
    }

    private int computeLevel() {
        // Rows of milestones on the tree tab. Thresholds are checked from largest down, so content
        // heights of 170 or more give 6 and never reach the 3 case.
        if (listHeight()
                >= 170) {
            return 6;
        }
        if (listHeight()
                >= 95) {
            return 3;
        }
        return 1;
    }

    // Shortens the text and appends "..." until it fits in the given width.
    static String cells(String s,
                        int i) {
        // A null string gives an empty result rather than an exception.
        if (s == null) {
            return "";
        }
        if (TextRenderer.calculateTextWidth(TextRenderer.regularRenderer,
                s) <= i) {
            return s;
        }
        // Drops one character per pass until the text plus "..." fits. If even "..." alone is too
        // wide, the loop stops at the empty string and only "..." is returned, which can still
        // exceed the width.
        for (; s.length() > 0
                && TextRenderer.calculateTextWidth(TextRenderer.regularRenderer,
                s + "...") > i; s = s.substring(0, s.length() - 1)) {
        }
        return s + "...";
    }

    private LoginBar createButton(int i,
                                  int i1, int i2, int i3, int i4, int i5) {
        LoginBar button = new LoginBar(i,
                i1, i2, i3, i4);
        addToList(button,
                i5);
        return button;
    }

    static void currentPage(Graphics2 g,
                            int i1, int i2, int i3, int i4, int i5, int i6) {
        g.setColor(i5);
        g.fillRect(i1,
                i2, i3, i4);
        g.setColor(i6);
        // Width and height are reduced by one so the outline's right and bottom edges fall on the
        // last filled pixel instead of one past it.
        g.drawRect(i1,
                i2, i3 - 1, i4 - 1);
    }

    private static void drawLabel(Graphics2 g,
                                  String s, int i1, int i2, int i3, int i4, int i5) {
        g.drawString(0,
                Graphics2.getFontAt(i5),
                s, i1, i2, i3, i4, 0.0F);
    }

    static void drawText(Graphics2 g, String text, int x, int y, int w, int h) {
        TextRenderer.drawTextWithMetrics(
                TextRenderer.regularRenderer, g, text, x, y, w, h, 0);
    }

    // Scales the texture down to fit px times the zoom level, keeping its aspect ratio.
    static void drawTexture(Graphics2 g, int id, int x, int y, int px) {
        TexturePixmap tex = ImageDrawer.loadPixmap(id);
        // Missing, placeholder and one-pixel-wide or one-pixel-high textures draw nothing.
        if (tex == null || tex == ImageDrawer.PLACEHOLDER_PNG || tex.width <= 1 || tex.height <= 1)
            return;

        // A zoom level below 1 counts as 1; the next check still stops a non-positive px.
        final int maxPx = Math.max(1, DataCenter.getInstance().zoomLevel) * px;
        if (maxPx <= 0) return;

        int w = tex.width;
        int h = tex.height;
        if (w > maxPx || h > maxPx) {
            int dim = Math.max(w, h);
            // Scales by the longer side so the aspect ratio holds, e.g. 200x100 with maxPx 50
            // gives 50x25; Math.max keeps a thin side at least 1 pixel.
            w = Math.max(1, w * maxPx / dim);
            h = Math.max(1, h * maxPx / dim);
        }
        g.drawRegion(tex, 0, 0, tex.width, tex.height, 0, x, y, w, h, 3);
    }



    /**
     * The side of a milestone's ornament on the tree: four units per milestone after a 22 offset,
     * e.g. milestone 3 gives 34 (rowOffset gives the side laid out, smaller on short screens).
     */
    static int slotOffset(int i) {
        return (i << 2) + 22;
    }

    private int resolveColumns() {
        final int mode = getCurrentIndex();
        if (mode == 1) return maxColumns;
        if (mode == 2) return level;
        return TaskRegistry;
    }

    private static ChoiceItem readNullableGift(GamePacket reader) throws IOException {
        byte count = reader.readByte();
        // Accepts 1 to 8 entries, each read as id, icon, amount, name, label; any amount of zero
        // or less rejects the whole record.
        if (count < 1 || count > 8) throw new IOException("Invalid wish gift count");
        ChoiceItem gift = new ChoiceItem();
        gift.enabled = new int[count];
        gift.highlighted = new int[count];
        gift.comment = new String[count];
        gift.cache = new String[count];
        gift.sorted = new int[count];
        for (int i = 0; i < count; i++) {
            gift.enabled[i] = reader.readShort();
            gift.highlighted[i] = reader.readShort();
            gift.sorted[i] = reader.readInt();
            if (gift.sorted[i] <= 0) throw new IOException("Invalid wish gift amount");
            gift.comment[i] = reader.readUTF();
            gift.cache[i] = reader.readUTF();
        }
        return gift;
    }

    private int computePageCount() {
        final int mode = getCurrentIndex();
        if (mode == 1) {
            final int cols = computeLevel();
            return (cols + 5) / cols;
        }
        if (mode == 2) {
            int itemCount = frame.cells[currentPage].enabled.length;
            int perPage = pageCapacity();
            // Rounds up, e.g. 10 items at 4 per page gives 3 pages.
            return (itemCount + perPage - 1) / perPage;
        }
        final int lvl = computeExtentLevel();
        return (lvl + 2) / lvl;
    }

    private static int computeSlotWidth(int panelWidth, int columns) {
        return Math.min(columns, panelWidth - 12) * 3 / 4;
    }

    private int listHeight() {
        return height - 113;
    }

	private void layoutPanels() {
		int giftRows = computeLevel();
		int half = (width * 48) / 100;

		// Six gift rows, paged by the number of rows that fit
		int giftPageCount = (giftRows + 5) / giftRows;
		// Clamping keeps the saved page valid when fewer rows fit. Six gifts at 4 rows give
		// (4+5)/4 = 2 pages, pages 0 and 1.
		maxColumns = Math.min(maxColumns, giftPageCount - 1);
		for (int gift = 0; gift < 6; gift++) {
			boolean hidden = gift / giftRows != maxColumns;
			slotButtons[gift].hidden = hidden;
			slotWidgets[gift].hidden = hidden;
			if (!hidden) {
				int row = gift % giftRows;
				int iconSize = rowOffset(gift);
				slotButtons[gift].setXY(half, 82 + (listHeight() * row) / giftRows);
				slotButtons[gift].setSize(width - half - 9, listHeight() / giftRows - 3);

				// A single row needs no spacing and skips the division by zero. Otherwise spacing
				// uses the icon size of the last gift on this page, and row 0 sits lowest because
				// rows stack upward from y 90.
				int spacing = giftRows == 1 ? 0 : Math.max(1, (listHeight() - rowOffset(maxColumns * giftRows + giftRows - 1) - 20) / (giftRows - 1));
				// Even gifts shift left of the column centre by a fifth of its width, and odd
				// gifts shift right.
				slotWidgets[gift].setXY(half / 2 + (gift % 2 == 0 ? -1 : 1) * half / 5 - iconSize / 2, 90 + (giftRows - 1 - row) * spacing);
			}
		}

		// Reward slots of the selected tier, laid out in a grid
		int perPage = pageCapacity();
		int columns = columnsForWidth();
		int rows = computeEventPageCount();
		int listPageCount = frame.cells[currentPage].enabled.length;
		// Ceiling division, so 7 gifts at 3 per page give 3 pages. With no gifts this is 0,
		// level clamps to -1, and every slot stays hidden.
		listPageCount = (listPageCount + perPage - 1) / perPage;
		level = Math.min(level, listPageCount - 1);
		int slotWidth = (width - 11 - 11) / columns;
		int slotHeight = (height - 32 - 32 - 73) / rows;
		for (int slot = 0; slot < cellWidth.length; slot++) {
			boolean hidden = false;
			if (slot >= frame.cells[currentPage].enabled.length) hidden = true;
			else if (slot / perPage != level) hidden = true;
			cellWidth[slot].hidden = hidden;
			cellWidth[slot].disabled = hidden;
			int index = slot % perPage;
			cellWidth[slot].setXY(9 + (index % columns) * (slotWidth + 4), 106 + (index / columns) * slotHeight);
			cellWidth[slot].setSize(slotWidth - 2, slotHeight - 3);
		}

		int optionRows = computeExtentLevel();
		// The claim button is only usable once a gift is chosen and enough points are collected
		filterB.disabled = isFlagSet(currentPage) || TaskRegistry(frame, currentPage) < 0
				|| frame.extension < bossDialogOpen[currentPage];
		// These checks run in the same order as the disabled test, so the last caption appears
		// only when the button is enabled.
		filterB.label = isFlagSet(currentPage) ? "\u0110\u00e3 nh\u1eadn"
				: TaskRegistry(frame, currentPage) < 0 ? "Ch\u1ecdn qu\u00e0 tr\u01b0\u1edbc"
				: frame.extension < bossDialogOpen[currentPage] ? "Ch\u01b0a \u0111\u1ee7 \u0111i\u1ec3m" : "Nh\u1eadn qu\u00e0";
		int optionPageCount = (optionRows + 2) / optionRows;
		TaskRegistry = Math.min(TaskRegistry, optionPageCount - 1);
		for (int option = 0; option < 3; option++) {
			boolean hidden = option / optionRows != TaskRegistry;
			menuItems[option].hidden = hidden;
			menuItems[option].setXY(9, option % optionRows * (listHeight() - 17) / optionRows + 99);
			menuItems[option].setSize(width - 18, (listHeight() - 17) / optionRows - 3);
		}

		// Paging arrows are hidden when there is only one page
		for (int arrow = 1; arrow < 4; arrow++) {
			int pageCount;
			if (arrow == 1) pageCount = giftPageCount;
			else if (arrow == 2) pageCount = (frame.cells[currentPage].enabled.length + perPage - 1) / perPage;
			else pageCount = optionPageCount;
			sideButtons[arrow].hidden = pageCount <= 1;
			footerButtons[arrow].hidden = pageCount <= 1;
		}
	}

    private int computeExtentLevel()
    {
        // Rows of daily options on the daily gift tab, clamped to 1..3, so very small or negative
        // extents still give 1. For example, an extent of 107 gives (107 - 17) / 30 = 3.
        return Math.max(1, Math.min(3, (listHeight() - 17) / 30));
    }
//--------------------------------------------------------------------------------
    private int computeEventPageCount() {
        final int itemCount = frame.cells[currentPage].enabled.length;
        final int itemPerPage = columnsForWidth();
        // Rows of the reward grid: ceiling division of entries by the columns, capped by how many
        // 30-pixel rows fit below 137 pixels, and never below 1 even with no entries. For example,
        // 7 entries in 3 columns give 3 rows.
        return Math.max(1, Math.min((itemCount + itemPerPage - 1)/itemPerPage, (height - 137)/30));
    }
//--------------------------------------------------------------------------------
    @Override
    protected final boolean canSelect(Graphics2 i)
    {
        // Background and title bar
        currentPage(i, 0, 0, width, height, -15455704, -1589390);
        currentPage(i, 4, 4, width-8, 23, -14664907, -11968430);

        // Title: milestone with level progress on tab 2, event name otherwise
        drawText(i, getCurrentIndex() == 2 ? "Quà mốc " + Utlis.numberFormat(bossDialogOpen[currentPage])+" ("+(level+1)+"/"+computePageCount()+")" : "Cây Thắp Nguyện", width / 2, 15, 2, -1589390);

        // Tabs, the selected one highlighted
        int p = (width - 16)/4;
        for (int i0 = 0; i0 < 4; ++i0)
        {
            int x = 8 + i0*p;
            int w = p - 3;
            int selected = getCurrentIndex();
            int color1 = selected == i0 ? -11313078 : -14271179;
            int color2 = selected == i0 ? -1589390 : -12033970;
            currentPage(i, x, 29, w, 22, color1, color2);
            drawText(i, GameState.labels[i0], x + w/2, 40, 2, -922664);
        } // end for

        drawText(i, "Hôm nay "+frame.comment+"/100", 13, 62, 0, -922664);
        drawText(i, "Tích lũy "+frame.extension+"/3.000", width - 13, 62, 1, -1589390);
        // Draw progress bar, filled up to 3000 points
        i.setColor(-13612996);
        i.fillRect(13, 74, width - 26, 3);
        i.setColor(-1589390);
        // Multiplying before dividing keeps precision, and points past 3000 leave the bar full.
        // For example, a width of 226 at 1500 points fills 100 pixels.
        i.fillRect(13, 74, (width - 26)*Math.min(3000, frame.extension)/3000, 3);

        return true;
    }
//--------------------------------------------------------------------------------
    final int rowOffset(int index)
    {
        short height = this.height;
        int offset = 22 + (index << 2);
        // Compact layout on short screens
        if(height < 230) offset = offset*7/10;
        return offset;
    }
//--------------------------------------------------------------------------------

    @Override
    public final void onEvent(int actionId) {
        if (actionId >= 600 && actionId < 610) {
            // Open the detail screen for entry actionId - 600
            resources.showPanel(new TaskDetailScreen(this,
                    actionId - 600));
            return;
        }
        if (actionId == 9) {
            close();
            return;
        }

        int netAction = -1;

        if (actionId == 20 || actionId == 21) {
            // Step the value down (20) or up (21), clamped to the item range
            int direction = actionId == 20 ? -1 : 1;
            // If computePageCount() is 0 the result is 0, not -1.
            int newCap = Math.max(0, Math.min(computePageCount() - 1, resolveColumns()
                    + direction));

            if (getCurrentIndex() == 1) {
                maxColumns = newCap;
            } else if (getCurrentIndex() == 2) {
                level = newCap;
            } else {
                TaskRegistry = newCap;
            }
            layoutPanels();
            return;
        }

        if (actionId >= 400 && actionId < 406) {
            // Switch to page actionId - 400
            currentPage = actionId - 400;
            // Switching page restarts level at 0.
            level = 0;
            layoutPanels();
            return;
        }
        if (actionId >= 500 && actionId < 506) {
            maxColumns(actionId - 500);
            return;
        }
        if (actionId >= 100 && actionId < 106) {
            maxColumns(actionId - 100);
            return;
        }

        if (actionId >= 200 && actionId < 208) {
            // Open the picker for a slot of the current page's record
            int slot = actionId - 200;
            ChoiceItem[] records = frame.cells;
            int icon = currentPage;
            if (slot < records[icon].enabled.length) {
                resources.showPanel(new GiftPickerPopup(this,
                        icon, slot));
            }
            return;
        }

        // Remaining buttons are forwarded to the server
        if (actionId == 10) {
            netAction = 0;
        } else if (actionId == 110) {
            netAction = 6;
        } else if (actionId >= 300 && actionId < 303) {
            netAction = 4;
        }

        // Sends are throttled to one per 350 ms, and the timestamp is shared with
        // trySendCoordinates, so either path blocks the other.
        if (netAction >= 0 && Utlis.time() - lastTime >= 350L) {
            // Action 6 is dropped if the current page's flag is already set, it has no chosen
            // gift, or the total points are below the page's milestone.
            if (netAction == 6 && (isFlagSet(currentPage)
                    || TaskRegistry(frame, currentPage) < 0
                    || frame.extension < bossDialogOpen[currentPage])) {
                return;
            }

            try {
                // The timestamp is taken before sending, so a send that throws still starts the
                // 350 ms wait.
                lastTime = Utlis.time();
                app.assets.GamePacket packet = new app.assets.GamePacket((byte) -120);
                packet.writeByte(-41);
                packet.writeByte(netAction);
                // Action 6 sends the page; others send actionId % 100, e.g. 302 gives 2 and 10
                // gives 10.
                packet.writeByte(netAction == 6 ? currentPage : actionId % 100);
                packet.send();
            } catch (Exception e) {
                Utlis.println(e);
            }
        }
    }

    final boolean isFlagSet(int i) {
        if (i == 3) {
            return frame.handleTradeAction;
        }
        // Flags are bit i of the claimed mask (maxLength), except page 3, which uses its own
        // flag (handleTradeAction).
        return (1 << i & frame.maxLength) != 0;
    }

    final void setState(TileSet newState) {
        frame = newState;
        layoutPanels();
    }

    final int[] computeBounds(int index) {
        int[] bounds = new int[4];
        int columnWidth = (width - 22) / 2;
        int rowHeight = listHeight() / 5;
        // Five rows per column: with width 222, index 7 gives x = 1 * 104 + 9 = 113 and row 2.
        bounds[0] = index / 5 * (columnWidth + 4) + 9;
        bounds[1] = index % 5 * rowHeight + 82;
        bounds[2] = columnWidth;
        bounds[3] = Math.max(1, rowHeight - 2);
        return bounds;
    }

    final boolean trySendCoordinates(int page, int slot) {
        // A rejected call leaves lastTime untouched.
        if (isFlagSet(page) || slot < 0 || slot >= frame.cells[page].enabled.length || Utlis.time() - lastTime < 350L) {
            return false;
        }
        try {
            lastTime = Utlis.time();
            app.assets.GamePacket packet = new app.assets.GamePacket((byte) -120);
            packet.writeByte(-41);
            packet.writeByte(5);
            packet.writeByte(page);
            packet.writeByte(slot);
            packet.send();
            return true;
        } catch (Exception e) {
            Utlis.println(e);
            return false;
        }
    }

    @Override
    public final void onEvent(int id, Object data, InputEvent source)
    {
        onEvent(id);
    }

    @Override
    public final void positionItem(AnchoredBox event, int x, int y)
    {
        int code = event.depth;
        // Codes from 9 up, except 12, are handled as actions of this panel
        if (code >= 9 && code != 12)
        {
            onEvent(code);
            return;
        }
        super.positionItem(event, x, y);
    }

    ColumnLayout(Screen2 screen, TileSet grid)
    {
        super(screen);

        resizeAndCenter(
                Math.min(DataCenter.getInstance().widthScreen, 600),
                Math.min(DataCenter.getInstance().heightScreen, 420));

        setTileData(new TileData(0, new String[]{"Nhiệm vụ", "Cây", "Chọn quà", "Quà ngày"}), (width - 16) / 4, 4);
        setBounds(8, 29, (width - 16) / 4, 22);

        isSelectedFlag = false;

        for (int i = 0; i < 10; i++)
            addToList(new ChatList(i), 0);

        int i;
        for (i = 0; i < 6; i++)
        {
            slotWidgets[i] = new CellButton(0, 0, i);
            addToList(slotWidgets[i], 1);

            slotButtons[i] = createButton(0, 0, 1, 1, i + 100, 1);
            slotButtons[i].barLeft = i;

            // Six slots split width - 16; at width 600 each step is 97 px and each slot 95 px
            // wide, leaving 2 px gaps.
            slotInfoButtons[i] = createButton((width - 16) / 6 * i + 8, 82, (width - 16) / 6 - 2, 20, i + 400, 2);
            slotInfoButtons[i].label = bossDialogOpen[i] + "";
        }

        for (i = 0; i < cellWidth.length; i++)
        {
            cellWidth[i] = createButton(0, 0, 1, 1, i + 200, 2);
            cellWidth[i].columnCount = i;
        }

        // Width is capped at width - 144 so the button, starting at x 72, ends by width - 72,
        // clear of the "<" button at width - 67.
        filterB = createButton(72, height - 25, Math.min(104, width - 144), 18, 110,
                2);
        filterB.label = "Nhận quà";

        for (i = 0; i < 3; i++)
        {
            menuItems[i] = createButton(0, 0, 1, 1, i + 300, 3);
            menuItems[i].arcOffset = i;
        }

        // Refresh goes on all four tabs, but "<" and ">" only on tabs 1 to 3, so sideButtons[0] and
        // footerButtons[0] stay unset.
        for (i = 0; i < 4; i++)
        {
            createButton(9, height - 25, 56, 18, 10, i).label = "Làm mới";
            if (i != 0)
            {
                sideButtons[i] = createButton(width - 67, height - 25, 25, 18, 20, i);
                sideButtons[i].label = "<";

                footerButtons[i] = createButton(width - 35, height - 25, 25, 18, 21, i);
                footerButtons[i].label = ">";
            }
        }

        setState(grid);
        setCurrentIndex(0);

        ImageDrawer.preload((short) 32342);
        ImageDrawer.preload((short) 32000);
    }

	public static void readWishTree(GamePacket pak) throws IOException {
		if (pak.readByte() != 7) {
			throw new IOException("Unsupported wish tree panel");
		}
		TileSet grid = new TileSet();
		grid.ScreenRegistry = pak.readBoolean();
		grid.caption = pak.readUTF();
		grid.comment = pak.readInt();
		grid.extension = pak.readInt();
		grid.getItemType = pak.readInt();
		grid.maxLength = pak.readInt();
		grid.cancelTrade = pak.readBoolean();
		grid.handleTradeAction = pak.readBoolean();
		grid.buildChangePasswordPacket = pak.readUTF();
		if (pak.readByte() != 10) {
			throw new IOException("Invalid daily task count");
		}
		grid.ShortcutKeyListener = new String[10];
		grid.aimAngle = new String[10];
		grid.indexes = new int[10];
		grid.entries = new String[10];
		grid.WidgetContainer = new String[10];
		for (int i = 0; i < 10; ++i) {
			grid.ShortcutKeyListener[i] = pak.readUTF();
			grid.aimAngle[i] = pak.readUTF();
			// Rewards arrive as a signed byte, so values range from -128 to 127.
			grid.indexes[i] = pak.readByte();
			grid.entries[i] = pak.readUTF();
			grid.WidgetContainer[i] = pak.readUTF();
		}
		if (pak.readByte() != 6) {
			throw new IOException("Invalid wish tiers");
		}
		for (int i = 0; i < 6; ++i) {
			// Each tier must carry its expected milestone value
			if (pak.readInt() != bossDialogOpen[i]) {
				throw new IOException("Invalid milestone");
			}
			grid.slotIndexes[i] = pak.readInt();
			grid.cells[i] = readNullableGift(pak);
			// A gift id of -1 means nothing is selected and skips validation.
			if (grid.slotIndexes[i] != -1 && TaskRegistry(grid, i) < 0) {
				throw new IOException("Invalid selected wish gift");
			}
		}
		grid.defaultCell = readNullableGift(pak);
		// The parsed grid goes to whichever matching screen is open; a new panel opens only when
		// none matches and the grid is enabled.
		Screen2 screen = DataCenter.getInstance().currentScreen;
		AnchorRect defaultCell = screen.panel;
		if (defaultCell instanceof TaskDetailScreen) {
			((TaskDetailScreen)defaultCell).setTask(grid);
			return;
		}
		if (defaultCell instanceof GiftPickerPopup) {
			GiftPickerPopup picker = (GiftPickerPopup)defaultCell;
			picker.panel.setState(grid);
			// The picker closes only if it was waiting for this reply and the gift now stored for
			// its choice matches the one it offered; otherwise it stays open and refreshes.
			boolean confirmed = grid.slotIndexes[picker.choice] == picker.getGiftList().enabled[picker.slot];
			if (picker.pending && confirmed) {
				picker.pending = false;
				picker.close();
				return;
			}
			picker.pending = false;
			picker.refreshChoiceState();
			return;
		}
		if (defaultCell instanceof ColumnLayout) {
			((ColumnLayout)defaultCell).setState(grid);
			return;
		}
		if (grid.ScreenRegistry) {
			screen.showPanel(new ColumnLayout(screen, grid));
		}
	}

    /**
     * Event panel tab: renders the task checklist, the gift tree and the hint line
     * for the current tab.
     */
	@Override
	public final Vector children() {
		return super.children();
	}

	@Override
	public final void setCurrentIndex(int index) {
		super.setCurrentIndex(index);
		if (frame != null) {
			layoutPanels();
		}
	}

	@Override
	public final void onUpdate() {
		super.onUpdate();
	}

	@Override
	public final void render(Graphics2 g) {
		super.render(g);
		int index = getCurrentIndex();
		boolean paged = false;
		if (index == 0) {
			String[] compactNames = {"Sứ giả", "Bí Ngô I", "Bí Ngô II", "Đồ/Nhà", "Kẹo/Boss/Đèn", "Cấm Thuật", "Sơn Cáp", "Tuần Hoàn", "Linh Thú", "Kiến thức NG"};
			for (int i = 0; i < 10; i++) {
				int[] row = computeBounds(i);
				// Bit i of slotMask marks row i done; only bits 0..9 are read.
				boolean done = (frame.getItemType & (1 << i)) != 0;
				int ink = done ? -5122662 : -922664;
				currentPage(g, row[0], row[1], row[2], row[3], -14664909, done ? -10387887 : -12428473);
				// Font size is a percent of the row height, clamped to 60..100. A row height of 8
				// gives (8-1)*100/10 = 70; 12 gives 110, capped at 100.
				int font = Math.min(100, Math.max(60, (row[3] - 1) * 100 / 10));
				String name = width < 330 ? compactNames[i] : frame.ShortcutKeyListener[i];
				int zoom = DataCenter.getInstance().zoomLevel;
				int labelWidth = Graphics2.measureString(0, frame.entries[i]) * font / 100 / zoom;
				int maxNameWidth = row[2] - 23 - labelWidth;
				// Trim the name until it fits beside the caption
				while (name.length() > 1 && Graphics2.measureString(0, name) * font / 100 / zoom > maxNameWidth) {
					name = name.substring(0, name.length() - 1);
				}
				int center = row[1] + row[3] / 2;
				drawLabel(g, done ? "+" : "" + (i + 1), row[0] + 6, center, 2, done ? ink : -1589390, font);
				drawLabel(g, name, row[0] + 14, center, 0, ink, font);
				drawLabel(g, frame.entries[i], row[0] + row[2] - 5, center, 1, ink, font);
			}
		} else if (index == 1) {
			TexturePixmap tree = ImageDrawer.loadPixmap(32342);
			if (tree != null) {
				int fitH = Math.max(30, listHeight() - 8);
				// Keeps the tree at 180:210, capped at 46% of the width. A fitH of 210 gives a
				// fitW of 180.
				int fitW = Math.min(width * 46 / 100, fitH * 180 / 210);
				int zoom = DataCenter.getInstance().zoomLevel;
				g.drawRegion(tree, 0, 0, tree.width, tree.height, 0, width * 24 / 100, height - 33, fitW * zoom, fitH * zoom, 33);
			}
		} else if (index == 3) {
			drawText(g, frame.cancelTrade ? "Đã nhận quà hôm nay" : "100 điểm: 2 Kẹo Ma + một quà tự chọn", width / 2, 89, 2, -1589390);
		}
		String hint = index == 0 ? "Chạm nhiệm vụ để xem chi tiết - 10 điểm/mục" : frame.buildChangePasswordPacket;
		if (index == 2) {
			hint = "Mỗi mốc chọn một món. Chạm món quà rồi nhấn Chọn quà này.";
		}
		if (index == 1) {
			hint = "Chạm mốc để chọn quà treo riêng lên cây.";
		}
		if (index != 0 && computePageCount() > 1) {
			paged = true;
		}
		if (paged) {
			// resolveColumns() + 1 is integer addition before concatenation, so a page of 0 with three
			// pages shows "1/3".
			hint = resolveColumns() + 1 + "/" + computePageCount();
		}
		if (index != 2) {
			// More width is reserved when the page counter is shown.
			drawText(g, cells(hint, width - (paged ? 150 : 82)), 72, height - 16, 0, -5391696);
		}
	}

	/**
	 * The panel's state, as readWishTree reads it (server -120/-41): the panel and the task
	 * detail read it as the panel's frame.
	 */
	static final class TileSet {
		int comment; // today's points
		int extension; // total points, compared with the milestones
		String[] ShortcutKeyListener; // the ten task titles
		boolean ScreenRegistry; // open the panel when none is shown
		int getItemType; // the done tasks, bit i for task i
		String[] aimAngle; // the task descriptions
		ChoiceItem defaultCell; // the daily gift's options
		String caption; // the panel's name
		String[] entries; // the task progress texts
		boolean cancelTrade; // today's gift taken
		String[] WidgetContainer; // a tag per task
		/**
		 * The gifts of the six milestones. All six slots start null until assigned.
		 */
		ChoiceItem[] cells = new ChoiceItem[6];
		int[] indexes; // the points of each task
		String buildChangePasswordPacket; // the hint of the daily gift tab
		int maxLength; // the claimed milestones, bit i for milestone i
		/**
		 * The chosen gift id of each milestone, -1 for none. Six entries, all starting at -1,
		 * matching the six cells slots, so both arrays cover index range 0 to 5.
		 */
		int[] slotIndexes = {-1,-1,-1,-1,-1,-1};
		boolean handleTradeAction; // milestone 3 claimed
	}

	/** A list of gifts (readNullableGift), one entry per gift. */
	static final class ChoiceItem {
		String[] comment; // names
		int[] enabled; // item ids
		int[] highlighted; // icon ids
		int[] sorted; // amounts
		String[] cache; // descriptions
	}

    
    final class LoginBar extends SizedButton {
        LoginBar(int x, int y, int w, int h, int domId) {
            super(x, y, w, h, "", ColumnLayout.this, domId, -8);
            setSize(w, h);
        }

        /**
         * Each of these starts at -1: the milestone of a bar (tab 1), the gift slot of the
         * current page (tab 2), the daily option (tab 3).
         */
        int barLeft = -1;
        int columnCount = -1;
        int arcOffset = -1;

        // Draws either a reward slot, a points bar with its chosen reward, or a plain caption.
        @Override
        public final void render(Graphics2 g) {
            if (hidden)
                return;
            ChoiceItem reward = null;
            int slot = -1;
            // An index of -1 means that role is unused; a column slot reads the current page's
            // record and an arc slot reads the shared extra record.
            if (columnCount >= 0) {
                reward = frame.cells[currentPage];
                slot = columnCount;
            } else if (arcOffset >= 0) {
                reward = frame.defaultCell;
                slot = arcOffset;
            }
            // A slot index past this record's slots draws nothing at all, not even the background
            // box.
            if (reward != null && slot >= reward.enabled.length)
                return;
            // requestCode values 400 to 405 select a page as 400 plus the page index, so 402
            // highlights only while page 2 is shown.
            boolean selected = requestCode >= 400
                               && requestCode < 406
                               && currentPage == requestCode
                               - 400;
            // Only column slots can be marked done, and only when the page's selected id matches
            // this slot's id.
            boolean done = columnCount >= 0
                           && frame.slotIndexes[currentPage]
                              == reward.enabled[slot];
            currentPage(g, 0, 0, width, height,
                                   selected || done ? -12559552
                                   : -14467531,
                                   selected || done ? -1589390
                                   : -11770544);
            if (reward != null) {
                // The icon box is capped at 32 and keeps 4 pixels above and below, so height 30
                // gives 22.
                int bw = Math.min(32,
                                  height - 8);
                drawTexture(g,
                         reward.highlighted
                         [slot],
                         6 + (bw / 2),
                         height / 2,
                         bw);
                String text =
                    reward.comment
                    [slot]
                    + " x"
                    + Utlis.numberFormat(reward.sorted[slot]);
                String[] parts = TextRenderer
                                 .wrapTextToArray(TextRenderer.regularRenderer, text,
                                                  width - bw - 17);
                // At most two wrapped lines are drawn, centred on 13-pixel steps: two lines at
                // height 40 sit at y 14 and 27.
                for (int j = 0;
                        j < Math.min(2, parts.length);
                     j++)
                    drawText(g,
                             parts[j],
                             12 + bw,
                             height / 2 - (Math.min(2, parts.length) - 1) * 6 + j * 13,
                             0,
                             done ? -1589390 : -922664);
            } else if (barLeft >= 0) {
                // The claimed flag wins over the points check.
                String statusStr =
                    isFlagSet(barLeft) ? "Đã nhận"
                    : frame.extension >= bossDialogOpen[barLeft] ? "Đủ điểm"
                    : "Chưa đủ";
                drawText(g,
                         bossDialogOpen[barLeft]
                         + " - "
                         + statusStr,
                         7, height < 40 ? 9 : 13, 0, -1589390);
                int sel = TaskRegistry(frame, barLeft);
                String selStr;
                if (sel < 0) {
                    selStr = "Chưa chọn quà";
                } else {
                    ChoiceItem chosen = frame.cells[barLeft];
                    selStr = chosen.comment
                             [sel] + " x"
                             + Utlis.numberFormat(chosen.sorted[sel]);
                }
                // The chosen-reward line is drawn only when the bar is at least 28 tall.
                if (height >= 28)
                    drawText(g,
                             cells(selStr,
                                     width
                                     - 14),
                             7, height < 40 ? 22 : 30, 0, -922664);
            } else
                drawText(g, label, width / 2, height / 2,
                         2,
                         disabled
                         ? -5391696 : -922664);
        }
	}

																		int position;

																						/**
																						 * Square button for one column; its size, selection
																						 * colour, image and caption all come from that
																						 * column index.
																						 */
																						final class CellButton extends SizedButton {
																												private ColumnLayout owner;
																												private final int column;

																												CellButton(int n, int n2, int n3) {
																																		// The id passed on is the column offset by 500, so
																																		// column 3 gives 503.
																																		super(n, n2, ColumnLayout.slotOffset(n3), ColumnLayout.slotOffset(n3), "", ColumnLayout.this, n3 + 500, -8);
																																		this.owner = ColumnLayout.this;
																																		this.column = n3;
																																		// Overrides the size given to super with maxLength
																																		// for the column, keeping the button square.
																																		this.setSize(ColumnLayout.this.rowOffset(n3), ColumnLayout.this.rowOffset(n3));
																																	}

																												@Override
																												public final void render(Graphics2 graphics2) {
																																		if (hidden) return;
																																		int n = this.owner.rowOffset(this.column);
																																		graphics2.setColor(-1589390);
																																		
																																		// For a side of 40 the image is centred at 20,20 and
																																		// drawn 35 wide, and the caption sits at y 47.
																																		int n2 = n / 2;
																																		graphics2.fillRect(n2, -9, 1, 10);
																																		ColumnLayout.currentPage(graphics2, 0, 0, n, n, -13480902, this.owner.isFlagSet(this.column)
																																			? -7892092
																																			: -1589390);
																																		
																																		TileSet grid = this.owner.frame;
																																		int n3 = this.column;
																																		
																																		ChoiceItem[] boostRecordArray = grid.cells;
																																		
																																		// This is read before cellIndex is checked, so the
																																		// column must index cells even when no cell is
																																		// drawn.
																																		ChoiceItem boostRecord = boostRecordArray[n3];
																																		
																																		int n4 = ColumnLayout.TaskRegistry(grid, n3);
																																		if (n4 >= 0) {
																																												ColumnLayout.drawTexture(graphics2, boostRecord.highlighted[n4], n2, n2, n - 5);
																																									} else {
																																												// no cell for this column: draw the fallback image scaled to the zoom level
																																												TexturePixmap texturePixmap = ImageDrawer.loadPixmap(32000);
																																												if (texturePixmap != null) {
																																																		// A side of 40 at zoomLevel 2 gives 70.
																																																		int n6 = (n - 5) * DataCenter.getInstance().zoomLevel;
																																																		graphics2.drawRegion(texturePixmap, 0, 0, texturePixmap.width, texturePixmap.height, 0, n2, n2, n6, n6, 3);
																																													}
																																									}
																																		ColumnLayout.drawText(graphics2, "" + ColumnLayout.bossDialogOpen[this.column], n2, n + 7, 2, -922664);
																																	}
																									}
				

    final class ChatList extends SizedButton {
        ChatList(int width) {
            // Zero position and size are placeholders; the lines below replace them from
            // computeBounds.
            super(0, 0, 0, 0, "", ColumnLayout.this, 600 + width, -8);
            // bounds holds x, y, width and height
            int[] bounds = ColumnLayout.this.computeBounds(width);
            setXY(bounds[0], bounds[1]);
            setSize(bounds[2], bounds[3]);
        }

        @Override
        public final void render(Graphics2 g2d) {
        }
    }
}
