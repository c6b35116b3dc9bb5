/*
 * Wraps one image as a libGDX Pixmap (CPU pixels), a Texture (GPU copy), and optionally the
 * encoded bytes it was decoded from, moving it between these forms on demand. The static factories
 * decode bytes, make blank RGBA8888 pixmaps, or build rotated and resized copies through
 * ImageHelper. getTexture decodes and uploads lazily and, once textureLoaded is set, drops the
 * pixmap. Until then the object is queued in BaseScreen.pendingTextures. release and
 * disposeTextureIfLoaded free memory, and getByteSize reports what is still held so callers can
 * weigh it against lastUsed.
 */
package unnamed;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import app.assets.Utlis;

public class TexturePixmap {
    public Texture texture;
    public Pixmap pixmap;
    public int width, height, generation;
    /**
     * Encoded image bytes kept after decoding, so getTexture and getBounds can decode again once
     * the pixmap has been disposed.
     */
    byte[] data;
    /**
     * Cache for getBounds, set only after a successful scan and cleared by release.
     */
    private int[] bounds;
    public volatile boolean textureLoaded;
    public volatile int state;
    /**
     * Stamped on each successful getTexture with the frame time, or the wall clock when that is
     * not positive.
     */
    public long lastUsed;
    public static TexturePixmap fromBytes(byte[] data) {
        if (data == null || data.length == 0) return null;
        // The bytes are kept, and textureLoaded is set, only when decoding succeeds; otherwise
        // null is returned and nothing is retained.
        TexturePixmap tp = fromBytesSafe(data);
        if (tp != null) {
            tp.data = data;
            // Marking it loaded up front means the first getTexture uploads and then frees the
            // pixmap instead of queuing this object as pending.
            tp.textureLoaded = true;
        }
        return tp;
    }

    private void readSize() {
        width = pixmap.getWidth();
        height = pixmap.getHeight();
    }

    // Once a texture exists the pixmap is no longer needed.
    private void disposePixmap() {
        // Without a texture the pixmap is the only copy of the pixels, so it is kept.
        if (texture == null) return;
        Pixmap p = pixmap;
        if (p != null) {
            // The field is cleared before disposing, so an exception in dispose still leaves no
            // reference to a freed pixmap.
            pixmap = null;
            try {
                p.dispose();
            } catch (Exception ignored) {
            }
        }
    }

    final long getByteSize() {
        // Four bytes per pixel, with negative sizes clamped to zero, counted once for each form
        // still held; e.g. 10x20 with both pixmap and texture gives 800 + 800 = 1600.
        long b = (long) Math.max(0, width) * 4L * Math.max(0, height);
        return (pixmap != null ? b : 0L) + (texture == null ? 0L : b);
    }

