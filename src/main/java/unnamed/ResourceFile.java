/*
 * Wraps a libGDX FileHandle resolved from external or internal storage. The read and length calls
 * fall back to null or 0 when the handle is null or the file is absent.
 */
package unnamed;

import com.badlogic.gdx.files.FileHandle;

import app.assets.Utlis;

public class ResourceFile {
    public FileHandle file;

    /**
     * Any exception while resolving the path yields null instead of a wrapper, so callers must
     * check for null.
     */
    public static ResourceFile openExternal(String path) {
        try {
            ResourceFile res = new ResourceFile();
            res.file = Utlis.external(path);
            return res;
        } catch (Exception e) {
            return null;
        }
    }

    public final byte[] readData() {
        return file != null && file.exists() ? file.readBytes() : null;
    }

    public static ResourceFile openInternal(String name) {
        try {
            ResourceFile res = new ResourceFile();
            res.file = Utlis.internal(name);
            return res;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Overwrites existing content because append is false. Unlike the read methods, this needs a
     * non-null file.
     */
    public final void writeData(byte[] data) {
        file.writeBytes(data, false);
    }

    public final int getLength() {
        return file != null && file.exists() ? (int) file.length() : 0;
    }

    public final void writeRaw(byte[] data) {
        file.writeBytes(data, false);
    }
}
