package unnamed;

public final class ColumnLayout extends OptionListPanel {

    int currentPage;
    
    final class LoginBar extends SizedButton {
        int barLeft = -1;
        int columnCount = -1;
        int arcOffset = -1;

        // Draws either a reward slot, a points bar with its chosen reward, or a plain caption.
        @Override
        public final void render(Graphics2 g) {
            if (captions)
                return;
            BoostRecord reward = null;
            int slot = -1;
            // An index of -1 means that role is unused; a column slot reads the current page's
            // record and an arc slot reads the shared extra record.
            if (columnCount >= 0) {
                reward = cells.rewardInfo.records[cells.currentPage];
                slot = columnCount;
            } else if (arcOffset >= 0) {
                reward = cells.rewardInfo.extraRecord;
                slot = arcOffset;
            }
            // A slot index past this record's slots draws nothing at all, not even the background
            // box.
            if (reward != null && slot >= reward.slots.length)
                return;
            // activeTaskHolder values 400 to 405 select a page as 400 plus the page index, so 402
            // highlights only while page 2 is shown.
            boolean selected = activeTaskHolder >= 400
                               && activeTaskHolder < 406
                               && cells.currentPage == activeTaskHolder
                               - 400;
            // Only column slots can be marked done, and only when the page's selected id matches
            // this slot's id.
            boolean done = columnCount >= 0
                           && cells.rewardInfo.selectedIds[cells.currentPage]
                              == reward.slots[slot];
            fillAndStrokeRectangle(g, 0, 0, width, height,
                                   selected || done ? -12559552
                                   : -14467531,
                                   selected || done ? -1589390
                                   : -11770544);
            if (reward != null) {
                // The icon box is capped at 32 and keeps 4 pixels above and below, so height 30
                // gives 22.
                int bw = Math.min(32,
                                  height - 8);
                drawIcon(g,
                         reward.labels
                         [slot],
                         6 + (bw / 2),
                         height / 2,
                         bw);
                String text =
                    reward.children
                    [slot]
                    + " x"
                    + renderer.margin
                    (reward.counts
                     [slot]);
                String[] parts = Drawing.TextRenderer
                                 .wrapTextToArray(Drawing.TextRenderer.font, text,
                                                  width - bw - 17);
                // At most two wrapped lines are drawn, centred on 13-pixel steps: two lines at
                // height 40 sit at y 14 and 27.
                for (int j = 0;
                        j < Math.min(2, parts.length);
                     j++)
                    drawText(g,
                             parts[j],
                             12 + bw,
                             height / 2 - (Math.min(2, parts.length) - 1) * 6 + j * 13,
                             0,
                             done ? -1589390 : -922664);
            } else if (barLeft >= 0) {
                // The claimed flag wins over the points check.
                String statusStr =
                    cells.isFlagSet(barLeft) ? "Đã nhận"
                    : cells.rewardInfo.points >= requiredPoints[barLeft] ? "Đủ điểm"
                    : "Chưa đủ";
                drawText(g,
                         requiredPoints[barLeft]
                         + " - "
                         + statusStr,
                         7, height < 40 ? 9 : 13, 0, -1589390);
                int sel = findIndex(cells.rewardInfo, barLeft);
                String selStr;
                if (sel < 0) {
                    selStr = "Chưa chọn quà";
                } else {
                    BoostRecord chosen = cells.rewardInfo.records[barLeft];
                    selStr = chosen.children
                             [sel] + " x"
                             + renderer
                             .margin(chosen
                                     .counts
                                     [sel]);
                }
                // The chosen-reward line is drawn only when the bar is at least 28 tall.
                if (height >= 28)
                    drawText(g,
                             fitText(selStr,
                                     width
                                     - 14),
                             7, height < 40 ? 22 : 30, 0, -922664);
            } else
                drawText(g, isSelectedFlag, width / 2, height / 2,
                         2,
                         buildChangePasswordPacket
                         ? -5391696 : -922664);
        }
	}
}
