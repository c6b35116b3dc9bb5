package standin.server;

import java.io.IOException;
import java.util.List;

import standin.server.GameServer.Client;
import standin.server.GameServer.Reply;
import standin.server.GameServer.Request;
import standin.server.State.Disciple;
import standin.server.State.Hero;
import standin.server.State.Item;
import unnamed.CharLookup;

/**
 * The game server stand-in's disciple jobs, from the disciple each character may have in the
 * State: the clone charm (116 on Catalogue.CLONE_CHARM) gives one (-120/-5 its data with the
 * character as master, -120/-13 {id, true} called out) or calls it back from home; the info
 * panel's disciple tab (-120/-5: its stats -4, points -27, data -5 and skills -21; a skill raised
 * with a point -120/-18 or chosen -120/-19; its potential points given -120/-27), its equipment
 * moved from the bag (-120/-7 {short bag slot}, answered with -7) and back (-120/-8 {byte equipment slot}, answered with -8); its share of
 * its master's experience (-120/-13 {long exp, int id}; at a new level -120/-12, and its title
 * -120/-11 at the first); its commands (the command window asks with -120/-25 {bool}; 21 {UTF key}
 * tancong, venha, ditheo; -120/-26 fusion; 50 its revival), each answered with its state -120/-25
 * {int master, byte command, int ms until another, int ms until a fusion, short fusion item}.
 * Tailed-beast skills (DataCenter.clanSkillTemplates, a level each) are upgraded and removed for
 * gold or bound silver at the prices the client shows: the character's own with -123/-28 and
 * -123/-26 {byte skill, bool gold}, answered with -123/-29 (Char.readSkillClan), the disciple's
 * with -120/-22 {byte mode (1 remove), byte skill, short template, bool gold}, answered with
 * -120/-22; then -123/-113 has the open info panel read them again.
 */
public final class DiscipleHandlers {
    static final int CLONE = CharLookup.CLONE, SERVICE = CharLookup.SERVICE;
    /** Clone group replies and requests. */
    static final int DATA = -5, EXP = -13, LEVEL_UP = -12, TITLE = -11, PUT_ON = -7, TAKE_OFF = -8,
            RAISE = -18, CHOOSE = -19, SKILLS = -21, BEAST = -22, STATE = -25, FUSE = -26;
    /** Service replies: the character's tailed-beast skills, the info panel's selection reset. */
    static final int OWN_BEAST = -29, RESELECT = -113;
    /** Commands as CommandDialog numbers them, and its keys (21 {UTF key}). */
    static final int ATTACK = 0, HOME = 1, FOLLOW = 2, FUSED = 3;
    static final String[] KEYS = {"tancong", "venha", "ditheo"};
    /** A new command waits COMMAND_MS after the last, a fusion FUSE_MS after the last. */
    static final long COMMAND_MS = 5000, FUSE_MS = 20000;
    /** Clone charms a new character has; the equipment slot of the tailed beast. */
    static final int CHARMS = 3, BEAST_SLOT = 10;
    /** Tailed-beast skills: to upgrade and to remove, in bound silver and in gold (Caption.clanSkillUpgradePrices, clanSkillRemovalPrices). */
    static final long[] UPGRADE = {50000000, 1000}, REMOVE = {30000000, 500};
    /** The disciple's one title (its tag number), chosen at its first new level. */
    static final String TITLE_NAME = "Đệ tử chăm chỉ";

    private DiscipleHandlers() {
    }

