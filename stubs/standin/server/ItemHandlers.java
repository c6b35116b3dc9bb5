package standin.server;

import java.io.IOException;
import java.util.Arrays;

import com.weltarex.model.Caption;
import standin.server.GameServer.Client;
import standin.server.GameServer.Reply;
import standin.server.GameServer.Request;
import standin.server.State.Hero;
import standin.server.State.Item;
import unnamed.CharLookup;

/**
 * The game server stand-in's item jobs, computed from the character's bag, storage, equipment,
 * money and skills in the State: using an item (116: a potion heals and its stack drops, equipment
 * is put on, or taken off when it is the equipped one), using several (116 with a count),
 * splitting a stack (118), sorting the bag or the storage (109), the item commands of the bag
 * panels (-25: store in the storage, take out of it), the storage window with its money (panel 7,
 * -46), its nine more slots (-82), money put into it and taken out (-46, -45), the character's
 * own information (-95: its stats, -120/-4, and points, -120/-27), giving its potential points
 * (-123/-27, "Cộng" of the panel's Tiềm năng page), raising its skill with a skill point (14) and
 * choosing it (126); the blacksmith's enhancement (107), stone fusion (108), raising an explosive
 * tag (106), taking an enhancement back (105) and transferring it (104). Refusals are the server's
 * text popup, those of the storage's slots and money and of the smith's windows after the
 * enhancement a notice over the window (login group -124), which stays open. The replies are the
 * service group's: the bag (-39),
 * one slot of a container (-57: byte container, short slot, the item or -1), the character's state
 * (-22) and skills (-104).
 */
public final class ItemHandlers {
    /** Service replies: text popup, skills, item slot. */
    static final int TEXT = -123, SKILLS = -104, SLOT = -57;
    /**
     * The clone group's character state (CharLookup.readCharState) and points (loadCharState);
     * POINTS is also the Tiềm năng page's "Cộng", the character's -123/-27 and its disciple's -120/-27.
     */
    static final int STATS = -4, POINTS = -27;
    /** Containers as Char.getItemContainer numbers them. */
    static final int IN_BAG = 0, IN_STORAGE = 1, EQUIPPED = 2;
    /** Item commands (-25) of the bag panels. */
    static final int STORE = 1, WITHDRAW = 2;
    /** What a potion gives, the attack of a bare hand, and the item option that is attack. */
    static final int POTION_HP = 50, POTION_MP = 30, BASE_ATTACK = 10;
    static final String NO_ITEM = "Không có vật phẩm này.", BAG_FULL = "Hành trang đã đầy.",
            STORAGE_FULL = "Rương đồ đã đầy.", NO_POINTS = "Không còn điểm kỹ năng.",
            NO_POTENTIAL = "Không đủ điểm tiềm năng.";
    /**
     * Potential: each of the four stats (Sức mạnh, Chakra, Mp cơ bản, Hp cơ bản) starts at
     * POTENTIAL_BASE, and each level past the first gives POTENTIAL_PER_LEVEL points to spread.
     */
    static final int POTENTIAL_BASE = 5, POTENTIAL_PER_LEVEL = 5;

    private ItemHandlers() {
    }

    public static void register(GameServer server) {
        server.on(116, ItemHandlers::use);
        server.on(118, ItemHandlers::split);
        server.on(109, ItemHandlers::sort);
        server.on(-25, ItemHandlers::command);
        server.on(ClanQuestHandlers.PANEL, STORAGE_PANEL, (c, r) -> storageMoney(c));
        server.on(CharLookup.SERVICE, -82, ItemHandlers::addStorageSlots);
        server.on(CharLookup.SERVICE, -46, (c, r) -> moveMoney(c, r, true));
        server.on(CharLookup.SERVICE, -45, (c, r) -> moveMoney(c, r, false));
        server.on(-56, (c, r) -> c.log("  " + r.in.readShort() + " bag slots in use"));
        server.on(-95, (c, r) -> info(c));
        server.on(CharLookup.SERVICE, POINTS, (c, r) -> givePotential(c, c.hero, -1, r));
        server.on(CharLookup.SERVICE, -109, (c, r) -> c.log("  the info panel's \"Ẩn\": " + r.in.readBoolean()));
        server.on(14, ItemHandlers::raiseSkill);
        server.on(126, ItemHandlers::chooseSkill);
        server.on(107, ItemHandlers::enhance);
        server.on(108, ItemHandlers::fuse);
        server.on(106, ItemHandlers::raiseTag);
        server.on(105, ItemHandlers::takeBack);
        server.on(104, ItemHandlers::transfer);
    }

    private static boolean stacks(Item item) {
        return (Boolean) Catalogue.ITEMS[item.template][3];
    }

    private static int type(Item item) {
        return (Integer) Catalogue.ITEMS[item.template][1];
    }

