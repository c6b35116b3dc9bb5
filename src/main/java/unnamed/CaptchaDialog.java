package unnamed;

import com.weltarex.model.Caption;

import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

/**
 * The captcha the server asks for: its picture, the prompt, and a field for the six-letter
 * answer, sent with -123/-44 (CaptchaData.buildPacket). The screen keeps one open and hands it
 * each new captcha through update.
 */
public class CaptchaDialog extends BaseDialog {
    private CaptchaData info;
    private TexturePixmap image;
    private final CharSlot answerField;
    /** Counts the answers sent, so the server can tell them apart. */
    private byte txId;
    private long shownAt;

    public CaptchaDialog(Screen2 screen, CaptchaData info) {
        this.resources = screen;
        this.isSelectedFlag = false;
        this.resizeAndCenter(220, 190);
        this.answerField = this.addButton(60, 125, 100, "", this, 0);
        this.answerField.maxLength = 6;
        this.createCenterButton(Caption.confirm, 100);
        this.update(info);
    }

    /** Shows a new captcha in place of the one shown. */
    public final void update(CaptchaData info) {
        this.info = info;
        if (this.image != null) {
            this.image.release();
        }
        this.image = TexturePixmap.fromBytes(info.payload);
        this.answerField.setText("");
        this.shownAt = Utlis.time();
    }

    @Override
    public final void positionItem(AnchoredBox box, int x, int y) {
        if (box.depth != 100) {
            return;
        }
        String answer = this.answerField.getText();
        if (!CaptchaData.isValid(answer)) {
            Screen2.showMessage(Caption.invalidInput, -65536);
            return;
        }
        try {
            CaptchaData.buildPacket(++this.txId, this.info.cancelTrade, answer).send();
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    @Override
    public final Vector children() {
        super.children();
        Vector boxes = new Vector();
        boxes.addElement(new AnchoredBox(0, 0, 0, this.width, this.height, this.panel, this));
        return boxes;
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final void clearState() {
        if (this.image != null) {
            this.image.release();
            this.image = null;
        }
    }

    @Override
    public final void render(Graphics2 g) {
        this.drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height, this.info.handleTradeAction, (byte) 2, true);
        if (this.image != null) {
            g.drawRegion(this.image, 0, 0, this.image.width, this.image.height, 0, this.width / 2, 40, Graphics2.TOP | Graphics2.HCENTER);
        }
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, this.info.comment, this.width / 2, 105, 2, -1, -16777216);
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.verificationCodeLabel, 55, 135, 1, -1, -16777216);
        // The seconds left of the first limit the captcha gives.
        int left = this.info.extension - (int) ((Utlis.time() - this.shownAt) / 1000L);
        if (left > 0) {
            TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, g, Utlis.getTextTimeFormSeconds(left), this.width - 10, 20, 1, -2560, -16777216);
        }
    }
}
