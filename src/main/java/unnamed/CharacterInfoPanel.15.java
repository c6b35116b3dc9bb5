package unnamed;

import com.listener.IKeyboard;
import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.TextUtil;
import java.util.Vector;

public class CharacterInfoPanel extends BasePanel implements IKeyboard {
   public Char character2;
   public int mode;
   public int centerX;

   @Override
   public final Vector getButtons() {
      Vector buttons = super.getButtons();
      int i = 0;
      if (!this.shouldIgnoreKey()) {
         // Unless keys are ignored, the first inherited button is dropped, so the inherited list
         // must not be empty then.
         buttons.removeElementAt(0);
      }

      DataCenter.getInstance();
      if (this.isEquipModeValid()) {
         buttons.addElement(EntityList.getHeader());
         int state = EntityList.cursor.index;
         if (state == 0 || state == 1) {
            this.syncCombatBook();
            ItemSlot selected = selectedSlot;
            if (selected != null && detailView != null) {
               buttons.addElement(selected.bindTo(1090, this));
            }
         }

         int tab = EntityList.cursor.index;
         AnchoredBox box;
         if (tab == 0) {
            while (true) {
               GridSlot[] row = slotGrid[EntityList.cursor.index];
               if (i >= row.length) {
                  break;
               }
               // IDs follow the slot index: slot 3 gets 1013.
               buttons.addElement(row[i].bindTo(i + 1010, this));
               i++;
            }

            DataCenter.getInstance();
            DataCenter.getInstance();
            int textWidth = TextUtil.getTextWidth(TextUtil.defaultFont, Caption.viewPlayerInfo);
            int middle = this.getCenterX();
            // For example, a text width of 61 gives a half of 30, so the box spans middle−30 to
            // middle+30.
            int halfWidth = textWidth >> 1;
            // "view player info" button centred under the slot grid
            box = new AnchoredBox(1026, middle - halfWidth, 152, middle + halfWidth, 166, null, this);
         } else {
            if (tab == 1) {
               // Slots 0–5 are read without a length or null check, so the tab-1 row needs at
               // least six slots. Slots 6–8 are optional.
               for (; i < 6; i++) {
                  buttons.addElement(slotGrid[EntityList.cursor.index][i].bindTo(i + 1020, this));
               }

               GridSlot[] row = slotGrid[EntityList.cursor.index];
               if (row.length > 6) {
                  ItemSlot slot = row[6];
                  if (slot != null) {
                     buttons.addElement(slot.bindTo(1027, this));
                  }
               }

               GridSlot[] row1 = slotGrid[EntityList.cursor.index];
               if (row1.length > 7) {
                  ItemSlot slot = row1[7];
                  if (slot != null) {
                     buttons.addElement(slot.bindTo(1028, this));
                  }
               }

               GridSlot[] row2 = slotGrid[EntityList.cursor.index];
               if (row2.length > 8) {
                  ItemSlot slot = row2[8];
                  if (slot != null) {
                     buttons.addElement(slot.bindTo(1029, this));
                  }
               }

               // Row 1 is indexed directly, which is the cursor row anyway on tab 1. It must hold
               // at least 10 slots, and slot 9 has no null check.
               buttons.addElement(slotGrid[1][9].bindTo(1031, this));
               // This returns early, so tab 1 never reaches the shared box append below.
               return buttons;
            }

            ItemSlot slot;
            int buttonId;
            if (tab != 2) {
               if (tab != 3) {
                  if (tab != 4) {
                     return buttons;
                  }

                  buttons.addElement(levelCap[1].getLabel());
                  // Sub-tab 2 uses the cached buttons only. Sub-tab 0 adds 1201, sub-tab 1 adds
                  // 1402 if present, and any other value adds nothing.
                  int subTab = levelCap[1].cursor.index;
                  if (subTab == 2) {
                     for (Object entry : ButtonCache.buttons) {
                        buttons.addElement(entry);
                     }
                     return buttons;
                  }

                  if (subTab == 0) {
                     slot = goldBalance[EntityList.cursor.index][subTab];
                     buttonId = 1201;
                  } else {
                     if (subTab != 1) {
                        return buttons;
                     }

                     Item item = this.character2.equippedItems[10];
                     if (item != null && item.isVisible()) {
                        buttons.addElement(slotGrid[EntityList.cursor.index][0].bindTo(1401, this));
                        if (ownerPanel != null) {
                           buttons.addElement(slotGrid[EntityList.cursor.index][1].bindTo(1403, this));
                        }
                     }

                     slot = goldBalance[4][1];
                     if (slot == null) {
                        return buttons;
                     }
                     buttonId = 1402;
                  }
               } else {
                  // other players' info is hidden while restricted
                  if (!this.character2.isMe() && (this.character2.isMe() || GameFlags.restricted)) {
                     return buttons;
                  }
                  slot = goldBalance[3][0];
                  buttonId = 1030;
               }
            } else {
               buttons.addElement(levelCap[0].getLabel());
               slot = goldBalance[EntityList.cursor.index][levelCap[0].cursor.index];
               buttonId = 1200;
            }

            box = slot.bindTo(buttonId, this);
         }

         buttons.addElement(box);
      }

      return buttons;
   }

}
