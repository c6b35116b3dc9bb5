package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import standin.server.GameServer.Client;
import standin.server.GameServer.Reply;
import standin.server.GameServer.Request;
import standin.server.State.Hero;
import standin.server.State.Item;
import standin.server.State.Mail;
import standin.server.State.Social;
import unnamed.CharLookup;

/**
 * The game server stand-in's social jobs: chat lines, friends and enemies, the party, mail, trade
 * between two characters, voice messages and duels (the challenge and the fight). Friends, enemies
 * and mailboxes are kept in the State; parties, trades, invitations and duels last while the server
 * runs.
 *
 * <p>Other players are other clients' characters, or the stand-in's own: characters it plays
 * itself while no client plays them (Mai, of the account "mai", on the first map). A stand-in
 * player accepts friend requests and party and trade invitations at once; in a trade it puts
 * PRICE silver per level of the item the other side puts on the table (as far as its silver goes),
 * locks when the other side locks and confirms when it confirms; it answers a private line with a
 * challenge to a duel.
 */
public final class SocialHandlers {
    /** Commands from the client. */
    static final int CHAT = 22, OPEN_PANEL = 43, ADD_FRIEND = 77, ACCEPT_FRIEND = 79, REMOVE_FRIEND = 76, REMOVE_ENEMY = -18,
            INVITE = 36, JOIN_REQUEST = 37, DECLINE_PARTY = 38, ACCEPT_PARTY = 39, DECLINE_JOIN = 40, CREATE_OR_ACCEPT_JOIN = 41,
            LOCK_PARTY = 42, LEAVE_PARTY = 44, LEAD = 46, KICK = 47,
            TRADE_INVITE = 83, TRADE_DECLINE = 84, TRADE_ACCEPT = 85, TRADE_STEP = 86,
            SEND_MAIL = 87, MAILS = 94, CLAIM = 95, DELETE_MAILS = 96, VOICE_TICKET = -34, VOICE = -33,
            DECLINE_DUEL = 30, ACCEPT_DUEL = 31, VIEW = 63;
    /** Service replies: a chat line, the party, the trade, the voice ticket, a voice message to play, a duel. */
    static final int LINE = -34, PARTY = -75, TRADE = -37, TICKET = -26, PLAY = -74, DUEL = -60;
    /** Invitation kinds (InviteDialog.ChatList order). */
    static final int TRADE_KIND = 0, DUEL_KIND = 1, PARTY_KIND = 2, JOIN_KIND = 3;
    /** Chat channels as the client numbers them (BaseEditorPanel), the gold a line costs on each. */
    static final String[] CHANNELS = {"Lân cận", "Thế giới", "Làng", "Lớp", "Gia tộc", "Nhóm", "Riêng", "", "Liên server", "Loa"};
    static final int[] CHANNEL_GOLD = {0, 0, 0, 0, 0, 0, 0, 0, 7, 2};
    /** Trade steps (TradeWindow). */
    static final int OFFER_ITEM = 0, OFFER_SILVER = 1, LOCK = 2, CONFIRM = 3, CANCEL = 4;
    /** What a stand-in player pays in a trade per level of the item put on the table. */
    static final int PRICE = 100;
    static final int PARTY_SIZE = 6, MAIL_FEE = 10;

    private SocialHandlers() {
    }

    /** A party: member names, leader first. */
    static final class Party {
        final List<String> members = new ArrayList<>();
        boolean locked;
    }

    /** One side of a trade: its character and what it puts on the table. */
    static final class Side {
        final Hero hero;
        long silver;
        int slot = -1;
        boolean locked, confirmed;

        Side(Hero hero) {
            this.hero = hero;
        }
    }

    /** What lasts while the server runs: parties, trades, invitations waiting, duels, voice tickets by connection. */
    static final class Live {
        final List<Party> parties = new ArrayList<>();
        final List<Side[]> trades = new ArrayList<>();
        final Set<String> invitations = new HashSet<>();
        /** Each duel twice, "one>other" both ways. */
        final Set<String> duels = new HashSet<>();
        final Map<Client, String> tickets = new HashMap<>();
        int lastTicket;
    }

    private static final Map<GameServer, Live> LIVE = Collections.synchronizedMap(new WeakHashMap<>());

    static Live live(GameServer server) {
        return LIVE.computeIfAbsent(server, s -> new Live());
    }

