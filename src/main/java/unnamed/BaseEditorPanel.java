package unnamed;

/**
 * A panel window with tabs, for lists the player edits.
 */
public abstract class BaseEditorPanel extends HudScreen {
}
