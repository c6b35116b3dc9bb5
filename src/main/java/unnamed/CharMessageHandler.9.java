package unnamed;

public class CharMessageHandler extends BaseEditorPanel {

    @Override
    public final void onLevelChanged(int i) {
        super.onLevelChanged(i);
        // Reloads only while panel index 0 is active, and skips while cells is null.
        if (cells != null && activePanel.currentIndex == 0) {
            cells.setVisibleRows(maxVisibleRows);
            loadEntries();
        }
    }

    @Override
    public final void onUpdate() {
        super.onUpdate();
        // Layout refresh runs on every update, but only for panel index 0.
        if (activePanel.currentIndex == 0) {
            cells.refreshLayout();
            for (int i = 0; i < bossWrappedLines.length; i++) {
                bossWrappedLines[cells.selection.currentIndex].refresh();
            }
        }
    }

}
