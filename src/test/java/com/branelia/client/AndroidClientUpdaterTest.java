package com.branelia.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.provider.Settings;

import dnd.update.ListingProbe;
import dnd.update.UpdateConfig;
import dnd.update.UpdateFinder;
import dnd.update.UpdateManifest;
import dnd.update.Version;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import standin.UpdateServer;

/** The Android updater against the update-site stand-in: find, download, check, install. */
@RunWith(RobolectricTestRunner.class)
public class AndroidClientUpdaterTest {
    private static final ListingProbe.Progress QUIET = new ListingProbe.Progress() {
        @Override
        public void checkCancelled() {
        }

        @Override
        public void report(String text) {
        }
    };

    private UpdateServer site;
    private Activity activity;
    private AndroidClientUpdater updater;

    @Before
    public void setUp() throws IOException {
        site = new UpdateServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        updater = new AndroidClientUpdater(activity);
    }

    @After
    public void tearDown() {
        site.close();
    }

    private UpdateManifest check() throws IOException {
        return UpdateFinder.check(UpdateConfig.downloadBaseUrl(), updater.key(),
                Version.parse(updater.versionName()), QUIET);
    }

    @Test
    public void newerBuildIsFoundDownloadedAndInstalledAfterThePermission() throws Exception {
        byte[] apk = UpdateServer.apk("1.0.1");
        site.publish("1.0.1", apk);
        UpdateManifest found = check();
        assertEquals(Version.parse("1.0.1").code(), found.versionCode);
        assertTrue(found.versionCode > updater.versionCode());

        UpdateConfig.Installer installer = updater.prepare(found, QUIET);
        assertArrayEquals(apk, Files.readAllBytes(new File(activity.getCacheDir(), "client-updates/update.apk").toPath()));

        ShadowActivity shadow = shadowOf(activity);
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        installer.run();
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals(9912, asked.requestCode);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, asked.intent.getAction());
        assertEquals("package:com.branelia.client", asked.intent.getDataString());
        assertSame(asked.intent, shadow.getNextStartedActivity());
        updater.onPermissionResult();
        assertNull(shadow.getNextStartedActivity());

        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        updater.onPermissionResult();
        Intent install = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(UpdateApkProvider.MIME_TYPE, install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (Cursor served = activity.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(served.moveToFirst());
            assertEquals(apk.length, served.getLong(served.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
        updater.onPermissionResult();
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void sameVersionIsNoUpdateAndAFileWithAnotherDigestIsRefused() throws Exception {
        site.publish(updater.versionName(), UpdateServer.apk(updater.versionName()));
        assertNull(check());

        byte[] apk = UpdateServer.apk("1.0.1");
        site.publish("1.0.1", apk);
        byte[] tampered = apk.clone();
        tampered[tampered.length - 1] ^= 1;
        site.put("base_1.0.1.apk", tampered);
        UpdateManifest manifest = UpdateManifest.parse(ListingProbe.manifest(UpdateConfig.manifestUrl(), QUIET), "android");
        IOException refused = assertThrows(IOException.class, () -> updater.prepare(manifest, QUIET));
        assertEquals("File tải về thiếu hoặc sai SHA-256. Vui lòng thử lại.", refused.getMessage());
        assertFalse(new File(activity.getCacheDir(), "client-updates/update.apk").exists());
        assertFalse(new File(activity.getCacheDir(), "client-updates/update.apk.part").exists());
    }
}
