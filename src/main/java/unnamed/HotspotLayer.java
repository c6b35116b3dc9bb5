/*
 * Shows a tabbed shop dialog: a strip of category tabs above a scrollable grid of item buttons,
 * with per-tab arrays holding each tab's entries, buttons, hit cells and grid panel. setContent
 * fills a tab from the shared GameScreen shopItems list. reset runs on each tab switch; it flags a
 * never-built tab as waiting and asks for its items through GameScreen.requestShop. While a tab
 * waits, children() offers only the tab strip, onUpdate stops after refreshing the strip, and
 * render draws only the dialog and tabs. children() rebuilds the hit boxes on every call, and
 * positionItem acts on their ids: 1001 switches tab, 2000+ buys, 3000+ shows item details, 998 and
 * 999 close.
 */
package unnamed;

import com.weltarex.model.Caption;
import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;
import app.assets.GamePacket;
import java.util.Vector;

/**
 * Every array below is indexed first by tab (the owner's tileData.count) and sized to the number
 * of tab labels in the constructor; a tab's inner arrays stay null until setContent builds that
 * tab.
 */
public class HotspotLayer extends AbstractFlagBase {
    /**
     * Set to the tapped button after a tab-2 purchase packet is sent; every tap clears it first.
     */
    public SizedButton frameSet;
    /**
     * Tab 2's offers, one per row, sized to that tab's entry count but filled only up to the
     * length of the content passed to setContent.
     */
    private NamedConfig[] slots;
    /**
     * Column pitch used by render; it equals hGap, so the drawn frames line up with the buttons
     * setContent places.
     */
    private int cellWidth = 102;
    /**
     * Row pitch for the plain grid tabs; tab 5 draws rows 75 high and tab 2 uses rowSpacing.
     */
    private int rowHeight = 50;
    private int rowSpacing = 50;
    /**
     * Entry index of the last buy tap; -1 after a tab switch or after any tap that is not a buy.
     */
    private int hoverIndex = -1;
    private int pendingIndex = -1;
    private int selectedColumn = -1;
    /**
     * Start and end times shown in tab 5's footer; a negative value leaves that half of the text
     * out.
     */
    public long lastAccessed = -1L;
    public long endTime = -1L;
    /**
     * Width of tab 2's single column: width minus 13, taken between the two resizeAndCenter calls,
     * both of which ask for width 323.
     */
    private int arcOffset;
    /**
     * Tab strip; its tileData.count is the current tab index, which every per-tab array below is
     * indexed by.
     */
    public MapPanel owner;
    /**
     * How far the tab strip reaches past 23, the height passed for one row of tabs; it is added to
     * the grid's top so extra tab rows push the grid down.
     */
    private int contentHeight;
    /**
     * Shop entries per tab, copied from shopItems in setContent; a null slot marks a tab never
     * built, which is how reset decides whether to request it.
     */
    private AuraAnimationTable[][] entries;
    /**
     * Buttons per entry, positioned relative to the tab's panel; their disabled and hidden flags
     * decide whether children() emits a buy box for them.
     */
    private SizedButton[][] items;
    /**
     * Hit cells per entry; children() moves each one to its button's screen position before using
     * it as a buy box.
     */
    private PagedView[][] cells;
    /**
     * Scrolling grid panel per tab. It supplies the origin, size, row and column counts, and the
     * originX offset that is subtracted from button y.
     */
    private ItemSlot2[] templateId;
    /**
     * Per tab, true while the tab waits for data: reset sets it on a first visit and setContent
     * clears it.
     */
    private boolean[] enabled;

    /**
     * Opens on the first tab and builds it at once.
     */
    public HotspotLayer(Screen2 parent) {
        this(parent, 0, true);
    }

    /**
     * Prefers the template name; a missing template or name falls back to "Item #" plus the template id,
     * and a null entry gives an empty string.
     */
    private static String describe(AuraAnimationTable e) {
        String result;
        ItemTemplate t = e != null ? e.GameState() : null;
        if (t != null && (result = t.name) != null) {
            return result;
        }
        return e != null ? "Item #" + e.templateId : "";
    }

    // Maps a tab index to the hint code shown for it, or -1 if there is none.
    private static int codeFor(int index) {
        switch (index) {
            case 0: {
                return 6;
            }
            case 1: {
                return 7;
            }
            case 2: {
                return 39;
            }
            case 3: {
                return 42;
            }
            case 4: {
                return 43;
            }
            case 5: {
                return 40;
            }
            case 6: {
                return 41;
            }
        }
        return -1;
    }

