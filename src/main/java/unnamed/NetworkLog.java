/*
 * Each message is written to the debug output and then appended to a UTF-8 log file. The path
 * comes from the langla.networkLog system property, or else from a local logs file through Gdx.
 * The method is synchronized so that rotation and appends from different threads do not
 * interleave.
 */
package unnamed;

import com.badlogic.gdx.Gdx;

import app.assets.RuntimeLogging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Appends timestamped network diagnostics to a size-rotated log file. */
public final class NetworkLog {
    private NetworkLog() {
    }

    public static synchronized void appendNetworkLog(String message) {
        // Carriage returns and newlines become spaces, so each message stays on a single log line.
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z").format(new Date())
            + " [NETWORK] " + message.replace('\r', ' ').replace('\n', ' ');
        RuntimeLogging.debugPrint(line);
        try {
            String configuredPath = System.getProperty("langla.networkLog");
            // Without a configured path or Gdx files, only the debug print happens.
            if (configuredPath == null && Gdx.files == null)
                return;
            File logFile = configuredPath == null
                ? Gdx.files.local("logs/network-disconnect.log").file()
                : new File(configuredPath);
            File parent = logFile.getAbsoluteFile().getParentFile();
            if (!parent.isDirectory() && !parent.mkdirs())
                return;
            // At 524288 bytes the file is renamed to ".previous", replacing any older backup, so
            // at most one rotated copy is kept.
            if (logFile.length() >= 512L * 1024L) {
                File rotated = new File(logFile.getPath() + ".previous");
                if (rotated.exists() && !rotated.delete())
                    return;
                if (!logFile.renameTo(rotated))
                    return;
            }
            // Append mode adds to the fresh or existing file rather than truncating it.
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(logFile, true), "UTF-8");
            try {
                writer.write(line);
                writer.write('\n');
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            // Logging failures are ignored.
        }
    }
}
