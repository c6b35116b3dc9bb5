/*
 * Hooks the shared code calls on the host platform for restarts, window focus, audio-record
 * permission and native payloads.
 */
package com.listener;

public interface AppEventListener {

    public void requestRestart();

    public boolean isWindowInactive();

    public boolean canRecordAudio();

    public void requestRecordPermission(VoiceRecordPermissionCallback voiceRecordPermissionCallback);

    public byte[] transformNativePayload(byte[] data);

    public void applyNativeSessionPayload(byte[] data);
}
