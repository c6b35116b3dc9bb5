/*
 * Silences process output. install points System.out and System.err at a stream that discards
 * everything and switches java.util.logging off. applyRuntimeSettings also sets the libGDX log
 * level to none once Gdx.app exists. Both use a volatile flag with double-checked locking so their
 * work happens once, and debugPrint still reaches the stream that was System.out when the class
 * loaded.
 */
package app.assets;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public final class RuntimeLogging {
    private static final PrintStream silentOut = new PrintStream(new AccountStatusManager(), false);
    /**
     * Captured at class initialization, before install can swap System.out.
     */
    private static final PrintStream originalOut = System.out;
    private static volatile boolean installed;
    private static volatile boolean runtimeApplied;

    private RuntimeLogging() {
    }

    public static void applyRuntimeSettings() {
        install();
        // While Gdx.app is still null the flag stays false, so a later call made after the
        // application starts retries.
        if (runtimeApplied || Gdx.app == null) {
            return;
        }
        synchronized (RuntimeLogging.class) {
            if (runtimeApplied || Gdx.app == null) {
                return;
            }
            Gdx.app.setLogLevel(Application.LOG_NONE);
            runtimeApplied = true;
        }
    }

    public static void debugPrint(String value) {
        // Use original out so debug lines are visible even
        // when other logs are silenced.
        try {
            originalOut.println(value);
            originalOut.flush();
        } catch (Throwable ignored) {
        }
    }

    public static void install() {
        // With this system property true nothing is silenced and installed stays false, though
        // applyRuntimeSettings still mutes libGDX logging.
        if (Boolean.getBoolean("langla.debugStartup")) {
            return;
        }
        if (installed) {
            return;
        }
        synchronized (RuntimeLogging.class) {
            if (installed) {
                return;
            }
            System.setOut(silentOut);
            System.setErr(silentOut);
            try {
                LogManager manager = LogManager.getLogManager();
                // reset removes handlers from registered loggers. The root level is then set to
                // OFF so loggers without their own level inherit it.
                manager.reset();
                Logger rootLogger = Logger.getLogger("");
                rootLogger.setLevel(Level.OFF);
                // getHandlers returns an array, so removing handlers inside the loop does not
                // disturb iteration.
                for (Handler handler : rootLogger.getHandlers()) {
                    handler.setLevel(Level.OFF);
                    rootLogger.removeHandler(handler);
                }
                Logger.getGlobal().setLevel(Level.OFF);
            } catch (Throwable ignored) {
            }
            installed = true;
        }
    }

    /**
     * Discards all output. OutputStream.write(byte[]) routes to the three-argument overload, so
     * both write paths drop their bytes.
     */
    static final class AccountStatusManager extends OutputStream {
        @Override
        public final void write(int data) {
        }

        @Override
        public final void write(byte[] data, int offset, int length) {
        }
    }
}
