/*
 * Shows a dialog where the player picks one of four commands for the follower tied to the current
 * character, and sends the choice to the server. The constructor records the owner id, lays out
 * one row widget per command and asks for the current state. When startCommand is called with that
 * state, it fills in the current command, the cooldowns and the fusion item, and clears the
 * updating flag. onUpdate asks again every five seconds. A row click goes through canUseCommand
 * and then sets updating until the next startCommand, while render draws the clone preview and a
 * status line chosen by priority.
 */
package unnamed;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class CommandDialog extends BaseDialog {
   /**
    * Time in epoch millis after which command 3 (fusion) may be used, set by startCommand.
    */
   private long fuseReadyTime;
   /**
    * Time of the last state request or command send; onUpdate measures its five-second interval
    * from here.
    */
   long lastCommandMillis;
   /**
    * Stays false until the first startCommand, so render shows the loading text and onUpdate keeps
    * requesting with flag true.
    */
   private boolean canEdit;
   static final String[] commandLabels = new String[]{"Tấn công", "Về nhà", "Đi theo", "Hợp thể"};
   /**
    * Indexed only by commands 0 to 2; command 3 is sent with its own packet and never reads this
    * array.
    */
   static final String[] commandKeys = new String[]{"tancong", "venha", "ditheo"};
   private long readyTime = 0L;
   /**
    * -1 means no command is known; startCommand maps any out-of-range command to -1.
    */
   int currentCommand = -1;
   /**
    * Starts true, so canUseCommand refuses everything until the first startCommand.
    */
   boolean updating = true;
   private int fusionItemId = -1;
   private final int ownerId;
   private final int contentWidth;
   private final int contentHeight;
   final int slotSpacing;

   /**
    * Ignores updates for any entity other than the owner. Negative delays clamp to now:
    * commandDelay 3000 gives readyTime = now + 3000, while -50 makes commands usable at once.
    */
   final void startCommand(int entityId, int command, int commandDelay, int fuseDelay, int fusionItem) {
      if (entityId != this.ownerId) {
         return;
      }

      this.currentCommand = command >= 0 && command < commandLabels.length ? command : -1;
      this.readyTime = System.currentTimeMillis() + (long)Math.max(0, commandDelay);
      this.fuseReadyTime = System.currentTimeMillis() + (long)Math.max(0, fuseDelay);
      this.fusionItemId = fusionItem;
      this.canEdit = true;
      this.updating = false;
   }

   /**
    * Allowed only after state has arrived and while no send is pending. Fusion has its own item
    * and timer check, and every other command waits on readyTime.
    */
   final boolean canUseCommand(int command) {
      if (this.canEdit && !this.updating && this.currentCommand >= 0) {
         // while fused, only attack (to split) or fuse again are allowed
         if (this.currentCommand == 3 && (command == 1 || command == 2)) {
            return false;
         } else if (command == 3) {
            return this.fusionItemId > 0 && System.currentTimeMillis() >= this.fuseReadyTime;
         } else {
            return System.currentTimeMillis() >= this.readyTime;
         }
      } else {
         return false;
      }
   }

   @Override
   public final void onEvent(int eventId) {
   }

   @Override
   public final void onEvent(int eventId, Object data, InputEvent event) {
   }

   @Override
   public final void positionItem(AnchoredBox item, int x, int y) {
      // Only the button added with depth 1004 reacts here, and it sends packet 50 with no payload.
      if (item.depth == 1004) {
         try {
            (new GamePacket((byte)50)).send();
         } catch (Exception e) {
            Utlis.println(e);
         }
      }

   }

   public CommandDialog(Screen2 screen) {
      this.resources = screen;
      this.ownerId = Char.getInstance().idEntity;
      // Caps the dialog at 300x202 and shrinks it to leave 8 px on each side of smaller screens.
      this.resizeAndCenter(Math.min(300, DataCenter.getInstance().widthScreen - 16), Math.min(202, DataCenter.getInstance().heightScreen - 16));
      this.contentWidth = this.width - 130;
      this.contentHeight = this.height - 78;
      // With height 202 the content height is 124 and the spacing is 31, so the rows sit at y 35,
      // 66, 97 and 128, each 28 px tall.
      this.slotSpacing = this.contentHeight / 4;

      for(int index = 0; index < commandLabels.length; ++index) {
         this.addComponent(new ChatList(index, this.contentWidth + 20, this.slotSpacing * index + 35, 100));
      }

      this.addButton(this.width / 2 - 48, this.height - 29, "Hồi sinh", this, 1004, 15).setSize(96, 22);
      this.sendCommandRequest(true);
   }

   /**
    * Sends sub-code -25 with the flag and restarts the five-second timer.
    */
   final void sendCommandRequest(boolean flag) {
      this.lastCommandMillis = System.currentTimeMillis();

      try {
         GamePacket packet;
         (packet = new GamePacket((byte)-120)).writeByte(-25);
         packet.writeBoolean(flag);
         packet.send();
      } catch (Exception e) {
         Utlis.println(e);
      }
   }

   @Override
   public final void onUpdate() {
      // refresh the state every five seconds
      if (System.currentTimeMillis() - this.lastCommandMillis >= 5000L) {
         this.sendCommandRequest(!this.canEdit);
      }
   }

   @Override
   public final void render(Graphics2 g) {
      this.drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height, "Lệnh Đệ Tử", (byte)2, false);
      int savedOffsetX = g.translateX;
      int savedOffsetY = g.translateY;
      // Switches to dialog-local coordinates; the finally block at the end restores the saved
      // offsets even if drawing throws.
      this.saveRestoreTransform(g, this.cx, this.cy);

      try {
         this.drawDialogFrameSimple(g, 10, 35, this.contentWidth, this.contentHeight, -11, 55, 56);
         int innerWidth = this.contentWidth;
         int centerX = innerWidth / 2 + 10;
         int innerHeight = this.contentHeight;
         int charY = innerHeight + 1;
         g.setClip(12, 37, innerWidth - 4, innerHeight - 17);
         int iconY = innerHeight - 7;

         try {
            ImageDrawer.drawIcon(g, 9308, 0, centerX, iconY, 17);
         } finally {
            // Resets the clip to the whole screen, given in dialog-local coordinates.
            g.setClip(-this.cx, -this.cy, DataCenter.getInstance().widthScreen, DataCenter.getInstance().heightScreen);
         }

         Char clone;
         if ((clone = Char.getCloneIfSet()) != null && clone.masterCharacterId == this.ownerId) {
            Vector renderList = clone.buildRenderList(clone.equippedItems, false);
            // Scales the clone to fit the frame, capped at 1.35. For a 300x202 dialog, 158/110 ≈
            // 1.44 and 100/90 ≈ 1.11, so the scale is 1.11.
            float scaleX = (float)(this.contentWidth - 12) / 110.0F;
            float scaleY = (float)(this.contentHeight - 24) / 90.0F;
            float scale = Math.min(1.35F, Math.min(scaleX, scaleY));
            int zoomLevel = DataCenter.getInstance().zoomLevel;
            // The pivot is given in zoomed screen pixels, and popScale runs only if the push
            // succeeded.
            boolean scaled = g.pushScale((g.translateX + centerX) * zoomLevel, (g.translateY + charY) * zoomLevel, scale);

            try {
               // The animation frame alternates between 0 and 1 every 8 game ticks.
               clone.renderCharacter(g, centerX, charY, renderList, DataCenter.getInstance().gameTick / 8 % 2, 0, false);
            } finally {
               if (scaled) {
                  g.popScale();
               }

               g.setClip(-this.cx, -this.cy, DataCenter.getInstance().widthScreen, DataCenter.getInstance().heightScreen);
            }

            TextRenderer.drawText(TextRenderer.boldRenderer, g, "Cấp " + clone.level(), centerX, this.contentHeight + 27, 2, -5177, 0);
         } else {
            TextRenderer.drawText(TextRenderer.boldRenderer, g, "Đệ tử", centerX, this.contentHeight / 2 + 27, 2, -9854, 0);
            TextRenderer.drawText(TextRenderer.boldRenderer, g, this.canEdit ? "Chưa có" : "Đang tải...", centerX, this.contentHeight / 2 + 43, 2, -5177, 0);
         }

         // Rounds the remaining cooldown up to whole seconds, so 1500 ms shows 2s, and a time
         // already past gives 0.
         int cooldownSeconds = (int)Math.max(0L, (this.readyTime - System.currentTimeMillis() + 999L) / 1000L);
         String status = "";
         // Checks run in priority order, so a pending update or a missing follower hides any
         // cooldown message.
         if (this.updating) {
            status = "Đang cập nhật...";
         } else if (this.currentCommand < 0) {
            status = "Bạn chưa có đệ tử";
         } else if (cooldownSeconds > 0) {
            status = "Đổi lệnh sau " + cooldownSeconds + "s";
         } else if (this.currentCommand == 3) {
            status = "Chọn Tấn công để tách hợp thể";
         } else if (this.fuseReadyTime > System.currentTimeMillis()) {
            status = "Hợp thể chờ " + (this.fuseReadyTime - System.currentTimeMillis() + 999L) / 1000L + "s";
         } else if (this.fusionItemId < 0) {
            status = "Chưa có vật phẩm hợp thể";
         } else {
            status = "Chọn một trong bốn lệnh";
         }

         TextRenderer.drawText(TextRenderer.boldRenderer, g, status, this.width / 2, this.height - 37, 2, -5177, 0);
      } finally {
         this.saveRestoreTransform(g, savedOffsetX, savedOffsetY);
      }
   }

   /**
    * A clickable row for one command, whose index is both its command number and its label index.
    */
   final class ChatList extends CanvasWidget {
      private CommandDialog dialog;
      private final int area;

      ChatList(int index, int x, int y, int widgetWidth) {
         this.dialog = CommandDialog.this;
         this.area = index;
         this.active = CommandDialog.this;
         this.setXY(x, y);
         this.setSize(widgetWidth, CommandDialog.this.slotSpacing - 3);
      }

      @Override
      public final Vector<AnchoredBox> children() {
         Vector<AnchoredBox> buttons;
         (buttons = new Vector<>()).add(new AnchoredBox(this.area + 1001, 0, 0, this.width, this.height, null, this));
         return buttons;
      }

      @Override
      public final void positionItem(AnchoredBox item, int x, int y) {
         CommandDialog parent = this.dialog;
         int command = this.area;
         // Re-choosing the command that is already active sends nothing.
         if (parent.canUseCommand(command) && command != parent.currentCommand) {
            try {
               // fusion uses its own packet, the other commands are sent by key
               GamePacket packet = new GamePacket((byte)(command == 3 ? -120 : 21));
               if (command == 3) {
                  packet.writeByte(-26);
               } else {
                  packet.writeUTF(CommandDialog.commandKeys[command]);
               }

               packet.send();
               // Blocks further commands until startCommand arrives with fresh state.
               parent.updating = true;
               parent.lastCommandMillis = System.currentTimeMillis();
               // For non-fusion commands, state is requested right away; after fusion the dialog
               // waits for the periodic refresh.
               if (command != 3) {
                  parent.sendCommandRequest(false);
               }
            } catch (Exception e) {
               Utlis.println(e);
            }
         }

      }

      @Override
      public final void onUpdate() {
      }

      @Override
      public final void render(Graphics2 g) {
         boolean selected = this.dialog.currentCommand == this.area;
         int centerY = this.height / 2;
         ImageDrawer.drawIcon(g, 10, 0, 12, centerY, 3);
         if (selected) {
            ImageDrawer.drawIcon(g, 11, 0, 12, centerY, 3);
         }

         // The label is dimmed only when the row is neither selected nor usable right now.
         TextRenderer.drawText(TextRenderer.regularRenderer, g, CommandDialog.commandLabels[this.area], 25, centerY, 0, !selected && !this.dialog.canUseCommand(this.area) ? -4085622 : -6488, 0);
      }
   }
}
