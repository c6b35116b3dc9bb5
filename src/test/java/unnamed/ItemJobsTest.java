package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.StandInClient.await;
import static unnamed.StandInClient.buttons;
import static unnamed.StandInClient.field;
import static unnamed.StandInClient.press;
import static unnamed.StandInClient.tap;
import static unnamed.StandInClient.text;

import app.assets.Char;
import app.assets.DataCenter;
import com.weltarex.model.Caption;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import standin.server.GameServer;

/**
 * The item jobs against the game server stand-in, each with a new character in the world, through
 * the game screen's side menu, the character info panel, its bag and the item tooltip's buttons:
 * reading an item, drinking potions, putting a sword on and taking it off, splitting a stack,
 * storing and taking out, the storage's extra slots and its money, raising a skill; then the rules
 * they rest on.
 */
public class ItemJobsTest {
    private static GameServer server;
    private GameScreen world;

    @BeforeClass
    public static void start() throws Exception {
        server = StandInClient.start(640, 360, new PrintStream(OutputStream.nullOutputStream()));
    }

    @AfterClass
    public static void stop() throws Exception {
        StandInClient.stop(server);
    }

    /** A new account's new character in the world (a sword, five HP and five MP potions, three clone charms). */
    @Before
    public void play() throws Exception {
        world = StandInClient.play(server, "i" + System.nanoTime() % 10000000);
    }

    /** n frames of every window of the screen, as GameCanvas runs them. */
    private static void frames(Screen2 screen, int n) {
        for (int i = 0; i < n; i++) {
            for (Object window : (Vector) screen.SessionFlags.clone()) {
                ((AnchorRect) window).updateAll();
            }
        }
    }

    /** The side menu from the player's name, the info panel from its portrait, the stats received. */
    private CharacterInfoPanel openInfo() throws InterruptedException {
        tap(world, 40, 10);
        frames(world, 10);
        tap(world, 30, 25);
        frames(world, 10);
        CharacterInfoPanel panel = (CharacterInfoPanel) world.panel;
        await(() -> panel.attackStats[0] > 0);
        return panel;
    }

    /** Taps a cell of the bag grid of a bag panel showing its bag tab. */
    private void tapBag(BasePanel panel, int slot) {
        ItemSlot2 grid = panel.tabs[0];
        tap(world, panel.cx + grid.cx + slot % 9 * 32 + 16, panel.cy + grid.cy + slot / 9 * 32 + 16);
    }

    @Test
    public void theBagShowsAnItemsInfoAndAPotionDrunkRestoresMpAndLeavesOneLess() throws Exception {
        CharacterInfoPanel panel = openInfo();
        // the tab strip over the title bar: "Túi", the third of three 80 wide
        tap(world, panel.cx + 5 + 2 * 80 + 40, panel.cy + 14);
        assertEquals(panel.getLastIndex(), panel.getTab());
        tapBag(panel, 2);
        Field lines = TextDialog.class.getDeclaredField("canEdit");
        lines.setAccessible(true);
        assertEquals("Bình khí nhỏ Hồi phục 30 MP.", String.join(" ", (String[]) lines.get(panel.tooltip)).replace(ColorCodes.colorYellow(), ""));
        assertEquals("[" + BasePanel.USE + ", " + BasePanel.USE_MANY + ", " + BasePanel.SPLIT + "]", buttons(panel.tooltip).toString());

        press(panel.tooltip, BasePanel.USE);
        await(() -> Char.getInstance().bagItems[2].getLevel() == 4 && Char.getInstance().mp == 50);
    }

    @Test
    public void usingMoreThanTheStackIsRefusedByTheDialogAndTwoAreDrunkTogether() throws Exception {
        CharacterInfoPanel panel = openInfo();
        panel.selectTab(panel.getLastIndex());
        tapBag(panel, 1);
        press(panel.tooltip, BasePanel.USE_MANY);
        ItemUseDialog dialog = (ItemUseDialog) world.panel;
        CharSlot quantity = field(dialog);
        for (int i = 0; i < 6; i++) {
            dialog.positionItem(new AnchoredBox(1002, 0, 0, 1, 1, null, dialog), 0, 0);
        }
        assertEquals(5, quantity.getCount());
        quantity.setCount(9);
        dialog.positionItem(new AnchoredBox(1003, 0, 0, 1, 1, null, dialog), 0, 0);
        assertTrue(world.panel == dialog);

        quantity.setCount(2);
        dialog.positionItem(new AnchoredBox(1003, 0, 0, 1, 1, null, dialog), 0, 0);
        await(() -> Char.getInstance().bagItems[1].getLevel() == 3 && Char.getInstance().hp == 100);
    }

