package unnamed;

import com.weltarex.model.Caption;

import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

/**
 * The mail window: the inbox on its first tab, then MailDialog's send tab and bag. The inbox
 * lists the mails the server sent (readMails, after the request 94 the window sends when it
 * opens), one row each; a tapped row opens the mail in a MailDetailDialog over the window (reply,
 * delete, claim the attachments with 95).
 */
public class MailInboxScreen extends MailDialog {
    private static final int LIST = 1101;
    private static final int ROW_HEIGHT = 30;

    /** The inbox as the server last sent it, newest first: TaskHolder. */
    public static Vector mails = new Vector();

    private PagedView list;
    private int listed = -1;
    private TaskHolder opened;

    public MailInboxScreen(Screen2 screen) {
        super(screen, new String[]{Caption.inbox});
        try {
            new GamePacket((byte) 94).send();
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /** The inbox (answer to 94): short count, each TaskHolder.read. */
    public static void readMails(GamePacket p) {
        Vector read = new Vector();
        int count = p.readShort();
        for (int i = 0; i < count; i++) {
            read.addElement(TaskHolder.read(p));
        }
        mails = read;
    }

    /** Deletes mails (command 96: byte count, each short id) and drops them from the inbox. */
    public static void sendDeleteRequest(Vector deletions) {
        try {
            GamePacket packet = new GamePacket((byte) 96);
            packet.writeByte(deletions.size());
            for (int i = 0; i < deletions.size(); i++) {
                packet.writeShort(((TaskHolder) deletions.elementAt(i)).id);
            }
            packet.send();
            Vector kept = new Vector(mails);
            kept.removeAll(deletions);
            mails = kept;
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /** Opens the send tab, addressed to name. */
    public final void writeTo(String name) {
        this.closeDialog(this.tooltip);
        this.recipientField.setText(name);
        this.selectTab(this.getLastIndex() - 1);
    }

    /** Answers a mail: the send tab addressed to its sender. */
    public final void showMessage(TaskHolder mail) {
        this.writeTo(mail.caption);
    }

    @Override
    public final Vector children() {
        Vector boxes = super.children();
        if (this.getTab() == 0 && this.list != null) {
            boxes.addElement(this.list.createBox(LIST, this));
        }
        return boxes;
    }

    @Override
    public final void positionItem(AnchoredBox box, int x, int y) {
        super.positionItem(box, x, y);
        if (box.depth == LIST && this.getTab() == 0) {
            int index = box.anchor.pendingAction;
            if (index >= 0 && index < mails.size()) {
                TaskHolder mail = (TaskHolder) mails.elementAt(index);
                mail.read = true;
                this.opened = mail;
                this.tooltip = new MailDetailDialog(35, this.getHeaderHeight(), mail.id, this, mail);
            }
        }
    }

    @Override
    public final void onUpdate() {
        super.onUpdate();
        if (mails.size() != this.listed) {
            this.listed = mails.size();
            int top = this.getHeaderHeight() + 4;
            this.list = new PagedView((byte) 1, 8, top, this.width - 16, this.height - top - 12, ROW_HEIGHT, this.listed);
        }
        this.list.clampScroll();
        if (this.tooltip instanceof MailDetailDialog && !mails.contains(this.opened)) {
            // The mail shown was deleted.
            this.closeDialog(this.tooltip);
        }
    }

    @Override
    public final void render(Graphics2 g) {
        super.render(g);
        if (this.getTab() != 0 || this.list == null) {
            return;
        }
        int oldX = g.translateX, oldY = g.translateY;
        this.paintItem(g, this.list);
        for (int i = 0; i < this.listed && i < mails.size(); i++) {
            if (!this.list.isRowVisible(i)) {
                continue;
            }
            TaskHolder mail = (TaskHolder) mails.elementAt(i);
            int y = i * ROW_HEIGHT;
            drawDialogFrameSimple(g, 0, y, this.list.width, ROW_HEIGHT - 2, i == this.list.pendingAction ? 4 : 3, 55, 56);
            int color = mail.read ? -1 : -2560;
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, mail.subjectFont, 6, y + 8, 0, color, -16777216);
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.mailSenderLabel + " " + mail.caption, 6, y + 20, 0, -3089954, -16777216);
            if (mail.hasAttachments()) {
                drawItemSlotNoBg(g, this.list.width - 26, y + 1, mail.regularRenderer, false);
            }
        }
        this.renderItem(g);
        this.saveRestoreTransform(g, oldX, oldY);
        if (mails.isEmpty()) {
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.mailboxLimitHint, this.width / 2, this.height / 2, 2, -3089954, -16777216);
        }
        this.list.drawScrollbar(g);
    }
}
