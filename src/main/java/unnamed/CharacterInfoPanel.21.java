package unnamed;

import com.listener.IKeyboard;

import app.assets.Char;
import app.assets.DataCenter;

public class CharacterInfoPanel
  extends BasePanel
  implements IKeyboard
{
  public Char character2;                           // 当前角色
  public int mode;
  public int centerX;

    @Override
    public final void onUpdate() {
        super.onUpdate();
        setEntity();
        // When no character is set, only the key layouts are rebuilt; the range flags, slot
        // refresh, task marker, tab flags and key handler selection all keep their previous
        // values.
        if (character2 == null) {
            keyLayouts();
            return;
        }
        syncCombatBook();
        // Entity list 2 gets range off for the local character and on for anyone else, and this is
        // reassigned on every update.
        if (isLocalCharacter()) {
            entityList2.range = false;
        } else {
            entityList2.range = true;
        }
        // These views and the first key handler are only switched on here and never switched off
        // in this method, so they stay on after the character changes.
        if (isLocalCharacter() && !isSpecialCharacter()) {
            PagedView historyView = keyHistory;
            PagedView pressedView = pressedKeys;
            focusedButton.range = true;
            pressedView.range = true;
            historyView.range = true;
            keyHandlers[0].pressed = true;
        }
        // Both slot grids may have null rows and null cells, so each level is checked before slot
        // refresh.
        if (isSelectLocked()) {
            PanelState.drawLabel();
            for (int m = 0; m < entityList.length; ++m) {
                if (entityList[m] != null) {
                    for (int i = 0; i < entityList[m].length; ++i) {
                        ItemSlot slot = entityList[m][i];
                        if (slot != null) {
                            slot.refresh();
                        }
                    }
                }
            }
            for (int m = 0; m < scrollPos.length; ++m) {
                if (scrollPos[m] != null) {
                    for (int i = 0; i < scrollPos[m].length; ++i) {
                        ItemSlot slot = scrollPos[m][i];
                        if (slot != null) {
                            slot.refresh();
                        }
                    }
                }
            }
        }
        // Both exits call keyLayouts: the early return for no character and the normal path before
        // the marker is placed.
        keyLayouts();
        // 根据任务进度阶段放置提示标记
        switch (MyEventHandler.getInstance().stage) {
            case 0:
                if (MyEventHandler.getInstance().step == 0) {
                    if (FocusManager.selected == getFocusTarget()) {
                        if (keyState == null) {
                            int[] slotPos = character2.findItemPosition(28);
                            if (slotPos == null) {
                                slotPos = character2.findItemPosition(188);
                            }
                            if (keyState == null
                                && character2.equippedItems[1] == null) {
                                // The marker sits at the slot centre below the header. For
                                // example, slot offset {40, 80} gives (cx + 55, cy + 120).
                                DataCenter.getInstance().taskProgressTracker.setPosition(cx + slotPos[0] + 15, cy + 25 + slotPos[1] + 15);
                                DataCenter.getInstance().taskProgressTracker.visible = true;
                            }
                        }
                    } else {
                        // Whenever another panel holds focus, the marker goes to the same fixed
                        // point, cx + 215, cy + 10.
                        DataCenter.getInstance();
                        DataCenter.getInstance().taskProgressTracker.setPosition(cx + 215, cy + 10);
                        DataCenter.getInstance().taskProgressTracker.visible = true;
                    }
                }
                break;
            case 3:
                if (MyEventHandler.getInstance().step == 1) {
                    StatBlock target = MyEventHandler.getInstance().getTarget();
                    if (FocusManager.selected == getFocusTarget()) {
                        if (keyState == null && target != null) {
                            int[] slotPos = character2.findItemPosition(target.getItemId());
                            DataCenter.getInstance().taskProgressTracker.setPosition(cx + slotPos[0] + 15, cy + 25 + slotPos[1] + 15);
                            DataCenter.getInstance().taskProgressTracker.visible = true;
                        }
                    } else {
                        DataCenter.getInstance();
                        DataCenter.getInstance().taskProgressTracker.setPosition(cx + 215, cy + 10);
                        DataCenter.getInstance().taskProgressTracker.visible = true;
                    }
                } else if (MyEventHandler.getInstance().step == 2) {
                    // Step 2 places the marker near the panel's top-right corner, whatever has
                    // focus.
                    DataCenter.getInstance().taskProgressTracker.setPosition(cx + width - 5, cy + 5);
                    DataCenter.getInstance().taskProgressTracker.visible = true;
                }
                break;
            case 6: {
                StatBlock target = MyEventHandler.getInstance().getTarget();
                // The marker only shows while the player stands on the target's cell, with range
                // and cost compared to cx and cy.
                if (MyEventHandler.getInstance().step >= 0 && target != null
                    && Char.getInstance().cx == target.range && Char.getInstance().cy == target.cost) {
                    if (FocusManager.selected == getFocusTarget()) {
                        if (keyState == null) {
                            int[] slotPos = character2.findItemPosition(target.getItemId());
                            DataCenter.getInstance().taskProgressTracker.setPosition(cx + slotPos[0] + 15, cy + 25 + slotPos[1] + 15);
                            DataCenter.getInstance().taskProgressTracker.visible = true;
                        }
                    } else {
                        DataCenter.getInstance();
                        DataCenter.getInstance().taskProgressTracker.setPosition(cx + 215, cy + 10);
                        DataCenter.getInstance().taskProgressTracker.visible = true;
                    }
                }
                break;
            }
            case 8:
                if (MyEventHandler.getInstance().step == 9) {
                    if (FocusManager.selected == getFocusTarget()) {
                        if (keyState == null) {
                            // This uses offsets 20 and 30, not the 15 and 25 used by the other
                            // slot markers.
                            int[] slotPos = character2.findBestWeaponPosition();

                            DataCenter.getInstance().taskProgressTracker.setPosition(cx + slotPos[0] + 20, cy + 30 + slotPos[1] + 15);
                            DataCenter.getInstance().taskProgressTracker.visible = true;
                        }
                    } else {
                        DataCenter.getInstance();
                        DataCenter.getInstance().taskProgressTracker.setPosition(cx + 215, cy + 10);
                        DataCenter.getInstance().taskProgressTracker.visible = true;
                    }
                } else if (MyEventHandler.getInstance().step == 10) {
                    DataCenter.getInstance();
                    if (isSelectLocked()) {
                        if (PanelState.tabBar.selected == 2) {
                            // The marker's height depends on whether the option button is pressed:
                            // cy + 100 if pressed, cy + 190 if not.
                            if (optionButton.pressed)
                                DataCenter.getInstance().taskProgressTracker.setPosition(cx + 255, cy + 100);
                            else
                                DataCenter.getInstance().taskProgressTracker.setPosition(cx + 255, cy + 190);
                        } else {
                            DataCenter.getInstance().taskProgressTracker.setPosition(cx + 70, cy + 120);
                        }
                    } else {
                        DataCenter.getInstance().taskProgressTracker.setPosition(cx + 60, cy + 10);
                    }
                    DataCenter.getInstance().taskProgressTracker.visible = true;
                    // Visibility is set first and then cleared when a key state is active, so the
                    // position is still updated while the marker is hidden.
                    if (keyState != null)
                        DataCenter.getInstance().taskProgressTracker.visible = false;
                } else if (MyEventHandler.getInstance().step == 11) {
                    DataCenter.getInstance();
                    if (!isSelectLocked()) {
                        DataCenter.getInstance().taskProgressTracker.setPosition(cx + 60, cy + 10);
                        DataCenter.getInstance().taskProgressTracker.visible = true;
                    } else {
                        if (PanelState.tabBar.selected == 3) {
                            if (altOptionButton.pressed)
                                DataCenter.getInstance().taskProgressTracker.setPosition(cx + 280, cy + 80);
                            else
                                DataCenter.getInstance().taskProgressTracker.setPosition(cx + 280, cy + 190);
                        } else {
                            DataCenter.getInstance().taskProgressTracker.setPosition(cx + 70, cy + 150);
                        }
                        DataCenter.getInstance().taskProgressTracker.visible = true;
                        // Same hide rule as step 10, but it applies only in the locked branch.
                        // When selection is unlocked, the marker stays visible.
                        if (keyState != null)
                            DataCenter.getInstance().taskProgressTracker.visible = false;
                    }
                }
                break;
            case 11: {
                StatBlock target = MyEventHandler.getInstance().getTarget();
                // Steps 0 to 3 count, and only while the player is on the target's cell. Otherwise
                // the marker is left untouched.
                if (MyEventHandler.getInstance().step < 0 || MyEventHandler.getInstance().step > 3 || target == null
                    || Char.getInstance().cx != target.range || Char.getInstance().cy != target.cost)
                    break;
                if (FocusManager.selected == getFocusTarget()) {
                    if (keyState == null) {
                        int[] slotPos = character2.findItemPosition(383);
                        if (keyState == null
                            && character2.equippedItems[1] == null) {
                            DataCenter.getInstance().taskProgressTracker.setPosition(cx + slotPos[0] + 15, cy + 25 + slotPos[1] + 15);
                            DataCenter.getInstance().taskProgressTracker.visible = true;
                        }
                    }
                } else {
                    DataCenter.getInstance();
                    DataCenter.getInstance().taskProgressTracker.setPosition(cx + 215, cy + 10);
                    DataCenter.getInstance().taskProgressTracker.visible = true;
                }
                break;
            }
            case 15: {
                StatBlock target = MyEventHandler.getInstance().getTarget();
                if (MyEventHandler.getInstance().step < 0 || MyEventHandler.getInstance().step > 3 || target == null
                    || Char.getInstance().cx != target.range || Char.getInstance().cy != target.cost)
                    break;
                if (FocusManager.selected == getFocusTarget()) {
                    if (keyState == null) {
                        int[] slotPos = character2.findItemPosition(205);
                        if (keyState == null
                            && character2.equippedItems[1] == null) {
                            DataCenter.getInstance().taskProgressTracker.setPosition(cx + slotPos[0] + 15, cy + 25 + slotPos[1] + 15);
                            DataCenter.getInstance().taskProgressTracker.visible = true;
                        }
                    }
                } else {
                    DataCenter.getInstance();
                    DataCenter.getInstance().taskProgressTracker.setPosition(cx + 215, cy + 10);
                    DataCenter.getInstance().taskProgressTracker.visible = true;
                }
                break;
            }
        }
        // Tab flags are only written for the local character. For other characters they keep their
        // last values.
        if (isLocalCharacter()) {
            DataCenter.getInstance();
            byte classId = character2.classId;
            // Class id 0 hides both tabs whatever the mode or centerX values are.
            if (classId != 0 && mode > 0) {
                PanelState.tabVisible[2] = true;
            } else {
                PanelState.tabVisible[2] = false;
            }
            if (classId != 0 && centerX > 0) {
                PanelState.tabVisible[3] = true;
            } else {
                PanelState.tabVisible[3] = false;
            }
        }

        // Every key handler is marked selected at the end of each update that has a character.
        for (int m = 0; m < keyHandlers.length; ++m)
            keyHandlers[m].setSelected(true);
    }
}
