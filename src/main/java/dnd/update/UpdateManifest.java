/*
 * Validates an update description and turns it into a list of downloadable files for one platform.
 * parse reads the JSON, requires schemaVersion 1, picks the object keyed by the platform name and
 * passes it to the private constructor. That constructor checks the version fields, then builds
 * one of three results: a store link only for ios, one update.apk artifact for android, or a list
 * of path-checked files for windows. direct instead builds a manifest from a Version and one
 * artifact made by Artifact.direct, which has no hash. Every URL goes through https, and every
 * Windows path goes through windowsPath, before it is stored.
 */
package dnd.update;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class UpdateManifest {
    /**
     * One downloadable file: target name, HTTPS URL, byte size and lower-case hex SHA-256, or an
     * empty hash when built through direct.
     */
    public static final class Artifact {
        public final String fileName;
        public final String url;
        public final long size;
        public final String sha256;

        Artifact(JsonValue configured, String properties) {
            // The fileName field holds the target file name, such as "update.apk" for
            // Android or the checked relative path for Windows.
            this.fileName = properties;
            this.url = https(configured.getString("url"));
            this.sha256 = configured.getString("sha256").toLowerCase(Locale.ROOT);
            size = configured.getLong("size");
            // The hash is lower-cased first, so upper-case hex passes. Size must be 1 byte to 512
            // MiB, so 536870912 passes and 536870913 throws.
            if (!this.sha256.matches("[0-9a-f]{64}") || size < 1L || size > 512L * 1024L * 1024L) {
                throw new IllegalArgumentException("Dung lượng hoặc SHA-256 không hợp lệ.");
            }
        }

        private Artifact(String currentPlatform, String configured, long size) {
            // The name must be one Version.fromFile accepts for the platform chosen by the .exe
            // suffix. Size -1 is accepted alongside 1 to 512 MiB, while 0 and anything below -1
            // throw.
            if (Version.fromFile(currentPlatform, currentPlatform.endsWith(".exe") ? "windows" : "android") == null
                    || size == 0 || size < -1 || size > 512L * 1024L * 1024L) {
                throw new IllegalArgumentException("File cập nhật không hợp lệ.");
            }
            this.fileName = currentPlatform;
            this.url = https(configured);
            this.size = size;
            // No hash is known on this path, so sha256 stays empty.
            sha256 = "";
        }

        public static Artifact direct(String current, String configured, long size) {
            return new Artifact(current, configured, size);
        }
    }

    public final long versionCode;
    public final String versionName;
    public final String downloadUrl;
    public final boolean fromDirect;
    public final List<Artifact> files;

    private UpdateManifest(JsonValue configured, String properties) {
        fromDirect = false;
        versionCode = configured.getLong("versionCode");
        versionName = configured.getString("versionName");
        // versionName must start with a letter or digit and hold at most 40 characters from
        // letters, digits and . + _ -.
        if (versionCode < 1 || !versionName.matches("[0-9A-Za-z][0-9A-Za-z.+_-]{0,39}")) {
            throw new IllegalArgumentException("Phiên bản cập nhật không hợp lệ.");
        }
        List<Artifact> updates = new ArrayList<>();
        // iOS adds no artifacts and keeps only the link, whose host must be one of two store
        // hosts, compared case-insensitively.
        if ("ios".equals(properties)) {
            URI uri = URI.create(downloadUrl = https(configured.getString("url")));
            String host = uri.getHost();
            if (!"testflight.apple.com".equalsIgnoreCase(host)
                    && !"apps.apple.com".equalsIgnoreCase(host)) {
                throw new IllegalArgumentException("Link iOS phải là TestFlight hoặc App Store.");
            }
        } else if ("android".equals(properties)) {
            Artifact configured2 = new Artifact(configured, "update.apk");
            updates.add(configured2);
            downloadUrl = configured2.url;
        } else if ("windows".equals(properties)) {
            // Windows has no single link; each entry in files becomes its own artifact.
            downloadUrl = "";
            JsonValue versionCode2 = configured.require("files");
            int version = versionCode2.size;
            // The array must hold 1 to 8192 entries.
            if (!versionCode2.isArray() || version <= 0 || version > 8192) {
                throw new IllegalArgumentException("Danh sách file cập nhật không hợp lệ.");
            }
            HashSet<String> versionName2 = new HashSet<>();
            for (JsonValue i : versionCode2) {
                String versionName3 = windowsPath(i.getString("path"));
                // Duplicates are checked by lower-cased path, so A.jar and a.jar clash, matching
                // how Windows treats file names.
                if (!versionName2.add(versionName3.toLowerCase(Locale.ROOT))) {
                    throw new IllegalArgumentException("File cập nhật bị trùng.");
                }
                updates.add(new Artifact(i, versionName3));
            }
        } else {
            throw new IllegalArgumentException("Chưa hỗ trợ nền tảng này.");
        }
        // The size total must not exceed 4 GiB; for ios the list is empty, so the total is 0. With
        // at most 8192 files of at most 512 MiB each, the long sum cannot overflow.
        long versionCode3 = 0;
        for (Artifact config : updates) {
            versionCode3 += config.size;
        }
        if (versionCode3 > 4L * 1024L * 1024L * 1024L) {
            throw new IllegalArgumentException("Gói cập nhật quá lớn.");
        }
        // Wrapped so callers cannot change the list through files.
        files = Collections.unmodifiableList(updates);
    }

    private UpdateManifest(Version version, Artifact file) {
        fromDirect = true;
        versionCode = version.code();
        versionName = version.toString();
        downloadUrl = file.url;
        files = Collections.singletonList(file);
    }

    public static UpdateManifest direct(Version configured, Artifact properties) {
        String versionCode = properties.fileName;
        String versionName = versionCode.endsWith(".exe") ? "windows" : "android";
        // The artifact's name must equal the name Version gives for the platform implied by the
        // suffix, so the file and the version agree.
        if (!versionCode.equals(configured.filename(versionName))) {
            throw new IllegalArgumentException("Tên file không khớp phiên bản.");
        }
        return new UpdateManifest(configured, properties);
    }

    public static String https(String configured) {
        URI properties = URI.create(configured);
        // Rejects a non-HTTPS scheme, a missing host, embedded user info and a fragment. Text that
        // is not a valid URI already throws in URI.create.
        if (!"https".equalsIgnoreCase(properties.getScheme()) || properties.getHost() == null || properties.getUserInfo() != null || properties.getFragment() != null) {
            throw new IllegalArgumentException("Link cập nhật phải dùng HTTPS.");
        }
        return properties.toASCIIString();
    }

    public static UpdateManifest parse(String configured, String properties) {
        JsonValue versionCode = new JsonReader().parse(configured);
        if (versionCode.getInt("schemaVersion") != 1) {
            throw new IllegalArgumentException("Định dạng cập nhật chưa được hỗ trợ.");
        }
        JsonValue versionName = versionCode.get(properties);
        // A missing or JSON-null platform entry returns null instead of throwing, so callers must
        // treat null as no update for that platform.
        return versionName == null || versionName.isNull() ? null : new UpdateManifest(versionName, properties);
    }

    public static String windowsPath(String configured) {
        // Only ASCII letters, digits, _ . / - and at most 220 characters are allowed, so
        // backslashes and spaces are refused outright.
        if (!configured.matches("[A-Za-z0-9_./-]+") || configured.length() > 220) {
            throw new IllegalArgumentException("Đường dẫn cập nhật không hợp lệ.");
        }
        // Limit -1 keeps trailing empty segments, so a leading, trailing or doubled slash yields
        // an empty segment and throws. Dot rules cover . and .., and device names such as NUL or
        // com1.txt are refused in any letter case.
        for (String properties : configured.split("/", -1)) {
            if (properties.isEmpty() || properties.startsWith(".") || properties.endsWith(".")
                    || properties.matches("(?i)(CON|PRN|AUX|NUL|COM[0-9]|LPT[0-9])(\\..*)?")) {
                throw new IllegalArgumentException("Đường dẫn cập nhật không hợp lệ.");
            }
        }
        // Only files that belong to the game install may be updated
        if (!configured.equals("LangLa-Full.exe") && !configured.equals("LangLa.exe")
                && !configured.equals("LangLa.ico")
                && Version.fromFile(configured, "windows") == null
                && (!configured.startsWith("lib/") || !configured.endsWith(".jar"))
                && !configured.startsWith("jre/")
                && !configured.startsWith("langla_data/resource/")) {
            // Allowed are the three fixed launcher and icon names, installer names
            // Version.fromFile accepts, .jar files under lib/, and anything under jre/ or
            // langla_data/resource/.
            throw new IllegalArgumentException("File không thuộc bộ cài game: " + configured);
        }
        // The path is returned unchanged, not normalized.
        return configured;
    }
}