    @Test
    public void theSwordPutOnRaisesTheAttackAndIsDrawnAndTakenOffGoesBackToTheBag() throws Exception {
        CharacterInfoPanel panel = openInfo();
        assertEquals(10, panel.attackStats[0]);
        panel.selectTab(panel.getLastIndex());
        tapBag(panel, 0);
        assertEquals("[" + BasePanel.USE + "]", buttons(panel.tooltip).toString());
        press(panel.tooltip, BasePanel.USE);
        AuraAnimationTable sword = await(() -> Char.getInstance().equippedItems[1]);
        assertNull(Char.getInstance().bagItems[0]);
        await(() -> panel.attackStats[0] == 15);
        assertTrue(Char.getInstance().buildRenderList(Char.getInstance().equippedItems, false).size() > 3);

        panel.selectTab(0);
        panel.tooltip = DialogOptionsRenderer.createItemTooltip(panel, 0, 0, 32, sword);
        press(panel.tooltip, BasePanel.USE);
        await(() -> Char.getInstance().bagItems[0] != null && Char.getInstance().equippedItems[1] == null);
        await(() -> panel.attackStats[0] == 10);
    }

    @Test
    public void aStackSplitsIntoTheFirstFreeSlot() throws Exception {
        CharacterInfoPanel panel = openInfo();
        // the panel sorts a bag holding a template id past the bag's size: the clone charm's
        await(() -> Char.getInstance().bagItems[3] != null);
        panel.selectTab(panel.getLastIndex());
        tapBag(panel, 1);
        press(panel.tooltip, BasePanel.SPLIT);
        QuantityDialog dialog = (QuantityDialog) world.panel;
        dialog.positionItem(new AnchoredBox(1002, 0, 0, 1, 1, null, dialog), 0, 0);
        dialog.positionItem(new AnchoredBox(1003, 0, 0, 1, 1, null, dialog), 0, 0);
        await(() -> Char.getInstance().bagItems[4] != null);
        assertEquals(2, Char.getInstance().bagItems[4].getLevel());
        assertEquals(3, Char.getInstance().bagItems[1].getLevel());
    }

    /** "Rương đồ": the storage window, which the server opens with its money (-46). */
    private StorageWindow openStorage() throws InterruptedException {
        assertTrue(world.openService(Arrays.asList(Caption.npcServiceNames).indexOf("Rương đồ")));
        return await(() -> world.panel instanceof StorageWindow window ? window : null);
    }

    @Test
    public void anItemStoredInTheStorageWindowComesBackOut() throws Exception {
        StorageWindow storage = openStorage();
        storage.selectTab(storage.getLastIndex());
        tapBag(storage, 0);
        assertEquals("[" + BasePanel.STORE + "]", buttons(storage.tooltip).toString());
        press(storage.tooltip, BasePanel.STORE);
        AuraAnimationTable stored = await(() -> Char.getInstance().storageItems[0]);
        assertNull(Char.getInstance().bagItems[0]);

        storage.tooltip = DialogOptionsRenderer.createItemTooltip(storage, 0, 0, 32, stored);
        assertEquals("[" + BasePanel.WITHDRAW + "]", buttons(storage.tooltip).toString());
        press(storage.tooltip, BasePanel.WITHDRAW);
        await(() -> Char.getInstance().bagItems[0] != null && Char.getInstance().storageItems[0] == null);
    }

    @Test
    public void moreStorageSlotsAreRefusedWithoutNinetyGoldAndAgreedTakeIt() throws Exception {
        StorageWindow storage = openStorage();
        press(storage, 5003);
        assertEquals(Caption.confirmExpandInventory, ((MessageDialog) world.panel).messageText);
        press(world.panel, 2000);
        MessageDialog refused = await(() -> world.panel instanceof MessageDialog notice ? notice : null);
        assertEquals("Không đủ 90 vàng để thêm ô.", refused.messageText);
        assertTrue(world.SessionFlags.contains(storage));

        synchronized (server.state) {
            server.state.hero(Char.getInstance().name).gold = 100;
        }
        press(storage, 5003);
        press(world.panel, 2000);
        await(() -> Char.getInstance().storageItems.length == 29 && Char.getInstance().vang == 10);
    }

