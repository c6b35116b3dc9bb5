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

public class ButtonWidget extends CanvasWidget {

    /**
     * Zero means no press is being timed; otherwise it holds when the press started or when it
     * last repeated.
     */
    private long startTime;
    private boolean longPressed;
    public short eventCode;
    public int requestCode;

    @Override
    public final void updateLayout() {
        // Leaves the press timing untouched, and also skips the KeyState tap at the end.
        if (buildChangePasswordPacket || ShortcutKeyListener) {
            return;
        }

        if (canRun()) {
            if ((eventCode != 57) && (eventCode != 58) && (eventCode != 49) && (eventCode != 244)) {
                if (eventCode == 942) {
                    try {
                        // On the first frame of the press, startTime is set even when the
                        // microphone check fails, so the message appears once per press.
                        if (startTime == 0) {
                            VoiceRecorder.getRecorder();
                            if (!VoiceRecorder.canRecordAudio()) {
                                startTime = Utlis.time();
                                Game.getInstance().showMessage(Caption.microphoneSetupRequired);
                                return;
                            }
                            startTime = Utlis.time();
                            Game.getInstance().lastActionTime = startTime;

                            // Text pending from a recording started under 30000 ms ago turns
                            // recording off instead of sending a new service command.
                            if (VoiceRecorder.pendingText.length() > 0 && Utlis.time() - VoiceRecorder.recordStartTime < 30000) {
                                VoiceRecorder.enableRecording(false);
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
                            if (Game.getInstance().lastActionTime > 0) {
                                long elapsed = Utlis.time() - Game.getInstance().lastActionTime;
                                if (elapsed <= 10000 && Game.getInstance().equipmentGrowth instanceof BaseRoster) {
                                    if ((elapsed > 1000) && VoiceRecorder.getRecorder().recording) {
                                        Game.getInstance().showColoredMessage(Caption.recordingVoiceMessage, -3407617);
                                    }
                                } else {
                                    VoiceRecorder.getRecorder().monitorMicrophone();
                                }
                            }
                        }
                    } catch (Exception e) {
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
                        TapController.handleTap(this.requestCode, this.rawValue, this);
                    }
                }
            }

            // Reached after either branch, but the early returns above skip it.
            TapController.onTapEnded(this.requestCode);

        } else {
            if (Game.getInstance().lastActionTime > 0 && eventCode == 942) {
                VoiceRecorder.getRecorder().monitorMicrophone();
            }
            startTime = 0;
            longPressed = false;
        }
        // Checked whether canRun() passed or failed, so the tap can fire even on a frame that
        // reset the timing.
        if (KeyState.pressed[5]) {
            TapController.handleTap(this.requestCode, this.rawValue, this);
        }
    }

}
