/*
 * Lets the player enter a new name and, for one item template, also pick a color, then sends the
 * choice to the server in a single packet. The constructor builds the name field, an optional
 * color button and the confirm and cancel buttons. positionItem routes their clicks by depth. The
 * color picker reports through the static TextInputPopup.selectedColor, which onUpdate polls each
 * frame. onClose clears that static so the next dialog starts fresh.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class RenameColorDialog extends BaseDialog {

    /**
     * Selected color value from ConnectionState, or -1 while none is picked; render and onUpdate
     * look it up by value.
     */
    private int centerX;

    /**
     * Index i of these three arrays describes one color, and each lookup scans this array for a
     * value, then reads the same index in the others.
     */
    private int[] ConnectionState;
    private String[] TaskRegistry;
    private String[] ElementFactory;

    private TextInputPopup active;
    private SizedButton colorButton;
    private AuraAnimationTable buttonY;

    private boolean canEdit;
    /**
     * Hex code written to the packet on confirm; it stays "#FFFFFF" until a color is picked.
     */
    private String contentTop;
    private CharSlot ActiveTaskHolder;

    public RenameColorDialog(Screen2 screen, AuraAnimationTable buttonY) {
        // Parallel tables: color value, its hex code and its text color tag
        ConnectionState = new int[]{
                -1,
                -16742145,
                -16777216,
                -7812062,
                -2560,
                -48128,
                -3407617,
                -9942667,
                -16711681,
                -11184811,
                -3089954,
                -65536,
                -11393019,
                -10831436,
                -223233,
                -3842196,
        };
        TaskRegistry = new String[]{
                "#FFFFFF",
                "#00BFFF",
                "#000000",
                "#87CEEB",
                "#FFFF00",
                "#FFA500",
                "#FF69B4",
                "#9932CC",
                "#00FFFF",
                "#808080",
                "#C0C0C0",
                "#FF0000",
                "#A52A2A",
                "#5AB9B4",
                "#FC97FF",
                "#055F6C",
        };
        ElementFactory = new String[]{
                "c#white",
                "c#blue",
                "c#black",          // black
                "c#green",          // green
                "c#yellow",         // yellow
                "c#orange",         // orange
                "c#pink",           // pink
                "c#purple",         // purple
                "c#cyan",           // cyan
                "c#grey",           // grey
                "c#silver",         // silver
                "c#red",            // red
                "c#brown",          // brown
                "c#5ab9b4",
                "c#fc97ff",
                "c#55f6c",
        };

        this.resources = screen;
        this.buttonY = buttonY;
        // Only template 930 enables color editing, which widens the dialog and adds the color
        // button.
        this.canEdit = buttonY.templateId == 930;
        this.centerX = -1;
        this.contentTop = "#FFFFFF";
        state = 2;
        isSelectedFlag = false;
        resizeAndCenter(canEdit ? 200 : 180, canEdit ? 140 : 120);
        int hh = getHeaderHeight();
        // Name field with action code 0; it is prefilled with the current character's name and
        // capped at 30 characters.
        this.ActiveTaskHolder = addButton(
                15,
                hh + 10,
                canEdit ? 90 : 120,
                "",
                this,
                0);
        ActiveTaskHolder.maxLength = 30;
        ActiveTaskHolder.setText(Char.getInstance().name);
        addComponent(ActiveTaskHolder);

        if (canEdit) {
            // The color button's depth 2000 is the case in positionItem that toggles the picker
            // popup.
            colorButton = addButton(
                    140,
                    hh + 13,
                    "",
                    this,
                    2000,
                    -25
            );
            addComponent(colorButton);
        }

        // Confirm and cancel share a row 32 pixels above the bottom edge, with cancel anchored 80
        // from the right.
        int y = height - 32;

        // add button
        addButton(
                30,
                y,
                Caption.confirm,
                this,
                1001,
                -8
        );

        addButton(
                width - 80,
                y,
                Caption.cancel,
                this,
                -7,
                -8
        );
    }

    @Override
    public final Vector children() {
        // Adds the open picker's children so they take part alongside the dialog's own components.
        Vector vector = super.children();
        if (active != null) {
            vector.addAll(active.getChildren());
        }
        return vector;
    }

    @Override
    public final void onClose() {
        // Resets the shared picker state, so a stale color is not seen as a fresh choice by a
        // later dialog.
        if (canEdit) {
            TextInputPopup.selectedColor = -1;
            TextInputPopup.selectedColorName = "";
        }
    }

    @Override
    public final void onEvent(int id) {
    }

    @Override
    public final void onEvent(int id, Object data, InputEvent event) {
    }

    @Override
    public final void positionItem(AnchoredBox box, int eventCode, int index) {
        // Buttons are told apart by depth: -7 cancels, 1001 confirms, 2000 toggles the picker.
        switch (box.depth) {
            case -7: {
                this.close();
                break;
            }
            case 1001: {
                try {
                    String s = ActiveTaskHolder.getText();
                    // Stops before building a packet, so an empty name is never sent and the
                    // dialog stays open.
                    if (s == null || s.isEmpty()) {
                        DataCenter.getInstance().currentScreen.showMessage("Tên không được để trống!", -65536);
                        return;
                    }

                    // Packet 116 carries the template id as a short. In color mode the name comes
                    // first and then contentTop. Otherwise the name is the only string.
                    GamePacket message = new GamePacket((byte) 116);
                    message.writeShort(buttonY.templateId);
                    if (canEdit) {
                        message.writeUTF(s);
                    }

                    message.writeUTF(canEdit ? contentTop : s);
                    message.send();
                    // Closes only after a successful send; any exception is printed and leaves the
                    // dialog open.
                    close();
                } catch (Exception e) {
                    Utlis.println(e);
                }
                break;
            }
            case 2000: {
                if (this.active == null) {
                    // Places the popup 50 pixels left of and 88 pixels above the color button's
                    // center.
                    int x = colorButton.cx - 50;
                    int y = colorButton.cy - 88;

                    addComponent(active = new TextInputPopup(
                            x,
                            y,
                            2001,
                            this
                    ));
                } else {
                    removeComponent(active);
                    active = null;
                }
                break;
            }
        }
    }

    @Override
    public final void onUpdate() {
        if (active != null) {
            int choose = TextInputPopup.selectedColor;
            // Acts only on a real, new choice. For example, if the popup sets selectedColor to
            // ConnectionState[4], centerX becomes that value, contentTop becomes "#FFFF00" and the
            // popup closes.
            if (choose != -1 && choose != this.centerX) {
                this.centerX = choose;

                // Stays "#FFFFFF" when the chosen value is not in the table.
                String hexSuf = "#FFFFFF";
                for(int i = 0;i < ConnectionState.length;i++){
                    if(ConnectionState[i] == this.centerX){
                        hexSuf = TaskRegistry[i];
                        break;
                    }
                }
                this.contentTop = hexSuf;

                removeComponent(active);
                active = null;
            }
        }

        if (canEdit) {
            // Writes the stored choice back to the static each frame, so picking the same color
            // again counts as no change. Before any pick, this writes -1.
            TextInputPopup.selectedColor = centerX;
        }
    }

    @Override
    public final void render(Graphics2 graphics) {
        drawDialogFrameSimple(graphics, 0, 0, width, height, 80, 55, 56);

        int hh = getHeaderHeight();

        TextRenderer.drawTextWithOutline(
                TextRenderer.outlineRenderer,
                graphics,
                "Tên mới:",
                15,
                hh,
                0,
                -1,
                -16777216
        );

        if (canEdit) {
            TextRenderer.drawTextWithOutline(
                    TextRenderer.outlineRenderer,
                    graphics,
                    "Màu:",
                    140,
                    hh,
                    0,
                    -1,
                    -16777216
            );
            String name = ActiveTaskHolder.getText();
            // With no name there is nothing to preview, so the rest of the frame is skipped.
            if (name == null || name.isEmpty()) return;
            int color = centerX;
            // Falls back to the white tag when centerX is -1 or not in the table, matching the
            // default hex in onUpdate.
            String s = "c#white";
            for(int i = 0;i < ConnectionState.length;i++){
                if(ConnectionState[i] == color){
                    s = ElementFactory[i];
                    break;
                }
            }
            // The color tag is prefixed to the name, giving a preview such as "c#yellow" followed
            // by the name, drawn below the field.
            String str = s + name;

            TextRenderer.drawTextWithMetrics(
                    TextRenderer.regularRenderer,
                    graphics,
                    str,
                    ActiveTaskHolder.cx + 5,
                    hh + 40,
                    20,
                    -1,
                    -16777216
            );
        }
    }
}
