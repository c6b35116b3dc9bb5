/*
 * Shows the character's storage as a 9-column item grid and, when storageOpen is set, four
 * currency slots, and turns clicks on them into tooltips, server requests or currency dialogs.
 * children() registers hit boxes for the current tab: 5001 for the grid and 5004 to 5007 for the
 * slots. positionItem reacts to a clicked box by its depth, and render draws the same layout from
 * Char's storageItems. A slot click shows a one-entry menu whose id, 11000 to 11003, is handled in
 * onEvent to open CurrencyAmountDialog with the matching currency type. The grid and slot handling
 * here acts only while tab 0 is selected.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class StorageWindow extends BasePanel {
   /**
    * Drawn in slot 2 (currency type 1) and passed with the other three values to every
    * CurrencyAmountDialog.
    */
   public int silverAmount;
   /**
    * Drawn in slot 0 (currency type 0); the only one of the four values held as a long.
    */
   public long goldAmount;
   /**
    * Drawn in slot 1 (currency type 2).
    */
   public int silverSlotCap;
   /**
    * Drawn in slot 3 (currency type 3).
    */
   public int goldSlotCap;
   /**
    * When false, the four currency slots get no hit boxes and are not drawn.
    */
   public boolean storageOpen;
   /**
    * Four currency slots in a 2x2 layout; slot i gets hit-box id 5004 + i.
    */
   private PagedView[] slotButtons;
   private SizedButton storageTitleBar;
   private SizedButton addSlotsButton;
   /**
    * Item grid whose pendingAction is the selected storage index that render highlights, or -1 for
    * no selection.
    */
   private ItemSlot2 cells;

   // Clears the grid selection and sets the slot's pending action.
   private void resetPendingAction(PagedView slot, int action) {
      // Callers pass the slot's own value, so in practice only the grid highlight changes.
      this.cells.pendingAction = -1;
      slot.pendingAction = action;
   }

   @Override
   public final void onEvent(int id) {
   }

   @Override
   public final void onEvent(int id, Object data, InputEvent event) {
      try {
         super.onEvent(id, data, event);
         switch(id) {
         case 11000:
            // Ids 11000 to 11003 map to currency types 0, 2, 1 and 3, the same types the slots
            // draw, so each slot opens the dialog for the currency it shows; for example, slot 1
            // gives box 5005, then menu id 11001, then type 2.
            this.resources.showPanel(new CurrencyAmountDialog(this.resources, (byte)0, this.silverSlotCap, this.goldSlotCap, this.goldAmount, this.silverAmount));
            break;
         case 11001:
            this.resources.showPanel(new CurrencyAmountDialog(this.resources, (byte)2, this.silverSlotCap, this.goldSlotCap, this.goldAmount, this.silverAmount));
            break;
         case 11002:
            this.resources.showPanel(new CurrencyAmountDialog(this.resources, (byte)1, this.silverSlotCap, this.goldSlotCap, this.goldAmount, this.silverAmount));
            break;
         case 11003:
            this.resources.showPanel(new CurrencyAmountDialog(this.resources, (byte)3, this.silverSlotCap, this.goldSlotCap, this.goldAmount, this.silverAmount));
         }
      } catch (Exception e) {
         // Failures from the parent handler or from building the dialog are printed, not rethrown.
         Utlis.println(e);
      }
   }

   @Override
   public final void showOption(int id, String label, PagedView slot) {
      String[] labels = new String[]{label};
      short[] ids = new short[]{(short)id};
      // The menu has a single entry whose id is the given event id, placed 30 pixels right of the
      // slot.
      DropdownMenu menu = DialogOptionsRenderer.createQuestChooseMenu(this, slot.cx + 30, slot.cy, new TileData(0, ids, labels));
      menu.layoutCollapsed();
      // Stored in the tooltip field, so it replaces any item tooltip being shown.
      this.tooltip = menu;
   }

   @Override
   public final void positionItem(AnchoredBox box, int x, int y) {
      super.positionItem(box, x, y);
      // The case values match the ids passed to addButton and createBox.
      if (this.getTab() == 0) {
         switch(box.depth) {
         case 0:
            GameScreen.sortItems(1);
            return;
         case 2000:
            try {
               // Failures while building or sending the command are caught and dropped, so the
               // click has no visible result.
               GamePacket.createServiceCommand((byte)-82).send();
            } catch (Exception e) {
            }

            return;
         case 5001:
            // A negative pendingAction means the cell has no item. A value of 0 or more is used as
            // an index into storageItems, within its length (the grid's last row may be longer).
            if (box.anchor.pendingAction >= 0 && box.anchor.pendingAction < Char.getInstance().storageItems.length) {
               this.tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(box, this, Char.getInstance().storageItems[box.anchor.pendingAction]);
               return;
            }
            break;
         case 5002:
            // Shows the tooltip with no item.
            this.tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(box, this, null);
            return;
         case 5003:
            // Passes this panel and 2000, the value matched by case 2000 above, which sends a
            // service command.
            DataCenter.getInstance().currentScreen.handleEvent(Caption.confirmExpandInventory, 2000, this);
            return;
         case 5004:
            // Each of cases 5004 to 5007 first clears the grid selection, then shows its withdraw
            // menu only if the slot's pendingAction is 0 or more.
            PagedView slot = box.anchor;
            this.resetPendingAction(slot, slot.pendingAction);
            if (box.anchor.pendingAction >= 0) {
               this.showOption(11000, Caption.withdraw + " " + Caption.silverCurrencyOptions[0], box.anchor);
            }
            return;
         case 5005:
            slot = box.anchor;
            this.resetPendingAction(slot, slot.pendingAction);
            if (box.anchor.pendingAction >= 0) {
               this.showOption(11001, Caption.withdraw + " " + Caption.goldCurrencyOptions[0], box.anchor);
            }
            return;
         case 5006:
            slot = box.anchor;
            this.resetPendingAction(slot, slot.pendingAction);
            if (box.anchor.pendingAction >= 0) {
               this.showOption(11002, Caption.withdraw + " " + Caption.silverCurrencyOptions[1], box.anchor);
            }
            return;
         case 5007:
            slot = box.anchor;
            this.resetPendingAction(slot, slot.pendingAction);
            if (box.anchor.pendingAction >= 0) {
               this.showOption(11003, Caption.withdraw + " " + Caption.goldCurrencyOptions[1], box.anchor);
            }
         }

      }
   }

   /**
    * Lays out the fixed controls: the sort and add-slots buttons, both 45 wide and 30 above the
    * bottom edge, and the four 93x21 slots in columns at x 7 and 103 and rows 131 and 155 below
    * the header.
    */
   public StorageWindow(Screen2 screen) {
      super(screen, new String[]{Caption.storage});
      this.slotButtons = new PagedView[4];
      // This is the sort button. Its id 0 routes to case 0 in positionItem, which asks the server
      // to sort the storage (container 1).
      this.storageTitleBar = addButton(this.width - 52, this.height - 30, Caption.sort, this, 0, -8);
      this.storageTitleBar.setSize(45, this.storageTitleBar.height);
      bindButton(this.storageTitleBar, 0);
      // Id 5003 leads to the confirmation request in positionItem.
      this.addSlotsButton = addButton(this.width - 100, this.height - 30, Caption.addSlots, this, 5003, -8);
      this.addSlotsButton.setSize(45, this.addSlotsButton.height);
      bindButton(this.addSlotsButton, 0);
      this.slotButtons[0] = new PagedView((byte)0, 7, this.getHeaderHeight() + 131, 93, 21, 93, 1);
      this.slotButtons[1] = new PagedView((byte)0, 7, this.getHeaderHeight() + 155, 93, 21, 93, 1);
      this.slotButtons[2] = new PagedView((byte)0, 103, this.getHeaderHeight() + 131, 93, 21, 93, 1);
      this.slotButtons[3] = new PagedView((byte)0, 103, this.getHeaderHeight() + 155, 93, 21, 93, 1);
      // The grid uses 32-pixel cells in 9 columns, and its row count is the storage size over 9
      // rounded up by ceilDivide; for example, 40 items give 5 rows with 4 cells in the last.
      this.cells = new ItemSlot2((byte)1, 7, this.getHeaderHeight() + 3, 288, 128, 32, Utlis.ceilDivide(Char.getInstance().storageItems.length, 9), 9);
   }

   @Override
   public final Vector children() {
      // The grid box is added on every call while tab 0 shows, and the slot boxes only when
      // storageOpen is set.
      Vector buttons = super.children();
      if (this.getTab() == 0) {
         buttons.addElement(this.cells.createBox(5001, this));
         if (this.storageOpen) {
            for(int i = 0; i < this.slotButtons.length; ++i) {
               buttons.addElement(this.slotButtons[i].createBox(5004 + i, this));
            }
         }
      }

      return buttons;
   }

   /**
    * Returns the current tab index from getTab.
    */
   public final int getUsedSlots() {
      return this.getTab();
   }

   @Override
   public final void onUpdate() {
      super.onUpdate();
      if (this.getTab() == 0) {
         // Runs the grid's clampScroll on each update, but only while the storage tab shows.
         this.cells.clampScroll();
      }

   }

   @Override
   public final void render(Graphics2 g) {
      super.render(g);
      if (this.getTab() == 0) {
         this.drawPanelBorder(g, this.cells);

         // Cells are walked row by row, and the storage index is columnCount * row + col; for
         // example, row 2, column 3 is index 21.
         for(int row = 0; row < this.cells.rowCount; ++row) {
            for(int col = 0; col < this.cells.columnCount; ++col) {
               // The last row has only the cells the storage has.
               if (this.cells.columnCount * row + col >= Char.getInstance().storageItems.length) {
                  break;
               }
               // Only rows that isRowVisible accepts are drawn, and the cell whose index equals
               // the grid's pendingAction is drawn highlighted.
               if (this.cells.isRowVisible(row)) {
                  int cellSize = this.cells.cellSize;
                  AuraAnimationTable item = Char.getInstance().storageItems[this.cells.columnCount * row + col];
                  DialogOptionsRenderer.drawItemSlotNoBg(g, col * cellSize, cellSize * row, item, this.cells.columnCount * row + col == this.cells.pendingAction);
               }
            }
         }

         this.drawTabs(g);
         // Later drawing is offset to the content origin: 4 pixels in from the left and just below
         // the header.
         this.saveRestoreTransform(g, this.cx + 4, this.cy + this.getHeaderHeight());

         // Counts filled cells; for example, 12 non-null entries out of 45 print the label
         // followed by 12/45.
         int usedSlots = 0;
         for(int i = 0; i < Char.getInstance().storageItems.length; ++i) {
            if (Char.getInstance().storageItems[i] != null) {
               ++usedSlots;
            }
         }

         TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.usedSlotsLabel + " " + usedSlots + "/" + Char.getInstance().storageItems.length, 288, 140, 1, -1, -16777216);
         if (this.storageOpen) {
            for(int i = 0; i < this.slotButtons.length; ++i) {
               // Each slot is drawn at its own offset as a background image scaled to the slot
               // size, then a currency icon, then its number at (30, 11).
               this.saveRestoreTransform(g, this.cx + this.slotButtons[i].cx, this.cy + this.slotButtons[i].cy);
               DialogOptionsRenderer slot = this.slotButtons[i];
               ImageHelper.drawScaled(g, 26, 27, 0, 0, slot.width, slot.height);
               if (i == 0) {
                  DialogOptionsRenderer.drawCurrencyIconAfterText(g, 0, 12, "", (byte)0);
                  // Slots 0 and 2 show amounts and slots 1 and 3 show caps, each pair in its own
                  // text colour.
                  TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.numberFormat(this.goldAmount), 30, 11, 20, -3089954, -16777216);
               } else if (i == 1) {
                  DialogOptionsRenderer.drawCurrencyIconAfterText(g, 0, 8, "", (byte)2);
                  TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.numberFormat(this.silverSlotCap), 30, 11, 20, -2560, -16777216);
               } else if (i == 2) {
                  DialogOptionsRenderer.drawCurrencyIconAfterText(g, 0, 10, "", (byte)1);
                  TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.numberFormat(this.silverAmount), 30, 11, 20, -3089954, -16777216);
               } else if (i == 3) {
                  DialogOptionsRenderer.drawCurrencyIconAfterText(g, 0, 8, "", (byte)3);
                  TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.numberFormat(this.goldSlotCap), 30, 11, 20, -2560, -16777216);
               }
            }
         }
      }

   }
}
