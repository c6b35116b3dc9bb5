/*
 * Shows one mail in a dialog: the subject and sender, any attached currency amounts with an item
 * slot, and a scrolling body of wrapped text, with reply, delete, claim and close buttons. The
 * constructor sizes the dialog by counting which attachment amounts are above zero. It then builds
 * the buttons, their grid cells, the text view and the item slot. children turns these into
 * clickable boxes, and positionItem acts on the id of the box that was hit. Delete first asks for
 * confirmation under code 2002, a claim sends a packet at most once per 1.5 seconds, and onUpdate
 * drops the claim button once attachments are gone.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

/**
 * The button ids below are also the request codes of the boxes built in children and the cases
 * that positionItem switches on.
 */
public class MailDetailDialog extends SceneRenderer2 {
    private static final int BTN_REPLY   = 1000;
    private static final int BTN_SENDER  = 1001;
    private static final int BTN_DELETE  = 1002;
    private static final int BTN_CLAIM   = 1003;
    /**
     * Not a button of its own: it is the code passed to handleEvent with the delete confirmation,
     * and positionItem treats it as the confirmed delete.
     */
    private static final int BTN_CONFIRM_DELETE = 2002;

    /**
     * Mail body wrapped to fit the dialog, one entry per row of the scroll view.
     */
    private String[] wrappedLines;
    /**
     * Always four slots; slot 3 (claim) stays null when the mail has no attachments, and children
     * skips null slots.
     */
    private SizedButton[] buttons;

    /**
     * A single 28 by 28 cell used as the attached item's slot, drawn in render and given a tooltip
     * box.
     */
    private PagedView progressBar;
    private PagedView scrollBar;
    /**
     * Built from buttons index for index, so menuItems[i] pairs with buttons[i] in children.
     */
    private PagedView[] menuItems;
    private int mailId;
    private TaskHolder ActiveTaskHolder;

