package unnamed;

import com.badlogic.gdx.audio.AudioRecorder;

/**
 * Reads the microphone while the recorder is recording, one second of samples at a time, at most
 * MAX_SECONDS; then hands what was read to VoiceRecorder.finishRecording, which keeps the samples
 * only when the press was long enough.
 */
class RecordWorker implements Runnable {
    /** Samples a second, as finishRecording counts them. */
    static final int SAMPLES_PER_SECOND = 8000;
    static final int MAX_SECONDS = 30;

    private final VoiceRecorder recorder;

    RecordWorker(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        short[] samples = new short[SAMPLES_PER_SECOND * MAX_SECONDS];
        int read = 0;
        try {
            AudioRecorder device = VoiceRecorder.getRecorder(this.recorder);
            while (VoiceRecorder.isRecording(this.recorder) && read < samples.length) {
                int n = Math.min(SAMPLES_PER_SECOND, samples.length - read);
                device.read(samples, read, n);
                read += n;
            }
            if (read >= samples.length) {
                // The longest message is reached: recording stops here.
                VoiceRecorder.setRecording(this.recorder);
            }
        } catch (Exception e) {
            // The recorder was released while reading: what was read is kept.
        }
        VoiceRecorder.finishRecording(this.recorder, samples, VoiceRecorder.getElapsedSeconds(this.recorder) > 0);
    }
}
