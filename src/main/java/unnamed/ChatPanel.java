/*
 * A scrollable list panel that shows one icon and label per entry of canEdit, with the chosen
 * index kept in canEdit.count, plus a static helper that sends chat lines to the feed and
 * overlays. Nothing is sized or laid out until positionItem gets event -1000, which sets sized,
 * builds layoutControls and scrolls to the chosen entry. From then on render draws the rows, the
 * selection and the scrollbar. Event -1002 answers a choice and starts a cooldown in account that
 * blocks every event while it is above zero.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;

public class ChatPanel
        extends ExchangeRow {

    /**
     * texts gets one empty string per label, and contentHeight is footerHeight times gridRows; the
     * -1000 event passes maxWidth and contentHeight to setSize.
     */
    public ChatPanel(int tileHeight, int tileWidth, int gridCols,
                        int panelHeight, int gridRows, TileData canEdit,
                        AnchorRect cx, boolean allowFlip) {
        super(tileHeight, tileWidth, 20, gridRows,
                canEdit, cx, 1, true);
        texts = new String[canEdit.labels.length];
        setXY(tileHeight, tileWidth);
        this.maxWidth = 100;
        this.contentHeight = footerHeight * gridRows;
        for (int i = 0; i < texts.length; i++) {
            texts[i] = "";
            TextRenderer.getTextWidth(TextRenderer.regularRenderer,
                    canEdit.labels[i]);
        }
    }

    /**
     * Writes the chosen index with no range check; render sets any index outside codes back to 0.
     */
    public final void setMode(byte b) {
        canEdit.count = b;
    }

    /**
     * Folds the index into a tier: 8 or more gives 9, 7 gives 8, and lower values come back
     * unchanged, so for example 3 gives 3.
     */
    public final byte getTier() {
        if (this.canEdit.count >= 8) {
            return 9;
        } else if (this.canEdit.count >= 7) {
            return 8;
        }
        return (byte) canEdit.count;
    }

    @Override
    public final void render(Graphics2 g) {
        // An index outside codes is put back to 0, both here and in canEdit, so the header icon
        // lookup below cannot fail.
        int ii = canEdit.count;
        if (ii < 0 || ii >= canEdit.codes.length) {
            ii = 0;
            canEdit.count = 0;
        }
        short iconId = canEdit.codes[ii];

        if (isClipped()) {
            g.flush();
        }
        ImageDrawer.drawIcon(g, iconId, 0,
                getLastRowY() - 1, 2, 24);
        g.resetClip();

        // sized is only set by the -1000 event, which also builds layoutControls; until then only
        // the header icon is drawn.
        if (super.sized) {
            ImageHelper.drawScaled(g, -16, 0,
                    this.layoutControls.cx, this.layoutControls.cy, this.layoutControls.width,
                    this.layoutControls.height);
            fillRect(g, this.layoutControls);
            try {
                int iconX;
                int textX;
                int iconRow;

                for (int i = 0; i < canEdit.labels.length; i++) {
                    if (this.layoutControls.isRowVisible(i)) {
                        // Background of the selected row
                        if (i == this.layoutControls.pendingAction) {
                            ImageHelper.drawScaled(g, -7, 0, 0,
                                    this.layoutControls.itemsPerPage * i,
                                    this.layoutControls.width,
                                    this.layoutControls.itemsPerPage);
                        }

                        // A pressed row is drawn shifted by one pixel
                        if (i == this.layoutControls.pendingRow) {
                            // A pressed row sits one pixel right and lower than a normal one; with
                            // itemsPerPage 20 and i 2, the icon is at (11, 2*20+10+1=51) and the
                            // label at (26, 50).
                            iconRow = i;
                            iconRow
                                    *= this.layoutControls.itemsPerPage;
                            iconX = this.canEdit.codes[i];
                            iconRow
                                    += this.layoutControls.itemsPerPage / 2;
                            iconRow++;
                            ImageDrawer.drawIcon(g, iconX, 0, 11, iconRow, 3);
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    canEdit.labels[i], 26,
                                    this.layoutControls.itemsPerPage * i
                                            + (this.layoutControls.itemsPerPage / 2),
                                    0, 0xFFFFFFFF, 0xFF555555);
                        } else {
                            // The same row when not pressed puts its icon at (10, 50) and its
                            // label at (25, 49).
                            iconRow = i;
                            iconRow
                                    *= this.layoutControls.itemsPerPage;
                            iconX = this.canEdit.codes[i];
                            iconRow
                                    += this.layoutControls.itemsPerPage / 2;
                            ImageDrawer.drawIcon(g, iconX, 0, 10, iconRow, 3);
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    canEdit.labels[i], 25,
                                    this.layoutControls.itemsPerPage * i - 1
                                            + (this.layoutControls.itemsPerPage / 2),
                                    0, 0xFFFFFFFF, 0xFF555555);
                        }

                        // Animated marker on the ninth entry
                        if (i == 8) {
                            // Steps through four icon ids starting at 752, one step every 10 game
                            // ticks; tick 35 gives 35/10=3, 3%4=3, so id 755, drawn 3 pixels left
                            // of the right edge.
                            iconRow = DataCenter.getInstance().gameTick / 10;
                            iconRow %= 4;
                            iconRow += 752;
                            iconX = this.layoutControls.width;
                            iconX -= 3;
                            textX = this.layoutControls.itemsPerPage;
                            ImageDrawer.drawIcon(g, iconRow, 0, iconX,
                                    this.layoutControls.itemsPerPage * i + 2
                                            + (textX / 2) - 3, 10);
                        }
                    }
                }
            } catch (Exception e) {
                // codes is indexed by label position, so it needs at least as many entries as
                // labels; otherwise the exception lands here, the remaining rows are skipped and
                // the scrollbar below is still drawn.
                Utlis.println("loiiii: " + this.canEdit.codes.length
                        + ", " + canEdit.labels.length + ", iii: 0");
                Utlis.println(e);
            }

            // Drawn after the try block, so the scrollbar shows even when a row throws.
            this.drawScrollbar(g);
        }
    }

    @Override
    public final void positionItem(AnchoredBox eventBank,
                                     int tileHeight, int tileWidth) {
        // Input is ignored while the cooldown is running
        if (account <= 0) {
            try {
                // depth picks the event; no case handles other values, and -1000 falls out of the
                // switch because it is the last case.
                switch (eventBank.depth) {
                    case -1002:
                        // Any choice starts a cooldown of 4, and only entries 7 and 8 show a cost
                        // message; the entry comes from layoutControls, not from the event's
                        // anchor.
                        if (eventBank.anchor.pendingAction >= 0) {
                            account = 4;
                            switch (this.layoutControls.pendingAction) {
                                case 7:
                                    Screen2.showMessage(
                                            Caption.crossServerChatCost,
                                            -3407617);
                                    break;
                                case 8:
                                    Screen2.showMessage(
                                            Caption.worldChatSpeakerCost,
                                            -7812062);
                            }
                        }
                        break;
                    case -1001:
                        // -1001 only hands off to flushPending.
                        flushPending();
                        break;
                    case -1000: {
                        // Setting sized here lets render draw the list from the next frame on.
                        sized = true;
                        this.setSize(maxWidth, contentHeight);
                        if (this.layoutControls == null) {
                            // Only modes 0 and 1 build a view; any other mode leaves
                            // layoutControls null, the dereference below throws and the catch
                            // logs it and ends this event.
                            int mode = anchorMode;
                            if (mode == 0) {
                                this.layoutControls = new PagedView((byte) 1, 0,
                                        21, super.width, super.height - footerHeight,
                                        footerHeight, this.canEdit.labels.length);
                            } else if (mode == 1) {
                                this.layoutControls = new PagedView((byte) 1, 0,
                                        21 - super.height, super.width, super.height - footerHeight,
                                        footerHeight, this.canEdit.labels.length);
                            }
                        }

                        // Bring the selected entry into view if it is out of range
                        int scrollPos = this.layoutControls.scrollPos;
                        // A valid scroll position is kept while it stays within rowHeight/2+1 of
                        // the chosen entry; with rowHeight 10 and count 3 that means -3 to 9, so
                        // 12 jumps back to 3. A position outside the labels always jumps to the
                        // chosen entry.
                        if (scrollPos >= 0 && scrollPos < this.canEdit.labels.length) {
                            int count = this.canEdit.count;
                            if (scrollPos > rowHeight / 2 + count + 1
                                    || scrollPos < count - (rowHeight / 2 + 1)) {
                                layoutControls.setScrollPos(this.canEdit.count);
                            }
                        } else {
                            layoutControls.setScrollPos(this.canEdit.count);
                        }

                        // The chosen entry becomes the row that render highlights.
                        this.layoutControls.pendingAction = this.canEdit.count;
                    }
                }
            } catch (Exception e) {
                // Catches the null view from modes other than 0 and 1, and any other failure in
                // these events, so one bad event only logs.
                Utlis.println(e);
            }
        }
    }

    /**
     * A chat line from the server (B -34): added to the chat feed and shown over the game for a
     * while, a highlighted line in yellow at the top (MessageLog), any other in the bubble at the
     * bottom (MessageBubble).
     */
    public static void addLine(boolean highlighted, String line) {
        // Every line goes to the chat feed first, whichever overlay then shows it.
        ChatLog.getInstance().add(line, highlighted);
        if (highlighted) {
            MessageLog.getInstance().appendMessage(line, null);
        } else {
            MessageBubble.getInstance().addMessage(line, null, -1);
        }
    }
}
