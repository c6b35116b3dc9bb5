package unnamed;

import com.weltarex.model.Caption;
import app.assets.TextRenderer;
import app.assets.Utlis;

/**
 * Shop dialog with three layouts chosen by the selected action: a discount grid (5), a bundle list
 * (2) and a plain item grid for every other action.
 */
public class HotspotLayer extends AbstractFlagBase {
    /**
     * A negative value means there is no end time, and the end text is left out.
     */
    public long endTime = -1L;

    /**
     * -1 matches no slot index, so no slot is highlighted.
     */
    private int hoverIndex = -1;
    /**
     * -1 matches no item index, so no cell is highlighted.
     */
    private int selectedColumn = -1;

    /**
     * Horizontal pitch of a grid cell. Cells are drawn 3 pixels narrower than this.
     */
    private int cellWidth = 102;
    /**
     * Row pitch for the plain item grid.
     */
    private int rowHeight = 50;
    /**
     * Row pitch for the bundle list. Its cell backgrounds are 3 pixels shorter than this.
     */
    private int rowSpacing = 50;

    private boolean[] enabled;

    @Override
    public final void render(Graphics2 gI) {
        drawDialogWithOptions(gI, cx, cy, width, height, Caption.shop, (byte) 2, area);
        extension.draw(gI);
        // A true entry for the current action skips all of the content below. The array must have
        // an entry for every action value that can be selected.
        boolean enable = enabled[extension.selection.action];
        if (!enable) {
            if (extension.selection.action == 5) {
                if (items[extension.selection.action].length == 0) {
                    TextRenderer.drawTextAnimated2(TextRenderer.largeFont, gI, Caption.noDiscountEvent, width / 2, height / 2 + 10, 2, 0xfffff600, 2, 1, 3);
                    // Returning early also skips the input dialog and the footer for an empty
                    // discount list.
                    return;
                }
                String timeStart = "";
                String timeEnd = "";
                if (lastAccessed >= 0) {
                    timeStart = Caption.startsAtPrefix + Utlis.formatDateTimeWithSeconds(lastAccessed);
                }

                if (endTime >= 0) {
                    timeEnd = Caption.endsAtPrefix + Utlis.formatDateTimeWithSeconds(endTime);
                }
                // With only one of the two times known, the other string is empty, so no " - "
                // separator is put between them.
                TextRenderer.drawDefaultText(gI, (
                    (lastAccessed < 0 || endTime < 0) ? (timeStart + timeEnd) :
                        (timeStart + " - " + timeEnd))
                    , width / 2, height - 10, 2, 0xfffff600);
                drawTabBar(gI, templateId[extension.selection.action]);

                int originX = gI.translateX;
                // the item index also advances past cells of hidden rows
                int itemIndex = 0;
                for (int visibleRow = 0; visibleRow < templateId[extension.selection.action].rowCount; visibleRow++) {
                    // The discount grid uses a fixed row pitch of 75 with 72-high cells, not the
                    // rowHeight field.
                    int drawY = visibleRow * 75;
                    for (int tabIndex = 0; tabIndex < templateId[extension.selection.action].count; tabIndex++) {
                        ItemSlot6 tab = templateId[extension.selection.action];
                        int drawX = tabIndex * cellWidth;
                        if (tab.isVisible(visibleRow)) {
                            drawCellBackground(gI, drawX, drawY, cellWidth - 3, 72);
                            // Tên item
                            TextRenderer.drawText(TextRenderer.font, gI,
                                Utlis.capitalizeAndTruncate(getItemName(items[extension.selection.action][itemIndex]), 30), drawX + 5, drawY + 8,
                                0, -6488, -10275328);
                            // Giá gốc
                            TextRenderer.drawText(TextRenderer.font, gI,
                                Caption.discountPriceLabels[0] + Utlis.numberFormat(items[extension.selection.action][itemIndex].price), drawX + 38, drawY + 19,
                                0, -1, -10275328);
                            // Giá sau giảm
                            TextRenderer.drawText(TextRenderer.font, gI,
                                Caption.discountPriceLabels[1] + Utlis.numberFormat(items[extension.selection.action][itemIndex].getDiscount()), drawX + 38, drawY + 28,
                                0, -1, -10275328);
                            int state = items[extension.selection.action][itemIndex].state;
                            // State 0 shows a fixed label and a positive state fills its count
                            // into a template. A negative state shows neither.
                            if (state == 0) {
                                TextRenderer.drawText(TextRenderer.smallFont, gI, Caption.discountPriceLabels[3],
                                    drawX + 38, drawY + 39, 0, -65536, -11184811);
                            } else if (state > 0) {
                                String str = Caption.discountPriceLabels[2];
                                TextRenderer.drawText(TextRenderer.font, gI,
                                    Utlis.replaceAll(str, "" + state), drawX + 38, drawY + 37,
                                    0, 0xff00ffff, -10275328);
                            }
                            ItemSlotRenderer.drawItemSlotNoBg(gI, drawX + 5, drawY + 15, items[extension.selection.action][itemIndex], selectedColumn == itemIndex);
                            ImageRenderer.drawImage(gI, 757, 0, drawX + 9, drawY + 43, 20);
                            // Integer percentage cut from the original and the reduced price,
                            // rounded toward zero. Price 200 and reduced 150 give 150*100/200 =
                            // 75, shown as "-25%". Price 300 and reduced 200 give 66, shown as
                            // "-34%".
                            TextRenderer.drawText(TextRenderer.font, gI, "-"
                                + (100 - items[extension.selection.action][itemIndex].getDiscount() * 100 / items[extension.selection.action][itemIndex].price) + "%", drawX + 18, drawY + 52,
                                2, -1, -10275328);
                            int dx = gI.translateX;
                            int dy = gI.translateY;
                            ItemGraphic graphic = graphics[extension.selection.action][itemIndex];
                            // Moves the origin to the graphic's offset from the current
                            // translation. The call at the end of this cell restores the saved
                            // origin, so later cells keep their positions.
                            saveRestoreTransform(gI, graphic.cx + dx, graphic.cy + dy);
                            // Items in state 0 mark their graphic inactive instead of rendering
                            // it.
                            if (items[extension.selection.action][itemIndex].state == 0) {
                                graphics[extension.selection.action][itemIndex].inactive = true;
                            } else {
                                graphics[extension.selection.action][itemIndex].render(gI);
                            }
                            saveRestoreTransform(gI, dx, dy);
                        }
                        itemIndex++;
                        // The limit comes from the graphics array, so the items array for this tab
                        // must be at least as long. Breaking here and again after the row loop
                        // stops drawing once the grid has more cells than entries.
                        if (itemIndex >= graphics[extension.selection.action].length) break;
                    }
                    if (itemIndex >= graphics[extension.selection.action].length) break;
                }

                inputDialog1(gI);
                templateId[extension.selection.action].drawFooter(gI, -10, -12);
            } else if (extension.selection.action == 2) {

                // Any exception while drawing this tab ends the frame's drawing silently. The
                // input dialog and footer below are then skipped too.
                try {
                    drawTabBar(gI, templateId[extension.selection.action]);
                    int originX = gI.translateX;
                    int itemIndex = 0;
                    for (int visibleRow = 0; visibleRow < templateId[extension.selection.action].rowCount; visibleRow++) {
                        int drawY = visibleRow * rowSpacing;
                        for (int tabIndex = 0; tabIndex < templateId[extension.selection.action].count; tabIndex++) {
                            ItemSlot6 tab = templateId[extension.selection.action];
                            if (tab.isVisible(itemIndex)) {
                                // The background starts at x = 125, leaving the left strip for the
                                // bundle name drawn at x = 10.
                                drawCellBackground(gI, 125, drawY, contentWidth - 133, rowSpacing - 3);
                                // Only the first ten bundles get a name, each in its own colour
                                // and animation setting. From the eleventh on, the cell is drawn
                                // without a name.
                                switch (itemIndex + 1) {
                                    case 1: {
                                        TextRenderer.drawTextAnimated(TextRenderer.boldFont, gI, bundles[itemIndex].name, 10, drawY + 25, 0, -3089954, 5, 0);
                                        break;
                                    }
                                    case 2: {
                                        TextRenderer.drawTextAnimated(TextRenderer.boldFont, gI, bundles[itemIndex].name, 10, drawY + 25, 0, -5389736, 5, 0);
                                        break;
                                    }
                                    case 3: {
                                        TextRenderer.drawTextAnimated(TextRenderer.boldFont, gI, bundles[itemIndex].name, 10, drawY + 25, 0, -16609665, 5, 0);
                                        break;
                                    }
                                    case 4: {
                                        TextRenderer.drawTextAnimated(TextRenderer.boldFont, gI, bundles[itemIndex].name, 10, drawY + 25, 0, -37888, 4, 0);
                                        break;
                                    }
                                    case 5: {
                                        TextRenderer.drawTextAnimated(TextRenderer.boldFont, gI, bundles[itemIndex].name, 10, drawY + 25, 0, -3407617, 5, 0);
                                        break;
                                    }
                                    case 6: {
                                        TextRenderer.drawTextAnimated(TextRenderer.boldFont, gI, bundles[itemIndex].name, 10, drawY + 25, 0, -1506443, 4, 0);
                                        break;
                                    }
                                    case 7: {
                                        TextRenderer.drawTextAnimated(TextRenderer.boldFont, gI, bundles[itemIndex].name, 10, drawY + 25, 0, -65536, 4, 0);
                                        break;
                                    }
                                    case 8: {
                                        TextRenderer.drawTextAnimated(TextRenderer.boldFont, gI, bundles[itemIndex].name, 10, drawY + 25, 0, -16733953, 3, 0);
                                        break;
                                    }
                                    case 9: {
                                        TextRenderer.drawTextAnimated(TextRenderer.boldFont, gI, bundles[itemIndex].name, 10, drawY + 25, 0, -16711774, 3, 0);
                                        break;
                                    }
                                    case 10: {
                                        TextRenderer.drawTextAnimated(TextRenderer.boldFont, gI, bundles[itemIndex].name, 10, drawY + 25, 0, -590080, 3, 0);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                for (int slotIndex = 0; slotIndex < bundles[itemIndex].slots.length; slotIndex++) {
                                    // A slot is highlighted only when this bundle's index is the
                                    // selected column and the slot is the hovered one.
                                    ItemSlotRenderer.drawItemSlotNoBg(gI, slotIndex * 35 + 134, drawY + 10, bundles[itemIndex].slots[slotIndex], selectedColumn == itemIndex && hoverIndex == slotIndex);
                                }
                                int dx = gI.translateX;
                                int dy = gI.translateY;
                                ItemGraphic graphic = graphics[extension.selection.action][itemIndex];
                                saveRestoreTransform(gI, graphic.cx + dx, graphic.cy + dy);
                                ShopItem item = items[extension.selection.action][itemIndex];
                                Drawable drawable = graphics[extension.selection.action][itemIndex];
                                drawItem(gI, item, true);
                                graphics[extension.selection.action][itemIndex].render(gI);
                                saveRestoreTransform(gI, dx, dy);
                            }
                            itemIndex++;
                            if (itemIndex >= graphics[extension.selection.action].length) break;
                        }
                        if (itemIndex >= graphics[extension.selection.action].length) break;
                    }
                    inputDialog1(gI);
                    templateId[extension.selection.action].drawFooter(gI, -15, -12);
                } catch (Exception e) {
                }


            } else {
                drawTabBar(gI, templateId[extension.selection.action]);
                int originX = gI.translateX;
                int itemIndex = 0;
                for (int visibleRow = 0; visibleRow < templateId[extension.selection.action].rowCount; visibleRow++) {
                    int drawY = visibleRow * rowHeight;
                    for (int tabIndex = 0; tabIndex < templateId[extension.selection.action].count; tabIndex++) {
                        ItemSlot6 tab = templateId[extension.selection.action];
                        int drawX = cellWidth * tabIndex;
                        // The default grid is spaced by cellWidth and rowHeight. Cells are 3
                        // pixels smaller than the pitch in each direction, which leaves a gap.
                        if (tab.isVisible(visibleRow)) {
                            drawCellBackground(gI, drawX, drawY, cellWidth - 3, 47);
                            ItemSlotRenderer.drawItemSlotNoBg(gI, drawX + 5, drawY + 5, items[extension.selection.action][itemIndex], selectedColumn == itemIndex);
                            int dx = gI.translateX;
                            int dy = gI.translateY;
                            TextRenderer.drawTextWithMetrics2(TextRenderer.font, gI, Utlis.capitalizeAndTruncate(getItemName(items[extension.selection.action][itemIndex]), 30), drawX + 5, drawY + 39,
                                0, -6488, -10275328);
                            ItemGraphic graphic = graphics[extension.selection.action][itemIndex];
                            saveRestoreTransform(gI, dx + graphic.cx, dy + graphic.cy);
                            ShopItem item = items[extension.selection.action][itemIndex];
                            Drawable drawable = graphics[extension.selection.action][itemIndex];
                            drawItem(gI, item, false);
                            graphics[extension.selection.action][itemIndex].render(gI);
                            saveRestoreTransform(gI, dx, dy);
                        }
                        itemIndex++;
                        if (itemIndex >= graphics[extension.selection.action].length) break;
                    }
                    if (itemIndex >= graphics[extension.selection.action].length) break;
                }

                inputDialog1(gI);
                templateId[extension.selection.action].drawFooter(gI, -10, -12);
            }

        }
    }
}
