package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.TextRenderer;

import java.util.Vector;

/**
 * The on-screen keyboard: a window at the bottom of the screen with the text of a field and rows
 * of keys. A key goes into the field at its cursor; the last row has space, delete and done. Done
 * (or closing) ends the editing; with submit set, done also hands the field's event to its owner,
 * as Enter does. A field taking digits only gets the digit rows alone.
 */
public class GridInputHandler extends HudScreen {
    private static final String[] LETTER_ROWS = {"1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm"};
    private static final String[] DIGIT_ROWS = {"123", "456", "789", "0"};
    private static final int KEY_HEIGHT = 26;
    private static final int SPACE = 0, DELETE = 1, DONE = 2;

    private final CharSlot slot;
    private final boolean submit;
    private final String[] rows;
    private final PagedView[] rowViews;
    private final PagedView controls;
    private boolean upperCase;

    public GridInputHandler(Screen2 screen, CharSlot slot, boolean upperCase, boolean submit) {
        this.resources = screen;
        this.slot = slot;
        this.upperCase = upperCase;
        this.submit = submit;
        this.state = 5;
        this.rows = slot.mode == 2 ? DIGIT_ROWS : LETTER_ROWS;
        int width = Math.min(DataCenter.getInstance().widthScreen, 320);
        int keyWidth = (width - 8) / 10;
        int height = this.getHeaderHeight() + 4 + (this.rows.length + 1) * KEY_HEIGHT + 4;
        this.setSize(width, height);
        this.setXY(DataCenter.getInstance().widthScreen / 2 - width / 2, DataCenter.getInstance().heightScreen - height);
        this.rowViews = new PagedView[this.rows.length];
        for (int r = 0; r < this.rows.length; r++) {
            int length = this.rows[r].length();
            this.rowViews[r] = new PagedView((byte) 0, (width - length * keyWidth) / 2, this.getHeaderHeight() + 4 + r * KEY_HEIGHT,
                    length * keyWidth, KEY_HEIGHT, keyWidth, length);
        }
        int controlWidth = (width - 8) / 3;
        this.controls = new PagedView((byte) 0, 4, this.getHeaderHeight() + 4 + this.rows.length * KEY_HEIGHT, controlWidth * 3,
                KEY_HEIGHT, controlWidth, 3);
    }

    /** The field whose text the keys go into. */
    public final CharSlot getSlot() {
        return this.slot;
    }

    @Override
    public Vector children() {
        Vector boxes = super.children();
        for (int r = 0; r < this.rowViews.length; r++) {
            boxes.addElement(this.rowViews[r].createBox(r, this));
        }
        boxes.addElement(this.controls.createBox(this.rowViews.length, this));
        return boxes;
    }

    @Override
    public void positionItem(AnchoredBox box, int x, int y) {
        PagedView view = box.anchor;
        int key = view == null ? -1 : view.pendingAction;
        if (key < 0) {
            return;
        }
        if (view == this.controls) {
            if (key == SPACE) {
                this.type(' ');
            } else if (key == DELETE) {
                String text = this.slot.getText();
                if (text.length() > 0) {
                    this.slot.setText(text.substring(0, text.length() - 1));
                }
            } else if (key == DONE) {
                this.close();
                if (this.submit) {
                    this.slot.active.handleAction(this.slot.eventId, null, this.slot);
                }
            }
            return;
        }
        char c = this.rows[box.depth].charAt(key);
        this.type(this.upperCase ? Character.toUpperCase(c) : c);
    }

    private void type(char c) {
        String text = this.slot.getText();
        if (text.length() < this.slot.maxLength) {
            this.slot.setText(text + c);
        }
    }

    @Override
    public void close() {
        super.close();
        this.slot.finishEditing();
    }

    @Override
    public void onUpdate() {
        for (int r = 0; r < this.rowViews.length; r++) {
            this.rowViews[r].clampScroll();
        }
        this.controls.clampScroll();
    }

    @Override
    public void render(Graphics2 g) {
        this.drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height, "", (byte) 0, this.isSelectedFlag);
        String text = this.slot.getText();
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, text.length() > 0 ? text : this.slot.hint, 8,
                this.getHeaderHeight() / 2, 0, text.length() > 0 ? -1 : -8355712, -16777216);
        for (int r = 0; r < this.rowViews.length; r++) {
            PagedView view = this.rowViews[r];
            for (int k = 0; k < this.rows[r].length(); k++) {
                char c = this.rows[r].charAt(k);
                this.drawKey(g, view, k, String.valueOf(this.upperCase ? Character.toUpperCase(c) : c));
            }
        }
        this.drawKey(g, this.controls, SPACE, "[ ]");
        this.drawKey(g, this.controls, DELETE, "<-");
        this.drawKey(g, this.controls, DONE, Caption.confirm);
    }

    private void drawKey(Graphics2 g, PagedView view, int key, String label) {
        int x = view.cx + key * view.itemsPerPage;
        boolean down = view.pendingRow == key;
        this.drawDialogFrame(g, x + 1, view.cy + 1, view.itemsPerPage - 2, view.height - 2, down ? -15 : -14, 84, 5, 1, 1);
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, label, x + view.itemsPerPage / 2 + (down ? 1 : 0),
                view.cy + view.height / 2 + (down ? 1 : 0), 2, -1, -16777216);
    }
}
