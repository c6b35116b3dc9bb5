/*
 * Holds a title, a scale and an item vector, plus static default dimensions.
 */
package unnamed;

import java.util.Vector;

public class GameSettings {
    public static int defaultWidth = 56;
    public static int defaultHeight = 40;
    public String title;
    public float scale;
    public Vector items = new Vector();
}
