/*
 * Builds a modal dialog that shows a wrapped message, a text field and a hidden quantity field,
 * and turns button presses into GamePacket sends. positionItem chooses an action by the pressed
 * box's depth: 100 and 102 send the text field's text, 101 sends its count, and each of these then
 * closes the dialog; 300 sends the text, FusionSlotConfig and the quantity without closing.
 * FusionSlotConfig is public, so the caller sets it; onUpdate and render read it to show the
 * quantity field and its label.
 */
package unnamed;

import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;
import com.weltarex.model.Caption;

import java.util.Vector;

public class EquipRender extends BaseDialog {
   private CharSlot buttonY;
   private CharSlot ActiveTaskHolder;
   /**
    * Written as a short in the depth-300 packet and compared with 828 and 835 in onUpdate.
    */
   public int FusionSlotConfig;
   private String[] canEdit;

   @Override
   public final void positionItem(AnchoredBox button, int x, int y) {
      // Depths other than 100, 101, 102 and 300 send nothing.
      int depth = button.depth;
      if (depth != 300) {
         switch (depth) {
            case 100: {
               try {
                  GamePacket packet;
                  (packet = new GamePacket((byte) 0)).writeUTF(ActiveTaskHolder.getText());
                  packet.send();
                  this.close();
               } catch (Exception e) {
                  Utlis.println(e);
               }
               break;
            }
            case 101: {
               try {
                  GamePacket packet;
                  (packet = new GamePacket((byte) 4)).writeInt(this.ActiveTaskHolder.getCount());
                  packet.send();
                  this.close();
               } catch (Exception e) {
                  Utlis.println(e);
               }
               break;
            }
            case 102: {
               try {
                  GamePacket packet;
                  (packet = GamePacket.createServiceCommand((byte)-92)).writeUTF(ActiveTaskHolder.getText());
                  packet.send();
                  this.close();
               } catch (Exception e) {
                  Utlis.println(e);
               }
               break;
            }
         }
      } else {
         // Unlike the other branches, this one leaves the dialog open after sending.
         try {
            GamePacket packet;
            (packet = new GamePacket((byte)-33)).writeUTF(ActiveTaskHolder.getText());
            packet.writeShort(this.FusionSlotConfig);
            packet.writeInt(this.buttonY.getCount());
            packet.send();
         } catch (Exception e) {
            Utlis.println(e);
         }
      }
   }

   public EquipRender(Screen2 screen, String message, int inputOption, int agreeActionId) {
      this.state = 2;
      this.resources = screen;
      this.isSelectedFlag = false;
      this.resizeAndCenter(180, 130);
      // The quantity field starts at "1", so the count sent in the depth-300 packet comes from
      // this field's text.
      this.buttonY = new CharSlot(70, 76, 70, "", this, 0, 2);
      this.buttonY.state = 1;
      this.buttonY.setText("1");
      // The quantity field is shown only for the configs that ask for a quantity (onUpdate).
      this.buttonY.setVisible(false);
      this.addComponent(this.buttonY);
      this.ActiveTaskHolder = new CharSlot(20, 52, 120, "", this, 0, inputOption);
      this.addComponent(this.ActiveTaskHolder);
      // Wrapped to width minus 20, so 160 pixels for the 180-wide dialog.
      this.canEdit = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, message, this.width - 20);
      this.createCenterButton(Caption.agree, agreeActionId);
   }

   @Override
   public final Vector children() {
      Vector buttons;
      (buttons = super.children()).addElement(new AnchoredBox(0, 0, 0, this.width, this.height, this.panel, this));
      return buttons;
   }

   @Override
   public final void onUpdate() {
      int config;
      // These configs show the numeric input
      if ((config = this.FusionSlotConfig) == 828 || config == 835) {
         this.buttonY.setVisible(true);
      }
   }

   @Override
   public final void render(Graphics2 graphics) {
      drawDialogFrameSimple(graphics, 0, 0, this.width, this.height, 80, 55, 56);

      for(int line = 0; line < this.canEdit.length; ++line) {
         // Lines sit 12 pixels apart, offset by half the block height; with two lines the offsets
         // are -12 and 0 around the midpoint.
         TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, graphics, this.canEdit[line], (this.width - 8) / 2, this.getBottomY() / 2 + line * 12 - this.canEdit.length * 6, 2, -1, -16777216);
      }

      if (this.buttonY.visible) {
         // The label lines up with the text field's x and sits 10 pixels below the quantity
         // field's y.
         TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, graphics, Caption.itemQuantityLabel, this.ActiveTaskHolder.cx, this.buttonY.cy + 10, 0, -1, -16777216);
      }

   }

   @Override
   public final void onEvent(int tab) {
   }

   @Override
   public final void onEvent(int action, Object data, InputEvent event) {
   }
}
