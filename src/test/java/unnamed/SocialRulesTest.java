package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.assets.Char;
import app.assets.GamePacket;
import app.assets.Utlis;

import org.junit.Test;

import app.assets.Binary;
import app.assets.DataCenter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import app.assets.TextRenderer;
import com.weltarex.model.Caption;

import org.junit.BeforeClass;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * What the social and shop windows read from the server: chat lines, the party, friends, mails
 * and shop items, and the rules they rest on (the chat feed's cap, party leadership, attachments,
 * the price a shop item is bought with); the trade window's steps and the silver put on its
 * table, the invitations asked or answered at once, the mail fee.
 */
public class SocialRulesTest {

    @BeforeClass
    public static void setUp() {
        Caption.loadVN();
        for (int i = 0; i < TextRenderer.renderers.length; i++) {
            TextRenderer.renderers[i].cacheIndex = (byte) i;
        }
        DataCenter.getInstance().widthScreen = 640;
        DataCenter.getInstance().heightScreen = 360;
        DataCenter.getInstance().zoomLevel = 1;
    }

    /** The newest notice shown (ToastManager keeps them to itself). */
    private static String lastNotice() throws ReflectiveOperationException {
        java.lang.reflect.Field field = ToastManager.class.getDeclaredField("notices");
        field.setAccessible(true);
        java.util.Vector<?> notices = (java.util.Vector<?>) field.get(ToastManager.getInstance());
        Object notice = notices.lastElement();
        java.lang.reflect.Field text = notice.getClass().getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(notice);
    }

    private static void tap(InputEvent window, int id) {
        window.positionItem(new AnchoredBox(id, 0, 0, 1, 1, null, window), 0, 0);
    }

    @Test
    public void theTradeLocksWhileTradingConfirmsOnceBothLockedAndItsSilverComesFromTheBag() throws Exception {
        Screen2 screen = new WindowInputTest.PlainScreen();
        DataCenter.getInstance().currentScreen = screen;
        GameScreen game = GameScreen.getInstance();
        Char.getInstance().bac = 300;
        game.tradeState = 2;
        TradeWindow trade = new TradeWindow(screen);
        TransferSilverDialog silver = new TransferSilverDialog(screen, trade);
        CharSlot amount = null;
        for (Object widget : silver.children) {
            if (widget instanceof CharSlot) {
                amount = (CharSlot) widget;
            }
        }
        amount.setText("0");
        tap(silver, 1001);
        assertEquals(Caption.invalidValue, lastNotice());
        amount.setText("500");
        tap(silver, 1001);
        assertEquals(Caption.insufficientTransferSilver, lastNotice());
        amount.setText("200");
        tap(silver, 1001);
        assertEquals(100, Char.getInstance().bac);
        assertEquals(200, trade.transferred);

        tap(trade, 1003);
        assertTrue(trade.sent.isEmpty());
        tap(trade, 1002);
        game.tradeState = 3;
        tap(trade, 1002);
        tap(trade, 1003);
        assertEquals(2, trade.sent.size());
        assertEquals(TradeWindow.LOCK, ((TradeCommand) trade.sent.elementAt(0)).code);
        assertEquals(TradeWindow.CONFIRM, ((TradeCommand) trade.sent.elementAt(1)).code);

        // closing the window ends the trade and the silver goes back to the bag
        trade.clearState();
        assertEquals(TradeWindow.CANCEL, ((TradeCommand) trade.sent.lastElement()).code);
        assertEquals(300, Char.getInstance().bac);
    }

    private static GamePacket invite(int kind, String name) throws IOException {
        return packet(out -> {
            out.writeByte(kind);
            utf(out, name);
        });
    }

    @Test
    public void anInvitationIsAskedUnlessAutoAcceptedOrDeclinedForGood() throws Exception {
        GameScreen.resetLayout();
        GameScreen game = GameScreen.getInstance();
        Environment2.getInstance().setFlag(23, true);
        game.readInvite(invite(2, "An"));
        assertTrue(game.panel == game);

        Environment2.getInstance().setFlag(23, false);
        game.readInvite(invite(2, "An"));
        assertEquals("An" + Caption.partyInvitationSuffix, ((MessageDialog) game.panel).messageText);
        ((MessageDialog) game.panel).close();

        // a trade declined with "don't ask again" on (setting 37) is not asked again
        Environment2.getInstance().setFlag(37, true);
        game.readInvite(invite(0, "Binh"));
        assertEquals("'Binh" + Caption.tradeInvitationSuffix, ((MessageDialog) game.panel).messageText);
        tap(game.panel, 2001);
        assertTrue(game.panel == game);
        game.readInvite(invite(0, "Binh"));
        assertTrue(game.panel == game);
        game.readInvite(invite(1, "Binh"));
        assertEquals("Binh" + Caption.duelInvitationSuffix, ((MessageDialog) game.panel).messageText);
    }

    /** The chat settings' toggle of a channel (its box id is the channel). */
    private static TextOverlayHud channel(ChatSettingsPanel panel, int id) {
        for (Object widget : panel.children) {
            if (widget instanceof TextOverlayHud && ((TextOverlayHud) widget).children().size() > 0
                    && ((AnchoredBox) ((TextOverlayHud) widget).children().firstElement()).depth == id) {
                return (TextOverlayHud) widget;
            }
        }
        return null;
    }

