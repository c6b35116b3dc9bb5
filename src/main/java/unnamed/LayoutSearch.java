/*
 * Searches for a strip where a row of limit evenly pitched slots fits beside obstacle rectangles
 * given as {x, y, width, height}, and returns its start, row, height and pitch as a ChatList. Rows
 * are scanned downward and heights from tallest, stopping once a height of 18 or more fits; two
 * helpers map indices to ids and back.
 */
package unnamed;

final class LayoutSearch {

    static final class ChatList {
        private int ScreenRegistry;
        final int caption;
        final int highlighted;
        private int span;

        ChatList(int ScreenRegistry, int caption, int highlighted, int span) {
            this.ScreenRegistry = ScreenRegistry;
            this.caption = caption;
            this.highlighted = highlighted;
            this.span = span;
        }

        /**
         * Slot offset is start plus user times pitch, e.g. start 10, pitch 20, user 3 gives 70.
         */
        int ScreenRegistry(int user) {
            return ScreenRegistry + user * span;
        }
    }

    /**
     * True only for a rectangle with positive width and height whose vertical extent, padded by 4,
     * overlaps rows ScreenRegistry through ScreenRegistry plus caption.
     */
    private static boolean intersects(int[] iFieldX, int ScreenRegistry, int caption) {
        if (iFieldX[2] > 0 && iFieldX[3] > 0) {
            return iFieldX[1] < caption + ScreenRegistry + 4 && iFieldX[1] + iFieldX[3] + 4 > ScreenRegistry;
        }
        return false;
    }

    static ChatList ScreenRegistry(int limit, int scoreBoard, int total, int dirtyRect, int[][] visibleRegion) {
        // With dirtyRect 200 the scan runs from row 138 down to 102.
        int y6 = Math.max(4, dirtyRect - 62);
        int lowestY6 = Math.max(4, Math.max(dirtyRect / 2 + 2, dirtyRect - (118)));

        ChatList all = null;
        int y7, y9;
        final int margin = 4;

        int skip = 1;
        for (; y6 >= lowestY6; y6--) {
            for (y9 = 25; y9 > 0; y9--) {
                // Index -1 tries the left margin as start; other indices try just right of an
                // overlapping rectangle.
                for (int i = -skip; i < visibleRegion.length; i++) {
                    if (i < 0 || intersects(visibleRegion[i], y6, y9)) {
                        y7 = i < 0 ? margin : Math.max(margin, visibleRegion[i][0] + visibleRegion[i][2] + margin);
                        int maxHeight = total - margin;
                        // The right bound shrinks to the left edge, less the margin, of any
                        // overlapping rectangle reaching past the start.
                        for (int[] rect : visibleRegion) {
                            if (intersects(rect, y6, y9)
                                    && rect[0] + rect[2] + margin > y7) {
                                maxHeight = Math.min(maxHeight, rect[0] - margin);
                            }
                        }
                        // Pitch is capped at 31, e.g. bounds 4 and 304 with limit 9 give 300/10 =
                        // 30.
                        int space = Math.min(31, (maxHeight - y7) / (limit + 1));
                        if (space - 2 >= y9) {
                            int requiredWidth = limit * space + y9;
                            // Centres the run on scoreBoard, pulled left to fit the bound but
                            // never before the start.
                            int lineWidth = Math.max(y7, Math.min(maxHeight - requiredWidth, scoreBoard - requiredWidth / 2));
                            ChatList candidate = new ChatList(lineWidth, y6, y9, space);
                            // Only a strictly taller candidate replaces the kept one, so ties keep
                            // the first found.
                            if (all == null || y9 > all.highlighted) {
                                all = candidate;
                            }
                        }
                    }
                }
            }
            if (all != null
                    && all.highlighted >= 18) {
                return all;
            }
        }
        if (all != null) {
            return all;
        }
        // With no fit, the fallback uses x 4 on the lowest row, a pitch from the full width, and
        // height two less, clamped to 1..25.
        int span = Math.max(1, Math.min(31, (total - 8) / (limit + 1)));
        return new ChatList(4, lowestY6, Math.max(1, Math.min(25, span - 2)), span);
    }

    static int larger(int pxX, int startX) {

        return Math.max(pxX, startX);
    }

    // Maps ids 1021..1028 and 23108 and up back to a zero-based index below size
    static int decodeIndex(int selection, int size) {
        int index;
        if (selection >= 1021 && selection < 1029) {
            index = selection - 1021;
        } else if (selection >= 23108) {
            index = selection - 23100;
        } else {
            return -1;
        }
        // An index not below size is rejected, e.g. 23110 with size 10.
        return index < size ? index : -1;
    }


    /**
     * Indices 0 to 7 map to 1021..1028; from 8 up they map to 23108 onward.
     */
    static int encodeIndex(int i) {
        if (i < 8) {
            return 1021 + i;
        } else {
            return 23100 + i;
        }
    }

    private LayoutSearch() {
    }
}
