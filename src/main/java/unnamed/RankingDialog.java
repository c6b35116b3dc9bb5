/*
 * Shows a server-sent ranking list in a dialog with a tab strip and a filter combo box. Choosing a
 * tab stores it in a static field shared by all instances and sends a request holding the tab and
 * filter indexes. The reply reaches read, which stores the entries and calls loadItems. loadItems
 * filters them into visibleEntries and rebuilds pagedView, which render draws row by row. Tapping
 * a row opens a menu whose choices come back to onEvent as ids 2002 to 2004 and act on that row's
 * name.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class RankingDialog extends BaseDialog {

    /**
     * Static, so the last chosen tab outlives the dialog and is reselected by the next instance's
     * constructor.
     */
    private static int selectedTab;
    private PagedView pagedView;
    /**
     * The whole list as last read; read replaces it as a whole and it is never filtered in place.
     */
    public ColorSpec[] entries = new ColorSpec[0];
    /**
     * The filtered subset; row n of pagedView and a menu item's kind both index into this array.
     */
    private ColorSpec[] visibleEntries = new ColorSpec[0];
    private MapPanel mapPanel;
    private ExchangeRow exchangeRow;

    public RankingDialog(Screen2 parent) {
        this(parent, true);
    }

    /**
     * Order matters: the tab is selected and exchangeRow's pending state flushed before
     * sendRequest reads both counts into the packet.
     */
    private void selectTab(int tab) {
        mapPanel.selectIndex(tab);
        exchangeRow.flushPending();
        sendRequest();
    }

    private void sendRequest() {
        try {
            // The body is two bytes, tab index then filter index; any exception while building or
            // sending is printed and dropped, with no retry.
            GamePacket packet = new GamePacket((byte) -53);
            packet.writeByte(mapPanel.tileData.count);
            packet.writeByte(exchangeRow.canEdit.count);
            packet.send();
            return;
        } catch (Exception e) {
            Utlis.println(e);
            return;
        }
    }

    @Override
    public final void onTimer(int time) {
    }

    /**
     * read passes sendNow false because it already holds the data, so only the tab strip is moved
     * to selectedTab and no request goes out.
     */
    RankingDialog(Screen2 parent, boolean sendNow) {
        resources = parent;
        resizeAndCenter(316, 213);
        isSelectedFlag = false;
        // mapPanel and exchangeRow must exist before loadItems, which reads mapPanel.getBottom and
        // exchangeRow.canEdit.count.
        mapPanel = new MapPanel(new TileData(1001, Caption.battlefieldTabs), 4, getHeaderHeight(), width - 8, 23, 76, this);
        exchangeRow = createComboBox(225, getHeaderHeight() + 2, 80, 3, new TileData(1002, Caption.villageFilterOptions), this, 0);
        // Runs with entries still empty, so pagedView exists before any render or children call.
        loadItems();
        if (sendNow) {
            selectTab(selectedTab);
            return;
        }
        mapPanel.selectIndex(selectedTab);
    }

    @Override
    public final void onEvent(int actionId, Object data, InputEvent source) {
        // 1002 is the filter box's id; a change refilters the entries already received, without a
        // new request.
        if (actionId != 1002) {
            switch (actionId) {
                case 2002: {
                    // item.kind is the row index put into the menu's TileData when it was built;
                    // any exception, such as an index past a list that has since shrunk, is
                    // swallowed.
                    TileData item = (TileData) data;
                    try {
                        GameScreen.viewPlayerInfo(visibleEntries[item.kind].handleTradeAction);
                    } catch (Exception ignored) {
                    }
                    return;
                }
                case 2003: {
                    TileData item = (TileData) data;
                    try {
                        GameScreen.requestAddFriend(visibleEntries[item.kind].handleTradeAction);
                    } catch (Exception ignored) {
                    }
                    return;
                }
                case 2004: {
                    TileData item = (TileData) data;
                    try {
                        // A fresh chat handler is built for each request.
                        CharMessageHandler chatPanel = new CharMessageHandler(GameScreen.getInstance(), 6);
                        GameScreen.getInstance().openPrivateChat(visibleEntries[item.kind].handleTradeAction, chatPanel);
                        break;
                    } catch (Exception ignored) {
                        break;
                    }
                }
                default:
                    break;
            }
            return;
        }
        loadItems();
    }

    @Override
    public final void positionItem(AnchoredBox box, int x, int y) {
        switch (box.depth) {
            case 1001: {
                final int tab = box.anchor.pendingAction;
                // A negative pendingAction means no tab was chosen, so the tap is ignored.
                if (tab < 0) {
                    return;
                }
                // Stored before selectTab so a reopened dialog comes back to this tab.
                selectedTab = tab;
                selectTab(tab);
                return;
            }
            case 1003: {
                int row = box.anchor.pendingAction;
                if (row < 0) {
                    return;
                }
                Vector vector = new Vector<>();
                vector.addElement(new ElementGroup(2002, Caption.viewPlayerInfo));
                vector.addElement(new ElementGroup(2003, Caption.addFriend));
                vector.addElement(new ElementGroup(2004, Caption.privateChat));
                if (vector.size() <= 0) {
                    return;
                }
                // Parallel arrays: labels[k] and ids[k] come from the same ElementGroup, so the
                // ids 2002, 2003 and 2004 match the cases onEvent handles.
                String[] labels = new String[vector.size()];
                short[] ids = new short[vector.size()];
                for (int k = 0; k < vector.size(); k++) {
                    ElementGroup item = (ElementGroup) vector.elementAt(k);
                    labels[k] = item.label;
                    ids[k] = (short) item.depth;
                }
                // The menu opens 25 px right of the tap and carries the tapped row as its
                // TileData's first argument.
                tooltip = DialogOptionsRenderer.createQuestChooseMenu(this, x + 25, y, new TileData(row, ids, labels));
                return;
            }
        }
    }

    @Override
    public final Vector children() {
        Vector vector = super.children();
        vector.addElement(mapPanel.createBinding());
        // Id 1003 sends taps on the list to the row case of positionItem.
        vector.addElement(pagedView.createBox(1003, this));
        int currentTabId = mapPanel.tileData.count;
        return vector;
    }

    /**
     * The ranking the server sends (-53, the answer to the request and its own): short count,
     * each UTF name, long accumulated points, UTF clan, byte village (6 Làng Đá, 7 Làng Lá). It
     * fills the open dialog, or opens one that shows it without asking again.
     */
    static void read(Screen2 screen, GamePacket p) {
        RankingDialog dialog = null;
        // If several ranking dialogs are open, the last one in SessionFlags is filled.
        for (int i = 0; i < screen.SessionFlags.size(); i++) {
            if (screen.SessionFlags.elementAt(i) instanceof RankingDialog) {
                dialog = (RankingDialog) screen.SessionFlags.elementAt(i);
            }
        }
        if (dialog == null) {
            dialog = new RankingDialog(screen, false);
        }
        // The count is a short; a negative value makes the array creation throw.
        ColorSpec[] read = new ColorSpec[p.readShort()];
        for (int i = 0; i < read.length; i++) {
            read[i] = new ColorSpec();
            read[i].handleTradeAction = p.readUTF();
            read[i].comment = p.readLong();
            read[i].getItemType = p.readUTF();
            read[i].cancelTrade = p.readByte();
        }
        dialog.entries = read;
        // Reapplies the current filter to the new data and rebuilds pagedView for the new row
        // count.
        dialog.loadItems();
        screen.showPanel(dialog);
    }

    public final void loadItems() {
        // filter the entries by the village chosen in the option box
        switch (exchangeRow.canEdit.count) {
            case 0: {
                // The same array is shared, not copied.
                visibleEntries = entries;
                break;
            }
            case 1: {
                Vector vector = new Vector<>();
                for (ColorSpec entry : entries) {
                    if (entry.cancelTrade == 6) {
                        vector.add(entry);
                    }
                }
                visibleEntries = new ColorSpec[vector.size()];
                for (int i = 0; i < visibleEntries.length; i++) {
                    visibleEntries[i] = (ColorSpec) vector.get(i);
                }
                break;
            }
            case 2: {
                Vector vector = new Vector<>();
                for (ColorSpec entry : entries) {
                    if (entry.cancelTrade == 7) {
                        vector.add(entry);
                    }
                }
                visibleEntries = new ColorSpec[vector.size()];
                for (int i = 0; i < visibleEntries.length; i++) {
                    visibleEntries[i] = (ColorSpec) vector.get(i);
                }
                break;
            }
        }

        // The last argument is the row count, so 30 entries of which 12 carry byte 6 give a 12-row
        // view under filter 1; the top sits 28 px below the tab strip to leave room for the
        // header.
        pagedView = new PagedView((byte) 1, 4, mapPanel.getBottom() + 28, width - 8, 126, 18, visibleEntries.length);
        return;
    }

    @Override
    public final void onUpdate() {
        mapPanel.refresh();
        pagedView.clampScroll();
    }

    @Override
    public final void render(Graphics2 g) {

        drawDialogWithOptions(g, cx, cy, width, height, Caption.rankings, (byte) 2, isSelectedFlag);
        mapPanel.paint(g);
        paintItemAt(g, pagedView);

        // The 28 px header strip is drawn at negative y, just above the list, filling the gap left
        // in loadItems.
        drawDialogFrameSimple(g, 0, -28, pagedView.width, 28, -11, 55, 56);

        TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, g, Caption.rank, 20, -15, 2, -6488, -10275328);
        TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, g, Caption.name, 70, -15, 2, -6488, -10275328);
        // The accumulation column appears only on tab 0; the rows follow the same rule below.
        if (mapPanel.tileData.count == 0) {
            TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, g, Caption.accumulation, 130, -15, 2, -6488, -10275328);

        }
        TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, g, Caption.guild, 190, -15, 2, -6488, -10275328);
        TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, g, "Phe", 255, -15, 2, -6488, -10275328);
        paintItem(g, pagedView);


        for (int n = 0; n < pagedView.pageIndex; n++) {
            if (pagedView.isRowVisible(n)) {
                // The highlight fills the row at n times itemsPerPage, the same step the text
                // uses; with a height of 18, row 3 starts at y 54.
                if (n == pagedView.pendingAction) {
                    g.setColor(13136426);
                    PagedView current = pagedView;
                    int rowHeight = current.itemsPerPage;
                    g.fillRect(0, n * rowHeight, current.width, rowHeight);
                }
                ColorSpec entry = visibleEntries[n];
                // Rank is n + 1 within visibleEntries, so a filtered list renumbers from 1.
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, "" + (n + 1), 20, pagedView.itemsPerPage * n + 8, 2, -3604601, -16777216);
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, entry.handleTradeAction, 70, pagedView.itemsPerPage * n + 8, 2, -3604601, -16777216);
                if (mapPanel.tileData.count == 0) {
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.numberFormat(entry.comment), 130, pagedView.itemsPerPage * n + 8, 2, -3604601, -16777216);
                }
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, entry.getItemType, 190, pagedView.itemsPerPage * n + 8, 2, -3604601, -16777216);
                // A village byte other than 6 or 7 leaves this column blank.
                switch (entry.cancelTrade) {
                    case 6: {
                        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.stoneVillage, 255, pagedView.itemsPerPage * n + 8, 2, -3604601, -16777216);
                        break;
                    }
                    case 7: {
                        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.leafVillage, 255, pagedView.itemsPerPage * n + 8, 2, -3604601, -16777216);
                    }
                }
            }
        }


        renderItem(g);

    }

}
