package unnamed;

import app.assets.Binary;
import app.assets.Char;
import java.util.Collections;
import java.util.Vector;

public class CharNameDialog extends BaseEditorPanel {

    private int rowSpacing;
    private Vector defaultParties = new Vector();

    /**
     * Rebuilds the list and its row widgets from scratch; clearing first stops repeated calls from
     * duplicating entries.
     */
    public final void rebuildItems() {
        this.defaultParties.clear();
        if (settings.flag) {
            // keep only the enabled entries
            for (int i = 0; i < roster.getInstance().equipmentRenderDirty.size(); i++) {
                RenderConfig defaultParty = (RenderConfig) roster.getInstance().equipmentRenderDirty.elementAt(i);
                if (defaultParty.enabled) {
                    this.defaultParties.add(defaultParty);
                }
            }
        } else {
            this.defaultParties.addAll(roster.getInstance().equipmentRenderDirty);
        }
        // Stores the filter flag under a key per character id, so each character keeps its own
        // choice.
        Binary.writeBoolean("enermy" + Char.getInstance().idEntity, settings.flag);
        // Sorting after either branch gives both views the same order.
        Collections.sort(this.defaultParties, RenderConfig.comparator);
        this.rowSpacing = 21;
        int i;
        // The view shows seven rows: 21 * 7 = 147 pixels tall.
        this.frameSet[2][0] = new PagedView((byte) 1, 8, this.getHeaderHeight() + 8, width - 18,
                (i = this.rowSpacing) * 7, i, this.defaultParties.size());
        // Both arrays are sized to the filtered list, so index i1 matches defaultParties.
        this.isLocked[1] = new ItemSlotRenderer[this.defaultParties.size()];
        this.accumulator[1] = new PagedView[this.defaultParties.size()];
        for (int i1 = 0; i1 < this.defaultParties.size(); i1++) {
            this.isLocked[1][i1] = new ItemSlotRenderer(2, this.frameSet[2][0].itemsPerPage * i1 + 2, "", this, 0);
            UiComponent item;
            short height;
            this.accumulator[1][i1] = new ClanSkillRemovalPanel((byte) 1, 0, 0,
                    (item = this.isLocked[1][i1]).width,
                    height = item.height, height, 1,
                    this.frameSet[2][0]);
        }
    }
}
