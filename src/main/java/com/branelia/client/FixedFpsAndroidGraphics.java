/*
 * Limits the libGDX Android renderer to 60 frames per second. Before each onDrawFrame it parks the
 * GL thread until at least 16.67 ms have passed since the last frame started.
 */
package com.branelia.client;

import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;

import java.util.concurrent.locks.LockSupport;

import javax.microedition.khronos.opengles.GL10;

final class FixedFpsAndroidGraphics extends AndroidGraphics {
    static final int TARGET_FPS = 60;
    private static final long FRAME_INTERVAL_NANOS = 1_000_000_000L / TARGET_FPS;

    /**
     * Zero means no frame has been drawn yet, so the first frame is never delayed.
     */
    private long lastFrameStartNanos;

    FixedFpsAndroidGraphics(
            AndroidApplicationBase application,
            AndroidApplicationConfiguration config,
            ResolutionStrategy resolutionStrategy) {
        super(application, config, resolutionStrategy);
    }

    private void waitForFrameSlot() {
        long nowNanos = System.nanoTime();
        if (lastFrameStartNanos == 0L) {
            lastFrameStartNanos = nowNanos;
            return;
        }

        long deadlineNanos = lastFrameStartNanos + FRAME_INTERVAL_NANOS;
        // The loop runs again because parkNanos can return early. Starting 5 ms after the last
        // frame, it parks for about 11.67 ms.
        while (nowNanos < deadlineNanos) {
            LockSupport.parkNanos(deadlineNanos - nowNanos);
            // On interrupt it records the current time and draws at once rather than spinning.
            if (Thread.currentThread().isInterrupted()) {
                lastFrameStartNanos = System.nanoTime();
                return;
            }
            nowNanos = System.nanoTime();
        }
        // Records the actual wake time, so an overrun never shortens the next frame.
        lastFrameStartNanos = nowNanos;
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        waitForFrameSlot();
        super.onDrawFrame(gl10);
    }
}
