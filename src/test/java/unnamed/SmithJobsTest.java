package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.StandInClient.await;
import static unnamed.StandInClient.press;
import static unnamed.StandInClient.tap;

import app.assets.Char;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Objects;

import standin.server.Catalogue;
import standin.server.GameServer;
import standin.server.State.Hero;
import standin.server.State.Item;

/**
 * The smith's jobs against the game server stand-in, each with a new character in the world: his
 * menu opening each of his windows, stones fused, an explosive tag raised, an enhancement taken
 * back and one transferred, the items put into the windows' cells as the player does ("Tự chọn",
 * the bag tab's "Chọn"); then a request the server cannot let pay.
 */
public class SmithJobsTest {
    private static GameServer server;
    private GameScreen world;

    /** A screen high enough for the smith's sixteen rows. */
    @BeforeClass
    public static void start() throws Exception {
        server = StandInClient.start(640, 480, new PrintStream(OutputStream.nullOutputStream()));
    }

    @AfterClass
    public static void stop() throws Exception {
        StandInClient.stop(server);
    }

    @Before
    public void play() throws Exception {
        world = StandInClient.play(server, "s" + System.nanoTime() % 10000000);
    }

    /** The items given to the character on the server (from bag slot 3), then the bag sorted (109) so that the client has them. */
    private void give(Item... items) throws InterruptedException {
        Hero hero = server.state.hero(Char.getInstance().name);
        synchronized (server.state) {
            // after the sword and the potions only what is given (not a new character's clone charms)
            java.util.Arrays.fill(hero.bag, 3, hero.bag.length, null);
            for (int i = 0; i < items.length; i++) {
                hero.bag[3 + i] = items[i];
            }
        }
        GameScreen.sortItems(0);
        await(() -> Arrays.stream(Char.getInstance().bagItems).filter(Objects::nonNull).count() == 3 + items.length
                && inBag(Catalogue.CLONE_CHARM) == null);
    }

    private static Item item(int template, boolean bound) {
        Item item = Catalogue.item(template);
        item.bound = bound;
        return item;
    }

    private static AuraAnimationTable inBag(int template) {
        return Arrays.stream(Char.getInstance().bagItems).filter(i -> i != null && i.templateId == template).findFirst().orElse(null);
    }

    /** "Chọn" in the item's tooltip on the window's bag tab. */
    private void choose(BasePanel window, AuraAnimationTable item) {
        window.selectTab(window.getLastIndex());
        window.onUpdate();
        int cell = Arrays.asList(window.bagItems).indexOf(item);
        ItemSlot2 grid = window.tabs[0];
        tap(world, window.cx + grid.cx + cell % 9 * 32 + 16, window.cy + grid.cy + cell / 9 * 32 + 16);
        press(window.tooltip, BasePanel.SELECT);
    }

    /** Stands beside the smith and taps him: his menu, once the server has filled it. */
    private MenuPanel talkToTheSmith() throws InterruptedException {
        Accumulator smith = (Accumulator) world.npcs.elementAt(1);
        Char.getInstance().setXY(smith.cx + 20, smith.cy);
        tap(world, smith.cx - world.camX, smith.cy - 10 - world.camY);
        world.onUpdate();
        MenuPanel menu = await(() -> world.panel instanceof MenuPanel m ? m : null);
        await(() -> ((AnchoredBox) menu.children().lastElement()).anchor.pageIndex > 1);
        return menu;
    }

    private static long count(AuraAnimationTable[] cells) {
        return Arrays.stream(cells).filter(Objects::nonNull).count();
    }

    @Test
    public void theSmithsMenuOpensEachOfHisTenWindows() throws Exception {
        Class<?>[] windows = {FuseStoneDialog.class, BagItemSorter.class, ItemOwner.class, DecomposeDialog.class,
                TransferDialog.class, BagSlotRestorer.class, ExtractGemsScreen.class, CostumeFusionWindow.class,
                CostumeSplitWindow.class, RefinementPanel.class};
        for (int i = 0; i < windows.length; i++) {
            MenuPanel menu = talkToTheSmith();
            AnchoredBox list = (AnchoredBox) menu.children().lastElement();
            // his storage and enhancement, his talk, chest and cards, the ten windows, "Cáo từ"
            assertEquals(16, list.anchor.pageIndex);
            tap(world, menu.cx + list.left + 10, menu.cy + list.top + (5 + i) * list.anchor.itemsPerPage + 5);
            assertTrue(windows[i].getSimpleName(), windows[i].isInstance(world.panel));
            ((HudScreen) world.panel).close();
        }
    }

