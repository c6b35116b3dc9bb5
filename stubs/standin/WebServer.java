package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stands in for the game's download site and server list host: plain HTTP on 127.0.0.1 (the
 * network security config lets the client talk cleartext to it), serving the files of a folder
 * (stubs/standin/web): "serverlist.txt" (or the list given) with "{port}" replaced by the game
 * server's port and each "{free}" by a port that nothing listens on (a server that is down), and
 * the other files as they are: "version.txt", and the mod's check file "sg188/checkmod.txt" (its
 * newest version) and notes "sg188/text_mod/VERSION.txt". An image archive "img/N/Name.zip" (N the zoom folder) is the folder's
 * "Name" directory zipped, each PNG in it scaled N times (the art there is at zoom 1; a file
 * "id@4x.png", drawn at zoom 4 so that its words stay sharp, is scaled N / 4 times and stored as
 * "id.png"). Files put while it runs (put: the game server's voice messages) are served from
 * memory. Each request and its answer goes to the log.
 */
public final class WebServer implements Closeable {
    private static final Pattern ARCHIVE = Pattern.compile("/img/([1-9])/(\\w+)\\.zip");

    private final HttpServer server;
    private final File root;
    private final PrintStream log;
    private final Map<String, byte[]> archives = new ConcurrentHashMap<>();
    private final Map<String, byte[]> put = new ConcurrentHashMap<>();
    /** The server list: the folder's serverlist.txt unless another file is given. */
    private final File serverList;
    private final int gamePort;

    public WebServer(File root, File serverList, int gamePort, PrintStream log) throws IOException {
        this.root = root;
        this.serverList = serverList;
        this.gamePort = gamePort;
        this.log = log;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The site's address, ending in "/". */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Serves body at path (no leading "/") from now on; gives its address. */
    public String put(String path, byte[] body) {
        put.put("/" + path, body);
        return base() + path;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        try {
            Matcher archive = ARCHIVE.matcher(path);
            if (path.equals("/serverlist.txt")) {
                body = serverList().getBytes(StandardCharsets.UTF_8);
            } else if (archive.matches()) {
                File folder = new File(root, archive.group(2));
                if (folder.isDirectory()) {
                    body = archives.computeIfAbsent(path, p -> zip(folder, Integer.parseInt(archive.group(1))));
                }
            } else if (put.containsKey(path)) {
                body = put.get(path);
            } else if (!path.contains("..")) {
                File file = new File(root, path);
                if (file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                }
            }
        } catch (RuntimeException | IOException e) {
            log.println("[web] " + path + ": " + e);
        }
        if (body == null) {
            log.println("[web] GET " + path + " -> 404");
            exchange.sendResponseHeaders(404, -1);
        } else {
            log.println("[web] GET " + path + " -> 200, " + body.length + " bytes");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    /** The server list file with its game server ports filled in. */
    private String serverList() throws IOException {
        String text = new String(Files.readAllBytes(serverList.toPath()), StandardCharsets.UTF_8).replace("{port}", Integer.toString(gamePort));
        while (text.contains("{free}")) {
            text = text.replaceFirst("\\{free\\}", Integer.toString(Start.freePort()));
        }
        return text;
    }

    /** The folder's files zipped under their paths in it, PNGs scaled by zoom. */
    private static byte[] zip(File folder, int zoom) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                add(zip, folder, "", zoom);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void add(ZipOutputStream zip, File folder, String prefix, int zoom) throws IOException {
        File[] files = folder.listFiles();
        java.util.Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                add(zip, file, prefix + file.getName() + "/", zoom);
                continue;
            }
            byte[] data = Files.readAllBytes(file.toPath());
            String name = file.getName();
            int drawn = name.endsWith("@4x.png") ? 4 : 1;
            name = name.replace("@4x.png", ".png");
            if (name.endsWith(".png") && zoom != drawn) {
                BufferedImage image = ImageIO.read(file);
                BufferedImage scaled = new BufferedImage(image.getWidth() * zoom / drawn, image.getHeight() * zoom / drawn, BufferedImage.TYPE_INT_ARGB);
                scaled.getGraphics().drawImage(image.getScaledInstance(scaled.getWidth(), scaled.getHeight(), drawn > zoom ? Image.SCALE_AREA_AVERAGING : Image.SCALE_REPLICATE), 0, 0, null);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(scaled, "png", png);
                data = png.toByteArray();
            }
            zip.putNextEntry(new ZipEntry(prefix + name));
            zip.write(data);
            zip.closeEntry();
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
