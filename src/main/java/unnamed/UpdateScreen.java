/*
 * Shows a dialog that checks a website for a newer client build and walks the player through
 * downloading and installing it. Each network step runs on a daemon worker thread from startTask,
 * guarded by the shared UpdateConfig.running flag so a second startTask call is refused while one
 * is in flight. Results come back to the render thread through Gdx.app.postRunnable. Checking goes
 * loadManifest then applyManifest, installing goes checkForUpdate then onTaskReady, and
 * finishInstall follows every task to re-enable the button and, for direct builds, chain into the
 * install.
 */
package unnamed;

import com.badlogic.gdx.Gdx;

import app.assets.TextRenderer;
import dnd.update.ListingProbe;
import dnd.update.UpdateConfig;
import dnd.update.UpdateFinder;
import dnd.update.UpdateManifest;
import dnd.update.Version;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;

public final class UpdateScreen
        extends HudScreen
        implements ListingProbe.Progress {
    /**
     * Lets loadManifest and checkForUpdate be passed as method references to startTask, which
     * Runnable cannot do because they throw checked exceptions.
     */
    interface UpdateTask {
        void run() throws IOException, NoSuchAlgorithmException;
    }
    /**
     * May be null on an unsupported platform; startCheck and render both test for that.
     */
    private final UpdateConfig.Platform activeTaskHolder = UpdateConfig.platform();
    private final SizedButton dialog;
    /**
     * True from startTask until the posted finishInstall runs; while set, the retry button does
     * nothing.
     */
    private boolean busy;
    /**
     * Written by clearState and read on the worker thread, so it must be volatile; statusMessage is
     * volatile for the same reason.
     */
    private volatile boolean cancelled;
    /**
     * Copied from manifest.fromDirect so finishInstall starts prepareUpdate on its own, without a
     * second press.
     */
    private boolean installing;
    /**
     * Non-null once a build has been prepared; pressing the left button then runs it instead of
     * checking again.
     */
    private UpdateConfig.Installer installer;
    /**
     * Set only when the manifest is newer than the running version; null means the next press
     * starts a fresh check.
     */
    private UpdateManifest pendingUpdate;
    private volatile String statusMessage = "Đang kiểm tra bản mới...";
    public UpdateScreen(Screen2 screen) {
        resources = screen;
        // Keeps an 8-pixel margin on small screens, e.g. a 240-wide screen gives a 224-wide
        // dialog.
        resizeAndCenter(
                Math.min(300, screen.width - 16),
                Math.min(220, screen.height - 16));
        // Key 3101 is handled in handleAction, and its label changes as the flow advances.
        dialog = createLeftButton("Thử lại", 3101);
        createRightButton("Đóng", 3102);
        startCheck();
    }
    /** Closing the window cancels the check or download running for it. */
    @Override
    public final void clearState() { cancelled = true; }
    /**
     * Together with report, this is the ListingProbe.Progress callback handed as this to the
     * fetch, finder and prepare calls.
     */
    @Override
    public final void checkCancelled()
            throws InterruptedIOException {
        if (cancelled || Thread.currentThread().isInterrupted())
            throw new InterruptedIOException(
                    "Đã hủy cập nhật.");
    }
    /**
     * Returns a sentence that is safe to show the player.
     */
    private static String errorMessage(Exception ex) {
        if (ex instanceof SocketTimeoutException
                || ex instanceof UnknownHostException)
            return "Kiểm tra kết nối mạng rồi thử lại.";
        // Shows the exception's own text only if it exists and is at most 180 characters; longer
        // or null messages fall back to the generic hint.
        if ((ex instanceof IOException
                || ex instanceof IllegalArgumentException)) {
            String message = ex.getMessage();
            if (message != null && message.length() <= 180)
                return message;
        }
        return "Kiểm tra kết nối hoặc thông tin bản phát hành trên website.";
    }
    /**
     * Posted after every task, success or failure, so the button is never left disabled unless the
     * window was closed.
     */
    private void finishInstall() {
        busy = false;
        if (!cancelled) dialog.setEnabled(true);
        // Clearing installing before prepareUpdate stops the next finishInstall from chaining
        // again.
        if (cancelled || !installing) return;
        installing = false;
        prepareUpdate();
    }
    private void handleAction(int key) {
        switch (key) {
            case -7, 3102 -> close();
            case 3101 -> {
                // Ignores presses while a worker is running so two tasks are not started from this
                // screen.
                if (busy) return;
                try {
                    if (installer != null) {
                        installer.run();
                        close();
                    } else if (pendingUpdate == null)
                        startCheck();
                    else if ("ios".equals(activeTaskHolder.key())) {
                        // On iOS the build cannot be installed from here, so the manifest link is
                        // opened instead, and the dialog closes only if it opened.
                        if (Gdx.net.openURI(pendingUpdate.downloadUrl))
                            close();
                        else
                            throw new IOException("Không mở được TestFlight/App Store.");
                    } else prepareUpdate();
                } catch (Exception ex) {
                    statusMessage = "Không mở được cập nhật. "
                            + errorMessage(ex);
                }
            }
        }
    }
    /**
     * Runs on the worker thread.
     */
    private void loadManifest() throws IOException {
        UpdateManifest manifest;
        if ("ios".equals(activeTaskHolder.key()))
            manifest = UpdateManifest.parse(
                    ListingProbe.manifest(UpdateConfig.manifestUrl(), this),
                    activeTaskHolder.key());
        else
            manifest = UpdateFinder.check(UpdateConfig.downloadBaseUrl(),
                    activeTaskHolder.key(),
                    Version.parse(activeTaskHolder.versionName()), this);
        // applyManifest mutates UI state, so it is queued for the render thread rather than called
        // here.
        Gdx.app.postRunnable(() -> applyManifest(manifest));
    }
    @Override
    public final void onEvent(int key) { handleAction(key); }
    @Override
    public final void onEvent(int key, Object sender,
                               InputEvent event) { handleAction(key); }
    @Override
    public final void positionItem(AnchoredBox sender, int pressKey,
                                      int releaseKey) { handleAction(sender.depth); }
    @Override
    public final void onCreate() {}
    @Override
    public final void onUpdate() {}
    @Override
    public final void render(Graphics2 g) {
        drawDialogWithOptions(g, cx, cy, width, height, "Cập nhật", (byte) 2, isSelectedFlag);
        saveRestoreTransform(g, cx + 12, cy + 36);
        UpdateConfig.Platform platform = activeTaskHolder;
        TextRenderer.drawDefaultText(g,
                platform == null ? "" : "Bản đang dùng: " + platform.versionName(), 0, 0, 0, -1);
        String[] lines = TextRenderer.wrapTextToArray(
                TextRenderer.regularRenderer,
                statusMessage, width - 30);
        // The 94 pixels reserve the title, version line and buttons. At height 220, (220 - 94) /
        // 14 gives 9 status lines, and at least one is always shown.
        int visible = Math.min(lines.length, Math.max(1, (height - 94) / 14));
        for (int line = 0; line < visible; line++)
            TextRenderer.drawDefaultText(g,
                    lines[line], 0, 24 + line * 14, 0, -1);
    }
    @Override
    public final void report(String message) {
        statusMessage = message;
    }
    private void onTaskReady(UpdateConfig.Installer task) {
        if (cancelled) return;
        installer = task;
        // A direct build is installed at once and the dialog closes. If it fails, the button is
        // relabelled so the player can retry the same installer.
        if (pendingUpdate.fromDirect) {
            try {
                statusMessage = "Đang mở bản cập nhật...";
                installer.run();
                close();
            } catch (Exception ex) {
                statusMessage = "Không mở được cập nhật. "
                        + errorMessage(ex);
                dialog.priceText = "Thử cài lại";
            }
            return;
        }
        dialog.priceText = "windows".equals(activeTaskHolder.key())
                ? "Khởi động"
                : "Cài đặt";
        statusMessage = "Đã tải và kiểm tra xong. "
                + ("windows".equals(activeTaskHolder.key())
                ? "Đóng các cửa sổ game khác, rồi bấm Khởi động để áp dụng và mở lại game."
                : "Bấm Cài đặt và xác nhận theo hướng dẫn Android.");
    }
    private void prepareUpdate() {
        statusMessage = "Đang chuẩn bị cập nhật...";
        startTask(this::checkForUpdate);
    }
    private void applyManifest(UpdateManifest manifest) {
        if (cancelled) return;
        if (manifest == null) {
            statusMessage = "Chưa tìm thấy bản mới trên website. Bản đang dùng: "
                    + activeTaskHolder.versionName() + ".";
            return;
        }
        // Equal codes count as current, so only a strictly higher versionCode becomes
        // pendingUpdate.
        if (manifest.versionCode <= activeTaskHolder.versionCode()) {
            statusMessage = "Bạn đang dùng bản mới nhất ("
                    + activeTaskHolder.versionName() + ").";
            return;
        }
        pendingUpdate = manifest;
        dialog.priceText = "ios".equals(activeTaskHolder.key()) ? "Mở link" : "Tải mới";
        statusMessage = "Có bản " + manifest.versionName + ". "
                + activeTaskHolder.instructions();
        installing = manifest.fromDirect;
    }
    private void checkForUpdate() throws IOException,
            NoSuchAlgorithmException {
        // Despite its name, this downloads and prepares the installer for pendingUpdate on the
        // worker thread.
        UpdateConfig.Installer prepared = activeTaskHolder.prepare(pendingUpdate, this);
        // A close during the download discards the prepared installer instead of posting it.
        checkCancelled();
        Gdx.app.postRunnable(() -> onTaskReady(prepared));
    }
    private void runTask(UpdateTask work) {
        try {
            checkCancelled();
            work.run();
        } catch (Exception ex) {
            if (!cancelled) statusMessage = "Không cập nhật được. "
                    + errorMessage(ex);
        } finally {
            // The flag is released before finishInstall is queued, so the prepareUpdate that
            // finishInstall may start can acquire it.
            UpdateConfig.running.set(false);
            Gdx.app.postRunnable(this::finishInstall);
        }
    }
    private void startCheck() {
        if (activeTaskHolder == null) {
            statusMessage = "Chưa hỗ trợ cập nhật trên nền tảng này.";
            dialog.setEnabled(false);
            return;
        }
        statusMessage = "Đang kiểm tra bản mới...";
        startTask(this::loadManifest);
    }
    private void startTask(UpdateTask work) {
        // The flag is static, so a check started by another UpdateScreen also blocks this one.
        if (!UpdateConfig.running.compareAndSet(false, true)) {
            statusMessage = "Một lượt cập nhật đang chạy. Vui lòng thử lại sau.";
            return;
        }
        busy = true;
        dialog.setEnabled(false);
        Thread thread = new Thread(() -> runTask(work),
                "Client-update");
        // As a daemon, the thread does not keep the app alive if the game exits during a download.
        thread.setDaemon(true);
        thread.start();
    }
}
