/*
 * Shows short text captions one at a time in a panel near the top of the screen, keeping a queue
 * of them in captionHistory on one shared instance from getInstance. appendCaption either merges a
 * new caption into a queued one with the same renderer or adds it to the end. update runs once per
 * frame: it lays out the head caption, widens the panel background, counts down the caption's
 * display time and then drops it. paint draws the background at its current opened width, and
 * draws the wrapped lines only once it is fully open. layoutLines must run before text is painted,
 * because it fills lines, width and height.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class CaptionPanel extends DialogOptionsRenderer {

    private static CaptionPanel instance;
    /**
     * Kept at 0 by layoutLines and not read in this class.
     */
    int lineSpacing;
    /**
     * Scroll offset in pixels, subtracted from every line's y in paint and reset to 0 by each
     * layout.
     */
    int leftMargin;
    /**
     * Current opened width of the background, grown by update until it equals width.
     */
    int verticalGap;
    String[] lines;
    /**
     * flags[i] is true when GlyphCache has an entry for lines[i].
     */
    private boolean[] flags;
    /**
     * The caption being shown; when set, it is the first element of captionHistory.
     */
    public CaptionEntry extension;
    public Vector captionHistory = new Vector();

    /**
     * Replaces every occurrence of findstr, scanning only the text after each match, so ("1.234",
     * ".", "") gives "1234".
     */
    private static String replaceAllText(String str, String findstr,
            String repstr) {
        StringBuffer sb = new StringBuffer();
        int index = 0;
        do {
            int len = findstr.length();
            int i = str.indexOf(findstr);
            if (i == -1) {
                sb.append(str);
                break;
            } else {
                index = i;
                sb.append(str.substring(0, index) + repstr);
                str = str.substring(index + len);
            }
        } while (true);
        return sb.toString();
    }

    /**
     * Lays out the head of the queue, so captionHistory must not be empty; this also restarts its
     * scroll and display time.
     */
    final void layoutLines() {
        leftMargin = 0;
        lineSpacing = 0;
        extension = (CaptionEntry) captionHistory.firstElement();
        // With a screen 800 wide, width is 570 and text wraps at 530.
        int w = width = (short) (DataCenter.getInstance().widthScreen - 230);
        Vector vector = TextRenderer.wrapText(extension.textCache, extension.label, w - 40);
        lines = new String[vector.size()];
        flags = new boolean[lines.length];
        for (int i = 0; i < vector.size(); i++) {
            lines[i] = (String) vector.elementAt(i);
            if (GlyphCache.lookup(lines[i]) != null) {
                flags[i] = true;
            }
        }
        // At 150 frames per line, 2 lines show for 300 frames; the floor of 80 applies only when
        // wrapping yields no lines.
        int min = 80;
        extension.delay = lines.length * 150;
        if (extension.delay < min) {
            extension.delay = min;
        }
        // Height fits one line plus 3 px, so the clip in paint shows about one line, and later
        // lines appear only by scrolling.
        height = (short) TextRenderer.getLineHeight(extension.textCache);
        height += 3;

        // Centres the panel horizontally, 50 px from the top.
        setXY((DataCenter.getInstance().widthScreen - width) / 2, 50);
    }

    public static CaptionPanel getInstance() {
        if (instance == null) {
            instance = new CaptionPanel();
        }
        return instance;
    }

    public final void paint(Graphics2 g) {
        // Remember the current translation so it can be restored afterwards
        int tx = g.translateX;
        int ty = g.translateY;
        int x;
        int y;
        // Outside GameScreen the panel is drawn 42 px higher.
        if (DataCenter.getInstance().currentScreen instanceof GameScreen) {
            x = cx;
            y = cy;
        } else {
            x = cx;
            y = cy - 42;
        }
        saveRestoreTransform(g, x, y);

        if (verticalGap != 0) {
            ImageHelper.drawScaled(g, -3, -2, -2, 0, verticalGap, height + 4);

        }
        // Text waits until the opening animation has reached full width.
        if (extension != null && verticalGap == width) {

            g.setClip(0, 0, width, height);
            for (int i = 0; i < lines.length; i++) {
                int lineY = (TextRenderer.getLineHeight(extension.textCache) + 2) * i + TextRenderer.getLineHeight(extension.textCache) / 2 - leftMargin + 2;
                // Skips lines more than 20 px outside the panel.
                if ((-20) > lineY || lineY > height + 20) {
                    continue;
                }

                TextRenderer.drawTextWithMetrics(extension.textCache, g, lines[i], width / 2, lineY, 2, extension.level, 0xff000000);
            }
            saveRestoreTransform(g, 0, 0);
            // Puts the clip back to the full screen for later drawing.
            g.setClip(0, 0, DataCenter.getInstance().widthScreen, DataCenter.getInstance().heightScreen);
        }
        saveRestoreTransform(g, tx, ty);
    }

    /**
     * A null renderer falls back to the default, and entries merge only with entries that use the
     * same renderer.
     */
    public final void appendCaption(String string, TextRenderer itextRenderer) {


        if (captionHistory.size() == 0) {
            verticalGap = 10;
        }
        if (itextRenderer == null) {
            itextRenderer = TextRenderer.defaultRenderer;
        }
        for (int i = 0; i < captionHistory.size(); i++) {
            CaptionEntry entry = (CaptionEntry) captionHistory.elementAt(i);
            // Two "received" captions are merged by adding up their counts
            if (entry.textCache.equals(itextRenderer)) {
                if (entry.level == -7812062) {
                    if (entry.label != null) {
                        if (entry.label.length() < 80) {

                            if (entry.label.startsWith(Caption.receivedPrefix)) {
                                if (string.startsWith(Caption.receivedPrefix)) {
                                    int tempIndex = 0;
                                    // Skips the prefix and one separator character, to where the
                                    // count begins.
                                    int startIndex = Caption.receivedPrefix.length() + 1;
                                    String tempNewStyle = entry.label
                                            + " ";
                                    String tempPreStyle = string + " ";
                                    int findIndex = startIndex;
                                    int oldTimes = 0;
                                    // Tries longer substrings one character at a time and keeps
                                    // the last one that parses, stopping at the first space; for
                                    // prefix + " 2 Gold" this gives 2 and the name "Gold".
                                    while (findIndex < tempNewStyle.length()) {
                                        try {
                                            String s = tempNewStyle.substring(startIndex,
                                                    findIndex);
                                            s = replaceAllText(s,
                                                    ".", "").trim();
                                            oldTimes = Integer.parseInt(s);
                                        } catch (Exception e) {
                                        }
                                        if (tempNewStyle.charAt(findIndex) == 32) {
                                            break;
                                        }

                                        findIndex++;
                                    }
                                    // A count that does not parse or is not positive counts as 1.
                                    if (oldTimes <= 0) {
                                        oldTimes = 1;
                                    }
                                    String templowName = tempNewStyle.substring(findIndex).trim();
                                    findIndex = startIndex;
                                    while (findIndex < tempPreStyle.length()) {
                                        try {
                                            String s = tempPreStyle.substring(startIndex,
                                                    findIndex);
                                            s = replaceAllText(s,
                                                    ".", "");
                                            tempIndex = Integer.parseInt(s.trim());
                                        } catch (Exception e) {
                                        }
                                        if (tempPreStyle.charAt(findIndex) == 32) {
                                            break;
                                        }
                                        findIndex++;
                                    }

                                    if (tempIndex <= 0) {
                                        tempIndex = 1;
                                    }
                                    String S2 = tempPreStyle.substring(findIndex).trim();
                                    // The same name adds the counts, so " 2 Gold" and " 3 Gold"
                                    // become the prefix, the formatted 5 and "Gold"; a different
                                    // name is appended after a comma.
                                    if (S2.equals(templowName)) {
                                        tempNewStyle = Caption.receivedPrefix + " " + Utlis.numberFormat(oldTimes + tempIndex) + " " + S2;
                                    } else {
                                        tempNewStyle = entry.label + ", " + Utlis.numberFormat(tempIndex) + " " + S2;
                                    }
                                    entry.label = tempNewStyle;
                                    // Entry 0 is the one layoutLines measures, so it is laid out
                                    // again, which also restarts its time on screen.
                                    if (i == 0) {
                                        layoutLines();
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            // Other captions are skipped if already shown or appended when they share a prefix
            if (entry.textCache.equals(itextRenderer) && entry.level == -7812062) {
                if (entry.label != null && entry.label.length() < 80) {
                    // A caption already contained in a queued label is dropped.
                    if (entry.label.equals(string) || entry.label.indexOf(string) >= 0) {
                        if (i == 0) {
                            layoutLines();
                        }
                        return;
                    }
                    // Captions whose first 8 characters match share one label.
                    if (entry.label.length() >= 8 && string.length() >= 8
                            && string.substring(0, 8).equals(entry.label.substring(0, 8))) {
                        int j;
                        // Starts at 7 because the first 8 characters are known to match; "You got
                        // axe" then "You got bow" stop at 8 and give "You got axe, bow".
                        for (j = 7; j < string.length() && j < entry.label.length()
                                && string.charAt(j) == entry.label.charAt(j); j++) {
                        }
                        String rest = string.substring(j, string.length());
                        entry.label = entry.label + ", " + rest;
                        if (i == 0) {
                            layoutLines();
                        }
                        return;
                    }
                }
            }
        }
        // Drops the oldest entry first, so the queue never holds more than 16 entries.
        if (captionHistory.size() > 15) {
            captionHistory.removeElementAt(0);
        }
        // New entries get the same level constant that the merge checks compare against.
        CaptionEntry newEntry = new CaptionEntry(this, string, itextRenderer, -7812062);
        captionHistory.addElement(newEntry);
    }

    /**
     * Once per frame: the frame opens 20 pixels a frame to the panel's width, then the first caption
     * shows for its time (scrolling up when it has more lines) and the next one follows.
     */
    public final void update() {
        if (this.extension == null) {
            if (this.captionHistory.isEmpty()) {
                return;
            }
            this.layoutLines();
            // Each caption restarts its opening animation from zero width.
            this.verticalGap = 0;
        }
        if (this.verticalGap < this.width) {
            // A width of 570 opens in 29 frames, with the last step clamped.
            this.verticalGap = Math.min(this.width, this.verticalGap + 20);
            return;
        }
        // Multi-line captions scroll up one pixel per frame during their last 59 frames.
        if (this.lines.length > 1 && this.extension.delay < 60) {
            this.leftMargin++;
        }
        if (--this.extension.delay <= 0) {
            // The next update lays out whichever caption is now at the head.
            this.captionHistory.removeElement(this.extension);
            this.extension = null;
        }
    }
}
