package unnamed;

/**
 * MountBag - Data class for mount bag information.
 *
 * The level given to the constructor is kept as a short.
 */
public class MountBag {
  public short depthUnits;
  public short kind;
  public int weight;
  public String title;
  public byte[][] blobs;
  public AuraAnimationTable[] entries;
  short level;
  public String description;
  public int slotCount;
  public short minLevel;
  public short maxLevel;

  /**
   * Levels outside the short range wrap when cast; for example, 40000 is kept as -25536.
   */
  public MountBag(int level) {
    this.level = (short) level;
  }
}
