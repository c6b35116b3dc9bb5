/*
 * Static helpers that derive sprite layout numbers from the shared DataCenter tables, with no
 * state of their own. minRegionDistance walks the head and body parts of an equipment list and
 * resolves each chosen index to a slot and an atlas region. For each of these it keeps the
 * smallest edge that rotatedHalfExtent computes, under both the plain and the alternate rotation
 * angle. The remaining methods are bounds-checked table lookups, a centred index offset and a
 * zoom-scaled label width.
 */
package unnamed;

import app.assets.DataCenter;
import app.assets.EquipRender;
import app.assets.Slot;
import app.assets.TextRenderer;
import app.assets.TileCell;
import app.assets.Utlis;

import java.util.Vector;

public final class MapSpriteUtil {
    // Offset of the rotated region's bounding edge from the slot's position.
    private static double rotatedHalfExtent(Slot slot, ShortQuintet region, boolean mirrored) {
        double xMin = -0.5 * region.fourth;
        double xMax = 0.5 * region.fourth;
        double yMin = -0.5 * region.fifth;
        double yMax = 0.5 * region.fifth;

        int angle = mirrored
                ? Utlis.getRotationAngleAlt(slot.thirdByte)
                : Utlis.getRotationAngle(slot.thirdByte);

        if (angle < 0) {
            double previousXMin = xMin;
            xMin = -xMax;
            xMax = -previousXMin;
        }

        // Folds any angle into 0..359, so -90 becomes 270; only exact quarter turns give a
        // non-zero unit vector below.
        int direction = ((angle % 360) + 360) % 360;
        double unitX = direction == 90 ? 1.0d : direction == 270 ? -1.0d : 0.0d;
        double unitY = direction == 0 ? 1.0d : direction == 180 ? -1.0d : 0.0d;
        // At a quarter turn this is minus half the extent lying along that axis. Example:
        // direction 0 with fifth 6 gives unitY 1 and shift -3. So fourthByte 10 returns 10 - 3 - 3
        // = 4; other angles get shift 0 and return fourthByte - fifth/2.
        double centerShift = Math.min(xMin * unitX, xMax * unitX) + Math.min(yMin * unitY, yMax * unitY);
        double rotatedHeight = direction == 90 || direction == 270 ? region.fourth : region.fifth;
        return slot.fourthByte - 0.5d * rotatedHeight + centerShift;
    }
    public static int minRegionDistance(
            Vector parts,
            byte[] usedRegionsByRegion,
            byte[] usedRegionsByRegionOnly,
            TileCell[] tiles,
            int dir,
            int attack,
            int mapDxCells
    ) {
        double minCenter = Double.MAX_VALUE;

        if (parts != null) {
            for (int iteratorPart = 0; iteratorPart < parts.size(); iteratorPart++) {
                EquipRender part = (EquipRender) parts.elementAt(iteratorPart);
                // Only head or body parts that have slots can contribute an edge.
                if (part == null || (!part.isHead() && !part.isBody()) || part.slots == null) continue;

                boolean isHead = part.isHead();
                byte[] tileRegions = isHead ? usedRegionsByRegionOnly : usedRegionsByRegion;
                // Heads read the region-only byte table, while bodies prefer the tile variants
                // when tiles exist. Otherwise they fall back to the byte table, and with no table
                // one pass uses attack for heads or dir for bodies.
                boolean useTiles = !isHead && tiles != null && tiles.length > 0;
                int tileCount = useTiles
                        ? tiles.length
                        : (tileRegions != null && tileRegions.length > 0 ? tileRegions.length : 1);

                for (int tileIndex = 0; tileIndex < tileCount; tileIndex++) {
                    int regionId;
                    if (useTiles) {
                        TileCell cell = tiles[tileIndex];
                        if (cell == null) continue;
                        regionId = cell.variant;
                    } else if (tileRegions != null && tileRegions.length > 0) {
                        regionId = tileRegions[tileIndex];
                    } else {
                        regionId = isHead ? attack : dir;
                    }

                    // Byte entries above 127 read as negative, so they are skipped here along with
                    // indexes past the slot array.
                    if (regionId < 0 || regionId >= part.slots.length) continue;
                    Slot current = part.slots[regionId];
                    if (current == null) continue;

                    ShortQuintet region = DataCenter.getInstance().characterIconAtlasRegions.get(current.value);
                    if (region == null || region.fourth <= 0 || region.fifth <= 0) continue;

                    // Both angle variants are tried, so the result is the lowest edge across
                    // either rotation.
                    minCenter = Math.min(minCenter, rotatedHalfExtent(current, region, false));
                    minCenter = Math.min(minCenter, rotatedHalfExtent(current, region, true));
                }
            }
        }

        // With no usable region, the result is a negative width of at least 1; mapDxCells 0 gives
        // -1.
        if (minCenter == Double.MAX_VALUE) return -Math.max(1, mapDxCells);
        // Floor rounds toward lower values, so -2.5 becomes -3 rather than -2.
        return (int) Math.floor(minCenter);
    }


    static final byte[] BIT_PAIR = {0, 1};

    public static TileCell[] getGroundTiles(SkillAnimator anim) {

        if (anim == null || anim.animation == null) return null;
        TileCell[][] tiles = anim.animation.tiles;
        int ground = anim.grounded;
        // Returns null rather than throwing when there is no animation, no tiles or an
        // out-of-range grounded index.
        if (tiles == null || ground < 0 || ground >= tiles.length) return null;
        return tiles[ground];
    }

    private MapSpriteUtil() {}

    public static int offsetFromCenter(int futureIdx, int mapDxCells) {
        // (mapDxCells + 1) / 2 is the centre index rounded up. With mapDxCells 5 the centre is 3,
        // so futureIdx 3 yields 3.
        return (futureIdx - (mapDxCells + 1) / 2) + 3;
    }

    public static byte[] getAnimationSequence(int sequenceId) {
        byte[][] sequences = DataCenter.getInstance().characterAnimationSequences;
        // Null signals a missing table or a sequenceId outside it.
        if (sequences == null || sequenceId < 0 || sequenceId >= sequences.length) return null;
        return sequences[sequenceId];
    }

    // Label width divided by the zoom level, rounded up; 10 when it can't be measured.
    public static int zoomedTileCount(String label) {
        TextRenderer extension = TextRenderer.regularRenderer;
        if (extension == null || extension.cacheIndex < 0 || extension.cacheIndex >= TextRenderer.glyphCaches.length) return 10;
        GlyphCache cache = TextRenderer.glyphCaches[extension.cacheIndex];
        if (cache == null) return 10;

        // Clamping to 1 prevents division by zero. Width 25 at zoom 4 gives (25 + 3) / 4 = 7, and
        // a zero width also falls back to 10.
        int zoom = Math.max(1, DataCenter.getInstance().zoomLevel);
        int labelWidth = Graphics2.measureString(cache.index, label);
        return labelWidth > 0 ? (labelWidth + zoom - 1) / zoom : 10;
    }
}
