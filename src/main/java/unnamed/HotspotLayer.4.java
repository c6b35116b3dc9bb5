package unnamed;

import app.assets.GamePacket;

public class HotspotLayer extends MinigameHudBase {
    private int itemSlotIndex = -1;
    private int hoverIndex = -1;
    private int subItemIndex = -1;
    private boolean[] tabLocked;

    // Ids from 3000 show an item tooltip, ids from 2000 buy the entry, 998/999/1001 navigate.
    @Override
    public final void onClick(AnchoredBox hotspot, int x, int y) {
        // Cleared on every click, so non-item hotspots leave no stale selection.
        this.selectedEntry = null;
        this.hoverIndex = -1;
        this.subItemIndex = -1;
        this.itemSlotIndex = -1;
        if (!this.tabLocked[this.tabs.current.index]) {
            if (hotspot.id >= 3000) {
                int slot = hotspot.id - 3000;
                this.itemSlotIndex = slot;
                if (this.tabs.current.index == 2) {
                    // On tab 2 the tag carries the sub-item index; a negative tag records the slot
                    // but shows no tooltip.
                    int subItem = this.subItemIndex = (Integer) hotspot.tag;
                    if (subItem >= 0) {
                        TabPanel panel = this.panels[this.tabs.current.index];
                        SlotBox slotBox = this.slots[this.tabs.current.index][this.itemSlotIndex];
                        // Each sub-item is 35 px wide: sub-item 0 anchors at slot x - 75, and
                        // sub-item 2 at slot x - 5, the same x as a plain slot tooltip.
                        hintTooltip = Flag.createItemTooltip(this, panel.cx + slotBox.cx - 105 + subItem * 35 + 30, panel.cy + slotBox.cy - panel.scrollOffset - 4, 28, (this.slotItemLists[this.itemSlotIndex]).items[subItem]);
                    }
                } else {
                    TabPanel panel = this.panels[this.tabs.current.index];
                    SlotBox slotBox = this.slots[this.tabs.current.index][slot];
                    hintTooltip = Flag.createItemTooltip(this, panel.cx + slotBox.cx - 5, panel.cy + slotBox.cy - panel.scrollOffset - 9, 28, (this.shopItems[this.tabs.current.index][slot]));
                }
            } else if (hotspot.id >= 2000) {
                int entry = hotspot.id - 2000;
                this.hoverIndex = entry;
                Client.get().notifyInput();
                if (this.tabs.current.index == 2) {
                    try {
                        GamePacket packet = new GamePacket((byte) 121);
                        packet.writeShort(this.shopItems[this.tabs.current.index][this.hoverIndex].itemId);
                        packet.writeShort(1);
                        packet.send();
                        // The entry is selected only if the packet is built and sent without
                        // throwing.
                        this.selectedEntry = this.slots[this.tabs.current.index][this.hoverIndex];
                    } catch (Exception exception) {
                    }
                } else {
                    DialogHost host = this.screen;
                    int tab = this.tabs.current.index;
                    switch (tab) {
                        case 5:
                            host.show(new ShopBuyDialog(this.screen, (this.shopItems[tab][this.hoverIndex]), ((byte) 40)));
                            break;
                        default:
                            host.show(new ShopBuyDialog(this.screen, (this.shopItems[tab][this.hoverIndex]), ((byte) 6)));
                            break;
                    }
                }
            }
        }
        // This switch runs even on a locked tab, so back, menu and tab-change hotspots always
        // respond. Their ids are below 2000, so the branches above never match them.
        switch (hotspot.id) {
            case 999:
                MenuManager.closeCurrent();
                MenuManager.goBack();
                break;
            case 998:
                MenuManager.closeCurrent();
                MenuManager.showMenu(86);
                break;
            case 1001:
                // A negative link index leaves the current tab unchanged.
                if (hotspot.link.index >= 0) {
                    this.tabs.replace(hotspot.link.index);
                    reset();
                }
                break;
        }
    }
}
