package unnamed;

public final class ColumnLayout extends OptionListPanel {
//--------------------------------------------------------------------------------
    // Zero-based level shown in the title as (level + 1) / levelCount()
    private int level;
    int currentPage;

    private int computeLevel()
    {
        // Clamped to 1..3, so very small or negative extents still give level 1. For example, an
        // extent of 107 gives (107 - 17) / 30 = 3.
        return Math.max(1, Math.min(3, (contentExtent() - 17) / 30));
    }
//--------------------------------------------------------------------------------
    private int computePageCount() {
        final int itemCount = EventProgress.pages[currentPage].entries.length;
        final int itemPerPage = itemsPerPage();
        // Ceiling division of entries by page size, capped by how many 30-pixel rows fit below 137
        // pixels, and never below 1 even with no entries. For example, 7 entries at 3 per page
        // give 3 pages.
        return Math.max(1, Math.min((itemCount + itemPerPage - 1)/itemPerPage, (height - 137)/30));
    }
//--------------------------------------------------------------------------------
    @Override
    protected final boolean onDraw(GraphicsContext i)
    {
        // Background and title bar
        fillGradientRect(i, 0, 0, width, height, -15455704, -1589390);
        fillGradientRect(i, 4, 4, width-8, 23, -14664907, -11968430);

        // Title: milestone with level progress on tab 2, event name otherwise
        drawText(i, EventState.selectedTab == 2 ? "Quà mốc " + NumberText.format(milestones[currentPage])+" ("+(level+1)+"/"+levelCount()+")" : "Cây Thắp Nguyện", width / 2, 15, 2, -1589390);

        // Tabs, the selected one highlighted
        int p = (width - 16)/4;
        for (int i0 = 0; i0 < 4; ++i0)
        {
            int x = 8 + i0*p;
            int w = p - 3;
            int selected = EventState.selectedTab;
            int color1 = selected == i0 ? -11313078 : -14271179;
            int color2 = selected == i0 ? -1589390 : -12033970;
            fillGradientRect(i, x, 29, w, 22, color1, color2);
            drawText(i, EventState.tabLabels[i0], x + w/2, 40, 2, -922664);
        } // end for

        drawText(i, "Hôm nay "+EventProgress.todayPoints+"/100", 13, 62, 0, -922664);
        drawText(i, "Tích lũy "+EventProgress.totalPoints+"/3.000", width - 13, 62, 1, -1589390);
        // Draw progress bar, filled up to 3000 points
        i.setColor(-13612996);
        i.fillRect(13, 74, width - 26, 3);
        i.setColor(-1589390);
        // Multiplying before dividing keeps precision, and points past 3000 leave the bar full.
        // For example, a width of 226 at 1500 points fills 100 pixels.
        i.fillRect(13, 74, (width - 26)*Math.min(3000, EventProgress.totalPoints)/3000, 3);

        return true;
    }
//--------------------------------------------------------------------------------
    final int rowOffset(int index)
    {
        short height = this.height;
        int offset = 22 + (index << 2);
        // Compact layout on short screens
        if(height < 230) offset = offset*7/10;
        return offset;
    }
//--------------------------------------------------------------------------------

}
