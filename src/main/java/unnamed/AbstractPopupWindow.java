package unnamed;

/**
 * A popup window over a panel.
 */
public abstract class AbstractPopupWindow extends HudScreen {
}
