package unnamed;

import com.weltarex.model.Caption;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.Utlis;
import java.util.Vector;

public class CharMessageHandler extends BaseEditorPanel {
   private Vector cells;

   @Override
   public final void onButtonClicked(AnchoredBox button, int x, int y) {
      super.onButtonClicked(button, x, y);
      // The button's depth field carries the action id that the switch below dispatches on.
      int id = button.depth;
      // ids 8000..8999 toggle the selection of a row in the current page
      if(id >= 8000 && id < 9000) {
         // The id minus 8000 is the row index in the current menu page, so 8000 selects row 0;
         // clicking again clears the mark.
         this.activities[this.game.menu.currentIndex][id - 8000].inverted = !this.activities[this.game.menu.currentIndex][id - 8000].inverted;
      } else if(this.pageTabs.currentIndex == 0) {
         switch(id) {
         case 1001:
            // extraSkillFlags holds the chosen index; a negative value means nothing was chosen,
            // and the click is ignored.
            int selected = button.character.extraSkillFlags;
            if(selected >= 0) {
               // Both the panel and the game get the new row count before loadEntries, so the
               // reload uses it.
               this.maxVisibleRows = selected;
               this.game.setVisibleRows(selected);
               this.loadEntries();
            }
            break;
         case 1003:
            selected = button.character.extraSkillFlags;
            if(selected >= 0) {
               Vector options = new Vector();
               if(this.game.menu.currentIndex == 0) {
                  // Page 0 rows come from pendingEntries. byteValue 2 gets accept and decline, and
                  // values below 2 get remove; decline and remove share id 2001.
                  ConfigHolder entry = (ConfigHolder)this.pendingEntries.elementAt(selected);
                  if(entry.byteValue == 2) {
                     options.addElement(new ElementGroup(2000, Caption.acceptFriendRequest));
                     options.addElement(new ElementGroup(2001, Caption.declineFriendRequest));
                  }

                  if(entry.byteValue < 2) {
                     options.addElement(new ElementGroup(2001, Caption.removeFriend));
                  }

                  ElementGroup option;
                  // With no planner, or an idle one, the party option is always offered. Otherwise
                  // it is offered only when isFull() is true and the name is not already in the
                  // planner.
                  if(GameSession.getInstance().pathPlanner != null && !GameSession.getInstance().pathPlanner.isIdle()) {
                     if(GameSession.getInstance().pathPlanner.isFull() && !GameSession.getInstance().pathPlanner.contains(entry.nameText)) {
                        option = new ElementGroup(2005, Caption.inviteToParty);
                        options.addElement(option);
                     }
                  } else {
                     option = new ElementGroup(2005, Caption.partyAction);
                     options.addElement(option);
                  }

                  options.addElement(new ElementGroup(2002, Caption.sendPrivateMail));
                  options.addElement(new ElementGroup(2003, Caption.privateChat));
                  options.addElement(new ElementGroup(2004, Caption.viewPlayerInfo));
                  option = new ElementGroup(2008, Caption.fastTravel);
                  options.addElement(option);
               } else if(this.game.menu.currentIndex == 1) {
                  RenderConfig enemy = (RenderConfig)this.cells.elementAt(selected);
                  options.addElement(new ElementGroup(2001, Caption.removeEnemy));
                  ElementGroup option;
                  if(GameSession.getInstance().pathPlanner != null && !GameSession.getInstance().pathPlanner.isIdle()) {
                     if(GameSession.getInstance().pathPlanner.isFull() && !GameSession.getInstance().pathPlanner.contains(enemy.title)) {
                        option = new ElementGroup(2005, Caption.inviteToParty);
                        options.addElement(option);
                     }
                  } else {
                     option = new ElementGroup(2005, Caption.party);
                     options.addElement(option);
                  }

                  options.addElement(new ElementGroup(2002, Caption.sendPrivateMail));
                  options.addElement(new ElementGroup(2003, Caption.privateChat));
                  options.addElement(new ElementGroup(2004, Caption.viewPlayerInfo));
                  option = new ElementGroup(2008, Caption.fastTravel);
                  options.addElement(option);
               } else if(this.game.menu.currentIndex == 2) {
                  Char other = (Char)this.cells.elementAt(selected);
                  // no menu for the player's own character
                  if(!other.equals(Char.getInstance())) {
                     ElementGroup option;
                     if(GameSession.getInstance().pathPlanner != null && !GameSession.getInstance().pathPlanner.isIdle()) {
                        if(GameSession.getInstance().pathPlanner.isFull() && !GameSession.getInstance().pathPlanner.contains(other.name)) {
                           option = new ElementGroup(2005, Caption.inviteToParty);
                           options.addElement(option);
                        }
                     } else {
                        option = new ElementGroup(2005, Caption.party);
                        options.addElement(option);
                     }

                     options.addElement(new ElementGroup(2006, Caption.friends));
                     options.addElement(new ElementGroup(2002, Caption.sendPrivateMail));
                     options.addElement(new ElementGroup(2003, Caption.privateChat));
                     options.addElement(new ElementGroup(2004, Caption.viewPlayerInfo));
                     option = new ElementGroup(2008, Caption.fastTravel);
                     options.addElement(option);
                  }
               }

               // The list is empty when the own character is picked on page 2, and then no menu
               // opens.
               if(options.size() > 0) {
                  String[] labels = new String[options.size()];
                  short[] ids = new short[options.size()];

                  for(int i = 0; i < options.size(); ++i) {
                     ElementGroup item = (ElementGroup)options.elementAt(i);
                     labels[i] = item.label;
                     // Ids are narrowed to short, which holds the 2000-2008 values used here.
                     ids[i] = (short)item.depth;
                  }

                  // The selected index travels with the menu, so the chosen action can find its
                  // row again.
                  this.hintTooltip = DialogOptionsRenderer.createQuestChooseMenu(this, x + 25, y, new TileData(selected, ids, labels));
               }
            }
            break;
         case 1004:
            int selectedCount = 0;

            // Every marked row on the current page is sent. If none are marked, the noSelection
            // hint is shown instead.
            for(int i = 0; i < this.activities[this.game.menu.currentIndex].length; ++i) {
               if(this.activities[this.game.menu.currentIndex][i].inverted) {
                  this.sendEntry(i);
                  ++selectedCount;
               }
            }

            if(selectedCount == 0) {
               DataCenter.getInstance().currentScreen.hintTooltip(Caption.noSelection, -65536);
            }
            break;
         case 1005:
            int deletedCount = 0;

            for(int i = 0; i < this.pendingEntries.size(); ++i) {
               // Only entries with byteValue 2 are sent. The hint reports the count even when it
               // is zero.
               if(((ConfigHolder)this.pendingEntries.get(i)).byteValue == 2) {
                  this.sendEntry(i);
                  ++deletedCount;
               }
            }

            DataCenter.getInstance().currentScreen.hintTooltip(Utlis.replaceAll(Caption.friendInvitationsDeleted, String.valueOf(deletedCount)), -1);
         }
      }

   }
}
