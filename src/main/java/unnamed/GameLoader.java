package unnamed;

/**
 * The state of the game data load that DataLoadTask runs; the boot screen goes on once the data
 * is loaded and the task has ended.
 */
public class GameLoader {
    private static volatile boolean running, loaded;

    /** Marks the game data read. */
    public static void startLoading() {
        loaded = true;
    }

    /** A load that starts (true) forgets the one before. */
    public static void setRunning(boolean value) {
        running = value;
        if (value) {
            loaded = false;
        }
    }

    public static boolean isLoaded() {
        return loaded && !running;
    }

    /** Whether the game data load is running (no return to the login screen meanwhile). */
    public static boolean isLoading() {
        return running;
    }
}
