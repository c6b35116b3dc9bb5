package unnamed;

import com.badlogic.gdx.Input;
import com.weltarex.model.Caption;

import app.assets.AppListener;
import app.assets.Binary;
import app.assets.DataCenter;
import app.assets.DataStreamWriter;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

/**
 * The keyboard shortcut settings (side menu option 12): the 21 actions of
 * Caption.shortcutActionLabels, each with the button of its key. A tap on a key button chooses
 * the action; the letter then typed in the field below becomes its key (ShortcutKeyListener), and
 * the table (AppListener.keys, in ShortTableUtil's order) is stored as arr_keys.
 */
public class ByteStateHolder extends BaseDialog {
    /** Whether AppListener.keys was read from storage since the last login; reset reads it again while false. */
    public static boolean cleared;
    private static ByteStateHolder instance;

    /** The action whose key is edited (its row in Caption.shortcutActionLabels). */
    public int dialogType;
    /** Frames the notice of the last assigned key stays shown. */
    public int timeout;
    private short[] area;
    private final SizedButton[] slots;
    private final CharSlot editField;
    private String notice = "";

    private ByteStateHolder(Screen2 screen) {
        this.resources = screen;
        this.resizeAndCenter(300, 226);
        String[] labels = Caption.shortcutActionLabels;
        this.slots = new SizedButton[labels.length];
        for (int i = 0; i < labels.length; i++) {
            this.slots[i] = this.addButton(108 + i / 11 * 146, this.getHeaderHeight() + i % 11 * 15, "", this, i, 15);
            this.slots[i].setSize(40, 14);
        }
        this.editField = this.addButton(8, this.height - 28, 40, "", this, 100);
        this.editField.maxLength = 1;
        this.reset();
    }

    /** A new settings window on the current screen; getInstance returns it from then on. */
    public static ByteStateHolder createHolder() {
        instance = new ByteStateHolder(DataCenter.getInstance().currentScreen);
        return instance;
    }

    /** The last settings window made, or null. */
    public static ByteStateHolder getInstance() {
        return instance;
    }

    /** The key table shown (AppListener.keys). */
    static short[] getArea(ByteStateHolder holder) {
        return holder.area;
    }

    /** The key buttons, one per action. */
    static SizedButton[] getSlots(ByteStateHolder holder) {
        return holder.slots;
    }

    /** Shows every action's key again (one change can move another action's key). */
    static void refresh(ByteStateHolder holder) {
        for (int i = 0; i < holder.slots.length; i++) {
            holder.slots[i].priceText = Input.Keys.toString(holder.area[ShortTableUtil.Renderer(i)]);
        }
    }

    /** Stores the key table as arr_keys (KeyCodec's form: a count, then the key codes). */
    static void clearState(short[] table) {
        try {
            DataStreamWriter out = new DataStreamWriter();
            out.writeShort(table.length);
            for (int i = 0; i < table.length; i++) {
                out.writeShort(table[i]);
            }
            out.close("arr_keys");
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /** Ends the edit of the chosen action and shows which key it got. */
    static void invalidate(ByteStateHolder holder) {
        holder.notice = holder.slots[holder.dialogType].priceText + Caption.shortcutAssignedSuffix;
        holder.timeout = 90;
        holder.clearBuffers();
    }

    /** Reads the key table (from storage once per login; the defaults while it is not complete). */
    public final void reset() {
        AppListener app = AppListener.getInstance();
        if (!cleared) {
            app.keys = Binary.loadKeysArray();
            cleared = true;
        }
        if (app.keys == null || app.keys.length < ShortTableUtil.defaultTable().length) {
            app.keys = ShortTableUtil.defaultTable();
        }
        this.area = app.keys;
        refresh(this);
    }

    /** The edit field forgets its text and the action it was for. */
    public final void clearBuffers() {
        this.editField.keyboard = null;
        this.editField.setText("");
    }

    @Override
    public final void clearState() {
        this.clearBuffers();
    }

    @Override
    public final void onEvent(int id) {
    }

    @Override
    public final void onEvent(int id, Object data, InputEvent source) {
    }

    @Override
    public final void positionItem(AnchoredBox box, int x, int y) {
        int row = box.depth;
        if (row >= 0 && row < this.slots.length) {
            this.dialogType = row;
            this.editField.setText("");
            this.editField.keyboard = new ShortcutKeyListener(this, box);
            this.editField.onClick();
        }
    }

    @Override
    public final Vector children() {
        return super.children();
    }

    @Override
    public final void onUpdate() {
        for (int i = 0; i < this.slots.length; i++) {
            this.slots[i].active = i == this.dialogType;
        }
        if (this.timeout > 0) {
            this.timeout--;
        }
    }

    @Override
    public final void render(Graphics2 g) {
        this.drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height, Caption.shortcuts, (byte) 2, this.isSelectedFlag);
        String[] labels = Caption.shortcutActionLabels;
        for (int i = 0; i < labels.length; i++) {
            TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g, labels[i], 8 + i / 11 * 146,
                    this.getHeaderHeight() + i % 11 * 15 + 7, 0, i == this.dialogType ? -2560 : -1);
        }
        int y = this.height - 21;
        if (this.timeout > 0) {
            TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g, this.notice, 56, y, 0, -16711681);
        } else {
            TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g, labels[this.dialogType], 56, y, 0, -2560);
        }
    }
}
