package unnamed;

import com.weltarex.model.Caption;
import app.assets.DataCenter;

import java.util.Vector;

/**
 * Popup with two tabs whose first tab shows three item cells, with buttons and a selection list
 * along the bottom edge.
 */
public class BagSlotRestorer extends AbstractPopupWindow {

    private Vector equipmentItems;

    public BagSlotRestorer(Screen2 owner, int recipeIndex) {
        super(owner, new String[]{Caption.blacksmithOptions[5], Caption.equipment});
        tabIndex = recipeIndex;

        // Two single 30x30 cells side by side, plus a 4x4 grid of 32-pixel cells on the left.
        cells = new ItemSlot2[3];
        cells[0] = new ItemSlot2((byte) 1, 162, getHeaderHeight() + 20, 30, 30, 30, 1, 1);
        cells[1] = new ItemSlot2((byte) 1, 242, getHeaderHeight() + 20, 30, 30, 30, 1, 1);
        cells[2] = new ItemSlot2((byte) 1, 14, getHeaderHeight() + 20, 128, 128, 32, 4, 4);

        headerA = createButton(width - 136, height - 33, Caption.expand, this, 1000, -8);
        attachButton(headerA, 0);

        filterB = createButton(width - 70, height - 33, Caption.socket, this, 0, -8);
        attachButton(filterB, 0);

        runeButton = createButton(89, height - 33, Caption.autoSelect, this, 2002, -8);
        runeButton.setSize(runeButton.width + 1, runeButton.height);
        attachButton(runeButton, 0);

        // Collect the item templates of type 32
        equipmentItems = new Vector<Object>();
        for (int i = 0; i < DataCenter.getInstance().itemTemplates.length; i++) {
            if (DataCenter.getInstance().itemTemplates[i].type == 32) {
                equipmentItems.add(DataCenter.getInstance().itemTemplates[i]);
            }
        }

        // Labels keep the order of equipmentItems, so list entry i refers to
        // equipmentItems.get(i).
        String[] templateLabels = new String[equipmentItems.size()];
        for (int i = 0; i < equipmentItems.size(); i++) {
            templateLabels[i] = ((ItemTemplate) equipmentItems.get(i)).name;
        }

        CharacterSlotList template = new CharacterSlotList(2000, templateLabels);
        registry = createList(14, height - 32, 70, template.codes.length, template, this, 1);

        registry.setSelected(0);
        attachButton(registry, 0);
    }

    @Override
    public final Vector getItemsToRender() {
        Vector v = super.getItemsToRender();
        // Cells render only on the first tab; cell i gets id 1001 + i, giving 1001 to 1003.
        if (state.currentIndex == 0) {
            for (int i = 0; i < cells.length; i++) {
                v.addElement(cells[i].handleSlot(i + 1001, this));
            }
        }
        return v;
    }

}
