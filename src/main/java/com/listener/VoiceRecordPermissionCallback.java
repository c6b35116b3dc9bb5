/*
 * Passed to requestRecordPermission and invoked once recording permission is granted.
 */
package com.listener;

public interface VoiceRecordPermissionCallback {
    void onPermissionGranted();
}
