package unnamed;

import java.util.Vector;

public class BagSlotRestorer extends EquipmentPanel {

    public int capacity;

    public EffectSprite layout;

    private int[] indexMap;

    public AuraAnimationTable[] primarySlots = new AuraAnimationTable[2];

    public AuraAnimationTable[] secondarySlots = new AuraAnimationTable[16];

    public int levelCap = 0;

    private int accumulatedCost = 0;

    private boolean pending = false;

    public int tabIndex;

    private BookUpdatePacket[] cells;
    private SizedButton headerA;
    private SizedButton dirty;
    private SizedButton displayName;
    private Vector equipmentItems;
    private ExchangeRow spellCount;

    /**
     * Sets every cell's cooldown to -1 before storing action on slot. If cells or any element is
     * null, NullPointerException is thrown and slot stays unchanged.
     */
    private void resetSlots(PagedView slot, int action) {
        for (int index = 0; index < cells.length; index++) {
            cells[index].cooldown = -1;
        }
        slot.pendingAction = action;
    }
}