    private void requestDelete(boolean showConfirm) {
        try {
            // A mail that still holds attachments is never deleted on either path; the player gets
            // a red message instead.
            if (this.ActiveTaskHolder.hasAttachments()) {
                DataCenter.getInstance().currentScreen.showMessage(Caption.cannotDeleteMailWithAttachments, 0xFFFF0000);
                return;
            }
            if (showConfirm) {
                // Case BTN_CONFIRM_DELETE in positionItem calls this method with false, which
                // checks attachments again before sending.
                DataCenter.getInstance().currentScreen.handleEvent(Caption.confirmDeleteMail, BTN_CONFIRM_DELETE, this);
            } else {
                // The delete request takes a list, which here holds only this mail.
                Vector deletions = new Vector();
                deletions.add(this.ActiveTaskHolder);
                MailInboxScreen.sendDeleteRequest(deletions);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * GameRules becomes the owner that receives closeDialog and the tooltip; the reply case casts
     * it to MailInboxScreen, so the owner must be one.
     */
    public MailDetailDialog(int constraintX, int constraintY, int mailId, AnchorRect GameRules, TaskHolder taskHolder) {
        this.mailId = mailId;
        this.active = GameRules;
        this.ActiveTaskHolder = taskHolder;
        this.setXY(constraintX, constraintY);
        if (taskHolder.hasAttachments()) {
            // one 15px row per attachment value, at least one row
            int extraHeight = taskHolder.attachGold > 0 ? 15 : 0;
            if (taskHolder.gold > 0) extraHeight += 15;
            if (taskHolder.bonusGold > 0) extraHeight += 15;
            if (taskHolder.fee > 0) extraHeight += 15;
            if (taskHolder.postage > 0) extraHeight += 15;
            // Example: attachGold and fee above zero give 30 and a height of 190; none of the five
            // above zero gives 15 and a height of 175.
            if (extraHeight < 15) extraHeight = 15;
            this.setSize(230, 160 + extraHeight);
        } else {
            this.setSize(230, 165);
        }
        this.buttons = new SizedButton[4];
        // Reply sits in the bottom-right corner; delete at width - 104 lies 51 pixels further left
        // on the same row.
        this.buttons[0] = new SizedButton(this.width - 53, this.height - 26, 0, 0, Caption.reply, GameRules, BTN_REPLY, 0x07);
        this.buttons[0].setSize(49, 22);
        this.buttons[1] = new SizedButton(this.width - 17, 3, 0, 0, "", GameRules, BTN_SENDER, 0x34);
        this.buttons[2] = new SizedButton(this.width - 104, this.height - 26, 0, 0, Caption.delete, GameRules, BTN_DELETE, 0x07);
        this.buttons[2].setSize(49, 22);
        if (taskHolder.hasAttachments()) {
            // Claim uses a fixed y of 148 rather than one measured from the height.
            this.buttons[3] = new SizedButton(8, 148, 0, 0, Caption.claim, GameRules, BTN_CLAIM, 0x07);
            this.buttons[3].setSize(41, 18);
        }
        this.menuItems = SceneRenderer2.toGridCells(this.buttons);
        // At the fixed width of 230 the text wraps to 212 pixels.
        this.wrappedLines = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, taskHolder.textWidth, this.width - 18);
        // The view spans 84 pixels from y 40, and its row count is set once from the wrapped
        // lines.
        this.scrollBar = new PagedView((byte) 1, 2, 40, this.width - 4, 84, 14, this.wrappedLines.length);
        this.progressBar = new PagedView((byte) 1, 54, 137, 28, 28, 28, 1);
    }

    @Override
    public final Vector children() {
        Vector anchoredBoxes = new Vector();
        for (int i = 0; i < this.menuItems.length; i++) {
            if (this.menuItems[i] != null && this.buttons[i] != null) {
                anchoredBoxes.addElement(this.menuItems[i].createBox(this.buttons[i].requestCode, this));
            }
        }
        // The text view and item slot get fixed ids 1010 and 1011; only 1011 has a case in
        // positionItem.
        anchoredBoxes.addElement(this.scrollBar.createBox(1010, this));
        anchoredBoxes.addElement(this.progressBar.createBox(1011, this));
        // This box covers the whole dialog, under the others. No case in onButtonClicked handles
        // id 1500.
        anchoredBoxes.insertElementAt(new AnchoredBox(1500, 0, 0, this.width, this.height, null, this), 0);
        return anchoredBoxes;
    }

    @Override
    public final void positionItem(AnchoredBox control, int clickX, int clickY) {
        // depth carries the id given to each box in children.
        switch (control.depth) {
            case BTN_REPLY: {
                this.playClickSound();
                ((MailInboxScreen) this.active).showMessage(this.ActiveTaskHolder);
                return;
            }
            case BTN_SENDER: {
                // The corner button closes the mail.
                this.playClickSound();
                this.active.closeDialog(this);
                return;
            }
            case BTN_DELETE: {
                this.playClickSound();
                this.requestDelete(true);
                return;
            }
            case BTN_CLAIM: {
                this.playClickSound();
                TaskHolder selected = this.ActiveTaskHolder;
                try {
                    if (selected.hasAttachments()) {
                        // Example: a claim at 10000 ms is sent; another at 10900 gives 900, below
                        // 1500, and is ignored; one at 11600 gives 1600 and is sent.
                        long currentTime = System.currentTimeMillis();
                        // ignore repeated claims within 1.5 seconds
                        if (currentTime - this.lastDeleteTime < 1500L) {
                            return;
                        }
                        GamePacket request = new GamePacket((byte) 95);
                        request.writeShort(selected.id);
                        request.send();
                        // Set only after send returns, so a send that throws does not start the
                        // 1.5-second wait.
                        this.lastDeleteTime = currentTime;
                    }
                } catch (Exception ex) {
                }
                return;
            }
            case BTN_CONFIRM_DELETE: {
                this.requestDelete(false);
                return;
            }
            case 1011: {
                // tooltip for the attached item slot
                AnchorRect rect = this.active;
                PagedView anchor = control.anchor;
                // The tooltip is placed 68 pixels above the slot's cy.
                this.active.tooltip = DialogOptionsRenderer.createItemTooltip(rect, anchor.cx, anchor.cy - 68, 28, this.ActiveTaskHolder.regularRenderer);
                return;
            }
        }
    }

    public final void playClickSound() {
        SoundManager.getInstance().playSound0();
    }

    /**
     * Starts at 0, so the first claim always passes the check; only the claim case reads or sets
     * it.
     */
    private long lastDeleteTime;

    @Override
    public final void onUpdate() {
        // Both views are kept in range on each update.
        this.scrollBar.clampScroll();
        this.progressBar.clampScroll();
        // Once a claim has cleared the attachments, the claim button is removed before the cells
        // are linked again.
        if (!this.ActiveTaskHolder.hasAttachments()) {
            this.buttons[3] = null;
        }
        SceneRenderer2.linkCells(this.buttons, this.menuItems);
    }

    @Override
    public final void render(Graphics2 graphics) {
        String attachLabel;
        // Translation read on entry and handed back before the buttons are drawn.
        int savedRenderMode = graphics.translateX;
        int savedY = graphics.translateY;
        this.drawDialogFrameSimple(graphics, 0, 0, this.width, this.height, -11, 55, 56);
        TextRenderer.drawText(TextRenderer.regularRenderer, graphics, Caption.mailSubjectLabel, 50, 12, 1, -6488, -10275328);
        TextRenderer.drawText(TextRenderer.regularRenderer, graphics, this.ActiveTaskHolder.subjectFont, 55, 12, 0, -1, -10275328);
        TextRenderer.drawText(TextRenderer.regularRenderer, graphics, Caption.mailSenderLabel, 50, 26, 1, -6488, -10275328);
        TextRenderer.drawText(TextRenderer.regularRenderer, graphics, this.ActiveTaskHolder.caption, 55, 26, 0, -22360, -10275328);
        if (this.ActiveTaskHolder.hasAttachments()) {
            TextRenderer.drawText(TextRenderer.regularRenderer, graphics, Caption.mailAttachmentLabel, 8, 140, 0, -10831436, 0);
            // Starts one row above 140, so the first amount present lands on the label's row; with
            // only gold and fee, gold draws at 140 and fee at 155.
            int yOffset = 125;
            if (this.ActiveTaskHolder.attachGold > 0) {
                attachLabel = Utlis.numberFormat(this.ActiveTaskHolder.attachGold);
                TextRenderer.drawText(TextRenderer.regularRenderer, graphics, attachLabel, 90, 140, 0, -1, 0);
                // Each currency icon sits 2 pixels above its amount, with its own type code per
                // currency.
                DialogOptionsRenderer.drawCurrencyIconAfterText(graphics, 90, 138, Utlis.numberFormat(this.ActiveTaskHolder.attachGold), (byte) 0);
                yOffset = 140;
            }
            if (this.ActiveTaskHolder.gold > 0L) {
                attachLabel = Utlis.numberFormat(this.ActiveTaskHolder.gold);
                TextRenderer.drawText(TextRenderer.regularRenderer, graphics, attachLabel, 90, yOffset += 15, 0, -1, 0);
                DialogOptionsRenderer.drawCurrencyIconAfterText(graphics, 90, yOffset - 2, Utlis.numberFormat(this.ActiveTaskHolder.gold), (byte) 1);
            }
            if (this.ActiveTaskHolder.bonusGold > 0) {
                attachLabel = Utlis.numberFormat(this.ActiveTaskHolder.bonusGold);
                TextRenderer.drawText(TextRenderer.regularRenderer, graphics, attachLabel, 90, yOffset += 15, 0, -1, 0);
                DialogOptionsRenderer.drawCurrencyIconAfterText(graphics, 90, yOffset - 2, Utlis.numberFormat(this.ActiveTaskHolder.bonusGold), (byte) 2);
            }
            if (this.ActiveTaskHolder.fee > 0) {
                attachLabel = Utlis.numberFormat(this.ActiveTaskHolder.fee);
                TextRenderer.drawText(TextRenderer.regularRenderer, graphics, attachLabel, 90, yOffset += 15, 0, -1, 0);
                DialogOptionsRenderer.drawCurrencyIconAfterText(graphics, 90, yOffset - 2, Utlis.numberFormat(this.ActiveTaskHolder.fee), (byte) 3);
            }
            if (this.ActiveTaskHolder.postage > 0L) {
                TextRenderer.drawText(TextRenderer.regularRenderer, graphics, Utlis.numberFormat(this.ActiveTaskHolder.postage), 90, yOffset += 15, 0, -1, 0);
                DialogOptionsRenderer.drawCurrencyIconAfterText(graphics, 90, yOffset - 2, Utlis.numberFormat(this.ActiveTaskHolder.postage), (byte) 6);
            }
            DialogOptionsRenderer.drawItemSlot(graphics, this.progressBar.cx, this.progressBar.cy, this.ActiveTaskHolder.regularRenderer, false);
        }
        // The frame reaches 5 pixels beyond the text view at the top and bottom.
        this.drawDialogFrameSimple(graphics, 2, this.scrollBar.cy - 5, this.width - 4, this.scrollBar.height + 10, 3, 55, 56);
        this.beginClip(graphics, this.scrollBar);
        for (int i = 0; i < this.wrappedLines.length; ++i) {
            // Rows that the scroll view does not report as visible are skipped, and the ones drawn
            // stay inside the clip set by beginClip.
            if (!this.scrollBar.isRowVisible(i)) continue;
            TextRenderer.drawText(TextRenderer.regularRenderer, graphics, this.wrappedLines[i], 10, i * this.scrollBar.itemsPerPage + 7, 0, -1, 0);
        }
        // The clip ends before the buttons are drawn, so they are not cut to the text area.
        this.endClip(graphics);
        this.saveRestoreTransform(graphics, savedRenderMode, savedY);
        this.renderAll(graphics, this.buttons, savedRenderMode, savedY);
    }
}
