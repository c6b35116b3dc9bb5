/*
 * Keeps a queue of short on-screen notices and shows them one at a time as a box centred near the
 * top of the screen. appendMessage either merges new text into a queued entry with the same
 * renderer or appends a new entry. update runs the queue: when nothing is shown, relayout takes
 * the first entry as parent, wraps its text and sizes the box. The entry's limit then counts down,
 * and at zero the entry is removed. draw paints the wrapped lines of parent inside the box.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class MessageLog extends DialogOptionsRenderer {

    /**
     * Created lazily by getInstance.
     */
    private static MessageLog instance;

    /**
     * Queued LabelData entries, oldest first; element 0 is the one relayout shows.
     */
    public Vector messages = new Vector();
    /**
     * Subtracted from each line's y in draw; relayout resets it to 0.
     */
    int scrollOffset;
    /**
     * Wrapped text of parent, filled by relayout and read by draw.
     */
    String[] lines;

    /**
     * Removes the pattern by cutting source after each match, so oldIdx is always 0. For example,
     * "1.200" with "." and "" gives "1200".
     */
    private static String replaceAll(String source, String pattern,
            String replacement) {

        StringBuffer sb = new StringBuffer();
        int idx = 0;

        while (true) {

            int oldIdx = idx;
            idx = source.indexOf(pattern);
            if (idx == -1) {
                sb.append(source);
                break;
            }
            sb.append(source.substring(oldIdx, idx) + replacement);
            idx += pattern.length();
            source = source.substring(idx);

            idx = 0;
        }
        return sb.toString();
    }
    int layoutStamp = 0;
    /**
     * Entry currently shown, or null when none is.
     */
    public LabelData parent;

    /**
     * Must run before draw, because lines and the box size come from here. Display time is 50 per
     * line with a floor of 80: one line gets 80 and three lines get 150. The box height is
     * (lineHeight + 2) * lines - 2, plus 3.
     */
    final void relayout() {

        scrollOffset = 0;
        layoutStamp = 0;
        parent = (LabelData) messages.firstElement();

        width = (short) TextRenderer.getTextWidth(parent.style, parent.text);
        // The box is at most 140 pixels narrower than the screen; longer text wraps to this width.
        if (width > DataCenter.getInstance().widthScreen - 140) {
            width = (short) (DataCenter.getInstance().widthScreen - 140);
        }

        int h = 0;

        String[] tmp = TextRenderer.wrapTextToArray(parent.style, parent.text,
                width);
        lines = tmp;
        if ((parent.limit = lines.length * 50) < 80) {
            parent.limit = 80;
        }
        h = (short) ((TextRenderer.getLineHeight(parent.style) + 2) * lines.length - 2);

        h += 3;
        height = (short) (h);

        setXY(DataCenter.getInstance().widthScreen / 2 - width / 2, 41);
    }

    public static MessageLog getInstance() {
        if (instance == null) {
            instance = new MessageLog();
        }
        return instance;
    }

    /**
     * Only entries with the same renderer and tag -2560 can merge, and that tag marks every entry
     * added here. Each merge check stops at the first entry that matches.
     */
    public final void appendMessage(String text, TextRenderer index) {
        if (index == null) {
            index = TextRenderer.regularRenderer;
        }

        for (int i = 0; i < messages.size(); i++) {
            LabelData element = (LabelData) messages.elementAt(i);
            if (element.style.equals(index) && element.index == -2560) {
                int howMuch1 = 0, howMuch2 = 1;
                String tmp = element.text;

                if (tmp != null && tmp.length() < 80) {
                    // Two "received" messages of the same kind are merged by summing their amounts
                    if (tmp.startsWith(Caption.receivedPrefix) && text.startsWith(Caption.receivedPrefix)) {
                        int i1 = Caption.receivedPrefix.length() + 1;
                        tmp = tmp + " ";
                        text = text + " ";

                        // Parses longer and longer prefixes after the prefix and one space,
                        // keeping the last number that parses, until a space is reached. The
                        // trailing space added above makes sure one is found. For "P 1.200 gold",
                        // the number is 1200 and the type is "gold".
                        for (i1 = Caption.receivedPrefix.length() + 1; i1 < tmp.length(); i1++) {
                            try {
                                howMuch1 = Integer.parseInt(replaceAll(tmp.substring(Caption.receivedPrefix.length() + 1, i1), ".", "").trim());
                            } catch (Exception e) {
                            }
                            if (tmp.charAt(i1) == ' ') {
                                break;
                            }
                        }
                        // A missing or non-positive amount counts as 1.
                        if (howMuch1 <= 0) {
                            howMuch1 = 1;
                        }
                        String typeA = tmp.substring(i1).trim();
                        for (i1 = Caption.receivedPrefix.length() + 1; i1 < text.length(); i1++) {
                            try {
                                howMuch2 = Integer.parseInt(replaceAll(
                                        text.substring(Caption.receivedPrefix.length() + 1, i1), ".", "").trim());
                            } catch (Exception e) {
                            }
                            if (text.charAt(i1) == ' ') {
                                break;
                            }
                        }
                        if (howMuch2 <= 0) {
                            howMuch2 = 1;
                        }
                        String typeB = text.substring(i1).trim();

                        if (typeB.equals(typeA)) {
                            // Same type: "P 1.200 gold" plus "P 300 gold" becomes the prefix, the
                            // formatted 1500, then "gold". Different types add ", 300 silver"
                            // instead.
                            element.text = Caption.receivedPrefix + " " + Utlis.numberFormat(howMuch1 + howMuch2) + " " + typeB;
                        } else {
                            element.text = element.text + ", " + Utlis.numberFormat(howMuch2) + " " + typeB;
                        }
                        // If the merged entry is the one on screen, the layout is redone, which
                        // also restarts its display time.
                        if (i == 0) {
                            relayout();
                        }
                        return;
                    }
                }
            }

            if (element.style.equals(index) && element.index == -2560) {
                String tmp = element.text;

                if (tmp != null && tmp.length() < 80) {
                    // Text equal to, or contained in, a queued entry adds nothing.
                    if (element.text.equals(text) || element.text.indexOf(text) >= 0) {
                        // Duplicate message: just show it again
                        if (i == 0) {
                            relayout();
                        }
                        return;

                    } else if (!(element.text.length() < 8 || text.length() < 8
                            || text.substring(0, 8).equals(element.text.substring(0, 8)) == false)) {
                        // Same beginning: append only the differing tail
                        int let = 7;
                        while (let < text.length() && let < element.text.length()) {
                            if (text.charAt(let) != element.text.charAt(let)) {
                                break;
                            }

                            let++;
                        }

                        text = text.substring(let, text.length());

                        element.text = element.text + ", " + text;
                        if (i == 0) {
                            relayout();
                        }
                        return;
                    }
                }
            }
        }

        // Dropping the oldest entry before adding keeps the queue at 16 entries at most.
        if (messages.size() > 15) {
            messages.removeElementAt(0);
        }
        messages.addElement(new LabelData(this, text, index, -2560));
    }
    public boolean autoScroll = false;

    public final void draw(Graphics2 gr) {

        // The caller's translation is put back at the end.
        final int prevCX = gr.translateX;
        final int prevCY = gr.translateY;

        saveRestoreTransform(gr, cx, cy);
        if (parent != null) {
            gr.setClip(0, 0, width, height);

            for (int i = 0; i < lines.length; i++) {
                // Each line is centred vertically in a row of lineHeight + 2 pixels, with 2 pixels
                // of top padding and scrolling taken into account.
                int y = (TextRenderer.getLineHeight(parent.style) + 2) * i + TextRenderer.getLineHeight(parent.style) / 2 - scrollOffset + 2;
                // Lines more than 20 pixels outside the box are skipped.
                if (-1 * 20 <= y && y <= height + 20) {
                    TextRenderer.drawTextWithOutline(parent.style, gr, lines[i], width / 2, y, 2,
                            parent.index, 0xFF000000);
                }
            }

            // Moves back to the origin before the clip is widened to the whole screen.
            saveRestoreTransform(gr, 0, 0);
            gr.setClip(0, 0, DataCenter.getInstance().widthScreen, DataCenter.getInstance().heightScreen);
        }
        saveRestoreTransform(gr, prevCX, prevCY);
    }

    /** Once per frame: the first message shows for its time, then the next one. */
    public final void update() {
        if (this.parent == null) {
            if (this.messages.isEmpty()) {
                return;
            }
            this.relayout();
        }
        if (--this.parent.limit <= 0) {
            this.messages.removeElement(this.parent);
            this.parent = null;
        }
    }
}
