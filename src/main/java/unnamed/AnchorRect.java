package unnamed;

import java.util.Vector;

/**
 * A window on a screen's window stack, and the listener of the widgets it holds in children. Its
 * widgets raise commands through handleAction; a tap on one of its boxes arrives in positionItem.
 */
public abstract class AnchorRect extends InputEvent {

    /**
     * The window's kind on the screen's stack: 0 for the screen itself; a screen keeps one window
     * of each other non-zero kind, and the stack is ordered by kind.
     */
    public byte state;

    /**
     * The one popup over the window (an item tooltip, a menu, a text box): painted, updated and
     * tapped above its widgets until closeDialog or another popup replaces it.
     */
    public SceneRenderer2 tooltip;

    /**
     * A command from a widget of this window. Screen2 and HudScreen handle the shared ids here and
     * pass the rest to onEvent.
     */
    public void handleAction(int id, Object data, InputEvent source) {
        this.onEvent(id, data, source);
    }

    public void onEvent(int id, Object data, InputEvent source) {
    }

    public void onEvent(int id) {
    }

    public void onTimer(int id) {
    }

    public void clearState() {
    }

    public void onClose() {
    }

    public final void addComponent(InputEvent widget) {
        if (!this.children.contains(widget)) {
            this.children.addElement(widget);
        }
    }

    public final void removeComponent(InputEvent widget) {
        this.children.removeElement(widget);
    }

    /** Closes a popup of this window (its tooltip, or a widget of it). */
    public final void closeDialog(InputEvent popup) {
        if (popup != null && popup == this.tooltip) {
            this.tooltip = null;
        }
        this.removeComponent(popup);
    }

    public final SizedButton addButton(int x, int y, String text, AnchorRect owner, int id, int type) {
        SizedButton button = new SizedButton(x, y, 0, 0, text, owner, id, type);
        this.addComponent(button);
        return button;
    }

    public final CharSlot addButton(int x, int y, int w, String hint, AnchorRect owner, int id) {
        CharSlot field = new CharSlot(x, y, w, hint, owner, id, 0);
        this.addComponent(field);
        return field;
    }

    public final TextOverlayHud addButton(int x, int y, String text, AnchorRect owner, int color) {
        TextOverlayHud label = new TextOverlayHud(x, y, text, owner, color);
        this.addComponent(label);
        return label;
    }

    /** A combo box of the entries in model, added to the window's widgets. */
    public final ExchangeRow createComboBox(int x, int y, int w, int rows, TileData model, AnchorRect owner, int anchorMode) {
        ExchangeRow box = new ExchangeRow(x, y, w, rows, model, owner, anchorMode);
        this.addComponent(box);
        return box;
    }

    /**
     * Paints the window's widgets that are not hidden, each at its own place.
     */
    public final void drawChildren(Graphics2 g) {
        for (int i = 0; i < this.children.size(); i++) {
            InputEvent widget = (InputEvent) this.children.elementAt(i);
            if (!widget.hidden) {
                widget.paint(g);
            }
        }
        SceneRenderer2 popup = this.tooltip;
        if (popup != null && !popup.hidden) {
            popup.paint(g);
        }
    }

    /**
     * Runs onUpdate of the window, then of each of its widgets.
     */
    public final void updateAll() {
        this.onUpdate();
        for (int i = 0; i < this.children.size(); i++) {
            ((InputEvent) this.children.elementAt(i)).onUpdate();
        }
        SceneRenderer2 popup = this.tooltip;
        if (popup != null) {
            popup.onUpdate();
        }
    }

    /**
     * The boxes a tap can hit, last on top: the window's own, then its visible widgets', then its
     * popup's, all relative to the window.
     */
    public final Vector<AnchoredBox> hitBoxes() {
        Vector<AnchoredBox> boxes = new Vector<>();
        this.refreshItems();
        if (this.cache.style != null) {
            for (AnchoredBox box : this.cache.style) {
                boxes.addElement(box);
            }
        }
        Vector<InputEvent> widgets = new Vector<>(this.children);
        if (this.tooltip != null) {
            widgets.addElement(this.tooltip);
        }
        for (int i = 0; i < widgets.size(); i++) {
            InputEvent widget = widgets.elementAt(i);
            if (widget.hidden) {
                continue;
            }
            widget.refreshItems();
            if (widget.cache.style == null) {
                continue;
            }
            for (AnchoredBox box : widget.cache.style) {
                boxes.addElement(box);
            }
        }
        return boxes;
    }
}
