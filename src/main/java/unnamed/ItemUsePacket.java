package unnamed;

import app.assets.GamePacket;

import java.io.IOException;

final class ItemUsePacket {
    private ItemUsePacket() {}

    static GamePacket buildItemUse(final int val, final int val2, final int n) throws IOException {
        if (n <= 0 || val < 0 || val > 32767 || val2 < 0 || val2 > 32767) {
            throw new IllegalArgumentException("Invalid item use request");
        }
        final GamePacket packet = new GamePacket((byte)116);
        packet.writeShort(val);
        packet.writeShort(val2);
        packet.writeInt(n);
        return packet;
    }

    /**
     * Asks the server to use count of the item (its template id and bag slot); false when the
     * request could not be built or sent.
     */
    static boolean sendItemUse(final AuraAnimationTable item, final int count) {
        try {
            buildItemUse(item.templateId, item.frameCount, count).send();
            return true;
        } catch (Exception e) {
            app.assets.Utlis.println(e);
            return false;
        }
    }
}
