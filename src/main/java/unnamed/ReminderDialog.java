/*
 * Shows a modal reminder over another screen and acts on its buttons. The constructor stores the
 * text lines and slot number, sizes the dialog, and adds a confirm button that carries the
 * caller's menuType, then shows it. render draws a frame and a filled panel, and places the text
 * lines as a block centred on the vertical middle. Clicks arrive in positionItem, keyed by the
 * source's depth. Ids 2000 to 3000 go to the hud, ids 10000 to 10008 close the dialog, send
 * packets, refresh a screen or end the session, and any other id is handled by HudScreen.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Session;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class ReminderDialog
extends HudScreen {
   public Hud hud;
   private byte char_slot_number;
   private String dialog_title = Caption.reminder;
   private String[] reminder_text;
   SizedButton confirmButton;

   /**
    * Takes the text from the first CharSlot child and clears that field before sending, so a
    * second send carries an empty string. With no CharSlot it sends an empty string. Any exception
    * is only printed.
    */
   private void sendTextInput(byte type) {
      try {
         String text = "";
         CharSlot textEdit = this.findTextEditEvent();
         if (textEdit != null) {
            text = textEdit.getText();
            textEdit.setText("");
         }
         GamePacket packet = GamePacket.createTextInputCommand(type);
         packet.writeUTF(text);
         packet.send();
      } catch (Exception e) {
         Utlis.println(e);
      }
   }

   /**
    * Scans children in order and returns the first CharSlot, or null if there is none.
    */
   private CharSlot findTextEditEvent() {
      for (int i = 0; i < this.children.size(); ++i) {
         if (!(this.children.get(i) instanceof CharSlot)) continue;
         return (CharSlot)this.children.get(i);
      }
      return null;
   }

   public ReminderDialog(String[] text, Screen2 screen, int menuType, int slotNumber) {
      // The screen's HUD is drawn again under the dialog.
      DataCenter.getInstance().hudSnapshotValid = false;
      this.state = 4;
      this.resources = screen;
      this.reminder_text = text;
      // The slot number is cut to a byte, so 200 is stored as -56 and sent that way by action
      // 10002.
      this.char_slot_number = (byte)slotNumber;
      this.resizeAndCenter(200, 140);
      // The button's position is worked out from width and height, so the dialog must be sized on
      // the line above first.
      this.confirmButton = this.addButton(this.width / 2 - 37, this.height - 29, Caption.confirm, this, menuType, -24);
      this.showMainMenu();
   }

    @Override
    public final Vector children() {
        return super.children();
    }

   @Override
   public final void onUpdate() {
   }

   @Override
   public final void render(Graphics2 g) {
      this.drawDialogFrameSimple(g, 2, 19, this.width - 3, this.height - 29, -11, 55, 56);
      g.setColor(-10275328);
      g.fillRect(6, 23, this.width - 12, this.height - 38);
      this.saveRestoreTransform(g, this.cx + 4, this.cy + this.getHeaderHeight());
      for (int i = 0; i < this.reminder_text.length; ++i) {
         // Lines are 12 apart and shifted up by half the block's height. With three lines the
         // offsets from the middle are -18, -6 and 6.
         TextRenderer.drawDefaultText(g, this.reminder_text[i], this.width / 2, this.getBottomY() / 2 + i * 12 - this.reminder_text.length * 6, 2, -1);
      }
   }

   @Override
   public final void onEvent(int eventType) {
   }

   @Override
   public final void onEvent(int event, Object evSrc, InputEvent evHandler) {
   }

    @Override
    public final void positionItem(AnchoredBox src, int mouseX, int mouseY) {
        // The clicked box's depth serves as its action id.
        int w = src.depth;
        // ids 2000..3000 belong to the hud: close and pass the click on
        if (w >= 2000 && w <= 3000) {
            this.close();
            this.hud.positionItem(src, mouseX, mouseY);
        } else {
            switch (w) {
                case 10000:
                    this.close();
                    break;
                case 10001:
                    this.close();
                    break;
                case 10002:
                    try {
                        GamePacket g = GamePacket.createCharacterCommand(this.char_slot_number);
                        g.send();
                    } catch (Exception e) {
                        Utlis.println(e);
                    }

                    this.close();
                    break;
                case 10003:
                    this.close();
                    // The dialog closes first, then the click is passed to the underlying panel,
                    // but only when that panel is a BaseDialog.
                    if (this.resources.panel instanceof BaseDialog) {
                        ((BaseDialog)this.resources.panel).positionItem(src, mouseX, mouseY);
                    }
                    break;
                case 10004:
                    // Actions 10004 and 10005 send text input with type bytes -128 and -127 and
                    // leave the dialog open.
                    this.sendTextInput((byte)128);
                    break;
                case 10005:
                    this.sendTextInput((byte)129);
                    break;
                case 10006:
                    try {
                        GamePacket g = GamePacket.createCharacterCommand((byte)134);
                        g.send();
                        // The screen to refresh is read from DataCenter's current screen, not from
                        // the screen passed to the constructor as action 10007 does.
                        Screen2 screen = DataCenter.getInstance().currentScreen;
                        if (screen instanceof CharacterScreen) {
                            ((CharacterScreen)screen).refreshContent();
                        }
                    } catch (Exception e) {
                        Utlis.println(e);
                    }

                    this.close();
                    break;
                case 10007:
                    Screen2 s = this.resources;
                    if (s instanceof CharacterScreen) {
                        ((CharacterScreen)s).refreshContent();
                    } else if (s instanceof MainLoginScreen) {
                        ((MainLoginScreen)s).startNetworkCheckThread();
                    }

                    this.close();
                    break;
                case 10008:
                    this.close();
                    if (Session.getInstance().isConnected()) {
                        // The flag is set before Session.close runs, and only when a connection is
                        // open.
                        DataCenter.getInstance().suppressNextDisconnectNotice = true;
                        Session.getInstance().close();
                    }
                    break;
                default:
                    // Ids outside both ranges fall through to HudScreen's handling.
                    super.positionItem(src, mouseX, mouseY);
            }
        }

    }
}
