package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

/**
 * The trade with another player (GameScreen.tradeName), opened by the server's trade state (B -37)
 * when trading starts, and open while that state is 2 (trading) or 3 (both locked). Its first tab
 * shows both offers: the player's silver (put on the table with TransferSilverDialog, which adds
 * to transferred) and item (picked on the bag tab, as MailDialog picks its attachment), and the
 * other player's (GameScreen.tradeSilver, tradeItem). The player locks, then confirms; each step
 * goes to the server as command 86: byte code, long value (TradeCommand).
 */
public class TradeWindow extends BasePanel {
    public static final int OFFER_ITEM = 0, OFFER_SILVER = 1, LOCK = 2, CONFIRM = 3, CANCEL = 4;
    private static final int SILVER = 1001, LOCK_BUTTON = 1002, CONFIRM_BUTTON = 1003, CANCEL_BUTTON = 1004, ITEM = 1005, OTHER_ITEM = 1006;

    /** The silver put on the table. */
    public long transferred;
    /** The silver last sent to the server. */
    private long offered;
    /** The bag item put on the table, or null. */
    public AuraAnimationTable item;
    /** The commands sent, oldest first. */
    public final Vector sent = new Vector();
    private final PagedView itemSlot, otherSlot;

    public TradeWindow(Screen2 screen) {
        super(screen, new String[]{Caption.trade});
        // Below TransferSilverDialog (kind 2), which shows over it.
        this.state = 1;
        int[] ids = {SILVER, LOCK_BUTTON, CONFIRM_BUTTON, CANCEL_BUTTON};
        String[] labels = {Caption.transferSilver, Caption.lock, Caption.confirm, Caption.cancelTrade};
        for (int i = 0; i < ids.length; i++) {
            SizedButton button = this.addButton(8 + i * 72, this.height - 33, labels[i], this, ids[i], 15);
            button.setSize(68, 22);
            this.bindButton(button, 0);
        }
        this.itemSlot = new PagedView((byte) 1, 14, this.getHeaderHeight() + 52, 28, 28, 28, 1);
        this.otherSlot = new PagedView((byte) 1, 160, this.getHeaderHeight() + 52, 28, 28, 28, 1);
        this.selectTab(0);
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

    /** Puts a bag item on the table (in place of the one there). */
    public final void offerItem(AuraAnimationTable bagItem) {
        this.item = bagItem;
        this.send(OFFER_ITEM, bagItem.frameCount);
    }

    @Override
    public final Vector children() {
        Vector boxes = super.children();
        if (this.getTab() == 0) {
            boxes.addElement(this.itemSlot.createBox(ITEM, this));
            boxes.addElement(this.otherSlot.createBox(OTHER_ITEM, this));
        }
        return boxes;
    }

    @Override
    public final void positionItem(AnchoredBox box, int x, int y) {
        super.positionItem(box, x, y);
        GameScreen game = GameScreen.getInstance();
        if (this.getTab() == this.getLastIndex()) {
            // A bag item tapped while trading goes on the table, and the trade tab comes back.
            int index = box.anchor == null ? -1 : box.anchor.pendingAction;
            if (box.depth == 5001 && game.tradeState == 2 && index >= 0 && index < this.bagItems.length && this.bagItems[index] != null) {
                this.offerItem(this.bagItems[index]);
                this.closeDialog(this.tooltip);
                this.selectTab(0);
            }
            return;
        }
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
            case OTHER_ITEM:
                this.tooltip = createItemTooltipFromEvent(box, this, game.tradeItem);
                break;
            default:
                break;
        }
    }

    @Override
    public final void clearState() {
        super.clearState();
        // Closing the window ends the trade: the silver goes back.
        this.send(CANCEL, 0);
        Char.getInstance().bac += this.transferred;
        this.transferred = 0;
    }

    @Override
    public final void onUpdate() {
        super.onUpdate();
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
        super.render(g);
        if (this.getTab() != 0) {
            return;
        }
        GameScreen game = GameScreen.getInstance();
        int top = this.getHeaderHeight();
        String[] names = {Char.getInstance().name, game.tradeName};
        long[] silver = {this.transferred, game.tradeSilver};
        PagedView[] slots = {this.itemSlot, this.otherSlot};
        AuraAnimationTable[] items = {this.item, game.tradeItem};
        for (int i = 0; i < 2; i++) {
            int x = slots[i].cx - 4;
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, names[i], x, top + 12, 0, -2560, -16777216);
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.numberFormat(silver[i]), x, top + 32, 0, -1, -16777216);
            drawCurrencyIconAfterText(g, x, top + 32, Utlis.numberFormat(silver[i]), (byte) 0);
            drawItemSlot(g, slots[i].cx, slots[i].cy, items[i], false);
        }
        if (game.tradeState == 3) {
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.lock, this.width / 2, top + 100, 2, -65536, -16777216);
        }
    }
}
