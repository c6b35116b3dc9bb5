/*
 * A selectable text entry that joins a shared group kept in a Button's elements vector and sizes
 * itself to its label. Choosing it through positionItem clears the needsRebuild flag on every
 * group member, stores this entry's index in the group's depth, sets its own flag and passes the
 * choice to the AnchorRect's handleAction. Rendering draws a base icon, then the label at a
 * position and colour picked by state, then a marker icon while flagged.
 */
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
            final AnchorRect gameRules,
            final Button elementList
    ) {
        super();
        this.text = text;
        this.active = gameRules;
        this.elementList = elementList;

        // The size is read before this entry is appended, so it equals this entry's future index;
        // with depth 2 and two existing entries, the new third entry starts flagged.
        if (elementList.elements.size() == elementList.depth) {
            needsRebuild = true;
        }

        elementList.elements.addElement(this);
        setXY(x, y);
        // Width is the label width plus 18 of padding, and height is fixed at 16.
        setSize(app.assets.TextRenderer.getTextWidth(app.assets.TextRenderer.regularRenderer, text) + 9 + 9, 16);
    }

    @Override
    public final Vector children() {
        final Vector vector = new Vector();

        // A disabled or hidden entry returns an empty vector; otherwise it returns one box
        // covering its full size.
        if ((!disabled) && (!hidden)) {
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

    // Marks this entry as the chosen one of its group and hands the group to the owner.
    @Override
    public final void positionItem(
        final AnchoredBox box,
        final int x, final int y
    ) {
        if ((disabled) || (hidden)) {
            return;
        }

        for (int i = 0; i < elementList.elements.size(); i++) {
            // The cast requires every member of the group to be a TextOverlay.
            final TextOverlay element = (TextOverlay) elementList.elements.elementAt(i);
            element.needsRebuild = false;

            if (element.equals(this)) {
                elementList.depth = i;
            }
        }

        needsRebuild = true;
        this.active.handleAction(box.depth, elementList, this);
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

        if ((!disabled) && (isReady())) {
            g.highlight();
        }

        ImageDrawer.drawIcon(g, 10, 0, 0, 0, 20);
        g.resetHighlight();

        // In the ready state, the label moves one pixel right and down, from (20,7) to (21,8).
        if ((!disabled) && (!hidden) && (isReady())) {
            app.assets.TextRenderer.drawTextWithOutline(
                app.assets.TextRenderer.regularRenderer, g, text, 21, 8, 0, -1, 0xff000000
            );
        } else if (!disabled) {
            app.assets.TextRenderer.drawTextWithOutline(
                app.assets.TextRenderer.regularRenderer, g, text, 20, 7, 0, -1, 0xff000000
            );
        } else {
            app.assets.TextRenderer.drawTextWithOutline(
                app.assets.TextRenderer.regularRenderer, g, text, 20, 7, 0, -3089954, 0xff000000
            );
        }

        // The flag is drawn as a second icon inset by 4 on each axis.
        if (needsRebuild) {
            ImageDrawer.drawIcon(g, 11, 0, 4, 4, 20);
        }
    }
}
