package app.assets;

import com.badlogic.gdx.files.FileHandle;

import unnamed.DataLoadTask;
import unnamed.GameLoader;
import unnamed.ImageDrawer;
import unnamed.ItemContainer;
import unnamed.LabeledRecord;
import unnamed.Screen2;
import unnamed.ServerListLoader;
import unnamed.TaskProgressTracker;

import java.util.List;
import java.util.Vector;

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

    /** The game server the next session connects to. */
    public String ipServer;
    public int portServer;

    /** Opens a new game connection to ipServer:portServer; it connects on its own thread. */
    public void createSession() {
        Session.getInstance().connect(ipServer, portServer);
    }

    /** The platform: 0 desktop, 1 Android, 2 iOS (AppListener sets it at start). */
    public int typeOS;

    /** The server list: its groups, the server chosen and the one the list marks as selected. */
    public ItemContainer[] arrayServers;
    public LabeledRecord currentServer, selectServer;
    /** Set once the server list has been read (or failed); the login screen waits for it. */
    public static volatile boolean serverListReady;

    /** The client's version, sent at login: the major number and the minor and patch numbers. */
    public int VER1, VER2;
    /** The download site and the path of the image folders on it. */
    public String baseUrl = System.getProperty("langla.cdn", "https://cdn.game-host.example/");
    public String cdnPath1 = "img/";
    /** The archives that the full-assets mode downloads. */
    public List<String> assetZipList = new Vector<String>();
    /** Set when the boot screen has read the published version. */
    public static volatile boolean versionCheckComplete;
    /** Whether this client is newer than the published one (a build under review). */
    public static boolean clientAheadOfPublishedVersion;

    /** 1 once every asset archive is stored (the full-assets mode). */
    public static int fullAssetsMode;
    public boolean iosResourceLoaderPending, hudSnapshotValid;
    /** Stored data stamps that Binary.deleteAll resets. */
    public byte dataPackType;
    public int A, B, C, D;
    public static int debugCounter1;
    /** 1 once the world has been entered; the login screen then reconnects on its own. */
    public static int debugCounter2;

    /** True while the client is at the login screen, where a lost connection is expected. */
    public static boolean as;
    public boolean suppressNextDisconnectNotice;
    /** The server and character ids that the sign-in service is told about. */
    public int sdkServerId, sdkCharacterId;

    public void setScreen(Screen2 screen) {
        currentScreen = screen;
    }

    public Screen2 getScreen() {
        return currentScreen;
    }

    /** Chooses the server, and stores it as "host:port" for the next start. */
    public void setServer(LabeledRecord server) {
        if (server == null) {
            return;
        }
        currentServer = server;
        ipServer = server.label;
        portServer = server.depth;
        Binary.writeUTF("arr_server", server.label + ":" + server.depth);
    }

    /** Reads the server list again, on its own thread. */
    public void requestServerList() {
        serverListReady = false;
        new Thread(new ServerListLoader(AppListener.getInstance()), "ServerListLoader").start();
    }

    /**
     * The image folder (0 to 3) of an archive on the download site: the one of the zoom level,
     * and at most the second for tree images, as the bundled data keeps them.
     */
    public static int chooseAtlasTier(String name) {
        int zoom = Math.max(1, getInstance().zoomLevel);
        if (name.toLowerCase().contains("tree")) {
            zoom = Math.min(zoom, 2);
        }
        return Math.min(zoom, 4) - 1;
    }

    public static boolean isFullAssetsMode() {
        return fullAssetsMode == 1 || Binary.readBoolan("arr_full");
    }

    /** Loads the game data on its own thread; force reads it again when it is already there. */
    public void startLoading(boolean force) {
        GameLoader.setRunning(true);
        new Thread(new DataLoadTask(this, force), "DataLoadTask").start();
    }

    /** Reads every stored client icon now, so the first screens draw without waiting. */
    public void preloadClientIcons() {
        FileHandle[] files = Utlis.external(Binary.storagePath).list();
        for (int i = 0; i < files.length; i++) {
            String name = files[i].nameWithoutExtension();
            if (name.startsWith("client_icon_")) {
                try {
                    ImageDrawer.preload(Short.parseShort(name.substring("client_icon_".length())));
                } catch (NumberFormatException e) {
                }
            }
        }
    }
}
