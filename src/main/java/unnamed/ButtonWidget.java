/*
 * Runs once per update for a button. While canRun() holds, four event codes act as auto-repeating
 * keys and code 942 runs a press-and-hold voice-recording sequence. When canRun() fails, the press
 * timing is cleared so the next press starts fresh. startTime and longPressed persist between
 * calls and hold that timing.
 */
package unnamed;

import com.weltarex.model.Caption;
import app.assets.GamePacket;
import app.assets.Utlis;

public class ButtonWidget extends SizedButton {

    /**
     * Zero means no press is being timed; otherwise it holds when the press started or when it
     * last repeated.
     */
    private long startTime;
    private boolean longPressed;

    public ButtonWidget(int x, int y, int w, int h, String text, AnchorRect owner, int id, int type) {
        super(x, y, w, h, text, owner, id, type);
    }

    @Override
    public final void onUpdate() {
        super.onUpdate();
        // Leaves the press timing untouched, and also skips the key tap at the end.
        if (hidden || disabled) {
            return;
        }

        if (canRun()) {
            if ((eventCode != 57) && (eventCode != 58) && (eventCode != 49) && (eventCode != 244)) {
                if (eventCode == 942) {
                    try {
                        // On the first frame of the press, startTime is set even when the
                        // microphone check fails, so the message appears once per press.
                        if (startTime == 0) {
                            VoiceRecorder.getInstance();
                            if (!VoiceRecorder.canRecordAudio()) {
                                startTime = Utlis.time();
                                Screen2.showMessage(Caption.microphoneSetupRequired);
                                return;
                            }
                            startTime = Utlis.time();
                            GameScreen.getInstance().micPressTime = startTime;

                            // Text pending from a recording started under 30000 ms ago turns
                            // recording off instead of sending a new service command.
                            if (VoiceRecorder.pendingText.length() > 0 && Utlis.time() - VoiceRecorder.recordStartTime < 30000) {
                                VoiceRecorder.startRecording(false);
                                return;
                            } else {
                                VoiceRecorder.pendingText = "";
                                GamePacket p = GamePacket.createServiceCommand((byte) -34);
                                p.writeBoolean(false);
                                p.send();
                            }
                        } else {
                            // For example, at an elapsed time of 1500 ms while recording, the
                            // message shows; at 12000 ms, the microphone is monitored instead.
                            if (GameScreen.getInstance().micPressTime > 0) {
                                long elapsed = Utlis.time() - GameScreen.getInstance().micPressTime;
                                if (elapsed <= 10000 && GameScreen.getInstance().panel instanceof BaseEditorPanel) {
                                    if ((elapsed > 1000) && VoiceRecorder.getInstance().recording) {
                                        Screen2.showMessage(Caption.recordingVoiceMessage, -3407617);
                                    }
                                } else {
                                    VoiceRecorder.getInstance().stopRecording();
                                }
                            }
                        }
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                }
            } else {
                // Held key: first repeat after 400 ms, then every 60 ms
                if (startTime == 0) {
                    startTime = Utlis.time();
                } else {
                    if (!longPressed) {
                        if ((Utlis.time() - startTime) > 400) {
                            longPressed = true;
                        }
                    } else if ((Utlis.time() - startTime) > 60) {
                        startTime = Utlis.time();
                        ((TransformedLayer) this).active.handleAction(this.requestCode, this.rawValue, this);
                    }
                }
            }

            // Reached after either branch, but the early returns above skip it.
            ((TransformedLayer) this).active.onTimer(this.requestCode);

        } else {
            if (GameScreen.getInstance().micPressTime > 0 && eventCode == 942) {
                VoiceRecorder.getInstance().stopRecording();
            }
            startTime = 0;
            longPressed = false;
        }
        // Checked whether canRun() passed or failed, so the tap can fire even on a frame that
        // reset the timing.
        if (KeyInput.keyStates[5]) {
            ((TransformedLayer) this).active.handleAction(this.requestCode, this.rawValue, this);
        }
    }

}