    /** The character's level, as Char.level counts it from its experience. */
    static int level(Hero hero) {
        int level = 0;
        long rest = hero.exp;
        while (level < Catalogue.EXPS.length && rest >= Catalogue.EXPS[level]) {
            rest -= Catalogue.EXPS[level];
            level++;
        }
        return level;
    }

    static int free(Item[] items) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * {short template, short slot, int count}: the item of that template in that bag slot is
     * used (a potion count times, equipment put on in the slot of its type, what was there going
     * to the bag); the equipped one of that template in that equipment slot is taken off into the
     * first free bag slot.
     */
    static void use(Client c, Request r) throws IOException {
        int template = r.in.readShort();
        if (template == Catalogue.RENAME_CARD && c.hero != null) {
            rename(c, r.readUTF().trim(), r.readUTF());
            return;
        }
        int slot = r.in.readShort(), count = r.in.readInt();
        Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        Item item = slot >= 0 && slot < hero.bag.length ? hero.bag[slot] : null;
        Item worn = slot >= 0 && slot < hero.equipment.length ? hero.equipment[slot] : null;
        if (item != null && item.template == template) {
            if (template == Catalogue.CLONE_CHARM) {
                DiscipleHandlers.charm(c, slot);
            } else if (type(item) <= 9) {
                putOn(c, slot);
            } else {
                drink(c, slot, count);
            }
        } else if (worn != null && worn.template == template) {
            takeOff(c, slot);
        } else {
            c.log("  use " + template + " in slot " + slot + ": not there");
            text(c, NO_ITEM);
        }
    }

    /**
     * The rename item (116 {short 930, UTF name, UTF colour}, RenameColorDialog): the character takes
     * the name (letters and digits, at most 15, not another's) and the colour, the item goes, and the
     * world comes anew with the character's data (LoginHandlers.enter); its clan knows it by the
     * new name.
     */
    private static void rename(Client c, String name, String colour) throws IOException {
        Hero hero = c.hero;
        int slot = -1;
        for (int i = hero.bag.length - 1; i >= 0; i--) {
            slot = hero.bag[i] != null && hero.bag[i].template == Catalogue.RENAME_CARD ? i : slot;
        }
        Hero other = c.server.state.hero(name);
        String refusal = slot < 0 ? NO_ITEM
                : name.isEmpty() || name.length() > LoginHandlers.MAX_NAME || !name.chars().allMatch(Character::isLetterOrDigit)
                        ? "Tên nhân vật chỉ gồm chữ và số, tối đa " + LoginHandlers.MAX_NAME + " ký tự."
                : other != null && other != hero ? "Tên nhân vật đã có người dùng."
                : !colour.matches("#[0-9A-Fa-f]{6}") ? "Màu không hợp lệ."
                : null;
        c.log("  renames " + hero.name + " to \"" + name + "\" in " + colour + (refusal == null ? "" : ": refused, " + refusal));
        if (refusal != null) {
            text(c, refusal);
            return;
        }
        State.Clan clan = c.server.state.clanOf(hero.name);
        if (clan != null) {
            clan.members.set(clan.members.indexOf(hero.name), name);
            clan.leader = clan.leader.equals(hero.name) ? name : clan.leader;
        }
        hero.name = name;
        hero.nameColor = colour;
        hero.bag[slot] = null;
        LoginHandlers.enter(c);
        text(c, "Đổi tên thành công: " + name + ".");
    }

    private static void drink(Client c, int slot, int count) throws IOException {
        Hero hero = c.hero;
        Item item = hero.bag[slot];
        if (count < 1 || count > item.count) {
            c.log("  use " + count + " of " + item.count);
            text(c, Caption.invalidItemUseQuantity);
            return;
        }
        if (item.template == Catalogue.HP_POTION) {
            hero.hp = Math.min(hero.maxHp, hero.hp + POTION_HP * count);
        } else if (item.template == Catalogue.MP_POTION) {
            hero.mp = Math.min(hero.maxMp, hero.mp + POTION_MP * count);
        }
        item.count -= count;
        if (item.count == 0) {
            hero.bag[slot] = null;
        }
        c.log("  uses " + count + " × " + Catalogue.ITEMS[item.template][0] + ": hp " + hero.hp + "/" + hero.maxHp
                + ", mp " + hero.mp + "/" + hero.maxMp + ", " + item.count + " left");
        LoginHandlers.bag(c);
        LoginHandlers.status(c);
    }

    private static void putOn(Client c, int slot) throws IOException {
        Hero hero = c.hero;
        Item item = hero.bag[slot];
        int need = (Integer) Catalogue.ITEMS[item.template][2];
        if (level(hero) < need) {
            c.log("  put on " + Catalogue.ITEMS[item.template][0] + ": level " + level(hero) + " < " + need);
            text(c, Caption.requiredLevelNotMet);
            return;
        }
        int place = type(item);
        hero.bag[slot] = hero.equipment[place];
        hero.equipment[place] = item;
        item.bound = true;
        c.log("  puts on " + Catalogue.ITEMS[item.template][0] + " in equipment slot " + place);
        slot(c, IN_BAG, slot, hero.bag[slot]);
        slot(c, EQUIPPED, place, item);
        stats(c);
    }

