/*
 * Shows a scrollable list of string-pair entries with a delete button on each row, and reports the
 * chosen entry to the parent screen. children() places each row's button and slot on screen under
 * ids 3000 plus the row index and adds the list itself as id 1002, and positionItem acts on those
 * ids. Deleting a row saves the list at once and rebuilds the per-row buttons. Choosing a row, or
 * deleting the last one, starts a countdown that onUpdate runs down before closing and calling
 * handleAction(1014) with the entry or null.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataStreamWriter;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class OptionListDialog extends BaseDialog {
   /**
    * Countdown ticks left before closing; zero or less means no close is pending and input is
    * accepted.
    */
   private int state;
   private SizedButton[] buttons;
   /**
    * Parallel to buttons: slot i follows button i and is placed at that button's on-screen
    * position.
    */
   private PagedView[] slots;
   private int selectedIndex = -1;
   /**
    * Index of the entry reported on close, or -1 to report null.
    */
   private int actionCode;
   /**
    * Each entry needs at least two strings: [0] is the shown label and [0] and [1] are both saved.
    */
   private Vector<String[]> items;
   private PagedView listArea;

   @Override
   public final void onEvent(int action, Object data, InputEvent event) {
   }

   @Override
   public final void onEvent(int buttonId) {
   }

   @Override
   public final Vector<AnchoredBox> children() {
      Vector<AnchoredBox> list = super.children();

      for(int i = 0; i < this.buttons.length; ++i) {
         // Button offsets are relative to the list, so the list origin is added, and originX is
         // taken from y. Example: list cx 10 plus button cx 168 gives x 178.
         int x = this.listArea.cx + this.buttons[i].cx;
         int y = this.buttons[i].cy + this.listArea.cy - this.listArea.originX;
         // Only expose delete buttons that lie fully inside the visible list area
         if (Utlis.inRange(this.listArea.cx, this.listArea.cy, this.listArea.width + this.listArea.cx, this.listArea.cy + this.listArea.height, x, y)
            && Utlis.inRange(
               this.listArea.cx,
               this.listArea.cy,
               this.listArea.width + this.listArea.cx,
               this.listArea.cy + this.listArea.height,
               this.buttons[i].width + x,
               y + this.buttons[i].height
            )) {
            short boxX = (short)x;
            short boxY = (short)y;
            // The slot is moved to the same on-screen point so that its box matches the button.
            this.slots[i].cx = boxX;
            this.slots[i].cy = boxY;
            list.addElement(new AnchoredBox(i + 3000, boxX, boxY, boxX + this.slots[i].width, boxY + this.slots[i].height, this.slots[i], this));
         }
      }

      list.addElement(this.listArea.createBox(1002, this));
      return list;
   }

   @Override
   public final void clearState() {
      super.clearState();
   }

   @Override
   public final void onUpdate() {
      this.listArea.clampScroll();
      // Close after a short countdown and report the chosen entry (or none)
      if (this.state > 0 && --this.state == 0) {
         this.close();
         if (this.actionCode == -1) {
            this.resources.handleAction(1014, null, this);
         } else {
            this.resources.handleAction(1014, this.items.get(this.actionCode), this);
         }
      }

      for(int i = 0; i < this.buttons.length; ++i) {
         this.buttons[i].onUpdate();
         this.buttons[i].onUpdate();
         // A delete button is active only while its slot has a pending row.
         if (this.slots[i].pendingRow != -1) {
            this.buttons[i].active = true;
         } else {
            this.buttons[i].active = false;
         }
      }
   }

   @Override
   public final void render(Graphics2 g) {
      super.drawDialogWithOptions(
         g, this.cx, this.cy, this.width, this.height, Caption.account, (byte)2, this.isSelectedFlag
      );
      this.paintItem(g, this.listArea);
      int origPlace = g.translateX;
      int origDepth = g.translateY;

      // Rows run from 0 up to the list's pageIndex, and only visible rows are drawn.
      for(int i = 0; i < this.listArea.pageIndex; ++i) {
         if (this.listArea.isRowVisible(i)) {
            try {
               String[] item = this.items.elementAt(i);

               try {
                  super.drawDialogFrame(
                     g, 0, this.listArea.itemsPerPage * i + 1, this.listArea.width, 24, -13, 84, 5, 1, 1
                  );
                  int mr = 8;
                  int todraw = 12 + i * this.listArea.itemsPerPage;
                  // The pending or selected row is drawn one pixel lower and further right than
                  // the others.
                  if (i == this.listArea.pendingRow || i == this.selectedIndex) {
                     todraw = 13 + i * this.listArea.itemsPerPage;
                     mr = 9;
                  }

                  int rwidth = this.listArea.width - 60;
                  String[] result = TextRenderer.wrapTextToArray(TextRenderer.defaultRenderer, item[0], rwidth);
                  // If the label needs more than one line in width minus 60, only the first
                  // wrapped line is drawn, with "..." added.
                  if (!result[0].equals(item[0])) {
                     TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, result[0] + "...", mr, todraw, 0, -1);
                  } else {
                     TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, item[0], mr, todraw, 0, -1);
                  }

                  int xDraw = this.buttons[i].cx + origPlace;
                  int yDraw = this.buttons[i].cy + origDepth;
                  // Moves the origin to the button, draws it, then restores the saved origin for
                  // the next row.
                  super.saveRestoreTransform(g, xDraw, yDraw);
                  this.buttons[i].render(g);
                  super.saveRestoreTransform(g, origPlace, origDepth);
               } catch (Exception ignored) {
               }
            } catch (Exception ignored) {
            }
         }
      }

      this.renderItem(g);
   }

   @Override
   public final void positionItem(AnchoredBox btn, int x, int y) {
      // Input is ignored once a close countdown has started.
      if (this.state <= 0) {
         super.positionItem(btn, x, y);
         // Delete buttons use ids 3000..3999, one per row
         if (btn.depth >= 3000 & btn.depth < 4000) {
            int i = btn.depth - 3000;
            this.items.remove(i);
            this.saveItems();
            if (this.selectedIndex == i) {
               this.selectedIndex = -1;
            } else if (this.selectedIndex > i) {
               this.selectedIndex--;
            }

            this.rebuildButtons();
            // Removing the last entry closes the dialog and reports null.
            if (this.items.size() == 0) {
               this.state = 4;
               this.actionCode = -1;
            }
         } else if (btn.depth == 1002) {
            // Takes the row the list recorded for this press, and a negative value means no row
            // was hit.
            int chosen = btn.anchor.pendingAction;
            if (chosen >= 0) {
               this.selectedIndex = chosen;
               this.state = 4;
               this.actionCode = chosen;
            }
         }
      }
   }

   /**
    * Writes the count as a short, then two encoded UTF strings per entry, and commits them under
    * "arr_acc". Returns false if any step throws, and the writer is closed in every case.
    */
   private boolean saveItems() {
      DataStreamWriter out = null;

      boolean saved;
      try {
         out = new DataStreamWriter();
         out.writeShort(this.items.size());

         for(int i = 0; i < this.items.size(); ++i) {
            String[] append = this.items.elementAt(i);
            out.writeUTF(Utlis.encodeString(append[0]));
            out.writeUTF(Utlis.encodeString(append[1]));
         }

         out.close("arr_acc");
         saved = true;
      } catch (Exception e) {
         Utlis.println(e);
         return false;
      } finally {
         if (out != null) {
            out.close();
         }
      }

      return saved;
   }

   private void rebuildButtons() {
      int cnt = 0;
      if (this.items != null) {
         cnt = this.items.size();
      }

      if (this.listArea != null) {
         this.listArea.setLayout(1, 26, cnt);
         // Clamps the selection to the new count. With no entries this gives -1, which means no
         // selection.
         if (this.selectedIndex >= cnt) {
            this.selectedIndex = cnt - 1;
         }

         this.listArea.pendingAction = -1;
         this.listArea.pendingRow = this.selectedIndex;
      }

      this.buttons = new SizedButton[cnt];
      this.slots = new PagedView[cnt];

      // listArea.itemsPerPage is read with no null check, so listArea must already exist whenever
      // there are items.
      for(int i = 0; i < this.buttons.length; ++i) {
         // Puts the button 52 pixels from the dialog's right edge, 4 pixels into row i.
         this.buttons[i] = new SizedButton(
            this.width - 52,
            this.listArea.itemsPerPage * i + 4,
            0,
            0,
            Caption.deleteAction,
            this,
            i + 3000,
            15
         );
         this.buttons[i].setSize(30, 18);
         this.slots[i] = new ClanSkillRemovalPanel(
            (byte)1,
            this.buttons[i].cx,
            this.buttons[i].cy,
            this.buttons[i].width,
            this.buttons[i].height,
            this.buttons[i].height,
            1,
            this.listArea
         );
      }
   }

   /**
    * resizeAndCenter must run before the list is built because the list width comes from the
    * dialog width (220 - 18 = 202). A null list becomes an empty one, and rebuildButtons runs last
    * because it reads listArea.
    */
   public OptionListDialog(Vector<String[]> actions, Screen2 parent, int ownerId) {
      this.resources = parent;
      this.actionCode = 1014;
      this.isSelectedFlag = false;
      this.resizeAndCenter(220, 220);
      this.items = actions == null ? new Vector<>() : actions;
      this.listArea = new PagedView(
         (byte)1,
         10,
         getHeaderHeight() + 5,
         this.width - 18,
         156,
         26,
         this.items.size()
      );
      this.rebuildButtons();
   }
}
