package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.StandInClient.await;
import static unnamed.StandInClient.posted;
import static unnamed.StandInClient.tap;

import app.assets.Char;
import app.assets.DataCenter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.io.PrintStream;

import standin.WebServer;
import standin.server.Catalogue;
import standin.server.GameServer;
import standin.server.State;

/**
 * The clan and quest jobs against the game server stand-in, as a player taps through them: an
 * NPC's menu and the chief's quest; founding a clan (an empty name refused), its funds and a clan
 * skill; the clan list and a join request; the activity panel's schedule and notices; the ranking;
 * the captcha; the smith's card game; crafting shells and staking them in the chest game; the
 * mod's notes from the side menu; the security code from the bag.
 */
public class ClanQuestServerJobsTest {
    private static GameServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StandInClient.start(640, 360, new PrintStream(OutputStream.nullOutputStream()));
    }

    @AfterClass
    public static void stop() throws Exception {
        StandInClient.stop(server);
    }

    private static <T> T top(Class<T> type) throws InterruptedException {
        return await(() -> type.isInstance(GameScreen.getInstance().panel) ? type.cast(GameScreen.getInstance().panel) : null);
    }

    /** A window of that kind on the world's stack, once there is one. */
    private static <T> T find(Class<T> type) throws InterruptedException {
        return await(() -> {
            for (Object window : GameScreen.getInstance().SessionFlags) {
                if (type.isInstance(window)) {
                    return type.cast(window);
                }
            }
            return null;
        });
    }

    /** The menu button, then the side menu's "Gia tộc" row once the menu has slid in. */
    private static GuildPanel clanPanel(GameScreen world) throws InterruptedException {
        world.positionItem(new AnchoredBox(300, 0, 0, 1, 1, null, world), 0, 0);
        MainMenuScreen side = top(MainMenuScreen.class);
        for (int i = 0; i < 20; i++) {
            side.onUpdate();
        }
        int row = (DataCenter.getInstance().heightScreen - 50) / 10;
        tap(world, 100, 50 + 3 * row + row / 2);
        return top(GuildPanel.class);
    }

    private static void type(Screen2 screen, int x, int y, String text) {
        tap(screen, x, y);
        for (char c : text.toCharArray()) {
            KeyInput.keyTyped(c);
        }
        CharSlot.focusedSlot.onUpdate();
    }

    /** Stands beside an NPC and taps it: its menu, once the server has filled it. */
    private static MenuPanel talk(GameScreen world, int npc) throws InterruptedException {
        world.clearState();
        Accumulator target = (Accumulator) world.npcs.elementAt(npc);
        Char.getInstance().setXY(target.cx + 20, target.cy);
        tap(world, target.cx - world.camX, target.cy - 10 - world.camY);
        world.onUpdate();
        MenuPanel menu = top(MenuPanel.class);
        await(() -> menu.children().size() > 1 && menu.hitBoxes().size() > 1 && rows(menu) > 1);
        return menu;
    }

    private static int rows(MenuPanel menu) {
        AnchoredBox box = (AnchoredBox) menu.children().lastElement();
        return box.anchor.pageIndex;
    }

    /** Taps the row of the menu. */
    private static void choose(GameScreen world, MenuPanel menu, int row) {
        AnchoredBox list = (AnchoredBox) menu.children().lastElement();
        tap(world, menu.cx + list.left + 10, menu.cy + list.top + row * list.anchor.itemsPerPage + 5);
    }

    @Test
    public void theChiefsQuestIsTakenBroughtToTheSmithAndRewarded() throws Exception {
        GameScreen world = StandInClient.play(server, "Quan" + System.nanoTime() % 10000);
        MenuPanel menu = talk(world, 0);
        assertEquals(13, rows(menu));
        choose(world, menu, 4);
        top(QuestDialog.class).positionItem(new AnchoredBox(201, 0, 0, 1, 1, null, null), 0, 0);
        await(() -> world.questLines.size() == 2 && world.questLines.elementAt(1).equals("- Tiến độ: 0/1"));

        talk(world, 1);
        await(() -> ((String) world.questLines.elementAt(1)).startsWith("- Tiến độ: 1/1"));
        long silver = Char.getInstance().bac;
        choose(world, talk(world, 0), 4);
        top(QuestDialog.class).positionItem(new AnchoredBox(202, 0, 0, 1, 1, null, null), 0, 0);
        await(() -> Char.getInstance().bac == silver + 500 && world.questLines.isEmpty());
        top(CaptionDialog.class);
    }

    @Test
    public void aClanIsFoundedAfterAnEmptyNameIsRefusedThenGivenFundsAndASkill() throws Exception {
        GameScreen world = StandInClient.play(server, "Lam" + System.nanoTime() % 10000);
        GuildPanel panel = clanPanel(world);
        assertEquals(0, panel.mode);

        panel.positionItem(new AnchoredBox(103, 0, 0, 1, 1, null, panel), 0, 0);
        GuildCreateDialog create = top(GuildCreateDialog.class);
        create.positionItem(new AnchoredBox(100, 0, 0, 1, 1, null, create), 0, 0);
        assertEquals("Tên gia tộc không được để trống.", top(MessageDialog.class).messageText);
        world.handleAction(-7, world.panel, null);
        String name = "Sen" + System.nanoTime() % 10000;
        type(world, create.cx + 65, create.cy + 45, name);
        type(world, create.cx + 65, create.cy + 70, "SN");
        create.positionItem(new AnchoredBox(100, 0, 0, 1, 1, null, create), 0, 0);
        await(() -> world.panel instanceof MessageDialog d && d.messageText.contains(name));
        world.handleAction(-7, world.panel, null);
        GuildPanel clan = top(GuildPanel.class);
        assertEquals(1, clan.mode);

        long silver = Char.getInstance().bac;
        clan.positionItem(new AnchoredBox(101, 0, 0, 1, 1, null, clan), 0, 0);
        GuildFundsDialog funds = top(GuildFundsDialog.class);
        type(world, funds.cx + 100, funds.cy + 55, "500");
        funds.positionItem(new AnchoredBox(100, 0, 0, 1, 1, null, funds), 0, 0);
        await(() -> world.panel instanceof MessageDialog && Char.getInstance().bac == silver - 505);
        world.handleAction(-7, world.panel, null);
        GuildPanel funded = top(GuildPanel.class);
        assertEquals(500, funded.funds);

        funded.selectTab(3);
        funded.skillSlots[2].pendingAction = 0;
        funded.positionItem(new AnchoredBox(1012, 0, 0, 1, 1, null, funded), 0, 0);
        funded.tooltip.positionItem(new AnchoredBox(3001, 0, 0, 1, 1, null, funded.tooltip), 0, 0);
        MessageDialog confirm = top(MessageDialog.class);
        confirm.positionItem(new AnchoredBox(2003, 0, 0, 1, 1, null, confirm), 0, 0);
        GuildPanel unlocked = find(GuildPanel.class);
        await(() -> unlocked.funds == 200);
    }

    @Test
    public void aClanIsListedByTheChiefAndLetsANewMemberIn() throws Exception {
        GameScreen founder = StandInClient.play(server, "Tin" + System.nanoTime() % 10000);
        String name = "Tre" + System.nanoTime() % 10000;
        GuildPanel none = clanPanel(founder);
        none.positionItem(new AnchoredBox(103, 0, 0, 1, 1, null, none), 0, 0);
        GuildCreateDialog create = top(GuildCreateDialog.class);
        type(founder, create.cx + 65, create.cy + 45, name);
        type(founder, create.cx + 65, create.cy + 70, "TR");
        create.positionItem(new AnchoredBox(100, 0, 0, 1, 1, null, create), 0, 0);
        top(MessageDialog.class);

        GameScreen world = StandInClient.play(server, "Mai" + System.nanoTime() % 10000);
        choose(world, talk(world, 0), 5);
        GuildListDialog list = top(GuildListDialog.class);
        int row = -1;
        java.lang.reflect.Field entries = GuildListDialog.class.getDeclaredField("entries");
        entries.setAccessible(true);
        ColorSpec[] clans = (ColorSpec[]) entries.get(list);
        for (int i = 0; i < clans.length; i++) {
            row = clans[i].getItemType.equals(name) ? i : row;
        }
        list.positionItem(new AnchoredBox(3000 + row, 0, 0, 1, 1, null, list), 0, 0);
        assertTrue(top(MessageDialog.class).messageText.contains(name));
    }

    @Test
    public void theChiefOpensTheActivitiesWithTheWeeksScheduleAndTheClansNoticeAndTheRanking() throws Exception {
        GameScreen world = StandInClient.play(server, "Dao" + System.nanoTime() % 10000);
        choose(world, talk(world, 0), 6);
        ActivityMenu activities = top(ActivityMenu.class);
        java.lang.reflect.Field notices = ActivityMenu.class.getDeclaredField("pending");
        notices.setAccessible(true);
        assertTrue(notices.get(activities).toString().contains("Máy chủ thử nghiệm"));
        // the server's schedule in place of the client's own: the hunt every day, the fair on the
        // weekend only, the ninja boss from noon
        assertEquals("Săn Lợn rừng", BossGuideView.findItemsById(0).get(0).name);
        assertTrue(BossGuideView.findItemsById(4).stream().noneMatch(slot -> slot.name.equals("Hội chợ Thôn Trúc"))
                && BossGuideView.findItemsById(5).stream().anyMatch(slot -> slot.name.equals("Hội chợ Thôn Trúc")));
        assertEquals(12 * 3600, BossGuideView.tertiaryToken.startHour);

        choose(world, talk(world, 0), 7);
        RankingDialog ranking = top(RankingDialog.class);
        assertTrue(ranking.entries.length > 0);
    }

    @Test
    public void theChiefsGiftAsksForACaptchaWhichTakesNoMalformedAnswer() throws Exception {
        GameScreen world = StandInClient.play(server, "Khe" + System.nanoTime() % 10000);
        choose(world, talk(world, 0), 8);
        CaptchaDialog captcha = top(CaptchaDialog.class);
        type(world, captcha.cx + 70, captcha.cy + 130, "AB");
        captcha.positionItem(new AnchoredBox(100, 0, 0, 1, 1, null, captcha), 0, 0);
        // the dialog's own check keeps it from the server, which would have asked another
        Thread.sleep(300);
        posted.forEach(Runnable::run);
        assertTrue(world.panel == captcha && world.hasCurrent());
    }

    @Test
    public void theSmithsCardGameOpensAndADrawGivesTheFramedCardsItem() throws Exception {
        GameScreen world = StandInClient.play(server, "Vy" + System.nanoTime() % 10000);
        choose(world, talk(world, 1), 4);
        CloneScreen game = top(CloneScreen.class);
        // a tap on a cell of the grid past the cards shows nothing
        java.lang.reflect.Field grid = CloneScreen.class.getDeclaredField("grid");
        grid.setAccessible(true);
        PagedView cells = (PagedView) grid.get(game);
        cells.pendingAction = 23;
        game.positionItem(new AnchoredBox(5001, 0, 0, 1, 1, cells, game), 0, 0);
        long silver = Char.getInstance().bac;
        game.positionItem(new AnchoredBox(100, 0, 0, 1, 1, null, game), 0, 0);
        java.lang.reflect.Field drawn = CloneScreen.class.getDeclaredField("selectedIndex");
        java.lang.reflect.Field cards = CloneScreen.class.getDeclaredField("slots");
        drawn.setAccessible(true);
        cards.setAccessible(true);
        int index = await(() -> {
            try {
                return drawn.getInt(game) >= 0 && Char.getInstance().bac == silver - 50 ? drawn.getInt(game) : null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        AuraAnimationTable card = ((AuraAnimationTable[]) cards.get(game))[index];
        assertTrue(java.util.Arrays.stream(Char.getInstance().bagItems).anyMatch(item -> item != null && item.bound
                && item.templateId == card.templateId && item.getLevel() == card.getLevel()));
    }

    @Test
    public void craftingIsRefusedWithoutCrystalsThenMakesShellsThatTheChestGameStakes() throws Exception {
        String name = "Che" + System.nanoTime() % 10000;
        GameScreen world = StandInClient.play(server, name);
        synchronized (server.state) {
            server.state.hero(name).activity = 15;
        }
        choose(world, talk(world, 1), 3);
        ChestRewardPanel chest = top(ChestRewardPanel.class);
        chest.selectTab(1);
        AnchoredBox craft = new AnchoredBox(200, 0, 0, 1, 1, null, chest);
        chest.positionItem(craft, 0, 0);
        assertEquals("Không đủ tinh thạch không khóa.", top(MessageDialog.class).messageText);
        world.handleAction(-7, world.panel, null);
        synchronized (server.state) {
            server.state.hero(name).bag[9] = new State.Item(Catalogue.CRYSTAL);
            server.state.hero(name).bag[9].count = 2;
        }
        chest.positionItem(craft, 0, 0);
        chest.positionItem(craft, 0, 0);
        Char me = Char.getInstance();
        await(() -> me.countItemsInBag(Catalogue.SHELL) == 2 && me.hoatLuc == 5 && me.levelCheTao == 10);
        assertEquals(0, me.countItemsInBag(Catalogue.CRYSTAL));

        chest.selectTab(0);
        chest.positionItem(new AnchoredBox(1001, 0, 0, 1, 1, null, chest), 0, 0);
        await(() -> me.countItemsInBag(Catalogue.SHELL) == 0);
    }

    @Test
    public void sideMenuRow14OpensTheModsNotesFromItsDownloadSite() throws Exception {
        java.io.File web = new java.io.File("stubs/standin/web");
        try (WebServer site = new WebServer(web, new java.io.File(web, "serverlist.txt"), 0, new PrintStream(OutputStream.nullOutputStream()))) {
            System.setProperty("langla.mods", site.base());
            GameScreen world = StandInClient.play(server, "Mod" + System.nanoTime() % 10000);
            world.positionItem(new AnchoredBox(300, 0, 0, 1, 1, null, world), 0, 0);
            MainMenuScreen side = top(MainMenuScreen.class);
            for (int i = 0; i < 20; i++) {
                side.onUpdate();
            }
            int row = (DataCenter.getInstance().heightScreen - 50) / 10;
            tap(world, 100, 50 + 7 * row + row / 2);
            ActivityScheduleScreen notes = top(ActivityScheduleScreen.class);
            java.lang.reflect.Field lines = ActivityScheduleScreen.class.getDeclaredField("wrappedLines");
            lines.setAccessible(true);
            assertTrue(lines.get(notes).toString().startsWith("[Phiên bản Mod 1 có gì mới?, - Tự động đánh quái"));
        } finally {
            System.clearProperty("langla.mods");
        }
    }

    @Test
    public void aSecurityCodeIsSetFromTheBagAndNotRemovedWithAnother() throws Exception {
        GameScreen world = StandInClient.play(server, "Bao" + System.nanoTime() % 10000);
        world.positionItem(new AnchoredBox(300, 0, 0, 1, 1, null, world), 0, 0);
        MainMenuScreen side = top(MainMenuScreen.class);
        for (int i = 0; i < 20; i++) {
            side.onUpdate();
        }
        // the portrait: the info panel, once the side menu has slid out
        side.positionItem(new AnchoredBox(1103, 0, 0, 1, 1, null, side), 0, 0);
        for (int i = 0; i < 20; i++) {
            side.onUpdate();
        }
        CharacterInfoPanel info = top(CharacterInfoPanel.class);
        info.selectTab(info.getLastIndex());
        info.positionItem(new AnchoredBox(5000, 0, 0, 1, 1, null, info), 0, 0);
        java.lang.reflect.Field unlocked = SecurityCodeDialog.class.getDeclaredField("unlockAllowed");
        unlocked.setAccessible(true);
        // the bag's own dialog, then the server's state (-47) in its place
        Thread.sleep(300);
        for (Runnable task; (task = posted.poll()) != null; ) {
            task.run();
        }
        SecurityCodeDialog none = top(SecurityCodeDialog.class);
        type(world, none.cx + 70, none.cy + 85, "123456");
        none.positionItem(new AnchoredBox(1003, 0, 0, 1, 1, null, none), 0, 0);
        top(MessageDialog.class).positionItem(new AnchoredBox(2013, 0, 0, 1, 1, null, null), 0, 0);
        SecurityCodeDialog set = await(() -> world.panel instanceof SecurityCodeDialog d && d != none ? d : null);
        assertTrue((Boolean) unlocked.get(set));

        type(world, set.cx + 70, set.cy + 85, "9999");
        set.positionItem(new AnchoredBox(1005, 0, 0, 1, 1, null, set), 0, 0);
        top(MessageDialog.class).positionItem(new AnchoredBox(2015, 0, 0, 1, 1, null, null), 0, 0);
        await(() -> world.panel instanceof MessageDialog d && d.messageText.equals("Mã bảo vệ không đúng."));
    }
}