    private static void takeOff(Client c, int place) throws IOException {
        Hero hero = c.hero;
        int slot = free(hero.bag);
        if (slot < 0) {
            c.log("  take off equipment slot " + place + ": bag full");
            text(c, BAG_FULL);
            return;
        }
        Item item = hero.bag[slot] = hero.equipment[place];
        hero.equipment[place] = null;
        c.log("  takes off " + Catalogue.ITEMS[item.template][0] + " into bag slot " + slot);
        slot(c, EQUIPPED, place, null);
        slot(c, IN_BAG, slot, item);
        stats(c);
    }

    /** {short slot, short count}: count of the stack in that bag slot go to the first free slot. */
    static void split(Client c, Request r) throws IOException {
        int slot = r.in.readShort(), count = r.in.readShort();
        Hero hero = c.hero;
        Item item = hero == null || slot < 0 || slot >= hero.bag.length ? null : hero.bag[slot];
        int to = hero == null ? -1 : free(hero.bag);
        String refusal = item == null ? NO_ITEM
                : !stacks(item) || count < 1 || count >= item.count ? Caption.invalidItemUseQuantity
                : to < 0 ? BAG_FULL : null;
        c.log("  split " + count + " from bag slot " + slot + (refusal == null ? " into slot " + to : ": " + refusal));
        if (refusal != null) {
            text(c, refusal);
            return;
        }
        Item part = hero.bag[to] = new Item(item.template);
        part.count = count;
        part.bound = item.bound;
        item.count -= count;
        LoginHandlers.bag(c);
    }

    /** {byte container}: the bag (0) or the storage (1) packed to its start in template order. */
    static void sort(Client c, Request r) throws IOException {
        int container = r.in.readByte();
        Hero hero = c.hero;
        if (hero == null || container != IN_BAG && container != IN_STORAGE) {
            return;
        }
        Item[] items = container == IN_BAG ? hero.bag : hero.storage;
        Item[] sorted = java.util.Arrays.stream(items).filter(java.util.Objects::nonNull)
                .sorted(java.util.Comparator.comparingInt(i -> i.template)).toArray(Item[]::new);
        for (int i = 0; i < items.length; i++) {
            items[i] = i < sorted.length ? sorted[i] : null;
        }
        c.log("  sorts " + (container == IN_BAG ? "the bag" : "the storage"));
        if (container == IN_BAG) {
            LoginHandlers.bag(c);
        } else {
            for (int i = 0; i < items.length; i++) {
                slot(c, IN_STORAGE, i, items[i]);
            }
        }
    }

    /**
     * {short slot, byte action, byte container}: the item in that slot is stored (1, from the bag
     * into the first free storage slot) or taken out (2, from the storage into the bag).
     */
    static void command(Client c, Request r) throws IOException {
        int slot = r.in.readShort(), action = r.in.readByte(), container = r.in.readByte();
        Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        boolean store = action == STORE && container == IN_BAG;
        boolean withdraw = action == WITHDRAW && container == IN_STORAGE;
        Item[] from = store ? hero.bag : hero.storage, to = store ? hero.storage : hero.bag;
        Item item = (store || withdraw) && slot >= 0 && slot < from.length ? from[slot] : null;
        int place = free(to);
        String refusal = item == null ? NO_ITEM : place < 0 ? (store ? STORAGE_FULL : BAG_FULL) : null;
        c.log("  item command " + action + " on slot " + slot + " of container " + container
                + (refusal == null ? ": to slot " + place : ": " + refusal));
        if (refusal != null) {
            text(c, refusal);
            return;
        }
        from[slot] = null;
        to[place] = item;
        slot(c, store ? IN_BAG : IN_STORAGE, slot, null);
        slot(c, store ? IN_STORAGE : IN_BAG, place, item);
    }

    /** The storage's panel (122: byte panel, byte 0), its sizes (GameScreen.readSlots) and money (StorageWindow). */
    static final int STORAGE_PANEL = 7, SLOTS = -42, STORAGE_MONEY = -46;
    /** "Thêm ô": the storage slots it adds and their gold. */
    static final int MORE_SLOTS = 9, MORE_SLOTS_GOLD = 90;
    /** The money by the storage dialogs' modes (CurrencyInfoDialog, CurrencyAmountDialog). */
    static final String[] MONEY = {"bạc", "bạc khóa", "vàng", "vàng khóa"};

    /**
     * The storage's money (-46: long silver, int bound silver, int gold, int bound gold), which
     * opens the storage window or shows in the open one.
     */
    static void storageMoney(Client c) throws IOException {
        Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        Reply money = new Reply(CharLookup.SERVICE, STORAGE_MONEY);
        money.writeLong(hero.storedSilver);
        money.writeInt((int) hero.storedLockedSilver);
        money.writeInt((int) hero.storedGold);
        money.writeInt((int) hero.storedLockedGold);
        c.send(money);
    }

