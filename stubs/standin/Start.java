package standin;

import app.assets.AppListener;
import app.assets.DataCenter;
import dnd.update.UpdateConfig;
import dnd.update.Version;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AnchorRect;
import unnamed.Screen2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * The start command (README, "The start"): the program as a player starts it, with the phone and
 * the internet stood in for. It starts the stand-ins on 127.0.0.1 (the game server
 * standin.server.GameServer when the build has it, the download site and server list WebServer,
 * the sign-in service SignIn, the payment service Payment), points the client's addresses at them
 * (langla.serverList, langla.cdn, langla.mods), launches AndroidLauncher on the Device and plays an input
 * script, one command a line:
 * <pre>
 * tap X Y            a finger tap at screen pixel (X, Y), as in the screenshots
 * drag X1 Y1 X2 Y2   a finger moved from one point to the other
 * key NAME           a key (KeyEvent names without KEYCODE_: BACK, ENTER, DEL ...)
 * text abc           typed text (into an Android dialog's field when one shows)
 * dialog ok|cancel   a button of the Android dialog that shows
 * allow installs     the player allows the game to install apps on the settings screen it opened
 * allow microphone   the player allows the game to use the microphone
 * down X Y / up X Y  a finger put down at (X, Y) and left there (waits and shots meanwhile), lifted
 * wait N             N frames (60 a second)
 * shot NAME          a screenshot, target/run/NAME.png
 * </pre>
 * Lines starting with # are comments. Without a script it runs 4 seconds and takes the
 * screenshot "start". System properties: run.script (the script file), run.size (WxH, default
 * 1280x720), run.account (the name the sign-in service signs in, default "player1"),
 * run.serverList (another server list file to serve), run.gamePort (the port of a game server
 * started elsewhere), run.update (the update website UpdateServer: "newer", "same" or "bad", see
 * startUpdateSite), run.out (the folder of the log and screenshots, target/run by default).
 * The log is run.log there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.Speaker.class)
public class Start {
    private static final File OUT = new File(System.getProperty("run.out", "target/run"));
    private static final File WEB = new File("stubs/standin/web");

    private PrintStream log;
    private String shownState = "";

    @Test
    public void run() throws Exception {
        deleteOld();
        OUT.mkdirs();
        PrintStream console = System.out;
        log = new PrintStream(new FileOutputStream(new File(OUT, "run.log")), true, "UTF-8");
        // The client's own messages (errors included) go to the log too, each error once.
        System.setProperty("langla.debugStartup", "true");
        Errors errors = new Errors(log);
        PrintStream client = new PrintStream(errors, true, "UTF-8");
        System.setOut(client);
        System.setErr(client);
        Closeable gameServer = null;
        Closeable updateSite = null;
        try {
            updateSite = startUpdateSite();
            Object[] started = startGameServer();
            int gamePort = (Integer) started[0];
            gameServer = (Closeable) started[1];
            String listName = System.getProperty("run.serverList");
            File list = listName == null ? new File(WEB, "serverlist.txt") : new File(listName);
            try (WebServer web = new WebServer(WEB, list, gamePort, log)) {
                System.setProperty("langla.serverList", web.base() + "serverlist.txt");
                System.setProperty("langla.cdn", web.base());
                System.setProperty("langla.mods", web.base());
                log.println("[run] download site " + web.base() + ", server list " + list + ", game server port " + gamePort);
                if (gameServer != null) {
                    // the game server's own files (voice messages) go on this run's download site
                    gameServer.getClass().getField("site").set(gameServer, web);
                }
                AppListener.getInstance().listener = new SignIn(System.getProperty("run.account", "player1"), log);
                AppListener.getInstance().paymentListener = new Payment(log);
                String[] size = System.getProperty("run.size", "1280x720").split("x");
                try (Device device = new Device(Integer.parseInt(size[0]), Integer.parseInt(size[1]), log)) {
                    log.println("[run] launching AndroidLauncher on a " + device.width + "x" + device.height + " screen");
                    device.launch();
                    play(device, script());
                    client.flush();
                    errors.summary();
                    log.println("[run] done after " + device.frameCount() + " frames");
                }
            }
        } catch (Throwable t) {
            log.println("[run] failed:");
            t.printStackTrace(log);
            throw t;
        } finally {
            if (gameServer != null) {
                gameServer.close();
            }
            if (updateSite != null) {
                updateSite.close();
            }
            System.setOut(console);
            System.setErr(console);
            log.close();
            console.println("[run] log and screenshots in " + OUT.getAbsolutePath());
        }
    }

    /**
     * The client's output, line by line, into the log; an error with its stack trace that was
     * logged before is counted instead of written again (summary() tells how often).
     */
    private static final class Errors extends OutputStream {
        private final PrintStream log;
        private final java.io.ByteArrayOutputStream line = new java.io.ByteArrayOutputStream();
        private final java.util.Set<String> traced = new java.util.HashSet<>();
        private final java.util.Map<String, Integer> repeats = new java.util.LinkedHashMap<>();
        private String last = "";
        private boolean skipping;

        Errors(PrintStream log) {
            this.log = log;
        }

        @Override
        public synchronized void write(int b) {
            if (b != '\n') {
                line.write(b);
                return;
            }
            String text = new String(line.toByteArray(), StandardCharsets.UTF_8);
            line.reset();
            boolean frame = text.startsWith("\tat ") || text.startsWith("\t... ") || text.startsWith("Caused by: ");
            if (frame) {
                traced.add(last);
            } else {
                last = text;
                skipping = traced.contains(text);
                if (skipping) {
                    repeats.merge(text, 1, Integer::sum);
                }
            }
            if (!skipping) {
                log.println(text);
            }
        }