    @Test
    public void moneyStoredFromTheBagTabShowsInTheStorageAndComesOutButNotBeyondWhatIsStored() throws Exception {
        synchronized (server.state) {
            server.state.hero(Char.getInstance().name).gold = 3000;
        }
        StorageWindow storage = openStorage();
        assertTrue(storage.storageOpen);
        storage.selectTab(storage.getLastIndex());
        storage.onEvent(10000, null, null);                  // "Cất Bạc"
        CurrencyInfoDialog deposit = (CurrencyInfoDialog) world.panel;
        assertEquals(DataCenter.getInstance().widthScreen / 2 - 110, deposit.cx);
        field(deposit).setCount(500);
        press(deposit, 100);
        await(() -> storage.goldAmount == 500 && Char.getInstance().bac == 500);
        storage.onEvent(10001, null, null);                  // "Cất Vàng"
        field(world.panel).setCount(1000);
        press(world.panel, 100);
        await(() -> storage.silverSlotCap == 1000 && Char.getInstance().vang == 2000);

        storage.selectTab(0);
        storage.onEvent(11000, null, null);                  // "Rút Bạc"
        field(world.panel).setCount(200);
        press(world.panel, 100);
        await(() -> storage.goldAmount == 300 && Char.getInstance().bac == 700);
        storage.onEvent(11000, null, null);
        field(world.panel).setCount(400);
        press(world.panel, 100);
        MessageDialog refused = await(() -> world.panel instanceof MessageDialog notice ? notice : null);
        assertEquals("Rương đồ không đủ bạc.", refused.messageText);
        assertEquals(300, storage.goldAmount);
    }

    @Test
    public void theBlacksmithEnhancesTheSwordWithAStoneAndShowsItALevelUp() throws Exception {
        standin.server.State.Hero hero = server.state.hero(Char.getInstance().name);
        synchronized (server.state) {
            hero.bag[5] = new standin.server.State.Item(standin.server.Catalogue.STONE);
        }
        GameScreen.sortItems(0);
        AuraAnimationTable sword = Char.getInstance().bagItems[0];
        await(() -> Char.getInstance().bagItems[3] != null && Char.getInstance().bagItems[0] != sword);
        assertTrue(world.openService(Arrays.asList(Caption.npcServiceNames).indexOf("Dã luyện đại sư")));
        BagItemSorter smith = (BagItemSorter) world.panel;
        smith.selectTab(smith.getLastIndex());
        for (int i = 0; i < 2; i++) {
            frames(world, 1);
            tapBag(smith, 0);
            assertEquals("[" + BasePanel.SELECT + "]", buttons(smith.tooltip).toString());
            press(smith.tooltip, BasePanel.SELECT);
        }
        assertEquals(1, smith.cells[1].byteLimit);
        // agreed to pay the 20 silver, as there is no bound silver
        smith.selectTab(0);
        smith.positionItem(new AnchoredBox(2001, 0, 0, 1, 1, null, smith), 0, 0);
        await(() -> smith.cells[0].byteLimit == 1 && smith.cellBuffer[0] == null);
        assertNull(Char.getInstance().bagItems[3]);
        assertEquals(980, Char.getInstance().bac);
    }

    @Test
    public void aSkillPointRaisesTheSkillOnceAndWithoutOneTheServerRefuses() throws Exception {
        CharacterInfoPanel panel = openInfo();
        panel.wrappedDialog.comment.pendingAction = 3;
        panel.positionItem(panel.wrappedDialog.getBounds(), 0, 0);
        assertEquals(3, panel.getCategory());
        await(() -> panel.centerX == 1);
        panel.onEvent(3001, null, null);
        await(() -> Char.getInstance().skills[0].rank == 2 && panel.centerX == 0);

        panel.onEvent(3001, null, null);
        CaptionDialog refusal = await(() -> world.panel instanceof CaptionDialog d ? d : null);
        assertEquals("Không còn điểm kỹ năng.", text(refusal));
    }

