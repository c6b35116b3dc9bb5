/*
 * Stores an int narrowed to a byte, plus an unset public string.
 */
package unnamed;

public class ByteHolder {
    public String handleTradeAction;
    private byte ScreenRegistry;

    public ByteHolder(int val) {
        // The cast keeps only the low 8 bits, so 300 becomes 44.
        ScreenRegistry = (byte) val;
    }
}
