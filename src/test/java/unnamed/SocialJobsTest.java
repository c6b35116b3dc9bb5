package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.StandInClient.await;
import static unnamed.StandInClient.posted;

import app.assets.AppListener;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.Session;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.audio.AudioRecorder;
import com.weltarex.model.Caption;
import com.listener.AppEventListener;
import com.listener.VoiceRecordPermissionCallback;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.WebServer;
import standin.server.GameServer;
import standin.server.State;

/**
 * The social jobs against the game server stand-in, through the client's session, dispatcher and
 * windows: a chat line (and an empty one, which is not sent), a friend, a party, another
 * player's party found in the party search and joined, a trade of an
 * item for silver, a mail with an attachment read and taken by the other character, a duel Mai
 * asks for and its fight, a voice message recorded and sent, and another player's played, another
 * player's information; the other character is
 * Mai, whom the stand-in plays, or one on a raw connection.
 */
public class SocialJobsTest {
    private static final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    private static GameServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StandInClient.start(640, 360, new PrintStream(serverLog, true, "UTF-8"));
    }

    @AfterClass
    public static void stop() throws Exception {
        StandInClient.stop(server);
    }

    /** How many commands of this number the server got so far. */
    private static int got(int command) {
        String log = serverLog.toString(java.nio.charset.StandardCharsets.UTF_8);
        return log.split(" got " + command + " \\(", -1).length - 1;
    }

    /**
     * Signs in as the account and plays its first character, made on the server as a new one
     * (a sword and five health potions, 1000 silver) when the account has none.
     */
    private static GameScreen play(String account, String name) throws InterruptedException {
        synchronized (server.state) {
            State.Account owner = server.state.account(account);
            if (owner.heroes.isEmpty()) {
                State.Hero hero = new State.Hero(++server.state.lastHeroId, name, (byte) 0, (byte) 0);
                hero.hp = hero.maxHp = 100;
                hero.mp = hero.maxMp = 50;
                hero.x = 200;
                hero.y = 399;
                hero.silver = 1000;
                hero.bag[0] = new State.Item(0);
                hero.bag[1] = new State.Item(3);
                hero.bag[1].count = 5;
                owner.heroes.add(hero);
            }
        }
        StandInClient.signIn(server, account).onEvent(1, null, null);
        return await(() -> GameScreen.current() != null && GameScreen.current().npcs.size() > 0 ? GameScreen.current() : null);
    }

    private static <T> T window(GameScreen world, Class<T> type) throws InterruptedException {
        return await(() -> {
            for (Object window : world.SessionFlags) {
                if (type.isInstance(window)) {
                    return type.cast(window);
                }
            }
            return null;
        });
    }

    private static void tap(InputEvent window, int id) {
        window.positionItem(new AnchoredBox(id, 0, 0, 1, 1, null, window), 0, 0);
    }

    private static State.Hero mai() {
        return server.state.hero("Mai");
    }

    @Test
    public void aChatLineComesBackIntoTheFeedAndOverTheGameAndAnEmptyOneIsNotSent() throws Exception {
        GameScreen world = play("chat1", "Chi");
        InviteHost chat = new InviteHost(world, 0);
        world.showPanel(chat);
        int sent = got(22);
        chat.chatInput.setText("   ");
        chat.sendChat();
        chat.chatInput.setText("xin chào");
        chat.sendChat();
        ChatLog.Line line = await(() -> ChatLog.getInstance().lastMessage != null
                && ChatLog.getInstance().lastMessage.text.endsWith("xin chào") ? ChatLog.getInstance().lastMessage : null);
        assertEquals("[Lân cận] Chi: xin chào", line.text);
        assertFalse(line.highlighted);
        assertEquals(sent + 1, got(22));
        assertTrue(((SendRequest) MessageBubble.getInstance().messages.lastElement()).ScreenRegistry.endsWith("xin chào"));

        // a world line comes highlighted, at the top of the game
        chat.channel = 1;
        chat.chatInput.setText("chào cả làng");
        chat.sendChat();
        await(() -> ChatLog.getInstance().lastMessage.text.endsWith("chào cả làng"));
        assertTrue(ChatLog.getInstance().lastMessage.highlighted);
        assertEquals("[Thế giới] Chi: chào cả làng", ((LabelData) MessageLog.getInstance().messages.lastElement()).text);
    }

    @Test
    public void aFriendIsAddedAndAnUnknownNameIsRefused() throws Exception {
        GameScreen world = play("friend1", "Dung");
        CharNameDialog social = new CharNameDialog(world);
        world.showPanel(social);
        GameScreen.requestAddFriend("Mai");
        ConfigHolder friend = await(() -> world.friends.isEmpty() ? null : (ConfigHolder) world.friends.firstElement());
        assertEquals("Mai", friend.nameText);
        assertTrue(friend.flagValue);
        assertEquals(0, friend.byteValue);
        assertEquals(Integer.valueOf(0), server.state.social(mai()).friends.get("Dung"));

        GameScreen.requestAddFriend("Maix");
        MessageDialog refusal = await(() -> world.panel instanceof MessageDialog d ? d : null);
        assertEquals("Không tìm thấy nhân vật 'Maix'.", refusal.messageText);
    }

    @Test
    public void anotherPlayersInformationOpensTheInfoPanelOnHerAndTheOwnPanelKeepsItsCharacter() throws Exception {
        GameScreen world = play("view1", "Lam");
        world.showPanel(new CharNameDialog(world));
        GameScreen.viewPlayerInfo("Mai");
        CharacterInfoPanel info = window(world, CharacterInfoPanel.class);
        Char first = info.character2;
        assertEquals("Mai", first.name);
        assertFalse(info.isMine());
        // the panel's own 63 as it opens: its answer updates this panel, no other opens
        await(() -> info.character2 != first);
        assertTrue(CharacterInfoPanel.instance == info);
        assertEquals(0, info.character2.equippedItems[1].templateId);
        assertEquals(1, info.character2.equippedItems[2].templateId);
        for (Vector<?> page : info.wrappedDialog.pageLines) {
            for (Object button : page) {
                assertFalse(((TransformedLayer) button).visible);
            }
        }
        PagedView weapon = new PagedView((byte) 1, 0, 0, 1, 1, 1, 1);
        weapon.pendingAction = 0;
        info.positionItem(new AnchoredBox(1011, 0, 0, 1, 1, weapon, info), 0, 0);
        assertTrue(StandInClient.buttons(info.tooltip).isEmpty());

        // the own panel's 63 names the player, whose panel keeps its own character; a name the
        // server does not know is refused
        CharacterInfoPanel own = new CharacterInfoPanel(world, Char.getInstance(), Char.getInstance().skills);
        world.showPanel(own);
        GameScreen.viewPlayerInfo("Maix");
        MessageDialog refusal = await(() -> world.panel instanceof MessageDialog d ? d : null);
        assertEquals("Không tìm thấy nhân vật 'Maix'.", refusal.messageText);
        assertTrue(CharacterInfoPanel.instance == own && own.isMine() && own.character2 == Char.getInstance());
    }

    @Test
    public void anInvitedPlayerMakesAPartyShownOnTheHud() throws Exception {
        GameScreen world = play("party1", "Em");
        GameScreen.inviteToParty("Mai");
        CharNameList party = await(() -> world.party != null && world.party.ScreenRegistry.size() == 2 ? world.party : null);
        assertTrue(party.isFirstPlayer());
        assertTrue(party.hasName("Mai"));
        PartyLayer layer = null;
        for (Object widget : world.children) {
            if (widget instanceof PartyLayer) {
                layer = (PartyLayer) widget;
            }
        }
        tap(layer, 4000);
        window(world, CharNameDialog.class);
    }

    @Test
    public void anotherPlayersPartyIsFoundInTheSearchAndItsLeaderLetsThePlayerIn() throws Exception {
        GameScreen world = play("search1", "Lien");
        State.Hero leader = new State.Hero(++server.state.lastHeroId, "Long", (byte) 1, (byte) 0);
        leader.x = 200;
        leader.y = 399;
        try (Socket socket = StandInClient.otherPlayer(server, leader)) {
            // Long founds a party of one (41 without a body)
            StandInClient.send(socket.getOutputStream(), 41, new byte[0]);
            await(() -> serverLog.toString(java.nio.charset.StandardCharsets.UTF_8).contains("party [Long]"));
            CharNameDialog social = new CharNameDialog(world);
            world.showPanel(social);
            // "Tìm nhóm" (45): the parties in the world, each a row of its leader
            PagedView rows = new PagedView((byte) 1, 0, 0, 1, 1, 1, 1);
            rows.pendingAction = 1;
            social.positionItem(new AnchoredBox(1001, 0, 0, 1, 1, rows, social), 0, 0);
            CharNameList found = await(() -> {
                for (Object party : social.partyList) {
                    if (((Portrait) ((CharNameList) party).ScreenRegistry.firstElement()).portraitName.equals("Long")) {
                        return (CharNameList) party;
                    }
                }
                return null;
            });
            assertEquals(1, found.cancelTrade);
            // the row's menu, its last entry "Xin vào nhóm" (37 to the leader, who is asked)
            rows.pendingAction = social.partyList.indexOf(found);
            social.positionItem(new AnchoredBox(1003, 0, 0, 1, 1, rows, social), 0, 0);
            rows.pendingAction = 5;
            social.tooltip.positionItem(new AnchoredBox(0, 0, 0, 1, 1, rows, social.tooltip), 0, 0);
            DataInputStream asked = StandInClient.reply(socket.getInputStream(), 36, 3);
            asked.readByte();
            ByteArrayOutputStream accept = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(accept);
            out.writeByte(0);
            out.writeUTF(asked.readUTF());
            StandInClient.send(socket.getOutputStream(), 41, accept.toByteArray());
            CharNameList party = await(() -> world.party != null && world.party.ScreenRegistry.size() == 2 ? world.party : null);
            assertTrue(party.hasName("Long") && party.hasName("Lien"));
        }
    }

    @Test
    public void anItemIsTradedForSilverAndBothBagsChange() throws Exception {
        GameScreen world = play("trade1", "Giang");
        long maiSilver = mai().silver;
        GameScreen.inviteToTrade("Mai");
        TradeWindow trade = window(world, TradeWindow.class);
        assertEquals("Mai", world.tradeName);
        trade.offerItem(Char.getInstance().bagItems[0]);
        await(() -> world.tradeSilver == 100);

        tap(trade, 1002);
        await(() -> world.tradeState == 3);
        tap(trade, 1003);
        await(() -> Char.getInstance().bac == 1100 && Char.getInstance().bagItems[0] == null);
        assertEquals(4, world.tradeState);
        assertEquals(maiSilver - 100, mai().silver);
        boolean sword = false;
        for (State.Item item : mai().bag) {
            sword |= item != null && item.template == 0;
        }
        assertTrue(sword);
    }

    @Test
    public void aMailWithAnAttachmentIsReadAndTakenByTheOtherCharacter() throws Exception {
        GameScreen sender = play("mail1", "Hoa");
        sender.openMail("Maix");
        MailInboxScreen mail = window(sender, MailInboxScreen.class);
        mail.fallbackIndex.setText("Quà");
        mail.contentArea.setText("Tặng bạn bình máu.");
        tap(mail, 1);
        MessageDialog refusal = await(() -> sender.panel instanceof MessageDialog d ? d : null);
        assertEquals("Người nhận 'Maix' không tồn tại.", refusal.messageText);
        refusal.close();

        mail.recipientField.setText("Mai");
        mail.silverField.setText("100");
        mail.selectTab(mail.getLastIndex());
        mail.tabs[0].pendingAction = 1;
        mail.positionItem(mail.tabs[0].createBox(5001, mail), 0, 0);
        assertEquals(3, mail.active.templateId);
        Thread.sleep(1600);
        tap(mail, 1);
        await(() -> Char.getInstance().bac == 1000 - 100 - 10 - 1);

        GameScreen world = play("mai", "Mai");
        int silver = (int) Char.getInstance().bac;
        world.showPanel(new MailInboxScreen(world));
        TaskHolder received = await(() -> MailInboxScreen.mails.isEmpty() ? null : (TaskHolder) MailInboxScreen.mails.firstElement());
        assertEquals("Hoa", received.caption);
        assertEquals(100, received.attachGold);
        assertEquals(5, received.regularRenderer.slotCount);
        MailInboxScreen inbox = window(world, MailInboxScreen.class);
        PagedView rows = new PagedView((byte) 1, 0, 0, 1, 1, 1, 1);
        rows.pendingAction = 0;
        inbox.positionItem(new AnchoredBox(1101, 0, 0, 1, 1, rows, inbox), 0, 0);
        tap((MailDetailDialog) inbox.tooltip, 1003);
        await(() -> Char.getInstance().bac == silver + 100);
        await(() -> !((TaskHolder) MailInboxScreen.mails.firstElement()).hasAttachments());
        boolean potion = false;
        for (AuraAnimationTable item : Char.getInstance().bagItems) {
            potion |= item != null && item.templateId == 3 && item.slotCount == 5;
        }
        assertTrue(potion);
        // Mai is the stand-in's again for the other jobs
        Session.getInstance().close();
        await(() -> server.clients().isEmpty());
    }

    @Test
    public void maiAnswersAPrivateLineWithAChallengeAcceptedOnceAndDeclinedOnce() throws Exception {
        GameScreen world = play("duel1", "Hoa");
        InviteHost chat = new InviteHost(world, 0);
        world.showPanel(chat);
        chat.startPrivateChat("Mai");
        chat.chatInput.setText("chào Mai");
        chat.sendChat();
        InviteDialog challenge = await(() -> world.panel instanceof InviteDialog d ? d : null);
        assertEquals("Mai" + Caption.duelInvitationSuffix, challenge.messageText);
        tap(challenge, 2000);
        await(() -> world.duelTargetId == mai().id);

        chat.chatInput.setText("lần sau nhé");
        chat.sendChat();
        InviteDialog again = await(() -> world.panel instanceof InviteDialog d && d != challenge ? d : null);
        tap(again, 2001);
        ChatLog.Line answer = await(() -> ChatLog.getInstance().lastMessage.text.startsWith("[Riêng] Mai > Hoa")
                ? ChatLog.getInstance().lastMessage : null);
        assertEquals("[Riêng] Mai > Hoa: Tiếc quá, hẹn dịp khác vậy!", answer.text);
    }

    @Test
    public void aCastAtMaiIsRefusedBeforeTheDuelAndInItHitsHerUntilTheDuelEnds() throws Exception {
        GameScreen world = play("duel2", "Khoa");
        Char me = Char.getInstance();
        Char mai = await(() -> world.getPlayer(mai().id));
        world.attack(mai);
        MessageDialog refusal = await(() -> world.panel instanceof MessageDialog d ? d : null);
        assertEquals("Bạn không tỷ võ với Mai.", refusal.messageText);
        refusal.close();
        assertEquals(100, mai().hp);

        InviteHost chat = new InviteHost(world, 0);
        world.showPanel(chat);
        chat.startPrivateChat("Mai");
        chat.chatInput.setText("chào Mai");
        chat.sendChat();
        tap(await(() -> world.panel instanceof InviteDialog d ? d : null), 2000);
        await(() -> world.duelTargetId == mai().id);
        int hits = 0;
        do {
            int before = mai.hp;
            await(() -> {
                world.onUpdate();                              // frames: the last cast plays out
                DataCenter.getInstance().gameTick++;
                return me.skillAnimation == null && me.selectedSkill.getRemainingCooldown() < 0;
            });
            world.attack(mai);
            await(() -> mai.hp < before);
            hits++;
        } while (mai.hp > 0);
        assertEquals("14 a hit on 100 hit points", 8, hits);
        MessageDialog end = await(() -> world.panel instanceof MessageDialog d ? d : null);
        assertEquals("Khoa thắng Mai trong trận tỷ võ.", end.messageText);
        assertEquals(0, world.duelTargetId);
        await(() -> mai.hp == 100 && !mai.isInvincible());
    }

    @Test
    public void aVoiceMessageIsRecordedWhileTheButtonIsHeldAndSent() throws Exception {
        GameScreen world = play("voice1", "Khanh");
        AppEventListener platform = AppListener.getInstance().appEventListener;
        Audio audio = Gdx.audio;
        AppListener.getInstance().appEventListener = (AppEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AppEventListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("requestRecordPermission")) {
                        ((VoiceRecordPermissionCallback) args[0]).onPermissionGranted();
                    }
                    return method.getName().equals("canRecordAudio") ? Boolean.TRUE : null;
                });
        // the microphone: a tone, 8000 samples a second
        AudioRecorder microphone = (AudioRecorder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AudioRecorder.class}, (proxy, method, args) -> {
                    if (method.getName().equals("read")) {
                        short[] samples = (short[]) args[0];
                        int offset = (Integer) args[1], count = (Integer) args[2];
                        Thread.sleep(count / 8);
                        for (int i = 0; i < count; i++) {
                            samples[offset + i] = (short) (i % 16 < 8 ? 5000 : -5000);
                        }
                    }
                    return null;
                });
        Gdx.audio = (Audio) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Audio.class},
                (proxy, method, args) -> method.getName().equals("newAudioRecorder") ? microphone : null);
        InviteHost chat = new InviteHost(world, 0);
        world.showPanel(chat);
        ButtonWidget mic = null;
        for (Object widget : chat.children) {
            if (widget instanceof ButtonWidget) {
                mic = (ButtonWidget) widget;
            }
        }
        mic.refreshItems();
        mic.cache.pressed = true;
        long until = System.currentTimeMillis() + 1600;
        while (System.currentTimeMillis() < until) {
            mic.onUpdate();
            Runnable task = posted.poll(20, TimeUnit.MILLISECONDS);
            if (task != null) {
                task.run();
            }
        }
        assertTrue(VoiceRecorder.getInstance().recording);
        mic.cache.pressed = false;
        mic.onUpdate();
        ChatLog.Line line = await(() -> ChatLog.getInstance().lastMessage != null
                && ChatLog.getInstance().lastMessage.text.contains("Khanh") ? ChatLog.getInstance().lastMessage : null);
        assertEquals("[Lân cận] Khanh: (tin nhắn thoại 3 giây)", line.text);
        AppListener.getInstance().appEventListener = platform;
        Gdx.audio = audio;
    }

    @Test
    public void anotherPlayersVoiceMessageIsDownloadedAndPlayedAt8000Hz() throws Exception {
        play("hear1", "Ich");
        Audio audio = Gdx.audio;
        int[] rate = {0};
        BlockingQueue<short[]> played = new LinkedBlockingQueue<>();
        AudioDevice speaker = (AudioDevice) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {AudioDevice.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("writeSamples") && args[0] instanceof short[] samples) {
                        played.add(Arrays.copyOfRange(samples, (Integer) args[1], (Integer) args[1] + (Integer) args[2]));
                    }
                    return null;
                });
        Gdx.audio = (Audio) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Audio.class}, (proxy, method, args) -> {
            if (method.getName().equals("newAudioDevice")) {
                rate[0] = (Integer) args[0];
                return speaker;
            }
            return null;
        });
        State.Hero other = new State.Hero(++server.state.lastHeroId, "Kha", (byte) 1, (byte) 0);
        other.x = 200;
        other.y = 399;
        try (WebServer site = new WebServer(new File("stubs/standin/web"), new File("stubs/standin/web/serverlist.txt"), server.port(),
                new PrintStream(serverLog, true, "UTF-8")); Socket socket = StandInClient.otherPlayer(server, other)) {
            server.site = site;
            // the other player's voice message: a ticket (-123/-34), then a second of samples (-123/-33)
            StandInClient.send(socket.getOutputStream(), -123, new byte[] {-34, 1});
            DataInputStream ticket = StandInClient.reply(socket.getInputStream(), -123, -26);
            ticket.readBoolean();
            ticket.readByte();
            short[] samples = new short[8000];
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(message);
            out.writeByte(-33);
            out.writeBoolean(true);
            out.writeBoolean(true);
            out.writeInt(samples.length * 2);
            for (int i = 0; i < samples.length; i++) {
                samples[i] = (short) (i % 16 < 8 ? 3000 : -3000);
                out.writeShort(Short.reverseBytes(samples[i]));
            }
            out.writeByte(0);
            out.writeUTF(ticket.readUTF());
            StandInClient.send(socket.getOutputStream(), -123, message.toByteArray());
            short[] heard = await(played::poll);
            assertEquals(8000, rate[0]);
            assertArrayEquals(samples, heard);
        } finally {
            server.site = null;
            Gdx.audio = audio;
        }
    }
}
