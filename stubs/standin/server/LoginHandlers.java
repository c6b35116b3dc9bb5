package standin.server;

import java.io.IOException;
import java.time.LocalDate;

import app.assets.Session;
import com.weltarex.model.Caption;
import standin.SignIn;
import standin.server.GameServer.Client;
import standin.server.GameServer.Reply;
import standin.server.GameServer.Request;
import standin.server.State.Hero;
import standin.server.State.Item;
import unnamed.CharLookup;

/**
 * The game server stand-in's sign-in and character jobs: the handshake, login with the sign-in
 * stand-in's token (then the game data and the account's characters), creating a character,
 * going back to the list, playing one (its data, then its map: WorldHandlers.enterMap), changing
 * the account's password and leaving. The replies are the login group's
 * (CloneLevelUpHandler.dispatchPacket) and the service group's (CharLookup.readPacket).
 */
public final class LoginHandlers {
    /** Sub-commands of the login group that these handlers send. */
    /** Service replies: the character's state and bag. */
    static final int STATUS = -22, BAG = -39;
    static final int LIST = -128, ME = -127, CREATE_TEXT = -125, NOTICE = -124, ACCEPTED = -119, AT_LOGIN = -117, CATALOGUE = -113;
    /** Service replies: a text popup, the server's time. */
    static final int TEXT = -123, TIME = -78;
    static final int MAX_HEROES = 4, MAX_NAME = 15;

    private LoginHandlers() {
    }

    public static void register(GameServer server) {
        server.on(Session.HANDSHAKE, LoginHandlers::handshake);
        server.on(CharLookup.SERVICE, -76, LoginHandlers::login);
        server.on(CharLookup.SERVICE, -124, LoginHandlers::changePassword);
        server.on(CharLookup.SERVICE, -100, LoginHandlers::leave);
        server.on(-124, -128, LoginHandlers::create);
        server.on(CharLookup.LOGIN, -122, (c, r) -> list(c));
        server.on(CharLookup.LOGIN, GameServer.ANY, LoginHandlers::play);
    }

    /** "LLS1", format 1, then the release as a counted ASCII string. */
    static void handshake(Client c, Request r) throws IOException {
        int magic = r.in.readInt();
        int format = r.in.readByte();
        byte[] release = new byte[r.in.readUnsignedByte()];
        r.in.readFully(release);
        if (magic != 0x4C4C5331 || format != 1) {
            c.log("  not a handshake; closing");
            c.close();
            return;
        }
        c.release = new String(release, "US-ASCII");
        c.log("  handshake, release " + c.release);
    }

    /** {UTF token, int VER1, int VER2}: accepted, the server's time, the game data and the characters. */
    static void login(Client c, Request r) throws IOException {
        String token = r.readUTF();
        int ver1 = r.in.readInt(), ver2 = r.in.readInt();
        String name = SignIn.nameOf(token);
        c.log("  login " + (name == null ? "with a token that is not the sign-in's" : "as " + name) + ", version " + ver2 + "/" + ver1);
        if (name == null || c.release == null) {
            c.send(new Reply(CharLookup.LOGIN, NOTICE).utf("Đăng nhập không thành công."));
            return;
        }
        // A client older than the release the run names (-Drun.release) is told to update (-126).
        String release = System.getProperty("run.release");
        if (release != null && ver2 * 10000 + ver1 < dnd.update.Version.parse(release).code()) {
            c.log("  client older than release " + release + ": update");
            c.send(new Reply(CharLookup.LOGIN, -126).utf(dnd.update.UpdateConfig.downloadBaseUrl()));
            return;
        }
        boolean known = c.server.state.accounts.containsKey(name);
        c.account = c.server.state.account(name);
        c.hero = null;
        c.log("  " + (known ? "account" : "new account") + " " + name + ", " + c.account.heroes.size() + " characters");
        Reply accepted = new Reply(CharLookup.LOGIN, ACCEPTED);
        accepted.writeInt(1);
        accepted.writeInt(0);
        accepted.utf(name);
        accepted.writeInt(0);
        c.send(accepted);
        Reply time = new Reply(CharLookup.SERVICE, TIME);
        time.writeLong(System.currentTimeMillis());
        c.send(time);
        Reply catalogue = new Reply(CharLookup.LOGIN, CATALOGUE);
        catalogue.write(Catalogue.bytes());
        c.send(catalogue);
        list(c);
    }

    /** The account's characters (CharacterSelectView.loadCharacters). */
    static void list(Client c) throws IOException {
        if (c.account == null) {
            return;
        }
        Reply list = new Reply(CharLookup.LOGIN, LIST);
        list.writeByte(c.account.heroes.size());
        for (Hero hero : c.account.heroes) {
            list.writeInt(hero.id);
            list.utf(hero.name);
            list.writeByte(hero.gender);
            list.writeByte(hero.classId);
            list.writeLong(hero.exp);
            equipment(list, hero.equipment);
        }
        c.send(list);
        c.log("  characters: " + c.account.heroes.stream().map(h -> h.name).toList());
    }

