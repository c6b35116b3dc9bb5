package unnamed;

import app.assets.Char;

public class ItemBagHolder extends AbstractPopupWindow {

    // Moves every held item back into its own slot of the bag.
    public final void restoreItemsToSlots() {
        for (int i = 0; i < this.animatedSlot.length; i++) {
            if (this.animatedSlot[i] != null) {
                // frameCount serves as the bag index here.
                Char.getInstance().bagItems[(this.animatedSlot[i]).frameCount] = this.animatedSlot[i];
                this.animatedSlot[i] = null;
            }
        }
    }

    @Override
    public final void clearState() {
        super.clearState();
        if (this.barWidth[0] != null) {
            // Goes back into the container picked by animationTimer, at index frameCount; nulling
            // it stops a repeat call re-placing it.
            Char.getInstance().getItemContainer((this.barWidth[0]).animationTimer)[(this.barWidth[0]).frameCount] = this.barWidth[0];
            this.barWidth[0] = null;
        }
        this.restoreItemsToSlots();
    }

    // Collects the matching bag items into a packed array.
    @Override
    public final void compactBagItems() {
        int i = 0;
        // Sized to the whole bag so packing never overflows; entries after the last match stay
        // null.
        this.columnCount = new AuraAnimationTable[Char.getInstance().
            bagItems.length];
        for (int j = 0; j < Char.getInstance().bagItems.length; j++) {
            if (Char.getInstance().bagItems[j] != null
                && (Char.getInstance().bagItems[j]).
                isSpecialType2()) {
                this.columnCount[i++] = Char.getInstance().bagItems[j];
            }
        }
    }
}
