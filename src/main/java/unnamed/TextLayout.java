/*
 * Computes layout positions as fixed offsets from a start index and a total length, all set once
 * in the constructor, while static helpers cap a width and a height.
 */
package unnamed;

public final class TextLayout {
    public final int startIndex;
    public final int endIndex;
    public final int padding;
    public final int depth;
    public final int marginTop;
    public final int trailing;
    public final int zeroPoint;
    public final int lineHeight;
    public final int minSize;

    private int storedIndex;
    private int maxLength;
    private int limit;

    public TextLayout(int limitIndex, int limitLength) {
        storedIndex = limitIndex;
        limit = limitLength;

        minSize = limitIndex;
        zeroPoint = 0;
        startIndex = limitIndex;
        endIndex = limitLength - 42;
        padding = limitLength - 16;
        trailing = limitLength - 46;
        // Capped at 96, and negative when limitLength is below 103.
        maxLength = Math.min(96, limitLength - 103);
        lineHeight = 28;
        marginTop = limitLength - 65;

        // For limitLength 300, 180/29+1 is 7, then capped to 5; for 100, -20/29 truncates to 0, so
        // depth becomes 1.
        int calc1 = (limitLength - 120) / 29 + 1;
        int calc2 = Math.min(5, calc1);

        depth = Math.max(1, calc2);
    }

    public static int clampWidth(int width) {
        // Width 400 gives 370, and width 300 gives 274.
        return Math.min(370, width - 26);
    }

    public static int clampHeight(int height) {
        return Math.min(280, height - 24);
    }
}
