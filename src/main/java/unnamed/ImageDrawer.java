package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;

import app.assets.Binary;
import app.assets.DataCenter;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Draws images by id. The images are the stored "client_icon_<id>" files (Binary), read when first
 * asked for and kept; Binary.extractZipArchive replaces kept ones when new art arrives. An id
 * whose file is absent draws nothing.
 */
public class ImageDrawer {
    public static Map<Short, TexturePixmap> clientImages = new Hashtable<Short, TexturePixmap>();
    public static Map<Short, TexturePixmap> charImages = new Hashtable<Short, TexturePixmap>();
    public static Map<Short, TexturePixmap> mountImages = new Hashtable<Short, TexturePixmap>();
    public static Map<Short, TexturePixmap> treeImages = new Hashtable<Short, TexturePixmap>();
    /** Named images kept for the whole run (ImageHelper.loadImage adds them). */
    public static Vector cache = new Vector();
    /** The shared stand-in for an image that failed to load; it is never released. */
    public static TexturePixmap PLACEHOLDER_PNG = placeholder();
    /** Ids whose file was absent, with the time of the last try. */
    private static final Hashtable<Integer, Long> missing = new Hashtable<Integer, Long>();

    private static TexturePixmap placeholder() {
        TexturePixmap image = TexturePixmap.createBlank(2, 2);
        if (image != null) {
            image.pixmap.setColor(Color.MAGENTA);
            image.pixmap.fill();
        }
        return image;
    }

    /** The image, or null while it is not available (an absent file is tried again after 5 s). */
    public static TexturePixmap loadPixmap(int id) {
        TexturePixmap image = clientImages.get((short) id);
        if (image != null) {
            return image;
        }
        Long last = missing.get(id);
        if (last != null && System.currentTimeMillis() - last < 5000L) {
            return null;
        }
        image = Binary.createImage("client_icon_" + id);
        if (image == null) {
            missing.put(id, System.currentTimeMillis());
            return null;
        }
        missing.remove(id);
        clientImages.put((short) id, image);
        return image;
    }

    /** Reads the image now if it is not kept yet. */
    public static void preload(short id) {
        missing.remove((int) id);
        loadPixmap(id);
    }

    /**
     * Draws the image whole at (x, y) with the transform and anchor; returns its drawn width and
     * height in logical pixels (0, 0 when it is not available).
     */
    public static short[] drawIcon(Graphics2 g, int imageId, int transform, int x, int y, int anchor) {
        return drawIcon(g, imageId, transform, x, y, 100, anchor);
    }

    /** As drawIcon, at a percentage of the image's size. */
    public static short[] drawIcon(Graphics2 g, int imageId, int transform, int x, int y, int percent, int anchor) {
        TexturePixmap image = loadPixmap(imageId);
        if (image == null || percent <= 0) {
            return new short[] {0, 0};
        }
        int w = Math.max(1, image.width * percent / 100);
        int h = Math.max(1, image.height * percent / 100);
        g.drawRegion(image, 0, 0, image.width, image.height, transform, x, y, w, h, anchor);
        int zoom = Math.max(1, DataCenter.getInstance().zoomLevel);
        boolean turned = !g.rotateByAngle && (Math.round(Math.abs(transform) / 90.0f) & 1) != 0;
        return turned ? new short[] {(short) (h / zoom), (short) (w / zoom)} : new short[] {(short) (w / zoom), (short) (h / zoom)};
    }

    /**
     * Draws part of the image (sx, sy, sw, sh in logical pixels; sw or sh 0 for the whole image)
     * w by h screen pixels at (x, y) with the transform and anchor.
     */
    public static void drawArea(Graphics2 g, int imageId, int transform, int x, int y, int w, int h, int sx, int sy, int sw, int sh, int anchor) {
        TexturePixmap image = loadPixmap(imageId);
        if (image == null) {
            return;
        }
        int zoom = DataCenter.getInstance().zoomLevel;
        if (sw <= 0 || sh <= 0) {
            g.drawRegion(image, 0, 0, image.width, image.height, transform, x, y, w, h, anchor);
        } else {
            g.drawRegion(image, sx, sy, Math.min(sw * zoom, image.width - sx * zoom), Math.min(sh * zoom, image.height - sy * zoom), transform, x, y, w, h, anchor);
        }
    }

    /** After the GL context was lost: textures are made again from the kept images when next drawn. */
    public static void reset() {
        Map[] maps = {clientImages, charImages, mountImages, treeImages};
        for (int m = 0; m < maps.length; m++) {
            for (Object image : maps[m].values()) {
                ((TexturePixmap) image).texture = null;
            }
        }
    }

    /** Releases every kept image. */
    public static void clearAll() {
        ImageHelper.disposeMap(clientImages);
        ImageHelper.disposeMap(charImages);
        ImageHelper.disposeMap(mountImages);
        ImageHelper.disposeMap(treeImages);
        ImageHelper.disposeList(cache);
        missing.clear();
    }

    /**
     * As drawIcon with the bottom-centre anchor, leaving out the image's bottom cut rows (logical
     * pixels), so it looks sunk into the ground by cut.
     */
    public static void drawSlotStaged(Graphics2 g, int imageId, int transform, int x, int y, int cut) {
        TexturePixmap image = loadPixmap(imageId);
        if (image == null) {
            return;
        }
        int zoom = Math.max(1, DataCenter.getInstance().zoomLevel);
        int w = image.width / zoom;
        int h = image.height / zoom - cut;
        if (w > 0 && h > 0) {
            drawArea(g, imageId, transform, x, y, w * zoom, h * zoom, 0, 0, w, h, 33);
        }
    }
}
