package unnamed;

import com.weltarex.model.Caption;

import app.assets.Binary;
import app.assets.Char;
import app.assets.Message;

/**
 * Editor panel for relationship tabs; controls are sorted into groups 0, 1 and 2 through setEntry
 * and addToList.
 */
public class CharNameDialog
        extends BaseEditorPanel {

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
        (new Message((byte) 43)).send();
    }
}
