/*
 * Decodes a captcha challenge from an incoming packet into final fields and builds the outgoing
 * answer packet. Reading checks a version byte, three range-limited ints, the image size and one
 * string's length, and any failed check throws IOException. Answers are normalized the same way
 * for validation and for sending.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;

import app.assets.GamePacket;

public final class CaptchaData {
    public final boolean ScreenRegistry;
    public final String handleTradeAction;
    public final String cancelTrade;
    public final int extension;
    public final int getItemType;
    public final int GameRules;
    public final String comment;
    public final byte[] payload;

    private CaptchaData(GamePacket gamePacket) throws IOException {
        // The leading byte must be 1, and any other value aborts before the remaining fields are
        // read.
        if (gamePacket.readByte() != 1) {
            throw new IOException("Unsupported captcha protocol");
        } else {
            this.ScreenRegistry = gamePacket.readBoolean();
            this.handleTradeAction = gamePacket.readUTF();
            this.cancelTrade = gamePacket.readUTF();
            // Each of the three ints goes through the 0 to 120 check, so a value such as 121
            // aborts the whole read.
            this.extension = ScreenServerSelect(gamePacket.readInt());
            this.getItemType = ScreenServerSelect(gamePacket.readInt());
            this.GameRules = ScreenServerSelect(gamePacket.readInt());
            this.comment = gamePacket.readUTF();
            int imageSize = gamePacket.readInt();
            // The image size must be between 0 and 65536 and the second string at most 32
            // characters long. A size of 0 yields an empty payload.
            if (imageSize >= 0 && imageSize <= 65536
                    && this.cancelTrade.length() <= 32) {
                this.payload = new byte[imageSize];
                gamePacket.reader.stream.readFully(this.payload);
            } else {
                throw new IOException("Invalid captcha payload");
            }
        }
    }

    public static CaptchaData read(GamePacket gamePacket) throws IOException {
        return new CaptchaData(gamePacket);
    }

    public static boolean isValid(String value) {
        String trimmedValue = normalizeText(value);
        // A valid answer is exactly six characters after trimming and upper-casing, each taken
        // from the alphabet below. For example, " ab3k7z " becomes "AB3K7Z" and passes, while
        // "AB1K7Z" fails because 1 is not in the alphabet.
        if (trimmedValue.length() != 6) {
            return false;
        } else {
            for (int i = 0; i < trimmedValue.length(); ++i) {
                if ("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".indexOf(trimmedValue.charAt(i)) < 0) {
                    return false;
                }
            }
            return true;
        }
    }

    public static String normalizeText(String valueX) {
        // Null becomes an empty string, so isValid rejects a null answer by its length instead of
        // throwing.
        return valueX == null ? "" : valueX.trim().toUpperCase(Locale.ROOT);
    }

    public static GamePacket buildPacket(byte txId, String ticket, String answer) throws IOException {
        // The packet carries version byte 1, then txId, ticket and the normalized answer, so the
        // server receives the same text that isValid checks.
        GamePacket packet = GamePacket.createServiceCommand((byte) -44);
        packet.writeByte(1);
        packet.writeByte(txId);
        packet.writeUTF(ticket);
        packet.writeUTF(normalizeText(answer));
        return packet;
    }

    // Accepts durations from 0 to 120 inclusive.
    private static int ScreenServerSelect(int value) throws IOException {
        if (value >= 0 && value <= 120) {
            return value;
        } else {
            throw new IOException("Invalid captcha duration");
        }
    }
}
