/*
 * Builds and draws the game's images: it loads decrypted image assets scaled from a zoom-4 base,
 * tints and outlines pixmaps, and tiles or scales one pixmap onto another. Every pixmap write goes
 * through one shared lock, so setting the blending mode and drawing happen as a single step.
 * Dispose helpers release the TexturePixmaps held in collections. Text entry opens either a
 * platform dialog or an on-screen grid panel, depending on a config byte.
 */
package unnamed;

import app.assets.AssetDecryptor;
import app.assets.Binary;
import app.assets.DataCenter;
import app.assets.DataStreamReader;
import app.assets.KeyCache;
import app.assets.Utlis;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.listener.IDialogTextListener;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.WeakHashMap;

public class ImageHelper {
    private static int[] toneMarks = new int[]{768, 769, 771, 777, 803};
    /**
     * Each entry's index is the row of its toned forms in toneVowels, so the two arrays must keep
     * the same order and length.
     */
    private static char[] baseVowels = new char[]{'a', 'ă', 'â', 'e', 'ê', 'i', 'y', 'o', 'ô', 'ơ', 'u', 'ư'};
    private static char[][] toneVowels;
    /**
     * Monitor shared by every pixmap write in this class, so a blending change and the draw that
     * relies on it cannot interleave with another helper's.
     */
    private static Object lock;
    /**
     * Holds the handler most recently opened by drawScreenBuffer or showTextInput; each call
     * replaces it.
     */
    public static GridInputHandler gridHandler;
    public static int defaultSize;
    public static int maxZoom;

    static {
        // Each row holds the five toned forms of the base vowel at the same index in baseVowels,
        // so five columns per row, as many as toneMarks has entries.
        toneVowels = new char[][] { { 'à', 'á', 'ã', 'ả', 'ạ' }, { 'ằ', 'ắ', 'ẵ', 'ẳ', 'ặ' }, { 'ầ', 'ấ', 'ẫ', 'ẩ', 'ậ' }, { 'è', 'é', 'ẽ', 'ẻ', 'ẹ' }, { 'ề', 'ế', 'ễ', 'ể', 'ệ' }, { 'ì', 'í', 'ĩ', 'ỉ', 'ị' }, { 'ỳ', 'ý', 'ỹ', 'ỷ', 'ỵ' }, { 'ò', 'ó', 'õ', 'ỏ', 'ọ' }, { 'ồ', 'ố', 'ỗ', 'ổ', 'ộ' }, { 'ờ', 'ớ', 'ỡ', 'ở', 'ợ' }, { 'ù', 'ú', 'ũ', 'ủ', 'ụ' }, { 'ừ', 'ứ', 'ữ', 'ử', 'ự' } };
        ImageHelper.lock = new Object();
        Collections.newSetFromMap(new WeakHashMap<>());
        ImageHelper.defaultSize = 9;
        ImageHelper.maxZoom = 6;
    }

    static char[] getBaseVowels() {
        return ImageHelper.baseVowels;
    }

    static char[][] getToneVowels() {
        return ImageHelper.toneVowels;
    }

    static int[] getToneMarks() {
        return ImageHelper.toneMarks;
    }

    /**
     * Returns a same-size copy in which every pixel with nonzero alpha takes the RGB of color but
     * keeps its own alpha. For example, color 0xFFFF0000 over a pixel with alpha 0.5 gives red at
     * alpha 0.5. A color of -1 returns the plain copy, and the caller must release the copy either
     * way.
     */
    private static TexturePixmap tintImage(final TexturePixmap image, final int color) {
        final TexturePixmap result = TexturePixmap.copyResized(image, image.width, image.height);
        if (color == -1) {
            return result;
        }
        final Color replaceColor = new Color();
        final Color c = new Color();
        Color.argb8888ToColor(replaceColor, color);
        for (int y = 0; y < result.height; ++y) {
            for (int x = 0; x < result.width; ++x) {
                Color.rgba8888ToColor(c, result.pixmap.getPixel(x, y));
                if (c.a > 0.0f) {
                    // The color's own alpha is overwritten per pixel, so shape and antialiasing
                    // come from the source image.
                    replaceColor.a = c.a;
                    setPixel(result, x, y, Color.rgba8888(replaceColor));
                }
            }
        }
        return result;
    }

