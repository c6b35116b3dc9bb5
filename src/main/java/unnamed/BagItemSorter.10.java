package unnamed;

import app.assets.Char;
import java.util.Vector;

public class BagItemSorter
    extends AbstractPopupWindow {
    private boolean changed;
    private Vector filteredItems;

    private int pendingIndex = -1;
    private byte difficulty = -1;

    @Override
    public final synchronized void clearState() {
        super.clearState();
        changed = false;
        resetCounters();
        pendingIndex = -1;
        difficulty = -1;
        // Return the items held in the cells to where they came from.
        if (cells[0] != null) {
            // Items are put back at the slot index stored in frameCount. The container for
            // cells[0] is chosen by its offsetY, while cells[2] and every cellBuffer item always
            // go back to bagItems.
            AuraAnimationTable[] itemContainer = Char.getInstance().getItemContainer(cells[0].offsetY);

            AuraAnimationTable item = cells[0];
            itemContainer[item.frameCount] = item;
            cells[0] = null;
        }
        if (cells[2] != null) {
            AuraAnimationTable[] bagSlots = Char.getInstance().bagItems;
            AuraAnimationTable item = cells[2];
            bagSlots[item.frameCount] = item;
            cells[2] = null;
        }
        for (int i = 0; i < cellBuffer.length; i++) {
            AuraAnimationTable item = cellBuffer[i];
            if (item != null) {
                int j = item.frameCount;
                AuraAnimationTable[] bagSlots = Char.getInstance().bagItems;
                bagSlots[j] = cellBuffer[i];
                cellBuffer[i] = null;
            }
        }
    }

    @Override
    public final void onItemSelected(int i) {
        super.onItemSelected(i);
        // After the base selection, an item in cells[0] that no longer passes isValidIndex is
        // returned to its slot, and the pending state is reset just as in clearState.
        if (cells != null && cells[0] != null && !cells[0].isValidIndex()) {
            AuraAnimationTable[] itemContainer = Char.getInstance().getItemContainer(cells[0].offsetY);

            AuraAnimationTable item = cells[0];
            itemContainer[item.frameCount] = item;
            cells[0] = null;
            resetCounters();

            pendingIndex = -1;
            difficulty = -1;
        }

    }

    @Override
    public final void buildFilteredList() {
        InventoryPanel.refreshLayout();
        filteredItems = new Vector();
        // Sized to the whole bag so it can never overflow. Slots after the last match stay null.
        shownItems = new AuraAnimationTable[Char.getInstance().bagItems.length];
        int i = 0;
        for (int j = 0; j < Char.getInstance().bagItems.length; j++) {
            AuraAnimationTable item = Char.getInstance().bagItems[j];
            if ((item != null)) {
                if ((debugMode ? item.isRankInRange() : (item.isBlocked() && !item.isRankInRange()))) {
                    shownItems[i] = item;
                    i++;
                }
            }

            // Collected independently of the display filter above, so a hidden item can still be
            // added here.
            if ((item != null) && (item.GameState().slotCount == 21)) {
                filteredItems.add(item);
            }
        }
    }
}
