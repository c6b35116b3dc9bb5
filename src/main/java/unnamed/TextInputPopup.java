package unnamed;

import java.util.Vector;

/**
 * The colour picker that RenameColorDialog opens over its colour button: a 4 by 4 grid of the
 * text colours (the first sixteen colour tags of GlyphEntry). A tap on a swatch makes it the
 * shared selection, which the dialog reads on its next update.
 */
public class TextInputPopup extends TransformedLayer {
    private static final int COLUMNS = 4;
    private static final int SWATCH = 20;
    private static final int GAP = 4;

    /** The colour picked last (-1 for none) and the name of its colour tag. */
    public static int selectedColor = -1;
    public static String selectedColorName = "";

    private final int id;

    public TextInputPopup(int x, int y, int id, AnchorRect owner) {
        this.id = id;
        this.active = owner;
        this.setXY(x, y);
        this.setSize(COLUMNS * (SWATCH + GAP) + GAP, COLUMNS * (SWATCH + GAP) + GAP);
    }

    /** The swatches' boxes, in the owner window's coordinates; the owner lists them itself. */
    public final Vector getChildren() {
        Vector boxes = new Vector();
        for (int i = 0; i < 16; i++) {
            int x = this.cx + GAP + (i % COLUMNS) * (SWATCH + GAP);
            int y = this.cy + GAP + (i / COLUMNS) * (SWATCH + GAP);
            boxes.addElement(new AnchoredBox(this.id, x, y, x + SWATCH, y + SWATCH, null, this, Integer.valueOf(i)));
        }
        return boxes;
    }

    @Override
    public final Vector children() {
        return new Vector();
    }

    @Override
    public final void positionItem(AnchoredBox box, int x, int y) {
        if (box.payload instanceof Integer) {
            GlyphEntry entry = GlyphEntry.table[((Integer) box.payload).intValue()];
            selectedColor = entry.spacing;
            selectedColorName = entry.text;
        }
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final void render(Graphics2 g) {
        this.drawDialogFrameSimple(g, 0, 0, this.width, this.height, 80, 55, 56);
        for (int i = 0; i < 16; i++) {
            int x = GAP + (i % COLUMNS) * (SWATCH + GAP);
            int y = GAP + (i / COLUMNS) * (SWATCH + GAP);
            int color = GlyphEntry.table[i].spacing;
            g.fillRect(x, y, SWATCH, SWATCH, color);
            g.setColor(color == selectedColor ? -1 : -16777216);
            g.drawRect(x, y, SWATCH - 1, SWATCH - 1);
        }
    }
}
