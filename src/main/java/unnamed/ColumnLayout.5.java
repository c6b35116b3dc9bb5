package unnamed;
import app.assets.Utlis;

public final class ColumnLayout extends BaseTabPanel {

    private int maxColumns;
    private int level;

    // Index of the page being viewed (0-5)
    int currentPage;

    // Debounce timestamp for action sending
    private long cacheKey;

    @Override
    public final void onAction(int actionId) {
        if (actionId >= 600 && actionId < 610) {
            // Open the detail screen for entry actionId - 600
            FrameSet.showScreen(new TaskDetailScreen(this,
                    actionId - 600));
            return;
        }
        if (actionId == 9) {
            close();
            return;
        }

        int netAction = -1;

        if (actionId == 20 || actionId == 21) {
            // Step the value down (20) or up (21), clamped to the item range
            int direction = actionId == 20 ? -1 : 1;
            // If itemCount() is 0 the result is 0, not -1.
            int newCap = Math.max(0, Math.min(itemCount() - 1, pageCount()
                    + direction));

            if (LayoutState.mode == 1) {
                maxColumns = newCap;
            } else if (LayoutState.mode == 2) {
                level = newCap;
            } else {
                selectedCount = newCap;
            }
            layoutGifts();
            return;
        }

        if (actionId >= 400 && actionId < 406) {
            // Switch to page actionId - 400
            currentPage = actionId - 400;
            // Switching page restarts level at 0.
            level = 0;
            layoutGifts();
            return;
        }
        if (actionId >= 500 && actionId < 506) {
            selectPage(actionId - 500);
            return;
        }
        if (actionId >= 100 && actionId < 106) {
            selectPage(actionId - 100);
            return;
        }

        if (actionId >= 200 && actionId < 208) {
            // Open the picker for a slot of the current page's record
            int slot = actionId - 200;
            BoostRecord[] records = state.boostRecords;
            int icon = currentPage;
            if (slot < records[icon].buttons.length) {
                FrameSet.showScreen(new GiftPickerPopup(this,
                        icon, slot));
            }
            return;
        }

        // Remaining buttons are forwarded to the server
        if (actionId == 10) {
            netAction = 0;
        } else if (actionId == 110) {
            netAction = 6;
        } else if (actionId >= 300 && actionId < 303) {
            netAction = 4;
        }

        // Sends are throttled to one per 350 ms, and the timestamp is shared with
        // trySendCoordinates, so either path blocks the other.
        if (netAction >= 0 && Utlis.time() - cacheKey >= 350L) {
            // Action 6 is dropped if the current page's flag is already set, it has no lookup
            // entry, or state.rows is below the page's required count.
            if (netAction == 6 && (isFlagSet(currentPage)
                    || lookupIndex(state, currentPage) < 0
                    || state.rows < requiredRows[currentPage])) {
                return;
            }

            try {
                // The timestamp is taken before sending, so a send that throws still starts the
                // 350 ms wait.
                cacheKey = Utlis.time();
                app.assets.DataReader packet = new app.assets.DataReader((byte) -120);
                packet.writeByte(-41);
                packet.writeByte(netAction);
                // Action 6 sends the page; others send actionId % 100, e.g. 302 gives 2 and 10
                // gives 10.
                packet.writeByte(netAction == 6 ? currentPage : actionId % 100);
                packet.send();
            } catch (Exception e) {
                Utlis.println(e);
            }
        }
    }

    final boolean isFlagSet(int i) {
        if (i == 3) {
            return state.extraFlag;
        }
        // Flags are bit i of flagBits, except page 3, which uses extraFlag.
        return (1 << i & state.flagBits) != 0;
    }

    final void setState(BoostState newState) {
        state = newState;
        layoutGifts();
    }

    final int[] computeBounds(int index) {
        int[] bounds = new int[4];
        int columnWidth = (width - 22) / 2;
        int rowHeight = contentHeight() / 5;
        // Five rows per column: with width 222, index 7 gives x = 1 * 104 + 9 = 113 and row 2.
        bounds[0] = index / 5 * (columnWidth + 4) + 9;
        bounds[1] = index % 5 * rowHeight + 82;
        bounds[2] = columnWidth;
        bounds[3] = Math.max(1, rowHeight - 2);
        return bounds;
    }

    final boolean trySendCoordinates(int page, int slot) {
        // A rejected call leaves cacheKey untouched.
        if (isFlagSet(page) || slot < 0 || slot >= state.boostRecords[page].buttons.length || Utlis.time() - cacheKey < 350L) {
            return false;
        }
        try {
            cacheKey = Utlis.time();
            app.assets.DataReader packet = new app.assets.DataReader((byte) -120);
            packet.writeByte(-41);
            packet.writeByte(5);
            packet.writeByte(page);
            packet.writeByte(slot);
            packet.send();
            return true;
        } catch (Exception e) {
            Utlis.println(e);
            return false;
        }
    }

}
