package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.StandInClient.await;
import static unnamed.StandInClient.tap;

import app.assets.AppListener;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.Session;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.io.PrintStream;

import standin.SignIn;
import standin.server.GameServer;

/**
 * The sign-in and character jobs against the game server stand-in, through the client's session,
 * its dispatcher and its screens: a new account's empty list, creating a character and playing it,
 * the list at the next sign-in; the client's and the server's refusals of a name; changing the
 * password from the login screen; switching servers.
 */
public class CharacterJobsTest {
    private static GameServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StandInClient.start(640, 360, new PrintStream(OutputStream.nullOutputStream()));
    }

    @AfterClass
    public static void stop() throws Exception {
        StandInClient.stop(server);
    }

    private static <T> T screen(Class<T> type) throws InterruptedException {
        return await(() -> type.isInstance(DataCenter.getInstance().currentScreen) ? type.cast(DataCenter.getInstance().currentScreen) : null);
    }

    /** Taps the character screen's name field, types the name and taps create. */
    private static void create(CharacterScreen screen, String name) {
        tap(screen, 25, 155);
        for (char c : name.toCharArray()) {
            KeyInput.keyTyped(c);
        }
        CharSlot.focusedSlot.onUpdate();
        screen.onEvent(1, null, null);
    }

    @Test
    public void aNewAccountCreatesACharacterPlaysItAndFindsItAtTheNextSignIn() throws Exception {
        String account = "an" + System.nanoTime() % 100000;
        CharacterSelectView list = StandInClient.signIn(server, account);
        assertEquals(0, list.characters.length);

        list.onEvent(2, null, null);
        String name = "Lan" + System.nanoTime() % 100000;
        create(screen(CharacterScreen.class), name);
        list = await(() -> DataCenter.getInstance().currentScreen instanceof CharacterSelectView v && v.characters.length == 1 ? v : null);
        assertEquals(name, list.characters[0].name);

        list.onEvent(1, null, null);
        GameScreen world = await(() -> GameScreen.current() != null && GameScreen.current().npcs.size() > 0 ? GameScreen.current() : null);
        assertEquals(name, Char.getInstance().name);
        assertEquals("Thôn Trúc", world.mapName);
        assertEquals(3, world.monsters.size());
        Accumulator elder = (Accumulator) world.npcs.elementAt(0);
        assertEquals("Trưởng thôn", elder.getName());
        assertEquals(90, elder.cx);
        assertEquals(1, Char.getInstance().level());

        list = StandInClient.signIn(server, account);
        assertEquals(name, list.characters[0].name);
    }

    @Test
    public void anEmptyNameIsRefusedByTheClientAndOneWithASpaceByTheServer() throws Exception {
        StandInClient.signIn(server, "binh" + System.nanoTime() % 100000).onEvent(2, null, null);
        CharacterScreen screen = screen(CharacterScreen.class);
        create(screen, "");
        create(screen, "Lan Anh");
        // had the empty name gone out, the server's refusal of it would be the first answer
        MessageDialog refusal = await(() -> screen.panel instanceof MessageDialog d ? d : null);
        assertEquals("Tên nhân vật chỉ gồm chữ và số, tối đa 15 ký tự.", refusal.messageText);
    }

    @Test
    public void fromTheLoginScreenThePasswordChangesAndSwitchingServerReconnectsElsewhere() throws Exception {
        String account = "chi" + System.nanoTime() % 100000;
        // back from the list: the session closes and the login screen shows
        StandInClient.signIn(server, account).onEvent(3, null, null);
        MainLoginScreen login = screen(MainLoginScreen.class);
        assertTrue(!Session.getInstance().isConnected() && login.panel == login);

        login.onEvent(1006, null, null);
        ChangePasswordPanel panel = (ChangePasswordPanel) login.panel;
        String[] typed = {account, "", "moi123"};
        for (int i = 0; i < 3; i++) {
            tap(login, panel.cx + 76, panel.cy + 36 + 26 * i);
            for (char c : typed[i].toCharArray()) {
                KeyInput.keyTyped(c);
            }
            CharSlot.focusedSlot.onUpdate();
        }
        panel.positionItem(new AnchoredBox(1002, 0, 0, 1, 1, null, panel), 0, 0);
        CaptionDialog answer = await(() -> login.panel instanceof CaptionDialog d ? d : null);
        java.lang.reflect.Field lines = CaptionDialog.class.getDeclaredField("lines");
        lines.setAccessible(true);
        assertEquals("Đổi mật khẩu thành công.", String.join(" ", (String[]) lines.get(answer)));

        try (GameServer other = new GameServer(0, null, new PrintStream(OutputStream.nullOutputStream()))) {
            LabeledRecord entry = new LabeledRecord();
            entry.label = "127.0.0.1";
            entry.depth = (short) other.port();
            login.onEvent(1005, entry, null);
            await(() -> !Session.getInstance().isConnected());
            assertEquals(other.port(), DataCenter.getInstance().portServer);
            assertTrue(login.panel == login);
            AppListener.getInstance().loginToken = SignIn.tokenFor(account);
            new Thread(new ConnectTask(login)).start();
            screen(CharacterSelectView.class);
            assertEquals(1, other.clients().size());
        }
    }
}
