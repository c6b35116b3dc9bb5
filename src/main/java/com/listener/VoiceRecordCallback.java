/*
 * Receives the recorded audio samples once recording completes.
 */
package com.listener;

public interface VoiceRecordCallback {
    void onRecordingComplete(short[] audioBuffer);
}
