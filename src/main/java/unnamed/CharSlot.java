package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.listener.IKeyboard;

import app.assets.TextRenderer;

import java.util.Vector;

/**
 * The text field: text or a number typed into a box of its owner window, with a hint shown while
 * it is empty. A tap focuses it; on Android it then opens the platform's text input, elsewhere
 * the keys typed reach it through KeyInput. Enter hands eventId to the owner.
 */
public class CharSlot extends TransformedLayer {
    /** The field that keys go to, or null. */
    public static CharSlot focusedSlot;

    public String cells = "";
    public String hint;
    public int maxLength = 100;
    /** Letters and digits only (setRestricted). */
    public boolean restricted;
    public int eventId;
    /** 0 takes any text; 2 takes digits only. */
    public int mode;
    public int inputType;
    public int minValue;
    public int maxValue = Integer.MAX_VALUE;
    public boolean focused;
    /** A field whose text is handed on and cleared as soon as it is entered (chat input). */
    public boolean editing;
    public boolean canEdit = true;
    public int cursorCol;
    public int cursorLine;
    public int lastKeyCode = Integer.MIN_VALUE;
    public int state;
    public int resetSlotState;
    /** Told when editing of this field starts and finishes. */
    public IKeyboard keyboard;

    public CharSlot(int x, int y, int w, String hint, AnchorRect listener, int eventId, int mode) {
        this.active = listener;
        this.hint = hint;
        this.eventId = eventId;
        this.mode = mode;
        setXY(x, y);
        setSize(w, 20);
    }

    public CharSlot(int x, int y, int w, String hint, AnchorRect listener, int eventId, int mode, int inputType) {
        this(x, y, w, hint, listener, eventId, mode);
        this.inputType = inputType;
    }

    public String getText() {
        return this.cells;
    }

    public void setText(String text) {
        if (text == null) {
            text = "";
        }
        if (this.mode == 2) {
            StringBuilder digits = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                if (Character.isDigit(text.charAt(i))) {
                    digits.append(text.charAt(i));
                }
            }
            text = digits.toString();
        }
        if (this.restricted) {
            text = text.replaceAll("[^\\p{L}\\p{Nd}]", "");
        }
        if (text.length() > this.maxLength) {
            text = text.substring(0, this.maxLength);
        }
        this.cells = text;
        this.cursorCol = text.length();
    }

    /**
     * The number typed, or 0 when the text is not a number.
     */
    public int getCount() {
        try {
            return Integer.parseInt(this.cells.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setCount(int value) {
        this.setText(String.valueOf(value));
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    /** A restricted field takes letters and digits only (GuildCreateDialog's short name). */
    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
        this.setText(this.cells);
    }

    @Override
    public Vector children() {
        Vector boxes = new Vector();
        boxes.addElement(new AnchoredBox(this.eventId, 0, 0, this.width, this.height, null, this));
        return boxes;
    }

    @Override
    public void positionItem(AnchoredBox box, int x, int y) {
        this.onClick();
    }

    /**
     * Focuses the field. On Android the platform's text input opens with the current text.
     */
    public void onClick() {
        if (!this.canEdit) {
            return;
        }
        if (focusedSlot != null && focusedSlot != this) {
            focusedSlot.finishEditing();
        }
        focusedSlot = this;
        this.focused = true;
        KeyInput.consume();
        if (this.keyboard != null) {
            this.keyboard.onTextEditingStarted(this);
        }
        if (Gdx.app != null && Gdx.app.getType() == Application.ApplicationType.Android) {
            ImageHelper.showTextInput(this, this.cells, this.hint);
        }
    }

    /**
     * Ends the editing: the field loses the keys and its keyboard listener is told.
     */
    public void finishEditing() {
        this.focused = false;
        if (focusedSlot == this) {
            focusedSlot = null;
        }
        if (this.keyboard != null) {
            this.keyboard.onTextEditingFinished(this);
        }
    }

    protected void deleteText(boolean before) {
        if (before && this.cursorCol > 0) {
            this.cells = this.cells.substring(0, this.cursorCol - 1) + this.cells.substring(this.cursorCol);
            this.cursorCol--;
        } else if (!before && this.cursorCol < this.cells.length()) {
            this.cells = this.cells.substring(0, this.cursorCol) + this.cells.substring(this.cursorCol + 1);
        }
    }

    /**
     * Takes the characters typed since the last frame: backspace deletes, enter finishes the
     * editing and hands eventId to the owner, other characters are inserted at the cursor.
     */
    public void handleKeyInput() {
        int ch;
        while ((ch = KeyInput.pollChar()) != Integer.MIN_VALUE) {
            char c = (char) ch;
            if (c == '\b') {
                this.deleteText(true);
            } else if (c == '\u007f') {
                this.deleteText(false);
            } else if (c == '\r' || c == '\n') {
                this.finishEditing();
                this.active.handleAction(this.eventId, null, this);
                return;
            } else if (c >= ' ' && this.cells.length() < this.maxLength && (this.mode != 2 || Character.isDigit(c))
                    && (!this.restricted || Character.isLetterOrDigit(c))) {
                this.cells = this.cells.substring(0, this.cursorCol) + c + this.cells.substring(this.cursorCol);
                this.cursorCol++;
            }
        }
        this.lastKeyCode = KeyInput.keyCode;
        KeyInput.consume();
    }

    @Override
    public void onUpdate() {
        if (this.focused && focusedSlot == this) {
            this.handleKeyInput();
        }
    }

    @Override
    public void updateLayout() {
    }

    protected void drawBackground(Graphics2 g) {
        g.setColor(this.focused ? -1 : -2039584);
        g.fillRect(0, 0, this.width, this.height);
        g.setColor(-16777216);
        g.drawRect(0, 0, this.width - 1, this.height - 1);
    }

    @Override
    public void render(Graphics2 g) {
        this.drawBackground(g);
        if (this.cells.length() == 0 && this.hint != null && !this.focused) {
            TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, g, this.hint, 4, this.height / 2, 0, -8355712, 0);
        } else {
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, this.cells, 4, this.height / 2, 0, -16777216, 0);
        }
    }
}
