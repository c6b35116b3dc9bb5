package app.assets;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.listener.AppEventListener;
import com.listener.SDKListener;

import unnamed.GameCanvas;
import unnamed.ImageHelper;
import unnamed.ImageDrawer;
import unnamed.ImageLoadWorker;
import unnamed.ImageLoaderThread;
import unnamed.ScreenFactory;
import unnamed.StartupLoader;
import unnamed.TexturePixmap;

import java.util.HashSet;
import java.util.Set;

/**
 * The application. The launcher builds it before libGDX starts, so its constructor touches no Gdx
 * state; create() starts the client: the canvas that runs the screens, the settings, the startup
 * workers and the boot screen.
 */
public class AppListener extends Game {
    private static AppListener instance;
    /** The progress bar's images, loaded by StartupLoader. */
    public static TexturePixmap progressFillImage, progressFrameImage;
    /** Set once a game server has answered, or every listed one was tried. */
    public static boolean serverDiscoveryComplete;
    private static TexturePixmap loginBackground, loginLogo;
    private static volatile boolean shuttingDown;

    /** The platform's window and permission callbacks, set by the launcher. */
    public AppEventListener appEventListener;
    /** The platform's sign-in service; it hands back loginToken. */
    public SDKListener listener;
    /** The sign-in token that the login packet carries; null until the player has signed in. */
    public String loginToken;
    /** The account of the last login (desktop). */
    public String username, password;
    /** Positions (counted over every group's entries) of the servers tried since the last reset. */
    public Set<Integer> attemptedServerIndices = new HashSet<Integer>();
    /** Frames until the login screen reads the server list again (0: not waiting). */
    public int serverListRefreshFramesRemaining;
    /** The left safe-area inset (a notch), in logical pixels. */
    public int screenInset;
    /** Runs the screens. */
    public GameCanvas canvas;
    /** The stored window size and key table. */
    public short[] screenResolution, keys;

    public static AppListener getInstance() {
        if (instance == null) {
            instance = new AppListener();
        }
        return instance;
    }

    @Override
    public void create() {
        RuntimeLogging.applyRuntimeSettings();
        DataCenter dataCenter = DataCenter.getInstance();
        Application.ApplicationType type = Gdx.app.getType();
        dataCenter.typeOS = type == Application.ApplicationType.Android ? 1 : type == Application.ApplicationType.iOS ? 2 : 0;
        canvas = new GameCanvas();
        // Back is the game's (Screen2 closes the top dialog with it); the system would close the app.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        dataCenter.widthScreen = canvas.getScaledWidth();
        dataCenter.heightScreen = canvas.getScaledHeight();
        // The fonts are made here, on the GL thread, before any screen draws text.
        TextRenderer.initializeFontRenderers();
        screenInset = Gdx.graphics.getSafeInsetLeft() / Math.max(1, dataCenter.zoomLevel);
        screenResolution = Binary.loadScreenResolutionArray();
        keys = Binary.loadKeysArray();
        new Thread(new StartupLoader(), "StartupLoader").start();
        dataCenter.requestServerList();
        startDaemon(new ImageLoaderThread(), "ImageLoaderThread");
        startDaemon(new ImageLoadWorker(), "ImageLoadWorker");
        dataCenter.setScreen(ScreenFactory.create());
        setScreen(canvas);
    }

    private static void startDaemon(Runnable task, String name) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void dispose() {
        shuttingDown = true;
        super.dispose();
        if (canvas != null) {
            canvas.dispose();
        }
    }

    /** Whether the application is closing; the loader threads stop then. */
    public static boolean isShuttingDown() {
        return shuttingDown;
    }

    public static void exit() {
        Gdx.app.exit();
    }

    /** Signs in through the platform's service, which sets loginToken. */
    public void requestSdkLogin() {
        if (listener != null) {
            listener.requestLogin();
        }
    }

    /** Tries the listed servers from the first again. */
    public static void resetReconnectAttempts() {
        getInstance().attemptedServerIndices.clear();
        serverDiscoveryComplete = false;
    }

    /** Shows the progress images (StartupLoader calls it once they are loaded). */
    public static void requestStartupImageRefresh() {
        Gdx.graphics.requestRendering();
    }

    public static TexturePixmap getLoginBackground() {
        if (loginBackground == null) {
            loginBackground = ImageHelper.loadImage("a");
        }
        return loginBackground;
    }

    public static TexturePixmap getLoginLogo() {
        if (loginLogo == null) {
            loginLogo = ImageHelper.loadImage("d");
        }
        return loginLogo;
    }

    /** Frees the login screen's images once it is left. */
    public static void releaseLoginArtwork() {
        TexturePixmap[] images = {loginBackground, loginLogo};
        for (int i = 0; i < images.length; i++) {
            if (images[i] != null) {
                ImageDrawer.cache.remove(images[i]);
                images[i].release();
            }
        }
        loginBackground = null;
        loginLogo = null;
    }

    /** The platform's payment service for top-ups (SHOP's TopUpGoldDialog); none in this build. */
    public com.listener.PaymentListener paymentListener;
}
