/*
 * Downloads update files over HTTP and checks them: it fetches small text bodies such as a
 * manifest or a listing, probes a remote EXE/APK by its first four bytes, and downloads an
 * artifact with size and SHA-256 checks. Every request goes through openConnection, which follows
 * redirects by hand, and then checkResponse, which accepts only 200 or 206. download first calls
 * matches so a file already on disk with the right size and hash is not fetched again. Each read
 * loop calls Progress.checkCancelled on every chunk, so a cancel stops the transfer at the next
 * read.
 */
package dnd.update;

import com.badlogic.gdx.utils.JsonValue;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class ListingProbe {

    /**
     * Callback supplied by the caller; checkCancelled is polled once per read chunk and is
     * expected to throw to abort, and report receives user-facing status text.
     */
    public interface Progress {
        void checkCancelled() throws InterruptedIOException;

        void report(String text);
    }

    /**
     * Timeouts are in milliseconds, as HttpURLConnection expects.
     */
    private static final int NETWORK_TIMEOUT = 8000;
    private static final int NETWORK_READ_TIMEOUT = 15000;
    private static final int TRANSFER_BUFFER_SIZE = 64 * 1024;

    // EXE files start with "MZ", APK (ZIP) files with "PK\3\4".
    private static boolean matchesSignature(byte[] header, String filename) {
        // The suffix test is case-sensitive, so a name ending in ".EXE" is checked as a ZIP;
        // callers pass a four-byte header.
        if (filename.endsWith(".exe"))
            return header[0] == 'M' && header[1] == 'Z';
        return header[0] == 'P' && header[1] == 'K'
                && header[2] == 3 && header[3] == 4;
    }

    /**
     * Any status other than 200 or 206 closes the connection and throws, with a separate message
     * for 404.
     */
    private static void checkResponse(HttpURLConnection connection)
            throws IOException {
        final int response = connection.getResponseCode();
        if (response == HttpURLConnection.HTTP_OK
                || response == HttpURLConnection.HTTP_PARTIAL)
            return;

        connection.disconnect();
        throw new IOException(response == HttpURLConnection.HTTP_NOT_FOUND
                ? "Website chưa có bản cập nhật cho client này."
                : "Máy chủ cập nhật trả lỗi HTTP " + response + ".");
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(64);

        // Masking with 255 stops negative bytes from sign-extending, so byte -1 becomes "ff"; the
        // output is lowercase, which matters because hashes are compared with equals.
        for (byte value : bytes)
            builder.append(String.format(Locale.ROOT, "%02x",
                    value & 255));

        return builder.toString();
    }

    /**
     * With partial set, only bytes 0-3 are requested; the returned connection has already sent its
     * request and got a non-redirect status.
     */
    private static HttpURLConnection openConnection(String url, boolean partial) throws IOException {
        URL next = new URL(UpdateManifest.https(url));

        // Attempts 0 to 5 allow six requests, so at most five redirects are followed; a sixth
        // redirect leaves the loop and throws.
        for (int redirect = 0; redirect <= 5; redirect++) {
            HttpURLConnection connection = (HttpURLConnection) next.openConnection();

            connection.setConnectTimeout(NETWORK_TIMEOUT);
            connection.setReadTimeout(NETWORK_READ_TIMEOUT);
            connection.setUseCaches(false);
            // Redirects are handled manually so that every hop passes through UpdateManifest.https
            // again.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("Cache-Control", "no-cache");
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("User-Agent",
                    "Mozilla/5.0 BraneLia-Updater/1.0");
            if (partial)
                connection.setRequestProperty("Range", "bytes=0-3");

            try {
                int response = connection.getResponseCode();
                if (response == HttpURLConnection.HTTP_MOVED_PERM
                        || response == HttpURLConnection.HTTP_MOVED_TEMP
                        || response == HttpURLConnection.HTTP_SEE_OTHER
                        || response == 307
                        || response == 308) {
                    String location = connection.getHeaderField("Location");
                    if (location == null)
                        throw new IOException("Link chuyển tiếp không hợp lệ.");

                    next = new URL(next, location);
                    next = new URL(UpdateManifest.https(next.toExternalForm()));
                    connection.disconnect();
                    continue;
                }
                return connection;
            } catch (IOException | RuntimeException error) {
                connection.disconnect();
                throw error;
            }
        }
        throw new IOException("Link cập nhật chuyển tiếp quá nhiều lần.");
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = openConnection(url, false);
        checkResponse(connection);
        return connection;
    }

    public static String manifest(String file, Progress config)
            throws IOException {
        return readBody(open(file), config);
    }

    /**
     * Returns an artifact built from what was actually received, so a caller that gave no hash
     * gets the measured size and SHA-256 back.
     */
    public static UpdateManifest.Artifact download(UpdateManifest.Artifact artifact, File destination,
                                                   Progress config)
            throws IOException, NoSuchAlgorithmException {
        config.checkCancelled();

        UpdateManifest.Artifact checked = artifact;
        // A file already present with the expected size and hash is reused without any network
        // access.
        if (matches(destination, artifact, config))
            return artifact;

        File parent = destination.getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs())
            throw new IOException("Không tạo được thư mục tải cập nhật.");

        // Data is written to a ".part" file and renamed only after every check passes, so the
        // destination never holds a half-written file.
        File temporary = new File(destination.getPath() + ".part");
        HttpURLConnection connection = open(artifact.url);

        try {
            try (InputStream input = connection.getInputStream();
                 OutputStream output = new BufferedOutputStream(
                         new FileOutputStream(temporary))) {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                byte[] buffer = new byte[TRANSFER_BUFFER_SIZE];
                byte[] header = new byte[4];
                long total = 0;
                int read;
                int progress = -1;

                // Content-Length is trusted only when the manifest gave neither a hash nor a size;
                // otherwise the manifest values govern.
                if (artifact.sha256.isEmpty() && artifact.size < 0) {
                    String length = connection.getHeaderField("Content-Length");
                    if (length != null)
                        checked = UpdateManifest.Artifact.direct(artifact.fileName, artifact.url,
                                Long.parseLong(length));
                }

                while ((read = input.read(buffer)) != -1) {
                    config.checkCancelled();
                    // Copies bytes into header only while their absolute position is below 4, so a
                    // header split across several small reads is still filled in order.
                    for (int index = 0; index < read && total + index < 4; index++)
                        header[(int) total + index] = buffer[index];
                    total += read;
                    // Stops mid-stream once the 512 MiB cap or the expected size is passed,
                    // instead of waiting for the stream to end.
                    if (total > 512 * 1024 * 1024
                            || checked.size >= 0 && total > checked.size)
                        throw new IOException("File tải về sai dung lượng.");
                    digest.update(buffer, 0, read);
                    output.write(buffer, 0, read);

                    // With a known size this is a percentage, e.g. 1,000,000 of 2,000,000 bytes
                    // gives 50; otherwise it counts whole MiB, e.g. 3,145,728 bytes gives 3. A
                    // report is sent only when the value changes.
                    int percent = checked.size > 0
                            ? (int) (total * 100 / checked.size)
                            : (int) (total / (1024 * 1024));
                    if (progress != percent) {
                        progress = percent;
                        config.report("Đang tải " + checked.fileName + ": " + progress
                                + (checked.size > 0 ? "%" : " MB"));
                    }
                }

                String actualHash = toHex(digest.digest());

                // The file fails if it is empty, if its length differs from a known size, or if a
                // given hash differs.
                if (total < 1
                        || checked.size >= 0 && total != checked.size
                        || !checked.sha256.isEmpty()
                        && !actualHash.equals(checked.sha256))
                    throw new IOException("File tải về thiếu hoặc sai SHA-256. Vui lòng thử lại.");
                // The signature is checked only when there is no hash to verify against.
                if (checked.sha256.isEmpty() && (total < 4
                        || !matchesSignature(header, checked.fileName)))
                    throw new IOException("Website không trả về file EXE/APK hợp lệ.");

                // The returned artifact records the URL, the byte count and the measured hash.
                JsonValue value = new JsonValue(JsonValue.ValueType.object);
                value.addChild("url", new JsonValue(checked.url));
                value.addChild("size", new JsonValue(total));
                value.addChild("sha256", new JsonValue(actualHash));
                checked = new UpdateManifest.Artifact(value, checked.fileName);
            } finally {
                connection.disconnect();
            }

            config.checkCancelled();

            // The old destination is removed first so that the rename is not blocked by an
            // existing file.
            if (destination.exists() && !destination.delete())
                throw new IOException("Không thay được file tải tạm.");
            if (!temporary.renameTo(destination))
                throw new IOException("Không lưu được file cập nhật.");
        } catch (Throwable error) {
            // Leave no partial download behind on any failure.
            temporary.delete();
            throw error;
        }
        return checked;
    }

    public static boolean matches(File file, UpdateManifest.Artifact release, Progress config)
            throws IOException, NoSuchAlgorithmException {
        // Without an expected hash nothing can be confirmed, so false is returned; a length
        // mismatch also skips hashing.
        if (release.sha256.isEmpty()
                || !file.isFile() || file.length() != release.size)
            return false;

        MessageDigest digest = MessageDigest.getInstance("SHA-256");

        try (InputStream input = new BufferedInputStream(new FileInputStream(file))) {
            byte[] buffer = new byte[TRANSFER_BUFFER_SIZE];
            int read;

            while ((read = input.read(buffer)) != -1) {
                config.checkCancelled();
                digest.update(buffer, 0, read);
            }
        }
        return toHex(digest.digest()).equals(release.sha256);
    }

    /**
     * A 403, 404 or 410 is treated as "no listing" and gives an empty string, while other failures
     * throw.
     */
    public static String listing(String url, Progress config) throws IOException {
        HttpURLConnection probe = openConnection(url, false);
        int response = probe.getResponseCode();
        if (response == HttpURLConnection.HTTP_FORBIDDEN
                || response == HttpURLConnection.HTTP_NOT_FOUND
                || response == 410) {
            probe.disconnect();
            return "";
        }
        checkResponse(probe);
        return readBody(probe, config);
    }

    /**
     * Always closes the connection; the body is decoded as UTF-8 and limited to 2 MiB.
     */
    private static String readBody(HttpURLConnection connection, Progress config)
            throws IOException {
        try (InputStream input = connection.getInputStream();
             ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int read;

            while ((read = input.read(buffer)) != -1) {
                config.checkCancelled();
                // The size is checked before writing, e.g. 2,097,000 buffered plus 8,192 read
                // exceeds 2,097,152 and throws.
                if (output.size() + read > 2 * 1024 * 1024)
                    throw new IOException("Danh sách cập nhật quá lớn.");
                output.write(buffer, 0, read);
            }
            return new String(output.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Returns null when the file is absent (404 or 410), shorter than four bytes, or has the wrong
     * signature; otherwise returns an artifact with the size found, or -1.
     */
    public static UpdateManifest.Artifact probe(String url, String filename, Progress config)
            throws IOException {
        config.checkCancelled();
        // Only the first four bytes are requested to check the file signature.
        HttpURLConnection request = openConnection(url, true);
        try {
            // A server that ignores Range answers 200 with the full body; only the first four
            // bytes are read either way.
            int response = request.getResponseCode();
            if (response == HttpURLConnection.HTTP_NOT_FOUND || response == 410)
                return null;
            checkResponse(request);
            try (InputStream input = request.getInputStream()) {
                byte[] header = new byte[4];
                for (int i = 0; i < 4; i++) {
                    config.checkCancelled();

                    int value = input.read();
                    if (value < 0)
                        return null;
                    header[i] = (byte) value;
                }
                if (!matchesSignature(header, filename))
                    return null;
            }

            // On 206 the total size comes from Content-Range, and on 200 from Content-Length.
            String header = request.getHeaderField(response == HttpURLConnection.HTTP_PARTIAL
                    ? "Content-Range" : "Content-Length");
            long size = -1;

            if (header != null) {
                try {
                    // For 206 the text after the last slash is parsed, e.g. "bytes 0-3/1048576"
                    // gives 1048576; a "*" total fails to parse and the size stays -1.
                    size = Long.parseLong(response == HttpURLConnection.HTTP_PARTIAL
                            ? header.substring(header.lastIndexOf('/') + 1) : header);
                } catch (NumberFormatException ignored) {
                    size = -1;
                }
            }
            return UpdateManifest.Artifact.direct(filename, url, size);
        } finally {
            request.disconnect();
        }
    }

    /**
     * Private constructor, since every member is static.
     */
    private ListingProbe() {}
}
