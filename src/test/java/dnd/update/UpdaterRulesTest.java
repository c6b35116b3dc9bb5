package dnd.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.UpdateServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

/** The updater's own rules: versions, manifest parsing and what it refuses. */
public class UpdaterRulesTest {
    private static final String SHA = "ab".repeat(32);
    private static final ListingProbe.Progress QUIET = new ListingProbe.Progress() {
        @Override
        public void checkCancelled() {
        }

        @Override
        public void report(String text) {
        }
    };

    @Test
    public void versionsParseOrderAndName() {
        assertEquals(1380101, Version.parse("138.1.1").code());
        assertEquals(1380002, Version.parse("138_2").code());
        assertTrue(Version.parse("139_0").compareTo(Version.parse("138.99.99")) > 0);
        assertEquals(0, Version.parse("138.0.2").compareTo(Version.parse("138_2")));
        assertEquals("base_138.1.1.apk", Version.parse("138.1.1").filename("android"));
        assertEquals("LangLa_138_2.exe", Version.parse("138_2").filename("windows"));
        assertEquals(1380002, Version.fromFile("base_138_2.apk", "android").code());
        assertNull(Version.fromFile("LangLa_138_2.exe", "android"));
        assertNull(Version.fromFile("base_0_1.apk", "android"));
        assertThrows(IllegalArgumentException.class, () -> Version.parse("1.2"));
        assertThrows(IllegalArgumentException.class, () -> Version.parse("138_2").filename("ios"));
    }

    @Test
    public void androidManifestParsesAndKeepsItsLimits() {
        UpdateManifest m = UpdateManifest.parse("{schemaVersion:1,android:{versionCode:1380101,versionName:\"138.1.1\","
                + "url:\"https://cdn.test/base_138.1.1.apk\",size:2048,sha256:\"" + SHA.toUpperCase() + "\"}}", "android");
        assertEquals(1380101, m.versionCode);
        assertEquals("https://cdn.test/base_138.1.1.apk", m.downloadUrl);
        assertEquals("update.apk", m.files.get(0).fileName);
        assertEquals(SHA, m.files.get(0).sha256);
        assertFalse(m.fromDirect);
        assertNull(UpdateManifest.parse("{schemaVersion:1,android:null}", "android"));
        assertThrows(IllegalArgumentException.class, () -> UpdateManifest.parse("{schemaVersion:2}", "android"));
        // plain http, a bad digest, a size past 512 MiB
        assertThrows(IllegalArgumentException.class, () -> UpdateManifest.parse("{schemaVersion:1,android:{versionCode:2,versionName:\"2_0\","
                + "url:\"http://cdn.test/a.apk\",size:5,sha256:\"" + SHA + "\"}}", "android"));
        assertThrows(IllegalArgumentException.class, () -> UpdateManifest.parse("{schemaVersion:1,android:{versionCode:2,versionName:\"2_0\","
                + "url:\"https://cdn.test/a.apk\",size:5,sha256:\"abc\"}}", "android"));
        assertThrows(IllegalArgumentException.class, () -> UpdateManifest.parse("{schemaVersion:1,android:{versionCode:2,versionName:\"2_0\","
                + "url:\"https://cdn.test/a.apk\",size:600000000,sha256:\"" + SHA + "\"}}", "android"));
        assertThrows(IllegalArgumentException.class, () -> UpdateManifest.parse("{schemaVersion:1,ios:{versionCode:2,versionName:\"2_0\","
                + "url:\"https://evil.test/app\"}}", "ios"));
    }

    @Test
    public void windowsPathsAndDirectBuildsAreChecked() {
        assertEquals("lib/gdx.jar", UpdateManifest.windowsPath("lib/gdx.jar"));
        for (String bad : new String[] {"../x.exe", "lib/", "CON.txt", "other.exe", "a//b"}) {
            assertThrows(bad, IllegalArgumentException.class, () -> UpdateManifest.windowsPath(bad));
        }
        UpdateManifest.Artifact file = UpdateManifest.Artifact.direct("base_139_0.apk", "https://cdn.test/base_139_0.apk", -1);
        UpdateManifest direct = UpdateManifest.direct(Version.parse("139_0"), file);
        assertTrue(direct.fromDirect);
        assertEquals(1390000, direct.versionCode);
        assertThrows(IllegalArgumentException.class, () -> UpdateManifest.direct(Version.parse("139_1"), file));
        assertThrows(IllegalArgumentException.class, () -> UpdateManifest.Artifact.direct("game.apk", "https://cdn.test/game.apk", 10));
    }

    @Test
    public void aListingOffersOnlyTheNewestApkOfItsOwnFolder() throws Exception {
        ByteArrayOutputStream requests = new ByteArrayOutputStream();
        try (UpdateServer site = new UpdateServer(new PrintStream(requests, true, "UTF-8"))) {
            site.publish("6_0", "not an apk".getBytes("US-ASCII"));
            site.publish("5_0", UpdateServer.apk("5_0"));
            site.page("<a href=\"https://example.org/base_9_0.apk\"> <a href='base_8_0.apk?mirror=1'> <a href=sub/base_7_0.apk>"
                    + " <A HREF=\"base_6_0.apk\"> <a href=\"base_5_0.apk\"> <a href=\"base_4_0.apk\"> <a href=\"LangLa_10_0.exe\">");
            UpdateManifest found = UpdateFinder.check(site.base(), "android", Version.parse("1.0.0"), QUIET);
            assertEquals("5_0", found.versionName);
            assertEquals(site.base() + "base_5_0.apk", found.downloadUrl);
            String asked = requests.toString("UTF-8");
            assertTrue(asked.contains("GET /base_6_0.apk bytes=0-3"));
            for (String never : new String[] {"9_0", "8_0", "7_0", "4_0", "10_0"}) {
                assertFalse(never, asked.contains(never));
            }
            assertThrows(IllegalArgumentException.class, () -> UpdateFinder.check(site.base() + "index.html", "android", Version.parse("1.0.0"), QUIET));
            assertThrows(IllegalArgumentException.class, () -> UpdateFinder.check(site.base().replace("https", "http"), "android", Version.parse("1.0.0"), QUIET));
        }
    }

    @Test
    public void downloadedFileMatchesOnlyItsSizeAndDigest() throws Exception {
        File apk = File.createTempFile("update", ".apk");
        apk.deleteOnExit();
        Files.write(apk.toPath(), "PK\3\4data".getBytes("ISO-8859-1"));
        String digest = app.security.SecurityConfig.sha256(Files.readAllBytes(apk.toPath()));
        UpdateManifest m = UpdateManifest.parse("{schemaVersion:1,android:{versionCode:2,versionName:\"2_0\","
                + "url:\"https://cdn.test/a.apk\",size:" + apk.length() + ",sha256:\"" + digest + "\"}}", "android");
        assertTrue(ListingProbe.matches(apk, m.files.get(0), QUIET));
        UpdateManifest other = UpdateManifest.parse("{schemaVersion:1,android:{versionCode:2,versionName:\"2_0\","
                + "url:\"https://cdn.test/a.apk\",size:" + apk.length() + ",sha256:\"" + SHA + "\"}}", "android");
        assertFalse(ListingProbe.matches(apk, other.files.get(0), QUIET));
    }
}
