/*
 * Builds a word-wrapped tooltip that shows a text and a pointer icon and expires after a set time.
 * The constructor trims extra glyph codes from the text, wraps what is left into lines and sizes
 * the box to fit them. Callers reposition it with moveAndCheckExpired, which also reports expiry,
 * and then call draw, which paints at the position last set.
 */
package unnamed;

import app.assets.TextRenderer;
import app.assets.Utlis;

public class TextTooltip extends DialogOptionsRenderer {

    /**
     * Pixel height of one text line, used both for the box height and for the y offset of each
     * drawn line.
     */
    private int lineSpacing = 8;
    private long startTime;
    private String[] extension;

    public TextTooltip(String text) {
        setSize(80, 20);

        // Past the fourth glyph code, each further one is cut from the text and the scan starts over
        restart:
        while (true) {
            int pending = 1;
            while (pending != 0) {
                try {
                    String lowered = text.toLowerCase();
                    int found = 0;
                    for (int entry = 0; entry < GlyphEntry.table.length; entry++) {
                        int index = lowered.indexOf(GlyphEntry.table[entry].text);
                        if (index >= 0) {
                            found++;
                            if (found > 4) {

                                // Cuts the first case-insensitive occurrence of the code from the
                                // real text, so repeated codes are trimmed one per restart.
                                int originalIndex = text.toLowerCase().indexOf(GlyphEntry.table[entry].text);
                                text =
                                        text.substring(0, originalIndex) + text.substring(
                                                originalIndex + GlyphEntry.table[entry].text.length(),
                                                text.length());
                                continue restart;
                            }
                            // Removing the match from the lowered copy and setting entry to -1
                            // restarts the table scan at entry 0, so repeats of one code are each
                            // counted.
                            lowered = lowered.substring(0, index) + lowered.substring(
                                    index + GlyphEntry.table[entry].text.length(),
                                    lowered.length());
                            entry = -1;
                        }
                    }
                    pending = 0;
                } catch (Exception e) {
                    // Any exception ends trimming and keeps the text as cut so far.
                    break;
                }
            }
            break;
        }

        this.startTime = Utlis.time();
        // Wraps to 70 pixels, the 80 starting width minus a 5 pixel margin per side.
        this.extension = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, text, this.width - 10);

        // A longest line of 30 pixels gives 40, so the box narrows from 80 to 40.
        int textWidth = TextRenderer.getMaxTextWidth(TextRenderer.regularRenderer, this.extension) + 10;
        if (textWidth < this.width) {
            this.width = (short) textWidth;
        }

        // Three lines give 3*8+8 = 32; one line gives 16, which is raised to 20 below.
        this.height = (short) (this.extension.length * this.lineSpacing + this.lineSpacing);
        if (this.extension.length * this.lineSpacing + this.lineSpacing > 20) {
            this.height = (short) (this.extension.length * this.lineSpacing + this.lineSpacing);

        }

        if (this.width < 40) {
            this.width = 40;
        }

        if (this.height < 20) {
            this.height = 20;
        }
    }

    public final void draw(Graphics2 graphics) {
        graphics.setColor(-7056866);
        this.drawDialogFrameSimple(graphics, this.cx, this.cy, this.width, this.height, -12, 380, -12);
        // Places the icon 3 pixels right of centre and 7 below the bottom edge, inside the gap
        // that moveAndCheckExpired leaves above the anchor point.
        ImageDrawer.drawIcon(graphics, 381, 0, this.cx + this.width / 2 + 3,
                this.cy + this.height + 7, 33);
        graphics.flush();

        for (int line = 0; line < this.extension.length; line++) {
            TextRenderer.drawTextWithMetrics(
                    TextRenderer.regularRenderer,
                    graphics,
                    this.extension[line],
                        this.cx + this.width / 2,
                        this.cy + this.lineSpacing + this.lineSpacing * line,
                    2,
                    -1,
                    0
            );
        }
    }

    public final boolean moveAndCheckExpired(int x, int y) {
        // Centres the box on x and puts its bottom edge 7 pixels above y; the result is true once
        // more than 10000 Utlis.time units have passed since construction.
        this.cx = (short) (x - this.width / 2);
        this.cy = (short) (y - this.height - 7);
        return Utlis.time() - this.startTime > 10000L;
    }

}