    /** "Thêm ô" (-82): nine more storage slots for 90 gold; the bag's and the storage's sizes (-42) and the state. */
    static void addStorageSlots(Client c, Request r) throws IOException {
        Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        boolean paid = hero.gold >= MORE_SLOTS_GOLD;
        c.log("  adds " + MORE_SLOTS + " storage slots to " + hero.storage.length
                + (paid ? " for " + MORE_SLOTS_GOLD + " gold" : ": " + hero.gold + " gold, refused"));
        if (!paid) {
            ClanQuestHandlers.notice(c, "Không đủ " + MORE_SLOTS_GOLD + " vàng để thêm ô.");
            return;
        }
        hero.gold -= MORE_SLOTS_GOLD;
        hero.storage = Arrays.copyOf(hero.storage, hero.storage.length + MORE_SLOTS);
        Reply slots = new Reply(CharLookup.SERVICE, SLOTS);
        slots.writeShort(hero.bag.length);
        slots.writeShort(hero.storage.length);
        c.send(slots);
        LoginHandlers.status(c);
    }

    /**
     * {byte mode, int amount}: money of a mode (0 silver, 1 bound silver, 2 gold, 3 bound gold)
     * put into the storage (-46) or taken out of it (-45); the state and the storage's money. An
     * amount the bag, or the storage, does not hold is refused with a notice over the window.
     */
    static void moveMoney(Client c, Request r, boolean deposit) throws IOException {
        int mode = r.in.readByte(), amount = r.in.readInt();
        Hero hero = c.hero;
        if (hero == null || mode < 0 || mode >= MONEY.length) {
            return;
        }
        long[] bag = {hero.silver, hero.lockedSilver, hero.gold, hero.lockedGold};
        long[] stored = {hero.storedSilver, hero.storedLockedSilver, hero.storedGold, hero.storedLockedGold};
        String refusal = amount < 1 ? Caption.invalidInput
                : (deposit ? bag : stored)[mode] < amount ? (deposit ? "Không đủ " : "Rương đồ không đủ ") + MONEY[mode] + "."
                : null;
        c.log("  " + (deposit ? "stores " : "takes out ") + amount + " " + MONEY[mode]
                + (refusal == null ? "" : ": refused, " + refusal));
        if (refusal != null) {
            ClanQuestHandlers.notice(c, refusal);
            return;
        }
        long move = deposit ? amount : -amount;
        switch (mode) {
            case 0 -> { hero.silver -= move; hero.storedSilver += move; }
            case 1 -> { hero.lockedSilver -= move; hero.storedLockedSilver += move; }
            case 2 -> { hero.gold -= move; hero.storedGold += move; }
            default -> { hero.lockedGold -= move; hero.storedLockedGold += move; }
        }
        LoginHandlers.status(c);
        storageMoney(c);
    }

    /** The item type of enhancement stones (AuraAnimationTable.isRareKind). */
    static final int STONE_TYPE = 21;

    /**
     * The blacksmith's enhancement (107 {byte container, short slot, short charm slot or -1, byte n,
     * n × short bag slot of a stone}): equipment of the bag or worn, for Catalogue.ENHANCE_SILVER
     * of the next level (bound silver first) and one stone from each slot, rises a level when the
     * stones' points reach Catalogue.ENHANCE_POINTS of it and stays as it is with fewer (at least
     * a tenth); the stand-in has no charm. Answers: the stones' slots, the state, the item's slot.
     */
    static void enhance(Client c, Request r) throws IOException {
        int container = r.in.readByte(), slot = r.in.readShort();
        r.in.readShort();
        int[] stones = new int[r.in.readByte()];
        for (int i = 0; i < stones.length; i++) {
            stones[i] = r.in.readShort();
        }
        Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        Item[] items = container == IN_BAG ? hero.bag : container == EQUIPPED ? hero.equipment : new Item[0];
        Item item = slot >= 0 && slot < items.length ? items[slot] : null;
        long points = 0;
        for (int i = 0; i < stones.length; i++) {
            Item stone = stones[i] >= 0 && stones[i] < hero.bag.length ? hero.bag[stones[i]] : null;
            boolean again = false;
            for (int j = 0; j < i; j++) {
                again |= stones[j] == stones[i];
            }
            points += stone == null || type(stone) != STONE_TYPE || again ? -1000000 : Catalogue.STONE_POINTS[stone.template];
        }
        int level = item == null ? 0 : item.upgrade + 1;
        long cost = level < Catalogue.ENHANCE_SILVER.length ? Catalogue.ENHANCE_SILVER[level] : 0;
        String refusal = item == null || type(item) > 9 || points < 0 ? NO_ITEM
                : level >= Catalogue.ENHANCE_SILVER.length ? Caption.maximumLevelReached
                : hero.silver + hero.lockedSilver < cost ? "Không đủ bạc."
                : points * 100 < Catalogue.ENHANCE_POINTS[level] * 10 ? Caption.minimumEnhancementChanceRequired : null;
        boolean up = refusal == null && points >= Catalogue.ENHANCE_POINTS[level];
        c.log("  enhances slot " + slot + " of container " + container + " with " + stones.length + " stones ("
                + points + " of " + (refusal == null ? Catalogue.ENHANCE_POINTS[level] + " points)" : "?): " + refusal)
                + (refusal == null ? (up ? ": to +" + level : ": stays +" + item.upgrade) : ""));
        if (refusal != null) {
            text(c, refusal);
            return;
        }
        long bound = Math.min(hero.lockedSilver, cost);
        hero.lockedSilver -= bound;
        hero.silver -= cost - bound;
        for (int stone : stones) {
            if (--hero.bag[stone].count <= 0) {
                hero.bag[stone] = null;
            }
            slot(c, IN_BAG, stone, hero.bag[stone]);
        }
        if (up) {
            upgrade(item, level);
        }
        LoginHandlers.status(c);
        slot(c, container, slot, item);
    }

