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

    /** The client's version, sent at login: VER1 its minor and patch numbers, VER2 its major number. */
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

    // ---- the game data catalogue (DATA): the tables no other block declares, and its reader ----
    /** The image id of each character portrait, by Char.idChar. */
    public short[] portraitTemplates = new short[0];
    /** Character classes by Char.classId and elements by element id: each one's name. */
    public unnamed.ValueHolder2[] characterClassTemplates = new unnamed.ValueHolder2[0];
    public unnamed.ValueHolder2[] elementTemplates = new unnamed.ValueHolder2[0];
    /** Daily task templates: the level that completes each task. */
    public unnamed.PacketArgs[] dailyTaskTemplates = new unnamed.PacketArgs[0];
    /**
     * The lucky-spin gifts: rows 0 to 3 the amount of each reward kind per gift (activity points,
     * silver, locked gold, stone level from 0), row 4 the shells each gift also gives.
     */
    public int[][] dataGiftQuaySo = new int[0][];

    /**
     * Reads the game data catalogue (the stored arr_data_game, or the server's -113 push) into the
     * template and economy tables, replacing them. Numbers are big-endian, strings as
     * GamePacket.readUTF; "list" is a short count then that many records, "shorts"/"bytes"/"ints"/
     * "longs" a short count then the values. Sections come in this order, each a list; where the
     * data ends at a section's start that section and all after it read as empty:
     * <ol>
     * <li>exps: long experience each level needs beyond the previous one</li>
     * <li>itemOptionTemplates (EquipmentGrowth, id = index): byte kind, byte rank, UTF rawText
     * ("#" the value), UTF growthText (";"-separated)</li>
     * <li>itemTemplates (ItemTemplate, id = index): UTF name, UTF detail, byte type, byte gioiTinh,
     * short levelNeed, short idIcon, short idChar (character render list, -1 none), bool isXepChong</li>
     * <li>equipmentSlotTypes: byte item type each equipment slot takes</li>
     * <li>skillTemplates (ProcessorProfile, by skill code = index): UTF label, UTF description,
     * byte category, byte kind, short maxLevel, byte flags, short icon (slot, the image id)</li>
     * <li>skillsById (SkillCaster, id = index, kept in maxMpCost): short skillId, byte rank, short
     * skillLevelCount (level needed), short baseMpCost, int cooldownTicks, short level, short
     * skillIdCode, byte flags, UTF caption</li>
     * <li>skillAnimationsById (TileMap): short skill code, int originX (impact effect), short stride
     * (1: impact on the body's centre), list of track sets (0 standing, 1 on ground), each a list of
     * TileCell frames: byte variant (pose), short width (effect id), byte layer (effect x), short
     * height (effect y), byte kind (projectile id), byte slot (projectile x), byte level (projectile y)</li>
     * <li>spriteAnimationTemplates (Frame): byte tag (layer), list of CharacterData: short
     * characterId (image), short renderIndex (x), byte mode (y), short slot (transform)</li>
     * <li>effectTimelineTemplates (EffectTimeline): byte variant, list of OutfitSlot: short stride
     * (sprite animation), byte layer (start frame), byte slot (x), byte extension (y)</li>
     * <li>projectileTemplates (TileLayer): byte tint, byte variant, byte slot, byte layer, bool
     * visible, bool dirty, list of frames (shorts: sprite per size), shorts offsets</li>
     * <li>mobTemplates (Record): UTF flags (name), UTF carryRemainder, short shadowEffect, short
     * lastResult, short tag, byte extraScore, byte getPreviewSocket, byte mobType, byte columnIndex,
     * short direction, byte anchorY, short baseX, list of style rows (bytes), list of caption
     * frames (ArrayHolder), each a list of PackedMetrics: short handleTradeAction (image), byte
     * comment (transform), short cancelTrade (x), short ScreenRegistry (y); shorts fallbackMode,
     * shorts baseOffset</li>
     * <li>effectTemplates (StatusEffect, effect id = index): UTF caption, UTF text, short iconId,
     * short animationId</li>
     * <li>clanSkillTemplates (ClanSkill, id = index): UTF name, short maxLevel, int cost, short
     * requiredLevel, short skillIdCode</li>
     * <li>mapObjectTemplates (ShortRecord, by image id = index): byte tag (layer), short shortCount
     * (width), short wordLength (height)</li>
     * <li>mapTemplates (ValueHolder2): UTF text (the map's name)</li>
     * <li>characterClassTemplates, then elementTemplates (ValueHolder2): UTF name</li>
     * <li>portraitTemplates: short image id</li>
     * <li>dailyTaskTemplates (PacketArgs): int maxLevel</li>
     * <li>characterIconAtlasRegions: short region id, short image, short x, short y, short width,
     * short height</li>
     * <li>characterData (EquipRender): byte type (1 head, 2 body, 3 cloak, 4 special), list of Slot:
     * short value (region), byte firstByte (x), byte secondByte, byte thirdByte (transform), byte
     * fourthByte (y)</li>
     * <li>characterRenderLists (CharacterRenderList): shorts characterIds</li>
     * <li>characterAnimationSequences: bytes frame numbers of a movement pose</li>
     * <li>appearanceVariantTables (ProcessorLookup): three shorts tables</li>
     * <li>economy, not a list: int maxGemSocketLevel; longs bacKhoaUpgradeVuKhi, bacKhoaUpgradeTrangBi,
     * bacKhoaUpgradePhuKien, pointUpgradeVuKhi, pointUpgradeTrangBi, pointUpgradePhuKien; ints
     * ngocKhamUpgrade; longs pointGhepDa, bacKhoaGhepDa; list of ints dataGiftQuaySo</li>
     * </ol>
     * Then the optional tagged parts, in their readers' own formats, each skipped when its tag is
     * absent: "EUPC" equipment upgrade config (EquipmentConfig.read), "SK21" level-21 skills
     * (SkillCatalogReader.readCatalog), "MNT1" mount animations (Route.updateMappedCode). Level-21
     * skills the data lacks are then made from their level-20 ones (SkillCatalogReader.addLevel21Skills).
     */
    public void readArrDataGame2(GamePacket p) throws java.io.IOException {
        exps = new long[section(p)];
        for (int i = 0; i < exps.length; i++) {
            exps[i] = p.readLong();
        }
        unnamed.EquipmentGrowth[] options = new unnamed.EquipmentGrowth[section(p)];
        for (int i = 0; i < options.length; i++) {
            unnamed.EquipmentGrowth o = options[i] = new unnamed.EquipmentGrowth(i);
            o.kind = p.readByte();
            o.rank = p.readByte();
            o.rawText = p.readUTF();
            o.growthText = p.readUTF();
        }
        itemOptionTemplates = options;
        unnamed.ItemTemplate[] items = new unnamed.ItemTemplate[section(p)];
        for (int i = 0; i < items.length; i++) {
            unnamed.ItemTemplate t = items[i] = new unnamed.ItemTemplate(i);
            t.name = p.readUTF();
            t.detail = p.readUTF();
            t.type = p.readByte();
            t.gioiTinh = p.readByte();
            t.levelNeed = p.readShort();
            t.idIcon = p.readShort();
            t.idChar = p.readShort();
            t.isXepChong = p.readBoolean();
        }
        itemTemplates = items;
        equipmentSlotTypes = new byte[section(p)];
        for (int i = 0; i < equipmentSlotTypes.length; i++) {
            equipmentSlotTypes[i] = p.readByte();
        }
        skillTemplates = new ProcessorProfile[section(p)];
        for (int i = 0; i < skillTemplates.length; i++) {
            ProcessorProfile t = skillTemplates[i] = new ProcessorProfile(i);
            t.label = p.readUTF();
            t.description = p.readUTF();
            t.category = p.readByte();
            t.kind = p.readByte();
            t.maxLevel = p.readShort();
            t.flags = p.readByte();
            t.slot = p.readShort();
        }
        unnamed.SkillCaster[] skills = new unnamed.SkillCaster[section(p)];
        for (int i = 0; i < skills.length; i++) {
            unnamed.SkillCaster s = skills[i] = new unnamed.SkillCaster();
            s.maxMpCost = (short) i;
            s.skillId = p.readShort();
            s.rank = p.readByte();
            s.skillLevelCount = p.readShort();
            s.baseMpCost = p.readShort();
            s.cooldownTicks = p.readInt();
            s.level = p.readShort();
            s.skillIdCode = p.readShort();
            s.flags = p.readByte();
            s.caption = p.readUTF();
        }
        skillsById = skills;
        skillAnimationsById.clear();
        for (int i = section(p); i > 0; i--) {
            short code = p.readShort();
            TileMap map = new TileMap();
            map.originX = p.readInt();
            map.stride = p.readShort();
            map.tiles = new TileCell[p.readShort()][];
            for (int j = 0; j < map.tiles.length; j++) {
                TileCell[] track = map.tiles[j] = new TileCell[p.readShort()];
                for (int k = 0; k < track.length; k++) {
                    TileCell c = track[k] = new TileCell();
                    c.variant = p.readByte();
                    c.width = p.readShort();
                    c.layer = p.readByte();
                    c.height = p.readShort();
                    c.kind = p.readByte();
                    c.slot = p.readByte();
                    c.level = p.readByte();
                }
            }
            skillAnimationsById.put(code, map);
        }
        spriteAnimationTemplates = new Frame[section(p)];
        for (int i = 0; i < spriteAnimationTemplates.length; i++) {
            Frame f = spriteAnimationTemplates[i] = new Frame();
            f.tag = p.readByte();
            f.entries = new CharacterData[p.readShort()];
            for (int j = 0; j < f.entries.length; j++) {
                CharacterData d = f.entries[j] = new CharacterData();
                d.characterId = p.readShort();
                d.renderIndex = p.readShort();
                d.mode = p.readByte();
                d.slot = p.readShort();
            }
        }
        effectTimelineTemplates = new EffectTimeline[section(p)];
        for (int i = 0; i < effectTimelineTemplates.length; i++) {
            EffectTimeline e = effectTimelineTemplates[i] = new EffectTimeline();
            e.variant = p.readByte();
            e.slots = new OutfitSlot[p.readShort()];
            for (int j = 0; j < e.slots.length; j++) {
                OutfitSlot o = e.slots[j] = new OutfitSlot();
                o.stride = p.readShort();
                o.layer = p.readByte();
                o.slot = p.readByte();
                o.extension = p.readByte();
            }
        }
        projectileTemplates = new TileLayer[section(p)];
        for (int i = 0; i < projectileTemplates.length; i++) {
            TileLayer t = projectileTemplates[i] = new TileLayer();
            t.tint = p.readByte();
            t.variant = p.readByte();
            t.slot = p.readByte();
            t.layer = p.readByte();
            t.visible = p.readBoolean();
            t.dirty = p.readBoolean();
            t.grid = new short[p.readShort()][];
            for (int j = 0; j < t.grid.length; j++) {
                t.grid[j] = readShorts(p);
            }
            t.offsets = readShorts(p);
        }
        mobTemplates = new Record[section(p)];
        for (int i = 0; i < mobTemplates.length; i++) {
            Record m = mobTemplates[i] = new Record();
            m.flags = p.readUTF();
            m.carryRemainder = p.readUTF();
            m.shadowEffect = p.readShort();
            m.lastResult = p.readShort();
            m.tag = p.readShort();
            m.extraScore = p.readByte();
            m.getPreviewSocket = p.readByte();
            m.mobType = p.readByte();
            m.columnIndex = p.readByte();
            m.direction = p.readShort();
            m.anchorY = p.readByte();
            m.baseX = p.readShort();
            m.style = new byte[p.readShort()][];
            for (int j = 0; j < m.style.length; j++) {
                m.style[j] = readBytes(p);
            }
            m.caption = new unnamed.ArrayHolder[p.readShort()];
            for (int j = 0; j < m.caption.length; j++) {
                unnamed.ArrayHolder frame = m.caption[j] = new unnamed.ArrayHolder();
                frame.items = new unnamed.PackedMetrics[p.readShort()];
                for (int k = 0; k < frame.items.length; k++) {
                    unnamed.PackedMetrics part = frame.items[k] = new unnamed.PackedMetrics();
                    part.handleTradeAction = p.readShort();
                    part.comment = p.readByte();
                    part.cancelTrade = p.readShort();
                    part.ScreenRegistry = p.readShort();
                }
            }
            m.fallbackMode = readShorts(p);
            m.baseOffset = readShorts(p);
        }
        effectTemplates = new unnamed.StatusEffect[section(p)];
        for (int i = 0; i < effectTemplates.length; i++) {
            unnamed.StatusEffect e = effectTemplates[i] = new unnamed.StatusEffect();
            e.effectId = (short) i;
            e.caption = p.readUTF();
            e.text = p.readUTF();
            e.iconId = p.readShort();
            e.animationId = p.readShort();
        }
        clanSkillTemplates = new unnamed.ClanSkill[section(p)];
        for (int i = 0; i < clanSkillTemplates.length; i++) {
            unnamed.ClanSkill c = clanSkillTemplates[i] = new unnamed.ClanSkill();
            c.id = (short) i;
            c.name = p.readUTF();
            c.maxLevel = p.readShort();
            c.cost = p.readInt();
            c.requiredLevel = p.readShort();
            c.skillIdCode = p.readShort();
        }
        mapObjectTemplates = new unnamed.ShortRecord[section(p)];
        for (int i = 0; i < mapObjectTemplates.length; i++) {
            unnamed.ShortRecord r = mapObjectTemplates[i] = new unnamed.ShortRecord();
            r.tag = p.readByte();
            r.shortCount = p.readShort();
            r.wordLength = p.readShort();
        }
        mapTemplates = new unnamed.ValueHolder2[section(p)];
        for (int i = 0; i < mapTemplates.length; i++) {
            (mapTemplates[i] = new unnamed.ValueHolder2()).text = p.readUTF();
        }
        characterClassTemplates = readNames(p);
        elementTemplates = readNames(p);
        portraitTemplates = new short[section(p)];
        for (int i = 0; i < portraitTemplates.length; i++) {
            portraitTemplates[i] = p.readShort();
        }
        dailyTaskTemplates = new unnamed.PacketArgs[section(p)];
        for (int i = 0; i < dailyTaskTemplates.length; i++) {
            (dailyTaskTemplates[i] = new unnamed.PacketArgs()).maxLevel = p.readInt();
        }
        characterIconAtlasRegions.clear();
        for (int i = section(p); i > 0; i--) {
            characterIconAtlasRegions.put(p.readShort(), new unnamed.ShortQuintet(p.readShort(), p.readShort(),
                    p.readShort(), p.readShort(), p.readShort()));
        }
        characterData = new EquipRender[section(p)];
        for (int i = 0; i < characterData.length; i++) {
            EquipRender part = characterData[i] = new EquipRender();
            part.type = p.readByte();
            part.slots = new Slot[p.readShort()];
            for (int j = 0; j < part.slots.length; j++) {
                Slot s = part.slots[j] = new Slot(p.readShort());
                s.firstByte = p.readByte();
                s.secondByte = p.readByte();
                s.thirdByte = p.readByte();
                s.fourthByte = p.readByte();
            }
        }
        characterRenderLists = new CharacterRenderList[section(p)];
        for (int i = 0; i < characterRenderLists.length; i++) {
            (characterRenderLists[i] = new CharacterRenderList()).characterIds = readShorts(p);
        }
        characterAnimationSequences = new byte[section(p)][];
        for (int i = 0; i < characterAnimationSequences.length; i++) {
            characterAnimationSequences[i] = readBytes(p);
        }
        appearanceVariantTables = new ProcessorLookup[section(p)];
        for (int i = 0; i < appearanceVariantTables.length; i++) {
            ProcessorLookup v = appearanceVariantTables[i] = new ProcessorLookup();
            for (int j = 0; j < v.appearanceTable.length; j++) {
                v.appearanceTable[j] = readShorts(p);
            }
        }
        boolean economy = p.reader.stream.available() > 0;
        maxGemSocketLevel = economy ? p.readInt() : 0;
        bacKhoaUpgradeVuKhi = readLongs(p);
        bacKhoaUpgradeTrangBi = readLongs(p);
        bacKhoaUpgradePhuKien = readLongs(p);
        pointUpgradeVuKhi = readLongs(p);
        pointUpgradeTrangBi = readLongs(p);
        pointUpgradePhuKien = readLongs(p);
        ngocKhamUpgrade = new int[section(p)];
        for (int i = 0; i < ngocKhamUpgrade.length; i++) {
            ngocKhamUpgrade[i] = p.readInt();
        }
        pointGhepDa = readLongs(p);
        bacKhoaGhepDa = readLongs(p);
        dataGiftQuaySo = new int[section(p)][];
        for (int i = 0; i < dataGiftQuaySo.length; i++) {
            dataGiftQuaySo[i] = new int[p.readShort()];
            for (int j = 0; j < dataGiftQuaySo[i].length; j++) {
                dataGiftQuaySo[i][j] = p.readInt();
            }
        }
        equipmentUpgradeConfig = unnamed.EquipmentConfig.read(p.reader, itemOptionTemplates);
        skillsById = unnamed.SkillCatalogReader.addLevel21Skills(unnamed.SkillCatalogReader.readCatalog(p.reader, skillsById));
        unnamed.Route.updateMappedCode(p.reader);
    }

    /** A section's count: 0 when the data ends before it. */
    private static int section(GamePacket p) throws java.io.IOException {
        return p.reader.stream.available() > 0 ? p.readShort() : 0;
    }

    private static short[] readShorts(GamePacket p) {
        short[] values = new short[p.readShort()];
        for (int i = 0; i < values.length; i++) {
            values[i] = p.readShort();
        }
        return values;
    }

    private static byte[] readBytes(GamePacket p) {
        byte[] values = new byte[p.readShort()];
        for (int i = 0; i < values.length; i++) {
            values[i] = p.readByte();
        }
        return values;
    }

    private static long[] readLongs(GamePacket p) throws java.io.IOException {
        long[] values = new long[section(p)];
        for (int i = 0; i < values.length; i++) {
            values[i] = p.readLong();
        }
        return values;
    }

    private static unnamed.ValueHolder2[] readNames(GamePacket p) throws java.io.IOException {
        unnamed.ValueHolder2[] names = new unnamed.ValueHolder2[section(p)];
        for (int i = 0; i < names.length; i++) {
            (names[i] = new unnamed.ValueHolder2()).name = p.readUTF();
        }
        return names;
    }
}
