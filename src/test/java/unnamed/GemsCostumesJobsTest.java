package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.StandInClient.await;

import app.assets.Char;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Vector;

import standin.server.Catalogue;
import standin.server.GameServer;
import standin.server.State;

/**
 * The smith's gem, costume and refinement windows against the game server stand-in, each opened
 * as the smith's menu opens it with a new character in the world: a gem set into the sword and
 * taken out again, two costumes fused and one split, the sword refined; then a refusal.
 */
public class GemsCostumesJobsTest {
    private static GameServer server;
    private GameScreen world;
    private State.Hero hero;

    @BeforeClass
    public static void start() throws Exception {
        server = StandInClient.start(640, 360, new PrintStream(OutputStream.nullOutputStream()));
    }

    @AfterClass
    public static void stop() throws Exception {
        StandInClient.stop(server);
    }

    /** A new account's new character in the world (a sword, five HP and five MP potions). */
    @Before
    public void play() throws Exception {
        world = StandInClient.play(server, "g" + System.nanoTime() % 10000000);
        hero = server.state.hero(Char.getInstance().name);
    }

    /**
     * Gives the character gold and items in its bag on the server, which sends the bag sorted
     * (after the sword and the potions), and the sword those options.
     */
    private void give(int gold, String sword, State.Item... items) throws InterruptedException {
        synchronized (server.state) {
            // after the sword and the potions only what is given (not a new character's clone charms)
            java.util.Arrays.fill(hero.bag, 3, hero.bag.length, null);
            for (int i = 0; i < items.length; i++) {
                hero.bag[5 + i] = items[i];
            }
            hero.gold = gold;
            hero.bag[0].options = sword;
        }
        AuraAnimationTable before = Char.getInstance().bagItems[0];
        GameScreen.sortItems(0);
        await(() -> Char.getInstance().bagItems[0] != before);
    }

    private static State.Item item(int template, int count, String options) {
        State.Item item = new State.Item(template);
        item.count = count;
        item.options = options;
        return item;
    }

    /** The smith's window of that entry of Caption.blacksmithRefinementOptions, on its bag tab. */
    private <T extends BasePanel> T open(int entry) {
        assertTrue(world.openSmithWork(entry));
        BasePanel window = (BasePanel) world.panel;
        window.selectTab(window.getLastIndex());
        return (T) window;
    }

    /** "Chọn" in the tooltip of the item in that cell of the window's bag tab. */
    private void choose(BasePanel window, int cell) {
        window.updateAll();
        ItemSlot2 grid = window.tabs[0];
        int x = window.cx + grid.cx + cell % 9 * 32 + 16, y = window.cy + grid.cy + cell / 9 * 32 + 16;
        world.touchDown(x, y);
        world.touchUp(x, y);
        Vector ids = new Vector();
        for (Object box : window.tooltip.children()) {
            ids.addElement(((AnchoredBox) box).depth);
        }
        assertTrue(ids.contains(BasePanel.SELECT));
        window.tooltip.positionItem(new AnchoredBox(BasePanel.SELECT, 0, 0, 1, 1, null, window.tooltip), 0, 0);
    }

    /** The window's first tab and a tap on its control of that id (a button, or 2001 a confirmation agreed to). */
    private static void press(BasePanel window, int id) {
        window.selectTab(0);
        window.updateAll();
        window.positionItem(new AnchoredBox(id, 0, 0, 1, 1, null, window), 0, 0);
    }

    @Test
    public void threeGemsSetIntoTheSwordRaiseItsGemToLevelTwo() throws Exception {
        give(0, "0,5", item(Catalogue.GEM, 3, ""));
        BagSlotRestorer window = open(5);
        choose(window, 0);
        // "Tự chọn" takes the gems of the kind chosen in its list, "Khảm" sends them (-46)
        press(window, 2002);
        assertEquals(3, window.secondarySlots[0].getLevel());
        press(window, 0);
        await(() -> window.levelCap > 0 && window.secondarySlots[0] == null);
        assertEquals("0,5;199,4,-1,2", window.primarySlots[0].label2);
        assertNull(Char.getInstance().bagItems[3]);
        window.close();
        assertEquals("0,5;199,4,-1,2", Char.getInstance().bagItems[0].label2);
    }

