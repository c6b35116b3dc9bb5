package app.assets;

import java.util.Vector;

import unnamed.AuraAnimationTable;
import unnamed.BuffEffects;
import unnamed.CharPositionSender;
import unnamed.ClanSkill;
import unnamed.DiscipleChar;
import unnamed.Entity;
import unnamed.EntityStateSync;
import unnamed.GameScreen;
import unnamed.Graphics2;
import unnamed.ImageDrawer;
import unnamed.MapEntity;
import unnamed.PathController;
import unnamed.Placement;
import unnamed.RevivalDialog;
import unnamed.ShortQuintet;
import unnamed.SkillAnimator;
import unnamed.SkillCaster;
import unnamed.StatusEffect;
import unnamed.TooltipWidget;
import unnamed.WidgetContainer;
import unnamed.AnimatedSprite;

/**
 * A character on the map: the player (getInstance), other players, and disciples (DiscipleChar).
 * Statuses: 0 and 1 stand, 2 and 7 walk, 3 is hit, 4 to 6 are dead or out of reach.
 */
public class Char extends MapEntity {
    private static Char instance;
    private static DiscipleChar clone;
    /** The disciple's skills, shared by every view of the disciple. */
    public static SkillCaster[] cloneSkills;

    public int cloneId = -1, masterCharacterId = -1;
    public String name = "", username = "", nameColor = "";
    public byte gender, idChar, elementId, classId, typePK, lvPk, rank;
    public boolean isPhanThan, isPhanThanCalled, isCloneRemoved, isInvisible;
    /** The disciple that walks with this character. */
    public Char linkedClone;
    public Char shadowClone;
    public int taiPhu;
    public short moveSpeed = 4;
    public int hp, maxHp, mp, maxMp;
    public long exp;
    /** Silver, locked silver, gold, locked gold. */
    public long bac, bacKhoa, vang, vangKhoa;
    public int hoatLuc, chuyenCan, chuyenCanTuan, levelCheTao, totalBuffValue, sachChienDau;
    public int basicPotentialBookLimit, intermediatePotentialBookLimit, advancedPotentialBookLimit;
    public int basicSkillBookLimit, intermediateSkillBookLimit, advancedSkillBookLimit, baoCakeLimit;
    public ProfileInfo playerInfo;

    public AuraAnimationTable[] bagItems = new AuraAnimationTable[0];
    public AuraAnimationTable[] storageItems = new AuraAnimationTable[0];
    public AuraAnimationTable[] equippedItems = new AuraAnimationTable[21];
    public AuraAnimationTable[] secondaryEquippedItems = new AuraAnimationTable[21];
    public AuraAnimationTable[] extendedEquipmentItems = new AuraAnimationTable[6];
    public AuraAnimationTable[] tailedBeastSkillItems = new AuraAnimationTable[6];
    public AuraAnimationTable combatBook;
    public int combatBookRevision;
    public WidgetContainer[] availableBadges = new WidgetContainer[0];
    public int selectDanhHieu;
    public byte selectCaiTrang;

    /** The player's own skills, the one used by attacks, and the disciple's list. */
    public SkillCaster[] skills = new SkillCaster[0];
    public SkillCaster selectedSkill;
    public SkillCaster[] cloneSkillList = new SkillCaster[0];
    public Vector clanSkills = new Vector();
    public Vector statusEffects = new Vector();
    public BuffEffects buffEffects = new BuffEffects();
    /** Effects that play on this character (level up, hits). */
    public Vector attachedEffects = new Vector();
    public Vector ghostImages = new Vector();
    public SkillAnimator skillAnimation;
    public boolean hasSpeedBuff, hasDefenseBuff, isPoisoned, isFrozen;
    public EntityStateSync characterSettings = new EntityStateSync();

    /** The point being walked to, the entity attacked, and what carries this character. */
    public Entity pointMove;
    public MapEntity target;
    public MapEntity emptyPlaceholderAgain;
    /** The marker drawn over the target (sprite animation 1). */
    public AnimatedSprite label = new AnimatedSprite(1, 0, 0, -1);
    public boolean captionShown;
    public int petDisplayDelay;

    public Vector equipmentRenderData = new Vector();
    public byte movementAnimationType;
    public int currentAnimationFrame, renderAnimationFrame;
    private int nameWidth;

