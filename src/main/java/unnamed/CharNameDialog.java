/*
 * Runs a tabbed social dialog. Tab 0 shows the player's party, nearby parties and nearby
 * characters through a sub-tab strip (mapPanel, whose tileData.count picks the sub-list), tab 1
 * shows friends and tab 2 shows enemies. The constructor builds every widget and list view before
 * it sends opcode 43, and the rebuild methods recreate a PagedView whenever its backing Vector
 * (party members, partyList, cachedItems, codes, defaultParties) changes. Clicks reach
 * positionItem by box depth. A row click (1003) opens a menu of option ids, which come back
 * through onEvent with a TileData whose kind is read as the row index. Handlers turn that index
 * into a player name from the active tab's list, then call a GameScreen action or send a
 * GamePacket; render and children read the same frameSet views, so drawn rows and hit boxes line
 * up.
 */
package unnamed;

import com.weltarex.model.Caption;
import app.assets.Utlis;
import java.util.Vector;
import app.assets.Char;
import app.assets.GamePacket;
import app.assets.DataCenter;
import app.assets.Binary;
import java.util.Collections;
import app.assets.TextRenderer;

public class CharNameDialog extends BaseEditorPanel {

    /**
     * Static, so the last chosen party sub-tab outlives this dialog instance; the constructor and
     * onMemberCountChanged reselect it on tab 0.
     */
    private static int menuSequence = 0;
    /**
     * Row pitch in pixels for the friend and enemy views; both rebuild methods set it to 21, which
     * gives a viewport of 7 rows (147 px).
     */
    private int rowSpacing = 0;
    /**
     * Set by the find button and cleared by refreshPartyOption once it has shown the
     * no-nearby-party notice.
     */
    private boolean leavePending = false;
    /**
     * Points at codes while tab 1 is active and at defaultParties while tab 2 is active, as
     * assigned in onMemberCountChanged; getEntryText, sendEntryRequest and render read rows
     * through it.
     */
    private Vector characters;
    private String[] partySearchTabs = Caption.partySearchTabs;
    /**
     * While false, render draws a bare titled frame instead of the base panel; the chat-opening
     * paths set it to true.
     */
    private boolean loaded = true;
    /**
     * Friends currently listed on tab 1: GameScreen's friends, optionally filtered to flagged
     * entries and sorted by rebuildEntries.
     */
    private Vector codes = new Vector();
    /**
     * Enemies currently listed on tab 2, filled, filtered and sorted by rebuildItems.
     */
    private Vector defaultParties = new Vector();
    public Vector entries = new Vector();
    /**
     * Rows of the nearby-characters sub-list: the player's own Char at index 0, then GameScreen's
     * characters, as built by rebuildList.
     */
    private Vector cachedItems = new Vector();

    /**
     * Sub-tab strip on tab 0; its tileData.count selects the frameSet[0] view and the row source
     * (0 the player's party, 1 partyList, 2 cachedItems).
     */
    private MapPanel 	mapPanel;
    /**
     * Button with id 101; refreshPartyOption switches its caption between party chat and create
     * party.
     */
    private SizedButton hitAreas;
    /**
     * Leave button (id 102); it is disabled without a party and captioned disband when the party
     * has exactly one member.
     */
    private SizedButton sizedButton;
    /**
     * Id 104; initButtons copies the party's handleTradeAction flag into its inverted state, and
     * onUpdate enables it only for the party's first player.
     */
    private TextOverlayHud lockToggle;
    /**
     * Id 105; its state is loaded from setting 23 in the constructor and written back to it in
     * onEvent.
     */
    private TextOverlayHud autoAcceptToggle;
    /**
     * List views indexed [tab][sub-view]: frameSet[0] holds three views chosen by
     * mapPanel.tileData.count, and frameSet[1] and frameSet[2] hold one each for friends and
     * enemies. onUpdate clamps every slot, so each must be built before the first update.
     */
    private PagedView[][] frameSet;
    /**
     * Per-row check boxes, [0] for friends and [1] for enemies, placed in list coordinates at row
     * pitch times index plus 2.
     */
    private TextOverlayHud[][] entity;

    /**
     * Hit boxes paired one-to-one with entity; children moves each onto its check box and emits it
     * with id 8000 plus the row.
     */
    private PagedView[][] accumulator;

    /**
     * Online-only filter for friends; rebuildEntries persists its state under "friend" plus the
     * player's idEntity.
     */
    private TextOverlayHud arcOffset;
    /**
     * Same filter for enemies, persisted by rebuildItems under "enermy" plus idEntity.
     */
    private TextOverlayHud cells;


    /**
     * Fast-travels to the row's player. The tile's kind is the row index, and an out-of-range
     * index or a wrong element type is logged rather than thrown.
     */
    private void onEntryClick(TileData data) {
        try {
            // Outside tab 0 the name comes from the tab's list; on tab 0 from the nearby player.
            if(this.getTab() != 0) {
                 GameScreen.getInstance();
                 GameScreen.fastTravel(getEntryText( data.kind));
             } else {
                 Char result = (Char) cachedItems.elementAt( data.kind);
                 GameScreen.getInstance();
                 GameScreen.fastTravel(result.name);
             }
        }
        catch(Exception e) {
            Utlis.println(e);
        }
    }
    
    
    /**
     * Does nothing while mapPanel is null, and pings only on its find-party tab (1).
     */
    private void refresh() {
    	if(mapPanel!=null) {
    		if( mapPanel.tileData.count == 1){
    			sendPing();
    		}
    	}
    }

    /**
     * Looks up the portrait at the given index, or returns null for a negative index.
     */
    private Portrait getEntry(int i) {
        // For list kind 1 the row stands for a nearby party, whose first portrait is taken; any
        // other kind indexes the player's own party members. A null result makes callers throw
        // when they read portraitName.
        return i >= 0 ? (Portrait) (mapPanel.tileData.count == 1
                         ? ((CharNameList) partyList.elementAt(i)).ScreenRegistry.firstElement()
                         : GameScreen.getInstance().party.ScreenRegistry.elementAt(i)) : null;
    }

    /**
     * Opens mail to the row's player. There is no try here, so a null portrait or a bad index
     * throws out to onEvent's caller.
     */
    private void resolveName(TileData tile) {
        String name;
        // Tab 0 takes the name from the party portrait at the tile's kind index.
        if (this.getTab() == 0) {
            Portrait c = getEntry(tile.kind);
            GameScreen.getInstance();
            name = c.portraitName;
        } else {
            GameScreen.getInstance();
            name = getEntryText(tile.kind);
        }
        GameScreen.getInstance().openMail(name);
    }

    /**
     * Opens the info view for the row's player; failed lookups are logged and the method returns.
     */
    private void handleTile(TileData tile) {
        try {
            if (this.getTab() != 0) {
                GameScreen.getInstance();
                GameScreen.viewPlayerInfo(getEntryText(tile.kind));
                return;
            }
            Portrait portrait = getEntry(tile.kind);
            GameScreen.getInstance();
            GameScreen.viewPlayerInfo(portrait.portraitName);
            return;
        } catch (Exception e) {
            Utlis.println(e);
            return;
        }
    }

