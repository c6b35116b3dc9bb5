package unnamed;

import app.assets.DataCenter;

public final class ColumnLayout extends OptionListPanel
{

    @Override
    public final void perform(int id, Object data, Control source)
    {
        handleAction(id);
    }

    @Override
    public final void onEvent(InputEvent event, int x, int y)
    {
        int code = event.code;
        // Codes from 9 up, except 12, are handled as actions of this panel
        if (code >= 9 && code != 12)
        {
            handleAction(code);
            return;
        }
        super.onEvent(event, x, y);
    }

    ColumnLayout(Screen2 screen, Grid grid)
    {
        super(screen);

        resizeAndCenter(
                serverReady(DataCenter.getInstance().widthScreen, 600),
                serverReady(DataCenter.getInstance().heightScreen, 420));

        addTabBar(new TileData(0, new String[]{"Nhiệm vụ", "Cây", "Chọn quà", "Quà ngày"}), (width - 16) / 4, 4);
        setBounds(8, 29, (width - 16) / 4, 22);

        isSelectedFlag = false;

        for (int i = 0; i < 10; i++)
            addPanel(new MapPanel(i), 0);

        int i;
        for (i = 0; i < 6; i++)
        {
            barLeft[i] = new Divider(0, 0, i);
            addDivider(barLeft[i], 1);

            giftSlots[i] = createButton(0, 0, 1, 1, i + 100, 1);
            giftSlots[i].index = i;

            // Six slots split width - 16; at width 600 each step is 97 px and each slot 95 px
            // wide, leaving 2 px gaps.
            itemSlot[i] = createButton((width - 16) / 6 * i + 8, 82, (width - 16) / 6 - 2, 20, i + 400, 2);
            itemSlot[i].label = bossDialogOpen[i] + "";
        }

        for (i = 0; i < cellWidth.length; i++)
        {
            cellWidth[i] = createButton(0, 0, 1, 1, i + 200, 2);
            cellWidth[i].cellIndex = i;
        }

        // Width is capped at width - 144 so the button, starting at x 72, ends by width - 72,
        // clear of the "<" button at width - 67.
        filterB = createButton(72, height - 25, Math.min(104, width - 144), 18, 110,
                2);
        filterB.label = "Nhận quà";

        for (i = 0; i < 3; i++)
        {
            columnCount[i] = createButton(0, 0, 1, 1, i + 300, 3);
            columnCount[i].columnIndex = i;
        }

        // Refresh goes on all four tabs, but "<" and ">" only on tabs 1 to 3, so arcOffset[0] and
        // cells[0] stay unset.
        for (i = 0; i < 4; i++)
        {
            createButton(9, height - 25, 56, 18, 10, i).label = "Làm mới";
            if (i != 0)
            {
                arcOffset[i] = createButton(width - 67, height - 25, 25, 18, 20, i);
                arcOffset[i].label = "<";

                cells[i] = createButton(width - 35, height - 25, 25, 18, 21, i);
                cells[i].label = ">";
            }
        }

        setState(grid);
        selectIndex(0);

        timer.scheduleAt((short) 32342);
        timer.scheduleAt((short) 32000);
    }

}