    /**
     * Called after every tab change. It clears the hover and selection indices. Only when the new
     * tab has no entries yet does it flag the tab and, for tabs 0 to 6, empty shopItems before
     * requesting, because setContent copies that whole list into the tab.
     */
    private void reset() {
        this.selectedColumn = -1;
        this.pendingIndex = -1;
        this.hoverIndex = -1;
        AuraAnimationTable[] arr = this.entries[this.owner.tileData.count];
        if (arr == null) {
            // first visit of this tab: mark it and show its hint
            this.enabled[this.owner.tileData.count] = true;
            int i2 = HotspotLayer.codeFor(this.owner.tileData.count);
            if (i2 >= 0) {
                GameScreen.getInstance().shopItems.removeAllElements();
                GameScreen.requestShop(i2);
            }
        }
    }

   /**
    * Draws Caption.priceLabel and the formatted resolveCount just above the current origin: y -8
    * in the simple style, y -6 in the coloured style. render moves the origin to a button first,
    * so the label sits over that button.
    */
   private static void drawPriceLabel(Graphics2 g, AuraAnimationTable table, boolean simple) {
      String s = table == null ? "" : Caption.priceLabel + " " + Utlis.numberFormat(table.resolveCount());
      if (s.length() == 0) {
         return;
      }
      if (simple) {
         TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g, s, 0, -8, 0, -1);
         return;
      }
      TextRenderer.drawText(TextRenderer.regularRenderer, g, s, 0, -6, 0, -1, 0xFF555555);
   }

   /**
    * Width and height are multiplied by the zoom level while x and y are passed unscaled, so
    * callers give sizes in unzoomed units.
    */
   private static void drawFrame(Graphics2 g, int x, int y, int w, int h) {
      ImageDrawer.drawArea(g, 13905, 0, x, y, w * DataCenter.getInstance().zoomLevel, h * DataCenter.getInstance().zoomLevel, 0, 0, 0,
            0, 20);
   }

   @Override
   public final void onEvent(int i) {
   }

   /**
    * Lays out twice: first at 323x220 to create the tab strip, then again at owner.height + 197
    * high once the strip's height is known. With withLoad false the per-tab arrays exist but no
    * tab is built until setContent runs.
    */
   public HotspotLayer(Screen2 screen, int index, boolean withLoad) {
      resources = screen;
      isSelectedFlag = false;
      resizeAndCenter(323, 220);
      arcOffset = width - 13;
      owner = new MapPanel(
            new TileData(1001, Caption.shopCategories),
            4, getHeaderHeight(), width - 8, 23, 62, this);
      // Laid out four tabs a row, so owner.height is known below.
      owner.setTiles(4);

      // Frame images used by this dialog
      ImageDrawer.preload((short) 13903);
      ImageDrawer.preload((short) 13904);
      ImageDrawer.preload((short) 13905);

      // Dialog height and grid top both follow owner.height: one more unit of strip height adds
      // one to contentHeight and one to the dialog height, so the space below the grid stays the
      // same.
      short height = owner.height;
      contentHeight = height - 23;
      resizeAndCenter(323, height + 197);
      MapPanel mapPanel = owner;
      String[] ss = mapPanel.tileData.labels;
      entries = new AuraAnimationTable[ss.length][];
      cells = new PagedView[ss.length][];
      items = new SizedButton[ss.length][];
      templateId = new ItemSlot2[ss.length];
      enabled = new boolean[ss.length];
      // Out-of-range indices fall back to the first tab
      mapPanel.selectIndex(index < 0 || index >= ss.length ? 0 : index);
      if (!withLoad) {
         return;
      }
      // Builds the opening tab from whatever shopItems already holds. Tab 2 is skipped here
      // because setContent needs its content array, so its entries stay null and reset then
      // requests it.
      setContent(owner.tileData.count, (AuraAnimationTable[][]) null, (boolean[]) null);
      reset();
   }

   @Override
   public final void onEvent(int n, Object object, InputEvent source) {
   }

    /**
     * Every tab's grid panel is three columns wide; only tab 2 is later rebuilt with a single
     * column.
     */
    private static final int LAYOUT_GRID_COLUMNS = 3;
    /**
     * Vertical gap between the header plus tab strip and the grid panel.
     */
    private static final int HEADER_GAP_PX = 25;
    private static final int BACKDROP_X = 7;
    private static final byte SLOT_TYPE_BACKDROP = 1;
    private int vGap = 50;
    private int hGap = 102;
    private int offerRowHeight = 50;
    private boolean[] _slotSupportBuildable;

    /**
     * Builds a tab once: a call for a tab that already has entries does nothing, and tab 2 is
     * built only when content is given. It copies every shopItems element, in order, into the
     * tab's entries, then lays them out three to a row. For tab 2, flags needs at least
     * content.length values, and content.length must not exceed the shop item count.
     */
    public final void setContent(int slot, AuraAnimationTable[][] content, boolean[] flags) {
        if (entries[slot] == null && (slot != 2 || content != null)) {
            // Clears the waiting flag so the tab is drawn and hit-tested from now on.
            enabled[slot] = false;

            entries[slot] = new AuraAnimationTable[GameScreen.getInstance().shopItems
                    .size()];

            // Local copies, so tab 5's taller rows do not change the fields used by other tabs.
            int hGap = this.hGap;
            int vGap = this.vGap;

            // slot 5 shows two taller rows, the others three rows
            int itemsPerRow = LAYOUT_GRID_COLUMNS;
            if (slot == 5) {
                itemsPerRow = 2;
                vGap = 75;
            }
            // Example: tab 0 gets a panel 306 wide and 150 high with rows of 50 and three columns,
            // and a row count of Utlis.ceilDivide(entries, 3). Tab 5 is also 75 * 2 = 150 high,
            // with rows of 75.
            templateId[slot] = new ItemSlot2(SLOT_TYPE_BACKDROP, BACKDROP_X, getHeaderHeight() + HEADER_GAP_PX + contentHeight, hGap * LAYOUT_GRID_COLUMNS, vGap * itemsPerRow, vGap, Utlis.ceilDivide(entries[slot].length, LAYOUT_GRID_COLUMNS), LAYOUT_GRID_COLUMNS);

            this.items[slot] = new SizedButton[entries[slot].length];
            cells[slot] = new PagedView[entries[slot].length];
            int count = 0;
            // count equals y * 3 + x. Both loops stop as soon as count reaches the entry count, so
            // a short last row is left open. In tab 0, entry 4 lands at row 1, column 1, with its
            // button at (142, 64).
            for (int y = 0; y < this.templateId[slot].rowCount; y++) {
                int posY = y * vGap;

                for (int x = 0; x < this.templateId[slot].columnCount; x++) {
                    int posX = x * hGap;
                    this.entries[slot][count] = (AuraAnimationTable) GameScreen.getInstance().shopItems.elementAt(count);
                    int tempY;
                    // Only socketed entries carry a value to show on the button; all others get
                    // -1.
                    if (this.entries[slot][count].hasSockets()) {
                        tempY = this.entries[slot][count].attendancePoints;
                    } else {
                        tempY = -1;
                    }
                    if (slot == 5) {
                        // Tab 5 buttons sit lower in their taller cells: entry 4 goes to (140,
                        // 122).
                        this.items[slot][count] = new SizedButton(posX + 38, posY + 47, 0, 0, "", this, 1000, this.entries[slot][count].checkRequirements());

                        this.cells[slot][count] = new ClanSkillRemovalPanel(SLOT_TYPE_BACKDROP, 0, 0, this.items[slot][y].width, this.items[slot][y].height, this.items[slot][y].height, 1, this.templateId[slot]);
                    } else {
                        this.items[slot][count] = new SizedButton(posX + 40, posY + 14, 0, 0, "", this, 1000, this.entries[slot][count].checkRequirements());

                        this.cells[slot][count] = new ClanSkillRemovalPanel(SLOT_TYPE_BACKDROP, 0, 0, this.items[slot][y].width, this.items[slot][y].height, this.items[slot][y].height, 1, this.templateId[slot]);
                    }
                    // only positive values are shown on the button
                    if (tempY > 0) {
                        this.items[slot][count].rawValue = Integer.valueOf(tempY);
                    }
                    count++;
                    if (count >= this.items[slot].length) {
                        break;
                    }
                }
                if (count >= this.items[slot].length) {
                    break;
                }
            }

            // slot 2 is rebuilt as a single column with one row per offer
            if (slot == 2) {
                this.slots = new NamedConfig[this.entries[slot].length];
                // Offer names are Caption.rankOffer followed by the 1-based row number; each
                // offer's flag later enables or disables its button.
                for (int v = 0; v < content.length; v++) {
                    this.slots[v] = new NamedConfig(Caption.rankOffer + (v + 1), content[v], flags[v]);
                }
                enabled[slot] = false;

                // Panel one column wide (arcOffset) and three offer rows tall, with one row per
                // offer.
                this.templateId[slot] = new ItemSlot2(SLOT_TYPE_BACKDROP, BACKDROP_X, getHeaderHeight() + HEADER_GAP_PX + contentHeight, arcOffset, offerRowHeight * 3, offerRowHeight, this.slots.length, 1);
                this.cells[slot] = new PagedView[this.slots.length];
                int n6 = 0;
                for (int n7 = 0; n7 < this.templateId[slot].rowCount; n7++) {
                    int n12 = offerRowHeight * n7;
                    for (int n8 = 0; n8 < this.templateId[slot].columnCount; n8++) {
                        int columnWidth = arcOffset;
                        // With one column n8 is always 0, so each button goes to x = arcOffset -
                        // 60 and y = 50 * row + 19.
                        this.items[slot][n6].setXY(n8 * columnWidth + columnWidth - 60, n12 + 19);
                        this.items[slot][n6].setEnabled(this.slots[n6].active);
                        this.cells[slot][n6] = new ClanSkillRemovalPanel(SLOT_TYPE_BACKDROP, 0, 0, this.items[slot][n7].width, this.items[slot][n7].height, this.items[slot][n7].height, 1, this.templateId[slot]);
                        ++n6;
                        if (n6 >= this.items[slot].length) break;
                    }
                    // The return ends setContent once every button is placed.
                    if (n6 >= this.items[slot].length) return;
                }
            }
        }
    }

    /**
     * Entry index of the last item-detail tap; subItemIndex holds the part index on tab 2 and -1
     * otherwise.
     */
    private int itemSlotIndex = -1;
    private int subItemIndex = -1;
    private boolean[] tabLocked;

    // Ids from 3000 show an item tooltip, ids from 2000 buy the entry, 998/999/1001 navigate.
    @Override
    public final void positionItem(AnchoredBox hotspot, int x, int y) {
        // A tap first clears the previous tap's results, so a tap on box 1002 or on the tab strip
        // does nothing more than clear them.
        this.frameSet = null;
        this.hoverIndex = -1;
        this.subItemIndex = -1;
        this.itemSlotIndex = -1;
        // Item and buy boxes are ignored while the tab waits; the navigation switch below runs
        // either way.
        if (!this.enabled[this.owner.tileData.count]) {
            if (hotspot.depth >= 3000) {
                int slot = hotspot.depth - 3000;
                this.itemSlotIndex = slot;
                if (this.owner.tileData.count == 2) {
                    // The payload is the part index k that children() stored on the box.
                    int subItem = this.subItemIndex = (Integer) hotspot.payload;
                    if (subItem >= 0) {
                        ItemSlot2 panel = this.templateId[this.owner.tileData.count];
                        SizedButton slotBox = this.items[this.owner.tileData.count][this.itemSlotIndex];
                        // The tooltip is 30 right of the part box's left edge and 5 below its top.
                        // For part 2 the x offset works out to -105 + 70 + 30 = -5.
                        tooltip = createItemTooltip(this, panel.cx + slotBox.cx - 105 + subItem * 35 + 30, panel.cy + slotBox.cy - panel.originX - 4, 28, this.slots[this.itemSlotIndex].parts[subItem]);
                    }
                } else {
                    ItemSlot2 panel = this.templateId[this.owner.tileData.count];
                    SizedButton slotBox = this.items[this.owner.tileData.count][slot];
                    // The tooltip is 30 right of the 28-pixel icon box's left edge (cx - 35) and
                    // level with its top (cy - 9).
                    tooltip = createItemTooltip(this, panel.cx + slotBox.cx - 5, panel.cy + slotBox.cy - panel.originX - 9, 28, this.entries[this.owner.tileData.count][slot]);
                }
            } else if (hotspot.depth >= 2000) {
                int entry = hotspot.depth - 2000;
                this.hoverIndex = entry;
                SoundManager.getInstance().playSound0();
                if (this.owner.tileData.count == 2) {
                    try {
                        // Tab 2 buys directly: packet 121 carries the entry's templateId and then
                        // 1, both as shorts. If sending throws, the exception is dropped and
                        // frameSet stays null.
                        GamePacket packet = new GamePacket((byte) 121);
                        packet.writeShort(this.entries[this.owner.tileData.count][this.hoverIndex].templateId);
                        packet.writeShort(1);
                        packet.send();
                        this.frameSet = this.items[this.owner.tileData.count][this.hoverIndex];
                    } catch (Exception exception) {
                    }
                } else {
                    Screen2 host = this.resources;
                    int tab = this.owner.tileData.count;
                    switch (tab) {
                        case 5:
                            // Tab 5 opens the buy dialog with 40 and every other tab with 6, the
                            // same numbers codeFor gives tabs 5 and 0.
                            host.showPanel(new ShopBuyDialog(this.resources, (this.entries[tab][this.hoverIndex]), ((byte) 40)));
                            break;
                        default:
                            host.showPanel(new ShopBuyDialog(this.resources, (this.entries[tab][this.hoverIndex]), ((byte) 6)));
                            break;
                    }
                }
            }
        }
        switch (hotspot.depth) {
            case 999:
                // Back: the shop closes onto the world.
                this.close();
                break;
            case 998:
                this.close();
                GameScreen.openPanel(86);
                break;
            case 1001:
                // pendingAction holds the tapped tab index; a negative value leaves the current
                // tab unchanged.
                if (hotspot.anchor.pendingAction >= 0) {
                    this.owner.selectIndex(hotspot.anchor.pendingAction);
                    reset();
                }
                break;
        }
    }

    @Override
    public final Vector children() {
        // Rebuilt on every call from the current tab; while that tab waits, only the tab strip's
        // binding is added.
        Vector vector = super.children();
        MapPanel panel = owner;
        if (enabled[panel.tileData.count]) {
            vector.addElement(panel.createBinding());
            return vector;
        }
        // The whole-area box (id 1002) goes under the items' boxes (the last box a tap meets is on
        // top).
        ItemSlot2 a;
        vector.addElement(new AnchoredBox(1002, (a = templateId[owner.tileData.count]).cx, a.cy, a.cx + a.width, a.cy + a.height, a, this));
        int counter = 0;
        int idx = 0;
        int depth;
        // depth is simply the current tab index, reread on each pass.
        while (counter < items[depth = owner.tileData.count].length) {
            int cx = templateId[depth].cx + items[depth][counter].cx;
            // Button position on screen: panel origin plus button offset, minus the panel's
            // originX. A larger originX therefore moves every button up.
            int cy = templateId[depth].cy + items[depth][counter].cy - templateId[depth].originX;
            // A button gets boxes only when both its top-left and bottom-right corners lie inside
            // the panel, so partly scrolled-out rows take no taps.
            if (Utlis.inRange(templateId[depth].cx, templateId[depth].cy, templateId[depth].cx + templateId[depth].width, templateId[depth].cy + templateId[depth].height, cx, cy) && Utlis.inRange(templateId[depth].cx, templateId[depth].cy, templateId[depth].cx + templateId[depth].width, templateId[depth].cy + templateId[depth].height, cx + items[depth][counter].width, cy + items[depth][counter].height)) {
                // The cell's position is written here and read back for the buy box just below.
                cells[depth][counter].cx = (short) cx;
                cells[depth][counter].cy = (short) cy;
                // Buttons that render has hidden (tab 5 entries with state 0) get no buy box, but
                // their item box is still added.
                if (!items[depth][counter].disabled && !items[depth][counter].hidden) {
                    vector.addElement(new AnchoredBox(counter + 2000, cells[depth][counter].cx, cells[depth][counter].cy, cells[depth][counter].cx + cells[depth][counter].width, cells[depth][counter].cy + cells[depth][counter].height, cells[depth][counter], this));
                }
                int i;
                if ((i = owner.tileData.count) == 2) {
                    // One 28x28 box per offer part, 35 apart, starting at x = cx - 105: part 0
                    // spans cx-105 to cx-77 and part 1 spans cx-70 to cx-42. idx advances with
                    // counter.
                    for (int k = 0; k < slots[idx].parts.length; ++k) {
                        vector.addElement(new AnchoredBox(counter + 3000, cx - 105 + k * 35, cy - 9, cx - 77 + k * 35, cy + 19, templateId[owner.tileData.count], this, Integer.valueOf(k)));
                    }
                } else if (i == 5) {
                    // Tab 5's icon box is shifted 2 right and 23 up to match its taller cell.
                    cx += 2;
                    cy -= 23;
                    vector.addElement(new AnchoredBox(counter + 3000, cx - 35, cy - 9, cx - 7, cy + 19, templateId[i], this));
                } else {
                    // A 28x28 icon box starting 35 left of the button and 9 above it.
                    vector.addElement(new AnchoredBox(counter + 3000, cx - 35, cy - 9, cx - 7, cy + 19, templateId[i], this));
                }
            }
            ++counter;
            ++idx;
        }
        // Added last, so the tab strip sits above every grid box.
        vector.addElement(owner.createBinding());
        return vector;
    }

	@Override
	public final void onUpdate() {
		// The tab strip refreshes every frame, even while the current tab waits.
		owner.refresh();
		if (enabled[owner.tileData.count])
			return;
		templateId[owner.tileData.count].clampScroll();
		for (int i = 0; i < items[owner.tileData.count].length; i++) {
			items[owner.tileData.count][i].onUpdate();
			cells[owner.tileData.count][i].clampScroll();
			// A button is active exactly while its cell's pendingRow is not -1.
			if (cells[owner.tileData.count][i].pendingRow != -1)
				items[owner.tileData.count][i].active = true;
			else
				items[owner.tileData.count][i].active = false;
		}
	}

    @Override
    public final void render(Graphics2 gI) {
        drawDialogWithOptions(gI, cx, cy, width, height, Caption.shop, (byte) 2, isSelectedFlag);
        owner.paint(gI);
        boolean enable = enabled[owner.tileData.count];
        if (!enable) {
            if (owner.tileData.count == 5) {
                // An empty discount tab shows only a message and returns early, so the panel,
                // renderItem and the scroll state are not drawn.
                if (items[owner.tileData.count].length == 0) {
                    TextRenderer.drawTextAnimated2(TextRenderer.boldRenderer, gI, Caption.noDiscountEvent, width / 2, height / 2 + 10, 2, 0xfffff600, 2, 1, 3);
                    return;
                }
                String timeStart = "";
                String timeEnd = "";
                if (lastAccessed >= 0) {
                    timeStart = Caption.startsAtPrefix + Utlis.formatDateTimeWithSeconds(lastAccessed);
                }

                if (endTime >= 0) {
                    timeEnd = Caption.endsAtPrefix + Utlis.formatDateTimeWithSeconds(endTime);
                }
                // With both times known the text reads "start - end"; with one known only that
                // part shows; with neither it is empty.
                TextRenderer.drawDefaultText(gI, (
                    (lastAccessed < 0 || endTime < 0) ? (timeStart + timeEnd) :
                        (timeStart + " - " + timeEnd))
                    , width / 2, height - 10, 2, 0xfffff600);
                paintItem(gI, templateId[owner.tileData.count]);

                int originX = gI.translateX;
                // the item index also advances past cells of hidden rows
                int itemIndex = 0;
                for (int visibleRow = 0; visibleRow < templateId[owner.tileData.count].rowCount; visibleRow++) {
                    // Rows are 75 high, matching tab 5's vGap in setContent; each frame is 99x72.
                    int drawY = visibleRow * 75;
                    for (int tabIndex = 0; tabIndex < templateId[owner.tileData.count].columnCount; tabIndex++) {
                        ItemSlot2 tab = templateId[owner.tileData.count];
                        int drawX = tabIndex * cellWidth;
                        if (tab.isRowVisible(visibleRow)) {
                            drawFrame(gI, drawX, drawY, cellWidth - 3, 72);
                            // Tên item
                            TextRenderer.drawText(TextRenderer.regularRenderer, gI,
                                Utlis.capitalizeAndTruncate(describe(entries[owner.tileData.count][itemIndex]), 30), drawX + 5, drawY + 8,
                                0, -6488, -10275328);
                            // Giá gốc
                            TextRenderer.drawText(TextRenderer.regularRenderer, gI,
                                Caption.discountPriceLabels[0] + Utlis.numberFormat(entries[owner.tileData.count][itemIndex].price), drawX + 38, drawY + 19,
                                0, -1, -10275328);
                            // Giá sau giảm
                            TextRenderer.drawText(TextRenderer.regularRenderer, gI,
                                Caption.discountPriceLabels[1] + Utlis.numberFormat(entries[owner.tileData.count][itemIndex].resolveCount()), drawX + 38, drawY + 28,
                                0, -1, -10275328);
                            int state = entries[owner.tileData.count][itemIndex].state;
                            // State 0 gets the small red label and hides the button below; a
                            // positive state is passed to Utlis.replaceAll with label 2; a
                            // negative state draws no label.
                            if (state == 0) {
                                TextRenderer.drawText(TextRenderer.smallRenderer, gI, Caption.discountPriceLabels[3],
                                    drawX + 38, drawY + 39, 0, -65536, -11184811);
                            } else if (state > 0) {
                                String str = Caption.discountPriceLabels[2];
                                TextRenderer.drawText(TextRenderer.regularRenderer, gI,
                                    Utlis.replaceAll(str, "" + state), drawX + 38, drawY + 37,
                                    0, 0xff00ffff, -10275328);
                            }
                            ItemSlotRenderer.drawItemSlotNoBg(gI, drawX + 5, drawY + 15, entries[owner.tileData.count][itemIndex], selectedColumn == itemIndex);
                            ImageDrawer.drawIcon(gI, 757, 0, drawX + 9, drawY + 43, 20);
                            // Discount shown with integer division: price 200 and resolveCount 150
                            // give 100 - 15000 / 200 = 25, drawn as "-25%".
                            TextRenderer.drawText(TextRenderer.regularRenderer, gI, "-"
                                + (100 - entries[owner.tileData.count][itemIndex].resolveCount() * 100 / entries[owner.tileData.count][itemIndex].price) + "%", drawX + 18, drawY + 52,
                                2, -1, -10275328);
                            int dx = gI.translateX;
                            int dy = gI.translateY;
                            SizedButton graphic = items[owner.tileData.count][itemIndex];
                            // Moves the origin to the button so the button draws at its own
                            // offset; the saved dx and dy restore the origin afterwards.
                            saveRestoreTransform(gI, graphic.cx + dx, graphic.cy + dy);
                            if (entries[owner.tileData.count][itemIndex].state == 0) {
                                // Once hidden, the button loses its buy box on the next children()
                                // call.
                                items[owner.tileData.count][itemIndex].hidden = true;
                            } else {
                                items[owner.tileData.count][itemIndex].render(gI);
                            }
                            saveRestoreTransform(gI, dx, dy);
                        }
                        itemIndex++;
                        if (itemIndex >= items[owner.tileData.count].length) break;
                    }
                    if (itemIndex >= items[owner.tileData.count].length) break;
                }

                renderItem(gI);
                templateId[owner.tileData.count].setScrollState(gI, -10, -12);
            } else if (owner.tileData.count == 2) {

                try {
                    paintItem(gI, templateId[owner.tileData.count]);
                    int originX = gI.translateX;
                    int itemIndex = 0;
                    for (int visibleRow = 0; visibleRow < templateId[owner.tileData.count].rowCount; visibleRow++) {
                        int drawY = visibleRow * rowSpacing;
                        for (int tabIndex = 0; tabIndex < templateId[owner.tileData.count].columnCount; tabIndex++) {
                            ItemSlot2 tab = templateId[owner.tileData.count];
                            // Tab 2 has one column, so the item index equals the row passed to
                            // isRowVisible.
                            if (tab.isRowVisible(itemIndex)) {
                                // The frame starts at x 125, is arcOffset - 133 wide and 47 high,
                                // leaving the left part of the row for the offer name.
                                drawFrame(gI, 125, drawY, arcOffset - 133, rowSpacing - 3);
                                // Each of rows 1 to 10 draws the name in its own colour; rows past
                                // 10 draw no name.
                                switch (itemIndex + 1) {
                                    case 1: {
                                        TextRenderer.drawTextAnimated(TextRenderer.boldRenderer, gI, slots[itemIndex].name, 10, drawY + 25, 0, -3089954, 5, 0);
                                        break;
                                    }
                                    case 2: {
                                        TextRenderer.drawTextAnimated(TextRenderer.boldRenderer, gI, slots[itemIndex].name, 10, drawY + 25, 0, -5389736, 5, 0);
                                        break;
                                    }
                                    case 3: {
                                        TextRenderer.drawTextAnimated(TextRenderer.boldRenderer, gI, slots[itemIndex].name, 10, drawY + 25, 0, -16609665, 5, 0);
                                        break;
                                    }
                                    case 4: {
                                        TextRenderer.drawTextAnimated(TextRenderer.boldRenderer, gI, slots[itemIndex].name, 10, drawY + 25, 0, -37888, 4, 0);
                                        break;
                                    }
                                    case 5: {
                                        TextRenderer.drawTextAnimated(TextRenderer.boldRenderer, gI, slots[itemIndex].name, 10, drawY + 25, 0, -3407617, 5, 0);
                                        break;
                                    }
                                    case 6: {
                                        TextRenderer.drawTextAnimated(TextRenderer.boldRenderer, gI, slots[itemIndex].name, 10, drawY + 25, 0, -1506443, 4, 0);
                                        break;
                                    }
                                    case 7: {
                                        TextRenderer.drawTextAnimated(TextRenderer.boldRenderer, gI, slots[itemIndex].name, 10, drawY + 25, 0, -65536, 4, 0);
                                        break;
                                    }
                                    case 8: {
                                        TextRenderer.drawTextAnimated(TextRenderer.boldRenderer, gI, slots[itemIndex].name, 10, drawY + 25, 0, -16733953, 3, 0);
                                        break;
                                    }
                                    case 9: {
                                        TextRenderer.drawTextAnimated(TextRenderer.boldRenderer, gI, slots[itemIndex].name, 10, drawY + 25, 0, -16711774, 3, 0);
                                        break;
                                    }
                                    case 10: {
                                        TextRenderer.drawTextAnimated(TextRenderer.boldRenderer, gI, slots[itemIndex].name, 10, drawY + 25, 0, -590080, 3, 0);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                for (int slotIndex = 0; slotIndex < slots[itemIndex].parts.length; slotIndex++) {
                                    // Part icons start at x 134 and sit 35 apart. A part is
                                    // highlighted only when both selectedColumn matches the row
                                    // and hoverIndex matches the part.
                                    ItemSlotRenderer.drawItemSlotNoBg(gI, slotIndex * 35 + 134, drawY + 10, slots[itemIndex].parts[slotIndex], selectedColumn == itemIndex && hoverIndex == slotIndex);
                                }
                                int dx = gI.translateX;
                                int dy = gI.translateY;
                                SizedButton graphic = items[owner.tileData.count][itemIndex];
                                saveRestoreTransform(gI, graphic.cx + dx, graphic.cy + dy);
                                AuraAnimationTable item = entries[owner.tileData.count][itemIndex];
                                SizedButton drawable = items[owner.tileData.count][itemIndex];
                                // The price is drawn in the simple style just above the button, at
                                // the origin set by the transform.
                                drawPriceLabel(gI, item, true);
                                items[owner.tileData.count][itemIndex].render(gI);
                                saveRestoreTransform(gI, dx, dy);
                            }
                            itemIndex++;
                            if (itemIndex >= items[owner.tileData.count].length) break;
                        }
                        if (itemIndex >= items[owner.tileData.count].length) break;
                    }
                    renderItem(gI);
                    templateId[owner.tileData.count].setScrollState(gI, -15, -12);
                } catch (Exception e) {
                }


            } else {
                // Plain grid tabs: rows 50 high with 99x47 frames, the item icon at the top left
                // and its name below it at y + 39.
                paintItem(gI, templateId[owner.tileData.count]);
                int originX = gI.translateX;
                int itemIndex = 0;
                for (int visibleRow = 0; visibleRow < templateId[owner.tileData.count].rowCount; visibleRow++) {
                    int drawY = visibleRow * rowHeight;
                    for (int tabIndex = 0; tabIndex < templateId[owner.tileData.count].columnCount; tabIndex++) {
                        ItemSlot2 tab = templateId[owner.tileData.count];
                        int drawX = cellWidth * tabIndex;
                        if (tab.isRowVisible(visibleRow)) {
                            drawFrame(gI, drawX, drawY, cellWidth - 3, 47);
                            ItemSlotRenderer.drawItemSlotNoBg(gI, drawX + 5, drawY + 5, entries[owner.tileData.count][itemIndex], selectedColumn == itemIndex);
                            int dx = gI.translateX;
                            int dy = gI.translateY;
                            TextRenderer.drawTextWithMetrics2(TextRenderer.regularRenderer, gI, Utlis.capitalizeAndTruncate(describe(entries[owner.tileData.count][itemIndex]), 30), drawX + 5, drawY + 39,
                                0, -6488, -10275328);
                            SizedButton graphic = items[owner.tileData.count][itemIndex];
                            saveRestoreTransform(gI, dx + graphic.cx, dy + graphic.cy);
                            AuraAnimationTable item = entries[owner.tileData.count][itemIndex];
                            SizedButton drawable = items[owner.tileData.count][itemIndex];
                            // The price label uses the coloured style here, 6 above the button
                            // origin.
                            drawPriceLabel(gI, item, false);
                            items[owner.tileData.count][itemIndex].render(gI);
                            saveRestoreTransform(gI, dx, dy);
                        }
                        itemIndex++;
                        if (itemIndex >= items[owner.tileData.count].length) break;
                    }
                    if (itemIndex >= items[owner.tileData.count].length) break;
                }

                renderItem(gI);
                templateId[owner.tileData.count].setScrollState(gI, -10, -12);
            }

        }
    }
}