    /** {UTF name, byte class, byte gender}: a new character on the account, then the list; or a refusal. */
    static void create(Client c, Request r) throws IOException {
        String name = r.readUTF().trim();
        byte classId = r.in.readByte(), gender = r.in.readByte();
        String refusal = c.account == null ? "Chưa đăng nhập."
                : name.isEmpty() ? "Tên nhân vật không được để trống."
                : name.length() > MAX_NAME || !name.chars().allMatch(Character::isLetterOrDigit)
                        ? "Tên nhân vật chỉ gồm chữ và số, tối đa " + MAX_NAME + " ký tự."
                : c.server.state.hero(name) != null ? "Tên nhân vật đã có người dùng."
                : c.account.heroes.size() >= MAX_HEROES ? Caption.characterLimitReached
                : classId < 0 || classId >= Catalogue.CLASSES.length || gender < 0 || gender > 1 ? "Lớp hoặc giới tính không hợp lệ."
                : null;
        c.log("  create \"" + name + "\", class " + classId + ", gender " + gender + (refusal == null ? "" : ": refused, " + refusal));
        if (refusal != null) {
            c.send(new Reply(CharLookup.LOGIN, CREATE_TEXT).utf(refusal));
            return;
        }
        Hero hero = new Hero(++c.server.state.lastHeroId, name, classId, gender);
        hero.maxHp = 100;
        hero.maxMp = 50;
        // a new character starts tired, so the potions of its bag have something to restore
        hero.hp = 60;
        hero.mp = 20;
        Catalogue.Map map = Catalogue.MAPS[hero.map];
        hero.x = map.spawnX;
        hero.y = (short) (map.ground - 1);
        hero.silver = 1000;
        hero.bag[0] = new Item(Catalogue.WOODEN_SWORD);
        hero.bag[0].options = Catalogue.ATTACK_OPTION + ",5";
        hero.bag[1] = new Item(Catalogue.HP_POTION);
        hero.bag[1].count = 5;
        hero.bag[2] = new Item(Catalogue.MP_POTION);
        hero.bag[2].count = 5;
        // the clone charm (DiscipleHandlers), and a tailed beast worn with its first skill
        hero.bag[4] = new Item(Catalogue.CLONE_CHARM);
        hero.bag[4].count = DiscipleHandlers.CHARMS;
        hero.equipment[DiscipleHandlers.BEAST_SLOT] = new Item(Catalogue.TAILED_BEAST);
        c.server.state.beastSkills(hero).add(new int[] {0, 0});
        c.account.heroes.add(hero);
        list(c);
    }

    /** -122/slot: plays the account's character in that place: its data, then its map and the map's NPCs. */
    static void play(Client c, Request r) throws IOException {
        if (c.account == null || r.sub < 0 || r.sub >= c.account.heroes.size()) {
            c.log("  no character in place " + r.sub);
            return;
        }
        Hero hero = c.hero = c.account.heroes.get(r.sub);
        c.log("  plays " + hero.name + " on map " + hero.map + " at " + hero.x + "," + hero.y);
        enter(c);
    }

    /**
     * The own character (-122/-127, Char.readMe: the world anew), then its map and the map's NPCs;
     * the first time a day, the character gets its day's diligence points (Catalogue.DAILY_DILIGENCE).
     */
    static void enter(Client c) throws IOException {
        Hero hero = c.hero;
        if (hero.diligenceDay != LocalDate.now().toEpochDay()) {
            hero.diligenceDay = LocalDate.now().toEpochDay();
            hero.diligence += Catalogue.DAILY_DILIGENCE;
        }
        Reply me = new Reply(CharLookup.LOGIN, ME);
        me.writeInt(hero.id);
        me.utf(c.account.name);
        body(me, hero);
        me.writeLong(hero.silver);
        me.writeLong(hero.lockedSilver);
        me.writeLong(hero.gold);
        me.writeLong(hero.lockedGold);
        me.writeInt(hero.activity);
        me.writeInt(hero.diligence);
        me.writeInt(hero.crafting);
        me.writeShort(hero.x);
        me.writeShort(hero.y);
        me.writeShort(hero.bag.length);
        items(me, hero.bag);
        me.writeShort(hero.storage.length);
        items(me, hero.storage);
        equipment(me, hero.equipment);
        me.writeByte(0);                                      // second equipment set
        me.writeByte(0);                                      // effects
        int[] skills = Catalogue.skillsOf(hero);
        me.writeShort(skills.length);                         // skills: the class's own and the basic attack, selected
        for (int skill : skills) {
            me.writeShort(skill);
        }
        me.writeShort(skills[skills.length - 1]);
        DiscipleHandlers.beastSkills(me, c.server.state.beastSkills(hero));
        me.writeByte(0);                                      // titles
        me.writeByte(-1);
        me.writeByte(0);
        c.send(me);
        WorldHandlers.enterMap(c);
        DiscipleHandlers.appear(c);
    }

