/*
 * Keeps a stack of windows for one screen and sends input to the top window. The windows live in
 * SessionFlags. refreshState re-sorts that stack after each add or removal and sets panel to its
 * last element. showPanel adds a window after evicting others of the same non-zero kind.
 * removeByKind drops windows by kind but spares the captcha dialog held in currentComponent. The
 * dialog helpers build a MessageDialog, reshape its buttons and hand it to showPanel. Touch calls
 * rely on the order down, dragged, up, because touchDown records the box and start point the other
 * two read.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.MessageStyle;

import java.text.Normalizer;
import java.util.Vector;

public abstract class Screen2 extends AnchorRect {
    /**
     * Top of the window stack as of the last refreshState; touch and key input go to it.
     */
    public AnchorRect panel;
    /**
     * The window stack itself, ordered by InputEvent.sortByOrder; each window's state field is its
     * kind.
     */
    public Vector SessionFlags = new Vector();

    public static Vector area = new Vector();

    /**
     * The captcha dialog, if one is open. removeByKind never removes it, and while it is set
     * showPanel ignores any other window of the same kind.
     */
    private volatile CaptchaDialog currentComponent;

    // True for notices that mention "thi quy" together with a boss-related keyword, compared without diacritics
    private static boolean isTargetText(String text) {
        if (text == null) {
            return false;
        } else {
            // NFD splits accented letters into base letter plus combining marks, so stripping the
            // marks leaves plain letters, e.g. "Thí quỷ" becomes "thi quy" after lowercasing.
            String normalized = Normalizer.normalize(text, Normalizer.Form.NFD);
            StringBuilder stripped = null;
            int codePoint;

            for(int i = 0; i < normalized.length(); i += Character.charCount(codePoint)) {
                codePoint = Character.codePointAt(normalized, i);
                // Code points below 768 (U+0300, where combining diacritics begin) cannot be
                // marks, so getType is skipped for them.
                int type = codePoint < 768 ? -1 : Character.getType(codePoint);
                // types 6, 7 and 8 are combining marks, which are dropped
                if (type != 6 && type != 8 && type != 7) {
                    if (stripped != null) {
                        stripped.appendCodePoint(codePoint);
                    }
                } else if (stripped == null) {
                    // The builder is created only at the first mark, copying the unmarked prefix;
                    // text with no marks is used as is.
                    stripped = new StringBuilder(normalized.length());
                    stripped.append(normalized, 0, i);
                }
            }

            String lower = (stripped != null ? stripped.toString() : normalized).toLowerCase();
            if (!lower.contains("thi quy")) {
                return false;
            } else {
                return lower.contains("boss") || lower.contains("thu linh") || lower.contains("tinh anh") || lower.contains("tim thay") || lower.contains("xuat hien") || lower.contains("hoi sinh");
            }
        }
    }

    public abstract void renderContent();

    /**
     * Closes any open input grid over the captcha, then drops every kind from 5 down to 1; kind-0
     * windows and the captcha dialog stay.
     */
    public final void clearState() {
        this.closeCurrent();
        this.removeByKind(5);
        this.removeByKind(4);
        this.removeByKind(3);
        this.removeByKind(2);
        this.removeByKind(1);
    }

    /**
     * The dialog keeps a single centre button sending 10010; capacity becomes its
     * remainingSeconds.
     */
    public final void showLabel(String text, int capacity) {
        MessageDialog dialog = new MessageDialog(text, this, 3);
        dialog.remainingSeconds = capacity;
        dialog.children.clear();
        dialog.createCenterButton(Caption.disableAutoReconnect, 10010);
        this.showPanel(dialog);
    }

    /**
     * Replaces all default buttons with agree and cancel, each sending the caller's action code to
     * handler.
     */
    public final void showInputDialog(String text, int agreeAction, int cancelAction, InputEvent handler) {
        MessageDialog dialog = new MessageDialog(text, this, 0);
        dialog.delegate = handler;
        dialog.children.clear();
        dialog.createLeftButton(Caption.agree, agreeAction);
        dialog.createRightButton(Caption.cancel, cancelAction);
        this.showPanel(dialog);
    }

    /**
     * Tears the captcha dialog down fully: the grid is closed, the dialog leaves the stack, its
     * own state is cleared, and the field is reset so showCaptcha will build a new one.
     */
    public final void clearCurrent() {
        HudScreen current = this.currentComponent;
        if (current == null) {
            return;
        }

        this.closeCurrent();
        this.removeWidget(current);
        current.clearState();
        this.currentComponent = null;
    }

    private void closeCurrent() {
        // Acts only while a captcha is open, and only when the top window is a GridInputHandler.
        if (this.hasCurrent()) {
            if (this.panel instanceof GridInputHandler) {
                ((GridInputHandler)this.panel).close();
            }

        }
    }

    private void removeWidget(AnchorRect widget) {
        this.SessionFlags.removeElement(widget);
        // Re-sorting also moves panel to the new top window.
        this.refreshState();
    }

    /**
     * Unlike showInputDialog, only the last default button is removed, so the dialog must start
     * with at least one child; cancel always sends 10003.
     */
    public final void handleEvent(String text, int agreeAction, InputEvent handler) {
        MessageDialog dialog = new MessageDialog(text, this, 0);
        dialog.delegate = handler;
        Vector resources = dialog.children;
        resources.removeElementAt(resources.size() - 1);
        dialog.createLeftButton(Caption.agree, agreeAction);
        dialog.createRightButton(Caption.cancel, 10003);
        this.showPanel(dialog);
    }

    public final void removeByKind(int kind) {
        try {
            // Walks backwards so removing index i does not shift the elements still to be checked.
            for(int i = this.SessionFlags.size() - 1; i >= 0; --i) {
                AnchorRect widget = (AnchorRect)this.SessionFlags.elementAt(i);
                if (widget.state == kind && widget != this.currentComponent) {
                    this.SessionFlags.removeElementAt(i);
                }
            }

            // If removal empties the stack, lastElement throws inside refreshState and the catch
            // below swallows it.
            this.refreshState();
        } catch (Exception e) {
        }
    }

    /**
     * The image is shown with confirm (10004) and refresh (10005) buttons plus an empty text slot
     * for the typed code.
     */
    public final void showVerification(TexturePixmap image) {
        MessageDialog dialog = new MessageDialog(Caption.verificationCodeLabel, this, 0);
        dialog.items = image;
        Vector resources = dialog.children;
        resources.removeElementAt(resources.size() - 1);
        dialog.createLeftButton(Caption.confirm, 10004);
        dialog.createRightButton(Caption.refreshVerificationCode, 10005);
        dialog.createCharButton("").resetSlotState = 4;
        this.showPanel(dialog);
    }

    @Override
    public Vector children() {
        return null;
    }

    @Override
    public final void onEvent(int message) {
        // Numeric button messages all go to the subclass's handleEvent(int).
        this.handleEvent(message);
    }

    public abstract void handleEvent(int id);

    /**
     * Same as the other showInputDialog, but it keeps all default buttons except the last and sets
     * a reminder text.
     */
    public final void showInputDialog(String text, String reminderText, int agreeAction, int cancelAction, InputEvent handler) {
        MessageDialog dialog = new MessageDialog(text, this, 0);
        dialog.reminderText = reminderText;
        dialog.delegate = handler;
        Vector resources = dialog.children;
        resources.removeElementAt(resources.size() - 1);
        dialog.createLeftButton(Caption.agree, agreeAction);
        dialog.createRightButton(Caption.cancel, cancelAction);
        this.showPanel(dialog);
    }

    @Override
    public final void handleAction(int action, Object data, InputEvent handler) {
        try {
            // Codes -6 to -2 remove window kinds 1 to 5, i.e. kind = action + 7 (for example -4
            // removes kind 3). Codes that are not negative, and any not listed, go to onEvent; any
            // exception is dropped.
            switch(action) {
                case -11:
                    this.onClose();
                    break;
                case -8:
                    TileData slots = (TileData)data;
                    this.showPanel(new OptionDialog(slots, this, (byte)0, true));
                    break;
                case -7:
                    this.removeWidget((AnchorRect)data);
                    break;
                case -6:
                    this.removeByKind(1);
                    break;
                case -5:
                    this.removeByKind(2);
                    break;
                case -4:
                    this.removeByKind(3);
                    break;
                case -3:
                    this.removeByKind(4);
                    break;
                case -2:
                    this.removeByKind(5);
                    break;
                case -1:
                    this.clearState();
                    break;
                default:
                    this.onEvent(action, data, handler);
            }
        } catch (Exception e) {
        }

    }

    public final void refreshState() {
        InputEvent.sortByOrder(this.SessionFlags);
        // Throws if the stack is empty; the constructor puts the screen itself on the stack first.
        this.panel = (AnchorRect)this.SessionFlags.lastElement();
    }

    public static void showMessage(String message) {
        // Matching notices are dropped silently; unlike the instance variants, this one leaves a
        // spinner in place.
        if (!isTargetText(message)) {
            ToastManager.getInstance().show(message, MessageStyle.normal);
        }

    }

    public final AnchorRect getPanel() {
        return this.panel;
    }

    public final void showMessageText(String message) {
        if (!isTargetText(message)) {
            // An error first removes a loading spinner on top, so the spinner does not sit over
            // the toast.
            this.releaseSpin();
            ToastManager.getInstance().showError(message, MessageStyle.error);
        }

    }

    public final void showNotice(String message, int duration) {
        if (!isTargetText(message)) {
            this.releaseSpin();
            ToastManager.getInstance().show(message, MessageStyle.normal, duration);
        }

    }

    public final void showCaptcha(CaptchaData info) {
        // A false ScreenRegistry flag closes the captcha; otherwise an open dialog is updated in
        // place rather than stacked again.
        if (!info.ScreenRegistry) {
            this.clearCurrent();
            return;
        }

        CaptchaDialog dialog = this.currentComponent;
        if (dialog != null) {
            dialog.update(info);
            return;
        }

        this.showPanel(this.currentComponent = new CaptchaDialog(this, info));
    }

    public final void showScene() {
        this.showPanel(new SpinScene(this));
    }

    public final void releaseSpin() {
        // The spinner is removed only while it is the top window; one covered by another window
        // stays.
        if (this.panel instanceof SpinScene) {
            this.removeWidget(this.panel);
        }

    }

    /**
     * Returned with its default buttons so the caller can change it after it is on screen.
     */
    public final MessageDialog showTextButton(String text) {
        MessageDialog dialog = new MessageDialog(text, this, 0);
        this.showPanel(dialog);
        return dialog;
    }

    public final boolean hasCurrent() {
        return this.currentComponent != null;
    }

    public abstract void close();

    public final void showPanel(AnchorRect widget) {
        AnchorRect current = this.currentComponent;
        // While a captcha is open, another window of its kind is refused; the captcha itself may
        // still be re-shown.
        if (current == null || widget == current || widget.state != current.state) {
            // Buttons of the screen held down lose their press under the new window.
            for(int i = 0; i < this.children.size(); ++i) {
                if (this.children.get(i) instanceof SizedButton) {
                    SizedButton button = (SizedButton)this.children.get(i);
                    button.active = false;
                    if (button.cache != null) {
                        button.cache.pressed = false;
                    }

                    if (button instanceof Sprite) {
                        ((Sprite)button).resetPosition();
                    }
                }
            }

            // A window already on the stack is not added twice or re-sorted.
            if (!this.SessionFlags.contains(widget)) {
                // A kind-5 window on top is cleared and dismissed by any new window, whatever the
                // new window's kind.
                if (this.panel != null && this.panel.state == 5) {
                    ((HudScreen)this.panel).clearState();
                    this.removeByKind(5);
                }

                byte kind = widget.state;
                // Kind 0 windows stack freely; any other kind replaces its earlier windows of that
                // kind.
                if (kind != 0) {
                    this.removeByKind(kind);
                }

                this.SessionFlags.addElement(widget);
                this.refreshState();
            }
        }
    }

    private AnchoredBox pressedBox;
    private InputEvent pressedWidget;
    /**
     * pressX/pressY is where the touch went down; dragX/dragY is the last dragged position.
     */
    private int pressX, pressY, dragX, dragY;

    /**
     * A touch goes down at (x, y) on the screen: the topmost box of the top window under it is
     * pressed, and a view it belongs to records the press.
     */
    public final void touchDown(int x, int y) {
        this.pressedBox = null;
        AnchorRect top = this.panel;
        if (top == null) {
            return;
        }
        // Hit tests use coordinates relative to the top window's cx, cy.
        int lx = x - top.cx, ly = y - top.cy;
        Vector<AnchoredBox> boxes = top.hitBoxes();
        // Boxes are checked from last to first so the last matching box wins; the bounds are
        // half-open, so right and bottom edges miss.
        for (int i = boxes.size() - 1; i >= 0; i--) {
            AnchoredBox box = boxes.elementAt(i);
            if (box.left <= lx && lx < box.right && box.top <= ly && ly < box.bottom) {
                this.pressedBox = box;
                break;
            }
        }
        if (this.pressedBox == null) {
            return;
        }
        this.pressX = this.dragX = x;
        this.pressY = this.dragY = y;
        this.pressedWidget = this.pressedBox.placement;
        if (this.pressedWidget != null && this.pressedWidget.cache != null) {
            this.pressedWidget.cache.pressed = true;
        }
        PagedView view = this.pressedBox.anchor;
        if (view != null) {
            // The view receives the touch point relative to its own origin, e.g. left 50 with
            // offsetX 10 puts the view at 40, so local x 65 gives 25.
            view.scrollBy(lx - viewX(this.pressedBox), ly - viewY(this.pressedBox));
        }
    }

    /**
     * Where the box's view lies in the window: the box keeps its corner's offset from the view
     * (a widget's boxes are moved with the widget).
     */
    private static int viewX(AnchoredBox box) {
        return box.left - box.offsetX;
    }

    private static int viewY(AnchoredBox box) {
        return box.top - box.offsetY;
    }

    /**
     * The touch moves: the pressed box's view scrolls by the distance from the press (a dialog's
     * title bar moves its dialog by the distance from the last move).
     */
    public final void touchDragged(int x, int y) {
        AnchoredBox box = this.pressedBox;
        if (box == null || box.anchor == null) {
            return;
        }
        // With a press at x 100 and moves to 110 then 125, a ClampedPanel gets 10 then 15, and
        // other views get 10 then 25.
        if (box.anchor instanceof ClampedPanel) {
            box.anchor.scrollToPage(x - this.dragX, y - this.dragY);
        } else {
            box.anchor.scrollToPage(x - this.pressX, y - this.pressY);
        }
        this.dragX = x;
        this.dragY = y;
    }

    /**
     * The touch goes up: unless it scrolled a view or left the box, the box's owner takes the tap
     * in positionItem, with (x, y) relative to the box's view or else to the box.
     */
    public final void touchUp(int x, int y) {
        AnchoredBox box = this.pressedBox;
        // The pressed box and highlight are cleared before any early return, so a release always
        // ends the press.
        this.pressedBox = null;
        if (this.pressedWidget != null && this.pressedWidget.cache != null) {
            this.pressedWidget.cache.pressed = false;
        }
        this.pressedWidget = null;
        AnchorRect top = this.panel;
        if (box == null || top == null || box.placement == null) {
            return;
        }
        int lx = x - top.cx, ly = y - top.cy;
        PagedView view = box.anchor;
        if (view != null && !(view instanceof ClampedPanel)) {
            lx -= viewX(box);
            ly -= viewY(box);
            view.selectAt(lx, ly);
            // When releasePress reports true, the touch counts as a scroll and positionItem is not
            // called.
            if (view.releasePress()) {
                return;
            }
            box.placement.positionItem(box, lx, ly);
            return;
        }
        // A ClampedPanel takes a tap only if the release is at exactly the press point.
        if (view instanceof ClampedPanel && (x != this.pressX || y != this.pressY)) {
            return;
        }
        if (box.left <= lx && lx < box.right && box.top <= ly && ly < box.bottom) {
            box.placement.positionItem(box, lx - box.left, ly - box.top);
        }
    }

    /**
     * A key: typed characters go to the focused text field through KeyInput; Back closes the
     * top dialog.
     */
    public final void keyPressed(int keyCode) {
        KeyInput.keyPressed(keyCode);
        // Back or Escape closes the top HudScreen only when no text slot has focus.
        if ((keyCode == com.badlogic.gdx.Input.Keys.BACK || keyCode == com.badlogic.gdx.Input.Keys.ESCAPE)
                && this.panel instanceof HudScreen && CharSlot.focusedSlot == null) {
            ((HudScreen) this.panel).close();
        }
    }

    public Screen2() {
        this.state = 0;
        this.setXY(0, 0);
        this.setSize(DataCenter.getInstance().widthScreen, DataCenter.getInstance().heightScreen);
        // Adds the screen itself to its own stack as a kind-0 window, so panel starts as the
        // screen.
        this.showPanel(this);
    }

    /** Whether stored game data is being reloaded; Binary.deleteAll clears it with the data stamps. */
    public static boolean reloading;

    /**
     * A notice in the given colour, e.g. red (-65536) for a refusal.
     */
    public static void showMessage(String message, int color) {
        // Uses the same filter as the other notice helpers.
        if (!isTargetText(message)) {
            ToastManager.getInstance().show(message, color);
        }
    }
}
