package dnd.update;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UpdateConfig {
    public static final AtomicBoolean configured = new AtomicBoolean();

    private static final Properties properties = loadProperties();
    private static UpdateFinder currentPlatform;

    /**
     * A missing resource or any load failure leaves the set empty, so every getter falls back to
     * its default.
     */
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

    /**
     * Throws IllegalArgumentException when versionName is unset, since the "?" default matches
     * neither version form.
     */
    public static long buildCode() {
        return Version.parse(buildName()).code();
    }

    public static String buildName() {
        return properties.getProperty("versionName", "?");
    }

    public static void configure(UpdateFinder finder) {
        currentPlatform = finder;
    }

    public static String downloadBaseUrl() {
        return properties.getProperty("downloadBaseUrl", "https://downloads.example/").trim();
    }

    /**
     * Empty string when unset.
     */
    public static String manifestUrl() {
        return properties.getProperty("manifestUrl", "").trim();
    }

    /**
     * Null until configure has been called.
     */
    public static UpdateFinder platform() {
        return currentPlatform;
    }

    public interface Task {
        void run();
    }

    public interface UpdateFinder {
        String key();

        String instructions();

        long versionCode();

        String versionName();

        Task prepare(UpdateManifest manifest, UpdateRunner.Progress progress) throws IOException, NoSuchAlgorithmException;
    }
}
