/*
 * Builds and edits a 21-entry short table whose slots are reached through key-to-slot mappings.
 * cancelTrade starts from the default values, overwrites as many leading slots as the stream holds
 * whole shorts for, and zeroes later repeats. handleTradeAction picks a slot through Renderer and
 * ScreenRegistry and writes a value there, moving any equal value elsewhere to the slot's old
 * value.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class ShortTableUtil {

    static int Renderer(int key) {
        // Keys below 16 pass to ScreenRegistry, so 3 gives 3 and 7 gives 12; larger keys drop by
        // 11, so 16 gives 5.
        if (key < 16)
            return ScreenRegistry(key);
        return key - 11;
    }

    static int ScreenRegistry(int shortTableIndex) {
        if (shortTableIndex < 5)
            return shortTableIndex;
        return shortTableIndex + 5;
    }

    // Stores value at the slot for key; any other slot holding the same value gets the old one.
    static void handleTradeAction(short[] shortTable, int key, short value) {
        int shortTableIndex = Renderer(key);
        final short origValue = shortTable[shortTableIndex];
        for (int n = 0; n < shortTable.length; n++) {
            // Example: 7 at slot 2 and 9 at slot 4; storing 7 at slot 4 puts 9 into slot 2, a
            // swap.
            if (n != shortTableIndex && shortTable[n] == value) {
                shortTable[n] = origValue;
            }
        }
        shortTable[shortTableIndex] = value;
    }

    static int extension(int shortVal) {
        // Values below 5 rise by 15 and others by 16, so 4 gives 19 and 5 gives 21.
        if (shortVal < 5)
            return shortVal + 15;
        return shortVal + 16;
    }

    private ShortTableUtil() {
        super();
    }

    public static short[] defaultTable() {
        return new short[]{45, 51, 33, 46, 48, 19, 20, 21, 22, 34, 53, 49, 37, 43, 44, 36, 38, 39, 40, 42, 41};
    }

    public static short[] cancelTrade(DataInputStream inputStream) throws IOException {
        short[] shortTable = new short[]{45, 51, 33, 46, 48, 19, 20, 21, 22, 34, 53, 49, 37, 43, 44, 36, 38, 39, 40, 42, 41};
        if (inputStream == null) {
            return shortTable;
        }
        // Only whole shorts count: 7 available bytes load 3 slots, and anything past 42 bytes is
        // ignored.
        int n = Math.min(21, inputStream.available() / 2);
        for (int i = 0; i < n; i++) {
            shortTable[i] = inputStream.readShort();
        }
        // Default entries that repeat an earlier value are cleared.
        while (n < 21) {
            // Each later slot is compared with every slot before it, loaded or default, so a
            // default matching a value read from the stream becomes 0.
            for (int i = 0; i < n; i++) {
                if (shortTable[n] == shortTable[i]) {
                    shortTable[n] = 0;
                    break;
                }
            }
            n++;
        }
        return shortTable;
    }
}
