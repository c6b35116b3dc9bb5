/*
 * Wraps a DataInputStream and reads length-prefixed byte blocks, unsigned bytes, and strings. Each
 * string is either modified UTF-8 or packed as indexes into CharacterTable.characters. Checked
 * IOExceptions from the string and unsigned-byte readers escape unchecked through rethrow.
 */
package app.assets;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class DataStreamReader {
    public DataInputStream stream = null;

    public DataStreamReader(InputStream input) {
        stream = new DataInputStream(input);
    }

    public DataStreamReader(DataInputStream input) {
        stream = input;
    }

    public DataStreamReader(byte[] data) {
        stream = new DataInputStream(new ByteArrayInputStream(data));
    }

    public void close() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (Exception ex) {
        }
    }

    public byte[] readFully() throws IOException {
        // available() sizes the array. For the byte[] constructor that is every remaining byte;
        // other streams may report fewer.
        byte[] b = new byte[stream.available()];
        stream.readFully(b);
        return b;
    }

    public byte[] read(byte[] b, int off, int len) throws IOException {
        stream.readFully(b, off, len);
        return b;
    }

    /**
     * Reads a four-byte big-endian length, then the block. For len 20000 the buffer grows from
     * 8192 bytes to 16384, then to min(20000, 32768) = 20000. A length of zero returns an empty
     * array, and a stream that ends early throws EOFException from readFully.
     */
    public byte[] read() throws IOException {
        int len = stream.readInt();
        if (len < 0) {
            throw new IOException("Invalid length: " + len);
        }
        // Grow the buffer as bytes arrive so the declared length is backed by real data
        byte[] data = new byte[Math.min(len, 8192)];
        int filled = 0;
        while (filled < len) {
            if (filled == data.length) {
                // The long arithmetic keeps the doubling from overflowing int once buffers pass 1
                // GiB.
                data = Arrays.copyOf(data, (int) Math.min((long) len, (long) data.length * 2));
            }
            stream.readFully(data, filled, data.length - filled);
            filled = data.length;
        }
        return data;
    }

    public short readUnsignedByte() {
        try {
            return (short) stream.readUnsignedByte();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public String readUTF() {
        try {
            String unicode = "";
            // Zero selects the standard readUTF form with its own two-byte length. A value from 1
            // to 255 gives that many table-indexed characters.
            short strSize = (short) stream.readUnsignedByte();
            if (strSize == 0) {
                unicode = stream.readUTF();
            } else {
                // Each following byte indexes into the shared character table
                for (int i = 0; i < strSize; ++i) {
                    // An index past the table's end throws StringIndexOutOfBoundsException, which
                    // is rethrown unchanged.
                    unicode = unicode + CharacterTable.characters.charAt(stream.readUnsignedByte());
                }
            }

            return unicode;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * T is inferred as RuntimeException at each call, so any Throwable, checked or not, propagates
     * unwrapped. The return type lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
