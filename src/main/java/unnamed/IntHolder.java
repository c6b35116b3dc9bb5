/*
 * Wraps one public mutable int field that starts at zero.
 */
package unnamed;

public class IntHolder
{
    public int ScreenRegistry = 0;

    public IntHolder(int initial) {
    }
}
