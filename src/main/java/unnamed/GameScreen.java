package unnamed;

import com.weltarex.model.Caption;

import app.assets.AppListener;
import app.assets.Binary;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

/**
 * The world: the map the player is on with its obstacles, the characters, monsters, NPCs, objects,
 * items and effects on it, the camera that follows the player, the HUD (bars, target, skill
 * buttons, minimap), and the server messages that fill them. Taps on the map walk there or act on
 * what is tapped (attack a monster or player, talk to an NPC, pick up an item).
 */
public class GameScreen extends Screen2 {
    private static GameScreen instance;

    public byte mapId;
    public String mapName = "";
    public int mapWidth, mapHeight;
    /** Lowest y the ground search looks at (the map's height). */
    public int range;
    /** The map's kind (6 with sub-kinds 1 and 2, 9 and 11, 16...) as the server sends it. */
    public byte mapType, mapSubType;
    public ObstacleMap tileMap = new ObstacleMap(new Polygon[0]);
    /** Obstacles the server adds and removes while on the map (readBlock). */
    public Vector active = new Vector();
    public boolean isActive;

    public Vector characters = new Vector();
    public Vector monsters = new Vector();
    public Vector npcs = new Vector();
    public Vector mapItems = new Vector();
    public Vector objects = new Vector();
    /** Effects playing on the map (TooltipWidget, AnimatedSprite). */
    public Vector effects = new Vector();
    /** Projectiles in flight. */
    public Vector sprites = new Vector();
    /** Sprites effects queue for this frame only. */
    public Vector pendingSprites = new Vector();
    public MapItem activeItem;
    /** What the player walks to act on; freeMove lets the player leave the walkable area on the way. */
    public MapEntity moveTarget;
    public boolean freeMove;
    /** The monster template auto-play goes for first (-1 for none). */
    public short autoTargetTemplate = -1;

    public int camX, camY;

    public boolean autoMode, readyFlag, warningShown, buttonEnabled;
    public byte actionFlag, warningLevel, buttonId;
    public long bagGold;
    public int bagCount, lockUntil, lockedSlot = -1, warningCount;
    public String lockMessage = "";
    /** A countdown the server shows (readTimeLimit), and its label. */
    public long timeLimitEnd;
    public String timeLimitText = "";
    /** A map point the server marks for the player (readMark); -1 for none. */
    public short markX = -1, markY = -1;
    /** Play time: free time allowed from its start, and paid time (FreePlayTimeWindow), in ms. */
    public long freePlayLimit, freePlayStart, paidPlayLimit;
    /** Who last defeated the player, shown in the revival dialog. */
    public String attackerName = "";
    /** The other party of a duel (readDuel), 0 for none. */
    public int duelTargetId;
    public Vector questLines = new Vector();
    public String tradeName = "";
    public byte tradeState;
    /** The other player's offer in the trade (readTradeState). */
    public long tradeSilver;
    public AuraAnimationTable tradeItem;
    public short[] levelResources = new short[0];

    private TexturePixmap mapImage, miniMap;
    private int lastTapX = -1, lastTapY = -1;
    private String talkText = "";
    private int talkTicks;

    public static GameScreen getInstance() {
        if (instance == null) {
            instance = new GameScreen();
        }
        return instance;
    }

    private static boolean pathWorkerStarted;

    public GameScreen() {
        instance = this;
        this.state = 0;
        if (!pathWorkerStarted) {
            pathWorkerStarted = true;
            PathController.startPathThread();
        }
        this.addComponent(new SidebarWidget(this));
        this.addComponent(new PartyLayer(4, 62, 110, 32, this));
    }

    /** A new session: the next getInstance gives an empty world. */
    public static void resetLayout() {
        instance = null;
    }

    /** The game screen while it is the current screen, else null. */
    public static GameScreen current() {
        Screen2 screen = DataCenter.getInstance().currentScreen;
        return screen instanceof GameScreen ? (GameScreen) screen : null;
    }

    /** Entering the world after the player's data (-127): an empty world becomes the screen; the map follows (-59). */
    public static void enterWorld() {
        resetLayout();
        DataCenter.getInstance().setScreen(getInstance());
    }

    /** After the display was rebuilt: the map art is read again. */
    public final void reload() {
        this.mapImage = Binary.createImage("mapscale_" + this.mapId);
        this.miniMap = Binary.createImage("mapsmall_" + this.mapId);
    }

    // ---- lookups ----

    public final int getViewLeft() {
        return this.camX;
    }

    public final int getViewTop() {
        return this.camY;
    }

    public final int getViewRight() {
        return this.camX + DataCenter.getInstance().widthScreen;
    }

    public final int getViewBottom() {
        return this.camY + DataCenter.getInstance().heightScreen;
    }

    /** The character with that id: the player, a disciple, or one on the map. */
    public final Char getPlayer(int id) {
        Char me = Char.getInstance();
        if (me.idEntity == id) {
            return me;
        }
        Char clone = Char.getCloneIfSet();
        if (clone != null && clone.idEntity == id) {
            return clone;
        }
        for (int i = 0; i < this.characters.size(); i++) {
            Char c = (Char) this.characters.elementAt(i);
            if (c.idEntity == id) {
                return c;
            }
        }
        return null;
    }

    /** The master of a disciple: the character whose id is the disciple's master id. */
    public final Char findByMasterId(int masterId) {
        return this.getPlayer(masterId);
    }

    public final Accumulator findMonster(int id) {
        for (int i = 0; i < this.monsters.size(); i++) {
            Accumulator m = (Accumulator) this.monsters.elementAt(i);
            if (m.idEntity == id) {
                return m;
            }
        }
        return null;
    }

    public final Accumulator findNpc(int id) {
        for (int i = 0; i < this.npcs.size(); i++) {
            Accumulator m = (Accumulator) this.npcs.elementAt(i);
            if (m.idEntity == id) {
                return m;
            }
        }
        return null;
    }

    /** A character, or else a monster, with that id. */
    public final MapEntity findEntity(int id) {
        Char c = this.getPlayer(id);
        return c != null ? c : this.findMonster(id);
    }

    /** Whether the straight line between the points crosses an obstacle edge. */
    public final boolean isBlocked(Placement from, Placement to) {
        if (this.tileMap.polygons != null) {
            for (int i = 0; i < this.tileMap.polygons.length; i++) {
                if (this.tileMap.polygons[i].intersectEdges(from, to) != null) {
                    return true;
                }
            }
        }
        for (int i = 0; i < this.active.size(); i++) {
            if (((Polygon) this.active.elementAt(i)).intersectEdges(from, to) != null) {
                return true;
            }
        }
        return false;
    }

    public final boolean isClear(Placement from, Placement to) {
        return !this.isBlocked(from, to);
    }

    /** Skill 39's screen-wide effect has ended. */
    public final void finishSkillEffect() {
        this.isActive = false;
    }

    public final void queueSprite(AnimatedSprite sprite) {
        this.pendingSprites.addElement(sprite);
    }

    // ---- actions ----

    /** The player attacks: uses the attack skill when it is ready and MP suffices. */
    public final void attack(MapEntity target) {
        Char me = Char.getInstance();
        SkillCaster skill = me.selectedSkill;
        me.target = target;
        if (skill == null || me.skillAnimation != null || me.isInvincible() || target.isInvincible()) {
            return;
        }
        // A skill reaches as far as its level field says, at least 40.
        int reach = Math.max(40, skill.level);
        if (Utlis.getRange2(me.cx, me.cy, target.cx, target.cy) > reach) {
            this.moveTarget = target;
            me.navigateTo(target.cx, target.cy);
            return;
        }
        if (!skill.useSkill(me)) {
            return;
        }
        me.mp -= skill.calcMpCost(me);
        skill.resetCooldown();
        me.cleanVecMove();
        me.setDir(target);
        me.status = 0;
        me.skillAnimation = new SkillAnimator(skill, 0, me, target);
        this.castStarted(me, skill, target);
    }

    /** A cast begins: the caster's boost visuals start when its skill and effects call for them. */
    public final void castStarted(Char caster, SkillCaster skill, MapEntity target) {
        caster.buffEffects.tickBoost(this, caster, skill, target, System.currentTimeMillis());
    }

