package unnamed;

/**
 * A dialog window: a HudScreen with its close button, buttons and layout.
 */
public abstract class BaseDialog extends HudScreen {
}
