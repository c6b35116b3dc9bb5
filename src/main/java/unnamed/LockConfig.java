/*
 * Plain mutable holder with public fields for a target, a priority, a level and a sprite history.
 */
package unnamed;

public class LockConfig {

    public ObstacleMap target;
    public short priority;
    public ObjectSprite[] history;
    public short level;

}
