package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.HashMap;
import java.util.Vector;

/**
 * J2ME-style graphics over a libGDX SpriteBatch. Callers draw in logical units: a point (x, y)
 * lands on (translateX + x, translateY + y) * zoomLevel in the screen's y-down camera, whose world
 * units are pixels. Colours are packed ARGB ints; a colour whose top byte is 0 is taken as opaque
 * RGB. Anchors are the J2ME ones (HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16, BOTTOM 32,
 * BASELINE 64, which an image lacks; 0 is TOP|LEFT). An image transform is an angle in degrees: the image turns
 * clockwise by its size and a negative value mirrors it afterwards (-360 is a plain mirror, -180 a
 * vertical flip, as TexturePixmap.rotate has them). Without rotateByAngle only quarter turns are
 * drawn; with it any angle is.
 */
public class Graphics2 {
    public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32, BASELINE = 64;
    /** Font sizes of the seven renderer slots in logical pixels (regular, small, title, bold, outline, shadow, default). */
    private static final int[] SLOT_SIZES = {12, 10, 13, 12, 12, 12, 12};
    /** The face every font is generated from; the code names none, so one DejaVu Sans copy serves all sizes. */
    static final String FONT_FILE = "fonts/DejaVuSans.ttf";
    static FreeTypeFontGenerator generator;
    private static final HashMap<Integer, BitmapFont> fonts = new HashMap<Integer, BitmapFont>();
    private static final Vector<PixmapPacker> packers = new Vector<PixmapPacker>();
    private static volatile boolean suspended = true;
    private static final GlyphLayout layout = new GlyphLayout();
    /** Set on GameScreen to hide text (TextRenderer reads it). */
    public static boolean textEnabled;

    /** The screen this draws for; its camera projects the batch. */
    public BaseScreen viewport;
    public SpriteBatch spriteBatch;
    public boolean batchStarted;
    public int translateX, translateY;
    /** Opacity 0..1 applied to everything drawn. */
    public float alpha = 1.0f;
    /** When set, the transform of an image draw is a free angle in degrees rather than a quarter turn. */
    public boolean rotateByAngle;
    /** The current clip, or null when drawing is clipped to the screen only. */
    public State clip;
    private int color = 0xFFFFFFFF;
    private int tint = 0xFFFFFFFF;
    private boolean highlighted;
    private boolean scissorPushed;
    /** The clip lies wholly off screen or is empty: nothing is drawn. */
    private boolean clippedOut;
    private Texture white;
    private final Vector<Matrix4> transforms = new Vector<Matrix4>();
    private final Color tmp = new Color();

    /** A saved translation and clip. */
    public static final class State {
        public int translateX, translateY;
        /** Absolute logical rectangle of the clip; width < 0 means no clip. */
        public int x, y, width = -1, height = -1;
    }

    public Graphics2(BaseScreen screen) {
        this.viewport = screen;
    }

    // ---- frame ----

    /** The batch, made on first use (and again after BaseScreen dropped it for a reload). */
    public SpriteBatch batch() {
        if (spriteBatch == null) {
            spriteBatch = new SpriteBatch();
        }
        return spriteBatch;
    }

    public boolean isDrawing() {
        return spriteBatch != null && spriteBatch.isDrawing();
    }

    /** Start of a frame: no translation or clip, white, opaque, normal blending. */
    public void resetState() {
        translateX = translateY = 0;
        clip = null;
        // BaseScreen pops the scissor at the end of each frame; anything left over is dropped here.
        scissorPushed = false;
        clippedOut = false;
        try {
            while (ScissorStack.peekScissors() != null) {
                ScissorStack.popScissors();
            }
        } catch (Exception ignored) {
        }
        color = tint = 0xFFFFFFFF;
        alpha = 1.0f;
        rotateByAngle = false;
        if (highlighted) {
            resetHighlight();
        }
        while (!transforms.isEmpty()) {
            popScale();
        }
    }

    /** Ends a tint: images draw untinted again. */
    public void flush() {
        if (isDrawing()) {
            spriteBatch.flush();
        }
        tint = 0xFFFFFFFF;
    }

    /** Fills the screen area behind a frame. */
    public void drawBackground(int x, int y, int w, int h) {
        int old = color;
        color = 0xFF000000;
        fillRect(x, y, w, h);
        color = old;
    }

    /** Drops the fonts; they are made again at the current zoom when next asked for. */
    public void clearCache() {
        synchronized (fonts) {
            for (BitmapFont f : fonts.values()) {
                f.dispose();
            }
            fonts.clear();
            for (PixmapPacker p : packers) {
                p.dispose();
            }
            packers.clear();
        }
    }