    public static void register(GameServer server) {
        standIn(server.state, "mai", "Mai", 2, 1, 260, 5000);
        server.on(CHAT, playing(SocialHandlers::chat));
        server.on(OPEN_PANEL, playing((c, r) -> lists(c)));
        server.on(ADD_FRIEND, playing(SocialHandlers::addFriend));
        server.on(ACCEPT_FRIEND, playing(SocialHandlers::acceptFriend));
        server.on(REMOVE_FRIEND, playing(SocialHandlers::removeFriend));
        server.on(REMOVE_ENEMY, playing(SocialHandlers::removeEnemy));
        server.on(INVITE, playing(SocialHandlers::invite));
        server.on(ACCEPT_PARTY, playing((c, r) -> answerParty(c, r, true)));
        server.on(DECLINE_PARTY, playing((c, r) -> answerParty(c, r, false)));
        server.on(JOIN_REQUEST, playing(SocialHandlers::joinRequest));
        server.on(CharLookup.PARTIES, playing((c, r) -> parties(c)));
        server.on(CREATE_OR_ACCEPT_JOIN, playing(SocialHandlers::createOrAcceptJoin));
        server.on(DECLINE_JOIN, playing(SocialHandlers::declineJoin));
        server.on(LOCK_PARTY, playing(SocialHandlers::lockParty));
        server.on(LEAVE_PARTY, playing((c, r) -> leave(c.server, c.hero)));
        server.on(LEAD, playing(SocialHandlers::lead));
        server.on(KICK, playing(SocialHandlers::kick));
        server.on(TRADE_INVITE, playing(SocialHandlers::tradeInvite));
        server.on(TRADE_ACCEPT, playing((c, r) -> answerTrade(c, r, true)));
        server.on(TRADE_DECLINE, playing((c, r) -> answerTrade(c, r, false)));
        server.on(TRADE_STEP, playing(SocialHandlers::tradeStep));
        server.on(MAILS, playing((c, r) -> mails(c)));
        server.on(SEND_MAIL, playing(SocialHandlers::sendMail));
        server.on(CLAIM, playing(SocialHandlers::claim));
        server.on(DELETE_MAILS, playing(SocialHandlers::deleteMails));
        server.on(CharLookup.SERVICE, VOICE_TICKET, playing(SocialHandlers::voiceTicket));
        server.on(CharLookup.SERVICE, VOICE, playing(SocialHandlers::voice));
        server.on(ACCEPT_DUEL, playing((c, r) -> answerDuel(c, r, true)));
        server.on(VIEW, playing(SocialHandlers::view));
        server.on(DECLINE_DUEL, playing((c, r) -> answerDuel(c, r, false)));
        server.on(CAST_AT, playing(SocialHandlers::castAt));
    }

    /** A handler that runs only for a connection playing a character. */
    static GameServer.Handler playing(GameServer.Handler handler) {
        return (c, r) -> {
            if (c.hero == null) {
                c.log("  not playing a character");
            } else {
                handler.handle(c, r);
            }
        };
    }

    /** Makes one of the stand-in's own players (once): an account of its own, a character on the first map. */
    static void standIn(State state, String account, String name, int classId, int gender, int x, long silver) {
        if (state.hero(name) == null) {
            Hero hero = new Hero(++state.lastHeroId, name, (byte) classId, (byte) gender);
            hero.hp = hero.maxHp = 100;
            hero.mp = hero.maxMp = 50;
            hero.x = (short) x;
            hero.y = (short) (Catalogue.MAPS[0].ground - 1);
            hero.silver = silver;
            // dressed: the wooden sword and the cloth shirt worn (equipment slots of their types)
            hero.equipment[1] = new Item(Catalogue.WOODEN_SWORD);
            hero.equipment[1].options = Catalogue.ATTACK_OPTION + ",5";
            hero.equipment[2] = new Item(Catalogue.CLOTH_SHIRT);
            state.account(account).heroes.add(hero);
        }
        if (!state.standIns().contains(name)) {
            state.standIns().add(name);
        }
    }

    // ---- who is where ----

    static Client clientOf(GameServer server, Hero hero) {
        for (Client c : server.clients()) {
            if (c.hero == hero) {
                return c;
            }
        }
        return null;
    }

    /** Whether the stand-in plays the character now. */
    static boolean playedByServer(GameServer server, Hero hero) {
        return server.state.standIns().contains(hero.name) && clientOf(server, hero) == null;
    }

    static boolean online(GameServer server, Hero hero) {
        return clientOf(server, hero) != null || playedByServer(server, hero);
    }

    /** Every character in the world now. */
    static List<Hero> everyone(GameServer server) {
        List<Hero> all = new ArrayList<>();
        for (Client c : server.clients()) {
            if (c.hero != null) {
                all.add(c.hero);
            }
        }
        for (String name : server.state.standIns()) {
            Hero hero = server.state.hero(name);
            if (hero != null && !all.contains(hero)) {
                all.add(hero);
            }
        }
        return all;
    }

    interface Body {
        Reply make() throws IOException;
    }

    /** Sends a reply to the character's client, when a client plays it. */
    static void sendTo(GameServer server, Hero hero, Body body) throws IOException {
        Client c = clientOf(server, hero);
        if (c != null) {
            c.send(body.make());
        }
    }

    /** A notice over every window (login group -124: a message dialog). */
    static void text(Client c, String text) throws IOException {
        c.log("  " + text);
        c.send(new Reply(CharLookup.LOGIN, LoginHandlers.NOTICE).utf(text));
    }

    static void statusAndBag(GameServer server, Hero hero) throws IOException {
        sendTo(server, hero, () -> LoginHandlers.status(hero));
        sendTo(server, hero, () -> LoginHandlers.bag(hero));
    }

    static int level(Hero hero) {
        int level = 0;
        long rest = hero.exp;
        while (level < Catalogue.EXPS.length && rest >= Catalogue.EXPS[level]) {
            rest -= Catalogue.EXPS[level++];
        }
        return level;
    }

