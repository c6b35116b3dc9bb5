package com.branelia.client;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.listener.AppEventListener;
import com.listener.VoiceRecordPermissionCallback;

/**
 * The game's platform callbacks on the activity: restart, whether the window is in the
 * background, and the microphone permission, asked through the activity (its answer arrives in
 * onRecordPermissionResult).
 */
final class AndroidAppEventListener implements AppEventListener {
    static final int RECORD_PERMISSION_REQUEST_CODE = 9902;

    private final Activity activity;
    private volatile boolean inactive;
    private volatile VoiceRecordPermissionCallback pendingPermission;

    AndroidAppEventListener(Activity activity) {
        this.activity = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                if (a == AndroidAppEventListener.this.activity) {
                    inactive = false;
                }
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == AndroidAppEventListener.this.activity) {
                    inactive = true;
                }
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == AndroidAppEventListener.this.activity) {
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    /** Starts the game afresh in a new task and closes this one. */
    @Override
    public void requestRestart() {
        activity.runOnUiThread(() -> {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            activity.finish();
        });
    }

    /** True while the activity is paused (in the background). */
    @Override
    public boolean isWindowInactive() {
        return inactive;
    }

    @Override
    public boolean canRecordAudio() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /** Grants at once when allowed already; otherwise asks, and a refusal calls nothing. */
    @Override
    public void requestRecordPermission(VoiceRecordPermissionCallback callback) {
        if (canRecordAudio()) {
            callback.onPermissionGranted();
            return;
        }
        pendingPermission = callback;
        activity.runOnUiThread(() -> activity.requestPermissions(
                new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_PERMISSION_REQUEST_CODE));
    }

    /** The activity's permission answer; a grant goes to the waiting callback on the game thread. */
    void onRecordPermissionResult(int[] grantResults) {
        final VoiceRecordPermissionCallback callback = pendingPermission;
        pendingPermission = null;
        if (callback != null && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Gdx.app.postRunnable(callback::onPermissionGranted);
        }
    }

    /** This platform has no native session layer, so the payload passes through unchanged. */
    @Override
    public byte[] transformNativePayload(byte[] data) {
        return data;
    }

    /** This platform has no native session layer to hand the payload to. */
    @Override
    public void applyNativeSessionPayload(byte[] data) {
    }
}
