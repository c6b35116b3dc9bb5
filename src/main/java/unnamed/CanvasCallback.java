package unnamed;

import app.assets.GamePacket;

/**
 * Hears the game connection: each message from the server, text for the player, and the
 * connection's start, loss and failed attempts. Session calls it on the application thread.
 */
public interface CanvasCallback {
   void onMessage(GamePacket packet);

   void onLine(String text);

   void onConnected();

   void onDisconnected();

   void handleConnectionFailure();

   void showMessage(String message);
}
