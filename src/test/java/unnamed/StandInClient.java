package unnamed;

import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.weltarex.model.Caption;

import app.assets.AppListener;
import app.assets.Binary;
import app.assets.DataCenter;
import app.assets.Session;
import app.assets.TextRenderer;
import standin.SignIn;
import standin.TestCa;
import standin.server.GameServer;
import standin.server.State;

/**
 * What the jobs tests against the game server stand-in share: the client's statics as the start
 * sets them, the application thread the test's own (tasks posted to it run while the test
 * waits), and a game server stand-in on a free port.
 */
final class StandInClient {
    static final BlockingQueue<Runnable> posted = new LinkedBlockingQueue<>();

    private StandInClient() {
    }

    /** The client on a screen of that size, and the game server stand-in, which logs to log. */
    static GameServer start(int width, int height, PrintStream log) throws Exception {
        GdxNativesLoader.load();
        Caption.loadVN();
        for (int i = 0; i < TextRenderer.renderers.length; i++) {
            TextRenderer.renderers[i].cacheIndex = (byte) i;
        }
        Binary.storagePath = "target/test-storage/";
        GameServer.pinCa(new File(StandInClient.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        GameServer server = new GameServer(0, null, log);
        Gdx.app = (Application) Proxy.newProxyInstance(StandInClient.class.getClassLoader(),
                new Class<?>[] {Application.class}, (proxy, method, args) -> {
                    if (method.getName().equals("postRunnable")) {
                        posted.add((Runnable) args[0]);
                    }
                    return method.getName().equals("getType") ? Application.ApplicationType.Desktop : null;
                });
        DataCenter.getInstance().widthScreen = width;
        DataCenter.getInstance().heightScreen = height;
        DataCenter.getInstance().zoomLevel = 1;
        return server;
    }

    static void stop(GameServer server) throws Exception {
        Session.getInstance().close();
        server.close();
    }

    /** Runs the posted tasks until probe gives something other than null or false. */
    static <T> T await(Supplier<T> probe) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Runnable task = posted.poll(20, TimeUnit.MILLISECONDS);
            if (task != null) {
                task.run();
            }
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        fail("timed out");
        return null;
    }

    /** A tap at (x, y) on the screen: down and up. */
    static void tap(Screen2 screen, int x, int y) {
        screen.touchDown(x, y);
        screen.touchUp(x, y);
    }

    /** A tap on the window's box of that id (a button, a tooltip's action). */
    static void press(InputEvent window, int id) {
        window.positionItem(new AnchoredBox(id, 0, 0, 1, 1, null, window), 0, 0);
    }

    /** The ids of the item tooltip's buttons (not its boxes 2000 and 2001). */
    static Vector<Integer> buttons(SceneRenderer2 tooltip) {
        Vector<Integer> ids = new Vector<>();
        for (Object box : tooltip.children()) {
            int id = ((AnchoredBox) box).depth;
            if (id != 2000 && id != 2001) {
                ids.addElement(id);
            }
        }
        return ids;
    }

    /** The text field of a dialog. */
    static CharSlot field(AnchorRect dialog) {
        for (Object widget : dialog.children) {
            if (widget instanceof CharSlot slot) {
                return slot;
            }
        }
        return null;
    }

    /** The lines of a server's text, joined. */
    static String text(CaptionDialog dialog) throws ReflectiveOperationException {
        Field lines = CaptionDialog.class.getDeclaredField("lines");
        lines.setAccessible(true);
        return String.join(" ", (String[]) lines.get(dialog));
    }

    /** Signs in to the server as the account with the sign-in stand-in's token, as the login button's task does: its character list. */
    static CharacterSelectView signIn(GameServer server, String account) throws InterruptedException {
        DataCenter.getInstance().currentScreen = new WindowInputTest.PlainScreen();
        DataCenter.getInstance().ipServer = "127.0.0.1";
        DataCenter.getInstance().portServer = server.port();
        AppListener.getInstance().loginToken = SignIn.tokenFor(account);
        new Thread(new ConnectTask(null)).start();
        return await(() -> DataCenter.getInstance().currentScreen instanceof CharacterSelectView v ? v : null);
    }

    /** The world of a new account's new character: its name, typed on the character screen, is the account's. */
    static GameScreen play(GameServer server, String name) throws InterruptedException {
        signIn(server, name).onEvent(2, null, null);
        CharacterScreen create = await(() -> DataCenter.getInstance().currentScreen instanceof CharacterScreen s ? s : null);
        create.touchDown(25, 155);
        create.touchUp(25, 155);
        for (char c : name.toCharArray()) {
            KeyInput.keyTyped(c);
        }
        CharSlot.focusedSlot.onUpdate();
        create.onEvent(1, null, null);
        await(() -> DataCenter.getInstance().currentScreen instanceof CharacterSelectView v && v.characters.length == 1 ? v : null)
                .onEvent(1, null, null);
        return await(() -> GameScreen.current() != null && GameScreen.current().npcs.size() > 0 ? GameScreen.current() : null);
    }

    /**
     * Another player on a raw connection: its character is put into the state under an account
     * of its name, signed in with the sign-in stand-in's token and played.
     */
    static Socket otherPlayer(GameServer server, State.Hero hero) throws Exception {
        synchronized (server.state) {
            server.state.account(hero.name).heroes.add(hero);
        }
        Socket other = TestCa.get().clientContext().getSocketFactory().createSocket("127.0.0.1", server.port());
        OutputStream out = other.getOutputStream();
        send(out, -127, new byte[] {0x4C, 0x4C, 0x53, 0x31, 1, 1, '1'});
        ByteArrayOutputStream login = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(login);
        data.writeByte(-76);
        data.writeByte(0);
        data.writeUTF(SignIn.tokenFor(hero.name));
        data.writeInt(1);
        data.writeInt(0);
        send(out, -123, login.toByteArray());
        send(out, -122, new byte[] {0});
        return other;
    }

    /** A command on a raw connection: its byte, the payload's length and the payload. */
    static void send(OutputStream out, int command, byte[] payload) throws IOException {
        DataOutputStream data = new DataOutputStream(out);
        data.writeByte(command);
        data.writeShort(payload.length);
        data.write(payload);
        data.flush();
    }

    /**
     * The rest of the next reply of that command and sub-command, sent plain (short), on a raw
     * connection; the frames before it are skipped.
     */
    static DataInputStream reply(InputStream raw, int command, int sub) throws IOException {
        DataInputStream in = new DataInputStream(raw);
        while (true) {
            int first = in.readByte();
            if (first == -80 || first == -128) {
                in.readByte();
            }
            byte[] payload = new byte[first == -128 ? in.readInt() : in.readUnsignedShort()];
            in.readFully(payload);
            if (first == command && payload.length > 0 && payload[0] == sub) {
                return new DataInputStream(new ByteArrayInputStream(payload, 1, payload.length - 1));
            }
        }
    }
}
