package unnamed;

import app.assets.Char;
import app.assets.GamePacket;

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
     * The scan stops at the first entry whose name equals s, giving the same result as
     * hasName.
     */
    public final boolean containsName(String s) {
        boolean result = false;

        for(int i = 0; i < this.ScreenRegistry.size(); ++i) {
            if (((Portrait)this.ScreenRegistry.elementAt(i)).portraitName.equals(s)) {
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
                if (((Portrait) ScreenRegistry.elementAt(i)).portraitName.equals(s)) {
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
        if (ScreenRegistry.size() > 0 && ((Portrait) ScreenRegistry.firstElement()).portraitName.equals(Char.getInstance().name)) {
            result = true;
        }
        return result;
    }

    /**
     * A party as the server sends it (B -75 for the own party): bool locked, byte count, then each
     * member, leader first: int id, UTF name, byte portrait template, byte class, short level,
     * bool online. cancelTrade holds the member count.
     */
    public static CharNameList read(GamePacket p) {
        CharNameList party = new CharNameList();
        party.handleTradeAction = p.readBoolean();
        int count = p.readByte();
        for (int i = 0; i < count; i++) {
            Portrait member = new Portrait();
            member.portraitId = p.readInt();
            member.portraitName = p.readUTF();
            member.templateIndex = p.readByte();
            member.templateKind = p.readByte();
            member.portraitSize = p.readShort();
            member.portraitVisible = p.readBoolean();
            party.ScreenRegistry.addElement(member);
        }
        party.cancelTrade = count;
        return party;
    }
}
