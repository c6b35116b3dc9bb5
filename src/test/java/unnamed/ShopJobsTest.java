package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static unnamed.StandInClient.await;
import static unnamed.StandInClient.press;
import static unnamed.StandInClient.text;

import app.assets.AppListener;
import app.assets.Char;
import com.weltarex.model.Caption;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Vector;

import standin.Payment;
import standin.server.GameServer;
import standin.server.State;

/**
 * The shop and money jobs against the game server stand-in, through the client's own windows:
 * an NPC's shop (two potions bought with silver), the gift code from the side menu, gold for
 * bound silver on the exchange, a salary paid to another character, a top-up with the payment
 * service unpaid and paid, delivering a task's items; then the rules they rest on (what a
 * purchase costs and needs, the amounts a silver transfer takes).
 */
public class ShopJobsTest {
    private static GameServer server;
    private static final Vector<String> got = new Vector<>();

    @BeforeClass
    public static void start() throws Exception {
        server = StandInClient.start(640, 360, new PrintStream(OutputStream.nullOutputStream()));
        // what reaches the server of the top-up and the delivery, which the stand-in leaves to others
        server.on(-123, -114, (c, r) -> got.add("top-up"));
        server.on(10, (c, r) -> got.add("deliver " + r.in.readByte() + " from slot " + r.in.readShort()));
    }

    @AfterClass
    public static void stop() throws Exception {
        StandInClient.stop(server);
    }

    /** Taps the text field at (x, y) of the screen and types into it. */
    private static void type(Screen2 screen, int x, int y, String text) {
        screen.touchDown(x, y);
        screen.touchUp(x, y);
        for (char c : text.toCharArray()) {
            KeyInput.keyTyped(c);
        }
        CharSlot.focusedSlot.onUpdate();
        CharSlot.focusedSlot.finishEditing();
    }

    /** Chooses the row of a list box (a menu's, the side menu's) whose box has the id. */
    private static void choose(InputEvent list, int id, int row) {
        for (Object o : list.children()) {
            AnchoredBox box = (AnchoredBox) o;
            if (box.depth == id) {
                box.anchor.pendingAction = row;
                list.positionItem(box, 0, 0);
                return;
            }
        }
        fail("no box " + id);
    }

    /** The notices showing now. */
    private static Vector<String> notices() throws ReflectiveOperationException {
        Field notices = ToastManager.class.getDeclaredField("notices");
        notices.setAccessible(true);
        Vector<String> texts = new Vector<>();
        for (Object notice : (Vector<?>) notices.get(ToastManager.getInstance())) {
            Field text = notice.getClass().getDeclaredField("text");
            text.setAccessible(true);
            texts.add((String) text.get(notice));
        }
        return texts;
    }

    private static int count(int template) {
        return Char.getInstance().countItemsInBag(template);
    }

    @Test
    public void theVillageChiefsPharmacySellsTwoPotionsForSilver() throws Exception {
        GameScreen world = StandInClient.play(server, "sa" + System.nanoTime() % 100000);
        Accumulator chief = (Accumulator) world.npcs.elementAt(0);
        // the player has walked up to the chief it tapped
        Char.getInstance().cx = chief.cx;
        world.moveTarget = chief;
        world.onUpdate();
        MenuPanel menu = await(() -> world.panel instanceof MenuPanel m && m.children().lastElement() instanceof AnchoredBox b && b.anchor.pageIndex > 1 ? m : null);
        choose(menu, 1000, 0);
        ItemShopPanel shop = await(() -> world.panel instanceof ItemShopPanel p ? p : null);
        assertEquals("Dược phẩm", shop.tabBar.tileData.labels[0]);
        press(shop, 2000);
        ShopBuyDialog buy = (ShopBuyDialog) world.panel;
        press(buy, 1002);
        buy.onUpdate();
        press(buy, 1003);
        await(() -> Char.getInstance().bac == 960 && count(3) == 7);
        assertSame(shop, world.panel);
    }

    @Test
    public void aGiftCodeFromTheSideMenuIsRefusedWhenWrongAndGivesItsReward() throws Exception {
        GameScreen world = StandInClient.play(server, "gi" + System.nanoTime() % 100000);
        world.handleAction(1111, null, null);
        MainMenuScreen side = (MainMenuScreen) world.panel;
        for (int i = 0; i < 30; i++) {
            side.onUpdate();
        }
        // the row "Quà tặng" (side menu option 11; the game's rows start at 7)
        choose(side, 1100, 11 - 7);
        String[] codes = {"SAI", "TANTHU"};
        String[] answers = {"Mã quà tặng không đúng.", "Nhận quà thành công: 20 vàng, 5 Bình máu nhỏ."};
        for (int i = 0; i < codes.length; i++) {
            GiftCodeDialog dialog = i == 0 ? (GiftCodeDialog) world.panel : new GiftCodeDialog(world);
            world.showPanel(dialog);
            type(world, dialog.cx + 90, dialog.cy + 50, codes[i]);
            press(dialog, 1001);
            CaptionDialog answer = await(() -> world.panel instanceof CaptionDialog d ? d : null);
            assertEquals(answers[i], text(answer));
            answer.close();
        }
        assertEquals(20, Char.getInstance().vang);
        assertEquals(10, count(3));
    }

