package standin.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The game server stand-in's own state: accounts by name, each with its password and characters;
 * a character with its class, map, position, money, bag and equipment. Kept in a file between runs
 * when the server is given one. Handlers change it while holding its lock.
 */
public final class State implements Serializable {
    private static final long serialVersionUID = 1L;

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Characters' ids start above the monsters' and NPCs' (GameScreen.findEntity looks up characters first). */
    public int lastHeroId = 10000;
    private transient File file;

    // ---- the world (WorldHandlers): monsters, items on the ground, cooldowns and effects; not kept between runs ----
    public transient WorldHandlers.World world;

    // ---- shops (ShopHandlers): the bound silver exchange and the gift codes each character redeemed ----

    /** The offers on the bound silver exchange, oldest first (null until the exchange is first used). */
    public List<Offer> offers;
    public int lastOfferId;
    /** The gift codes redeemed, by character id (null until a first one). */
    public Map<Integer, java.util.Set<String>> giftCodes;

    /** An offer of bound silver for gold: its seller, the bound silver left and how much one gold buys. */
    public static final class Offer implements Serializable {
        private static final long serialVersionUID = 1L;
        public final int id;
        public final String seller;
        public final int rate;
        public long amount;

        public Offer(int id, String seller, long amount, int rate) {
            this.id = id;
            this.seller = seller;
            this.amount = amount;
            this.rate = rate;
        }
    }

