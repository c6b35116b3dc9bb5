/*
 * Starts the libGDX game in an Android activity and paces its rendering at 60 frames per second.
 * onCreate installs logging, the client updater, a chained crash handler and the app and dialog
 * listeners, then sets the storage path, initializes the game and switches to on-demand rendering.
 * A Choreographer callback then requests a render at most once per 1/60 s. onResume restarts that
 * callback, onPause and onDestroy stop it, and the two permission callbacks pass results on to the
 * updater or the event listener.
 */
package com.branelia.client;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Choreographer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;
import com.boot.GameM;
import com.weltarex.model.Caption;

import app.assets.AppListener;
import app.assets.Binary;
import app.assets.RuntimeLogging;
import app.assets.Utlis;
import dnd.update.UpdateConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AndroidLauncher extends AndroidApplication {
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 9901;

    private static final int UPDATE_PERMISSION_REQUEST_CODE = 9912;

    /**
     * Integer division gives 16_666_666 ns per frame.
     */
    private static final long TARGET_FRAME_TIME_NANOS = 1_000_000_000L / FixedFpsAndroidGraphics.TARGET_FPS;

    /**
     * doFrame returns without reposting while this is false, so clearing it ends the loop even if
     * a callback is already queued.
     */
    private boolean fixedFpsCallbackActive;

    /**
     * Zero means no deadline is set yet, so the next vsync renders at once and sets one.
     */
    private long nextFrameTimeNanos;

    private AndroidClientUpdater clientUpdater;

    private AndroidAppEventListener appEventListener;

    /**
     * Runs on every vsync and asks libGDX to draw only when the deadline has passed. On a 120 Hz
     * display (about 8.33 ms per vsync) this renders on every other callback.
     */
    private final Choreographer.FrameCallback fixedFpsFrameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNs) {
            if (!fixedFpsCallbackActive) {
                return;
            }

            if (nextFrameTimeNanos == 0L || frameTimeNs >= nextFrameTimeNanos) {
                Gdx.graphics.requestRendering();
                if (nextFrameTimeNanos == 0L) {
                    nextFrameTimeNanos = frameTimeNs + TARGET_FRAME_TIME_NANOS;
                } else {
                    // Skips slots that were missed. With next = 100 ms and a late frame at 140 ms,
                    // next goes to 116.67, 133.33 and then 150 ms, so the pace resumes without a
                    // burst of catch-up renders.
                    do {
                        nextFrameTimeNanos += TARGET_FRAME_TIME_NANOS;
                    } while (nextFrameTimeNanos <= frameTimeNs);
                }
            }
            // Reposts itself so it runs again on the next vsync for as long as the loop is active.
            Choreographer.getInstance().postFrameCallback(this);
        }
    };

    private void enableFixed60FpsRendering() {
        // With continuous rendering off, frames come only from requestRendering, which leaves the
        // Choreographer callback in control.
        Gdx.graphics.setContinuousRendering(false);
        startFixed60FpsCallback();
    }

    private void requestLegacyStoragePermissionIfNeeded() {
        // The request is made only on API levels from M (23) up to but not including Q (29). Below
        // M there is no runtime permission request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);
    }

    private void startFixed60FpsCallback() {
        // A second start would post a second callback and double the render requests.
        if (fixedFpsCallbackActive) {
            return;
        }
        fixedFpsCallbackActive = true;
        // Clears any old deadline so the first frame after a resume draws at once.
        nextFrameTimeNanos = 0L;
        Choreographer.getInstance().postFrameCallback(fixedFpsFrameCallback);
    }

    private void stopFixed60FpsCallback() {
        fixedFpsCallbackActive = false;
        nextFrameTimeNanos = 0L;
        Choreographer.getInstance().removeFrameCallback(fixedFpsFrameCallback);
    }

    @Override
    protected AndroidGraphics createGraphics(AndroidApplicationConfiguration config) {
        // Falls back to FillResolutionStrategy when the configuration has none.
        // FixedFpsAndroidGraphics adds its own frame limit on top of the Choreographer pacing.
        ResolutionStrategy resolutionStrategy = config.resolutionStrategy != null
                ? config.resolutionStrategy
                : new FillResolutionStrategy();
        return new FixedFpsAndroidGraphics(this, config, resolutionStrategy);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the update request code reaches the updater; resultCode and data are not passed on.
        if (requestCode == UPDATE_PERMISSION_REQUEST_CODE && clientUpdater != null) {
            clientUpdater.onPermissionResult();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The updater and crash handler are set up before the game is initialized.
        RuntimeLogging.install();
        clientUpdater = new AndroidClientUpdater(this);
        UpdateConfig.configure(clientUpdater);
        try {
            // The earlier default handler goes to the crash handler, so it can stay in the chain.
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new AndroidCrashHandler(
                    getApplicationContext(), previous));
        } catch (Throwable ignored) {
            // The crash handler is optional; startup continues without it.
        }
        requestLegacyStoragePermissionIfNeeded();

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useImmersiveMode = true;
        config.useWakelock = true;
        config.useAccelerometer = false;
        config.useCompass = false;
        // Kept in a field so that record-permission results can be sent to it later.
        appEventListener = new AndroidAppEventListener(this);
        GameM.configureAppEventListener(appEventListener);
        GameM.configureDialogTextListener(new AndroidDialogTextListener(this));
        try {
            Binary.storagePath = "langla_data/unified/";
            // An optional path.txt on the classpath overrides the storage path; the last line wins.
            try (InputStream stream = AndroidLauncher.class.getClassLoader().getResourceAsStream("path.txt")) {
                if (stream != null) {
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            Binary.storagePath = line;
                        }
                    }
                }
            }
            // initialize sets Gdx.graphics, so on-demand rendering can only be switched on after
            // it.
            initialize(AppListener.getInstance(), config);
            enableFixed60FpsRendering();
            Caption.loadVN();
            // The system property langla.serverList points the client at another server list.
            Utlis.ipsv = System.getProperty("langla.serverList", "https://game-host.example/serverlist.txt");
        } catch (Throwable t) {
            // Unchecked exceptions are rethrown unchanged. Checked exceptions and Errors are
            // wrapped in a RuntimeException, so onCreate never fails with a checked exception.
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            throw new RuntimeException("Android launcher initialization failed", t);
        }
    }

    @Override
    protected void onDestroy() {
        // The callback is stopped before the framework tears the activity down.
        stopFixed60FpsCallback();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Stops render requests while the activity is paused. onResume starts them again.
        stopFixed60FpsCallback();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE && grantResults.length != 0) {
            int granted = grantResults[0];
        }
        // The raw grant array goes to the listener, which makes its own decision.
        if (requestCode == AndroidAppEventListener.RECORD_PERMISSION_REQUEST_CODE && appEventListener != null) {
            appEventListener.onRecordPermissionResult(grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the restart when the game graphics have not been set up.
        if (Gdx.graphics != null) {
            Gdx.graphics.setContinuousRendering(false);
            startFixed60FpsCallback();
        }
    }
}
