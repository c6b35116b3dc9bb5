package unnamed;

import com.weltarex.model.Caption;

public class OptionsDialog extends BaseDialog {
    private ItemSlot2 keyboardMenu;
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
        drawDialogWithOptions(g, cx, cy, width, height, Caption.quickSettingsOptions[1], (byte) 2, false);
    }

    @Override
    public final void onEvent(int msg, Object m, InputEvent e) {

        switch (msg) {
            case 1000:
                // Message 1000 is keyboardMenu's id; item 9 becomes true when its state is 0.
                Environment2.getInstance().setFlag(9, keyboardMenu.state == 0);
                break;
        }

    }

    @Override
    public final void positionItem(AnchoredBox button, int btn, int pressCounter) {
    }

    public OptionsDialog(Screen2 s) {
        resources = s;
        // The option offsets (15,40) and (15,65) fall inside this 180 by 100 box.
        resizeAndCenter(180, 100);
        keyboardMenu = new ItemSlot2(1000, Environment2.getInstance().getConfigByte(9));
        // Both options are given keyboardMenu, whose id 1000 onEvent handles.
        virtualKeyboardOption = createOption(15, 40, Caption.virtualKeyboard, this, keyboardMenu);
        systemKeyboardOption = createOption(15, 65, Caption.systemKeyboard, this, keyboardMenu);

    }

}
