package unnamed;

import com.listener.VoiceRecordCallback;

import app.assets.GamePacket;
import app.assets.Utlis;

/**
 * Gets the finished voice message and sends it to the server as service command -33: bool true,
 * bool whether the recording was started to be sent at once (VoiceRecorder.startRecording's
 * autoSend), int byte count, the samples as little-endian 16-bit values (the form ResourceLoader
 * plays back), UTF the text the message belongs to.
 */
class RecordListener implements VoiceRecordCallback {
    private final RecordPermissionHandler request;

    RecordListener(RecordPermissionHandler request) {
        this.request = request;
    }

    @Override
    public void onRecordingComplete(short[] audioBuffer) {
        try {
            if (audioBuffer.length > 0) {
                byte[] data = new byte[audioBuffer.length * 2];
                for (int i = 0; i < audioBuffer.length; i++) {
                    data[2 * i] = (byte) audioBuffer[i];
                    data[2 * i + 1] = (byte) (audioBuffer[i] >> 8);
                }
                GamePacket packet = GamePacket.createServiceCommand((byte) -33);
                packet.writeBoolean(true);
                packet.writeBoolean(this.request.recording);
                packet.writeInt(data.length);
                packet.write(data);
                packet.writeUTF(VoiceRecorder.pendingText);
                packet.send();
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
        VoiceRecorder.pendingText = "";
        VoiceRecorder.getInstance().dispose();
    }
}