    public static void register(GameServer server) {
        server.on(CLONE, DATA, (c, r) -> tab(c));
        server.on(CLONE, RAISE, DiscipleHandlers::raiseSkill);
        server.on(CLONE, CHOOSE, DiscipleHandlers::chooseSkill);
        server.on(CLONE, PUT_ON, DiscipleHandlers::putOn);
        server.on(CLONE, TAKE_OFF, DiscipleHandlers::takeOff);
        server.on(CLONE, STATE, (c, r) -> state(c));
        server.on(CLONE, ItemHandlers.POINTS, DiscipleHandlers::givePotential);
        server.on(21, DiscipleHandlers::command);
        server.on(CLONE, FUSE, (c, r) -> fuse(c));
        server.on(50, (c, r) -> revive(c));
        server.on(SERVICE, -28, (c, r) -> beastSkill(c, false, false, r.in.readByte(), -1, r.in.readBoolean()));
        server.on(SERVICE, -26, (c, r) -> beastSkill(c, false, true, r.in.readByte(), -1, r.in.readBoolean()));
        server.on(CLONE, BEAST, (c, r) -> beastSkill(c, true, r.in.readByte() == 1, r.in.readByte(), r.in.readShort(), r.in.readBoolean()));
    }

    private static Disciple disciple(Client c) {
        return c.hero == null ? null : c.server.state.disciple(c.hero);
    }

    private static boolean out(Disciple d) {
        return d.command == ATTACK || d.command == FOLLOW;
    }

    // ---- the clone charm ----

    /**
     * The clone charm in that bag slot: a character without a disciple gets one (a clone of it at
     * level 1, with a tailed beast and its skill), one whose disciple is at home calls it back; one
     * charm goes.
     */
    static void charm(Client c, int slot) throws IOException {
        Hero hero = c.hero;
        Disciple d = disciple(c);
        if (d != null && d.command != HOME) {
            c.log("  clone charm: the disciple of " + hero.name + " is out already");
            ClanQuestHandlers.notice(c, "Đệ tử đang ở bên cạnh.");
            return;
        }
        if (d == null) {
            Hero body = new Hero(++c.server.state.lastHeroId, hero.name, hero.classId, hero.gender);
            body.hp = body.maxHp = 80;
            body.mp = body.maxMp = 40;
            body.map = hero.map;
            body.equipment[BEAST_SLOT] = new Item(Catalogue.TAILED_BEAST);
            c.server.state.beastSkills(body).add(new int[] {1, 0});
            d = c.server.state.newDisciple(hero, body);
            c.log("  clone charm: " + hero.name + " gets a disciple, #" + body.id);
        } else {
            d.command = FOLLOW;
            c.log("  clone charm: the disciple of " + hero.name + " comes back from home");
        }
        Item charm = hero.bag[slot];
        if (--charm.count == 0) {
            hero.bag[slot] = null;
        }
        ItemHandlers.slot(c, ItemHandlers.IN_BAG, slot, hero.bag[slot]);
        data(c, d);
        called(c, d);
        state(c);
    }

    /** The disciple with its master, when the character enters the game. */
    static void appear(Client c) throws IOException {
        Disciple d = disciple(c);
        if (d != null) {
            data(c, d);
            called(c, d);
        }
    }

    /** -120/-5: the disciple's data as DiscipleChar.readFromStream reads it. */
    static void data(Client c, Disciple d) throws IOException {
        Hero body = d.body;
        Reply data = new Reply(CLONE, DATA);
        data.writeBoolean(true);
        data.writeInt(body.id);
        data.writeInt(c.hero.id);
        data.utf(c.account.name);
        data.writeInt(body.id);
        LoginHandlers.body(data, body);
        data.writeShort(0);                                   // no bag of its own
        data.writeByte(0);                                    // extended equipment
        LoginHandlers.equipment(data, body.equipment);
        data.writeByte(0);                                    // second equipment set
        data.writeByte(0);                                    // effects
        skillList(data, d);
        data.writeByte(1);                                    // titles: its one
        data.writeShort(0);
        data.writeBoolean(false);
        data.utf("");
        data.utf(TITLE_NAME);
        data.utf("");
        data.writeInt(0);
        data.writeLong(-1);
        data.writeInt(0);
        data.writeInt(0);
        data.writeLong(0);
        data.writeInt(1);
        data.writeShort(-1);
        data.writeByte(d.title);
        data.writeByte(0);                                    // rank, outfit
        data.writeByte(0);
        data.writeInt(0);
        data.writeByte(0);
        data.writeBoolean(false);
        beastSkills(data, c.server.state.beastSkills(body));
        data.writeByte(0);                                    // tailed-beast items
        c.send(data);
    }

