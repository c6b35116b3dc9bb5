/*
 * Runs one shared voice recorder for the microphone button. prepareRecording stores the pending
 * text and start time, then startRecording disposes any earlier instance and asks the platform
 * listener for record permission through a handler built on a fresh singleton. stopRecording reads
 * GameScreen's micPressTime: presses of at least one second set elapsedSeconds, shorter or failed
 * ones zero it, and both release the recorder. finishRecording trims the captured samples to
 * elapsedSeconds * 8000 and passes them to the callback, or disposes the instance.
 */
package unnamed;

import com.badlogic.gdx.audio.AudioRecorder;
import com.badlogic.gdx.utils.Disposable;
import com.listener.VoiceRecordCallback;
import com.weltarex.model.Caption;

import app.assets.AppListener;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Utlis;

import java.io.IOException;
import java.util.Arrays;

public class VoiceRecorder implements Disposable {

    public static long recordStartTime;
    public static String pendingText = "";

    private static VoiceRecorder instance;
    private static int permissionState = 0; // 0=unknown, 1=granted, 2=denied

    AudioRecorder recorder;
    public boolean recording;

    private int elapsedSeconds;
    VoiceRecordCallback callback;

    /**
     * Only the first call asks the platform. Later calls return the cached answer without asking
     * again.
     */
    public static boolean canRecordAudio() {
        if (permissionState == 0) {
            boolean hasPermission = AppListener.getInstance().appEventListener.canRecordAudio();
            permissionState = hasPermission ? 1 : 2;
            return hasPermission;
        }
        return permissionState == 1;
    }

    /**
     * Sends a service command packet carrying the single boolean. Send failures propagate as
     * IOException.
     */
    static void sendRecordingState(boolean state) throws IOException {
        GamePacket pkt = GamePacket.createServiceCommand((byte) 0xDF);
        pkt.writeBoolean(state);
        pkt.send();
    }

    @Override
    public void dispose() {
        try {
            // The singleton is cleared first, so the next getInstance builds a new recorder even
            // if disposing this one throws.
            instance = null;
            if (this.recorder != null) {
                this.recorder.dispose();
            }
        } catch (Exception e) {}
    }

    public static void startRecording(boolean autoSend) {
        // Disposing the old instance keeps at most one recorder live before a new one is created.
        if (instance != null) {
            instance.dispose();
        }
        getInstance().requestPermission(autoSend);
    }

    public static void prepareRecording(boolean autoSend, String text) {
        pendingText = text;
        recordStartTime = Utlis.time();
        startRecording(autoSend);
    }

    public static VoiceRecorder getInstance() {
        if (instance == null) {
            instance = new VoiceRecorder();
        }
        return instance;
    }

    private void requestPermission(boolean autoSend) {
        // stopRecording resets micPressTime to zero, so a button already released requests no
        // permission.
        if (GameScreen.getInstance().micPressTime == 0) {
            return;
        }

        try {
            AppListener.getInstance().appEventListener.requestRecordPermission(
                    new RecordPermissionHandler(this, autoSend));
        } catch (Exception e) {
            GameScreen.getInstance().showMessage(Caption.microphoneUnavailable, -65536);
            this.dispose();
        }
    }

    public final void stopRecording() {
        boolean started = false;
        try {
            try {
                if (GameScreen.getInstance().micPressTime > 0L) {
                    // Presses shorter than one second are discarded
                    if (Utlis.time() - GameScreen.getInstance().micPressTime < 1000L) {
                        if (pendingText.length() > 0 && AppListener.getInstance().appEventListener.canRecordAudio()) {
                            GameScreen.getInstance().showMessage(Caption.holdMicrophoneLonger, -1);
                        }
                    } else {
                        started = true;
                    }
                }
            } catch (Exception e) {
                // handled as a discarded press
            }
            if (started) {
                try {
                    // A press held 3500 ms gives 3500 / 1000 = 3, plus 2, so elapsedSeconds is 5.
                    this.elapsedSeconds = (int) ((Utlis.time() - GameScreen.getInstance().micPressTime) / 1000L) + 2;
                    releaseRecorder();
                } catch (Exception e) {}
            }
        } finally {
            if (!started) {
                this.elapsedSeconds = 0;
                releaseRecorder();
            }
            // This runs on every path, including exceptions, so later permission requests return
            // early until the button is pressed again.
            GameScreen.getInstance().micPressTime = 0L;
            DataCenter.getInstance().hudSnapshotValid = false;
        }
    }

    private void releaseRecorder() {
        try {
            this.recording = false;
            if (this.recorder != null) {
                this.recorder.dispose();
            } else {
                // With no recorder yet, the whole instance is disposed, which also clears the
                // singleton.
                this.dispose();
            }
        } catch (Exception e) {}
    }

    static void finishRecording(VoiceRecorder recorder, short[] samples, boolean wasRecording) {
        try {
            if (wasRecording) {
                recorder.recording = false;
                // Arrays.copyOf truncates or zero-pads to elapsedSeconds * 8000 samples. For
                // example, 5 seconds gives 40000 samples, and a discarded press with 0 seconds
                // gives an empty array.
                short[] audioData = Arrays.copyOf(samples, recorder.elapsedSeconds * 8000);
                VoiceRecordCallback cb = recorder.callback;
                if (cb != null) {
                    cb.onRecordingComplete(audioData);
                    // Returning here skips dispose, so the instance stays registered after the
                    // callback receives the audio.
                    return;
                }
            }
            recorder.dispose();
        } catch (Exception e) {}
    }

    static int getElapsedSeconds(VoiceRecorder recorder) {
        return recorder.elapsedSeconds;
    }

    static AudioRecorder getRecorder(VoiceRecorder recorder) {
        return recorder.recorder;
    }

    /**
     * This always sets recording to false and takes no value.
     */
    static void setRecording(VoiceRecorder recorder) {
        recorder.recording = false;
    }

    static boolean isRecording(VoiceRecorder recorder) {
        return recorder.recording;
    }
}
