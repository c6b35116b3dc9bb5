/*
 * Parses a titled, paged handbook from a game packet. The packet holds a title, an unsigned page
 * count, and two strings per page, followed by optional per-page reward lists. The static reader
 * creates the object through the private constructor, which sizes all three page arrays to the
 * same count. It then fills those arrays in order.
 */
package unnamed;

import app.assets.GamePacket;
import app.assets.Utlis;

import java.io.IOException;

final class Handbook {
    final String ScreenRegistry;
    final String[] handleTradeAction;
    final String[] cancelTrade;
    final AuraAnimationTable[][] Renderer;

    /**
     * CRLF and lone CR become LF, then LF becomes a literal backslash-n separator used for
     * splitting; null or empty text yields one empty line.
     */
    static String[] splitLines(String text) {
        if (text == null || text.length() == 0) {
            return new String[]{""};
        }
        return Utlis.split(text.replace("\r\n", "\n").replace('\r', '\n').replace("\n", "\\n"), "\\n");
    }

    static Handbook handleTradeAction(GamePacket reader) throws IOException {
        String pageTitle = reader.readUTF();
        // Masking with 255 reads the count unsigned, allowing 0 to 255 pages.
        Handbook handbook = new Handbook(pageTitle, reader.readByte() & 255);
        for (int i = 0; i < handbook.handleTradeAction.length; i++) {
            handbook.handleTradeAction[i] = reader.readUTF();
            handbook.cancelTrade[i] = reader.readUTF();
        }
        // If the packet ends here, every reward row stays null.
        if (reader.reader.stream.available() == 0) {
            return handbook;
        }
        // Reward data follows only in format 1 or 2; format 2 adds a label per reward.
        int format = reader.readByte() & 255;
        if (format != 1 && format != 2) {
            return handbook;
        }
        for (int i = 0; i < handbook.handleTradeAction.length; i++) {
            int count = reader.readByte() & 255;
            // A count above 8 aborts the whole parse, while 0 gives an empty row.
            if (count > 8) {
                throw new IllegalArgumentException("Invalid handbook reward count");
            }
            handbook.Renderer[i] = new AuraAnimationTable[count];
            for (int j = 0; j < count; j++) {
                short virtualItemId = reader.readShort();
                AuraAnimationTable reward = new AuraAnimationTable(virtualItemId, reader.readByte() != 0);
                reward.setLevel(reader.readInt());
                if (format == 2) {
                    reward.label2 = reader.readUTF();
                }
                // A reward whose GameState() is null leaves a null slot, so rows can contain gaps.
                if (reward.GameState() != null) {
                    handbook.Renderer[i][j] = reward;
                }
            }
        }
        return handbook;
    }

    private Handbook(String pageTitle, int pageCount) {
        this.ScreenRegistry = pageTitle;
        this.handleTradeAction = new String[pageCount];
        this.cancelTrade = new String[pageCount];
        this.Renderer = new AuraAnimationTable[pageCount][];
    }
}
