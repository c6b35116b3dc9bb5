package unnamed;

import java.util.Vector;

/**
 * A group of choices of which one is chosen (the TextOverlay radio buttons): depth is the index
 * of the chosen one in elements, style the id their taps carry to the owner.
 */
public class Button {
    public int depth;
    public int style;
    public Vector elements = new Vector();

    public Button(int chosen) {
        this.depth = chosen;
    }

    public Button(int chosen, int id) {
        this.depth = chosen;
        this.style = id;
    }
}