    public Char() {
        this.setSize(24, 50);
        this.dir = 2;
        this.status = 1;
    }

    public Char(int id) {
        this();
        this.idEntity = id;
    }

    public static Char getInstance() {
        if (instance == null) {
            instance = new Char();
        }
        return instance;
    }

    public static DiscipleChar getCloneIfSet() {
        return clone;
    }

    public static void setClone(DiscipleChar disciple) {
        clone = disciple;
    }

    /** Points the shared disciple skill list at the given disciple's list (the caller names itself for the log). */
    public static void syncCloneSkillReference(Char disciple, String caller) {
        if (disciple != null && disciple.cloneSkillList != null) {
            cloneSkills = disciple.cloneSkillList;
        }
    }

    public boolean isMe() {
        return this == instance;
    }

    /** Levels passed: DataCenter.exps holds the experience each level needs beyond the previous one. */
    public int level() {
        long[] exps = DataCenter.getInstance().exps;
        int level = 0;
        long rest = this.exp;
        while (exps != null && level < exps.length && rest >= exps[level]) {
            rest -= exps[level];
            level++;
        }
        return level;
    }

    public boolean hasEffect(int effectId) {
        for (int i = 0; i < this.statusEffects.size(); i++) {
            if (((StatusEffect) this.statusEffects.elementAt(i)).effectId == effectId) {
                return true;
            }
        }
        return false;
    }

    public void addEffect(StatusEffect effect) {
        for (int i = this.statusEffects.size() - 1; i >= 0; i--) {
            if (((StatusEffect) this.statusEffects.elementAt(i)).effectId == effect.effectId) {
                this.statusEffects.removeElementAt(i);
            }
        }
        this.statusEffects.addElement(effect);
        this.updateEffectFlags();
    }

    /** The flags the drawing and buff visuals read, from the effects now on the character. */
    public void updateEffectFlags() {
        this.hasSpeedBuff = this.hasEffect(8);
        this.hasDefenseBuff = this.hasEffect(9);
        this.isPoisoned = this.hasEffect(10);
        this.isFrozen = this.hasEffect(38);
    }

    /** Dead or out of reach (statuses 4 to 6), or under effect 131. */
    public boolean isCharInvincible() {
        return this.isInvincible() || this.hasEffect(131);
    }

    // ---- position and movement ----

    public int mountedVisualX() {
        return this.cx;
    }

    public int mountedVisualY() {
        return this.cy;
    }

    /** The ground under (x, y): where the line down from it first meets an obstacle edge. */
    public static Placement findGroundAt(int x, int y) {
        GameScreen screen = GameScreen.getInstance();
        return screen.tileMap == null ? null : screen.tileMap.crossingPoint(x, y);
    }

    public Placement findGroundBelow() {
        return findGroundAt(this.cx, this.cy);
    }

    /** The free point nearest to p, searching at most range rings; p when it is free. */
    public Placement findNearestValidPosition(Placement p, int range, boolean mapBounds) {
        if (this.canMoveTo(p.cx, p.cy)) {
            return p;
        }
        for (int step = 1; step <= range * 10; step++) {
            int[][] around = {{step, 0}, {-step, 0}, {0, step}, {0, -step}, {step, step}, {-step, step}, {step, -step}, {-step, -step}};
            for (int i = 0; i < around.length; i++) {
                int x = p.cx + around[i][0];
                int y = p.cy + around[i][1];
                if (mapBounds ? this.canMoveTo(x, y) : !GameScreen.getInstance().tileMap.containsPoint(x, y)) {
                    return Placement.create(x, y);
                }
            }
        }
        return null;
    }

    /** Walks to (x, y) along a path the path worker finds (server auto-move, taps on the map). */
    public void navigateTo(short x, short y) {
        this.pointMove = null;
        PathController.requestPath(0, x, y);
    }

    public void updateFacingDirection(Placement to) {
        if (to.cx < this.cx) {
            this.dir = 3;
        } else if (to.cx > this.cx) {
            this.dir = 2;
        }
    }

    /** Sends the position before an action the server places (a skill). */
    public void updateSessionMove() {
        if (this.isMe()) {
            CharPositionSender.sendCharPosition();
        }
    }

