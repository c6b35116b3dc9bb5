/*
 * A SizedButton that paints nothing yet keeps its size and gaps in the layout, storing its owning
 * group after superclass setup.
 */
package unnamed;

class EmptyWidget extends SizedButton {

    private CircleLayoutGroup owner;

    @Override
    public final void render(Graphics2 g) {
    }

    EmptyWidget(CircleLayoutGroup owner, int bWidth, int bHeight, int bGapX, int bGapY, String text1, AnchorRect text2
            , int text3, int text4) {
        super(bWidth, bHeight, bGapX, bGapY, text1, text2, text3, text4);
        this.owner = owner;
    }
}
