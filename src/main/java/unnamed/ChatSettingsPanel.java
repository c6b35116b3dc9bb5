/*
 * Runs a dialog with fourteen toggle buttons. Indices 0 to 7 switch chat channels on or off, and
 * indices 8 to 13 switch settings flags held by Environment2, two of which also drive SoundManager
 * music and sound effects. Channel state lives in the shared ChatLog.channelMask array, where a
 * channel's own index means on and -1 means off, and Binary stores it under the "chanels" key.
 * Each toggle writes the new state, copies every stored value back onto the buttons through
 * applyChannelFlags, and saves. The constructor calls loadChannelData only after building the
 * buttons, so the loaded state reaches them.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Binary;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class ChatSettingsPanel extends BaseDialog {

    @Override
    public final void onEvent(int actionId) {
    }

    @Override
    public final void onEvent(int n2, Object object, InputEvent clickEvent) {
        // A button's inverted field is its on state. Indices 8 to 13 map to flags 20, 16, 21, 1,
        // 22 and 0 in that order, and any other index is a chat channel.
        switch (n2) {
            case 8: {
                Environment2.getInstance().setFlag(20, layoutControls[n2].inverted);
                break;
            }
            case 9: {
                Environment2.getInstance().setFlag(16, layoutControls[n2].inverted);
                break;
            }
            case 10: {
                Environment2.getInstance().setFlag(21, layoutControls[n2].inverted);
                break;
            }
            case 11: {
                Environment2.getInstance().setFlag(1, layoutControls[n2].inverted);
                // The flag is set before the music is switched, so the sound manager already sees
                // the new value.
                SoundManager.getInstance().setMusicEnabled(layoutControls[n2].inverted);
                break;
            }
            case 13: {
                Environment2.getInstance().setFlag(0, layoutControls[n2].inverted);
                SoundManager.getInstance().setSoundFxEnabled(layoutControls[n2].inverted);
                break;
            }
            case 12: {
                Environment2.getInstance().setFlag(22, layoutControls[n2].inverted);
                break;
            }
            default: {
                // An enabled channel stores identityMap's entry, which is its own index, and a
                // disabled one stores -1. For example, switching button 3 on writes 3 and
                // switching it off writes -1.
                ChatLog.channelMask[n2] = layoutControls[n2].inverted ? identityMap[n2] : -1;
                break;
            }
        }
        // Every button is rebuilt from the stored flags and mask, not only the clicked one, so the
        // panel matches what is then saved.
        ChatSettingsPanel.applyChannelFlags();
        ChatSettingsPanel.saveChannels();
    }

    @Override
    public final void positionItem(AnchoredBox anchoredBox, int n2, int n3) {
        // 2001 is the action id the constructor gives the Defaults button. The reset restores four
        // flags and the channel mask but leaves flags 0 and 1 (sound and music) as they are, so
        // SoundManager needs no update.
        if (anchoredBox.depth == 2001) {
            Environment2.getInstance().setFlag(16, false);
            Environment2.getInstance().setFlag(20, true);
            Environment2.getInstance().setFlag(21, false);
            Environment2.getInstance().setFlag(22, false);
            ChatSettingsPanel.initChannelTables();
            ChatSettingsPanel.saveChannels();
        }
    }
    /**
     * Both arrays are static, so all panels share them and each new panel replaces the button
     * array. The static helpers also use them when no panel exists.
     */
    private static byte[] identityMap;
    private static TextOverlayHud[] layoutControls;

    public ChatSettingsPanel(int n2, Screen2 screen2) {
        int n3;
        state = 2;
        isSelectedFlag = false;
        resizeAndCenter(250, 200);
        resources = screen2;
        SizedButton defaultsButton = this.createCenterButton(Caption.defaults, 2001);
        defaultsButton.setXY(defaultsButton.cx, defaultsButton.cy - 5);
        // Fourteen slots are filled two per pass over seven passes.
        ChatSettingsPanel.layoutControls = new TextOverlayHud[14];
        // Rows are 18 pixels apart. Passes 0 to 2 put button n3 at x 20 and button n3+4 at x 135
        // on y 25, 43 and 61, and pass 3 puts index 7 on the left and 3 on the right at y 79.
        // Passes 4 to 6 put button 2*n3 on the left and 2*n3+1 on the right, with the right column
        // one row higher: for n3 = 4 that is button 8 at y 118 and button 9 at y 100.
        for (n3 = 0; n3 < ChatSettingsPanel.layoutControls.length / 2; ++n3) {
            switch (n3) {
                case 3: {
                    int n5 = n3 + 4;
                    int n6 = 18 * n3 + 25;
                    ChatSettingsPanel.layoutControls[n5] = this.addButton(20, n6, Caption.chatSettingsLabels[n3], n5);
                    ChatSettingsPanel.layoutControls[n3] = this.addButton(135, n6, Caption.chatSettingsLabels[n5], n3);
                    break;
                }
                case 4:
                case 5: {
                    int n4 = n3 << 1;
                    ChatSettingsPanel.layoutControls[n4] = this.addButton(20, 18 * (n3 + 1) + 28, Caption.chatSettingsLabels[n4], n4);
                    int n5 = n4 + 1;
                    ChatSettingsPanel.layoutControls[n5] = this.addButton(135, 18 * n3 + 28, Caption.chatSettingsLabels[n5], n5);
                    break;
                }
                case 6: {
                    int n4 = n3 << 1;
                    ChatSettingsPanel.layoutControls[n4] = this.addButton(20, 18 * (n3 + 1) + 28, Caption.chatSettingsLabels[n4], n4);
                    ChatSettingsPanel.layoutControls[n4].dirty = true;
                    int n5 = n4 + 1;
                    ChatSettingsPanel.layoutControls[n5] = this.addButton(135, 18 * n3 + 28, Caption.chatSettingsLabels[n5], n5);
                    break;
                }
                default: {
                    int n6 = 18 * n3 + 25;
                    ChatSettingsPanel.layoutControls[n3] = this.addButton(20, n6, Caption.chatSettingsLabels[n3], n3);
                    int n5 = n3 + 4;
                    ChatSettingsPanel.layoutControls[n5] = this.addButton(135, n6, Caption.chatSettingsLabels[n5], n5);
                    break;
                }
            }
        }
        layoutControls[9].dirty = true;
        // Resets the tables, reads the saved mask, then copies the states onto the buttons just
        // created.
        ChatSettingsPanel.loadChannelData();
    }

    public static void loadChannelData() {
        try {
            ChatSettingsPanel.initChannelTables();
            // If nothing is read, or the length differs from the nine-entry default, the defaults
            // set by initChannelTables stay in place.
            byte[] byArray = Binary.read("chanels");
            if (byArray != null && byArray.length == ChatLog.channelMask.length) {
                for (int i = 0; i < byArray.length; ++i) {
                    ChatLog.channelMask[i] = byArray[i];
                }
            }
        }
        catch (Exception e) {
            // A read failure is printed and the defaults remain. The button sync after the try
            // still runs.
            Utlis.println(e);
        }
        ChatSettingsPanel.applyChannelFlags();
    }

    private static void saveChannels() {
        // Writes the whole nine-entry mask, including entry 8, which no button here changes.
        Binary.write("chanels", ChatLog.channelMask);
    }

    private static void applyChannelFlags() {
        try {
            // This is null until a panel has been built, for example when loadChannelData runs
            // statically, and then only the tables are updated.
            if (layoutControls != null) {
                for (int i = 0; i < layoutControls.length; ++i) {
                    TextOverlayHud button = layoutControls[i];
                    if (button == null) {
                        continue;
                    }
                    boolean enabled = true;
                    switch (i) {
                        case 13: {
                            enabled = Environment2.getInstance().isFlagSet(0);
                            break;
                        }
                        case 11: {
                            enabled = Environment2.getInstance().isFlagSet(1);
                            break;
                        }
                        case 8: {
                            enabled = Environment2.getInstance().isFlagSet(20);
                            break;
                        }
                        case 9: {
                            enabled = Environment2.getInstance().isFlagSet(16);
                            break;
                        }
                        case 10: {
                            enabled = Environment2.getInstance().isFlagSet(21);
                            break;
                        }
                        case 12: {
                            enabled = Environment2.getInstance().isFlagSet(22);
                            break;
                        }
                        default: {
                            // Any value of 0 or more shows the channel as on, so only a negative
                            // value such as -1 reads as off.
                            enabled = ChatLog.channelMask[i] >= 0;
                        }
                    }
                    button.inverted = enabled;
                }
            }
        }
        catch (Exception ex) {
            Utlis.println(ex);
        }
    }

    private static void initChannelTables() {
        // Maps each channel index to itself and supplies the value written when a channel is
        // switched on.
        identityMap = new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
        // -1 marks a channel as switched off; channels 3 to 6 start off
        ChatLog.channelMask = new byte[]{0, 1, 2, -1, -1, -1, -1, 7, 8};
        ChatSettingsPanel.applyChannelFlags();
    }

    @Override
    public final void render(Graphics2 graphics2) {
        drawDialogFrameSimple(graphics2, 0, 0, this.width, this.height, 80, 55, 56);
        // The two headings line up with the two button groups: channel rows start at y 25 and
        // settings rows at y 100.
        TextRenderer.drawTextSimple(TextRenderer.regularRenderer, graphics2, Caption.generalChatFilterPrompt, 15, 15, 0, -1);
        TextRenderer.drawTextSimple(TextRenderer.regularRenderer, graphics2, Caption.optimizationSettingsLabel, 15, 105, 0, -1);
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final Vector children() {
        super.children();
        Vector vector = new Vector();
        // The only child returned is one box spanning the whole dialog and tied to this panel.
        AnchoredBox textButtons = new AnchoredBox(0, 0, 0, this.width, this.height, this.panel, this);
        vector.addElement(textButtons);
        return vector;
    }

}