    /** One tick: walk toward pointMove, run the skill animation and the effects. */
    public void update() {
        if (this.skillAnimation != null) {
            this.skillAnimation.tick();
        } else if (this.pointMove != null && this.status != 3 && !this.isInvincible()) {
            this.moveTowardPoint();
        }
        long now = Utlis.time();
        for (int i = this.statusEffects.size() - 1; i >= 0; i--) {
            StatusEffect effect = (StatusEffect) this.statusEffects.elementAt(i);
            if (effect.isExpired(now)) {
                this.statusEffects.removeElementAt(i);
            } else {
                effect.draw(this);
            }
        }
        this.updateEffectFlags();
        for (int i = this.attachedEffects.size() - 1; i >= 0; i--) {
            TooltipWidget effect = (TooltipWidget) this.attachedEffects.elementAt(i);
            effect.followTarget(this);
            if (effect.isFinished()) {
                this.attachedEffects.removeElementAt(i);
            }
        }
        if (this.petDisplayDelay > 0) {
            this.petDisplayDelay--;
        }
        this.updateAnimationFrame();
        if (this.isMe()) {
            this.label.advance();
            PathController.processQueue();
            CharPositionSender.sendCharPosition();
        }
    }

    private void moveTowardPoint() {
        Entity point = this.pointMove;
        int step = Math.max(1, this.moveSpeed);
        int dx = point.cx - this.cx;
        int dy = point.cy - this.cy;
        int nx = this.cx + (Math.abs(dx) <= step ? dx : (dx > 0 ? step : -step));
        int ny = this.cy + (Math.abs(dy) <= step ? dy : (dy > 0 ? step : -step));
        this.updateFacingDirection(point);
        if (!this.canMoveTo(nx, ny)) {
            if (this.canMoveTo(nx, this.cy)) {
                ny = this.cy;
            } else if (this.canMoveTo(this.cx, ny)) {
                nx = this.cx;
            } else {
                this.pointMove = null;
                this.stopMoveEntity();
                return;
            }
        }
        this.setXY(nx, ny);
        this.status = 2;
        if (this.cx == point.cx && this.cy == point.cy) {
            this.pointMove = null;
            if (!PathController.hasPendingPath()) {
                this.stopMoveEntity();
            }
        }
    }

    /**
     * A cast of this character the server reports (-59 11): it faces dir and plays the skill with
     * the given code on the target (the player's own casts already play), and the damage shows on
     * the target.
     */
    public void showCast(byte direction, int targetId, int damage, short skillCode) {
        GameScreen screen = GameScreen.getInstance();
        MapEntity aim = screen.findEntity(targetId);
        this.dir = direction;
        if (!this.isMe() && this.skillAnimation == null) {
            SkillCaster[] all = DataCenter.getInstance().skillsById;
            SkillCaster skill = null;
            for (int i = 0; all != null && i < all.length; i++) {
                if (all[i] != null && all[i].skillIdCode == skillCode && (skill == null || all[i].rank > skill.rank)) {
                    skill = all[i];
                }
            }
            if (skill != null) {
                this.pointMove = null;
                this.skillAnimation = new SkillAnimator(skill, 0, this, aim);
                screen.castStarted(this, skill, aim);
            }
        }
        if (aim != null && damage != 0) {
            screen.applyDamage(aim, damage, this.idEntity);
        }
    }

    /** After an animation ends: walk on if a point is set, else stand. */
    @Override
    public void onUpdate() {
        if (this.isInvincible()) {
            return;
        }
        this.status = (byte) (this.pointMove != null ? 2 : 1);
    }

    public void cleanVecMove() {
        this.pointMove = null;
        if (this.isMe()) {
            PathController.stopPathing();
        }
    }

    // ---- items ----

    /** Container codes: 0 bag, 1 storage, 2 equipment, 3 second equipment, 4 extended equipment, 5 tailed-beast items. */
    public AuraAnimationTable[] getItemContainer(int containerId) {
        switch (containerId) {
            case 0:
                return this.bagItems;
            case 1:
                return this.storageItems;
            case 2:
                return this.equippedItems;
            case 3:
                return this.secondaryEquippedItems;
            case 4:
                return this.extendedEquipmentItems;
            case 5:
                return this.tailedBeastSkillItems;
            default:
                return null;
        }
    }

