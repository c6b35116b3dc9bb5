package unnamed;

import com.listener.IKeyboard;
import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Utlis;
import java.util.Vector;

/**
 * Character information window with two left tabs: the information tab and a second tab captioned
 * "Đệ tử". Right-hand pages, point buttons and potential buttons are placed by absolute pixel
 * offsets from the header and the bottom edge.
 */
public class CharacterInfoWindow extends BasePanel implements IKeyboard {
    private static final int RIGHT_TAB_1 = 2000;
    private static final int RIGHT_TAB_2 = 2011;
    private static final int LEFT_TAB_1 = 1001;

    private static final int BTN_DISTRIBUTE = 2009;
    private static final int BTN_ADD_POINT = 2010;
    private static final int BTN_CLOSE_RIGHT = 1234;

    private static final int CAT_SELECT_ADD = 3001;
    private static final int CAT_SELECT = 3000;

    private static final int POTENTIAL_UPGRADE = 4001;
    private static final int POTENTIAL_REMOVE = 4002;
    private static final int POTENTIAL_EXPAND = 4003;

    public int viewMode;
    public short pageIndex;
    private int slotOffsetX = 32;
    private int slotOffsetY = -1;
    public Char character;
    public Char character2;
    int sessionIndex;
    public int restoredValue;
    public int mode;

