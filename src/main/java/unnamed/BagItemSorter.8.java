package unnamed;
import java.util.Vector;

public class BagItemSorter extends ItemListScreen {

    /**
     * Returns the list of items in the inventory.
     *
     * @return The list of items in the inventory.
     */
    @Override
    public final Vector getItemsToRender() {
        // The bag list.
        Vector itemList = super.getItemsToRender();

        // Slots are appended only when itemCount is zero.
        if (GameState.itemCount == 0) {
            // In debug mode only the first two slots are added.
            int len = debugMode ? 2 : slots3.length;
            for (int i = 0; i<len; i++) {
                // Slot i gets listener id 1001 + i, so slot 0 is 1001.
                itemList.addElement(slots3[i].attachListener(i + 1001, this));
            }
        }

        return itemList;
    }
}