    /** Frees the batch and the blank texture the primitives draw with. */
    public void release() {
        if (spriteBatch != null) {
            spriteBatch.dispose();
            spriteBatch = null;
        }
        if (white != null) {
            white.dispose();
            white = null;
        }
    }

    /** Opens the font face. Until it is open the screen is only cleared. */
    public static void setup() {
        try {
            if (generator == null) {
                FileHandle file = Gdx.files.internal(FONT_FILE);
                generator = new FreeTypeFontGenerator(file);
            }
            suspended = false;
        } catch (Exception e) {
            Utlis.println(e);
            suspended = true;
        }
    }

    public static boolean isSuspended() {
        return suspended;
    }

    public static int getScreenWidth() {
        return DataCenter.getInstance().widthScreen * DataCenter.getInstance().zoomLevel;
    }

    public static int getScreenHeight() {
        return DataCenter.getInstance().heightScreen * DataCenter.getInstance().zoomLevel;
    }

    // ---- translation, clip, scale ----

    public void translate(int dx, int dy) {
        translateX += dx;
        translateY += dy;
    }

    public State save() {
        State s = new State();
        s.translateX = translateX;
        s.translateY = translateY;
        if (clip != null) {
            s.x = clip.x;
            s.y = clip.y;
            s.width = clip.width;
            s.height = clip.height;
        }
        return s;
    }

    public void restore(State s) {
        translateX = s.translateX;
        translateY = s.translateY;
        if (s.width < 0) {
            resetClip();
        } else {
            applyClip(s.x, s.y, s.width, s.height);
        }
    }

    /** Clips to the rectangle (in translated coordinates), replacing any clip. */
    public void setClip(int x, int y, int w, int h) {
        applyClip(translateX + x, translateY + y, w, h);
    }

    /** Narrows the clip to its intersection with the rectangle. */
    public void clipRect(int x, int y, int w, int h) {
        int x0 = translateX + x, y0 = translateY + y, x1 = x0 + w, y1 = y0 + h;
        if (clip != null) {
            x0 = Math.max(x0, clip.x);
            y0 = Math.max(y0, clip.y);
            x1 = Math.min(x1, clip.x + clip.width);
            y1 = Math.min(y1, clip.y + clip.height);
        }
        applyClip(x0, y0, Math.max(0, x1 - x0), Math.max(0, y1 - y0));
    }

    public void resetClip() {
        if (clip == null && !scissorPushed) {
            return;
        }
        flushBatch();
        popScissor();
        clip = null;
        clippedOut = false;
    }

    public int getClipX() {
        return clip == null ? -translateX : clip.x - translateX;
    }

    public int getClipY() {
        return clip == null ? -translateY : clip.y - translateY;
    }

    public int getClipWidth() {
        return clip == null ? DataCenter.getInstance().widthScreen : clip.width;
    }

    public int getClipHeight() {
        return clip == null ? DataCenter.getInstance().heightScreen : clip.height;
    }

    private void applyClip(int x, int y, int w, int h) {
        flushBatch();
        popScissor();
        State c = new State();
        c.x = x;
        c.y = y;
        c.width = Math.max(0, w);
        c.height = Math.max(0, h);
        clip = c;
        clippedOut = c.width == 0 || c.height == 0;
        if (clippedOut || viewport == null || viewport.viewport == null) {
            return;
        }
        int zoom = DataCenter.getInstance().zoomLevel;
        Rectangle area = new Rectangle(x * zoom, y * zoom, c.width * zoom, c.height * zoom);
        Rectangle scissor = new Rectangle();
        ScissorStack.calculateScissors(viewport.viewport.getCamera(), viewport.viewport.getScreenX(), viewport.viewport.getScreenY(),
                viewport.viewport.getScreenWidth(), viewport.viewport.getScreenHeight(), new Matrix4(), area, scissor);
        scissorPushed = ScissorStack.pushScissors(scissor);
        // Not pushed: nothing of the area is on screen.
        clippedOut = !scissorPushed;
    }

