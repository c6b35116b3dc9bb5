/*
 * Runs the window where a tag (an equippable item with at least two options) and up to six
 * crystals are placed, and one of the tag's options is raised by a server request. Clicks reach
 * positionItem, which routes on the box ids that children() registers (1001 for the tag slot, 1002
 * for the crystal grid) and on the button ids (0 to upgrade, 2002 to auto-fill). barWidth[0] and
 * hitAreas hold the items taken out of the character's containers. clearState puts them back, and
 * takeItem applies the server's answer. onUpdate refreshes the option texts and counts down the
 * success blink that render draws.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class ItemOwner extends EquipmentPanel {
   /**
    * Only index 0 is read here: it holds the tag taken out of its container, or null.
    */
   public AuraAnimationTable[] barWidth = new AuraAnimationTable[2];
   /**
    * Crystal slots, one per grid cell (row * columns + column); each entry's frameCount is its bag
    * slot, which is used both to put it back and in the request.
    */
   public AuraAnimationTable[] hitAreas = new AuraAnimationTable[6];
   /**
    * Its depth is the chosen option index: it picks the option checked against its cap and is the
    * first byte of the upgrade request.
    */
   private Button WrappedTextDialog;
   /**
    * 1 after the tag slot was clicked, 2 after the crystal grid was clicked.
    */
   public int selectionMode;
   /**
    * Index 0 is the tag's slot, index 1 the crystal grid; each pendingAction is its highlighted
    * cell, or -1.
    */
   private ItemSlot2[] active = new ItemSlot2[2];
   /**
    * Two texts, one per tag option, filled each frame by onUpdate and hidden while no tag is
    * placed.
    */
   private TextOverlay[] cellHeight = new TextOverlay[2];
   /**
    * Success blink countdown: set to 100 by takeItem and lowered by one per onUpdate until it
    * reaches 0.
    */
   public int CloneScreen = 0;
   private SizedButton goldBalance;
   private SizedButton bossDialogOpen;
   /**
    * Its canEdit.count chooses whether auto-fill takes bound or unbound crystals.
    */
   private ExchangeRow DialogWindow;
   public TooltipWidget activities;

   /**
    * Clears the highlight on both slots, then sets it on the given view. Callers pass the view's
    * own pendingAction, read before the reset, so the view keeps its cell even when it is one of
    * the cleared slots.
    */
   private void selectSlot(PagedView view, int index) {
      int i = 0;

      while (true) {
         ItemSlot2[] slots = this.active;
         if (i >= slots.length) {
            break;
         }

         slots[i].pendingAction = -1;
         i++;
      }

      view.pendingAction = index;
   }

   /**
    * Button id 0 sends the upgrade and id 2002 auto-fills crystals; every control is bound to tab
    * 0.
    */
   public ItemOwner(Screen2 screen) {
      super(screen, new String[]{Caption.blacksmithOptions[2], Caption.equipment});
      this.active[0] = new ItemSlot2((byte)1, 124, this.getHeaderHeight() + 20, 30, 30, 30, 1, 1);
      this.active[1] = new ItemSlot2((byte)1, 14, this.getHeaderHeight() + 20, 64, 96, 32, 3, 2);
      this.bossDialogOpen = this.addButton(this.width - 70, this.height - 33, Caption.upgrade, this, 0, -8);
      this.bindButton(this.bossDialogOpen, 0);
      this.goldBalance = this.addButton(139, this.height - 33, Caption.autoSelect, this, 2002, -8);
      this.bindButton(this.goldBalance, 0);
      TileData options = new TileData(2000, Caption.crystalBindingOptions);
      this.DialogWindow = new ExchangeRow(14, this.height - 32, 120, options.labels.length, options, this, 1);
      this.DialogWindow.setSelectedIndex(0);
      this.bindButton(this.DialogWindow, 0);
      this.WrappedTextDialog = new Button(0);
      // Both overlays share one Button, so the depth read at upgrade time is whichever option was
      // last picked through either text.
      this.cellHeight[0] = new TextOverlay(89, this.getHeaderHeight() + 77, "", this, this.WrappedTextDialog);
      this.cellHeight[1] = new TextOverlay(89, this.getHeaderHeight() + 97, "", this, this.WrappedTextDialog);
      this.bindButton(this.cellHeight[0], 0);
      this.bindButton(this.cellHeight[1], 0);
   }

   @Override
   public final Vector children() {
      Vector vector = super.children();
      if (this.getTab() == 0) {
         for (int i = 0; i < this.active.length; ++i) {
            vector.addElement(this.active[i].createBox(i + 1001, this));
         }

         return vector;
      }

      return vector;
   }

   @Override
   public final void positionItem(AnchoredBox event, int x, int y) {
      // On the last tab, button 0 first returns the tag and crystals to their containers before
      // the base class handles the click.
      if (this.getTab() == this.getLastIndex() && event.depth == 0) {
         this.clearState();
      }

      super.positionItem(event, x, y);
      if (this.getTab() == 0) {
         int buttonId = event.depth;
         boolean wantSpecial = true;
         int slot = 0;
         if (buttonId == 0) {
            // Upgrade: first count the filled crystal slots, since the request needs that count
            // before the slot list.
            int index = 0;
            int materialCount = 0;

            try {
               while (true) {
                  AuraAnimationTable[] materials = this.hitAreas;
                  if (index >= materials.length) {
                     break;
                  }

                  if (materials[index] != null) {
                     ++materialCount;
                  }

                  ++index;
               }

               AuraAnimationTable tag = this.barWidth[0];
               // The request needs both a tag and at least one crystal; otherwise only the
               // missing-materials message is shown.
               if (tag != null && materialCount != 0) {
                  ItemOption option = AuraAnimationTable.loadEntries(tag.label2)[this.WrappedTextDialog.depth];
                  // If the chosen option is already at its cap, a message is shown and no packet
                  // is sent; a negative cap is none.
                  if (option.getExtraValue() >= 0 && option.values[1] >= option.getExtraValue()) {
                     DataCenter.getInstance().currentScreen.showMessage(Caption.itemStatsMaxed, -2560);
                     return;
                  }

                  // Upgrade request: chosen option, tag container and slot, then the material slots
                  GamePacket packet = new GamePacket((byte)106);
                  packet.writeByte(this.WrappedTextDialog.depth);
                  packet.writeByte(this.barWidth[0].offsetY);
                  packet.writeShort(this.barWidth[0].frameCount);
                  // The count written here matches the shorts below, because both loops skip the
                  // same null slots.
                  packet.writeByte(materialCount);

                  while (true) {
                     AuraAnimationTable[] materials = this.hitAreas;
                     if (slot >= materials.length) {
                        break;
                     }

                     AuraAnimationTable material = materials[slot];
                     if (material != null) {
                        packet.writeShort(material.frameCount);
                     }

                     ++slot;
                  }

                  packet.send();
                  return;
               }

               DataCenter.getInstance().currentScreen.showMessage(Caption.explosiveTagMaterialsRequired, -65536);
               return;
            } catch (Exception e) {
               Utlis.println(e);
               return;
            }
         }

         if (buttonId != 2002) {
            if (buttonId != 1001) {
               if (buttonId == 1002) {
                  this.selectionMode = 2;
                  PagedView view = event.anchor;
                  // Highlights the clicked grid cell and shows the tooltip of the crystal in it.
                  this.selectSlot(view, view.pendingAction);
                  this.tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(event, this, this.hitAreas[event.anchor.pendingAction]);
                  return;
               }
            } else {
               this.selectionMode = 1;
               PagedView view = event.anchor;
               this.selectSlot(view, view.pendingAction);
               this.tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(event, this, this.barWidth[0]);
               // With no tag placed, the click switches to tab 2 and asks the user to choose one.
               if (this.barWidth[0] == null) {
                  this.selectTab(2);
                  DataCenter.getInstance().currentScreen.showMessage(Caption.selectExplosiveTagMaterials, -1);
                  return;
               }
            }
         } else {
            // A nonzero count means unbound crystals are wanted; zero means bound ones.
            if (this.DialogWindow.canEdit.count != 0) {
               wantSpecial = false;
            }

            // Move matching bag items (kind 160) into the free material slots
            for (int bagIndex = 0; bagIndex < Char.getInstance().bagItems.length; ++bagIndex) {
               if (Char.getInstance().bagItems[bagIndex] != null && Char.getInstance().bagItems[bagIndex].templateId == 160 && Char.getInstance().bagItems[bagIndex].bound == wantSpecial) {
                  int target = 0;

                  while (true) {
                     AuraAnimationTable[] materials = this.hitAreas;
                     if (target >= materials.length) {
                        break;
                     }

                     if (materials[target] == null) {
                        materials[target] = Char.getInstance().bagItems[bagIndex];
                        Char.getInstance().bagItems[bagIndex] = null;
                        break;
                     }

                     ++target;
                  }
               }
            }
         }
      }
   }

   @Override
   public final void clearState() {
      super.clearState();
      AuraAnimationTable[] tags = this.barWidth;
      int i = 0;
      if (tags[0] != null) {
         AuraAnimationTable[] container = Char.getInstance().getItemContainer(this.barWidth[0].offsetY);
         AuraAnimationTable[] tagSlots = this.barWidth;
         AuraAnimationTable tag = tagSlots[0];
         container[tag.frameCount] = tag;
         tagSlots[0] = null;
      }

      while (true) {
         AuraAnimationTable[] materials = this.hitAreas;
         if (i >= materials.length) {
            return;
         }

         AuraAnimationTable material = materials[i];
         if (material != null) {
            int bagSlot = material.frameCount;
            AuraAnimationTable[] bagItems = Char.getInstance().bagItems;
            AuraAnimationTable[] materialSlots = this.hitAreas;
            bagItems[bagSlot] = materialSlots[i];
            materialSlots[i] = null;
         }

         ++i;
      }
   }

   /** A tag: equipment with the two options the window raises. */
   @Override
   final boolean takesItem(AuraAnimationTable item) {
      // loadEntries may return null, which is checked before the length.
      ItemOption[] options = AuraAnimationTable.loadEntries(item.label2);
      return item.isEquippable() && options != null && options.length >= 2;
   }

   /** "Chọn": the tag goes into its cell, the one there before back to its place. */
   @Override
   final void placeItem(AuraAnimationTable item) {
      // The container is fetched before the swap, so the new item's own cell is emptied after the
      // previous tag has gone back to its place.
      AuraAnimationTable[] container = this.getItemsToRender(item);
      AuraAnimationTable before = this.barWidth[0];
      if (before != null) {
         Char.getInstance().getItemContainer(before.offsetY)[before.frameCount] = before;
      }
      this.barWidth[0] = item;
      container[item.frameCount] = null;
   }

   /**
    * The server's answer: the crystals of the emptied bag slots were used; the tag of the cell
    * come back, its option raised, stays in the cell and the success blinks (CloneScreen).
    */
   @Override
   final boolean takeItem(AuraAnimationTable item, int container, int slot) {
      // Crystals are cleared before the tag check, so they go even when false is returned.
      for (int i = 0; i < this.hitAreas.length; i++) {
         if (held(this.hitAreas[i], container, slot)) {
            this.hitAreas[i] = null;
         }
      }
      // The answer is accepted only if it matches the tag in the cell by place and by templateId.
      if (item == null || !held(this.barWidth[0], container, slot) || this.barWidth[0].templateId != item.templateId) {
         return false;
      }
      this.barWidth[0] = item;
      this.CloneScreen = 100;
      return true;
   }

   @Override
   public final void updateBagItems() {
      bagItems = new AuraAnimationTable[Char.getInstance().bagItems.length];
      int count = 0;

      for (int i = 0; i < Char.getInstance().bagItems.length; ++i) {
         if (Char.getInstance().bagItems[i] != null && Char.getInstance().bagItems[i].isEquippable()) {
            bagItems[count] = Char.getInstance().bagItems[i];
            ++count;
         }
      }
   }

   @Override
   public final void onUpdate() {
      super.onUpdate();
      if (this.getTab() == 0) {
         int i = 0;
         int materialIndex = 0;
         int totalLoops = 0;

         while (true) {
            AuraAnimationTable[] materials = this.hitAreas;
            if (materialIndex >= materials.length) {
               break;
            }

            AuraAnimationTable material = materials[materialIndex];
            if (material != null) {
               // Sum of crystal levels: crystals of level 2 and 3 give 5.
               totalLoops += material.getLevel();
            }

            ++materialIndex;
         }

         AuraAnimationTable tag = this.barWidth[0];
         if (tag != null) {
            ItemOption[] options = AuraAnimationTable.loadEntries(tag.label2);
            int overlayIndex = 0;

            while (true) {
               TextOverlay[] overlays = this.cellHeight;
               if (overlayIndex >= overlays.length) {
                  break;
               }

               TextOverlay overlay = overlays[overlayIndex];
               overlay.visible = true;
               // An overlay with needsRebuild shows its option with the summed crystal levels
               // added; otherwise with 0. The two overlays match the two options that takesItem
               // requires.
               overlay.setText(overlay.needsRebuild ? options[overlayIndex].getDescriptionWithValue(totalLoops) : options[overlayIndex].getDescriptionWithValue(0));
               ++overlayIndex;
            }
         } else {
            int overlayIndex = 0;

            while (true) {
               TextOverlay[] overlays = this.cellHeight;
               if (overlayIndex >= overlays.length) {
                  break;
               }

               overlays[overlayIndex].visible = false;
               ++overlayIndex;
            }
         }

         while (true) {
            ItemSlot2[] slots = this.active;
            if (i >= slots.length) {
               break;
            }

            slots[i].clampScroll();
            ++i;
         }
      } else {
         this.updateBagItems();
      }

      TooltipWidget effect = this.activities;
      // The effect runs until isFinished, then it is dropped so render stops drawing it.
      if (effect != null) {
         effect.update();
         if (this.activities.isFinished()) {
            this.activities = null;
         }
      }

      // Stops at 0, so the blink test in render stays false once the countdown ends.
      int remaining = this.CloneScreen;
      if (remaining > 0) {
         this.CloneScreen = remaining - 1;
      }
   }

   @Override
   public final void render(Graphics2 g) {
      if (this.getLastIndex() <= 0) {
         this.drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height, Caption.bag, (byte)2, this.isSelectedFlag);
      } else {
         super.render(g);
      }

      if (this.getTab() == 0) {
         TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.insertExplosiveTagAndCrystal, 14, this.getHeaderHeight() + 9, 0, -10831436, -16777216);
         if (this.barWidth[0] != null) {
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.selectMethodLabel, 89, this.getHeaderHeight() + 65, 0, -10831436, -16777216);
         }

         ItemSlot2 tagSlot = this.active[0];
         DialogOptionsRenderer.drawItemSlot(g, tagSlot.cx, tagSlot.cy, this.barWidth[0], tagSlot.pendingAction >= 0, Caption.explosiveTag);
         // (gameTick / 3) % 3 steps the icon's x through 92, 91 and 90, changing every three
         // ticks.
         ImageDrawer.drawIcon(g, 95, 0, 92 - DataCenter.getInstance().gameTick / 3 % 3, this.getHeaderHeight() + 25, 20);
         int blink = this.CloneScreen;
         // Shown while blink % 14 is 3 to 13 and hidden for the other three values: 100, 99 and 98
         // hide it, 97 shows it.
         if (blink > 0 && blink % 14 > 2) {
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.upgradeSuccessful, 89, this.getHeaderHeight() + 125, 0, -2560, -16777216);
         }

         this.drawPanelBorder(g, this.active[1]);
         int slotIndex = 0;

         for (int row = 0; row < this.active[1].rowCount; ++row) {
            int column = 0;

            while (true) {
               ItemSlot2 grid = this.active[1];
               int columns = grid.columnCount;
               if (column >= columns) {
                  break;
               }

               int x;
               int y;
               AuraAnimationTable item;
               boolean selected;
               String label;
               // Both branches compute the same place and item; only the label differs,
               // alternating by column parity.
               if (column % 2 == 0) {
                  int size = grid.cellSize;
                  x = column * size;
                  y = size * row;
                  // Row-major index, the same as slotIndex, so cell numbers match the
                  // pendingAction set by a grid click.
                  item = this.hitAreas[columns * row + column];
                  selected = slotIndex == grid.pendingAction;
                  label = Caption.crystalAndGemMultiline[0];
               } else {
                  int size = grid.cellSize;
                  x = column * size;
                  y = size * row;
                  item = this.hitAreas[columns * row + column];
                  selected = slotIndex == grid.pendingAction;
                  label = Caption.crystalAndGemMultiline[1];
               }

               DialogOptionsRenderer.drawItemSlotNoBg(g, x, y, item, selected, label);
               ++slotIndex;
               ++column;
            }
         }

         this.drawTabs(g);
         TooltipWidget effect = this.activities;
         if (effect != null) {
            ItemSlot2 slot = this.active[0];
            short slotX = slot.cx;
            int size = slot.cellSize;
            // Centres the effect on the tag slot: with a cell size of 30, it sits 15 pixels right
            // and down from the slot's corner.
            effect.renderAt(g, slotX + size / 2, slot.cy + size / 2);
         }
      }
   }
}