    /** -120/-13 {id, bool}: the disciple is out (attacking or following) or not (home, fused). */
    private static void called(Client c, Disciple d) throws IOException {
        Reply called = new Reply(CLONE, EXP);
        called.writeInt(d.body.id);
        called.writeBoolean(out(d));
        c.send(called);
    }

    /** The skills as readSkills reads them: the class's own at its level and the basic attack, then the chosen one. */
    private static void skillList(Reply out, Disciple d) throws IOException {
        int[] skills = Catalogue.skillsOf(d.body);
        out.writeShort(skills.length);
        for (int skill : skills) {
            out.writeShort(skill);
        }
        out.writeShort(skills[d.classSkill ? 0 : 1]);
    }

    /** Tailed-beast skills as Char.readSkillClan reads them: byte count, each short template, short level, short skill code. */
    static void beastSkills(Reply out, List<int[]> skills) throws IOException {
        out.writeByte(skills.size());
        for (int[] skill : skills) {
            out.writeShort(skill[0]);
            out.writeShort(skill[1]);
            out.writeShort(Catalogue.BEAST_CODE);
        }
    }

    // ---- the info panel's disciple tab ----

    /** -120/-5: the tab's data: the disciple's stats, points, data and skills. */
    static void tab(Client c) throws IOException {
        Disciple d = disciple(c);
        if (d == null) {
            c.log("  no disciple");
            return;
        }
        ItemHandlers.stats(c, d.body, d.body.id);
        ItemHandlers.points(c, d.body);
        data(c, d);
        skills(c, d, SKILLS);
    }

    /** -120/-27 {short × 4}: potential points given to the disciple (ItemHandlers.givePotential). */
    static void givePotential(Client c, Request r) throws IOException {
        Disciple d = disciple(c);
        if (d == null) {
            c.log("  no disciple");
            return;
        }
        ItemHandlers.givePotential(c, d.body, d.body.id, r);
    }

    /** The disciple's skills (-18, -19 or -21, CloneLevelUpHandler.readCloneSkills): the chosen one, the list, its skill points. */
    private static void skills(Client c, Disciple d, int sub) throws IOException {
        Reply skills = new Reply(CLONE, sub);
        if (sub == SKILLS) {
            skills.writeByte(0);
        }
        int[] known = Catalogue.skillsOf(d.body);
        skills.writeShort(known[d.classSkill ? 0 : 1]);
        skills.writeShort(known.length);
        for (int skill : known) {
            skills.writeShort(skill);
        }
        skills.writeShort(d.body.skillPoints);
        c.send(skills);
    }

    /** -120/-18 {short skill}: the disciple's class skill one level up for one of its skill points. */
    static void raiseSkill(Client c, Request r) throws IOException {
        int skill = r.in.readShort();
        Disciple d = disciple(c);
        if (d == null) {
            return;
        }
        int level = Math.max(1, d.body.skillLevel);
        String refusal = skill != Catalogue.skillOf(d.body.classId, level) ? ItemHandlers.NO_ITEM
                : level >= Catalogue.SKILL_LEVELS ? com.weltarex.model.Caption.maximumLevelReached
                : d.body.skillPoints <= 0 ? ItemHandlers.NO_POINTS : null;
        c.log("  raise the disciple's skill " + skill + (refusal == null ? " to level " + (level + 1) : ": " + refusal));
        if (refusal != null) {
            ClanQuestHandlers.notice(c, refusal);
            return;
        }
        d.body.skillLevel = level + 1;
        d.body.skillPoints--;
        skills(c, d, RAISE);
    }

