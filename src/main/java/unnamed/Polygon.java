/*
 * Holds a polygon as an array of Placement vertices plus four short bound fields, and tests
 * whether a point is inside by checking it against the edge between each pair of consecutive
 * vertices. copy builds a new Placement for each vertex through setXY, so the copy does not share
 * vertex objects with the original; clone delegates to it. intersectEdges walks the same
 * consecutive pairs and returns the first point that Utlis.findLineIntersection reports, or null.
 */
package unnamed;

import app.assets.Utlis;

public class Polygon {
    public static int defaultCapacity = 49;
    public static int vertexLimit = 22;
    public short maxX;
    public short minY;
    public short minX;
    public short maxY;
    public Placement[] vertices;

    // True when the point lies on the inner side of every edge (cross product not positive)
    private static boolean isConvex(int x, int y, Placement[] polygon) {
        try {
            for(int i = 0; i < polygon.length - 1; i++) {
                // Sign of the cross product of edge i→i+1 with the vector from the point to the
                // edge end: for edge (0,0)→(10,0), point (5,5) gives 10*(0-5)-0 = -50 and passes,
                // while (5,-5) gives 50 and fails.
                if((polygon[i + 1].cx - polygon[i].cx) * (polygon[i + 1].cy - y) - (polygon[i + 1].cy - polygon[i].cy) * (polygon[i + 1].cx - x) > 0) return false;
            }
        } catch (Exception e) {
            // Any exception, such as a null array or a null vertex, counts as outside.
            return false;
        }
        return true;
    }

    public final boolean contains(int x, int y) {
        return isConvex(x, y, this.vertices);
    }


    public final Polygon copy() {
        Polygon thiz = this;
        Polygon polygon = new Polygon();
        polygon.maxX = thiz.maxX;
        polygon.minY = thiz.minY;
        polygon.minX = thiz.minX;
        polygon.maxY = thiz.maxY;
        polygon.vertices = new Placement[thiz.vertices.length];

        for (int i = 0; i < thiz.vertices.length; ++i) {
            polygon.vertices[i] = new Placement();
            polygon.vertices[i].setXY(thiz.vertices[i].cx, thiz.vertices[i].cy);
        }

        return polygon;
    }


    public final Placement intersectEdges(Placement lineStart, Placement lineEnd) {
        for(int i = 0; i < this.vertices.length - 1; ++i) {
            Placement intersection = Utlis.findLineIntersection(lineStart, lineEnd, this.vertices[i], this.vertices[i + 1]);
            if(intersection != null) {
                return intersection;
            }
        }

        return null;
    }

    @Override
    public Object clone() {
        return copy();
    }

}
