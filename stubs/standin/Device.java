package standin;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.branelia.client.AndroidLauncher;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stands in for the phone under the game: its screen and GL thread, and the player's fingers.
 * It starts AndroidLauncher under Robolectric with the Choreographer paused, gives libGDX a
 * surface drawn by Mesa's GL (MesaGL, installed with AndroidGraphics.setGL20) and does the GL
 * thread's part frame by frame: one frame is 16 ms of the main looper, then onDrawFrame. Touches,
 * keys and typed text go in as Android input events; Android dialogs are read and answered. The
 * microphone hears a steady tone (Microphone); what the speaker plays is logged (Speaker, the
 * shadow that Start's configuration names).
 */
public final class Device implements AutoCloseable {
    public final int width, height;
    private final PrintStream log;
    private ActivityController<AndroidLauncher> controller;
    private AndroidGraphics graphics;
    private MesaGL mesa;
    private GL10 gl10;
    private long downTime;
    private Dialog lastDialog;
    private int frames;
    private final List<Intent> started = new ArrayList<>();

    public Device(int width, int height, PrintStream log) {
        this.width = width;
        this.height = height;
        this.log = log;
        Speaker.log = log;
    }

    /** Runs the launcher's onCreate, onStart and onResume, then creates the surface (AppListener.create). */
    public void launch() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        ShadowAudioRecord.setSourceProvider(record -> new Microphone(record.getSampleRate()));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        graphics = (AndroidGraphics) controller.get().getGraphics();
        mesa = MesaGL.open(width, height);
        gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString")
                        ? ((Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "Mesa (stand-in)")
                        : null);
        graphics.onSurfaceCreated(gl10, new EGLConfig() {
        });
        graphics.setGL20(mesa.gl20);
        graphics.onSurfaceChanged(gl10, width, height);
    }

    /** One frame: the main looper runs 16 ms (the Choreographer's frame), then the GL thread draws. */
    public void frame() {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        graphics.onDrawFrame(gl10);
        frames++;
        noticeDialogs();
        noticeActivities();
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    public int frameCount() {
        return frames;
    }

    /** A finger down and up at (x, y) screen pixels, two frames apart. */
    public void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(2);
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    /** A finger put down at (x, y), where it stays until up. */
    public void down(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
    }

    /** The finger lifted at (x, y). */
    public void up(int x, int y) {
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    /** A finger moved from one point to another over some frames. */
    public void drag(int x1, int y1, int x2, int y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frame();
        int steps = 8;
        for (int i = 1; i <= steps; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
            frame();
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frame();
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** A key pressed and released (a name of KeyEvent.KEYCODE_*, such as BACK or ENTER). */
    public void key(String name) {
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name.toUpperCase());
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            throw new IllegalArgumentException("no such key: " + name);
        }
        Dialog dialog = showingDialog();
        if (dialog != null) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        } else {
            controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            frame();
            controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        frame();
        if (controller.get().isFinishing()) {
            log.println("[device] the activity is finishing (the app closes)");
        }
    }

    /** Text typed on the keyboard: into the Android dialog's field when one is showing, else to the game. */
    public void text(String text) {
        Dialog dialog = showingDialog();
        EditText field = dialog == null ? null : find(dialog.getWindow().getDecorView(), EditText.class);
        if (field != null) {
            field.append(text);
            log.println("[device] dialog field now \"" + field.getText() + "\"");
        } else {
            long now = SystemClock.uptimeMillis();
            graphics.getView().dispatchKeyEvent(new KeyEvent(now, text, KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
        }
        frame();
    }

    /** Presses the showing Android dialog's button: "ok" (positive) or "cancel" (negative). */
    public void dialog(String button) {
        Dialog dialog = showingDialog();
        if (!(dialog instanceof android.app.AlertDialog)) {
            log.println("[device] no dialog is showing");
            return;
        }
        int which = button.equalsIgnoreCase("ok") ? android.app.AlertDialog.BUTTON_POSITIVE : android.app.AlertDialog.BUTTON_NEGATIVE;
        ((android.app.AlertDialog) dialog).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
        frame();
    }

    private static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Logs an Android dialog when it appears: it is not part of the GL frame, so screenshots miss it. */
    private void noticeDialogs() {
        Dialog dialog = showingDialog();
        if (dialog == null || dialog == lastDialog) {
            return;
        }
        lastDialog = dialog;
        StringBuilder texts = new StringBuilder();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        log.println("[device] an Android dialog shows:" + texts);
    }

    /** Logs the screens of other apps that the game starts (an installer, a settings page, a browser). */
    private void noticeActivities() {
        Intent started;
        while ((started = shadowOf(controller.get()).getNextStartedActivity()) != null) {
            log.println("[device] the game starts " + started);
            this.started.add(started);
        }
    }

    /** The screens of other apps that the game has started so far, oldest first. */
    public List<Intent> started() {
        return started;
    }

    /**
     * The player allows the game to install apps on the settings screen it opened for a result,
     * and comes back to the game with Back (which gives no result data).
     */
    public void allowInstalls() {
        shadowOf(controller.get().getPackageManager()).setCanRequestPackageInstalls(true);
        ShadowActivity.IntentForResult asked = shadowOf(controller.get()).getNextStartedActivityForResult();
        if (asked == null) {
            log.println("[device] no settings screen is open");
        } else {
            shadowOf(controller.get()).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        }
        frame();
    }

    /** The player allows the game to use the microphone (in the phone's settings). */
    public void allowMicrophone() {
        shadowOf(controller.get().getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        log.println("[device] the game may use the microphone");
        frame();
    }

    /**
     * The phone's microphone: it hears a steady 440 Hz tone and gives its samples no faster than
     * a real one records them at the rate asked for.
     */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        private final int rate;
        private long heard;

        Microphone(int rate) {
            this.rate = Math.max(1, rate);
        }

        @Override
        public int readInShortArray(short[] samples, int offset, int count, boolean blocking) {
            try {
                Thread.sleep(count * 1000L / rate);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            for (int i = 0; i < count; i++, heard++) {
                samples[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * heard / rate));
            }
            return count;
        }
    }

    /**
     * The phone's speaker (AudioTrack's shadow, over Robolectric's own): what a track plays takes
     * as long as its samples last at the track's rate, and is logged with that rate.
     */
    @Implements(AudioTrack.class)
    public static class Speaker extends ShadowAudioTrack {
        static PrintStream log;
        @RealObject
        private AudioTrack track;

        @Implementation
        protected int native_write_short(short[] samples, int offset, int count, int format, boolean blocking) {
            int rate = track.getSampleRate();
            if (log != null) {
                log.printf("[device] the speaker plays %d samples at %d Hz (%.1f s)%n", count, rate, count / (double) rate);
            }
            try {
                Thread.sleep(count * 1000L / rate);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return count;
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.isShown()) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The last frame drawn, top row first. */
    public Pixmap read() {
        return mesa.read();
    }

    /** Writes the last frame drawn as a PNG. */
    public void screenshot(File file) {
        Pixmap shot = mesa.read();
        try {
            file.getParentFile().mkdirs();
            PixmapIO.writePNG(new FileHandle(file), shot);
        } finally {
            shot.dispose();
        }
    }

    public AndroidLauncher activity() {
        return controller.get();
    }

    /** Puts the GL away; the activity is left as it is (the run ends with the process). */
    @Override
    public void close() {
        if (mesa != null) {
            mesa.close();
        }
    }
}
