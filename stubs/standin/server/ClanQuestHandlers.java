package standin.server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import standin.server.GameServer.Client;
import standin.server.GameServer.Reply;
import standin.server.GameServer.Request;
import standin.server.State.Clan;
import standin.server.State.Deeds;
import standin.server.State.Hero;
import com.weltarex.model.Caption;
import unnamed.CharLookup;

/**
 * The game server stand-in's clan and quest jobs: talking to an NPC (its words -69 and its menu
 * -55) and the menu's entries; the village chief's quest (the dialogue -69, accepted with 11,
 * completed with 10, its progress -51); clans (the list -92, asking to join -123/-92, creating
 * -123/-106, the clan panel 54, funds -123/-94, unlocking clan skills -123/-29, the announcement
 * -123/-93); the activity panel (122) with the server's notices and the week's schedule; the
 * ranking (-53); the captcha (-44, answered with -123/-44) that guards the chief's gift; the
 * chest game (72, 74) and crafting (-24); the security code (panel 98 and -47, set, unlocked,
 * removed or forgotten with -123/-47). Each reply is computed from the request and the State.
 */
public final class ClanQuestHandlers {
    static final int SERVICE = CharLookup.SERVICE;
    /** Service replies: NPC words, NPC menu, quests, captcha, a text popup; the clan skill request. */
    static final int TALK = -69, MENU = -55, QUEST = -51, CAPTCHA = -44, CLAN_SKILLS = -29, TEXT = -123;
    /** The map templates of the NPCs with menus (Catalogue.MOBS). */
    static final int CHIEF = 2, SMITH = 3;
    /** The panel request (GameScreen.openPanel: 122 {byte panel, byte step}). */
    static final int PANEL = 122;

    private ClanQuestHandlers() {
    }

    public static void register(GameServer server) {
        server.on(17, ClanQuestHandlers::talk);
        server.on(SERVICE, MENU, ClanQuestHandlers::choose);
        server.on(11, (c, r) -> accept(c));
        server.on(10, (c, r) -> complete(c));
        server.on(12, (c, r) -> c.log("  the dialogue of a task closed"));
        server.on(SERVICE, QUEST, (c, r) -> questLines(c));
        server.on(PANEL, 54, (c, r) -> clanPanel(c));
        server.on(PANEL, 56, (c, r) -> activities(c, r.in.readByte()));
        server.on(SERVICE, -106, ClanQuestHandlers::createClan);
        server.on(SERVICE, -92, ClanQuestHandlers::joinClan);
        server.on(SERVICE, -94, ClanQuestHandlers::funds);
        server.on(SERVICE, CLAN_SKILLS, ClanQuestHandlers::unlockSkill);
        server.on(SERVICE, -93, ClanQuestHandlers::announce);
        server.on(CharLookup.RANKING, (c, r) -> ranking(c, r.in.readByte()));
        server.on(SERVICE, CAPTCHA, ClanQuestHandlers::answer);
        server.on(CHEST, ClanQuestHandlers::spin);
        server.on(CHEST_TAKE, ClanQuestHandlers::claim);
        server.on(CRAFT, ClanQuestHandlers::craft);
        server.on(PANEL, 98, (c, r) -> security(c));
        server.on(SERVICE, CharLookup.SECURITY_CODE, ClanQuestHandlers::securityAction);
    }

    /** The template of the NPC with that id on the character's map, or -1. */
    static int npcTemplate(Client c, int npcId) {
        int[][] npcs = Catalogue.MAPS[c.hero.map].npcs;
        int i = npcId - 100;
        return i >= 0 && i < npcs.length ? npcs[i][0] : -1;
    }

    /** The entries of an NPC's menu that this area answers. */
    static final String[][] MENUS = {
            null, null,
            {"Nhiệm vụ", "Danh sách gia tộc", "Hoạt động", "Bảng xếp hạng", "Nhận quà"},
            {"Nhiệm vụ", "Bách bảo rương", "Thử vận may"},
    };

    /**
     * The entries of the menu of the NPC of that template: the services the client opens itself
     * (Catalogue.NPC_SERVICES, named as Caption.npcServiceNames names them), then this area's, then
     * the services listed last (Catalogue.NPC_LAST_SERVICES); the smith's then end with his windows
     * (Caption.blacksmithRefinementOptions, the client opens them).
     */
    static List<String> entries(int template) {
        List<String> entries = new ArrayList<>();
        for (byte service : Catalogue.NPC_SERVICES.getOrDefault(template, new byte[0])) {
            entries.add(Caption.npcServiceNames[service]);
        }
        if (template >= 0 && template < MENUS.length && MENUS[template] != null) {
            entries.addAll(List.of(MENUS[template]));
        }
        for (byte service : Catalogue.NPC_LAST_SERVICES.getOrDefault(template, new byte[0])) {
            entries.add(Caption.npcServiceNames[service]);
        }
        if (template == SMITH) {
            entries.addAll(List.of(Caption.blacksmithRefinementOptions));
        }
        return entries;
    }