    /** Damage from the character with attackerId: applyDamage, then the boost bursts on the target. */
    public final void applyDamage(MapEntity target, int damage, int attackerId) {
        int before = hitPointsOf(target);
        this.applyDamage(target, damage);
        BuffEffects.spawnBoostEffects(this, target, before, hitPointsOf(target), attackerId);
    }

    private static int hitPointsOf(MapEntity e) {
        return e instanceof Accumulator ? ((Accumulator) e).currentRank : e instanceof Char ? ((Char) e).hp : 0;
    }

    /** Damage, a dodge (damage 0) or healing (negative) landing on the target. */
    public final void applyDamage(MapEntity target, int damage) {
        if (target == null) {
            return;
        }
        // Floating text kinds: 2 a dodge, 0 damage dealt, 3 damage to the player, 13 healing.
        if (damage == 0) {
            FloatingTextPool.create("", target, target.height, 2);
            return;
        }
        FloatingTextPool.create((damage > 0 ? "-" : "+") + Utlis.numberFormat(Math.abs(damage)), target, target.height,
                damage < 0 ? 13 : target == Char.getInstance() ? 3 : 0);
        if (target instanceof Accumulator) {
            Accumulator m = (Accumulator) target;
            m.currentRank = Math.max(0, Math.min(m.gold, m.currentRank - damage));
        } else if (target instanceof Char) {
            Char c = (Char) target;
            c.hp = Math.max(0, Math.min(c.maxHp, c.hp - damage));
            if (c.hp == 0) {
                c.status = 4;
                c.cleanVecMove();
                if (c.isMe()) {
                    this.showRevivalDialog();
                }
            }
        }
    }

    public final void showRevivalDialog() {
        if (!(this.panel instanceof RevivalDialog)) {
            this.showPanel(new RevivalDialog(this));
        }
    }

    /** Closes every window on the screen (server -77). */
    public final void clearAllDialogs() {
        this.clearState();
    }

    // ---- server messages ----

    /**
     * Map and world (-59). A sub-command byte, then:
     * 0 enter a map: byte map id, UTF map name, short width, short height, byte kind, byte sub-kind,
     *   short player x, short player y, obstacles (readPolygons), short character count and each
     *   character (readCharacter), short monster count and each monster (Accumulator.load), short
     *   item count and each item (readMapItem);
     * 1 a character appears or changes: readCharacter; 2 a character leaves: int id;
     * 3 a character moves: int id, short x, short y;
     * 4 a monster appears: Accumulator.load; 5 a monster changes: short id, int hp, byte status;
     * 6 an item drops: readMapItem, short x, short y it flies from; 7 an item goes: short id;
     * 8 a monster attacks: short monster id, int target id, int damage;
     * 9 hit points of a character: int id, int hp, int max hp;
     * 10 a reward floats over the player: byte kind (FloatingTextPool), UTF text;
     * 11 a character casts a skill: int caster id, byte direction, int target id, int damage,
     *   short skill code (Char.showCast).
     */
    public final void processMapWorld(GamePacket p) {
        byte command = p.readByte();
        switch (command) {
            case 0: {
                this.mapId = p.readByte();
                this.mapName = p.readUTF();
                this.mapWidth = p.readShort();
                this.mapHeight = p.readShort();
                this.range = this.mapHeight;
                this.mapType = p.readByte();
                this.mapSubType = p.readByte();
                Char me = Char.getInstance();
                me.setXY(p.readShort(), p.readShort());
                // where the server placed the character: the next move is sent from there
                CharPositionSender.lastX = me.cx;
                CharPositionSender.lastY = me.cy;
                if (me.linkedClone != null) {
                    // the disciple comes along, placed beside its master again
                    me.linkedClone.setXY(0, 0);
                    me.linkedClone.cleanVecMove();
                }
                me.cleanVecMove();
                me.target = null;
                me.status = 1;
                this.tileMap = new ObstacleMap(readPolygons(p));
                this.active.removeAllElements();
                this.characters.removeAllElements();
                this.monsters.removeAllElements();
                this.mapItems.removeAllElements();
                this.effects.removeAllElements();
                this.sprites.removeAllElements();
                this.activeItem = null;
                this.moveTarget = null;
                int count = p.readShort();
                for (int i = 0; i < count; i++) {
                    this.characters.addElement(readCharacter(p, new Char()));
                }
                count = p.readShort();
                for (int i = 0; i < count; i++) {
                    Accumulator m = new Accumulator();
                    m.load(p);
                    this.monsters.addElement(m);
                }
                count = p.readShort();
                for (int i = 0; i < count; i++) {
                    this.mapItems.addElement(readMapItem(p));
                }
                this.mapImage = Binary.createImage("mapscale_" + this.mapId);
                this.miniMap = Binary.createImage("mapsmall_" + this.mapId);
                Tracker.setSelectedIndex(this.mapId);
                PathController.stopPathing();
                this.followPlayer(true);
                showMessage(this.mapName);
                break;
            }
            case 1: {
                int id = p.readInt();
                Char c = this.getPlayer(id);
                if (c == null) {
                    c = new Char(id);
                    this.characters.addElement(c);
                } else if (c.isMe()) {
                    c = new Char(id);
                }
                readCharacterAfterId(p, c);
                break;
            }
            case 2: {
                Char c = this.getPlayer(p.readInt());
                if (c != null && !c.isMe()) {
                    this.characters.removeElement(c);
                    if (Char.getInstance().target == c) {
                        Char.getInstance().target = null;
                    }
                }
                break;
            }
            case 3: {
                Char c = this.getPlayer(p.readInt());
                short x = p.readShort();
                short y = p.readShort();
                if (c != null && !c.isMe()) {
                    c.pointMove = new Entity(x, y, c.moveSpeed, c.moveSpeed);
                }
                break;
            }
            case 4: {
                Accumulator m = new Accumulator();
                m.load(p);
                Accumulator old = this.findMonster(m.idEntity);
                if (old != null) {
                    this.monsters.removeElement(old);
                }
                this.monsters.addElement(m);
                break;
            }
            case 5: {
                Accumulator m = this.findMonster(p.readShort());
                int hp = p.readInt();
                byte status = p.readByte();
                if (m != null) {
                    m.currentRank = hp;
                    if (status == 4 || status == 5) {
                        m.status = status;
                    } else if (m.status == 4 || m.status == 5) {
                        m.status = 2;
                        m.isReady = true;
                    }
                }
                break;
            }
            case 6: {
                MapItem item = readMapItem(p);
                int fromX = p.readShort();
                int fromY = p.readShort();
                item.moveTo(item.cx, item.cy, fromX, fromY);
                this.mapItems.addElement(item);
                break;
            }
            case 7: {
                short id = p.readShort();
                for (int i = this.mapItems.size() - 1; i >= 0; i--) {
                    MapItem item = (MapItem) this.mapItems.elementAt(i);
                    if (item.idEntity == id) {
                        this.mapItems.removeElementAt(i);
                        if (this.activeItem == item) {
                            this.activeItem = null;
                        }
                    }
                }
                break;
            }
            case 8: {
                Accumulator m = this.findMonster(p.readShort());
                MapEntity target = this.findEntity(p.readInt());
                int damage = p.readInt();
                if (m != null && target != null) {
                    if (target == Char.getInstance()) {
                        this.attackerName = m.getName();
                    }
                    if (m.pickMobTemplate().fallbackMode != null && m.pickMobTemplate().fallbackMode.length > 0
                            && m.pickMobTemplate().baseOffset != null && m.pickMobTemplate().baseOffset.length > 0) {
                        m.initFrom(target);
                    } else {
                        m.setDir(target);
                    }
                    this.applyDamage(target, damage);
                }
                break;
            }
            case 9: {
                Char c = this.getPlayer(p.readInt());
                int hp = p.readInt();
                int maxHp = p.readInt();
                if (c != null) {
                    c.hp = hp;
                    c.maxHp = maxHp;
                    if (hp > 0 && c.isInvincible()) {
                        c.status = 1;
                    }
                }
                break;
            }
            case 10: {
                byte kind = p.readByte();
                FloatingTextPool.create(p.readUTF(), Char.getInstance(), Char.getInstance().height, kind);
                break;
            }
            case 11: {
                Char caster = this.getPlayer(p.readInt());
                byte direction = p.readByte();
                int target = p.readInt();
                int damage = p.readInt();
                short skill = p.readShort();
                if (caster != null) {
                    caster.showCast(direction, target, damage, skill);
                }
                break;
            }
            default:
                break;
        }
    }

