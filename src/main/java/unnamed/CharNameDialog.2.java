package unnamed;

import app.assets.Char;
import app.assets.Utlis;
import java.util.Vector;

public class CharNameDialog extends BaseEditorPanel {

    public Vector entries = new Vector();

    /**
     * Looks up the portrait at the given index, or returns null for a negative index.
     */
    private Portrait getEntry(int i) {
        // In mode 1 the portrait is the first element of the entry's kind list. Otherwise it is
        // read directly from the panel list at the same index.
        return i >= 0 ? (Portrait) (Game.state.mode == 1
                         ? ((CharNameList) entries.elementAt(i)).kind.
                         firstElement()
                         : Display.getPanel().list.items.elementAt(i)) : null;
    }

    private void resolveName(TileData tile) {
        String name;
        // Mode 0 takes the name from the cached Char at the tile's kind index.
        if (View.mode == 0) {
            Char c = (Char) cachedItems.elementAt(tile.kind);
            Display.getPanel();
            name = c.name;
        } else {
            Display.getPanel();
            name = getEntryText(tile.kind);
        }
        Display.showName(name);
    }

    private void handleTile(TileData tile) {
        // Any exception is printed and swallowed, so nothing gets selected.
        try {
            if (View.mode != 0) {
                Display.getPanel();
                Display.select(getEntryText(tile.kind));
                return;
            }
            Portrait portrait = getEntry(tile.kind);
            Display.getPanel();
            Display.select(portrait.kind);
            return;
        } catch (Exception e) {
            Utlis.println(e);
            return;
        }
    }
}
