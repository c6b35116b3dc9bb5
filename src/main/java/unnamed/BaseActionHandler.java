package unnamed;

/**
 * A popup of a window (a text box, optionally with buttons): a SceneRenderer2 whose owner is the
 * window in active.
 */
public abstract class BaseActionHandler extends SceneRenderer2 {
}
