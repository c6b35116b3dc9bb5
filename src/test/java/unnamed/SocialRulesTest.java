package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.assets.Char;
import app.assets.GamePacket;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * What the social and shop windows read from the server: chat lines, the party, friends, mails
 * and shop items, and the rules they rest on (the chat feed's cap, party leadership, attachments,
 * the price a shop item is bought with).
 */
public class SocialRulesTest {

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
