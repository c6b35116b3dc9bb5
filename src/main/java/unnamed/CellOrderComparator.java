package unnamed;

import java.util.Comparator;

/**
 * Orders placements by ascending cy, breaking ties by descending cx.
 */
class CellOrderComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        Placement p = (Placement) a;
        Placement q = (Placement) b;
        // For example, (cx 5, cy 1) sorts before (cx 2, cy 1), and both sort before cy 2.
        return p.cy == q.cy ? q.cx - p.cx : p.cy - q.cy;
    }
}
