/*
 * A dialog showing the details of one mission, chosen by index, from a ColumnLayout's current
 * frame. The constructor checks the index, sizes and centers the dialog, adds a close button with
 * action id 100, and then calls layoutText. layoutText wraps the title and description into line
 * arrays and builds a PagedView for the description. render draws the fixed text, only the visible
 * description rows, and a scrollbar. An event with id 100, or a positioned box whose depth is 100,
 * closes the dialog.
 */
package unnamed;

import app.assets.DataCenter;
import app.assets.TextRenderer;

import java.util.Vector;

public final class TaskDetailScreen extends AbstractFlagBase {

    private int textHeight;
    private String lastText;
    private String[] objectiveContent;
    private String[] titleLines;
    private PagedView viewport;
    private final ColumnLayout task;
    private int currentMission;

    /**
     * The title and description joined by a newline act as a cache key, so repeated calls with
     * unchanged text keep the existing lines and viewport.
     */
    private void layoutText() {
        ColumnLayout.TileSet item = task.frame;
        String attached = item.ShortcutKeyListener[currentMission] + "\n" + item.aimAngle[currentMission];
        if (attached.equals(lastText)) return;
        lastText = attached;

        // Each title line takes 14 px below a 39 px top, so two title lines give textHeight 67,
        // the y of the progress row.
        textHeight = (titleLines = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, item.ShortcutKeyListener[currentMission], width - 28)).length * 14 + 39;
        Vector tempLines = new Vector();
        // Literal backslash-n sequences become real line breaks. The -1 limit keeps trailing empty
        // strings, so blank paragraphs still produce lines.
        String[] paragraphs = item.aimAngle[currentMission].replace("\\n", "\n").split("\n", -1);

