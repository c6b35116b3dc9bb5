package unnamed;

/**
 * A screen that only paints: it has no windows of its own and ignores commands.
 */
public abstract class BaseView extends Screen2 {

    @Override
    public void renderContent() {
    }

    @Override
    public void close() {
    }

    @Override
    public void handleEvent(int id) {
    }

    @Override
    public void positionItem(AnchoredBox box, int x, int y) {
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void updateLayout() {
    }
}
