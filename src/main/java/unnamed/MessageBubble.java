/*
 * Keeps a queue of short on-screen notices as SendRequest entries and shows them one at a time,
 * centred near the bottom of the screen. addMessage either merges new text into an entry already
 * queued or appends a new entry. update runs each frame: it makes the first queued entry current
 * through relayout and counts down its display time. relayout measures and wraps the current
 * entry, and paint draws its frame and lines. getInstance lazily creates one shared instance,
 * which holds all of this state.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class MessageBubble
extends DialogOptionsRenderer {
    /**
     * Wrapped lines of the current entry, filled by relayout or by the retry branch of addMessage.
     */
    private String[] lines;
    int lineIndex;
    /**
     * Entry being shown; null between entries, and then update picks the next one.
     */
    public SendRequest extension;
    public Vector messages = new Vector();
    public boolean changed = false;
    /**
     * Replaces each non-overlapping match from left to right, e.g. replace("1.200", ".", "") gives
     * "1200".
     */
    private static String replace(String string, String from, String to) {
        int n;
        StringBuffer newString = new StringBuffer();
        while ((n = string.indexOf(from)) != -1) {
            newString.append(string.substring(0, n)).append(to);
            string = string.substring(n + from.length());
        }
        newString.append(string);
        return newString.toString();
    }

    /**
     * Needs a non-empty queue, because firstElement throws on an empty Vector. Width is clamped to
     * the screen width minus 200. Display time is 50 frames per line with a floor of 80: one line
     * gives 80 frames, three lines give 150. The box is centred horizontally and its bottom sits
     * 68 pixels above the screen bottom.
     */
    final void relayout() {
        this.lineIndex = 0;
        this.extension = (SendRequest)this.messages.firstElement();
        this.width = (short)TextRenderer.getTextWidth(this.extension.handleTradeAction, this.extension.ScreenRegistry);
        if (this.width > DataCenter.getInstance().widthScreen - 200) {
            this.width = (short)(DataCenter.getInstance().widthScreen - 200);
        }
        this.lines = TextRenderer.wrapTextToArray(this.extension.handleTradeAction, this.extension.ScreenRegistry, this.width);
        // 50 per line, at least 80
        if ((this.extension.cancelTrade = this.lines.length * 50) < 80) {
            this.extension.cancelTrade = 80;
        }
        this.height = (short)(this.lines.length * TextRenderer.getLineHeight(this.extension.handleTradeAction));
        this.setXY(DataCenter.getInstance().widthScreen / 2 - this.width / 2, DataCenter.getInstance().heightScreen - this.height - 68);
    }
    private static MessageBubble instance;
    public static MessageBubble getInstance() {
        if (instance == null) instance = new MessageBubble();
        return instance;
    }
    /**
     * Shifts drawing down 42 pixels while the current panel is an AbstractFlagBase, restores the
     * caller's translation afterwards, and prints any exception instead of throwing it.
     */
    public final void paint(Graphics2 g) {
        try {
            int sx = g.translateX;
            int sy = g.translateY;
            int b = DataCenter.getInstance().currentScreen.panel instanceof AbstractFlagBase ? 42 : 0;
            this.saveRestoreTransform(g, this.cx, this.cy + b);
            if (this.extension != null) {
                this.drawDialogFrameSimple(g, -10, -8, this.width + 20, this.height + 16, -18, 55, 56);
                for (int i = 0; i < this.lines.length; ++i) {
                    TextRenderer.drawTextSimple(this.extension.handleTradeAction, g, this.lines[i], this.width / 2, this.height / 2 - 1 + TextRenderer.getLineHeight(this.extension.handleTradeAction) / 2 + TextRenderer.getLineHeight(this.extension.handleTradeAction) * i - this.lines.length * TextRenderer.getLineHeight(this.extension.handleTradeAction) / 2, 2, this.extension.comment);
                }
            }
            this.saveRestoreTransform(g, sx, sy);
        } catch (Exception err) {
            Utlis.println(err);
        }
    }
    public final void addMessage(String text, TextRenderer renderer, int type) {
        if (renderer == null) {
            renderer = TextRenderer.regularRenderer;
        }
        // a new retry notice replaces the one currently shown
        if (text.toLowerCase().contains(Caption.retryAfterPrefix.toLowerCase()) && this.extension != null && this.extension.ScreenRegistry.toLowerCase().contains(Caption.retryAfterPrefix.toLowerCase())) {
            this.extension.ScreenRegistry = text;
            SendRequest caption = this.extension;
            this.lineIndex = 0;
            this.width = (short)TextRenderer.getTextWidth(this.extension.handleTradeAction, text);
            if (this.width > DataCenter.getInstance().widthScreen - 200) {
                this.width = (short)(DataCenter.getInstance().widthScreen - 200);
            }
            this.lines = TextRenderer.wrapTextToArray(this.extension.handleTradeAction, text, this.width);
            if ((caption.cancelTrade = this.lines.length * 50) < 80) {
                caption.cancelTrade = 80;
            }
            this.height = (short)(this.lines.length * TextRenderer.getLineHeight(this.extension.handleTradeAction));
            this.setXY(DataCenter.getInstance().widthScreen / 2 - this.width / 2, DataCenter.getInstance().heightScreen - this.height - 68);
            return;
        }
        for (int i = 0; i < this.messages.size(); ++i) {
            SendRequest caption = (SendRequest)this.messages.elementAt(i);
            // merge "received" messages by summing their counts
            if (caption.handleTradeAction.equals(renderer) && caption.comment == type && caption.ScreenRegistry != null && caption.ScreenRegistry.length() < 80 && caption.ScreenRegistry.startsWith(Caption.receivedPrefix) && text.startsWith(Caption.receivedPrefix)) {
                int num = 0;
                int count2 = 0;
                int prefixlen = Caption.receivedPrefix.length() + 1;
                String o = caption.ScreenRegistry + " ";
                String n = text + " ";
                // Parses a longer prefix of the text at each step, with dots removed, and stops at
                // the first space. The number is therefore the word after the prefix, e.g. "1.200
                // gold" gives 1200, and the appended space guarantees a stop.
                int j = prefixlen;
                while (j < o.length()) {
                    try {
                        num = Integer.parseInt(MessageBubble.replace(o.substring(prefixlen, j), ".", "").trim());
                    } catch (Exception e) {}
                    if (o.charAt(j) == ' ') break;
                    ++j;
                }
                // A word that is missing or not a number counts as 1.
                if (num <= 0) {
                    num = 1;
                }
                String lastpart = o.substring(j).trim();
                j = prefixlen;
                while (j < n.length()) {
                    try {
                        count2 = Integer.parseInt(MessageBubble.replace(n.substring(prefixlen, j), ".", "").trim());
                    } catch (Exception e) {}
                    if (n.charAt(j) == ' ') break;
                    ++j;
                }
                if (count2 <= 0) {
                    count2 = 1;
                }
                String newpart = n.substring(j).trim();
                String count;
                String prefix;
                // For "<prefix> 2 gold", new text "<prefix> 3 gold" gives "<prefix> 5 gold", while
                // "<prefix> 1 wood" gives "<prefix> 2 gold, 1 wood".
                if (newpart.equals(lastpart)) {
                    prefix = Caption.receivedPrefix + " ";
                    count = Utlis.numberFormat(num + count2);
                } else {
                    prefix = caption.ScreenRegistry + ", ";
                    count = Utlis.numberFormat(count2);
                }
                caption.ScreenRegistry = prefix + count + " " + newpart;
                // Only the entry at index 0 is the one on screen, so only it needs new layout,
                // which also restarts its time.
                if (i == 0) {
                    this.relayout();
                }
                return;
            }
            // Skips the entry unless renderer and type match, its text is under 80 characters, and
            // the new text is equal to it, contained in it, or shares its first 8 characters.
            if (!caption.handleTradeAction.equals(renderer) || caption.comment != type || caption.ScreenRegistry == null || caption.ScreenRegistry.length() >= 80 || !caption.ScreenRegistry.equals(text) && caption.ScreenRegistry.indexOf(text) < 0 && (caption.ScreenRegistry.length() < 8 || text.length() < 8 || !text.substring(0, 8).equals(caption.ScreenRegistry.substring(0, 8)))) continue;
            // same 8-character start: append only the differing tail
            if (!caption.ScreenRegistry.equals(text) && caption.ScreenRegistry.indexOf(text) < 0) {
                int i1;
                // Finds the first index from 7 on where the texts differ. "Gained 10 xp" plus
                // "Gained 15 xp" becomes "Gained 10 xp, 5 xp".
                for (i1 = 7; i1 < text.length() && i1 < caption.ScreenRegistry.length() && text.charAt(i1) == caption.ScreenRegistry.charAt(i1); ++i1) {
                }
                text = text.substring(i1, text.length());
                caption.ScreenRegistry = caption.ScreenRegistry + ", " + text;
            }
            if (i == 0) {
                this.relayout();
            }
            return;
        }
        // Drops the oldest entry once more than 15 are queued, so the queue holds at most 16.
        if (this.messages.size() > 15) {
            this.messages.removeElementAt(0);
        }
        this.messages.addElement(new SendRequest(this, text, renderer, type));
    }

    /** Once per frame: the first message shows for its time, then the next one. */
    public final void update() {
        // With nothing shown and a message waiting, relayout makes the first entry current.
        if (this.extension == null) {
            if (this.messages.isEmpty()) {
                return;
            }
            this.relayout();
        }
        // When the countdown reaches zero, the entry leaves the queue, and the next frame shows
        // the following one.
        if (--this.extension.cancelTrade <= 0) {
            this.messages.removeElement(this.extension);
            this.extension = null;
        }
    }
}
