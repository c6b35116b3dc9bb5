/*
 * Shows a scrollable guild list built from a server packet, with a join-request button on each row
 * and a tap menu that acts on the row's guild-leader name. The constructor parses each entry into
 * entries, then builds the frame list and one SizedButton plus one hit box per entry, all sharing
 * the same index. children() turns buttons that are fully visible into boxes with ids 3000 plus
 * the index. positionItem either sends a join request for such an id or, for the list id 1003,
 * opens a three-option menu whose choice returns through onEvent as codes 2002 to 2004. onUpdate
 * and render walk these parallel arrays.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class GuildListDialog extends BaseDialog
{
    /**
     * One parsed entry per guild row; its index is the row index, the button index and the id
     * offset from 3000.
     */
    private ColorSpec[] entries;
    /**
     * Scrollable list area; its itemsPerPage value is used as the row height in pixels for row
     * text, shading and buttons.
     */
    private PagedView frame;
    /**
     * Join-request buttons, one per entry, placed in list-relative coordinates; same length as
     * entries and hitBoxes.
     */
    private SizedButton[] GameState;
    /**
     * Hit boxes that children() moves to each button's window position; their pendingRow sets the
     * button's active look in onUpdate.
     */
    private PagedView[] hitBoxes;

    @Override
    public final void onEvent(final int i) {
    }
    
    /**
     * Handles a choice from the row menu opened in positionItem: TileData.kind carries the row
     * index, and each option uses that row's guild-leader name. Any exception is swallowed and the
     * choice is dropped.
     */
    @Override
    public final void onEvent(final int code, final Object data, final InputEvent i) {
        switch (code) {
            case 2002: {
                final TileData TileData = (TileData)data;
                try {
                    GameScreen.viewPlayerInfo(this.entries[TileData.kind].handleTradeAction);
                }
                catch (Exception ex5) {}
                return;
            }
            case 2003: {
                final TileData TileData2 = (TileData)data;
                try {
                    GameScreen.requestAddFriend(this.entries[TileData2.kind].handleTradeAction);
                }
                catch (Exception ex6) {}
                return;
            }
            case 2004: {
                final TileData TileData3 = (TileData)data;
                try {
                    // A new handler is built each time a private chat is opened from this menu.
                    final CharMessageHandler action = new CharMessageHandler(GameScreen.getInstance(), 6);
                    GameScreen.getInstance().openPrivateChat(this.entries[TileData3.kind].handleTradeAction, action);
                }
                catch (Exception ex7) {}
                break;
            }
            default:
                break;
        }
    }
    
    @Override
    public final void positionItem(final AnchoredBox anchoredBox, final int x, final int y) {
        super.positionItem(anchoredBox, x, y);
        // join request buttons use ids 3000 + entry index
        if (anchoredBox.depth >= 3000 & anchoredBox.depth < 4000) {
            try {
                // Service command -92 carries the string from the row's name column; the dialog
                // closes only after the send returns, since an exception jumps past close.
                final GamePacket pst = GamePacket.createServiceCommand((byte)-92);
                pst.writeUTF(this.entries[anchoredBox.depth - 3000].getItemType);
                pst.send();
                this.close();
                return;
            }
            catch (Exception ex) {}
        }
        if (anchoredBox.depth == 1003) {
            final int action;
            // pendingAction is the tapped row; a negative value means no row was hit, so no menu
            // opens.
            if ((action = anchoredBox.anchor.pendingAction) < 0) {
                return;
            }
            final Vector vector;
            (vector = new Vector()).addElement(new ElementGroup(2002, Caption.viewPlayerInfo));
            vector.addElement(new ElementGroup(2003, Caption.addFriend));
            vector.addElement(new ElementGroup(2004, Caption.privateChat));
            if (vector.size() > 0) {
                // Labels and ids are copied into parallel arrays in menu order, so index 0 holds
                // 2002 and the view-info label.
                final String[] array = new String[vector.size()];
                final short[] array2 = new short[vector.size()];
                for (int i = 0; i < vector.size(); ++i) {
                    final ElementGroup ElementGroup = (ElementGroup)vector.elementAt(i);
                    array[i] = ElementGroup.label;
                    array2[i] = (short)ElementGroup.depth;
                }
                // The menu opens 25 pixels right of the tap and keeps the row index in TileData,
                // which onEvent reads back as kind.
                tooltip = DialogOptionsRenderer.createQuestChooseMenu(this, x + 25, y, new TileData(action, array2, array));
            }
        }
    }
    
    /**
     * Reads the packet in a fixed order: a short count, then per entry a UTF leader name, an int
     * level, an int used only for the bonus, two ints shown as a member fraction, and a UTF guild
     * name. An exception stops parsing and skips the rest of the setup.
     */
    public GuildListDialog(final Screen2 screen, final GamePacket pst) {
        // Starts empty so entries is non-null even if the count cannot be read.
        this.entries = new ColorSpec[0];
        try {
            resources = screen;
            this.resizeAndCenter(315, 218);
            this.isSelectedFlag = false;
            this.entries = new ColorSpec[pst.readShort()];
            for (int i = 0; i < this.entries.length; ++i) {
                this.entries[i] = new ColorSpec();
                // Rank is one-based: entry 0 gets rank 1.
                this.entries[i].rank = i + 1;
                this.entries[i].handleTradeAction = pst.readUTF();
                this.entries[i].cancelTrade = pst.readInt();
                // The second int is not stored itself; only the bonus LevelTable derives from it
                // and the level is kept.
                this.entries[i].comment = LevelTable.getBonus(this.entries[i].cancelTrade, pst.readInt());
                this.entries[i].ScreenRegistry = pst.readInt();
                this.entries[i].extension = pst.readInt();
                this.entries[i].getItemType = pst.readUTF();
            }
            // The list starts 28 pixels below the header, leaving room for the caption strip that
            // render draws at -28.
            this.frame = new PagedView((byte)1, 4, this.getHeaderHeight() + 28, super.width - 8, 154, 22, this.entries.length);
            this.GameState = new SizedButton[this.entries.length];
            this.hitBoxes = new PagedView[this.entries.length];
            // Each button sits at x 261 on its row's top edge, so with itemsPerPage 22 row 3
            // starts at y 66; its id 3000 + i routes a press back to positionItem.
            for (int i = 0; i < this.GameState.length; ++i) {
                (this.GameState[i] = new SizedButton(261, i * this.frame.itemsPerPage, 0, 0, Caption.request, this, i + 3000, 15)).setSize(37, 18);
                // The hit box copies the button's bounds and is linked to frame; children() later
                // moves it to window coordinates.
                this.hitBoxes[i] = new ClanSkillRemovalPanel((byte)1, this.GameState[i].cx, this.GameState[i].cy, this.GameState[i].width, this.GameState[i].height, this.GameState[i].height, 1, this.frame);
            }
        }
        catch (Exception ex) {}
    }
    
    @Override
    public final Vector children() {
        final Vector buttons = super.children();
        // The list area under id 1003 goes first, so the per-row buttons lie over it (the last
        // box is on top).
        buttons.addElement(this.frame.createBox(1003, this));
        for (int i = 0; i < this.GameState.length; ++i) {
            // Converts list-relative button coordinates to window coordinates, lifting them by the
            // list's scroll offset. For example, frame.cx 10 and a button cx of 261 give x 271.
            final int n = this.frame.cx + this.GameState[i].cx;
            final int n2 = this.frame.cy + this.GameState[i].cy - this.frame.originX;
            // A box is added only when both the top-left and bottom-right corners lie inside the
            // list, so a row scrolled partly out of view has no clickable button.
            if (Utlis.inRange(this.frame.cx, this.frame.cy, this.frame.cx + this.frame.width, this.frame.cy + this.frame.height, n, n2)) {
                if (Utlis.inRange(this.frame.cx, this.frame.cy, this.frame.cx + this.frame.width, this.frame.cy + this.frame.height, this.GameState[i].width + n, n2 + this.GameState[i].height)) {
                    final PagedView hitBoxes;
                    (hitBoxes = this.hitBoxes[i]).cx = (short)n;
                    hitBoxes.cy = (short)n2;
                    buttons.addElement(new AnchoredBox(i + 3000, (short)n, (short)n2, (short)n + hitBoxes.width, (short)n2 + hitBoxes.height, hitBoxes, this));
                }
            }
        }
        return buttons;
    }
    
    @Override
    public final void clearState() {
        try {
            // Command 93 is sent only while the player is on map 44, and always before the base
            // cleanup runs.
            if (GameScreen.getInstance().mapId == 44) {
                new GamePacket((byte) 93).send();
            }
        }
        catch (Exception ex) {}
        super.clearState();
    }
    
    @Override
    public final void onUpdate() {
        // Keeps the scroll offset in range before the buttons and their states are updated.
        this.frame.clampScroll();
        for (int i = 0; i < this.GameState.length; ++i) {
            this.GameState[i].onUpdate();
            this.GameState[i].onUpdate();
            // A button shows as active while its hit box holds a pending row, that is, pendingRow
            // is not -1.
            if (this.hitBoxes[i].pendingRow != -1) {
                this.GameState[i].active = true;
            }
            else {
                this.GameState[i].active = false;
            }
        }
        // During step 0 of task 14 the progress marker is placed 5 pixels in from the dialog's
        // top-right corner and shown.
        if (GameScreen.getInstance().taskId == 14 && GameScreen.getInstance().taskStep == 0) {
            DataCenter.getInstance().taskProgressTracker.setPosition(super.cx + super.width - 5, super.cy + 5);
            DataCenter.getInstance().taskProgressTracker.active = true;
        }
    }
    
    @Override
    public final void render(final Graphics2 i) {
        this.drawDialogWithOptions(i, super.cx, super.cy, super.width, super.height, Caption.guildList, (byte)2, super.isSelectedFlag);
        this.paintItemAt(i, this.frame);
        // The caption strip sits 28 pixels above the list origin; captions at x 40, 90, 158, 224
        // and 279 line up with the row text and the button column.
        this.drawDialogFrameSimple(i, 0, -28, this.frame.width, 28, -11, 55, 56);
        TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, i, Caption.name, 40, -15, 2, -6488, -10275328);
        TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, i, Caption.rankingLevel, 90, -15, 2, -6488, -10275328);
        TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, i, Caption.member, 158, -15, 2, -6488, -10275328);
        TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, i, Caption.guildLeader, 224, -15, 2, -6488, -10275328);
        TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, i, Caption.requestJoin, 279, -15, 2, -6488, -10275328);
        this.paintItem(i, this.frame);
        final int cx = i.translateX;
        final int caption = i.translateY;
        // pageIndex bounds this loop as the row count; rows out of view are skipped by
        // isRowVisible.
        for (int n = 0; n < this.frame.pageIndex; ++n) {
            if (this.frame.isRowVisible(n)) {
                // The tapped row is shaded across the list width minus 50, leaving the button
                // column unshaded.
                if (n == this.frame.pendingAction) {
                    i.setColor(13136426);
                    i.fillRect(0, n * this.frame.itemsPerPage, this.frame.width - 50, this.frame.itemsPerPage);
                }
                final ColorSpec ColorSpec = this.entries[n];
                // Text sits 8 pixels below each row top: row 2 with itemsPerPage 22 draws at y 52.
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, i, ColorSpec.getItemType, 40, this.frame.itemsPerPage * n + 8, 2, -3604601, -16777216);
                // The level column shows the level and its bonus joined by a plus sign, for
                // example 30+5.
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, i, ColorSpec.cancelTrade + "+" + ColorSpec.comment, 90, this.frame.itemsPerPage * n + 8, 2, -3604601, -16777216);
                final ColorSpec colorSpec = ColorSpec;
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, i, colorSpec.ScreenRegistry + "/" + colorSpec.extension, 158, this.frame.itemsPerPage * n + 8, 2, -3604601, -16777216);
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, i, ColorSpec.handleTradeAction, 224, this.frame.itemsPerPage * n + 8, 2, -3604601, -16777216);
                // Shifts the origin to the button's place relative to the saved translation, draws
                // it, then restores the saved translation so the next row uses the list origin.
                this.saveRestoreTransform(i, this.GameState[n].cx + cx, this.GameState[n].cy + caption);
                this.GameState[n].render(i);
                this.saveRestoreTransform(i, cx, caption);
            }
        }
        this.renderItem(i);
        this.frame.setScrollState(i, -15, -10);
    }
}
