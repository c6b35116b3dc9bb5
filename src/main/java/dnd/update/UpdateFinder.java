package dnd.update;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tìm bản cập nhật bằng cách duyệt HTML listing của một thư mục HTTPS. Chỉ những liên kết
 * cùng origin, nằm ngay trong thư mục và có tên đúng chuẩn phiên bản mới được xét.
 */
public final class UpdateFinder {

    // Liên kết trong HTML listing, chấp nhận cả nháy đôi, nháy đơn và không nháy.
    private static final Pattern hrefPattern = Pattern.compile(
            "(?i)\\bhref\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

    private UpdateFinder() {
    }

    // Chỉ nhận liên kết cùng origin và tên tệp vừa đúng chuẩn version, nằm chính tại gốc
    // thư mục vừa quét. Kết quả xếp từ phiên bản cao xuống thấp.
    private static NavigableSet<Version> collectCandidates(URI dir, String html,
            String channel) {
        // Reverse order makes iteration run from the highest version down, and the TreeSet
        // collapses versions that compare equal, so a guess that is also listed is probed only
        // once.
        TreeSet<Version> candidates = new TreeSet<>(Collections.reverseOrder());
        Matcher matcher = hrefPattern.matcher(html);
        while (matcher.find()) {
            String raw;
            if (matcher.group(1) != null) {
                raw = matcher.group(1);
            } else if (matcher.group(2) != null) {
                raw = matcher.group(2);
            } else {
                raw = matcher.group(3);
            }
            try {
                // An href taken from HTML may still carry &amp; in place of &, so it is decoded
                // before resolving. A malformed URI throws IllegalArgumentException and only that
                // link is skipped.
                URI target = dir.resolve(raw.replace("&amp;", "&"));
                if (!dir.getScheme().equalsIgnoreCase(target.getScheme())
                        || !dir.getAuthority().equalsIgnoreCase(target.getAuthority())
                        || target.getQuery() != null || target.getFragment() != null) {
                    continue; // khác origin hoặc có truy vấn/fragment
                }
                String name = target.getPath();
                String leaf = name.substring(name.lastIndexOf('/') + 1);
                // Chỉ giữ đích trực tiếp dưới thư mục.
                if (!dir.resolve(leaf).equals(target)) {
                    continue;
                }
                Version version = Version.fromFile(leaf, channel);
                if (version != null) {
                    candidates.add(version); // tên đúng chuẩn mới được coi là phiên bản
                }
            } catch (IllegalArgumentException ignored) {
                // liên kết sai cú pháp URI: bỏ qua
            }
        }
        return candidates;
    }

    /** Tách phép liệt kê mạng phụ thuộc khỏi logic duyệt phiên bản. */
    interface Prober {
        /** Trả về nội dung HTML listing của thư mục. */
        String listing(String manifestUrl, ListingProbe.Progress progress) throws IOException;

        /** Trả về {@code null} khi không tìm thấy bản cài tại URL. */
        UpdateManifest.Artifact probe(String probeUrl, String itemLabel,
                ListingProbe.Progress progress) throws IOException;
    }

    /**
     * Tìm bản cập nhật mới hơn {@code current}: đọc HTML listing của thư mục, thêm các
     * phiên bản liền kề đoán trước, rồi thử lần lượt từ cao xuống thấp.
     *
     * @return manifest của bản cao nhất tìm được, hoặc {@code null} khi không có bản mới
     * @throws IOException khi liệt kê hoặc thử tải thất bại
     */
    public static UpdateManifest check(String manifestUrl, String channel, Version current,
            ListingProbe.Progress progress) throws IOException {
        Prober prober = new Prober() {
            @Override
            public String listing(String m, ListingProbe.Progress p) throws IOException {
                return ListingProbe.listing(m, p);
            }

            @Override
            public UpdateManifest.Artifact probe(String u, String l,
                    ListingProbe.Progress p) throws IOException {
                return ListingProbe.probe(u, l, p);
            }
        };
        URI manifest = URI.create(UpdateManifest.https(manifestUrl));
        String path = manifest.getPath();
        // Nguồn phải là một thư mục và không có truy vấn.
        if (!path.endsWith("/") || manifest.getQuery() != null) {
            throw new IllegalArgumentException(
                    "Nguồn cập nhật phải là thư mục HTTPS kết thúc bằng /.");
        }
        progress.checkCancelled();
        progress.report("Đang tìm bản mới trên website...");

        // An IOException from the listing propagates, so the guessed versions are not tried
        // either.
        NavigableSet<Version> candidates = collectCandidates(manifest,
                prober.listing(manifest.toString(), progress), channel);
        // Luôn thêm các phiên bản kế tiếp đoán trước, phòng khi listing không liệt kê được.
        if (current.minorPatch < 9999) {
            candidates.add(new Version(current.major, current.minorPatch + 1, current.threePart));
        }
        if (current.major < 209_999) {
            candidates.add(new Version(current.major + 1, 0, current.threePart));
        }

        // Thử tối đa 32 ứng viên mới hơn bản hiện tại, từ cao xuống thấp.
        int attempts = 0;
        for (Version candidate : candidates) {
            // The set is in descending order, so every later candidate is also not newer than
            // current.
            if (candidate.compareTo(current) <= 0) {
                break;
            }
            // The post-increment allows exactly 32 probes, with attempts running from 0 to 31.
            if (attempts++ >= 32) {
                break;
            }
            progress.checkCancelled();
            String filename = candidate.filename(channel);
            progress.report("Đang kiểm tra " + filename + "...");
            UpdateManifest.Artifact probed = prober.probe(
                    manifest.resolve(filename).toString(), filename, progress);
            // The first hit is the highest reachable version, because candidates come in
            // descending order.
            if (probed != null) {
                return UpdateManifest.direct(candidate, probed);
            }
        }
        // This is reached when nothing newer is listed or guessed, or when every probe returns
        // null.
        return null;
    }
}