        void summary() {
            repeats.forEach((error, count) -> log.println("[run] logged " + count + " more times: " + error));
        }
    }

    private static void deleteOld() {
        File[] old = OUT.listFiles();
        if (old != null) {
            for (File f : old) {
                f.delete();
            }
        }
    }

    private static List<String> script() throws IOException {
        String path = System.getProperty("run.script");
        if (path == null || path.isEmpty()) {
            return Arrays.asList("wait 240", "shot start");
        }
        return Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8);
    }

    private void play(Device device, List<String> lines) {
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] w = line.split("\\s+");
            log.println("[run] " + line);
            switch (w[0]) {
                case "tap":
                    device.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                    break;
                case "drag":
                    device.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
                    break;
                case "key":
                    device.key(w[1]);
                    break;
                case "text":
                    device.text(line.substring(4).trim());
                    break;
                case "dialog":
                    device.dialog(w[1]);
                    break;
                case "allow":
                    if (w.length > 1 && w[1].equals("microphone")) {
                        device.allowMicrophone();
                    } else {
                        device.allowInstalls();
                    }
                    break;
                case "down":
                    device.down(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                    break;
                case "up":
                    device.up(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                    break;
                case "wait":
                    for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                        device.frame();
                        noticeScreen(device.frameCount());
                    }
                    break;
                case "shot":
                    device.screenshot(new File(OUT, w[1] + ".png"));
                    logMissingImages();
                    break;
                default:
                    throw new IllegalArgumentException("unknown script line: " + line);
            }
            noticeScreen(device.frameCount());
        }
    }

    /** Logs the ids of the images asked for that storage does not have (art still to make). */
    private void logMissingImages() {
        try {
            java.lang.reflect.Field field = unnamed.ImageDrawer.class.getDeclaredField("missing");
            field.setAccessible(true);
            java.util.Set<?> ids = new java.util.TreeSet<>(((java.util.Map<?, ?>) field.get(null)).keySet());
            if (!ids.isEmpty()) {
                log.println("[run] images not found so far (client_icon ids): " + ids);
            }
        } catch (ReflectiveOperationException e) {
            log.println("[run] " + e);
        }
    }

    /** Logs the screen and the top window when they change. */
    private void noticeScreen(int frame) {
        Screen2 screen = DataCenter.getInstance().currentScreen;
        AnchorRect top = screen == null ? null : screen.panel;
        String state = name(screen) + (top != null && top != screen ? ", window " + name(top) : "");
        if (!state.equals(shownState)) {
            shownState = state;
            log.println("[run] frame " + frame + ": screen " + state);
        }
    }

    private static String name(Object o) {
        return o == null ? "none" : o.getClass().getSimpleName();
    }

    /** A port nothing listens on, below 32768 (the server list's numbers are shorts). */
    public static int freePort() throws IOException {
        for (int port = 20000 + (int) (Math.random() * 10000); ; port++) {
            try (ServerSocket socket = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
                return port;
            } catch (IOException busy) {
                if (port >= Short.MAX_VALUE) {
                    throw busy;
                }
            }
        }
    }

    /**
     * The update website (UpdateServer, over HTTPS) when run.update names what it holds: "newer"
     * lists this build (client-update.properties' versionName) and the next one, "same" this build
     * alone, "bad" the next one with a damaged copy (cut short) served for its whole download.
     * Downloads go at 512 KiB a second, as over a phone's connection.
     */
    private UpdateServer startUpdateSite() throws Exception {
        String mode = System.getProperty("run.update");
        if (mode == null) {
            return null;
        }
        UpdateServer site = new UpdateServer(log);
        site.throttle(512 * 1024);
        String current = UpdateConfig.buildName();
        String next = current.replaceFirst("[0-9]+$", "") + (Integer.parseInt(current.replaceFirst(".*[^0-9]", "")) + 1);
        byte[] apk = UpdateServer.apk(next);
        switch (mode) {
            case "newer":
                site.publish(current, UpdateServer.apk(current));
                site.publish(next, apk);
                break;
            case "same":
                site.publish(current, UpdateServer.apk(current));
                break;
            case "bad":
                site.publish(next, apk);
                site.put(Version.parse(next).filename("android"), Arrays.copyOf(apk, apk.length / 2));
                break;
            default:
                site.close();
                throw new IllegalArgumentException("run.update is newer, same or bad, not " + mode);
        }
        // The game server serves the site's newest build: it asks an older client to update (-126).
        System.setProperty("run.release", mode.equals("same") ? current : next);
        log.println("[run] update site " + site.base() + " (" + mode + "), this build " + current
                + ", the game server's release " + System.getProperty("run.release"));
        return site;
    }

    /**
     * The game server: run.gamePort when one runs elsewhere; else standin.server.GameServer when
     * the build has it (its static start(PrintStream log) starts it on 127.0.0.1 and returns its
     * port, below 32768, or an object with port(); one that is Closeable is closed at the end); else
     * a free port that nothing listens on, so entering the game fails as it would with the server down.
     */
    private Object[] startGameServer() throws Exception {
        String given = System.getProperty("run.gamePort");
        if (given != null) {
            return new Object[] {Integer.parseInt(given), null};
        }
        Class<?> type;
        try {
            type = Class.forName("standin.server.GameServer");
        } catch (ClassNotFoundException e) {
            log.println("[run] no game server stand-in in this build");
            return new Object[] {freePort(), null};
        }
        Object server = type.getMethod("start", PrintStream.class).invoke(null, log);
        if (server instanceof Integer) {
            return new Object[] {server, null};
        }
        Method port = server.getClass().getMethod("port");
        return new Object[] {port.invoke(server), server instanceof Closeable ? server : null};
    }
}
