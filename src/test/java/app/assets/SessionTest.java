package app.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLServerSocket;

import standin.TestCa;
import unnamed.CanvasCallback;

/**
 * The game connection: TLS to a server that the pinned CA vouches for, the handshake first, then
 * packets both ways; and its failures: a server that is refused, a setup that times out, and
 * reports of an older connection.
 */
public class SessionTest {
    private final BlockingQueue<Object> heard = new LinkedBlockingQueue<>();
    private Application app;
    private Session session;

    /** Puts the stand-in CA where SecureSockets looks for its pinned roots. */
    @BeforeClass
    public static void pinTestCa() throws Exception {
        File classes = new File(SessionTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        File pem = new File(classes, "security/game-ca.pem");
        pem.getParentFile().mkdirs();
        Files.write(pem.toPath(), TestCa.get().pem().getBytes(StandardCharsets.US_ASCII));
    }

    @Before
    public void setUp() {
        app = Gdx.app;
        // The listener runs at once on the thread that posts it.
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Application.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("postRunnable")) {
                        ((Runnable) args[0]).run();
                    }
                    return null;
                });
        session = new Session();
        session.listener = new CanvasCallback() {
            public void onMessage(GamePacket packet) { heard.add(packet); }
            public void onLine(String text) { }
            public void onConnected() { heard.add("connected"); }
            public void onDisconnected() { heard.add("disconnected"); }
            public void handleConnectionFailure() { heard.add("failed"); }
            public void showMessage(String message) { }
        };
    }

    @After
    public void tearDown() {
        session.close();
        Gdx.app = app;
    }

    private Object next() throws InterruptedException {
        return heard.poll(20, TimeUnit.SECONDS);
    }

    private static SSLServerSocket tlsServer(String certifiedHost) throws IOException {
        return (SSLServerSocket) TestCa.get().serverContext(certifiedHost).getServerSocketFactory()
                .createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
    }

    @Test
    public void connectsSendsTheHandshakeFirstAndCarriesPacketsBothWays() throws Exception {
        try (SSLServerSocket server = tlsServer("127.0.0.1")) {
            session.connect("127.0.0.1", server.getLocalPort());
            try (Socket peer = server.accept()) {
                DataInputStream in = new DataInputStream(peer.getInputStream());
                GamePacket handshake = new Session().readFrame(in);
                assertEquals(Session.HANDSHAKE, handshake.opcode);
                assertEquals(0x4C4C5331, handshake.readInt());
                assertEquals("connected", next());
                assertTrue(session.isConnected());

                GamePacket login = GamePacket.createServiceCommand((byte) -76);
                login.writeUTF("token");
                assertTrue(session.sendMessage(login));
                GamePacket received = new Session().readFrame(in);
                assertEquals(-123, received.opcode);
                assertEquals(-76, received.readByte());
                assertEquals("token", received.readUTF());

                GamePacket reply = new GamePacket((byte) -122);
                reply.writeByte(-117);
                OutputStream out = peer.getOutputStream();
                out.write(reply.encodeAndClose());
                out.flush();
                GamePacket message = (GamePacket) next();
                assertEquals(-122, message.opcode);
                assertEquals(-117, message.readByte());

                // the server leaving is a disconnect, heard once
                peer.close();
                assertEquals("disconnected", next());
                assertFalse(session.isConnected());
            }
        }
    }

    @Test
    public void aServerOutsideThePinnedNameIsRefused() throws Exception {
        try (SSLServerSocket server = tlsServer("localhost")) {
            new Thread(() -> {
                try (Socket peer = server.accept()) {
                    peer.getInputStream().read();
                } catch (IOException ignored) {
                }
            }).start();
            session.connect("127.0.0.1", server.getLocalPort());
            assertEquals("failed", next());
            assertFalse(session.isConnected());
            assertFalse(session.isConnecting);
        }
    }

    @Test
    public void aSetupStillWaitingWhenTheWatchdogWakesFails() throws Exception {
        // accepts the TCP connection but never answers the TLS handshake
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            session.connect("127.0.0.1", server.getLocalPort());
            try (Socket peer = server.accept()) {
                assertTrue(session.isAwaitingConnection(1));
                // wakes the watchdog as its 15 s wait ending would (again until it is waiting)
                Object result = null;
                for (int i = 0; i < 100 && result == null; i++) {
                    synchronized (session.timeoutLock) {
                        session.timeoutLock.notifyAll();
                    }
                    result = heard.poll(100, TimeUnit.MILLISECONDS);
                }
                assertEquals("failed", result);
                assertFalse(session.isConnecting);
            }
        }
    }

    @Test
    public void reportsOfAnOlderConnectionChangeNothing() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getByName("127.0.0.1"))) {
            session.connect("127.0.0.1", server.getLocalPort());
            session.connect("127.0.0.1", server.getLocalPort());
            assertFalse(session.handleTradeAction(1));
            session.handleTradeAction(1, "send", new IOException("late"));
            assertTrue(session.isAwaitingConnection(2));
            assertFalse(session.handleTradeAction(1, Thread.currentThread()));
            assertEquals(null, heard.poll(200, TimeUnit.MILLISECONDS));
        }
    }
}