        int n;
        for (n = 0; n < paragraphs.length; ++n) {
            String[] wrapped = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, paragraphs[n], width - 38);
            for (int k = 0; k < wrapped.length; ++k)
                tempLines.addElement(wrapped[k]);
        }

        objectiveContent = new String[tempLines.size()];
        tempLines.copyInto(objectiveContent);
        // The viewport starts 32 px below textHeight, just under the points row; with textHeight
        // 67 and height 300 it is at y 99 and max(24, 300-54-99) = 147 px tall.
        n = textHeight + 32;
        viewport = new PagedView((byte) 1, 12, n, width - 30, Math.max(24, height - 54 - n), 14, objectiveContent.length);
    }

    /**
     * The border uses w-1 and h-1 so its right and bottom edges stay inside the filled rectangle.
     */
    static void drawPanel(Graphics2 g, int x, int y, int w, int h, int fillColor, int borderColor) {
        g.setColor(fillColor);
        g.fillRect(x, y, w, h);
        g.setColor(borderColor);
        g.drawRect(x, y, w - 1, h - 1);
    }

    static void drawText(Graphics2 g, String s, int x, int y, int align, int color) {
        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, s, x, y, align, color, 0);
    }

    /**
     * The text is laid out again after the new state is applied; the cache key skips the work when
     * the mission text is unchanged.
     */
    final void setTask(ColumnLayout.TileSet item) {
        task.setState(item);
        layoutText();
    }

    @Override
    public final void onEvent(int itemId) {
        if (itemId == 100) {
            close();
        }
    }

    @Override
    public final void onEvent(int itemId, Object source, InputEvent event) {
        onEvent(itemId);
    }

    @Override
    public final void positionItem(AnchoredBox btn, int x, int y) {
        // A box with depth 100, the close button's action id, closes the dialog just as onEvent
        // does.
        if (btn.depth == 100) {
            close();
        }
    }

    TaskDetailScreen(ColumnLayout task, int missionIndex) {
        // Must stay below 10, since the index also selects a bit of item.getItemType (the done
        // tasks) in render.
        if (missionIndex >= 0 && missionIndex < 10) {
            this.task = task;
            currentMission = missionIndex;
            resources = task.resources;
            state = 2;
            // The dialog is capped at 360x300 and otherwise keeps a 24 px margin from the screen
            // size.
            resizeAndCenter(Math.min(360, DataCenter.getInstance().widthScreen - 24), Math.min(300, DataCenter.getInstance().heightScreen - 24));
            isSelectedFlag = false;
            // A 68 px button at width/2-34 is horizontally centered; at height-27 its bottom sits
            // 7 px above the dialog edge.
            CloseButton closeBtn = new CloseButton(this, width / 2 - 34, height - 27, 68, 20, "Đóng", this, 100, -8);
            closeBtn.setSize(68, 20);
            addComponent(closeBtn);
            // This runs after resizeAndCenter, because the wrap widths and viewport height come
            // from width and height.
            layoutText();
        } else {
            throw new IllegalArgumentException("Invalid objective");
        }
    }

    @Override
    public final Vector children() {
        Vector buttons = super.children();
        buttons.addElement(viewport.createBox(10, this));
        return buttons;
    }

    @Override
    public final void onUpdate() {
        viewport.clampScroll();
    }

    @Override
    public final void render(Graphics2 g) {
        ColumnLayout.TileSet item = task.frame;
        // Each mission owns one bit of getItemType; mission 3 tests mask 8.
        boolean finished = (item.getItemType & (1 << currentMission)) != 0;

        drawPanel(g, 0, 0, width, height, -15455704, -1589390);
        drawPanel(g, 4, 4, width - 8, 24, -14270667, -11968430);
        drawText(g, "Chi tiết nhiệm vụ", width / 2, 16, 2, -1589390);

        int j;
        for (j = 0; j < titleLines.length; ++j)
            drawText(g, titleLines[j], 12, j * 14 + 39, 0, -922664);

        drawText(g, "Tiến độ: " + item.entries[currentMission], 12, textHeight, 0, -922664);
        drawText(g, finished ? "Hoàn thành" : "Chưa xong", width - 12, textHeight, 1, finished ? -5122662 : -1589390);
        drawText(g, "Điểm nhiệm vụ: " + item.indexes[currentMission], 12, textHeight + 16, 0, -1589390);
        drawText(g, "Một lần/ngày", width - 12, textHeight + 16, 1, -922664);
        // The panel pads the viewport by 3 px on every side.
        drawPanel(g, 8, viewport.cy - 3, width - 16, viewport.height + 6, -14664909, -12428473);
        paintItem(g, viewport);

        for (j = 0; j < objectiveContent.length; ++j)
            if (viewport.isRowVisible(j)) {
                drawText(g, objectiveContent[j], 3, j * 14 + 7, 0, -922664);
            }

        renderItem(g);
        // scrollbar track and thumb
        if (viewport.scrollExtent > 0) {
            short viewHeight = viewport.height;
            int midButtonsHeight = viewHeight - 8;
            // The thumb is proportional to the visible fraction of 14 px rows, with a minimum of
            // 12. For a 147 px view and 20 lines: 147*139/280 = 72.
            int scrollThumbHeight = Math.max(12, viewHeight * midButtonsHeight / (objectiveContent.length * 14));
            int clamped = Math.max(0, Math.min(viewport.scrollExtent, viewport.originX));
            // The offset is clamped to 0..scrollExtent, so the thumb never leaves the track.
            int scrollY = clamped * (midButtonsHeight - scrollThumbHeight) / viewport.scrollExtent;
            g.setColor(-12428473);
            g.fillRect(width - 14, viewport.cy + 4, 2, midButtonsHeight);
            g.setColor(-1589390);
            g.fillRect(width - 14, viewport.cy + 4 + scrollY, 2, scrollThumbHeight);
        }

        drawText(g, "Làm mới lúc 00:00 giờ Việt Nam", width / 2, height - 42, 2, -5391696);
    }
}