    /** Obstacles: byte count, each a byte vertex count and that many (short x, short y). */
    public static Polygon[] readPolygons(GamePacket p) {
        Polygon[] polygons = new Polygon[p.readByte()];
        for (int i = 0; i < polygons.length; i++) {
            Polygon polygon = new Polygon();
            polygon.vertices = new Placement[p.readByte()];
            for (int j = 0; j < polygon.vertices.length; j++) {
                polygon.vertices[j] = Placement.create(p.readShort(), p.readShort());
            }
            polygons[i] = polygon;
        }
        return polygons;
    }

    /**
     * Another character: int id, then UTF name, byte class, byte gender, byte element, int hp,
     * int max hp, long exp, short x, short y, byte status, short move speed ×100, byte pk type and
     * the equipment (Char.readEquippedItems).
     */
    public static Char readCharacter(GamePacket p, Char c) {
        c.idEntity = p.readInt();
        return readCharacterAfterId(p, c);
    }

    private static Char readCharacterAfterId(GamePacket p, Char c) {
        c.name = p.readUTF();
        c.classId = p.readByte();
        c.gender = p.readByte();
        c.elementId = p.readByte();
        c.hp = p.readInt();
        c.maxHp = p.readInt();
        c.exp = p.readLong();
        c.setXY(p.readShort(), p.readShort());
        c.status = p.readByte();
        c.moveSpeed = (short) (p.readShort() / 100);
        c.typePK = p.readByte();
        Char.readEquippedItems(p, c.equippedItems);
        c.equipmentRenderData.clear();
        c.calculateNameWidth();
        return c;
    }

    /** An item on the ground: short id, short x, short y, then the item (AuraAnimationTable.load). */
    public static MapItem readMapItem(GamePacket p) {
        MapItem item = new MapItem();
        item.idEntity = p.readShort();
        int x = p.readShort();
        int y = p.readShort();
        item.itemType = new AuraAnimationTable();
        item.itemType.load(p);
        item.moveTo(x, y, x, y);
        return item;
    }

    /** NPCs (-73): byte count, each Accumulator.load (NPCs use monster templates and never fight). */
    public static void readNpcList(GamePacket p) {
        GameScreen screen = getInstance();
        screen.npcs.removeAllElements();
        int count = p.readByte();
        for (int i = 0; i < count; i++) {
            Accumulator npc = new Accumulator();
            npc.load(p);
            npc.status = 0;
            screen.npcs.addElement(npc);
        }
    }

    /**
     * Map objects (-72): short count, each a byte kind: 0 an object (short template, short x,
     * short y, byte transform), 1 a sign to another map (short map, short left, short top, short
     * right, short bottom, short text width, short text offset).
     */
    public final void readMapObjects(GamePacket p) {
        this.objects.removeAllElements();
        int count = p.readShort();
        for (int i = 0; i < count; i++) {
            if (p.readByte() == 0) {
                ObjectSprite object = new ObjectSprite(p.readShort());
                object.setXY(p.readShort(), p.readShort());
                object.rotation = p.readByte();
                this.objects.addElement(object);
            } else {
                SignObject sign = new SignObject(0, 0);
                short map = p.readShort();
                sign.initWithTemplate((short) i, map, p.readShort(), p.readShort(), p.readShort(), p.readShort(), p.readShort(), p.readShort());
                this.objects.addElement(sign);
            }
        }
    }

    /** The player's effects (-105): byte count, each StatusEffect.read. */
    public final void readBuffs(GamePacket p) {
        Char me = Char.getInstance();
        me.statusEffects.removeAllElements();
        int count = p.readByte();
        for (int i = 0; i < count; i++) {
            me.addEffect(StatusEffect.read(p, me));
        }
    }

    /** The player's skills (-104): Char.readSkills; an open info panel of the player shows them. */
    public final void readSkillUpdate(GamePacket p) {
        Char.getInstance().skills = Char.getInstance().readSkills(p);
        if (this.panel instanceof CharacterInfoPanel) {
            ((CharacterInfoPanel) this.panel).refreshBuffers(Char.getInstance().skills);
        }
    }

    /** Pk types of characters (-119): short count, each (int id, byte type). */
    public final void readSkillPairs(GamePacket p) {
        int count = p.readShort();
        int[] ids = new int[count];
        byte[] types = new byte[count];
        for (int i = 0; i < count; i++) {
            ids[i] = p.readInt();
            types[i] = p.readByte();
        }
        this.applySkillPairs(ids, types);
    }

    public final void applySkillPairs(int[] ids, byte[] types) {
        for (int i = 0; i < ids.length; i++) {
            Char c = this.getPlayer(ids[i]);
            if (c != null) {
                c.typePK = types[i];
            }
        }
    }

    /**
     * The player's state (-22): ints hp, max hp, mp, max mp, long exp, longs silver, locked
     * silver, gold, locked gold.
     */
    public static void readStatus(GamePacket p) {
        Char me = Char.getInstance();
        me.hp = p.readInt();
        me.maxHp = p.readInt();
        me.mp = p.readInt();
        me.maxMp = p.readInt();
        long exp = p.readLong();
        if (exp > me.exp) {
            FloatingTextPool.create(Utlis.numberFormat(exp - me.exp), me, me.height, 6);
        }
        me.exp = exp;
        me.bac = p.readLong();
        me.bacKhoa = p.readLong();
        me.vang = p.readLong();
        me.vangKhoa = p.readLong();
        if (me.hp > 0 && me.isInvincible()) {
            me.status = 1;
        }
    }

    /** A character went up a level (-70): int id, long exp. */
    public static void readLevelUp(GamePacket p) {
        Char c = getInstance().getPlayer(p.readInt());
        long exp = p.readLong();
        if (c == null) {
            return;
        }
        c.exp = exp;
        c.attachedEffects.addElement(new TooltipWidget(84, c.cx, c.cy));
        if (c.isMe()) {
            showMessage(Caption.levelPrefix + c.level());
            SoundManager sounds = SoundManager.getInstance();
            if (!sounds.muted && sounds.sounds[23] != null) {
                sounds.sounds[23].play();
            }
        }
    }

    /**
     * What an NPC says (-69): short npc id, UTF text, shown over the NPC for a while; then, when
     * more follows, a dialogue (QuestDialog): byte mode (its listIndex), byte page count, each page
     * byte speaker (0 the NPC, 1 the player, 2 no one) and byte line count, each a UTF line.
     */
    public static void readNpcTalk(GamePacket p) throws java.io.IOException {
        GameScreen screen = getInstance();
        Accumulator npc = screen.findNpc(p.readShort());
        String text = p.readUTF();
        if (p.reader.stream.available() > 0) {
            int mode = p.readByte();
            Vector pages = new Vector();
            for (int i = p.readByte(); i > 0; i--) {
                QuestDialog.Page page = new QuestDialog.Page();
                page.top = p.readByte();
                if (page.top == 1) {
                    page.placement = Char.getInstance().getEquipmentRenderList();
                }
                for (int j = p.readByte(); j > 0; j--) {
                    page.lines.addElement(p.readUTF());
                }
                pages.addElement(page);
            }
            screen.showPanel(new QuestDialog(screen, pages, mode));
        }
        if (text.length() == 0) {
            return;
        }
        if (npc != null) {
            npc.statBlock = new TextTooltip(text);
        } else {
            screen.talkText = text;
            screen.talkTicks = 100;
        }
    }

    /** The experience each level needs (-61): short count, each a long (DataCenter.exps). */
    public static void readLevelMap(GamePacket p) {
        long[] exps = new long[p.readShort()];
        for (int i = 0; i < exps.length; i++) {
            exps[i] = p.readLong();
        }
        DataCenter.getInstance().exps = exps;
    }