    @Test
    public void threeStonesChosenByTheWindowFuseIntoTheNextLevelsStone() throws Exception {
        give(item(Catalogue.STONE, true), item(Catalogue.STONE, true), item(Catalogue.STONE, true));
        Hero hero = server.state.hero(Char.getInstance().name);
        synchronized (server.state) {
            hero.lockedSilver = 100;
        }
        Environment2.getInstance().setConfigByte(7, 5);
        assertTrue(world.openSmithWork(0));
        FuseStoneDialog fusion = (FuseStoneDialog) world.panel;
        press(fusion, 2002);
        assertEquals(3, count(fusion.cells));
        // the stones are bound and paid for in bound silver, which asks nothing first
        press(fusion, 0);
        AuraAnimationTable fused = await(() -> fusion.arcOffset);
        assertEquals(Catalogue.STONE_7, fused.templateId);
        assertEquals(0, count(fusion.cells));
        assertSame(fused, inBag(Catalogue.STONE_7));
        assertNull(inBag(Catalogue.STONE));
        await(() -> Char.getInstance().bacKhoa == 70);
    }

    @Test
    public void crystalsRaiseTheChosenOptionOfTheExplosiveTag() throws Exception {
        Item crystals = item(Catalogue.CRYSTAL, true);
        crystals.count = 25;
        give(item(Catalogue.TAG, false), crystals);
        assertTrue(world.openSmithWork(2));
        ItemOwner owner = (ItemOwner) world.panel;
        AuraAnimationTable tag = inBag(Catalogue.TAG);
        choose(owner, tag);
        assertSame(tag, owner.barWidth[0]);
        owner.selectTab(0);
        press(owner, 2002);
        assertEquals(Catalogue.CRYSTAL, owner.hitAreas[0].templateId);
        press(owner, 0);
        await(() -> owner.CloneScreen > 0);
        // 25 crystals: two steps of the first option, five towards the next
        assertEquals(Catalogue.TAG_DAMAGE + ",12,30,5;" + Catalogue.TAG_RANGE + ",5,20,0", owner.barWidth[0].label2);
        assertNull(owner.hitAreas[0]);
        assertNull(inBag(Catalogue.CRYSTAL));
    }

    @Test
    public void anEnhancementTakenBackLeavesTheSwordAtZeroWithStonesAndBoundSilver() throws Exception {
        give(item(Catalogue.IRON_SWORD, false));
        assertTrue(world.openSmithWork(3));
        DecomposeDialog window = (DecomposeDialog) world.panel;
        choose(window, inBag(Catalogue.IRON_SWORD));
        window.selectTab(0);
        window.onUpdate();
        // +3 took 1 + 2 + 3 points and 20 + 40 + 60 silver: a third back
        assertEquals(2, count(window.displayItems));
        press(window, 2001);
        await(() -> window.removalPending);
        assertEquals(0, window.ItemList[0].byteLimit);
        assertEquals("0,8", window.ItemList[0].label2);
        await(() -> Char.getInstance().bacKhoa == 40);
        assertEquals(2, Arrays.stream(Char.getInstance().bagItems).filter(i -> i != null && i.templateId == Catalogue.STONE && i.bound).count());
    }

    @Test
    public void anEnhancementTransferredGoesToTheWoodenSwordForTheCharm() throws Exception {
        give(item(Catalogue.IRON_SWORD, false), item(Catalogue.TRANSFER_CHARM, false));
        assertTrue(world.openSmithWork(4));
        TransferDialog window = (TransferDialog) world.panel;
        AuraAnimationTable iron = inBag(Catalogue.IRON_SWORD), wooden = inBag(Catalogue.WOODEN_SWORD);
        choose(window, iron);
        choose(window, wooden);
        choose(window, inBag(Catalogue.TRANSFER_CHARM));
        assertSame(wooden, window.barWidth[1]);
        window.selectTab(0);
        press(window, 2001);
        await(() -> window.goldBalance);
        assertEquals(0, window.barWidth[0].byteLimit);
        assertEquals(3, window.barWidth[1].byteLimit);
        assertEquals("0,11", window.barWidth[1].label2);
        assertTrue(window.barWidth[1].bound);
        assertNull(window.barWidth[2]);
        assertNull(inBag(Catalogue.TRANSFER_CHARM));
    }

    @Test
    public void aFusionWithoutTheBoundSilverIsRefusedOverTheWindowWhichKeepsItsStones() throws Exception {
        give(item(Catalogue.STONE, true), item(Catalogue.STONE, true));
        Environment2.getInstance().setConfigByte(7, 5);
        assertTrue(world.openSmithWork(0));
        FuseStoneDialog fusion = (FuseStoneDialog) world.panel;
        press(fusion, 2002);
        press(fusion, 0);
        MessageDialog notice = await(() -> world.panel instanceof MessageDialog d ? d : null);
        assertTrue(world.SessionFlags.contains(fusion));
        assertEquals("Không đủ bạc khóa.", notice.messageText);
        assertEquals(2, count(fusion.cells));
        assertNull(inBag(Catalogue.STONE));
    }
}
