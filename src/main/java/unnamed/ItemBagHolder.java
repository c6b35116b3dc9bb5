package unnamed;

import app.assets.Char;

/**
 * Base of the gem socket panel (BagSlotRestorer): the equipment and its preview in primarySlots,
 * the gems taken from the bag in secondarySlots, and the bag list of what can go in.
 */
public class ItemBagHolder extends EquipmentPanel {

    public AuraAnimationTable[] primarySlots = new AuraAnimationTable[2];

    public AuraAnimationTable[] secondarySlots = new AuraAnimationTable[16];

    public ItemBagHolder(Screen2 screen, String[] tabs) {
        super(screen, tabs);
    }

    // Moves every held item back into its own slot of the bag.
    public final void restoreItemsToSlots() {
        for (int i = 0; i < this.secondarySlots.length; i++) {
            if (this.secondarySlots[i] != null) {
                // frameCount serves as the bag index here.
                Char.getInstance().bagItems[(this.secondarySlots[i]).frameCount] = this.secondarySlots[i];
                this.secondarySlots[i] = null;
            }
        }
    }

    @Override
    public final void clearState() {
        super.clearState();
        if (this.primarySlots[0] != null) {
            // Goes back into the container picked by animationTimer, at index frameCount; nulling
            // it stops a repeat call re-placing it.
            Char.getInstance().getItemContainer((this.primarySlots[0]).offsetY)[(this.primarySlots[0]).frameCount] = this.primarySlots[0];
            this.primarySlots[0] = null;
        }
        this.restoreItemsToSlots();
    }

    // Collects the matching bag items into a packed array.
    @Override
    public final void updateBagItems() {
        int i = 0;
        // Sized to the whole bag so packing never overflows; entries after the last match stay
        // null.
        this.bagItems = new AuraAnimationTable[Char.getInstance().
            bagItems.length];
        for (int j = 0; j < Char.getInstance().bagItems.length; j++) {
            if (Char.getInstance().bagItems[j] != null
                && (Char.getInstance().bagItems[j]).
                isSpecialType2()) {
                this.bagItems[i++] = Char.getInstance().bagItems[j];
            }
        }
    }
}
