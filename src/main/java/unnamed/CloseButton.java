/*
 * A fixed-style button used by TaskDetailScreen that fills its whole bounds with a bordered panel
 * and draws priceText centered in it, using the screen's shared static drawing helpers.
 */
package unnamed;

class CloseButton extends SizedButton {

    private TaskDetailScreen owner;

    CloseButton(TaskDetailScreen owner, int x, int y, int w, int h, String text, AnchorRect listener, int actionId, int style) {
        super(x, y, w, h, text, listener, actionId, style);
        this.owner = owner;
    }

    @Override
    public final void render(Graphics2 g) {
        TaskDetailScreen.drawPanel(g, 0, 0, width, height, -13546692, -1589390);
        TaskDetailScreen.drawText(g, priceText, width / 2, height / 2, 2, -922664);
    }
}