    public static TexturePixmap createScaledImage(final TexturePixmap image,
            final int borderColor, final int mainColor) {
        // Config byte 18 above 1 skips all work and hands back the shared placeholder instead of a
        // new image.
        if (Environment2.getInstance().getConfigByte(18) > 1) {
            return ImageDrawer.PLACEHOLDER_PNG;
        }
        // With mainColor 0 no outline is drawn, and the result keeps the source size, filled with
        // the image tinted by borderColor.
        if (mainColor == 0) {
            final TexturePixmap bg = Binary.createImage(image.width, image.height);
            final TexturePixmap main = tintImage(image, borderColor);
            drawPixmapAt(bg.pixmap, main.pixmap, 0, 0, Pixmap.Blending.SourceOver);
            main.release();
            return bg;
        }
        // The result grows by 2 in each direction, so a 10x8 image gives 12x10. The mainColor copy
        // is stamped at the four orthogonal 1-pixel offsets, then the borderColor copy is drawn
        // centred at (1,1), leaving a 1-pixel rim.
        final TexturePixmap result = Binary.createImage(image.width + 2, image.height + 2);
        final TexturePixmap border = tintImage(image, mainColor);
        final TexturePixmap main2 = tintImage(image, borderColor);
        final Pixmap.Blending blending = Pixmap.Blending.SourceOver;
        drawPixmapAt(result.pixmap, border.pixmap, 1, 0, blending);
        drawPixmapAt(result.pixmap, border.pixmap, 0, 1, blending);
        drawPixmapAt(result.pixmap, border.pixmap, 1, 2, blending);
        drawPixmapAt(result.pixmap, border.pixmap, 2, 1, blending);
        drawPixmapAt(result.pixmap, main2.pixmap, 1, 1, blending);
        // The tinted copies are temporaries. Only the composed result is returned, and the caller
        // owns it.
        border.release();
        main2.release();
        return result;
    }

    /**
     * Stretches the whole source into a new newWidth x newHeight image with no blending. The input
     * is always released in finally, even when this returns null on failure, so callers must not
     * use it afterwards.
     */
    public static TexturePixmap resizeImage(final TexturePixmap image, final int newWidth, final int newHeight) {
        TexturePixmap result = null;
        try {
            result = Binary.createImage(newWidth, newHeight);
            drawPixmapRegion(result.pixmap, image.pixmap, image.width, image.height, 0, 0, newWidth, newHeight, Pixmap.Blending.None);

        }
        catch (Exception e) {
            return null;
        } finally {
            image.release();
        }
        return result;
    }

    public static void setPixel(final TexturePixmap tex, final int x, final int y, final int color) {
        synchronized (ImageHelper.lock) {
            // None makes drawPixel overwrite the pixel, alpha included, instead of blending with
            // it. The pixmap is left in None mode.
            tex.pixmap.setBlending(Pixmap.Blending.None);
            tex.pixmap.drawPixel(x, y, color);
        }
    }

    public static String resolvePath(final String assetName, final String extension) {
        // For example, ("map", "png") gives storagePath + "map.png".
        return Binary.storagePath + assetName + "." + extension;
    }

    public static void drawPixmapClipped(final Pixmap destPixmap, final Pixmap pixmap, final int x, final int y, final int clipWidth, final int clipHeight, final Pixmap.Blending blending) {
        if (destPixmap == null || pixmap == null) {
            return;
        }
        synchronized (ImageHelper.lock) {
            destPixmap.setBlending(blending);
            // Copies the top-left clipWidth x clipHeight part of the source to (x, y) without
            // scaling.
            destPixmap.drawPixmap(pixmap, x, y, 0, 0, clipWidth, clipHeight);
        }
    }

    /**
     * Repeats the source along one line. A clipWidth of 0 tiles down a column from y over
     * clipHeight, and otherwise tiles across row y over clipWidth, ignoring clipHeight. The last
     * tile is pulled back so that it ends exactly at the span's end and may overlap the one before
     * it.
     */
    public static void tilePixmap(final Pixmap destPixmap, final Pixmap pixmap, final int x, final int y, final int clipWidth, final int clipHeight, final Pixmap.Blending blending) {
        if (destPixmap == null || pixmap == null) {
            return;
        }
        synchronized (ImageHelper.lock) {
            destPixmap.setBlending(blending);
            int offsetX;
            int offsetY;
            if (clipWidth == 0) {
                for (offsetX = x, offsetY = y; offsetY < y + clipHeight; offsetY += pixmap.getHeight()) {
                    if (offsetY + pixmap.getHeight() >= y + clipHeight) {
                        destPixmap.drawPixmap(pixmap, offsetX, y + clipHeight - pixmap.getHeight());
                        break;
                    }
                    destPixmap.drawPixmap(pixmap, offsetX, offsetY);
                }
            } else {
                offsetY = y;
                for (offsetX = x; offsetX < x + clipWidth; offsetX += pixmap.getWidth()) {
                    // For example, with a 16-pixel tile, x=0 and clipWidth 40, tiles go at 0 and
                    // 16; then 32+16 >= 40, so the last goes at 24. A span shorter than the tile
                    // draws one tile starting before x. A span of zero or less draws nothing.
                    if (offsetX + pixmap.getWidth() >= x + clipWidth) {
                        destPixmap.drawPixmap(pixmap, x + clipWidth - pixmap.getWidth(), offsetY);
                        break;
                    }
                    destPixmap.drawPixmap(pixmap, offsetX, offsetY);
                }
            }
        }
    }

