package unnamed;

/**
 * A popup window placed at a point of the screen.
 */
public abstract class BaseActionHandler extends HudScreen {
}
