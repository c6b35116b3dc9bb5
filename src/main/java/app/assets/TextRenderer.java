/*
 * Draws and measures text through seven renderer slots, each tied by index to one GlyphCache. A
 * renderer can reach its cache only after initializeFontRenderers sets its cacheIndex, so that
 * call must come before any draw or measure. Every draw method first asks shouldSkipRendering,
 * then hands the work to the active cache's drawing routines or to Graphics2. Width results are
 * converted from cache units to display units by dividing by DataCenter's zoomLevel. Three memo
 * tables (animationCache, each renderer's textCache and each cache's widthCache) are cleared
 * whenever they grow past 500 entries, and trimRuntimeCaches empties them all.
 */
package app.assets;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.Hashtable;
import java.util.Vector;

import unnamed.Graphics2;
import unnamed.ValueRecord;
import unnamed.GameSettings;
import unnamed.GameScreen;
import unnamed.ScaledTextLabel;
import unnamed.GlyphEntry;
import unnamed.Environment2;
import unnamed.ImageHelper;
import unnamed.GlyphCache;

public class TextRenderer {
    static int fontSize = 49;
    /**
     * Seven glyph caches, one per renderer slot; the static block creates glyphCaches[i] next to
     * renderers[i], and initializeFontRenderers links the two by setting that renderer's
     * cacheIndex to i.
     */
    public static GlyphCache[] glyphCaches = new GlyphCache[7];
    public static TextRenderer[] renderers = new TextRenderer[7];
    static int lineSpacing = 46;
    /**
     * Keyed by cacheIndex, "#" and the text; each ValueRecord keeps the total width that
     * drawTextAnimated3 summed character by character, so a later frame can center without
     * remeasuring.
     */
    public static Hashtable animationCache = new Hashtable();
    public static TextRenderer defaultRenderer;
    public static TextRenderer shadowRenderer;
    public static TextRenderer outlineRenderer;
    public static TextRenderer boldRenderer;
    public static TextRenderer italicRenderer;
    public static TextRenderer smallRenderer;
    public static TextRenderer regularRenderer;
    /** Font char table. */
    public static String charTable = " 0123456789+-*='\"\\/_?.,\u02cb\u02ca~\u02c0:;|<>[]{}!@#$%^&*()a\u00e1\u00e0\u1ea3\u00e3\u1ea1\u00e2\u1ea5\u1ea7\u1ea9\u1eab\u1ead\u0103\u1eaf\u1eb1\u1eb3\u1eb5\u1eb7bcd\u0111e\u00e9\u00e8\u1ebb\u1ebd\u1eb9\u00ea\u1ebf\u1ec1\u1ec3\u1ec5\u1ec7fghi\u00ed\u00ec\u1ec9\u0129\u1ecbjklmno\u00f3\u00f2\u1ecf\u00f5\u1ecd\u00f4\u1ed1\u1ed3\u1ed5\u1ed7\u1ed9\u01a1\u1edb\u1edd\u1edf\u1ee1\u1ee3pqrstu\u00fa\u00f9\u1ee7\u0169\u1ee5\u01b0\u1ee9\u1eeb\u1eed\u1eef\u1ef1vxy\u00fd\u1ef3\u1ef7\u1ef9\u1ef5zwA\u00c1\u00c0\u1ea2\u00c3\u1ea0\u00c2\u1ea4\u1ea6\u1ea8\u1eaa\u1eac\u0102\u1eae\u1eb0\u1eb2\u1eb4\u1eb6BCD\u0110E\u00c9\u00c8\u1eba\u1ebc\u1eb8\u00ca\u1ebe\u1ec0\u1ec2\u1ec4\u1ec6FGHI\u00cd\u00cc\u1ec8\u0128\u1ecaJKLMNO\u00d3\u00d2\u1ece\u00d5\u1ecc\u00d4\u1ed0\u1ed2\u1ed4\u1ed6\u1ed8\u01a0\u1eda\u1edc\u1ede\u1ee0\u1ee2PQRSTU\u00da\u00d9\u1ee6\u0168\u1ee4\u01af\u1ee8\u1eea\u1eec\u1eee\u1ef0VXY\u00dd\u1ef2\u1ef6\u1ef8\u1ef4ZW";
    /**
     * Stays -1 until initializeFontRenderers finds the matching cache loaded; while it is -1,
     * getActiveCache returns null.
     */
    public byte cacheIndex = -1;
    static {
        // Initialize renderers
        for (int i = 0; i < renderers.length; i++) {
            renderers[i] = new TextRenderer((byte) -1);
            switch (i) {
                case 0:
                {
                    regularRenderer = renderers[i];
                    break;
                }
                case 1:
                {
                    smallRenderer = renderers[i];
                    break;
                }
                case 2:
                {
                    italicRenderer = renderers[i];
                    break;
                }
                case 3:
                {
                    boldRenderer = renderers[i];
                    break;
                }
                case 4:
                {
                    outlineRenderer = renderers[i];
                    break;
                }
                case 5:
                {
                    shadowRenderer = renderers[i];
                    break;
                }
                case 6:
                {
                    defaultRenderer = renderers[i];
                    break;
                }
            }
            glyphCaches[i] = new GlyphCache(i);
        }
    }
    /**
     * Per-renderer memo of the GameSettings built by createAnimationData, keyed by font scale,
     * spacing and text.
     */
    public Hashtable textCache = new Hashtable();
    /**
     * Returns null when cacheIndex lies outside 0..6, which includes the initial -1. Every public
     * method dereferences the result directly, so initializeFontRenderers must already have
     * assigned an index or the call throws NullPointerException.
     */
    private GlyphCache getActiveCache() {
        if (cacheIndex < 0 || cacheIndex >= glyphCaches.length) {
            return null;
        }
        return glyphCaches[cacheIndex];
    }
    /**
     * True means callers draw nothing. Config byte 18 above 1 or an inactive window skips drawing.
     * Outside a GameScreen the textEnabled flag is reset to false and drawing goes ahead; inside
     * one, the flag's current value decides. Any exception during the checks yields false, so the
     * text is drawn.
     */
    private static boolean shouldSkipRendering() {
        if (Environment2.getInstance().getConfigByte(18) > 1) {
            return true;
        }
        try {
            if (AppListener.getInstance().appEventListener.isWindowInactive()) {
                return true;
            }
            if (!(DataCenter.getInstance().currentScreen instanceof GameScreen)) {
                Graphics2.textEnabled = false;
                return false;
            }
            return Graphics2.textEnabled;
        } catch (Exception ignored) {}
        return false;
    }
    /**
     * The byte argument is not stored; cacheIndex keeps its -1 default.
     */
    private TextRenderer(byte index) {}
    /**
     * Measures in cache units, then divides by zoomLevel and rounds up. A width of 101 at zoom 2
     * gives 50, plus 1 for the remainder, so 51. This matches getTextWidth.
     */
    public static int calculateTextWidth(TextRenderer r, String text) {
        int width = r.getActiveCache().measure(text);
        return (width / DataCenter.getInstance().zoomLevel) + (int) ((width % DataCenter.getInstance().zoomLevel != 0) ? 1 : 0);
    }
    public static void drawBitmapFontText(BitmapFont font, Graphics2 g, String text, int x, int y, int align, int color, int borderColor) {
        if (shouldSkipRendering()) {
            return;
        }
        // Routes through shadowRenderer's cache with the caller's font and alignment 2.
        shadowRenderer.getActiveCache().drawText(font, color, borderColor, g, text, x, y, 2);
    }
    public static void drawDefaultText(Graphics2 g, String text, int x, int y, int align, int color) {
        if (shouldSkipRendering()) {
            return;
        }
        // Bypasses the glyph caches and draws with Graphics2 font 0.
        g.drawString(0, Graphics2.getFont(0), text, x, y, align, color, 0.0f);
    }
    public static void drawText(TextRenderer r, Graphics2 g, String text, int x, int y, int align, int color, int borderColor) {
        if (shouldSkipRendering()) {
            return;
        }
        r.getActiveCache().drawText(Graphics2.getFont(r.cacheIndex), color, borderColor, g, text, x, y, align);
    }
    /**
     * Draw animated text with character-by-character animation.
     */
    public static void drawTextAnimated(TextRenderer r, Graphics2 g, String text, int x, int y, int align, int color, int speed, int offsetY) {
        if (shouldSkipRendering()) {
            return;
        }
        // Delegates with mode 0 and a single highlighted character.
        drawTextAnimated3(r, g, text, x, y, align, color, speed, offsetY, 0, 1);
    }
    /**
     * Animated text variant with a fixed alignment, color and speed.
     */
    public static void drawTextAnimated2(TextRenderer r, Graphics2 g, String text, int x, int y, int align, int color, int speed, int offsetY, int mode) {
        if (shouldSkipRendering()) {
            return;
        }
        drawTextAnimated3(r, g, text, x, y, 2, -2560, 2, 1, 0, 3);
    }
    public static void drawTextAnimated3(TextRenderer r, Graphics2 g, String text, int x, int y, int align, int color, int speed, int offsetY, int mode, int highlightCount) {
        if (shouldSkipRendering()) {
            return;
        }
        // The highlight moves one character every speed ticks. Text must be non-empty and speed
        // nonzero, or the division or modulo throws ArithmeticException. In mode 0 it wraps left
        // to right: with 4 characters and tick/speed of 6, the highlight is 6 % 4 = 2.
        int highlight = (DataCenter.getInstance().gameTick / speed) % text.length();
        if (mode == 1) {
            // Bounce the highlight back and forth across the text
            highlight = ((DataCenter.getInstance().gameTick / speed) % (text.length() << 1)) % text.length();
            // In the second half of each cycle of twice the length the highlight runs backwards.
            // For length 4 and tick/speed 6: 6 % 8 = 6 and 6 % 4 = 2, and since 6 >= 4 the
            // highlight becomes 3 - 2 = 1.
            if (((DataCenter.getInstance().gameTick / speed) % (text.length() << 1)) >= text.length()) {
                highlight = (text.length() - 1) - highlight;
            }
        }
        BitmapFont font = Graphics2.getFont(r.cacheIndex);
        // Without a BitmapFont, the cache draws the whole string in color and then drawChar
        // overdraws the highlighted positions. Mode 0 trails as highlight - k; other modes lead as
        // highlight + k.
        if (font == null) {
            r.getActiveCache().drawChars(color, 0, g, text, x, y, align);
            for (int k = 0; k < highlightCount; k++) {
                r.getActiveCache().drawChar((mode == 0) ? (highlight - k) : (highlight + k), g, text, x, y, align);
            }
        } else {
            String key = ((int) r.cacheIndex) + "#" + text;
            ValueRecord record = (ValueRecord) animationCache.get(key);
            // Alignment 2 centers by shifting x left by half the width, preferring the width
            // cached from an earlier frame over a fresh measurement.
            if (align == 2) {
                x -= ((record == null) ? getTextWidth(r, text) : (int) record.code) / 2;
            }
            int offsetX = 0;
            // Each character is drawn at its own x, and x advances by that character's measured
            // width. Highlighted characters are shifted down by offsetY and drawn in color -1; the
            // rest are drawn at y in color.
            for (int index = 0; index < text.length(); index++) {
                String ch = text.substring(index, index + 1);
                boolean highlighted = false;
                for (int k = 0; k < highlightCount; k++) {
                    if (index == ((mode == 0) ? (highlight - k) : (highlight + k))) {
                        g.drawString(r.cacheIndex, font, ch, x + offsetX, y + offsetY, 0, -1, 0.0f);
                        highlighted = true;
                    }
                }
                if (!highlighted) {
                    g.drawString(r.cacheIndex, font, ch, x + offsetX, y, 0, color, 0.0f);
                }
                offsetX += getTextWidth(r, ch);
            }
            // A record is created only when missing, holding the summed offsetX as its width; an
            // existing record is put back unchanged.
            if (record == null) {
                record = new ValueRecord(r.cacheIndex, key, offsetX);
            }
            if (animationCache.size() > 500) {
                animationCache.clear();
            }
            animationCache.put(record.label, record);
        }
    }
    /**
     * Draw text whose color blinks with the game tick.
     */
    public static void drawTextBlinking(TextRenderer r, Graphics2 g, String text, int x, int y, int align, int borderColor, int color, int offsetY, int period) {
        if (shouldSkipRendering()) {
            return;
        }
        // The tick modulo period, passed through Utlis.positive, picks the color. With period 20,
        // values 10 to 19 draw with -1 and values 0 to 9 draw with color. The border is 0 either
        // way.
        if (Utlis.positive(DataCenter.getInstance().gameTick % period) >= period / 2) {
            r.getActiveCache().drawText(Graphics2.getFont(r.cacheIndex), -1, 0, g, text, x, y, 2);
        } else {
            r.getActiveCache().drawText(Graphics2.getFont(r.cacheIndex), color, 0, g, text, x, y, 2);
        }
    }
    public static void drawTextSimple(TextRenderer r, Graphics2 g, String text, int x, int y, int align, int color) {
        if (shouldSkipRendering()) {
            return;
        }
        r.getActiveCache().drawText(Graphics2.getFont(r.cacheIndex), color, 0, g, text, x, y, align);
    }
    public static void drawTextToPixmap(TextRenderer r, Pixmap p, String text, int x, int y, int align, int color, int borderColor) {
        if (shouldSkipRendering()) {
            return;
        }
        r.getActiveCache().drawToPixmap(-3476028, -16777216, p, text, x, 8, 2, true);
    }
    public static int drawTextWithMetrics(TextRenderer r, Graphics2 g, String text, int x, int y, int align, int color, int borderColor) {
        if (shouldSkipRendering()) {
            return 0;
        }
        // Returns whatever drawMetrics reports, or 0 when drawing is skipped.
        return r.getActiveCache().drawMetrics(r, Graphics2.getFont(r.cacheIndex), color, borderColor, g, text, x, y, align);
    }
    public static int drawTextWithMetrics2(TextRenderer r, Graphics2 g, String text, int x, int y, int align, int color, int borderColor) {
        if (shouldSkipRendering()) {
            return 0;
        }
        // Same as drawTextWithMetrics, except the font comes from Graphics2.getFontAt(75) instead
        // of the renderer's own slot.
        return r.getActiveCache().drawMetrics(r, Graphics2.getFontAt(75), color, borderColor, g, text, x, y, align);
    }
    public static void drawTextWithOutline(TextRenderer r, Graphics2 g, String text, int x, int y, int align, int color, int borderColor) {
        if (shouldSkipRendering()) {
            return;
        }
        r.getActiveCache().drawText(Graphics2.getFont(r.cacheIndex), color, borderColor, g, text, x, y, align);
    }
    public static int getLineHeight(TextRenderer r) {
        // Integer division floors here, unlike the width methods: a lineHeight of 45 at zoom 2
        // gives 22.
        return r.getActiveCache().lineHeight / DataCenter.getInstance().zoomLevel;
    }
    /**
     * Finds the widest line in display units via calculateTextWidth; an empty array returns 0.
     */
    public static int getMaxTextWidth(TextRenderer r, String[] lines) {
        int max = 0;
        for (int i = 0; i < lines.length; i++) {
            int width = calculateTextWidth(r, lines[i]);
            if (width <= max) {
                continue;
            }
            max = width;
        }
        return max;
    }
    public static int getTextWidth(TextRenderer r, String text) {
        int width = r.getActiveCache().measure(text);
        return (width / DataCenter.getInstance().zoomLevel) + (int) ((width % DataCenter.getInstance().zoomLevel != 0) ? 1 : 0);
    }
    /**
     * Initialize font renderers from glyph caches.
     */
public static void initializeFontRenderers() {
        // Must run after the caches load and before any draw or measure. Each renderer gets its
        // own slot index only when that cache reports isLoaded; otherwise it gets -1. An exception
        // ends the loop, leaving later renderers as they were.
        try {
            for (byte i = 0; i < glyphCaches.length; i = (byte) (i + 1)) {
                if (glyphCaches[i].isLoaded()) {
                    renderers[i].cacheIndex = i;
                } else {
                    renderers[i].cacheIndex = -1;
                }
            }
        } catch (Exception e) {}
}
    
