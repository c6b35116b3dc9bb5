package app.assets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Random;

/**
 * The frames GamePacket writes come back whole through the session's reader, in each of the
 * three forms, and strings come back in both of the protocol's forms.
 */
public class FramingTest {

    private static byte[] payload(int length, boolean random) {
        byte[] data = new byte[length];
        if (random) {
            new Random(7).nextBytes(data);
        } else {
            for (int i = 0; i < length; i++) {
                data[i] = (byte) (i % 10);
            }
        }
        return data;
    }

    /** Encodes the payload under opcode 42 and returns the frame. */
    private static byte[] frame(byte[] data) throws Exception {
        GamePacket packet = new GamePacket((byte) 42);
        packet.write(data);
        return packet.encodeAndClose();
    }

    private static GamePacket read(byte[] frame) throws Exception {
        return new Session().readFrame(new DataInputStream(new ByteArrayInputStream(frame)));
    }

    @Test
    public void eachFrameFormReadsBackToItsPacket() throws Exception {
        // small: plain; large and compressible: -80 with a 2-byte length; large and
        // incompressible: plain when small enough, -128 with a 4-byte length above 32767 bytes
        Object[][] cases = {
                {payload(50, false), (byte) 42, 3 + 50},
                {payload(5000, false), (byte) -80, -1},
                {payload(300, true), (byte) 42, 3 + 300},
                {payload(40000, true), (byte) -128, -1},
        };
        for (Object[] c : cases) {
            byte[] data = (byte[]) c[0];
            byte[] frame = frame(data);
            assertEquals("first byte for " + data.length, c[1], frame[0]);
            if ((Integer) c[2] > 0) {
                assertEquals((int) (Integer) c[2], frame.length);
            }
            GamePacket packet = read(frame);
            assertEquals(42, packet.opcode);
            assertArrayEquals(data, packet.reader.readFully());
        }
    }

    @Test
    public void stringsReadInBothForms() throws Exception {
        String text = "Tạo nhân vật";
        GamePacket out = new GamePacket((byte) 1);
        out.writeUTF(text);
        assertEquals(text, read(out.encodeAndClose()).readUTF());

        // the compact form: a count, then indices into CharacterTable
        String compact = "aăĐ9";
        byte[] data = new byte[1 + compact.length()];
        data[0] = (byte) compact.length();
        for (int i = 0; i < compact.length(); i++) {
            data[1 + i] = (byte) CharacterTable.characters.indexOf(compact.charAt(i));
        }
        assertEquals(compact, new GamePacket((byte) 1, data).readUTF());
    }
}
