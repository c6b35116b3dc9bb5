/*
 * Stores settings blobs as files under keys resolved by ImageHelper.getDndPath. Every read and
 * update holds both the class monitor and an OS lock on a sibling .lock file. Writes go to a
 * synced .tmp file that is renamed into place after the current file moves to .bak. Reads fall
 * back to .bak when the live file is missing or empty.
 */
package unnamed;

import com.badlogic.gdx.Gdx;

import app.assets.Utlis;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.Arrays;

public final class SettingsStore {

    private SettingsStore() {
    }

    /**
     * A null value returns false, since each literal equals call rejects null and the prefix test
     * checks for null first.
     */
    public static boolean isKnownKey(String value) {
        return "arr_config".equals(value) || "arr_screen".equals(value) || "arr_keys".equals(value)
                || "arr_susano_filter_value".equals(value) || "chanels".equals(value) || "shortcutItem".equals(value)
                || value != null && value.startsWith("arr_auto_");
    }

    /**
     * Needs at least one character before the first ".dnd", and that prefix must be a known key.
     * For example, "arr_keys.dnd" passes, but ".dnd" fails because the index is 0. A null value
     * throws.
     */
    public static boolean isDndSettingName(String value) {
        int index = value.indexOf(".dnd");
        return index > 0 && isKnownKey(value.substring(0, index));
    }

    /**
     * Returns null both when nothing is stored and on any error, so callers cannot tell the two
     * apart.
     */
    public static synchronized byte[] read(String key) {
        try {
            final File file = resolveFile(key);
            // Nothing stored yet: avoid creating a lock file just to read
            if (!file.isFile() && !backupFileOf(file).isFile() && !lockFileOf(file).isFile()) {
                return null;
            }
            // The exclusive file lock keeps another process from swapping the live and backup
            // files in the middle of this read.
            try (RandomAccessFile lockFile = new RandomAccessFile(lockFileOf(file), "rw");
                    FileLock lock = lockFile.getChannel().lock()) {
                return readFileBytes(file);
            }
        } catch (Exception e) {
            Utlis.println(e);
            return null;
        }
    }

    public static synchronized void write(String key, byte[] value) {
        try {
            final File e = resolveFile(key);
            ensureParentDir(e);
            try (RandomAccessFile lockFile = new RandomAccessFile(lockFileOf(e), "rw");
                    FileLock lock = lockFile.getChannel().lock()) {
                // Identical content is not rewritten, so the backup is not rotated and .bak keeps
                // the last differing version.
                if (!Arrays.equals(readFileBytes(e), value)) {
                    writeFileAtomically(e, value);
                }
            }
        } catch (Exception e2) {
            Utlis.println(e2);
        }
    }

    /**
     * Sets one byte of the stored "arr_config" data and returns the resulting array.
     * A missing config starts from a copy of {@code fallback}; a config shorter than
     * 40 bytes is upgraded first.
     */
    static synchronized byte[] updateByteAt(byte[] fallback, int offset, byte value) {
        // Returns null before touching any file when libGDX's file module is not yet initialised.
        if (Gdx.files == null) {
            return null;
        }
        try {
            final File e = resolveFile("arr_config");
            ensureParentDir(e);
            try (RandomAccessFile lockFile = new RandomAccessFile(lockFileOf(e), "rw");
                    FileLock lock = lockFile.getChannel().lock()) {
                byte[ ] original = readFileBytes(e);
                // A missing config uses a clone, so the caller's fallback array is never mutated.
                // Data of 40 or more bytes is edited in place. Shorter data goes through
                // Environment2.fetchConfig.
                byte[ ] updated = original == null ? fallback.clone() : original.length >= 40 ? original : Environment2.fetchConfig(original);
                // A new array reference is always written, even if the byte already matches. An
                // offset outside the array throws, which is caught below and returns null.
                if (updated != original || updated[offset] != value) {
                    updated[offset] = value;
                    writeFileAtomically(e, updated);
                }
                return updated;
            }
        } catch (Exception e2) {
            Utlis.println(e2);
            return null;
        }
    }

    private static byte[] readFileBytes(File file) throws IOException {
        // The backup holds the previous contents, because writeFileAtomically moves the live file
        // aside before publishing.
        if (!file.isFile() || file.length() <= 0L) {
            file = backupFileOf(file);
        }
        // An empty file returns null rather than an empty array, so it reads as nothing stored.
        if (!file.isFile() || file.length() == 0L) {
            return null;
        }
        try (RandomAccessFile random = new RandomAccessFile(file, "r")) {
            final byte[ ] value = new byte[(int) random.length()];
            random.readFully(value);
            return value;
        }
    }

    private static void writeFileAtomically(File file, byte[] value) throws IOException {
        final File file2 = backupFileOf(file);
        final File file3 = new File(file.getPath() + ".tmp");
        try (FileOutputStream output = new FileOutputStream(file3)) {
            output.write(value);
            // Syncing forces the bytes to disk before the rename makes them visible.
            output.getFD().sync();
        }
        // A non-empty live file becomes the new backup. An empty one is only deleted, so an older
        // good backup survives.
        if (file.isFile() && file.length() > 0L) {
            if (file2.exists() && !file2.delete() || !file.renameTo(file2)) {
                throw new IOException("Cannot back up settings: " + file);
            }
        } else if (file.exists() && !file.delete()) {
            throw new IOException("Cannot replace empty settings file: " + file);
        }
        // If this rename fails, the live file is absent and readFileBytes serves the .bak copy.
        if (!file3.renameTo(file)) {
            throw new IOException("Cannot publish settings: " + file);
        }
    }

    private static File resolveFile(String key) {
        return Utlis.external(ImageHelper.getDndPath(key)).file();
    }

    private static File backupFileOf(File file) {
        return new File(file.getPath() + ".bak");
    }

    private static File lockFileOf(File file) {
        return new File(file.getPath() + ".lock");
    }

    private static void ensureParentDir(File file) throws IOException {
        final File file2 = file.getParentFile();
        // isDirectory is checked again after a failed mkdirs, since another thread or process may
        // have created the directory meanwhile.
        if (!file2.isDirectory() && !file2.mkdirs() && !file2.isDirectory()) {
            throw new IOException("Cannot create settings directory: " + file2);
        }
    }
}
