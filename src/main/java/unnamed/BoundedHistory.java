package unnamed;

import java.util.Vector;

public class BoundedHistory {

    public Vector ScreenRegistry = new Vector();

    // Drops the oldest entry once more than 100 are held, then appends
    public final void ScreenRegistry(Object e) {
        // Size is checked before appending, so the vector settles at 101 entries.
        if (ScreenRegistry.size()
                > 100) {
            ScreenRegistry.remove(0);
        }
        ScreenRegistry.addElement(e);
    }

}
