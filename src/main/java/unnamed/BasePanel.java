/*
 * Shows the character's bag grid, equipment grid and four currency rows, and turns selections in
 * them into tooltips, dialogs and server packets. The constructor builds the tabs, the sort and
 * security buttons, both grids and the currency buttons, then reports the used bag slot count.
 * children() adds hit boxes with ids 5001 to 5006, which positionItem dispatches on together with
 * the button depths 0 and 5000. Tooltip buttons come back through onEvent: item targets go to
 * itemAction, and ids from 30000 up become the -25 item command. StorageWindow, BagItemSorter and
 * CharacterInfoPanel are told apart by instanceof checks and the overridable takesItem, placeItem,
 * takeItem and model hooks, and the grids and currency rows are drawn only while the last tab is
 * selected.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.GamePacket;
import app.assets.Utlis;

import java.util.Vector;

/**
 * Bag panel with item/equipment slots and currency display.
 */
public class BasePanel extends BaseTabPanel {

    // ---- Command ----
    private static final byte CMD_SORT_ITEMS = -25;

    // ---- Fields ----
    private int               activeGrid;                           // 0 = bag grid, 1 = equipment grid
    /**
     * Index i gets hit-box id 5003 + i in children() and is drawn by drawCurrencyRow as row i; i /
     * 2 picks the column (x 103 or 199) and i % 2 picks the row (header + 99 or + 123).
     */
    private PagedView[]       buttons  = new PagedView[4];          // One button per currency row
    /**
     * Each grid's pendingAction is its selected cell, with -1 for none; layoutItems clears both
     * grids, so at most one selection is set across them.
     */
    public ItemSlot2[] tabs     = new ItemSlot2[2];   // [0]=items, [1]=equipment
    /**
     * A reference to the character's bag array, re-read by updateBagItems; render compares it with
     * the live Char bag to find items this array does not hold.
     */
    public AuraAnimationTable[]             bagItems;
    /**
     * Its depth 0 makes positionItem call GameScreen.sortItems(0).
     */
    public SizedButton        startTime;     // Sort button
    /**
     * The constructor assigns the same button to barLeft and securityButton; its depth 5000 opens
     * the security code dialog in positionItem.
     */
    public SizedButton        barLeft;       // Security button
    private SizedButton       securityButton;

    // ======================================================================
    // Constructor
    // ======================================================================

