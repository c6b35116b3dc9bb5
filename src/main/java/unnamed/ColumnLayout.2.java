package unnamed;

import app.assets.DataCenter;
import app.assets.DataReader;
import app.assets.TextRenderer;

import java.io.IOException;

public final class ColumnLayout extends BaseTabPanel {

    static void drawText(Graphics2 g, String text, int x, int y, int w, int h) {
        TextRenderer.drawTextWithMetrics(
                TextRenderer.regularRenderer, g, text, x, y, w, h, 0);
    }

    // Scales the texture down to fit px times the zoom level, keeping its aspect ratio.
    static void drawTexture(Graphics2 g, int id, int x, int y, int px) {
        TexturePixmap tex = Textures.getTexture(id);
        // Missing, placeholder and one-pixel-wide or one-pixel-high textures draw nothing.
        if (tex == null || tex == Textures.empty || tex.width <= 1 || tex.height <= 1)
            return;

        // A zoom level below 1 counts as 1; the next check still stops a non-positive px.
        final int maxPx = Math.max(1, DataCenter.getInstance().zoomLevel) * px;
        if (maxPx <= 0) return;

        int w = tex.width;
        int h = tex.height;
        if (w > maxPx || h > maxPx) {
            int dim = Math.max(w, h);
            // Scales by the longer side so the aspect ratio holds, e.g. 200x100 with maxPx 50
            // gives 50x25; Math.max keeps a thin side at least 1 pixel.
            w = Math.max(1, w * maxPx / dim);
            h = Math.max(1, h * maxPx / dim);
        }
        g.drawPixmap(tex, 0, 0, tex.width, tex.height, 0, x, y, w, h, 3);
    }

    int currentPage;

    private int maxColumns;
    private int level;

    /**
     * Four units per slot after a 22 offset, e.g. slot 3 is at 34.
     */
    static int slotOffset(int i) {
        return (i << 2) + 22;
    }

    private int resolveColumns() {
        final int mode = ListSettings.items_sorted;
        if (mode == 1) return maxColumns;
        if (mode == 2) return level;
        return defaultColumns;
    }

    private static BoostRecord readWishTree(DataReader reader) throws IOException {
        byte count = reader.readByte();
        // Accepts 1 to 8 entries, each read as x, y, amount, name, label; any amount of zero or
        // less rejects the whole record.
        if (count < 1 || count > 8) throw new IOException("Invalid wish gift count");
        BoostRecord gift = new BoostRecord();
        gift.xs = new int[count];
        gift.ys = new int[count];
        gift.names = new String[count];
        gift.labels = new String[count];
        gift.amounts = new int[count];
        for (int i = 0; i < count; i++) {
            gift.xs[i] = reader.readShort();
            gift.ys[i] = reader.readShort();
            gift.amounts[i] = reader.readInt();
            if (gift.amounts[i] <= 0) throw new IOException("Invalid wish gift amount");
            gift.names[i] = reader.readUTF();
            gift.labels[i] = reader.readUTF();
        }
        return gift;
    }

    private int computePageCount() {
        final int mode = ListSettings.items_sorted;
        if (mode == 1) {
            final int cols = computeBaseColumns();
            return (cols + 5) / cols;
        }
        if (mode == 2) {
            int itemCount = ItemTable.lists[currentPage].items.length;
            int perPage = itemsPerPage();
            // Rounds up, e.g. 10 items at 4 per page gives 3 pages.
            return (itemCount + perPage - 1) / perPage;
        }
        final int lvl = computeLevel();
        return (lvl + 2) / lvl;
    }

    private static int computeSlotWidth(int panelWidth, int columns) {
        return Math.min(columns, panelWidth - 12) * 3 / 4;
    }

    private int listHeight() {
        return height - 113;
    }
}
