package unnamed;

/**
 * Formats a ratio as a percentage string with two decimals, capped at 100.00%.
 */
final class PercentFormat {

    /** Formats {@code current} against {@code den}. */
    static String formatPercent(int den, int current) {
        return formatPercentScaled(current, (long) den);
    }

    private PercentFormat() {
    }

    static String formatPercentScaled(int current, long scaledDen) {
        long r = 0;
        if (scaledDen > 0L) {
            r = Math.min(10_000L, (Math.max(0L, (long) current) * 10_000L + (scaledDen / 2L)) / scaledDen);
        }
        long whole = r / 100L;
        long frac = r % 100L;
        return whole + "." + (frac < 10L ? "0" : "") + frac + "%";
    }
}
