package app.assets;

import unnamed.Screen2;
import unnamed.TaskProgressTracker;

/** The client's shared state. */
public class DataCenter {
    private static DataCenter instance;
    /** Screen pixels per logical pixel; BaseScreen sets it from the screen size. */
    public int zoomLevel;
    /** The zoom the screen size calls for, before settings lower zoomLevel. */
    public int zoomLevelScreen;
    /** Screen size in logical pixels. */
    public int widthScreen, heightScreen;
    /** Frames since start; gameTick drives animations. */
    public int gameTick, frameCounter;
    public Screen2 currentScreen;
    public TaskProgressTracker taskProgressTracker = new TaskProgressTracker();

    public static DataCenter getInstance() {
        if (instance == null) {
            instance = new DataCenter();
        }
        return instance;
    }
}
