/*
 * Applies a numeric action code to the helper's paging, column and mode fields, or forwards it as
 * a command. A ready-state gate runs first; then one branch per code or code range changes the
 * fields and returns. The fields are shared across calls: renderer is the page that slot codes
 * index into, and pendingCount holds a value that code 8 later sends. Some branches read the
 * active pet or the entry found by findEntry before they act.
 */
package unnamed;

// This file shows part of the class BagItemHelper. This part applies a numeric code to the helper's
// state and dispatches the matching action. The rest of the class declares these members, listed by signature:
// boolean isReady()
// LoginBar getActivePet()
// MapPanel findEntry()
// void sendCommand(int code)
// String syncCombatBook(LoginBar loginBar)
// int lastIndex;
// String loadingText;
// CharacterInfoPanel level;
public final class BagItemHelper {
    int renderer;
    int pendingCount;
    boolean connected;
    private int currentTab;
    int defaultColumns = 4;
    private int iconSize = 4;
    boolean active;

    final void applyCode(int code) {
        // Once ready, only codes 10–14 and 18 get past this gate; every other code is ignored.
        if (this.isReady() && (code < 10 || code > 14) && code != 18) {
            return;
        }
        // Codes from 100 on pick a slot on the current page.
        if (code >= 100 && code < 100 + this.iconSize) {
            LoginBar loginBar = this.getActivePet();
            // Turns the page and slot into a flat button index, for example renderer 2, iconSize 4
            // and code 101 give 2*4+1 = 9; the bounds check only guards the upper end.
            int n = this.renderer * this.iconSize + (code - 100);
            if (loginBar != null && n < loginBar.buttons.length) {
                this.lastIndex = loginBar.buttons[n].rank;
            }
            this.pendingCount = 0;
            return;
        }
        if (code >= 10 && code <= 14) {
            // Maps codes 10–14 to columns 0–4, so 12 gives 2, and resets paging, modes and the
            // selected index.
            this.defaultColumns = code - 10;
            this.pendingCount = 0;
            this.active = false;
            this.connected = false;
            this.renderer = 0;
            this.lastIndex = -1;
            return;
        }
        if (code == 15) {
            this.defaultColumns = 4;
            this.active = true;
            this.connected = false;
            this.renderer = 0;
            this.lastIndex = -1;
            return;
        }
        if (code == 16) {
            this.active = !this.active;
            this.connected = false;
            this.renderer = 0;
            this.lastIndex = -1;
            return;
        }
        if (code == 17) {
            this.connected = true;
            this.active = false;
            return;
        }
        if (code == 18) {
            LoginBar loginBar = this.getActivePet();
            if (loginBar != null) {
                if (this.level != null) {
                    this.level.showToolTip(this.syncCombatBook(loginBar));
                }
                return;
            }
            return;
        }
        if (code == 1) {
            this.sendCommand(0);
            return;
        }
        if (code == 2) {
            this.connected = !this.connected;
            return;
        }
        if (code == 3) {
            this.sendCommand(2);
            return;
        }
        if (code == 4) {
            // Column value 4 is the one codes 15 and 14 and the fallback entry branch set, so here
            // code 4 turns active mode on instead of setting pendingCount.
            if (this.defaultColumns == 4) {
                this.active = true;
                this.renderer = 0;
                this.lastIndex = -1;
                return;
            }
            if (this.getActivePet() != null && this.getActivePet().flagBits) {
                this.pendingCount = 6;
            }
            return;
        }
        if (code == 5) {
            // Codes 5 and 6 step currentTab while connected and otherwise step the page that slot
            // codes use; neither is clamped.
            if (this.connected) {
                --this.currentTab;
            } else {
                --this.renderer;
            }
            return;
        }
        if (code == 6) {
            if (this.connected) {
                ++this.currentTab;
            } else {
                ++this.renderer;
            }
            return;
        }
        if (code == 9) {
            this.pendingCount = 0;
            return;
        }
        if (code == 8) {
            // Sends whatever pendingCount holds, as set earlier by codes 4 and 7 and cleared by 9
            // and others.
            this.sendCommand(this.pendingCount);
            return;
        }
        if (code == 7) {
            MapPanel mapPanel = this.findEntry();
            if (mapPanel == null) {
                return;
            }
            int keyCode = mapPanel.level;
            if (keyCode == 1192) {
                this.pendingCount = 12;
                return;
            }
            if (keyCode == 1191) {
                this.pendingCount = 11;
                return;
            }
            // Entry values 1146–1149 map to columns 0–3, so 1148 gives 2, and then send command 1.
            if (keyCode >= 1146 && keyCode <= 1149) {
                this.defaultColumns = keyCode - 1146;
                this.sendCommand(1);
                return;
            }
            // Ranges 1146–1149 were already taken above, so this branch covers 1150–1158:
            // 1150–1152 give 3, 1153 gives 4, 1154–1155 give 7, 1157 gives 5 and 1158 gives 8.
            if (keyCode >= 1146 && keyCode <= 1158) {
                int n = 0;
                if (keyCode <= 1152) {
                    n = 3;
                } else if (keyCode == 1153) {
                    n = 4;
                } else if (keyCode <= 1155) {
                    n = 7;
                } else if (keyCode == 1157) {
                    n = 5;
                } else if (keyCode == 1158) {
                    n = 8;
                }
                this.pendingCount = n;
                // Only 1156 leaves n at 0; in that case the message is stored and pendingCount is
                // still set to zero.
                if (n == 0) {
                    this.loadingText = "Tử tinh cao dùng để tinh luyện trang b\u1ecb +6 tr\u1edf lên.";
                }
            } else {
                // Any entry value outside 1146–1158 resets columns to 4 and sends command 1.
                this.defaultColumns = 4;
                this.sendCommand(1);
            }
        }
    }
}