    /** -120/-19 {short skill}: the skill the disciple attacks with. */
    static void chooseSkill(Client c, Request r) throws IOException {
        int skill = r.in.readShort();
        Disciple d = disciple(c);
        if (d == null) {
            return;
        }
        int[] known = Catalogue.skillsOf(d.body);
        boolean own = skill == known[0] || skill == known[1];
        c.log("  the disciple chooses skill " + skill + (own ? "" : ": not its own"));
        if (own) {
            d.classSkill = skill == known[0];
            skills(c, d, CHOOSE);
        }
    }

    /**
     * -120/-7 {short bag slot}: the master's equipment in that bag slot goes on the disciple (what it
     * wore there back into the slot), answered with -7 {short bag slot, byte equipment slot, its
     * equipment, the bag} and its stats.
     */
    static void putOn(Client c, Request r) throws IOException {
        int slot = r.in.readShort();
        Disciple d = disciple(c);
        Hero hero = c.hero;
        Item item = d == null || slot < 0 || slot >= hero.bag.length ? null : hero.bag[slot];
        int place = item == null ? -1 : (Integer) Catalogue.ITEMS[item.template][1];
        String refusal = d == null ? "Bạn chưa có đệ tử." : item == null || place > 9 ? ItemHandlers.NO_ITEM
                : ItemHandlers.level(d.body) < (Integer) Catalogue.ITEMS[item.template][2] ? com.weltarex.model.Caption.requiredLevelNotMet
                : null;
        c.log("  put bag slot " + slot + " on the disciple" + (refusal == null ? ": equipment slot " + place : ": " + refusal));
        if (refusal != null) {
            ClanQuestHandlers.notice(c, refusal);
            return;
        }
        hero.bag[slot] = d.body.equipment[place];
        d.body.equipment[place] = item;
        item.bound = true;
        Reply on = new Reply(CLONE, PUT_ON);
        on.writeShort(slot);
        on.writeByte(place);
        LoginHandlers.equipment(on, d.body.equipment);
        LoginHandlers.items(on, hero.bag);
        c.send(on);
        ItemHandlers.stats(c, d.body, d.body.id);
    }

    /** -120/-8 {byte equipment slot}: the disciple's equipment there into the first free bag slot, answered with -8 {byte, short}. */
    static void takeOff(Client c, Request r) throws IOException {
        int place = r.in.readByte();
        Disciple d = disciple(c);
        Hero hero = c.hero;
        Item item = d == null || place < 0 || place >= d.body.equipment.length || place == BEAST_SLOT ? null : d.body.equipment[place];
        int slot = -1;
        for (int i = hero == null ? 0 : hero.bag.length - 1; i >= 0; i--) {
            slot = hero.bag[i] == null ? i : slot;
        }
        String refusal = item == null ? ItemHandlers.NO_ITEM : slot < 0 ? ItemHandlers.BAG_FULL : null;
        c.log("  take equipment slot " + place + " off the disciple" + (refusal == null ? ": bag slot " + slot : ": " + refusal));
        if (refusal != null) {
            ClanQuestHandlers.notice(c, refusal);
            return;
        }
        d.body.equipment[place] = null;
        hero.bag[slot] = item;
        Reply off = new Reply(CLONE, TAKE_OFF);
        off.writeByte(place);
        off.writeShort(slot);
        c.send(off);
        ItemHandlers.stats(c, d.body, d.body.id);
    }

    // ---- fights ----

    /** A cast on the map (-59 11) as GameScreen reads it. */
    static Reply cast(int caster, int direction, int target, int damage, int skill) throws IOException {
        Reply cast = new Reply(SERVICE, WorldHandlers.MAP);
        cast.writeByte(WorldHandlers.CAST);
        cast.writeInt(caster);
        cast.writeByte(direction);
        cast.writeInt(target);
        cast.writeInt(damage);
        cast.writeShort(skill);
        return cast;
    }