    public BasePanel(Screen2 panel, String[] extraTabs) {
        super(panel);
        // Must be set before initSlots, which derives the item grid's row count from this array's
        // length.
        this.bagItems = Char.getInstance().bagItems;
        this.isSelectedFlag = false;
        // The item grid at x 7 with width 288 and the currency columns at x 103 and 199 (92 px
        // wide) lie inside this 299 px width.
        this.resizeAndCenter(299, 212);

        // Build tab options
        TileData tabData = new TileData(-1000);
        int tabOffset = 4;
        // The bag label is always appended last, and the bag content is drawn only when getTab()
        // equals getLastIndex().
        if (extraTabs == null) {
            tabData.labels = new String[]{ Caption.bag };
        } else {
            tabData.labels = new String[extraTabs.length + 1];
            for (int i = 0; i < extraTabs.length; i++) {
                tabData.labels[i] = extraTabs[i];
            }
            tabData.labels[extraTabs.length] = Caption.bag;
        }
        int tabCount = tabData.labels.length;
        // Four or more labels share the width minus 36: with 4 labels, (299 - 36) / 4 = 65 px
        // each. Up to three labels get a fixed 80 px and tab offset 5 instead of 4.
        if (tabCount > 3) {
            this.setTabs(tabData, (this.width - 36) / tabCount, 4);
        } else {
            this.setTabs(tabData, 80, 4);
            tabOffset = 5;
        }
        this.tabOffset = tabOffset;
        DataCenter.getInstance();

        // Sort and security buttons
        this.startTime = this.addButton(this.width - 70, this.height - 33, Caption.sort, this, 0, -8);
        this.securityButton = this.barLeft = this.addButton(this.width - 132, this.height - 33, Caption.security, this, 5000, -8);
        this.bindButton(this.startTime, this.getLastIndex());
        this.bindButton(this.barLeft, this.getLastIndex());

        // Build item slot layout
        this.updateBagItems();
        this.initSlots();
        DataCenter.getInstance();

        // Build 4 currency buttons (2 rows × 2)
        this.buttons[0] = new PagedView((byte)0, 103, this.getHeaderHeight() + 99, 92, 20, 92, 1);
        this.buttons[1] = new PagedView((byte)0, 103, this.getHeaderHeight() + 123, 92, 20, 92, 1);
        this.buttons[2] = new PagedView((byte)0, 199, this.getHeaderHeight() + 99, 92, 20, 92, 1);
        this.buttons[3] = new PagedView((byte)0, 199, this.getHeaderHeight() + 123, 92, 20, 92, 1);

        this.selectTab(tabData.count);

        // Send used bag slot count to server
        int usedBagSlots = 0;
        // Set when any bag item's templateId is not below the bag length; in that case
        // GameScreen.sortItems(0) runs before the count is sent.
        boolean needsSort = false;
        try {
            for (int i = 0; i < Char.getInstance().bagItems.length; i++) {
                if (Char.getInstance().bagItems[i] != null) {
                    ++usedBagSlots;
                    if (Char.getInstance().bagItems[i].templateId >= Char.getInstance().bagItems.length) {
                        needsSort = true;
                    }
                }
            }
            if (needsSort) {
                GameScreen.sortItems(0);
            }
            // Packet -56 carries the number of non-null bag entries as a short, for example 12 on
            // a 40-slot bag with 12 items.
            GamePacket packet = new GamePacket((byte) -56);
            packet.writeShort(usedBagSlots);
            packet.send();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Actions without a target are ignored by this panel.
     */
    @Override
    public void onEvent(int actionId) {}

    // ======================================================================
    // Tooltip / Menu events
    // ======================================================================

    @Override
    public void onEvent(int eventCode, Object target, InputEvent event) {
        try {
            // Tooltip buttons that carry an item go to itemAction; its default branch re-enters
            // this method with a TileData, so that is how ids from 30000 up reach the next branch.
            if (target instanceof AuraAnimationTable) {
                this.itemAction(eventCode, (AuraAnimationTable) target);
                return;
            }
            // Sends -25 with the short from tileData.kind, the byte eventCode - 30000 and the byte
            // tileData.count (the container set by itemAction): STORE 30001 sends sub-command 1
            // and WITHDRAW 30002 sends 2.
            if (eventCode >= 30000) {
                TileData tileData = (TileData) target;
                GamePacket packet = new GamePacket(CMD_SORT_ITEMS);
                packet.writeShort(tileData.kind);
                packet.writeByte(eventCode - 30000);
                packet.writeByte(tileData.count);
                packet.send();
                return;
            }
            // The byte given to CurrencyInfoDialog is the same currency type that render passes as
            // iconType: 0 bac, 2 vang, 1 bac khoa, 3 vang khoa.
            switch (eventCode) {
                case 10000: // Deposit silver (bac)
                    this.resources.showPanel(new CurrencyInfoDialog(this.resources, (byte)0));
                    return;
                case 10001: // Deposit gold (vang)
                    this.resources.showPanel(new CurrencyInfoDialog(this.resources, (byte)2));
                    return;
                case 10002: // Deposit locked silver (bac khoa)
                    this.resources.showPanel(new CurrencyInfoDialog(this.resources, (byte)1));
                    return;
                case 10003: // Deposit locked gold (vang khoa)
                    this.resources.showPanel(new CurrencyInfoDialog(this.resources, (byte)3));
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            // Any failure, including a cast of an unexpected target, is logged and the event is
            // dropped.
            Utlis.println(e);
        }
    }

    // ---- the item tooltip's buttons ----

    /**
     * Ids of the item tooltip's buttons; from 30000 up they are the item commands (-25) of action id
     * - 30000. In the info panel equipment of the bag goes to the disciple (TO_DISCIPLE, -120/-7
     * {short bag slot}) and the disciple's comes back into the bag (FROM_DISCIPLE, -120/-8 {byte
     * equipment slot}).
     */
    static final int USE = 10010, USE_MANY = 10011, SPLIT = 10012, SELECT = 10013, STORE = 30001, WITHDRAW = 30002,
            TO_DISCIPLE = 10014, FROM_DISCIPLE = 10015;

    /**
     * The tooltip of an item of the own bag, equipment or storage with the buttons of what can be
     * done with it in this panel: use it (equipment is put on or taken off so), use several or split
     * a stack, in the storage window store it or take it out, and at the blacksmith or the crystal
     * exchange put what it takes (placeItem) into its cells. Null where nothing can be done.
     */
    final TextDialog createItemTooltip(int x, int y, String text, AuraAnimationTable item) {
        // Only storage, blacksmith-like windows (BagItemSorter, or any window whose takesItem
        // accepts the item) and CharacterInfoPanel offer buttons; any other panel gets null.
        boolean storage = this instanceof StorageWindow;
        boolean smith = this instanceof BagItemSorter || this.takesItem(item);
        if (!storage && !smith && !(this instanceof CharacterInfoPanel)) {
            return null;
        }
        Vector labels = new Vector();
        Vector ids = new Vector();
        // -1 when the item is in none of the own bag, storage or equipment arrays, for example
        // another player's item.
        int container = containerOf(item);
        if (smith) {
            // In BagItemSorter the item must be blocked and out of rank range. Other windows whose
            // takesItem returns true offer Select for any bag or equipment item.
            if ((container == 0 || container == 2) && (!(this instanceof BagItemSorter) || item.isBlocked() && !item.isRankInRange())) {
                labels.addElement(Caption.select);
                ids.addElement(SELECT);
            }
        } else if (container == 0 && storage) {
            labels.addElement(Caption.storeItem);
            ids.addElement(STORE);
        } else if (container == 1 && storage) {
            labels.addElement(Caption.withdrawItem);
            ids.addElement(WITHDRAW);
        } else if (container == 0 || container == 2) {
            labels.addElement(Caption.use);
            ids.addElement(USE);
            // Use several and split are offered only for bag items whose getLevel() exceeds 1;
            // equipment gets Use alone.
            if (container == 0 && item.getLevel() > 1) {
                labels.addElement(Caption.useMultiple);
                ids.addElement(USE_MANY);
                labels.addElement(Caption.split);
                ids.addElement(SPLIT);
            }
        }
        DiscipleChar disciple = Char.getCloneIfSet();
        // The disciple buttons need a disciple whose masterCharacterId matches the own idEntity.
        // Equippable bag items get the fixed disciple label, and a foreign item (container -1)
        // found in the disciple's equippedItems gets Use, which sends it back.
        if (this instanceof CharacterInfoPanel && disciple != null && disciple.masterCharacterId == Char.getInstance().idEntity) {
            if (container == 0 && item.isEquippable()) {
                labels.addElement("Đệ tử");
                ids.addElement(TO_DISCIPLE);
            } else if (container < 0 && java.util.Arrays.asList(disciple.equippedItems).contains(item)) {
                labels.addElement(Caption.use);
                ids.addElement(FROM_DISCIPLE);
            }
        }
        // No applicable button means no tooltip at all.
        if (labels.isEmpty()) {
            return null;
        }
        String[] labelArray = new String[labels.size()];
        labels.copyInto(labelArray);
        // The ids were autoboxed into the Vector; they are unboxed in the same order as the
        // labels, so label i and id i stay paired.
        int[] idArray = new int[ids.size()];
        for (int i = 0; i < idArray.length; i++) {
            idArray[i] = (Integer) ids.elementAt(i);
        }
        return new TextDialog(x, y, 160, this, text, item, labelArray, idArray);
    }

    /** Whether a blacksmith window takes the item into its cells (the items its bag tab lists). */
    boolean takesItem(AuraAnimationTable item) {
        return false;
    }

    /** "Chọn": a blacksmith window puts the item of the bag or equipment into its cells. */
    void placeItem(AuraAnimationTable item) {
    }

    /**
     * A slot of a container changed (-57, GameScreen.readItemSlot; item null for none) while this
     * window is open: a blacksmith window whose cell holds that slot's item takes what came, the
     * result of its request. True when the window keeps it out of the container.
     */
    boolean takeItem(AuraAnimationTable item, int container, int slot) {
        return false;
    }

    /** Whether the item in a cell is the one of that slot of that container. */
    static boolean held(AuraAnimationTable cell, int container, int slot) {
        // Matches the cell's offsetY against the container and its frameCount against the slot; a
        // null cell never matches.
        return cell != null && cell.offsetY == container && cell.frameCount == slot;
    }

    /**
     * The own container (Char.getItemContainer: 0 bag, 1 storage, 2 equipment) holding the item
     * itself, or -1 (another player's item).
     */
    static int containerOf(AuraAnimationTable item) {
        // Searches bag (0), storage (1) and equipment (2) in that order by reference, so an equal
        // but separate copy is not found and the first match wins.
        for (int container = 0; container <= 2; container++) {
            AuraAnimationTable[] items = Char.getInstance().getItemContainer(container);
            for (int i = 0; i < items.length; i++) {
                if (items[i] == item) {
                    return container;
                }
            }
        }
        return -1;
    }

    /**
     * A button of an item tooltip: use (116; the rename item 930 asks for the new name first,
     * RenameColorDialog), the use and split dialogs, the blacksmith's cells, the disciple's
     * equipment (-120/-7, -120/-8), or an item command (-25).
     */
    private void itemAction(int action, AuraAnimationTable item) throws java.io.IOException {
        switch (action) {
            case USE:
                // Template 930 opens RenameColorDialog instead of sending a use request, so the
                // new name is asked for before any packet.
                if (item.templateId == 930) {
                    this.resources.showPanel(new RenameColorDialog(this.resources, item));
                    return;
                }
                // A single use, with quantity 1.
                ItemUsePacket.sendItemUse(item, 1);
                return;
            case USE_MANY:
                this.resources.showPanel(new ItemUseDialog(this.resources, item));
                return;
            case SPLIT:
                this.resources.showPanel(new QuantityDialog(this.resources, item));
                return;
            case SELECT:
                this.placeItem(item);
                return;
            case TO_DISCIPLE:
            case FROM_DISCIPLE: {
                GamePacket packet = new GamePacket((byte) -120);
                // Sub-command -7 sends the bag slot as a short and -8 sends the equipment slot as
                // a byte; item.frameCount is the slot in both cases.
                packet.writeByte(action == TO_DISCIPLE ? -7 : -8);
                if (action == TO_DISCIPLE) {
                    packet.writeShort(item.frameCount);
                } else {
                    packet.writeByte(item.frameCount);
                }
                packet.send();
                return;
            }
            default:
                // Covers STORE, WITHDRAW and any other id: a TileData built from the item's
                // frameCount, with count set to its container, goes back through onEvent.
                // Withdrawing an item found in storage therefore gives sub-command 2 with count 1.
                TileData place = new TileData(item.frameCount);
                place.count = containerOf(item);
                this.onEvent(action, place, null);
        }
    }

    /**
     * Builds a one-entry dropdown 30 px right of the button; its single kind is the id that
     * onEvent's switch handles when the entry is chosen.
     */
    public void showOption(int item, String text, PagedView button) {
        String[] labels = new String[]{ text };
        short[] kinds = new short[]{ (short)item };
        DropdownMenu alert = DialogOptionsRenderer.createQuestChooseMenu(
            this, button.cx + 30, button.cy, new TileData(0, kinds, labels));
        alert.layoutCollapsed();
        this.tooltip = alert;
    }

    // ======================================================================
    // onDraw — tooltip hover logic
    // ======================================================================

    @Override
    public void positionItem(AnchoredBox outType, int lineIndex, int target) {
        super.positionItem(outType, lineIndex, target);
        // Everything below applies only while the bag tab, the last one, is selected.
        if (this.getTab() != this.getLastIndex()) return;

        // depth is the hit-box id that children() assigned (5001 to 5006) or a button depth (0,
        // 5000).
        switch (outType.depth) {
            case 0:
                GameScreen.sortItems(0);
                return;
            case 5000: // Security button
                this.resources.showPanel(new SecurityCodeDialog(
                    this.resources, false, false, 0));
                // The security dialog is shown first, then panel 98 is opened.
                GameScreen.openPanel(98);
                return;
            case 5001: // Item grid
                // layoutItems clears both grids and then restores this grid's own index, so the
                // visible effect is clearing the equipment selection.
                this.activeGrid = 0;
                this.layoutItems(outType.anchor, outType.anchor.pendingAction);
                int itemIndex = outType.anchor.pendingAction;
                // An index outside the bag, including -1, produces no tooltip.
                if (itemIndex >= 0 && itemIndex < this.bagItems.length) {
                    this.tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(
                        outType, this, this.bagItems[itemIndex]);
                }
                return;
            case 5002: // Equipment grid
                this.activeGrid = 1;
                this.layoutItems(outType.anchor, outType.anchor.pendingAction);
                DataCenter.getInstance();
                if (outType.anchor.pendingAction >= 0
                        && outType.anchor.pendingAction < Char.getInstance().extendedEquipmentItems.length) {
                    this.tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(
                        outType, this, Char.getInstance().extendedEquipmentItems[outType.anchor.pendingAction]);
                }
                return;
            // Storage windows offer a deposit entry with id 10000 + row; other panels show a 60 px
            // box naming the currency. Rows 0 to 3 map to silver[0], gold[0], silver[1] and
            // gold[1], the same order as the icon types 0, 2, 1, 3 in render.
            case 5003: // Currency button 0 (bac)
                this.layoutItems(outType.anchor, outType.anchor.pendingAction);
                PagedView btn3 = outType.anchor;
                if (btn3.pendingAction >= 0) {
                    if (this instanceof StorageWindow) {
                        this.showOption(10000, Caption.deposit + " " + Caption.silverCurrencyOptions[0], outType.anchor);
                    } else {
                        this.tooltip = DialogOptionsRenderer.createTextDisplayBox(
                            Caption.silverCurrencyOptions[0], this, btn3.cx + 30, btn3.cy, 30);
                        this.tooltip.width = 60;
                    }
                }
                return;
            // Row 1, gold: deposit id 10001, matching onEvent's CurrencyInfoDialog type 2.
            case 5004: // Currency button 1 (vang)
                this.layoutItems(outType.anchor, outType.anchor.pendingAction);
                PagedView btn1 = outType.anchor;
                if (btn1.pendingAction >= 0) {
                    if (this instanceof StorageWindow) {
                        this.showOption(10001, Caption.deposit + " " + Caption.goldCurrencyOptions[0], outType.anchor);
                    } else {
                        this.tooltip = DialogOptionsRenderer.createTextDisplayBox(
                            Caption.goldCurrencyOptions[0], this, btn1.cx + 30, btn1.cy, 30);
                        this.tooltip.width = 60;
                    }
                }
                return;
            // Row 2, silver option 1: deposit id 10002, matching CurrencyInfoDialog type 1.
            case 5005: // Currency button 2 (bac khoa)
                this.layoutItems(outType.anchor, outType.anchor.pendingAction);
                PagedView btn2 = outType.anchor;
                if (btn2.pendingAction >= 0) {
                    if (this instanceof StorageWindow) {
                        this.showOption(10002, Caption.deposit + " " + Caption.silverCurrencyOptions[1], outType.anchor);
                    } else {
                        this.tooltip = DialogOptionsRenderer.createTextDisplayBox(
                            Caption.silverCurrencyOptions[1], this, btn2.cx + 30, btn2.cy, 30);
                        this.tooltip.width = 60;
                    }
                }
                return;
            // Row 3, gold option 1: deposit id 10003, matching CurrencyInfoDialog type 3.
            case 5006: // Currency button 3 (vang khoa)
                this.layoutItems(outType.anchor, outType.anchor.pendingAction);
                PagedView btn0 = outType.anchor;
                if (btn0.pendingAction >= 0) {
                    if (this instanceof StorageWindow) {
                        this.showOption(10003, Caption.deposit + " " + Caption.goldCurrencyOptions[1], outType.anchor);
                    } else {
                        this.tooltip = DialogOptionsRenderer.createTextDisplayBox(
                            Caption.goldCurrencyOptions[1], this, btn0.cx + 30, btn0.cy, 30);
                        this.tooltip.width = 60;
                    }
                }
                return;
            default:
        }
    }

    // ======================================================================
    // Children
    // ======================================================================

    @Override
    public Vector children() {
        Vector children = super.children();
        // With only the bag tab, the first superclass child is dropped; render draws a plain
        // dialog instead of super.render in the same case.
        if (this.getLastIndex() <= 0) {
            children.removeElementAt(0);
        }
        // Other tabs keep only the superclass children.
        if (this.getTab() != this.getLastIndex()) return children;

        // Enhance-dialog mode
        EnhanceDialog enhancePanel = this.model();
        // In enhance mode only the item grid is clickable, so neither the equipment grid nor the
        // currency rows get hit boxes.
        if (enhancePanel != null) {
            enhancePanel.drawContent(this);
            children.addElement(this.tabs[0].createBox(5001, this));
            return children;
        }

        children.addElement(this.tabs[0].createBox(5001, this));
        children.addElement(this.tabs[1].createBox(5002, this));
        // Ids 5003 to 5006 line up with the currency cases in positionItem.
        for (int i = 0; i < this.buttons.length; i++) {
            children.addElement(this.buttons[i].createBox(i + 5003, this));
        }
        return children;
    }

    /**
     * The base panel has no enhance dialog; a non-null result switches children, initSlots and
     * render into enhance mode.
     */
    protected EnhanceDialog model() {
        return null;
    }

    // ======================================================================
    // Item slot layout
    // ======================================================================

    /** Rebuilds the item-slot grid and places the currency buttons. */
    protected final void layoutSlots(int columns, int x, int buttonX, int cellSize) {
        // Items tab (tab 0) — cell size constant 32
        ItemSlot2 itemTab = this.tabs[0];
        // Rebuilds only when the column count changes: 40 slots in 9 columns give 9 << 5 = 288 px
        // and ceil(40 / 9) = 5 rows, with scroll and selection reset.
        if (itemTab.columnCount != columns) {
            itemTab.columnCount = columns;
            itemTab.setSize(columns << 5, itemTab.height);
            itemTab.setLayout(1, 32, Utlis.ceilDivide(this.bagItems.length, columns));
            itemTab.rowCount = Utlis.ceilDivide(this.bagItems.length, columns);
            itemTab.scrollPos = 0;
            itemTab.originX = 0;
            itemTab.pendingAction = -1;
        }
        // The x position is updated on every call, even when the column count is unchanged.
        itemTab.setXY(x, itemTab.cy);

        // Equipment tab (tab 1)
        ItemSlot2 equipTab = this.tabs[1];
        equipTab.setXY(x, equipTab.cy);

        // Layout 4 currency buttons in 2×2 grid
        for (int i = 0; i < this.buttons.length; i++) {
            PagedView btn = this.buttons[i];
            // Buttons 0 and 1 go to buttonX and buttons 2 and 3 go to buttonX + cellSize + 4;
            // cellSize 92 at buttonX 103 gives 103 and 199, as in the constructor.
            btn.setXY((i / 2) * (cellSize + 4) + buttonX, btn.cy);
            btn.setSize(cellSize, btn.height);
            btn.setLayout(0, cellSize, 1);
        }
    }

    /**
     * 0 after the bag grid was last clicked, 1 after the equipment grid (set in positionItem).
     */
    public int getActiveGrid() {
        return this.activeGrid;
    }

    public void updateBagItems() {
        this.bagItems = Char.getInstance().bagItems;
    }

    private void initSlots() {
        DataCenter.getInstance();

        // Item grid, 9 columns
        int totalRows = Utlis.ceilDivide(this.bagItems.length, 9);
        this.tabs[0] = new ItemSlot2((byte)1, 7, this.getHeaderHeight() + 3,
                288, 96, 32, totalRows, 9);

        // Equipment grid (rows = ceil(extendedItems / 3))
        int equipRows = Utlis.ceilDivide(Char.getInstance().extendedEquipmentItems.length, 3);
        this.tabs[1] = new ItemSlot2((byte)0, 7, this.getHeaderHeight() + 115,
                96, equipRows << 5, 32, 3, equipRows);

        // The enhance content is drawn after both grids exist.
        EnhanceDialog enhance = this.model();
        if (enhance != null) {
            enhance.drawContent(this);
        }
    }

    // ======================================================================
    // Scroll / click handling
    // ======================================================================

    public final void scrollPanel(int index) {
        // Selects the given cell of the item grid and clears the equipment selection.
        this.layoutItems(this.tabs[0], index);
    }

    /** Clears the selection of both grids and selects the given index on the button. */
    private void layoutItems(PagedView button, int index) {
        // Both grids are cleared before the index is set, so only the button passed in keeps a
        // selection.
        for (int i = 0; i < this.tabs.length; i++) {
            this.tabs[i].pendingAction = -1;
        }
        button.pendingAction = index;
    }

    // ======================================================================
    // Update
    // ======================================================================

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Compares the grid sizes with ceilings derived from the current container lengths. On a
        // mismatch both grids are recreated from scratch, which loses scroll position and
        // selection.
        if (this.tabs[0].rowCount != Utlis.ceilDivide(Char.getInstance().bagItems.length, this.tabs[0].columnCount)
                || this.tabs[1].columnCount != Utlis.ceilDivide(Char.getInstance().extendedEquipmentItems.length, 3)) {
            this.updateBagItems();
            this.initSlots();
        }
        // Scroll is clamped only while the grids are on screen.
        if (this.getTab() == this.getLastIndex()) {
            for (int i = 0; i < this.tabs.length; i++) {
                this.tabs[i].clampScroll();
            }
        }
    }

    // ======================================================================
    // Rendering
    // ======================================================================

    @Override
    public void render(Graphics2 g) {
        if (this.getLastIndex() <= 0) {
            // A lone bag tab gets a framed dialog titled with the bag caption; otherwise the tab
            // panel draws its own tabs.
            this.drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height,
                    Caption.bag, (byte)2, this.isSelectedFlag);
        } else {
            super.render(g);
        }

        if (this.getTab() != this.getLastIndex()) return;

        // Enhance-dialog mode
        EnhanceDialog enhanceDialog = this.model();
        // Enhance mode draws its own selection list in place of the grids and currency rows.
        if (enhanceDialog != null) {
            enhanceDialog.drawSelectionList(g, this);
            return;
        }

        if (this instanceof CharacterInfoPanel) {
            // The left tab list's page widgets are not shown on the bag tab.
            WrappedTextDialog tabList = ((CharacterInfoPanel) this).wrappedDialog;
            if (tabList != null) {
                tabList.clearAllLines();
            }
        }

        // Draw items tab slots
        this.drawPanelBorder(g, this.tabs[0]);

        // Collect items shown by the panel and items currently in the character's bag
        Vector currentItems = new Vector();
        Vector availableItems = new Vector();
        for (int row = 0; row < this.tabs[0].rowCount; row++) {
            for (int col = 0; col < this.tabs[0].columnCount; col++) {
                int slotIndex = row * this.tabs[0].columnCount + col;
                if (slotIndex >= this.bagItems.length
                        || slotIndex >= Char.getInstance().bagItems.length) break;
                AuraAnimationTable item = this.bagItems[slotIndex];
                if (item != null) currentItems.add(item);
                AuraAnimationTable equipped = Char.getInstance().bagItems[slotIndex];
                if (equipped != null) availableItems.add(equipped);

                if (this.tabs[0].isRowVisible(row)) {
                    DialogOptionsRenderer.drawItemSlotNoBg(g, col * this.tabs[0].cellSize,
                            row * this.tabs[0].cellSize, item, slotIndex == this.tabs[0].pendingAction);
                }
            }
        }

        // Keep only bag items the panel does not show yet
        availableItems.removeAll(currentItems);

        // Fill empty slots with those items and mark them
        for (int row = 0; row < this.tabs[0].rowCount; row++) {
            for (int col = 0; col < this.tabs[0].columnCount; col++) {
                int slotIndex = row * this.tabs[0].columnCount + col;
                if (slotIndex >= this.bagItems.length) break;
                // Each empty panel slot takes the next leftover item in order, drawn with an extra
                // 25 × 25 image inset 2 px as a mark.
                if (this.bagItems[slotIndex] == null && availableItems.size() > 0) {
                    AuraAnimationTable item = (AuraAnimationTable)availableItems.remove(0);
                    if (this.tabs[0].isRowVisible(row)) {
                        DialogOptionsRenderer.drawItemSlotNoBg(g, col * this.tabs[0].cellSize,
                                row * this.tabs[0].cellSize, item, slotIndex == this.tabs[0].pendingAction);
                        ImageHelper.drawScaled(g, -23, 0, col * this.tabs[0].cellSize + 2,
                                row * this.tabs[0].cellSize + 2, 25, 25);
                    }
                }
            }
        }

        // Draw equipment tab slots
        this.drawPanelBorder(g, this.tabs[1]);
        DataCenter.getInstance();
        // The cell index is rowCount * row + col, so with rowCount 3, row 1 and col 2 give index
        // 5; that index also decides the highlight.
        for (int row = 0; row < this.tabs[1].columnCount; row++) {
            for (int col = 0; col < this.tabs[1].rowCount; col++) {
                if (!this.tabs[1].isRowVisible(col)) continue;
                if (this.tabs[1].rowCount * row + col >= Char.getInstance().extendedEquipmentItems.length) break;
                AuraAnimationTable item = Char.getInstance().extendedEquipmentItems[this.tabs[1].rowCount * row + col];
                DialogOptionsRenderer.drawItemSlotWithOverlay(g, col * this.tabs[1].cellSize,
                        row * this.tabs[1].cellSize, item,
                        this.tabs[1].rowCount * row + col == this.tabs[1].pendingAction, 54);
            }
        }

        // The tabs are drawn after the grids so they paint over them.
        this.drawTabs(g);

        // Currency labels
        this.saveRestoreTransform(g, this.cx + 4, this.cy + this.getHeaderHeight());
        g.setColor(5014425);
        // Counted again every frame from the live bag, so the label follows changes without a
        // rebuild.
        int usedSlots = 0;
        for (int i = 0; i < Char.getInstance().bagItems.length; ++i) {
            if (Char.getInstance().bagItems[i] != null) ++usedSlots;
        }

        DataCenter.getInstance();
        // Shows used over total, for example 12/40, next to the item grid's left edge.
        TextRenderer.drawTextWithOutline(
                TextRenderer.regularRenderer,
                g, Caption.usedSlotsLabel + " " + usedSlots + "/" + Char.getInstance().bagItems.length,
                this.tabs[0].cx - 2, 105, 0, -1, -0x1000000);

        // Draw 4 currency rows
        this.drawCurrencyRow(g, 0, Char.getInstance().bac, (byte)0);
        this.drawCurrencyRow(g, 1, Char.getInstance().vang, (byte)2);
        this.drawCurrencyRow(g, 2, Char.getInstance().bacKhoa, (byte)1);
        this.drawCurrencyRow(g, 3, Char.getInstance().vangKhoa, (byte)3);
    }

    /** Draws a currency row: panel frame, icon and formatted amount. */
    private void drawCurrencyRow(Graphics2 data, int rowIndex, long value, byte iconType) {
        PagedView btn = this.buttons[rowIndex];
        int btnX = btn.cx;
        // The frame starts 4 px left of the button; subtracting the header height offsets the
        // translation set in render.
        int frameX = btnX - 4;
        int frameY = btn.cy - this.getHeaderHeight();

        // Draw panel frame behind row
        this.drawDialogFrameSimple(data, frameX, frameY, btn.width + 1, 21, 26, 27, 27);

        // Draw currency icon
        int textY = frameY + 10;
        // The icon is drawn with empty text at the frame's left edge.
        DialogOptionsRenderer.drawCurrencyIconAfterText(data, frameX, textY, "", iconType);

        // Amount next to the icon
        int iconWidth = 26;
        // The amount starts 26 px right of the button's x. Types 0 and 1 (silver, locked silver)
        // get one colour, and types 2 and 3 (gold, locked gold) get another.
        TextRenderer.drawTextWithOutline(
                TextRenderer.regularRenderer,
                data, Utlis.numberFormat(value),
                btnX + iconWidth, textY,
                20, iconType < 2 ? -3089954 : -2560, 0xFF000000);
    }
}
