package unnamed;

/**
 * Plain holder of packet fields, all public and freely mutable.
 */
public class PacketArgs {
    public int slot;
    public int mode;
    public String text;
}
