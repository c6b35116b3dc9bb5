package app.assets;

import com.listener.AppEventListener;

/** The application; its constructor touches no Gdx state. */
public class AppListener {
    private static AppListener instance;
    /** The platform's window and permission callbacks, set by the launcher. */
    public AppEventListener appEventListener;

    public static AppListener getInstance() {
        if (instance == null) {
            instance = new AppListener();
        }
        return instance;
    }
}
