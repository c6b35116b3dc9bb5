package unnamed;

import com.badlogic.gdx.Gdx;
import com.listener.VoiceRecordPermissionCallback;

class RecordPermissionHandler implements VoiceRecordPermissionCallback {
	VoiceRecorder recorder;
	boolean recording;
	RecordPermissionHandler(VoiceRecorder recorder,
			boolean recording){
                this.recorder = recorder;
                this.recording = recording;
	}

	@Override
	public void onPermissionGranted() {
		VoiceRecorder voiceRecorder = VoiceRecorder.getInstance();
		RecordListener rl = new RecordListener(this);

		// Starts a new recording only if none is running
		if(!voiceRecorder.recording) {
			// Records in mono at 8000 Hz, the samples a second that VoiceRecorder.finishRecording
			// counts (Android records at 4000 Hz and more).
			voiceRecorder.recorder = Gdx.audio.newAudioRecorder(8000,true);
			voiceRecorder.callback = rl;
			// Set before the worker starts, so a later grant cannot open a second recorder or
			// thread.
			voiceRecorder.recording = true;
			new Thread(new RecordWorker(voiceRecorder)).start();
		}
	}
}
