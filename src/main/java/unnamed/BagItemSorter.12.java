package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;

/**
 * Enhancement window for equipment and mount equipment: draws the item
 * slots, the success rate, the stone and silver costs and the result
 * of the last enhancement.
 */
public class BagItemSorter extends AbstractPopupWindow {
    // ── Slot runtime state ────────────────────────────────────────────────────
    private int bagCount = -1; // id of the stone item counted in the bag; -1 while unknown
    private int enhanceState = 0; // result of the last enhancement: 1 success, 2 unchanged, 3 level lost
    private int enhanceLevel = 0; // number of stones required
    private long baseLayoutY;
    private long pointPercent = 0L; // success rate in percent
    int animFrame = 0; // animation frame counter

    // ── Render ────────────────────────────────────────────────────────────────
    @Override
    public final void render(Graphics2 g) {
        // Mount equipment mode
        if (mountEquipMode) {
            try {
                super.render(g);

                // Slot contents, costs and hints are drawn only while handleTradeAction is 0;
                // otherwise only the window chrome from super.render appears.
                if (InvCache.handleTradeAction == 0) {
                    animatedSlot.drawSlots(g,
                            false,
                            cells[0], cells[1],
                            slots3[0].tier >= 0,
                            slots3[1].tier >= 0);
                    animatedSlot.drawButton(g, 337, 66);
                    animatedSlot.drawButton(g, 412, 35);

                    Item equip = cells[0];
                    if (equip == null) {
                        // ── No equipment: hint text ───────────────────────
                        animatedSlot.drawCenteredText(g,
                                "Chọn một trang bị thú cưỡi trong Túi",
                                500,
                                360, 800,
                                24.0F, -11195885);
                        // These three hint lines appear only while the equipment slot is empty.
                        animatedSlot.drawCenteredText(g,
                                "Hệ thống tự dùng đúng tử tinh theo cấp",
                                500,
                                386, 800,
                                21.0F, -11195885);
                        animatedSlot.drawCenteredText(g,
                                "Thất bại giữ nguyên cấp",
                                500,
                                430, 760,
                                21.0F, -11195885);
                    } else {
                        // Equipment name + current level label
                        String equipName = equip.getGameState() == null
                                ? "Trang bị thú cưỡi"
                                : equip.getGameState().name;

                        // Slot frame
                        animatedSlot.drawSlotFrame(g, 9, 580, 297, 240, 36);

                        // Equipment label: "EquipName +N"
                        Item preview = cells[1];
                        // The level is truncated to int for display. When the preview slot holds
                        // an item, its level replaces the equipment's own level.
                        int displayLv = (int) equip.value;
                        if (preview != null) {
                            // Show the preview level when there is one
                            displayLv = (int) preview.value;
                        }
                        animatedSlot.drawCenteredText(g,
                                equipName + " +" + displayLv,
                                700, 315, 200,
                                23.0F, -5714);

                        // ── Enhancement-level info area (y:370–430) ────────
                        if (EnhanceRules.isMaxed()
                                && equip.value >= EnhanceRules.getMaxLevel()) {
                            // Max level reached
                            animatedSlot.drawCenteredText(g,
                                    "Đã đạt cấp cường hóa tối đa +"
                                            + EnhanceRules.getMaxLevel(),
                                    500, 371, 800, 24.0F,
                                    -16223161);

                        } else if (EnhanceRules.isMaxed()) {
                            // A negative bagCount means the stone id has not arrived yet, so the
                            // loading text is shown instead of costs.
                            if (bagCount >= 0) {
                                int sprId = (bagCount < 0)
                                        ? 0
                                        : Char.getInstance().countItemsInBag(bagCount);

                                // Rebuild the stone item when the stone id changes
                                if (stoneItem == null || stoneItem.label != bagCount) {
                                    // The stone item is kept across frames and rebuilt only when
                                    // the stone id changes, which avoids allocating a new Item
                                    // every frame.
                                    stoneItem = new Item(bagCount);
                                }
                                // The icon count is the number of stones required, not the number
                                // owned. The owned count goes into the label below.
                                stoneItem.setCount(enhanceLevel);

                                animatedSlot.drawItemIcon(g, stoneItem, 285, 342, 57, false, false);

                                // Count label: "Name (có N)"
                                int unavailColor = (sprId >= enhanceLevel)
                                        ? -8382787
                                        : -4641500;
                                animatedSlot.drawCenteredText(g,
                                        EnhanceRules.getLabel(equip) + " (có " + sprId + ")",
                                        560,
                                        370, 405,
                                        25.0F, unavailColor);

                                // Silver cost icon (sprite 31×31)
                                animatedSlot.drawSlotFrame(g, 10, 70,
                                        414, 31, 31);

                                // The text is empty, so this call draws only the currency icon at
                                // the converted screen position.
                                DialogOptionsRenderer.drawCurrencyIconAfterText(g,
                                        animatedSlot.toScreenX(355),
                                        animatedSlot.toScreenY(429),
                                        "", (byte) 1);
                                // Sprite 12 — bound silver icon
                                animatedSlot.drawSlotFrame(g, 12, 670, 414, 31, 31);

                                // Stats row y:430
                                int statY = 430;

                                animatedSlot.drawCenteredText(g,
                                        "Tỉ lệ thành công: " + pointPercent + "%",
                                        219, statY, 223, 19.0F, -16223161);

                                // The cost turns red when bound silver (bacKhoa) is below
                                // bonusTotal. An equal amount counts as enough.
                                boolean goldOk = Char.getInstance().bacKhoa >= bonusTotal;
                                animatedSlot.drawCenteredText(g,
                                        "Bạc khóa: " + Utlis.numberFormat(bonusTotal),
                                        521, statY, 255, 19.0F,
                                        goldOk ? -11195885 : -4641500);

                                // This note is fixed text: in this mode a failure never lowers the
                                // level.
                                animatedSlot.drawCenteredText(g,
                                        "Thất bại giữ nguyên cấp", 818, statY, 225, 19.0F, -11195885);
                            } else {
                                animatedSlot.drawCenteredText(g,
                                        "Đang tải dữ liệu cường hóa...",
                                        500, 371, 800,
                                        24.0F,
                                        -11195885);
                            }
                        } else {
                            animatedSlot.drawCenteredText(g,
                                    "Đang tải dữ liệu cường hóa...",
                                    500, 371, 800,
                                    24.0F,
                                    -11195885);
                        }
                    }

                    // In mount mode the selection frame is centred using slotWidth horizontally
                    // and cellSize vertically.
                    if (selectedSlot != null) {
                        ItemSlot2 slot = slots3[0];
                        selectedSlot.drawFrame(g,
                                slot.cx + slot.slotWidth / 2,
                                slot.cy + slot.cellSize / 2);
                    }
                }

            } catch (Exception e) {
                // Any exception during drawing is logged and swallowed, so one bad item only
                // blanks the rest of this frame and the game loop keeps running.
                Utlis.println(e);
            }
            // Mount mode returns here so the plain enhancement layout below is never drawn over it
            // in the same frame.
            return;
        }

        try {
            // ── Dialog chrome + buttons ────────────────────────────────
            if (getPendingCount() <= 0) {
                // With no pending entries, the full dialog with its option buttons is drawn.
                // Otherwise only the base window is drawn.
                drawDialogWithOptions(g, this.cx, cy, width, height, Caption.bag, (byte) 2, dialogOptions);
            } else {
                super.render(g);
            }

            if (InvCache.handleTradeAction == 0) {
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.insertStoneAndEquipment,
                        14, getHeaderHeight() + 9, 0, -10831436, -16777216);

                // Equipment slot
                ItemSlot2 s0 = slots3[0];
                DialogOptionsRenderer.drawItemSlot(g,
                        s0.cx, s0.cy, cells[0], s0.tier >= 0, Caption.equipment);

                // Preview slot
                ItemSlot2 s1 = slots3[1];
                DialogOptionsRenderer.drawItemSlot(g,
                        s1.cx, s1.cy, cells[1], s1.tier >= 0, Caption.preview);

                // Enhancement charm slot
                ItemSlot2 s2 = slots3[2];
                DialogOptionsRenderer.drawItemSlot(g,
                        s2.cx, s2.cy, cells[2], s2.tier >= 0, Caption.enhancementCharm);

                // Arrow sprite, slightly moving with the game tick
                FrameDecor.drawSprite(g, 95, 0, 210 - DataCenter.getInstance().gameTick / 3 % 3,
                        getHeaderHeight() + 25, 20);

                // Slot level labels
                Item equip = cells[0];
                // Both level labels are drawn only when the equipment slot holds an item, so an
                // empty equipment slot never shows a preview level.
                if (equip != null) {
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                            "(+" + (int) equip.value + ")", 169, getHeaderHeight() + 60, 33, -1, -16777216);

                    Item preview = cells[1];
                    if (preview != null) {
                        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                "(+" + (int) preview.value + ")", 249, getHeaderHeight() + 60, 33, -1, -16777216);
                    }

                    // Mount equipment is checked before the event flag, so a mount item never
                    // shows the blinking result of the last enhancement.
                    if (cells[0].isSpecialItem()) {
                        // Mount equipment
                        Item mountEquip = cells[0];
                        // Until EnhanceRules reports isMaxed, mount items show the loading text
                        // instead of their rate and costs.
                        if (!EnhanceRules.isMaxed()) {
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    "Đang tải dữ liệu đồ thú...", 149, getHeaderHeight() + 108, 0,
                                    -2560, -16777216);
                        } else if (mountEquip.value >= EnhanceRules.getMaxLevel()) {
                            TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g,
                                    "Đã cường hóa tối đa +" + EnhanceRules.getMaxLevel(),
                                    149, getHeaderHeight() + 108, 0, -2560, -16777216);
                        } else {
                            // A negative bagCount is treated as owning 0 stones instead of
                            // querying the bag with that id.
                            int stoneCount = bagCount < 0
                                    ? 0
                                    : Char.getInstance().countItemsInBag(bagCount);
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    Caption.successRateLabel + " " + pointPercent + " %",
                                    149, getHeaderHeight() + 108, 0, -30976, -16777216);
                            // The line turns red when fewer stones are owned than enhanceLevel
                            // requires. Having exactly enough stays orange.
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    "Cần " + enhanceLevel + " " + EnhanceRules.getLabel(mountEquip)
                                            + " (có " + stoneCount + ")",
                                    149, getHeaderHeight() + 124, 0,
                                    stoneCount >= enhanceLevel ? -30976 : -65536, -16777216);
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    "Bạc khóa " + Utlis.numberFormat(bonusTotal),
                                    149, getHeaderHeight() + 140, 0,
                                    Char.getInstance().bacKhoa >= bonusTotal ? -30976 : -65536, -16777216);
                        }
                    } else if (!event) {
                        // Blinking hint while no enhancement is running
                        int frame = animFrame;
                        // The hint shows on frame 0 and on frames 6 to 9 of every 10, so it
                        // blinks. For example, frame 17 is hidden (17 % 10 = 7 is shown; frame 14
                        // gives 4 and is hidden).
                        if (frame == 0 || frame % 10 > 5) {
                            if (cells[0].isMaxedOut()) {
                                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                        Caption.requiredPrefix + this.bonusTotal + Caption.boundSilverSentenceSuffix,
                                        149, getHeaderHeight() + 108, 0, -65536, -16777216);
                            } else {
                                TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g,
                                        Caption.equipmentEnhancementMaxed, 149, getHeaderHeight() + 108,
                                        0, -2560, -16777216);
                            }
                        }
                    } else {
                        int frame = animFrame;
                        // A positive animFrame means a result is being animated. At 0 the cost
                        // preview or the maxed caption is shown instead.
                        if (frame > 0) {
                            // Blinking result of the last enhancement
                            if (frame % 14 > 7) {
                                // The result text is visible on frames 8 to 13 of every 14 and
                                // hidden on the rest. enhanceState values other than 1, 2 and 3
                                // draw nothing.
                                int state = enhanceState;
                                if (state == 1) {
                                    TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g,
                                            Caption.enhancementSuccessful, 149, getHeaderHeight() + 108,
                                            0, -2560, -16777216);
                                    TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g,
                                            Caption.equipmentLeveledUp, 149, getHeaderHeight() + 124,
                                            0, -2560, -16777216);
                                } else if (state == 2) {
                                    TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g,
                                            Caption.enhancementFailed, 149, getHeaderHeight() + 108,
                                            0, -1, -16777216);
                                    TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g,
                                            Caption.equipmentUnchanged, 149, getHeaderHeight() + 124,
                                            0, -1, -16777216);
                                } else if (state == 3) {
                                    TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g,
                                            Caption.enhancementFailed, 149, getHeaderHeight() + 108,
                                            0, -1, -16777216);
                                    TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g,
                                            Caption.enhancementLevelDecreased, 149, getHeaderHeight() + 124,
                                            0, -1, -16777216);
                                }
                            }
                        } else if (cells[0].isMaxedOut()) {
                            // The charm adds 3 %, capped at 100 %
                            long rate = pointPercent;
                            // The charm in slot 2 adds 3 points to the shown rate. For example, 98
                            // + 3 = 101 is displayed as 100.
                            if (cells[2] != null) {
                                rate += 3L;
                            }
                            long shownRate = rate > 100L ? 100L : rate;
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    Caption.successRateLabel + " " + shownRate + " %", 149,
                                    getHeaderHeight() + 108, 0, -30976, -16777216);

                            // Bound silver is spent first, silver pays the rest
                            String boundSilverText;
                            int headerY;
                            // Bound silver pays first and ordinary silver covers the rest. For
                            // example, a cost of 1500 with bacKhoa 1000 shows silver 500 and bound
                            // silver 1000. When bacKhoa covers the whole cost, silver shows 0.
                            if (this.bonusTotal <= Char.getInstance().bacKhoa) {
                                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                        Caption.silverCostLabel + " 0", 149, getHeaderHeight() + 124,
                                        0, -30976, -16777216);
                                boundSilverText = Caption.boundSilverCostLabel + " "
                                        + Utlis.numberFormat(this.bonusTotal);
                                headerY = getHeaderHeight();
                            } else {
                                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                        Caption.silverCostLabel + " "
                                                + Utlis.numberFormat(this.bonusTotal - Char.getInstance().bacKhoa),
                                        149, getHeaderHeight() + 124, 0, -30976, -16777216);
                                boundSilverText = Caption.boundSilverCostLabel + " "
                                        + Utlis.numberFormat(Char.getInstance().bacKhoa);
                                headerY = getHeaderHeight();
                            }
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    boundSilverText, 149, headerY + 140, 0, -30976, -16777216);
                        } else {
                            TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g,
                                    Caption.equipmentEnhancementMaxed, 149, getHeaderHeight() + 108,
                                    0, -2560, -16777216);
                        }
                    }
                }

                // The grid background must be drawn before the cells so the cells are painted on
                // top of it.
                drawGridBackground(g, slots3[3]);

                // ── Item slot grid ────────────────────────────────────────
                for (int row = 0; row < slots3[3].rowCount; row++) {
                    for (int col = 0; col < slots3[3].cellCount; col++) {
                        ItemSlot2 grid = slots3[3];
                        int columns = grid.cellCount;
                        int size = grid.cellSize;
                        // Cell contents are read row-major from cellBuffer at columns * row + col.
                        // For example, with 5 columns, row 2 col 1 is index 11.
                        DialogOptionsRenderer.drawItemSlotNoBg(g,
                                col * size,
                                size * row,
                                cellBuffer[columns * row + col],
                                grid.rowCount * row + col == grid.tier,
                                "");
                    }
                }

                // updateGround runs after the grid and before the selection frame, so the frame
                // ends up drawn last, on top.
                updateGround(g);

                if (selectedSlot != null) {
                    ItemSlot2 slot = slots3[0];
                    short cx = slot.cx;
                    int size = slot.cellSize;
                    // Here both axes are centred with cellSize. In mount mode the horizontal
                    // centre uses slotWidth instead.
                    selectedSlot.drawFrame(g,
                            cx + size / 2,
                            slot.cy + size / 2);
                }
            }

        } catch (Exception e) {
            Utlis.println(e);
        }
    }

}
