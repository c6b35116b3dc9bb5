/*
 * Slows the game loop by sleeping out each frame to at least 66 ms, either while the throttle is
 * enabled or while environment flag 29 is set and the desktop window is hidden, inactive or
 * suspended. A window change is recorded by updateWindowState and acted on by the next onTick,
 * which calls refreshDisplayState to enable throttling, reload the current GameScreen and schedule
 * a cache trim. The trim task sets restorePending, which tryRestore works off by disposing pooled
 * textures until none are pending. Window state on desktop is read through LWJGL's Display class
 * by reflection, and the suspend and active switches live in Environment2 flags 30 and 29.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import app.assets.AppListener;
import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.lang.reflect.Method;

public final class WindowThrottle {
    public static volatile boolean suspended = false;
    /**
     * Time of the last trim that was scheduled; zero lets the first trim after enabling run at
     * once.
     */
    private static volatile long lastCheckTime = 0;
    public static int emptyArgs = 49;
    private static boolean initialized;
    public static volatile boolean enabled = false;
    public static int threshold = 63;
    /**
     * Set only while enabled; consumed under the class lock by onTick through refreshDisplayState.
     */
    private static boolean windowPending = false;
    static volatile boolean restorePending = false;

    /**
     * Checks cheap signals first; the reflective Display query runs only on desktop backends and
     * any failure there counts as active.
     */
    private static boolean isDesktopInactive() {
        if(Graphics2.isSuspended()) return true;
        if(AppListener.getInstance().appEventListener != null
                && AppListener.getInstance().appEventListener.isWindowInactive()) return true;
        Application app = Gdx.app;
        if(app == null || app.getType() != Application.ApplicationType.Desktop) return false;
        try{
            Method created = AttachmentRule.createdMethod;
            Method visible = AttachmentRule.visibleMethod;
            Method active = AttachmentRule.activeMethod;
            // All three methods must have resolved, so a partial lookup in AttachmentRule leaves
            // only the non-reflective checks.
            if(created != null && visible != null && active != null) {
                Object[] args = AttachmentRule.emptyArgs;
                Boolean displayCreated = (Boolean)created.invoke((Object)null, args);
                // Visibility and focus are trusted only once the display exists; a null Boolean is
                // treated as active.
                if(displayCreated != null && displayCreated.booleanValue()) {
                    Boolean isVisible = (Boolean)visible.invoke((Object)null, args);
                    if(isVisible != null && isVisible.booleanValue() == false) return true;
                    Boolean isActive = (Boolean)active.invoke((Object)null, args);
                    if(isActive != null && isActive.booleanValue() == false) return true;
                }
            }
        } catch (Throwable ignored) {
            // swallow: display query failure
        }
        return false;
    }

    public static void throttleFrame(long frameStart) {
        // && binds tighter than ||, so an enabled throttle sleeps regardless of flag 29 or window
        // state.
        if(enabled || shouldSkipFrame() && isDesktopInactive()){
            // Pads the frame to 66 ms: a frame begun 20 ms ago sleeps 46 ms, while one begun 65 ms
            // ago leaves 1 ms and is skipped by the 2 ms cutoff.
            long remaining = 66L - (System.currentTimeMillis() - frameStart);
            if(remaining > 2L) {
                Utlis.sleep(remaining);
            }
        }

    }

    static void scheduleTrim() {
        if(!enabled) return;
        long now = System.currentTimeMillis();
        // Allows at most one trim per 300000 ms (five minutes).
        if(now - lastCheckTime < 300000L) return;
        lastCheckTime = now;
        Runnable trimTask = new Runnable() {
            @Override
            public void run() {
                // Rechecked because the task may run later, after resetFlags has disabled
                // throttling.
                if(!enabled) return;
                try{
                    BaseScreen.disposePooledTextures();
                    TextRenderer.trimRuntimeCaches();
                    restorePending = true;
                } catch (Exception ignored) {
                    // swallow: cache trim failed
                }
            }
        };
        // Posting runs the trim on the application's render thread; with no application it runs on
        // the caller's thread.
        Application app = Gdx.app;
        if(app != null) {
            app.postRunnable(trimTask);
        } else {
            trimTask.run();
        }
    }

    private static void markInitialized() {
        if(initialized)  return;
        initialized = true;
    }

    static void tryRestore() {
        if(!restorePending || !enabled) return;
        try {
            BaseScreen.disposePooledTextures();
            // Stays pending until the texture pool reports empty; an exception ends the retry
            // instead of repeating it each call.
            if(BaseScreen.pendingTextures.isEmpty()) {
                restorePending = false;
            }
        } catch (Exception ex) {
            restorePending = false;
        }
    }

    static synchronized void updateWindowState() {
        if(!AppListener.isShuttingDown() && enabled) {
            windowPending = true;
        }
    }

    public static void setSuspended(boolean suspendState) {
        suspended = suspendState;
        Environment2.getInstance().setFlag(30, suspendState);
    }

    public static void setActive(boolean activeState) {
        markInitialized();
        boolean val = Environment2.getInstance().isFlagSet(29);
        // Writes flag 29 only when the value actually changes.
        if(val == activeState) return;
        Environment2.getInstance().setFlag(29, activeState);
        Environment2.getInstance().isFlagSet(29);
    }

    private WindowThrottle() {}

    /**
     * Debug counter value 2 or shutdown keeps a pending window change waiting.
     */
    public static synchronized void onTick() {
        if(windowPending && DataCenter.debugCounter2 != 2 && !AppListener.isShuttingDown()) {
            refreshDisplayState();
        }
    }

    public static synchronized void resetFlags() {
        windowPending = false;
        enabled = false;
        restorePending = false;
    }

    public static boolean shouldSkipFrame() {
        markInitialized();
        return Environment2.getInstance().isFlagSet(29);
    }

    /**
     * Clears the pending mark before reloading, and a failed reload still leads to scheduleTrim.
     */
    public static synchronized void refreshDisplayState() {
        windowPending = false;
        enabled = true;
        try {
            GameScreen team = GameScreen.current();
            if(team != null) {
                team.reload();
            }
        } catch (Exception ignored) {
            // swallow: reload failed
        }
        scheduleTrim();
    }

    public static boolean isPaused() {
        return Environment2.getInstance().isFlagSet(30);
    }

    /**
     * Resolves LWJGL Display methods once at class load; a missing class leaves all three null,
     * while a missing isVisible or isActive leaves only the later ones null.
     */
    static final class AttachmentRule {
        static final Object[] emptyArgs = new Object[0];
        static final Method createdMethod;
        static final Method visibleMethod;
        static final Method activeMethod;

        private AttachmentRule() {
        }

        static {
            Method c = null;
            Method v = null;
            Method a = null;

            try {
                Class<?> display = Class.forName("org.lwjgl.opengl.Display");
                c = display.getMethod("isCreated", new Class[0]);

                try {
                    v = display.getMethod("isVisible", new Class[0]);
                    a = display.getMethod("isActive", new Class[0]);
                } catch (Exception | LinkageError ignored) {

                }
            } catch (Exception | LinkageError e) {
                c = null;
                v = null;
                a = null;
            }

            createdMethod = c;
            visibleMethod = v;
            activeMethod = a;
        }
    }
}
