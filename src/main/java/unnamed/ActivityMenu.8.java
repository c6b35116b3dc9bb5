/*
 * Keeps every grid record, the paged view and the current record within their scroll bounds on
 * each update, then, while this menu is the active one on a single page, sends a small refresh
 * packet on a ten-second timer.
 */
package unnamed;

import app.assets.GamePacket;

public class ActivityMenu extends OptionListPanel {

    static final long REFRESH_INTERVAL_MS = 10000L;
    private long nextSendTime;

    @Override
    public final void onUpdate() {
        // Rows may differ in length and cells may be empty, so each row's own length is used and
        // null cells are skipped.
        for (int i = 0; i < recordGrid.length; i++) {
            for (int j = 0; j < recordGrid[i].length; j++) {
                GridRecord record = recordGrid[i][j];
                if (record != null) {
                    record.clampScroll();
                }
            }
        }
        pagedView.clampScroll();
        GridRecord current = currentRecord;
        if (current != null) {
            current.clampScroll();
        }
        if (PageHost.active
                && OwnerPane.pageCount == 1
                && MenuOwner.activeMenu == this) {
            // nanoTime is monotonic, so wall-clock changes cannot stall or trigger the timer
            // early.
            long ms = System.nanoTime() / 1_000_000L;
            // Sends the refresh packet at most once per interval while this menu is shown.
            if (nextSendTime == 0L || ms >= nextSendTime) {
                // The deadline moves before sending, so a failed send still waits the full
                // interval; at 5000 ms the next send is due at 15000 ms.
                nextSendTime = ms + REFRESH_INTERVAL_MS;
                // Any exception while building or sending is dropped so the update itself
                // completes.
                try {
                    GamePacket p = new GamePacket((byte) 122);
                    p.writeByte(56);
                    p.writeByte(1);
                    p.send();
                } catch (Exception ignored) {}
            }
        }
    }

}
