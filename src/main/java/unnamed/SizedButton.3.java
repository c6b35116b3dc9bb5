/*
 * Delays ending the game: with request code 1020, a runnable widget in an unpaused GameContext
 * records a start time, then finishes and pauses the game 500 ms later.
 */
package unnamed;
import app.assets.Utlis;

public class SizedButton extends CanvasWidget {

    private byte state;
    public boolean active;
    public int requestCode;

    @Override
    public void onCreate() {
        super.onCreate();
        // Long.MIN_VALUE means no start time yet, so the first qualifying update only records the
        // time.
        lastTime = Long.MIN_VALUE;
    }

    /**
     * Disabled or hidden always wins; otherwise state 1 or active bypasses isReady.
     */
    public final boolean canRun() {
        if (disabled || hidden) {
            return false;
        }
        if (state == 1) {
            return true;
        }
        if (active) {
            return true;
        }

        return isReady();
    }

    @Override
    public void onUpdate() {

        if (requestCode == 1020) {
            if (canRun()) {
                if (owner instanceof GameContext) {
                    if (!GameState.getInstance().paused) {
                        final long last = lastTime;
                        final long now = Utlis.time();

                        // Example: start at 1000 ms, an update at 1400 waits, an update at 1500
                        // triggers.
                        if (last == Long.MIN_VALUE) {
                            lastTime = now;
                        } else if (now - last >= 500) {
                            // once 500 ms have passed, finish and pause the game state
                            GameState.finished = true;
                            GameState.getInstance().setPaused( true );
                            GameContext.getInstance().selection = null;
                        }
                    }
                }
            }
        }

    }

}
