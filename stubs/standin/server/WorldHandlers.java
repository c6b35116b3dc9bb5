package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import standin.server.GameServer.Client;
import standin.server.GameServer.Reply;
import standin.server.GameServer.Request;
import standin.server.State.Hero;
import standin.server.State.Item;
import unnamed.CharLookup;

/**
 * The game server stand-in's world jobs: entering a map (its characters, monsters, items on the
 * ground, NPCs and gates), movement (1, 2, 3: the position is kept, the others on the map see it,
 * and a gate takes the character to the next map), attacks and skills on monsters (61: cooldown,
 * MP, reach, damage, death, experience and levels, the drop, the monster striking back, and the
 * class skill's guard effect), picking an item up (19), death and revival (-43; 48 at the village,
 * 49 in place for a gold, 50 the character's state and its disciple's revival) and travelling to
 * another character (64: -27 walks there on the same map). The replies are GameScreen's readers (processMapWorld -59 and its
 * sub-commands, a cast among them, -73, -72, -22, -38, -39, -43, -27). A disciple (DiscipleHandlers)
 * told to attack hits with its master, shares its experience and falls with it.
 */
public final class WorldHandlers {
    /** Service replies. */
    static final int MAP = -59, NPCS = -73, OBJECTS = -72, EFFECT = -38, REVIVE = -43,
            AUTO_MOVE = -27, TEXT = -123;
    /** -59 sub-commands. */
    static final int ENTER = 0, APPEARS = 1, LEAVES = 2, MOVES = 3, MOB_APPEARS = 4, MOB_CHANGES = 5, DROPS = 6,
            PICKED = 7, MOB_HITS = 8, HIT_POINTS = 9, CAST = 11;
    /** Monster statuses as Accumulator reads them: standing, dead. */
    static final int STANDING = 2, DEAD = 4;
    /** A monster comes back this long after it died; a character picks up and talks within REACH. */
    static final long RESPAWN_MS = 10000;
    static final int REACH = 60;
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "game-server-world");
        t.setDaemon(true);
        return t;
    });

    private WorldHandlers() {
    }

    public static void register(GameServer server) {
        server.on(1, (c, r) -> moved(c, c.hero == null ? 0 : c.hero.x + r.in.readByte(), c.hero == null ? 0 : c.hero.y));
        server.on(2, (c, r) -> moved(c, c.hero == null ? 0 : c.hero.x, c.hero == null ? 0 : c.hero.y + r.in.readByte()));
        server.on(3, (c, r) -> moved(c, r.in.readShort(), r.in.readShort()));
        server.on(61, WorldHandlers::attack);
        server.on(19, WorldHandlers::pickUp);
        server.on(48, (c, r) -> revive(c, false));
        server.on(49, (c, r) -> revive(c, true));
        server.on(50, (c, r) -> LoginHandlers.status(c));
        server.on(64, WorldHandlers::travel);
    }

    // ---- the state ----

    /** What lives on the maps, and each character's cooldowns and effects. */
    public static final class World {
        final Map<Integer, Field> fields = new HashMap<>();
        /** When each character's skills are ready again (hero id, skill id). */
        final Map<String, Long> ready = new HashMap<>();
        /** Until when each character's guard lasts (hero id). */
        final Map<Integer, Long> guarded = new HashMap<>();
    }

    /** One map's monsters and items on the ground. */
    static final class Field {
        final List<Mob> mobs = new ArrayList<>();
        final List<Drop> drops = new ArrayList<>();
        short lastDrop;
    }

    static final class Mob {
        final int id, template;
        final short x;
        int hp;

        Mob(int id, int template, int x) {
            this.id = id;
            this.template = template;
            this.x = (short) x;
            this.hp = Catalogue.MOB_STATS[template][1];
        }

        boolean dead() {
            return hp <= 0;
        }
    }

    static final class Drop {
        final short id, x, y;
        final Item item;

        Drop(short id, int x, int y, Item item) {
            this.id = id;
            this.x = (short) x;
            this.y = (short) y;
            this.item = item;
        }
    }

    static World world(GameServer server) {
        if (server.state.world == null) {
            server.state.world = new World();
        }
        return server.state.world;
    }

    /** The monsters and items of a map, placed as the catalogue says when it is first asked for. */
    static Field field(GameServer server, int map) {
        return world(server).fields.computeIfAbsent(map, m -> {
            Field field = new Field();
            int[][] monsters = Catalogue.MAPS[m].monsters;
            for (int i = 0; i < monsters.length; i++) {
                field.mobs.add(new Mob(i + 1, monsters[i][0], monsters[i][1]));
            }
            return field;
        });
    }

    static Mob mob(Field field, int id) {
        for (Mob mob : field.mobs) {
            if (mob.id == id) {
                return mob;
            }
        }
        return null;
    }

    /** The others playing on that map. */
    static List<Client> others(Client c, int map) {
        List<Client> list = new ArrayList<>();
        for (Client other : c.server.clients()) {
            if (other != c && other.hero != null && other.hero.map == map) {
                list.add(other);
            }
        }
        return list;
    }

    /** Sends the reply to everyone playing on the map (c too when it is there). */
    static void toMap(GameServer server, int map, Reply reply) throws IOException {
        for (Client other : server.clients()) {
            if (other.hero != null && other.hero.map == map) {
                other.send(reply);
            }
        }
    }

    // ---- entering a map ----

    /** The character's map (GameScreen.processMapWorld 0) with who and what is on it, its NPCs and gates; the others see it come. */
    static void enterMap(Client c) throws IOException {
        Hero hero = c.hero;
        Catalogue.Map map = Catalogue.MAPS[hero.map];
        Field field = field(c.server, hero.map);
        Reply world = new Reply(CharLookup.SERVICE, MAP);
        world.writeByte(ENTER);
        world.writeByte(hero.map);
        world.utf(map.name);
        world.writeShort(map.width);
        world.writeShort(map.height);
        world.writeByte(0);
        world.writeByte(0);
        world.writeShort(hero.x);
        world.writeShort(hero.y);
        world.writeByte(1);                                   // the ground, one solid block
        world.writeByte(4);
        for (int[] corner : new int[][] {{0, map.ground}, {map.width, map.ground}, {map.width, map.height}, {0, map.height}}) {
            world.writeShort(corner[0]);
            world.writeShort(corner[1]);
        }
        List<Client> others = others(c, hero.map);
        List<Hero> shown = new ArrayList<>();
        for (Client other : others) {
            shown.add(other.hero);
        }
        for (String name : c.server.state.standIns()) {      // the stand-in's own players (SocialHandlers)
            Hero standIn = c.server.state.hero(name);
            if (standIn != null && standIn != hero && standIn.map == hero.map && !shown.contains(standIn)) {
                shown.add(standIn);
            }
        }
        world.writeShort(shown.size());
        for (Hero other : shown) {
            character(world, other);
        }
        world.writeShort(field.mobs.size());
        for (Mob mob : field.mobs) {
            mob(world, mob, map);
        }
        world.writeShort(field.drops.size());
        for (Drop drop : field.drops) {
            drop(world, drop);
        }
        c.send(world);
        Reply npcs = new Reply(CharLookup.SERVICE, NPCS);
        npcs.writeByte(map.npcs.length);
        for (int i = 0; i < map.npcs.length; i++) {
            mob(npcs, 100 + i, map.npcs[i][0], map.npcs[i][1], map, 1, 1000, 1000, 0);
        }
        c.send(npcs);
        List<int[]> gates = new ArrayList<>();
        for (int[] gate : Catalogue.GATES) {
            if (gate[0] == hero.map) {
                gates.add(gate);
            }
        }
        Reply objects = new Reply(CharLookup.SERVICE, OBJECTS);
        objects.writeShort(gates.size());
        for (int[] gate : gates) {
            objects.writeByte(1);                             // a sign to another map
            for (int i = 1; i <= 5; i++) {
                objects.writeShort(gate[i]);
            }
            objects.writeShort(60);
            objects.writeShort(0);
        }
        c.send(objects);
        Reply appears = new Reply(CharLookup.SERVICE, MAP);
        appears.writeByte(APPEARS);
        character(appears, hero);
        for (Client other : others) {
            other.send(appears);
        }
        c.log("  map " + map.name + ": " + others.size() + " players, " + field.mobs.size() + " monsters, "
                + field.drops.size() + " items, " + map.npcs.length + " NPCs, " + gates.size() + " gates");
    }

    /** Another character as GameScreen.readCharacter reads it. */
    private static void character(Reply out, Hero hero) throws IOException {
        character(out, hero, new Item[0]);                   // equipment worn (none drawn on others)
    }

    /** A character as GameScreen.readCharacter reads it, wearing those items. */
    static void character(Reply out, Hero hero, Item[] worn) throws IOException {
        out.writeInt(hero.id);
        out.utf(hero.name);
        out.writeByte(hero.classId);
        out.writeByte(hero.gender);
        out.writeByte(hero.classId);
        out.writeInt(hero.hp);
        out.writeInt(hero.maxHp);
        out.writeLong(hero.exp);
        out.writeShort(hero.x);
        out.writeShort(hero.y);
        out.writeByte(hero.hp > 0 ? 1 : DEAD);
        out.writeShort(400);
        out.writeByte(0);
        LoginHandlers.equipment(out, worn);
    }

    private static void mob(Reply out, Mob mob, Catalogue.Map map) throws IOException {
        int[] stats = Catalogue.MOB_STATS[mob.template];
        mob(out, mob.id, mob.template, mob.x, map, stats[0], Math.max(0, mob.hp), stats[1], 3);
    }

    /** A monster or NPC as Accumulator.load reads it; rating 3 draws its title, name and bar. */
    private static void mob(Reply out, int id, int template, int x, Catalogue.Map map, int level, int hp, int maxHp, int rating)
            throws IOException {
        out.writeShort(id);
        out.writeBoolean(false);
        out.utf("");
        out.writeShort(template);
        out.writeShort(x);
        out.writeShort(map.ground - 1);
        out.writeShort(level);
        out.writeByte(1 + id % Catalogue.ELEMENTS.length);
        out.writeByte(hp > 0 ? STANDING : DEAD);
        out.writeInt(hp);
        out.writeInt(maxHp);
        out.writeInt(0);
        out.writeByte(rating);
        out.writeByte(0);
    }

    /** An item on the ground as GameScreen.readMapItem reads it. */
    private static void drop(Reply out, Drop drop) throws IOException {
        out.writeShort(drop.id);
        out.writeShort(drop.x);
        out.writeShort(drop.y);
        LoginHandlers.item(out, drop.item, 0);
    }

    // ---- movement ----

    /** The character is at (x, y) now: kept within the map, seen by the others there; a gate it stands in takes it on. */
    static void moved(Client c, int x, int y) throws IOException {
        Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        Catalogue.Map map = Catalogue.MAPS[hero.map];
        hero.x = (short) Math.max(0, Math.min(map.width, x));
        hero.y = (short) Math.max(0, Math.min(map.ground - 1, y));
        c.log("  " + hero.name + " at " + hero.x + "," + hero.y);
        Reply moves = new Reply(CharLookup.SERVICE, MAP);
        moves.writeByte(MOVES);
        moves.writeInt(hero.id);
        moves.writeShort(hero.x);
        moves.writeShort(hero.y);
        for (Client other : others(c, hero.map)) {
            other.send(moves);
        }
        for (int[] gate : Catalogue.GATES) {
            if (gate[0] == hero.map && hero.x >= gate[2] && hero.x <= gate[4] && hero.y >= gate[3] && hero.y <= gate[5]) {
                c.log("  through the gate to " + Catalogue.MAPS[gate[1]].name);
                changeMap(c, gate[1], gate[6]);
                return;
            }
        }
    }

    /** The character leaves its map (the others there see it go) for another, at x on the ground. */
    static void changeMap(Client c, int map, int x) throws IOException {
        Hero hero = c.hero;
        Reply leaves = new Reply(CharLookup.SERVICE, MAP);
        leaves.writeByte(LEAVES);
        leaves.writeInt(hero.id);
        for (Client other : others(c, hero.map)) {
            other.send(leaves);
        }
        hero.map = map;
        hero.x = (short) x;
        hero.y = (short) (Catalogue.MAPS[map].ground - 1);
        enterMap(c);
    }

    // ---- fighting ----

    /**
     * Whether the character (alive) can cast the skill now: one it has, ready and paid for; the
     * cast starts its cooldown and takes its MP, and a class skill guards the caster.
     */
    static boolean spend(Client c, int skill) throws IOException {
        Hero hero = c.hero;
        World world = world(c.server);
        long now = System.currentTimeMillis();
        int[] skills = Catalogue.skillsOf(hero);
        boolean known = skill == skills[0] || skill == skills[1];
        int kind = skill == Catalogue.BASIC ? 1 : 0;
        Long ready = world.ready.get(hero.id + ":" + skill);
        String refusal = hero.hp <= 0 ? "is dead"
                : !known ? "has no skill " + skill
                : ready != null && now < ready ? "waits " + (ready - now) + " ms for skill " + skill
                : hero.mp < Catalogue.SKILL_MP[kind] ? "lacks MP for skill " + skill
                : null;
        if (refusal != null) {
            c.log("  " + hero.name + " " + refusal + "; nothing happens");
            return false;
        }
        world.ready.put(hero.id + ":" + skill, now + Catalogue.SKILL_COOLDOWN[kind] - 100);
        hero.mp -= Catalogue.SKILL_MP[kind];
        if (kind == 0) {
            world.guarded.put(hero.id, now + Catalogue.GUARD_MS);
            Reply effect = new Reply(CharLookup.SERVICE, EFFECT);
            effect.writeInt(hero.id);
            effect.writeByte(1);
            effect.writeShort(Catalogue.GUARD);
            effect.writeInt(50);
            effect.writeLong(now);
            effect.writeInt(Catalogue.GUARD_MS);
            toMap(c.server, hero.map, effect);
            c.log("  " + hero.name + " is guarded for " + Catalogue.GUARD_MS + " ms");
        }
        return true;
    }

    /**
     * {short skill, [short monster]}: a skill the character has, ready and paid for, on a live
     * monster within reach: the damage (everyone on the map sees the cast and the monster's hit
     * points), then its death (experience, levels, the drop, its return later) or its blow back. A
     * class skill also guards its caster.
     */
    static void attack(Client c, Request r) throws IOException {
        Hero hero = c.hero;
        int skill = r.in.readShort();
        int target = r.in.available() >= 2 ? r.in.readShort() : -1;
        if (hero == null || !spend(c, skill)) {
            return;
        }
        Field field = field(c.server, hero.map);
        Mob mob = mob(field, target);
        if (mob == null || mob.dead() || Math.abs(mob.x - hero.x) > Catalogue.SKILL_REACH + REACH) {
            c.log("  skill " + skill + (mob == null ? " on no monster" : mob.dead() ? " on a dead monster" : " on a monster out of reach"));
            LoginHandlers.status(c);
            return;
        }
        int damage = damage(hero, skill);
        mob.hp = Math.max(0, mob.hp - damage);
        toMap(c.server, hero.map, DiscipleHandlers.cast(hero.id, mob.x < hero.x ? 3 : 2, mob.id, damage, skill));
        DiscipleHandlers.assist(c, mob);
        Reply hp = new Reply(CharLookup.SERVICE, MAP);
        hp.writeByte(MOB_CHANGES);
        hp.writeShort(mob.id);
        hp.writeInt(mob.hp);
        hp.writeByte(mob.dead() ? DEAD : STANDING);
        toMap(c.server, hero.map, hp);
        int[] stats = Catalogue.MOB_STATS[mob.template];
        c.log("  " + hero.name + " hits " + Catalogue.MOBS[mob.template][0] + " #" + mob.id + " with skill " + skill
                + " for " + damage + ", " + mob.hp + "/" + stats[1] + " left");
        if (mob.dead()) {
            killed(c, field, mob);
        } else {
            strikeBack(c, mob);
        }
        LoginHandlers.status(c);
    }

    /** A character's hit points (-59 9 {int id, int hp, int max hp}). */
    static Reply hitPoints(Hero hero) throws IOException {
        Reply hp = new Reply(CharLookup.SERVICE, MAP);
        hp.writeByte(HIT_POINTS);
        hp.writeInt(hero.id);
        hp.writeInt(hero.hp);
        hp.writeInt(hero.maxHp);
        return hp;
    }

    /** A skill's damage: the basic attack 10 + 4 a level of its caster, the class skill 20 + 6 a level. */
    static int damage(Hero hero, int skill) {
        int level = Catalogue.level(hero.exp);
        return skill == Catalogue.BASIC ? 10 + 4 * level : 20 + 6 * level;
    }

    /** A monster died: the killer's experience (and levels), its drop, and its return RESPAWN_MS later. */
    private static void killed(Client c, Field field, Mob mob) throws IOException {
        Hero hero = c.hero;
        int[] stats = Catalogue.MOB_STATS[mob.template];
        int before = Catalogue.level(hero.exp);
        hero.exp += stats[3];
        int after = Catalogue.level(hero.exp);
        if (after > before) {
            hero.maxHp += 20 * (after - before);
            hero.maxMp += 10 * (after - before);
            hero.hp = hero.maxHp;
            hero.mp = hero.maxMp;
        }
        Drop drop = new Drop(++field.lastDrop, mob.x + 12, Catalogue.MAPS[hero.map].ground - 1, new Item(stats[4]));
        field.drops.add(drop);
        Reply drops = new Reply(CharLookup.SERVICE, MAP);
        drops.writeByte(DROPS);
        drop(drops, drop);
        drops.writeShort(mob.x);
        drops.writeShort(Catalogue.MAPS[hero.map].ground - 20);
        toMap(c.server, hero.map, drops);
        c.log("  " + Catalogue.MOBS[mob.template][0] + " #" + mob.id + " dies: " + stats[3] + " experience (level "
                + before + " to " + after + "), drops " + Catalogue.ITEMS[stats[4]][0] + " #" + drop.id);
        DiscipleHandlers.share(c, stats[3]);
        int map = hero.map;
        GameServer server = c.server;
        timer.schedule(() -> {
            synchronized (server.state) {
                try {
                    mob.hp = stats[1];
                    Reply back = new Reply(CharLookup.SERVICE, MAP);
                    back.writeByte(MOB_APPEARS);
                    mob(back, mob, Catalogue.MAPS[map]);
                    toMap(server, map, back);
                    server.log("monster #" + mob.id + " is back on " + Catalogue.MAPS[map].name);
                } catch (IOException e) {
                    server.log("monster #" + mob.id + " comes back: " + e);
                }
            }
        }, RESPAWN_MS, TimeUnit.MILLISECONDS);
    }

    /** The monster hits back (its damage, halved while guarded); at no hit points left the character is dead. */
    private static void strikeBack(Client c, Mob mob) throws IOException {
        Hero hero = c.hero;
        Long guard = world(c.server).guarded.get(hero.id);
        int damage = Catalogue.MOB_STATS[mob.template][2];
        if (guard != null && System.currentTimeMillis() < guard) {
            damage /= 2;
        }
        hero.hp = Math.max(0, hero.hp - damage);
        Reply hit = new Reply(CharLookup.SERVICE, MAP);
        hit.writeByte(MOB_HITS);
        hit.writeShort(mob.id);
        hit.writeInt(hero.id);
        hit.writeInt(damage);
        toMap(c.server, hero.map, hit);
        c.log("  " + Catalogue.MOBS[mob.template][0] + " #" + mob.id + " hits " + hero.name + " for " + damage + ", "
                + hero.hp + "/" + hero.maxHp + " left");
        if (hero.hp == 0) {
            c.log("  " + hero.name + " is dead");
            c.send(new Reply(CharLookup.SERVICE, REVIVE));
            DiscipleHandlers.fall(c);
        }
    }

    // ---- items, revival, NPCs, travel ----

    /** {short item}: an item on the ground within reach goes into the bag (stacked where it stacks), and off the ground. */
    static void pickUp(Client c, Request r) throws IOException {
        Hero hero = c.hero;
        int id = r.in.readShort();
        if (hero == null) {
            return;
        }
        Field field = field(c.server, hero.map);
        Drop drop = null;
        for (Drop d : field.drops) {
            drop = d.id == id ? d : drop;
        }
        if (drop == null || Math.abs(drop.x - hero.x) > REACH) {
            c.log("  " + hero.name + (drop == null ? " finds no item #" + id : " is too far from item #" + id));
            return;
        }
        int slot = -1;
        boolean stacks = (Boolean) Catalogue.ITEMS[drop.item.template][3];
        for (int i = 0; i < hero.bag.length; i++) {
            if (stacks && hero.bag[i] != null && hero.bag[i].template == drop.item.template) {
                slot = i;
                break;
            }
            slot = slot < 0 && hero.bag[i] == null ? i : slot;
        }
        if (slot < 0) {
            c.log("  the bag of " + hero.name + " is full");
            c.send(new Reply(CharLookup.SERVICE, TEXT).utf("Hành trang đã đầy."));
            return;
        }
        if (hero.bag[slot] == null) {
            hero.bag[slot] = drop.item;
        } else {
            hero.bag[slot].count += drop.item.count;
        }
        field.drops.remove(drop);
        Reply picked = new Reply(CharLookup.SERVICE, MAP);
        picked.writeByte(PICKED);
        picked.writeShort(drop.id);
        toMap(c.server, hero.map, picked);
        LoginHandlers.bag(c);
        c.log("  " + hero.name + " picks up " + Catalogue.ITEMS[drop.item.template][0] + " #" + drop.id + " into bag slot " + slot);
    }

    /** Revival of a dead character: at the village's spawn point, or in place for a locked gold (else a gold). */
    static void revive(Client c, boolean inPlace) throws IOException {
        Hero hero = c.hero;
        if (hero == null || hero.hp > 0) {
            return;
        }
        if (inPlace) {
            if (hero.lockedGold < 1 && hero.gold < 1) {
                c.log("  " + hero.name + " has no gold to revive in place");
                c.send(new Reply(CharLookup.SERVICE, TEXT).utf("Không đủ vàng để hồi sinh tại chỗ."));
                return;
            }
            if (hero.lockedGold >= 1) {
                hero.lockedGold--;
            } else {
                hero.gold--;
            }
        }
        hero.hp = hero.maxHp;
        hero.mp = hero.maxMp;
        c.log("  " + hero.name + " revives " + (inPlace ? "in place" : "at the village"));
        if (inPlace) {
            Reply hp = new Reply(CharLookup.SERVICE, MAP);
            hp.writeByte(9);
            hp.writeInt(hero.id);
            hp.writeInt(hero.hp);
            hp.writeInt(hero.maxHp);
            toMap(c.server, hero.map, hp);
        } else {
            changeMap(c, 0, Catalogue.MAPS[0].spawnX);
        }
        LoginHandlers.status(c);
    }

    /** {UTF name}: to where that character is: walking there (-27) on the same map, else on its map beside it. */
    static void travel(Client c, Request r) throws IOException {
        String name = r.readUTF();
        Hero hero = c.hero;
        Hero other = null;
        for (Hero o : SocialHandlers.everyone(c.server)) {
            other = o != hero && o.name.equalsIgnoreCase(name) ? o : other;
        }
        if (hero == null || other == null) {
            c.log("  " + name + " is not playing");
            c.send(new Reply(CharLookup.SERVICE, TEXT).utf(name + " không trực tuyến."));
            return;
        }
        if (other.map == hero.map) {
            Reply move = new Reply(CharLookup.SERVICE, AUTO_MOVE);
            move.writeShort(other.x);
            move.writeShort(other.y);
            c.send(move);
            c.log("  " + hero.name + " walks to " + other.name + " at " + other.x + "," + other.y);
        } else {
            c.log("  " + hero.name + " goes to " + other.name + " on " + Catalogue.MAPS[other.map].name);
            changeMap(c, other.map, other.x);
        }
    }
}