    /**
     * Sets the item's enhancement level, each option rising or falling by what its values of each
     * level (Catalogue.OPTIONS) give the levels between, as AuraAnimationTable.upgrade previews it.
     */
    static void upgrade(Item item, int level) {
        String[] options = item.options.isEmpty() ? new String[0] : item.options.split(";");
        int sign = level > item.upgrade ? 1 : -1;
        for (int i = 0; i < options.length; i++) {
            String[] values = options[i].split(",");
            Object[] option = Catalogue.OPTIONS[Integer.parseInt(values[0])];
            String growth = (Integer) option[0] == 8 ? "" : (String) option[3];   // kind 8 never changes
            String[] steps = growth.isEmpty() ? new String[0] : growth.split(";");
            int value = Integer.parseInt(values[1]);
            for (int l = Math.min(level, item.upgrade) + 1; l <= Math.min(Math.max(level, item.upgrade), steps.length); l++) {
                value += sign * Integer.parseInt(steps[l - 1]);
            }
            values[1] = String.valueOf(value);
            options[i] = String.join(",", values);
        }
        item.options = String.join(";", options);
        item.upgrade = (byte) level;
    }

    /** The bag or the equipment (the containers of Char.getItemContainer that the smith takes from). */
    private static Item[] container(Hero hero, int container) {
        return container == IN_BAG ? hero.bag : container == EQUIPPED ? hero.equipment : new Item[0];
    }

    private static Item at(Item[] items, int slot) {
        return slot >= 0 && slot < items.length ? items[slot] : null;
    }

