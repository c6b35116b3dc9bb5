/*
 * Plain mutable record of an item's count, timestamp, level, title and extension.
 */
package unnamed;

public class ItemState {

    public int count;
    public long timestamp;
    public int level;
    public String title;
    public AuraAnimationTable extension;
}
