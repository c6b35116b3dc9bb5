package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Vector;

import app.assets.DataCenter;

/**
 * Taps and keys reach the top window of a screen and its widgets through Screen2's routing.
 */
public class WindowInputTest {

    /** A screen with nothing of its own to draw or handle. */
    static final class PlainScreen extends Screen2 {
        @Override public void renderContent() {}
        @Override public void close() {}
        @Override public void handleEvent(int id) {}
        @Override public void positionItem(AnchoredBox box, int x, int y) {}
        @Override public void onUpdate() {}
        @Override public void render(Graphics2 g) {}
        @Override public void updateLayout() {}
    }

    /** A dialog that keeps the ids its taps and commands arrive with, and the cells tapped. */
    static final class RecordingDialog extends HudScreen {
        final Vector<Integer> tapped = new Vector<>();
        final Vector<Integer> commands = new Vector<>();
        final Vector<Integer> cells = new Vector<>();
        ItemSlot2 grid;

        RecordingDialog(Screen2 screen) {
            this.resources = screen;
            this.setXY(20, 30);
            this.setSize(200, 140);
        }

        @Override public void positionItem(AnchoredBox box, int x, int y) {
            tapped.addElement(box.depth);
            if (box.anchor != null) {
                cells.addElement(box.anchor.pendingAction);
            }
        }

        @Override public Vector children() {
            Vector boxes = super.children();
            if (grid != null) {
                boxes.addElement(grid.createBox(5001, this));
            }
            return boxes;
        }
        @Override public void onEvent(int id, Object data, InputEvent source) { commands.addElement(id); }
        @Override public void onUpdate() {}
        @Override public void render(Graphics2 g) {}
    }

    private static Screen2 screen() {
        DataCenter.getInstance().widthScreen = 320;
        DataCenter.getInstance().heightScreen = 240;
        return new PlainScreen();
    }

    private static void tap(Screen2 screen, int x, int y) {
        screen.touchDown(x, y);
        screen.touchUp(x, y);
    }

    @Test
    public void aTapOnADialogButtonReachesTheDialogWithTheButtonId() {
        Screen2 screen = screen();
        RecordingDialog dialog = new RecordingDialog(screen);
        SizedButton ok = dialog.createLeftButton("OK", 1001);
        SizedButton cancel = dialog.createRightButton("Cancel", 1002);
        screen.showPanel(dialog);

        tap(screen, dialog.cx + cancel.cx + 2, dialog.cy + cancel.cy + 2);
        tap(screen, dialog.cx + ok.cx + 2, dialog.cy + ok.cy + 2);
        // A tap outside every box reaches no handler.
        tap(screen, 1, 1);

        assertEquals(2, dialog.tapped.size());
        assertEquals(Integer.valueOf(1002), dialog.tapped.elementAt(0));
        assertEquals(Integer.valueOf(1001), dialog.tapped.elementAt(1));
    }

    @Test
    public void aTextFieldTakesTypedTextAndEnterHandsItsIdToTheDialog() {
        Screen2 screen = screen();
        RecordingDialog dialog = new RecordingDialog(screen);
        CharSlot field = dialog.addButton(10, 40, 120, "Name", dialog, 77);
        field.maxLength = 4;
        screen.showPanel(dialog);

        tap(screen, dialog.cx + field.cx + 5, dialog.cy + field.cy + 5);
        assertTrue(field.focused);
        for (char c : "abc\bde".toCharArray()) {
            KeyInput.keyTyped(c);
        }
        dialog.updateAll();
        // Backspace removed the c, and the fifth character is past maxLength.
        assertEquals("abde", field.getText());

        KeyInput.keyTyped('\n');
        dialog.updateAll();
        assertEquals(Integer.valueOf(77), dialog.tapped.lastElement());
        assertTrue(!field.focused);
    }

    @Test
    public void aTapOnAGridCellSelectsThatCellCountedAlongTheRows() {
        Screen2 screen = screen();
        RecordingDialog dialog = new RecordingDialog(screen);
        // 4 columns of 32, 3 rows shown of 6.
        dialog.grid = new ItemSlot2((byte) 1, 10, 30, 128, 96, 32, 6, 4);
        screen.showPanel(dialog);

        // Row 1, column 2.
        tap(screen, dialog.cx + 10 + 2 * 32 + 5, dialog.cy + 30 + 32 + 5);
        assertEquals(Integer.valueOf(5001), dialog.tapped.lastElement());
        assertEquals(Integer.valueOf(6), dialog.cells.lastElement());
        assertEquals(6, dialog.grid.pendingAction);

        // A drag scrolls the grid instead of selecting.
        screen.touchDown(dialog.cx + 20, dialog.cy + 100);
        screen.touchDragged(dialog.cx + 20, dialog.cy + 40);
        screen.touchUp(dialog.cx + 20, dialog.cy + 40);
        assertEquals(1, dialog.cells.size());
        assertEquals(-1, dialog.grid.pendingAction);
    }
}
