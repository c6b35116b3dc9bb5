package unnamed;

/**
 * A widget with button state: a label, and whether it is disabled or highlighted.
 */
public abstract class CanvasWidget extends TransformedLayer {
    public String label;
    public boolean disabled;
    public boolean highlighted;

    public void setEnabled(boolean enabled) {
        this.disabled = !enabled;
    }

    /**
     * True while a touch is down on one of the widget's boxes.
     */
    public final boolean isPressed() {
        return this.isReady();
    }
}
