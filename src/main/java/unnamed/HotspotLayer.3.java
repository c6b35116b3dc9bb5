package unnamed;

import com.weltarex.model.Caption;
import app.assets.Utlis;

public class HotspotLayer extends BaseDialog {
    private static final int LAYOUT_GRID_COLUMNS = 3;
    private static final int HEADER_GAP_PX = 25;
    private static final int BACKDROP_X = 7;
    private static final byte SLOT_TYPE_BACKDROP = 1;
    private int vGap = 50;
    private int hGap = 102;
    private int offerRowHeight = 50;
    private int _slotGroupDrawHeight;
    private boolean[] _slotSupportBuildable;

    public final void setContent(int slot, AuraAnimationTable[][] content, boolean[] flags) {
        if (entries[slotRef.slotDef.caption] == null) {
            _slotSupportBuildable[slot] = false;

            entries[slot] = new AuraAnimationTable[(registry.getHolder()).entities
                    .size()];

            // Local copies, so the slot 5 vGap override never changes the field used by other
            // slots.
            int hGap = this.hGap;
            int vGap = this.vGap;

            // slot 5 shows two taller rows, the others three rows
            int itemsPerRow = LAYOUT_GRID_COLUMNS;
            if (slot == 5) {
                itemsPerRow = 2;
                vGap = 75;
            }
            // Rows are the entry count divided by 3, rounded up, so 7 entries give 3 rows with a
            // partial last row. Backdrop height is 50 * 3 or 75 * 2, both 150.
            templateId[slot] = new ItemSlot2(SLOT_TYPE_BACKDROP, BACKDROP_X, getHeaderHeight() + HEADER_GAP_PX + _slotGroupDrawHeight, hGap * LAYOUT_GRID_COLUMNS, vGap * itemsPerRow, vGap, Utlis.ceilDivide(entries[slot].length, LAYOUT_GRID_COLUMNS), LAYOUT_GRID_COLUMNS);

            this.items[slot] = new ButtonWidget[entries[slot].length];
            buttons[slot] = new ItemSlot[entries[slot].length];
            int count = 0;
            for (int y = 0; y < this.templateId[slot].length; y++) {
                int posY = y * vGap;

                for (int x = 0; x < this.templateId[slot].pattern; x++) {
                    int posX = x * hGap;
                    // Entries are taken in holder order, and count indexes entries, items and
                    // buttons alike.
                    this.entries[slot][count] = (AuraAnimationTable) (registry.getHolder()).entities.elementAt(count);
                    int tempY;
                    if (this.entries[slot][count].hasSockets()) {
                        tempY = this.entries[slot][count].getBadge();
                    } else {
                        tempY = -1;
                    }
                    if (slot == 5) {
                        this.items[slot][count] = new ButtonWidget(posX + 38, posY + 47, 0, 0, "", this, 1000, this.entries[slot][count].checkRequirements());

                        this.buttons[slot][count] = new ImageSlot(SLOT_TYPE_BACKDROP, 0, 0, this.items[slot][y].width, this.items[slot][y].height, this.items[slot][y].height, 1, this.templateId[slot]);
                    } else {
                        this.items[slot][count] = new ButtonWidget(posX + 40, posY + 14, 0, 0, "", this, 1000, this.entries[slot][count].checkRequirements());

                        this.buttons[slot][count] = new ImageSlot(SLOT_TYPE_BACKDROP, 0, 0, this.items[slot][y].width, this.items[slot][y].height, this.items[slot][y].height, 1, this.templateId[slot]);
                    }
                    // only positive values are shown on the button
                    if (tempY > 0) {
                        this.items[slot][count].badge = tempY;
                    }
                    count++;
                    // The last row may be partial, so stop once every entry has a button.
                    // Otherwise count would run past the arrays, e.g. at 7 of 9 grid cells.
                    if (count >= this.items[slot].length) {
                        break;
                    }
                }
                // Leaves the row loop too, after the inner loop stopped early.
                if (count >= this.items[slot].length) {
                    break;
                }
            }

            // slot 2 is rebuilt as a single column with one row per offer
            if (slot == 2) {
                this.slots = new NamedConfig[this.entries[slot].length];
                // content must not be longer than the entry count, and flags must be at least as
                // long as content. Offers are numbered from 1.
                for (int v = 0; v < content.length; v++) {
                    this.slots[v] = new NamedConfig(Caption.rankOffer + (v + 1), content[v], flags[v]);
                }
                _slotSupportBuildable[slot] = false;

                this.templateId[slot] = new ItemSlot2(SLOT_TYPE_BACKDROP, BACKDROP_X, getHeaderHeight() + HEADER_GAP_PX + _slotGroupDrawHeight, offerColumnWidth, offerRowHeight * 3, offerRowHeight, this.slots.length, 1);
                this.buttons[slot] = new ItemSlot[this.slots.length];
                int n6 = 0;
                for (int n7 = 0; n7 < this.templateId[slot].length; n7++) {
                    int n12 = offerRowHeight * n7;
                    for (int n8 = 0; n8 < this.templateId[slot].pattern; n8++) {
                        int columnWidth = offerColumnWidth;
                        // Each button sits 60px in from its column's right edge and 19px below its
                        // row's top.
                        this.items[slot][n6].setXY(n8 * columnWidth + columnWidth - 60, n12 + 19);
                        this.items[slot][n6].setCaption(this.slots[n6].active);
                        this.buttons[slot][n6] = new ImageSlot(SLOT_TYPE_BACKDROP, 0, 0, this.items[slot][n7].width, this.items[slot][n7].height, this.items[slot][n7].height, 1, this.templateId[slot]);
                        ++n6;
                        if (n6 >= this.items[slot].length) break;
                    }
                    // Returns rather than breaks, since nothing follows the loop.
                    if (n6 >= this.items[slot].length) return;
                }
            }
        }
    }

}
