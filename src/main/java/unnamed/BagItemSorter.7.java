package unnamed;

import com.weltarex.model.Caption;
import app.assets.DataCenter;

// Blacksmith panel; in enhance mode the auto-select, sell and level controls are removed.
public class BagItemSorter extends EquipmentPanel {
    private long lastTime;

    public BagItemSorter(Screen2 parent, boolean isEnhance) {
        super(parent, isEnhance ? new String[]{"Cường hóa thú"} : new String[]{Caption.blacksmithOptions[1], Caption.equipment});

        this.debugMode = isEnhance;
        if (isEnhance) {
            this.listener = new EnhanceController();
            this.listener.bind(this);
        }
        this.slots3[0] = new ItemSlot2((byte) 1, isEnhance ? 54 : 162, getTopY() + (isEnhance ? 46 : 20), isEnhance ? 54 : 30, isEnhance ? 54 : 30, isEnhance ? 54 : 30, 1, 1);
        this.slots3[1] = new ItemSlot2((byte) 1, isEnhance ? 210 : 242, getTopY() + (!isEnhance ? 20 : 46), isEnhance ? 54 : 30, isEnhance ? 54 : 30, isEnhance ? 54 : 30, 1, 1);
        if (isEnhance) {
            this.slots3[0] = this.listener.createSlot(false);
            this.slots3[1] = this.listener.createSlot(true);
        }

        this.slots3[2] = new ItemSlot2((byte) 1, 202, getTopY() + 65, 30, 30, 30, 1, 1);

        this.slots3[3] = new ItemSlot2((byte) 1, 14, getTopY() + 20, 128, 128, 32, 4, 4);

        this.layoutMetrics = createButton(width - (isEnhance ? 82 : 70), height - (isEnhance ? 42 : 33), isEnhance ? "Cường hóa" : Caption.blacksmithOptions[1], this, 0, -8);

        this.downButton = createButton(width - 70, height - 58, "Tự cường hóa", this, 2907, -8);
        addComponent(this.layoutMetrics, 0);
        if (!isEnhance) {
            addComponent(this.downButton, 0);
        }
        this.codes = createButton(109, height - 33, Caption.autoSelect, this, 2002, -8);
        if (!isEnhance) {
            addComponent(this.codes, 0);
        }
        String[] options = Caption.discardStoneLevelOptions;
        TileData sellGemsData = new TileData(2000, options);
        int sellItemsChoiceNum = sellGemsData.labels.length;
        // Screens 240 pixels tall or shorter show three fewer rows so the list fits. For example,
        // 6 labels give 3 visible rows.
        if (DataCenter.getInstance().heightScreen <= 240) {
            sellItemsChoiceNum -= 3;
        }
        this.portrait = createList(14, height - 32, 90, sellItemsChoiceNum, sellGemsData, this, 1);
        // Restores the selection saved in setting 7.
        this.portrait.setSelectedIndex(GameSettings.getInstance().getInt(7));
        if (!isEnhance) {
            addComponent(this.portrait, 0);
        }

        // One label is built per level, up to the configured maximum upgrade level.
        String[] list = buildLevelLabels(DataCenter.getInstance().equipmentUpgradeConfig.getMaxLevel());
        // Reuses the discard list's row count, so both lists shrink together on short screens.
        this.rightTimer = createList(width - 115, height - 83, 90, sellItemsChoiceNum, new TileData(2909, list), this, 1);

        if (!isEnhance) {
            addComponent(this.rightTimer, 0);
        }

        if (isEnhance) {
            this.layout.removeElement(this.downButton);
            this.layout.removeElement(this.codes);
            this.layout.removeElement(this.portrait);
            this.layout.removeElement(this.rightTimer);
            // Runs only after the hidden controls are dropped from the layout.
            this.onItemSelected(0);
            itemGrid.refresh();
        }
    }
}
