package app.assets;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** The payload of an outgoing GamePacket: big-endian values written into a byte array. */
public class DataStreamWriter {
    public ByteArrayOutputStream stream = new ByteArrayOutputStream();
    public DataOutputStream outputStream = new DataOutputStream(stream);

    public void close() {
        try {
            outputStream.close();
        } catch (Exception ex) {
        }
    }

    public void write(byte[] data) throws IOException {
        outputStream.write(data);
    }

    public void writeBoolean(boolean value) throws IOException {
        outputStream.writeBoolean(value);
    }

    public void writeByte(int value) {
        try {
            outputStream.writeByte(value);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public void writeShort(int value) throws IOException {
        outputStream.writeShort(value);
    }

    public void writeInt(int value) throws IOException {
        outputStream.writeInt(value);
    }

    public void writeLong(long value) throws IOException {
        outputStream.writeLong(value);
    }

    /**
     * Writes the standard form that DataStreamReader.readUTF reads: a 0 count byte, then the
     * modified-UTF-8 string with its 2-byte length.
     */
    public void writeUTF(String text) throws IOException {
        outputStream.writeByte(0);
        outputStream.writeUTF(text);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Stores what was written under the key (Binary.write), then closes. */
    public void close(String key) throws IOException {
        outputStream.flush();
        Binary.write(key, stream.toByteArray());
        close();
    }
}
