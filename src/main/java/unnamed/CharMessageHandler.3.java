package unnamed;

import app.assets.Char;
import app.assets.GamePacket;
import app.assets.Utlis;
import java.util.Vector;

public class CharMessageHandler extends BaseEditorPanel {
   private Vector cells;

   // Picks the list shown in the cells for the current tab.
   private void loadEntries() {
      // With no screen or a tab above 2, cells keeps its previous list.
      if (this.screen != null) {
         switch(this.screen.cache.currentIndex) {
         case 0:
            this.cells = this.pendingFiles;
            break;
         case 1:
            this.cells = this.selectedItems;
            break;
         case 2:
            this.cells = this.characterList;
         }

      }
   }

   private void sendEntry(int index) {
      try {
         GamePacket packet;
         // Only option states 1 and 2 send a packet.
         switch(optionState.currentIndex) {
         case 1:
            (packet = new GamePacket((byte)76)).writeUTF(this.getEntryName(index));
            packet.send();
            return;
         case 2:
            (packet = new GamePacket((byte)-18)).writeUTF(this.getEntryName(index));
            packet.send();
         }

      } catch (Exception e) {
         Utlis.println(e);
      }
   }

   private String getEntryName(int index) {
      try {
         switch(this.screen.cache.currentIndex) {
         case 0:
            return ((ConfigHolder)this.cells.elementAt(index)).nameText;
         case 1:
            return ((RenderConfig)this.cells.elementAt(index)).title;
         case 2:
            // Reads characterList directly, so this tab works even before loadEntries has run.
            return ((Char)this.characterList.elementAt(index)).name;
         }
      } catch (Exception e) {
         Utlis.println(e);
      }

      // A bad index, unknown tab or wrong element type all end here, and sendEntry still sends the
      // empty name.
      return "";
   }

}
