package unnamed;

import app.assets.TextRenderer;
import java.util.Vector;

final public class BoxedCell extends BaseTabPanel {

    private Vector[] vectors;
    private boolean dirty;
    private int selectedIndex = -1;

    // Draws a framed box with a drop shadow and corner highlights, filled with the given color.
    private static void drawFrame(Graphics2 g, int x, int y, int w, int h, int color) {
        // Shadow goes first, offset one right and two down, so the frame covers all but its
        // lower-right edge.
        g.fillRect(x + 1, y + 2, w, h, 0x101F1C);
        g.fillRect(x, y, w, h, 0x9C7944);
        // Inset by one so the outer fill stays as a one-pixel border.
        g.fillRect(x + 1, y + 1, w - 2, h - 2, color);
        g.fillRect(x + 2, y + 1, w - 4, 1, 0xC8A568);
        g.fillRect(x, y, 6, 1, 0xF1CE84);
        g.fillRect(x, y, 1, 6, 0xF1CE84);
        // x and y now mark the bottom-right corner.
        x += w;
        y += h;
        g.fillRect(x - 6, y - 1, 6, 1, 0xC8A568);
        g.fillRect(x - 1, y - 6, 1, 6, 0xC8A568);
    }

    // Draws the "current / total" item counter and, when applicable, the scroll hint.
    private void paintPageIndicator(Graphics2 g) {
        int viewed = selectedIndex;
        // Negative index means no selection; otherwise the position shown is one-based.
        TextRenderer.drawTextWithMetrics(TextRenderer.extension, g, viewed < 0 ? "0 m\u1ee5c" : (1 + viewed) + " / " + itemData.entries.length + " m\u1ee5c", 15, height - 16, 0, 0xFFE8D8BC, 0);
        if (!dirty) {
            if (viewed >= 0) {
                if (pageState.count > 0 && inputState.enabled && originX > 220)
                    drawText(g, "Cu\u1ed9n \u0111\u1ec3 \u0111\u1ecdc ti\u1ebfp", width - 15, height - 16, 1, 0xFFA8BAA5);
            }
        }
    }
}
