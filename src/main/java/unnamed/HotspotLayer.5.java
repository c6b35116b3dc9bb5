package unnamed;
import app.assets.Utlis;

import java.util.Vector;

public class HotspotLayer extends AbstractFlagBase {
    private boolean[] enabled;

    @Override
    public final Vector getButtons() {
        Vector vector = super.getButtons();
        MapPanel panel = owner;
        // When this depth is enabled, only the owner's buttons are added after the inherited ones,
        // and no item or slot boxes are built.
        if (enabled[panel.state.depth]) {
            vector.addElement(panel.getButtons());
            return vector;
        }
        int counter = 0;
        int idx = 0;
        int depth;
        while (counter < items[depth = owner.state.depth].length) {
            int cx = FusionSlotConfig[depth].cx + items[depth][counter].cx;
            int cy = FusionSlotConfig[depth].cy + items[depth][counter].cy - FusionSlotConfig[depth].originX;
            // An item gets boxes only if both its top-left and bottom-right corners fall inside
            // the config area for this depth.
            if (Utlis.inRange(FusionSlotConfig[depth].cx, FusionSlotConfig[depth].cy, FusionSlotConfig[depth].cx + FusionSlotConfig[depth].width, FusionSlotConfig[depth].cy + FusionSlotConfig[depth].height, cx, cy) && Utlis.inRange(FusionSlotConfig[depth].cx, FusionSlotConfig[depth].cy, FusionSlotConfig[depth].cx + FusionSlotConfig[depth].width, FusionSlotConfig[depth].cy + FusionSlotConfig[depth].height, cx + items[depth][counter].width, cy + items[depth][counter].height)) {
                cells[depth][counter].cx = (short) cx;
                cells[depth][counter].cy = (short) cy;
                if (!items[depth][counter].flags && !items[depth][counter].anchor) {
                    // Item boxes use ids 2000 + index and slot boxes use 3000 + index. Flagged or
                    // anchored items get no item box.
                    vector.addElement(new AnchoredBox(counter + 2000, cells[depth][counter].cx, cells[depth][counter].cy, cells[depth][counter].cx + cells[depth][counter].width, cells[depth][counter].cy + cells[depth][counter].height, cells[depth][counter], this));
                }
                int i;
                if ((i = owner.state.depth) == 2) {
                    for (int k = 0; k < slots[idx].entries.length; ++k) {
                        // The boxes are 28 wide on a 35 stride, so k=0 spans cx-105..cx-77 and k=1
                        // spans cx-70..cx-42.
                        vector.addElement(new AnchoredBox(counter + 3000, cx - 105 + k * 35, cy - 9, cx - 77 + k * 35, cy + 19, FusionSlotConfig[owner.state.depth], this, Integer.valueOf(k)));
                    }
                } else if (i == 5) {
                    cx += 2;
                    cy -= 23;
                    vector.addElement(new AnchoredBox(counter + 3000, cx - 35, cy - 9, cx - 7, cy + 19, FusionSlotConfig[i], this));
                } else {
                    vector.addElement(new AnchoredBox(counter + 3000, cx - 35, cy - 9, cx - 7, cy + 19, FusionSlotConfig[i], this));
                }
            }
            ++counter;
            ++idx;
        }
        vector.addElement(owner.getButtons());
        SlotConfig a;
        // The whole-area box (id 1002) is added last, after the owner's buttons.
        vector.addElement(new AnchoredBox(1002, (a = FusionSlotConfig[owner.state.depth]).cx, a.cy, a.cx + a.width, a.cy + a.height, a, this));
        return vector;
    }

}
