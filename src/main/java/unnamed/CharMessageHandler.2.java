package unnamed;

import app.assets.Binary;
import app.assets.Char;

import java.util.Collections;

public class CharMessageHandler extends BaseEditorPanel {
    private int cellSize;

    private void rebuildList() {
        // Cleared first so that repeated rebuilds do not list entries twice.
        this.pendingEntries.clear();
        // With the friend filter on, only flagged entries are listed
        if (headerBounds.friendHeader) {
            for (int i = 0; i < hudScreen.getLayout().entries.size(); i++) {
                ConfigHolder option = (ConfigHolder) hudScreen.getLayout().entries.elementAt(i);
                if (option.flagValue) {
                    this.pendingEntries.add(option);
                }
            }
        } else {
            this.pendingEntries.addAll(hudScreen.getLayout().entries);
        }

        // The filter choice is saved under a key that includes the character's idEntity, so each
        // character keeps its own setting.
        Binary.writeBoolean("friend" + Char.getInstance().idEntity, headerBounds.friendHeader);
        Collections.sort(this.pendingEntries, ConfigHolder.comparator);

        this.cellSize = 21;
        // The view is six rows of cellSize tall, 6 * 21 = 126, and its item count comes from the
        // filtered list.
        this.bossWrappedLines[0] = new PagedView((byte) 1, 8, this.getHeaderHeight() + 30, this.width - 18, this.cellSize * 6, this.cellSize, this.pendingEntries.size());
        // Sized to the full entry list, not the filtered one, so every entry gets a cell whichever
        // filter is on.
        this.gridCells[0] = new TextOverlayHud[hudScreen.getLayout().entries.size()];
        this.gridButtons[0] = new PagedView[hudScreen.getLayout().entries.size()];
        for (int i = 0; i < hudScreen.getLayout().entries.size(); i++) {
            this.gridCells[0][i] = new TextOverlayHud(2, this.bossWrappedLines[0].aimAngle * i + 2, "", this, 0);
            this.gridButtons[0][i] = new ClanSkillRemovalPanel((byte) 1, 0, 0, this.gridCells[0][i].width, this.gridCells[0][i].height, this.gridCells[0][i].height, 1, this.bossWrappedLines[0]);
        }
    }
}
