/*
 * Holds the updater's settings, read once at class load from the classpath resource
 * client-update.properties, together with the platform implementation supplied through configure.
 * A system property can override either URL, and defaults apply when a key or the whole resource
 * is absent. The Platform interface turns a manifest into an Installer that is run afterwards.
 */
package dnd.update;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UpdateConfig {
    public static final AtomicBoolean running = new AtomicBoolean();

    private static final Properties properties = loadProperties();
    /**
     * Stays null until configure is called, so platform() returns null before that.
     */
    private static Platform currentPlatform;

    private static Properties loadProperties() {
        Properties loaded = new Properties();
        try (InputStream in = UpdateConfig.class.getResourceAsStream("/client-update.properties")) {
            if (in != null) {
                loaded.load(in);
            }
        } catch (Exception ignored) { }
        return loaded;
    }

    private UpdateConfig() {}

    public static long buildCode() {
        // If versionName is missing, "?" matches neither Version pattern and parse throws
        // IllegalArgumentException.
        return Version.parse(buildName()).code();
    }

    public static String buildName() {
        return properties.getProperty("versionName", "?");
    }

    public static void configure(Platform finder) {
        currentPlatform = finder;
    }

    /**
     * A system property langla.update.downloadBaseUrl, like langla.update.manifestUrl below, wins
     * over the file, so runs and tests can point the updater at this machine.
     */
    public static String downloadBaseUrl() {
        return System.getProperty("langla.update.downloadBaseUrl",
                properties.getProperty("downloadBaseUrl", "https://downloads.example/")).trim();
    }

    public static String manifestUrl() {
        // Returns an empty string when neither the system property nor the file sets manifestUrl.
        return System.getProperty("langla.update.manifestUrl",
                properties.getProperty("manifestUrl", "")).trim();
    }

    public static Platform platform() {
        return currentPlatform;
    }

    public interface Installer {
        void run();
    }

    public interface Platform {
        String key();

        String instructions();

        long versionCode();

        String versionName();

        Installer prepare(UpdateManifest manifest, ListingProbe.Progress progress) throws IOException, NoSuchAlgorithmException;
    }
}