    /**
     * {UTF account, UTF old, UTF new, int VER1, int VER2}: the answer is a text popup. A new
     * account's password is empty until it is changed.
     */
    static void changePassword(Client c, Request r) throws IOException {
        String name = r.readUTF(), old = r.readUTF(), password = r.readUTF();
        State.Account account = c.server.state.accounts.get(name);
        String answer = account == null ? "Tài khoản không tồn tại."
                : !account.password.equals(old) ? "Mật khẩu cũ không đúng."
                : password.length() < 1 || password.length() > 16 ? "Mật khẩu mới không hợp lệ."
                : null;
        if (answer == null) {
            account.password = password;
            answer = "Đổi mật khẩu thành công.";
        }
        c.log("  change password of " + name + ": " + answer);
        if (c.account == null) {
            // not signed in on this connection: the client is at its login screen
            c.send(new Reply(CharLookup.LOGIN, AT_LOGIN));
        }
        c.send(new Reply(CharLookup.SERVICE, TEXT).utf(answer));
    }

    /** {UTF name}: the character leaves the world. */
    static void leave(Client c, Request r) throws IOException {
        c.log("  " + r.readUTF() + " leaves");
        c.hero = null;
    }

    /** A character's name and look, then its bars and experience (the own one's and a disciple's alike). */
    static void body(Reply out, Hero hero) throws IOException {
        out.utf(hero.name);
        out.utf(hero.nameColor == null ? "" : hero.nameColor);
        out.writeByte(hero.gender);
        out.writeByte(0);
        out.writeByte(hero.classId);
        out.writeByte(hero.classId);
        out.writeByte(0);
        out.writeByte(0);
        out.writeInt(0);
        out.writeShort(400);
        out.writeByte(0);
        out.writeInt(hero.hp);
        out.writeInt(hero.maxHp);
        out.writeInt(hero.mp);
        out.writeInt(hero.maxMp);
        out.writeLong(hero.exp);
    }

    /** Equipment: byte count, then each item with its slot. */
    static void equipment(Reply out, Item[] items) throws IOException {
        int count = 0;
        for (Item item : items) {
            count += item == null ? 0 : 1;
        }
        out.writeByte(count);
        write(out, items);
    }

    /** Bag or storage: short count, then each item with its slot. */
    static void items(Reply out, Item[] items) throws IOException {
        int count = 0;
        for (Item item : items) {
            count += item == null ? 0 : 1;
        }
        out.writeShort(count);
        write(out, items);
    }

    /** Each item as AuraAnimationTable.load reads it. */
    static void write(Reply out, Item[] items) throws IOException {
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                item(out, items[slot], slot);
            }
        }
    }

    /** An item as AuraAnimationTable.load reads it, ending with its slot. */
    static void item(Reply out, Item item, int slot) throws IOException {
        out.writeShort(item.template);
        out.writeBoolean(item.bound);
        out.writeLong(-1);
        int type = (Integer) Catalogue.ITEMS[item.template][1];
        if (type <= 9 || type == GemCostumeHandlers.COSTUME || type == 25) {   // AuraAnimationTable.isSpecialEligible and costumes: element, level, options
            out.writeByte(item.element);
            out.writeByte(item.upgrade);
            out.utf(item.options);
        } else {
            out.writeInt(item.count);
        }
        out.writeShort(slot);
    }

    /** The character's state (-22, GameScreen.readStatus): hit points, mana, experience and the four moneys. */
    static Reply status(Hero hero) throws IOException {
        Reply status = new Reply(CharLookup.SERVICE, STATUS);
        status.writeInt(hero.hp);
        status.writeInt(hero.maxHp);
        status.writeInt(hero.mp);
        status.writeInt(hero.maxMp);
        status.writeLong(hero.exp);
        status.writeLong(hero.silver);
        status.writeLong(hero.lockedSilver);
        status.writeLong(hero.gold);
        status.writeLong(hero.lockedGold);
        return status;
    }

    /** The character's bag (-39, GameScreen.readItemList). */
    static Reply bag(Hero hero) throws IOException {
        Reply bag = new Reply(CharLookup.SERVICE, BAG);
        items(bag, hero.bag);
        return bag;
    }

    /** The state of the character a connection plays, to it. */
    static void status(Client c) throws IOException {
        if (c.hero != null) {
            c.send(status(c.hero));
        }
    }

    /** The bag of the character a connection plays, to it. */
    static void bag(Client c) throws IOException {
        c.send(bag(c.hero));
    }
}
