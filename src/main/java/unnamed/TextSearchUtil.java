/*
 * Gives accent-, case- and spacing-insensitive substring search. normalizeForSearch lowercases and
 * trims, decomposes to NFD, drops non-spacing marks, maps đ to d and collapses whitespace runs to
 * one space. containsNormalized caches each source text's normalized form in a shared concurrent
 * map keyed by the raw text, but does not normalize the query, so callers must pass it through
 * normalizeForSearch first.
 */
package unnamed;

import java.text.Normalizer;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class TextSearchUtil {
    private static final ConcurrentHashMap<String, String> normalizedCache;

    static {
        normalizedCache = new ConcurrentHashMap<>();
    }

    private TextSearchUtil() {
    }

    /**
     * normalizedQuery must be non-null. An empty query matches any text, even null.
     */
    public static boolean containsNormalized(String text, String normalizedQuery) {
        if (normalizedQuery.isEmpty()) {
            return true;
        }
        final String source = text;
        if (source == null) {
            return false;
        }

        ConcurrentHashMap<String, String> cache = normalizedCache;
        String normalizedSource = cache.get(source);
        if (normalizedSource == null) {
            normalizedSource = normalizeForSearch(source);
            // If two threads race, putIfAbsent keeps the first stored value, so every caller uses
            // the same string for a key.
            String prev = cache.putIfAbsent(source, normalizedSource);
            if (prev != null) {
                normalizedSource = prev;
            }
        }
        return normalizedSource.contains(normalizedQuery);
    }

    public static String normalizeForSearch(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }

        // NFD tách dấu để loại bỏ Combining Marks.
        String nfd = Normalizer.normalize(text.trim().toLowerCase(Locale.ROOT), Normalizer.Form.NFD);
        int len = nfd.length();
        StringBuilder sb = new StringBuilder(len);

        boolean lastWasSpace = false;
        for (int i = 0; i < len; i++) {
            char c = nfd.charAt(i);

            // Bỏ dấu kết hợp (combining marks) NFD.
            if (Character.getType(c) == Character.NON_SPACING_MARK) {
                continue;
            }

            if (Character.isWhitespace(c)) {
                // Leading whitespace is skipped while the builder is empty, and later runs become
                // one space.
                if (sb.length() > 0 && !lastWasSpace) {
                    sb.append(' ');
                }
                lastWasSpace = true;
                continue;
            }

            // Chuẩn hóa Đ/đ về d
            if (c == 'đ') {
                c = 'd';
            }

            sb.append(c);
            lastWasSpace = false;
        }

        // One-pass trim trailing space
        int out = sb.length();
        // Runs are collapsed, so at most one trailing space can be left and one check removes it.
        if (out > 0 && sb.charAt(out - 1) == ' ')
            sb.setLength(out - 1);

        return sb.toString();
    }
}