    /**
     * Unlike getTextWidth, this measures through Graphics2.measureString with the cache's index
     * and memoises the adjusted width in cache.widthCache.
     */
    public static int measureTextWidth(TextRenderer r, String text) {
        GlyphCache cache = r.getActiveCache();
        Object value = cache.widthCache.get(text);
        int width;
        if (value != null) {
            width = (Integer) cache.widthCache.get(text);
        } else {
            int measured = Graphics2.measureString(cache.index, text);
            // For strings longer than one character, one cache.spacing is subtracted from the
            // measured width; a single character keeps the raw value.
            if (text.length() > 1) {
                width = measured - cache.spacing;
            } else {
                width = measured;
            }
            // The memo is emptied once it holds more than 500 entries. Measurements of zero or
            // less are never stored, so they are remeasured on every call.
            if (cache.widthCache.size() > 500) {
                cache.widthCache.clear();
            }
            if (measured > 0) {
                cache.widthCache.put(text, width);
            }
        }
        // Same ceiling division by zoomLevel as getTextWidth.
        return width / DataCenter.getInstance().zoomLevel + ((width % DataCenter.getInstance().zoomLevel == 0) ? 0 : 1);
    }
    /**
     * Splits the text at spaces into words and deals them into two strings; width is not read.
     */
    public static String[] splitTextInHalf(String text, int width) {
        Vector words = new Vector();
        int slot = 0;
        int i = 0;
        while (i < text.length()) {
            // At a space, text is cut to start at that space and i is reset to 0, so the i++ below
            // steps over it. For example, "ab cd" yields "ab" and then "cd". Consecutive spaces
            // produce empty words.
            if (text.charAt(i) == ' ') {
                words.addElement(text.substring(0, i).trim());
                text = text.substring(i);
                i = 0;
            }
            i++;
        }
        words.addElement(text.trim());
        String[] halves = new String[2];
        for (int w = 0, count = 0; w < words.size(); w++) {
            if (halves[slot] == null) {
                halves[slot] = "";
            }
            halves[slot] = halves[slot] + words.elementAt(w).toString() + " ";
            count++;
            // The slot advances each time count reaches words.size()/2. With 5 words, words 1 and
            // 2 go to halves[0] and words 3 and 4 to halves[1]; the slot then clamps back to 1, an
            // extra space is added, and word 5 is appended there. With one word, size/2 is 0,
            // count never matches, and halves[1] stays null.
            if (count == words.size() / 2) {
                halves[slot] = halves[slot].trim();
                slot++;
                if (slot >= 2) {
                    slot = 1;
                    halves[slot] = halves[slot] + " ";
                }
                count = 0;
            }
        }
        return halves;
    }
    /**
     * Clear the runtime text and glyph caches.
     */
    public static void trimRuntimeCaches() {
        // Clears the animation cache and, for each slot, the glyph images (disposed through
        // ImageHelper), pixmaps, line and width caches, plus that renderer's textCache. Exceptions
        // are swallowed per cache, so the remaining slots are still cleared.
        try {
            animationCache.clear();
            for (int i = 0; i < glyphCaches.length; i++) {
                GlyphCache gc = glyphCaches[i];
                if (gc != null) {
                    try {
                        ImageHelper.disposeMap(gc.images);
                        gc.pixmaps.clear();
                        gc.lineCache.clear();
                        gc.widthCache.clear();
                    } catch (Exception e) {}
                }
                TextRenderer tr = renderers[i];
                if (tr != null) {
                    tr.textCache.clear();
                }
            }
        } catch (Exception e) {}
    }
    /**
     * Wraps text into lines no wider than maxWidth display units; a newline, either a real one or
     * written as backslash-n, forces a break.
     */
    public static Vector wrapText(TextRenderer r, String text, int maxWidth) {
        GlyphCache cache = r.getActiveCache();
        // The regex \n matches real newline characters. Each becomes a " \n " token, so splitting
        // on spaces isolates it.
        text = text.replaceAll("\\n", " \n ");
        String joined = "";
        String unescaped = "";
        // Turn escaped "\n" sequences into separate line-break tokens
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\\' && i + 1 < text.length() && text.charAt(i + 1) == 'n') {
                unescaped = unescaped + " \n ";
                i++;
            } else {
                unescaped = unescaped + text.charAt(i);
            }
        }
        text = unescaped;
        // cache.measure works in units zoomLevel times larger than display units, so the limit is
        // scaled: maxWidth 100 at zoom 2 gives 200.
        int limit = DataCenter.getInstance().zoomLevel * maxWidth;
        Vector lines = new Vector();
        String[] words = Utlis.split(text, " ");
        Vector tokens = new Vector();
        for (int i = 0; i < words.length; i++) {
            String word = words[i];
            // Words narrower than the limit pass through whole; wider words are broken character
            // by character.
            if (cache.measure(word) < limit) {
                tokens.add(word);
            } else {
                // Break words that are wider than a line
                String part = "";
                for (int j = 0; j < word.length(); j++) {
                    part = part + word.charAt(j);
                    // When adding a character reaches the limit, the piece before it is emitted
                    // and that character starts the next piece. A single character that reaches
                    // the limit on its own is emitted by itself.
                    if (cache.measure(part) >= limit) {
                        if (part.length() > 1) {
                            tokens.add(part.substring(0, part.length() - 1));
                            part = "" + word.charAt(j);
                        } else {
                            tokens.add(part);
                            part = "";
                        }
                    }
                }
                if (part.length() > 0) {
                    tokens.add(part);
                }
            }
        }
        // parts and joined hold the same tokens, and joined separates them with single spaces, so
        // pos can step over one part and then one space.
        String[] parts = new String[tokens.size()];
        for (int i = 0; i < tokens.size(); i++) {
            parts[i] = (String) tokens.get(i);
            joined = joined + (String) tokens.get(i);
            if (i < tokens.size() - 1) {
                joined = joined + " ";
            }
        }
        int lineWidth = 0;
        int lineStart = 0;
        int pos = 0;
        boolean trimLine = false;
        GlyphEntry pending = null;
        for (int i = 0; i < parts.length; i++) {
            // A line closes before a "\n" token, or before a part that would push the width past
            // the limit; the text from lineStart to pos is emitted.
            if (parts[i].equals("\n") || cache.measure(parts[i]) + lineWidth > limit) {
                String line = joined.substring(lineStart, pos);
                // A line that follows a newline break is trimmed at both ends; other lines lose
                // only trailing whitespace.
                if (trimLine) {
                    trimLine = false;
                    lines.addElement(line.trim());
                } else {
                    lines.addElement(Utlis.trimTrailingWhitespace(line));
                }
                // The pending entry's text is spliced into joined at the break, and parts is
                // re-split from the new joined so later indexes follow it.
                if (pending != null) {
                    if (parts[i].equals("\n")) {
                        joined = joined.substring(0, pos) + joined.substring(pos, pos + 1) + pending.text + joined.substring(pos + 2, joined.length());
                    } else {
                        joined = joined.substring(0, pos) + pending.text + joined.substring(pos, joined.length());
                    }
                    parts = Utlis.split(joined, " ");
                    pending = null;
                }
                boolean startsWith = parts[i].startsWith("\n");
                lineStart = pos;
                if (startsWith) {
                    lineWidth = 0;
                    trimLine = true;
                } else {
                    lineWidth = 0;
                }
            }
            int offset = 0;
            while (offset < parts[i].length()) {
                // GlyphCache.lookup is applied to the rest of joined from pos. A match adds its
                // width times zoomLevel plus cache.spacing and moves pos past its text. A match
                // whose width is zero or less becomes pending.
                GlyphEntry entry = GlyphCache.lookup(joined.substring(pos));
                if (entry != null) {
                    lineWidth += entry.width * DataCenter.getInstance().zoomLevel + cache.spacing;
                    int lastOffset = offset + (entry.text.length() - 1);
                    int lastPos = pos + (entry.text.length() - 1);
                    if (entry.width <= 0) {
                        pending = entry;
                    }
                    pos = lastPos + 1;
                    offset = lastOffset + 1;
                } else {
                    // When lookup finds no match, findBreaks on the rest up to the next newline
                    // may set pending from GlyphEntry.table. The remainder of the part is then
                    // measured with a trailing space, and pos jumps to its end.
                    int[] breaks = GlyphCache.findBreaks(joined.substring(pos).split("\n")[0]);
                    if (breaks != null) {
                        pending = GlyphEntry.table[breaks[0]];
                    }
                    int end = parts[i].length() + pos - offset;
                    lineWidth += cache.measure(joined.substring(pos, end) + " ");
                    pos = end;
                    break;
                }
            }
            if (cache.flags != 0) {}
            // Steps over the single space that separates parts in joined.
            pos++;
            // On the last part, everything from lineStart to the end of joined becomes the final
            // line.
            if (i == parts.length - 1) {
                lines.addElement(Utlis.trimTrailingWhitespace(joined.substring(lineStart, joined.length())));
            }
        }
        return lines;
    }
    public static Vector wrapTextLegacy(TextRenderer r, String text, int maxWidth) {
        // Delegates wrapping entirely to the cache's wrap method.
        return r.getActiveCache().wrap(text, maxWidth);
    }
    public static String[] wrapTextToArray(TextRenderer r, String text, int maxWidth) {
        Vector lines = r.getActiveCache().wrap(text, maxWidth);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
/**
 * Splits text into ScaledTextLabel items around substrings found in GlyphEntry.entries, memoised
 * per renderer in textCache under a key of font scale, spacing and text. data.scale sums the
 * labels' scaledSize.
 */
public GameSettings createAnimationData(String text, int spacing, BitmapFont font) {
        String key = font.getScaleX() + "_" + spacing + "_" + text;
        GameSettings data = (GameSettings) this.textCache.get(key);
        if (data == null) {
            data = new GameSettings();
            data.title = key;
            data.scale = 0.0f;
            String lower = text.toLowerCase();
            // The scan stops once there are more than 10 items. The last character never starts a
            // match, because a match needs at least two characters.
            for (int start = 0; start < lower.length() - 1 && data.items.size() <= 10; start++) {
                int length = 2;
                // Tries lengths 2 to 8 from start on the lowercased text. The end is clipped to
                // the text length, so near the end the same tail is looked up repeatedly.
                while (length <= 8) {
                    int end = start + length;
                    if (end > text.length()) {
                        end = text.length();
                    }
                    GlyphEntry entry = (GlyphEntry) GlyphEntry.entries.get(lower.substring(start, end));
                    if (entry == null) {
                        length++;
                    } else {
                        String matched = entry.text;
                        // Text before the match becomes a label with the current spacing. An entry
                        // with a positive offset adds its own label built from offset and width;
                        // otherwise its spacing applies to the labels after it.
                        String prefix = text.substring(0, start);
                        if (prefix.length() > 0) {
                            ScaledTextLabel label = new ScaledTextLabel(this.cacheIndex, font, prefix, spacing);
                            data.scale += label.scaledSize;
                            data.items.add(label);
                        }
                        int offset = entry.offset;
                        if (offset > 0) {
                            ScaledTextLabel label = new ScaledTextLabel(offset, entry.width);
                            data.scale += label.scaledSize;
                            data.items.add(label);
                        } else {
                            spacing = entry.spacing;
                        }
                        // Both copies are cut past the match, and start is set to -1 so the loop's
                        // start++ rescans from 0.
                        text = text.substring(start + entry.text.length(), text.length());
                        lower = lower.substring(start + matched.length(), lower.length());
                        start = -1;
                        break;
                    }
                }
            }
            // Whatever remains after the last match becomes one more label.
            if (text.length() > 0) {
                ScaledTextLabel label = new ScaledTextLabel(this.cacheIndex, font, text.substring(0, text.length()), spacing);
                data.scale += label.scaledSize;
                data.items.add(label);
            }
            if (this.textCache.size() > 500) {
                this.textCache.clear();
            }
            this.textCache.put(key, data);
        }
        return data;
    }
}
