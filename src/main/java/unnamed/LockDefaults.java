/*
 * Mutable defaults holding an integer timeout and a label that starts empty.
 */
package unnamed;

public class LockDefaults {

    public int timeoutMillis;
    public String label = "";
}
