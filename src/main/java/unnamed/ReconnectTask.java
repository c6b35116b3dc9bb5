/*
 * Runnable that takes a packet from the CharacterScreen session, reconnects and sends it, and logs
 * any exception instead of throwing it.
 */
package unnamed;

import app.assets.GamePacket;
import app.assets.Utlis;

class ReconnectTask implements Runnable {

    private CharacterScreen session;

    ReconnectTask(CharacterScreen session) {
        this.session = session;
    }

    @Override
    public void run() {
        GamePacket packet = null;
        try {
            packet = session.createPacket();
            packet.reconnectAndSend();
        } catch (Exception exception) {
            Utlis.println(exception);
        } finally {
            // Packet stays null if createPacket threw, so close is skipped.
            if (packet != null) {
                packet.close();
            }
        }
    }
}
