/*
 * Builds a results dialog from a server packet: a time limit, a title, and a list of entries, each
 * with two names and a result byte. The constructor reads the packet and builds a one-title header
 * panel and a scrolling row list. render draws each row's number, both names and a result label,
 * then a countdown. Clicking inside a name column of a row stores the click's x position in
 * selectedIndex and opens a four-option menu. onEvent later reads that stored x to decide which of
 * the row's two names the chosen action uses.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class QuestChooseDialog extends BaseDialog {

   /**
    * Entries are kept in packet order, so a row index and tileData.kind both index straight into
    * this list.
    */
   private Vector questEntries = new Vector();
   /**
    * Fixed when the dialog is built; render counts elapsed time from here.
    */
   private long startTime;
   private int timeLimit;
   private String questTitle;
   private MapPanel questMenu;
   private PagedView buttonPanel;

   @Override
   public final void onEvent(int page) {}

   /**
    * Holds the x coordinate of the last handled click, not a row index. The x ranges 70–150 and
    * 180–260 pick the first or the second name.
    */
   private int selectedIndex;

   @Override
   public final void onEvent(int action, Object data, InputEvent event) {
      // Stays empty when selectedIndex lies outside both name ranges.
      String name = "";
      switch(action) {
         case 2002:

            TileData tileData = (TileData)data;

            try {
               // tileData.kind serves as the row index. An out-of-range index or a failed cast is
               // caught below, so the action then does nothing.
               QuestEntry entry = (QuestEntry) this.questEntries.get(tileData.kind);
               int cardIndex = this.selectedIndex;

               // For example, x = 100 picks entry.kind and x = 200 picks entry.checkedCache.
               if(cardIndex >= 70 && cardIndex <= 150) {
                  name = entry.kind;
               } else if(cardIndex >= 180 && cardIndex <= 260) {
                  name = entry.checkedCache;
               }
               GameScreen.viewPlayerInfo(name);
            } catch (Exception e) { }

            return;
         case 2003:

            TileData tileData2 = (TileData)data;

            try {
               QuestEntry entry2 = (QuestEntry) this.questEntries.get(tileData2.kind);
               int cardIndex2 = this.selectedIndex;

               if(cardIndex2 >= 70 && cardIndex2 <= 150) {
                  name = entry2.kind;
               } else if(cardIndex2 >= 180 && cardIndex2 <= 260) {
                  name = entry2.checkedCache;
               }
               GameScreen.requestAddFriend(name);
            } catch (Exception e) { }

            return;
         case 2004:

            TileData tileData3 = (TileData)data;

            try {
               QuestEntry entry3 = (QuestEntry) this.questEntries.get(tileData3.kind);
               int cardIndex3 = this.selectedIndex;

               if(cardIndex3 >= 70 && cardIndex3 <= 150) {
                  name = entry3.kind;
               } else if(cardIndex3 >= 180 && cardIndex3 <= 260) {
                  name = entry3.checkedCache;
               }
               CharMessageHandler chatPanel = new CharMessageHandler(GameScreen.getInstance(), 6);
               GameScreen.getInstance().openPrivateChat(name, chatPanel);
            } catch (Exception e) { }

            return;
         case 2005:

            // Unlike the other cases, kind is read here as a zone id rather than a row index.
            int zone = ((TileData)data).kind;

            try {
               // No packet is sent when the chosen zone is already the current one.
               if(zone == GameScreen.getInstance().zoneId) return;

               GameScreen.canEdit = true;
               GamePacket packet = new GamePacket((byte)-7);

               packet.writeByte(zone);
               packet.send();
            } catch (Exception e) {
               Utlis.println(e);
            }
      }

   }

   /**
    * Reacts only to boxes with depth 1003, which children() creates for the row list.
    */
   @Override
   public final void positionItem(AnchoredBox btn, int x, int y) {
      if(btn.depth == 1003) {
         int menuCode = btn.anchor.pendingAction;

         // A negative pendingAction means no row lies under the click, so no menu opens.
         if(menuCode >= 0) {
            this.selectedIndex = x;
            // only clicks on one of the two name columns open the player menu
            if(x >= 70 && x <= 150 || x >= 180 && x <= 260) {
               Vector items = new Vector();

               items.addElement(new ElementGroup(2002, Caption.viewPlayerInfo));
               items.addElement(new ElementGroup(2003, Caption.addFriend));
               items.addElement(new ElementGroup(2004, Caption.privateChat));
               items.addElement(new ElementGroup(2005, Caption.viewZonePrefix));
               if(items.size() > 0) {
                  String[] labels = new String[items.size()];
                  short[] codes = new short[items.size()];

                  for(int i2 = 0; i2 < items.size(); ++i2) {
                     ElementGroup item = (ElementGroup) items.elementAt(i2);

                     labels[i2] = item.label;
                     // The codes array is filled in the same order as labels, so each label lines
                     // up with the code at its position.
                     codes[i2] = (short)item.depth;
                  }

                  // The menu is placed 25 pixels to the right of the click.
                  this.tooltip = DialogOptionsRenderer.createQuestChooseMenu(this, x + 25, y, new TileData(menuCode, codes, labels));
               }
            }
         }
      }

   }

   /**
    * The packet is read in a fixed order: an int, a UTF string, a byte count, then two UTF strings
    * and a byte per entry. A failed read is caught, which leaves the dialog partly built. The
    * count is a signed byte, so a value above 127 reads as negative and the loop adds nothing.
    */
   public QuestChooseDialog(Screen2 storeTab, GamePacket packet) {

      try {
         this.resources = storeTab;
         this.resizeAndCenter(316, 213);
         this.isSelectedFlag = false;
         this.startTime = Utlis.time();
         this.timeLimit = packet.readInt();
         this.questTitle = packet.readUTF();
         byte count = packet.readByte();

         for(int i1 = 0; i1 < count; ++i1) {
            QuestEntry group = new QuestEntry();

            group.kind = packet.readUTF();
            group.checkedCache = packet.readUTF();
            group.depth = packet.readByte();
            questEntries.add(group);
         }

         this.questMenu = new MapPanel(new TileData(1001, new String[]{this.questTitle}), 4, this.getHeaderHeight(), this.width - 8, 23, 76, this);
         // Starts 28 pixels below the header panel, which leaves room for the column header strip
         // that render draws at y = -28.
         this.buttonPanel = new PagedView((byte)1, 4, this.questMenu.getBottom() + 28, this.width - 8, 108, 18, this.questEntries.size());
         this.questMenu.selectIndex(0);
      } catch (Exception e) { }

   }

   @Override
   public final Vector children() {
      Vector vector = super.children();

      // The header binding is added before the row box, and both are appended after the children
      // of the base dialog.
      vector.addElement(this.questMenu.createBinding());
      vector.addElement(this.buttonPanel.createBox(1003, this));
      int margin = this.questMenu.tileData.count;

      return vector;
   }

   @Override
   public final void onUpdate() {
      this.questMenu.refresh();
      this.buttonPanel.clampScroll();
   }

   @Override
   public final void render(Graphics2 g) {
      drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height, Caption.rankings, (byte)2, this.isSelectedFlag);
      this.questMenu.paint(g);
      paintItemAt(g, this.buttonPanel);
      // Draws the 28-pixel header strip above the list. Its labels sit at x = 40, 110 and 210, the
      // same x positions as the row texts below.
      drawDialogFrameSimple(g, 0, -28, this.buttonPanel.width, 28, 4, 55, 56);
      TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, g, Caption.match, 40, -15, 2, -10831436, -16777216);
      TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, g, Caption.rankingName, 110, -15, 2, -10831436, -16777216);
      TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, g, Caption.rankingName, 210, -15, 2, -10831436, -16777216);
      this.paintItem(g, this.buttonPanel);

      int i;

      // Each row is drawn at y = itemsPerPage × i, and the row that matches pendingAction gets a
      // filled highlight first.
      for(i = 0; i < this.buttonPanel.pageIndex; ++i) {
         if(this.buttonPanel.isRowVisible(i)) {
            QuestEntry entry = (QuestEntry)this.questEntries.get(i);

            if(i == this.buttonPanel.pendingAction) {
               g.setColor(13136426);
               g.fillRect(0, this.buttonPanel.itemsPerPage * i, this.buttonPanel.width, this.buttonPanel.itemsPerPage);
            }

            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, "" + (i + 1), 40, this.buttonPanel.itemsPerPage * i + 8, 2, -3604601, -16777216);
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, entry.kind, 110, this.buttonPanel.itemsPerPage * i + 8, 2, -3604601, -16777216);
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, entry.checkedCache, 210, this.buttonPanel.itemsPerPage * i + 8, 2, -3604601, -16777216);
            TextRenderer renderer;
            String result;
            int rowY;
            // A result byte of 1 draws Caption.won and 2 draws Caption.lost. Any other value draws
            // "VS" at x = 160, between the two names.
            if(entry.depth == 1) {
               renderer = TextRenderer.regularRenderer;
               result = Caption.won;
               rowY = this.buttonPanel.itemsPerPage * i + 8;
            } else if(entry.depth == 2) {
               renderer = TextRenderer.regularRenderer;
               result = Caption.lost;
               rowY = this.buttonPanel.itemsPerPage * i + 8;
            } else {
               renderer = TextRenderer.regularRenderer;
               rowY = this.buttonPanel.itemsPerPage * i + 8;
               result = "VS";
            }
            TextRenderer.drawTextWithOutline(renderer, g, result, 160, rowY, 2, -3604601, -16777216);
         }
      }

      this.renderItem(g);
      // Remaining seconds equal timeLimit minus the elapsed time divided by 1000. For example, a
      // limit of 300 with a difference of 45000 gives 300 − 45 = 255.
      i = this.timeLimit - (int)((Utlis.time() - this.startTime) / 1000L);
      TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.matchDurationPrefix + this.questTitle + Caption.timeRemainingSuffix + Utlis.getTextTimeFormSeconds(i), this.width / 2, this.height - 18, 2, -1, -16777216);
   }

}
