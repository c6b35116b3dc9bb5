/*
 * Draws an activity menu on top of the base option panel and picks a layout from
 * MenuState.buttonIndex. Modes 0 and 1 show a seven-day header and the selected day's schedule,
 * mode 2 shows plain text rows, and mode 4 shows either labelled rows or a header with detail
 * text, depending on the dirty flag. Each sub-panel follows the same order: handleCommand with the
 * panel, then its rows at offsets starting from zero, skipping rows that isRowVisible rejects,
 * then flushFrame. Some layouts then call scrollBy. Row data comes from recordGrid, pending,
 * labels, dayEvents and detailLines, read by row index.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.weltarex.model.Caption;
import app.assets.TextRenderer;
import java.util.Vector;

public class ActivityMenu extends OptionListPanel {
    /**
     * Row height of the plain schedule list, also used to place each row's title and time
     * vertically.
     */
    private int arcOffset;
    /**
     * Used as the index into labels[0] for the header text of the dirty mode-4 view, not as a
     * height.
     */
    private int cellHeight;
    /**
     * In mode 4, false draws the labelled row list and true draws the header, icon and detail-text
     * view.
     */
    private boolean dirty;
    /**
     * Strings drawn one per row in mode 2; the raw Vector is cast to String when read.
     */
    private Vector pending = new Vector<>();
    /**
     * Day index 0 to 6 marked as selected in the weekday header and compared with
     * Schedule.getToday() to decide whether slot highlighting applies.
     */
    private int currentLevel;
    /**
     * labels[0] supplies the per-row texts of the mode-4 views.
     */
    private String[][] labels;

    @Override
    public final void render(Graphics2 g) {
        // The base panel is drawn first so every layout below paints over it.
        super.render(g);
        // Any value other than 0, 1, 2 or 4 draws nothing beyond the base panel.
        int mode = MenuState.buttonIndex;
        if (mode != 0 && mode != 1) {
            if (mode != 2) {
                if (mode == 4) {
                    // Frame inset 7 px from each side, starting 5 px below getFrameTop and 10 px
                    // shorter than the frame height.
                    drawDialogFrameSimple(g, 7, getFrameTop() + 5, this.width - 14, getFrameHeight() - 10, 4, 55, 56);
                    if (!dirty) {
                        handleCommand(g, recordGrid[MenuState.buttonIndex][0]);
                        int row = 0;
                        while (true) {
                            PagedView panel = recordGrid[MenuState.buttonIndex][0];
                            if (row >= panel.rowCount) {
                                break;
                            }
                            if (panel.isRowVisible(row)) {
                                PagedView rowPanel = recordGrid[MenuState.buttonIndex][0];
                                // Each visible row gets a 26 px frame at row * cellHeight, an icon
                                // 8 px below the row top and its label at x 22, so labels[0] must
                                // hold at least rowCount entries.
                                drawDialogFrame(g, 0, row * rowPanel.cellHeight, rowPanel.width, 26, -17, 84, 5, 1, 1);
                                SpriteSheet.drawSprite(g, 395, 0, 6, recordGrid[MenuState.buttonIndex][0].cellHeight * row + 8, 20);
                                PagedView textPanel = recordGrid[MenuState.buttonIndex][0];
                                String text;
                                int textY;
                                // The focused row is drawn one pixel lower
                                if (textPanel.focusIndex == row) {
                                    text = labels[0][row];
                                    textY = textPanel.cellHeight * row + 13;
                                } else {
                                    text = labels[0][row];
                                    textY = textPanel.cellHeight * row + 12;
                                }
                                TextRenderer.drawDefaultText(g, text, 22, textY, 0, -1);
                            }
                            row++;
                        }
                        // Returning here keeps the dirty-view drawing below from also running.
                        flushFrame(g);
                        return;
                    }
                    // The third panel of the grid holds the single header row of the dirty view.
                    handleCommand(g, recordGrid[MenuState.buttonIndex][2]);
                    PagedView header = recordGrid[MenuState.buttonIndex][2];
                    int headerHeight = header.cellHeight;
                    drawDialogFrame(g, 0, 0, header.width, 26, -17, 84, 5, 1, 1);
                    // A focused header draws its text and icon one pixel lower and its icon one
                    // pixel further right; with a width of 100 the icon sits at x 79 focused
                    // versus 78 unfocused.
                    if (recordGrid[MenuState.buttonIndex][2].focusIndex == 0) {
                        TextRenderer.drawDefaultText(g, labels[0][cellHeight], 22, 13, 0, -1);
                        g.markDirty();
                        SpriteSheet.drawSprite(g, 398, 0, recordGrid[MenuState.buttonIndex][2].width - 21, 5, 20);
                        g.endBatch();
                    } else {
                        TextRenderer.drawDefaultText(g, labels[0][cellHeight], 22, 12, 0, -1);
                        SpriteSheet.drawSprite(g, 398, 0, recordGrid[MenuState.buttonIndex][2].width - 22, 4, 20);
                    }
                    int headerRowHeight = recordGrid[MenuState.buttonIndex][2].cellHeight;
                    SpriteSheet.drawSprite(g, 396, 0, 6, 8, 20);
                    flushFrame(g);
                    // The second panel lists detailLines one per row at x 2, so detailLines needs
                    // at least rowCount entries, and is then scrolled by -12, -10 after its flush.
                    handleCommand(g, recordGrid[MenuState.buttonIndex][1]);
                    for (int line = 0; line < recordGrid[MenuState.buttonIndex][1].rowCount; line++) {
                        TextRenderer.drawTextWithMetrics(TextRenderer.titleFont,
                                g,
                                (String) detailLines.get(line),
                                2,
                                recordGrid[MenuState.buttonIndex][1].cellHeight * line + 6, 0, -1, 0);
                    }
                    flushFrame(g);
                    recordGrid[MenuState.buttonIndex][1].scrollBy(g, -12, -10);
                }
                return;
            }
            // Mode 2 uses a 9 px inset instead of 7 and reads pending by row index, so pending
            // needs an entry for every row.
            drawDialogFrameSimple(g, 9, getFrameTop() + 5, this.width - 18, getFrameHeight() - 10, 4, 55, 56);
            handleCommand(g, recordGrid[MenuState.buttonIndex][0]);
            int row = 0;
            while (true) {
                PagedView panel = recordGrid[MenuState.buttonIndex][0];
                if (row >= panel.rowCount) {
                    break;
                }
                if (panel.isRowVisible(row)) {
                    TextRenderer.drawDefaultText(g,
                            (String) pending.get(row),
                            5,
                            recordGrid[MenuState.buttonIndex][0].cellHeight * row + 6, 0, -1);
                }
                row++;
            }
            flushFrame(g);
            return;
        }
        // Modes 0 and 1: weekday header followed by the selected day's schedule
        handleCommand(g, weekHeader);
        // The header's cellHeight serves as the column width for seven day columns. With 40, day 3
        // gets a frame from x 121, 38 px wide, and its name is centred at x 140.
        int columnWidth = weekHeader.cellHeight;
        for (int day = 0; day < 7; day++) {
            int cellX = day * columnWidth;
            int frameX = cellX + 1;
            int frameWidth = columnWidth - 2;
            // The selected day gets a different frame style and white text, while other days use
            // the dimmer text colour.
            drawDialogFrame(g, frameX, 0, frameWidth, 18, day == currentLevel ? -20 : -19, 84, 5, 1, 1);
            TextRenderer.drawTextWithOutline(TextRenderer.activeFont,
                    g, Caption.weekdayNames[day], cellX + columnWidth / 2, 9, 2,
                    day == currentLevel ? -1 : -6488, -10275328);
        }
        flushFrame(g);
        handleCommand(g, schedulePanel);
        boolean isToday;
        // Slot highlighting applies only when the shown day is today, and only the grid layout
        // uses it.
        if (currentLevel == Schedule.getToday()) {
            isToday = true;
        } else {
            isToday = false;
        }
        // An empty day still runs the rest of the method, so the panel is flushed and scrolled as
        // usual.
        if (dayEvents.isEmpty()) {
            TextRenderer.drawTextWithOutline(TextRenderer.activeFont,
                    g, "Ch\u01b0a c\u00f3 l\u1ecbch cho ng\u00e0y n\u00e0y",
                    schedulePanel.width / 2, 18, 2, -6488, -10275328);
        }
        PagedView panel = schedulePanel;
        PagedView scrollPanel;
        int scrollX;
        if (panel instanceof ItemList) {
            ItemList grid = (ItemList) panel;
            BitmapFont font = Graphics2.getFont(75);
            for (int index = 0; index < grid.items.size(); index++) {
                // Items fill rows of grid.columns cells; with 3 columns, index 7 lands in row 2,
                // column 1, at x columnWidth + 2.
                int gridRow = index / grid.columns;
                if (grid.isRowVisible(gridRow)) {
                    Schedule.Entry entry = grid.items.get(index);
                    int column = index % grid.columns;
                    int gridColumnWidth = grid.columnWidth;
                    int cellX = column * gridColumnWidth + 2;
                    int rowHeight = grid.cellHeight;
                    int cellY = gridRow * rowHeight + 3;
                    int cellWidth = gridColumnWidth - 5;
                    int cellHeightInner = rowHeight - 7;
                    boolean highlight;
                    if (isToday) {
                        TimeSlot slot = entry.slot;
                        if (slot.highlighted || Schedule.isCurrent(slot)) {
                            highlight = true;
                        } else {
                            highlight = false;
                        }
                    } else {
                        highlight = false;
                    }
                    drawDialogFrame(g, cellX, cellY, cellWidth, cellHeightInner, highlight ? -21 : -14, 84, 5, 1, 1);
                    String[][] titleLines = grid.labels;
                    // Wrapped lines are computed once and cached per cell
                    if (titleLines[index] == null) {
                        String title = entry.title;
                        int wrapWidth = gridColumnWidth - 8;
                        titleLines[index] = grid.wrap(title, font, wrapWidth);
                        // The subtitle cache is filled in the same step as the title, so
                        // cachedLines[index] is set whenever labels[index] is; both wrap to
                        // columnWidth - 8.
                        grid.cachedLines[index] = grid.wrap(entry.subtitle, font, wrapWidth);
                    }
                    int lineCount = grid.labels[index].length + grid.cachedLines[index].length;
                    // Spacing is capped at 12 and shrinks to fit. Row height 45 with 4 lines gives
                    // min(12, 36 / 4) = 9, and the block starts at cellY + (38 - 27) / 2 = cellY +
                    // 5, which centres it.
                    int lineStep = Math.min(12, (rowHeight - 9) / lineCount);
                    int textX = cellX + cellWidth / 2;
                    int textY = cellY + (cellHeightInner - (lineCount - 1) * lineStep) / 2;
                    int color;
                    if (highlight) {
                        color = -2560;
                    } else {
                        color = -6488;
                    }
                    String[] titles = grid.labels[index];
                    for (String line : titles) {
                        TextRenderer.drawBitmapFontText(font,
                                g, line, textX, textY, 2, color, -10275328);
                        textY += lineStep;
                    }
                    String[] subtitles = grid.cachedLines[index];
                    for (String line : subtitles) {
                        TextRenderer.drawBitmapFontText(font,
                                g, line, textX, textY, 2, color, -10275328);
                        textY += lineStep;
                    }
                    // The selected cell is covered by a filled rectangle in colour -1, sized to
                    // the cell minus its margins.
                    if (grid.selectedRow == index) {
                        g.setColor(-1);
                        g.fillRect(cellX, cellY, gridColumnWidth - 6, rowHeight - 8);
                    }
                }
            }
            flushFrame(g);
            scrollPanel = schedulePanel;
            // The grid layout scrolls with x offset -9 and the list layout with -8; both use -16
            // vertically.
            scrollX = -9;
        } else {
            // The list layout reads dayEvents and uses arcOffset as a fixed row height, not the
            // panel's cellHeight.
            for (int index = 0; index < dayEvents.size(); index++) {
                if (schedulePanel.isRowVisible(index)) {
                    Schedule.Entry entry = dayEvents.get(index);
                    int rowHeight = arcOffset;
                    int rowY = index * rowHeight;
                    PagedView listPanel = schedulePanel;
                    short width = listPanel.width;
                    int timeX = width - 8;
                    drawDialogFrame(g, 1, rowY + 1, width - 2, rowHeight - 2,
                            listPanel.selectedRow == index ? -20 : -19, 84, 5, 1, 1);
                    // The time text is rebuilt on every render from the current System.nanoTime,
                    // so it can change between frames.
                    String time = EventClock.formatTime(entry, System.nanoTime());
                    // Title and time go on separate lines when they do not fit side by side
                    boolean twoLines;
                    // Title width plus time width plus 26 px of padding is compared with the panel
                    // width. For example, 150 + 60 + 26 = 236 exceeds a 220 px panel, so two lines
                    // are used.
                    if (TextRenderer.getTextWidth(TextRenderer.titleFont, entry.title)
                            + TextRenderer.getTextWidth(TextRenderer.activeFont, time) + 26
                            > schedulePanel.width) {
                        twoLines = true;
                    } else {
                        twoLines = false;
                    }
                    TextRenderer titleFont = TextRenderer.titleFont;
                    String title = entry.title;
                    // Title and time are each truncated to the row width minus 16 before drawing.
                    int maxWidth = width - 16;
                    TextRenderer.drawTextWithOutline(titleFont,
                            g,
                            truncateToWidth(title, titleFont, maxWidth), 8,
                            rowY + (twoLines ? 7 : arcOffset / 2), 0, -2560, -10275328);
                    TextRenderer timeFont = TextRenderer.activeFont;
                    String shownTime = truncateToWidth(time, timeFont, maxWidth);
                    int timeY = arcOffset;
                    if (twoLines) {
                        timeY -= 7;
                    } else {
                        timeY /= 2;
                    }
                    TextRenderer.drawTextWithOutline(timeFont,
                            g, shownTime, timeX, rowY + timeY, 1, -1, -10275328);
                }
            }
            flushFrame(g);
            scrollPanel = schedulePanel;
            scrollX = -8;
        }
        // Scrolling is applied after the panel's flush with the offset chosen by whichever layout
        // ran.
        scrollPanel.scrollBy(g, scrollX, -16);
    }
}
