package unnamed;

import app.assets.Char;

import java.util.Vector;

/**
 * Entries of ScreenRegistry are cast to Portrait, so any other element type throws
 * ClassCastException when searched.
 */
public class CharNameList {
    public Vector ScreenRegistry = new Vector();
    public int cancelTrade;

    /**
     * Only the cancelTrade count is checked, not the size of the list.
     */
    public final boolean hasSixOrMore() {
        boolean result = false;
        if (this.cancelTrade >= 6) {
            result = true;
        }

        return result;
    }

    /**
     * The scan stops at the first entry whose ScreenRegistry equals s, giving the same result as
     * hasName.
     */
    public final boolean containsName(String s) {
        boolean result = false;

        for(int i = 0; i < this.ScreenRegistry.size(); ++i) {
            if (((Portrait)this.ScreenRegistry.elementAt(i)).ScreenRegistry.equals(s)) {
                result = true;
                break;
            }
        }

        return result;
    }

    public boolean handleTradeAction;

    public final boolean isEmpty() {
        byte emptySize = 0;
        boolean empty = false;
        if (this.ScreenRegistry.size() == emptySize) {
            empty = true;
        }

        return empty;
    }

    public final boolean hasName(String s) {
        boolean result = false;
        if (ScreenRegistry.size() > 0) {
            for (int i = 0; i < ScreenRegistry.size(); i++) {
                if (((Portrait) ScreenRegistry.elementAt(i)).ScreenRegistry.equals(s)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    // True when the first entry belongs to the local character.
    public final boolean isFirstPlayer() {
        boolean result = false;
        if (ScreenRegistry.size() > 0 && ((Portrait) ScreenRegistry.firstElement()).ScreenRegistry.equals(Char.getInstance().name)) {
            result = true;
        }
        return result;
    }
}
