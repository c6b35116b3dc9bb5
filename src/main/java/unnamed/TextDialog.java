package unnamed;

import app.assets.TextRenderer;
import java.util.Vector;

public class TextDialog extends SceneRenderer2 {
    private PagedView[] GameState;
    private SizedButton[] area = new SizedButton[1];
    private String[] canEdit;
    private PagedView buttonY;

    public TextDialog(int x, int y, int width, AnchorRect GameRules, String text) {
        this.active=GameRules;
        setXY(x, y);
        this.canEdit = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, text, width - 20);
        // At most ten wrapped lines count toward the height, 13 px each, so 14 lines give 130 and
        // the rest are reached by scrolling.
        int textHeight = (this.canEdit.length <= 10 ? this.canEdit.length : 10) * 13;
        int boxHeight = textHeight + 10;
        // The box is never shorter than 100 px: three lines give 39 + 10 = 49, which becomes 100.
        setSize(width, boxHeight < 100 ? 100 : boxHeight);
        // The close button sits near the top-right corner with request code 2001, which
        // positionItem checks for.
        area[0]=new SizedButton(width - 17, 3, 0, 0, "", GameRules, 2001, 52);
        this.GameState=SceneRenderer2.toGridCells(this.area);
        // The text viewport starts at y 5 and is textHeight tall, with 13 px rows over all wrapped
        // lines.
        this.buttonY = new PagedView( (byte) 1, 0, 5, width, textHeight, 13, this.canEdit.length);
    }

    /** What the action buttons hand the owner (the item of an item tooltip); null without buttons. */
    private Object data;

    /**
     * As above, with a row of buttons under the text (labels, ids): a tap on one closes the box
     * and goes to the owner as handleAction(its id, data, this).
     */
    public TextDialog(int x, int y, int width, AnchorRect GameRules, String text, Object data, String[] labels, int[] ids) {
        this(x, y, width, GameRules, text);
        this.data = data;
        // This adds a 26 px strip for the buttons to the height the first constructor set.
        setSize(width, height + 26);
        SizedButton[] buttons = new SizedButton[1 + labels.length];
        buttons[0] = this.area[0];
        for (int i = 0; i < labels.length; i++) {
            // Buttons are 50 px apart and 46 px wide, so the second one starts at x 56.
            buttons[i + 1] = new SizedButton(6 + i * 50, height - 26, 0, 0, labels[i], GameRules, ids[i], 7);
            buttons[i + 1].setSize(46, 20);
        }
        this.area = buttons;
        // The cells are rebuilt because area was replaced, and children pairs GameState[i] with
        // area[i].
        this.GameState = SceneRenderer2.toGridCells(this.area);
    }

    @Override
    public final Vector children(){
        Vector vector = new Vector();
        // The last box is on top: the text under the buttons.
        vector.add(this.buttonY.createBox(2000, this));
        for (int i = 0; i < this.area.length; i++) {
            // Each button box takes its request code as its depth, which positionItem reads back.
            vector.addElement(this.GameState[i].createBox(this.area[i].requestCode, this));
        }
        return vector;}

    @Override
    public final void positionItem(AnchoredBox box, int x, int y){
        // 2001 is the close button's request code
        if (box.depth == 2001) this.active.closeDialog(this);
        else if (box.depth != 2000 && this.data != null) {
            this.active.closeDialog(this);
            this.active.handleAction(box.depth, this.data, this);
        }}

    @Override
    public final void onUpdate(){
        this.buttonY.clampScroll();
        SceneRenderer2.linkCells(this.area, this.GameState);
    }

    @Override
    public final void render(Graphics2 graphics) {
        drawDialogFrameSimple(graphics, 0, 0, width, height, -11, 55, 56);
        // The translation is saved so it can be restored after the clipped text and the buttons
        // are drawn.
        int startX = graphics.translateX;
        int startY = graphics.translateY;
        beginClip(graphics,  this.buttonY);
        for (int k = 0; k < this.canEdit.length; k++)
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, canEdit[k], 8,  this.buttonY.itemsPerPage * k + 5, 0, -1, -16777216);
        endClip(graphics);
        renderAll(graphics, this.area , startX, startY);
        saveRestoreTransform(graphics, startX, startY);
         this.buttonY.setScrollState(graphics, -21, -5);
    }
}