    @Test
    public void aSwordWithoutOptionsIsChosenForGems() throws Exception {
        give(0, "", item(Catalogue.GEM, 3, ""));
        BagSlotRestorer window = open(5);
        choose(window, 0);
        press(window, 2002);
        assertEquals(3, window.secondarySlots[0].getLevel());
    }

    @Test
    public void theGemsTakenOutOfTheSwordComeBackForTheirGold() throws Exception {
        give(20, "0,5;199,4,-1,2");
        ExtractGemsScreen window = open(6);
        choose(window, 0);
        press(window, 2001);
        await(() -> window.goldBalance);
        assertEquals("0,5", window.itemSlots[0].label2);
        assertEquals(Catalogue.GEM, Char.getInstance().bagItems[3].templateId);
        assertEquals(3, Char.getInstance().bagItems[3].getLevel());
        assertEquals(17, hero.gold);
    }

    @Test
    public void twoCostumesFuseIntoTheFirstWhichCarriesTheOther() throws Exception {
        give(20, "0,5", item(Catalogue.TIGER_COSTUME, 1, "0,3"), item(Catalogue.CRANE_COSTUME, 1, "0,2"));
        CostumeFusionWindow window = open(7);
        choose(window, 0);
        choose(window, 0);
        window.selectTab(0);
        window.updateAll();
        assertEquals(1, window.DialogWindow.byteLimit);
        press(window, 2001);
        await(() -> window.equipmentRenderDirty);
        AuraAnimationTable fused = Char.getInstance().bagItems[3];
        assertEquals(1, fused.byteLimit);
        assertEquals("0,5;1221,0,0", fused.label2);
        assertNull(Char.getInstance().bagItems[4]);
        assertEquals(14, hero.gold);
    }

    @Test
    public void aFusedCostumeSplitsIntoTheCostumesAsTheyWereMade() throws Exception {
        State.Item fused = item(Catalogue.TIGER_COSTUME, 1, "0,5;1221,0,0");
        fused.upgrade = 1;
        give(0, "0,5", fused);
        CostumeSplitWindow window = open(8);
        choose(window, 0);
        window.selectTab(0);
        window.updateAll();
        assertEquals(Catalogue.CRANE_COSTUME, window.hitAreas[1].templateId);
        press(window, 2001);
        await(() -> window.refreshPending);
        assertEquals(0, Char.getInstance().bagItems[3].byteLimit);
        assertEquals("0,3", Char.getInstance().bagItems[3].label2);
        assertEquals(Catalogue.CRANE_COSTUME, Char.getInstance().bagItems[4].templateId);
        assertEquals("0,2", Char.getInstance().bagItems[4].label2);
    }

    @Test
    public void theSwordsAttackIsRefinedWithAStone() throws Exception {
        give(0, "0,5", item(Catalogue.REFINING_STONE, 2, ""));
        RefinementPanel window = open(9);
        choose(window, 0);
        // "Tự chọn" takes a refinement stone
        press(window, 102);
        press(window, 2001);
        await(() -> window.refined);
        int attack = new ItemOption(window.items[1].label2).values[1];
        assertTrue(attack != 5 && attack >= 1 && attack <= Catalogue.REFINED_MAX);
        assertEquals(1, window.items[2].getLevel());
        AuraAnimationTable refined = window.items[1];
        window.close();
        assertTrue(Char.getInstance().bagItems[0] == refined);
    }

    @Test
    public void takingTheGemsOutWithoutGoldIsRefusedAndTheSwordIsBackInTheBag() throws Exception {
        give(0, "0,5;199,4,-1,2");
        ExtractGemsScreen window = open(6);
        choose(window, 0);
        assertNull(Char.getInstance().bagItems[0]);
        press(window, 2001);
        CaptionDialog refusal = await(() -> world.panel instanceof CaptionDialog d ? d : null);
        Field lines = CaptionDialog.class.getDeclaredField("lines");
        lines.setAccessible(true);
        assertEquals("Không đủ vàng.", String.join(" ", (String[]) lines.get(refusal)));
        await(() -> Char.getInstance().bagItems[0] != null);
    }
}