    /** A duel (-60): int other character's id (0 when it ends); its start is told. */
    public static void readDuel(GamePacket p) {
        GameScreen screen = getInstance();
        screen.duelTargetId = p.readInt();
        Char other = screen.getPlayer(screen.duelTargetId);
        if (other != null) {
            showMessage(other.name + Caption.duelStartedSuffix);
        }
    }

    /** Resource ids the current level uses (-56): byte count, each a short image id, loaded now. */
    public static void readLevelResource(GamePacket p) {
        short[] ids = new short[p.readByte()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = p.readShort();
            ImageDrawer.preload(ids[i]);
        }
        getInstance().levelResources = ids;
    }

    /** Bag and storage sizes (-42): short bag size, short storage size; items keep their slots. */
    public final void readSlots(GamePacket p) {
        Char me = Char.getInstance();
        me.bagItems = java.util.Arrays.copyOf(me.bagItems, p.readShort());
        me.storageItems = java.util.Arrays.copyOf(me.storageItems, p.readShort());
    }

    /** The bag's items (-39): Char.readBagItems. */
    public final void readItemList(GamePacket p) {
        Char.readBagItems(p, Char.getInstance().bagItems);
    }

    /**
     * One slot of the player's items (-57): byte container (Char.getItemContainer), short slot,
     * the item there (AuraAnimationTable.load; a negative id for none). Equipment drawn anew. The
     * item in the open blacksmith's enhancement cell coming back is the enhancement's result: its
     * level up, the same or down (BagItemSorter.selectItem); another blacksmith window whose cell
     * holds that slot's item takes what came (BasePanel.takeItem).
     */
    public static void readItemSlot(GamePacket p) {
        Char me = Char.getInstance();
        int container = p.readByte();
        int slot = p.readShort();
        AuraAnimationTable item = new AuraAnimationTable();
        item.load(p);
        item.offsetY = (byte) container;
        AuraAnimationTable[] items = me.getItemContainer(container);
        AuraAnimationTable now = item.templateId < 0 ? null : item;
        if (items != null && slot >= 0 && slot < items.length) {
            items[slot] = getInstance() != null && getInstance().panel instanceof BasePanel window
                    && window.takeItem(now, container, slot) ? null : now;
        }
        if (item.templateId >= 0 && getInstance() != null && getInstance().panel instanceof BagItemSorter sorter
                && sorter.isSameItem(item)) {
            sorter.selectItem(item, item.byteLimit > sorter.cells[0].byteLimit, item.byteLimit < sorter.cells[0].byteLimit);
        }
        if (container == 2 || container == 3) {
            me.equipmentRenderData.clear();
        }
    }

    /**
     * An effect on an entity (-38): int entity id, byte 1 to add (then StatusEffect.read) or 0 to
     * remove (then short effect id).
     */
    public final void readSkillEffect(GamePacket p) {
        MapEntity target = this.findEntity(p.readInt());
        boolean add = p.readByte() == 1;
        if (add) {
            StatusEffect effect = StatusEffect.read(p, target);
            if (target instanceof Char) {
                ((Char) target).addEffect(effect);
            } else if (target instanceof Accumulator) {
                ((Accumulator) target).items.addElement(effect);
            }
        } else {
            short id = p.readShort();
            Vector list = target instanceof Char ? ((Char) target).statusEffects : target instanceof Accumulator ? ((Accumulator) target).items : null;
            for (int i = list == null ? -1 : list.size() - 1; i >= 0; i--) {
                if (((StatusEffect) list.elementAt(i)).effectId == id) {
                    list.removeElementAt(i);
                }
            }
            if (target instanceof Char) {
                ((Char) target).updateEffectFlags();
            }
        }
    }

    /**
     * Trade (-37): byte state (0 none, 1 asked, 2 trading, 3 both locked, 4 done), UTF other name,
     * long the other's silver on the table, bool the other's item on the table (then the item,
     * AuraAnimationTable.load). The trade window opens when trading starts.
     */
    public final void readTradeState(GamePacket p) {
        this.tradeState = p.readByte();
        this.tradeName = p.readUTF();
        this.tradeSilver = p.readLong();
        this.tradeItem = null;
        if (p.readBoolean()) {
            this.tradeItem = new AuraAnimationTable();
            this.tradeItem.load(p);
        }
        for (int i = 0; i < this.SessionFlags.size(); i++) {
            if (this.SessionFlags.elementAt(i) instanceof TradeWindow) {
                return;
            }
        }
        if (this.tradeState == 2) {
            this.showPanel(new TradeWindow(this));
        }
    }

    /** A countdown (-36): int seconds (0 ends it), UTF label. */
    public final void readTimeLimit(GamePacket p) {
        int seconds = p.readInt();
        this.timeLimitText = p.readUTF();
        this.timeLimitEnd = seconds <= 0 ? 0 : Utlis.time() + seconds * 1000L;
    }

    /** A marked map point (-33): short x, short y (-1, -1 clears it). */
    public final void readMark(GamePacket p) {
        this.markX = p.readShort();
        this.markY = p.readShort();
    }

    /** Obstacles added while on the map (-32): readPolygons replaces them (none clears). */
    public final void readBlock(GamePacket p) {
        this.active.removeAllElements();
        Polygon[] polygons = readPolygons(p);
        for (int i = 0; i < polygons.length; i++) {
            this.active.addElement(polygons[i]);
        }
    }

    /** Quests (-51): byte count, each a UTF line. */
    public final void readQuestInfo(GamePacket p) {
        this.questLines.removeAllElements();
        int count = p.readByte();
        for (int i = 0; i < count; i++) {
            this.questLines.addElement(p.readUTF());
        }
    }

    /** The party (-75): CharNameList.read. */
    public final void readPartyInfo(GamePacket p) {
        this.party = CharNameList.read(p);
        this.refreshSocialPanel();
    }

    /** The parties to join (45): byte count, each as CharNameList.read; the open social panel lists them. */
    public final void readParties(GamePacket p) {
        Vector parties = new Vector();
        int count = p.readByte();
        for (int i = 0; i < count; i++) {
            parties.addElement(CharNameList.read(p));
        }
        for (int i = 0; i < this.SessionFlags.size(); i++) {
            if (this.SessionFlags.elementAt(i) instanceof CharNameDialog) {
                ((CharNameDialog) this.SessionFlags.elementAt(i)).partyList = parties;
            }
        }
        this.refreshSocialPanel();
    }

    /** An open social panel lists the friends, enemies and party anew. */
    private void refreshSocialPanel() {
        for (int i = 0; i < this.SessionFlags.size(); i++) {
            if (this.SessionFlags.elementAt(i) instanceof CharNameDialog) {
                CharNameDialog panel = (CharNameDialog) this.SessionFlags.elementAt(i);
                panel.rebuildEntries();
                panel.rebuildItems();
                panel.refreshPartyOption();
            }
        }
    }

    // ---- frame ----

    private void followPlayer(boolean snap) {
        DataCenter dc = DataCenter.getInstance();
        Char me = Char.getInstance();
        int x = me.cx - dc.widthScreen / 2;
        int y = me.cy - dc.heightScreen / 2;
        x = Math.max(0, Math.min(x, this.mapWidth - dc.widthScreen));
        y = Math.max(0, Math.min(y, this.mapHeight - dc.heightScreen));
        if (snap) {
            this.camX = x;
            this.camY = y;
        } else {
            this.camX += (x - this.camX) / 4;
            this.camY += (y - this.camY) / 4;
        }
        dc.cameraLeft = this.getViewLeft();
        dc.cameraTop = this.getViewTop();
        dc.cameraRight = this.getViewRight();
        dc.cameraBottom = this.getViewBottom();
    }

