package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import app.assets.DataCenter;
import app.assets.TextRenderer;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Text of one renderer slot: measures in screen pixels, wraps, and draws with the slot's font into
 * the Graphics2 batch or onto a Pixmap. Colour tags (GlyphEntry) take no room and are not drawn.
 */
public class GlyphCache {
    public int index;
    public int flags;
    /** Height of a line in screen pixels, known once the font is loaded. */
    public int lineHeight;
    /** Extra pixels between glyphs; the font needs none. */
    public int spacing;
    /** Measured widths by text. */
    public Hashtable widthCache = new Hashtable();
    /** Wrapped lines by width and text. */
    public Hashtable lineCache = new Hashtable();
    /** Glyph images by colour and letter, for drawing onto pixmaps. */
    public Map<String, TexturePixmap> images = new Hashtable<String, TexturePixmap>();
    /** Sizes (width, height) of the texts drawn onto pixmaps, by colour and text. */
    public Hashtable pixmaps = new Hashtable();

    public GlyphCache(int index) {
        this.index = index;
    }

    public boolean isLoaded() {
        BitmapFont font = Graphics2.getFont(index);
        if (font == null) {
            return false;
        }
        lineHeight = (int) Math.ceil(font.getLineHeight());
        return true;
    }

    /** The code at the start of the text, longest first (codes are 2 to 8 letters). */
    public static GlyphEntry lookup(String text) {
        String lower = text.substring(0, Math.min(8, text.length())).toLowerCase();
        for (int length = lower.length(); length >= 2; length--) {
            GlyphEntry entry = (GlyphEntry) GlyphEntry.entries.get(lower.substring(0, length));
            if (entry != null) {
                return entry;
            }
        }
        return null;
    }

    /** Indexes in GlyphEntry.table of the codes in the text, the last one first; null if none. */
    public static int[] findBreaks(String text) {
        Vector found = new Vector();
        for (int i = 0; i < text.length(); i++) {
            GlyphEntry entry = lookup(text.substring(i));
            if (entry != null) {
                for (int k = 0; k < GlyphEntry.table.length; k++) {
                    if (GlyphEntry.table[k] == entry) {
                        found.insertElementAt(k, 0);
                    }
                }
                i += entry.text.length() - 1;
            }
        }
        if (found.isEmpty()) {
            return null;
        }
        int[] result = new int[found.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (Integer) found.elementAt(i);
        }
        return result;
    }