    /** 17 {short npc}: within reach, its words and its menu; the smith takes the chief's letter. */
    static void talk(Client c, Request r) throws IOException {
        if (c.hero == null) {
            return;
        }
        int npc = r.in.readShort();
        int template = npcTemplate(c, npc);
        if (template < 0 || Math.abs(Catalogue.MAPS[c.hero.map].npcs[npc - 100][1] - c.hero.x) > WorldHandlers.REACH) {
            c.log("  no NPC #" + npc + " within reach");
            return;
        }
        c.log("  talks to NPC " + npc + " (template " + template + ")");
        Deeds deeds = c.server.state.deeds(c.hero.id);
        String words = String.format(Catalogue.NPC_LINES[template], c.hero.name, Catalogue.level(c.hero.exp));
        if (template == SMITH && deeds.quest == 1) {
            deeds.quest = 2;
            words = "Thư của Trưởng thôn à? Cảm ơn con!";
        }
        words(c, npc, words);
        List<String> entries = entries(template);
        Reply menu = new Reply(SERVICE, MENU);
        menu.writeShort(npc);
        menu.writeByte(entries.size());
        for (String entry : entries) {
            menu.utf(entry);
        }
        c.send(menu);
        questLines(c);
    }

    /** -123/-55 {short npc, byte entry}: what the entry of the NPC's menu does. */
    static void choose(Client c, Request r) throws IOException {
        if (c.hero == null) {
            return;
        }
        int npc = r.in.readShort();
        int entry = r.in.readByte();
        int template = npcTemplate(c, npc);
        List<String> entries = entries(template);
        if (entry < 0 || entry >= entries.size()) {
            c.log("  no entry " + entry + " on NPC " + npc);
            return;
        }
        c.log("  chooses \"" + entries.get(entry) + "\" of NPC " + npc);
        switch (entries.get(entry)) {
            case "Nhiệm vụ" -> quest(c, npc, template);
            case "Danh sách gia tộc" -> clanList(c);
            case "Hoạt động" -> activities(c, 0);
            case "Bảng xếp hạng" -> ranking(c, 0);
            case "Nhận quà" -> gift(c);
            case "Bách bảo rương" -> chest(c, 1, -1);
            case "Thử vận may" -> LuckHandlers.open(c);
            default -> c.log("  nothing behind it");
        }
    }

    /** The dialogue of the chief's quest, by how far the character is with it. */
    static void quest(Client c, int npc, int template) throws IOException {
        Deeds deeds = c.server.state.deeds(c.hero.id);
        if (template != CHIEF) {
            words(c, npc, deeds.quest == 2 ? "Về báo với Trưởng thôn đi." : "Ta không có việc gì cho con.");
            return;
        }
        Reply talk = new Reply(SERVICE, TALK);
        talk.writeShort(npc);
        talk.utf("");
        switch (deeds.quest) {
            case 0 -> dialogue(talk, -2, new String[] {"Thợ rèn trong làng đang chờ thư của ta.", "Con mang thư này đến cho ông ấy nhé?"},
                    new String[] {"Vâng, con sẽ đi ngay."});
            case 1 -> dialogue(talk, -10, new String[] {"Con chưa mang thư đến cho Thợ rèn."});
            case 2 -> dialogue(talk, -1, new String[] {"Thợ rèn đã nhận được thư rồi à?", "Làm tốt lắm, đây là phần thưởng của con."});
            default -> dialogue(talk, -10, new String[] {"Con đã làm hết nhiệm vụ rồi.", "Nhiệm vụ mới sẽ có sau."});
        }
        c.send(talk);
    }

    /** What an NPC says, over its head (-69: short npc, UTF text). */
    static void words(Client c, int npc, String text) throws IOException {
        Reply talk = new Reply(SERVICE, TALK);
        talk.writeShort(npc);
        talk.utf(text);
        c.send(talk);
    }

    /** A dialogue: its mode, then pages said by the NPC and the player in turn. */
    private static void dialogue(Reply talk, int mode, String[]... pages) throws IOException {
        talk.writeByte(mode);
        talk.writeByte(pages.length);
        for (int i = 0; i < pages.length; i++) {
            talk.writeByte(i % 2);
            talk.writeByte(pages[i].length);
            for (String line : pages[i]) {
                talk.utf(line);
            }
        }
    }

    /** 11: the quest is taken. */
    static void accept(Client c) throws IOException {
        if (c.hero == null) {
            return;
        }
        Deeds deeds = c.server.state.deeds(c.hero.id);
        c.log("  accepts the quest at step " + deeds.quest);
        if (deeds.quest == 0) {
            deeds.quest = 1;
        }
        questLines(c);
    }