    @Test
    public void goldBuysBoundSilverOnTheExchangeButNotAnEmptyAmount() throws Exception {
        String name = "ex" + System.nanoTime() % 100000;
        GameScreen world = StandInClient.play(server, name);
        server.state.hero(name).gold = 20;
        String[] amounts = {"", "10"};
        String[] answers = {"Số vàng phải là số chẵn lớn hơn 0.", "Đã mua 50000 bạc khóa bằng 10 vàng."};
        for (int i = 0; i < amounts.length; i++) {
            world.openService(11);
            SilverExchangeDialog exchange = await(() -> world.panel instanceof SilverExchangeDialog d ? d : null);
            press(exchange, 101);
            GoldPurchaseDialog purchase = (GoldPurchaseDialog) world.panel;
            if (!amounts[i].isEmpty()) {
                type(world, purchase.cx + 130, purchase.cy + 50, amounts[i]);
            }
            press(purchase, 100);
            CaptionDialog answer = await(() -> world.panel instanceof CaptionDialog d ? d : null);
            assertEquals(answers[i], text(answer));
            answer.close();
        }
        assertEquals(50000, Char.getInstance().bacKhoa);
        assertEquals(10, Char.getInstance().vang);
    }

    @Test
    public void aSalaryMovesSilverToAnotherCharacterLessTheFee() throws Exception {
        State.Hero other = new State.Hero(90000 + (int) (System.nanoTime() % 1000), "nh" + System.nanoTime() % 100000, (byte) 0, (byte) 0);
        server.state.account(other.name).heroes.add(other);
        GameScreen world = StandInClient.play(server, "lu" + System.nanoTime() % 100000);
        SalaryDialog salary = new SalaryDialog(world, other.name);
        world.showPanel(salary);
        type(world, salary.cx + 100, salary.cy + 55, "100");
        press(salary, 100);
        CaptionDialog answer = await(() -> world.panel instanceof CaptionDialog d ? d : null);
        assertEquals("Đã phát 100 bạc cho " + other.name + ".", text(answer));
        assertEquals(899, Char.getInstance().bac);
        assertEquals(100, other.silver);
    }

    @Test
    public void aTopUpIsToldToTheServerOnlyWhenThePaymentServiceSaysPaid() throws Exception {
        GameScreen world = StandInClient.play(server, "na" + System.nanoTime() % 100000);
        Payment payment = new Payment(new PrintStream(OutputStream.nullOutputStream()));
        AppListener.getInstance().paymentListener = payment;
        TopUpGoldDialog topUp = new TopUpGoldDialog(world);
        world.showPanel(topUp);
        got.clear();
        press(topUp, 1002);
        assertTrue(notices().contains("Nạp vàng: Chưa có"));
        payment.paid = true;
        press(topUp, 1002);
        await(() -> got.contains("top-up"));
        assertEquals(1, got.size());
        assertEquals(2, payment.requests);
        assertFalse(world.panel instanceof SpinScene);
    }

    @Test
    public void theTasksItemsAreChosenFromTheBagAndDelivered() throws Exception {
        GameScreen world = StandInClient.play(server, "de" + System.nanoTime() % 100000);
        StatBlock wanted = new StatBlock();
        wanted.mappedId = 3;
        wanted.rank = 5;
        world.taskItems.addElement(wanted);
        world.taskItemsTogether = true;
        ItemDeliveryPanel panel = new ItemDeliveryPanel(world);
        world.showPanel(panel);
        AuraAnimationTable potions = Char.getInstance().bagItems[1];
        got.clear();
        press(panel, 2002);
        assertSame(potions, panel.deliveryItems[0]);
        assertNull(Char.getInstance().bagItems[1]);
        press(panel, 5002);
        await(() -> got.contains("deliver 1 from slot 1"));
        panel.clearState();
        assertSame(potions, Char.getInstance().bagItems[1]);
        world.taskItems.removeAllElements();
    }

    @Test
    public void aPurchaseCostsCountTimesPriceAndWaitsForTheMoney() {
        Screen2 screen = new WindowInputTest.PlainScreen();
        AuraAnimationTable item = new AuraAnimationTable();
        item.templateId = 3;
        item.countC = 20;
        ShopBuyDialog buy = new ShopBuyDialog(screen, item, (byte) 1);
        screen.showPanel(buy);
        Char.getInstance().bacKhoa = 30;
        press(buy, 1001);
        press(buy, 1002);
        press(buy, 1002);
        press(buy, 1001);
        buy.onUpdate();
        // 2 x 20 bound silver (the count never goes below 1), more than the 30 there is: the
        // dialog stays and sends nothing
        press(buy, 1003);
        assertSame(buy, screen.panel);
        Char.getInstance().bacKhoa = 40;
        buy.onUpdate();
        press(buy, 1003);
        assertSame(screen, screen.panel);
    }

    @Test
    public void silverPutInATradeMustBeAPositiveAmountTheBagHolds() throws Exception {
        Screen2 screen = new WindowInputTest.PlainScreen();
        TradeWindow trade = new TradeWindow(screen);
        Char.getInstance().bac = 500;
        String[] amounts = {"", "600", "200"};
        String[] notices = {Caption.invalidValue, Caption.insufficientTransferSilver, null};
        for (int i = 0; i < amounts.length; i++) {
            TransferSilverDialog dialog = new TransferSilverDialog(screen, trade);
            screen.showPanel(dialog);
            if (!amounts[i].isEmpty()) {
                type(screen, dialog.cx + 20, dialog.cy + 50, amounts[i]);
            }
            press(dialog, 1001);
            assertEquals(notices[i] != null, screen.panel == dialog);
            if (notices[i] != null) {
                assertEquals(notices[i], notices().lastElement());
            }
        }
        assertEquals(300, Char.getInstance().bac);
        assertEquals(200, trade.transferred);
    }
}
