/*
 * Shows a ranked list under a tab panel, with four columns (rank, name, merit number, guild) drawn
 * over a scrollable list. Picking a tab arrives in positionItem as id 1001. It stores the index in
 * a static field and sends a packet built from the tab panel's count. Tapping a row (id 1003)
 * opens a three-option menu. The chosen option's id comes back through onEvent and acts on that
 * row's handleTradeAction string. Nothing here fills menuItems, and render reads menuItems[row]
 * for each row below tabBar.pageIndex, so initTabs (event 1002) must rebuild tabBar after
 * menuItems changes.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class BattlefieldTabsDialog extends BaseDialog
{
    private MapPanel tabPanel;
    private PagedView tabBar;
    /**
     * Static, so the last chosen tab is shared by every instance and is restored by the
     * constructor when the dialog opens again.
     */
    private static int selectedIndex;
    /**
     * Each entry is one list row: handleTradeAction is shown as the name and passed to the player
     * actions, comment is shown as a formatted number, and getItemType fills the last column.
     */
    public ColorSpec[] menuItems = new ColorSpec[0];
    
    /**
     * selectIndex runs first so that sendSelection reads tabPanel.tileData.count after the panel
     * has been updated.
     */
    private void selectTab(final int n) {
        this.tabPanel.selectIndex(n);
        this.sendSelection();
    }
    
    // Sends the id of the selected tab to the server.
    private void sendSelection() {
        try {
            // Opcode -22 is followed by the count byte and a zero byte; any failure while building
            // or sending is printed, not rethrown.
            final GamePacket packet = new GamePacket((byte)(-22));
            packet.writeByte(this.tabPanel.tileData.count);
            packet.writeByte(0);
            packet.send();
        }
        catch (Exception e) {
            Utlis.println(e);
        }
    }
    
    @Override
    public final void onEvent(final int value) {
    }
    
    @Override
    public final void onEvent(final int id, final Object data, final InputEvent event) {
        // Ids 2002 to 2004 are the ones positionItem puts in the row menu, and tile.kind indexes
        // menuItems. Each exception is swallowed, so a stale or out-of-range row does nothing.
        switch (id) {
            case 1002: {
                this.initTabs();
                break;
            }
            case 2002: {
                final TileData tile = (TileData)data;
                try {
                    GameScreen.viewPlayerInfo(this.menuItems[tile.kind].handleTradeAction);
                }
                catch (Exception ex) {}
                break;
            }
            case 2003: {
                final TileData tile = (TileData)data;
                try {
                    GameScreen.requestAddFriend(this.menuItems[tile.kind].handleTradeAction);
                }
                catch (Exception ex2) {}
                break;
            }
            case 2004: {
                final TileData tile = (TileData)data;
                try {
                    final CharMessageHandler window = new CharMessageHandler(GameScreen.getInstance(), 6);
                    GameScreen.getInstance().openPrivateChat(this.menuItems[tile.kind].handleTradeAction, window);
                }
                catch (Exception ex3) {}
                break;
            }
        }
    }
    
    @Override
    public final void positionItem(final AnchoredBox box, final int x, final int y) {
        // depth holds the id the box was bound with: 1001 is the tab panel's TileData, and 1003 is
        // the list box made in children. A negative pendingAction means nothing was picked.
        switch (box.depth) {
            case 1001: {
                final int index = box.anchor.pendingAction;
                if (index >= 0) {
                    // Stored before selectTab so the next dialog opens on this same tab.
                    BattlefieldTabsDialog.selectedIndex = index;
                    this.selectTab(index);
                    break;
                }
                break;
            }
            case 1003: {
                final int row = box.anchor.pendingAction;
                if (row >= 0) {
                    final Vector options = new Vector();
                    options.addElement(new ElementGroup(2002, Caption.viewPlayerInfo));
                    options.addElement(new ElementGroup(2003, Caption.addFriend));
                    options.addElement(new ElementGroup(2004, Caption.privateChat));
                    if (options.size() > 0) {
                        final String[] labels = new String[options.size()];
                        final short[] ids = new short[options.size()];
                        for (int j = 0; j < options.size(); ++j) {
                            final ElementGroup option = (ElementGroup)options.elementAt(j);
                            labels[j] = option.label;
                            ids[j] = (short)option.depth;
                        }
                        // The menu opens 25 px right of the tap, with the shorts in ids parallel
                        // to labels and the row carried in the TileData.
                        this.tooltip = DialogOptionsRenderer.createQuestChooseMenu(this, x + 25, y, new TileData(row, ids, labels));
                    }
                    break;
                }
                break;
            }
        }
    }
    
    public BattlefieldTabsDialog(final Screen2 screen) {
        super();
        this.resources = screen;
        this.resizeAndCenter(316, 213);
        super.isSelectedFlag = false;
        // tabPanel must exist before initTabs, because tabBar's y is taken from
        // tabPanel.getBottom().
        this.tabPanel = new MapPanel(new TileData(1001, Caption.battlefieldTabs), 4, this.getHeaderHeight(), super.width - 8, 23, 76, this);
        this.initTabs();
        this.selectTab(BattlefieldTabsDialog.selectedIndex);
    }
    
    @Override
    public final Vector children() {
        final Vector buttons = super.children();
        // The list is registered with id 1003, which is the case positionItem handles for row
        // taps.
        buttons.addElement(this.tabPanel.createBinding());
        buttons.addElement(this.tabBar.createBox(1003, this));
        final int selectedId = this.tabPanel.tileData.count;
        return buttons;
    }
    
    public final void initTabs() {
        // The 28 px gap below the panel holds the header strip that render draws at y -28, height
        // 28. The row count is fixed at menuItems.length when this runs.
        this.tabBar = new PagedView((byte)1, 4, this.tabPanel.getBottom() + 28, super.width - 8, 126, 18, this.menuItems.length);
    }
    
    @Override
    public final void onUpdate() {
        this.tabPanel.refresh();
        this.tabBar.clampScroll();
    }
    
    @Override
    public final void render(final Graphics2 g) {
        this.drawDialogWithOptions(g, super.cx, super.cy, super.width, super.height, Caption.rankings, (byte)2, super.isSelectedFlag);
        this.tabPanel.paint(g);
        this.paintItemAt(g, this.tabBar);
        // The header strip and captions use negative y so they land in the gap above the list's
        // top edge.
        this.drawDialogFrameSimple(g, 0, -28, this.tabBar.width, 28, -11, 55, 56);
        // Caption x values 20, 95, 170 and 245 match the x used for each row's cells below.
        TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, g, Caption.rank, 20, -15, 2, -6488, -10275328);
        TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, g, Caption.guildLeader, 95, -15, 2, -6488, -10275328);
        TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, g, Caption.battleMerit, 170, -15, 2, -6488, -10275328);
        TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, g, Caption.guild, 245, -15, 2, -6488, -10275328);
        this.paintItem(g, this.tabBar);
        // itemsPerPage serves as the row height: the highlight and the text y both use row *
        // itemsPerPage. If it is 18, row 2 draws its text at 2 * 18 + 8 = 44.
        for (int row = 0; row < this.tabBar.pageIndex; ++row) {
            if (this.tabBar.isRowVisible(row)) {
                if (row == this.tabBar.pendingAction) {
                    g.setColor(13136426);
                    g.fillRect(0, row * this.tabBar.itemsPerPage, this.tabBar.width, this.tabBar.itemsPerPage);
                }
                int textY = this.tabBar.itemsPerPage * row + 8;
                final ColorSpec item = this.menuItems[row];
                // Rank is 1-based, so row 0 shows 1.
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, new StringBuilder().append(row + 1).toString(), 20, textY, 2, -3604601, -16777216);
                textY = this.tabBar.itemsPerPage * row + 8;
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, item.handleTradeAction, 95, textY, 2, -3604601, -16777216);
                textY = this.tabBar.itemsPerPage * row + 8;
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.numberFormat(item.comment), 170, textY, 2, -3604601, -16777216);
                textY = this.tabBar.itemsPerPage * row + 8;
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, item.getItemType, 245, textY, 2, -3604601, -16777216);
            }
        }
        this.renderItem(g);
    }
}
