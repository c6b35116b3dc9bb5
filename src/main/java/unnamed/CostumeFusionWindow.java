package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

/**
 * Tab 0 is the fusion tab. It holds up to 24 chosen costumes, a preview of the fused result and a
 * Fuse button.
 */
public class CostumeFusionWindow extends EquipmentPanel {

    private ItemSlot2[] buttons2 = new ItemSlot2[3];
    private SizedButton cellHeight;

    public int fusionState;
    public boolean equipmentRenderDirty;
    public TooltipWidget fusionEffect;
    public AuraAnimationTable[] resultItems = new AuraAnimationTable[1];
    public AuraAnimationTable DialogWindow;
    public AuraAnimationTable[] slots2 = new AuraAnimationTable[24];

    /**
     * Construct the costume fusion window and its layout buttons.
     * Layout:
     * - buttons2[0]: preview slot
     * - buttons2[1]: second slot
     * - buttons2[2]: grid of the costumes chosen for fusion
     * - cellHeight: the "Fuse" action button
     */
    public CostumeFusionWindow(final Screen2 screen) {
        super(screen, new String[]{Caption.blacksmithOptions[7], Caption.equipment});
        this.resizeAndCenter(this.width, this.height + 32);
        this.buttons2[0] = new ItemSlot2(
            (byte) 1, 202, this.getHeaderHeight() + 20, 30, 30, 30, 1, 1);
        this.buttons2[1] = new ItemSlot2(
            (byte) 1, 242, this.getHeaderHeight() + 20, 30, 30, 30, 1, 1);
        this.buttons2[2] = new ItemSlot2(
            (byte) 0, 14, this.getHeaderHeight() + 20, 128, 192, 32, 6, 4);
        this.cellHeight = this.addButton(
            this.width - 70, this.height - 33, Caption.fuse, this, 0, -8);
        this.bindButton(this.cellHeight, 0);
    }

    /**
     * Asks for confirmation (when {@code bl} is true) or sends the costume fusion request.
     * Shows an error when no preview item exists or too few costumes are chosen.
     */
    private void showFusionError(final boolean bl) {
        try {
            // A missing preview, or one with no appended template option, blocks both the
            // confirmation and the request.
            if (this.DialogWindow == null || this.DialogWindow.byteLimit <= 0) {
                DataCenter.getInstance().currentScreen.showMessage(Caption.twoDifferentCostumesRequired, -65536);
                return;
            }

            if (bl) {
                // Dialog id 2001 comes back through onButtonClicked, which calls this method with
                // false to send the request.
                DataCenter.getInstance().currentScreen.handleEvent(Caption.confirmBindFusedCostume, 2001, this);
                return;
            }

            GamePacket packet = new GamePacket((byte) -50);

            // Items matching the preview item go first, the others follow.
            Vector v4 = new Vector();
            for (int j = 0; j < this.slots2.length; j++) {
                AuraAnimationTable slot = this.slots2[j];
                if (slot != null) {
                    if (slot.templateId == this.DialogWindow.templateId) {
                        // Inserting at the front puts matching items ahead of the rest but in
                        // reverse slot order. Items in slots 2 and 5 that match are sent as 5, 2;
                        // items that do not match keep their slot order.
                        v4.insertElementAt(slot, 0);
                    } else {
                        v4.add(slot);
                    }
                }
            }

            // Serialize: count, then for each item its container and slot index.
            packet.writeByte(v4.size());
            for (int k = 0; k < v4.size(); k++) {
                packet.writeByte(((AuraAnimationTable) v4.get(k)).offsetY);
                packet.writeShort(((AuraAnimationTable) v4.get(k)).frameCount);
            }
            packet.send();
            return;
        } catch (Exception ex) {
            // Any exception is logged and swallowed. If it is thrown before send, no request goes
            // out.
            Utlis.println(ex);
            return;
        }
    }

    /**
     * Clears the selection of every slot button, then selects the given index on the tapped slot.
     */
    private void shiftSlotIndex(final ItemSlot2 tappedButton, final int selectedCode) {
        for (int i = 0; i < this.buttons2.length; ++i) {
            // -1 marks a slot button as not selected.
            this.buttons2[i].pendingAction = -1;
        }
        tappedButton.pendingAction = selectedCode;
    }

    /**
     * Return every chosen costume back to the character's containers.
     */
    @Override
    public final void clearState() {
        super.clearState();

        for (int j = 0; j < this.slots2.length; ++j) {
            if (this.slots2[j] != null) {
                // Each costume goes back to the container position stored on it. The slot is then
                // cleared so a second call returns nothing twice.
                Char.getInstance().getItemContainer(this.slots2[j].offsetY)[this.slots2[j].frameCount] = this.slots2[j];
                this.slots2[j] = null;
            }
        }
    }

