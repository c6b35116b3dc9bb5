package unnamed;

/**
 * A widget of a window, drawn and tapped at its place in its owner; a disabled one shows greyed
 * and takes no taps.
 */
public abstract class Widget extends TransformedLayer {
    public boolean disabled;

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
