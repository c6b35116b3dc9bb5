/*
 * A fixed 240x155 dialog that shows a title and a body string split on CRLF into rows of a
 * scrollable list, with a small button near the top-right corner. The constructor centres it on
 * screen and fills the rows. children() exposes hit boxes for the text area and the button region.
 * positionItem asks the owner rect to close the dialog when box 1001 is hit. onUpdate clamps
 * scrolling each frame, and render draws the frame, title, clipped rows and button.
 */
package unnamed;

import app.assets.DataCenter;
import app.assets.Utlis;

import java.util.Vector;

public class TextDisplayPanel extends SceneRenderer2 {

    private PagedView area;
    private String FusionSlotConfig;
    private SizedButton resetSlotState;
    private PagedView GameState;
    private Vector buttonY;

    public TextDisplayPanel(int i, int j,
                            AnchorRect axisalignedrectangle,
                            String s,
                            String FusionSlotConfig) {
        this.FusionSlotConfig = FusionSlotConfig;
        setSize(240, 155);
        // Centred on screen, then shifted by the owner's cx/cy; for example a 480-wide screen
        // gives 240 - 120 = 120 before subtracting cx.
        this.setXY(DataCenter.getInstance().widthScreen / 2 - this.width / 2 - axisalignedrectangle.cx, DataCenter.getInstance().heightScreen / 2 - this.height / 2 - axisalignedrectangle.cy);
        this.active = axisalignedrectangle;
        // Placed 19 px in from the right edge (x = 221) and 5 px down.
        resetSlotState = new SizedButton(width - 19, 5, 0, 0, "", axisalignedrectangle, 1001, 52);
        buttonY = new Vector();
        // Built with zero rows so both views exist even if splitting the text throws below.
        area
                = new PagedView((byte) 1, 5, 30, width - 10, 120, 12, buttonY.size());
        GameState
                = new PagedView((byte) 1, resetSlotState.cx, resetSlotState.cy, resetSlotState.width, resetSlotState.height, resetSlotState.height, 1);
        try {
            String astring[] = s.split("\r\n");
            buttonY.clear();
            for (int k = 0; k < astring.length; k++) {
                buttonY.addElement(astring[k]);
            }

            // Rebuilt with the real row count and 12 px rows, so scrolling covers every line.
            area = new PagedView((byte) 1, 5, 30, width - 10, 120, 12, buttonY.size());
            GameState = new PagedView((byte) 1, resetSlotState.cx, resetSlotState.cy, resetSlotState.width, resetSlotState.height, resetSlotState.height, 1);
        } catch (Exception exception) {
            Utlis.println(exception);
        }
    }

    @Override
    public final Vector children() {
        Vector vector = new Vector();
        // The GameState box mirrors the button's bounds, so id 1001 marks a click on the button.
        vector.addElement(new AnchoredBox(1000, area.cx, area.cy, area.cx + area.width, area.cy + area.height, area, this));
        vector.addElement(new AnchoredBox(1001, GameState.cx, GameState.cy, GameState.cx + GameState.width, GameState.cy + GameState.height, GameState, this));
        // A full-dialog box with id 1000, so clicks elsewhere on the dialog never close it.
        vector.addElement(new AnchoredBox(1000, 0, 0, width, height, null, this));
        return vector;
    }

    @Override
    public final void positionItem(AnchoredBox anchorbox, int i, int j) {
        // Only the button box closes the dialog; the click coordinates are ignored.
        if (anchorbox.depth == 1001) {
            active.closeDialog(this);
        }
    }

    @Override
    public final void onUpdate() {
        area.clampScroll();
        GameState.clampScroll();
        SizedButton resetSlotState1;
        boolean flag;

        // the button is enabled only while something is selected
        if (GameState.pendingRow != -1) {
            resetSlotState1 = resetSlotState;
            flag = true;
        } else {
            resetSlotState1 = resetSlotState;
            flag = false;
        }
        resetSlotState1.active = flag;
    }

    @Override
    public final void render(Graphics2 spriteRenderer) {
        int transformState = spriteRenderer.translateX;
        int i = spriteRenderer.translateY;
        drawDialogFrameSimple(spriteRenderer, 0, 0, width, height, -11, 55, 56);
        spriteRenderer.setColor(16577687);
        spriteRenderer.fillRect(3, 25, width - 3, 1);
        app.assets.TextRenderer.drawTextWithOutline(app.assets.TextRenderer.italicRenderer, spriteRenderer, FusionSlotConfig, width / 2, 13, 2, 0xfffff600, 0xff000000);
        beginClip(spriteRenderer, area);

        // Row y = index * 12 + 6 matches the 12 px row height given to area, e.g. row 3 at y 42.
        for (int index = 0; index < buttonY.size(); index++) {
            if (area.isRowVisible(index)) {
                app.assets.TextRenderer.drawTextSimple(app.assets.TextRenderer.regularRenderer, spriteRenderer, ((buttonY.elementAt(index)).toString()), 5, index * 12 + 6, 0, 0xFFFFFFFF);
            }
        }
        endClip(spriteRenderer);
        // Resets the translation before moving to the button, so its offset is relative to the
        // dialog origin.
        saveRestoreTransform(spriteRenderer, transformState, i);

        SizedButton buttonWidget = this.resetSlotState;
        spriteRenderer.translate(buttonWidget.cx, buttonWidget.cy);
        resetSlotState.render(spriteRenderer);

        saveRestoreTransform(spriteRenderer, transformState, i);
    }
}