    public static TexturePixmap rotate(TexturePixmap src, int width, int height, int rotation) {
        TexturePixmap out;
        if (rotation == 0) {
            out = createBlank(width, height);
            // Rotation 0 is a straight copy; Blending.None writes source pixels, alpha included,
            // instead of blending them onto the blank target.
            ImageHelper.drawPixmapClipped(out.pixmap, src.pixmap, 0, 0, width, height, Pixmap.Blending.None);
            return out;
        }
        // The output keeps the source size and each row is read right to left, giving a horizontal
        // mirror.
        if (rotation == -360) {
            out = createBlank(width, height);
            int dy = 0;
            for (int y = 0; y < height; y++) {
                int outX = 0;
                for (int x = width - 1; x >= 0; x--) {
                    int sample = src.pixmap.getPixel(x, y);
                    ImageHelper.setPixel(out, outX, dy, sample);
                    outX++;
                }
                dy++;
            }
            return out;
        }
        // Rows are read bottom to top with columns unchanged: a vertical flip.
        if (rotation == -180) {
            out = createBlank(width, height);
            int dy = 0;
            for (int y = 0; y < height; y++) {
                int outX = 0;
                for (int x = 0; x < width; x++) {
                    int sample = src.pixmap.getPixel(x, height - 1 - y);
                    ImageHelper.setPixel(out, outX, dy, sample);
                    outX++;
                }
                dy++;
            }
            return out;
        }
        // Both axes are reversed, so output (0,0) takes source (width-1, height-1).
        if (rotation == 180) {
            out = createBlank(width, height);
            int dy = 0;
            for (int y = 0; y < height; y++) {
                int outX = 0;
                for (int x = 0; x < width; x++) {
                    int sample = src.pixmap.getPixel(width - 1 - x, height - 1 - y);
                    ImageHelper.setPixel(out, outX, dy, sample);
                    outX++;
                }
                dy++;
            }
            return out;
        }
        // Output is height wide and width tall; output (x,y) reads source (width-1-y, x). For a
        // 3x2 source, output (0,0) takes source (2,0), the top-right corner, which is a
        // counter-clockwise turn.
        if (rotation == 270) {
            out = createBlank(height, width);
            int dy = 0;
            for (int y = 0; y < width; y++) {
                int outX = 0;
                for (int x = 0; x < height; x++) {
                    int sample = src.pixmap.getPixel(width - 1 - y, x);
                    ImageHelper.setPixel(out, outX, dy, sample);
                    outX++;
                }
                dy++;
            }
            return out;
        }
        // Output (x,y) reads source (width-1-y, height-1-x), so the top-left of the output takes
        // the source's bottom-right corner.
        if (rotation == -270) {
            out = createBlank(height, width);
            int dy = 0;
            for (int y = 0; y < width; y++) {
                int outX = 0;
                for (int x = 0; x < height; x++) {
                    int sample = src.pixmap.getPixel(width - 1 - y, height - 1 - x);
                    ImageHelper.setPixel(out, outX, dy, sample);
                    outX++;
                }
                dy++;
            }
            return out;
        }
        // Output (x,y) reads source (y, height-1-x). For a 3x2 source, output (0,0) takes source
        // (0,1), the bottom-left corner, which is a clockwise turn.
        if (rotation == 90) {
            out = createBlank(height, width);
            int dy = 0;
            for (int y = 0; y < width; y++) {
                int outX = 0;
                for (int x = 0; x < height; x++) {
                    int sample = src.pixmap.getPixel(y, height - 1 - x);
                    ImageHelper.setPixel(out, outX, dy, sample);
                    outX++;
                }
                dy++;
            }
            return out;
        }
        if (rotation == -270) {
            out = createBlank(height, width);
            int dy = 0;
            for (int y = 0; y < width; y++) {
                int outX = 0;
                for (int x = 0; x < height; x++) {
                    int sample = src.pixmap.getPixel(y, height - 1 - x);
                    ImageHelper.setPixel(out, outX, dy, sample);
                    outX++;
                }
                dy++;
            }
            return out;
        }
        // Output (x,y) reads source (y,x), a transpose across the main diagonal.
        if (rotation == -90) {
            out = createBlank(height, width);
            int dy = 0;
            for (int y = 0; y < width; y++) {
                int outX = 0;
                for (int x = 0; x < height; x++) {
                    int sample = src.pixmap.getPixel(y, x);
                    ImageHelper.setPixel(out, outX, dy, sample);
                    outX++;
                }
                dy++;
            }
            return out;
        }
        // Any other rotation value yields null.
        return null;
    }

    public static TexturePixmap copyResized(TexturePixmap src, int width, int height) {
        try {
            TexturePixmap out = new TexturePixmap();
            // The target is allocated at the requested size; drawPixmapClipped fills it from the
            // source at the origin.
            out.pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
            out.readSize();
            ImageHelper.drawPixmapClipped(out.pixmap, src.pixmap, 0, 0, width, height, Pixmap.Blending.None);
            return out;
        } catch (Exception ignored) {
        }
        return null;
    }

    public static TexturePixmap fromBytesSafe(byte[] data) {
        try {
            TexturePixmap out = new TexturePixmap();
            // Decodes an encoded image from the bytes; failures, including a null array, give
            // null.
            out.pixmap = new Pixmap(data, 0, data.length);
            out.readSize();
            return out;
        } catch (Exception ignored) {
        }
        return null;
    }

    public static TexturePixmap createBlank(int width, int height) {
        try {
            TexturePixmap out = new TexturePixmap();
            out.pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
            out.readSize();
            return out;
        } catch (Exception ignored) {
        }
        return null;
    }