    public int countItemsInBag(int templateId) {
        int count = 0;
        for (int i = 0; i < this.bagItems.length; i++) {
            AuraAnimationTable item = this.bagItems[i];
            if (item != null && item.templateId == templateId) {
                count += item.slotCount;
            }
        }
        return count;
    }

    /** Count of the template in the bag, only bound or only unbound items. */
    public int countSpecialItems(int templateId, boolean bound) {
        int count = 0;
        for (int i = 0; i < this.bagItems.length; i++) {
            AuraAnimationTable item = this.bagItems[i];
            if (item != null && item.templateId == templateId && item.bound == bound) {
                count += item.slotCount;
            }
        }
        return count;
    }

    public AuraAnimationTable findItemInBag(int templateId) {
        for (int i = 0; i < this.bagItems.length; i++) {
            if (this.bagItems[i] != null && this.bagItems[i].templateId == templateId) {
                return this.bagItems[i];
            }
        }
        return null;
    }

    /** {container, slot} of the first item of the template in the bag or equipment, or null. */
    public int[] findItemPosition(int templateId) {
        int[] containers = {0, 2, 3};
        for (int c = 0; c < containers.length; c++) {
            AuraAnimationTable[] items = this.getItemContainer(containers[c]);
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null && items[i].templateId == templateId) {
                    return new int[] {containers[c], i};
                }
            }
        }
        return null;
    }

    /** {container, slot} of the weapon (equipment slot 1) with the highest upgrade level, or null. */
    public int[] findBestWeaponPosition() {
        int[] best = null;
        int bestLevel = -1;
        AuraAnimationTable[][] sets = {this.equippedItems, this.secondaryEquippedItems};
        for (int s = 0; s < sets.length; s++) {
            AuraAnimationTable weapon = sets[s].length > 1 ? sets[s][1] : null;
            if (weapon != null && weapon.byteLimit > bestLevel) {
                bestLevel = weapon.byteLimit;
                best = new int[] {s == 0 ? 2 : 3, 1};
            }
        }
        return best;
    }

    /** Equipment as sent: byte count, then each item (AuraAnimationTable.load, which ends with its slot). */
    public static void readEquippedItems(GamePacket packet, AuraAnimationTable[] items) {
        for (int i = 0; i < items.length; i++) {
            items[i] = null;
        }
        int count = packet.readByte();
        for (int i = 0; i < count; i++) {
            AuraAnimationTable item = new AuraAnimationTable();
            item.load(packet);
            if (item.frameCount >= 0 && item.frameCount < items.length) {
                items[item.frameCount] = item;
            }
        }
    }

    /** Bag as sent: short count, then each item (AuraAnimationTable.load, which ends with its slot). */
    public static void readBagItems(GamePacket packet, AuraAnimationTable[] items) {
        for (int i = 0; i < items.length; i++) {
            items[i] = null;
        }
        int count = packet.readShort();
        for (int i = 0; i < count; i++) {
            AuraAnimationTable item = new AuraAnimationTable();
            item.load(packet);
            if (item.frameCount >= 0 && item.frameCount < items.length) {
                items[item.frameCount] = item;
            }
        }
    }

    /** The combat book as sent: one item (AuraAnimationTable.load); true when one was read. */
    public static boolean readCombatBookSnapshot(GamePacket packet, Char character) {
        AuraAnimationTable book = new AuraAnimationTable();
        book.load(packet);
        character.combatBook = book.templateId >= 0 ? book : null;
        character.combatBookRevision++;
        return true;
    }

    /** Extra dodge stats: byte count, then count × (byte index, int value) into stats. */
    public static void readDodgeStatExtension(GamePacket packet, int[] stats) {
        readStatExtension(packet, stats);
    }

    /** Extra accuracy stats, in the same form as readDodgeStatExtension. */
    public static void readAccuracyStatExtension(GamePacket packet, int[] stats) {
        readStatExtension(packet, stats);
    }

    private static void readStatExtension(GamePacket packet, int[] stats) {
        int count = packet.readByte();
        for (int i = 0; i < count; i++) {
            int index = packet.readByte();
            int value = packet.readInt();
            if (index >= 0 && index < stats.length) {
                stats[index] = value;
            }
        }
    }

    // ---- reading ----

    /**
     * The player, as the server sends it when entering the game (-127): int id, UTF username,
     * UTF name, UTF name colour, bytes gender, portrait, element, class, pk type, pk level, int
     * wealth, short move speed ×100, byte combat book, ints hp, max hp, mp, max mp, long exp, longs
     * silver, locked silver, gold, locked gold, ints activity, diligence, crafting, shorts x, y,
     * short bag size, bag items (readBagItems), short storage size, storage items (readBagItems),
     * equipment (readEquippedItems) twice, byte effect count and effects (StatusEffect.read), skills
     * (readSkills), clan skills (readSkillClan), titles (readDanhHieu), byte title, byte outfit.
     */
    public void readMe(GamePacket packet) {
        instance = this;
        // a character entering has no disciple until the server sends one (-120/-5)
        clone = null;
        this.linkedClone = null;
        this.idEntity = packet.readInt();
        this.username = packet.readUTF();
        this.name = packet.readUTF();
        this.nameColor = packet.readUTF();
        this.gender = packet.readByte();
        this.idChar = packet.readByte();
        this.elementId = packet.readByte();
        this.classId = packet.readByte();
        this.typePK = packet.readByte();
        this.lvPk = packet.readByte();
        this.taiPhu = packet.readInt();
        this.moveSpeed = (short) (packet.readShort() / 100);
        this.sachChienDau = packet.readByte();
        this.hp = packet.readInt();
        this.maxHp = packet.readInt();
        this.mp = packet.readInt();
        this.maxMp = packet.readInt();
        this.exp = packet.readLong();
        this.bac = packet.readLong();
        this.bacKhoa = packet.readLong();
        this.vang = packet.readLong();
        this.vangKhoa = packet.readLong();
        this.hoatLuc = packet.readInt();
        this.chuyenCan = packet.readInt();
        this.levelCheTao = packet.readInt();
        this.setXY(packet.readShort(), packet.readShort());
        this.bagItems = new AuraAnimationTable[packet.readShort()];
        readBagItems(packet, this.bagItems);
        this.storageItems = new AuraAnimationTable[packet.readShort()];
        readBagItems(packet, this.storageItems);
        readEquippedItems(packet, this.equippedItems);
        readEquippedItems(packet, this.secondaryEquippedItems);
        this.statusEffects.clear();
        int effects = packet.readByte();
        for (int i = 0; i < effects; i++) {
            this.addEffect(StatusEffect.read(packet, this));
        }
        this.skills = this.readSkills(packet);
        this.readSkillClan(packet);
        this.readDanhHieu(packet);
        this.selectDanhHieu = this.remapDanhHieuSelection(packet.readByte());
        this.selectCaiTrang = packet.readByte();
        this.status = 1;
        this.cleanVecMove();
        this.attachedEffects.clear();
        this.equipmentRenderData.clear();
        this.calculateNameWidth();
    }

    /**
     * Skills as sent: short count, count × short index into DataCenter.skillsById, then short index
     * of the attack skill (-1 for none). Each skill is a copy, so its cooldown is its own.
     */
    public SkillCaster[] readSkills(GamePacket packet) {
        SkillCaster[] all = DataCenter.getInstance().skillsById;
        int count = packet.readShort();
        SkillCaster[] list = new SkillCaster[count];
        for (int i = 0; i < count; i++) {
            list[i] = all[packet.readShort()].duplicateSelf();
        }
        int selected = packet.readShort();
        this.selectedSkill = null;
        for (int i = 0; i < list.length; i++) {
            if (list[i].maxMpCost == selected) {
                this.selectedSkill = list[i];
            }
        }
        return list;
    }

    /** The disciple's skills, as readSkills. */
    public SkillCaster[] readCloneSkills(GamePacket packet) {
        return this.readSkills(packet);
    }

    /** Clan (tailed-beast) skills: byte count, count × (short id, short level, short skill code). */
    public void readSkillClan(GamePacket packet) {
        this.clanSkills.removeAllElements();
        int count = packet.readByte();
        for (int i = 0; i < count; i++) {
            ClanSkill skill = new ClanSkill();
            skill.id = packet.readShort();
            skill.level = packet.readShort();
            skill.skillIdCode = packet.readShort();
            this.clanSkills.addElement(skill);
        }
    }

    /** Titles: byte count, then each title (WidgetContainer.readFrom). */
    public void readDanhHieu(GamePacket packet) {
        int count = packet.readByte();
        this.availableBadges = new WidgetContainer[count];
        for (int i = 0; i < count; i++) {
            this.availableBadges[i] = new WidgetContainer();
            this.availableBadges[i].readFrom(packet);
        }
    }

    /** The index in availableBadges of the title with the given tag number, -1 for none. */
    public int remapDanhHieuSelection(byte titleId) {
        for (int i = 0; i < this.availableBadges.length; i++) {
            if (this.availableBadges[i].cap == titleId) {
                return i;
            }
        }
        return -1;
    }

    // ---- elements ----

    /** Elements 1 to 5 each beat the next one (5 beats 1); 0 when the character has none. */
    public int getStrongAgainstElement() {
        return this.elementId <= 0 ? 0 : this.elementId % 5 + 1;
    }

    public int getWeakAgainstElement() {
        return this.elementId <= 0 ? 0 : (this.elementId + 3) % 5 + 1;
    }

    // ---- revival ----

    /** Opens the revival choice when the player is dead and moves on their own. */
    public static void showRevivalDialogForManualMovement() {
        if (getInstance().isInvincible()) {
            GameScreen.getInstance().showRevivalDialog();
        }
    }

    public static void dismissRevivalDialog() {
        GameScreen screen = GameScreen.getInstance();
        if (screen.panel instanceof RevivalDialog) {
            screen.handleAction(-7, screen.panel, null);
        }
    }

    // ---- drawing ----

    /** The animation frames this tick: movement pose (DataCenter.characterAnimationSequences), same for the head. */
    public void updateAnimationFrame() {
        if (this.skillAnimation != null) {
            this.renderAnimationFrame = this.currentAnimationFrame;
            return;
        }
        byte[][] sequences = DataCenter.getInstance().characterAnimationSequences;
        int type = this.status == 2 || this.status == 7 ? 1 : this.movementAnimationType;
        if (sequences != null && type >= 0 && type < sequences.length && sequences[type].length > 0) {
            byte[] sequence = sequences[type];
            this.currentAnimationFrame = sequence[DataCenter.getInstance().gameTick / 3 % sequence.length];
        } else {
            this.currentAnimationFrame = 0;
        }
        this.renderAnimationFrame = this.currentAnimationFrame;
    }

    /**
     * The parts to draw for the given equipment: for body, legs, head, weapon, cloak and mount
     * (equipment slots 0 to 5) the part list of the item's template (its character id, in
     * DataCenter.characterRenderLists), else the class's bare part. With showHidden false, the
     * cloak and mount are left out when the character wears none.
     */
    public Vector buildRenderList(AuraAnimationTable[] items, boolean showHidden) {
        Vector list = new Vector();
        CharacterRenderList[] lists = DataCenter.getInstance().characterRenderLists;
        if (lists == null) {
            return list;
        }
        for (int slot = 0; slot < 6; slot++) {
            AuraAnimationTable item = items != null && slot < items.length ? items[slot] : null;
            int id = item != null && item.GameState() != null ? item.GameState().idChar : -1;
            if (id < 0 && (slot < 4 || showHidden)) {
                id = this.classId * 6 + slot;
            }
            if (id >= 0 && id < lists.length && lists[id] != null) {
                lists[id].addToRenderList(list);
            }
        }
        return list;
    }

    public Vector getEquipmentRenderList() {
        return this.buildRenderList(this.equippedItems, false);
    }

    /**
     * Draws the parts at (x, y) (the feet): each part's slot for the frame (head parts the head
     * frame) is a region of the character atlas (DataCenter.characterIconAtlasRegions: image, x, y,
     * width, height) placed at the slot's offsets with its transform; tick 1 lifts the body one pixel.
     */
    public void renderCharacter(Graphics2 g, int x, int y, Vector parts, int tick, int headFrame, boolean facingRight) {
        if (parts == null) {
            return;
        }
        for (int i = 0; i < parts.size(); i++) {
            EquipRender part = (EquipRender) parts.elementAt(i);
            if (part == null || part.slots == null || part.slots.length == 0) {
                continue;
            }
            int frame = part.isHead() ? headFrame : this.currentAnimationFrame;
            Slot slot = part.slots[Math.max(0, frame) % part.slots.length];
            if (slot == null || slot.value <= 0) {
                continue;
            }
            ShortQuintet region = DataCenter.getInstance().characterIconAtlasRegions.get(slot.value);
            if (region == null) {
                continue;
            }
            int zoom = DataCenter.getInstance().zoomLevel;
            // facing right the part is mirrored about x, so its left edge is where its right edge was
            int dx = facingRight ? -slot.firstByte - region.fourth : slot.firstByte;
            int transform = facingRight ? Utlis.getRotationAngleAlt(slot.thirdByte) : Utlis.getRotationAngle(slot.thirdByte);
            int py = y + slot.fourthByte - (part.isHead() ? 0 : tick);
            ImageDrawer.drawArea(g, region.first, transform, x + dx, py, region.fourth * zoom, region.fifth * zoom,
                    region.second, region.third, region.fourth, region.fifth, 20);
        }
    }

    /** As renderCharacter; the items are the equipment the parts were built from. */
    public void renderCharacter(Graphics2 g, int x, int y, Vector parts, int tick, int headFrame, boolean facingRight, AuraAnimationTable[] items) {
        this.renderCharacter(g, x, y, parts, tick, headFrame, facingRight);
    }

    /** The name centred above (x, y); flag 2 adds the level. */
    public void renderName(Graphics2 g, int x, int y, int flags) {
        String text = (flags & 2) != 0 ? this.name + " (" + this.level() + ")" : this.name;
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, text, x, y, 2, this.isMe() ? 0xFFFFF600 : 0xFFFFFFFF, 0xFF000000);
    }

    public void calculateNameWidth() {
        this.nameWidth = TextRenderer.getTextWidth(TextRenderer.regularRenderer, this.name);
    }

    @Override
    public void render(Graphics2 g) {
        if (this.isInvisible && !this.isMe()) {
            return;
        }
        if (this.equipmentRenderData.isEmpty()) {
            this.equipmentRenderData.addAll(this.getEquipmentRenderList());
        }
        this.renderCharacter(g, this.cx, this.cy, this.equipmentRenderData, DataCenter.getInstance().gameTick / 8 % 2,
                this.renderAnimationFrame, this.isFacingRight());
        for (int i = 0; i < this.attachedEffects.size(); i++) {
            ((TooltipWidget) this.attachedEffects.elementAt(i)).render(g);
        }
    }

    @Override
    public void renderShadow(Graphics2 g) {
        if (this.isInvisible && !this.isMe()) {
            return;
        }
        this.renderName(g, this.cx, this.cy - this.height - 12, 0);
        if (!this.isMe()) {
            g.setColor(0xFF000000);
            g.fillRect(this.cx - 15, this.cy - this.height - 4, 30, 4);
            g.setColor(0xFFFF0000);
            g.fillRect(this.cx - 14, this.cy - this.height - 3, this.maxHp <= 0 ? 0 : (int) (28L * Math.max(0, this.hp) / this.maxHp), 2);
        }
    }

    @Override
    public int getRenderLayer() {
        return 3;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int getLeft() {
        return this.cx - this.width / 2;
    }

    @Override
    public int getRight() {
        return this.cx + this.width / 2;
    }

    @Override
    public int getTop() {
        return this.cy - this.height;
    }

    @Override
    public int getBottom() {
        return this.cy;
    }

    @Override
    public String getType() {
        return "Lv: " + this.level();
    }

    @Override
    public String getSubType() {
        return null;
    }

    /** The clan and role of another character, shown in its info. */
    public static class ProfileInfo {
        public String guildName = "";
        /** Clan role: 5 leader, 4 deputy, 3 elder, lower a member. */
        public byte cancelTrade;
    }

    /** Draws a character in a list row (a name and its parts). */
    public static class CharRenderer {
        public Char character;
        public Vector parts = new Vector();

        public CharRenderer(Char character) {
            this.character = character;
            this.parts = character.getEquipmentRenderList();
        }

        public void render(Graphics2 g, int x, int y) {
            this.character.renderCharacter(g, x, y, this.parts, 0, 0, false);
        }
    }
}
