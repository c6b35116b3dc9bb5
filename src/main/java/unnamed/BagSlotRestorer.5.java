package unnamed;

import com.weltarex.model.Caption;
import app.assets.DataCenter;
import app.assets.GameFont;
import app.assets.Utlis;

public class BagSlotRestorer extends BagDialog {
    public int effectTimer = 0;
    private int gemCount = 0;

    @Override
    public final void render(Graphics g) {
        // An empty bag draws only the framed dialog instead of the parent's item view.
        if (getItemCount() <= 0) {
            drawDialogWithOptions(g, this.cx, cy, width, height, Caption.bag, (byte) 2, dialogOptions);
        } else {
            super.render(g);
        }
        // The socket view draws only on tab 0.
        if (ScreenState.currentTab == 0) {
            GameFont.drawTextWithOutline(GameFont.defaultFont, g, Caption.insertEquipmentAndMatchingGem, 14,
                    getContentTop() + 9, 0, -10831436, -16777216);

            SlotGrid equipmentGrid = this.grids[0];
            ItemSlotRenderer.drawItemSlot(g, equipmentGrid.cx, equipmentGrid.cy, slotItems[0],
                    equipmentGrid.selectedIndex >= 0, Caption.equipment);

            // The preview slot sits on the inventory grid's row
            SlotGrid previewGrid = this.grids[1];
            ItemSlotRenderer.drawItemSlot(g, previewGrid.cx, this.grids[2].cy, slotItems[1],
                    previewGrid.selectedIndex >= 0, Caption.preview);

            // Animated arrow between the two slots
            SpriteDrawer.drawSprite(g, 95, 0, 210 - DataCenter.getInstance().gameTick / 3 % 3,
                    getContentTop() + 25, 20);

            int unlocked = this.unlockedGemTypes;
            if (unlocked > 0) {
                GameFont.drawTextWithOutline(GameFont.defaultFont, g,
                        "- " + Utlis.replaceAll(Caption.unlockedGemTypeCount, "" + unlocked),
                        150, getContentTop() + 60, 0, -2560, -16777216);
            }

            Item equipment = slotItems[0];
            if (equipment != null) {
                GameFont.drawTextWithOutline(GameFont.defaultFont, g,
                        "- " + Utlis.replaceAll(Caption.maximumGemTypes,
                                "" + (equipment.getBaseGemTypes() + this.unlockedGemTypes)),
                        150, getContentTop() + 74, 0, -1, -16777216);
            }

            if (this.socketInfo != null) {
                int timer = effectTimer;
                // Text blinks while the timer runs
                if (timer == 0 || timer % 12 > 2) {
                    // When socketInfo is set, its entries read as: [0] an index into
                    // itemTemplates, [1] the current level, [2] the level shown with the socket
                    // name, and [3] the gem count required.
                    int maxLevel = slotItems[0].getMaxSocketLevel();
                    int[] info = this.socketInfo;
                    int currentLevel = info[1];
                    // At or above the maximum level, only the maximum-level notice is drawn, and
                    // the fee note is skipped.
                    if (currentLevel >= maxLevel) {
                        String text = "- " + Caption.socket + " "
                                + DataCenter.getInstance().itemTemplates[this.socketInfo[0]].name
                                + " " + Caption.alreadyAtMaximumLevel;
                        GameFont.drawTextWithOutline(GameFont.defaultFont, g, text, 150,
                                getContentTop() + 102, 0, -2560, -16777216);
                    } else {
                        // Since currentLevel is below maxLevel here, this reads the cost of the
                        // next level from ngocKhamUpgrade[level + 1].
                        if (currentLevel == info[2]) {
                            int[] current = this.socketInfo;
                            String levelText = "- " + Caption.socket + " "
                                    + DataCenter.getInstance().itemTemplates[current[0]].name
                                    + " " + Caption.levelWord + " "
                                    + (current[1] + 1);
                            GameFont.drawTextWithOutline(GameFont.defaultFont, g, levelText, 150,
                                    getContentTop() + 102, 0, -65536, -16777216);
                            int level = this.socketInfo[1];
                            String requiredText = "- " + Caption.requiredWord + " "
                                    + DataCenter.getInstance().ngocKhamUpgrade[level + 1] + " "
                                    + Caption.gemWord;
                            GameFont.drawTextWithOutline(GameFont.defaultFont, g, requiredText, 150,
                                    getContentTop() + 116, 0, -65536, -16777216);
                        } else {
                            int[] current = this.socketInfo;
                            GameFont.drawTextWithOutline(GameFont.defaultFont, g,
                                    "- " + Caption.socket + " "
                                            + DataCenter.getInstance().itemTemplates[current[0]].name
                                            + " " + Caption.levelWord + " "
                                            + current[2],
                                    150, getContentTop() + 88, 0, -1, -16777216);
                            GameFont.drawTextWithOutline(GameFont.defaultFont, g,
                                    "- " + Caption.currentLevelLabel + this.socketInfo[1],
                                    150, getContentTop() + 102, 0, -1, -16777216);
                            GameFont.drawTextWithOutline(GameFont.defaultFont, g,
                                    "- " + Caption.requiredWord + " " + this.socketInfo[3] + " " + Caption.gemWord,
                                    150, getContentTop() + 116, 0, -1, -16777216);
                            if (gemCount > this.socketInfo[3]) {
                                GameFont.drawTextWithOutline(GameFont.defaultFont, g,
                                        "- " + Caption.excessMaterialsWarning,
                                        150, getContentTop() + 130, 0, -2560, -16777216);
                            }
                        }
                        // The fee note applies in both branches below the maximum level.
                        if (this.socketInfo[2] >= 18) {
                            GameFont.drawTextWithOutline(GameFont.defaultFont, g,
                                    "- " + Caption.levelEighteenSocketFee,
                                    150, getContentTop() + 144, 0, -2560, -16777216);
                        }
                    }
                }
            } else {
                int timer = effectTimer;
                // The success text shows only while the timer runs and is hidden when timer % 14
                // is 0–2. At 0 it is never shown.
                if (timer > 0 && timer % 14 > 2) {
                    GameFont.drawTextWithOutline(GameFont.defaultFont, g, Caption.gemSocketSuccessful,
                            150, getContentTop() + 130, 0, -2560, -16777216);
                }
            }

            drawGridBackground(g, this.grids[2]);
            int slotIndex = 0;
            // slotIndex advances row by row, so it always equals columnCount * row + column, the
            // same index used for inventoryItems.
            for (int row = 0; row < this.grids[2].rowCount; row++) {
                for (int column = 0; column < this.grids[2].columnCount; column++) {
                    SlotGrid inventoryGrid = this.grids[2];
                    int cellSize = inventoryGrid.cellSize;
                    int x = column * cellSize;
                    int y = cellSize * row;
                    Item item = inventoryItems[inventoryGrid.columnCount * row + column];
                    boolean selected = slotIndex == inventoryGrid.selectedIndex;
                    // Even columns show crystals, odd columns gems
                    String label = column % 2 == 0
                            ? Caption.crystalAndGemMultiline[2]
                            : Caption.crystalAndGemMultiline[3];
                    ItemSlotRenderer.drawItemSlotNoBg(g, x, y, item, selected, label);
                    slotIndex++;
                }
            }

            drawFocus(g);

            SlotEffect effect = highlightEffect;
            if (effect != null) {
                SlotGrid targetGrid = this.grids[0];
                short cx = targetGrid.cx;
                int cellSize = targetGrid.cellSize;
                // Centres the effect on the equipment cell. For example, with cellSize 24 it sits
                // 12 pixels right of and below the cell origin.
                effect.draw(g, cx + cellSize / 2, targetGrid.cy + cellSize / 2);
            }
        }
    }
}
