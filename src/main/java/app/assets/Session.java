package app.assets;

import app.security.HandshakeWriter;
import app.security.SecureSockets;
import com.badlogic.gdx.Gdx;
import dnd.update.UpdateConfig;
import unnamed.CanvasCallback;
import unnamed.CharLookup;
import unnamed.ConnectionTimeoutWatchdog;
import unnamed.CooldownWorker;
import unnamed.NetworkLog;
import unnamed.SocketSender;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * The connection to the game server, over TLS through SecureSockets. Each connect attempt gets a
 * new id; a thread or report that carries an older id is stale and changes nothing. The handshake
 * goes out first, then SocketSender writes the queued frames, while the reader thread rebuilds
 * packets from the incoming frames. The listener runs on the application thread.
 */
public class Session {
    /** Commands that only the session sends: the handshake, then the movement steps. */
    public static final byte HANDSHAKE = -127;
    public static final byte MOVE_X = 1;
    public static final byte MOVE_Y = 2;
    public static final byte MOVE_XY = 3;

    private static Session instance;
    /** Frames until the next movement may be sent; BaseScreen counts it down each frame. */
    public static int movementSendCooldownTicks;

    /** Encoded frames waiting for the writer thread. */
    public final BlockingDeque<byte[]> outgoingPackets = new LinkedBlockingDeque<byte[]>();
    /** The watchdog of an attempt waits on it; it is notified when an attempt ends its setup. */
    public final Object timeoutLock = new Object();
    public volatile boolean isConnecting;
    /** The writer thread of the live connection. */
    public volatile Thread threadSendMessage;
    /** Bytes received from the game server and the downloads; downloadedByteCount counts the downloads alone. */
    public long receivedByteCount, downloadedByteCount;
    public long sentByteCount;
    public CanvasCallback listener;

    private long lastConnectionId;
    /** The attempt or connection that is live, 0 when there is none. */
    private long connectionId;
    private SocketConnection connection;
    private boolean connected;

    public static synchronized Session getInstance() {
        if (instance == null) {
            instance = new Session();
            instance.listener = CharLookup.getInstance();
            Thread cooldown = new Thread(new CooldownWorker(), "CooldownWorker");
            cooldown.setDaemon(true);
            cooldown.start();
        }
        return instance;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    /** Starts a new connection to host:port on its own thread, dropping any earlier one. */
    public void connect(final String host, final int port) {
        final long id;
        synchronized (this) {
            stop(connectionId);
            id = ++lastConnectionId;
            connectionId = id;
            isConnecting = true;
        }
        new Thread(new ConnectionTimeoutWatchdog(this, id), "session-watchdog-" + id).start();
        new Thread(() -> run(id, host, port), "session-reader-" + id).start();
    }

    private void run(final long id, String host, int port) {
        SocketConnection conn = null;
        boolean established = false;
        try {
            conn = new SocketConnection(SecureSockets.connect(host, port, 15000));
            GamePacket handshake = new GamePacket(HANDSHAKE);
            HandshakeWriter.write(handshake, UpdateConfig.buildName());
            conn.handleTradeAction.write(handshake.encodeAndClose());
            conn.handleTradeAction.flush();
            synchronized (this) {
                // The watchdog or a close may have ended this attempt while it was connecting.
                if (!isAwaitingConnection(id)) {
                    conn.close();
                    return;
                }
                connection = conn;
                connected = true;
                isConnecting = false;
            }
            established = true;
            synchronized (timeoutLock) {
                timeoutLock.notifyAll();
            }
            new Thread(new SocketSender(this, id, outgoingPackets), "session-writer-" + id).start();
            post(() -> {
                if (handleTradeAction(id)) {
                    listener.onConnected();
                }
            });
            while (handleTradeAction(id)) {
                final GamePacket packet = readFrame(conn.input);
                post(() -> {
                    if (handleTradeAction(id)) {
                        listener.onMessage(packet);
                    }
                });
            }
        } catch (Exception e) {
            if (conn != null) {
                conn.close();
            }
            handleTradeAction(id, established ? "receive" : "connect", e);
        }
    }

    /**
     * Reads one frame in a form that GamePacket.encodeAndClose writes: [opcode][2-byte length]
     * [payload], or a deflated payload after [-80][opcode][2-byte length] or [-128][opcode]
     * [4-byte length].
     */
    public GamePacket readFrame(DataInputStream in) throws IOException {
        byte first = in.readByte();
        boolean compressed = first == -80 || first == -128;
        byte opcode = compressed ? in.readByte() : first;
        int length = first == -128 ? in.readInt() : in.readUnsignedShort();
        if (length < 0) {
            throw new IOException("Invalid frame length: " + length);
        }
        byte[] data = new byte[length];
        in.readFully(data);
        receivedByteCount += (first == -128 ? 6 : compressed ? 4 : 3) + length;
        return new GamePacket(opcode, compressed ? inflate(data) : data);
    }

    private static byte[] inflate(byte[] data) throws IOException {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
            byte[] buffer = new byte[1024];
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IOException("Truncated compressed frame");
                }
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (DataFormatException e) {
            throw new IOException("Invalid compressed frame", e);
        } finally {
            inflater.end();
        }
    }

