package unnamed;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import app.assets.DataCenter;

/**
 * The owner of the buttons HpBarLabel, BlankPanel and EmptyWidget: the font their labels use, the
 * entries of its state (a label is shown only while there are some), and the painters of a
 * label's background and text.
 */
class CircleLayoutGroup {

    BitmapFont font;
    final State state = new State();

    /** The group's entries. */
    static final class State {
        Object[] slots = new Object[0];
    }

    CircleLayoutGroup() {
        this.font = Graphics2.getFont(0);
    }

    /** The image stretched over the box at (x, y), w by h. */
    static void drawBackground(Graphics2 g, int imageId, int x, int y, int w, int h) {
        ImageHelper.drawScaled(g, imageId, 0, x, y, w, h);
    }

    /**
     * The text centred on (x, y) in the font at percent of its size, made smaller where it would
     * be wider than maxWidth.
     */
    static void drawText(Graphics2 g, BitmapFont font, String text, int x, int y, int argb, int percent, int maxWidth) {
        if (text == null || text.length() == 0) {
            return;
        }
        float scale = percent / 100.0f;
        float width = Graphics2.measure(0, font, text).width * scale / DataCenter.getInstance().zoomLevel;
        if (maxWidth > 0 && width > maxWidth) {
            scale = scale * maxWidth / width;
        }
        g.drawString(0, font, text, x, y, 2, argb, scale);
    }
}