    public static void drawPixmapAt(final Pixmap destPixmap, final Pixmap pixmap, final int x, final int y, final Pixmap.Blending blending) {
        if (destPixmap == null || pixmap == null) {
            return;
        }
        synchronized (ImageHelper.lock) {
            destPixmap.setBlending(blending);
            destPixmap.drawPixmap(pixmap, x, y, 0, 0, pixmap.getWidth(), pixmap.getHeight());
        }
    }

    public static void drawPixmapRegion(final Pixmap destPixmap, final Pixmap pixmap, final int sourceWidth, final int sourceHeight, final int x, final int y, final int destWidth, final int destHeight, final Pixmap.Blending blending) {
        if (destPixmap == null || pixmap == null) {
            return;
        }
        synchronized (ImageHelper.lock) {
            destPixmap.setBlending(blending);
            // Scales the source rectangle (0,0,sourceWidth,sourceHeight) into the destination
            // rectangle at (x, y) of destWidth x destHeight.
            destPixmap.drawPixmap(pixmap, 0, 0, sourceWidth, sourceHeight, x, y, destWidth, destHeight);
        }
    }

    public static void drawScaled(final Graphics2 g, final int mx, final int my, final int w, final int h, final int width, final int height) {
        // Only the width and height are multiplied by the current zoomLevel, while mx, my, w and h
        // pass through unchanged.
        ImageDrawer.drawArea(g, mx, my, w, h, width * DataCenter.getInstance().zoomLevel, height * DataCenter.getInstance().zoomLevel, 0, 0, 0, 0, 20);
    }

    public static void drawAlphaRegion(final Graphics2 g, final int x, final int y, final int w, final int h) {
        // A zero h draws nothing. Otherwise the values are forwarded to drawScaledBox shifted by
        // one position, so h and 20 become the width and height that get multiplied by zoomLevel.
        if (h == 0) {
            return;
        }
        drawScaledBox(g, x, 0, y, w, h, 20);
    }

    public static void drawZoomed(final Graphics2 g, final int x, final int y, final int tilesX, final int tilesY, final int index) {
        ImageDrawer.drawIcon(g, x, y, tilesX, tilesY, index, 20);
    }

    public static void drawZoomedAlpha(final Graphics2 g, final int x, final int y, final int tilesX, final int tilesY, final int index, final byte alpha) {
        ImageDrawer.drawIcon(g, x, y, tilesX, tilesY, index, alpha);
    }

    public static void drawRegion(final Graphics2 g, final TexturePixmap pm, final int x, final int y, final int w, final int h, final int hFlip, final int vFlip, final int cX, final int cY, final int cW, final int cH) {
        drawTexture(g, pm, x, y, w, h, hFlip, vFlip, cX, cY, cW, cH);
    }

    /**
     * Releases each non-null value and then empties the table. Per-entry failures, such as a value
     * that is not a TexturePixmap, are swallowed so the rest still get released. A null table or a
     * failed iteration is swallowed too, in which case clear is skipped.
     */
    public static void disposeTable(final Hashtable table) {
        try {
            final Set keys = table.keySet();
            for (final Object key : keys) {
                try {
                    final TexturePixmap img = (TexturePixmap)table.get(key);
                    if (img != null) {
                        img.release();
                    }
                }
                catch (Exception e) {}
            }
            table.clear();
        }
        catch (Exception ex) {}
    }

    /**
     * Same release-then-clear as disposeTable, but a null map returns at once.
     */
    public static void disposeMap(final Map<?, TexturePixmap> table) {
        if (table == null) {
            return;
        }
        try {
            final Set keys = table.keySet();
            for (final Object key : keys) {
                try {
                    final TexturePixmap img = table.get(key);
                    if (img != null) {
                        img.release();
                    }
                }
                catch (Exception e) {}
            }
            table.clear();
        }
        catch (Exception ex) {}
    }

    /**
     * Indexes rather than iterating, releasing each non-null element before clearing; per-element
     * and whole-list exceptions are swallowed.
     */
    public static void disposeList(final Vector list) {
        try {
            for (int i = 0; i < list.size(); ++i) {
                try {
                    final TexturePixmap img = (TexturePixmap)list.get(i);
                    if (img != null) {
                        img.release();
                    }
                }
                catch (Exception e) {}
            }
            list.clear();
        }
        catch (Exception ex) {}
    }

