package standin.server;

import java.io.IOException;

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
 * panels (-25: store in the storage, take out of it), the character's own information (-95: its
 * stats, -120/-4, and points, -120/-27), raising its skill with a skill point (14) and choosing it
 * (126). Refusals are the server's text popup. The replies are the service group's: the bag (-39),
 * one slot of a container (-57: byte container, short slot, the item or -1), the character's state
 * (-22) and skills (-104).
 */
public final class ItemHandlers {
    /** Service replies: text popup, skills, item slot. */
    static final int TEXT = -123, SKILLS = -104, SLOT = -57;
    /** The clone group's character state (CharLookup.readCharState) and points (loadCharState). */
    static final int STATS = -4, POINTS = -27;
    /** Containers as Char.getItemContainer numbers them. */
    static final int IN_BAG = 0, IN_STORAGE = 1, EQUIPPED = 2;
    /** Item commands (-25) of the bag panels. */
    static final int STORE = 1, WITHDRAW = 2;
    /** What a potion gives, the attack of a bare hand, and the item option that is attack. */
    static final int POTION_HP = 50, POTION_MP = 30, BASE_ATTACK = 10;
    static final String NO_ITEM = "Không có vật phẩm này.", BAG_FULL = "Hành trang đã đầy.",
            STORAGE_FULL = "Rương đồ đã đầy.", NO_POINTS = "Không còn điểm kỹ năng.";

    private ItemHandlers() {
    }

    public static void register(GameServer server) {
        server.on(116, ItemHandlers::use);
        server.on(118, ItemHandlers::split);
        server.on(109, ItemHandlers::sort);
        server.on(-25, ItemHandlers::command);
        server.on(-56, (c, r) -> c.log("  " + r.in.readShort() + " bag slots in use"));
        server.on(-95, (c, r) -> info(c));
        server.on(14, ItemHandlers::raiseSkill);
        server.on(126, ItemHandlers::chooseSkill);
        server.on(107, ItemHandlers::enhance);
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
            if (type(item) <= 9) {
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
            item.upgrade++;
        }
        LoginHandlers.status(c);
        slot(c, container, slot, item);
    }

    /** The character's own information: its stats and points. */
    static void info(Client c) throws IOException {
        if (c.hero != null) {
            stats(c);
            points(c);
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

    /** The attack of the character: a bare hand's and the attack options of its equipment. */
    static int attack(Hero hero) {
        int attack = BASE_ATTACK;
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
        Hero hero = c.hero;
        Reply stats = new Reply(CharLookup.CLONE, STATS);
        stats.writeBoolean(true);
        stats.writeInt(-1);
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
        for (int i = 0; i < 4; i++) {
            stats.writeShort(0);                             // potential points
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

    /** The skill points as the info panel reads them (CharLookup.loadCharState), then the same stats. */
    static void points(Client c) throws IOException {
        Hero hero = c.hero;
        Reply points = new Reply(CharLookup.CLONE, POINTS);
        points.writeInt(0);
        points.writeInt(0);
        points.writeByte(0);
        points.writeShort(hero.skillPoints);
        points.writeShort(0);
        points.writeBoolean(false);
        points.writeByte(0);
        for (int i = 0; i < 4; i++) {
            points.writeShort(0);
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
