/*
 * Holds a short value with state, timer and title; the two helpers test whether state is 2 or 3.
 */
package unnamed;

public class StateAttribute {
    public byte state;
    public short timer;
    public String title;
    public short value;

    public StateAttribute(int value) {
        // The int is narrowed to short, so 70000 wraps to 4464.
        this.value = (short) value;
    }

    public final boolean isStateTwo() {
        return this.state == 2;
    }

    public final boolean isStateThree() {
        return this.state == 3;
    }
}
