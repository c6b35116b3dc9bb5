/*
 * Base for HUD dialogs that places buttons at fixed offsets from the dialog's size, centers itself
 * on the screen and routes button commands. resizeAndCenter creates the close button on its first
 * call and only moves it on later calls. handleAction acts only on TransformedLayer events. Listed
 * negative commands close, exit, toggle the character screen or go to resources, and every other
 * command goes to the active layer. close clears state and removes resources of this dialog's
 * state kind.
 */
package unnamed;

import app.assets.AppListener;
import app.assets.DataCenter;

import java.util.Vector;

public abstract class HudScreen extends AnchorRect {

    public final TextOverlayHud addButton(int x, int y, String text, int id) {
        return addButton(x, y, text, this, id);
    }

    public final CharSlot createCharButton(final String character) {
        return addButton(74, 75, 50, character, this, 0);
    }

    public final SizedButton createLeftButton(final String text, final int id) {
        // Left and right buttons sit either side of the center, 29 above the bottom; with width
        // 200 the left one starts at x 35 and the right one at 105.
        return addButton((width / 2) - 65, height - 29, text, this, id, -8);
    }

    public final SizedButton createRightButton(final String text, final int id) {
        return addButton((width / 2) + 5, height - 29, text, this, id, -8);
    }

    public final SizedButton createCenterButton(final String text, final int id) {
        return addButton((width / 2) - 37, height - 29, text, this, id, 7);
    }

    public SizedButton createCloseButton() {
        // Sits 7 above the top edge, and its id -7 matches the handleAction case that calls close.
        return addButton(width - 14, -7, "", this, -7, 6);
    }

    public final int getBottomY() {
        return height - 33;
    }

    @Override
    public void positionItem(final AnchoredBox control, final int id, final int x) {
    }

    @Override
    public void onTimer(final int j) {
    }

    @Override
    public Vector children() {
        // The panel is built once, spans the dialog's width at height 28, and points back to this
        // dialog.
        if (this.panel == null) {
            (this.panel = new ClampedPanel((byte) 0, 0, 0, this.width, 28, 1, 1)).dialog = this;
        }
        final Vector components = new Vector();
        // A new box sized to the panel is built on each call, so the returned vector always holds
        // exactly one element.
        final AnchoredBox topLeft = new AnchoredBox(-9999, 0, 0, this.panel.width, this.panel.height, this.panel, this);
        components.addElement(topLeft);
        return components;
    }

    @Override
    public final void handleAction(final int command, final Object data, final InputEvent screen) {
        // Events from any other source are ignored.
        if (screen instanceof TransformedLayer) {
            final TransformedLayer mc = (TransformedLayer)screen;
            switch (command) {
                case -11: {
                    this.onClose();
                    break;
                }
                case -10: {
                    AppListener.getInstance();
                    AppListener.exit();
                    break;
                }
                case -9: {
                    // -9 toggles: if the character screen is already showing, this dialog closes
                    // instead of reopening it.
                    if (DataCenter.getInstance().currentScreen instanceof CharacterScreen) {
                        this.close();
                        break;
                    }
                    final CharacterScreen charOrbsScreen = CharacterScreen.getInstance();
                    charOrbsScreen.refreshContent();
                    DataCenter.getInstance().setScreen(charOrbsScreen);
                    break;
                }
                case -8:
                case -6:
                case -5:
                case -4:
                case -3:
                case -1: {
                    this.resources.handleAction(command, data, screen);
                    break;
                }
                case -7: {
                    this.close();
                    break;
                }
                default: {
                    // Without data, the command is wrapped in an empty AnchoredBox and passed to
                    // positionItem; with data it goes to onEvent.
                    if (data == null) {
                        mc.active.positionItem(new AnchoredBox(command, 0, 0, 0, 0, null, screen), 0, 0);
                        break;
                    }
                    mc.active.onEvent(command, data, screen);
                    break;
                }
            }
        }
    }

    @Override
    public void updateLayout() {
    }

    public final void resizeAndCenter(final int width, final int height) {
        this.setSize(width, height);
        // Centers on the screen, e.g. screen width 800 and dialog width 200 give x 300.
        this.setXY(DataCenter.getInstance().widthScreen / 2 - width / 2, DataCenter.getInstance().heightScreen / 2 - height / 2);
        final SizedButton closeButton = this.currentComponent;
        // Create the close button on first layout, otherwise move it to the top-right corner
        if (closeButton == null) {
            this.currentComponent = this.createCloseButton();
            // The new button already sits in the top-right corner, so no move is needed.
            return;
        }
        closeButton.setXY(this.width - 14, -7);
    }

    public final void showMainMenu() {
        // Removes the close button stored by resizeAndCenter.
        this.removeComponent(this.currentComponent);
    }

    public void close() {
        this.clearState();
        this.resources.removeByKind(this.state);
        // The HUD snapshot is invalidated only when the current screen's panel state is 0.
        if (DataCenter.getInstance().currentScreen.panel.state == 0) {
            DataCenter.getInstance().hudSnapshotValid = false;
        }
    }

    public void clearState() {
    }

    public HudScreen() {
        this.isSelectedFlag = false;
        // close passes this state value to removeByKind.
        this.state = 3;
    }

    public int getHeaderHeight() {
        return 29;
    }

    public Screen2 resources;
    private SizedButton currentComponent;
    public ClampedPanel panel;
    public boolean isSelectedFlag;
}
