package unnamed;

import app.assets.GamePacket;

/**
 * One mail of the inbox (MailInboxScreen.readMails): id, caption the sender, subjectFont the
 * subject, textWidth the body, the amounts attached in currency kinds 0 (attachGold), 1 (gold),
 * 2 (bonusGold), 3 (fee) and 6 (postage), and regularRenderer the item attached, or null.
 */
public class TaskHolder {
    public short id;
    public String caption = "";
    public String subjectFont = "";
    public String textWidth = "";
    public int attachGold;
    public long gold;
    public int bonusGold;
    public int fee;
    public long postage;
    public AuraAnimationTable regularRenderer;
    public boolean read;

    /** Whether anything is attached that can still be claimed. */
    public final boolean hasAttachments() {
        return this.attachGold > 0 || this.gold > 0 || this.bonusGold > 0 || this.fee > 0 || this.postage > 0
                || this.regularRenderer != null;
    }

    /**
     * short id, UTF sender, UTF subject, UTF body, bool read, int kind-0 amount, long kind-1, int
     * kind-2, int kind-3, long kind-6, bool item attached (then the item as AuraAnimationTable.load reads it).
     */
    public static TaskHolder read(GamePacket p) {
        TaskHolder mail = new TaskHolder();
        mail.id = p.readShort();
        mail.caption = p.readUTF();
        mail.subjectFont = p.readUTF();
        mail.textWidth = p.readUTF();
        mail.read = p.readBoolean();
        mail.attachGold = p.readInt();
        mail.gold = p.readLong();
        mail.bonusGold = p.readInt();
        mail.fee = p.readInt();
        mail.postage = p.readLong();
        if (p.readBoolean()) {
            mail.regularRenderer = new AuraAnimationTable();
            mail.regularRenderer.load(p);
        }
        return mail;
    }
}
