/*
 * Shows wrapped text in a scrollable dialog owned by a panel, with a close button and two action
 * buttons. The constructor wraps the text, sizes the frame and builds the buttons and the scroll
 * view. children() turns the frame, text area and each shown, enabled button into hit boxes.
 * positionItem routes codes 2001, 3001 and 3000 to the owner or to CharacterInfoPanel.instance.
 * onUpdate clamps scrolling and relinks button cells before render draws the frame, the clipped
 * text and the buttons.
 */
package unnamed;

import com.weltarex.model.Caption;

import java.util.Vector;

public class SelectionDialog extends SceneRenderer2  {
    private SizedButton[] buttons = new SizedButton[3];
    private String[] lines;
    private PagedView[] items;
    private PagedView titleBar;



    public SelectionDialog(int x, int y, int Width,
                           AnchorRect GameRules, String text,
                           boolean useSelectButton, boolean useAddButton, boolean noButtons) {
        this.active = GameRules;
        setXY(x, y);

        this.lines = app.assets.TextRenderer.wrapTextToArray(app.assets.TextRenderer.defaultRenderer, text, Width - 20);


        // At most 10 lines of 13 px count toward height: 14 lines give 130, so Height is 140; 3
        // lines give 39, so Height is 49, raised to 100 below.
        int textHeight = (this.lines.length <= 10 ? this.lines.length : 10) * 13;
        int Height = textHeight + 10;

        setSize(Width, Height < 100 ? 100 : Height);

        // The action buttons below read the field height set by setSize, so that call must come
        // first.
        this.buttons[0] = new SizedButton(Width - 17, 3, 0, 0, "", this.active, 2001, 52);
        // The order of the select and add-points buttons depends on the panel's mode
        if (this.active instanceof CharacterInfoPanel &&
            ((CharacterInfoPanel)this.active).getTopTab() == 1) {
            this.buttons[1] = new SizedButton(Width - 45, height - 26, 0, 0, Caption.select, this.active, 3001, 7);
            this.buttons[2] = new SizedButton(Width - 90, height - 26, 0, 0, Caption.addPoints, this.active, 3000, 7);
        } else {
            this.buttons[1] = new SizedButton(Width - 45, height - 26, 0, 0, Caption.addPoints, this.active, 3001, 7);
            this.buttons[2] = new SizedButton(Width - 90, height - 26, 0, 0, Caption.select, this.active, 3000, 7);
        }
        this.buttons[1].setSize(40, 20);
        // Enablement follows the caption rather than the slot, so the same tab test is repeated
        // here.
        boolean selectFirst = this.active instanceof CharacterInfoPanel &&
            ((CharacterInfoPanel)this.active).getTopTab() == 1;
        this.buttons[1].setEnabled(selectFirst ? useSelectButton : useAddButton);
        this.buttons[2].setSize(40, 20);
        this.buttons[2].setEnabled(selectFirst ? useAddButton : useSelectButton);
        // Cells are built while all three buttons exist, so items keeps one cell per slot and
        // children() can index it by i.
        this.items = SceneRenderer2.toGridCells(this.buttons);
        // The text view starts at y 5 and leaves a 26 px strip at the bottom for the buttons.
        this.titleBar = new PagedView((byte)1, 0, 5, Width, height - 26 - 5, 13, this.lines.length);

        if (noButtons) {
            return;
        }
        // Unless noButtons is true, both action buttons are dropped and the button strip is cut
        // from the height.
        this.buttons[1] = null;
        this.buttons[2] = null;
        setSize(Width, height - 26);
    }


    @Override
    public final Vector children() {
        Vector vector = new Vector();
        // The last box is on top: the whole box and its text under the buttons.
        vector.addElement(new AnchoredBox(1011, 0, 0, width, height, this.titleBar, this));
        vector.add(this.titleBar.createBox(2000, this));

        for (int i = 0; i < this.buttons.length; i++) {
            SizedButton component = this.buttons[i];
            if (component != null) {
                if (!component.hidden && (!component.disabled)) {


                    vector
                            .addElement(items[i].createBox(component.requestCode, this));
                }
            }
        }
        return vector;
    }



    @Override
    public final void positionItem(AnchoredBox c, int depth, int arg) {
        int event_code = c.depth;
        // The box's depth carries the request code given when it was created.
        if (event_code == 2001) {

            this.active.closeDialog(this);
            return;
        }
        if (event_code == 3001) {
            // A disabled button does nothing and leaves the dialog open.
            if (this.buttons[1].disabled)
                return;
            if (this.active instanceof CharacterInfoPanel &&
                ((CharacterInfoPanel)this.active).getTopTab() == 1) {
                CharacterInfoPanel.instance.dispatchMode();
            } else {

                CharacterInfoPanel.instance.processSelection();
            }
            this.active.closeDialog(this);
            return;
        }
        if (event_code == 3000) {
            if (this.buttons[2].disabled)
                return;
            if (this.active instanceof CharacterInfoPanel &&
                ((CharacterInfoPanel)this.active).getTopTab() == 1) {
                CharacterInfoPanel.instance.processSelection();
            } else {
                CharacterInfoPanel.instance.dispatchMode();
            }
        } else {
            // Any other code returns without closing.
            return;
        }



        this.active.closeDialog(this);
    }


    @Override
    public final void onUpdate() {
        this.titleBar.clampScroll();
        SceneRenderer2.linkCells(this.buttons, this.items);
    }



    @Override
    public final void render(Graphics2 g) {
        drawDialogFrameSimple(g, 0, 0, this.width, this.height, -11, 55, 56);


        // The translation is saved so that it can be restored after the clipped text is drawn.
        int saveTransform = g.translateX;
        int saveClip = g.translateY;

        beginClip(g, this.titleBar);
        for (int i = 0; i < this.lines.length; i++) {
            // Rows are spaced by titleBar.itemsPerPage. The colour -16777216 is opaque black in
            // ARGB.
            app.assets.TextRenderer.drawTextWithMetrics(app.assets.TextRenderer.defaultRenderer, g, this.lines[i], 8,
                    5 + i *
                        this.titleBar.itemsPerPage, 0, -1, -16777216);
        }
        endClip(g);
        saveRestoreTransform(g, saveTransform, saveClip);



        this.titleBar.setScrollState(g, -21, 0);


        // Buttons are drawn last, after the translation is restored, so they sit above the text.
        renderAll(g, this.buttons, saveTransform, saveClip);
    }
}