    private void selectItem(TileData item) {
        try {
            // loaded is set and the sub-tab widgets are cleared before the chat opens, and
            // onMemberCountChanged(getLastIndex()) runs after it on both branches.
            loaded = true;
            mapPanel.clearAll();
            // tab 0 looks the character up directly, the other tabs read the name from their entry lists
            if (this.getTab() == 0) {
                Portrait info = getEntry(item.kind);
                GameScreen.getInstance().openPrivateChat(info.portraitName, this);
                this.onMemberCountChanged(this.getLastIndex());
            } else {
                GameScreen.getInstance().openPrivateChat(getEntryText(item.kind), this);
                this.onMemberCountChanged(this.getLastIndex());
            }
        } catch (Exception ex) {
            Utlis.println(ex);
        }
    }

    /**
     * Sends opcode 45 with no payload. It is static so that refresh and the find button share it.
     */
    private static void sendPing() {
        try {
            new GamePacket((byte) 45).send();
        } catch (Exception ex) {
            Utlis.println(ex);
        }
    }

    /**
     * Sends the row's name with opcode 76 on tab 1 or -18 on tab 2, the same packets as menu
     * option 2001; tab 0 sends nothing. The name comes from getEntryText, so characters must
     * already point at the active tab's list.
     */
    private void sendEntryRequest(int index) {
        try {
            int tabId = this.getTab();
            if (tabId == 1) {
                GamePacket p = new GamePacket((byte) 76);
                p.writeUTF(getEntryText(index));
                p.send();
            } else if (tabId == 2) {
                GamePacket p = new GamePacket((byte) -18);
                p.writeUTF(getEntryText(index));
                p.send();
            }
        } catch (Exception ex) {
            Utlis.println(ex);
        }
    }

    private void rebuildList() {
        cachedItems.clear();
        // The player's own Char is always row 0, so 4 nearby characters give 5 rows; the tab-0 row
        // menu skips that row by comparing with Char.getInstance().
        cachedItems.add(Char.getInstance());
        cachedItems.addAll(GameScreen.getInstance().characters);
        // Recreated with the new size because a view's row count is fixed when it is built.
        frameSet[0][2] = new PagedView((byte) 1, 8, getHeaderHeight() + 26, this.width - 18, 132, 22, cachedItems.size());
    }

    /**
     * Returns "" on tab 0, on tabs other than 1 and 2, and when the lookup fails (the failure is
     * logged and the initial value kept). Callers pass that empty name on unchanged.
     */
    private String getEntryText(int index) {
        String text = "";
        try {
            int tabId = this.getTab();
            if (tabId == 1) {
                text = ((ConfigHolder) characters.elementAt(index)).nameText;
            } else if (tabId == 2) {
                text = ((RenderConfig) characters.elementAt(index)).title;
            }
        } catch (Exception ex) {
            Utlis.println(ex);
        }
        return text;
    }

    /**
     * The row count is taken from partyList.size() when the view is built, so rebuild after
     * partyList changes.
     */
    private void rebuildSecondaryButtons() {
        frameSet[0][1] = new PagedView((byte) 1, 8, getHeaderHeight() + 26, this.width - 18, 132, 22, partyList.size());
    }

    /**
     * Invites the slot's player into the party. Unlike the confirm methods this does not catch,
     * so an out-of-range slot or a non-Char element reaches the caller.
     */
    private void applyName(TileData touch) {
        int eHash = touch.kind;
        String name;
        // On tab 0 the slot indexes cachedItems, whose elements must be Char; any other tab
        // passes the slot to getEntryText.
        if (this.getTab() == 0) {
            Char c = (Char) cachedItems.elementAt(eHash);
            GameScreen.getInstance();
            name = c.name;
        } else {
            GameScreen.getInstance();
            name = getEntryText(eHash);
        }
        GameScreen.inviteToParty(name);
    }

    private void initButtons() {
        // Paging control sized to the current entry list, placed below the header
        frameSet[0][0] = new PagedView((byte) 1, 8, getHeaderHeight() + 26, width - 18, 132, 22,
                GameScreen.getInstance().party == null ? 0 : GameScreen.getInstance().party.ScreenRegistry.size());
        // Only shows the party's current lock state; clicking the toggle sends opcode 42 in
        // onEvent.
        lockToggle.inverted = GameScreen.getInstance().party != null && GameScreen.getInstance().party.handleTradeAction;
    }

    /**
     * Sends a friend request for the row's player: tab 0 reads cachedItems and the other tabs use
     * getEntryText. Failures are logged.
     */
    private void confirmName(TileData touch) {
        try {
            int eHash = touch.kind;
            if (this.getTab() == 0) {
                Char c = (Char) cachedItems.elementAt(eHash);
                GameScreen.getInstance();
                GameScreen.requestAddFriend(c.name);
            } else {
                GameScreen.getInstance();
                GameScreen.requestAddFriend(getEntryText(eHash));
            }
        } catch (Exception e) {
            Utlis.println(e);
        }

    }

