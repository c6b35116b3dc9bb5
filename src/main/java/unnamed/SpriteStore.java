package unnamed;

import java.util.Vector;

/**
 * The sprite records (SpriteState) kept in order of height, lowest first.
 */
public class SpriteStore {
    public final Vector<SpriteState> states = new Vector<SpriteState>();

    public final void add(SpriteState state) {
        this.states.addElement(state);
        this.states.sort(new HeightComparator());
    }
}
