package unnamed;

import java.util.Vector;

public class TextOverlay extends Widget {

    private final short defaultSpacing = 10;

    private String text;
    private Button elementList;

    public boolean needsRebuild;

    public TextOverlay(
            final int x,
            final int y,
            final String text,
            final ChoiceListener gameRules,
            final Button elementList
    ) {
        super();
        this.text = text;
        this.gameRules = gameRules;
        this.elementList = elementList;

        // Checked before this entry is added, so size() is the index it is about to get. An entry
        // whose index equals depth starts marked.
        if (elementList.elements.size() == elementList.depth) {
            needsRebuild = true;
        }

        elementList.elements.addElement(this);
        setXY(x, y);
        // Width is the text width plus 9 on each side, so 40 becomes 58. Height is fixed at 16.
        setSize(app.assets.TextRenderer.getTextWidth(app.assets.TextRenderer.regularRenderer, text) + 9 + 9, 16);
    }

    @Override
    public final Vector children() {
        final Vector vector = new Vector();

        // The box covers the whole widget and is offered only while neither flagged nor hidden.
        if ((!flags) && (!hidden)) {
            vector.addElement(new AnchoredBox(
                elementList.style,
                0, 0, width, height, null, this
            ));
        }

        return vector;
    }

    @Override
    public final void setHidden(final boolean z) {
        hidden = z;
    }

    // Marks this entry as the selected one of its group and notifies the listener.
    @Override
    public final void positionItem(
        final AnchoredBox box,
        final int x, final int y
    ) {
        if ((flags) || (hidden)) {
            return;
        }

        // Every entry in the group is cast to TextOverlay, so the group must hold only these. All
        // marks are cleared, and depth takes this entry's index.
        for (int i = 0; i < elementList.elements.size(); i++) {
            final TextOverlay element = (TextOverlay) elementList.elements.elementAt(i);
            element.needsRebuild = false;

            if (element.equals(this)) {
                elementList.depth = i;
            }
        }

        // Set after the loop, because the loop also clears this entry.
        needsRebuild = true;
        gameRules.setTextCache(box.text, elementList, this);
        AppContext.getInstance().refresh();
    }

    public final void setText(final String text) {
        this.text = text;

        setSize(app.assets.TextRenderer.getTextWidth(app.assets.TextRenderer.regularRenderer, text) + 9 + 9, 16);
    }

    @Override
    public final void onUpdate() {}

    @Override
    public final void render(final Graphics2 g) {
        if (hidden) {
            return;
        }

        if ((!flags) && (isReady())) {
            g.highlight();
        }

        ImageDrawer.drawIcon(g, 10, 0, 0, 0, 20);
        g.resetHighlight();

        if ((!flags) && (!hidden) && (isReady())) {
            // Shifted one pixel right and down while ready.
            app.assets.TextRenderer.drawTextWithOutline(
                app.assets.TextRenderer.regularRenderer, g, text, 21, 8, 0, -1, 0xff000000
            );
        } else if (!flags) {
            app.assets.TextRenderer.drawTextWithOutline(
                app.assets.TextRenderer.regularRenderer, g, text, 20, 7, 0, -1, 0xff000000
            );
        } else {
            app.assets.TextRenderer.drawTextWithOutline(
                app.assets.TextRenderer.regularRenderer, g, text, 20, 7, 0, -3089954, 0xff000000
            );
        }

        if (needsRebuild) {
            ImageDrawer.drawIcon(g, 11, 0, 4, 4, 20);
        }
    }
}
