package com.branelia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import app.assets.AppListener;
import app.assets.DataCenter;
import app.assets.GamePacket;
import dnd.update.UpdateConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import standin.Device;
import standin.SignIn;
import standin.Start;
import standin.UpdateServer;
import standin.WebServer;
import unnamed.CharLookup;
import unnamed.MainLoginScreen;
import unnamed.Screen2;
import unnamed.UpdateScreen;

/**
 * The forced update as the running program meets it: the login group's -126 from the game server
 * opens the updater over the login screen, which checks the update website and then finds no newer
 * build, or downloads the newer one and starts the install (after the permission), or refuses a
 * damaged download.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {
    private static final PrintStream QUIET = new PrintStream(OutputStream.nullOutputStream());

    private static Screen2 screen() {
        return DataCenter.getInstance().currentScreen;
    }

    /** The game server's -122/-126 {UTF url}, handed to the client's dispatcher, then frames until the updater is done. */
    private static UpdateScreen forcedUpdate(Device device, String url) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        out.writeByte(-126);
        out.writeByte(0);
        out.writeUTF(url);
        CharLookup.getInstance().onMessage(new GamePacket(CharLookup.LOGIN, body.toByteArray()));
        UpdateScreen updater = (UpdateScreen) screen().panel;
        for (int idle = 0, i = 0; idle < 5 && i < 600; i++) {
            device.frame();
            idle = UpdateConfig.running.get() ? 0 : idle + 1;
        }
        return updater;
    }

    private static String status(UpdateScreen updater) throws ReflectiveOperationException {
        Field status = UpdateScreen.class.getDeclaredField("statusMessage");
        status.setAccessible(true);
        return (String) status.get(updater);
    }

    @Test
    public void theForcedUpdateFindsNothingNewerInstallsANewerBuildAndRefusesADamagedOne() throws Exception {
        File web = new File("stubs/standin/web");
        try (WebServer site = new WebServer(web, new File(web, "serverlist.txt"), Start.freePort(), QUIET);
             UpdateServer updates = new UpdateServer();
             Device device = new Device(1280, 720, QUIET)) {
            System.setProperty("langla.serverList", site.base() + "serverlist.txt");
            System.setProperty("langla.cdn", site.base());
            AppListener.getInstance().listener = new SignIn("tester", QUIET);
            device.launch();
            for (int i = 0; i < 600 && !(screen() instanceof MainLoginScreen); i++) {
                device.frame();
            }
            String current = UpdateConfig.buildName();

            updates.publish(current, UpdateServer.apk(current));
            UpdateScreen updater = forcedUpdate(device, updates.base());
            assertSame(updater, screen().panel);
            assertEquals("Chưa tìm thấy bản mới trên website. Bản đang dùng: " + current + ".", status(updater));

            byte[] apk = UpdateServer.apk("1.0.1");
            updates.publish("1.0.1", apk);
            shadowOf(device.activity().getPackageManager()).setCanRequestPackageInstalls(false);
            forcedUpdate(device, updates.base());
            assertSame(screen(), screen().panel);
            Intent asked = device.started().get(device.started().size() - 1);
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, asked.getAction());
            device.allowInstalls();
            Intent install = device.started().get(device.started().size() - 1);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("content://com.branelia.client.updates/update.apk", install.getDataString());

            updates.put("base_1.0.1.apk", Arrays.copyOf(apk, apk.length / 2));
            int started = device.started().size();
            updater = forcedUpdate(device, updates.base());
            assertSame(updater, screen().panel);
            assertEquals("Không cập nhật được. File tải về thiếu hoặc sai SHA-256. Vui lòng thử lại.", status(updater));
            assertEquals(started, device.started().size());
            assertFalse(new File(device.activity().getCacheDir(), "client-updates/update.apk.part").exists());
            assertTrue(new File(device.activity().getCacheDir(), "client-updates/update.apk").length() == apk.length);
        }
    }
}