    static int freeSlot(Item[] bag) {
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] == null) {
                return i;
            }
        }
        return -1;
    }

    // ---- chat ----

    /**
     * {byte channel, UTF target, UTF text}: the line goes to those on the channel (private: the
     * target and the sender), as "[channel] name: text"; lines on the world channels come
     * highlighted. The clan channel has no one (the stand-in has no clans), the party channel needs a
     * party, the cross-server channel and the speaker cost gold.
     */
    static void chat(Client c, Request r) throws IOException {
        int channel = r.in.readByte();
        String target = r.readUTF().trim();
        String text = r.readUTF().trim();
        if (c.hero == null || text.isEmpty() || channel < 0 || channel >= CHANNELS.length || CHANNELS[channel].isEmpty()) {
            c.log("  not a chat line");
            return;
        }
        Hero me = c.hero;
        List<Hero> to = new ArrayList<>();
        String refusal = null;
        Hero other = channel == 6 ? c.server.state.hero(target) : null;
        Party party = partyOf(c.server, me);
        if (channel == 4) {
            refusal = "Bạn chưa gia nhập gia tộc.";
        } else if (channel == 5 && party == null) {
            refusal = "Bạn chưa có nhóm.";
        } else if (channel == 6 && other == null) {
            refusal = "Không tìm thấy nhân vật '" + target + "'.";
        } else if (channel == 6 && !online(c.server, other)) {
            refusal = other.name + " không trực tuyến.";
        } else if (me.gold < CHANNEL_GOLD[channel]) {
            refusal = "Không đủ vàng.";
        }
        if (refusal != null) {
            text(c, refusal);
            return;
        }
        me.gold -= CHANNEL_GOLD[channel];
        if (CHANNEL_GOLD[channel] > 0) {
            c.send(LoginHandlers.status(me));
        }
        for (Hero hero : everyone(c.server)) {
            boolean hears = switch (channel) {
                case 0 -> hero.map == me.map;
                case 3 -> hero.classId == me.classId;
                case 5 -> party.members.contains(hero.name);
                case 6 -> hero == other || hero == me;
                default -> true;
            };
            if (hears) {
                to.add(hero);
            }
        }
        String line = "[" + CHANNELS[channel] + "] " + me.name + (channel == 6 ? " > " + other.name : "") + ": " + text;
        boolean highlighted = channel == 1 || channel >= 8;
        for (Hero hero : to) {
            sendTo(c.server, hero, () -> {
                Reply reply = new Reply(CharLookup.SERVICE, LINE);
                reply.writeBoolean(highlighted);
                reply.utf(line);
                return reply;
            });
        }
        c.log("  chat " + line + " to " + to.stream().map(h -> h.name).toList());
        if (channel == 6 && playedByServer(c.server, other)) {
            challenge(c, other);
        }
    }

    // ---- friends and enemies ----

    /** The friend list (GameScreen.readFriends), the enemy list (readEnemies) and the party. */
    static void lists(Client c) throws IOException {
        if (c.hero == null) {
            return;
        }
        friends(c.server, c.hero);
        Social social = c.server.state.social(c.hero);
        Reply enemies = new Reply(CharLookup.ENEMIES);
        enemies.writeShort(social.enemies.size());
        for (String name : social.enemies) {
            Hero enemy = c.server.state.hero(name);
            enemies.utf(name);
            enemies.writeBoolean(enemy != null && online(c.server, enemy));
        }
        c.send(enemies);
        c.send(party(c.server, partyOf(c.server, c.hero)));
    }

    /** Sends the character's friend list to its client: short count, each UTF name, bool online, byte status. */
    static void friends(GameServer server, Hero hero) throws IOException {
        Map<String, Integer> friends = server.state.social(hero).friends;
        sendTo(server, hero, () -> {
            Reply list = new Reply(CharLookup.FRIENDS);
            list.writeShort(friends.size());
            for (Map.Entry<String, Integer> friend : friends.entrySet()) {
                Hero other = server.state.hero(friend.getKey());
                list.utf(friend.getKey());
                list.writeBoolean(other != null && online(server, other));
                list.writeByte(friend.getValue());
            }
            return list;
        });
    }

    /**
     * {UTF name}: asks a character to be friends; it lists the asker as asking (2), the asker it
     * as asked (1), until it accepts (both 0). A stand-in player accepts at once.
     */
    static void addFriend(Client c, Request r) throws IOException {
        String name = r.readUTF().trim();
        Hero other = c.server.state.hero(name);
        Hero me = c.hero;
        if (me == null) {
            return;
        }
        Map<String, Integer> mine = c.server.state.social(me).friends;
        if (other == null) {
            text(c, "Không tìm thấy nhân vật '" + name + "'.");
            return;
        }
        if (other == me) {
            text(c, "Không thể kết bạn với chính mình.");
            return;
        }
        if (Integer.valueOf(0).equals(mine.get(other.name))) {
            text(c, other.name + " đã là bạn bè.");
            return;
        }
        Map<String, Integer> theirs = c.server.state.social(other).friends;
        boolean accepted = Integer.valueOf(2).equals(mine.get(other.name)) || playedByServer(c.server, other);
        mine.put(other.name, accepted ? 0 : 1);
        theirs.put(me.name, accepted ? 0 : 2);
        c.log("  " + me.name + " and " + other.name + (accepted ? " are friends" : ": friend request"));
        friends(c.server, me);
        friends(c.server, other);
    }

    /** {UTF name}: accepts a friend request. */
    static void acceptFriend(Client c, Request r) throws IOException {
        String name = r.readUTF().trim();
        Hero other = c.server.state.hero(name);
        Map<String, Integer> mine = c.server.state.social(c.hero).friends;
        if (other != null && Integer.valueOf(2).equals(mine.get(other.name))) {
            mine.put(other.name, 0);
            c.server.state.social(other).friends.put(c.hero.name, 0);
            friends(c.server, other);
        }
        friends(c.server, c.hero);
    }

    /** {UTF name}: removes a friend, or declines a request: from both lists. */
    static void removeFriend(Client c, Request r) throws IOException {
        String name = r.readUTF().trim();
        c.server.state.social(c.hero).friends.remove(name);
        Hero other = c.server.state.hero(name);
        if (other != null) {
            c.server.state.social(other).friends.remove(c.hero.name);
            friends(c.server, other);
        }
        friends(c.server, c.hero);
    }

    /** {UTF name}: removes an enemy. */
    static void removeEnemy(Client c, Request r) throws IOException {
        c.server.state.social(c.hero).enemies.remove(r.readUTF().trim());
        lists(c);
    }

    /**
     * {UTF name}: a character's information (63, CharacterInfoPanel.read): any character the
     * State knows, as the map shows another (WorldHandlers.character), with what it wears.
     */
    static void view(Client c, Request r) throws IOException {
        String name = r.readUTF().trim();
        Hero other = c.server.state.hero(name);
        if (other == null) {
            text(c, "Không tìm thấy nhân vật '" + name + "'.");
            return;
        }
        Reply info = new Reply(CharLookup.PLAYER_INFO);
        WorldHandlers.character(info, other, other.equipment);
        c.send(info);
        c.log("  information of " + other.name + ", level " + level(other));
    }

    // ---- the party ----

    static Party partyOf(GameServer server, Hero hero) {
        for (Party party : live(server).parties) {
            if (hero != null && party.members.contains(hero.name)) {
                return party;
            }
        }
        return null;
    }

    /** The party as CharNameList.read reads it: bool locked, byte count, each member (none: not in a party). */
    static Reply party(GameServer server, Party party) throws IOException {
        Reply reply = new Reply(CharLookup.SERVICE, PARTY);
        writeParty(server, reply, party);
        return reply;
    }

    /** The party search (45, no body): byte count, each party as party() writes it, the asker's own aside. */
    static void parties(Client c) throws IOException {
        List<Party> others = new ArrayList<>(live(c.server).parties);
        others.remove(partyOf(c.server, c.hero));
        Reply reply = new Reply(CharLookup.PARTIES);
        reply.writeByte(others.size());
        for (Party party : others) {
            writeParty(c.server, reply, party);
        }
        c.send(reply);
        c.log("  parties " + others.stream().map(party -> party.members).toList());
    }

    private static void writeParty(GameServer server, Reply reply, Party party) throws IOException {
        reply.writeBoolean(party != null && party.locked);
        reply.writeByte(party == null ? 0 : party.members.size());
        for (int i = 0; party != null && i < party.members.size(); i++) {
            Hero member = server.state.hero(party.members.get(i));
            reply.writeInt(member.id);
            reply.utf(member.name);
            reply.writeByte(0);
            reply.writeByte(member.classId);
            reply.writeShort(level(member));
            reply.writeBoolean(online(server, member));
        }
    }

    /** Sends the party to its members, and the empty party to one who left it. */
    static void partyChanged(GameServer server, Party party, Hero left) throws IOException {
        if (party != null) {
            for (String name : party.members) {
                sendTo(server, server.state.hero(name), () -> party(server, party));
            }
            server.log("  party " + party.members + (party.locked ? ", locked" : ""));
        }
        if (left != null) {
            sendTo(server, left, () -> party(server, null));
        }
    }

    /** Puts a character into the inviter's party (founded now when the inviter has none). */
    static void join(Client c, Hero inviter, Hero joiner) throws IOException {
        Party party = partyOf(c.server, inviter);
        if (partyOf(c.server, joiner) != null) {
            text(c, joiner.name + " đã có nhóm.");
            return;
        }
        if (party != null && party.members.size() >= PARTY_SIZE) {
            text(c, "Nhóm đã đầy.");
            return;
        }
        if (party == null) {
            party = new Party();
            party.members.add(inviter.name);
            live(c.server).parties.add(party);
        }
        party.members.add(joiner.name);
        partyChanged(c.server, party, null);
    }

    /**
     * {UTF name}: invites a character into the own party, or founds one with it: it is asked (36
     * {byte 2, UTF inviter}) unless the stand-in plays it, which accepts at once.
     */
    static void invite(Client c, Request r) throws IOException {
        String name = r.readUTF().trim();
        Hero other = c.server.state.hero(name);
        Party party = partyOf(c.server, c.hero);
        String refusal = other == null ? "Không tìm thấy nhân vật '" + name + "'."
                : other == c.hero ? "Không thể mời chính mình."
                : !online(c.server, other) ? other.name + " không trực tuyến."
                : party != null && !party.members.get(0).equals(c.hero.name) ? "Chỉ trưởng nhóm mới được mời."
                : partyOf(c.server, other) != null ? other.name + " đã có nhóm."
                : null;
        if (refusal != null) {
            text(c, refusal);
            return;
        }
        if (playedByServer(c.server, other)) {
            c.log("  " + other.name + " accepts");
            join(c, c.hero, other);
            return;
        }
        live(c.server).invitations.add(PARTY_KIND + ":" + c.hero.name + ">" + other.name);
        invitation(c.server, other, PARTY_KIND, c.hero.name);
    }

    /** An invitation (GameScreen.readInvite): byte kind, UTF from whom. */
    static void invitation(GameServer server, Hero to, int kind, String from) throws IOException {
        sendTo(server, to, () -> {
            Reply reply = new Reply(CharLookup.INVITE);
            reply.writeByte(kind);
            reply.utf(from);
            return reply;
        });
    }

    /**
     * The character named first in an answer to an invitation of that kind to c, the invitation
     * taken; null, with "Lời mời đã hết hạn.", when none is pending.
     */
    private static Hero inviter(Client c, Request r, int kind) throws IOException {
        Hero inviter = c.server.state.hero(r.readUTF().trim());
        if (inviter == null || !live(c.server).invitations.remove(kind + ":" + inviter.name + ">" + c.hero.name)) {
            text(c, "Lời mời đã hết hạn.");
            return null;
        }
        return inviter;
    }

    /** {UTF inviter} accepts (39) a party invitation, {UTF inviter, bool don't ask again} declines it (38). */
    static void answerParty(Client c, Request r, boolean accept) throws IOException {
        Hero inviter = inviter(c, r, PARTY_KIND);
        if (inviter == null) {
            return;
        }
        if (accept) {
            join(c, inviter, c.hero);
        } else {
            Client asker = clientOf(c.server, inviter);
            if (asker != null) {
                text(asker, c.hero.name + " từ chối vào nhóm.");
            }
        }
    }

    /** {UTF leader}: asks a party's leader to be let in (36 {byte 3, UTF asker} to the leader). */
    static void joinRequest(Client c, Request r) throws IOException {
        String name = r.readUTF().trim();
        Hero leader = c.server.state.hero(name);
        Party party = leader == null ? null : partyOf(c.server, leader);
        if (party == null || !party.members.get(0).equals(leader.name)) {
            text(c, "Không tìm thấy nhóm của '" + name + "'.");
        } else if (party.locked || party.members.size() >= PARTY_SIZE) {
            text(c, "Nhóm đã khóa hoặc đã đầy.");
        } else {
            live(c.server).invitations.add(JOIN_KIND + ":" + c.hero.name + ">" + leader.name);
            invitation(c.server, leader, JOIN_KIND, c.hero.name);
        }
    }

    /** Without a body: founds a party of one. {UTF asker}: the leader lets the asker in. */
    static void createOrAcceptJoin(Client c, Request r) throws IOException {
        if (r.in.available() == 0) {
            if (partyOf(c.server, c.hero) == null) {
                Party party = new Party();
                party.members.add(c.hero.name);
                live(c.server).parties.add(party);
                partyChanged(c.server, party, null);
            }
            return;
        }
        Hero asker = c.server.state.hero(r.readUTF().trim());
        if (asker == null || !live(c.server).invitations.remove(JOIN_KIND + ":" + asker.name + ">" + c.hero.name)) {
            text(c, "Lời xin vào nhóm đã hết hạn.");
            return;
        }
        join(c, c.hero, asker);
    }

    /** {UTF asker, bool don't ask again}: the leader turns the asker away. */
    static void declineJoin(Client c, Request r) throws IOException {
        Hero asker = c.server.state.hero(r.readUTF().trim());
        if (asker != null && live(c.server).invitations.remove(JOIN_KIND + ":" + asker.name + ">" + c.hero.name)) {
            Client asking = clientOf(c.server, asker);
            if (asking != null) {
                text(asking, c.hero.name + " từ chối cho bạn vào nhóm.");
            }
        }
    }

    /** The leader locks or unlocks the party (no one may ask to join a locked one). */
    static void lockParty(Client c, Request r) throws IOException {
        Party party = partyOf(c.server, c.hero);
        if (party != null && party.members.get(0).equals(c.hero.name)) {
            party.locked = !party.locked;
            partyChanged(c.server, party, null);
        }
    }

    /** The character leaves its party; the next member leads; a party of none ends. */
    static void leave(GameServer server, Hero hero) throws IOException {
        Party party = partyOf(server, hero);
        if (party == null) {
            return;
        }
        party.members.remove(hero.name);
        if (party.members.isEmpty()) {
            live(server).parties.remove(party);
            partyChanged(server, null, hero);
        } else {
            partyChanged(server, party, hero);
        }
    }

    /** {UTF member}: the leader hands the lead on. */
    static void lead(Client c, Request r) throws IOException {
        String name = r.readUTF().trim();
        Party party = partyOf(c.server, c.hero);
        if (party != null && party.members.get(0).equals(c.hero.name) && party.members.remove(name)) {
            party.members.add(0, name);
            partyChanged(c.server, party, null);
        }
    }

    /** {UTF member}: the leader puts a member out. */
    static void kick(Client c, Request r) throws IOException {
        Hero member = c.server.state.hero(r.readUTF().trim());
        Party party = partyOf(c.server, c.hero);
        if (member != null && member != c.hero && party != null && party.members.get(0).equals(c.hero.name)
                && party.members.contains(member.name)) {
            leave(c.server, member);
        }
    }

    // ---- trade ----

    static Side[] tradeOf(GameServer server, Hero hero) {
        for (Side[] trade : live(server).trades) {
            if (trade[0].hero == hero || trade[1].hero == hero) {
                return trade;
            }
        }
        return null;
    }

    /** The trade as the side sees it (GameScreen.readTradeState): state, the other's name and offer. */
    static void tradeState(GameServer server, Side me, Side other, int state) throws IOException {
        sendTo(server, me.hero, () -> {
            Reply reply = new Reply(CharLookup.SERVICE, TRADE);
            reply.writeByte(state);
            reply.utf(other.hero.name);
            Item item = other.slot < 0 ? null : other.hero.bag[other.slot];
            reply.writeLong(other.silver);
            reply.writeBoolean(item != null);
            if (item != null) {
                LoginHandlers.write(reply, new Item[] {item});
            }
            return reply;
        });
    }

    static void tradeChanged(GameServer server, Side[] trade, int state) throws IOException {
        tradeState(server, trade[0], trade[1], state);
        tradeState(server, trade[1], trade[0], state);
        server.log("  trade " + trade[0].hero.name + " (" + trade[0].silver + " silver, slot " + trade[0].slot + (trade[0].locked ? ", locked" : "")
                + ") with " + trade[1].hero.name + " (" + trade[1].silver + " silver, slot " + trade[1].slot + (trade[1].locked ? ", locked" : "")
                + "): state " + state);
    }

    /**
     * {UTF name}: asks a character on the same map to trade (36 {byte 0, UTF asker}); the stand-in
     * accepts at once for a character it plays.
     */
    static void tradeInvite(Client c, Request r) throws IOException {
        String name = r.readUTF().trim();
        Hero other = c.server.state.hero(name);
        String refusal = other == null ? "Không tìm thấy nhân vật '" + name + "'."
                : other == c.hero ? "Không thể giao dịch với chính mình."
                : !online(c.server, other) || other.map != c.hero.map ? other.name + " không ở gần đây."
                : tradeOf(c.server, c.hero) != null || tradeOf(c.server, other) != null ? "Đang có giao dịch khác."
                : null;
        if (refusal != null) {
            text(c, refusal);
            return;
        }
        if (playedByServer(c.server, other)) {
            c.log("  " + other.name + " accepts");
            startTrade(c.server, c.hero, other);
            return;
        }
        live(c.server).invitations.add(TRADE_KIND + ":" + c.hero.name + ">" + other.name);
        invitation(c.server, other, TRADE_KIND, c.hero.name);
    }

    static void startTrade(GameServer server, Hero a, Hero b) throws IOException {
        Side[] trade = {new Side(a), new Side(b)};
        live(server).trades.add(trade);
        tradeChanged(server, trade, 2);
    }

    /** {UTF asker} accepts (85) a trade invitation, {UTF asker, bool don't ask again} declines it (84). */
    static void answerTrade(Client c, Request r, boolean accept) throws IOException {
        Hero asker = inviter(c, r, TRADE_KIND);
        if (asker == null) {
            return;
        }
        if (!accept) {
            Client asking = clientOf(c.server, asker);
            if (asking != null) {
                text(asking, c.hero.name + " từ chối giao dịch.");
            }
        } else if (tradeOf(c.server, asker) != null || tradeOf(c.server, c.hero) != null) {
            text(c, "Đang có giao dịch khác.");
        } else {
            startTrade(c.server, asker, c.hero);
        }
    }

    /**
     * {byte step, long value} (TradeWindow): put an item (its bag slot) or silver on the table,
     * lock, confirm or cancel. Offers change only before locking; once both sides have locked each
     * may confirm, and when both have, the items and silver change hands.
     */
    static void tradeStep(Client c, Request r) throws IOException {
        int step = r.in.readByte();
        long value = r.in.readLong();
        Side[] trade = tradeOf(c.server, c.hero);
        if (trade == null) {
            c.log("  no trade");
            return;
        }
        Side me = trade[0].hero == c.hero ? trade[0] : trade[1];
        Side other = me == trade[0] ? trade[1] : trade[0];
        switch (step) {
            case OFFER_ITEM, OFFER_SILVER -> {
                if (me.locked) {
                    text(c, "Đã khóa giao dịch.");
                } else if (step == OFFER_SILVER && (value < 0 || value > me.hero.silver)) {
                    text(c, "Túi không đủ bạc để chuyển.");
                } else if (step == OFFER_ITEM && (value < 0 || value >= me.hero.bag.length || me.hero.bag[(int) value] == null
                        || me.hero.bag[(int) value].bound)) {
                    text(c, "Vật phẩm này không thể giao dịch.");
                } else if (step == OFFER_SILVER) {
                    me.silver = value;
                } else {
                    me.slot = (int) value;
                }
                if (playedByServer(c.server, other.hero)) {
                    Item item = me.slot < 0 ? null : me.hero.bag[me.slot];
                    int level = item == null ? 0 : (Integer) Catalogue.ITEMS[item.template][2];
                    other.silver = Math.min(other.hero.silver, (long) PRICE * level * (item == null ? 0 : item.count));
                }
            }
            case LOCK -> {
                me.locked = true;
                other.locked |= playedByServer(c.server, other.hero);
            }
            case CONFIRM -> {
                if (!me.locked || !other.locked) {
                    text(c, "Cả hai bên cần khóa giao dịch trước.");
                } else {
                    me.confirmed = true;
                    other.confirmed |= playedByServer(c.server, other.hero);
                }
            }
            default -> {
                live(c.server).trades.remove(trade);
                tradeChanged(c.server, trade, 0);
                Client otherClient = clientOf(c.server, other.hero);
                if (otherClient != null) {
                    text(otherClient, me.hero.name + " đã hủy giao dịch.");
                }
                return;
            }
        }
        if (me.confirmed && other.confirmed) {
            finishTrade(c, trade);
        } else {
            tradeChanged(c.server, trade, me.locked && other.locked ? 3 : 2);
        }
    }

    /** Both sides confirmed: each gets the other's item (in a free bag slot) and silver. */
    static void finishTrade(Client c, Side[] trade) throws IOException {
        live(c.server).trades.remove(trade);
        for (int i = 0; i < 2; i++) {
            Side from = trade[i], to = trade[1 - i];
            Item item = from.slot < 0 ? null : from.hero.bag[from.slot];
            if (from.silver > from.hero.silver || item != null && freeSlot(to.hero.bag) < 0) {
                tradeChanged(c.server, trade, 0);
                for (Side side : trade) {
                    Client client = clientOf(c.server, side.hero);
                    if (client != null) {
                        text(client, "Giao dịch không thành công.");
                    }
                }
                return;
            }
        }
        Item[] items = new Item[2];
        for (int i = 0; i < 2; i++) {
            Side side = trade[i];
            if (side.slot >= 0) {
                items[i] = side.hero.bag[side.slot];
                side.hero.bag[side.slot] = null;
            }
            side.hero.silver -= side.silver;
        }
        for (int i = 0; i < 2; i++) {
            Side to = trade[1 - i];
            if (items[i] != null) {
                to.hero.bag[freeSlot(to.hero.bag)] = items[i];
            }
            to.hero.silver += trade[i].silver;
        }
        tradeChanged(c.server, trade, 4);
        for (Side side : trade) {
            statusAndBag(c.server, side.hero);
            Client client = clientOf(c.server, side.hero);
            if (client != null) {
                text(client, "Giao dịch thành công.");
            }
            c.server.log("  " + side.hero.name + ": " + side.hero.silver + " silver, bag " + bagText(side.hero));
        }
    }

    static String bagText(Hero hero) {
        List<String> items = new ArrayList<>();
        for (Item item : hero.bag) {
            if (item != null) {
                items.add(Catalogue.ITEMS[item.template][0] + (item.count > 1 ? " x" + item.count : ""));
            }
        }
        return items.toString();
    }

    // ---- mail ----

    /** The inbox, newest first (MailInboxScreen.readMails: TaskHolder.read each). */
    static void mails(Client c) throws IOException {
        if (c.hero != null) {
            mailsTo(c.server, c.hero);
        }
    }

    static void mailsTo(GameServer server, Hero hero) throws IOException {
        List<Mail> mails = server.state.social(hero).mails;
        sendTo(server, hero, () -> {
            Reply reply = new Reply(CharLookup.MAILS);
            reply.writeShort(mails.size());
            for (Mail mail : mails) {
                reply.writeShort(mail.id);
                reply.utf(mail.from);
                reply.utf(mail.subject);
                reply.utf(mail.body);
                reply.writeBoolean(mail.read);
                reply.writeInt((int) mail.silver);
                reply.writeLong(0);
                reply.writeInt(0);
                reply.writeInt(0);
                reply.writeLong(0);
                reply.writeBoolean(mail.item != null);
                if (mail.item != null) {
                    LoginHandlers.write(reply, new Item[] {mail.item});
                }
            }
            return reply;
        });
    }

    /**
     * {UTF to, UTF subject, UTF body, int silver, short bag slot or -1}: the mail goes to the
     * character's mailbox with the silver and the item; the sender pays MAIL_FEE and 1% of the
     * silver. The sender gets its money and bag back either way (the client takes the item out of
     * its bag when it is attached).
     */
    static void sendMail(Client c, Request r) throws IOException {
        String to = r.readUTF().trim(), subject = r.readUTF(), body = r.readUTF();
        int silver = r.in.readInt();
        int slot = r.in.readShort();
        Hero me = c.hero;
        Hero other = c.server.state.hero(to);
        long fee = MAIL_FEE + silver / 100;
        Item item = slot >= 0 && slot < me.bag.length ? me.bag[slot] : null;
        String refusal = other == null ? "Người nhận '" + to + "' không tồn tại."
                : other == me ? "Không thể gởi thư cho chính mình."
                : silver < 0 || me.silver < silver + fee ? "Túi không đủ bạc để gởi."
                : slot >= 0 && (item == null || item.bound) ? "Vật phẩm này không thể gởi."
                : null;
        if (refusal != null) {
            text(c, refusal);
        } else {
            Mail mail = new Mail(++c.server.state.lastMailId, me.name, subject, body);
            mail.silver = silver;
            mail.item = item;
            if (item != null) {
                me.bag[slot] = null;
            }
            me.silver -= silver + fee;
            c.server.state.social(other).mails.add(0, mail);
            c.log("  mail " + mail.id + " to " + other.name + ": " + silver + " silver" + (item == null ? "" : ", " + Catalogue.ITEMS[item.template][0]));
            text(c, "Đã gởi thư thành công.");
            mailsTo(c.server, other);
        }
        c.send(LoginHandlers.status(me));
        c.send(LoginHandlers.bag(me));
    }

    static Mail mail(Client c, int id) {
        for (Mail mail : c.server.state.social(c.hero).mails) {
            if (mail.id == id) {
                return mail;
            }
        }
        return null;
    }

    /** {short id}: takes the mail's silver and item (into a free bag slot); the inbox comes again. */
    static void claim(Client c, Request r) throws IOException {
        Mail mail = mail(c, r.in.readShort());
        Hero me = c.hero;
        if (mail == null) {
            text(c, "Thư không tồn tại.");
        } else if (mail.item != null && freeSlot(me.bag) < 0) {
            text(c, "Túi đã đầy.");
        } else {
            mail.read = true;
            if (mail.item != null) {
                me.bag[freeSlot(me.bag)] = mail.item;
            }
            me.silver += mail.silver;
            c.log("  " + me.name + " takes mail " + mail.id + ": " + mail.silver + " silver" + (mail.item == null ? "" : ", " + Catalogue.ITEMS[mail.item.template][0])
                    + "; bag " + bagText(me));
            mail.silver = 0;
            mail.item = null;
            c.send(LoginHandlers.status(me));
            c.send(LoginHandlers.bag(me));
        }
        mails(c);
    }

    /** {byte count, count × short id}: deletes those mails that have nothing left to take. */
    static void deleteMails(Client c, Request r) throws IOException {
        int count = r.in.readByte();
        for (int i = 0; i < count; i++) {
            Mail mail = mail(c, r.in.readShort());
            if (mail != null && mail.silver == 0 && mail.item == null) {
                c.server.state.social(c.hero).mails.remove(mail);
            }
        }
        mails(c);
    }

    // ---- duels ----

    /** A stand-in player answers a private line with a challenge to a duel (36 {1, name}), unless one to that character waits. */
    static void challenge(Client c, Hero challenger) throws IOException {
        if (live(c.server).invitations.add(DUEL_KIND + ":" + challenger.name + ">" + c.hero.name)) {
            c.log("  " + challenger.name + " challenges " + c.hero.name + " to a duel");
            invitation(c.server, c.hero, DUEL_KIND, challenger.name);
        }
    }

    /**
     * {UTF challenger} accepts (31) a challenge: the duel begins (-60 {int the other's id});
     * {UTF challenger, bool don't ask again} declines it (30): the challenger, a stand-in player,
     * is told and answers in private.
     */
    static void answerDuel(Client c, Request r, boolean accept) throws IOException {
        Hero challenger = inviter(c, r, DUEL_KIND);
        if (challenger == null) {
            return;
        }
        if (accept) {
            c.log("  the duel of " + challenger.name + " and " + c.hero.name + " begins");
            live(c.server).duels.add(challenger.name + ">" + c.hero.name);
            live(c.server).duels.add(c.hero.name + ">" + challenger.name);
            Reply duel = new Reply(CharLookup.SERVICE, DUEL);
            duel.writeInt(challenger.id);
            c.send(duel);
        } else {
            c.log("  " + challenger.name + " is told that " + c.hero.name + " declines");
            Reply reply = new Reply(CharLookup.SERVICE, LINE);
            reply.writeBoolean(false);
            reply.utf("[" + CHANNELS[6] + "] " + challenger.name + " > " + c.hero.name + ": Tiếc quá, hẹn dịp khác vậy!");
            c.send(reply);
        }
    }

    /** A skill cast at a character (SkillAnimator): {short skill, int the character's id}. */
    static final int CAST_AT = 20;

    /**
     * A cast at the character one duels hits it as a cast at a monster does (WorldHandlers.spend
     * and damage, against its hit points); those on the map see the cast and its hit points (-59 11
     * and 9). At no hit points left the duel ends: -60 {int 0} and who won to both, and the loser
     * gets up with full hit points. A cast at a character one does not duel is refused.
     */
    static void castAt(Client c, Request r) throws IOException {
        int skill = r.in.readShort();
        int id = r.in.readInt();
        Hero me = c.hero;
        Hero other = null;
        for (Hero hero : everyone(c.server)) {
            other = hero.id == id ? hero : other;
        }
        Live live = live(c.server);
        if (other == null || !live.duels.contains(me.name + ">" + other.name)) {
            text(c, "Bạn không tỷ võ với " + (other == null ? "người này" : other.name) + ".");
            LoginHandlers.status(c);
            return;
        }
        if (!WorldHandlers.spend(c, skill)) {
            return;
        }
        int damage = WorldHandlers.damage(me, skill);
        other.hp = Math.max(0, other.hp - damage);
        WorldHandlers.toMap(c.server, me.map, DiscipleHandlers.cast(me.id, other.x < me.x ? 3 : 2, other.id, damage, skill));
        WorldHandlers.toMap(c.server, other.map, WorldHandlers.hitPoints(other));
        c.log("  " + me.name + " hits " + other.name + " with skill " + skill + " for " + damage + ", " + other.hp + "/" + other.maxHp + " left");
        if (other.hp == 0) {
            live.duels.remove(me.name + ">" + other.name);
            live.duels.remove(other.name + ">" + me.name);
            for (Hero hero : new Hero[] {me, other}) {
                sendTo(c.server, hero, () -> {
                    Reply end = new Reply(CharLookup.SERVICE, DUEL);
                    end.writeInt(0);
                    return end;
                });
                Client client = clientOf(c.server, hero);
                if (client != null) {
                    text(client, me.name + " thắng " + other.name + " trong trận tỷ võ.");
                }
            }
            other.hp = other.maxHp;
            WorldHandlers.toMap(c.server, other.map, WorldHandlers.hitPoints(other));
            c.log("  the duel of " + me.name + " and " + other.name + " ends: " + me.name + " wins, " + other.name + " gets up with "
                    + other.hp + "/" + other.maxHp);
        }
        LoginHandlers.status(c);
    }

    // ---- voice messages ----

    /** -123/-34 {bool}: the voice button is pressed; the answer (B -26) lets the client record: bool send at once, UTF the message's ticket. */
    static void voiceTicket(Client c, Request r) throws IOException {
        Live live = live(c.server);
        String ticket = "voice-" + ++live.lastTicket;
        live.tickets.put(c, ticket);
        Reply reply = new Reply(CharLookup.SERVICE, TICKET);
        reply.writeBoolean(true);
        reply.utf(ticket);
        c.send(reply);
    }

    /**
     * -123/-33 {bool, bool sent at once, int byte count, the samples, UTF ticket}: the voice
     * message of a ticket given to this connection; those nearby get a chat line telling of it,
     * and the others among them the message to play (-123/-74 {UTF address}): its samples as they
     * came, put on the download site.
     */
    static void voice(Client c, Request r) throws IOException {
        r.in.readBoolean();
        r.in.readBoolean();
        byte[] samples = new byte[r.in.readInt()];
        r.in.readFully(samples);
        String ticket = r.readUTF();
        if (c.hero == null || !ticket.equals(live(c.server).tickets.remove(c))) {
            c.log("  a voice message without a ticket");
            return;
        }
        int loud = 0;
        for (int i = 0; i + 1 < samples.length; i += 2) {
            loud += Math.abs((short) ((samples[i] & 0xFF) | samples[i + 1] << 8)) > 1000 ? 1 : 0;
        }
        int seconds = samples.length / 2 / 8000;
        c.log("  voice message " + ticket + ": " + samples.length + " bytes, " + seconds + " s, " + loud + " samples above 1000");
        String line = "[" + CHANNELS[0] + "] " + c.hero.name + ": (tin nhắn thoại " + seconds + " giây)";
        String address = c.server.site == null ? null : c.server.site.put("voice/" + ticket + ".pcm", samples);
        for (Hero hero : everyone(c.server)) {
            if (hero.map == c.hero.map) {
                sendTo(c.server, hero, () -> {
                    Reply reply = new Reply(CharLookup.SERVICE, LINE);
                    reply.writeBoolean(false);
                    reply.utf(line);
                    return reply;
                });
                if (hero != c.hero && address != null) {
                    sendTo(c.server, hero, () -> new Reply(CharLookup.SERVICE, PLAY).utf(address));
                }
            }
        }
    }
}