    /**
     * Select the costume whose appearance is kept and build the fused preview item
     * from the options of all chosen costumes.
     */
    public final void clearSlot(final AuraAnimationTable selectedItem) {
        this.resultItems[0] = selectedItem;

        if (selectedItem == null) {
            this.DialogWindow = null;
            return;
        }

        // The preview is a copy, so rewriting its payload and counters leaves the chosen costume
        // unchanged.
        this.DialogWindow = selectedItem.copy();
        // Starting at -1 means counting every chosen costume, the selected one included, gives the
        // number of the others. For example, 3 chosen costumes give 2.
        this.DialogWindow.byteLimit = -1;

        // Count the chosen costumes other than the selected one.
        for (int i = 0; i < this.slots2.length; ++i) {
            if (this.slots2[i] != null) {
                this.DialogWindow.byteLimit++;
            }
        }
        // This happens when no costume is chosen, because nothing raised the count from -1.
        if (this.DialogWindow.byteLimit < 0) {
            this.DialogWindow.byteLimit = 0;
        }

        // Combine options from all chosen costumes.
        Vector v = new Vector();
        Vector v2 = new Vector();
        for (int j = 0; j < this.slots2.length; ++j) {
            final AuraAnimationTable ill1 = this.slots2[j];
            if (ill1 == null) continue;

            final ItemOption[] opts = AuraAnimationTable.loadEntries(ill1.label2);
            if (opts == null) continue;

            // Every costume other than the selected one adds the option template matching its name.
            if (!this.slots2[j].equals(this.resultItems[0])) {
                for (int l = 0; l < DataCenter.getInstance().itemOptionTemplates.length; ++l) {
                    // Names are compared trimmed and case-insensitively, and only the first
                    // matching template is used.
                    if (DataCenter.getInstance().itemOptionTemplates[l].rawText.trim().toLowerCase().equals(this.slots2[j].GameState().name.trim().toLowerCase())) {
                        v2.add(new ItemOption((int) DataCenter.getInstance().itemOptionTemplates[l].level + ",0,0"));
                        break;
                    }
                }
            }

            // Options with the same id are summed, new ones are appended.
            for (int k = 0; k < opts.length; ++k) {
                boolean bl = false;
                for (int i1 = 0; i1 < v.size(); ++i1) {
                    // values[0] is compared as the option id and values[1] is summed. An option
                    // from a later costume adds into the first option seen with that id.
                    if (((ItemOption) v.get(i1)).values[0] == opts[k].values[0]) {
                        ((ItemOption) v.get(i1)).setValue(((ItemOption) v.get(i1)).values[1] + opts[k].values[1]);
                        bl = true;
                        break;
                    }
                }
                if (!bl) {
                    v.add(opts[k]);
                }
            }
        }
        // Template options are appended after the merging, so they are never summed with an option
        // of the same id.
        v.addAll(v2);
        this.DialogWindow.label2 = AuraAnimationTable.joinList(v);
        // byteLimit ends up as the number of template options appended, replacing the earlier
        // count. The empty check before sending and the fee shown in render both read this final
        // value.
        this.DialogWindow.byteLimit = (byte) v2.size();
        this.DialogWindow.bound = true;
    }

    /** The costumes not yet fused that its bag tab lists (updateBagItems). */
    @Override
    final boolean takesItem(final AuraAnimationTable item) {
        return item.isEligibleForSkill();
    }

    /** "Chọn": the costume goes into the first free cell of the chosen costumes' grid. */
    @Override
    final void placeItem(final AuraAnimationTable item) {
        final AuraAnimationTable[] container = getItemsToRender(item);
        for (int i = 0; i < this.slots2.length; ++i) {
            if (this.slots2[i] == null) {
                this.slots2[i] = item;
                container[item.frameCount] = null;
                if (!this.equipmentRenderDirty && this.resultItems[0] != null) {
                    this.clearSlot(this.resultItems[0]);
                }
                return;
            }
        }
    }

    /**
     * The fusion's result (-57): the costumes used leave their cells; the fused one goes back to
     * its place and shows in the preview with "Đã ghép thành công" (equipmentRenderDirty).
     */
    @Override
    final boolean takeItem(final AuraAnimationTable item, final int container, final int slot) {
        for (int i = 0; i < this.slots2.length; ++i) {
            if (held(this.slots2[i], container, slot)) {
                this.slots2[i] = null;
                if (item != null) {
                    this.DialogWindow = item;
                    this.equipmentRenderDirty = true;
                }
            }
        }
        return false;
    }

