package unnamed;

/**
 * A widget of a window, drawn and tapped at its place in its owner.
 */
public abstract class Widget extends TransformedLayer {
}
