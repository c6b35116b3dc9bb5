/*
 * Mutable record of index, label and renderer; rowIndex and timestamp default to -1.
 */
package unnamed;

import app.assets.Char;

public class CharRecord {
    public int index;
    public String label;
    public Char.CharRenderer renderer;

    public int rowIndex = -1;
    public long timestamp = -1;
}
