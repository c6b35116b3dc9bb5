/*
 * Holds a depth, a label and a vector of AuraAnimationTable children; fromChildren wraps an
 * existing vector in a depth-1 group.
 */
package unnamed;

import java.util.Vector;

public class ElementGroup {
    public static final Placeholder EMPTY = new Placeholder();
    public int depth;
    public Vector<AuraAnimationTable> children;
    public String label;

    /**
     * Children stay null until assigned, as fromChildren does.
     */
    public ElementGroup(int depth, String label) {
        this.depth = depth;
        this.label = label;
    }

    public static ElementGroup fromChildren(Vector<AuraAnimationTable> children) {
        ElementGroup ori = new ElementGroup(1, "");
        // The caller's vector is stored by reference, so later edits to it show in this group.
        ori.children = children;

        return ori;
    }
}
