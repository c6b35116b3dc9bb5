package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Utlis;

import java.util.Vector;

public class BagSlotRestorer extends AbstractPopupWindow {
   public int capacity;
   public int errorCode = 0;
   private boolean busy = false;
   private Vector equipmentItems;

   @Override
   public final void onButtonClicked(AnchoredBox box, int x, int y) {
      if (this.panel.depth == this.getLastIndex() && box.depth == 0) {
         this.resetSelection();
      }

      super.onButtonClicked(box, x, y);
      if (this.panel.depth == 0) {
         int depth = box.depth;
         if (depth == 0) {
            int index = 0;
            int filled = 0;
            try {
               while (index < this.secondarySlots.length) {
                  if (this.secondarySlots[index] != null) {
                     ++filled;
                  }

                  ++index;
               }

               AuraAnimationTable primary = this.primarySlots[0];
               if (primary != null && filled != 0) {
                  int maxLevel = primary.getMaxGemSocketLevel();
                  if (this.indexMap != null) {
                     int selectedLevel = this.indexMap[1];
                     // Both a selected level at or above the primary item's maximum and one equal
                     // to indexMap[2] set errorCode 100 and return before anything is sent.
                     if (selectedLevel >= maxLevel || selectedLevel == this.indexMap[2]) {
                        this.errorCode = 100;
                        return;
                     }
                  }

                  // Packet layout: byte offsetY and short frameCount of the primary item, a byte
                  // count, then one short frameCount per filled secondary slot in slot order.
                  GamePacket packet = new GamePacket((byte)-46);
                  packet.writeByte(this.primarySlots[0].offsetY);
                  packet.writeShort(this.primarySlots[0].frameCount);

                  // This count must equal the number of shorts written below, because the count
                  // byte comes before them.
                  int count = 0;
                  for (int i = 0; i < this.secondarySlots.length; ++i) {
                     if (this.secondarySlots[i] != null) {
                        ++count;
                     }
                  }

                  packet.writeByte(count);

                  for (int slot = 0; slot < this.secondarySlots.length; ++slot) {
                     AuraAnimationTable slotItem = this.secondarySlots[slot];
                     if (slotItem != null) {
                        packet.writeShort(slotItem.frameCount);
                     }
                  }

                  packet.send();
                  return;
               }

               // Reached when the primary slot is empty or no secondary slot is filled.
               DataCenter.getInstance().currentScreen.showMessage(Caption.equipmentAndGemRequired, -65536);
               return;
            } catch (Exception e) {
               Utlis.println(e);
               return;
            }
         }

         // 2001 is the dialog id given to openDialog in case 1000, so confirming that dialog
         // arrives here.
         if (depth == 2001) {
            try {
               GamePacket packet = GamePacket.createServiceCommand((byte)-69);
               packet.send();
            } catch (Exception e) {
            }

            return;
         }

         if (depth == 2002) {
            // Guards against re-entry while slots are being refilled; the finally block always
            // clears it, including on the early return below.
            if (this.busy) {
               return;
            }

            this.busy = true;

            try {
               this.restoreItemsToSlots();
               // Every bag item whose extension matches the selected equipment item's
               // extensionType is moved into a secondary slot.
               short itemExtension = ((ItemList)this.equipmentItems.get(SelectionHolder.active.currentIndex)).extensionType;
               for (int i = 0; i < Char.getInstance().bagItems.length; ++i) {
                  if (Char.getInstance().bagItems[i] != null && Char.getInstance().bagItems[i].extension == itemExtension) {
                     AuraAnimationTable item = Char.getInstance().bagItems[i];
                     int slotIndex = 0;
                     try {
                        // Move the bag item into the first free slot unless a slot already holds it.
                        while (true) {
                           if (slotIndex >= this.secondarySlots.length) {
                              // frameCount is used as the bag index; an already empty entry means
                              // the item was placed before, so it is skipped.
                              if (Char.getInstance().bagItems[item.frameCount] == null) {
                                 break;
                              }

                              Char.getInstance().bagItems[item.frameCount] = null;
                              int free = 0;
                              while (true) {
                                 if (free >= this.secondarySlots.length) {
                                    // With no free slot, the item goes back into the bag and the
                                    // whole handler returns, so the remaining bag items are not
                                    // processed.
                                    Char.getInstance().bagItems[item.frameCount] = item;
                                    return;
                                 }

                                 if (this.secondarySlots[free] == null) {
                                    this.secondarySlots[free] = item;
                                    break;
                                 }

                                 ++free;
                              }

                              break;
                           }

                           AuraAnimationTable slotItem = this.secondarySlots[slotIndex];
                           if (slotItem != null && slotItem.frameCount == item.frameCount) {
                              break;
                           }

                           ++slotIndex;
                        }
                     } catch (Exception e) {
                        Utlis.println(e);
                     }
                  }
               }
            } finally {
               this.busy = false;
            }

            return;
         }

         switch(depth) {
         case 1000:
            // tabIndex 0..2 indexes costs below, so 3 or more must be rejected first.
            if (this.tabIndex >= 3) {
               DataCenter.getInstance().currentScreen.showMessage(Caption.gemTypeExpansionLimit, -65536);
               return;
            } else {
               if (Char.getInstance().level() < 40) {
                  DataCenter.getInstance().currentScreen.showMessage(Caption.gemExpansionLevelRequirement, -1);
                  return;
               }

               int[] costs = new int[]{500, 1000, 1500};
               DataCenter.getInstance().currentScreen.openDialog(Utlis.replaceAll(Caption.confirmExpandGemTypes, Utlis.numberFormat(costs[this.tabIndex])), 2001, this);
               return;
            }
         case 1001: {
            this.capacity = 1;
            Anchor anchor = box.anchor;
            this.selectSlot(anchor, anchor.slotIndex);
            this.lineSelected = DialogOptionsRenderer.createItemTooltipFromEvent(box, this, this.primarySlots[0]);
            // Without a primary item, slots are reset from index 2 and the player is prompted to
            // choose materials.
            if (this.primarySlots[0] == null) {
               this.resetSlots(2);
               DataCenter.getInstance().currentScreen.showMessage(Caption.selectSocketMaterials, -1);
               return;
            }
            break;
         }
         case 1002: {
            this.capacity = 2;
            Anchor anchor = box.anchor;
            this.selectSlot(anchor, anchor.slotIndex);
            this.lineSelected = DialogOptionsRenderer.createItemTooltipFromEvent(box, this, this.primarySlots[1]);
            return;
         }
         case 1003: {
            this.capacity = 3;
            Anchor anchor = box.anchor;
            this.selectSlot(anchor, anchor.slotIndex);
            this.lineSelected = DialogOptionsRenderer.createItemTooltipFromEvent(box, this, this.secondarySlots[box.anchor.slotIndex]);
            return;
         }
         default:
            break;
         }
      }

   }
}
