package com.branelia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;
import com.weltarex.model.Caption;

import app.assets.AppListener;
import app.assets.Binary;
import app.assets.DataCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import standin.Device;
import standin.SignIn;
import standin.Start;
import standin.WebServer;
import unnamed.DisplaySettingsScreen;
import unnamed.Environment2;
import unnamed.Hud;
import unnamed.MainLoginScreen;
import unnamed.MainMenuScreen;
import unnamed.MessageDialog;
import unnamed.OptionsDialog;
import unnamed.Screen2;
import unnamed.ServerSelectDialog;

/**
 * The start as a player sees it: AndroidLauncher under the device stand-in, with the server list,
 * the download site and the sign-in service on this machine; the boot screen, then the login
 * screen, whose server button, server dialog, side menu and settings dialog work by taps and Back,
 * and whose quick menu slides out its rows, which open their windows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final PrintStream QUIET = new PrintStream(OutputStream.nullOutputStream());

    private static Screen2 screen() {
        return DataCenter.getInstance().currentScreen;
    }

    @Test
    public void bootsToTheLoginScreenWhoseServerMenuAndQuickMenuJobsRun() throws Exception {
        File web = new File("stubs/standin/web");
        try (WebServer site = new WebServer(web, new File(web, "serverlist.txt"), Start.freePort(), QUIET);
             Device device = new Device(1280, 720, QUIET)) {
            System.setProperty("langla.serverList", site.base() + "serverlist.txt");
            System.setProperty("langla.cdn", site.base());
            DataCenter.getInstance().baseUrl = site.base();
            AppListener.getInstance().listener = new SignIn("tester", QUIET);
            device.launch();
            device.frame();
            assertTrue(screen() instanceof Hud);
            for (int i = 0; i < 600 && !(screen() instanceof MainLoginScreen); i++) {
                device.frame();
            }
            assertTrue(screen() instanceof MainLoginScreen);
            assertEquals("tester", SignIn.nameOf(AppListener.getInstance().loginToken));
            assertEquals("Máy chủ 1", DataCenter.getInstance().currentServer.baseName);
            device.frames(2);
            Pixmap shot = device.read();
            assertEquals(0x1d4e5a, shot.getPixel(1200, 700) >>> 8);   // the login background (image "a")
            shot.dispose();

            // The server button opens the server dialog; a tap on the first group's second server chooses it.
            device.tap(612, 420);
            assertTrue(screen().panel instanceof ServerSelectDialog);
            device.tap(324, 387);
            device.tap(760, 195);
            device.frames(6);
            assertSame(screen(), screen().panel);
            assertEquals("Máy chủ 2", DataCenter.getInstance().currentServer.baseName);
            assertEquals("127.0.0.1:" + DataCenter.getInstance().currentServer.depth, Binary.readUTF("arr_server"));

            // The side menu opens its settings dialog, and Back closes it without closing the app.
            device.tap(33, 405);
            device.frames(20);
            assertTrue(screen().panel instanceof MainMenuScreen);
            device.tap(300, 321);
            device.frames(20);
            assertTrue(screen().panel instanceof DisplaySettingsScreen);
            device.key("BACK");
            assertSame(screen(), screen().panel);
            assertFalse(device.activity().isFinishing());

            // The quick menu's rows lie hidden under its button at the bottom right until it
            // slides them out; each opens its window.
            device.tap(1218, 528);
            assertSame(screen(), screen().panel);
            device.tap(1218, 660);
            device.frames(20);
            device.tap(1218, 528);
            assertTrue(screen().panel instanceof OptionsDialog);
            device.key("BACK");
            device.tap(1218, 660);
            device.frames(20);
            device.tap(1218, 396);
            assertTrue(screen().panel instanceof DisplaySettingsScreen);
            device.key("BACK");
            device.tap(1218, 660);
            device.frames(20);
            device.tap(1218, 594);
            assertEquals(Caption.confirmRedownloadData, ((MessageDialog) screen().panel).messageText);
            device.key("BACK");
            // "Âm Nhạc" switches the background music (the settings' flag 1) off or on
            boolean music = Environment2.getInstance().isFlagSet(1);
            device.tap(1218, 660);
            device.frames(20);
            device.tap(1218, 330);
            assertEquals(!music, Environment2.getInstance().isFlagSet(1));
        }
    }
}
