package unnamed;

import app.assets.Char;

public class BagItemSorter extends EquipmentPanel{
    public static volatile long maxPoint;
    public static volatile boolean canEnhance;
    private int pendingIndex = -1 ;
    private byte difficulty = -1;

    private void updateFirstSlot() {
        Item item = this.cells[0];
        if (item == null) return;
        boolean objTypChange = (byte) item.offsetY != this.difficulty;
        boolean objIsSame = (short) item.frameCount == this.pendingIndex;
        boolean objCountChange = item.byteLimit != this.tertiaryFlagMask;
        // Only a change in the first slot's type, index or count triggers a new query. Counters
        // are cleared first so values for the previous item are not carried over.
        if (objTypChange || !objIsSame || objCountChange) {
            resetCounters();
            this.sendUpgradeQuery((byte) item.offsetY, (short) item.frameCount);
        }
    }

    private void returnItemsToBag() {
        // 归还第三格子的物品
        if (this.cells[2] != null) {
            // frameCount is used as the item's bag index, so the item goes back to the exact bag
            // slot it came from.
            Char.getInstance().bagItems[this.cells[2].frameCount] = this.cells[2]; // 很鸡贼！把物品放在对应代替的格子位置里面
            this.cells[2] = null;
        }

        // 归还其余格子的物品
        for (int i = 0; i < this.slots3.length; ++i) {
            if (this.slots3[i] != null) {
                Char.getInstance().bagItems[this.slots3[i].frameCount] = this.slots3[i];
                this.slots3[i] = null;
            }
        }
    }

    private void resetSlotIndices(PagedView page, int action) {
        for (int i = 0; i < this.slotCells.length; ++i) {
            this.slotCells[i].enabled = -1;
        }
        page.pendingAction = action;
    }

    private static void resetCounters() {
        maxPoint = 0L;
        tickLimit = 0L;
        canEnhance = false;
        finished = false;
    }

    final synchronized boolean isSameItem(Item item) {
        Item slot = this.cells[0];
        // An empty first slot never matches. The item argument must be non-null.
        return slot != null && (slot.frameCount == item.frameCount) && (slot.offsetY == item.offsetY) && (slot.limitMs == item.limitMs);
    }


}
