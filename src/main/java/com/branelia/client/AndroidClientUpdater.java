package com.branelia.client;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import dnd.update.ListingProbe;
import dnd.update.UpdateConfig;
import dnd.update.UpdateManifest;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

/**
 * Android side of the updater. The APK is downloaded into the cache file that UpdateApkProvider
 * serves and handed to the package installer; where Android asks for it, the install-unknown-apps
 * permission is requested first and the install resumes from onPermissionResult.
 */
final class AndroidClientUpdater implements UpdateConfig.Platform {
    private static final int UPDATE_PERMISSION_REQUEST_CODE = 9912;

    private final Activity activity;

    /**
     * Set while the permission screen is open. Written on the render thread and read on the UI
     * thread, so it must be volatile.
     */
    private volatile boolean installPending;

    AndroidClientUpdater(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String key() {
        return "android";
    }

    @Override
    public String instructions() {
        return "Bấm Tải mới để tải bản cài đặt, rồi cho phép game cài ứng dụng nếu Android hỏi.";
    }

    @Override
    public long versionCode() {
        return UpdateConfig.buildCode();
    }

    @Override
    public String versionName() {
        return UpdateConfig.buildName();
    }

    @Override
    public UpdateConfig.Installer prepare(UpdateManifest manifest, ListingProbe.Progress progress)
            throws IOException, NoSuchAlgorithmException {
        // An Android manifest holds exactly one file, and UpdateApkProvider serves this path.
        ListingProbe.download(manifest.files.get(0),
                new File(activity.getCacheDir(), "client-updates/update.apk"), progress);
        return this::install;
    }

    void onPermissionResult() {
        // A refusal leaves the install pending; nothing is started.
        if (installPending && canInstall()) {
            installPending = false;
            startInstaller();
        }
    }

    /**
     * Before API 26 there is no per-app permission; the package installer asks on its own.
     */
    private boolean canInstall() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || activity.getPackageManager().canRequestPackageInstalls();
    }

    private void install() {
        if (canInstall()) {
            startInstaller();
            return;
        }
        installPending = true;
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName())), UPDATE_PERMISSION_REQUEST_CODE);
    }

    private void startInstaller() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("content://" + activity.getPackageName() + ".updates/update.apk"),
                UpdateApkProvider.MIME_TYPE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