    /** 10: the quest is handed in; its reward once its goal is reached. */
    static void complete(Client c) throws IOException {
        if (c.hero == null) {
            return;
        }
        Deeds deeds = c.server.state.deeds(c.hero.id);
        c.log("  hands in the quest at step " + deeds.quest);
        if (deeds.quest != 2) {
            c.send(new Reply(SERVICE, TEXT).utf("Nhiệm vụ chưa hoàn thành."));
            return;
        }
        deeds.quest = 3;
        c.hero.silver += 500;
        c.hero.exp += 150;
        LoginHandlers.status(c);
        questLines(c);
        c.send(new Reply(SERVICE, TEXT).utf("Hoàn thành nhiệm vụ: nhận được 500 bạc và 150 kinh nghiệm."));
    }

    /** The quest lines under the player's bars (-51): byte count, each a UTF line. */
    static void questLines(Client c) throws IOException {
        if (c.hero == null) {
            return;
        }
        int step = c.server.state.deeds(c.hero.id).quest;
        Reply lines = new Reply(SERVICE, QUEST);
        if (step == 1 || step == 2) {
            lines.writeByte(2);
            lines.utf("Chính: Mang thư cho Thợ rèn");
            lines.utf(step == 1 ? "- Tiến độ: 0/1" : "- Tiến độ: 1/1, hãy về gặp Trưởng thôn");
        } else {
            lines.writeByte(0);
        }
        c.send(lines);
    }

    // ---- clans ----

    /**
     * Clan skills (DataCenter.clanSkillTemplates): name, top level, cost in clan funds, clan level
     * needed, icon (the info panel draws a tailed-beast skill of the table with it; DiscipleHandlers).
     */
    static final Object[][] CLAN_SKILL_TEMPLATES = {
            {"Hộ thể gia tộc", 1, 300, 1, 9300},
            {"Tụ lực gia tộc", 1, 20000, 2, 9301},
    };
    /** Members a clan takes: 10 and 5 more each level. */
    static int memberLimit(Clan clan) {
        return 10 + 5 * (clan.level - 1);
    }

    /** The clan skill section of the catalogue. */
    static void clanSkills(DataOutputStream out) throws IOException {
        out.writeShort(CLAN_SKILL_TEMPLATES.length);
        for (Object[] skill : CLAN_SKILL_TEMPLATES) {
            out.writeByte(0);
            out.writeUTF((String) skill[0]);
            out.writeShort((Integer) skill[1]);
            out.writeInt((Integer) skill[2]);
            out.writeShort((Integer) skill[3]);
            out.writeShort((Integer) skill[4]);
        }
    }

    /** A notice over whatever is open (the login group's -124: a message dialog). */
    static void notice(Client c, String text) throws IOException {
        c.send(new Reply(CharLookup.LOGIN, LoginHandlers.NOTICE).utf(text));
    }

    /** The clan panel (54, GuildPanel.read) of the character's clan. */
    static void clanPanel(Client c) throws IOException {
        if (c.hero == null) {
            return;
        }
        Clan clan = c.server.state.clanOf(c.hero.name);
        Reply p = new Reply(CharLookup.GUILD_PANEL);
        p.writeBoolean(clan != null);
        if (clan != null) {
            p.utf(clan.name);
            p.utf(clan.shortName);
            p.utf(clan.leader);
            p.writeBoolean(clan.leader.equals(c.hero.name));
            p.writeInt(clan.level);
            p.writeInt((int) Math.min(Integer.MAX_VALUE, clan.funds));
            p.utf(clan.created);
            p.utf(clan.announcement);
            p.writeByte(clan.members.size());
            for (String member : clan.members) {
                p.utf(member);
                p.writeByte(member.equals(clan.leader) ? 5 : 1);
            }
            p.writeByte(clan.skills.size());
            for (int skill : clan.skills) {
                p.writeShort(skill);
            }
            int from = Math.max(0, clan.log.size() - 20);
            p.writeByte(clan.log.size() - from);
            for (int i = clan.log.size() - 1; i >= from; i--) {
                p.utf(clan.log.get(i));
            }
        }
        c.send(p);
        c.log("  clan panel: " + (clan == null ? "no clan" : clan.name + ", level " + clan.level + ", funds " + clan.funds + ", members " + clan.members));
    }

    /** The clans (-92, GuildListDialog): short count, each UTF leader, int level, int bonus, int members, int limit, UTF name. */
    static void clanList(Client c) throws IOException {
        Map<String, Clan> clans = c.server.state.clans();
        Reply list = new Reply(CharLookup.GUILD_LIST);
        list.writeShort(clans.size());
        for (Clan clan : clans.values()) {
            list.utf(clan.leader);
            list.writeInt(clan.level);
            list.writeInt(0);
            list.writeInt(clan.members.size());
            list.writeInt(memberLimit(clan));
            list.utf(clan.name);
        }
        c.send(list);
        c.log("  clans: " + clans.keySet());
    }