    /** Width in screen pixels; codes count their image width. */
    public int measure(String text) {
        Object cached = widthCache.get(text);
        if (cached != null) {
            return (Integer) cached;
        }
        int zoom = DataCenter.getInstance().zoomLevel;
        int width = 0;
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            GlyphEntry entry = lookup(text.substring(i));
            if (entry != null) {
                width += Math.max(0, entry.width) * zoom;
                i += entry.text.length() - 1;
            } else {
                plain.append(text.charAt(i));
            }
        }
        width += Graphics2.measureString(index, plain.toString());
        if (widthCache.size() > 500) {
            widthCache.clear();
        }
        widthCache.put(text, width);
        return width;
    }

    /** Word wrap to maxWidth logical pixels; a word wider than a line gets a line of its own. */
    public Vector wrap(String text, int maxWidth) {
        String key = maxWidth + "#" + text;
        Vector lines = (Vector) lineCache.get(key);
        if (lines != null) {
            return lines;
        }
        lines = new Vector();
        int limit = maxWidth * DataCenter.getInstance().zoomLevel;
        String[] paragraphs = text.split("\n");
        for (int p = 0; p < paragraphs.length; p++) {
            String line = "";
            String[] words = paragraphs[p].split(" ");
            for (int w = 0; w < words.length; w++) {
                String candidate = line.length() == 0 ? words[w] : line + " " + words[w];
                if (line.length() > 0 && measure(candidate) > limit) {
                    lines.addElement(line);
                    line = words[w];
                } else {
                    line = candidate;
                }
            }
            lines.addElement(line);
        }
        if (lineCache.size() > 200) {
            lineCache.clear();
        }
        lineCache.put(key, lines);
        return lines;
    }

    /** Draws the whole text in the colour with its border (0 for none). */
    public void drawChars(int color, int borderColor, Graphics2 g, String text, int x, int y, int align) {
        drawText(Graphics2.getFont(index), color, borderColor, g, text, x, y, align);
    }

    /** Draws letter i of the text in white where it stands in the text as drawn at (x, y). */
    public void drawChar(int i, Graphics2 g, String text, int x, int y, int align) {
        if (i < 0 || i >= text.length()) {
            return;
        }
        int zoom = DataCenter.getInstance().zoomLevel;
        if (align == 2) {
            x -= measure(text) / zoom / 2;
        } else if (align == 1) {
            x -= measure(text) / zoom;
        }
        g.drawString(index, null, text.substring(i, i + 1), x + measure(text.substring(0, i)) / zoom, y, 0, -1, 0.0f);
    }

    /**
     * Draws the text with the font in the colour; a non-zero border colour outlines it (the
     * shadow slot drops a shadow instead). Colour tags are skipped.
     */
    public void drawText(BitmapFont font, int color, int borderColor, Graphics2 g, String text, int x, int y, int align) {
        if (text == null) {
            return;
        }
        text = stripTags(text);
        if (borderColor != 0) {
            if (index == 5) {
                g.drawString(index, font, text, x + 1, y + 1, align, borderColor, 0.0f);
            } else {
                g.drawString(index, font, text, x - 1, y, align, borderColor, 0.0f);
                g.drawString(index, font, text, x + 1, y, align, borderColor, 0.0f);
                g.drawString(index, font, text, x, y - 1, align, borderColor, 0.0f);
                g.drawString(index, font, text, x, y + 1, align, borderColor, 0.0f);
            }
        }
        g.drawString(index, font, text, x, y, align, color, 0.0f);
    }

    /**
     * Draws text whose colour tags switch the colour and whose image codes draw their image;
     * returns the width in logical pixels.
     */
    public int drawMetrics(TextRenderer r, BitmapFont font, int color, int borderColor, Graphics2 g, String text, int x, int y, int align) {
        GameSettings data = r.createAnimationData(text, color, font);
        int zoom = DataCenter.getInstance().zoomLevel;
        int width = (int) Math.ceil(data.scale / zoom);
        if (align == 2) {
            x -= width / 2;
        } else if (align == 1) {
            x -= width;
        }
        float offset = 0;
        for (int i = 0; i < data.items.size(); i++) {
            ScaledTextLabel label = (ScaledTextLabel) data.items.elementAt(i);
            int left = x + (int) (offset / zoom);
            if (label.text != null) {
                drawText(font, label.size, borderColor, g, label.text, left, y, 0);
            } else {
                ImageDrawer.drawIcon(g, label.layer, 0, left + 1, y, Graphics2.VCENTER | Graphics2.LEFT);
            }
            offset += label.scaledSize;
        }
        return width;
    }

    /**
     * Draws the text onto the pixmap, centred vertically on y (pixels); with border set, a
     * border-coloured outline goes under it.
     */
    public void drawToPixmap(int color, int borderColor, Pixmap p, String text, int x, int y, int align, boolean border) {
        if (p == null || text == null) {
            return;
        }
        text = stripTags(text);
        int size = Graphics2.slotPixels(index);
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            TexturePixmap glyph = glyphImage(text.charAt(i), color, size);
            width += glyph == null ? size / 3 : glyph.width;
        }
        String key = color + "#" + borderColor + "#" + text;
        if (pixmaps.size() > 200) {
            pixmaps.clear();
        }
        pixmaps.put(key, new int[] {width, lineOf(size)});
        int left = align == 2 ? x - width / 2 : align == 1 ? x - width : x;
        int top = y - lineOf(size) / 2;
        if (border) {
            drawGlyphs(p, text, borderColor, size, left - 1, top);
            drawGlyphs(p, text, borderColor, size, left + 1, top);
            drawGlyphs(p, text, borderColor, size, left, top - 1);
            drawGlyphs(p, text, borderColor, size, left, top + 1);
        }
        drawGlyphs(p, text, color, size, left, top);
    }

    private void drawGlyphs(Pixmap p, String text, int color, int size, int left, int top) {
        for (int i = 0; i < text.length(); i++) {
            TexturePixmap glyph = glyphImage(text.charAt(i), color, size);
            if (glyph == null) {
                left += size / 3;
                continue;
            }
            ImageHelper.drawPixmapAt(p, glyph.pixmap, left, top, Pixmap.Blending.SourceOver);
            left += glyph.width;
        }
    }

    /** The letter as an image of its advance width and the line's height, in the colour. */
    private TexturePixmap glyphImage(char c, int color, int size) {
        String key = color + "#" + size + "#" + c;
        TexturePixmap image = images.get(key);
        if (image != null || Graphics2.generator == null) {
            return image;
        }
        FreeTypeFontGenerator.GlyphAndBitmap gb = Graphics2.generator.generateGlyphAndBitmap(c, size, true);
        if (gb == null || gb.glyph == null) {
            return null;
        }
        int advance = Math.max(1, gb.glyph.xadvance);
        image = TexturePixmap.createBlank(advance, lineOf(size));
        if (gb.bitmap != null && gb.bitmap.getWidth() > 0 && gb.bitmap.getRows() > 0) {
            Color tint = new Color();
            Color.argb8888ToColor(tint, (color >>> 24) == 0 ? color | 0xFF000000 : color);
            Pixmap bits = gb.bitmap.getPixmap(Pixmap.Format.RGBA8888, tint, 1.0f);
            // Flipped metrics: yoffset runs down from the line's top.
            ImageHelper.drawPixmapAt(image.pixmap, bits, gb.glyph.xoffset, gb.glyph.yoffset, Pixmap.Blending.SourceOver);
            bits.dispose();
        }
        images.put(key, image);
        return image;
    }

    private static int lineOf(int size) {
        return (size * 6 + 4) / 5;
    }

    private static String stripTags(String text) {
        if (text.indexOf("c#") < 0 && text.indexOf("C#") < 0) {
            return text;
        }
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            GlyphEntry entry = lookup(text.substring(i));
            if (entry != null) {
                i += entry.text.length() - 1;
            } else {
                plain.append(text.charAt(i));
            }
        }
        return plain.toString();
    }
}