    /** A request's bag slots: byte n, n × short. */
    private static int[] slots(Request r) throws IOException {
        int[] slots = new int[r.in.readByte()];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = r.in.readShort();
        }
        return slots;
    }

    /** Whether each slot of the bag holds an item of that template or type (-1 either) and none is listed twice. */
    private static boolean holds(Hero hero, int[] slots, int template, int type) {
        for (int i = 0; i < slots.length; i++) {
            Item item = at(hero.bag, slots[i]);
            if (item == null || template >= 0 && item.template != template || type >= 0 && type(item) != type) {
                return false;
            }
        }
        return slots.length > 0 && java.util.Arrays.stream(slots).distinct().count() == slots.length;
    }

    /**
     * Stone fusion (108 {bool bound silver, byte n, n × short bag slot of a stone}): two stones or
     * more make the stone of the level above the highest whose points (Catalogue.STONE_POINTS)
     * theirs exceed, for Catalogue.FUSE_SILVER of it in bound silver or silver; with fewer points
     * than that stone's they are lost (FuseStoneDialog shows the chance). The stone is bound when
     * paid in bound silver or made of a bound one. Answers: the stones' slots, the state, then the
     * new stone's slot or a text.
     */
    static void fuse(Client c, Request r) throws IOException {
        boolean lock = r.in.readBoolean();
        int[] slots = slots(r);
        Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        boolean ok = slots.length >= 2 && holds(hero, slots, -1, STONE_TYPE), bound = lock;
        long points = 0;
        for (int slot : ok ? slots : new int[0]) {
            points += Catalogue.STONE_POINTS[hero.bag[slot].template];
            bound |= hero.bag[slot].bound;
        }
        int stone = Catalogue.STONE_POINTS.length - 1;
        while (stone >= 0 && points <= Catalogue.STONE_POINTS[stone]) {
            stone--;
        }
        stone++;
        long cost = stone < Catalogue.FUSE_SILVER.length ? Catalogue.FUSE_SILVER[stone] : 0;
        String refusal = !ok ? NO_ITEM
                : stone >= Catalogue.STONE_POINTS.length ? Caption.stoneLevelLimitExceeded
                : (lock ? hero.lockedSilver : hero.silver) < cost ? (lock ? "Không đủ bạc khóa." : "Không đủ bạc.") : null;
        boolean made = refusal == null && points >= Catalogue.STONE_POINTS[stone];
        c.log("  fuses " + slots.length + " stones (" + points + " points) into template " + stone + " for " + cost
                + (lock ? " bound silver" : " silver") + (refusal != null ? ": " + refusal : made ? ": made" : ": failed"));
        if (refusal != null) {
            ClanQuestHandlers.notice(c, refusal);
            return;
        }
        if (lock) {
            hero.lockedSilver -= cost;
        } else {
            hero.silver -= cost;
        }
        for (int slot : slots) {
            hero.bag[slot] = null;
            slot(c, IN_BAG, slot, null);
        }
        LoginHandlers.status(c);
        if (!made) {
            ClanQuestHandlers.notice(c, "Ghép đá thất bại.");
            return;
        }
        int to = free(hero.bag);
        Item fused = hero.bag[to] = new Item(stone);
        fused.bound = bound;
        slot(c, IN_BAG, to, fused);
    }

    /**
     * An explosive tag raised (106 {byte option, byte container, short slot, byte n, n × short bag
     * slot of crystals}): each crystal of the stacks is a point of the option's progress (its
     * fourth value), ten points a step of its value, up to its cap (its third); the crystals are
     * used. Answers: the crystals' slots, the tag's slot.
     */
    static void raiseTag(Client c, Request r) throws IOException {
        int option = r.in.readByte(), container = r.in.readByte(), slot = r.in.readShort();
        int[] crystals = slots(r);
        Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        Item tag = at(container(hero, container), slot);
        String[] options = tag == null || type(tag) > 9 ? new String[0] : tag.options.split(";");
        String[] values = option >= 0 && option < options.length ? options[option].split(",") : null;
        String refusal = values == null || values.length < 4 || !holds(hero, crystals, Catalogue.CRYSTAL, -1) ? NO_ITEM
                : Integer.parseInt(values[1]) >= Integer.parseInt(values[2]) ? Caption.itemStatsMaxed : null;
        c.log("  raises option " + option + " of the tag in slot " + slot + " of container " + container + " with "
                + crystals.length + " crystal stacks" + (refusal == null ? "" : ": " + refusal));
        if (refusal != null) {
            ClanQuestHandlers.notice(c, refusal);
            return;
        }
        int progress = Integer.parseInt(values[3]);
        for (int crystal : crystals) {
            progress += hero.bag[crystal].count;
            hero.bag[crystal] = null;
            slot(c, IN_BAG, crystal, null);
        }
        values[1] = String.valueOf(Math.min(Integer.parseInt(values[2]), Integer.parseInt(values[1]) + progress / 10));
        values[3] = String.valueOf(progress % 10);
        options[option] = String.join(",", values);
        tag.options = String.join(";", options);
        c.log("  the tag's options now " + tag.options);
        slot(c, container, slot, tag);
    }

    /**
     * An enhancement taken back (105 {byte container, short slot}): the equipment goes back to +0
     * and a third of what its levels took comes back, the points as bound stones (the highest
     * first, as DecomposeDialog previews them), the silver as bound silver; the stones need free
     * bag slots. Answers: the stones' slots, the state, the item's slot.
     */
    static void takeBack(Client c, Request r) throws IOException {
        int container = r.in.readByte(), slot = r.in.readShort();
        Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        Item item = at(container(hero, container), slot);
        long points = 0, silver = 0;
        for (int level = 1; item != null && level <= item.upgrade; level++) {
            points += Catalogue.ENHANCE_POINTS[level];
            silver += Catalogue.ENHANCE_SILVER[level];
        }
        java.util.List<Integer> stones = new java.util.ArrayList<>();
        points /= 3;
        for (int stone = Catalogue.STONE_POINTS.length - 1; stone >= 0 && stones.size() < 16; stone--) {
            while (Catalogue.STONE_POINTS[stone] > 0 && points >= Catalogue.STONE_POINTS[stone] && stones.size() < 16) {
                points -= Catalogue.STONE_POINTS[stone];
                stones.add(stone);
            }
        }
        long free = java.util.Arrays.stream(hero.bag).filter(java.util.Objects::isNull).count();
        String refusal = item == null || type(item) > 9 || item.upgrade <= 0 ? Caption.insertEnhancedEquipment
                : free < stones.size() ? BAG_FULL : null;
        c.log("  takes back the enhancement of slot " + slot + " of container " + container
                + (refusal == null ? ": +" + item.upgrade + " to +0, stones " + stones + ", " + silver / 3 + " bound silver" : ": " + refusal));
        if (refusal != null) {
            ClanQuestHandlers.notice(c, refusal);
            return;
        }
        for (int stone : stones) {
            int to = free(hero.bag);
            hero.bag[to] = new Item(stone);
            hero.bag[to].bound = true;
            slot(c, IN_BAG, to, hero.bag[to]);
        }
        hero.lockedSilver += silver / 3;
        upgrade(item, 0);
        LoginHandlers.status(c);
        slot(c, container, slot, item);
    }

    /**
     * An enhancement transferred (104 {byte container, short slot, byte container, short slot,
     * short bag slot of the charm}): two pieces of equipment of one type, the second needing no
     * lower level, exchange their enhancement levels (their options with them) for a transfer
     * charm (type 25); the second is bound. Answers: the charm's slot, the two items' slots.
     */
    static void transfer(Client c, Request r) throws IOException {
        int fromContainer = r.in.readByte(), fromSlot = r.in.readShort(), toContainer = r.in.readByte(), toSlot = r.in.readShort();
        int charm = r.in.readShort();
        Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        Item from = at(container(hero, fromContainer), fromSlot), to = at(container(hero, toContainer), toSlot);
        String refusal = from == null || to == null || from == to || type(from) > 9 || from.upgrade <= 0 ? NO_ITEM
                : type(from) != type(to) ? Caption.transferTypeMismatch
                : (Integer) Catalogue.ITEMS[from.template][2] > (Integer) Catalogue.ITEMS[to.template][2] ? Caption.transferLevelTooLow
                : !holds(hero, new int[] {charm}, -1, 25) ? Caption.transferMaterialsRequired : null;
        c.log("  transfers +" + (from == null ? "?" : from.upgrade) + " from slot " + fromSlot + " of container " + fromContainer
                + " to slot " + toSlot + " of container " + toContainer + (refusal == null ? "" : ": " + refusal));
        if (refusal != null) {
            ClanQuestHandlers.notice(c, refusal);
            return;
        }
        int level = from.upgrade;
        upgrade(from, to.upgrade);
        upgrade(to, level);
        to.bound = true;
        if (--hero.bag[charm].count <= 0) {
            hero.bag[charm] = null;
        }
        slot(c, IN_BAG, charm, hero.bag[charm]);
        slot(c, fromContainer, fromSlot, from);
        slot(c, toContainer, toSlot, to);
    }

    /** The character's own information: its stats and points. */
    static void info(Client c) throws IOException {
        if (c.hero != null) {
            stats(c);
            points(c);
        }
    }

    /** The potential points a character (or disciple) has left: those of its levels less those given. */
    static int potentialLeft(Hero hero) {
        int given = 0;
        for (int points : hero.potential) {
            given += points;
        }
        return POTENTIAL_PER_LEVEL * (level(hero) - 1) - given;
    }

    /**
     * {short × 4}: the points given to Sức mạnh (attack +1 each), Chakra (HP and MP +5), Mp cơ bản
     * (MP +10) and Hp cơ bản (HP +10; the maxima), of the character or its disciple (cloneId, else
     * -1); none, fewer than none or more than are left are refused. Its stats and points again.
     */
    static void givePotential(Client c, Hero hero, int cloneId, Request r) throws IOException {
        if (hero == null) {
            return;
        }
        int[] given = new int[4];
        int sum = 0, least = 0;
        for (int i = 0; i < given.length; i++) {
            given[i] = r.in.readShort();
            sum += given[i];
            least = Math.min(least, given[i]);
        }
        int left = potentialLeft(hero);
        String refusal = sum <= 0 || least < 0 || sum > left ? NO_POTENTIAL : null;
        c.log("  potential " + Arrays.toString(given) + " of " + left + " left" + (refusal == null ? "" : ": " + refusal));
        if (refusal != null) {
            text(c, refusal);
            return;
        }
        for (int i = 0; i < given.length; i++) {
            hero.potential[i] += given[i];
        }
        hero.maxHp += 5 * given[1] + 10 * given[3];
        hero.maxMp += 5 * given[1] + 10 * given[2];
        stats(c, hero, cloneId);
        points(c, hero);
        if (cloneId < 0) {
            LoginHandlers.status(c);
        }
    }

    /** {short skill}: the class's skill one level up for a skill point. */
    static void raiseSkill(Client c, Request r) throws IOException {
        int skill = r.in.readShort();
        Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        int level = Math.max(1, hero.skillLevel);
        String refusal = skill != Catalogue.skillOf(hero.classId, level) ? NO_ITEM
                : level >= Catalogue.SKILL_LEVELS ? Caption.maximumLevelReached
                : hero.skillPoints <= 0 ? NO_POINTS : null;
        c.log("  raise skill " + skill + (refusal == null ? " to level " + (level + 1) : ": " + refusal));
        if (refusal != null) {
            text(c, refusal);
            return;
        }
        hero.skillLevel = level + 1;
        hero.skillPoints--;
        skills(c);
        points(c);
    }

    /** {short skill}: the skill the character attacks with (its class's, at its level). */
    static void chooseSkill(Client c, Request r) throws IOException {
        int skill = r.in.readShort();
        Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        boolean own = skill == Catalogue.skillOf(hero.classId, Math.max(1, hero.skillLevel));
        c.log("  choose skill " + skill + (own ? "" : ": not the character's"));
        if (own) {
            skills(c);
        }
    }

    /** The character's skills (-104): its class's at its level, chosen, and the basic attack. */
    static void skills(Client c) throws IOException {
        int[] known = Catalogue.skillsOf(c.hero);
        Reply skills = new Reply(CharLookup.SERVICE, SKILLS);
        skills.writeShort(known.length);
        for (int skill : known) {
            skills.writeShort(skill);
        }
        skills.writeShort(known[0]);
        c.send(skills);
    }

    /** The attack of the character: a bare hand's, its Sức mạnh points and the attack options of its equipment. */
    static int attack(Hero hero) {
        int attack = BASE_ATTACK + hero.potential[0];
        for (Item item : hero.equipment) {
            if (item != null && !item.options.isEmpty()) {
                for (String option : item.options.split(";")) {
                    String[] values = option.split(",");
                    if (Integer.parseInt(values[0]) == Catalogue.ATTACK_OPTION && values.length > 1) {
                        attack += Integer.parseInt(values[1]);
                    }
                }
            }
        }
        return attack;
    }

    /** The character's state as the info panel reads it (CharLookup.readCharState): the attack first. */
    static void stats(Client c) throws IOException {
        stats(c, c.hero, -1);
    }

    /** The state of a character, or of the disciple with that id, as the info panel reads it. */
    static void stats(Client c, Hero hero, int cloneId) throws IOException {
        Reply stats = new Reply(CharLookup.CLONE, STATS);
        stats.writeBoolean(true);
        stats.writeInt(cloneId);
        stats.writeInt(hero.maxHp);
        stats.writeInt(hero.hp);
        stats.writeInt(hero.maxMp);
        stats.writeInt(hero.mp);
        stats.writeByte(0);
        stats.writeShort(0);                                 // 28 values: trade and diligence ...
        stats.writeInt(0);
        stats.writeShort(0);
        stats.writeShort(0);
        stats.writeLong(0);
        stats.writeInt(0);
        stats.writeInt(0);
        stats.writeInt(0);
        stats.writeShort(0);
        stats.writeLong(0);
        stats.writeInt(0);
        for (int i = 0; i < 9; i++) {
            stats.writeShort(0);
        }
        for (int i = 0; i < 8 + 2; i++) {
            stats.writeByte(0);
        }
        stats.writeInt(0);                                   // crafting, activity, combat book
        stats.writeInt(0);
        stats.writeByte(0);
        stats.writeShort(0);                                 // rank, level
        stats.writeShort(level(hero));
        stats.writeBoolean(false);
        stats.writeByte(0);
        for (int points : hero.potential) {
            stats.writeShort(POTENTIAL_BASE + points);       // the potential stats
        }
        stats.writeInt(attack(hero));                        // attack, attack on monsters
        stats.writeInt(attack(hero));
        for (int i = 2; i < 17; i++) {
            stats.writeShort(0);
        }
        for (int i = 0; i < 18; i++) {
            stats.writeShort(i == 6 ? 400 : 0);              // defence; 6 is the move speed ×100
        }
        stats.writeShort(-1);                                // no combat book
        for (int i = 0; i < 6; i++) {
            stats.writeByte(0);                              // no extra stats
        }
        c.send(stats);
    }

    /** The skill and potential points as the info panel reads them (CharLookup.loadCharState), then the same stats. */
    static void points(Client c) throws IOException {
        points(c, c.hero);
    }

    static void points(Client c, Hero hero) throws IOException {
        Reply points = new Reply(CharLookup.CLONE, POINTS);
        points.writeInt(hero.crafting);
        points.writeInt(hero.activity);
        points.writeByte(0);
        points.writeShort(hero.skillPoints);
        points.writeShort(potentialLeft(hero));
        points.writeBoolean(false);
        points.writeByte(0);
        for (int stat : hero.potential) {
            points.writeShort(POTENTIAL_BASE + stat);
        }
        points.writeInt(attack(hero));
        points.writeInt(attack(hero));
        for (int i = 2; i < 17; i++) {
            points.writeShort(0);
        }
        for (int i = 0; i < 18; i++) {
            points.writeShort(i == 6 ? 400 : 0);
        }
        points.writeShort(-1);
        for (int i = 0; i < 6; i++) {
            points.writeByte(0);
        }
        c.send(points);
    }

    /** One slot of a container (-57): byte container, short slot, the item or -1. */
    static void slot(Client c, int container, int slot, Item item) throws IOException {
        Reply reply = new Reply(CharLookup.SERVICE, SLOT);
        reply.writeByte(container);
        reply.writeShort(slot);
        if (item == null) {
            reply.writeShort(-1);
        } else {
            LoginHandlers.item(reply, item, slot);
        }
        c.send(reply);
    }

    static void text(Client c, String text) throws IOException {
        c.send(new Reply(CharLookup.SERVICE, TEXT).utf(text));
    }

}
