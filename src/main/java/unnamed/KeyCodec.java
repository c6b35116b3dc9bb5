package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The stored keyboard shortcut table ("arr_keys"): a count, then that many libGDX key codes, one
 * for each shortcut slot.
 */
public class KeyCodec {
    public static short[] decode(DataInputStream in) throws IOException {
        short[] keys = new short[in.readShort()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = in.readShort();
        }
        return keys;
    }

    /** The table before the player has given any slot a key: empty. */
    public static short[] defaultKeys() {
        return new short[0];
    }
}