    // Bounding box {minX, minY, maxX, maxY} of pixels whose alpha is at least 16.
    public final int[] getBounds() {
        int[] cached = this.bounds;
        // Once computed, later calls return the same array instance.
        if (cached != null) return cached;
        Pixmap p = pixmap;
        boolean dispose = false;
        if (p == null) {
            try {
                byte[] data = this.data;
                if (data != null) {
                    p = new Pixmap(data, 0, data.length);
                    dispose = true;
                }
            } catch (Exception ignored) {
            }
        }
        try {
            // With nothing to scan, the full stated size is returned and not cached.
            if (p == null) return new int[] {0, 0, width, height};
            // min values start past the far edge and max at zero, so any hit moves both; maxX and
            // maxY are exclusive ends.
            int maxX = 0, maxY = 0, minX = p.getWidth(), minY = p.getHeight();
            for (int y = 0; y < p.getHeight(); y++) {
                for (int x = 0; x < p.getWidth(); x++) {
                    // In RGBA8888 pixel values alpha is the low byte.
                    int a = p.getPixel(x, y) & 255;
                    if (a >= 16) {
                        minX = Math.min(minX, x);
                        minY = Math.min(minY, y);
                        maxX = Math.max(maxX, x + 1);
                        maxY = Math.max(maxY, y + 1);
                    }
                }
            }
            // maxX stays 0 only when no pixel passed, because a hit at x sets it to at least x+1.
            // Example: on a 4x4 image where only (1,2) passes, the result is {1,2,2,3}.
            int[] out = maxX == 0 ? new int[] {0, 0, 0, 0} : new int[] {minX, minY, maxX, maxY};
            this.bounds = out;
            return out;
        } catch (Exception ignored) {
        } finally {
            // A pixmap decoded only for this measurement is released again.
            if (dispose && p != null) p.dispose();
        }
        // A failed scan also falls back to the full size, uncached.
        int[] out = new int[] {0, 0, width, height};
        return out;
    }

    public final boolean hasData() {
        return pixmap != null || texture != null || data != null;
    }

    public final void release() {
        try {
            // The shared placeholder image is never freed.
            if (equals(ImageDrawer.PLACEHOLDER_PNG)) return;
            this.data = null;
            this.bounds = null;
            // Dropped from the pending queue so nothing there refers to a freed object.
            BaseScreen.pendingTextures.remove(this);
            Pixmap p = this.pixmap;
            if (p != null) {
                p.dispose();
                this.pixmap = null;
            }
            Texture t = texture;
            if (t != null) {
                // The texture goes to BaseScreen.recycleTexture rather than being disposed here.
                BaseScreen.recycleTexture(t);
                this.texture = null;
            }
            this.textureLoaded = false;
        } catch (Exception ignored) {
        }
    }

    public final boolean disposeTextureIfLoaded() {
        // The texture is freed only while not yet marked loaded and while the pixmap still exists,
        // so a later getTexture can upload it again.
        if (textureLoaded || pixmap == null) return false;
        Texture t = texture;
        if (t == null) return false;
        try {
            t.dispose();
        } catch (Exception ignored) {
        }
        texture = null;
        return true;
    }

    public final void reloadTexture() {
        try {
            if (equals(ImageDrawer.PLACEHOLDER_PNG)) return;
            // Set first so a later getTexture also frees any pixmap it decodes.
            this.textureLoaded = true;
            BaseScreen.pendingTextures.remove(this);
            if (pixmap != null) {
                // When no pixmap exists nothing is uploaded; an existing texture is reused.
                if (texture == null) texture = new Texture(pixmap);
                disposePixmap();
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
        return;
    }

    public final Texture getTexture() {
        try {
            // While this config value exceeds 1, no texture is handed out and nothing is decoded.
            if (Environment2.getInstance().getConfigByte(18) > 1) return null;
            if (this.texture == null) {
                if (this.pixmap == null) {
                    byte[] data = this.data;
                    if (data != null) pixmap = new Pixmap(data, 0, data.length);
                }
                if (this.pixmap == null) return null;
                this.texture = new Texture(this.pixmap);
                if (!this.textureLoaded) {
                    // Until textureLoaded is set the pixmap is kept and the object waits in
                    // pendingTextures.
                    BaseScreen.pendingTextures.add(this);
                }
            }
            // Covers both a texture made just now and one made earlier before the flag was set.
            if (this.textureLoaded && this.pixmap != null) {
                BaseScreen.pendingTextures.remove(this);
                disposePixmap();
            }
            long now = BaseScreen.lastFrameTime;
            this.lastUsed = now > 0L ? now : System.currentTimeMillis();
            return this.texture;
        } catch (Exception ignored) {
        }
        return null;
    }
}