    /**
     * Ends the connection. The listener's onDisconnected runs first, on the application thread
     * while the connection still stands, then the socket closes. An attempt that is still
     * connecting is dropped without a notice.
     */
    public void close() {
        final long id;
        synchronized (this) {
            id = connectionId;
            if (!connected) {
                stop(id);
                return;
            }
        }
        post(() -> {
            if (handleTradeAction(id)) {
                listener.onDisconnected();
                stop(id);
            }
        });
    }

    /** Queues the packet's frame for the writer; false if it could not be encoded. */
    public boolean sendMessage(GamePacket packet) {
        byte[] frame = packet.encodeAndClose();
        return frame != null && outgoingPackets.offer(frame);
    }

    /** Registers t as the writer of connection id; false if id is no longer the live connection. */
    public synchronized boolean handleTradeAction(long id, Thread t) {
        if (id != connectionId || !connected) {
            return false;
        }
        threadSendMessage = t;
        return true;
    }

    /** Whether id is still the live attempt or connection. */
    public synchronized boolean handleTradeAction(long id) {
        return id != 0 && id == connectionId;
    }

    /**
     * Reports a failure of connection id in the given phase: the connection ends, and the listener
     * hears handleConnectionFailure if it was still connecting, onDisconnected if it was up. A
     * stale id changes nothing.
     */
    public void handleTradeAction(long id, String phase, Exception e) {
        final boolean wasConnected;
        synchronized (this) {
            if (!handleTradeAction(id)) {
                return;
            }
            wasConnected = connected;
            stop(id);
        }
        NetworkLog.appendNetworkLog(phase + " failed on connection " + id + ": " + e);
        post(() -> {
            if (wasConnected) {
                listener.onDisconnected();
            } else {
                listener.handleConnectionFailure();
            }
        });
    }

    /** The socket of connection id for its writer thread t, or null once either is stale. */
    public synchronized SocketConnection ScreenRegistry(long id, Thread t) {
        return id == connectionId && threadSendMessage == t ? connection : null;
    }

    /** Counts a written frame of connection id. */
    public synchronized void ScreenRegistry(long id, byte firstByte, int length) {
        if (id == connectionId) {
            sentByteCount += length;
        }
    }

    /** Whether attempt id is still connecting. */
    public synchronized boolean isAwaitingConnection(long id) {
        return handleTradeAction(id) && isConnecting;
    }

    private synchronized void stop(long id) {
        if (!handleTradeAction(id)) {
            return;
        }
        connectionId = 0;
        connected = false;
        isConnecting = false;
        if (threadSendMessage != null) {
            threadSendMessage.interrupt();
            threadSendMessage = null;
        }
        if (connection != null) {
            connection.close();
            connection = null;
        }
        synchronized (timeoutLock) {
            timeoutLock.notifyAll();
        }
    }

    private static void post(Runnable task) {
        Gdx.app.postRunnable(task);
    }

    public void sendCharX(int dx) {
        sendStep(MOVE_X, dx, false);
    }

    public void sendCharY(int dy) {
        sendStep(MOVE_Y, dy, false);
    }

    public void sendCharXWhenMove(int dx) {
        sendStep(MOVE_X, dx, true);
    }

    public void sendCharYWhenMove(int dy) {
        sendStep(MOVE_Y, dy, true);
    }

    public void sendCharXY(short x, short y) {
        sendPosition(x, y, false);
    }

    public void sendCharXYWhenMove(short x, short y) {
        sendPosition(x, y, true);
    }

    /** One axis moved by -128..127; nothing is sent while the movement cooldown runs. */
    private void sendStep(byte command, int delta, boolean moving) {
        if (movementSendCooldownTicks > 0) {
            return;
        }
        try {
            GamePacket packet = new GamePacket(command);
            packet.writeByte(delta);
            packet.writeBoolean(moving);
            packet.send();
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    private void sendPosition(short x, short y, boolean moving) {
        if (movementSendCooldownTicks > 0) {
            return;
        }
        try {
            GamePacket packet = new GamePacket(MOVE_XY);
            packet.writeShort(x);
            packet.writeShort(y);
            packet.writeBoolean(moving);
            packet.send();
        } catch (Exception e) {
            Utlis.println(e);
        }
    }
}