    @Override
    public void onUpdate() {
        Char me = Char.getInstance();
        me.update();
        followMaster(me);
        for (int i = this.characters.size() - 1; i >= 0; i--) {
            ((Char) this.characters.elementAt(i)).update();
            followMaster((Char) this.characters.elementAt(i));
        }
        for (int i = this.monsters.size() - 1; i >= 0; i--) {
            ((Accumulator) this.monsters.elementAt(i)).update();
        }
        for (int i = this.npcs.size() - 1; i >= 0; i--) {
            ((Accumulator) this.npcs.elementAt(i)).update();
        }
        Object[] items = this.mapItems.toArray();
        for (int i = 0; i < items.length; i++) {
            ((MapItem) items[i]).update();
        }
        for (int i = this.effects.size() - 1; i >= 0; i--) {
            Object effect = this.effects.elementAt(i);
            boolean finished;
            if (effect instanceof TooltipWidget) {
                ((TooltipWidget) effect).update();
                finished = ((TooltipWidget) effect).isFinished();
            } else {
                ((AnimatedSprite) effect).advance();
                finished = ((AnimatedSprite) effect).isFinished();
            }
            if (finished) {
                this.effects.removeElementAt(i);
            }
        }
        for (int i = this.sprites.size() - 1; i >= 0; i--) {
            ProjectileActor projectile = (ProjectileActor) this.sprites.elementAt(i);
            projectile.update();
            if (projectile.checkCollision()) {
                this.sprites.removeElementAt(i);
            }
        }
        this.readShortcutKeys();
        this.actOnTarget();
        if (this.autoMode) {
            this.autoPlay();
        }
        FloatingTextPool.updateEntries();
        CaptionPanel.getInstance().update();
        MessageLog.getInstance().update();
        MessageBubble.getInstance().update();
        if (this.talkTicks > 0) {
            this.talkTicks--;
        }
        this.followPlayer(false);
    }

    /**
     * Auto-play (server -79 turns it on): with no live target, the nearest monster (those of
     * autoTargetTemplate first, MapEntity.distance) becomes the target and is attacked.
     */
    private void autoPlay() {
        Char me = Char.getInstance();
        if (me.isInvincible() || me.skillAnimation != null || this.moveTarget != null || me.pointMove != null) {
            return;
        }
        MapEntity target = me.target;
        if (!(target instanceof Accumulator) || target.isInvincible() || !this.monsters.contains(target)) {
            Vector candidates = new Vector();
            for (int i = 0; i < this.monsters.size(); i++) {
                Accumulator m = (Accumulator) this.monsters.elementAt(i);
                if (!m.isInvincible() && m.isTargetable()) {
                    candidates.addElement(m);
                }
            }
            if (candidates.isEmpty()) {
                return;
            }
            java.util.Collections.sort(candidates, MapEntity.distance);
            target = (MapEntity) candidates.firstElement();
        }
        this.attack(target);
    }

    /** How far one press of a direction key walks. */
    private static final int KEY_STEP = 24;

