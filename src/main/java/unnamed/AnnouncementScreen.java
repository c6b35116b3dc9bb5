/*
 * Shows a 220 by 125 dialog with an announcement prompt, a text box capped at 200 characters and
 * one right-hand button tagged 100. When positionItem gets a box whose depth is 100, it writes the
 * box's text into a service command packet built with code -93 and sends it. If building or
 * sending throws, it shows the invalid-announcement caption instead.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;

import java.util.Vector;

public class AnnouncementScreen extends BaseDialog {

    /**
     * Created in the constructor and read when the packet is built, so it is non-null by the time
     * a button is handled.
     */
    private TextInputBox inputField;

    @Override
    public final void onTimer(int frameCount) {
    }

    @Override
    public final void onEvent(int eventType, Object source,
                                     InputEvent e) {
    }

    @Override
    public final void positionItem(AnchoredBox trigger, int x,
                                      int y) {
        try {
            // Kiểm tra điều kiện nút bấm
            if (trigger.depth == 100) {
                try {
                    GamePacket packet = GamePacket.createServiceCommand((byte) -93);
                    packet.writeUTF(this.inputField.getText());
                    packet.send();
                    return;
                } catch (Exception e2) {
                    // The nested catch handles packet failures with a message; the outer catch
                    // swallows anything else silently.
                    DataCenter.getInstance().currentScreen.showMessage(Caption.invalidAnnouncement, -1);
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onUpdate() {
    }

    public AnnouncementScreen(Screen2 screen) {
        state = 2;
        resources = screen;
        isSelectedFlag = false;
        resizeAndCenter(220, 125);
        // Placed at y 40, just below the prompt that render draws at y 28.
        this.inputField = new TextInputBox(10, 40, 170, "", this, 0, 3);
        addComponent(this.inputField);
        this.inputField.maxLength = 200;
        createRightButton(Caption.agree, 100);
    }

    @Override
    public final Vector children() {
        super.children();
        Vector v = new Vector<>();
        // One box covering the whole dialog from its top-left corner, built fresh on every call.
        v.addElement(new AnchoredBox(0, 0, 0, width, height,
                panel, this));
        return v;
    }

    @Override
    public final void render(Graphics2 g) {
        drawDialogFrameSimple(g, 0, 0, width, height, 80, 55, 56);
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                Caption.enterAnnouncement, 10, 28, 0, -1,
                -16777216);
    }

}
