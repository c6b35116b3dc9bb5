/*
 * Plain holder of public boolean flags and a count.
 */
package unnamed;

public class FlagSet {
    public boolean locked;
    public int count;
    public boolean extension;
    public boolean enabled;
    public boolean visible;
    public boolean dirty;

    /**
     * True only when Environment2.getConfigByte18() returns more than one.
     */
    public static boolean isAllowed() {
        return Environment2.getConfigByte18() > 1;
    }
}