    @Test
    public void aNewLevelsPotentialPointsGoToTheRowsAndRaiseTheAttackAndHpAndNoMoreThanAreLeft() throws Exception {
        standin.server.State.Hero hero = server.state.hero(Char.getInstance().name);
        synchronized (server.state) {
            hero.exp = 100;                                    // level 2: 5 points
        }
        CharacterInfoPanel panel = openInfo();
        panel.wrappedDialog.comment.pendingAction = 2;
        panel.positionItem(panel.wrappedDialog.getBounds(), 0, 0);
        await(() -> panel.mode == 5);
        assertEquals("5", panel.keyHandlerData[0].getText());
        // the rows' buttons, tapped: Sức mạnh's "Tăng" twice, Hp cơ bản's "Tối đa"; "Hủy"; again
        for (int round = 0; round < 2; round++) {
            tap(world, panel.cx + 256, panel.cy + 77);
            tap(world, panel.cx + 256, panel.cy + 77);
            tap(world, panel.cx + 276, panel.cy + 152);
            assertEquals(0, panel.mode);
            assertEquals("7 5 5 8", panel.keyHandlerData[0].getText() + " " + panel.keyHandlerData[1].getText() + " "
                    + panel.keyHandlerData[2].getText() + " " + panel.keyHandlerData[3].getText());
            if (round == 0) {
                tap(world, panel.cx + 286, panel.cy + 188);
                assertEquals(5, panel.mode);
                assertEquals("5", panel.keyHandlerData[3].getText());
            }
        }
        // "Cộng" twice before the answer: the second is more than is left
        tap(world, panel.cx + 330, panel.cy + 188);
        tap(world, panel.cx + 330, panel.cy + 188);
        CaptionDialog refusal = await(() -> world.panel instanceof CaptionDialog d ? d : null);
        assertEquals("Không đủ điểm tiềm năng.", text(refusal));
        assertEquals(12, panel.attackStats[0]);
        assertEquals(130, Char.getInstance().maxHp);
        assertEquals(0, panel.mode);
        assertEquals(8, panel.pending);
    }

    @Test
    public void theTooltipOffersWhatTheItemsPlaceAllows() throws Exception {
        CharacterInfoPanel panel = openInfo();
        AuraAnimationTable potion = Char.getInstance().bagItems[1];
        assertEquals(3, buttons(DialogOptionsRenderer.createItemTooltip(panel, 0, 0, 32, potion)).size());
        potion.setLevel(1);
        assertEquals("[" + BasePanel.USE + "]", buttons(DialogOptionsRenderer.createItemTooltip(panel, 0, 0, 32, potion)).toString());
        // another player's item has its info only
        AuraAnimationTable theirs = potion.copy();
        assertTrue(buttons(DialogOptionsRenderer.createItemTooltip(panel, 0, 0, 32, theirs)).isEmpty());
        // a one-cell list laid out anew takes taps on each of its rows
        ItemSlot2 list = new ItemSlot2((byte) 1, 0, 0, 100, 100, 20, 0);
        list.setLayout(0, 20, 3);
        assertEquals(2, list.cellAt(5, 45));
    }

    @Test
    public void aWornSwordDoesNotComeOffIntoAFullBagAndTheServerSaysWhy() throws Exception {
        CharacterInfoPanel panel = openInfo();
        panel.selectTab(panel.getLastIndex());
        tapBag(panel, 0);
        press(panel.tooltip, BasePanel.USE);
        AuraAnimationTable sword = await(() -> Char.getInstance().equippedItems[1]);
        standin.server.State.Hero hero = server.state.hero(Char.getInstance().name);
        synchronized (server.state) {
            for (int i = 0; i < hero.bag.length; i++) {
                if (hero.bag[i] == null) {
                    hero.bag[i] = new standin.server.State.Item(standin.server.Catalogue.HP_POTION);
                }
            }
        }
        panel.tooltip = DialogOptionsRenderer.createItemTooltip(panel, 0, 0, 32, sword);
        press(panel.tooltip, BasePanel.USE);
        CaptionDialog refusal = await(() -> world.panel instanceof CaptionDialog d ? d : null);
        assertEquals("Hành trang đã đầy.", text(refusal));
        assertTrue(Char.getInstance().equippedItems[1] == sword && hero.equipment[1] != null);
    }
}