    /**
     * Same lookup and error handling as confirmName, but asks the player to trade.
     */
    private void confirmEntry(TileData touch) {
        try {
            int eHash = touch.kind;
            if (this.getTab() == 0) {
                Char c = (Char) cachedItems.elementAt(eHash);
                GameScreen.getInstance();
                GameScreen.inviteToTrade(c.name);
            } else {
                GameScreen.getInstance();
                GameScreen.inviteToTrade(getEntryText(eHash));
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /**
     * Single-argument events are ignored.
     */
    @Override
    public final void onEvent(int index) {}

    /**
     * Dispatches option or toggle id i with its payload o. On tab 0 every case returns, so the
     * code after the tab-0 block runs only on the friend and enemy tabs. On tab 0, ids 51–57 act
     * on portraits through getEntry, 104–106 on the party controls and 2002–2009 on cachedItems
     * rows.
     */
    @Override
    public final void onEvent(int i, Object o, InputEvent i1) {
        // Base handling runs first for every id, before this dialog's dispatch.
        super.onEvent(i, o, i1);
        // The tab is read once per call, so every branch below works from the same value.
        int nameText = this.getTab();
        if (nameText == 0) {
            // Ids 51–57 come from the portrait menu that positionItem builds on tab 0; each reads
            // the portrait at the tile's row.
            switch (i) {
                case 51: {

                    // A failed getEntry lookup is caught and logged, so a bad tile index never
                    // reaches the caller.
                    TileData i_ = (TileData) o;
                    try {
                        Portrait ill;
                        ill = getEntry(i_.kind);
                        GameScreen.getInstance();
                        GameScreen.requestAddFriend(ill.portraitName);
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                }
                return;
                case 52:
                    resolveName((TileData) o);
                    return;
                case 53:
                    selectItem((TileData) o);
                    return;
                case 54:
                    handleTile((TileData) o);
                    return;
                // Join request named after the first portrait of the chosen nearby party; the menu
                // offers 55 only on sub-tab 1.
                case 55: {
                    TileData i_ = (TileData) o;
                    try {
                        Portrait ill;
                        ill = getEntry(i_.kind);
                        GameScreen.getInstance();
                        GameScreen.requestJoinParty(ill.portraitName);
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                }
                return;
                case 56: {
                    TileData i_ = (TileData) o;
                    try {
                        Portrait ill;
                        ill = getEntry(i_.kind);
                        // Opcode 46 carries the member's name; the menu labels this id as
                        // transferring party leadership.
                        GamePacket
                                i11_ = new GamePacket(
                                (byte) 46);
                        i11_.writeUTF(ill.portraitName);
                        i11_.send();
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                }
                return;
                case 57: {
                    TileData i_ = (TileData) o;
                    try {
                        Portrait ill;
                        ill = getEntry(i_.kind);
                        // Opcode 47 with the member's name; the menu labels this id as kicking
                        // from the party.
                        GamePacket
                                i11_ = new GamePacket(
                                (byte) 47);
                        i11_.writeUTF(ill.portraitName);
                        i11_.send();
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                }
                return;
                default:
                    switch (i) {
                        // The lock toggle sends opcode 42 with no payload; initButtons later
                        // resets the toggle from the party's own flag.
                        case 104:
                            try {
                                new GamePacket(
                                        (byte) 42).send();
                            } catch (Exception e) {
                                Utlis.println(e);
                            }
                            return;
                        case 105: {
                            // The auto-accept choice is kept in setting 23.
                            Environment2.getInstance().setFlag(23, autoAcceptToggle.inverted);
                        }
                        return;
                        case 106:
                            // Rebuilds the friend list and the nearby-party and nearby-character
                            // views; the enemy list and the party-member view are left as they
                            // are.
                            rebuildEntries();
                            rebuildSecondaryButtons();
                            rebuildList();
                            return;
                        default:
                            switch (i) {
                                case 2002: {
                                    // The cachedItems lookup sits outside the try, so only a
                                    // failed command is caught and logged here.
                                    Char c = (Char) cachedItems.get(((TileData) o).kind);
                                    try {
                                        GameScreen.getInstance();
                                        GameScreen.getInstance().openMail(c.name);
                                    } catch (Exception e) {
                                        Utlis.println(e);
                                    }
                                }
                                return;
                                case 2003: {
                                    // Same lookup outside the try as 2002; the chat opens after
                                    // the state reset, as in selectItem, except that
                                    // onMemberCountChanged runs before openPrivateChat here.
                                    Char c = (Char) cachedItems.get(((TileData) o).kind);
                                    try {
                                        loaded = true;
                                        mapPanel.clearAll();
                                        onMemberCountChanged(getLastIndex());
                                        GameScreen.getInstance().openPrivateChat(c.name, this);
                                    } catch (Exception e) {
                                        Utlis.println(e);
                                    }
                                }
                                return;
                                case 2004: {
                                    Char c = (Char) cachedItems.get(((TileData) o).kind);
                                    try {
                                        GameScreen.getInstance();
                                        GameScreen.viewPlayerInfo(c.name);
                                    } catch (Exception e) {
                                        Utlis.println(e);
                                    }
                                }
                                return;
                                case 2005:
                                    applyName((TileData) o);
                                    return;
                                case 2006:
                                    confirmName((TileData) o);
                                    return;
                                case 2007:
                                    confirmEntry((TileData) o);
                                    return;
                                case 2008:
                                    onEntryClick((TileData) o);
                                    return;
                                // 2009 is the fast-travel id offered on portrait rows; it shares
                                // onEntryClick with 2008, which reads cachedItems on tab 0.
                                case 2009:
                                    onEntryClick((TileData) o);
                                    break;
                                default:
                                    break;
                            }
                            return;
                    }
            }
        }
        // any other mode: only the list actions and action 100 are handled
        if (i != 100) {
            switch (i) {
                case 2000: {
                    TileData i_ = (TileData) o;
                    try {
                        // Tab 1 reads the name from the friends shown and tab 2 from cachedItems;
                        // both send it with opcode 79. Any other tab sends nothing.
                        switch (nameText) {
                            case 1: {
                                ConfigHolder i2 = (ConfigHolder) characters.elementAt(i_.kind);
                                GamePacket i11_ = new GamePacket(
                                        (byte) 79);
                                i11_.writeUTF(i2.nameText);
                                i11_.send();
                            }
                            break;
                            case 2: {
                                Char c = (Char) cachedItems.elementAt(i_.kind);
                                GamePacket i11_ = new GamePacket(
                                        (byte) 79);
                                i11_.writeUTF(c.name);
                                i11_.send();
                            }
                            break;
                        }
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                }
                return;
                // Offered as decline, remove friend and remove enemy; it sends the same opcodes as
                // sendEntryRequest, 76 for a friend row and -18 for an enemy row.
                case 2001: {
                    TileData i_ = (TileData) o;
                    try {
                        switch (nameText) {
                            case 1: {
                                GamePacket i11_ = new GamePacket(
                                        (byte) 76);
                                i11_.writeUTF(getEntryText(i_.kind));
                                i11_.send();
                            }
                            break;
                            case 2: {
                                GamePacket i11_ = new GamePacket(
                                        (byte) -18);
                                i11_.writeUTF(getEntryText(i_.kind));
                                i11_.send();
                            }
                            break;
                        }
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                }
                return;
                // From here the helpers resolve names with getEntryText, which reads from
                // characters.
                case 2002:
                    resolveName((TileData) o);
                    return;
                case 2003:
                    selectItem((TileData) o);
                    return;
                case 2004:
                    handleTile((TileData) o);
                    return;
                case 2005:
                    applyName((TileData) o);
                    return;
                case 2006:
                    confirmName((TileData) o);
                    return;
                case 2007:
                    confirmEntry((TileData) o);
                    return;
                case 2008:
                    onEntryClick((TileData) o);
                    break;
                default:
                    break;
            }
            return;
        }
        // Action 100 rebuilds both lists, so each rebuild also rewrites both saved online-only
        // flags.
        rebuildEntries();
        rebuildItems();
    }

    /**
     * Handles clicks by box depth. On tab 0, 101–103 are the party buttons, 1001 the sub-tab strip
     * and 1003 a list row. On the other tabs, 8000–8999 are row check boxes, 1002 opens
     * FriendNameDialog, 1003 is a row and 1004/1005 are the bulk delete buttons. Row clicks build
     * a menu whose option ids come back through onEvent.
     */
    @Override
    public final void positionItem(AnchoredBox box, int x, int y) {
        super.positionItem(box, x, y);

        int tab = this.getTab();

        if (tab == 0) {
            int id = box.depth;
            switch (id) {
                case 101:
                    {
                        // A party member opens the party chat (channel 5) without sending anything.
                        // Having no party sends command 41. A failed send is only logged.
                        if (GameScreen.getInstance().party != null && !GameScreen.getInstance().party.isEmpty()) {
                            // Entering party chat first switches to the loaded state and clears
                            // the sub-tab widgets, as selectItem does.
                            loaded = true;
                            mapPanel.clearAll();
                            onMemberCountChanged(getLastIndex());
                            this.channel = 5;
                            this.chatInput.onClick();
                            this.closeDialog(this.tooltip);
                        } else {
                            try {
                                new GamePacket((byte) 41).send();
                            } catch (Exception e) {
                                Utlis.println(e);
                            }
                        }
                        return;
                    }
                case 102:
                    {
                        try {
                            // Opcode 44 for button 102, which is captioned leave or disband.
                            new GamePacket((byte) 44).send();
                        } catch (Exception e) {
                            Utlis.println(e);
                        }
                        return;
                    }
                case 103:
                    {
                        // Arms the notice that refreshPartyOption shows once it finds partyList
                        // empty.
                        leavePending = true;
                        // Unlike refresh, this pings whatever sub-tab is showing.
                        sendPing();
                    }
                    return;

                case 1001:
                    {
                        // pendingAction is the chosen index; a negative value means nothing was
                        // chosen and is ignored.
                        int index = box.anchor.pendingAction;
                        if (index >= 0) {
                            // Remembered in the static field so that a new dialog reopens on this
                            // sub-tab.
                            menuSequence = index;

                            mapPanel.selectIndex(index);

                            // Pings only if the newly chosen sub-tab is the party search (1).
                            refresh();
                        }
                    }
                    return;

                case 1003:
                    {
                        int index = box.anchor.pendingAction;

                        if (index >= 0) {
                            Vector options = new Vector();

                            // Sub-tab 2 rows come from cachedItems; sub-tabs 0 and 1 come from
                            // getEntry.
                            if (mapPanel.tileData.count == 2) {
                                Char character = (Char) cachedItems.elementAt(index);

                                // Row 0 is the player (see rebuildList), so it gets no options and
                                // therefore no menu.
                                if (!character.equals(Char.getInstance())) {
                                    // With a party, option 2005 is offered only when the player
                                    // leads it and the row's name is not yet in it; without a
                                    // party it is offered under the party caption.
                                    if (GameScreen.getInstance().party != null && !GameScreen.getInstance().party.isEmpty()) {
                                        if (GameScreen.getInstance().party.isFirstPlayer()
                                                && !GameScreen.getInstance().party.hasName(character.name)) {
                                            options.addElement(new ElementGroup(2005, Caption.inviteToParty));
                                        }
                                    } else {
                                        options.addElement(new ElementGroup(2005, Caption.party));
                                    }

                                    options.addElement(new ElementGroup(2006, Caption.friends));
                                    options.addElement(new ElementGroup(2007, Caption.trade));
                                    options.addElement(new ElementGroup(2002, Caption.sendMail));
                                    options.addElement(new ElementGroup(2003, Caption.privateChat));
                                    options.addElement(new ElementGroup(2004, Caption.inspectCharacter));
                                    options.addElement(new ElementGroup(2008, Caption.fastTravel));
                                }
                            } else {
                                Portrait portrait = getEntry(index);

                                // The player's own portrait gets no options, so clicking it opens
                                // nothing.
                                if (!portrait.portraitName.equals(Char.getInstance().name)) {
                                    // Leadership transfer and kick require sub-tab 0 (the player's
                                    // party) and the player being its first player.
                                    if (mapPanel.tileData.count == 0 && GameScreen.getInstance().party != null
                                            && GameScreen.getInstance().party.isFirstPlayer()) {
                                        options.addElement(new ElementGroup(56, Caption.transferPartyLeadership));
                                        options.addElement(new ElementGroup(57, Caption.kickFromParty));
                                    }

                                    if (!GameScreen.getInstance().isFriend(portrait.portraitName)) {
                                        options.addElement(new ElementGroup(51, Caption.friendAction));
                                    }

                                    options.addElement(new ElementGroup(52, Caption.sendMail));
                                    options.addElement(new ElementGroup(53, Caption.privateChat));
                                    options.addElement(new ElementGroup(54, Caption.inspectCharacter));
                                    options.addElement(new ElementGroup(2009, Caption.fastTravel));

                                    // Requesting membership is offered only with no party, and
                                    // only for a party that is neither full nor locked.
                                    if (mapPanel.tileData.count == 1 && (GameScreen.getInstance().party == null
                                            || GameScreen.getInstance().party.isEmpty())) {
                                        // partyList is read at the same index as the portrait list,
                                        // so for list kind 1 it must hold a CharNameList for every
                                        // visible row.
                                        CharNameList holder = (CharNameList) partyList.elementAt(index);

                                        if (!holder.hasSixOrMore() && !holder.handleTradeAction) {
                                            options.addElement(new ElementGroup(55, Caption.requestPartyMembership));
                                        }
                                    }
                                }
                            }

                            // An empty option list opens no menu, for example on the player's own
                            // row.
                            if (options.size() > 0) {
                                String[] labels = new String[options.size()];
                                short[] varieties = new short[options.size()];

                                // Parallel arrays: labels[j] is shown, and varieties[j] is the id
                                // later passed to onEvent; the depth is narrowed to short.
                                for (int j = 0; j < options.size(); j++) {
                                    ElementGroup option = (ElementGroup) options.elementAt(j);
                                    labels[j] = option.label;
                                    varieties[j] = (short) option.depth;
                                }

                                // TileData takes the list index, so a chosen option can be matched
                                // back to its row. The menu opens 25 pixels right of the click.
                                this.tooltip = DialogOptionsRenderer.createQuestChooseMenu(this, x + 25, y, new TileData(index, varieties, labels));
                            }
                        }
                    }
                    return;

                default:
                    break;
            }
            return;
        }

        int id = box.depth;

        // ids 8000-8999 toggle the check mark of a row in the current tab
        if (id >= 8000 && id < 9000) {
            // For example, id 8003 toggles check box 3 of the current tab; tab 1 uses entity[0]
            // and tab 2 uses entity[1].
            int column = id - 8000;
            TextOverlayHud[][] rows = this.entity;
            rows[tab - 1][column].inverted = !rows[tab - 1][column].inverted;
            return;
        }

        switch (id) {
            case 1001:
                {
                    // Unlike tab 0, this path does not store the index in menuSequence.
                    int index = box.anchor.pendingAction;
                    if (index >= 0) {
                        mapPanel.selectIndex(index);

                        refresh();
                    }
                }
                break;
            case 1002:
                {
                    // Opens FriendNameDialog on the same screen, with this dialog as its second
                    // argument.
                    Screen2 handler = resources;
                    handler.showPanel(new FriendNameDialog(handler, this));
                }
                return;
            case 1003:
                {
                    int index = box.anchor.pendingAction;

                    if (index >= 0) {
                        Vector options = new Vector();

                        int listKind = this.getTab();

                        if (listKind == 1) {
                            // Friend rows are read from codes here, while render reads characters;
                            // on tab 1 both name the same Vector.
                            ConfigHolder friend = (ConfigHolder) codes.elementAt(index);

                            // A byteValue of 2 is the row that render draws with the invitation
                            // suffix. It gets accept and decline, values below 2 get remove, and
                            // values above 2 get neither.
                            if (friend.byteValue == 2) {
                                options.addElement(new ElementGroup(2000, Caption.acceptFriendRequest));
                                options.addElement(new ElementGroup(2001, Caption.declineFriendRequest));
                            }

                            if (friend.byteValue < 2) {
                                options.addElement(new ElementGroup(2001, Caption.removeFriend));
                            }

                            if (GameScreen.getInstance().party != null && !GameScreen.getInstance().party.isEmpty()) {
                                if (GameScreen.getInstance().party.isFirstPlayer()
                                        && !GameScreen.getInstance().party.hasName(friend.nameText)) {
                                    options.addElement(new ElementGroup(2005, Caption.inviteToParty));
                                }
                            } else {
                                options.addElement(new ElementGroup(2005, Caption.partyAction));
                            }

                            options.addElement(new ElementGroup(2002, Caption.sendPrivateMail));
                            options.addElement(new ElementGroup(2003, Caption.privateChat));
                            options.addElement(new ElementGroup(2004, Caption.viewPlayerInfo));
                            options.addElement(new ElementGroup(2008, Caption.fastTravel));
                        } else if (listKind == 2) {
                            RenderConfig enemy = (RenderConfig) characters.elementAt(index);

                            options.addElement(new ElementGroup(2001, Caption.removeEnemy));

                            if (GameScreen.getInstance().party != null && !GameScreen.getInstance().party.isEmpty()) {
                                if (GameScreen.getInstance().party.isFirstPlayer()
                                        && !GameScreen.getInstance().party.hasName(enemy.title)) {
                                    options.addElement(new ElementGroup(2005, Caption.inviteToParty));
                                }
                            } else {
                                options.addElement(new ElementGroup(2005, Caption.party));
                            }

                            options.addElement(new ElementGroup(2002, Caption.sendPrivateMail));
                            options.addElement(new ElementGroup(2003, Caption.privateChat));
                            options.addElement(new ElementGroup(2004, Caption.viewPlayerInfo));
                            options.addElement(new ElementGroup(2008, Caption.fastTravel));
                        }

                        if (options.size() > 0) {
                            String[] labels = new String[options.size()];
                            short[] varieties = new short[options.size()];

                            for (int j = 0; j < options.size(); j++) {
                                ElementGroup option = (ElementGroup) options.elementAt(j);
                                labels[j] = option.label;
                                varieties[j] = (short) option.depth;
                            }

                            this.tooltip = DialogOptionsRenderer.createQuestChooseMenu(this, x + 25, y, new TileData(index, varieties, labels));
                        }
                        // Returns only when the index was valid; a negative index falls through to
                        // break.
                        return;
                    }
                }
                break;
            case 1004:
                {
                    // n counts the requests sent; zero shows the no-selection message in colour
                    // -65536 instead of -1.
                    int n = 0;
                    // Walks every check box of the tab, including rows scrolled out of view.
                    for (int index = 0; index < this.entity[tab - 1].length; index++) {
                        if (this.entity[tab - 1][index].inverted) {
                            sendEntryRequest(index);
                            n++;
                        }
                    }

                    if (n == 0) {
                        DataCenter.getInstance().currentScreen.showMessage(Caption.noSelection, -65536);
                    }
                }
                return;
            case 1005:
                {
                    int n = 0;
                    // Sends the tab-1 request for each codes row with byteValue 2; with 2
                    // invitations the message shows n = 2. sendEntryRequest picks the opcode from
                    // the active tab.
                    for (int index = 0; index < codes.size(); index++) {
                        if (((ConfigHolder) codes.get(index)).byteValue == 2) {
                            sendEntryRequest(index);
                            n++;
                        }
                    }

                    // replaceAll puts the count n into the caption text.
                    DataCenter.getInstance().currentScreen.showMessage(Utlis.replaceAll(Caption.friendInvitationsDeleted, String.valueOf(n)), -1);
                }
                break;
            default:
                break;
        }
    }

    public CharNameDialog(Screen2 screen) {
        // The base panel is built with 5 and the relationship tab captions; the current tab is
        // later read through getTab().
        super(screen, 5, Caption.relationshipTabs);
        this.resources = screen;
        this.isSelectedFlag = false;
        // Sets the dialog to 300 by 220 and centres it; the widgets below are placed relative to
        // this width and height.
        resizeAndCenter(300, 220);
        // The sub-tab strip sits right under the header and reports its clicks with id 1001, using
        // partySearchTabs as its captions.
        mapPanel = new MapPanel(new TileData(1001, partySearchTabs), 4, getHeaderHeight(), this.width - 8, 23, 66, this);
        this.hitAreas = addButton(this.width - 64, height
                - 27, Caption.partyManagementLabels[2], this, 101, 15);
        this.hitAreas.setSize(54, 20);
        this.sizedButton = addButton(this.width - 121, height - 27, Caption.leaveParty, this, 102, 15);
        this.sizedButton.setSize(54, 20);
        this.lockToggle = addButton(9, height - 26, Caption.lockParty, this, 104);
        this.autoAcceptToggle = addButton(79, height - 26, Caption.autoAcceptParty, this, 105);
        // Restores the auto-accept choice from setting 23.
        this.autoAcceptToggle.inverted = Environment2.getInstance().isFlagSet(23);
        // Sits at the same spot as the party button; the two are kept apart by going to pages 1
        // and 0 of the party tabs.
        SizedButton findButton = addButton(this.width - 64, height - 27, Caption.find,
                this, 103, 15);
        findButton.setSize(54, 20);
        this.mapPanel.addItem(this.hitAreas, 0);
        this.mapPanel.addItem(this.sizedButton, 0);
        this.mapPanel.addItem(this.lockToggle, 0);
        this.mapPanel.addItem(this.autoAcceptToggle, 0);
        this.mapPanel.addItem(findButton, 1);
        // Three sub-views for tab 0 and one each for tabs 1 and 2; the rows of entity and
        // accumulator are filled by the rebuild methods.
        this.frameSet = new PagedView[3][0];
        this.frameSet[0] = new PagedView[3];
        this.frameSet[1] = new PagedView[1];
        this.frameSet[2] = new PagedView[1];
        this.entity = new TextOverlayHud[2][];
        this.accumulator = new PagedView[2][];
        // Shared by tabs 1 and 2 through addToList; id 1004 sends a delete request for each
        // checked row.
        SizedButton deleteSelectedButton = addButton(this.width - 70, getHeaderHeight()
                + getBottomY() - 23, Caption.deleteSelected, this, 1004, 7);
        deleteSelectedButton.setSize(60, 20);
        addToList(deleteSelectedButton, 1);
        addToList(deleteSelectedButton, 2);
        // Added to tab 1 only; id 1005 deletes every pending invitation.
        SizedButton deleteInvitationsButton = addButton(this.width - 134, getHeaderHeight()
                + getBottomY() - 23, Caption.deleteInvitations, this, 1005, 7);
        deleteInvitationsButton.setSize(60, 20);
        addToList(deleteInvitationsButton, 1);
        this.arcOffset = addButton(34, getHeaderHeight()
                + getBottomY() - 20, Caption.onlineOnly, 100);
        // Restores the friend filter saved by rebuildEntries under the same key.
        this.arcOffset.inverted = Binary.readBoolan("friend" + (Char.getInstance()).idEntity);
        addToList(this.arcOffset, 1);
        this.cells = addButton(9, getHeaderHeight()
                + getBottomY() - 20, Caption.onlineOnly, 100);
        this.cells.inverted = Binary.readBoolan("enermy" + (Char.getInstance()).idEntity);
        addToList(this.cells, 2);
        // Captionless button with id 1002, shown on tab 1 only.
        addToList(addButton(9, getHeaderHeight()
                + getBottomY() - 22, "", this, 1002, 65), 1);
        // List data is built before the party tabs are shown, and refreshed before the first tab
        // is selected.
        rebuildEntries();
        rebuildSecondaryButtons();
        // rebuildEntries and rebuildItems dereference arcOffset and cells and write into frameSet,
        // entity and accumulator, so they must run after all of those are assigned above.
        rebuildItems();
        this.mapPanel.selectIndex(menuSequence);
        rebuildList();
        // initButtons reads lockToggle and fills frameSet[0][0], which completes the five views
        // that onUpdate clamps.
        initButtons();
        onMemberCountChanged(0);
        refreshPartyOption();
        (new GamePacket((byte) 43)).send();
    }

	
	/**
	 * Rebuilds tab 1: filters and sorts the friends into codes, saves the filter, then recreates
	 * the view plus one check box and hit box per row. The check boxes are new objects, so earlier
	 * check marks are not carried over.
	 */
	public final void rebuildEntries() {
		codes.clear();
		// with the friend filter on, only flagged entries are listed
		if(arcOffset.inverted) {
			for(int i = 0; i < GameScreen.getInstance().friends.size(); i++) {
				ConfigHolder i1 = (ConfigHolder)GameScreen.getInstance().friends.elementAt(i);
				if(i1.flagValue)
					codes.add(i1);
			}
		} else
			codes.addAll(GameScreen.getInstance().friends);
		// Saved on every rebuild, so toggling the filter persists it.
		Binary.writeBoolean("friend"+Char.getInstance().idEntity, arcOffset.inverted);
		Collections.sort(codes, ConfigHolder.defaultInstance);
		rowSpacing = 21;
		int i;
		frameSet[1][0] =
				new PagedView((byte)1, 8, getHeaderHeight()+8, width-18, (i = rowSpacing)*7, i, codes.size());
		entity[0] = new TextOverlayHud[codes.size()];
		accumulator[0] = new PagedView[codes.size()];
		for(int i1 = 0; i1 < codes.size(); i1++) {
			// y is the row pitch times the index plus 2, so row 3 sits at 3 × 21 + 2 = 65.
			entity[0][i1] = new TextOverlayHud(2, frameSet[1][0].itemsPerPage*i1+2, "", this, 0);
			TextOverlayHud hud;
			short height;
			// Each hit box has the size of its check box and is tied to the friends view; children
			// sets its position.
			accumulator[0][i1] = new ClanSkillRemovalPanel((byte)1, 0, 0, (hud = entity[0][i1]).width, height = hud.height, height, 1, frameSet[1][0]);
		}
	}

	/**
	 * When false, children drops the first element of the inherited list.
	 */
	private boolean DialogWindow = true;

	/**
	 * Builds the clickable boxes: the inherited ones, then the sub-tab strip on tab 0 or, on tabs
	 * 1–2, the check boxes of rows that lie fully inside the scrolled view, and last the list view
	 * with id 1003. Tabs 3 and above get only the inherited boxes.
	 */
	@Override
	public final Vector children() {
		Vector vector = super.children();
		// Without the flag, the first inherited button is dropped.
		if (!DialogWindow) {
			vector.removeElementAt(0);
		}
		PagedView i4;
		if (this.getTab() == 0) {
			vector.addElement(mapPanel.createBinding());
			i4 = frameSet[0][mapPanel.tileData.count];
		} else {
			if (this.getTab() >= 3) {
				return vector;
			}
			for (int i = 0; i < accumulator[this.getTab() - 1].length; i++) {
				PagedView i2 = frameSet[this.getTab()][0];
				int px = i2.cx + entity[this.getTab() - 1][i].cx;
				// originX is subtracted as the scroll offset, so the box follows its row as the
				// list scrolls.
				int py = i2.cy + entity[this.getTab() - 1][i].cy - i2.originX;
				if (Utlis.inRange(i2.cx, i2.cy, i2.cx + i2.width, i2.cy + i2.height, px, py)) {
					PagedView i3 = frameSet[this.getTab()][0];
					// Both corners must be inside the view; a check box partly scrolled out at the
					// top or bottom gets no hit box.
					if (Utlis.inRange(i3.cx, i3.cy, i3.cx + i3.width, i3.cy + i3.height, px + entity[this.getTab() - 1][i].width, py + entity[this.getTab() - 1][i].height)) {
						accumulator[this.getTab() - 1][i].cx = (short) px;
						accumulator[this.getTab() - 1][i].cy = (short) py;
						// Id 8000 + i maps back to entity row i in positionItem.
						vector.addElement(accumulator[this.getTab() - 1][i].createBox(8000 + i, this));
					}
				}
			}
			i4 = frameSet[this.getTab()][0];
		}
		vector.addElement(i4.createBox(1003, this));
		return vector;
	}

    /**
     * Rebuilds all three party views from current data, then sets the captions and enabled state
     * of both party buttons.
     */
    public final void refreshPartyOption() {
        initButtons();
        rebuildSecondaryButtons();
        rebuildList();
        String buttonCaption;
        // No party takes the create branch, which disables the leave button.
        if (GameScreen.getInstance().party != null &&
                !GameScreen.getInstance().party.isEmpty()) {
            // With exactly one member left in the party, the caption offers disband rather than
            // leave.
            String leaveCaption = GameScreen.getInstance().party.ScreenRegistry.size() == 1 ?
                    Caption.disbandParty : Caption.leaveParty;
            sizedButton.priceText = leaveCaption;
            sizedButton.disabled = false;
            buttonCaption = Caption.partyChat;
        } else {
            sizedButton.disabled = true;
            buttonCaption = Caption.createParty;
        }
        hitAreas.priceText = buttonCaption;
        // The notice appears once. The flag is cleared only after a refresh finds partyList empty.
        if (leavePending && partyList.size() == 0) {
            Screen2.showMessage(Caption.noNearbyParty, -1);
            leavePending = false;
        }
    }

    @Override
    public final void clearState() {
        super.clearState();
    }

    /**
     * Runs the base handling, then adjusts to the current tab: reselects the saved sub-tab and
     * refreshes on tab 0, clears the strip elsewhere, and points characters at the tab's list.
     */
    @Override
    public final void onMemberCountChanged(int i) {
        super.onMemberCountChanged(i);
        MapPanel mapPanel = this.mapPanel;
        // mapPanel is null until the constructor assigns it, so earlier calls run only the base
        // handling.
        if (mapPanel != null) {
            if (this.getTab() == 0) {
                mapPanel.selectIndex(menuSequence);
                refreshPartyOption();
            } else {
                // The party tabs' widgets show on the party tab only.
                mapPanel.clearAll();
            }
            int count = this.getTab();
            if (count == 1)
                characters = codes;
            if (count == 2) {
                characters = defaultParties;
                // Tab 2 returns here and skips the getLastIndex check below.
                return;
            }
            if (count == getLastIndex()) {
                mapPanel.clearAll();
                refreshPartyOption();
            }
        }
    }

    /**
     * Rebuilds tab 2 like rebuildEntries: enemies filtered by enabled, saved under the "enermy"
     * key and sorted with RenderConfig.defaults, then the view, check boxes and hit boxes are
     * recreated in frameSet[2][0], entity[1] and accumulator[1].
     */
    public final void rebuildItems() {
        this.defaultParties.clear();
        if (cells.inverted) {
            // keep only the enabled entries
            for (int i = 0; i < GameScreen.getInstance().enemies.size(); i++) {
                RenderConfig defaultParty = (RenderConfig) GameScreen.getInstance().enemies.elementAt(i);
                if (defaultParty.enabled) {
                    this.defaultParties.add(defaultParty);
                }
            }
        } else {
            this.defaultParties.addAll(GameScreen.getInstance().enemies);
        }
        Binary.writeBoolean("enermy" + Char.getInstance().idEntity, cells.inverted);
        Collections.sort(this.defaultParties, RenderConfig.defaults);
        this.rowSpacing = 21;
        int i;
        this.frameSet[2][0] = new PagedView((byte) 1, 8, this.getHeaderHeight() + 8, width - 18,
                (i = this.rowSpacing) * 7, i, this.defaultParties.size());
        this.entity[1] = new TextOverlayHud[this.defaultParties.size()];
        this.accumulator[1] = new PagedView[this.defaultParties.size()];
        for (int i1 = 0; i1 < this.defaultParties.size(); i1++) {
            // Same placement as the friend check boxes: row 3 sits at y = 3 × 21 + 2 = 65.
            this.entity[1][i1] = new TextOverlayHud(2, this.frameSet[2][0].itemsPerPage * i1 + 2, "", this, 0);
            TextOverlayHud item;
            short height;
            this.accumulator[1][i1] = new ClanSkillRemovalPanel((byte) 1, 0, 0,
                    (item = this.entity[1][i1]).width,
                    height = item.height, height, 1,
                    this.frameSet[2][0]);
        }
    }

    // Per-frame update: on the party tab, refreshes the party tabs and greys out the lock and
    // auto-accept toggles unless the player leads a party; then refreshes every list view.
    @Override
    public final void onUpdate() {
        super.onUpdate();
        if (this.getTab() == 0) {
            mapPanel.refresh();
            lockToggle.setActive(false);
            autoAcceptToggle.setActive(false);
            if (GameScreen.getInstance().party != null) {
                if (!GameScreen.getInstance().party.isEmpty() && GameScreen.getInstance().party.isFirstPlayer()) {
                    lockToggle.setActive(true);
                    autoAcceptToggle.setActive(true);
                }
            }
        }
        // Every frameSet slot must be non-null here; the constructor fills all five before the
        // first update.
        for (int i = 0; i < frameSet.length; i++) {
            int j = 0;

            while (true) {
                if (j >= frameSet[i].length) {
                    break;
                }

                frameSet[i][j].clampScroll();

                j++;
            }
        }

    }

	/**
	 * Nearby parties (CharNameList) for sub-tab 1: read by index in getEntry, the row menu and
	 * render, and counted into frameSet[0][1] by rebuildSecondaryButtons.
	 */
	public Vector partyList = new Vector<>();

	/**
	 * Draws the frame, then on tab 0 the sub-tab strip and the selected sub-list, or on tabs 1–2
	 * the friend or enemy rows. A row is drawn only when its view reports it visible, at y = row ×
	 * itemsPerPage in view coordinates.
	 */
	@Override
	public final void render( Graphics2 g ) {
		// The incoming translation is saved so that the title drawing can restore it.
		int oldX = g.translateX, oldY = g.translateY;
		if( loaded ) super.render( g );
		else {
			drawDialogWithOptions(g, cx, cy, width, height, "", (byte) 2, isSelectedFlag);
			saveRestoreTransform(g, cx, cy);
			TextRenderer.drawText(TextRenderer.italicRenderer, g, Caption.party, width/2, 15, 2, -2560, 0);
			saveRestoreTransform(g, oldX, oldY);
		}
		int st = this.getTab();
		if( st == 0 ) {
			mapPanel.paint( g );
			saveRestoreTransform(g, cx +4, cy +getHeaderHeight() + 22);
			drawDialogFrameSimple(g, -1, 0, width -7, getBottomY() - 48, 4, 55,56);
			// The tab is 0 here, so this paints frameSet[0] at the current sub-tab.
			paintItem(g, frameSet[this.getTab()][mapPanel.tileData.count]);
			switch( mapPanel.tileData.count )
			{
				case 0:
				{
					int i = 0;
					while( true )
					{
						PagedView view = frameSet[this.getTab()][mapPanel.tileData.count];
						// pageIndex serves as the row count that ends the loop.
						if( i >= view.pageIndex ) break;
						if( view.isRowVisible( i ) )
						{
							// Each row has its own try, so a row whose member is no longer present
							// is skipped silently and later rows still draw.
							try
							{
								// highlight the selected row
								if( i == view.pendingAction )
								{
									g.setColor( -3640790 );
									g.fillRect( 1, i *view.itemsPerPage +1, view.width - 2, view.itemsPerPage -3 );
								}
								Portrait member = (Portrait) GameScreen.getInstance().party.ScreenRegistry.elementAt( i );
								drawDialogFrame(g, 0, i *view.itemsPerPage, view.width, view.itemsPerPage -2, -13,84, 5, 1, 1);
								ImageDrawer.drawIcon(g, member.getTemplateKind(), 0, 6, view.itemsPerPage *i +3, 40);
								int color = i == view.pendingAction ? -2560 : -1;
								int textY = view.itemsPerPage *i;
								int textX;
								// a pressed row is drawn shifted by one pixel
								if( i == view.pendingRow && !member.portraitName.equals( Char.getInstance().name ) )
								{
									textY += 10;
									textX = 26;
								}else{
									textY += 9;
									textX = 25;
								}
								// The row text joins three labelled fields: the portrait name,
								// portraitSize cast to int, and the class template name.
								TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, Caption.partyManagementLabels[3] +" "+member.portraitName+", "+Caption.partyManagementLabels[5] +" "+ (int)member.portraitSize+", "+Caption.partyManagementLabels[4] +" "+ DataCenter.getInstance().characterClassTemplates[member.templateKind].name, textX, textY, 0, color);
								// Row 0 is tagged as party leader.
								if( i == 0 )
									TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, "("+Caption.partyLeader +")", width -26, view.itemsPerPage *i +10, 1, -7812062);
							}catch(Exception e){}
						}
						i++;
					}
					break;
				}
				case 1:
				{
					int i = 0;
					while( true )
					{
						PagedView view = frameSet[this.getTab()][mapPanel.tileData.count];
						if( i >= view.pageIndex ) break;
						if( view.isRowVisible( i ) )
						{
							try
							{
								if( i == view.pendingAction )
								{
									g.setColor( -3640790 );
									g.fillRect( 1, i *view.itemsPerPage +1, view.width - 2, view.itemsPerPage -3 );
								}
								CharNameList party = (CharNameList) partyList.elementAt( i );
								Portrait leader = (Portrait) party.ScreenRegistry.firstElement();
								drawDialogFrame(g, 0, i *view.itemsPerPage, view.width, view.itemsPerPage -2, -13,84, 5, 1, 1);
								ImageDrawer.drawIcon(g, leader.getTemplateKind(), 0, 6, view.itemsPerPage *i +3, 40);
								int color = i == view.pendingAction ? -2560 : -1;
								int rowY = view.itemsPerPage *i;
								int textY = rowY + 9;
								int textX;
								if( i == view.pendingRow && !leader.portraitName.equals( Char.getInstance().name ) )
								{
									textY = rowY + 10;
									textX = 26;
								}else	textX = 25;
								TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, Caption.partyManagementLabels[3] +" "+leader.portraitName+", "+Caption.partyManagementLabels[5] +" "+ (int)leader.portraitSize+", "+Caption.partyManagementLabels[4] +" "+ DataCenter.getInstance().characterClassTemplates[leader.templateKind].name, textX, textY, 0, color);
								// left edge of the right-aligned suffix
								int suffixLeft;
								// Full parties show the full suffix; others show the member count.
								if( party.hasSixOrMore() )
								{
									int right = width - 26;
									TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, Caption.partyFullSuffix, right, view.itemsPerPage *i +10, 1, -65536);
									suffixLeft = right - TextRenderer.getTextWidth(TextRenderer.defaultRenderer, Caption.partyFullSuffix);
								}else{
									// With 3 members (cancelTrade) this reads "(3" followed by the members
									// suffix.
									String s = "(" + party.cancelTrade + Caption.partyMembersSuffix;
									int right = width - 26;
									TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, s, right, view.itemsPerPage *i +10, 1, -1);
									// The width of the whole string s is subtracted here.
									suffixLeft = right - TextRenderer.getTextWidth(TextRenderer.defaultRenderer, s);
								}
								// The lock icon sits 18 px left of the suffix; with suffixLeft at
								// 200 it is drawn at x 182.
								if( party.handleTradeAction )
									ImageDrawer.drawIcon(g, 44, 0, suffixLeft - 18, textY - 4, 0);
							}catch(Exception e){}
						}
						i++;
					}
					break;
				}
				case 2:
				{
					int i = 0;
					// One try surrounds the whole loop, so the first failing row stops drawing for
					// the rest of this sub-list.
					try
					{
						while( true )
						{
							PagedView view = frameSet[this.getTab()][mapPanel.tileData.count];
							if( i >= view.pageIndex ) break;
							if( view.isRowVisible( i ) )
							{
								if( i == view.pendingAction )
								{
									g.setColor( -3640790 );
									g.fillRect( 1, i *view.itemsPerPage +1, view.width - 2, view.itemsPerPage -3 );
								}
								Char char1 = (Char) cachedItems.get( i );
								drawDialogFrame(g, 0, i *view.itemsPerPage, view.width, view.itemsPerPage -2, -13,84, 5, 1, 1);
								// The icon comes from portraitTemplates indexed by the character's
								// idChar.
								ImageDrawer.drawIcon(g, DataCenter.getInstance().portraitTemplates[char1.idChar], 0, 6, view.itemsPerPage *i +3, 40);
								int color = i == view.pendingAction ? -2560 : -1;
								int textY = view.itemsPerPage *i;
								int textX;
								if( i == view.pendingRow && !char1.name.equals( Char.getInstance().name ) )
								{
									textY += 10;
									textX = 26;
								}else{
									textY += 9;
									textX = 25;
								}
								TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, Caption.partyManagementLabels[3] +" "+char1.name+", "+Caption.partyManagementLabels[5] +" "+ char1.level() +", "+Caption.partyManagementLabels[4] +" "+ DataCenter.getInstance().characterClassTemplates[char1.classId].name, textX, textY, 0, color);
							}
							i++;
						}
					}catch(Exception e){}
					break;
				}
			}
			renderItem(g);
			saveRestoreTransform(g, cx + 4, cy + getHeaderHeight());
			// The population count includes the player's own row 0.
			if( mapPanel.tileData.count == 2 ){
				TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, Caption.populationLabel+cachedItems.size(),10, getBottomY()-10,0, -1);
			}
		} else if( st <= 2 ) {
			saveRestoreTransform(g, cx + 4, cy + getHeaderHeight() );
			drawDialogFrameSimple(g, -1, 0, width -7, getBottomY() -26, 4, 55,56);
			paintItem(g, frameSet[this.getTab()][0]);
			int i = 0;
			while( true )
			{
				PagedView view = frameSet[this.getTab()][0];
				if( i >= view.pageIndex ) break;
				if( view.isRowVisible( i ) )
				{
					if( i == view.pendingAction )
					{
						g.setColor( 13136426 );
						g.fillRect( 0, i *view.itemsPerPage, view.width, view.itemsPerPage -1 );
						g.fillRect( 0, i *view.itemsPerPage, view.width, view.itemsPerPage -1 );
					}
					switch( this.getTab() )
					{
						case 1:
						{
							ConfigHolder entry = (ConfigHolder) characters.elementAt( i );
							try
							{
								// Icon 302 marks a flagged entry, 304 a byteValue of 1, and 303
								// any other entry.
								if( entry.flagValue )
									ImageDrawer.drawIcon(g, 302, 0, 22, view.itemsPerPage *i +6, 20);
								else if( entry.byteValue == 1 )
									ImageDrawer.drawIcon(g, 304, 0, 22, view.itemsPerPage *i +6, 20);
								else
									ImageDrawer.drawIcon(g, 303, 0, 22, view.itemsPerPage *i +6, 20);
								String suffix = "";
								if( entry.byteValue == 2 )
									suffix = Caption.friendInvitationSuffix;
								// A pressed row's text moves 1 px right and 1 px up.
								if( i == view.pendingRow )
									TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, entry.nameText + suffix, 35, view.itemsPerPage *i +10, 0, -3089954, -16777216);
								else
									TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, entry.nameText + suffix, 34, view.itemsPerPage *i +11, 0, -3089954, -16777216);
								int ox = g.translateX, oy = g.translateY;
								TextOverlayHud w = entity[0][i];
								// The check box is drawn at its own offset inside the row, then
								// the translation is restored.
								saveRestoreTransform(g, w.cx + ox, w.cy + oy);
								entity[0][i].render( g );
								saveRestoreTransform(g, ox, oy);
							}catch(Exception e){
								Utlis.println(e);
							}
							break;
						}
						case 2:
						{
							// Enemy rows have no try, unlike friend rows, so a failure here
							// propagates out of render.
							RenderConfig entry = (RenderConfig) characters.elementAt( i );
							ImageDrawer.drawIcon(g, entry.enabled ? 302 : 304, 0, 22, view.itemsPerPage *i +6, 20);
							if( i == view.pendingRow )
								TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, entry.title, 35, view.itemsPerPage *i +10, 0, -1, -16777216);
							else
								TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, entry.title, 34, view.itemsPerPage *i +11, 0, -1, -16777216);
							int ox = g.translateX, oy = g.translateY;
							TextOverlayHud w = entity[1][i];
							saveRestoreTransform(g, w.cx + ox, w.cy + oy);
							entity[1][i].render( g );
							saveRestoreTransform(g, ox, oy);
							break;
						}
					}
				}
				i++;
			}
			renderItem(g);
			saveRestoreTransform(g, cx + 4, cy + getHeaderHeight() );
			switch( this.getTab() )
			{
				case 2:
					// The footer count is characters.size(), the rows of the active tab; the
					// scroll state is drawn at the same offset on both tabs.
					TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g,Caption.itemQuantityLabel+characters.size(),112, getBottomY()-13,0, -1);
					frameSet[this.getTab()][0].setScrollState(g, -17, -40);
					break;
				case 1:
					TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g,Caption.itemQuantityLabel+characters.size(),112, getBottomY()-13,0, -1);
					frameSet[this.getTab()][0].setScrollState(g, -17, -40);
					break;
			}
		}
	}
}
