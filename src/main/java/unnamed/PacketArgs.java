package unnamed;

/**
 * Plain holder of packet fields, all public and freely mutable.
 */
public class PacketArgs {
    public int slot;
    public int mode;
    public String text;
    /** A daily task template's level that completes the task (DataCenter.dailyTaskTemplates). */
    public int maxLevel;
}