    public static void drawScreenBuffer(final CharSlot inputSlot) {
        ImageHelper.gridHandler = new GridInputHandler(DataCenter.getInstance().currentScreen, inputSlot, false, false);
        DataCenter.getInstance().currentScreen.showPanel(ImageHelper.gridHandler);
    }

    public static void showTextInput(final CharSlot inputSlot,
            final String initial,
            final String hint) {
        // Mode 1 opens a native text dialog, mode 0 opens the grid input panel, and any other
        // value of config byte 9 does nothing.
        if (Environment2.getInstance().getConfigByte(9) == 1) {
            final AndroidTextInputListener listener = new AndroidTextInputListener(inputSlot);
            final IDialogTextListener dialogListener = DialogListenerHolder.dialogTextListener;
            // The registered dialog listener is preferred, then Gdx.input. With neither, the
            // listener is cancelled at once so the slot still gets an answer.
            if (dialogListener != null) {
                dialogListener.showTextInputDialog(listener, hint, initial, "");
            } else {
                final Input input = Gdx.input;
                if (input != null) {
                    input.getTextInput(listener, hint, initial, "");
                } else {
                    listener.canceled();
                }
            }
        } else if (Environment2.getInstance().getConfigByte(9) == 0) {
            // Unlike drawScreenBuffer, the last handler flag here is true.
            ImageHelper.gridHandler = new GridInputHandler(DataCenter.getInstance().currentScreen,
                    inputSlot,
                    false,
                    true);
            DataCenter.getInstance().currentScreen.showPanel(ImageHelper.gridHandler);
        }
    }

    public static void drawScaledBox(final Graphics2 g, final int x, final int y, final int w, final int h, final int width, final int height) {
        ImageDrawer.drawArea(g, x, y, w, h, width * DataCenter.getInstance().zoomLevel, height * DataCenter.getInstance().zoomLevel, 0, 0, 0, 0, 20);
    }

    public static void drawTexture(final Graphics2 g, final TexturePixmap pm, final int x, final int y, final int w, final int h, final int hFlip, final int vFlip, final int cX, final int cY, final int cW, final int cH) {
        // Only the destination size is multiplied by zoomLevel. The flip and crop values pass
        // through.
        g.drawRegion(pm, x, y, w * DataCenter.getInstance().zoomLevel, h * DataCenter.getInstance().zoomLevel, hFlip, vFlip, cX, cY, cW, cH);
    }

    public static TexturePixmap loadImage(final String assetName) {
        DataStreamReader reader = null;
        try {
            // For any non-null name this equals assetName itself.
            final String normalizedPath = ("/" + assetName).substring(1);
            reader = new DataStreamReader(Utlis.internal(normalizedPath).read());
            // The whole file is read and decrypted with the cached key. A null result at either
            // this step or the decode step throws, landing in the catch below.
            final byte[] decrypted = AssetDecryptor.process(reader.readFully(),
                    KeyCache.getKey());
            if (decrypted == null) {
                throw new IllegalStateException("Invalid resource image: " + assetName);
            }
            TexturePixmap img = Binary.createImage(decrypted);
            if (img == null) {
                throw new IllegalStateException("Unable to create image: " + assetName);
            }
            // Assets are stored for zoom 4 and scaled by zoomLevel/4 with integer division. For
            // example, 40x20 becomes 60x30 at zoom 6 and 20x10 at zoom 2. If resizing fails,
            // resizeImage returns null and that null is what this method returns.
            if (DataCenter.getInstance().zoomLevel != 4) {
                img = resizeImage(img, img.width * DataCenter.getInstance().zoomLevel / 4,
                        img.height * DataCenter.getInstance().zoomLevel / 4);
            }
            // Only these three assets are added to ImageDrawer.cache.
            if (assetName.equals("a") || assetName.equals("d") || assetName.equals("e")) {
                ImageDrawer.cache.add(img);
            }
            return img;
        }
        catch (Exception e2) {
            Utlis.println("not found: " + assetName);
            // Any failure, including a missing file, is only logged, and the shared placeholder
            // comes back instead of an exception.
            return ImageDrawer.PLACEHOLDER_PNG;
        }
        finally {
            if (reader != null) {
                try {
                    // The reader is closed on every path, and a failure to close is only logged.
                    reader.close();
                }
                catch (Exception e4) {
                    Utlis.println(e4);
                }
            }
        }
    }

    public static String getDndPath(final String fileName) {
        // For example, "level" gives storagePath + "level.dnd".
        return Binary.storagePath + fileName + ".dnd";
    }
}