    static State load(File file) throws IOException {
        State state = new State();
        if (file != null && file.length() > 0) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                state = (State) in.readObject();
            } catch (ClassNotFoundException e) {
                throw new IOException(e);
            }
        }
        state.file = file;
        return state;
    }

    void save() throws IOException {
        if (file != null) {
            file.getParentFile().mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(this);
            }
        }
    }

    /** The account of a name, made (with an empty password and no characters) at its first sign-in. */
    public Account account(String name) {
        return accounts.computeIfAbsent(name, n -> new Account(n));
    }

    /** The character of that name on any account, or null. */
    public Hero hero(String name) {
        for (Account account : accounts.values()) {
            for (Hero hero : account.heroes) {
                if (hero.name.equalsIgnoreCase(name)) {
                    return hero;
                }
            }
        }
        return null;
    }

    // ---- social (SocialHandlers): friends, enemies and mail of each character; the stand-in's own players ----

    /** By character id: its friends, enemies and mailbox (made at first use). */
    private Map<Integer, Social> social;
    /** The characters the stand-in plays itself while no client plays them (other players on their map). */
    private List<String> standIns;
    public int lastMailId;

    public Social social(Hero hero) {
        if (social == null) {
            social = new LinkedHashMap<>();
        }
        return social.computeIfAbsent(hero.id, id -> new Social());
    }

    public List<String> standIns() {
        if (standIns == null) {
            standIns = new ArrayList<>();
        }
        return standIns;
    }

    public static final class Social implements Serializable {
        private static final long serialVersionUID = 1L;
        /** Friends by name: 0 friends, 1 asked by this character, 2 asking it. */
        public final Map<String, Integer> friends = new LinkedHashMap<>();
        public final List<String> enemies = new ArrayList<>();
        /** Mails, newest first. */
        public final List<Mail> mails = new ArrayList<>();
    }

    public static final class Mail implements Serializable {
        private static final long serialVersionUID = 1L;
        public final int id;
        public final String from, subject, body;
        public boolean read;
        public long silver;
        public Item item;

        public Mail(int id, String from, String subject, String body) {
            this.id = id;
            this.from = from;
            this.subject = subject;
            this.body = body;
        }
    }

    // ---- clans and quests (ClanQuestHandlers) ----

    /** Clans by name (null in a state saved before there were any: see clans()). */
    private Map<String, Clan> clans;
    /** What each character has done of the quests and gifts, by character id. */
    private Map<Integer, Deeds> deeds;

    public Map<String, Clan> clans() {
        if (clans == null) {
            clans = new LinkedHashMap<>();
        }
        return clans;
    }

    /** The clan a character is in, or null. */
    public Clan clanOf(String hero) {
        for (Clan clan : clans().values()) {
            if (clan.members.contains(hero)) {
                return clan;
            }
        }
        return null;
    }

    public Deeds deeds(int heroId) {
        if (deeds == null) {
            deeds = new LinkedHashMap<>();
        }
        return deeds.computeIfAbsent(heroId, id -> new Deeds());
    }

    public static final class Clan implements Serializable {
        private static final long serialVersionUID = 1L;
        public final String name, shortName;
        public String leader, announcement = "";
        public final String created;
        public int level = 1;
        public long funds;
        /** Members by name, the leader first; the clan skills unlocked (template ids). */
        public final List<String> members = new ArrayList<>();
        public final List<Integer> skills = new ArrayList<>();
        /** What happened in the clan, oldest first. */
        public final List<String> log = new ArrayList<>();

        public Clan(String name, String shortName, String leader, String created) {
            this.name = name;
            this.shortName = shortName;
            this.leader = leader;
            this.created = created;
            members.add(leader);
        }
    }

    /**
     * A character's quest step (0 not taken, 1 taken, 2 its goal reached, 3 rewarded), gift, and
     * chest game (the tier reached plus one, 0 for no game; the reward's kind; spins so far).
     */
    public static final class Deeds implements Serializable {
        private static final long serialVersionUID = 1L;
        public int quest;
        public boolean gift;
        public int chestTier, chestKind, spins;
        /** The security code (null none) and when the player said it was forgotten (0 not). */
        public String securityCode;
        public long securityForgotAt;
        /** The blessing (ServiceHandlers): rounds begun, the round's state (0 none, 1 going, 2 to claim), its element and level. */
        public int blessings, blessingState, blessingElement, blessingLevel;
    }

    // ---- disciples and tailed-beast skills (DiscipleHandlers) ----

    /** Each character's disciple, by its master's id; the tailed-beast skills of characters and disciples, by their id. */
    private Map<Integer, Disciple> disciples;
    private Map<Integer, List<int[]>> beastSkills;

    /** The character's disciple, or null. */
    public Disciple disciple(Hero master) {
        return disciples == null ? null : disciples.get(master.id);
    }

    public Disciple newDisciple(Hero master, Hero body) {
        if (disciples == null) {
            disciples = new LinkedHashMap<>();
        }
        Disciple disciple = new Disciple(body);
        disciples.put(master.id, disciple);
        return disciple;
    }

    /** The tailed-beast skills of a character or a disciple: {template, level} each (made at first use). */
    public List<int[]> beastSkills(Hero hero) {
        if (beastSkills == null) {
            beastSkills = new LinkedHashMap<>();
        }
        return beastSkills.computeIfAbsent(hero.id, id -> new ArrayList<>());
    }

    /**
     * A disciple: a character of its own (body: level, hit points, equipment, skill and skill points),
     * its command (0 attack, 1 gone home, 2 follow, 3 fused with its master) and until when a new
     * command and a fusion wait, the title it chose (-1 none) and whether it attacks with its class
     * skill (else the basic attack).
     */
    public static final class Disciple implements Serializable {
        private static final long serialVersionUID = 1L;
        public final Hero body;
        public int command = 2, title = -1;
        public long commandReadyAt, fuseReadyAt;
        public boolean classSkill;

        Disciple(Hero body) {
            this.body = body;
        }
    }

    public static final class Account implements Serializable {
        private static final long serialVersionUID = 1L;
        public final String name;
        public String password = "";
        public final List<Hero> heroes = new ArrayList<>();

        Account(String name) {
            this.name = name;
        }
    }

    public static final class Hero implements Serializable {
        private static final long serialVersionUID = 1L;
        public final int id;
        /** The name (changed with the rename item) and its colour (null or empty: the default). */
        public String name, nameColor;
        public final byte classId, gender;
        public long exp;
        public int hp, maxHp, mp, maxMp;
        public int map;
        public short x, y;
        public long silver, lockedSilver, gold, lockedGold, crystals;
        /** The money kept in the storage (ItemHandlers). */
        public long storedSilver, storedLockedSilver, storedGold, storedLockedGold;
        /** Activity points and crafting experience (a crafting level each 100): the chest panel's crafting. */
        public int activity, crafting;
        /** Diligence points (the gold shop's "Chuyên Cần"), and the day (epoch day) they were last given. */
        public int diligence;
        public long diligenceDay;
        /** Bag and storage slots (the storage grows with "Thêm ô"), and the equipment by slot (null where empty). */
        public final Item[] bag = new Item[30], equipment = new Item[16];
        public Item[] storage = new Item[20];
        /** Items: the level of the class's skill (0 read as 1) and the skill points left to raise it. */
        public int skillLevel = 1, skillPoints = 1;
        /** Items: the potential points given to Sức mạnh, Chakra, Mp cơ bản and Hp cơ bản. */
        public int[] potential = new int[4];

        public Hero(int id, String name, byte classId, byte gender) {
            this.id = id;
            this.name = name;
            this.classId = classId;
            this.gender = gender;
        }
    }

    /** An item: its template, stack count (or upgrade level and options for equipment). */
    public static final class Item implements Serializable {
        private static final long serialVersionUID = 1L;
        public final short template;
        public int count = 1;
        public byte element, upgrade;
        public String options = "";
        public boolean bound;

        public Item(int template) {
            this.template = (short) template;
        }
    }
}
