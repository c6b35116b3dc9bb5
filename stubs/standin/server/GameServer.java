package standin.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.net.ssl.SSLServerSocket;

import app.assets.CharacterTable;
import standin.TestCa;

/**
 * Stands in for the game server, on 127.0.0.1 over TLS with a certificate from the test CA
 * (TestCa). It speaks the client's framing both ways (plain [command][2-byte length][payload], or a
 * zlib payload after [-80][command][2-byte length] or [-128][command][4-byte length]) and hands each
 * command to the handler registered for it. The handlers are the classes of this package whose
 * names end in "Handlers", one per area, each with a static register(GameServer); they read the
 * request, change the shared State and compute their replies from it. Every command got and sent
 * is written to the log.
 */
public final class GameServer implements Closeable {
    /** A handler of one command (or one sub-command of a group). */
    public interface Handler {
        void handle(Client client, Request request) throws IOException;
    }

    /** The sub-command key of a handler that takes a command whatever its sub-command. */
    public static final int ANY = 256;
    /**
     * Commands whose payload starts with a sub-command byte: the GamePacket factories, the clone
     * group and the server panels (122: byte panel, byte 0, GameScreen.openPanel).
     */
    private static final Set<Integer> GROUPS = Set.of(-125, -124, -123, -122, -120, -112, -111, 122);

    public final State state;
    /** The download site that voice messages are put on for the other players (the start command's), or null. */
    public standin.WebServer site;
    private final Map<Integer, Handler> handlers = new HashMap<>();
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final SSLServerSocket socket;
    private final PrintStream log;
    private int lastClientId;

