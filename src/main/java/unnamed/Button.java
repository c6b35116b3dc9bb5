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

    public Button(int id) {
        this.style = id;
    }

    public Button(int id, int chosen) {
        this.style = id;
        this.depth = chosen;
    }
}
