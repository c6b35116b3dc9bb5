package com.branelia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The manifest and the resources resolve as R.java names them. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void resourcesResolveUnderTheIdsOfR() {
        Resources res = context.getResources();
        assertEquals("app_name", res.getResourceEntryName(R.string.app_name));
        assertEquals("Branelia", res.getString(R.string.app_name));
        assertEquals(0xFF14203C, res.getColor(R.color.ic_background_color, null));
        assertNotNull(res.getDrawable(R.mipmap.ic_launcher, null));
        assertEquals("ic_launcher_round", res.getResourceEntryName(R.mipmap.ic_launcher_round));
        assertEquals("ic_launcher_background", res.getResourceEntryName(R.mipmap.ic_launcher_background));
        assertEquals("ic_launcher_foreground", res.getResourceEntryName(R.mipmap.ic_launcher_foreground));
        assertEquals("AppTheme", res.getResourceEntryName(R.style.AppTheme));
        assertEquals("network_security_config", res.getResourceEntryName(R.xml.network_security_config));
        assertNotNull(res.getXml(R.xml.network_security_config));
    }

    @Test
    public void manifestLaunchesTheLauncherInLandscape() throws Exception {
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.branelia.client");
        List<ResolveInfo> found = pm.queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        ActivityInfo activity = found.get(0).activityInfo;
        assertEquals("com.branelia.client.AndroidLauncher", activity.name);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.screenOrientation);
        ApplicationInfo app = context.getApplicationInfo();
        assertEquals(R.mipmap.ic_launcher, app.icon);
        assertEquals(R.style.AppTheme, app.theme);
        assertTrue(app.targetSdkVersion <= 34);
        ProviderInfo provider = pm.resolveContentProvider("com.branelia.client.updates", 0);
        assertEquals(UpdateApkProvider.class.getName(), provider.name);
    }
}
