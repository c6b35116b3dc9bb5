/*
 * Groups short-sized fields, a tag byte and an ObstacleMap reference.
 */
package unnamed;

public class ShortRecord {
    public short shortIndex;
    public short shortCount;
    public byte tag;
    public short wordLength;

    public ObstacleMap settings;

}
