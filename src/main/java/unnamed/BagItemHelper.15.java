/*
 * Applies a decoded slot-update packet to the character's bag, the open dialog and the item panel.
 * applySlotUpdate decodes the packet and drops stale slot-0 updates. It then links each entry to a
 * matching bag item and updates whichever dialog is open. Last, it records the state in the panel
 * helper's per-slot array. The static pendingSyncTime and pendingActionTime hold the timestamps of
 * awaited responses and are zeroed when an update with the same timestamp arrives. Instances carry
 * the panel's slot states, lock deadline, lock counter and selection.
 */
package unnamed;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.SlotPacket;

import java.io.IOException;
import java.util.Vector;

public final class BagItemHelper {
    private static long pendingSyncTime;
    /**
     * When nonzero and equal to an incoming slot-0 timestamp, marks that update as the answer to
     * this client's own action, then is reset to 0.
     */
    private static long pendingActionTime;
    private static long savedTime;
    private static long markedTime;
    private static long startTime = System.currentTimeMillis();
    int index;
    long requestTime;
    /**
     * An applied update whose timestamp is at or past this value clears it, along with lockCount
     * and the helper's selected index.
     */
    long lockUntil;
    int lockCount;
    boolean active;
    private int mode;
    final Vector queue = new Vector<>();

