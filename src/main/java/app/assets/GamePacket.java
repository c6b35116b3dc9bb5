/*
 * Builds outgoing game messages and wraps incoming ones. A packet made from only an opcode gets a
 * writer that collects its payload, while one made from an opcode and bytes gets a reader over
 * those bytes. The static factories start an outgoing packet with a fixed opcode and a first
 * sub-command byte; callers then append fields and pass the packet to the shared Session singleton
 * through send or reconnectAndSend. encodeAndClose turns the written payload into a framed byte
 * array, optionally deflated. reconnectAndSend, encodeAndClose and a connected send all close the
 * packet afterwards.
 */
package app.assets;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

public class GamePacket implements Cloneable {
    /**
     * Message type; it goes into every header that encodeAndClose produces.
     */
    public byte opcode;
    /**
     * Non-null only for packets built with the one-argument constructor, so the write methods fail
     * on an incoming packet.
     */
    private DataStreamWriter writer = null;
    /**
     * Non-null only for incoming packets, so read methods on an outgoing packet throw a
     * NullPointerException.
     */
    public DataStreamReader reader = null;

    public GamePacket(byte b) {
        this.opcode = b;
        this.writer = new DataStreamWriter();
    }

    public GamePacket(byte b, byte[] bArr) {
        this.opcode = b;
        this.reader = new DataStreamReader(bArr);
    }

    /**
     * Each constructor creates only one of reader or writer, so both are null-checked here.
     */
    public void close() {
        if (this.reader != null) {
            this.reader.close();
        }
        if (this.writer != null) {
            this.writer.close();
        }
    }

    /**
     * Each factory like this one writes its argument as the first payload byte after choosing the
     * opcode, so the payload always starts with a sub-command.
     */
    public static GamePacket createAssetRequest(byte b) {
        GamePacket gamePacket = new GamePacket((byte) -112);
        gamePacket.writeByte(b);
        return gamePacket;
    }

    public static GamePacket createAssetSyncCommand(byte b) {
        GamePacket gamePacket = new GamePacket((byte) -111);
        gamePacket.writeByte(b);
        return gamePacket;
    }

    public static GamePacket createCharacterCommand(byte b) {
        GamePacket gamePacket = new GamePacket((byte) -122);
        gamePacket.writeByte(b);
        return gamePacket;
    }

    /**
     * Unlike the other factories, this one takes no argument and always writes the same first
     * byte.
     */
    public static GamePacket createCharacterCreationRequest() {
        GamePacket gamePacket = new GamePacket((byte) -124);
        gamePacket.writeByte((byte) -128);
        return gamePacket;
    }

    public static GamePacket createServiceCommand(byte b) {
        GamePacket gamePacket = new GamePacket((byte) -123);
        gamePacket.writeByte(b);
        return gamePacket;
    }

    public static GamePacket createTextInputCommand(byte b) {
        GamePacket gamePacket = new GamePacket((byte) -125);
        gamePacket.writeByte(b);
        return gamePacket;
    }

    /**
     * The packet is sent even if no connection comes up within the wait.
     */
    public void reconnectAndSend() {
        // Closes the session repeatedly, 100 ms apart, until it reports disconnected.
        while (Session.getInstance().isConnected()) {
            Session.getInstance().close();
            Utlis.sleep(100);
        }
        // Drops anything still queued for the old connection before this packet goes out.
        Session.getInstance().outgoingPackets.clear();
        try {
            // Skips starting a session when one is already being opened, so two attempts do not
            // overlap.
            if(!Session.getInstance().isConnecting) {
                DataCenter.getInstance().createSession();
            }
            // Four polls of 500 ms each wait about 2 seconds at most for the connection.
            int timeOut = 4;
            while (timeOut > 0 && !Session.getInstance().isConnected()) {
                timeOut--;
                Utlis.sleep(500);
            }
        } catch (Exception e) {
            Utlis.println(e);
        }

        Session.getInstance().sendMessage(this);
        close();
    }

    public boolean send() {
        if (Session.getInstance().isConnected()) {
            boolean sendMessage = Session.getInstance().sendMessage(this);
            close();
            return sendMessage;
        }
        // Nothing is sent and the packet stays open, so it can still be used afterwards.
        return false;
    }

