/*
 * Draws a mount panel: a left column with the mount's name, an animated or icon preview, four
 * equipment slots, a details link, level, stars, and experience and stamina bars. An optional
 * right column shows either a paged bag list or a three-page guide, and a confirmation dialog can
 * cover the whole panel. Every draw clears and rebuilds the items vector of touch boxes, so hit
 * testing follows the last frame drawn. Fields kept between draws (bag and guide page, selected
 * slot, pending request time, confirm action, view flags) decide what is drawn and which buttons
 * are enabled.
 */
package unnamed;
import app.assets.DataCenter;
import java.util.Vector;

public final class BagItemHelper {
    private static long baseTime;
    private static long lastSyncTime;
    /**
     * Bag list page index; each draw lowers it to the last existing page.
     */
    int bagPage;
    /**
     * Zero means no request is outstanding; any other value disables the Use and Confirm buttons.
     */
    long pendingRequestTime;
    /**
     * Zero hides the confirmation dialog; any other value shows it and picks its prompt text.
     */
    int confirmAction;
    /**
     * Checked before showBag, so when both are set the guide is shown instead of the bag.
     */
    boolean showGuide;
    boolean showBag;
    private int guidePage;
    // Touch areas of the panel, rebuilt on every draw
    final Vector items = new Vector<>();
    /**
     * Index of the highlighted equipment slot; the default of 4 matches none of slots 0 to 3, so
     * no slot starts highlighted.
     */
    int selectedEquipSlot = 4;
    /**
     * Overwritten with layout.rowsPerPage on every draw that reaches the layout step.
     */
    private int iconSize = 4;