    /**
     * The shortcut keys while no window is over the map (AppListener.keys as ByteStateHolder sets
     * them, the defaults while none are stored; actions in Caption.shortcutActionLabels order):
     * actions 0 to 4 are the skill buttons, 16 to 19 walk a step up, down, left or right.
     */
    private void readShortcutKeys() {
        int code = KeyInput.keyCode;
        short[] keys = AppListener.getInstance().keys;
        if (code == Integer.MIN_VALUE || this.panel != this) {
            return;
        }
        KeyInput.keyCode = Integer.MIN_VALUE;
        if (keys == null || keys.length < ShortTableUtil.defaultTable().length) {
            keys = ShortTableUtil.defaultTable();
        }
        Char me = Char.getInstance();
        int[][] steps = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}};
        for (int action = 0; action < 20; action++) {
            if (keys[ShortTableUtil.Renderer(action)] != code) {
                continue;
            }
            if (action < 5) {
                this.positionItem(new AnchoredBox(100 + action, 0, 0, 0, 0, null, this), 0, 0);
            } else if (action >= 16 && !me.isInvincible()) {
                this.moveTarget = null;
                me.navigateTo((short) (me.cx + steps[action - 16][0] * KEY_STEP), (short) (me.cy + steps[action - 16][1] * KEY_STEP));
            }
        }
    }

    /** Once the player has walked up to what they tapped: attack it, talk to it or pick it up. */
    private void actOnTarget() {
        Char me = Char.getInstance();
        MapEntity target = this.moveTarget;
        if (target == null || me.pointMove != null || PathController.hasPendingPath()) {
            return;
        }
        this.moveTarget = null;
        if (Utlis.getRange2(me.cx, me.cy, target.cx, target.cy) > 60) {
            return;
        }
        if (target instanceof MapItem) {
            try {
                GamePacket packet = new GamePacket((byte) 19);
                packet.writeShort(target.idEntity);
                packet.send();
            } catch (Exception e) {
                Utlis.println(e);
            }
        } else if (this.npcs.contains(target)) {
            try {
                this.showPanel(new MenuPanel(this, target.idEntity, target.getName()));
                GamePacket packet = new GamePacket((byte) 17);
                packet.writeShort(target.idEntity);
                packet.send();
            } catch (Exception e) {
                Utlis.println(e);
            }
        } else {
            this.attack(target);
        }
    }

    /** The master's disciple (-120/-5, linkedClone) walks behind it, a step away, and plays its own casts. */
    private static void followMaster(Char master) {
        Char clone = master.linkedClone;
        if (clone == null) {
            return;
        }
        int x = master.cx + (master.isFacingRight() ? -30 : 30);
        if (clone.cx == 0 && clone.cy == 0) {
            clone.setXY(x, master.cy);
        } else if (clone.skillAnimation == null && Math.abs(clone.cx - x) + Math.abs(clone.cy - master.cy) > 24) {
            clone.pointMove = new Entity((short) x, (short) master.cy, clone.moveSpeed, clone.moveSpeed);
        }
        clone.update();
    }

    @Override
    public void render(Graphics2 g) {
        DataCenter dc = DataCenter.getInstance();
        g.setColor(0xFF203018);
        g.fillRect(0, 0, dc.widthScreen, dc.heightScreen);
        int oldX = g.translateX;
        int oldY = g.translateY;
        g.translate(-this.camX, -this.camY);
        if (this.mapImage != null) {
            g.drawRegion(this.mapImage, 0, 0, this.mapImage.width, this.mapImage.height, 0, 0, 0,
                    this.mapWidth * dc.zoomLevel, this.mapHeight * dc.zoomLevel, 20);
        }
        Vector drawn = new Vector();
        drawn.addAll(this.objects);
        drawn.addAll(this.mapItems);
        drawn.addAll(this.npcs);
        drawn.addAll(this.monsters);
        drawn.addAll(this.characters);
        drawn.addElement(Char.getInstance());
        for (int i = drawn.size() - 1; i >= 0; i--) {
            if (drawn.elementAt(i) instanceof Char && ((Char) drawn.elementAt(i)).linkedClone != null) {
                drawn.addElement(((Char) drawn.elementAt(i)).linkedClone);
            }
        }
        java.util.Collections.sort(drawn, Placement.priorityComparator);
        for (int i = 0; i < drawn.size(); i++) {
            MapEntity e = (MapEntity) drawn.elementAt(i);
            if ((e instanceof Accumulator || e instanceof Char) && e.isNearViewport(64)) {
                e.getShadowEffect(false, e.cx, e.cy).render(g);
            }
        }
        for (int i = 0; i < drawn.size(); i++) {
            MapEntity e = (MapEntity) drawn.elementAt(i);
            if (e.isNearViewport(64)) {
                e.render(g);
            }
        }
        for (int i = 0; i < this.effects.size(); i++) {
            ((MapEntity) this.effects.elementAt(i)).render(g);
        }
        for (int i = 0; i < this.pendingSprites.size(); i++) {
            ((AnimatedSprite) this.pendingSprites.elementAt(i)).render(g);
        }
        this.pendingSprites.removeAllElements();
        for (int i = 0; i < this.sprites.size(); i++) {
            ((ProjectileActor) this.sprites.elementAt(i)).render(g);
        }
        for (int i = 0; i < drawn.size(); i++) {
            MapEntity e = (MapEntity) drawn.elementAt(i);
            if (e.isNearViewport(64)) {
                e.renderShadow(g);
            }
        }
        if (this.markX >= 0) {
            ImageDrawer.drawIcon(g, 381, 0, this.markX, this.markY - (dc.gameTick / 4 % 2) * 3, 33);
        }
        FloatingTextPool.drawAll(g);
        g.translate(oldX - g.translateX, oldY - g.translateY);
        this.renderHud(g);
    }

    @Override
    public void renderContent() {
    }

    /** The HUD: the player's bars, the target, the skill buttons, the minimap and notices. */
    private void renderHud(Graphics2 g) {
        DataCenter dc = DataCenter.getInstance();
        Char me = Char.getInstance();
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, me.name + "  Lv " + me.level(), 8, 6, 0, 0xFFFFF600, 0xFF000000);
        drawBar(g, 8, 20, 110, me.hp, me.maxHp, 0xFFE02020);
        drawBar(g, 8, 28, 110, me.mp, me.maxMp, 0xFF2060E0);
        long[] exps = dc.exps;
        int level = me.level();
        if (exps != null && level < exps.length) {
            long rest = me.exp;
            for (int i = 0; i < level; i++) {
                rest -= exps[i];
            }
            drawBar(g, 0, dc.heightScreen - 3, dc.widthScreen, (int) Math.min(Integer.MAX_VALUE, rest * 1000 / Math.max(1, exps[level])), 1000, 0xFFF0C000);
        }
        if (me.target != null && !me.target.isInvincible()) {
            MapEntity t = me.target;
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, t.getName() == null ? "" : t.getName(), dc.widthScreen / 2, 6, 2, 0xFFFFFFFF, 0xFF000000);
            if (t instanceof Accumulator) {
                drawBar(g, dc.widthScreen / 2 - 50, 20, 100, ((Accumulator) t).currentRank, ((Accumulator) t).gold, 0xFFE02020);
            } else if (t instanceof Char) {
                drawBar(g, dc.widthScreen / 2 - 50, 20, 100, ((Char) t).hp, ((Char) t).maxHp, 0xFFE02020);
            }
        }
        for (int i = 0; i < me.statusEffects.size() && i < 8; i++) {
            ((StatusEffect) me.statusEffects.elementAt(i)).drawAt(g, 16 + i * 18, 44);
        }
        for (int i = 0; i < this.questLines.size(); i++) {
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, (String) this.questLines.elementAt(i), 8, 98 + i * 12, 0, 0xFFFFF600, 0xFF000000);
        }
        SkillCaster[] skills = me.skills;
        for (int i = 0; i < skills.length && i < 5; i++) {
            int x = dc.widthScreen - 40 - i * 38;
            int y = dc.heightScreen - 44;
            g.setColor(skills[i] == me.selectedSkill ? 0xFFF0C000 : 0xFF404040);
            g.fillRect(x, y, 34, 34);
            g.setColor(0xFF101010);
            g.fillRect(x + 2, y + 2, 30, 30);
            String label = skills[i].getSkillTemplate() == null || skills[i].getSkillTemplate().label == null ? "" : skills[i].getSkillTemplate().label;
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, label.length() > 3 ? label.substring(0, 3) : label, x + 17, y + 12, 2, 0xFFFFFFFF, 0xFF000000);
            float cooldown = skills[i].getRemainingCooldown();
            if (cooldown > 0 && skills[i].cooldownTicks > 0) {
                g.setColor(0x90000000);
                g.fillRect(x + 2, y + 2, 30, (int) (30 * cooldown / skills[i].cooldownTicks));
            }
        }
        if (this.miniMap != null && this.mapWidth > 0 && this.mapHeight > 0) {
            int w = 80;
            int h = Math.max(1, w * this.mapHeight / this.mapWidth);
            int x = dc.widthScreen - w - 6;
            g.drawRegion(this.miniMap, 0, 0, this.miniMap.width, this.miniMap.height, 0, x, 6, w * dc.zoomLevel, h * dc.zoomLevel, 20);
            g.setColor(0xFFFFFF00);
            g.fillRect(x + me.cx * w / this.mapWidth - 1, 6 + me.cy * h / this.mapHeight - 1, 3, 3);
        }
        if (this.timeLimitEnd > 0) {
            int seconds = (int) Math.max(0, (this.timeLimitEnd - Utlis.time()) / 1000);
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, this.timeLimitText + " " + Utlis.formatTimeLong(seconds), dc.widthScreen / 2, 34, 2, 0xFFFFFFFF, 0xFF000000);
        }
        g.setColor(0xFF404040);
        g.fillRect(dc.widthScreen - 40, 52, 34, 24);
        g.setColor(0xFFF0F0F0);
        for (int i = 0; i < 3; i++) {
            g.fillRect(dc.widthScreen - 33, 57 + i * 6, 20, 3);
        }
        if (this.talkTicks > 0) {
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, this.talkText, dc.widthScreen / 2, dc.heightScreen - 70, 2, 0xFFFFFFFF, 0xFF000000);
        }
        CaptionPanel.getInstance().paint(g);
        MessageLog.getInstance().draw(g);
        MessageBubble.getInstance().paint(g);
    }

    private static void drawBar(Graphics2 g, int x, int y, int w, int value, int max, int color) {
        g.setColor(0xFF000000);
        g.fillRect(x, y, w, 6);
        g.setColor(color);
        g.fillRect(x + 1, y + 1, max <= 0 ? 0 : (int) ((w - 2) * (long) Math.max(0, Math.min(value, max)) / max), 4);
    }

    // ---- input ----

    /** The map is one box (first, so the others lie on it); the effect icons and skill buttons over it. */
    @Override
    public Vector children() {
        DataCenter dc = DataCenter.getInstance();
        Vector boxes = new Vector();
        boxes.addElement(new AnchoredBox(1, 0, 0, dc.widthScreen, dc.heightScreen, null, this));
        SkillCaster[] skills = Char.getInstance().skills;
        for (int i = 0; i < skills.length && i < 5; i++) {
            int x = dc.widthScreen - 40 - i * 38;
            int y = dc.heightScreen - 44;
            boxes.addElement(new AnchoredBox(100 + i, x, y, x + 34, y + 34, null, this));
        }
        for (int i = 0; i < Char.getInstance().statusEffects.size() && i < 8; i++) {
            boxes.addElement(new AnchoredBox(200 + i, 8 + i * 18, 36, 24 + i * 18, 52, null, this));
        }
        // The player's name and bars open the in-game side menu.
        boxes.addElement(new AnchoredBox(SIDE_MENU, 0, 0, 120, 34, null, this));
        return boxes;
    }

    /** The box of the in-game side menu (the player's name and bars; the side menu button is 1111). */
    private static final int SIDE_MENU = 300;

    /** The in-game side menu: the rows of Caption.sideMenuOptions after the login screen's (7 on). */
    private MainMenuScreen sideMenu() {
        short[] rows = new short[Caption.sideMenuOptions.length - 7];
        String[] labels = new String[rows.length];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (short) (i + 7);
            labels[i] = Caption.sideMenuOptions[i + 7];
        }
        return new MainMenuScreen(this, new TileData(0, rows, labels), 1);
    }

    @Override
    public void positionItem(AnchoredBox box, int x, int y) {
        Char me = Char.getInstance();
        if (box.depth == SIDE_MENU) {
            this.showPanel(this.sideMenu());
            return;
        }
        if (box.depth >= 100 && box.depth < 105) {
            SkillCaster[] skills = me.skills;
            if (box.depth - 100 < skills.length) {
                me.selectedSkill = skills[box.depth - 100];
                if (me.target != null && !me.target.isInvincible()) {
                    this.attack(me.target);
                }
            }
            return;
        }
        if (box.depth >= 200 && box.depth < 208) {
            if (box.depth - 200 < me.statusEffects.size()) {
                this.addComponent(new StatusTooltip(box.left, box.bottom + 4, this, (StatusEffect) me.statusEffects.elementAt(box.depth - 200)));
            }
            return;
        }
        if (box.depth != 1) {
            return;
        }
        if (me.isInvincible()) {
            // dead: a tap on the map brings the revival choice back
            Char.showRevivalDialogForManualMovement();
            return;
        }
        int wx = x + box.left + this.camX;
        int wy = y + box.top + this.camY;
        this.lastTapX = wx;
        this.lastTapY = wy;
        Char clone = me.linkedClone;
        if (clone != null && !clone.isInvisible
                && Utlis.inRange(clone.getLeft() - 8, clone.getTop() - 8, clone.getRight() + 8, clone.getBottom() + 8, wx, wy)) {
            // the player's own disciple: its command window
            this.showPanel(new CommandDialog(this));
            return;
        }
        MapEntity tapped = this.entityAt(wx, wy);
        if (tapped instanceof MapItem) {
            this.activeItem = (MapItem) tapped;
        }
        if (tapped != null) {
            me.target = tapped instanceof MapItem ? me.target : tapped;
            this.moveTarget = tapped;
            if (Utlis.getRange2(me.cx, me.cy, tapped.cx, tapped.cy) > 60) {
                me.navigateTo(tapped.cx, tapped.cy);
            }
            return;
        }
        this.moveTarget = null;
        me.navigateTo((short) wx, (short) wy);
    }

    /** The topmost entity whose bounds hold the point (items, NPCs, monsters, characters). */
    private MapEntity entityAt(int x, int y) {
        Vector[] lists = {this.characters, this.monsters, this.npcs, this.mapItems};
        for (int l = 0; l < lists.length; l++) {
            for (int i = lists[l].size() - 1; i >= 0; i--) {
                MapEntity e = (MapEntity) lists[l].elementAt(i);
                if (!e.isInvincible() && Utlis.inRange(e.getLeft() - 8, e.getTop() - 8, e.getRight() + 8, e.getBottom() + 8, x, y)) {
                    return e;
                }
            }
        }
        return null;
    }

    @Override
    public void handleEvent(int id) {
    }

    @Override
    public void updateLayout() {
        this.setSize(DataCenter.getInstance().widthScreen, DataCenter.getInstance().heightScreen);
    }

    @Override
    public void close() {
        AppListener.exit();
    }

    // ---- social (SOCIAL+SHOP): the party, friends and enemies, and the commands on a player ----

    /** When the microphone button was pressed for a voice message (VoiceRecorder); 0 when not. */
    public long micPressTime;
    /** The own party, leader first, or null outside a party (B -75). */
    public CharNameList party;
    /** Friends: ConfigHolder (nameText, flagValue online, byteValue 2 for a request to answer). */
    public Vector friends = new Vector();
    /** Enemies: RenderConfig (title the name, enabled online). */
    public Vector enemies = new Vector();

    /** Whether name is on the friend list. */
    public final boolean isFriend(String name) {
        for (int i = 0; i < this.friends.size(); i++) {
            if (((ConfigHolder) this.friends.elementAt(i)).nameText.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Asks for a player's information (command 63: UTF name). */
    public static void viewPlayerInfo(String name) {
        sendName(63, name);
    }

    /** Asks a player to become a friend (command 77: UTF name). */
    public static void requestAddFriend(String name) {
        sendName(77, name);
    }

    /** Invites a player into the own party, or founds one with them (command 36: UTF name). */
    public static void inviteToParty(String name) {
        sendName(36, name);
    }

    /** Asks a party's leader to be let in (command 37: UTF leader name). */
    public static void requestJoinParty(String leaderName) {
        sendName(37, leaderName);
    }

    /** Asks a player to trade (command 83: UTF name); the answer is 85 or 84 (InviteDialog). */
    public static void inviteToTrade(String name) {
        sendName(83, name);
    }

    /** Moves to where a player is (command 64: UTF name). */
    public static void fastTravel(String name) {
        sendName(64, name);
    }

    private static void sendName(int command, String name) {
        try {
            GamePacket packet = new GamePacket((byte) command);
            packet.writeUTF(name);
            packet.send();
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /** Opens a chat panel on its chat tab with a private line to name. */
    public final void openPrivateChat(String name, BaseEditorPanel panel) {
        panel.startPrivateChat(name);
        this.showPanel(panel);
    }

    /** Opens the mail window on its send tab, addressed to name. */
    public final void openMail(String name) {
        MailInboxScreen mail = new MailInboxScreen(this);
        mail.writeTo(name);
        this.showPanel(mail);
    }

    /**
     * The friend list: short count, each UTF name, bool online, byte status (2 for a request to
     * answer).
     */
    public final void readFriends(GamePacket p) {
        Vector list = new Vector();
        int count = p.readShort();
        for (int i = 0; i < count; i++) {
            ConfigHolder friend = new ConfigHolder();
            friend.nameText = p.readUTF();
            friend.flagValue = p.readBoolean();
            friend.byteValue = p.readByte();
            list.addElement(friend);
        }
        this.friends = list;
        this.refreshSocialPanel();
    }

    /** The enemy list: short count, each UTF name, bool online. */
    public final void readEnemies(GamePacket p) {
        Vector list = new Vector();
        int count = p.readShort();
        for (int i = 0; i < count; i++) {
            RenderConfig enemy = new RenderConfig();
            enemy.title = p.readUTF();
            enemy.enabled = p.readBoolean();
            list.addElement(enemy);
        }
        this.enemies = list;
        this.refreshSocialPanel();
    }

    /** When each invitation declined with "don't ask again" was declined: key kind + ":" + name. */
    public final java.util.Hashtable declinedInvites = new java.util.Hashtable();

    /**
     * An invitation from another player: byte kind (InviteDialog.ChatList order: trade, duel,
     * party, join request), UTF name. One declined for good is not asked again; a party one is
     * accepted at once while auto-accept (setting 23) is on; any other is asked in an
     * InviteDialog.
     */
    public final void readInvite(GamePacket p) {
        InviteDialog.ChatList kind = InviteDialog.ChatList.values()[p.readByte()];
        String name = p.readUTF();
        if (this.declinedInvites.containsKey(kind.name() + ":" + name)) {
            return;
        }
        if (kind == InviteDialog.ChatList.PARTY && Environment2.getInstance().isFlagSet(23)) {
            sendName(kind.extension, name);
            return;
        }
        String text;
        switch (kind) {
            case TRADE:
                text = "'" + name + Caption.tradeInvitationSuffix;
                break;
            case DUEL:
                text = name + Caption.duelInvitationSuffix;
                break;
            case PARTY:
                text = name + Caption.partyInvitationSuffix;
                break;
            default:
                text = name + Caption.partyJoinRequestSuffix;
                break;
        }
        this.showPanel(new InviteDialog(this, kind, name, text));
    }

    /** Records that an invitation of this kind from name was declined for good at time. */
    public final void recordInvite(InviteDialog.ChatList kind, String name, long time) {
        this.declinedInvites.put(kind.name() + ":" + name, Long.valueOf(time));
    }

    /** The HUD frame of the party layer (PartyLayer). */
    public final CircularLayout partyFrame = new CircularLayout();

    /** Paints a HUD layer's translucent backdrop into its cached image. */
    public static void setHudSnapshot(com.badlogic.gdx.graphics.Pixmap pixmap, TransformedLayer layer) {
        pixmap.setColor(0f, 0f, 0f, 0.5f);
        pixmap.fill();
    }

    // ---- activities and events (CLAN+QUEST) ----

    /**
     * Where the player is sent from the activity panels: a map and place (SpriteFrame(map, x, y)) or
     * a map and NPC (SpriteFrame(map, -1, -1, npc, 0, 0)); null when nothing is asked for.
     */
    public SpriteFrame navTarget;
    /** Set by the activity schedule when none of today's activities is running. */
    public boolean noActivityRunning;
    /** The zone of the map the player is in (QuestChooseDialog sends nothing for it). */
    public int zoneId;
    /** Set when a zone change has been asked for (-7) and not answered yet. */
    public static boolean canEdit;
    /**
     * The luck game's mode (CloneScreen, 0 or 1): a mode asked for before the game opened (-1 for
     * none) and the mode last used.
     */
    public byte eventCode = -1, templateId;
    /**
     * The task the guide walks the player through (-1 for none) and its step; the guide pointer
     * (DataCenter.taskProgressTracker) is placed from them.
     */
    public int taskId = -1, taskStep;
    /** The player's tasks (TaskEntry); a QuestDialog's list index points into it. */
    public Vector tasks = new Vector();

    // ---- shops (SOCIAL+SHOP) ----

    /** The items of the shop last asked for (readShopItems): AuraAnimationTable with their prices. */
    public Vector shopItems = new Vector();
    /** The shop and tab the items are for. */
    public int shopKind = -1, shopTab;
    /** The player's crystals (Caption.currencyNames[4]), which the shop list carries. */
    public long diamonds;
    /**
     * The items the guided task asks for (ItemDeliveryPanel): StatBlocks with mappedId the item and
     * rank how many are still wanted; with taskItemsTogether all of them are delivered at once,
     * else only taskTarget's.
     */
    public Vector taskItems = new Vector();
    public boolean taskItemsTogether;

    /**
     * Asks the server for one of its panels by id (command 122: byte panel, byte 0; the panel's
     * own commands send other values in the second byte), which it answers by opening it.
     */
    public static void openPanel(int id) {
        try {
            GamePacket packet = new GamePacket((byte) 122);
            packet.writeByte(id);
            packet.writeByte(0);
            packet.send();
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /** Asks for a shop's items (command 120: byte shop). */
    public static void requestShop(int kind) {
        requestShop(kind, 0);
    }

    /** Asks for the items of one tab of a shop (command 120: byte shop, byte tab from 1; 0 none). */
    public static void requestShop(int kind, int tab) {
        try {
            GamePacket packet = new GamePacket((byte) 120);
            packet.writeByte(kind);
            packet.writeByte(tab);
            packet.send();
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /**
     * A shop's items: byte shop, byte tab, long the player's crystals, short count, each the item
     * (AuraAnimationTable.load), int gold, int bound gold, int silver, int bound silver, int
     * crystals, int count of the item itself, int diligence points, int price before a discount,
     * int left (-1 no limit); then byte bundles, each: byte parts (each an item), bool on sale; a
     * discount's list (shop 40) then long its start, long its end (milliseconds, -1 none).
     * The open shop window takes them.
     */
    public final void readShopItems(GamePacket p) {
        this.shopKind = p.readByte();
        this.shopTab = p.readByte();
        this.diamonds = p.readLong();
        Vector items = new Vector();
        int count = p.readShort();
        for (int i = 0; i < count; i++) {
            AuraAnimationTable item = new AuraAnimationTable();
            item.load(p);
            item.goldAmount = p.readInt();
            item.dropRate = p.readInt();
            item.bronzeAmount = p.readInt();
            item.countC = p.readInt();
            item.diamondAmount = p.readInt();
            item.attendancePoints = p.readInt();
            // An item paid for with itself (HotspotLayer, ShopBuyDialog test hasSockets).
            item.socketCount = item.socketLevel = item.attendancePoints > 0 ? 1 : 0;
            item.heightUnits = p.readInt();
            item.price = p.readInt();
            item.state = p.readInt();
            items.addElement(item);
        }
        AuraAnimationTable[][] bundles = new AuraAnimationTable[p.readByte()][];
        boolean[] onSale = new boolean[bundles.length];
        for (int i = 0; i < bundles.length; i++) {
            bundles[i] = new AuraAnimationTable[p.readByte()];
            for (int j = 0; j < bundles[i].length; j++) {
                bundles[i][j] = new AuraAnimationTable();
                bundles[i][j].load(p);
            }
            onSale[i] = p.readBoolean();
        }
        long start = this.shopKind == 40 ? p.readLong() : -1L, end = this.shopKind == 40 ? p.readLong() : -1L;
        this.shopItems = items;
        for (int i = this.SessionFlags.size() - 1; i >= 0; i--) {
            Object window = this.SessionFlags.elementAt(i);
            if (window instanceof HotspotLayer) {
                ((HotspotLayer) window).setContent(((HotspotLayer) window).owner.tileData.count, bundles, onSale);
                if (this.shopKind == 40) {
                    ((HotspotLayer) window).lastAccessed = start;
                    ((HotspotLayer) window).endTime = end;
                }
            } else if (window instanceof ItemShopPanel && ((ItemShopPanel) window).kind == this.shopKind) {
                ((ItemShopPanel) window).refreshEntries(((ItemShopPanel) window).arcOffset.tileData.count);
            }
        }
        // a shop window opens on its items: it takes them as its first tab's (the gold shop's
        // first tab is kind 6)
        if (this.shopTitle != null) {
            this.showPanel(this.shopKind == 6 ? new HotspotLayer(this) : new ItemShopPanel(this, (byte) this.shopKind, this.shopTitle, 0));
            this.shopTitle = null;
        }
    }

    /** The title of the shop asked for from an NPC's menu, until its items come (readShopItems). */
    public String shopTitle;

    /** The side menu button (1111). */
    @Override
    public void onEvent(int id, Object data, InputEvent source) {
        if (id == 1111) {
            this.showPanel(this.sideMenu());
        }
    }

    /**
     * Opens the window of an NPC's service (an index into Caption.npcServiceNames) that the client
     * opens itself: the three silver shops (shop kinds 0, 2 and 4, each with a bound silver tab)
     * and the gold shop (HotspotLayer, whose first tab is kind 6), each opening on the items the
     * server sends (readShopItems); the bound silver exchange (the server opens it: panel 87, whose
     * offers come as -87), the storage (the server opens it: panel 7, whose money comes as -46; its
     * items came with the character, -57 changes them), the blacksmith's enhancement
     * (BagItemSorter), the crystal exchange (OwnerHolder 78), the blessing (SpinRewardDialog) and
     * the gift code; false for the others, which the server answers (MenuPanel).
     */
    public final boolean openService(int service) {
        switch (service) {
            case 0, 1, 2, 3 -> {
                this.shopTitle = Caption.npcServiceNames[service];
                requestShop(service == 3 ? 6 : service * 2);
            }
            case 7 -> openPanel(7);
            case 9 -> this.showPanel(new BagItemSorter(this));
            case 11 -> openPanel(87);
            case 12 -> this.showPanel(new OwnerHolder(this, Caption.crystalExchangeTabs, (byte) 78));
            case 13 -> this.showPanel(new SpinRewardDialog(this));
            case 15 -> this.showPanel(new GiftCodeDialog(this));
            default -> {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the smith's window of that index into Caption.blacksmithRefinementOptions (whose
     * entries are the windows' titles): stone fusion, enhancement, the explosive tag, taking an
     * enhancement back, transfer, gem setting, gem extraction, costume fusion and split,
     * refinement; false for none.
     */
    public final boolean openSmithWork(int work) {
        BasePanel window = switch (work) {
            case 0 -> new FuseStoneDialog(this);
            case 1 -> new BagItemSorter(this);
            case 2 -> new ItemOwner(this);
            case 3 -> new DecomposeDialog(this);
            case 4 -> new TransferDialog(this);
            case 5 -> new BagSlotRestorer(this, 0);
            case 6 -> new ExtractGemsScreen(this);
            case 7 -> new CostumeFusionWindow(this);
            case 8 -> new CostumeSplitWindow(this);
            case 9 -> new RefinementPanel(this);
            default -> null;
        };
        if (window != null) {
            this.showPanel(window);
        }
        return window != null;
    }

    /** The map's sounds playing (MusicPlayer): stopped when the app pauses, played again on resume. */
    public static final Vector musicPlayers = new Vector();

    /**
     * The target of the guided task step (taskId, taskStep): its map cell (range, cost) and its item
     * (mappedId); null when the step has none. CharacterInfoPanel points the guide at it.
     */
    public StatBlock taskTarget;

    /**
     * Asks the server to sort one of the player's containers (0 the bag, 1 the storage; command
     * 109: byte container); the sorted container comes back as its usual list.
     */
    public static void sortItems(int container) {
        try {
            GamePacket packet = new GamePacket((byte) 109);
            packet.writeByte(container);
            packet.send();
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /** A notice waits for the player: the in-game side menu marks its second row (MainMenuScreen). */
    public boolean showNotice;
}
