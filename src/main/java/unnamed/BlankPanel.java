/*
 * A SizedButton whose render draws nothing, so it only takes up layout space; the constructor
 * forwards everything and keeps the owner.
 */
package unnamed;

class BlankPanel extends SizedButton {

    private CircleLayoutGroup owner;

    @Override
    public final void render(Graphics2 g) {
    }

    BlankPanel(CircleLayoutGroup owner, int bWidth, int bHeight, int bGapX,
    int bGapY, String text1, AnchorRect text2, int text3, int text4) {
        super(bWidth, bHeight, bGapX, bGapY, text1, text2, text3, text4);
        this.owner = owner;
    }
}