    final void drawMountPanel(Graphics2 g, int x, int y, int width, int height) {
        // Cleared first so touch boxes from the previous frame never outlive it, including on the
        // early return below.
        items.removeAllElements();
        MountInfo mount = getMountInfo();
        int slotSize = 32;
        // Without mount data, only the status text is drawn, plus a reload button with id 1 unless
        // loading is still in progress.
        if (mount == null) {
            drawWrappedText(g, this.statusMessage, x, y, width, 2);
            if (!isLoading()) {
                drawButton(g, 1, "T\u1ea3i l\u1ea1i", x, y + 32, 70, true);
            }
            return;
        }
        PanelLayout layout = new PanelLayout(width, height);
        iconSize = layout.rowsPerPage;
        // Compact layout for small screens
        boolean compact;
        // Compact mode is used unless the panel is at least 210 high and 290 wide; for example,
        // 300x200 is compact.
        if (height >= 210 && width >= 290) {
            compact = false;
        } else {
            compact = true;
        }
        UiPainter.setCompact(compact);
        int leftWidth = layout.leftWidth;
        int rightX = x + layout.rightX;
        int rightWidth = layout.rightWidth;
        UiPainter.drawFrame(g, 13877, x, y, leftWidth, height);
        int margin;
        if (compact) {
            margin = 9;
        } else {
            margin = 12;
        }
        int previewY = y + (compact ? 15 : 27);
        int availableHeight = layout.height;
        int maxPreviewHeight;
        if (compact) {
            availableHeight -= 61;
            maxPreviewHeight = 88;
        } else {
            availableHeight -= 78;
            maxPreviewHeight = 118;
        }
        // The preview gets the layout height minus the space for the header and bars, capped; for
        // example, layout height 250 in normal mode gives min(118, 172) = 118.
        int previewHeight = Math.min(maxPreviewHeight, availableHeight);
        if (compact) {
            slotSize = 28;
        }
        int contentX = x + margin;
        int previewX = contentX + slotSize + 4;
        // The preview sits between the two slot columns, each a margin plus a slot plus a 4-pixel
        // gap; for example, leftWidth 200 in normal mode gives 200 - 48 * 2 = 104.
        int previewWidth = leftWidth - (margin + slotSize + 4) * 2;
        if (compact) {
            Item mountItem = mount.mountItem;
            UiPainter.drawCenteredText(g, truncateToWidth(mountItem == null ? "Ch\u01b0a c\u00f3 th\u00fa"
                    : getItemName(mountItem.templateId), leftWidth - 12), x + leftWidth / 2, y + 7, -10931435);
        } else {
            UiPainter.drawFrame(g, 13873, x + 9, y + 5, leftWidth - 18, 18);
            Item mountItem = mount.mountItem;
            UiPainter.drawFittedCenteredText(g, mountItem == null
                    ? "Th\u00fa c\u01b0\u1ee1i c\u1ee7a " + getOwnerName()
                    : getItemName(mountItem.templateId), x + leftWidth / 2, y + 14, leftWidth - 38, -6747);
        }
        UiPainter.drawFrame(g, 13875, previewX, previewY, previewWidth, previewHeight);
        Item mountItem = mount.mountItem;
        MountAnimation animation;
        Sprite sprite;
        // The animation frame is chosen from the current time, so the preview animates as long as
        // the panel keeps being redrawn.
        if (mountItem != null && (animation = MountAnimation.forTemplate(mountItem.templateId)) != null) {
            sprite = SpriteCache.get(animation.frameAt(System.currentTimeMillis(), false));
        } else {
            sprite = null;
        }
        // Fall back to the item icon when no animation frame is available
        if (sprite == null || sprite.width <= 1) {
            Item iconItem = mount.mountItem;
            sprite = SpriteCache.load(iconItem == null ? 13870 : getItemIconId(iconItem.templateId));
        }
        if (sprite != null) {
            int spriteWidth = sprite.width;
            if (spriteWidth > 1) {
                int[] dest = new int[4];
                int spriteHeight = sprite.height;
                int[] bounds = getOpaqueBounds(sprite);
                // Scale the visible part of the sprite to fit and center it in the preview box
                double scale = Math.min((double) Math.max(1, previewWidth - 10) / bounds[2],
                        (double) Math.max(1, previewHeight - 10) / bounds[3]);
                int scaledWidth = Math.max(1, (int) Math.round(spriteWidth * scale));
                int scaledHeight = Math.max(1, (int) Math.round(spriteHeight * scale));
                double centerX = bounds[0] + bounds[2] / 2.0;
                double centerY = bounds[1] + bounds[3] / 2.0;
                // Positions the sprite so that the center of its opaque area, not of the full
                // image, falls on the center of the preview box.
                dest[0] = (int) Math.round(previewX + previewWidth / 2.0 - centerX * scale);
                dest[1] = (int) Math.round(previewY + previewHeight / 2.0 - centerY * scale);
                dest[2] = scaledWidth;
                dest[3] = scaledHeight;
                int zoomLevel = DataCenter.getInstance().zoomLevel;
                g.drawRegion(sprite, 0, 0, sprite.width, sprite.height, 0, dest[0], dest[1],
                        dest[2] * zoomLevel, dest[3] * zoomLevel, 20);
            }
        }
        int previewBottom = previewY + previewHeight;
        // Touch box 18014 covers the preview.
        items.addElement(new AnchoredBox(18014, previewX, previewY, previewX + previewWidth, previewBottom, null,
                screenId));
        String[] slotNames = {"Trang", "Gi\u00e1p", "Y\u00ean", "C\u01b0\u01a1ng"};
        for (int slot = 0; slot < 4; slot++) {
            // Even slots go in the left column and odd slots in the right column, on either side
            // of the preview.
            int slotX = x + (slot % 2 == 0 ? margin : leftWidth - margin - slotSize);
            // Slots 0 and 1 align with the top of the preview; slots 2 and 3 move down by
            // previewHeight - slotSize, minus 12 in normal mode to leave room for labels. With 118
            // and 32 that is an offset of 74.
            int slotY = previewY + slot / 2 * (previewHeight - slotSize - (compact ? 0 : 12));
            Item equipped = mount.equipment[slot];
            if (equipped != null) {
                drawItemIcon(g, equipped, slotX, slotY, slotSize, slot == selectedEquipSlot);
            } else if (slotSize >= 28) {
                int inset = (slotSize - 28) / 2;
                ItemSlotPainter.drawItemSlot(g, slotX + inset, slotY + inset, null, false, emptySlotIcons[slot]);
            } else {
                UiPainter.drawFrame(g, 53, slotX, slotY, slotSize, slotSize);
                String slotName = slotNames[slot];
                int half = slotSize / 2;
                UiPainter.drawFittedCenteredText(g, slotName, slotX + half, slotY + half, slotSize - 2, -10928086);
            }
            // Name labels under equipped slots appear only in normal mode, and for the top row
            // only when the preview is at least 100 tall, so the labels do not overlap the lower
            // slots.
            if (mount.equipment[slot] != null && !compact && (previewHeight >= 100 || slot >= 2)) {
                UiPainter.drawCenteredText(g, slotNames[slot], slotX + slotSize / 2, slotY + slotSize + 6, -10931435);
            }
            // Slot touch boxes use ids 18010 to 18013, matching the slot index plus 18010.
            items.addElement(new AnchoredBox(slot + 18010, slotX, slotY, slotX + slotSize, slotY + slotSize, null,
                    screenId));
        }
        int linkWidth = UiPainter.textWidth("Xem th\u00f4ng tin");
        int linkX = previewX + (previewWidth - linkWidth) / 2;
        drawText(g, "Xem th\u00f4ng tin", linkX, previewBottom + 7, -9487592);
        g.setColor(-9487592);
        int underlineY = previewBottom + 18;
        int linkRight = linkWidth + linkX;
        g.drawLine(linkX, underlineY, linkRight, underlineY);
        // Touch box 18018 pads the link text by 4 pixels on each side, so it is easier to hit than
        // the text itself.
        items.addElement(new AnchoredBox(18018, linkX - 4, previewBottom + 4, linkRight + 4, previewBottom + 21, null,
                screenId));
        int bottom = y + layout.height;
        int levelY = bottom - 20;
        drawText(g, "C\u1ea5p: " + mount.level, contentX, levelY, -10931435);
        drawText(g, mount.stars + " / 5 sao", x + leftWidth - margin - 48, levelY, -7185651);
        int exp = mount.exp;
        int expMax = mount.expMax;
        int barWidth = leftWidth - (margin << 1);
        drawStatBar(g, "KN", exp, expMax, contentX, bottom - 7, barWidth, false);
        // Stamina is always measured against a fixed maximum of 1000, unlike experience, which
        // uses mount.expMax.
        drawStatBar(g, "Th\u1ec3 l\u1ef1c", mount.stamina, 1000, contentX, bottom + 7, barWidth, true);
        int buttonY;
        int buttonWidth;
        int buttonId;
        int buttonX;
        if (!showGuide) {
            if (showBag) {
                // Opening the bag view removes the touch boxes already built for the left column,
                // leaving only those added afterwards.
                items.removeAllElements();
                UiPainter.drawFrame(g, 13877, rightX, y, rightWidth, height);
                int rightCenterX = rightX + rightWidth / 2;
                UiPainter.drawFittedCenteredText(g, "V\u1eadt ph\u1ea9m trong t\u00fai", rightCenterX, y + 12,
                        rightWidth - 18, -10931435);
                int rows = layout.rowsPerPage;
                iconSize = rows;
                // Ceiling division with at least one page; for example, 7 items and 3 rows give (7
                // + 2) / 3 = 3 pages, and an empty bag still shows page 1 / 1.
                int pageCount = Math.max(1, (mount.bagItems.length + rows - 1) / rows);
                // Keeps the page valid after the bag shrinks; for example, if the page was 2 and
                // only 4 items remain with 3 rows, it becomes 1.
                bagPage = Math.min(bagPage, pageCount - 1);
                for (int row = 0; row < rows; row++) {
                    int index = bagPage * rows + row;
                    Item[] bagItems = mount.bagItems;
                    if (index >= bagItems.length) {
                        break;
                    }
                    Item item = bagItems[index];
                    // Rows are 29 apart, and the 27-high highlight leaves a 2-pixel gap between
                    // them.
                    int rowY = y + layout.listTop + row * 29;
                    if (item.uid == this.selectedItemId) {
                        g.setColor(-2574471);
                        g.fillRect(rightX + 5, rowY, rightWidth - 10, 27);
                    }
                    int templateId = item.templateId;
                    // Templates 1146 to 1149 are drawn through drawItemIcon with their selection
                    // state; all other items get only a plain icon.
                    if (templateId >= 1146 && templateId <= 1149) {
                        int iconX = rightX + 7;
                        int iconY = rowY + 1;
                        drawItemIcon(g, item, iconX, iconY, 25, item.uid == this.selectedItemId);
                    } else {
                        UiPainter.drawIcon(g, getItemIconId(templateId), rightX + 7, rowY + 1, 25);
                    }
                    String name = getItemName(item.templateId);
                    int upgrade = item.upgrade;
                    String label = truncateToWidth(name + (upgrade > 0 ? " +" + upgrade : ""), rightWidth - 44);
                    int textX = rightX + 36;
                    drawText(g, label, textX, rowY + 1, -10931435);
                    drawText(g, "x" + item.quantity, textX, rowY + 14, -9680865);
                    // Row touch boxes use ids 18100 plus the row, so the bag index is bagPage *
                    // rows + (id - 18100).
                    items.addElement(new AnchoredBox(row + 18100, rightX + 5, rowY, rightX + rightWidth - 5,
                            rowY + 27, null, screenId));
                }
                int navX = rightX + 6;
                drawButton(g, 5, "<", navX, y + layout.navY, 24, bagPage > 0);
                UiPainter.drawCenteredText(g, bagPage + 1 + " / " + pageCount, rightCenterX, y + layout.navY + 10,
                        -10931435);
                drawButton(g, 6, ">", rightX + rightWidth - 30, y + layout.navY, 24, bagPage + 1 < pageCount);
                // Use and Back share the column width minus 16, each getting half.
                buttonWidth = (rightWidth - 16) / 2;
                drawButton(g, 7, "D\u00f9ng", navX, y + layout.buttonY, buttonWidth,
                        getSelectedItem() != null && pendingRequestTime == 0L);
                rightX += 10;
                buttonX = rightX + buttonWidth;
                buttonY = y + layout.buttonY;
                buttonId = 16;
                drawButton(g, buttonId, "Quay l\u1ea1i", buttonX, buttonY, buttonWidth, true);
            }
        } else {
            items.removeAllElements();
            UiPainter.drawFrame(g, 13877, rightX, y, rightWidth, height);
            String[] guidePages = {mount.guidePage1, mount.guidePage2, mount.guidePage3};
            // Caps the page at the third of the three guide texts.
            guidePage = Math.min(guidePage, 2);
            UiPainter.drawCenteredText(g, "H\u01b0\u1edbng d\u1eabn", rightX + rightWidth / 2, y + 12, -10931435);
            drawWrappedText(g, guidePages[guidePage], rightX + 8, y + 26, rightWidth - 16,
                    Math.max(1, (layout.navY - 30) / 14));
            buttonX = rightX + 6;
            drawButton(g, 5, "<", buttonX, y + layout.navY, 24, guidePage > 0);
            drawButton(g, 6, ">", rightX + rightWidth - 30, y + layout.navY, 24, guidePage + 1 < 3);
            buttonY = y + layout.buttonY;
            buttonWidth = rightWidth - 12;
            buttonId = 2;
            drawButton(g, buttonId, "Quay l\u1ea1i", buttonX, buttonY, buttonWidth, true);
        }
        String message = this.statusMessage;
        // The status line is skipped when the message is null or empty.
        if (message != null && !message.isEmpty()) {
            drawText(g, truncateToWidth(this.statusMessage, width - 6), x + 3, y + layout.statusY, -9091800);
        }
        // Confirmation dialog covers the whole panel
        if (confirmAction != 0) {
            // The dialog removes all earlier touch boxes, so only what it draws afterwards can
            // respond while it is open.
            items.removeAllElements();
            UiPainter.drawFrame(g, 13877, x + 3, y + 3, width - 6, height - 6);
            int action = confirmAction;
            Item pending = getPendingItem();
            String text;
            // Action 6 with a pending item describes refining from its upgrade level to the next,
            // using the per-level material, coin and success-rate tables.
            if (action == 6 && pending != null) {
                int level = pending.upgrade;
                // A level outside the success-rate table is treated as maxed, and the table length
                // is shown as the top level.
                if (level >= 0 && level < mount.refineSuccessRates.length) {
                    text = "Tinh luy\u1ec7n " + getItemName(pending.templateId)
                            + " +" + level + " \u2192 +" + (level + 1) + ". C\u1ea7n "
                            + mount.refineMaterialCounts[level]
                            + " "
                            + getItemName(mount.refineMaterialIds[level])
                            + " v\u00e0 "
                            + mount.refineCoinCosts[level]
                            + " b\u1ea1c kh\u00f3a. Th\u00e0nh c\u00f4ng "
                            + mount.refineSuccessRates[level]
                            + "%. Th\u1ea5t b\u1ea1i m\u1ea5t b\u1ea1c kh\u00f3a, nguy\u00ean li\u1ec7u; gi\u1eef c\u1ea5p \u0111\u1ed3. Th\u1ef1c hi\u1ec7n t\u1ea1i th\u1ee3 r\u00e8n.";
                } else {
                    text = "Trang b\u1ecb \u0111\u00e3 \u0111\u1ea1t c\u1ea5p t\u1ed1i \u0111a +"
                            + mount.refineSuccessRates.length
                            + ".";
                }
            } else if (action != 5 && action != 7 && action != 8 && action != 11 && action != 12) {
                text = "X\u00e1c nh\u1eadn d\u00f9ng 1 "
                        + (getSelectedItem() == null ? "v\u1eadt ph\u1ea9m"
                        : getItemName(getSelectedItem().templateId))
                        + " cho "
                        + (this.useTarget == 1 ? "\u0111\u1ec7 t\u1eed" : "s\u01b0 ph\u1ee5") + "?";
            } else {
                // Actions 11, 12, 5 and 8 take their own prompt from the mount data; action 7
                // reuses the first guide page.
                if (action == 11) {
                    text = mount.actionPrompt11;
                } else if (action == 12) {
                    text = mount.actionPrompt12;
                } else if (action == 5) {
                    text = mount.actionPrompt5;
                } else if (action == 8) {
                    text = mount.actionPrompt8;
                } else {
                    text = mount.guidePage1;
                }
                // An empty prompt falls back to a generic confirmation.
                if (text.length() <= 0) {
                    text = "X\u00e1c nh\u1eadn d\u00f9ng v\u1eadt ph\u1ea9m cho th\u00fa c\u01b0\u1ee1i \u0111ang trang b\u1ecb?";
                }
            }
            int textX = x + 13;
            // Lines are limited to what fits above the buttons at 14 pixels each.
            drawWrappedText(g, text, textX, y + 13, width - 26, Math.max(1, (height - 52) / 14));
            int dialogButtonY = y + height - 31;
            // Confirm (id 8) is disabled while a request is pending; Cancel (id 9) always stays
            // enabled.
            drawButton(g, 8, "X\u00e1c nh\u1eadn", textX, dialogButtonY, 92, pendingRequestTime == 0L);
            drawButton(g, 9, "H\u1ee7y", x + 111, dialogButtonY, 65, true);
        }
    }
}