    /** A disciple told to attack hits the monster its master hits (its basic attack), while the monster lives. */
    static void assist(Client c, WorldHandlers.Mob mob) throws IOException {
        Disciple d = disciple(c);
        if (d == null || d.command != ATTACK || d.body.hp <= 0 || mob.dead()) {
            return;
        }
        int damage = 10 + 4 * ItemHandlers.level(d.body);
        mob.hp = Math.max(0, mob.hp - damage);
        WorldHandlers.toMap(c.server, c.hero.map, cast(d.body.id, mob.x < c.hero.x ? 3 : 2, mob.id, damage, Catalogue.BASIC));
        c.log("  the disciple hits #" + mob.id + " for " + damage);
    }

    /**
     * The master's experience from a kill goes to its disciple too (not while it is home): its new
     * experience (-13), or at a new level -12 with a skill point, and its title at the first.
     */
    static void share(Client c, long exp) throws IOException {
        Disciple d = disciple(c);
        if (d == null || d.command == HOME || d.body.hp <= 0) {
            return;
        }
        Hero body = d.body;
        int before = ItemHandlers.level(body);
        body.exp += exp;
        int after = ItemHandlers.level(body);
        if (after == before) {
            Reply gained = new Reply(CLONE, EXP);
            gained.writeLong(body.exp);
            gained.writeInt(body.id);
            c.send(gained);
            c.log("  the disciple gains " + exp + " experience");
            return;
        }
        body.maxHp += 20 * (after - before);
        body.maxMp += 10 * (after - before);
        body.hp = body.maxHp;
        body.mp = body.maxMp;
        body.skillPoints += after - before;
        Reply up = new Reply(CLONE, LEVEL_UP);
        up.writeLong(body.exp);
        up.writeInt(body.id);
        up.writeShort(0);
        up.writeShort(body.skillPoints);
        up.writeByte(0);
        up.writeByte(0);
        up.writeByte(0);
        up.writeBoolean(false);
        up.writeInt(0);
        c.send(up);
        c.log("  the disciple reaches level " + after);
        if (d.title < 0) {
            d.title = 0;
            Reply title = new Reply(CLONE, TITLE);
            title.writeByte(d.title);
            c.send(title);
            c.log("  the disciple earns the title " + TITLE_NAME);
        }
    }

    /** The master fell: a disciple out beside it falls too (-59 9). */
    static void fall(Client c) throws IOException {
        Disciple d = disciple(c);
        if (d != null && out(d) && d.body.hp > 0) {
            d.body.hp = 0;
            hitPoints(c, d);
            c.log("  the disciple falls with its master");
        }
    }

    private static void hitPoints(Client c, Disciple d) throws IOException {
        c.send(WorldHandlers.hitPoints(d.body));
    }

    // ---- commands ----

    /** -120/-25: the disciple's command state, for CommandDialog.startCommand (nothing without a disciple). */
    static void state(Client c) throws IOException {
        Disciple d = disciple(c);
        if (d == null) {
            return;
        }
        long now = System.currentTimeMillis();
        boolean charm = false;
        for (Item item : c.hero.bag) {
            charm |= item != null && item.template == Catalogue.CLONE_CHARM;
        }
        Reply state = new Reply(CLONE, STATE);
        state.writeInt(c.hero.id);
        state.writeByte(d.command);
        state.writeInt((int) Math.max(0, d.commandReadyAt - now));
        state.writeInt((int) Math.max(0, d.fuseReadyAt - now));
        state.writeShort(charm ? Catalogue.CLONE_CHARM : -1);
        c.send(state);
    }

    /** 21 {UTF key}: attack, go home or follow, once the last command's wait is over (a fused disciple only splits with attack). */
    static void command(Client c, Request r) throws IOException {
        String key = r.readUTF();
        Disciple d = disciple(c);
        int command = java.util.Arrays.asList(KEYS).indexOf(key);
        long now = System.currentTimeMillis();
        String refusal = d == null ? "has no disciple" : command < 0 ? "no command " + key
                : now < d.commandReadyAt ? "waits " + (d.commandReadyAt - now) + " ms for another command"
                : d.command == FUSED && command != ATTACK ? "is fused: only attack splits it"
                : d.command == command ? "has that command already" : null;
        c.log("  disciple command " + key + (refusal == null ? "" : ": refused, the disciple " + refusal));
        if (refusal == null) {
            d.command = command;
            d.commandReadyAt = now + COMMAND_MS;
            called(c, d);
        }
        state(c);
    }

