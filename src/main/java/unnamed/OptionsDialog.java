/*
 * Shows a 180 by 100 dialog offering two keyboard choices: a virtual one and a system one. The
 * constructor builds one Button with id 1000, seeded from config byte 9, and passes it to both
 * TextOverlay entries. When message 1000 arrives, onEvent stores flag 9 from the button's depth.
 * render draws only the dialog frame and its caption, and the other hooks do nothing.
 */
package unnamed;

import com.weltarex.model.Caption;

public class OptionsDialog extends BaseDialog {
    private Button keyboardMenu;
    private TextOverlay virtualKeyboardOption;
    private TextOverlay systemKeyboardOption;

    @Override
    public final void onEvent(int msg) {
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final void render(Graphics2 g) {
        // Draws the frame from cx, cy, width and height, which resizeAndCenter set in the
        // constructor.
        drawDialogWithOptions(g, cx, cy, width, height, Caption.quickSettingsOptions[1], (byte) 2, false);
    }

    @Override
    public final void onEvent(int msg, Object m, InputEvent e) {

        switch (msg) {
            case 1000:
                // Message 1000 is keyboardMenu's id. Setting 9 is 1 for the system keyboard
                // (option 1) and 0 for the on-screen one (option 0), as ImageHelper.showTextInput
                // reads it.
                Environment2.getInstance().setFlag(9, keyboardMenu.depth == 1);
                break;
        }

    }

    @Override
    public final void positionItem(AnchoredBox button, int btn, int pressCounter) {
    }

    public OptionsDialog(Screen2 s) {
        resources = s;
        resizeAndCenter(180, 100);
        // The id must stay 1000 to match the case in onEvent.
        keyboardMenu = new Button(1000, Environment2.getInstance().getConfigByte(9));
        virtualKeyboardOption = new TextOverlay(15, 40, Caption.virtualKeyboard, this, keyboardMenu);
        systemKeyboardOption = new TextOverlay(15, 65, Caption.systemKeyboard, this, keyboardMenu);
        addComponent(virtualKeyboardOption);
        addComponent(systemKeyboardOption);

    }

}
