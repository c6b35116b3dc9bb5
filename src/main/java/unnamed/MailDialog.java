/*
 * A mail-composing dialog with a send tab (index getLastIndex() - 1) and a bag tab (index
 * getLastIndex()), where the player fills in subject, receiver, content and a silver amount and
 * can attach one bag item. Tapping a bag item moves it out of bagItems into active, and clearState
 * puts it back, so the attachment belongs either to the bag or to the dialog. Sending checks the
 * fields, writes packet 87 and moves the receiver to the front of goldBalance, a list of recent
 * receivers. The constructor reads that list from per-character storage and cleans it, and
 * loadReceiversFromStorage writes it back. The dropdown button beside the receiver field lists
 * goldBalance and is hidden while it is empty.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Binary;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.DataStreamReader;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public class MailDialog extends BasePanel {

    /**
     * Time in milliseconds of the last send that got through; the send handler refuses another
     * send within 1500 ms of it.
     */
    long bossDialogOpen;
    /**
     * Set only when the attachment slot (button 2000) is tapped and cleared at the start of every
     * positionItem, then passed to drawItemSlot when the slot is drawn.
     */
    private boolean filterB;
    /**
     * Attached item, or null; its frameCount is the bag slot it came from, sent in the packet and
     * used by clearState to put it back.
     */
    public AuraAnimationTable active;
    public CharSlot fallbackIndex;
    public CharSlot recipientField;
    /**
     * Button 1003, placed right of the receiver field, that opens the recent-receivers dropdown.
     */
    public SizedButton screenCell;
    public CharSlot contentArea;
    public CharSlot silverField;
    /**
     * Attachment slot view; children adds its box as button 2000 on the send tab.
     */
    private PagedView animatedSlot;
    /**
     * Recent receivers, newest first; after removeInvalidReceivers it holds only non-blank
     * strings, no two equal ignoring case, at most 10.
     */
    public Vector goldBalance;
    // Header marking the UTF-8 receiver format; older files start directly with the count.
    private static final short MAIL_RECEIVER_STORAGE_VERSION = -23071;

    /**
     * Walks from the end toward the front, so removing an element never shifts one still to be
     * visited. Because the duplicate test only looks at lower indexes, the copy nearest the front
     * survives. Example: ["Ann", " ann ", ""] loses index 2 (blank), then index 1 (matches "Ann"),
     * leaving ["Ann"].
     */
    private void removeInvalidReceivers() {
        for (int i = goldBalance.size() - 1; i >= 0; i--) {
            Object receiverRaw = goldBalance.elementAt(i);
            String receiverName = receiverRaw instanceof String ? normalizeReceiver((String) receiverRaw) : null;
            if (receiverName == null) {
                Utlis.println("[MAIL_RECENT] remove invalid/duplicate receiver index=" + i + ", value=" + receiverRaw);
                goldBalance.removeElementAt(i);
                continue;
            }
            boolean duplicate = false;
            for (int j = 0; j < i; j++) {
                Object existing = goldBalance.elementAt(j);
                if ((existing instanceof String) && receiverName.equalsIgnoreCase(((String) existing).trim())) {
                    duplicate = true;
                    break;
                }
            }
            if (duplicate) {
                Utlis.println("[MAIL_RECENT] remove invalid/duplicate receiver index=" + i + ", value=" + receiverRaw);
                goldBalance.removeElementAt(i);
                continue;
            }
            // Reference test: String.trim returns the same object when there is nothing to strip,
            // and normalizeReceiver hands back its input unchanged when no repair applies, so a
            // new object means the stored value changed.
            if (receiverRaw != receiverName) {
                goldBalance.setElementAt(receiverName, i);
            }
        }
        // Drops from the tail, which holds the oldest receivers, until ten remain.
        while (goldBalance.size() > 10) {
            Utlis.println("[MAIL_RECENT] trim receiver overflow value=" + goldBalance.lastElement());
            int lastIndex = goldBalance.size() - 1;
            goldBalance.removeElementAt(lastIndex);
        }
    }

    @Override
    public void onEvent(int n) {
    }

    @Override
    public void positionItem(AnchoredBox button, int n, int n2) {
        // Cleared on every tap so the slot highlight lasts only until the next tap elsewhere.
        this.filterB = false;
        if (this.getTab() == this.getLastIndex()) {
            // Button 0 on the bag tab returns any attached item to its bag slot before the base
            // class handles the tap.
            if (button.depth == 0) {
                this.clearState();
            }
        }
        super.positionItem(button, n, n2);
        // A bag item tapped while nothing is attached becomes the attachment (it leaves the bag
        // until the mail is sent or the window closes), and the send tab comes back.
        if (this.getTab() == this.getLastIndex() && button.depth == 5001 && this.active == null) {
            // pendingAction is used as the bag slot index, checked against bagItems and against an
            // empty slot before the item is taken.
            int index = button.anchor.pendingAction;
            if (index >= 0 && index < this.bagItems.length && this.bagItems[index] != null) {
                this.active = this.bagItems[index];
                this.bagItems[index] = null;
                this.closeDialog(this.tooltip);
                this.selectTab(this.getLastIndex() - 1);
                return;
            }
        }
        if (this.getTab() == this.getLastIndex() - 1) {
            Utlis.println(button.depth + "");
            switch (button.depth) {
                case 0: {
                    this.close();
                    break;
                }
                case 1: {
                    try {
                        long now = System.currentTimeMillis();
                        // Throttle: a second tap within 1500 ms of the last send only shows a
                        // notice.
                        if (now - this.bossDialogOpen < 1500L) {
                            DataCenter.getInstance().currentScreen.showNotice("\u0110ang g\u1eedi th\u01b0, vui l\u00f2ng ch\u1edd...", -65536);
                            return;
                        }
                        int silverAmount = this.silverField.getCount();
                        // The balance must cover the silver plus 10. Example: bac 100 and 95
                        // silver gives 100 < 105, so the notice offers at most 90 (bac - 10).
                        if (Char.getInstance().bac < silverAmount + 10) {
                            DataCenter.getInstance().currentScreen.showNotice(Utlis.replaceAll(Caption.mailSilverTransferLimit, Utlis.numberFormat(Char.getInstance().bac - 10)), -65536);
                            return;
                        }
                        String subject = this.fallbackIndex.getText().trim();
                        if (subject == null || subject.equals("")) {
                            subject = Caption.emptyMailSubject;
                        }
                        String receiverName = this.recipientField.getText().trim();
                        String mailContent = this.contentArea.getText().trim();
                        // Rejects the send if the subject is still empty after the default subject
                        // has been filled in.
                        if (subject.length() <= 0) {
                            DataCenter.getInstance().currentScreen.showNotice(Caption.invalidMailSubject, -65536);
                            return;
                        }
                        if (receiverName.length() <= 0) {
                            DataCenter.getInstance().currentScreen.showNotice(Caption.invalidRecipientName, -65536);
                            return;
                        }
                        // Field order: receiver, subject, content, silver as int, then the
                        // attachment's bag slot as short, or -1 when nothing is attached.
                        GamePacket packet = new GamePacket((byte) 87);
                        packet.writeUTF(receiverName);
                        packet.writeUTF(subject);
                        packet.writeUTF(mailContent);
                        packet.writeInt(silverAmount);
                        if (this.active == null) {
                            packet.writeShort(-1);
                        } else {
                            packet.writeShort(this.active.frameCount);
                        }
                        packet.send();
                        // The attachment left with the mail; the server's bag list (or, for a
                        // mail it refuses, the bag as it was) comes back.
                        this.active = null;
                        // Set only after packet.send returned, so a send that throws does not
                        // start the throttle.
                        this.bossDialogOpen = now;
                        // The receiver goes to the front of the recent receivers kept for this
                        // character.
                        if (this.addReceiver(receiverName)) {
                            this.loadReceiversFromStorage();
                        }
                    } catch (Exception exception3) {
                        // Any exception is logged and the dialog stays open with its fields as
                        // they were.
                        Utlis.println(exception3);
                    }
                    break;
                }
                case 1003: {
                    MailRecentDropdown il2;
                    // The dropdown opens 22 pixels below the button, offset by the tap's n and n2,
                    // 120 wide, and gets the list itself, not a copy.
                    il2 = new MailRecentDropdown(this.screenCell.cx + n, this.screenCell.cy + n2 + 22, 120, this, this.goldBalance);
                    this.tooltip = il2;
                    break;
                }
                case 2000: {
                    PagedView cellCharSlot2;
                    this.filterB = true;
                    // With an item attached the tooltip shows that item; otherwise a text box next
                    // to the slot asks for a bag item.
                    if (this.active != null) {
                        this.tooltip = ItemSlotRenderer.createItemTooltip(this, button.anchor.cx + 32, button.anchor.cy, 28, this.active);
                        break;
                    }
                    cellCharSlot2 = this.animatedSlot;
                    this.tooltip = ItemSlotRenderer.createTextDisplayBox(Caption.selectAttachmentFromBag, this, cellCharSlot2.cx + 30, cellCharSlot2.cy, 30);
                }
            }
        }
    }

    /**
     * Builds three tabs (titles[0], send mail, bag), lays out the send-tab fields and the buttons
     * whose ids positionItem switches on (0 cancel, 1 send, 1003 dropdown), then loads the recent
     * receivers.
     */
    public MailDialog(Screen2 screen, String[] titles) {
        super(screen, titles);
        CharSlot il2;
        CharSlot ii22;
        TileData il;
        this.isSelectedFlag = false;
        this.resizeAndCenter(299, 212);
        il = new TileData(-1000);
        il.labels = new String[3];
        for (int i = 0; i <= 0; ++i) {
            il.labels[0] = titles[0];
        }
        il.labels[1] = Caption.sendMail;
        il.labels[2] = Caption.bag;
        this.setTabs(il, 88, 3);
        // Subject field, at most 26 characters; the receiver field below takes the same limit.
        il2 = this.addButton(65, this.getHeaderHeight() + 5, 175, "", this, 0);
        this.fallbackIndex = il2;
        il2.maxLength = 26;
        il2.hint = Caption.enterSubject;
        this.fallbackIndex.setSize(175, 21);
        this.bindButton(this.fallbackIndex, this.getLastIndex() - 1);
        ii22 = this.addButton(65, this.getHeaderHeight() + 30, 175, "", this, 0);
        this.recipientField = ii22;
        ii22.maxLength = 26;
        ii22.setText("");
        this.recipientField.hint = Caption.enterRecipientName;
        this.recipientField.setSize(175, 21);
        this.bindButton(this.recipientField, this.getLastIndex() - 1);
        il2 = this.recipientField;
        this.bindButton(this.screenCell = this.addButton(il2.cx + il2.width + 5, il2.cy + 3, "", this, 1003, 12), this.getLastIndex() - 1);
        this.bindButton(this.contentArea = this.addButton(65, this.getHeaderHeight() + 55, 174, Caption.enterMailContent, this, 0), this.getLastIndex() - 1);
        // startTime and barLeft belong to the bag tab and show only there.
        this.bindButton(this.startTime, this.getLastIndex());
        this.bindButton(this.barLeft, this.getLastIndex());
        (this.silverField = new CharSlot(65, this.height - 77, 92, "", this, 0, 2, 0)).setText("");
        this.bindButton(this.silverField, this.getLastIndex() - 1);
        this.bindButton(this.addButton(this.width - 70, this.height - 33, Caption.cancel, this, 0, -8), this.getLastIndex() - 1);
        this.bindButton(this.addButton(this.width - 136, this.height - 33, Caption.sendMailAction, this, 1, -8), this.getLastIndex() - 1);
        this.animatedSlot = new PagedView((byte) 1, 210, this.height - 77, 28, 28, 28, 1);
        this.goldBalance = new Vector();
        boolean needsResave = false;
        DataStreamReader resourceStream = null;
        try {
            // The storage key ends with the character id, so each character keeps its own list.
            resourceStream = Binary.createReader("arr_mail_receiver" + Char.getInstance().idEntity);
            if (resourceStream != null) {
                // The first short is either the version marker, followed by the real count, or in
                // old files the count itself. Example: an old file starting with 3 is read as
                // three names in the old encoding and flagged for rewrite.
                int length = resourceStream.stream.readShort();
                boolean versionedUtf8Storage = length == MAIL_RECEIVER_STORAGE_VERSION;
                needsResave = !versionedUtf8Storage;
                if (versionedUtf8Storage) {
                    length = resourceStream.stream.readShort();
                }
                for (int i = 0; i < length; ++i) {
                    // The versioned format reads Java modified UTF-8 straight from the stream,
                    // matching loadReceiversFromStorage; old entries go through the reader's
                    // readUTF and Utlis.decodeString.
                    String receiverName = normalizeReceiver(versionedUtf8Storage ? resourceStream.stream.readUTF() : Utlis.decodeString(resourceStream.readUTF()));
                    if (receiverName != null) {
                        boolean duplicate = false;
                        for (int j = 0; j < goldBalance.size(); j++) {
                            Object existing = goldBalance.elementAt(j);
                            if ((existing instanceof String) && receiverName.equalsIgnoreCase(((String) existing).trim())) {
                                duplicate = true;
                                break;
                            }
                        }
                        if (!duplicate) {
                            goldBalance.addElement(receiverName);
                            continue;
                        }
                    }
                    // Blank or duplicate entries are skipped and force a rewrite, so the stored
                    // list ends up cleaned.
                    Utlis.println("[MAIL_RECENT] skip invalid/duplicate cached receiver index=" + i + ", value=" + receiverName);
                    needsResave = true;
                }
            }
        }
        catch (Exception exception) {
            // A failed read keeps the names read before the failure.
            Utlis.println(exception, "[MAIL_RECENT] failed to load cached receivers for charId=" + Char.getInstance().idEntity);
        }
        finally {
            if (resourceStream != null) {
                resourceStream.close();
            }
        }
        // loadReceiversFromStorage writes the cleaned list back in the versioned format.
        if (needsResave) {
            loadReceiversFromStorage();
        }
        // The dropdown button is hidden while there is nothing to list.
        this.screenCell.hidden = this.goldBalance.isEmpty();
    }

    /**
     * Returns null for null or blank input, otherwise the trimmed, repaired name; each list method
     * uses this, so blanks never enter goldBalance.
     */
    private static String normalizeReceiver(String receiver) {
        if (receiver == null) {
            return null;
        }
        String normalized = receiver.trim();
        if (normalized.length() == 0) {
            return null;
        }
        return repairMojibake(normalized);
    }

    // Re-decodes names whose UTF-8 bytes were read as Windows-1252, at most five times.
    private static String repairMojibake(String receiver) {
        // The cap of five covers names encoded twice or more without looping forever. The loop
        // stops early when no marker is left, when re-decoding changes nothing or does not give
        // clean UTF-8, or when decoding throws.
        for (int attempt = 0; attempt < 5; attempt++) {
            boolean suspicious = false;
            for (int i = 0; i < receiver.length(); i++) {
                char c = receiver.charAt(i);
                // These characters usually come from UTF-8 lead bytes read as Windows-1252; for
                // example the bytes C3 A9 of "é" read back as "Ã©".
                if (c == '\u00c3' || c == '\u00c2' || c == '\u00c6' || c == '\u20ac') {
                    suspicious = true;
                    break;
                }
                // 'á' followed by 'º' or '»' is how the UTF-8 bytes E1 BA and E1 BB, which begin
                // many Vietnamese letters, read in Windows-1252.
                if (c == '\u00e1' && i + 1 < receiver.length()) {
                    char next = receiver.charAt(i + 1);
                    if (next == '\u00ba' || next == '\u00bb') {
                        suspicious = true;
                        break;
                    }
                }
            }
            if (!suspicious) {
                return receiver;
            }
            try {
                byte[] rawBytes = receiver.getBytes("Windows-1252");
                // Round-trip check: characters Windows-1252 cannot hold are replaced on encode, so
                // a mismatch means the bytes would not be the original ones and the name is left
                // as it is.
                if (!new String(rawBytes, "Windows-1252").equals(receiver)) {
                    return receiver;
                }
                String repaired = new String(rawBytes, "UTF-8");
                // U+FFFD in the result means the bytes were not valid UTF-8, so the name is left
                // as it is.
                if (repaired.equals(receiver) || repaired.indexOf('\ufffd') >= 0) {
                    return receiver;
                }
                Utlis.println("[MAIL_RECENT] repaired mojibake receiver from=" + receiver + ", to=" + repaired);
                receiver = repaired;
            } catch (Exception e) {
                Utlis.println(e, "[MAIL_RECENT] failed to repair mojibake receiver value=" + receiver);
                return receiver;
            }
        }
        return receiver;
    }

    @Override
    public Vector children() {
        Vector children = super.children();
        // With no tab past the first, the first child box is dropped; render draws a plain bag
        // frame in that case.
        if (this.getLastIndex() <= 0) {
            children.removeElementAt(0);
        }
        if (this.getTab() == this.getLastIndex() - 1) {
            // On the send tab this adds the attachment slot button (2000) and a button 2001.
            // Button 2001 starts at the screen origin relative to the dialog and spans twice the
            // screen width; it lies under the other boxes (the tab strip among them).
            children.add(this.animatedSlot.createBox(2000, this));
            children.insertElementAt(new AnchoredBox(2001, -this.cx, -this.cy, DataCenter.getInstance().widthScreen << 1, DataCenter.getInstance().heightScreen + (this.cy << 1), null, this), 0);
        }
        return children;
    }

    @Override
    public void clearState() {
        // Runs the base reset first, then returns any attachment to Char's bag.
        super.clearState();
        if (this.active != null) {
            AuraAnimationTable[] bagItems = Char.getInstance().bagItems;
            AuraAnimationTable item = this.active;
            // Puts the attached item back at its bag slot (frameCount), which must be a valid index
            // into bagItems, then clears the attachment.
            bagItems[item.frameCount] = item;
            this.active = null;
        }
    }

    /**
     * Despite its name, this writes the list: a cleaning pass, then the version marker, the count
     * and each name as modified UTF-8 under the per-character key, the layout the constructor
     * reads. Failures are only logged.
     */
    public final void loadReceiversFromStorage() {
        ByteArrayOutputStream buffer = null;
        DataOutputStream output = null;
        try {
            // Cleaning first caps the list at ten strings, so the count fits a short and the cast
            // to String below holds.
            removeInvalidReceivers();
            buffer = new ByteArrayOutputStream();
            output = new DataOutputStream(buffer);
            output.writeShort(MAIL_RECEIVER_STORAGE_VERSION);
            output.writeShort(goldBalance.size());
            for (int i = 0; i < goldBalance.size(); i++) {
                output.writeUTF((String) goldBalance.elementAt(i));
            }
            output.flush();
            Binary.write("arr_mail_receiver" + Char.getInstance().idEntity, buffer.toByteArray());
        }
        catch (Exception exception) {
            Utlis.println(exception, "[MAIL_RECENT] failed to save UTF-8 receivers for charId=" + Char.getInstance().idEntity);
        }
        finally {
            if (output != null) {
                try {
                    output.close();
                } catch (Exception exception) {
                    Utlis.println(exception);
                }
            }
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (Exception exception) {
                    Utlis.println(exception);
                }
            }
        }
    }

    /**
     * Removes every invalid entry and every entry equal to the new name ignoring case, normalizes
     * the rest, puts the new name first and trims to ten. Example: ["Bob", "Ann"] plus " ann "
     * becomes ["ann", "Bob"]. Returns false only for a blank name, leaving the list unchanged.
     */
    public final boolean addReceiver(String str) {
        String receiverName = normalizeReceiver(str);
        if (receiverName == null) {
            Utlis.println("[MAIL_RECENT] skip add empty receiver");
            return false;
        }
        for (int i = goldBalance.size() - 1; i >= 0; i--) {
            Object existingRaw = goldBalance.elementAt(i);
            String existingName = existingRaw instanceof String ? normalizeReceiver((String) existingRaw) : null;
            if (existingName == null || receiverName.equalsIgnoreCase(existingName)) {
                Utlis.println("[MAIL_RECENT] remove before add index=" + i + ", value=" + existingRaw);
                goldBalance.removeElementAt(i);
                continue;
            }
            if (existingRaw != existingName) {
                goldBalance.setElementAt(existingName, i);
            }
        }
        goldBalance.insertElementAt(receiverName, 0);
        removeInvalidReceivers();
        // Keeps the dropdown button's visibility in step with the list.
        SizedButton dropdown = this.screenCell;
        if (dropdown != null) {
            dropdown.hidden = goldBalance.isEmpty();
        }
        return true;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        if (this.getTab() == this.getLastIndex() - 1) {
            // Keeps the attachment slot's scroll within range on every update while the send tab
            // shows.
            this.animatedSlot.clampScroll();
        }
    }

    @Override
    public void render(Graphics2 graphics) {
        if (this.getLastIndex() <= 0) {
            this.drawDialogWithOptions(graphics, this.cx, this.cy, this.width, this.height, Caption.bag, (byte) 2, this.isSelectedFlag);
        } else {
            super.render(graphics);
        }
        // Send-tab labels sit in a column at x 60 (the item label at x 204), lined up with the
        // fields the constructor placed at x 65.
        if (this.getTab() == this.getLastIndex() - 1) {
            TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, graphics, Caption.mailSubjectLabel, 60, this.getHeaderHeight() + 14, 1, -6488, -10275328);
            TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, graphics, Caption.mailRecipientLabel, 60, this.getHeaderHeight() + 39, 1, -6488, -10275328);
            TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, graphics, Caption.contentLabel, 60, this.getHeaderHeight() + 63, 1, -6488, -10275328);
            TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, graphics, Caption.mailAttachmentLabel, 60, this.height - 68, 1, -6488, -10275328);
            TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, graphics, Caption.mailItemLabel, 204, this.height - 68, 1, -6488, -10275328);
            TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, graphics, Caption.mailFeeLabel, 60, this.height - 28, 1, -6488, -10275328);
            TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, graphics, "10", 65, this.height - 28, 0, -3089954, -16777216);
            ItemSlotRenderer.drawCurrencyIconAfterText(graphics, 65, this.height - 28, "1.000", (byte) 0);
            // The percentage line shows only while a silver amount above zero is entered.
            if (this.silverField.getCount() > 0) {
                TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, graphics, "1%", 65, this.height - 11, 0, -3089954, -16777216);
                ItemSlotRenderer.drawCurrencyIconAfterText(graphics, 65, this.height - 11, "1%", (byte) 0);
            }
            PagedView cellCharSlot = this.animatedSlot;
            // Draws the slot with the attached item, or empty when active is null, highlighted
            // according to filterB.
            ItemSlotRenderer.drawItemSlot(graphics, cellCharSlot.cx, cellCharSlot.cy, this.active, this.filterB);
        }
    }

}