    /**
     * On the fusion tab, the ids 1001 and 1003 are registered for the preview and the grid; 1002
     * is not registered here.
     */
    @Override
    public final Vector children() {
        Vector vector = super.children();
        if (this.getTab() == 0) {
            // The second slot gets no clickable button.
            for (int i = 0; i < this.buttons2.length; ++i) {
                if (i != 1) {
                    vector.addElement(this.buttons2[i].createBox(i + 1001, this));
                }
            }
        }
        return vector;
    }

    /**
     * Dispatches by the tapped box's depth: 0 is Fuse, 1001 to 1003 are the slot buttons and 2001
     * is the confirmation.
     */
    @Override
    public final void positionItem(final AnchoredBox tappedButton, final int coordX, final int coordY) {
        if (this.getTab() == this.getLastIndex() && tappedButton.depth == 0) {
            this.clearState();
        }
        super.positionItem(tappedButton, coordX, coordY);

        // Only the fusion tab handles its own buttons.
        if (this.getTab() != 0) {
            return;
        }

        switch (tappedButton.depth) {
            case 0: {
                // Fuse button: ask for confirmation first.
                this.showFusionError(true);
                return;
            }

            case 1001: {
                // With no costume selected, tapping the preview calls handleTradeAction(2) and
                // asks the player to choose costumes.
                if (this.resultItems[0] == null) {
                    this.selectTab(2);
                    DataCenter.getInstance().currentScreen.showMessage(Caption.selectCostumesToFuse, -1);
                    return;
                }
                // fusionState is 1 only while the preview slot is the tapped one.
                this.fusionState = 1;
                final ItemSlot2 tappedSlot = (ItemSlot2) tappedButton.anchor;
                this.shiftSlotIndex(tappedSlot, tappedSlot.pendingAction);
                this.tooltip = ItemSlotRenderer.createItemTooltipFromEvent(tappedButton, this, this.DialogWindow);
                return;
            }

            case 1002: {
                this.fusionState = 0;
                final ItemSlot2 tappedSlot = (ItemSlot2) tappedButton.anchor;
                this.shiftSlotIndex(tappedSlot, tappedSlot.pendingAction);
                this.tooltip = ItemSlotRenderer.createItemTooltipFromEvent(tappedButton, this, resultItems[1]);
                return;
            }

            case 1003: {
                this.fusionState = 0;
                final ItemSlot2 tappedSlot = (ItemSlot2) tappedButton.anchor;
                this.shiftSlotIndex(tappedSlot, tappedSlot.pendingAction);

                final ItemSlot2 tappedCell = (ItemSlot2) tappedButton.anchor;
                final int selected = tappedCell.pendingAction;
                if (selected >= 0) {
                    final ItemSlot2 gridOwner = (ItemSlot2) tappedCell;
                    final int columns = gridOwner.columnCount;
                    final int rowIndex = selected / columns;
                    final int colIndex = selected % columns;

                    // Convert the grid selection to an index into slots2.
                    final int flatIndex = rowIndex * gridOwner.rowCount + colIndex;
                    if (flatIndex >= 0 && flatIndex < this.slots2.length) {
                        this.tooltip = ItemSlotRenderer.createItemTooltipFromEventNoCheck(tappedButton, this, this.slots2[flatIndex]);
                    }
                }
                return;
            }

            case 2001: {
                // Confirmed: send the fusion request.
                this.showFusionError(false);
                return;
            }

            default: {
            }
        }
    }

    /**
     * Resetting equipmentRenderDirty hides the success message and lets onUpdate select a costume
     * again.
     */
    @Override
    public final void onEvent(final int targetScreen) {
        super.onEvent(targetScreen);
        this.equipmentRenderDirty = false;
    }

    /**
     * Refresh the cached bag items list with the bag items that qualify.
     */
    @Override
    public final void updateBagItems() {
        // Eligible items are packed to the front; the array keeps the full bag length, so the
        // trailing entries stay null.
        this.bagItems = new AuraAnimationTable[Char.getInstance().bagItems.length];
        int l = 0;
        for (int i = 0; i < Char.getInstance().bagItems.length; ++i) {
            if (Char.getInstance().bagItems[i] != null && Char.getInstance().bagItems[i].isEligibleForSkill()) {
                this.bagItems[l++] = Char.getInstance().bagItems[i];
            }
        }
    }

