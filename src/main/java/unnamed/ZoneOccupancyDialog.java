/*
 * Lists entries read from a server packet in a scrollable paged table and lets the player pick one
 * through a popup menu, which sends the chosen entry's code back in a type-5 packet. The
 * constructor decodes every entry and sizes the paged view from their count. children registers
 * that view as the clickable box with depth 1003. positionItem opens the menu for the view's
 * pending row, and onEvent answers the menu's 2002 option. render draws the header and each
 * visible row, filling the pending row with a highlight.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class ZoneOccupancyDialog extends BaseDialog {
   /**
    * Paged list holding one row per entry, and the source of the pending row index and the row
    * spacing used in render.
    */
   private PagedView frame;
   /**
    * Decoded entries, indexed by row number in both render and onEvent.
    */
   private InviteMessage[] entries;

   @Override
   public final void onEvent(int eventId) {
   }

   @Override
   public final void onEvent(int eventId, Object source, InputEvent event) {
      // 2002 is the id given to the only menu option built in positionItem.
      if (eventId == 2002) {
         TileData tile = (TileData)source;

         try {
            // The tile's kind selects the entry; any exception, such as an out-of-range index,
            // ends the handler without sending.
            InviteMessage entry = this.entries[tile.kind];
            GamePacket request = new GamePacket((byte) 5);
            request.writeShort(entry.code);
            request.send();
         } catch (Exception e) {
         }
      }

   }

   @Override
   public final void positionItem(AnchoredBox box, int x, int y) {
      super.positionItem(box, x, y);
      // Only the paged view's box, created with depth 1003 in children, opens a menu.
      if (box.depth == 1003) {
         int pending = box.anchor.pendingAction;
         // A negative pending row means no row is chosen, so no menu is shown.
         if (pending >= 0) {
            Vector options = new Vector();
            options.addElement(new ElementGroup(2002, Caption.spectate));
            // The menu takes parallel arrays, so each option's label and depth are copied to the
            // same index.
            if (options.size() > 0) {
               String[] captions = new String[options.size()];
               short[] ids = new short[options.size()];

               for(int index = 0; index < options.size(); ++index) {
                  ElementGroup option = (ElementGroup)options.elementAt(index);
                  captions[index] = option.label;
                  ids[index] = (short)option.depth;
               }

               // The menu opens 25 pixels to the right of the click point.
               this.tooltip = DialogOptionsRenderer.createQuestChooseMenu(this, x + 25, y, new TileData(pending, ids, captions));
            }
         }
      }

   }

   public ZoneOccupancyDialog(Screen2 screen, GamePacket packet) {
      try {
         this.resources = screen;
         this.setSize(310, 218);
         this.isSelectedFlag = false;
         // Each entry: id, two names and the silver wager
         this.entries = new InviteMessage[packet.readShort()];

         // Fields are read in the packet's order; reading out of order would misalign every later
         // entry.
         for(int index = 0; index < this.entries.length; ++index) {
            this.entries[index] = new InviteMessage();
            this.entries[index].code = packet.readShort();
            this.entries[index].title = packet.readUTF();
            this.entries[index].timestamp = packet.readUTF();
            this.entries[index].sequence = packet.readInt();
         }

         // The view's last argument is the entry count, so it holds one row per entry.
         this.frame = new PagedView((byte)1, 4, this.getHeaderHeight() + 28, this.width - 8, 154, 22, this.entries.length);
      } catch (Exception e) {
      }

   }

   @Override
   public final Vector children() {
      Vector buttons = super.children();
      buttons.addElement(this.frame.createBox(1003, this));
      return buttons;
   }

   @Override
   public final void onUpdate() {
      // Runs on every update so the scroll offset stays within the list's range.
      this.frame.clampScroll();
   }

   @Override
   public final void render(Graphics2 g) {
      this.drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height, Caption.arena, (byte)2, this.isSelectedFlag);
      this.paintItemAt(g, this.frame);
      this.drawDialogFrameSimple(g, 0, -28, this.frame.width, 28, -11, 55, 56);
      TextRenderer headerFont = TextRenderer.smallRenderer;
      String[] labels = Caption.zoneOccupancyLabels;
      // With the dialog width of 310, the four header labels sit at x 44, 110, 200 and 266,
      // matching the row columns below.
      TextRenderer.drawTextWithOutline(headerFont, g, labels[0], 44, -15, 2, -6488, -10275328);
      TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, g, Caption.name, 110, -15, 2, -6488, -10275328);
      TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, g, Caption.name, this.width - 110, -15, 2, -6488, -10275328);
      TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, g, Caption.wagerSilver, this.width - 44, -15, 2, -6488, -10275328);
      this.paintItem(g, this.frame);

      // The view's pageIndex serves as the row bound, and rows outside the visible part are
      // skipped.
      for(int row = 0; row < this.frame.pageIndex; ++row) {
         if (this.frame.isRowVisible(row)) {
            if (row == this.frame.pendingAction) {
               g.setColor(13136426);
               PagedView view = this.frame;
               int spacing = view.itemsPerPage;
               g.fillRect(5, row * spacing, view.width - 10, spacing);
            }

            InviteMessage entry = this.entries[row];
            // With a spacing of 22, row 3 starts at y 66, and its text is drawn at 74.
            int rowY = row * this.frame.itemsPerPage;
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.numberFormat(entry.code), 44, rowY + 8, 2, -3604601, -16777216);
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, entry.title, 110, this.frame.itemsPerPage * row + 8, 2, -3604601, -16777216);
            // The fixed label at x 150 separates the two names shown in each row.
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, "vs", 150, this.frame.itemsPerPage * row + 8, 2, -3604601, -16777216);
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, entry.timestamp, this.width - 110, this.frame.itemsPerPage * row + 8, 2, -3604601, -16777216);
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.numberFormat(entry.sequence), this.width - 44, this.frame.itemsPerPage * row + 8, 2, -3604601, -16777216);
         }
      }

      this.renderItem(g);
      this.frame.setScrollState(g, -15, -10);
   }
}