    public CharacterInfoWindow(Screen2 screen, Char player, Skill[] skills) {
        super(screen, new String[]{Caption.information, "Đệ tử"});
        try {
            // Assigned before anything else, so if the build below throws, instance still points
            // at this partly built window.
            instance = this;
            this.screen = screen;

            this.character = player;
            // Both references start as the same player object.
            this.character2 = player;
            this.keyState = this.hasCompleteSet() ? this.getImageSet() : null;

            int defaultIndex = 0;
            Skill[] skillList;
            // A null skill list becomes an empty array so later code never meets null.
            // characterSkills and initialSkills share one array.
            if (skills != null) {
                skillList = skills;
            } else {
                skillList = new Skill[0];
            }
            this.characterSkills = skillList;
            this.initialSkills = skillList;

            Skill[] cloneSkills = Char.cloneSkills;
            this.activeSkills = cloneSkills == null ? new Skill[0] : cloneSkills;

            this.isDetained = false;
            // Width is 2 * slotOffsetX + 299, which is 363 for the default offset of 32.
            this.setSize((this.slotOffsetX << 1) + 299, 212);

            // Tabs
            CharacterSlotList leftTabsList = new CharacterSlotList(LEFT_TAB_1);
            DataCenter.getInstance();
            leftTabsList.labels = Caption.characterInfoCategories;
            int panelY = this.getHeaderHeight() - 3;
            DataCenter.getInstance();
            this.tabPanel = new WrappedTextDialog(leftTabsList, this.width, 1, panelY, 87, this.getBottomY() + 6, 33, this);
            // Must run before the preset buttons below, which take their x from slotGrid[1][9].
            this.refreshSlots();

            // Potential preset buttons
            int potentialX = this.slotGrid[1][9].cx + this.slotOffsetX + 4;
            DataCenter.getInstance();
            int potentialY = this.getHeaderHeight() + this.getBottomY() - 134;
            DataCenter.getInstance();
            this.selectedSlots = new SizedButton[4];

            // Four preset buttons 20 px apart, the first 20 px above potentialY, with ids 1100 to
            // 1103. For example, with potentialY = 100 they sit at y = 80, 100, 120 and 140.
            for (int i = 0; i < this.selectedSlots.length; i++) {
                this.selectedSlots[i] = new SizedButton(potentialX, (i * 20) + potentialY - 20, 0, 0, Caption.potentialPresetLabels[i], this, i + 1100, -27);
                this.selectedSlots[i].setSize(30, 18);
                this.tabPanel.addToGroup(this.selectedSlots[i], 1);
            }

            // Layout Buttons
            Vector layoutItems = new Vector();

            int addX = this.width - 53;
            DataCenter.getInstance();
            int addY = this.height - 33;
            DataCenter.getInstance();
            SizedButton addPointBtn = this.createButton(addX, addY, Caption.addPoints, this, BTN_ADD_POINT, 7);
            addPointBtn.setSize(40, 20);
            this.upgradeDialog = addPointBtn;
            layoutItems.addElement(this.upgradeDialog);

            ButtonWidget comp = this.upgradeDialog;
            // Placed 43 px left of the add button on the same row: its 40 px width plus a 3 px
            // gap.
            SizedButton resetBtn = this.createButton(comp.cx - 43, comp.cy, Caption.resetPoints, this, BTN_DISTRIBUTE, 7);
            resetBtn.setSize(40, 20);
            layoutItems.addElement(resetBtn);
            this.resetButton = resetBtn;
            layoutItems.addElement(this.resetButton);

            int hideX = this.tabPanel.getRight() + 62;
            DataCenter.getInstance();
            int hideY = this.getHeaderHeight() + this.getBottomY() - 41;
            DataCenter.getInstance();
            layoutItems.addElement(this.hideButton = this.createPlainButton(hideX, hideY, Caption.hide, BTN_CLOSE_RIGHT));

            this.tabPages = new ChatList[2];
            int rightX = this.tabPanel.getRight() + 5;
            DataCenter.getInstance();
            int pageX = rightX + this.slotOffsetX;
            int rightY = this.getHeaderHeight() + 7;
            DataCenter.getInstance();
            this.tabPages[0] = new ChatList(
                    new CharacterSlotList(RIGHT_TAB_1, Caption.potentialStatTabs),
                    pageX,
                    rightY,
                    196, 23, 64, this, false
            );
            this.tabPages[1] = new ChatList(
                    new CharacterSlotList(RIGHT_TAB_2, Caption.clanSkillTabs),
                    pageX,
                    rightY,
                    196, 23, 64, this, false
            );

            // Four rows, 25 px apart at header + 38, 63, 88 and 113. Each row has a 72 px slot and
            // three buttons at +140, +160 and +180, set 3 px lower than the slot. Row n uses ids
            // 2001+2n, 2002+2n and 2012+2n.
            this.subButtons = new CharSlot[4];
            DataCenter.getInstance();
            DataCenter.getInstance();
            this.subButtons[0] = this.createButtonAt(this.tabPanel.getRight() + 62, this.getHeaderHeight() + 38, 72, "", this, 2);
            layoutItems.addElement(this.subButtons[0]);

            this.rowLeftButton = this.createButton(this.tabPanel.getRight() + 140, this.getHeaderHeight() + 41, "", this, 2001, 58);
            layoutItems.addElement(this.rowLeftButton);
            this.rowRightButton = this.createButton(this.tabPanel.getRight() + 160, this.getHeaderHeight() + 41, "", this, 2002, 57);
            layoutItems.addElement(this.rowRightButton);
            this.rowEndButton = this.createButton(this.tabPanel.getRight() + 180, this.getHeaderHeight() + 41, "", this, 2012, 244);
            layoutItems.addElement(this.rowEndButton);

            this.subButtons[1] = this.createButtonAt(this.tabPanel.getRight() + 62, this.getHeaderHeight() + 63, 72, "", this, 2);
            layoutItems.addElement(this.subButtons[1]);
            layoutItems.addElement(this.createButton(this.tabPanel.getRight() + 140, this.getHeaderHeight() + 66, "", this, 2003, 58));
            layoutItems.addElement(this.createButton(this.tabPanel.getRight() + 160, this.getHeaderHeight() + 66, "", this, 2004, 57));
            layoutItems.addElement(this.createButton(this.tabPanel.getRight() + 180, this.getHeaderHeight() + 66, "", this, 2014, 244));

            this.subButtons[2] = this.createButtonAt(this.tabPanel.getRight() + 62, this.getHeaderHeight() + 88, 72, "", this, 2);
            layoutItems.addElement(this.subButtons[2]);
            layoutItems.addElement(this.createButton(this.tabPanel.getRight() + 140, this.getHeaderHeight() + 91, "", this, 2005, 58));
            layoutItems.addElement(this.createButton(this.tabPanel.getRight() + 160, this.getHeaderHeight() + 91, "", this, 2006, 57));
            layoutItems.addElement(this.createButton(this.tabPanel.getRight() + 180, this.getHeaderHeight() + 91, "", this, 2016, 244));

            this.subButtons[3] = this.createButtonAt(this.tabPanel.getRight() + 62, this.getHeaderHeight() + 113, 72, "", this, 2);
            layoutItems.addElement(this.subButtons[3]);
            layoutItems.addElement(this.createButton(this.tabPanel.getRight() + 140, this.getHeaderHeight() + 116, "", this, 2007, 58));
            layoutItems.addElement(this.createButton(this.tabPanel.getRight() + 160, this.getHeaderHeight() + 116, "", this, 2008, 57));
            layoutItems.addElement(this.createButton(this.tabPanel.getRight() + 180, this.getHeaderHeight() + 116, "", this, 2018, 244));

            // Every layout item goes into the first right page only. The second page gets no
            // buttons here.
            ChatList leftTab1 = this.tabPages[0];
            for (int i4 = 0; i4 < layoutItems.size(); i4++) {
                leftTab1.groups[0].addElement((TransformedLayer) layoutItems.elementAt(i4));
            }

            // Tab 2 Buttons
            Vector categoryItems = new Vector();
            // Same spot as the add and reset buttons, but in tab group 3 and with their own ids
            // (3001, 3000).
            int categoryX = this.width - 53;
            DataCenter.getInstance();
            int categoryY = this.height - 33;
            DataCenter.getInstance();
            this.categoryAddButton = this.createButton(categoryX, categoryY, Caption.addPoints, this, CAT_SELECT_ADD, 7);
            this.categoryAddButton.setSize(40, 20);
            categoryItems.addElement(this.categoryAddButton);
            this.selectButton = this.createButton(this.categoryAddButton.cx - 43, categoryY, Caption.select, this, CAT_SELECT, 7);
            this.selectButton.setSize(40, 20);
            categoryItems.addElement(this.selectButton);

            WrappedTextDialog tab2 = this.tabPanel;
            for (int i5 = 0; i5 < categoryItems.size(); i5++) {
                tab2.groups[3].addElement((TransformedLayer) categoryItems.elementAt(i5));
            }

            // Potential upgrade, remove and expand buttons
            SizedButton mainUpgradeBtn = this.createButton(this.width - 63, this.height - 68, Caption.upgrade, this, POTENTIAL_UPGRADE, 7);
            mainUpgradeBtn.setSize(50, 20);
            this.upgradeButton = mainUpgradeBtn;
            this.tabPanel.addToGroup(this.upgradeButton, 4);

            SizedButton removeBtn = this.createButton(this.width - 118, this.height - 68, Caption.remove, this, POTENTIAL_REMOVE, 7);
            removeBtn.setSize(50, 20);
            this.removeButton = removeBtn;
            this.tabPanel.addToGroup(this.removeButton, 4);

            SizedButton expandBtn = this.createButton(this.width - 173, this.height - 68, Caption.expand, this, POTENTIAL_EXPAND, 7);
            expandBtn.setSize(50, 20);
            this.expandButton = expandBtn;
            this.tabPanel.addToGroup(this.expandButton, 4);

            // Controls are only editable when not viewing one's own clone
            WrappedTextDialog tab1 = this.tabPanel;
            boolean allowInteractives = !this.isOwnClone();
            for (int i6 = 0; i6 < tab1.groups.length; i6++) {
                for (int j = 0; j < tab1.groups[i6].size(); ++j) {
                    TransformedLayer objAt = (TransformedLayer) tab1.groups[i6].elementAt(j);

                    // Slots are made non-editable rather than disabled. Any other widget types
                    // keep their state.
                    if (objAt instanceof SizedButton) {
                        objAt.setEnabled(allowInteractives);
                    } else if (objAt instanceof CharSlot) {
                        objAt.setEditable(allowInteractives);
                    } else if (objAt instanceof SelectableWidget) {
                        objAt.setEnabled(allowInteractives);
                    }
                }
            }

            this.tabPages[0].setEnabled(!this.isSpecialCharacter());
            this.tabPages[1].setEnabled(!this.isSpecialCharacter());

            this.tabPanel.selectTab(0);
            this.clearState(0);
            // Your own character opens at the session's myCharIndex; anyone else opens at 0.
            this.showCharacter(player.isMe() ? GameSession.getInstance().myCharIndex : defaultIndex);
        } catch (Exception e) {
            Utlis.println(e);
        }

        if (this.hasCompleteSet()) {
            this.sessionValue = GameSession.getInstance().lastValue;
            // sessionIndex and lastIndex hold the same value.
            int lastIndex = this.sessionIndex = GameSession.getInstance().lastIndex;

            // The value and mode are restored only when GameState.status is 0. Otherwise they stay
            // 0.
            if (GameState.status == 0) {
                this.restoredValue = this.sessionValue;
                this.mode = lastIndex;
            }

            try {
                // A failure here is only printed; the window stays open.
                this.refreshImages();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (character2 != null && !character2.isPhanThan && character2 != null) {
            try {
                GamePacket msg = new GamePacket((byte) 63);
                msg.writeUTF(character2.name);
                msg.send();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
