package unnamed;

/**
 * A panel window shown on a screen, with a strip of tabs.
 */
public abstract class BaseTabPanel extends HudScreen {

    public BaseTabPanel(Screen2 screen) {
        this.resources = screen;
    }
}
