package unnamed;
import app.assets.DataCenter;
import app.assets.TextRenderer;
import java.util.Vector;

public final class BoxedCell extends OptionListPanel {
	private Vector[] gridLayers;

    private Vector[] cellRows;
    private Vector currentLines = new Vector<>();
    private Vector cellRefs = new Vector<>();


    private int cachedWidth2 = -1;
    private int selectedIndex = -1;


    /** Draws text with the default font of the TextRenderer. */
    static void drawText(Graphics2 g, String text,int x,int y,int width, int height){
        TextRenderer.drawTextWithMetrics(TextRenderer.defaultFont, g, text,  x,  y,  width,  height,0);	
    }
    private static String truncateWithEllipsis(String input, int maxWidth) {
        String text = input;
        // Drops one trailing character per pass until the text plus the ellipsis fits maxWidth.
        while (text.length() > 0
                && TextRenderer.getTextWidth(TextRenderer.defaultFont, text + "…") > maxWidth) {
            text = text.substring(0, text.length() - 1);
        }
        // The ellipsis is always appended, so an empty or too-narrow input still returns "…" even
        // when that alone is wider than maxWidth.
        return text + "…";
    }
    /** Fills a box whose corners are cut off in steps, {@code bevelWidth} rows deep. */
    static void drawBeveledBorder(Graphics2 g,int x,int y,int width,int height,int bevelWidth,int color) {
    // The middle block skips bevelWidth rows at the top and bottom, so height must be at least 2 *
    // bevelWidth.
    g.fillRect(x,y + bevelWidth,width,height - bevelWidth * 2, color);
    for (int step = 0; step < bevelWidth; step++) {
        // Inset shrinks toward the middle: with bevelWidth 2, the outer row is inset 2 and the
        // next row 1.
        int i  = bevelWidth - step;
        g.fillRect(x + i,y + step,width - i * 2, 1,color);
        g.fillRect(x + i,y + height - step - 1,width - i * 2,  1, color);
    }
}

/**
 * Wraps the text of section {@code index} into display lines with a parallel
 * list of highlight flags. The result is cached and only recomputed when the
 * width, the zoom level or the font change.
 */
private void ensureLinesCached(int index) {
    int zoomLevel = DataCenter.getInstance().zoomLevel;
    FontFace font = TextRenderer.fontFaces[TextRenderer.defaultFont.index];
    // cachedWidth2, selectedIndex and barWidth hold the width, zoom and font the cache was built
    // for.
    if (cellRows == null
            || cachedWidth2 != originX
            || selectedIndex != zoomLevel
            || barWidth != font) {
        String[] handleTradeAction = LayoutConfig.handleTradeAction;
        cellRows = new Vector[handleTradeAction.length];
        gridLayers = new Vector[handleTradeAction.length];
        cachedWidth2 = originX;
        selectedIndex = zoomLevel;
        barWidth = font;
    }
    if (cellRows[index] == null) {
        Vector vector = new Vector();
        Vector vector1 = new Vector();
        for (String s : LineSplitter.split(LayoutConfig.sectionTexts[index])) {
            boolean highlighted = isHighlighted(s);
                // Blank lines still get a FALSE flag so both vectors keep the same length and stay
                // index-aligned.
                if (s.length() == 0) {
                    vector.addElement("");
                    vector1.addElement(Boolean.FALSE);
                } else {
                    Vector wrapped = TextRenderer.wrapText(TextRenderer.defaultFont,s, originX - 44);
                    for (int j = 0; j < wrapped.size(); j++) {
                        vector.addElement(wrapped.elementAt(j));
                        vector1.addElement(highlighted);
                    }
                }
            
        }
        cellRows[index] = vector;
        gridLayers[index] = vector1;
    }
    currentLines = cellRows[index];
    cellRefs  = gridLayers[index];
}

}
