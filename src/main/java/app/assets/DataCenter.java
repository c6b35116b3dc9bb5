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

    // ---- world data: templates read with the game data, and the camera (WORLD) ----
    /** Experience each level needs beyond the previous one. */
    public long[] exps;
    /** The part of the map on screen, in map coordinates (GameScreen sets it each frame). */
    public int cameraLeft, cameraTop, cameraRight, cameraBottom;
    public unnamed.SkillCaster[] skillsById;
    public ProcessorProfile[] skillTemplates;
    public Record[] mobTemplates;
    public Frame[] spriteAnimationTemplates;
    public EffectTimeline[] effectTimelineTemplates;
    public TileLayer[] projectileTemplates;
    /** Character parts, and the part lists of items and bare bodies (CharacterRenderList). */
    public EquipRender[] characterData;
    public CharacterRenderList[] characterRenderLists;
    public ProcessorLookup[] appearanceVariantTables;
    /** Skill animations by skill code. */
    public java.util.Hashtable<Short, TileMap> skillAnimationsById = new java.util.Hashtable<Short, TileMap>();
    /** Regions of the character atlas by id: image id, x, y, width, height. */
    public java.util.Hashtable<Short, unnamed.ShortQuintet> characterIconAtlasRegions = new java.util.Hashtable<Short, unnamed.ShortQuintet>();
    /** Animation frame numbers per movement pose. */
    public byte[][] characterAnimationSequences;
    public unnamed.StatusEffect[] effectTemplates;
    public unnamed.ClanSkill[] clanSkillTemplates;
    public unnamed.ShortRecord[] mapObjectTemplates;
    /** Map names (text) by map id. */
    public unnamed.ValueHolder2[] mapTemplates;

    /**
     * Reads the stored game catalogue (arr_data_game) into the template tables, as the server's
     * catalogue push does; nothing happens when none is stored, and one that cannot be read is
     * logged. Without force a catalogue already read is kept.
     */
    public void readArrDataGame(boolean force) {
        if (!force && catalogueRead) {
            return;
        }
        byte[] data = Binary.read("arr_data_game");
        if (data != null) {
            try {
                readArrDataGame2(new GamePacket((byte) -113, data));
                catalogueRead = true;
            } catch (Exception e) {
                Utlis.println(e, "arr_data_game");
            }
        }
    }

    private boolean catalogueRead;

    // ---- item catalogue (ITEMS: AuraAnimationTable, ItemOption, EquipmentConfig, ItemAccessor, the blacksmith panels) ----
    /** Item templates by template id. */
    public unnamed.ItemTemplate[] itemTemplates;
    /** Item option templates by option id (an option's values[0]). */
    public unnamed.EquipmentGrowth[] itemOptionTemplates;
    /** Upgrade caps and milestone bonuses of equipment; empty until the catalogue gives one. */
    public unnamed.EquipmentConfig equipmentUpgradeConfig = unnamed.EquipmentConfig.empty();
    /** The item type each equipment slot takes (AuraAnimationTable.isEquippable). */
    public byte[] equipmentSlotTypes = new byte[0];
    /** Highest gem socket level of a magic item (at least 18 is used). */
    public int maxGemSocketLevel;
    /** Upgrade costs per level: locked silver and upgrade points of weapons, armour and accessories. */
    public long[] bacKhoaUpgradeVuKhi, bacKhoaUpgradeTrangBi, bacKhoaUpgradePhuKien;
    public long[] pointUpgradeVuKhi, pointUpgradeTrangBi, pointUpgradePhuKien;
    /** Gem socketing cost per gem level. */
    public int[] ngocKhamUpgrade;

    // ---- stone fusion (ITEMS: FuseStoneDialog, DecomposeDialog, BagItemSorter) ----
    /**
     * Enhancement stones: the points a stone of each level gives (the stone of level i + 1 is the
     * item with template id i), and the locked silver that fusing into that level costs.
     */
    public long[] pointGhepDa = new long[0];
    public long[] bacKhoaGhepDa = new long[0];

    /** The enhancement points of the stone with this template id; 0 for any other item. */
    public long getPointForStone(int templateId) {
        return templateId >= 0 && templateId < pointGhepDa.length ? pointGhepDa[templateId] : 0L;
    }
}