    /**
     * Order matters: entries are resolved before binding, lastSlotState is stored before the
     * dialogs read it, and the panel slot array is updated last. IOException can only come from
     * decode.
     */
    public static void applySlotUpdate(SlotPacket packet)
            throws IOException {
        SlotState state = decode(packet);
        // Only slot 0 is checked against lastSlotState. Other slots are checked for staleness only
        // against the panel helper's own slot array further down.
        if (state.slotIndex
                == 0) {
            SlotState previous = lastSlotState;
            if (previous != null) {
                // A timestamp of 0 is never stale. For example, a previous timestamp of 500 with
                // an incoming 0 still applies, while an incoming 400 returns early.
                long time = state.timestamp;
                // Ignore updates older than the last one applied
                if (time != 0L && time
                        < previous.timestamp) {
                    return;
                }
            }
        }
        BagItem[] bagItems = Char.getInstance().bagItems;
        SlotEntry[] entries = state.entries;
        if (entries != null) {
            for (SlotEntry entry : entries) {
                if (entry != null) {
                    // Clearing the entry first leaves it unbound whenever its index is out of
                    // range, the item does not match, or the uid differs.
                    entry.item = null;
                    if (bagItems != null) {
                        int bagIndex = entry.bagIndex;
                        if (bagIndex >= 0 && bagIndex < bagItems.length) {
                            BagItem item = bagItems[bagIndex];
                            if (matches(item,
                                    entry)) {
                                String uid = item.uid;
                                // A bag item with a null uid is accepted. Otherwise its uid must
                                // equal the entry's expectedUid.
                                if (uid == null
                                        || uid.equals(entry.expectedUid)) {
                                    entry.item = item;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (state.timestamp
                == pendingSyncTime) {
            pendingSyncTime = 0L;
        }
        // Binding runs as a second pass, so bindItem only ever receives items that passed the
        // index, match and uid checks.
        SlotEntry[] boundEntries = state.entries;
        if (boundEntries != null) {
            for (SlotEntry entry : boundEntries) {
                if (entry != null) {
                    BagItem item = entry.item;
                    if (item != null) {
                        bindItem(item,
                                entry);
                    }
                }
            }
        }
        // The labelled block lets an unconfirmed pair dialog skip the rest of the dialog handling
        // with break while still reaching the panel update below.
        dialogUpdate: {
            if (state.slotIndex
                    == 0) {
                // Stored before the dialogs run, so the TimedDialog branch below reads this same
                // state as "previous".
                lastSlotState = state;
                refreshBag();
                long actionTime = BagItemHelper.pendingActionTime;
                int ownAction;
                // For example, pendingActionTime 1200 with timestamp 1200 gives ownAction 1. A
                // pendingActionTime of 0 always gives 0.
                if (actionTime
                        != 0L
                        && state.timestamp
                        == actionTime) {
                    ownAction = 1;
                } else {
                    ownAction = 0;
                }
                if (ownAction != 0) {
                    BagItemHelper.pendingActionTime = 0L;
                }
                Dialog dialog = GameScene.getInstance().currentDialog;
                boolean isSlotDialog = dialog instanceof ItemSlotDialog;
                int successColor = -2560;
                if (isSlotDialog) {
                    ItemSlotDialog slotDialog = (ItemSlotDialog) dialog;
                    String message = state.message;
                    BagItem item = slotDialog.items[0];
                    if (item != null
                            && item.needsRefresh()) {
                        refreshItem(slotDialog.items[0]);
                        // Only for the client's own action: puts the first dialog item back at its
                        // bag index if that cell is empty, then empties both dialog slots and sets
                        // a cooldown of 50.
                        if (ownAction != 0) {
                            int itemIndex = slotDialog.items[0].index;
                            if (itemIndex >= 0 && itemIndex < Char.getInstance().bagItems.length
                                    && Char.getInstance().bagItems[itemIndex] == null) {
                                Char.getInstance().bagItems[itemIndex] = slotDialog.items[0];
                            }
                            BagItem[] slotItems = slotDialog.items;
                            slotItems[0] = null;
                            slotItems[1] = null;
                            slotDialog.cooldown = 50;
                            slotDialog.refresh();
                        }
                    }
                    refreshBag();
                    // A message containing the marker text is shown in successColor; any other
                    // non-empty message is shown with -65536.
                    if (message != null && message.length() > 0) {
                        DataCenter.getInstance().currentScreen
                                .showMessage(message,
                                message.indexOf("th\u00e0nh c\u00f4ng") < 0 ? -65536 : successColor);
                    }
                } else {
                    ItemDialog itemDialog;
                    if (dialog instanceof PairItemDialog) {
                        PairItemDialog pairDialog = (PairItemDialog) dialog;
                        itemDialog = pairDialog;
                        String message = state.message;
                        // With a message, the pair dialog gets three empty slots and loses its
                        // confirmation. Without one, an unconfirmed dialog leaves the block with
                        // pending still true.
                        if (pairDialog.pending) {
                            if (message != null && message.length() > 0) {
                                pairDialog.slots = new BagItem[3];
                                pairDialog.confirmed = false;
                                DataCenter.getInstance().currentScreen
                                        .showMessage(message,
                                        -65536);
                            } else {
                                if (!pairDialog.confirmed) {
                                    break dialogUpdate;
                                }
                                for (int slot = 0; slot < 2; slot++) {
                                    BagItem[] slots = pairDialog.slots;
                                    if (slots[slot] != null) {
                                        // Each occupied slot is replaced by the bag's current
                                        // object at that slot item's index, relinking it to the
                                        // refreshed bag.
                                        slots[slot] = Char.getInstance().bagItems[pairDialog.slots[slot].index];
                                    }
                                }
                            }
                            pairDialog.pending = false;
                        }
                        for (int slot = 0; slot < 2; slot++) {
                            BagItem item = pairDialog.slots[slot];
                            if (item != null
                                    && item.needsRefresh()) {
                                refreshItem(pairDialog.slots[slot]);
                            }
                        }
                        itemDialog.refresh();
                    } else if (dialog instanceof TimedDialog) {
                        TimedDialog timedDialog = (TimedDialog) dialog;
                        itemDialog = timedDialog;
                        String message = state.message;
                        refreshBag();
                        SlotState previous = lastSlotState;
                        // Since lastSlotState was just set, the timer is fed this update's own
                        // timestamp and duration. A true result stores the message, or "" if it is
                        // null, as resultText. Otherwise, unless the timer has finished, an own
                        // action resets the dialog and any message is shown.
                        if (previous == null
                                || !timedDialog.timer.update(previous.timestamp,
                                previous.duration,
                                System.currentTimeMillis())) {
                            if (!timedDialog.timer.finished) {
                                if (ownAction != 0) {
                                    timedDialog.reset();
                                    itemDialog.refresh();
                                }
                                if (message != null && message.length() > 0) {
                                    DataCenter.getInstance().currentScreen
                                            .showMessage(message,
                                            message.indexOf("th\u00e0nh c\u00f4ng") < 0 ? -65536 : successColor);
                                }
                            }
                        } else {
                            timedDialog.resultText = message
                                    == null ? "" : message;
                            itemDialog.refresh();
                        }
                    }
                }
            }
        }
        ItemPanel panel = ItemPanel.getInstance();
        // A showPanel update opens a new ItemPanel when none is visible. Without showPanel, an
        // absent or hidden panel means the slot state is not recorded.
        if (state.showPanel
                && (panel == null
                || !panel.isVisible())) {
            panel = new ItemPanel(GameScene.getInstance(),
                    Char.getInstance(),
                    GameScene.getInstance().map);
            GameScene.getInstance()
                    .addPanel(panel);
        }
        if (panel != null
                && panel.isVisible()) {
            BagItemHelper helper = panel.helper;
            SlotState[] slots = helper.slots;
            int slotIndex = state.slotIndex;
            // slotIndex indexes helper.slots directly. The same zero-tolerant staleness rule
            // applies per slot, and returning here also skips the tab switch below.
            SlotState previous = slots[slotIndex];
            if (previous != null) {
                long time = state.timestamp;
                if (time != 0L && time
                        < previous.timestamp) {
                    return;
                }
            }
            // lastSlot and the array cell both point to this state before refreshSlots runs, so
            // the refresh sees the new data.
            slots[slotIndex] = state;
            helper.lastSlot = state;
            helper.refreshSlots();
            helper.statusText = state.message;
            if (state.timestamp
                    >= helper.lockUntil) {
                helper.lockUntil = 0L;
                helper.lockCount = 0;
                helper.selectedIndex = -1;
            }
            // Only updates flagged showPanel move the panel to this slot's tab and set the toolbar
            // mode and view state.
            if (state.showPanel) {
                int tabIndex = state.slotIndex;
                if (panel.tabBar.selected
                        != tabIndex) {
                    panel.selectTab(tabIndex);
                }
                panel.toolbar.setMode(4);
                panel.views[1]
                        .setState(2);
                panel.invalidate();
            }
        }
    }
}
