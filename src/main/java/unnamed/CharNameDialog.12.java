package unnamed;

public class CharNameDialog
        extends BaseEditorPanel {

    // Per-frame update: when nothing is pending, flushes the input and marks both
    // holders dirty unless the active planner is not ready and still has input
    // pending; then refreshes every entry of every line.
    @Override
    public final void onUpdate() {
        super.onUpdate();
        if (gameState.pendingCount == 0) {
            inputBuffer.flush();
            ownerPanel.dirty = true;
            stateHolder.dirty = true;
            if (hud.activePanel().planner != null) {
                if (!hud.activePanel().planner.isReady() && hud.activePanel().planner.hasPendingInput()) {
                    // Cleared after being set, so a planner waiting on input leaves both flags
                    // false, though the buffer is already flushed.
                    ownerPanel.dirty = false;
                    stateHolder.dirty = false;
                }
            }
        }
        for (int i = 0; i < bossWrappedLines.length; i++) {
            int j = 0;

            while (true) {
                // Checked before each refresh, so empty or shorter rows are handled.
                if (j >= bossWrappedLines[i].length) {
                    break;
                }

                bossWrappedLines[i][j].refresh();

                j++;
            }
        }

    }
}
