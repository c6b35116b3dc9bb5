package unnamed;

import app.assets.DataCenter;

/** An image's size in logical pixels (its pixels divided by the zoom level). */
public class ImageMetrics {
    public static int widthOf(TexturePixmap image) {
        return image.width / Math.max(1, DataCenter.getInstance().zoomLevel);
    }

    public static int heightOf(TexturePixmap image) {
        return image.height / Math.max(1, DataCenter.getInstance().zoomLevel);
    }
}
