package unnamed;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.Utlis;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 * Per-frame update for the upgrade panel: resizes the slot picker, auto-fills stones toward the
 * target, then places the task pointer.
 */
public class BagItemSorter extends EquipmentPanel {
    private Vector filteredItems;
    private int currentLevel;
    private long baseLayoutY;
    private long pointPercent = 0L;
    int animFrame = 0;

    @Override
    public final void onUpdate() {
        try {
            if (!debugMode && rightTimer != null) {
                Item topItem = cells[0];
                int maxSlots;
                if (topItem == null) {
                    CharacterSlotList config = DataCenter.getInstance().equipmentUpgradeConfig;
                    maxSlots = config.getBaseUpgradeCost();
                } else {
                    // At least one slot, even when the item reports an upgrade cost of zero or
                    // less.
                    maxSlots = Math.max(1, topItem.getUpgradeCost());
                }

                EquipmentConfig canEdit = rightTimer.canEdit;
                if (canEdit.slots.length != maxSlots) {
                    // Keeps the old selection but clamps it to the last valid index; with one slot
                    // it becomes 0.
                    int min = Math.min(canEdit.resetCount, maxSlots - 1);
                    rightTimer.setSlots(new EquipmentConfig(2909, buildSlotLabels(maxSlots)), rightTimer.buttonCount);
                    rightTimer.setCount(min);
                    ScrollList buttonY = rightTimer.buttonY;
                    if (buttonY != null) {
                        buttonY.pageIndex = min;
                        buttonY.scrollTo(min);
                    }
                }
            }

            // baseLayoutY holds the earliest time of the next auto-fill pass, so passes run at
            // most once per 100 ms.
            if (cooldownTimer && System.currentTimeMillis() - baseLayoutY >= 0L) {
                Item topCell = cells[0];
                // Auto-fill ends when the top cell is empty or invalid, or its level already
                // reached currentLevel.
                if (topCell == null || !topCell.isValidIndex() || cells[0].cooldownLevel >= currentLevel) {
                    cooldownTimer = false;
                    return;
                }
                buildFilteredList();
                if (!isLoaded) {
                    cooldownTimer = false;
                    return;
                }

                List list = new ArrayList<>();
                for (Item bagEntry : Char.getInstance().bagItems) {
                    if (bagEntry != null && bagEntry.isRareKind()) {
                        list.add(bagEntry);
                    }
                }
                if (list.size() != 0) {
                    BagItemSorter self = this;
                    Collections.sort(list, new Comparator() {
                        @Override
                        public int compare(Object o, Object o1) {
                            // Ascending by limitMs; stones of the same kind end up adjacent.
                            return ((Item) o).limitMs - ((Item) o1).limitMs;
                        }
                    });

                    ArrayList list1 = new ArrayList();
                    ArrayList list2 = new ArrayList();
                    ArrayList list3 = new ArrayList();
                    int[] is = new int[DataCenter.getInstance().pointGhepDa.length];
                    int i = -1;
                    int i1 = -1;
                    int i2;
                    for (i2 = 0; i2 < DataCenter.getInstance().pointGhepDa.length; i2++) {
                        is[i2] = -1;
                        // Integer percentage of the target one stone of kind i2 gives, truncated:
                        // 13 points against a target of 200 gives 6.
                        long l = DataCenter.getInstance().pointGhepDa[i2] * 100L / this.targetPoints;
                        double d = (double) l;
                        // Since l is whole, 6.5 means at least 7%. A kind qualifies at 7–100%, or
                        // above 100% only for kinds 0–5.
                        if (d >= 6.5
                                && l <= 100L
                                || l > 100L
                                && i2 <= 5) {
                            list1.add(Integer.valueOf(i2));
                            list2.addAll(itemsOfKind(Char.getInstance().bagItems, i2));
                            if (i1 == -1) {
                                i1 = i2;
                            }

                            is[i2] = (int) l;
                            // Every qualifying kind has at least 7%, so i ends equal to i1.
                            if (i == -1
                                    && d >= 6.5) {
                                i = i2;
                            }
                        }
                    }

                    GameSession.getInstance().flags[7] = 0;
                    byte[] cooldownBytes = GameSession.getInstance().flags;
                    // With no qualifying kind, i is -1 and flags[15] receives -3.
                    i -= 2;
                    cooldownBytes[15] = (byte) i;
                    i2 = 0;

                    // Collect stones by kind until the target is reached or 16 slots are filled
                    long l = 0L;
                    // Walks kinds from the first qualifying one up to kind 11. It stops once the
                    // total reaches 100% of the target or 16 stones are taken.
                    for (; i1 <= 11 && l * 100L / this.targetPoints < 100L && i2 < 16; ++i1) {
                        int i3 = is[i1];
                        // Same rule as above, applied to the stored percentage; kinds that did not
                        // qualify hold -1 and are skipped.
                        if (i3 >= 6.5
                                && i3 <= 100
                                || i3 > 100
                                && i1 <= 5) {
                            List<Item> list4 = itemsOfKind(Char.getInstance().bagItems, i1);
                            while (list4.size() > 0) {
                                Item bagEntry = list4.remove(0);
                                if (bagEntry != null) {
                                    list3.add(bagEntry);
                                    l = l + DataCenter.getInstance().getPointForStone(bagEntry.limitMs);
                                    ++i2;
                                    // Takes stones of this kind one by one until the target or the
                                    // 16-stone cap is hit. The outer condition then ends the walk.
                                    if (l * 100L / this.targetPoints < 100L && i2 < 16) {
                                        continue;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // Further stone kinds, tried in this order only while the target is still
                    // unmet.
                    int[] is1 = new int[]{1014, 1015, 1016};

                    for (int i3 = 0; i3 < 3; ++i3) {
                        int i4 = is1[i3];
                        long targetPoints = this.targetPoints;
                        if (l * 100L / targetPoints >= 100L || i2 >= 16) {
                            break;
                        }

                        // A kind is used only if one stone gives a nonzero whole percentage; the
                        // ternary avoids dividing by a zero target.
                        if ((targetPoints > 0L
                                ? DataCenter.getInstance().getPointForStone(i4) * 100L / this.targetPoints
                                : 0L) > 0L) {
                            List<Item> list4 = itemsOfKind(Char.getInstance().bagItems, i4);
                            while (list4.size() > 0) {
                                Item bagEntry = list4.remove(0);
                                if (bagEntry != null) {
                                    list3.add(bagEntry);
                                    l = l + DataCenter.getInstance().getPointForStone(bagEntry.limitMs);
                                    ++i2;
                                    if (l * 100L / this.targetPoints < 100L && i2 < 16) {
                                        continue;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // Short of the target, item 277 from the bag is used instead. If none is held,
                    // auto-fill stops.
                    if (list3.size() == 0 || l * 100L / this.targetPoints < 100L) {
                        Item bagEntry = Char.getInstance().findItemInBag(277);
                        if (bagEntry == null) {
                            cooldownTimer = false;
                            return;
                        }
                        GameController.useItem(bagEntry);
                        return;
                    }

                    if (list3.size() > 0) {
                        // Sized to the 16-stone cap, so toArray fills this array in place; unused
                        // entries stay null.
                        this.bossDialogOpen = new Item[16];
                        list3.toArray(this.bossDialogOpen);
                        this.buildFilteredList();
                        this.setEnabled(false);
                        // Schedules the next pass 100 ms later, after the panel is disabled.
                        this.baseLayoutY = System.currentTimeMillis() + 100L;
                    }
                } else {
                    Item bagEntry = Char.getInstance().findItemInBag(277);
                    if (bagEntry == null) {
                        cooldownTimer = false;
                        return;
                    }
                    GameController.useItem(bagEntry);
                }
            }

            // Guides the pointer during step 10 of task 9; every branch below ends by setting
            // refreshPending.
            if (GameController.getTaskState().taskId == 9 && GameController.getTaskState().step == 10) {
                if (this.cells[0] == null) {
                    Char instance = Char.getInstance();
                    Item topItem = null;
                    // Scans from the last equipped slot, so the highest-index item with slotType 1
                    // wins.
                    for (int i1 = Char.getInstance().equippedItems.length - 1; i1 >= 0; --i1) {
                        Item equipped = instance.equippedItems[i1];
                        if (equipped != null && equipped.getTemplate().slotType == 1) {
                            topItem = instance.equippedItems[i1];
                            break;
                        }
                    }

                    if (topItem != null && topItem.cooldownLevel > 0) {
                        if (selectedSlot.flag == currentMode()) {
                            int[] is;
                            int i2;
                            i2 = 0;

                            while (true) {
                                Item[] items = this.gridItems;
                                if (i2 > items.length - 1) {
                                    is = null;
                                    break;
                                }

                                Item bagEntry = items[i2];
                                if (bagEntry != null && bagEntry.getTemplate().slotType == 1 && this.gridItems[i2].cooldownLevel == 0) {
                                    // Grid cell offset: 9 columns of 32 px
                                    is = new int[]{i2 % 9 << 5, i2 / 9 << 5};
                                    break;
                                }
                                ++i2;
                            }

                            if (this.lastSlot == null) {
                                DataCenter.getInstance().taskProgressTracker.setSlotPosition(cx + is[0] + 20, this.cy + 30 + is[1] + 15);
                            }
                        } else {
                            DataCenter.getInstance().taskProgressTracker.setSlotPosition(cx + 245, this.cy + 15);
                        }
                    } else if (selectedSlot.flag == 1) {
                        if (this.lastSlot == null) {
                            DataCenter.getInstance().taskProgressTracker.setSlotPosition(cx + 270, this.cy + 50);
                        }
                    } else {
                        DataCenter.getInstance().taskProgressTracker.setSlotPosition(cx + 170, this.cy + 15);
                    }
                } else if ((this.filteredItems.size() == 0
                        || this.pointPercent >= 100L)) {
                    if (selectedSlot.flag != 0) {
                        DataCenter.getInstance().taskProgressTracker.setSlotPosition(cx + 85, cy + 15);
                    } else {
                        DataCenter.getInstance().taskProgressTracker.setSlotPosition(cx + 255, cy + height - 15);

                    }
                } else if (selectedSlot.flag == currentMode()) {
                    if (this.lastSlot == null) {
                        int[] is = null;
                        if (this.filteredItems.size() != 0) {
                            Item topItem = (Item) this.filteredItems.elementAt(0);

                            for (int i2 = 0; i2 < this.gridItems.length; i2++) {
                                if (this.gridItems[i2].equals(topItem)) {
                                    is = new int[]{i2 % 9 << 5, i2 / 9 << 5};
                                    // Drops the matched item so a later pass points at the next
                                    // one in filteredItems.
                                    this.filteredItems.removeElementAt(0);
                                    break;
                                }
                            }
                        }

                        this.buildFilteredList();
                        // No grid cell matched and the target is not reached: the pointer goes to
                        // the fixed spot and a refresh is requested.
                        if (is == null && this.pointPercent < 100L) {
                            DataCenter.getInstance().taskProgressTracker.setSlotPosition(cx + 85, cy + 10);
                            DataCenter.getInstance().taskProgressTracker.refreshPending = true;
                        } else if (this.pointPercent < 100L) {
                            DataCenter.getInstance().taskProgressTracker.setSlotPosition(cx + 15 + is[0], cy + 25 + is[1] + 15);
                        } else {
                            DataCenter.getInstance().taskProgressTracker.setSlotPosition(cx + 85, cy + 10);
                        }
                    }
                } else {
                    DataCenter.getInstance().taskProgressTracker.setSlotPosition(cx + 245, this.cy + 15);
                }

                DataCenter.getInstance().taskProgressTracker.refreshPending = true;
            }

            // Runs after auto-fill and pointer placement, so the base panel sees their state this
            // frame.
            super.onUpdate();
            if (selectedSlot.flag == 0) {
                this.buildFilteredList();

                for (int i = 0; i < this.slots3.length; ++i) {
                    this.slots3[i].update();
                }
            } else {
                this.resetState();
            }

            if (this.selectedItem != null) {
                this.selectedItem.update();
                if (this.selectedItem.isFinished()) {
                    this.selectedItem = null;
                }
            }

            // Counts down by one per frame and stops at 0.
            if (this.animFrame > 0) {
                --this.animFrame;
            }

        } catch (Exception e) {
            Utlis.println(e);
        }
    }
}