    /**
     * Listens on 127.0.0.1:port (0 for a free port). The state is read from stateFile and saved
     * there after each command (null keeps it in memory only).
     */
    public GameServer(int port, File stateFile, PrintStream log) throws IOException {
        this.log = log;
        this.state = State.load(stateFile);
        for (String area : areas()) {
            try {
                Class.forName(GameServer.class.getPackageName() + "." + area)
                        .getMethod("register", GameServer.class).invoke(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IOException("handlers " + area, e);
            }
        }
        socket = listen(port);
        socket.setEnabledProtocols(new String[] {"TLSv1.3", "TLSv1.2"});
        Thread accept = new Thread(this::accept, "game-server");
        accept.setDaemon(true);
        accept.start();
        log("listening on 127.0.0.1:" + port());
    }

    /**
     * The start command's game server: on a free port, with the CA pinned on the class path this
     * class is on, and the state kept between runs in the file the system property
     * standin.gameState names (target/game-server.state by default).
     */
    public static GameServer start(PrintStream log) throws IOException {
        File root = home().getParentFile().getParentFile();
        pinCa(root);
        return new GameServer(0, new File(System.getProperty("standin.gameState", "target/game-server.state")), log);
    }

    /** The directory of this class. */
    private static File home() throws IOException {
        try {
            return new File(GameServer.class.getResource("GameServer.class").toURI()).getParentFile();
        } catch (Exception e) {
            throw new IOException("class directory", e);
        }
    }

    /** A TLS socket on port, or with port 0 on a free one below 32768 (the server list keeps a port in a short). */
    private static SSLServerSocket listen(int port) throws IOException {
        for (int tries = 0; ; tries++) {
            int tried = port != 0 ? port : 20000 + new java.util.Random().nextInt(12000);
            try {
                return (SSLServerSocket) TestCa.get().serverContext("127.0.0.1").getServerSocketFactory()
                        .createServerSocket(tried, 50, InetAddress.getByName("127.0.0.1"));
            } catch (java.net.BindException e) {
                if (port != 0 || tries == 20) {
                    throw e;
                }
            }
        }
    }

    /** Writes the test CA as security/game-ca.pem under dir, a directory on the client's class path. */
    public static void pinCa(File dir) throws IOException {
        File pem = new File(dir, "security/game-ca.pem");
        pem.getParentFile().mkdirs();
        Files.write(pem.toPath(), TestCa.get().pem().getBytes(StandardCharsets.US_ASCII));
    }

    /** The handler classes beside this one. */
    private static String[] areas() throws IOException {
        return java.util.Arrays.stream(home().list()).filter(n -> n.endsWith("Handlers.class"))
                .map(n -> n.substring(0, n.length() - 6)).sorted().toArray(String[]::new);
    }

    public int port() {
        return socket.getLocalPort();
    }

    /**
     * Registers the handler of a command with a sub-command byte (or ANY), or of a plain command
     * (sub ANY). A command that two areas answer (talking to an NPC: its line and its services) runs both
     * handlers, in the order they were registered, each reading the request from its start.
     */
    public void on(int command, int sub, Handler handler) {
        handlers.merge(key(command, sub), handler, (first, then) -> (client, request) -> {
            request.in.mark(Integer.MAX_VALUE);
            first.handle(client, request);
            request.in.reset();
            then.handle(client, request);
        });
    }

    public void on(int command, Handler handler) {
        on(command, ANY, handler);
    }

    private static int key(int command, int sub) {
        return (byte) command * 512 + sub;
    }

    /** The open connections. */
    public List<Client> clients() {
        return clients;
    }

    @Override
    public void close() throws IOException {
        socket.close();
        for (Client client : clients) {
            client.close();
        }
    }

    synchronized void log(String line) {
        log.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + line);
        log.flush();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Client client = new Client(this, ++lastClientId, socket.accept());
                Thread thread = new Thread(() -> serve(client), "game-server-" + client.id);
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    log("accept failed: " + e);
                }
            }
        }
    }

    private void serve(Client client) {
        clients.add(client);
        try {
            DataInputStream in = new DataInputStream(client.socket.getInputStream());
            while (true) {
                Request request = readFrame(in);
                client.log("got " + request);
                Handler handler = handlers.get(key(request.command, request.sub));
                if (handler == null) {
                    handler = handlers.get(key(request.command, ANY));
                }
                synchronized (state) {
                    if (handler == null) {
                        client.log("  no handler");
                    } else {
                        handler.handle(client, request);
                        state.save();
                    }
                }
            }
        } catch (EOFException e) {
            client.log("closed by the client");
        } catch (javax.net.ssl.SSLHandshakeException e) {
            // the login screen's reachability check connects and closes at once
            client.log("closed without a TLS handshake (" + e.getMessage() + ")");
        } catch (IOException e) {
            client.log("closed: " + e);
        } finally {
            clients.remove(client);
            client.close();
        }
    }

    /** One frame in any of the three forms; a group command's first payload byte is its sub-command. */
    static Request readFrame(DataInputStream in) throws IOException {
        int first = in.readByte();
        boolean compressed = first == -80 || first == -128;
        int command = compressed ? in.readByte() : first;
        int length = first == -128 ? in.readInt() : in.readUnsignedShort();
        byte[] payload = new byte[length];
        in.readFully(payload);
        if (compressed) {
            Inflater inflater = new Inflater();
            inflater.setInput(payload);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            try {
                while (!inflater.finished()) {
                    int n = inflater.inflate(buffer);
                    if (n == 0 && inflater.needsInput()) {
                        throw new EOFException("truncated compressed frame");
                    }
                    out.write(buffer, 0, n);
                }
            } catch (java.util.zip.DataFormatException e) {
                throw new IOException(e);
            } finally {
                inflater.end();
            }
            payload = out.toByteArray();
        }
        boolean group = GROUPS.contains(command) && payload.length > 0;
        DataInputStream body = new DataInputStream(new ByteArrayInputStream(payload));
        return new Request(command, group ? body.readByte() : ANY, body, payload.length, first != command);
    }

    /** The frame of a payload, compressed the way GamePacket.encodeAndClose does it. */
    static byte[] frame(int command, byte[] payload) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        byte[] packed = null;
        if (payload.length > 99) {
            Deflater deflater = new Deflater(9);
            deflater.setInput(payload);
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!deflater.finished()) {
                z.write(buffer, 0, deflater.deflate(buffer));
            }
            deflater.end();
            packed = z.toByteArray();
        }
        if (packed != null && (packed.length + 4 > 32767 || payload.length > 65535)) {
            out.writeByte(-128);
            out.writeByte(command);
            out.writeInt(packed.length);
            out.write(packed);
        } else if (packed != null && packed.length + 4 < payload.length) {
            out.writeByte(-80);
            out.writeByte(command);
            out.writeShort(packed.length);
            out.write(packed);
        } else {
            out.writeByte(command);
            out.writeShort(payload.length);
            out.write(payload);
        }
        return bytes.toByteArray();
    }

    /** A command from the client: its sub-command (ANY for a plain command) and the rest of its payload. */
    public static final class Request {
        public final int command, sub;
        public final DataInputStream in;
        private final int length;
        private final boolean compressed;

        Request(int command, int sub, DataInputStream in, int length, boolean compressed) {
            this.command = command;
            this.sub = sub;
            this.in = in;
            this.length = length;
            this.compressed = compressed;
        }

        /** A string in either of the protocol's forms: 0 and writeUTF, or a count of CharacterTable indices. */
        public String readUTF() throws IOException {
            int count = in.readUnsignedByte();
            if (count == 0) {
                return in.readUTF();
            }
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < count; i++) {
                text.append(CharacterTable.characters.charAt(in.readUnsignedByte()));
            }
            return text.toString();
        }

        @Override
        public String toString() {
            return command + (sub == ANY ? "" : "/" + sub) + " (" + length + " bytes" + (compressed ? ", compressed" : "") + ")";
        }
    }

    /** A reply being written: big-endian numbers, strings as 0 and writeUTF. */
    public static final class Reply extends DataOutputStream {
        final int command, sub;

        public Reply(int command) {
            this(command, ANY);
        }

        /** A reply in a group: the sub-command is its first payload byte. */
        public Reply(int command, int sub) {
            super(new ByteArrayOutputStream());
            this.command = command;
            this.sub = sub;
            if (sub != ANY) {
                try {
                    writeByte(sub);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        public Reply utf(String text) throws IOException {
            writeByte(0);
            writeUTF(text);
            return this;
        }

        byte[] payload() {
            return ((ByteArrayOutputStream) out).toByteArray();
        }
    }

    /** One connection: the account signed in on it and the character played (null until then). */
    public static final class Client {
        public final GameServer server;
        public final int id;
        final Socket socket;
        /** The release the handshake named; null until the handshake. */
        public String release;
        public State.Account account;
        public State.Hero hero;

        Client(GameServer server, int id, Socket socket) {
            this.server = server;
            this.id = id;
            this.socket = socket;
            log("connected from port " + socket.getPort());
        }

        public synchronized void send(Reply reply) throws IOException {
            byte[] frame = frame(reply.command, reply.payload());
            socket.getOutputStream().write(frame);
            socket.getOutputStream().flush();
            log("sent " + reply.command + (reply.sub == ANY ? "" : "/" + reply.sub) + " (" + reply.size()
                    + " bytes" + (frame[0] != reply.command ? ", compressed" : "") + ")");
        }

        /** A line in the server's log about this connection. */
        public void log(String line) {
            server.log("#" + id + " " + line);
        }

        public void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