    @Test
    public void aChatSettingChangedIsKeptForTheNextPanel() {
        Gdx.files = new Lwjgl3Files();
        Binary.storagePath = "target/test-storage/";
        try {
            Screen2 screen = new WindowInputTest.PlainScreen();
            ChatSettingsPanel.loadChannelData();
            TextOverlayHud world = channel(new ChatSettingsPanel(0, screen), 1);
            boolean shown = world.inverted;
            world.positionItem((AnchoredBox) world.children().firstElement(), 0, 0);

            ChatLog.channelMask[1] = 5;
            assertEquals(!shown, channel(new ChatSettingsPanel(0, screen), 1).inverted);
            assertEquals(shown ? -1 : 1, ChatLog.channelMask[1]);
            assertEquals(shown ? -1 : 1, Binary.read("chanels")[1]);
        } finally {
            Gdx.files = null;
        }
    }

    @Test
    public void aMailLeavesItsFeeInTheBag() throws Exception {
        Screen2 screen = new WindowInputTest.PlainScreen();
        DataCenter.getInstance().currentScreen = screen;
        Char.getInstance().bac = 500;
        MailDialog mail = new MailDialog(screen, new String[] {Caption.inbox});
        mail.selectTab(mail.getLastIndex() - 1);
        mail.fallbackIndex.setText("Quà");
        mail.recipientField.setText("An");
        mail.silverField.setText("491");
        tap(mail, 1);
        assertEquals(Utlis.replaceAll(Caption.mailSilverTransferLimit, Utlis.numberFormat(490)), lastNotice());
    }

    /** A protocol string: 0, then the modified UTF-8 form (DataStreamReader.readUTF). */
    private static void utf(DataOutputStream out, String text) throws IOException {
        out.writeByte(0);
        out.writeUTF(text);
    }

    private interface Body {
        void write(DataOutputStream out) throws IOException;
    }

    private static GamePacket packet(Body body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        body.write(out);
        out.flush();
        return new GamePacket((byte) -123, bytes.toByteArray());
    }

    @Test
    public void chatLinesGoToTheFeedWhichKeepsTheLatestHundredOrSo() {
        ChatPanel.addLine(true, "[Thế giới] An: chào");
        ChatLog log = ChatLog.getInstance();
        assertEquals("[Thế giới] An: chào", log.lastMessage.text);
        assertTrue(log.lastMessage.highlighted);
        for (int i = 0; i < 150; i++) {
            ChatPanel.addLine(false, "line " + i);
        }
        assertEquals(101, log.messages.size());
        assertEquals("line 149", ((ChatLog.Line) log.messages.lastElement()).text);
    }

    @Test
    public void thePartyIsReadLeaderFirstAndItsLeaderMayInvite() throws IOException {
        Char.getInstance().name = "An";
        CharNameList party = CharNameList.read(packet(out -> {
            out.writeBoolean(true);
            out.writeByte(2);
            for (String name : new String[] {"An", "Binh"}) {
                out.writeInt(name.length());
                utf(out, name);
                out.writeByte(1);
                out.writeByte(2);
                out.writeShort(30);
                out.writeBoolean(true);
            }
        }));
        assertEquals(2, party.cancelTrade);
        assertTrue(party.handleTradeAction);
        assertTrue(party.isFirstPlayer());
        assertTrue(party.hasName("Binh"));
        assertFalse(party.hasName("Chi"));
        assertFalse(party.hasSixOrMore());
        assertEquals(30, ((Portrait) party.ScreenRegistry.elementAt(1)).portraitSize);
    }

    @Test
    public void friendsAreReadWithTheirRequests() throws IOException {
        GameScreen screen = GameScreen.getInstance();
        screen.readFriends(packet(out -> {
            out.writeShort(2);
            utf(out, "Binh");
            out.writeBoolean(true);
            out.writeByte(0);
            utf(out, "Chi");
            out.writeBoolean(false);
            out.writeByte(2);
        }));
        assertTrue(screen.isFriend("Binh"));
        assertFalse(screen.isFriend("Dung"));
        assertEquals(2, ((ConfigHolder) screen.friends.elementAt(1)).byteValue);
    }

    @Test
    public void aMailWithSilverOrAnItemHasAttachmentsToClaim() throws IOException {
        MailInboxScreen.readMails(packet(out -> {
            out.writeShort(2);
            for (int silver = 0; silver <= 500; silver += 500) {
                out.writeShort(silver == 0 ? 1 : 2);
                utf(out, "Hệ thống");
                utf(out, "Quà");
                utf(out, "Nội dung");
                out.writeBoolean(false);
                out.writeInt(silver);
                out.writeLong(0);
                out.writeInt(0);
                out.writeInt(0);
                out.writeLong(0);
                out.writeBoolean(false);
            }
        }));
        assertEquals(2, MailInboxScreen.mails.size());
        assertFalse(((TaskHolder) MailInboxScreen.mails.elementAt(0)).hasAttachments());
        TaskHolder second = (TaskHolder) MailInboxScreen.mails.elementAt(1);
        assertTrue(second.hasAttachments());
        assertEquals("Hệ thống", second.caption);
    }

    @Test
    public void aShopItemIsBoughtWithTheFirstCurrencyItIsPricedIn() throws IOException {
        GameScreen screen = GameScreen.getInstance();
        screen.readShopItems(packet(out -> {
            out.writeByte(6);
            out.writeByte(0);
            out.writeLong(12);
            out.writeShort(1);
            out.writeShort(-1);
            int[] prices = {0, 40, 900, 0, 5, 0, 0, 60, 3};
            for (int price : prices) {
                out.writeInt(price);
            }
            out.writeByte(0);
        }));
        AuraAnimationTable item = (AuraAnimationTable) screen.shopItems.elementAt(0);
        assertEquals(40, item.resolveCount());
        assertFalse(item.hasSockets());
        assertEquals(60, item.price);
        assertEquals(3, item.state);
        assertEquals(12, screen.diamonds);
    }
}
