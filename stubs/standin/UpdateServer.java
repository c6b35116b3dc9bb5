package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import app.security.SecurityConfig;
import dnd.update.Version;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the update website that client-update.properties names (downloadBaseUrl,
 * manifestUrl): an HTTPS server on 127.0.0.1 with a certificate from TestCa. "/" is an HTML
 * directory listing of the builds put into it, each build is served by name (a 4-byte Range
 * request gets a 206 with Content-Range), and "/manifest.json" is the schema-1 manifest of the
 * last build published. A damaged copy put in place of a build is what a whole download gets,
 * while the listing, the 4-byte answers and the manifest still tell of the build. On start it
 * makes this JVM trust TestCa for HttpsURLConnection and points the updater at itself (system
 * properties langla.update.downloadBaseUrl and manifestUrl); close() stops it and clears them.
 * Each request and its answer goes to the log.
 */
public final class UpdateServer implements Closeable {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d+)");

    private final Map<String, byte[]> files = new ConcurrentSkipListMap<>();
    private final Map<String, byte[]> damaged = new ConcurrentSkipListMap<>();
    private final PrintStream log;
    private final HttpsServer server;
    private final String base;
    private volatile String manifest;
    private volatile int bytesPerSecond;
    private volatile String page;

    public UpdateServer() throws IOException {
        this(new PrintStream(OutputStream.nullOutputStream()));
    }

    public UpdateServer(PrintStream log) throws IOException {
        this.log = log;
        TestCa ca = TestCa.get();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ca.serverContext("127.0.0.1")));
        server.createContext("/", this::answer);
        server.start();
        base = "https://127.0.0.1:" + server.getAddress().getPort() + "/";
        ca.trustForHttps();
        System.setProperty("langla.update.downloadBaseUrl", base);
        System.setProperty("langla.update.manifestUrl", base + "manifest.json");
    }

    /**
     * APK-shaped bytes: a zip (so they start with PK\3\4) holding an entry that names the version
     * and 1 MiB that stands for the code.
     */
    public static byte[] apk(String versionName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(versionName.getBytes(StandardCharsets.US_ASCII));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            byte[] code = new byte[1 << 20];
            new Random(versionName.hashCode()).nextBytes(code);
            zip.write(code);
        }
        return out.toByteArray();
    }

    /** Lists base_<version>.apk and makes it the manifest's Android build. */
    public void publish(String versionName, byte[] apk) throws NoSuchAlgorithmException {
        String name = Version.parse(versionName).filename("android");
        files.put(name, apk);
        manifest = "{\"schemaVersion\":1,\"android\":{\"versionCode\":" + Version.parse(versionName).code()
                + ",\"versionName\":\"" + versionName + "\",\"url\":\"" + base + name + "\",\"size\":" + apk.length
                + ",\"sha256\":\"" + SecurityConfig.sha256(apk) + "\"}}";
    }

    /** A damaged copy of a published build: whole downloads get it, all else tells of the build. */
    public void put(String name, byte[] bytes) {
        damaged.put(name, bytes);
    }

    /** The index page as given (a site whose page is written by hand) in place of the listing of the builds. */
    public void page(String html) {
        page = html;
    }

    /** Whole downloads go out at this many bytes a second, as over a phone's connection (0: at once). */
    public void throttle(int bytesPerSecond) {
        this.bytesPerSecond = bytesPerSecond;
    }

    /** The site's address, ending in "/". */
    public String base() {
        return base;
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty("langla.update.downloadBaseUrl");
        System.clearProperty("langla.update.manifestUrl");
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        Matcher range = RANGE.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
        if (path.equals("/") && page != null) {
            body = page.getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/")) {
            StringBuilder html = new StringBuilder("<html><body><h1>Index of /</h1>\n");
            for (String name : files.keySet()) {
                html.append("<a href=\"").append(name).append("\">").append(name).append("</a><br>\n");
            }
            body = html.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        } else if (path.equals("/manifest.json") && manifest != null) {
            body = manifest.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else {
            body = files.get(path.substring(1));
            if (!range.matches() && damaged.containsKey(path.substring(1))) {
                body = damaged.get(path.substring(1));
            } else if (body != null && range.matches()) {
                int from = Integer.parseInt(range.group(1));
                int to = Math.min(Integer.parseInt(range.group(2)), body.length - 1);
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
                body = Arrays.copyOfRange(body, from, to + 1);
                status = 206;
            }
        }
        log.println("[update site] " + exchange.getRequestMethod() + " " + path
                + (range.matches() ? " " + range.group() : "") + ": " + (body == null ? 404 : status + ", " + body.length + " bytes"));
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int at = 0; at < body.length; at += 16384) {
                    out.write(body, at, Math.min(16384, body.length - at));
                    if (bytesPerSecond > 0 && status == 200) {
                        out.flush();
                        try {
                            Thread.sleep(16384 * 1000L / bytesPerSecond);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }
        }
        exchange.close();
    }
}
