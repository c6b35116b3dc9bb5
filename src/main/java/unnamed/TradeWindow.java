package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

/**
 * The trade with another player (GameScreen.tradeName), open while GameScreen.tradeState is 2
 * (trading) or 3 (locked). The player puts silver on the table (TransferSilverDialog adds to
 * transferred) and an item from the bag, then locks and confirms; each step goes to the server
 * as command 86: byte code, long value (TradeCommand).
 */
public class TradeWindow extends BaseDialog {
    public static final int OFFER_ITEM = 0, OFFER_SILVER = 1, LOCK = 2, CONFIRM = 3, CANCEL = 4;
    private static final int SILVER = 1001, LOCK_BUTTON = 1002, CONFIRM_BUTTON = 1003, CANCEL_BUTTON = 1004, ITEM = 1005;

    /** The silver put on the table. */
    public long transferred;
    /** The silver last sent to the server. */
    private long offered;
    /** The bag item put on the table, or null. */
    public AuraAnimationTable item;
    /** The commands sent, oldest first. */
    public final Vector sent = new Vector();
    private final PagedView itemSlot;

    public TradeWindow(Screen2 screen) {
        this.resources = screen;
        this.resizeAndCenter(220, 170);
        this.addButton(10, 120, Caption.trade, this, SILVER, 15).setSize(60, 20);
        this.addButton(80, 120, Caption.lock, this, LOCK_BUTTON, 15).setSize(60, 20);
        this.addButton(150, 120, Caption.confirm, this, CONFIRM_BUTTON, 15).setSize(60, 20);
        this.createCenterButton(Caption.cancelTrade, CANCEL_BUTTON);
        this.itemSlot = new PagedView((byte) 1, 170, this.getHeaderHeight() + 10, 28, 28, 28, 1);
    }

    /** Sends one step of the trade. */
    public final void send(int code, long value) {
        TradeCommand command = new TradeCommand(this, code, (int) value);
        try {
            GamePacket packet = new GamePacket((byte) 86);
            packet.writeByte(command.code);
            packet.writeLong(value);
            packet.send();
            this.sent.addElement(command);
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /** Puts a bag item on the table. */
    public final void offerItem(AuraAnimationTable bagItem) {
        this.item = bagItem;
        this.send(OFFER_ITEM, bagItem.frameCount);
    }

    @Override
    public final Vector children() {
        Vector boxes = super.children();
        boxes.addElement(this.itemSlot.createBox(ITEM, this));
        return boxes;
    }

    @Override
    public final void positionItem(AnchoredBox box, int x, int y) {
        GameScreen game = GameScreen.getInstance();
        switch (box.depth) {
            case SILVER:
                if (game.tradeState == 2) {
                    this.resources.showPanel(new TransferSilverDialog(this.resources, this));
                }
                break;
            case LOCK_BUTTON:
                if (game.tradeState == 2) {
                    this.send(LOCK, 0);
                }
                break;
            case CONFIRM_BUTTON:
                if (game.tradeState == 3) {
                    this.send(CONFIRM, 0);
                }
                break;
            case CANCEL_BUTTON:
                this.close();
                break;
            case ITEM:
                this.tooltip = createItemTooltipFromEvent(box, this, this.item);
                break;
            default:
                break;
        }
    }

    @Override
    public final void clearState() {
        // Closing the window ends the trade: the silver goes back.
        this.send(CANCEL, 0);
        Char.getInstance().bac += this.transferred;
        this.transferred = 0;
    }

    @Override
    public final void onUpdate() {
        if (this.transferred != this.offered) {
            this.offered = this.transferred;
            this.send(OFFER_SILVER, this.transferred);
        }
        int state = GameScreen.getInstance().tradeState;
        if (state != 2 && state != 3) {
            // The trade ended (done, or cancelled by the other player).
            this.transferred = 0;
            this.close();
        }
    }

    @Override
    public final void render(Graphics2 g) {
        GameScreen game = GameScreen.getInstance();
        drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height, Caption.trade, (byte) 2, this.isSelectedFlag);
        int top = this.getHeaderHeight();
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, game.tradeName, 10, top + 12, 0, -2560, -16777216);
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.numberFormat(this.transferred), 10, top + 32, 0, -1, -16777216);
        drawCurrencyIconAfterText(g, 10, top + 32, Utlis.numberFormat(this.transferred), (byte) 0);
        if (game.tradeState == 3) {
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.lock, 10, top + 52, 0, -65536, -16777216);
        }
        drawItemSlot(g, this.itemSlot.cx, this.itemSlot.cy, this.item, false);
    }
}
