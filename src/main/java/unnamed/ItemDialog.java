package unnamed;

/**
 * A window over mount items whose cells the mount answer (-120/-40, BagItemHelper.applySlotUpdate)
 * refreshes while it is open.
 */
abstract class ItemDialog extends HudScreen {
    /** Lays the window out again after its items changed. */
    void refresh() {
        updateLayout();
    }
}
