/*
 * Runs the blacksmith screen that takes gems out of a piece of equipment and sends the extraction
 * request to the server. Choosing a bag item moves it into the equipment cell, and
 * refreshExtractList fills a selector with "split all" plus one entry per socketed gem. Each
 * frame, onUpdate rebuilds a preview copy without the chosen gems, fills the 4x4 gem grid and
 * works out the gold cost. The split button opens a confirmation (event 2001), and accepting it
 * sends packet -47. When the result arrives, takeItem sets goldBalance, which freezes the preview
 * until onEvent clears it.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class ExtractGemsScreen extends EquipmentPanel {

    /**
     * Index 0 holds the equipment taken out of its container; index 1 holds the preview copy that
     * onUpdate rebuilds.
     */
    public AuraAnimationTable[] itemSlots = new AuraAnimationTable[2];
    /**
     * Gems that will come out, one per cell of the 4x4 grid drawn by slotViews[2], so there are 16
     * cells.
     */
    public AuraAnimationTable[] hitAreas = new AuraAnimationTable[16];
    /**
     * Set once the server result is stored; while true, onUpdate stops rebuilding the preview and
     * the split button only shows a message.
     */
    public boolean goldBalance;
    public int extractMode;
    /**
     * Gold cost shown under the slots and put into the confirmation text; onUpdate recomputes it.
     */
    private int gemTotal;
    private SizedButton filterB;
    private ItemSlot2[] slotViews = new ItemSlot2[3];
    public TooltipWidget effectSprite;
    private ExchangeRow cloneScreen;
    /**
     * Parallel to the selector labels: entry i is the gem item id sent for label i, and entry 0
     * (-1) stands for splitting everything.
     */
    private Vector extractableIndices = new Vector();
    private String extractSummary = "";

    /**
     * The checks run in a fixed order: a finished extraction, then an empty equipment cell, then
     * either the confirmation or the actual send. Any exception is only printed.
     */
    private void showExtractError(boolean confirm) {

        try {
            if (this.goldBalance) {
                DataCenter.getInstance().currentScreen.showMessage(Caption.equipmentEnhancementRemoved, -1);
                return;
            }

            if (this.itemSlots[0] == null) {
                DataCenter.getInstance().currentScreen.showMessage(Caption.insertEnhancedEquipment, -65536);
                return;
            }

            // The confirmation dialog raises event 2001 on this screen, and positionItem answers
            // it by calling back here with confirm false.
            if (confirm) {
                DataCenter.getInstance().currentScreen.handleEvent(Utlis.replaceAll(Caption.confirmExtractGems, "" + this.gemTotal), 2001, this);
            } else {
                GamePacket packet;
                (packet = new GamePacket((byte) -47)).writeByte(this.itemSlots[0].offsetY);
                packet.writeShort(this.itemSlots[0].frameCount);
                // -1 for split all, otherwise the item id of the selected gem
                packet.writeShort(((Integer) this.extractableIndices.get(this.cloneScreen.canEdit.count)).intValue());
                packet.send();
                return;
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /**
     * Clears previous slot selection and sets the selected slot index.
     * @param view the slot view that triggered the selection
     * @param index the slot index to select
     */
    private void selectSlot(ItemSlot2 view, int index) {
        for (int i = 0; i < this.slotViews.length; ++i) {
            this.slotViews[i].pendingAction = -1;
        }
        view.pendingAction = index;
    }

    public ExtractGemsScreen(Screen2 context) {
        // Slots 0 and 1 are single 30px cells. Slot 2 is a 4x4 grid of 32px cells, 128px wide. The
        // split button and the selector are both bound to id 0, which positionItem treats as the
        // split action.
        super(context, new String[]{Caption.blacksmithOptions[6], Caption.equipment});
        this.slotViews[0] = new ItemSlot2((byte) 1, 162, this.getHeaderHeight() + 20, 30, 30, 30, 1, 1);
        this.slotViews[1] = new ItemSlot2((byte) 1, 242, this.getHeaderHeight() + 20, 30, 30, 30, 1, 1);
        this.slotViews[2] = new ItemSlot2((byte) 1, 14, this.getHeaderHeight() + 20, 128, 128, 32, 4, 4);
        this.filterB = this.addButton(this.width - 70, this.height - 33, Caption.split, this, 0, -8);
        this.bindButton(this.filterB, 0);
        TileData stub = new TileData(1004, new String[]{""});
        // The selector starts with one blank label and stays disabled until refreshExtractList
        // gets an equipment item.
        this.cloneScreen = new ExchangeRow(149, this.getHeaderHeight() + 125, 100, stub.labels.length, stub, this, 1);
        this.cloneScreen.setEnabled(false);
        this.cloneScreen.setSelectedIndex(0);
        this.bindButton(this.cloneScreen, 0);
    }

    /** The equipment with gems that its bag tab lists (updateBagItems). */
    @Override
    final boolean takesItem(AuraAnimationTable item) {
        return item.hasMatchingSubItem();
    }

    /**
     * "Chọn": the equipment goes into the equipment cell (the one there before going back to its
     * place) and its gems into the list of what to take out.
     */
    @Override
    final void placeItem(AuraAnimationTable item) {
        AuraAnimationTable[] container = getItemsToRender(item);
        // clearState runs before the new item is stored, so any equipment already in the cell goes
        // back to its container first. Then the new item's own cell is emptied, so it exists in
        // only one place.
        clearState();
        itemSlots[0] = item;
        container[item.frameCount] = null;
        refreshExtractList();
    }

    /** The result (-57): the equipment without the gems taken out, which stay shown (goldBalance). */
    @Override
    final boolean takeItem(AuraAnimationTable item, int container, int slot) {
        // Only a result that held places at the equipment's container and slot is accepted. It
        // replaces the equipment and locks the view.
        if (held(itemSlots[0], container, slot)) {
            itemSlots[0] = item;
            goldBalance = true;
            return true;
        }
        return false;
    }

    @Override
    public final Vector children() {
        Vector items = super.children();
        // Box ids 1001, 1002 and 1003 map to the equipment, preview and gem grid, matching the
        // cases in positionItem.
        if (this.getTab() == 0) {
            for (int i = 0; i < this.slotViews.length; ++i) {
                items.addElement(this.slotViews[i].createBox(i + 1001, this));
            }
        }

        return items;
    }

    @Override
    public final void positionItem(AnchoredBox event, int x, int y) {
        // Depth 0 on the last tab returns any placed equipment to the bag before the parent
        // handles the event.
        if (this.getTab() == this.getLastIndex() && event.depth == 0) {
            this.clearState();
        }

        super.positionItem(event, x, y);
        if (this.getTab() == 0) {
            int eventId;
            switch (eventId = event.depth) {
                case 1001:
                    this.extractMode = 1;
                    this.selectSlot((ItemSlot2) event.anchor, event.anchor.pendingAction);
                    // Update item tooltip for slot 0 (equipment being extracted)
                    this.tooltip = ItemSlotRenderer.createItemTooltipFromEvent(event, this, this.itemSlots[0]);
                    if (this.itemSlots[0] == null) {
                        // With no equipment placed, clicking the equipment cell switches to tab 2
                        // so the player can choose an item.
                        this.selectTab(2);
                        DataCenter.getInstance().currentScreen.showMessage(Caption.selectEquipmentToExtract, -1);
                        return;
                    }
                    break;
                case 1002:
                    this.extractMode = 0;
                    this.selectSlot((ItemSlot2) event.anchor, event.anchor.pendingAction);
                    this.tooltip = ItemSlotRenderer.createItemTooltipFromEvent(event, this, this.itemSlots[1]);
                    return;
                case 1003:
                    this.extractMode = 0;
                    this.selectSlot((ItemSlot2) event.anchor, event.anchor.pendingAction);
                    // For the grid, pendingAction is the cell index, which is used directly as the
                    // index into hitAreas.
                    this.tooltip = ItemSlotRenderer.createItemTooltipFromEvent(event, this, this.hitAreas[event.anchor.pendingAction]);
                    return;
                case 2001:
                    // Confirmation accepted: send the extraction request
                    this.showExtractError(false);
                    return;
                default:
                    // Id 0 comes from the split button; it first asks for confirmation with the
                    // current gemTotal.
                    if (eventId == 0) {
                        this.showExtractError(true);
                    }
            }
        }

    }

    @Override
    public final void clearState() {
        super.clearState();
        if (this.itemSlots[0] != null) {
            AuraAnimationTable[] container;
            (container = Char.getInstance().getItemContainer(this.itemSlots[0].offsetY))[this.itemSlots[0].frameCount] = this.itemSlots[0];
            this.itemSlots[0] = null;
        }

    }

    @Override
    public final void onEvent(int button) {
        super.onEvent(button);
        if (this.goldBalance) {
            this.goldBalance = false;
            // Leaving the finished state lets onUpdate rebuild the preview again on the next
            // frame.
            this.hitAreas[1] = null;
        }

    }

    @Override
    public final void updateBagItems() {
        // Matching bag items are packed at the front in bag order, and the rest of the array stays
        // null. For example, matches at bag indices 2 and 5 end up at 0 and 1.
        this.bagItems = new AuraAnimationTable[Char.getInstance().bagItems.length];
        int count = 0;

        for (int i = 0; i < Char.getInstance().bagItems.length; ++i) {
            if (Char.getInstance().bagItems[i] != null && Char.getInstance().bagItems[i].hasMatchingSubItem()) {
                this.bagItems[count] = Char.getInstance().bagItems[i];
                ++count;
            }
        }

    }

    public final void refreshExtractList() {
        // With no equipment, only the selector is disabled; the old ids stay until the next
        // refresh.
        if (this.itemSlots[0] == null) {
            this.cloneScreen.setEnabled(false);
        } else {
            this.extractableIndices.clear();
            this.extractableIndices.add(Integer.valueOf(-1)); // Index 0 = "Split All"
            ItemOption[] options = AuraAnimationTable.loadEntries(this.itemSlots[0].label2);
            Vector names = new Vector();

            for (int i = 0; i < options.length; ++i) {
                // Indices 1+ = item ids of the gems that can be extracted one by one
                if (options[i].getTemplate().kind == 8) {
                    this.extractableIndices.add(Integer.valueOf(options[i].unmapTemplateId()));
                    names.add(DataCenter.getInstance().itemTemplates[options[i].unmapTemplateId()].name);
                }
            }
            String[] labels;
            (labels = new String[names.size() + 1])[0] = Caption.splitAll;

            for (int i = 0; i < names.size(); ++i) {
                labels[i + 1] = (String) names.get(i);
            }

            // At most five rows are shown. Two gems give 3 labels and 3 rows; seven gems give 8
            // labels and 5 rows.
            int visibleRows = labels.length > 5 ? 5 : labels.length;
            TileData stub = new TileData(1004, labels);
            this.cloneScreen.showList(stub, visibleRows);
            this.cloneScreen.setSelectedIndex(0);
            this.cloneScreen.setEnabled(true);
        }
    }

    @Override
    public final void onUpdate() {
        super.onUpdate();
        int i;
        if (this.getTab() == 0) {
            // Skipped while goldBalance is set, so the result item and the last gem grid stay on
            // screen.
            if (!this.goldBalance) {
                for (i = 0; i < this.hitAreas.length; ++i) {
                    this.hitAreas[i] = null;
                }

                this.gemTotal = 0;
                // The preview is a copy, so removing options never changes the equipment that was
                // placed.
                if ((this.itemSlots[1] = this.itemSlots[0] == null ? null : this.itemSlots[0].copy()) != null) {
                    ItemOption[] options = AuraAnimationTable.loadEntries(this.itemSlots[1].label2);
                    if (options != null) {
                        Vector kept = new Vector();
                        Vector gems = new Vector();
                        ItemOption counterOption = null;
                        int gemCount = 0;

                        for (int j = 0; j < options.length; ++j) {
                            ItemOption option;
                            // The option whose first value is 298 is kept, and later it is set to
                            // the number of gems left in the equipment.
                            if ((option = options[j]).values[0] == 298) {
                                counterOption = option;
                            }

                            int gemId;
                            // Gems are extracted when splitting all or when they match the selected gem
                            if ((gemId = option.unmapTemplateId()) >= 0
                                    && (this.cloneScreen.canEdit.count == 0
                                    || ((Integer) this.extractableIndices.get(this.cloneScreen.canEdit.count)).intValue() == gemId)) {
                                int level = options[j].values[3];
                                int cost = 0;

                                // The cost adds upgrade costs up to and including the gem's level.
                                // For example, level 2 adds ngocKhamUpgrade[0], [1] and [2].
                                for (int l = 0; l <= level; ++l) {
                                    cost += DataCenter.getInstance().ngocKhamUpgrade[l];
                                }

                                gems.add(new AuraAnimationTable(gemId, true, cost));
                            } else {
                                // gems that stay in the equipment
                                if (options[j].getTemplate().kind == 8) {
                                    // Only kind-8 options that stay in the equipment are counted
                                    // for the counter option.
                                    gemCount = gemCount + 1;
                                }

                                kept.add(options[j]);
                            }
                        }

                        if (counterOption != null) {
                            counterOption.setValue(gemCount);
                        }

                        this.itemSlots[1].label2 = AuraAnimationTable.joinList(kept); // preview keeps only the remaining options

                        for (int j = 0; j < gems.size(); ++j) {
                            // gemTotal adds each removed gem's slotCount, while the grid keeps at
                            // most 16 of them.
                            this.gemTotal += ((AuraAnimationTable) gems.get(j)).slotCount;
                            if (j >= this.hitAreas.length) {
                                break;
                            }

                            this.hitAreas[j] = (AuraAnimationTable) gems.elementAt(j);
                        }
                    }

                    if (this.cloneScreen.canEdit.count != 0) {
                        // Taking out a single chosen gem costs 30% more, rounded down by the int
                        // cast. For example, 200 becomes 260.
                        this.gemTotal = (int) ((double) this.gemTotal * 1.3D);
                    }

                    // The cost is capped at 600. For example, 500 with a single gem gives 650,
                    // which becomes 600.
                    if (this.gemTotal > 600) {
                        this.gemTotal = 600;
                    }
                }
            }

            for (i = 0; i < this.slotViews.length; ++i) {
                this.slotViews[i].clampScroll();
            }
        }

        if (this.effectSprite != null) {
            this.effectSprite.update();
            // The effect is dropped once it finishes, so it renders only until then.
            if (this.effectSprite.isFinished()) {
                this.effectSprite = null;
            }
        }

    }

    @Override
    public final void render(Graphics2 g) {
        // With no more than one tab, a plain dialog titled with the bag caption is drawn instead
        // of the tabbed panel.
        if (this.getLastIndex() <= 0) {
            this.drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height, Caption.bag, (byte) 2, this.isSelectedFlag);
        } else {
            super.render(g);
        }

        int row;
        if (this.getTab() == 0) {
            TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, Caption.insertEquipmentToExtractGems, 14, this.getHeaderHeight() + 9, 0, -10831436, -16777216);
            ItemSlot2 slot = this.slotViews[0];
            ItemSlotRenderer.drawItemSlot(g, slot.cx, slot.cy, this.itemSlots[0], slot.pendingAction >= 0, Caption.equipment);
            slot = this.slotViews[1];
            ItemSlotRenderer.drawItemSlot(g, slot.cx, slot.cy, this.itemSlots[1], slot.pendingAction >= 0, Caption.preview);
            // The x position cycles through 210, 209 and 208 as gameTick advances, which makes the
            // arrow between the two slots move.
            ImageDrawer.drawIcon(g, 95, 0, 210 - DataCenter.getInstance().gameTick / 3 % 3, this.getHeaderHeight() + 25, 20);
            if (this.itemSlots[0] != null) {
                // The cost line appears only while equipment is placed.
                TextRenderer.drawTextWithOutline(
                        TextRenderer.defaultRenderer,
                        g,
                        Caption.consumedPrefix +
                                this.gemTotal +
                                Caption.goldSuffix,
                        149,
                        this.getHeaderHeight()+108,
                        0,
                        -30976,
                        -16777216
                );
            }

            this.drawPanelBorder(g, this.slotViews[2]);

            for (row = 0; row < this.slotViews[2].rowCount; ++row) {
                for (int column = 0; column < this.slotViews[2].columnCount; ++column) {
                    // Each cell shows hitAreas[row * columnCount + column], so grid order follows
                    // the order of the gems in onUpdate.
                    ItemSlotRenderer.drawItemSlotNoBg(g, column * this.slotViews[2].cellSize, row * this.slotViews[2].cellSize, this.hitAreas[row * this.slotViews[2].columnCount + column], this.slotViews[2].rowCount * row + column == this.slotViews[2].pendingAction, "");
                }
            }

            // Show item tooltip after extraction panel (must render last to appear on top)
            this.drawTabs(g);

            if (this.effectSprite != null) {
                ItemSlot2 preview = this.slotViews[1];
                short previewX = preview.cx;
                int cellSize = preview.cellSize;
                this.effectSprite.renderAt(g, previewX + cellSize / 2, preview.cy + cellSize / 2);
            }
        } else {
            // On the other tabs the filtered bag list is rebuilt every frame, so it follows
            // changes to the bag.
            this.updateBagItems();
        }

    }
}