    /**
     * Frames the written payload: small payloads get a plain [opcode, length] header,
     * larger ones are deflated and get a compressed header (-80 or, above 32767 bytes, -128)
     * when that saves space.
     */
    public byte[] encodeAndClose() {
        byte[] result;
        try {
            // Incoming packets have no writer and encode to null; close still runs in the finally
            // block.
            if (this.writer == null) {
                return null;
            }
            // Pushes buffered writes into the byte stream so toByteArray sees the whole payload.
            this.writer.outputStream.flush();
            byte[] value = this.writer.stream.toByteArray();
            ByteArrayOutputStream mainStream = new ByteArrayOutputStream();
            int byteCount = value.length;
            // Payloads of 99 bytes or fewer skip compression and always get the plain 3-byte
            // header.
            if (value.length > 99) {
                Deflater deflater = new Deflater();
                deflater.setLevel(9);
                deflater.setInput(value);
                deflater.finish();
                // the first four bytes only reserve room for the header written below
                mainStream.write(value, 0, 4);
                // Deflate output is drained in 1024-byte chunks until the deflater reports it has
                // finished.
                byte[] compressor = new byte[1024];
                while (!deflater.finished()) {
                    int bytes = deflater.deflate(compressor);
                    mainStream.write(compressor, 0, bytes);
                }
                deflater.end();
                byte[] bArr = mainStream.toByteArray();
                // Large results keep compression whether or not it saved space, and they need a
                // 4-byte length. For example, 40000 bytes in bArr gives byteCountCompressed 39996.
                if (bArr.length > 32767) {
                    int byteCountCompressed = bArr.length - 4;
                    mainStream.reset();
                    // Prepends two bytes, so the four placeholder bytes of bArr sit at offsets 2
                    // to 5, where they are overwritten with the big-endian length.
                    mainStream.write(new byte[]{(byte) -128, this.opcode});
                    mainStream.write(bArr);
                    result = mainStream.toByteArray();
                    result[2] = (byte) (byteCountCompressed >>> 24);
                    result[3] = (byte) (byteCountCompressed >> 16);
                    result[4] = (byte) (byteCountCompressed >> 8);
                    result[5] = (byte) byteCountCompressed;
                } else if (bArr.length < value.length) {
                    int byteCountCompressed = bArr.length - 4;
                    bArr[0] = (byte) -80;
                    bArr[1] = this.opcode;
                    bArr[2] = (byte) (byteCountCompressed >> 8);
                    bArr[3] = (byte) byteCountCompressed;
                    result = bArr;
                } else {
                    // Compression did not pay off, so the deflated bytes are thrown away and the
                    // raw payload is framed as in the small case.
                    mainStream.reset();
                    mainStream.write(new byte[]{this.opcode, (byte) (byteCount >> 8), (byte) byteCount});
                    mainStream.write(value);
                    result = mainStream.toByteArray();
                }
            } else {
                // For example, a 50-byte payload becomes 53 bytes: opcode, 0, 50, then the
                // payload.
                mainStream.write(new byte[]{this.opcode, (byte) (byteCount >> 8), (byte) byteCount});
                mainStream.write(value);
                result = mainStream.toByteArray();
            }
            mainStream.close();
        } catch (Exception exception) {
            Utlis.println(exception);
            return null;
        } finally {
            close();
        }
        return result;
    }

    public byte[] read() throws IOException {
        return reader.read();
    }

    /**
     * The read methods pass checked exceptions such as an end-of-stream IOException on without
     * declaring them.
     */
    public boolean readBoolean() {
        try {
            return this.reader.stream.readBoolean();
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    public byte readByte() {
        try {
            return reader.stream.readByte();
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    public int readInt() {
        try {
            return this.reader.stream.readInt();
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    public long readLong() {
        try {
            return reader.stream.readLong();
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Unlike the other readers, this one declares IOException instead of rethrowing it unchecked.
     */
    public int readUnsignedShort() throws IOException {
        return this.reader.stream.readUnsignedShort();
    }

    public short readShort() {
        try {
            return this.reader.stream.readShort();
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    public String readUTF() {
        return this.reader.readUTF();
    }

    public void write(byte[] bArr) throws IOException {
        this.writer.write(bArr);
    }

    public void writeBoolean(boolean z) throws IOException {
        this.writer.writeBoolean(z);
    }

    public void writeByte(int i) {
        this.writer.writeByte(i);
    }

    public void writeInt(int i) throws IOException {
        this.writer.writeInt(i);
    }

    public void writeLong(long j) throws IOException {
        this.writer.writeLong(j);
    }

    public void writeShort(int i) throws IOException {
        this.writer.writeShort(i);
    }

    public void writeUTF(String str) throws IOException {
        this.writer.writeUTF(str);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is unchecked, so the original exception is thrown unchanged and the method
        // never returns. Its return type lets callers write throw so the compiler treats that
        // branch as ending.
        throw (T) thrown;
    }
}
