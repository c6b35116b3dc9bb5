package unnamed;

import com.weltarex.model.Caption;
import app.assets.Char;
import app.assets.CommandMessage;
import app.assets.DataCenter;
import app.assets.Utlis;
import java.util.Vector;

/**
 * Social panel. Tab 0 lists players and portraits; the later tabs list friends and enemies, each
 * row with its own check mark.
 */
public class CharNameDialog extends BaseEditorPanel {

    private static int menuSequence;

    private boolean leavePending;

    /**
     * Holds EnemyEntry objects for tab 2.
     */
    private Vector characters;

    private boolean loaded = true;

    /**
     * Indexed in parallel with the portrait list shown for list kind 1.
     */
    public Vector entries = new Vector<>();

    @Override
    public final void onButtonClicked(AnchoredBox box, int x, int y) {
        // The base panel handles every click before the tab and id dispatch below.
        super.onButtonClicked(box, x, y);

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
                                new CommandMessage((byte) 41).send();
                            } catch (Exception e) {
                                Utlis.println(e);
                            }
                        }
                        return;
                    }
                case 102:
                    {
                        try {
                            new CommandMessage((byte) 44).send();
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

}