    /**
     * On the fusion tab this keeps a preview selected and refreshes the slot buttons; on other
     * tabs it rebuilds the bag list. The fusion effect advances on every tab.
     */
    @Override
    public final void onUpdate() {
        super.onUpdate();
        if (this.getTab() == 0) {
            // While equipmentRenderDirty is set, the selection is left as it is.
            if (!this.equipmentRenderDirty && this.resultItems[0] == null) {
                // Nothing selected yet: select the first chosen costume.
                for (int m = 0; m < this.slots2.length; ++m) {
                    if (this.slots2[m] != null) {
                        this.clearSlot(this.slots2[m]);
                        break;
                    }
                }
            } else if (!this.equipmentRenderDirty) {
                // Drop the selection once the selected costume is no longer chosen.
                boolean hasItems = false;
                for (int j = 0; j < this.slots2.length; ++j) {
                    if (this.slots2[j] != null && this.slots2[j].equals(this.resultItems[0])) {
                        for (int i2 = 0; i2 < this.slots2.length; ++i2) {
                            if (this.slots2[i2] != null) {
                                hasItems = true;
                            }
                        }
                        break;
                    }
                }
                if (!hasItems) {
                    this.clearSlot(null);
                }
            }
            for (int s = 0; s < this.buttons2.length; ++s) {
                this.buttons2[s].clampScroll();
            }
        } else {
            this.updateBagItems();
        }
        if (this.fusionEffect != null) {
            this.fusionEffect.update();
            if (this.fusionEffect.isFinished()) {
                // Dropping the finished effect stops render from drawing it.
                this.fusionEffect = null;
            }
        }
    }

    /**
     * On the fusion tab this draws the hint, the fee or success text, the preview, the chosen grid
     * and the effect.
     */
    @Override
    public final void render(final Graphics2 graphics) {
        if (this.getLastIndex() <= 0) {
            drawDialogWithOptions(graphics, this.cx, this.cy, this.width, this.height, Caption.bag, (byte) 2, this.isSelectedFlag);
        } else {
            super.render(graphics);
        }
        if (this.getTab() == 0) {
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, Caption.twoDifferentCostumesRequired, 14, this.getHeaderHeight() + 9, 0, -10831436, -16777216);

            if (this.equipmentRenderDirty) {
                // Blinking success message.
                if (DataCenter.getInstance().gameTick % 20 > 12) {
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, Caption.costumeFusionSuccessful, 149, this.getHeaderHeight() + 108, 0, -2560, -16777216);
                }
            } else {
                if (this.DialogWindow != null) {
                    // The fee is six times the counted value of the preview item.
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, Utlis.replaceAll(Caption.goldFeeTemplate, "" + this.DialogWindow.byteLimit * 6), 149, this.getHeaderHeight() + 108, 0, -30976, -16777216);
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, Caption.selectCostumeAppearanceHint, 149, this.getHeaderHeight() + 124, 0, -10831436, -16777216);
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, Caption.defaultCostumeAppearanceHint, 149, this.getHeaderHeight() + 140, 0, -10831436, -16777216);
                }
            }

            final ItemSlot2 buttons0 = this.buttons2[0];
            // The preview is drawn highlighted while its button has a selection.
            ItemSlotRenderer.drawItemSlot(graphics, buttons0.cx, buttons0.cy, this.DialogWindow, buttons0.pendingAction >= 0, Caption.preview);

            this.drawPanelBorder(graphics, this.buttons2[2]);

            // Chosen costumes grid.
            for (int i = 0; i < this.buttons2[2].columnCount; ++i) {
                for (int j = 0; j < this.buttons2[2].rowCount; ++j) {
                    final ItemSlot2 btn = this.buttons2[2];
                    // With rowCount r, cell (i, j) reads slots2[r * i + j], so columns times
                    // rowCount must not exceed the 24 slots.
                    int index3 = btn.rowCount * i + j;
                    ItemSlotRenderer.drawItemSlotNoBg(graphics, j * btn.cellSize, btn.cellSize * i, this.slots2[index3], btn.columnCount * i + j == btn.pendingAction, "");
                }
            }

            this.drawTabs(graphics);

            // Fusion effect is drawn centred on the preview slot.
            if (this.fusionEffect != null) {
                final ItemSlot2 previewSlot = this.buttons2[0];
                this.fusionEffect.renderAt(graphics, previewSlot.cx + previewSlot.cellSize / 2, previewSlot.cy + previewSlot.cellSize / 2);
            }
        }
    }
}