    /** -123/-106 {UTF name, UTF short name}: a new clan led by the character, or the reason why not. */
    static void createClan(Client c, Request r) throws IOException {
        String name = r.readUTF().trim(), shortName = r.readUTF().trim();
        if (c.hero == null) {
            return;
        }
        Map<String, Clan> clans = c.server.state.clans();
        String refusal = name.isEmpty() ? "Tên gia tộc không được để trống."
                : name.length() > 12 ? "Tên gia tộc tối đa 12 ký tự."
                : shortName.isEmpty() || shortName.length() > 3 || !shortName.chars().allMatch(Character::isLetterOrDigit)
                        ? "Tên viết tắt gồm 1 đến 3 chữ hoặc số."
                : c.server.state.clanOf(c.hero.name) != null ? "Bạn đã có gia tộc."
                : clans.keySet().stream().anyMatch(n -> n.equalsIgnoreCase(name)) ? "Tên gia tộc đã có người dùng."
                : null;
        c.log("  create clan \"" + name + "\" [" + shortName + "]" + (refusal == null ? "" : ": refused, " + refusal));
        if (refusal != null) {
            notice(c, refusal);
            return;
        }
        Clan clan = new Clan(name, shortName.toUpperCase(), c.hero.name, new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        clan.log.add(c.hero.name + " thành lập gia tộc.");
        clans.put(name, clan);
        c.send(new Reply(SERVICE, -77));
        clanPanel(c);
        notice(c, "Thành lập gia tộc " + name + " thành công.");
    }

    /** -123/-92 {UTF clan}: the character asks to join; the stand-in lets it in while there is room. */
    static void joinClan(Client c, Request r) throws IOException {
        String name = r.readUTF().trim();
        if (c.hero == null) {
            return;
        }
        Clan clan = null;
        for (Clan each : c.server.state.clans().values()) {
            if (each.name.equalsIgnoreCase(name)) {
                clan = each;
            }
        }
        String refusal = c.server.state.clanOf(c.hero.name) != null ? "Bạn đã có gia tộc."
                : clan == null ? "Không tìm thấy gia tộc " + name + "."
                : clan.members.size() >= memberLimit(clan) ? "Gia tộc đã đủ thành viên."
                : null;
        c.log("  asks to join \"" + name + "\"" + (refusal == null ? "" : ": refused, " + refusal));
        if (refusal != null) {
            notice(c, refusal);
            return;
        }
        clan.members.add(c.hero.name);
        clan.log.add(c.hero.name + " gia nhập gia tộc.");
        notice(c, "Bạn đã gia nhập gia tộc " + clan.name + ".");
    }

    /** -123/-94 {int silver}: silver into the clan's funds, with a fee of 1 %. */
    static void funds(Client c, Request r) throws IOException {
        int amount = r.in.readInt();
        if (c.hero == null) {
            return;
        }
        Clan clan = c.server.state.clanOf(c.hero.name);
        long cost = amount + amount / 100L;
        String refusal = clan == null ? "Bạn chưa có gia tộc."
                : amount <= 0 ? "Số bạc không hợp lệ."
                : c.hero.silver < cost ? "Không đủ bạc (cần " + cost + " bạc cả lệ phí)."
                : null;
        c.log("  gives " + amount + " silver to the clan funds" + (refusal == null ? "" : ": refused, " + refusal));
        if (refusal != null) {
            notice(c, refusal);
            return;
        }
        c.hero.silver -= cost;
        clan.funds += amount;
        clan.log.add(c.hero.name + " góp " + amount + " bạc.");
        LoginHandlers.status(c);
        c.send(new Reply(SERVICE, -77));
        clanPanel(c);
        notice(c, "Đã góp " + amount + " bạc vào ngân sách gia tộc.");
    }

    /** -123/-29 {byte skill}: the leader unlocks a clan skill with the clan's funds. */
    static void unlockSkill(Client c, Request r) throws IOException {
        int skill = r.in.readByte();
        if (c.hero == null) {
            return;
        }
        Clan clan = c.server.state.clanOf(c.hero.name);
        Object[] template = skill >= 0 && skill < CLAN_SKILL_TEMPLATES.length ? CLAN_SKILL_TEMPLATES[skill] : null;
        String refusal = clan == null ? "Bạn chưa có gia tộc."
                : template == null ? "Không có chiêu thức này."
                : !clan.leader.equals(c.hero.name) ? "Chỉ tộc trưởng mới được khai mở chiêu thức."
                : clan.skills.contains(skill) ? "Chiêu thức đã khai mở."
                : clan.funds < (Integer) template[2] ? "Không đủ bạc ngân sách."
                : clan.level < (Integer) template[3] ? "Cấp gia tộc chưa đủ."
                : null;
        c.log("  unlocks clan skill " + skill + (refusal == null ? "" : ": refused, " + refusal));
        if (refusal != null) {
            notice(c, refusal);
            return;
        }
        clan.funds -= (Integer) template[2];
        clan.skills.add(skill);
        clan.log.add(c.hero.name + " khai mở " + template[0] + ".");
        clanPanel(c);
        notice(c, "Đã khai mở " + template[0] + ".");
    }

    /** -123/-93 {UTF text}: the leader's announcement to the clan, also among the server's notices. */
    static void announce(Client c, Request r) throws IOException {
        String text = r.readUTF().trim();
        if (c.hero == null) {
            return;
        }
        Clan clan = c.server.state.clanOf(c.hero.name);
        String refusal = clan == null ? "Bạn chưa có gia tộc."
                : !clan.leader.equals(c.hero.name) ? "Chỉ tộc trưởng mới được đăng thông báo."
                : text.isEmpty() ? "Thông báo không được để trống."
                : null;
        c.log("  announces \"" + text + "\"" + (refusal == null ? "" : ": refused, " + refusal));
        if (refusal != null) {
            notice(c, refusal);
            return;
        }
        clan.announcement = text;
        clan.log.add(c.hero.name + " đăng thông báo.");
        c.send(new Reply(SERVICE, -77));
        clanPanel(c);
    }

    // ---- activities, ranking ----

    /**
     * The week's activities: the days (bit 0 Monday to bit 6 Sunday), the name, start and end
     * (seconds of the day), the NPC (57 the ninja boss's levels, 58 the tailed beast's, -1 none),
     * the map to go to (-1 none) and the category (the Boss tab takes the bosses').
     */
    static final Object[][] SCHEDULE = {
            {0x7F, "Săn Lợn rừng", 8 * 3600, 22 * 3600, -1, 1, "GENERIC"},
            {0x7F, "Cao Thủ Nhẫn Giả", 12 * 3600, 13 * 3600, 57, -1, "NINJA_BOSS"},
            {0x7F, "Cao Thủ Nhẫn Giả", 20 * 3600, 21 * 3600, 57, -1, "NINJA_BOSS"},
            {0x15, "Vĩ Thú", 21 * 3600, 22 * 3600, 58, -1, "TAILED_BEAST"},
            {0x60, "Hội chợ Thôn Trúc", 9 * 3600, 11 * 3600, -1, 0, "GENERIC"},
    };

    /**
     * The activity panel (122, ActivityMenu): its notices (the "Thông báo" tab), the server's own
     * and each clan's announcement, then the week's schedule (BossGuideView.loadSchedule: byte 1,
     * count, each {byte days, UTF name, int start, int end, short NPC, short map, bool always, UTF
     * label, short cycle, short minutes on, UTF category}); no boss roster follows.
     */
    static void activities(Client c, int step) throws IOException {
        if (c.hero == null || step != 0) {
            return;
        }
        StringBuilder notices = new StringBuilder("Máy chủ thử nghiệm: chào mừng " + c.hero.name + ".");
        for (Clan clan : c.server.state.clans().values()) {
            if (!clan.announcement.isEmpty()) {
                notices.append("\nGia tộc ").append(clan.name).append(": ").append(clan.announcement);
            }
        }
        Reply panel = new Reply(CharLookup.ACTIVITY_MENU).utf(notices.toString());
        panel.writeByte(1);
        panel.writeShort(SCHEDULE.length);
        for (Object[] activity : SCHEDULE) {
            panel.writeByte((Integer) activity[0]);
            panel.utf((String) activity[1]);
            panel.writeInt((Integer) activity[2]);
            panel.writeInt((Integer) activity[3]);
            panel.writeShort((Integer) activity[4]);
            panel.writeShort((Integer) activity[5]);
            panel.writeBoolean(false);
            panel.utf("");
            panel.writeShort(0);
            panel.writeShort(0);
            panel.utf((String) activity[6]);
        }
        c.send(panel);
    }

    /** The ranking (-53, RankingDialog.read): every character by experience, with clan and village. */
    static void ranking(Client c, int tab) throws IOException {
        List<Hero> heroes = new ArrayList<>();
        for (State.Account account : c.server.state.accounts.values()) {
            heroes.addAll(account.heroes);
        }
        heroes.sort((a, b) -> Long.compare(b.exp, a.exp));
        Reply list = new Reply(CharLookup.RANKING);
        list.writeShort(heroes.size());
        for (Hero hero : heroes) {
            Clan clan = c.server.state.clanOf(hero.name);
            list.utf(hero.name);
            list.writeLong(hero.exp);
            list.utf(clan == null ? "" : clan.name);
            list.writeByte(6 + hero.classId % 2);
        }
        c.send(list);
        c.log("  ranking of tab " + tab + ": " + heroes.size() + " characters");
    }

    // ---- the captcha that guards the chief's gift ----

    static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    /** The captcha each connection is asked (ticket, code, how many before it), while it is asked. */
    static final Map<Client, String[]> CAPTCHAS = new WeakHashMap<>();

    /** The activity points that the chief's gift gives besides its silver. */
    static final int GIFT_ACTIVITY = 10;

    /** "Nhận quà": once per character, after a captcha. */
    static void gift(Client c) throws IOException {
        if (c.server.state.deeds(c.hero.id).gift) {
            notice(c, "Bạn đã nhận quà rồi.");
            return;
        }
        captcha(c);
    }

    /** A new captcha (-44, CaptchaData.read): its ticket, six letters drawn into a PNG. */
    static void captcha(Client c) throws IOException {
        // The same character's n-th captcha on a connection has the same code, so a run's script
        // can answer what its screenshot shows.
        String[] before = CAPTCHAS.get(c);
        int asked = before == null ? 0 : Integer.parseInt(before[2]) + 1;
        Random random = new Random(c.hero.name.hashCode() * 31L + asked);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        String ticket = Long.toHexString(random.nextLong());
        CAPTCHAS.put(c, new String[] {ticket, code.toString(), Integer.toString(asked)});
        c.log("  captcha " + ticket + ": " + code);
        Reply p = new Reply(SERVICE, CAPTCHA);
        p.writeByte(1);
        p.writeBoolean(true);
        p.utf("Xác minh");
        p.utf(ticket);
        p.writeInt(120);
        p.writeInt(0);
        p.writeInt(0);
        p.utf("Nhập 6 ký tự trong hình");
        byte[] image = picture(code.toString());
        p.writeInt(image.length);
        p.write(image);
        c.send(p);
    }

    /** The code drawn dark on a light, speckled ground. */
    static byte[] picture(String code) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(240, 80, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xE8E0C8));
        g.fillRect(0, 0, 240, 80);
        Random random = new Random(code.hashCode());
        g.setColor(new Color(0xA09070));
        for (int i = 0; i < 120; i++) {
            g.fillRect(random.nextInt(240), random.nextInt(80), 4, 4);
        }
        g.setColor(new Color(0x302010));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 44));
        for (int i = 0; i < code.length(); i++) {
            g.drawString(code.substring(i, i + 1), 12 + i * 38, 56 + random.nextInt(12) - 6);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** -123/-44 {byte 1, byte tx, UTF ticket, UTF answer}: right, the captcha closes and the gift is given; wrong, a new one. */
    static void answer(Client c, Request r) throws IOException {
        int version = r.in.readByte(), tx = r.in.readByte();
        String ticket = r.readUTF(), answer = r.readUTF();
        String[] asked = CAPTCHAS.get(c);
        if (c.hero == null || version != 1 || asked == null || !asked[0].equals(ticket)) {
            c.log("  an answer to no captcha asked");
            return;
        }
        boolean right = asked[1].equals(answer);
        c.log("  captcha answer " + tx + " \"" + answer + "\": " + (right ? "right" : "wrong"));
        if (!right) {
            captcha(c);
            return;
        }
        CAPTCHAS.remove(c);
        Reply done = new Reply(SERVICE, CAPTCHA);
        done.writeByte(1);
        done.writeBoolean(false);
        done.utf("");
        done.utf(ticket);
        done.writeInt(0);
        done.writeInt(0);
        done.writeInt(0);
        done.utf("");
        done.writeInt(0);
        c.send(done);
        c.server.state.deeds(c.hero.id).gift = true;
        c.hero.silver += 1000;
        c.hero.activity += GIFT_ACTIVITY;
        LoginHandlers.status(c);
        ItemHandlers.points(c);
        c.send(new Reply(SERVICE, TEXT).utf("Nhận quà: 1.000 bạc, " + GIFT_ACTIVITY + " hoạt lực."));
    }

    // ---- the security code (SecurityCodeDialog) ----

    /** A forgotten code is removed this long after, unless the player unlocks it first. */
    static final long SECURITY_GRACE = 72 * 3600_000L;
    /** The connections on which the character's code was given (unlocked). */
    static final Map<Client, Boolean> UNLOCKED = new WeakHashMap<>();

    /** The security panel's state (-47, SecurityCodeDialog): bool has a code, bool unlocked here, int seconds until a forgotten code goes. */
    static void security(Client c) throws IOException {
        if (c.hero == null) {
            return;
        }
        Deeds deeds = c.server.state.deeds(c.hero.id);
        long left = deeds.securityForgotAt == 0 ? 0 : deeds.securityForgotAt + SECURITY_GRACE - System.currentTimeMillis();
        if (deeds.securityForgotAt != 0 && left <= 0) {
            deeds.securityCode = null;
            deeds.securityForgotAt = 0;
        }
        boolean has = deeds.securityCode != null;
        Reply p = new Reply(CharLookup.SECURITY_CODE);
        p.writeBoolean(has);
        p.writeBoolean(has && UNLOCKED.getOrDefault(c, false));
        p.writeInt(has && left > 0 ? (int) (left / 1000) : 0);
        c.send(p);
        c.log("  security code: " + (has ? "set" + (UNLOCKED.getOrDefault(c, false) ? ", unlocked" : ", locked") : "none"));
    }

    /** -123/-47 {byte action, UTF code}: 0 forgotten, 1 set, 2 unlock, 3 remove; then the panel's new state. */
    static void securityAction(Client c, Request r) throws IOException {
        int action = r.in.readByte();
        String code = r.readUTF().trim();
        if (c.hero == null) {
            return;
        }
        Deeds deeds = c.server.state.deeds(c.hero.id);
        boolean has = deeds.securityCode != null;
        String refusal = switch (action) {
            case 0 -> has ? null : "Bạn chưa có mã bảo vệ.";
            case 1 -> has ? "Bạn đã có mã bảo vệ."
                    : code.length() < 4 || code.length() > 8 || !code.chars().allMatch(Character::isDigit) ? "Mã bảo vệ gồm 4 đến 8 chữ số."
                    : null;
            case 2, 3 -> !has ? "Bạn chưa có mã bảo vệ." : !code.equals(deeds.securityCode) ? "Mã bảo vệ không đúng." : null;
            default -> "Yêu cầu không hợp lệ.";
        };
        c.log("  security action " + action + (refusal == null ? "" : ": refused, " + refusal));
        if (refusal != null) {
            notice(c, refusal);
            return;
        }
        switch (action) {
            case 0 -> deeds.securityForgotAt = System.currentTimeMillis();
            case 1 -> {
                deeds.securityCode = code;
                UNLOCKED.put(c, true);
            }
            case 2 -> {
                deeds.securityForgotAt = 0;
                UNLOCKED.put(c, true);
            }
            default -> {
                deeds.securityCode = null;
                deeds.securityForgotAt = 0;
                UNLOCKED.remove(c);
            }
        }
        security(c);
    }

    // ---- the chest game (ChestRewardPanel) ----

    /** The chest game's state (72, ChestRewardPanel.readState) and its reward claim (74). */
    static final int CHEST = 72, CHEST_TAKE = 74;
    /** The icons of the chest game's 22 cells (ChestRewardPanel.inputModeRows): 220 loses the game. */
    static final int[] CELLS = {295, 294, 292, 220, 296, 292, 291, 289, 298, 295, 293, 289, 300, 298, 220, 290, 298, 297, 295, 292, 289, 299};
    /** What each tier gives (DataCenter.dataGiftQuaySo): activity points, silver, bound gold, stone level by tier; then shells. */
    static final int[][] CHEST_REWARDS = {
            {10, 20, 40, 80, 160, 320, 640, 1280, 2560},
            {100, 200, 400, 800, 1600, 3200, 6400, 12800, 25600},
            {1, 2, 4, 8, 16, 32, 64, 128, 256},
            {0, 0, 1, 1, 2, 2, 3, 3, 4},
            {2, 4, 8, 16, 32, 64, 128, 256, 512},
    };

    /** The economy section of the catalogue: the blacksmith's tables (Catalogue) and the chest game's rewards. */
    static void economy(DataOutputStream out) throws IOException {
        out.writeInt(0);
        Catalogue.blacksmith(out);                           // upgrade costs, gem sockets, stone fusion
        out.writeShort(CHEST_REWARDS.length);
        for (int[] row : CHEST_REWARDS) {
            out.writeShort(row.length);
            for (int value : row) {
                out.writeInt(value);
            }
        }
    }

    /** The chest game's state: mode (0 the state, 1 open the panel, 2 a spin to the stop cell). */
    static void chest(Client c, int mode, int cell) throws IOException {
        Deeds deeds = c.server.state.deeds(c.hero.id);
        Reply p = new Reply(CHEST);
        p.writeByte(mode);
        p.writeByte(deeds.chestTier - 1);
        p.writeByte(deeds.chestKind);
        p.writeBoolean(false);
        p.writeByte(cell < 0 ? 2 : cell);
        p.writeByte(0);
        c.send(p);
    }

    /** The stakes of the chest panel's three choices, in shells. */
    static final int[] STAKES = {2, 10, 50};

    /**
     * 72 {byte stake}: a spin; a cell that loses ends the game, any other raises its tier. The spin
     * that starts a game takes its stake in shells (the bag sent again); too few are refused.
     */
    static void spin(Client c, Request r) throws IOException {
        int stake = r.in.readByte();
        if (c.hero == null) {
            return;
        }
        Deeds deeds = c.server.state.deeds(c.hero.id);
        int shells = deeds.chestTier == 0 ? STAKES[stake] : 0;
        if (count(c.hero, Catalogue.SHELL, false) < shells) {
            c.log("  spins at stake " + stake + ": refused, too few shells");
            notice(c, "Không đủ vỏ sò.");
            return;
        }
        if (shells > 0) {
            take(c.hero, Catalogue.SHELL, shells, false);
            LoginHandlers.bag(c);
        }
        // The n-th spin of a character stops on the same cell, so runs can be repeated.
        Random random = new Random(c.hero.name.hashCode() * 31L + deeds.spins++);
        int cell = random.nextInt(CELLS.length);
        if (CELLS[cell] == 220) {
            deeds.chestTier = 0;
        } else if (deeds.chestTier < 9) {
            if (deeds.chestTier == 0) {
                deeds.chestKind = 1 + random.nextInt(2);
            }
            deeds.chestTier++;
        }
        c.log("  spins at stake " + stake + ": cell " + cell + ", tier " + (deeds.chestTier - 1));
        chest(c, 2, cell);
    }

    /** 74 {byte 0}: the reward of the tier reached; the game ends. */
    static void claim(Client c, Request r) throws IOException {
        if (c.hero == null) {
            return;
        }
        Deeds deeds = c.server.state.deeds(c.hero.id);
        int tier = deeds.chestTier - 1;
        c.log("  claims the chest reward of tier " + tier);
        if (tier < 0) {
            return;
        }
        int value = CHEST_REWARDS[deeds.chestKind][tier];
        String reward;
        switch (deeds.chestKind) {
            case 0 -> {
                reward = value + " hoạt lực";
            }
            case 1 -> {
                c.hero.silver += value;
                reward = value + " bạc";
            }
            default -> {
                c.hero.lockedGold += value;
                reward = value + " vàng khóa";
            }
        }
        deeds.chestTier = 0;
        LoginHandlers.status(c);
        chest(c, 0, -1);
        notice(c, "Nhận thưởng: " + reward + ".");
    }

    // ---- crafting (ChestRewardPanel's second tab) ----

    static final int CRAFT = -24;
    /**
     * The recipes as Caption.craftingMaterialRequirements and Caption.wheelRewardTierLabels name
     * them: the activity points and the material (unbound crystals or a stone) with its count that
     * each takes, what it makes and how many. Recipe n needs crafting level n + 1.
     */
    static final int[][] RECIPES = {
            {5, Catalogue.CRYSTAL, 1, Catalogue.SHELL, 1},
            {50, Catalogue.CRYSTAL, 10, Catalogue.SHELL, 10},
            {500, Catalogue.CRYSTAL, 100, Catalogue.SHELL_CHEST, 1},
            {30, Catalogue.CRYSTAL, 5, Catalogue.PILLS_1, 1},
            {70, Catalogue.CRYSTAL, 10, Catalogue.PILLS_2, 1},
            {35, Catalogue.BYAKUGAN_STONE, 5, Catalogue.BYAKUGAN_GEM, 1},
            {35, Catalogue.SHARINGAN_STONE, 5, Catalogue.SHARINGAN_GEM, 1},
            {35, Catalogue.RINNEGAN_STONE, 5, Catalogue.RINNEGAN_GEM, 1},
            {50, Catalogue.MYOBOKU_STONE, 3, Catalogue.MYOBOKU_GEM, 1},
    };

    /**
     * -24 {byte recipe}: the recipe takes its activity points and material and puts what it makes
     * into the bag; its activity points are crafting experience. Answers: the bag (-39), the
     * crafting and activity points (-120/-27, ItemHandlers.points) and a notice; what the character
     * lacks is refused with a notice.
     */
    static void craft(Client c, Request r) throws IOException {
        int recipe = r.in.readByte();
        Hero hero = c.hero;
        if (hero == null || recipe < 0 || recipe >= RECIPES.length) {
            return;
        }
        int[] needs = RECIPES[recipe];
        boolean crystals = needs[1] == Catalogue.CRYSTAL;
        String refusal = hero.crafting / 100 < recipe ? "Cần cấp chế tạo " + (recipe + 1) + "."
                : hero.activity < needs[0] ? "Không đủ hoạt lực."
                : count(hero, needs[1], crystals) < needs[2]
                        ? "Không đủ" + (crystals ? Caption.unboundCrystalsSuffix : " " + Catalogue.ITEMS[needs[1]][0]) + "."
                : !ShopHandlers.addToBag(hero, needs[3], needs[4], false) ? "Hành trang không đủ chỗ."
                : null;
        c.log("  crafts recipe " + recipe + (refusal == null ? ": " + needs[4] + " of item " + needs[3] : ": refused, " + refusal));
        if (refusal != null) {
            notice(c, refusal);
            return;
        }
        take(hero, needs[1], needs[2], crystals);
        hero.activity -= needs[0];
        hero.crafting += needs[0];
        LoginHandlers.bag(c);
        ItemHandlers.points(c);
        notice(c, "Chế tạo thành công: " + needs[4] + " " + Catalogue.ITEMS[needs[3]][0] + ".");
    }

    /** How many of the template the bag holds (unbound ones alone when unbound is set). */
    static int count(Hero hero, int template, boolean unbound) {
        int count = 0;
        for (State.Item item : hero.bag) {
            if (item != null && item.template == template && !(unbound && item.bound)) {
                count += item.count;
            }
        }
        return count;
    }

    /** Takes count of the template from the bag (unbound ones alone when unbound is set). */
    static void take(Hero hero, int template, int count, boolean unbound) {
        for (int slot = 0; slot < hero.bag.length && count > 0; slot++) {
            State.Item item = hero.bag[slot];
            if (item != null && item.template == template && !(unbound && item.bound)) {
                int taken = Math.min(count, item.count);
                item.count -= taken;
                count -= taken;
                if (item.count == 0) {
                    hero.bag[slot] = null;
                }
            }
        }
    }
}