    private void popScissor() {
        if (scissorPushed) {
            scissorPushed = false;
            try {
                ScissorStack.popScissors();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Scales what follows by the factor around (px, py), given in screen pixels. Returns whether a
     * scale was pushed; only then must popScale follow.
     */
    public boolean pushScale(float px, float py, float scale) {
        if (scale == 1.0f || scale <= 0.0f || Float.isNaN(scale)) {
            return false;
        }
        SpriteBatch b = batch();
        flushBatch();
        Matrix4 previous = b.getTransformMatrix().cpy();
        transforms.addElement(previous);
        b.setTransformMatrix(new Matrix4(previous).translate(px, py, 0).scale(scale, scale, 1).translate(-px, -py, 0));
        return true;
    }

    public void popScale() {
        if (transforms.isEmpty()) {
            return;
        }
        flushBatch();
        batch().setTransformMatrix(transforms.remove(transforms.size() - 1));
    }

    // ---- colour ----

    /** Colour of the primitives that follow; images drawn before the next primitive are tinted with it. */
    public void setColor(int argb) {
        color = tint = argb;
    }

    /** Opacity in percent. */
    public void setAlpha(int percent) {
        alpha = Math.max(0, Math.min(100, percent)) / 100.0f;
    }

    /** Brightens the images that follow (additive blending) until resetHighlight. */
    public void highlight() {
        if (!highlighted) {
            flushBatch();
            batch().setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            highlighted = true;
        }
    }

    public void resetHighlight() {
        if (highlighted) {
            flushBatch();
            batch().setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            highlighted = false;
        }
    }

    private Color toColor(int argb, float extraAlpha) {
        if ((argb >>> 24) == 0) {
            argb |= 0xFF000000;
        }
        Color.argb8888ToColor(tmp, argb);
        tmp.a *= alpha * extraAlpha;
        return tmp;
    }

    // ---- primitives ----

    public void fillRect(int x, int y, int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        int zoom = DataCenter.getInstance().zoomLevel;
        drawBlank(color, (translateX + x) * zoom, (translateY + y) * zoom, w * zoom, h * zoom, 0);
        tint = 0xFFFFFFFF;
    }

    public void fillRect(int x, int y, int w, int h, int argb) {
        setColor(argb);
        fillRect(x, y, w, h);
    }

    /** Outline of a w+1 by h+1 box, one logical pixel thick, as in J2ME. */
    public void drawRect(int x, int y, int w, int h) {
        fillRect(x, y, w + 1, 1);
        fillRect(x, y + h, w + 1, 1);
        fillRect(x, y, 1, h + 1);
        fillRect(x + w, y, 1, h + 1);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        int zoom = DataCenter.getInstance().zoomLevel;
        float ax = (translateX + x1) * zoom, ay = (translateY + y1) * zoom;
        float dx = (x2 - x1) * zoom, dy = (y2 - y1) * zoom;
        float length = (float) Math.sqrt(dx * dx + dy * dy) + zoom;
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        drawBlank(color, ax, ay, length, zoom, angle);
        tint = 0xFFFFFFFF;
    }

    private void drawBlank(int argb, float x, float y, float w, float h, float rotation) {
        if (white == null) {
            Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            p.setColor(Color.WHITE);
            p.fill();
            white = new Texture(p);
            p.dispose();
        }
        SpriteBatch b = batch();
        if (!b.isDrawing() || clippedOut) {
            return;
        }
        b.setColor(toColor(argb, 1.0f));
        b.draw(white, x, y, 0, 0, w, h, 1, 1, rotation, 0, 0, 1, 1, false, false);
        b.setColor(Color.WHITE);
    }

    // ---- images ----

    /** The whole image with its top-left corner at (x, y). */
    public void drawImage(TexturePixmap image, int x, int y) {
        if (image != null) {
            drawRegion(image, 0, 0, image.width, image.height, 0, x, y, TOP | LEFT);
        }
    }

    /** J2ME drawRegion: the source rectangle (as in the form below) drawn at its own size. */
    public void drawRegion(TexturePixmap image, int sx, int sy, int sw, int sh, int transform, int x, int y, int anchor) {
        drawRegion(image, sx, sy, sw, sh, transform, x, y, sw, sh, anchor);
    }

    /**
     * The source rectangle (sx, sy in logical units of the zoomed image, sw, sh in texture pixels)
     * drawn w by h screen pixels at (x, y) with the anchor and transform.
     */
    public void drawRegion(TexturePixmap image, int sx, int sy, int sw, int sh, int transform, int x, int y, int w, int h, int anchor) {
        if (image == null || sw <= 0 || sh <= 0 || w <= 0 || h <= 0) {
            return;
        }
        Texture texture = image.getTexture();
        SpriteBatch b = batch();
        if (texture == null || !b.isDrawing() || clippedOut) {
            return;
        }
        int zoom = DataCenter.getInstance().zoomLevel;
        boolean mirror = transform < 0;
        float angle;
        float boxW = w, boxH = h;
        if (rotateByAngle) {
            angle = Math.abs(transform) % 360;
        } else {
            int quarter = Math.round(Math.abs(transform) / 90.0f) & 3;
            angle = quarter * 90;
            if ((quarter & 1) != 0) {
                boxW = h;
                boxH = w;
            }
        }
        float left = (translateX + x) * zoom, top = (translateY + y) * zoom;
        if ((anchor & HCENTER) != 0) {
            left -= boxW / 2;
        } else if ((anchor & RIGHT) != 0) {
            left -= boxW;
        }
        if ((anchor & VCENTER) != 0) {
            top -= boxH / 2;
        } else if ((anchor & BOTTOM) != 0) {
            top -= boxH;
        }
        // The image turns about the centre of its box: mirrored first, so the turn is reversed
        // to keep "turn, then mirror".
        float cx = left + boxW / 2, cy = top + boxH / 2;
        b.setColor(toColor(tint, 1.0f));
        b.draw(texture, cx - w / 2.0f, cy - h / 2.0f, w / 2.0f, h / 2.0f, w, h, 1, 1, mirror ? -angle : angle,
                sx * zoom, sy * zoom, sw, sh, mirror, true);
        b.setColor(Color.WHITE);
    }

    // ---- text ----

    /**
     * Draws text with the font (or the slot's font when null), centred vertically on y; align 0 is
     * left, 1 right, 2 centred on x. A positive scale enlarges the font for this call.
     */
    public void drawString(int index, BitmapFont font, String text, int x, int y, int align, int argb, float scale) {
        if (text == null || text.length() == 0) {
            return;
        }
        if (font == null) {
            font = getFont(index);
        }
        SpriteBatch b = batch();
        if (font == null || !b.isDrawing() || clippedOut) {
            return;
        }
        int zoom = DataCenter.getInstance().zoomLevel;
        float oldX = font.getData().scaleX, oldY = font.getData().scaleY;
        if (scale > 0) {
            font.getData().setScale(oldX * scale, oldY * scale);
        }
        try {
            font.setColor(toColor(argb, 1.0f));
            layout.setText(font, text);
            float px = (translateX + x) * zoom;
            if (align == 2) {
                px -= layout.width / 2;
            } else if (align == 1) {
                px -= layout.width;
            }
            float py = (translateY + y) * zoom - layout.height / 2;
            font.draw(b, layout, px, py);
        } finally {
            font.getData().setScale(oldX, oldY);
            font.setColor(Color.WHITE);
        }
    }

    /** Size of the text in screen pixels with the font (or the slot's font when null). */
    public static GlyphLayout measure(int index, BitmapFont font, String text) {
        GlyphLayout l = new GlyphLayout();
        if (font == null) {
            font = getFont(index);
        }
        if (font != null && text != null) {
            l.setText(font, text);
        }
        return l;
    }

    /** Width of the text in screen pixels with the slot's font. */
    public static int measureString(int index, String text) {
        return (int) Math.ceil(measure(index, null, text).width);
    }

    static int slotPixels(int index) {
        int slot = index < 0 || index >= SLOT_SIZES.length ? 0 : index;
        return SLOT_SIZES[slot] * DataCenter.getInstance().zoomLevel;
    }

    /** The font of a renderer slot (TextRenderer.renderers[index]). */
    public static BitmapFont getFont(int index) {
        return fontOfPixels(slotPixels(index));
    }

    /** A font of the given size, sized for zoom 2 and scaled with the zoom level. */
    public static BitmapFont getFont(float size) {
        return fontOfPixels(Math.round(size * DataCenter.getInstance().zoomLevel / 2.0f));
    }

    /** The regular font at a percentage of its size. */
    public static BitmapFont getFontAt(int percent) {
        return fontOfPixels(Math.round(SLOT_SIZES[0] * DataCenter.getInstance().zoomLevel * percent / 100.0f));
    }

    private static BitmapFont fontOfPixels(int pixels) {
        if (generator == null) {
            return null;
        }
        pixels = Math.max(4, pixels);
        synchronized (fonts) {
            BitmapFont font = fonts.get(pixels);
            if (font == null) {
                FreeTypeFontGenerator.FreeTypeFontParameter p = new FreeTypeFontGenerator.FreeTypeFontParameter();
                p.size = pixels;
                // The camera is y-down.
                p.flip = true;
                // Glyphs are made as text needs them, which covers every Vietnamese letter.
                p.incremental = true;
                p.minFilter = Texture.TextureFilter.Linear;
                p.magFilter = Texture.TextureFilter.Linear;
                PixmapPacker packer = new PixmapPacker(512, 512, Pixmap.Format.RGBA8888, 1, false);
                p.packer = packer;
                p.characters = FreeTypeFontGenerator.DEFAULT_CHARS + TextRenderer.charTable;
                font = generator.generateFont(p);
                font.setUseIntegerPositions(true);
                packers.add(packer);
                fonts.put(pixels, font);
            }
            return font;
        }
    }

    private void flushBatch() {
        if (isDrawing()) {
            spriteBatch.flush();
        }
    }
}
