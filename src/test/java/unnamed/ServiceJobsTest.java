package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.StandInClient.await;
import static unnamed.StandInClient.buttons;
import static unnamed.StandInClient.field;
import static unnamed.StandInClient.press;
import static unnamed.StandInClient.tap;
import static unnamed.StandInClient.text;

import app.assets.Char;
import app.assets.DataCenter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;

import standin.server.Catalogue;
import standin.server.GameServer;
import standin.server.State;

/**
 * The village chief's last services and the windows joined with them, against the game server
 * stand-in: the gold shop ("Tuyệt thế lầu"), the blessing ("Chúc phúc"), the crystal exchange
 * ("Đổi tinh thạch"), a clan member's row (salary and mail) and the rename item; then what they
 * refuse.
 */
public class ServiceJobsTest {
    /** The chief's rows of these services (after his four services and five entries). */
    private static final int GOLD_SHOP = 9, BLESSING = 10, CRYSTALS = 11;
    private static GameServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StandInClient.start(640, 360, new PrintStream(OutputStream.nullOutputStream()));
    }

    @AfterClass
    public static void stop() throws Exception {
        StandInClient.stop(server);
    }

    private static String name(String prefix) {
        return prefix + System.nanoTime() % 100000;
    }

    /** Ten frames of every window of the screen, as GameCanvas runs them. */
    private static void frames(Screen2 screen) {
        for (int i = 0; i < 10; i++) {
            for (Object window : (Vector) screen.SessionFlags.clone()) {
                ((AnchorRect) window).updateAll();
            }
        }
    }

    /** The last list box of a window (a menu's rows) with that row chosen. */
    private static void choose(InputEvent window, int row) {
        AnchoredBox list = null;
        for (Object box : window.children()) {
            list = ((AnchoredBox) box).anchor != null ? (AnchoredBox) box : list;
        }
        list.anchor.pendingAction = row;
        window.positionItem(list, 0, 0);
    }

    /** The chief's row, chosen once the player stands by him: the window it opens. */
    private static <T> T chief(GameScreen world, int row, Class<T> type) throws InterruptedException {
        Accumulator chief = (Accumulator) world.npcs.elementAt(0);
        Char.getInstance().cx = chief.cx;
        world.moveTarget = chief;
        world.onUpdate();
        MenuPanel menu = await(() -> world.panel instanceof MenuPanel m && m.children().lastElement() instanceof AnchoredBox b && b.anchor.pageIndex > 1 ? m : null);
        choose(menu, row);
        return await(() -> type.isInstance(world.panel) ? type.cast(world.panel) : null);
    }

    /** An item put into the character's bag by the server, and the bag sent again. */
    private static AuraAnimationTable give(String name, int template) throws InterruptedException {
        synchronized (server.state) {
            State.Item item = server.state.hero(name).bag[9] = new State.Item(template);
            item.options = Catalogue.ITEM_OPTIONS.getOrDefault(template, "");
        }
        GameScreen.sortItems(0);
        return await(() -> {
            for (AuraAnimationTable item : Char.getInstance().bagItems) {
                if (item != null && item.templateId == template) {
                    return item;
                }
            }
            return null;
        });
    }

    /** The server's text, on the screen showing now (a rename makes the world anew). */
    private static CaptionDialog answer() throws InterruptedException {
        return await(() -> DataCenter.getInstance().currentScreen.panel instanceof CaptionDialog d ? d : null);
    }

    private static boolean has(String name, int template) {
        synchronized (server.state) {
            return Arrays.stream(server.state.hero(name).bag).anyMatch(item -> item != null && item.template == template);
        }
    }

    /** The gold shop's tab (HotspotLayer) chosen, once its list (that shop kind) has come. */
    private static void tab(GameScreen world, HotspotLayer shop, int tab, int kind) throws InterruptedException {
        choose(shop, tab);
        await(() -> world.shopKind == kind && shop.children().size() > 2);
    }

    @Test
    public void theGoldShopOpensFromTheChiefAndItsGoldTabSellsAtItsPriceButNotBeyondIt() throws Exception {
        String name = name("go");
        GameScreen world = StandInClient.play(server, name);
        server.state.hero(name).gold = 20;
        Char.getInstance().vang = 20;
        HotspotLayer shop = chief(world, GOLD_SHOP, HotspotLayer.class);
        assertEquals(6, world.shopKind);
        // back on "Khu vàng" after "Khuyến mãi" and "Vàng khóa": the rename item at the 10 it shows
        tab(world, shop, 5, 40);
        tab(world, shop, 1, 7);
        choose(shop, 0);
        press(shop, 2000);
        ShopBuyDialog buy = (ShopBuyDialog) world.panel;
        buy.onUpdate();
        press(buy, 1003);
        await(() -> Char.getInstance().vang == 10 && Char.getInstance().countItemsInBag(Catalogue.RENAME_CARD) == 1);
        // the armour costs 15: the dialog stays and sends nothing
        press(shop, 2001);
        ShopBuyDialog tooDear = (ShopBuyDialog) world.panel;
        tooDear.onUpdate();
        press(tooDear, 1003);
        assertSame(tooDear, world.panel);
        assertEquals(10, server.state.hero(name).gold);
    }

    @Test
    public void theGoldShopsDiscountTabHasItsTimesAndSellsAtTheLowerPrice() throws Exception {
        String name = name("gd");
        GameScreen world = StandInClient.play(server, name);
        server.state.hero(name).gold = 20;
        Char.getInstance().vang = 20;
        HotspotLayer shop = chief(world, GOLD_SHOP, HotspotLayer.class);
        choose(shop, 5);
        long now = System.currentTimeMillis();
        await(() -> world.shopKind == 40 && shop.lastAccessed <= now && now < shop.endTime);
        // the iron sword, 15 gold before the discount, for 12
        press(shop, 2001);
        ShopBuyDialog buy = (ShopBuyDialog) world.panel;
        buy.onUpdate();
        press(buy, 1003);
        await(() -> Char.getInstance().vang == 8 && has(name, Catalogue.IRON_SWORD));
    }

    @Test
    public void theGoldShopsTabsSellForTheirOwnMoneyAndTheDialogRefusesWithoutIt() throws Exception {
        String name = name("gt");
        GameScreen world = StandInClient.play(server, name);
        State.Hero hero = server.state.hero(name);
        hero.lockedGold = 4;
        Char.getInstance().vangKhoa = 4;
        hero.crystals = 3;
        HotspotLayer shop = chief(world, GOLD_SHOP, HotspotLayer.class);
        // bound gold (the item bound), diligence points (the day's 10 at sign-in), crystals (the
        // list tells them), so many of the item itself (5 HP potions, 5 MP potions)
        int[][] tabs = {{1, 7, Catalogue.REFINING_STONE}, {3, 42, 265}, {4, 43, Catalogue.RINNEGAN_STONE}, {6, 41, Catalogue.HP_POTION}};
        for (int[] t : tabs) {
            tab(world, shop, t[0], t[1]);
            press(shop, 2000);
            ShopBuyDialog buy = (ShopBuyDialog) world.panel;
            buy.onUpdate();
            press(buy, 1003);
            await(() -> world.panel == shop && Arrays.stream(hero.bag).anyMatch(item -> item != null && item.template == t[2] && (item.bound || t[0] != 1) && (item.count == 3 || t[0] != 6))
                    && (world.diamonds == 0 || t[0] != 4));
            press(shop, 2001);
            ShopBuyDialog tooDear = (ShopBuyDialog) world.panel;
            tooDear.onUpdate();
            press(tooDear, 1003);
            assertSame(tooDear, world.panel);
            tooDear.close();
        }
        assertEquals(1, hero.lockedGold);
        assertEquals(0, hero.diligence);
        assertEquals(0, hero.crystals);
        assertEquals(0, world.diamonds);
    }

    @Test
    public void theRankTabBuysAnOfferOnSaleWithOneTapAndItsPartsComeIntoTheBag() throws Exception {
        String name = name("gr");
        GameScreen world = StandInClient.play(server, name);
        server.state.hero(name).gold = 20;
        HotspotLayer shop = chief(world, GOLD_SHOP, HotspotLayer.class);
        tab(world, shop, 2, 39);
        // the third offer is not on sale: its button takes no tap
        assertTrue(shop.children().stream().noneMatch(box -> ((AnchoredBox) box).depth == 2002));
        press(shop, 2000);
        await(() -> Char.getInstance().vang == 15 && Char.getInstance().countItemsInBag(Catalogue.MP_POTION) == 15);
        assertSame(shop, world.panel);
    }

    @Test
    public void theBlessingSpinsARoundAndItsRewardComesIntoTheBag() throws Exception {
        String name = name("bl");
        GameScreen world = StandInClient.play(server, name);
        SpinRewardDialog blessing = chief(world, BLESSING, SpinRewardDialog.class);
        await(() -> blessing.arcOffset == Catalogue.BLESSINGS);
        while (blessing.barWidth != 2) {
            press(blessing, 1001);
            await(() -> blessing.account >= 0);
            // the wheel turns until it stops in the server's segment, then shows the round
            for (int i = 0; i < 400; i++) {
                blessing.onUpdate();
            }
            assertEquals(Catalogue.BLESSINGS - 1, blessing.arcOffset);
            assertTrue(blessing.bossWrappedLines > 0);
        }
        int level = blessing.bossWrappedLines;
        press(blessing, 1001);
        answer();
        assertEquals(level, Char.getInstance().countItemsInBag(164));
        assertEquals(0, server.state.deeds(server.state.hero(name).id).blessingLevel);
    }

    @Test
    public void equipmentChosenAtTheCrystalExchangeGoesForItsCrystals() throws Exception {
        String name = name("cr");
        GameScreen world = StandInClient.play(server, name);
        AuraAnimationTable armour = give(name, Catalogue.CRYSTAL_ARMOUR);
        OwnerHolder exchange = chief(world, CRYSTALS, OwnerHolder.class);
        // a potion is worth no crystals: its tooltip has no "Chọn"
        assertTrue(buttons(DialogOptionsRenderer.createItemTooltip(exchange, 0, 0, 32, Char.getInstance().bagItems[1])).isEmpty());
        exchange.tooltip = DialogOptionsRenderer.createItemTooltip(exchange, 0, 0, 32, armour);
        assertEquals("[" + BasePanel.SELECT + "]", buttons(exchange.tooltip).toString());
        exchange.tooltip.positionItem(new AnchoredBox(BasePanel.SELECT, 0, 0, 1, 1, null, exchange.tooltip), 0, 0);
        assertSame(armour, exchange.active[0]);
        exchange.selectTab(0);
        press(exchange, 5002);
        assertEquals("Đã đổi được 3 tinh thạch (có 3).", text(answer()));
        assertEquals(0, Char.getInstance().countItemsInBag(Catalogue.CRYSTAL_ARMOUR));
        assertFalse(has(name, Catalogue.CRYSTAL_ARMOUR));
        assertEquals(3, server.state.hero(name).crystals);
    }

    @Test
    public void aClanMembersRowPaysASalaryWithinTheSilverAndMailsThem() throws Exception {
        String lead = name("Le"), clanName = name("Tung");
        State.Hero member = new State.Hero(80000 + (int) (System.nanoTime() % 1000), name("Mo"), (byte) 0, (byte) 0);
        server.state.account(member.name).heroes.add(member);
        GameScreen world = StandInClient.play(server, lead);
        State.Clan clan = new State.Clan(clanName, "TG", lead, "01/01/2026");
        clan.members.add(member.name);
        synchronized (server.state) {
            server.state.clans().put(clanName, clan);
        }
        String[] amounts = {"5000", "100"};
        String[] answers = {"Không đủ bạc.", "Đã phát 100 bạc cho " + member.name + "."};
        for (int i = 0; i < amounts.length; i++) {
            GameScreen.openPanel(54);
            GuildPanel panel = await(() -> world.panel instanceof GuildPanel p ? p : null);
            panel.selectTab(1);
            panel.skillSlots[0].pendingAction = 1;
            press(panel, 1010);
            choose(panel.tooltip, 0);
            SalaryDialog salary = (SalaryDialog) world.panel;
            tap(world, salary.cx + 100, salary.cy + 55);
            for (char c : amounts[i].toCharArray()) {
                KeyInput.keyTyped(c);
            }
            CharSlot.focusedSlot.onUpdate();
            press(salary, 100);
            CaptionDialog answer = answer();
            assertEquals(answers[i], text(answer));
            answer.close();
        }
        assertEquals(100, member.silver);

        GameScreen.openPanel(54);
        GuildPanel panel = await(() -> world.panel instanceof GuildPanel p ? p : null);
        panel.selectTab(1);
        panel.skillSlots[0].pendingAction = 1;
        press(panel, 1010);
        choose(panel.tooltip, 1);
        MailInboxScreen mail = (MailInboxScreen) world.panel;
        assertEquals(member.name, mail.recipientField.getText());
        mail.fallbackIndex.setText("Lương");
        mail.contentArea.setText("Cảm ơn.");
        press(mail, 1);
        await(() -> !server.state.social(member).mails.isEmpty());
        assertEquals(lead, server.state.social(member).mails.get(0).from);
    }

    @Test
    public void theRenameItemAsksForANameNotEmptyAndRenamesTheCharacter() throws Exception {
        String name = name("re"), renamed = name("Tuan");
        GameScreen world = StandInClient.play(server, name);
        AuraAnimationTable card = give(name, Catalogue.RENAME_CARD);
        // the side menu from the player's name, the info panel from its portrait
        tap(world, 40, 10);
        frames(world);
        tap(world, 30, 25);
        frames(world);
        CharacterInfoPanel info = (CharacterInfoPanel) world.panel;
        info.tooltip = DialogOptionsRenderer.createItemTooltip(info, 0, 0, 32, card);
        info.tooltip.positionItem(new AnchoredBox(BasePanel.USE, 0, 0, 1, 1, null, info.tooltip), 0, 0);
        RenameColorDialog rename = (RenameColorDialog) world.panel;
        // an empty name: the dialog stays and sends nothing
        field(rename).setText("");
        press(rename, 1001);
        assertSame(rename, world.panel);
        field(rename).setText(renamed);
        press(rename, 1001);
        assertEquals("Đổi tên thành công: " + renamed + ".", text(answer()));
        assertEquals(renamed, Char.getInstance().name);
        assertNull(server.state.hero(name));
        assertEquals(0, Char.getInstance().countItemsInBag(Catalogue.RENAME_CARD));
    }

    @Test
    public void theServicesRefuseWhatTheStateDoesNotAllow() throws Exception {
        String name = name("no");
        GameScreen world = StandInClient.play(server, name);
        // the player's own row in the clan panel offers nothing
        synchronized (server.state) {
            server.state.clans().put(name, new State.Clan(name, "NO", name, "01/01/2026"));
        }
        GameScreen.openPanel(54);
        GuildPanel panel = await(() -> world.panel instanceof GuildPanel p ? p : null);
        panel.selectTab(1);
        panel.skillSlots[0].pendingAction = 0;
        press(panel, 1010);
        assertNull(panel.tooltip);
        panel.close();

        // a name another character has is refused, and the rename item stays
        AuraAnimationTable card = give(name, Catalogue.RENAME_CARD);
        RenameColorDialog rename = new RenameColorDialog(world, card);
        world.showPanel(rename);
        field(rename).setText("Mai");
        press(rename, 1001);
        assertEquals("Tên nhân vật đã có người dùng.", text(answer()));
        assertTrue(has(name, Catalogue.RENAME_CARD));

        // with no blessing left the server refuses a spin
        server.state.deeds(server.state.hero(name).id).blessings = Catalogue.BLESSINGS;
        SpinRewardDialog blessing = new SpinRewardDialog(world);
        world.showPanel(blessing);
        await(() -> blessing.arcOffset == 0 && blessing.account == -1);
        press(blessing, 1001);
        assertEquals("Đã hết lượt chúc phúc.", text(answer()));
    }
}
