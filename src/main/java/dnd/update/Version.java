/*
 * Parses, compares and formats client version numbers written either dotted (138.1.1) or with an
 * underscore (138_2), and maps them to and from installer filenames by platform key. Both forms
 * pack into code(), so ordering is numeric.
 */
package dnd.update;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Version implements Comparable<Version> {
    /**
     * Minor and patch are each 0 to 99 without leading zeros and are stored as minor*100+patch, so
     * 138.1.1 gives minorPatch 101.
     */
    private static final Pattern dottedPattern = Pattern.compile("([1-9][0-9]{0,5})\\.(0|[1-9][0-9]?)\\.(0|[1-9][0-9]?)");
    /**
     * The number after the underscore is stored directly, so 138_2 gives minorPatch 2.
     */
    private static final Pattern underscorePattern = Pattern.compile("([1-9][0-9]{0,5})_(0|[1-9][0-9]{0,3})");
    public final int major, minorPatch;
    /**
     * Records which form was parsed, so toString writes the same form back.
     */
    final boolean threePart;

    public Version(int major, int minorPatch) {
        this(major, minorPatch, false);
    }

    @Override
    public final int compareTo(Version comparedTo) {
        // Ordering uses only code(), so 138.0.2 and 138_2 both give 1380002 and compare equal.
        return Integer.compare(code(), comparedTo.code());
    }

    Version(int major, int minorPatch, boolean threePart) {
        // These limits keep code() within int: 209999*10000+9999 is 2,099,999,999.
        if (major <= 0 || major > 209999 || minorPatch < 0 || minorPatch > 9999) {
            throw new IllegalArgumentException("Số phiên bản nằm ngoài phạm vi hỗ trợ.");
        }

        this.major = major;
        this.minorPatch = minorPatch;
        this.threePart = threePart;
    }

    public static Version fromFile(String filename, String platformKey) {
        // Any key other than "windows" expects the base_ .apk form.
        String prefix = "windows".equals(platformKey) ? "LangLa_" : "base_",
                suffix = "windows".equals(platformKey) ? ".exe" : ".apk";
        // Null means the name does not match, and so does an unparseable middle part, e.g.
        // LangLa_1.2.exe.
        if (!filename.startsWith(prefix) || !filename.endsWith(suffix)) {
            return null;
        }

        try {
            return parse(filename.substring(prefix.length(), filename.length() - suffix.length()));
        }
        catch (IllegalArgumentException exception) {
            return null;
        }
    }

    public static Version parse(String version) {
        Matcher matcher = dottedPattern.matcher(version);
        if (matcher.matches()) {
            return new Version(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)) * 100 + Integer.parseInt(matcher.group(3)), true);
        }

        matcher = underscorePattern.matcher(version);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Phiên bản phải có dạng 138.1.1 hoặc 138_2.");
        }

        return new Version(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
    }

    // Packs major and minor/patch into a single comparable number.
    public final int code() {
        // For example, 138.1.1 gives 1380101.
        return major * 10000 + minorPatch;
    }

    public final String filename(String platformKey) {
        // Only "windows" and "android" are accepted. throwUnsupportedPlatform is typed as String
        // so it can be the last branch of the conditional.
        return "windows".equals(platformKey)
                ? "LangLa_" + this + ".exe"
                : "android".equals(platformKey)
                ? "base_" + this + ".apk"
                : throwUnsupportedPlatform();
    }

    @Override
    public final String toString() {
        // minorPatch 101 splits back into 1 and 1.
        return threePart ? major + "." + minorPatch / 100 + "." + (minorPatch % 100) : major + "_" + minorPatch;
    }

    private String throwUnsupportedPlatform() {
        throw new IllegalArgumentException("Chưa hỗ trợ nền tảng này.");
    }
}
