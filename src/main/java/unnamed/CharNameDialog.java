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

    private static int menuSequence = 0;
    private int rowSpacing = 0;
    private boolean leavePending = false;
    /**
     * Holds EnemyEntry objects for tab 2.
     */
    private Vector characters;
    private String[] partySearchTabs = Caption.partySearchTabs;
    private boolean loaded = true;
    private Vector codes = new Vector();
    private Vector defaultParties = new Vector();
    /**
     * Indexed in parallel with the portrait list shown for list kind 1.
     */
    public Vector entries = new Vector();
    private Vector cachedItems = new Vector();

    private MapPanel 	mapPanel;
    private SizedButton hitAreas;
    private SizedButton sizedButton;
    private TextOverlayHud cellWidth;
    private TextOverlayHud cellHeight;
    private PagedView[][] frameSet;
    private TextOverlayHud[][] entity;

    private PagedView[][] accumulator;

    private TextOverlayHud arcOffset;
    private TextOverlayHud cells;


    /**
     * Exceptions from either branch are printed and not rethrown, so a failed click never reaches
     * the caller.
     */
    private void onEntryClick(TileData data) {
        try {
            // Any nonzero shell state shows the entry's own text; only state 0 advances through
            // computeNext.
            if(DialogShell.state != 0) {
                 DialogUi.close();
                 DialogUi.setText(getEntryText( data.kind));
             } else {
                 EntryResult result = computeNext( data.kind);
                 DialogUi.close();
                 DialogUi.setText(result.text);
             }
        }
        catch(Exception e) {
            Utlis.println(e);
        }
    }
    
    
    /**
     * Does nothing while mapPanel is null, and pings only when its dialog status is exactly 1.
     */
    private void refresh() {
    	if(mapPanel!=null) {
    		if( mapPanel.dialog.status == 1){
    			sendPing();
    		}
    	}
    }

    /**
     * Looks up the portrait at the given index, or returns null for a negative index.
     */
    private Portrait getEntry(int i) {
        // In mode 1 the portrait is the first element of the entry's kind list. Otherwise it is
        // read directly from the panel list at the same index.
        return i >= 0 ? (Portrait) (Game.state.mode == 1
                         ? ((CharNameList) entries.elementAt(i)).kind.
                         firstElement()
                         : Display.getPanel().list.items.elementAt(i)) : null;
    }

    private void resolveName(TileData tile) {
        String name;
        // Mode 0 takes the name from the cached Char at the tile's kind index.
        if (View.mode == 0) {
            Char c = (Char) cachedItems.elementAt(tile.kind);
            Display.getPanel();
            name = c.name;
        } else {
            Display.getPanel();
            name = getEntryText(tile.kind);
        }
        Display.showName(name);
    }

    private void handleTile(TileData tile) {
        // Any exception is printed and swallowed, so nothing gets selected.
        try {
            if (View.mode != 0) {
                Display.getPanel();
                Display.select(getEntryText(tile.kind));
                return;
            }
            Portrait portrait = getEntry(tile.kind);
            Display.getPanel();
            Display.select(portrait.kind);
            return;
        } catch (Exception e) {
            Utlis.println(e);
            return;
        }
    }

    private void selectItem(TileData item) {
        try {
            loaded = true;
            beginLoad();
            // tab 0 looks the character up directly, the other tabs read the name from their entry lists
            if (tabBar.currentIndex == 0) {
                CharInfo info = this.insertItem(item.kind);
                GameScreen.getInstance().showNameDialog(info.name, this);
                this.onMemberCountChanged(this.getLastIndex());
            } else {
                GameScreen.getInstance().showNameDialog(getEntryText(item.kind), this);
                this.onMemberCountChanged(this.getLastIndex());
            }
        } catch (Exception ex) {
            Utlis.println(ex);
        }
    }

    private static void sendPing() {
        try {
            new GamePacket((byte) 45).send();
        } catch (Exception ex) {
            Utlis.println(ex);
        }
    }

    /**
     * Only tabs 1 and 2 send a packet; other tabs do nothing. Send failures are logged, not
     * rethrown.
     */
    private void sendEntryRequest(int index) {
        try {
            int tabId = tabBar.currentIndex;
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

    /**
     * Clears first so repeated rebuilds don't duplicate entries. The player's own Char sits at
     * position 0, so the view gets one row more than primaryFlagMask holds.
     */
    private void rebuildList() {
        cachedItems.clear();
        cachedItems.add(Char.getInstance());
        cachedItems.addAll(GameScreen.getInstance().primaryFlagMask);
        bossWrappedLines[0][2] = new PagedView((byte) 1, 8, getHeaderHeight() + 26, this.width - 18, 132, 22, cachedItems.size());
    }

    /**
     * Returns an empty string on tab 0, on unlisted tabs, or when the lookup throws (bad index or
     * wrong element type); the error is only logged.
     */
    private String getEntryText(int index) {
        String text = "";
        try {
            int tabId = tabBar.currentIndex;
            if (tabId == 1) {
                text = ((ConfigHolder) characters.elementAt(index)).nameText;
            } else if (tabId == 2) {
                text = ((RenderConfig) entries.elementAt(index)).style;
            }
        } catch (Exception ex) {
            Utlis.println(ex);
        }
        return text;
    }

    /**
     * The row count is taken from entries.size() when the view is built, so rebuild after entries
     * changes.
     */
    private void rebuildSecondaryButtons() {
        bossWrappedLines[0][1] = new PagedView((byte) 1, 8, getHeaderHeight() + 26, this.width - 18, 132, 22, entries.size());
    }

    /**
     * Stores the slot's name through setEntryName. Unlike the confirm methods this does not catch,
     * so an out-of-range slot or a non-Char element reaches the caller.
     */
    private void applyName(TileData touch) {
        int eHash = touch.slot;
        String name;
        // In mode 0 the slot indexes cachedItems, whose elements must be Char; any other mode
        // passes the slot to getEntryText.
        if (GameState.mode == 0) {
            Char c = (Char) cachedItems.elementAt(eHash);
            Assets.getInstance();
            name = c.name;
        } else {
            Assets.getInstance();
            name = getEntryText(eHash);
        }
        Assets.setEntryName(name);
    }

    private void initButtons() {
        // Paging control sized to the current entry list, placed below the header
        buttons[0][0] = new PagedView((byte) 1, 8, getHeaderHeight() + 26, width - 18, 132, 22,
                Assets.getInstance().dialogState.buttonList.size());
        EntryList.mode = Assets.getInstance().dialogState.mode;
    }

    /**
     * Any failure here is only logged, so the caller never sees it.
     */
    private void confirmName(TileData touch) {
        try {
            int eHash = touch.slot;
            if (GameState.mode == 0) {
                Char c = (Char) cachedItems.elementAt(eHash);
                Assets.getInstance();
                Assets.sendEntryRequest(c.name);
            } else {
                Assets.getInstance();
                Assets.sendEntryRequest(getEntryText(eHash));
            }
        } catch (Exception e) {
            Utlis.println(e);
        }

    }

    /**
     * Same lookup and error handling as confirmName, but sends the name as entry text.
     */
    private void confirmEntry(TileData touch) {
        try {
            int eHash = touch.slot;
            if (GameState.mode == 0) {
                Char c = (Char) cachedItems.elementAt(eHash);
                Assets.getInstance();
                Assets.sendEntryText(c.name);
            } else {
                Assets.getInstance();
                Assets.sendEntryText(getEntryText(eHash));
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    @Override
    public final void onSelect(int index) {}

    @Override
    public final void onEvent(int i, Object o, InputEvent i1) {
        super.onEvent(i, o, i1);
        // The mode is read once per call, so every branch below works from the same value even if
        // ClientState changes meanwhile.
        int nameText = ClientState.nameText;
        if (nameText == 0) {
            switch (i) {
                case 51: {

                    // A failed getItem lookup is caught and logged, so a bad tile index never
                    // reaches the caller.
                    TileData i_ = (TileData) o;
                    try {
                        GamePacket ill;
                        ill = getItem(i_.index);
                        // rebuildEntries runs before the item rebuild and its result is discarded;
                        // keep this order when editing.
                        ScreenManager
                                .rebuildEntries();
                        ScreenManager
                                .rebuildItems(ill.byteValue);
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                }
                return;
                // In mode 0 these three handlers sit on codes 52 to 54. Other modes reach the same
                // handlers through 2002 to 2004, so the two numberings are not interchangeable.
                case 52:
                    onButtonClicked((TileData) o);
                    return;
                case 53:
                    selectItem((TileData) o);
                    return;
                case 54:
                    rebuildList((TileData) o);
                    return;
                case 55: {
                    TileData i_ = (TileData) o;
                    try {
                        GamePacket ill;
                        ill = getItem(i_.index);
                        ScreenManager
                                .rebuildEntries();
                        ScreenManager
                                .rebuildSecondaryButtons(ill.byteValue);
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                }
                return;
                case 56: {
                    TileData i_ = (TileData) o;
                    try {
                        GamePacket ill;
                        ill = getItem(i_.index);
                        // Cases 56 and 57 differ only in the message opcode, 46 or 47; both carry
                        // the item's byteValue as a UTF string.
                        GamePacket
                                i11_ = new GamePacket(
                                (byte) 46);
                        i11_.writeUTF(ill.byteValue);
                        i11_.send();
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                }
                return;
                case 57: {
                    TileData i_ = (TileData) o;
                    try {
                        GamePacket ill;
                        ill = getItem(i_.index);
                        GamePacket
                                i11_ = new GamePacket(
                                (byte) 47);
                        i11_.writeUTF(ill.byteValue);
                        i11_.send();
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                }
                return;
                default:
                    switch (i) {
                        case 104:
                            try {
                                // This message is sent with an opcode and no body.
                                new GamePacket(
                                        (byte) 42).send();
                            } catch (Exception e) {
                                Utlis.println(e);
                            }
                            return;
                        case 105: {
                            EntrySelection iii = currentSelection;
                            iii.value = iii.value;
                            // The selected value is copied onto the object returned by
                            // rebuildEntries, so the rebuild happens before the value is set.
                            ScreenManager.
                                    rebuildEntries().selectedValue = currentSelection.value;
                        }
                        return;
                        case 106:
                            // Entries, secondary buttons and the list are rebuilt in this fixed
                            // order.
                            rebuildEntriesList();
                            rebuildSecondaryButtons();
                            rebuildList();
                            return;
                        default:
                            switch (i) {
                                case 2002: {
                                    // The charList lookup sits outside the try, so only failures
                                    // in the ScreenManager calls are caught and logged here.
                                    Char c = (Char) charList.get(((TileData) o).index);
                                    try {
                                        ScreenManager
                                                .rebuildEntries();
                                        ScreenManager
                                                .getEntryText(c.name);
                                    } catch (Exception e) {
                                        Utlis.println(e);
                                    }
                                }
                                return;
                                case 2003: {
                                    Char c = (Char) charList.get(((TileData) o).index);
                                    try {
                                        // The flag is set and the characters reloaded before the
                                        // active index is taken from getLastIndex and the name is
                                        // handed on.
                                        loaded = true;
                                        reloadChars();
                                        setActive(getLastIndex());
                                        ScreenManager
                                                .rebuildEntries().handleAction(c.name, this);
                                    } catch (Exception e) {
                                        Utlis.println(e);
                                    }
                                }
                                return;
                                case 2004: {
                                    Char c = (Char) charList.get(((TileData) o).index);
                                    try {
                                        ScreenManager
                                                .rebuildEntries();
                                        ScreenManager
                                                .onMemberCountChanged(c.name);
                                    } catch (Exception e) {
                                        Utlis.println(e);
                                    }
                                }
                                return;
                                case 2005:
                                    showDetails((TileData) o);
                                    return;
                                case 2006:
                                    applySelection((TileData) o);
                                    return;
                                case 2007:
                                    refreshEntry((TileData) o);
                                    return;
                                case 2008:
                                    rebuildItems((TileData) o);
                                    return;
                                // Code 2009 runs the same handler as 2008; the break leads to the
                                // same return.
                                case 2009:
                                    rebuildItems((TileData) o);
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
                        // Mode 1 reads the name from listEntries and mode 2 from charList; both
                        // send it with opcode 79. Any other mode sends nothing.
                        switch (nameText) {
                            case 1: {
                                ListEntry i2 = (ListEntry) listEntries.elementAt(i_.index);
                                GamePacket i11_ = new GamePacket(
                                        (byte) 79);
                                i11_.writeUTF(i2.nameText);
                                i11_.send();
                            }
                            break;
                            case 2: {
                                Char c = (Char) charList.elementAt(i_.index);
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
                case 2001: {
                    TileData i_ = (TileData) o;
                    try {
                        // Both modes send getEntryText for the tile index, with opcode 76 in mode
                        // 1 and -18 in mode 2. Other modes send nothing.
                        switch (nameText) {
                            case 1: {
                                GamePacket i11_ = new GamePacket(
                                        (byte) 76);
                                i11_.writeUTF(getEntryText(i_.index));
                                i11_.send();
                            }
                            break;
                            case 2: {
                                GamePacket i11_ = new GamePacket(
                                        (byte) -18);
                                i11_.writeUTF(getEntryText(i_.index));
                                i11_.send();
                            }
                            break;
                        }
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                }
                return;
                // Outside mode 0, 2002 to 2008 map to the handlers that mode 0 puts on 52 to 54
                // and 2005 to 2008.
                case 2002:
                    onButtonClicked((TileData) o);
                    return;
                case 2003:
                    selectItem((TileData) o);
                    return;
                case 2004:
                    rebuildList((TileData) o);
                    return;
                case 2005:
                    showDetails((TileData) o);
                    return;
                case 2006:
                    applySelection((TileData) o);
                    return;
                case 2007:
                    refreshEntry((TileData) o);
                    return;
                case 2008:
                    rebuildItems((TileData) o);
                    break;
                default:
                    break;
            }
            return;
        }
        // Only action 100 reaches here: entries are rebuilt first, then items.
        rebuildEntries();
        rebuildItems();
    }

    /**
     * Social panel. Tab 0 lists players and portraits; the later tabs list friends and enemies, each
     * row with its own check mark.
     */
    @Override
    public final void positionItem(AnchoredBox box, int x, int y) {
        // The base panel handles every click before the tab and id dispatch below.
        super.positionItem(box, x, y);

        int tab = tabBar.index;

        if (tab == 0) {
            int id = box.id;
            switch (id) {
                case 101:
                    {
                        // A non-leader party member closes the panel locally, setting mode 5 and
                        // posting event 3 without sending anything. Every other case, including
                        // having no party, sends command 41. A failed send is only logged.
                        if (GameSession.getInstance().party != null && !GameSession.getInstance().party.isLeader()) {
                            loaded = true;
                            clearMenu();
                            onMemberCountChanged(getPartyIndex());
                            ScreenState.current.mode = 5;
                            GameEvents.post(3);
                            closePanel();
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
                            new GamePacket((byte) 44).send();
                        } catch (Exception e) {
                            Utlis.println(e);
                        }
                        return;
                    }
                case 103:
                    {
                        // The flag is set before sendPing is called.
                        leavePending = true;
                        sendPing();
                    }
                    return;

                case 1001:
                    {
                        int index = box.list.selectedIndex;
                        if (index >= 0) {
                            // menuSequence is static, so the last selection is shared by every
                            // instance of this dialog. Only tab 0 records it.
                            menuSequence = index;

                            PlayerList.select(index);

                            refresh();
                        }
                    }
                    return;

                case 1003:
                    {
                        int index = box.list.selectedIndex;

                        if (index >= 0) {
                            Vector options = new Vector();

                            // Kind 2 lists Char objects and leaves out the player by equals. Other
                            // kinds use portraits and leave out the player by name.
                            if (PlayerList.active.kind == 2) {
                                Char character = (Char) players.elementAt(index);

                                if (!character.equals(Char.getInstance())) {
                                    // Id 2005 has two forms. A non-leader member gets an invite
                                    // only when the target is not already in the party. With no
                                    // party, or as leader, the party caption is shown instead.
                                    if (GameSession.getInstance().party != null && !GameSession.getInstance().party.isLeader()) {
                                        if (GameSession.getInstance().party.isMember()
                                                && !GameSession.getInstance().party.hasMember(character.name)) {
                                            options.addElement(new ElementGroup(2005, Caption.inviteToParty));
                                        }
                                    } else {
                                        options.addElement(new ElementGroup(2005, Caption.party));
                                    }

                                    options.addElement(new ElementGroup(2006, Caption.friends));
                                    options.addElement(new ElementGroup(2002, Caption.sendMail));
                                    options.addElement(new ElementGroup(2003, Caption.privateChat));
                                    options.addElement(new ElementGroup(2004, Caption.inspectCharacter));
                                    options.addElement(new ElementGroup(2008, Caption.fastTravel));
                                }
                            } else {
                                Portrait portrait = getPortrait(index);

                                if (!portrait.nameText.equals(Char.getInstance().name)) {
                                    if (PlayerList.active.kind == 0 && GameSession.getInstance().party != null
                                            && GameSession.getInstance().party.isMember()) {
                                        options.addElement(new ElementGroup(56, Caption.transferPartyLeadership));
                                        options.addElement(new ElementGroup(57, Caption.kickFromParty));
                                    }

                                    if (!GameSession.getInstance().isFriendName(portrait.nameText)) {
                                        options.addElement(new ElementGroup(51, Caption.friendAction));
                                    }

                                    options.addElement(new ElementGroup(52, Caption.sendMail));
                                    options.addElement(new ElementGroup(53, Caption.privateChat));
                                    options.addElement(new ElementGroup(54, Caption.inspectCharacter));
                                    options.addElement(new ElementGroup(2009, Caption.fastTravel));

                                    // Requesting membership is offered only with no party or as
                                    // leader, and only for a holder that is neither hidden nor
                                    // already selected.
                                    if (PlayerList.active.kind == 1 && (GameSession.getInstance().party == null
                                            || GameSession.getInstance().party.isLeader())) {
                                        // entries is read at the same index as the portrait list,
                                        // so for list kind 1 it must hold a ConfigHolder for every
                                        // visible row.
                                        ConfigHolder holder = (ConfigHolder) entries.elementAt(index);

                                        if (!holder.isHidden() && !holder.selected) {
                                            options.addElement(new ElementGroup(55, Caption.requestPartyMembership));
                                        }
                                    }
                                }
                            }

                            // When no option applies, for example on the player's own row, no menu
                            // is opened. labels and varieties stay parallel, and depth is narrowed
                            // to short; the largest id used here is 2009.
                            if (options.size() > 0) {
                                String[] labels = new String[options.size()];
                                short[] varieties = new short[options.size()];

                                for (int j = 0; j < options.size(); j++) {
                                    ElementGroup option = (ElementGroup) options.elementAt(j);
                                    labels[j] = option.label;
                                    varieties[j] = (short) option.depth;
                                }

                                // Screen2 takes the list index, so a chosen option can be matched
                                // back to its row. The menu opens 25 pixels right of the click.
                                lineSelected = MenuFactory.createQuestChooseMenu(this, x + 25, y, new Screen2(index, varieties, labels));
                            }
                        }
                    }
                    return;

                default:
                    break;
            }
            return;
        }

        int id = box.id;

        // ids 8000-8999 toggle the check mark of a row in the current tab
        if (id >= 8000 && id < 9000) {
            int column = id - 8000;
            ListRow[][] rows = this.rows;
            // Ids 8000 to 8999 map to a row by subtracting 8000, so id 8003 flips row 3. Rows are
            // stored per tab at tabBar.index - 1, meaning tab 1 uses rows[0]; tab 0 never reaches
            // this code.
            rows[tab - 1][column].checked = !rows[tab - 1][column].checked;
            return;
        }

        switch (id) {
            case 1001:
                {
                    int index = box.list.selectedIndex;
                    if (index >= 0) {
                        PlayerList.select(index);

                        refresh();
                    }
                }
                break;
            case 1002:
                {
                    ActionHandler handler = resources;
                    handler.handleAction(new InputEvent(handler, this));
                }
                return;
            case 1003:
                {
                    int index = box.list.selectedIndex;

                    if (index >= 0) {
                        Vector options = new Vector();

                        int listKind = tabBar.index;

                        // Only tabs 1 (friends) and 2 (characters) build options; any other tab
                        // opens no menu.
                        if (listKind == 1) {
                            FriendEntry friend = (FriendEntry) friends.elementAt(index);

                            if (friend.status == 2) {
                                // Status 2 offers accept and decline, and status below 2 offers
                                // remove. Decline and remove share action id 2001. Any status
                                // above 2 gets neither.
                                options.addElement(new ElementGroup(2000, Caption.acceptFriendRequest));
                                options.addElement(new ElementGroup(2001, Caption.declineFriendRequest));
                            }

                            if (friend.status < 2) {
                                options.addElement(new ElementGroup(2001, Caption.removeFriend));
                            }

                            if (GameSession.getInstance().party != null && !GameSession.getInstance().party.isLeader()) {
                                if (GameSession.getInstance().party.isMember()
                                        && !GameSession.getInstance().party.hasMember(friend.name)) {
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
                            EnemyEntry enemy = (EnemyEntry) characters.elementAt(index);

                            options.addElement(new ElementGroup(2001, Caption.removeEnemy));

                            if (GameSession.getInstance().party != null && !GameSession.getInstance().party.isLeader()) {
                                if (GameSession.getInstance().party.isMember()
                                        && !GameSession.getInstance().party.hasMember(enemy.name)) {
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

                            lineSelected = MenuFactory.createQuestChooseMenu(this, x + 25, y, new Screen2(index, varieties, labels));
                        }
                        return;
                    }
                }
                break;
            case 1004:
                {
                    int n = 0;
                    for (int index = 0; index < this.rows[tabBar.index - 1].length; index++) {
                        if (this.rows[tabBar.index - 1][index].checked) {
                            removeEntry(index);
                            n++;
                        }
                    }

                    // A message appears only when no checked row was found; a successful removal
                    // shows nothing.
                    if (n == 0) {
                        DataCenter.getInstance().currentScreen.setLabel(Caption.noSelection, -65536);
                    }
                }
                return;
            case 1005:
                {
                    int n = 0;
                    for (int index = 0; index < friends.size(); index++) {
                        if (((FriendEntry) friends.get(index)).status == 2) {
                            removeEntry(index);
                            n++;
                        }
                    }

                    // Unlike 1004, this always shows a result, even when n is 0. The count is put
                    // into the caption with replaceAll, so 3 pending requests show "3".
                    DataCenter.getInstance().currentScreen.setLabel(Utlis.replaceAll(Caption.friendInvitationsDeleted, String.valueOf(n)), -1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Editor panel for relationship tabs; controls are sorted into groups 0, 1 and 2 through setEntry
     * and addToList.
     */
    public CharNameDialog(Screen2 screen) {
        super(screen, 5, Caption.relationshipTabs);
        this.SessionFlags = screen;
        this.area = false;
        resizeAndCenter(300, 220);
        // Starting at x 4 with width this.width - 8 leaves 4 px on each side: 300 - 8 = 292 px
        // wide.
        EntityList = new ChatList(new ListDataSource(1001, listData), 4, getHeaderHeight(), this.width - 8, 23, 66, this);
        this.partyActionButton = addButton(this.width - 64, height
                - 27, Caption.partyManagementLabels[2], this, 101, 15);
        this.partyActionButton.setSize(54, 20);
        this.l11ll1l111Ill1Il1l1lI1lIll1IIl1ll1lII1lIIlIl1l1l1lIlI1IllIlIII111l111II1l1llIl1lII1I11llIl1l11IlI11I11111I = addButton(this.width - 121, height - 27, Caption.leaveParty, this, 102, 15);
        this.l11ll1l111Ill1Il1l1lI1lIll1IIl1ll1lII1lIIlIl1l1l1lIlI1IllIlIII111l111II1l1llIl1lII1I11llIl1l11IlI11I11111I.setSize(54, 20);
        this.active = addToggle(9, height - 26, Caption.lockParty, this, 104);
        this.cellHeight = addToggle(79, height - 26, Caption.autoAcceptParty, this, 105);
        this.cellHeight.inverted = GameSettings.getInstance().autoAcceptParty;
        // Sits at the same spot as partyActionButton; the two are kept apart by going to group 1
        // and group 0 in setEntry.
        SizedButton findButton = addButton(this.width - 64, height - 27, Caption.find,
                this, 103, 15);
        findButton.setSize(54, 20);
        this.EntityList.setEntry(this.partyActionButton, 0);
        this.EntityList.setEntry(this.l11ll1l111Ill1Il1l1lI1lIll1IIl1ll1lII1lIIlIl1l1l1lIlI1IllIlIII111l111II1l1llIl1lII1I11llIl1l11IlI11I11111I, 0);
        this.EntityList.setEntry(this.active, 0);
        this.EntityList.setEntry(this.cellHeight, 0);
        this.EntityList.setEntry(findButton, 1);
        this.cells = new PagedView[3][0];
        this.cells[0] = new PagedView[3];
        this.cells[1] = new PagedView[1];
        this.cells[2] = new PagedView[1];
        this.statBlock = new ListCell[2][];
        this.pending = new PagedView[2][];
        SizedButton deleteSelectedButton = addButton(this.width - 70, getHeaderHeight()
                + getBodyHeight() - 23, Caption.deleteSelected, this, 1004, 7);
        deleteSelectedButton.setSize(60, 20);
        // Shared by groups 1 and 2, while deleteInvitationsButton joins group 1 only.
        addToList(deleteSelectedButton, 1);
        addToList(deleteSelectedButton, 2);
        SizedButton deleteInvitationsButton = addButton(this.width - 134, getHeaderHeight()
                + getBodyHeight() - 23, Caption.deleteInvitations, this, 1005, 7);
        deleteInvitationsButton.setSize(60, 20);
        addToList(deleteInvitationsButton, 1);
        this.arcOffset = addCheckBox(34, getHeaderHeight()
                + getBodyHeight() - 20, Caption.onlineOnly, 100);
        // The stored flag is keyed per character id; the "friend" and "enermy" prefixes must stay
        // as they are to read the same saved values.
        this.arcOffset.inverted = Binary.readBoolan("friend" + (Char.getInstance()).idEntity);
        addToList(this.arcOffset, 1);
        this.enemyOnlineOnly = addCheckBox(9, getHeaderHeight()
                + getBodyHeight() - 20, Caption.onlineOnly, 100);
        this.enemyOnlineOnly.inverted = Binary.readBoolan("enermy" + (Char.getInstance()).idEntity);
        addToList(this.enemyOnlineOnly, 2);
        addToList(addButton(9, getHeaderHeight()
                + getBodyHeight() - 22, "", this, 1002, 65), 1);
        // Item data is built before setCells, and refreshed before the first tab is selected.
        equipmentMask();
        getFirstList();
        rebuildItems();
        this.EntityList.setCells(createCells());
        refreshList();
        updateButtons();
        selectTab(0);
        refreshPartyOption();
        (new GamePacket((byte) 43)).send();
    }

	
	public final void rebuildEntries() {
		// Cleared first so a repeated rebuild does not list entries twice.
		codes.clear();
		// with the friend filter on, only flagged entries are listed
		if(Session.isFriend) {
			for(int i = 0; i < Owner.getState().loaded.size(); i++) {
				ConfigHolder i1 = (ConfigHolder)Owner.getState().loaded.elementAt(i);
				if(i1.flagValue)
					codes.add(i1);
			}
		} else
			codes.addAll(Owner.getState().loaded);
		// The filter choice is saved per character, keyed by its idEntity.
		Binary.writeBoolean("friend"+Char.getInstance().idEntity, Session.isFriend);
		Collections.sort(codes, ConfigHolder.orderComparator);
		rowSpacing = 21;
		int i;
		bossWrappedLines[1][0] =
				new PagedView((byte)1, 8, getHeaderHeight()+8, width-18, (i = rowSpacing)*7, i, codes.size());
		// Sized to codes.size(); with no entries both arrays are empty.
		isLocked[0] = new TextOverlayHud[codes.size()];
		pending[0] = new PagedView[codes.size()];
		for(int i1 = 0; i1 < codes.size(); i1++) {
			isLocked[0][i1] = new TextOverlayHud(2, bossWrappedLines[1][0].itemsPerPage*i1+2, "", this, 0);
			HudElement hud;
			short height;
			pending[0][i1] = new ClanSkillRemovalPanel((byte)1, 0, 0, (hud = isLocked[0][i1]).width, height = hud.height, height, 1, bossWrappedLines[1][0]);
		}
	}

	private boolean DialogWindow = true;

	@Override
	public final Vector children() {
		Vector vector = super.children();
		// Without the flag, the first inherited button is dropped.
		if (!DialogWindow) {
			vector.removeElementAt(0);
		}
		PagedView i4;
		if (TradeState.handleTradeAction == 0) {
			vector.addElement(MenuCommands.create());
			i4 = bossWrappedLines[TradeState.handleTradeAction][MenuCommands.cursor.index];
		} else {
			// Modes 3 and above return early, with neither item buttons nor the 1003 button.
			if (TradeState.handleTradeAction >= 3) {
				return vector;
			}
			for (int i = 0; i < visibleItems[TradeState.handleTradeAction - 1].length; i++) {
				PagedView i2 = bossWrappedLines[TradeState.handleTradeAction][0];
				int px = i2.cx + isLocked[TradeState.handleTradeAction - 1][i].cx;
				int py = i2.cy + isLocked[TradeState.handleTradeAction - 1][i].cy - i2.originX;
				// An item gets a button only when both its top-left and bottom-right corners lie
				// inside the first view, so partly visible items are skipped.
				if (Utlis.inRange(i2.cx, i2.cy, i2.cx + i2.width, i2.cy + i2.height, px, py)) {
					PagedView i3 = bossWrappedLines[TradeState.handleTradeAction][0];
					if (Utlis.inRange(i3.cx, i3.cy, i3.cx + i3.width, i3.cy + i3.height, px + isLocked[TradeState.handleTradeAction - 1][i].width, py + isLocked[TradeState.handleTradeAction - 1][i].height)) {
						visibleItems[TradeState.handleTradeAction - 1][i].cx = (short) px;
						visibleItems[TradeState.handleTradeAction - 1][i].cy = (short) py;
						// Button ids are 8000 plus the item index, so item 2 gives 8002.
						vector.addElement(visibleItems[TradeState.handleTradeAction - 1][i].scrollBy(8000 + i, this));
					}
				}
			}
			i4 = bossWrappedLines[TradeState.handleTradeAction][0];
		}
		vector.addElement(i4.scrollBy(1003, this));
		return vector;
	}

    public final void refreshPartyOption() {
        updatePartyState();
        rebuildSecondaryButtons();
        rebuildList();
        String buttonCaption;
        // A null loadChannels takes the create branch, which re-enables animatedSlot.
        if (client.getPathPlanner().loadChannels != null &&
                !client.getPathPlanner().loadChannels.isLoaded()) {
            // With exactly one entry left in ChatList, the caption offers disband rather than
            // leave.
            String leaveCaption = client.getPathPlanner().loadChannels.ChatList.size() == 1 ?
                    Caption.disbandParty : Caption.leaveParty;
            animatedSlot.text = leaveCaption;
            animatedSlot.setEnabledState(false);
            buttonCaption = Caption.partyChat;
        } else {
            animatedSlot.setEnabledState(true);
            buttonCaption = Caption.createParty;
        }
        panel.text = buttonCaption;
        // The notice appears once. The flag is cleared only after a refresh finds entries empty.
        if (leavePending && entries.size() == 0) {
            messages.addMessage(Caption.noNearbyParty, -1);
            leavePending = false;
        }
    }

    @Override
    public final void clearState() {
        super.clearState();
    }

    @Override
    public final void onMemberCountChanged(int i) {
        super.onMemberCountChanged(i);
        MapPanel mapPanel = bossDialogOpen;
        if (mapPanel != null) {
            if (party.memberCount == 0) {
                mapPanel.setTitle(menuSequence);
                refreshTitle();
            }
            int count = party.memberCount;
            if (count == 1)
                characters = codes;
            // Returns before the last-index check, so a count of 2 never reaches it, while a count
            // of 1 still falls through to it.
            if (count == 2) {
                characters = defaultParties;
                return;
            }
            if (count == getLastIndex()) {
                hitAreas.setTitle(3);
                refreshLayout();
            }
        }
    }

    /**
     * Rebuilds the list and its row widgets from scratch; clearing first stops repeated calls from
     * duplicating entries.
     */
    public final void rebuildItems() {
        this.defaultParties.clear();
        if (settings.flag) {
            // keep only the enabled entries
            for (int i = 0; i < roster.getInstance().equipmentRenderDirty.size(); i++) {
                RenderConfig defaultParty = (RenderConfig) roster.getInstance().equipmentRenderDirty.elementAt(i);
                if (defaultParty.enabled) {
                    this.defaultParties.add(defaultParty);
                }
            }
        } else {
            this.defaultParties.addAll(roster.getInstance().equipmentRenderDirty);
        }
        // Stores the filter flag under a key per character id, so each character keeps its own
        // choice.
        Binary.writeBoolean("enermy" + Char.getInstance().idEntity, settings.flag);
        // Sorting after either branch gives both views the same order.
        Collections.sort(this.defaultParties, RenderConfig.comparator);
        this.rowSpacing = 21;
        int i;
        // The view shows seven rows: 21 * 7 = 147 pixels tall.
        this.frameSet[2][0] = new PagedView((byte) 1, 8, this.getHeaderHeight() + 8, width - 18,
                (i = this.rowSpacing) * 7, i, this.defaultParties.size());
        // Both arrays are sized to the filtered list, so index i1 matches defaultParties.
        this.isLocked[1] = new ItemSlotRenderer[this.defaultParties.size()];
        this.accumulator[1] = new PagedView[this.defaultParties.size()];
        for (int i1 = 0; i1 < this.defaultParties.size(); i1++) {
            this.isLocked[1][i1] = new ItemSlotRenderer(2, this.frameSet[2][0].itemsPerPage * i1 + 2, "", this, 0);
            UiComponent item;
            short height;
            this.accumulator[1][i1] = new ClanSkillRemovalPanel((byte) 1, 0, 0,
                    (item = this.isLocked[1][i1]).width,
                    height = item.height, height, 1,
                    this.frameSet[2][0]);
        }
    }

    // Per-frame update: when nothing is pending, flushes the input and marks both
    // holders dirty unless the active planner is not ready and still has input
    // pending; then refreshes every entry of every line.
    @Override
    public final void onUpdate() {
        super.onUpdate();
        if (gameState.pendingCount == 0) {
            inputBuffer.flush();
            ownerPanel.dirty = true;
            stateHolder.dirty = true;
            if (hud.activePanel().planner != null) {
                if (!hud.activePanel().planner.isReady() && hud.activePanel().planner.hasPendingInput()) {
                    // Cleared after being set, so a planner waiting on input leaves both flags
                    // false, though the buffer is already flushed.
                    ownerPanel.dirty = false;
                    stateHolder.dirty = false;
                }
            }
        }
        for (int i = 0; i < bossWrappedLines.length; i++) {
            int j = 0;

            while (true) {
                // Checked before each refresh, so empty or shorter rows are handled.
                if (j >= bossWrappedLines[i].length) {
                    break;
                }

                bossWrappedLines[i][j].refresh();

                j++;
            }
        }

    }

	public Vector partyList = new Vector<>();

	@Override
	public final void render( Graphics2 g ) {
		// The origin is saved so it can be restored after the title is drawn at panel coordinates.
		int oldX = g.translateX, oldY = g.translateY;
		if( loaded ) super.render( g );
		else {
			drawDialogWithOptions(g, cx, cy, width, height, "", (byte) 2, captionFont);
			saveRestoreTransform(g, cx, cy);
			TextRenderer.drawText(TextRenderer.italicRenderer, g, Caption.party, width/2, 15, 2, -2560, 0);
			saveRestoreTransform(g, oldX, oldY);
		}
		// Mode 0 draws the tabbed party lists, modes 1 and 2 a single list, and any other mode
		// only the base panel.
		int st = ScreenState.mode;
		if( st == 0 ) {
			PartyTabs.drawTabs( g );
			saveRestoreTransform(g, cx +4, cy +headerHeight() + 22);
			drawDialogFrameSimple(g, -1, 0, width -7, footerTop() - 48, 4, 55,56);
			beginList(g, listViews[ScreenState.mode][PartyTabs.activeTab.index]);
			switch( PartyTabs.activeTab.index )
			{
				case 0:
				{
					int i = 0;
					while( true )
					{
						ListView view = listViews[ScreenState.mode][PartyTabs.activeTab.index];
						if( i >= view.itemCount ) break;
						if( view.isRowVisible( i ) )
						{
							// Each row has its own try, so a failing row (bad index or missing
							// template) is skipped and the remaining rows are still drawn.
							try
							{
								// highlight the selected row
								if( i == view.selectedIndex )
								{
									g.setColor( -3640790 );
									g.fillRect( 1, i *view.rowHeight +1, view.width - 2, view.rowHeight -3 );
								}
								PartyMember member = (PartyMember) PartyManager.getInstance().party.members.elementAt( i );
								drawDialogFrame(g, 0, i *view.rowHeight, view.width, view.rowHeight -2, -13,84, 5, 1, 1);
								ImageUtil.drawImage(g, member.getPortrait(), 0, 6, view.rowHeight *i +3, 40);
								int color = i == view.selectedIndex ? -2560 : -1;
								int textY = view.rowHeight *i;
								int textX;
								// a pressed row is drawn shifted by one pixel
								if( i == view.pressedIndex && !member.name.equals( Char.getInstance().name ) )
								{
									textY += 10;
									textX = 26;
								}else{
									textY += 9;
									textX = 25;
								}
								TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, Caption.partyManagementLabels[3] +" "+member.name+", "+Caption.partyManagementLabels[5] +" "+ (int)member.level+", "+Caption.partyManagementLabels[4] +" "+ DataCenter.getInstance().characterClassTemplates[member.classId].name, textX, textY, 0, color);
								// Row 0 is labelled as the party leader.
								if( i == 0 )
									TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, "("+Caption.partyLeader +")", width -26, view.rowHeight *i +10, 1, -7812062);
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
						ListView view = listViews[ScreenState.mode][PartyTabs.activeTab.index];
						if( i >= view.itemCount ) break;
						if( view.isRowVisible( i ) )
						{
							try
							{
								if( i == view.selectedIndex )
								{
									g.setColor( -3640790 );
									g.fillRect( 1, i *view.rowHeight +1, view.width - 2, view.rowHeight -3 );
								}
								Party party = (Party) partyList.elementAt( i );
								// The first member is shown as the row's leader; an empty party
								// throws here and that row is skipped.
								PartyMember leader = (PartyMember) party.members.firstElement();
								drawDialogFrame(g, 0, i *view.rowHeight, view.width, view.rowHeight -2, -13,84, 5, 1, 1);
								ImageUtil.drawImage(g, leader.getPortrait(), 0, 6, view.rowHeight *i +3, 40);
								int color = i == view.selectedIndex ? -2560 : -1;
								int rowY = view.rowHeight *i;
								int textY = rowY + 9;
								int textX;
								if( i == view.pressedIndex && !leader.name.equals( Char.getInstance().name ) )
								{
									textY = rowY + 10;
									textX = 26;
								}else	textX = 25;
								TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, Caption.partyManagementLabels[3] +" "+leader.name+", "+Caption.partyManagementLabels[5] +" "+ (int)leader.level+", "+Caption.partyManagementLabels[4] +" "+ DataCenter.getInstance().characterClassTemplates[leader.classId].name, textX, textY, 0, color);
								// left edge of the right-aligned suffix
								int suffixLeft;
								if( party.isFull() )
								{
									int right = width - 26;
									TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, Caption.partyFullSuffix, right, view.rowHeight *i +10, 1, -65536);
									// The suffix is drawn right-aligned at the right edge, so its
									// left edge is that edge minus the text width.
									suffixLeft = right - TextRenderer.getTextWidth(TextRenderer.defaultRenderer, Caption.partyFullSuffix);
								}else{
									// With memberCount 3 this reads "(3" followed by the members
									// suffix.
									String s = "(" + party.memberCount + Caption.partyMembersSuffix;
									int right = width - 26;
									TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, s, right, view.rowHeight *i +10, 1, -1);
									// Only the width of the members suffix is subtracted here, not
									// the width of the whole string s.
									suffixLeft = right - TextRenderer.getTextWidth(TextRenderer.defaultRenderer, Caption.partyMembersSuffix);
								}
								// The icon sits 18 pixels left of the suffix and 4 pixels above
								// the name line, so it follows the pressed shift.
								if( party.showIcon )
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
					// Here the try wraps the whole loop, so the first failing row stops drawing
					// every row after it.
					try
					{
						while( true )
						{
							ListView view = listViews[ScreenState.mode][PartyTabs.activeTab.index];
							if( i >= view.itemCount ) break;
							if( view.isRowVisible( i ) )
							{
								if( i == view.selectedIndex )
								{
									g.setColor( -3640790 );
									g.fillRect( 1, i *view.rowHeight +1, view.width - 2, view.rowHeight -3 );
								}
								Char char1 = (Char) nearbyPlayers.get( i );
								drawDialogFrame(g, 0, i *view.rowHeight, view.width, view.rowHeight -2, -13,84, 5, 1, 1);
								ImageUtil.drawImage(g, DataCenter.getInstance().portraitTemplates[char1.idChar], 0, 6, view.rowHeight *i +3, 40);
								int color = i == view.selectedIndex ? -2560 : -1;
								int textY = view.rowHeight *i;
								int textX;
								if( i == view.pressedIndex && !char1.name.equals( Char.getInstance().name ) )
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
			endList(g);
			// The origin is moved back to the content top, without the 22-pixel tab offset, before
			// drawing the footer text.
			saveRestoreTransform(g, cx + 4, cy + headerHeight());
			if( PartyTabs.activeTab.index == 2 ){
				TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, Caption.populationLabel+nearbyPlayers.size(),10, footerTop()-10,0, -1);
			}
		} else if( st <= 2 ) {
			saveRestoreTransform(g, cx + 4, cy + headerHeight() );
			drawDialogFrameSimple(g, -1, 0, width -7, footerTop() -26, 4, 55,56);
			beginList(g, listViews[ScreenState.mode][0]);
			int i = 0;
			while( true )
			{
				ListView view = listViews[ScreenState.mode][0];
				if( i >= view.itemCount ) break;
				if( view.isRowVisible( i ) )
				{
					if( i == view.selectedIndex )
					{
						g.setColor( 13136426 );
						g.fillRect( 0, i *view.rowHeight, view.width, view.rowHeight -1 );
						g.fillRect( 0, i *view.rowHeight, view.width, view.rowHeight -1 );
					}
					switch( ScreenState.mode )
					{
						case 1:
						{
							FriendEntry entry = (FriendEntry) characters.elementAt( i );
							try
							{
								// Icon 302 means online, 304 means status 1, and 303 anything
								// else.
								if( entry.online )
									ImageDrawer.drawIcon(g, 302, 0, 22, view.rowHeight *i +6, 20);
								else if( entry.status == 1 )
									ImageDrawer.drawIcon(g, 304, 0, 22, view.rowHeight *i +6, 20);
								else
									ImageDrawer.drawIcon(g, 303, 0, 22, view.rowHeight *i +6, 20);
								String suffix = "";
								// Status 2 entries get the invitation suffix after the name.
								if( entry.status == 2 )
									suffix = Caption.friendInvitationSuffix;
								if( i == view.pressedIndex )
									TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, entry.name + suffix, 35, view.rowHeight *i +10, 0, -3089954, -16777216);
								else
									TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, entry.name + suffix, 34, view.rowHeight *i +11, 0, -3089954, -16777216);
								// The row widget is placed relative to the current list origin,
								// and the origin is restored afterwards so later rows are not
								// drawn offset.
								int ox = g.translateX, oy = g.translateY;
								Widget w = rowWidgets[0][i];
								saveRestoreTransform(g, w.cx + ox, w.cy + oy);
								rowWidgets[0][i].render( g );
								saveRestoreTransform(g, ox, oy);
							}catch(Exception e){
								Utlis.println(e);
							}
							break;
						}
						case 2:
						{
							// This branch has no try, so an exception from a row leaves render
							// entirely.
							ContactEntry entry = (ContactEntry) characters.elementAt( i );
							ImageDrawer.drawIcon(g, entry.online ? 302 : 304, 0, 22, view.rowHeight *i +6, 20);
							if( i == view.pressedIndex )
								TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, entry.name, 35, view.rowHeight *i +10, 0, -1, -16777216);
							else
								TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, entry.name, 34, view.rowHeight *i +11, 0, -1, -16777216);
							int ox = g.translateX, oy = g.translateY;
							Widget w = rowWidgets[1][i];
							saveRestoreTransform(g, w.cx + ox, w.cy + oy);
							rowWidgets[1][i].render( g );
							saveRestoreTransform(g, ox, oy);
							break;
						}
					}
				}
				i++;
			}
			endList(g);
			saveRestoreTransform(g, cx + 4, cy + headerHeight() );
			// Modes 1 and 2 share the same footer: the entry count plus the scroll bar.
			switch( ScreenState.mode )
			{
				case 2:
					TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g,Caption.itemQuantityLabel+characters.size(),112, footerTop()-13,0, -1);
					listViews[ScreenState.mode][0].drawScrollBar(g, -17, -40);
					break;
				case 1:
					TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g,Caption.itemQuantityLabel+characters.size(),112, footerTop()-13,0, -1);
					listViews[ScreenState.mode][0].drawScrollBar(g, -17, -40);
					break;
			}
		}
	}
}
