package unnamed;

/**
 * Takes a panel's input in its place (BagItemSorter.handleInput hands each event to one when it
 * has one).
 */
public interface InputHandler {
    void dispatch(InputEvent event, BagItemSorter panel, boolean consumed);
}
