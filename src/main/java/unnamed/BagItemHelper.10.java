/*
 * Static helpers for bag items and the current mount state. One helper measures and caches the
 * visible bounds of an image. Others gate outgoing item packets on shared static timestamps.
 * tryUpdateItem and isInitialized both read cachedTime. refreshIfStale clears currentMount and
 * requests a new send once 350 ms have passed since elapsedTime. updateBagItems walks the local
 * character's bag and passes each item to tryUseItem.
 */
package unnamed;

import com.badlogic.gdx.graphics.Pixmap;

import app.assets.Char;
import app.assets.Utlis;

public final class BagItemHelper {
    private static long elapsedTime;
    private static long isSelectedFlag = System.currentTimeMillis();
    private static long cachedTime;
    private static long flagBits;
    private int iconSize = 4;
    boolean active;
    int defaultColumns = 4;

    // Bounding box {x, y, width, height} of the pixels whose low byte exceeds 8, cached per image.
    private static int[] getBounds(TexturePixmap image) {
        // Images of one pixel or less in either dimension get a fixed 1x1 box, which is never
        // cached.
        if (image == null || image.width <= 1 || image.height <= 1) {
            return new int[]{0, 0, 1, 1};
        }

        // The lock covers only the lookup, so two threads can both scan the same image; the later
        // put stores an equal result.
        synchronized (itemCache) {
            int[] cached = (int[]) itemCache.get(image);
            if (cached != null) {
                return cached;
            }
        }

        // The box starts inverted, so the first pixel that passes sets all four edges.
        int left = image.width;
        int top = image.height;
        int right = -1;
        int bottom = -1;
        Pixmap pixmap = image.pixmap;
        if (pixmap != null) {
            for (int y = 0; y < image.height; ++y) {
                for (int x = 0; x < image.width; ++x) {
                    int alpha = pixmap.getPixel(x, y) & 0xFF;
                    if (alpha <= 8) {
                        continue;
                    }
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                }
            }
        }

        // right < left means no pixel passed or there was no pixmap, so the whole image is used.
        // For example, pixels found only at x 2..5, y 1..3 give {2, 1, 4, 3}.
        int[] result = right < left
                ? new int[]{0, 0, image.width, image.height}
                : new int[]{left, top, right - left + 1, bottom - top + 1};
        synchronized (itemCache) {
            itemCache.put(image, result);
        }
        return result;
    }

    static boolean tryUpdateItem(AuraAnimationTable item) {
        if (item == null || !item.isRankInRange()) {
            return false;
        }
        // A non-zero cachedTime blocks a second packet.
        if (findMatchingElement(item) == null || cachedTime != 0L) {
            return false;
        }
        sendItemPacket(9, item, 1);
        // Reports success only if cachedTime is non-zero after the send.
        return cachedTime != 0L;
    }

    static void refreshIfStale() {
        // Throttles refreshes to at most one per 350 ms measured from elapsedTime.
        if (System.currentTimeMillis() - elapsedTime < 350L) {
            return;
        }
        currentMount = null;
        sendItemPacket(0, null, 1);
    }

    private static void appendStat(StringBuilder sb, String label, int effIndex, LoginBar state) {
        sb.append(label).append(": +").append(Utlis.numberFormat(state.keyListeners[effIndex])).append('\n');
    }

    static int getStatCount() {
        LoginBar s = currentMount;
        if (s == null) {
            // Without a current mount the count falls back to 19.
            return 19;
        }
        return s.direction.length;
    }

    static boolean isInitialized() {
        return cachedTime != 0L;
    }

    private MapPanel findEntry() {
        LoginBar zoom = getZoomProfile();
        if (zoom == null) {
            return null;
        }
        for (MapPanel entry : zoom.effectQueue) {
            // Returns the first entry whose depthUnits matches lastIndex.
            if (entry.depthUnits == lastIndex) {
                return entry;
            }
        }
        return null;
    }

    static LoginBar getDefaultStats() {
        return currentMount;
    }

    final void updateBagItems() {
        CharacterInfoPanel panel = lock;
        // Runs only when the locked panel reports isMine.
        if (panel == null || !panel.isMine()) {
            return;
        }
        Char p = Char.getInstance();
        AuraAnimationTable[] items = p.bagItems;
        if (items == null) {
            return;
        }
        for (AuraAnimationTable item : items) {
            this.tryUseItem(item);
        }
    }
}