    /** -120/-26: master and disciple fuse, for a clone charm, once the last fusion's wait is over. */
    static void fuse(Client c) throws IOException {
        Disciple d = disciple(c);
        long now = System.currentTimeMillis();
        int slot = -1;
        for (int i = c.hero == null ? 0 : c.hero.bag.length - 1; i >= 0; i--) {
            slot = c.hero.bag[i] != null && c.hero.bag[i].template == Catalogue.CLONE_CHARM ? i : slot;
        }
        String refusal = d == null ? "has no disciple" : d.command == FUSED ? "is fused already"
                : now < d.fuseReadyAt ? "waits " + (d.fuseReadyAt - now) + " ms to fuse"
                : slot < 0 ? "has no clone charm to fuse with" : null;
        c.log("  fusion" + (refusal == null ? "" : ": refused, the disciple " + refusal));
        if (refusal == null) {
            d.command = FUSED;
            d.fuseReadyAt = now + FUSE_MS;
            d.commandReadyAt = now + COMMAND_MS;
            if (--c.hero.bag[slot].count == 0) {
                c.hero.bag[slot] = null;
            }
            ItemHandlers.slot(c, ItemHandlers.IN_BAG, slot, c.hero.bag[slot]);
            called(c, d);
        }
        state(c);
    }

    /** 50: a fallen disciple stands up again (with its master's revival in place, or from its command window). */
    static void revive(Client c) throws IOException {
        Disciple d = disciple(c);
        if (d == null) {
            return;
        }
        if (d.body.hp <= 0) {
            d.body.hp = d.body.maxHp;
            hitPoints(c, d);
            c.log("  the disciple revives");
        }
        state(c);
    }

    // ---- tailed-beast skills ----

    /**
     * A tailed-beast skill (by its place in the list) of the character or of its disciple one level
     * up, or removed, paid by the character in gold or bound silver.
     */
    static void beastSkill(Client c, boolean ofDisciple, boolean remove, int index, int template, boolean gold) throws IOException {
        Hero hero = c.hero;
        Disciple d = disciple(c);
        if (hero == null) {
            return;
        }
        Hero owner = ofDisciple ? (d == null ? null : d.body) : hero;
        List<int[]> skills = owner == null ? null : c.server.state.beastSkills(owner);
        int[] skill = skills != null && index >= 0 && index < skills.size() ? skills.get(index) : null;
        long cost = (remove ? REMOVE : UPGRADE)[gold ? 1 : 0];
        String refusal = owner == null ? "Bạn chưa có đệ tử."
                : skill == null || template >= 0 && skill[0] != template ? "Không có kỹ năng này."
                : !remove && skill[1] >= Catalogue.BEAST_LEVELS - 1 ? com.weltarex.model.Caption.maximumLevelReached
                : (gold ? hero.gold : hero.lockedSilver) < cost ? (gold ? "Không đủ vàng." : "Không đủ bạc khoá.")
                : null;
        c.log("  " + (remove ? "remove" : "upgrade") + " tailed-beast skill " + index + " of " + (ofDisciple ? "the disciple" : hero.name)
                + " for " + cost + (gold ? " gold" : " bound silver") + (refusal == null ? "" : ": refused, " + refusal));
        if (refusal != null) {
            ClanQuestHandlers.notice(c, refusal);
            return;
        }
        if (gold) {
            hero.gold -= cost;
        } else {
            hero.lockedSilver -= cost;
        }
        if (remove) {
            skills.remove(index);
        } else {
            skill[1]++;
        }
        LoginHandlers.status(c);
        Reply list = ofDisciple ? new Reply(CLONE, BEAST) : new Reply(SERVICE, OWN_BEAST);
        beastSkills(list, skills);
        c.send(list);
        c.send(new Reply(SERVICE, RESELECT));
    }
}
