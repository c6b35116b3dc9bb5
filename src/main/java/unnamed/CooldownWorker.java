/*
 * Runs a loop until the app shuts down that sleeps for five seconds at a time and adds to
 * Session.movementSendCooldownTicks when a sleep ends early; on exit it clears
 * DialogOptionsRenderer.workerStarted.
 */
package unnamed;

import app.assets.AppListener;
import app.assets.Session;
import app.assets.Utlis;

public class CooldownWorker implements Runnable {

     public static int PAUSE_MS = 12;
     public static int RETRY_LIMIT = 8;

     public CooldownWorker() {
     }

     @Override
     public void run() {
        while (!AppListener.isShuttingDown()) {
           try {
              long timestamp = System.currentTimeMillis();
              Utlis.sleep(5000L);
              long elapsed = System.currentTimeMillis() - timestamp;
              // Under 4000 ms adds a fixed 150; from 4000 ms it adds (5000 - elapsed) / 20, e.g.
              // 4600 ms gives 20; 5000 ms or more adds nothing.
              if (elapsed < 4000L) {
                 Session.movementSendCooldownTicks += 150;
              } else if (elapsed < 5000L) {
                 Session.movementSendCooldownTicks += (int)((5000L - elapsed) / 20L);
              }
           } catch (Exception error) {
              Utlis.println(error);
           }
        }
        DialogOptionsRenderer.workerStarted = false;
     }
}
