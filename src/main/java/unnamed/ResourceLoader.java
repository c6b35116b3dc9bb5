/*
 * Runs on its own thread: it reads a file location as the packet's next UTF string, downloads that
 * file and decodes it to 16-bit samples, then hands them to a SoundDevice that a separate
 * SampleFlusher thread drives; any failure is only logged.
 */
package unnamed;

import app.assets.GamePacket;
import app.assets.Utlis;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ResourceLoader implements Runnable {
    public static int MAX_RETRIES = 5;
    public static int TIMEOUT_SECS = 7;
    private GameScreen path;
    private GamePacket source;
    
    public ResourceLoader(final GameScreen path, final GamePacket source) {
        super();
        this.path = path;
        this.source = source;
    }
    
    @Override
    public void run() {
        try {
            final byte[] downloadFile = Utlis.downloadFile(source.reader.readUTF());
            if (downloadFile != null) {
                // decode the downloaded bytes as little-endian 16-bit samples
                final short[] array = new short[downloadFile.length / 2];
                // An odd trailing byte is dropped, since the array holds length / 2 samples.
                ByteBuffer.wrap(downloadFile).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(array);
                final SoundDevice audioManager = new SoundDevice(array);
                new Thread(new SampleFlusher(audioManager)).start();
            }
        }catch(Exception e) {
            Utlis.println(e);
        }
    }
}
