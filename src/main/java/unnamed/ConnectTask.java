/*
 * Runs on its own thread to build a login packet and send it over a fresh connection, logging any
 * failure.
 */
package unnamed;

import app.assets.GamePacket;
import app.assets.Utlis;

class ConnectTask implements Runnable {
  private MainLoginScreen connection;

  ConnectTask(MainLoginScreen connection) {
    this.connection = connection;
  }

  @Override
  public void run() {
    GamePacket packet = null;

    try {
      packet = MainLoginScreen.createLoginCommand();
      packet.reconnectAndSend();
    } catch (Exception e) {
      Utlis.println(e);
    } finally {
      // The null check covers createLoginCommand throwing, when no packet exists to close.
      if (packet != null) {
        packet.close();
      }
    }
  }
}
