/*
 * Shows a modal message box over a parent screen and turns its button presses into actions. The
 * constructor wraps the message to fit a 200 by 140 box and adds a confirm button. positionItem
 * then routes each press by the pressed box's depth code to closing, sending a game packet,
 * refreshing the parent screen or handing off to the delegate. In modes 3 and 4 the message is a
 * countdown: onUpdate recomputes the seconds left and rewraps the text, and render draws whichever
 * wrapped lines are current.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.AppListener;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Session;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class MessageDialog
    extends HudScreen {
  public InputEvent delegate;
  public byte characterCommandId;
  /**
   * Countdown length in seconds for modes 3 and 4; onUpdate subtracts the seconds elapsed since
   * startTimeSeconds from it.
   */
  public int remainingSeconds;
  /**
   * Guards the mode 3 timeout so its close-and-refresh in onUpdate runs at most once.
   */
  private boolean debugNoticeShown = false;

  public String reminderText= Caption.reminder;
  public byte dialogMode;
  public String messageText;
  public String[] wrappedLines;
  public int startTimeSeconds;
  /**
   * The confirm button made in the constructor; mode 4 turns it active near the end of the
   * countdown.
   */
  private SizedButton startTime;
  /**
   * When non-null, render draws this image at the top and moves the text lower and left-aligned.
   */
  public TexturePixmap items;

  /**
   * Returns the first CharSlot among the children, or null when there is none; sendTextInput reads
   * its text from it.
   */
  private CharSlot findCharSlot() {
    for (int index = 0; index < children.size(); ++index) {
      if (children.get(index) instanceof CharSlot) {
        return (CharSlot) children.get(index);
      }
    }

    return null;
  }

  /**
   * Both onEvent overrides ignore their events, so this dialog reacts only through positionItem
   * and onUpdate.
   */
  @Override
  public final void onEvent(int eventId) {
  }

  @Override
  public final void onEvent(int eventId, Object data, InputEvent source) {
  }

  /**
   * Dispatches on the pressed box's depth: 2000 to 3000 inclusive goes to the delegate, 20000
   * restarts the server list, 10000 to 10010 are this dialog's own actions, and any other code
   * goes to the superclass.
   */
  @Override
  public void positionItem(AnchoredBox box, int x, int y) {
    int id = box.depth;
    if (id >= 2000 && id <= 3000) {
      this.close();
      this.delegate.positionItem(box, x, y);
    } else if (id == 20000) {
      // Request a fresh server list
      this.resources.showTextButton(Caption.pleaseWait).children.clear();
      DataCenter.serverListReady = false;
      AppListener.getInstance().serverListRefreshFramesRemaining = 50;
    } else {
      switch (id) {
        case 10000:
          this.close();
          return;
        case 10001:
          this.close();
          return;
        case 10002:
          try {
            // Sends the command byte this dialog was given; a send failure is only logged and the
            // dialog still closes.
            GamePacket.createCharacterCommand(this.characterCommandId).send();
          } catch (Exception e) {
            Utlis.println(e);
          }

          this.close();
          return;
        case 10003:
          this.close();
          // The dialog under this one hears of the cancel.
          AnchorRect childScreen = this.resources.panel;
          if (childScreen instanceof BaseDialog) {
            childScreen.positionItem(box, x, y);
          }

          return;
        case 10004:
          // Cases 10004 and 10005 both send the CharSlot text and differ only in the command byte.
          this.sendTextInput((byte) -128);
          return;
        case 10005:
          this.sendTextInput((byte) -127);
          return;
        case 10006:
          try {
            // If the send throws, the CharacterScreen refresh is skipped, but close still runs.
            GamePacket.createCharacterCommand((byte) -122).send();
            if (DataCenter.getInstance().currentScreen instanceof CharacterScreen) {
              ((CharacterScreen) DataCenter.getInstance().currentScreen).refreshContent();
            }
          } catch (Exception e) {
            Utlis.println(e);
          }

          this.close();
          return;
        case 10007:
          // Acts by the parent's type: a CharacterScreen reloads its content, a MainLoginScreen
          // restarts its network check, and any other parent is left alone.
          Screen2 screen = this.resources;
          if (screen instanceof CharacterScreen) {
            ((CharacterScreen) screen).refreshContent();
          } else if (screen instanceof MainLoginScreen) {
            ((MainLoginScreen) screen).startNetworkCheckThread();
          }

          this.close();
          return;
        case 10008:
          this.close();
          if (Session.getInstance().isConnected()) {
            // The flag is set before the session closes, so it is already in place when the
            // resulting disconnect is handled.
            DataCenter.getInstance().suppressNextDisconnectNotice = true;
            Session.getInstance().close();
          }

          return;
        case 10009:
          this.close();
          DialogOptionsRenderer.startIOSResourceLoader();
          return;
        case 10010:
          this.close();
          // With debugCounter2 at 0 the mode 3 timeout in onUpdate cannot fire, since it requires
          // a positive value.
          DataCenter.debugCounter2 = 0;
          return;
        default:
          super.positionItem(box, x, y);
      }
    }
  }

  /**
   * mode picks the text layout in render and, for 3 and 4, the countdown behaviour.
   */
  public MessageDialog(String message, Screen2 parent, int mode) {
    // The screen's HUD is drawn again under the dialog.
    DataCenter.getInstance().hudSnapshotValid = false;

    this.state = 4;
    this.resources = parent;
    this.dialogMode = (byte) mode;
    this.messageText = message;
    this.resizeAndCenter(200, 140);
    if (mode != 3 && mode != 4) {
      this.wrappedLines = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, message, this.width - 30);
    } else {
      // Countdown modes: remember when the countdown started
      this.startTimeSeconds = (int) (Utlis.time() / 1000L);
      // This uses remainingSeconds as it stands during construction; onUpdate rewraps with the
      // live count on each update.
      this.wrappedLines = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, Utlis.replaceAll(message, "" + this.remainingSeconds), this.width - 30);
    }

    this.startTime = this.createRightButton(Caption.confirm, -7);
  }

  @Override
  public final Vector children() {
    return super.children();
  }

  /**
   * Sends the first CharSlot's text under the given command byte and empties that slot; with no
   * slot an empty string is sent. Failures while building or sending are logged, not thrown.
   */
  public final void sendTextInput(byte commandId) {
    try {
      CharSlot slot;
      Object text;
      if ((slot = this.findCharSlot()) != null) {
        text = slot.getText();
        slot.setText("");
      } else {
        text = "";
      }

      GamePacket packet;
      (packet = GamePacket.createTextInputCommand(commandId)).writeUTF((String) text);
      packet.send();
    } catch (Exception e) {
      Utlis.println(e);
    }

  }

  @Override
  public void onUpdate() {
    byte mode;
    if ((mode = this.dialogMode) == 3 || mode == 4) {
      // For example, 30 seconds started at 1000 and read at 1012 gives 18; past the end the result
      // goes negative, hence the clamp to 0.
      int secondsLeft = (int) ((long) this.remainingSeconds - (Utlis.time() / 1000L - (long) this.startTimeSeconds));
      if (secondsLeft < 0) {
        secondsLeft = 0;
      }

      // In mode 4 the confirm button is only lit during the last five seconds, and nothing here
      // puts it out again.
      if (this.dialogMode == 4 && secondsLeft < 5) {
        this.startTime.active = true;
      }

      // Rewrapped on each update so the shown number follows the clock, here with a 20-pixel
      // margin where the constructor used 30.
      this.wrappedLines = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, Utlis.replaceAll(this.messageText, secondsLeft + ""), this.width - 20);
      // Fires only in mode 3, once the count hits zero, while debugCounter2 is positive, and only
      // the first time.
      if (this.dialogMode == 3 && secondsLeft == 0 && DataCenter.debugCounter2 > 0 && !this.debugNoticeShown) {
        this.debugNoticeShown = true;
        this.close();
        // Setting 1 keeps debugCounter2 positive, so later mode 3 dialogs can still time out.
        DataCenter.debugCounter2 = 1;
        CharacterScreen characterScreen;
        if (this.resources instanceof CharacterScreen) {
          characterScreen = (CharacterScreen) this.resources;
          characterScreen.timeoutStart = 0L;
          characterScreen.lastUpdate = System.currentTimeMillis();
        }

        if (this.resources instanceof CharacterScreen) {
          ((CharacterScreen) this.resources).refreshContent();
        }

      }
    }
  }

  @Override
  public void render(Graphics2 graphics) {
    // Draws the outer frame titled with reminderText and an inner panel inset 6 pixels at the
    // sides and 33 from the top, then moves to the content origin.
    drawDialogWithOptions(graphics, this.cx, this.cy, this.width, this.height, reminderText, (byte) 2, this.isSelectedFlag);
    drawDialogFrameSimple(graphics, 6, 33, this.width - 12, this.height - 48, -11, 55, 56);
    saveRestoreTransform(graphics, this.cx + 4, this.cy + this.getHeaderHeight());
    TexturePixmap image;
    int line;
    if ((image = this.items) != null) {
      graphics.drawRegion(image, 0, 0, image.width, image.height, 0, this.width / 2, 23, 3);

      for (line = 0; line < this.wrappedLines.length; ++line) {
        // With an image, text sits at x 10 and 29 pixels lower than in the image-less layouts.
        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, graphics, this.wrappedLines[line], 10, this.getBottomY() / 2 + 25 + line * 12 - this.wrappedLines.length * 6, 0, -1, -16777216);
      }
    } else {
      byte mode;
      // Mode 1 animates centred text, mode 2 left-aligns it at x 15, other modes centre it. Lines
      // are 12 pixels apart and the block is raised 6 per line, so three lines with getBottomY 140
      // land at 48, 60 and 72.
      if ((mode = this.dialogMode) == 1) {
        for (line = 0; line < this.wrappedLines.length; ++line) {
          TextRenderer.drawTextAnimated(TextRenderer.regularRenderer, graphics, this.wrappedLines[line], (this.width - 8) / 2, this.getBottomY() / 2 - 4 + line * 12 - this.wrappedLines.length * 6, 2, -7812062, 3, 0);
        }
      } else if (mode == 2) {
        for (line = 0; line < this.wrappedLines.length; ++line) {
          TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, graphics, this.wrappedLines[line], 15, this.getBottomY() / 2 - 4 + line * 12 - this.wrappedLines.length * 6, 0, -1, -16777216);
        }
      } else {
        for (line = 0; line < this.wrappedLines.length; ++line) {
          TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, graphics, this.wrappedLines[line], (this.width - 8) / 2, this.getBottomY() / 2 - 4 + line * 12 - this.wrappedLines.length * 6, 2, -1, -16777216);
        }
      }
    }

  }
}
