package unnamed;

import com.listener.IKeyboard;
import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GameFont;
import app.assets.Utlis;
import java.util.Vector;

/**
 * Inspection panel for a character. render() dispatches on LayoutMetrics.tabState.index (0 to 5),
 * drawing into the clipped panel area. Any tab value outside 0 to 5 draws only the frame.
 */
public class CharacterInfoPanel extends BasePanel implements IKeyboard {

    public int selectedSlot;
    private String[] infoLines;
    private Vector entries;
    private int baseSlot = 32; // horizontal spacing between item slots
    /**
     * Indexed by the attack stat row. The stat loop reads as many entries as there are attack
     * labels.
     */
    public int[] attackStats = new int[20];
    /**
     * Indexed by the defense stat row, up to the defense list's rowCount.
     */
    public int[] badgeSlots = new int[20];
    /**
     * -1 means no clan skill is selected. Render resets any index that no longer fits clanSkills
     * back to -1.
     */
    private int selectedIndex = -1;
    public Char character2;
    /**
     * Printed as the point count on the potential stats sub tab.
     */
    public int mode;
    /**
     * Printed as the point count on the potential skills tab.
     */
    public int centerX;

    @Override
    public final void render(Graphics2 g) {
        // Any exception while drawing is only logged, so a failing tab leaves a partly drawn frame
        // rather than stopping the render loop.
        try {
            // Layout is refreshed before any slot or list position below is read.
            updateLayout3();
            // draw the panel
            if (shouldIgnoreKey()) {
                super.render(g);
            } else {
                drawDialogWithOptions(g, this.cx, this.cy, width, height, Caption.inspectCharacter,
                        (byte) 2, dropRate);
            }

            // draw info
            if (isLocalCharacter()) {
                LayoutMetrics.clipRect(g, 61);
                // After this, every coordinate in the tabs is relative to the panel's cx, cy.
                LayoutMetrics.saveRestoreTransform(g, this.cx, this.cy);
                int tab = LayoutMetrics.tabState.index;
                switch (tab) {
                    case 0:
                        // equipped items
                        try {
                            DataCenter.getInstance();
                            // The icon's x is baseSlot + 145, i.e. 177 with the default spacing of
                            // 32.
                            ImageLibrary.drawIcon(g, 9308, 0, baseSlot + 145, 195, 48);
                            drawEquipmentAvatar(g, character2.equippedItems);
                            drawAvatarFrame(g);
                            ItemInformation item = null;
                            int row = 0;
                            // The left column shows even equipment slots: row r reads index 2r, so
                            // row 3 reads slot 6.
                            while (true) {
                                PagedView column = slots[LayoutMetrics.tabState.index][0];
                                if (row >= column.rowCount) {
                                    break;
                                }
                                if (row == 0) {
                                    item = character2.equippedItems[0];
                                } else if (row == 1) {
                                    item = character2.equippedItems[2];
                                } else if (row == 2) {
                                    item = character2.equippedItems[4];
                                } else if (row == 3) {
                                    item = character2.equippedItems[6];
                                } else if (row == 4) {
                                    item = character2.equippedItems[8];
                                }
                                short cx = column.cx;
                                short cy = column.cy;
                                // Rows stack vertically: lineSpacing 30 and cy 40 put row 2 at y
                                // 100.
                                DialogOptionsRenderer.drawItemSlot(g,
                                        cx,
                                        column.lineSpacing * row + cy, item,
                                        row == column.selectedIndex,
                                        Caption.clothingTypeLabels[row]);
                                row++;
                            }
                            int accessoryRow = 0;
                            // The right column shows the odd slots: row r reads index 2r + 1.
                            while (true) {
                                PagedView column = slots[LayoutMetrics.tabState.index][1];
                                if (accessoryRow >= column.rowCount) {
                                    break;
                                }
                                if (accessoryRow == 0) {
                                    item = character2.equippedItems[1];
                                } else if (accessoryRow == 1) {
                                    item = character2.equippedItems[3];
                                } else if (accessoryRow == 2) {
                                    item = character2.equippedItems[5];
                                } else if (accessoryRow == 3) {
                                    item = character2.equippedItems[7];
                                } else if (accessoryRow == 4) {
                                    item = character2.equippedItems[9];
                                }
                                short cx = column.cx;
                                short cy = column.cy;
                                DialogOptionsRenderer.drawItemSlot(g,
                                        cx,
                                        column.lineSpacing * accessoryRow + cy, item,
                                        accessoryRow == column.selectedIndex,
                                        Caption.weaponAccessoryTypeLabels[accessoryRow]);
                                accessoryRow++;
                            }
                            // The special row runs horizontally over slots 10 to 13 and is bounded
                            // by itemsPerPage rather than rowCount. Its x is baseSlot * special +
                            // cx, e.g. 20 + 96 = 116 for the fourth slot.
                            int special = 0;
                            PagedView[] tabSlots;
                            while (true) {
                                // tabSlots is kept after the loop so the single-slot views below
                                // reuse it.
                                tabSlots = slots[LayoutMetrics.tabState.index];
                                PagedView specialRow = tabSlots[2];
                                if (special >= specialRow.itemsPerPage) {
                                    break;
                                }
                                if (special == 0) {
                                    item = character2.equippedItems[10];
                                } else if (special == 1) {
                                    item = character2.equippedItems[11];
                                } else if (special == 2) {
                                    item = character2.equippedItems[12];
                                } else if (special == 3) {
                                    item = character2.equippedItems[13];
                                }
                                short cx = specialRow.cx;
                                DialogOptionsRenderer.drawItemSlot(g,
                                        baseSlot * special + cx, specialRow.cy, item,
                                        special == specialRow.selectedIndex,
                                        Caption.specialEquipmentTypeLabels[special]);
                                special++;
                            }
                            // Each single-slot view counts as selected when its selectedIndex is
                            // 0.
                            PagedView appearance0 = tabSlots[3];
                            DialogOptionsRenderer.drawItemSlot(g,
                                    appearance0.cx, appearance0.cy,
                                    character2.equippedItems[14],
                                    appearance0.selectedIndex == 0, Caption.appearanceSlotLabels[0]);
                            PagedView appearance1 = slots[LayoutMetrics.tabState.index][4];
                            DialogOptionsRenderer.drawItemSlot(g,
                                    appearance1.cx, appearance1.cy,
                                    character2.equippedItems[15],
                                    appearance1.selectedIndex == 0, Caption.appearanceSlotLabels[1]);
                            PagedView appearance2 = slots[LayoutMetrics.tabState.index][5];
                            DialogOptionsRenderer.drawItemSlot(g,
                                    appearance2.cx, appearance2.cy,
                                    character2.equippedItems[16],
                                    appearance2.selectedIndex == 0, Caption.appearanceSlotLabels[2]);
                            // Slots 17 to 19 are read behind a length check, and a shorter or null
                            // array passes null for them. Slots 14 to 16 are read without a check,
                            // so the array must hold at least 17 entries.
                            ItemInformation[] equippedItems = character2.equippedItems;
                            ItemInformation item17 = equippedItems != null && equippedItems.length > 17
                                    ? equippedItems[17] : null;
                            PagedView appearance3 = slots[LayoutMetrics.tabState.index][6];
                            DialogOptionsRenderer.drawItemSlot(g,
                                    appearance3.cx, appearance3.cy, item17,
                                    appearance3.selectedIndex == 0, Caption.appearanceSlotLabels[3]);
                            ItemInformation[] equippedItems1 = character2.equippedItems;
                            ItemInformation item18 = equippedItems1 != null && equippedItems1.length > 18
                                    ? equippedItems1[18] : null;
                            PagedView eyeSlot = slots[LayoutMetrics.tabState.index][7];
                            DialogOptionsRenderer.drawItemSlot(g,
                                    eyeSlot.cx, eyeSlot.cy, item18,
                                    eyeSlot.selectedIndex == 0, "M\u1eaft");
                            ItemInformation[] equippedItems2 = character2.equippedItems;
                            ItemInformation item19 = equippedItems2 != null && equippedItems2.length > 19
                                    ? equippedItems2[19] : null;
                            PagedView appearance4 = slots[LayoutMetrics.tabState.index][8];
                            DialogOptionsRenderer.drawItemSlot(g,
                                    appearance4.cx, appearance4.cy, item19,
                                    appearance4.selectedIndex == 0, Caption.appearanceSlotLabels[4]);
                            drawEquipmentOverlay(g);
                            // underlined "view player info" link
                            GameFont font = GameFont.linkFont;
                            String viewPlayerInfo = Caption.viewPlayerInfo;
                            DataCenter.getInstance();
                            GameFont.drawText(font, g, viewPlayerInfo, contentCenterX(), 160, 2, -1, -10275328);
                            g.setColor(-1);
                            // The underline spans half the text width on each side of the centre,
                            // 4 px below the text. For example, width 80 around centre 100 runs
                            // from 60 to 140.
                            g.drawLine(contentCenterX()
                                    - (GameFont.getTextWidth(GameFont.linkFont, Caption.viewPlayerInfo) >> 1), 164,
                                    contentCenterX()
                                    + (GameFont.getTextWidth(GameFont.linkFont, Caption.viewPlayerInfo) >> 1), 164);
                            return;
                        } catch (Exception e) {
                            Utlis.println(e);
                            return;
                        }
                    // Mirrors tab 0 slot for slot using secondaryEquippedItems, without the
                    // player-info link. Changes to the slot mapping must be made in both.
                    case 1: {
                        // secondary equipment set
                        DataCenter.getInstance();
                        ImageLibrary.drawIcon(g, 9308, 0, baseSlot + 145, 195, 48);
                        drawEquipmentAvatar(g, character2.secondaryEquippedItems);
                        drawAvatarFrame(g);
                        ItemInformation item = null;
                        int row = 0;
                        while (true) {
                            PagedView column = slots[LayoutMetrics.tabState.index][0];
                            if (row >= column.rowCount) {
                                break;
                            }
                            if (row == 0) {
                                item = character2.secondaryEquippedItems[0];
                            } else if (row == 1) {
                                item = character2.secondaryEquippedItems[2];
                            } else if (row == 2) {
                                item = character2.secondaryEquippedItems[4];
                            } else if (row == 3) {
                                item = character2.secondaryEquippedItems[6];
                            } else if (row == 4) {
                                item = character2.secondaryEquippedItems[8];
                            }
                            short cx = column.cx;
                            short cy = column.cy;
                            DialogOptionsRenderer.drawItemSlot(g,
                                    cx,
                                    column.lineSpacing * row + cy, item,
                                    row == column.selectedIndex,
                                    Caption.clothingTypeLabels[row]);
                            row++;
                        }
                        int accessoryRow = 0;
                        while (true) {
                            PagedView column = slots[LayoutMetrics.tabState.index][1];
                            if (accessoryRow >= column.rowCount) {
                                break;
                            }
                            if (accessoryRow == 0) {
                                item = character2.secondaryEquippedItems[1];
                            } else if (accessoryRow == 1) {
                                item = character2.secondaryEquippedItems[3];
                            } else if (accessoryRow == 2) {
                                item = character2.secondaryEquippedItems[5];
                            } else if (accessoryRow == 3) {
                                item = character2.secondaryEquippedItems[7];
                            } else if (accessoryRow == 4) {
                                item = character2.secondaryEquippedItems[9];
                            }
                            short cx = column.cx;
                            short cy = column.cy;
                            DialogOptionsRenderer.drawItemSlot(g,
                                    cx,
                                    column.lineSpacing * accessoryRow + cy, item,
                                    accessoryRow == column.selectedIndex,
                                    Caption.weaponAccessoryTypeLabels[accessoryRow]);
                            accessoryRow++;
                        }
                        int special = 0;
                        PagedView[] tabSlots;
                        while (true) {
                            tabSlots = slots[LayoutMetrics.tabState.index];
                            PagedView specialRow = tabSlots[2];
                            if (special >= specialRow.itemsPerPage) {
                                break;
                            }
                            if (special == 0) {
                                item = character2.secondaryEquippedItems[10];
                            } else if (special == 1) {
                                item = character2.secondaryEquippedItems[11];
                            } else if (special == 2) {
                                item = character2.secondaryEquippedItems[12];
                            } else if (special == 3) {
                                item = character2.secondaryEquippedItems[13];
                            }
                            short cx = specialRow.cx;
                            DialogOptionsRenderer.drawItemSlot(g,
                                    baseSlot * special + cx, specialRow.cy, item,
                                    special == specialRow.selectedIndex,
                                    Caption.specialEquipmentTypeLabels[special]);
                            special++;
                        }
                        PagedView appearance0 = tabSlots[3];
                        DialogOptionsRenderer.drawItemSlot(g,
                                appearance0.cx, appearance0.cy,
                                character2.secondaryEquippedItems[14],
                                appearance0.selectedIndex == 0, Caption.appearanceSlotLabels[0]);
                        PagedView appearance1 = slots[LayoutMetrics.tabState.index][4];
                        DialogOptionsRenderer.drawItemSlot(g,
                                appearance1.cx, appearance1.cy,
                                character2.secondaryEquippedItems[15],
                                appearance1.selectedIndex == 0, Caption.appearanceSlotLabels[1]);
                        PagedView appearance2 = slots[LayoutMetrics.tabState.index][5];
                        DialogOptionsRenderer.drawItemSlot(g,
                                appearance2.cx, appearance2.cy,
                                character2.secondaryEquippedItems[16],
                                appearance2.selectedIndex == 0, Caption.appearanceSlotLabels[2]);
                        ItemInformation[] secondaryEquippedItems = character2.secondaryEquippedItems;
                        ItemInformation item17 = secondaryEquippedItems != null && secondaryEquippedItems.length > 17
                                ? secondaryEquippedItems[17] : null;
                        PagedView appearance3 = slots[LayoutMetrics.tabState.index][6];
                        DialogOptionsRenderer.drawItemSlot(g,
                                appearance3.cx, appearance3.cy, item17,
                                appearance3.selectedIndex == 0, Caption.appearanceSlotLabels[3]);
                        ItemInformation[] secondaryEquippedItems1 = character2.secondaryEquippedItems;
                        ItemInformation item18 = secondaryEquippedItems1 != null && secondaryEquippedItems1.length > 18
                                ? secondaryEquippedItems1[18] : null;
                        PagedView eyeSlot = slots[LayoutMetrics.tabState.index][7];
                        DialogOptionsRenderer.drawItemSlot(g,
                                eyeSlot.cx, eyeSlot.cy, item18,
                                eyeSlot.selectedIndex == 0, "M\u1eaft");
                        ItemInformation[] secondaryEquippedItems2 = character2.secondaryEquippedItems;
                        ItemInformation item19 = secondaryEquippedItems2 != null && secondaryEquippedItems2.length > 19
                                ? secondaryEquippedItems2[19] : null;
                        PagedView appearance4 = slots[LayoutMetrics.tabState.index][8];
                        DialogOptionsRenderer.drawItemSlot(g,
                                appearance4.cx, appearance4.cy, item19,
                                appearance4.selectedIndex == 0, Caption.appearanceSlotLabels[4]);
                        drawEquipmentOverlay(g);
                        return;
                    }
                    case 2: {
                        // stats: potential, attack and defense sub tabs
                        int stat = 0;
                        DataCenter.getInstance();
                        int barWidth = LayoutMetrics.attackBarWidth();
                        TabBar tabBar = subTabBars[0];
                        // The potential labels are offset 20, 44, 69 and 94 px below the bottom of
                        // the sub tab bar.
                        int contentTop = tabBar.cy + tabBar.height;
                        tabBar.draw(g);
                        int subTab = subTabBars[0].selection.index;
                        if (subTab == 0) {
                            String label1 = Caption.potentialStatLabels[1];
                            int textX = barWidth + 8;
                            GameFont.drawText(GameFont.regularFont, g, label1, textX, contentTop + 20, 0, -1, 0);
                            String label2 = Caption.potentialStatLabels[2];
                            GameFont.drawText(GameFont.regularFont, g, label2, textX, contentTop + 44, 0, -1, 0);
                            String label3 = Caption.potentialStatLabels[3];
                            GameFont.drawText(GameFont.regularFont, g, label3, textX, contentTop + 69, 0, -1, 0);
                            String label4 = Caption.potentialStatLabels[4];
                            GameFont.drawText(GameFont.regularFont, g, label4, textX, contentTop + 94, 0, -1, 0);
                            // The guide link appears only when a guide is available and classId is
                            // positive.
                            if (isGuideAvailable() && character2.classId > 0) {
                                // underlined guide link
                                GameFont font = GameFont.linkFont;
                                String guide = Caption.guide;
                                DataCenter.getInstance();
                                GameFont.drawText(font, g, guide, textX, contentTop + 115, 0, -1, -10275328);
                                g.setColor(-1);
                                int lineY = contentTop + 119;
                                g.drawLine(textX, lineY,
                                        GameFont.getTextWidth(GameFont.linkFont, Caption.guide) + textX, lineY);
                            }
                            // The points line is anchored to LayoutMetrics.cy + 165, not to the
                            // tab bar, so it stays put if the bar height changes.
                            GameFont.drawText(GameFont.regularFont, g,
                                    Caption.potentialStatLabels[0] + " " + mode + Caption.pointsSuffix, textX,
                                    LayoutMetrics.cy + 165, 0, -1, 0);
                            return;
                        }
                        if (subTab == 1) {
                            // attack stats
                            drawTitle(g, skillIconSource[LayoutMetrics.tabState.index][1]);
                            // The bound is the attack label count, and attackStats is indexed by
                            // the same row. More than 20 labels would overflow the array, and the
                            // exception ends the frame through the outer catch.
                            for (; stat < Caption.attackStatLabels.length; stat++) {
                                ListLayout list = skillIconSource[LayoutMetrics.tabState.index][1];
                                int y = list.lineSpacing * stat;
                                // Rows scrolled out of view are skipped without drawing, but the
                                // counter still advances, so the row, label and stat index stay
                                // aligned.
                                if (list.isOffsetVisible(y)) {
                                    if (skillIconSource[LayoutMetrics.tabState.index][1].selectedIndex == stat) {
                                        g.setColor(-6488);
                                        ListLayout highlight = skillIconSource[LayoutMetrics.tabState.index][1];
                                        // The highlight is inset 3 px on the left and 9 px
                                        // narrower than the list.
                                        g.fillRect(3, y, highlight.width - 9, highlight.lineSpacing);
                                    }
                                    GameFont font;
                                    String text;
                                    int offset;
                                    // Row 0 shows a range from StatUtils.minAttack to
                                    // attackStats[0]. For example, 40 and 55 read "label: 40 -
                                    // 55". Every other row shows one value.
                                    if (stat == 0) {
                                        font = GameFont.regularFont;
                                        text = Caption.attackStatLabels[stat] + ": "
                                                + StatUtils.minAttack(attackStats)
                                                + " - "
                                                + attackStats[stat];
                                        offset = skillIconSource[LayoutMetrics.tabState.index][1].lineSpacing / 2;
                                    } else {
                                        font = GameFont.regularFont;
                                        text = Caption.attackStatLabels[stat] + ": "
                                                + attackStats[stat]
                                                + (stat != 5 && stat != 16 ? "" : "%");
                                        offset = skillIconSource[LayoutMetrics.tabState.index][1].lineSpacing / 2;
                                    }
                                    GameFont.drawText(font, g, text, 10, y + offset, 0, -1, 0);
                                }
                            }
                            drawTail(g);
                            skillIconSource[LayoutMetrics.tabState.index][1].drawScrollBar(g, -17, -13);
                            return;
                        }
                        if (subTab != 2) {
                            return;
                        }
                        // defense stats
                        drawTitle(g, skillIconSource[LayoutMetrics.tabState.index][2]);
                        // This loop is bounded by the list's rowCount, not by a label count.
                        // defenseStatLabels and badgeSlots (20 entries) must both cover every row.
                        while (true) {
                            ListLayout list = skillIconSource[LayoutMetrics.tabState.index][2];
                            if (stat >= list.rowCount) {
                                break;
                            }
                            int y = list.lineSpacing * stat;
                            if (list.isOffsetVisible(y)) {
                                if (skillIconSource[LayoutMetrics.tabState.index][2].selectedIndex == stat) {
                                    g.setColor(-6488);
                                    ListLayout highlight = skillIconSource[LayoutMetrics.tabState.index][2];
                                    g.fillRect(3, y, highlight.width - 9, highlight.lineSpacing);
                                }
                                // Rows 10 and 11 name an element only when elementId is 1 to 5.
                                // The element getters return a 1-based id, hence the -1: a
                                // strong-against element of 3 reads elementNames[2]. Other element
                                // ids fall back to the generic counter captions.
                                if (stat == 10) {
                                    Char c = character2;
                                    byte elementId = c.elementId;
                                    if (elementId > 0 && elementId <= 5) {
                                        GameFont.drawText(GameFont.regularFont, g,
                                                Caption.defenseStatLabels[stat]
                                                + Caption.elementNames[c.getStrongAgainstElement() - 1] + ": "
                                                + badgeSlots[stat],
                                                10,
                                                y + skillIconSource[LayoutMetrics.tabState.index][2].lineSpacing / 2,
                                                0, -1, 0);
                                    } else {
                                        GameFont font = GameFont.regularFont;
                                        String text = Caption.elementCounterBonus + ": " + badgeSlots[stat];
                                        int offset = skillIconSource[LayoutMetrics.tabState.index][2].lineSpacing / 2;
                                        GameFont.drawText(font, g, text, 10, y + offset, 0, -1, 0);
                                    }
                                } else if (stat == 11) {
                                    Char c = character2;
                                    byte elementId = c.elementId;
                                    if (elementId > 0 && elementId <= 5) {
                                        GameFont.drawText(GameFont.regularFont, g,
                                                Caption.defenseStatLabels[stat]
                                                + Caption.elementNames[c.getWeakAgainstElement() - 1] + ": "
                                                + badgeSlots[stat],
                                                10,
                                                y + skillIconSource[LayoutMetrics.tabState.index][2].lineSpacing / 2,
                                                0, -1, 0);
                                    } else {
                                        GameFont font = GameFont.regularFont;
                                        String text = Caption.elementCounterReduction + ": " + badgeSlots[stat];
                                        int offset = skillIconSource[LayoutMetrics.tabState.index][2].lineSpacing / 2;
                                        GameFont.drawText(font, g, text, 10, y + offset, 0, -1, 0);
                                    }
                                } else {
                                    GameFont font = GameFont.regularFont;
                                    String text = Caption.defenseStatLabels[stat] + ": "
                                            + badgeSlots[stat]
                                            + (stat != 8 && stat != 9 ? "" : "%");
                                    int offset = skillIconSource[LayoutMetrics.tabState.index][2].lineSpacing / 2;
                                    GameFont.drawText(font, g, text, 10, y + offset, 0, -1, 0);
                                }
                            }
                            stat++;
                        }
                        drawTail(g);
                        skillIconSource[LayoutMetrics.tabState.index][2].drawScrollBar(g, -17, -13);
                        return;
                    }
                    case 3: {
                        // potential skills
                        DataCenter.getInstance();
                        int barWidth = LayoutMetrics.attackBarWidth();
                        int textX = barWidth + 15;
                        short cy = LayoutMetrics.cy;
                        int textY = cy + 25;
                        // Another player's skills are hidden entirely while the server flag is
                        // set. The local player's own list is always shown.
                        if (!character2.isMe() && ServerConfig.hideOtherPlayerSkills) {
                            GameFont.drawText(GameFont.regularFont, g, Caption.skillInformationHidden,
                                    textX, textY, 0, -6488, 0);
                            return;
                        }
                        GameFont.drawTextWithMetrics(GameFont.regularFont, g,
                                Caption.potentialStatLabels[0] + " " + centerX + Caption.pointsSuffix,
                                8 + barWidth, cy + 165, 0, -6488, 0);
                        // This tab reads skillIconSource[3] directly rather than through tabState,
                        // which holds because the case itself is tab 3.
                        drawTitle(g, skillIconSource[3][0]);
                        for (int index = 0; index < potentialSkills.length; index++) {
                            ListLayout list = skillIconSource[3][0];
                            int y = index * list.lineSpacing;
                            if (list.isOffsetVisible(y)) {
                                // The selected row's frame differs from the others only in one
                                // style argument. Both use the same 25 px height and the 28 px
                                // left inset that leaves room for the icon.
                                if (selectedSlot == index) {
                                    drawDialogFrame(g, 28, y + 1, skillIconSource[3][0].width - 29, 25, -15, 84, 5, 1, 1);
                                } else {
                                    drawDialogFrame(g, 28, y + 1, skillIconSource[3][0].width - 29, 25, -14, 84, 5, 1, 1);
                                }
                                GameFont.drawText(GameFont.boldFont, g,
                                        potentialSkills[index].getTemplate().name,
                                        35, y + 8, 0, -7812062, 0);
                                PotentialSkill skill = potentialSkills[index];
                                // A skill at exactly its template's maxLevel shows the maximum
                                // caption. Any lower level prints the level number.
                                if (skill.level == skill.getTemplate().maxLevel) {
                                    GameFont.drawText(GameFont.regularFont, g, Caption.maximumLevelReached,
                                            35, y + 18, 0, -2560, 0);
                                } else {
                                    GameFont.drawText(GameFont.regularFont, g,
                                            Caption.currentLevelLabel + (int) potentialSkills[index].level,
                                            35, y + 18, 0, -1, 0);
                                }
                                ImageLibrary.drawIcon(g, potentialSkills[index].getTemplate().iconId, 0, 1, y + 1, 20);
                            }
                        }
                        UiComponent focused = this.focusedWidget;
                        // instanceof is already false for null. The white outline marks the
                        // selected skill's icon cell only while a ListWidget has focus. Slot 2
                        // with lineSpacing 30 puts it at y 60.
                        if (focused != null && focused instanceof ListWidget) {
                            int y = selectedSlot * skillIconSource[3][0].lineSpacing;
                            g.setColor(-1);
                            g.drawRect(0, y, 26, 26);
                        }
                        drawTail(g);
                        return;
                    }
                    case 4: {
                        DataCenter.getInstance();
                        subTabBars[1].draw(g);
                        int subTab = subTabBars[1].selection.index;
                        // Sub tab 2 hands its area to ListPanel, starting 10 px past the attack
                        // bar and leaving a 14 px right margin.
                        if (subTab == 2) {
                            int left = 10 + LayoutMetrics.attackBarWidth();
                            ListPanel.drawContents(g, left, headerHeight() + 29, width - left - 14,
                                    height - headerHeight() - 37);
                            return;
                        }
                        if (subTab != 0) {
                            if (subTab == 1) {
                                // tailed beast
                                ItemInformation ill1l = character2.equippedItems[10];
                                // The tailed-beast view continues only when slot 10 holds an item
                                // whose isEmptyAura() is true. A null slot or any other item shows
                                // the placeholder text and ends this frame's drawing for the tab.
                                if (ill1l == null || !ill1l.isEmptyAura()) {
                                    Skill.setDirty(true);
                                    SkillBar.setFocused(true);
                                    SceneRenderer2.setActive(true);
                                    GameFont font = GameFont.boldFont;
                                    String noTailedBeast = Caption.noTailedBeast;
                                    int textX = (width - 8) / 2 + 49;
                                    DataCenter.getInstance();
                                    int top = headerHeight();
                                    GameFont.drawTextAnimated2(font, g, noTailedBeast, textX,
                                            contentHeight() / 2 + top, 2, -2560, 2, 1, 3);
                                    return;
                                }
                                int skillIndex = selectedIndex;
                                // A selection of -1 or one at or past clanSkills.size() is reset
                                // to -1. The same three refresh calls as the placeholder branch
                                // are issued, so a shrinking skill list never leaves a stale
                                // index.
                                if (skillIndex == -1 || skillIndex >= character2.clanSkills.size()) {
                                    selectedIndex = -1;
                                    Skill.setDirty(true);
                                    SkillBar.setFocused(true);
                                    SceneRenderer2.setActive(true);
                                }
                                if (infoLines != null) {
                                    drawTitle(g, skillIconSource[4][1]);
                                    int line = 0;
                                    while (true) {
                                        String[] lines = infoLines;
                                        if (line >= lines.length) {
                                            break;
                                        }
                                        GameFont.drawTextWithMetrics(GameFont.regularFont, g, lines[line], 8,
                                                skillIconSource[4][1].lineSpacing * line + 5, 0, -1, -16777216);
                                        line++;
                                    }
                                    drawTail(g);
                                }
                                // Exactly six slots are drawn, so tailedBeastSkillItems must hold
                                // at least six entries. The first entries.size() slots get an icon
                                // from entries, inset 2 px. With baseSlot 32, slot 3 sits at cx +
                                // 96.
                                for (int i = 0; i < 6; i++) {
                                    PagedView ii = slots[LayoutMetrics.tabState.index][0];
                                    DialogOptionsRenderer.drawItemSlot(g,
                                            ii.cx + baseSlot * i, ii.cy,
                                            character2.tailedBeastSkillItems[i],
                                            i == ii.selectedIndex && focusedList == 0,
                                            Caption.unopenedSlotLabels[i]);
                                    if (i < entries.size()) {
                                        int tx = slots[LayoutMetrics.tabState.index][0].cx + baseSlot * i + 2;
                                        ImageLibrary.drawIcon(g, ((ItemSlot2) entries.elementAt(i)).iconId, 0, tx,
                                                slots[LayoutMetrics.tabState.index][0].cy + 2, 20);
                                    }
                                }
                                // The second row is drawn only while selectedItem is set, and
                                // every slot in it shows selectedItem's icon. The loop leaves
                                // through return, so nothing after it runs. itemsPerPage must not
                                // exceed the length of tailedBeastSkillItems.
                                if (selectedItem != null) {
                                    int i = 0;
                                    while (true) {
                                        PagedView ii2 = slots[LayoutMetrics.tabState.index][1];
                                        if (i >= ii2.itemsPerPage) {
                                            return;
                                        }
                                        DialogOptionsRenderer.drawItemSlot(g,
                                                ii2.cx + baseSlot * i, ii2.cy,
                                                character2.tailedBeastSkillItems[i],
                                                i == ii2.selectedIndex && focusedList == 1,
                                                Caption.unopenedSlotLabels[i]);
                                        int icon = selectedItem.iconId;
                                        LayoutCell cell = slots[LayoutMetrics.tabState.index][1];
                                        ImageLibrary.drawIcon(g, icon, 0, cell.cx + baseSlot * i + 2, cell.cy + 2, 20);
                                        i++;
                                    }
                                }
                            }
                            return;
                        }
                        // badges
                        drawTitle(g, skillIconSource[LayoutMetrics.tabState.index][subTab]);
                        // Each badge takes two list rows (name, then expiry), so the selected
                        // badge's first row is twice its index. For example, selectDanhHieu 3
                        // gives row 6. A negative value is clamped to 0, so badge 0 is marked when
                        // none is set.
                        int selectedBadgeRow = Math.max(0, character2.selectDanhHieu) << 1;
                        int row = 0;
                        while (true) {
                            ListLayout list = skillIconSource[LayoutMetrics.tabState.index][subTabBars[1].selection.index];
                            if (row >= list.rowCount) {
                                break;
                            }
                            if (list.isIndexVisible(row)) {
                                // Row 6 maps to badge 3. The bounds check against availableBadges
                                // keeps a list taller than the badge array from indexing past its
                                // end.
                                int badgeIndex = row / 2;
                                if (badgeIndex >= 0 && badgeIndex < character2.availableBadges.length) {
                                    int lineHeight = skillIconSource[LayoutMetrics.tabState.index][subTabBars[1].selection.index].lineSpacing;
                                    int y = row * lineHeight + lineHeight / 2;
                                    ImageLibrary.drawIcon(g, 10, 0, 15, y, 3);
                                    if (row == selectedBadgeRow) {
                                        // The second icon is drawn over the first to mark the
                                        // selected badge.
                                        ImageLibrary.drawIcon(g, 11, 0, 15, y, 3);
                                    }
                                    GameFont.drawText(GameFont.regularFont, g,
                                            character2.availableBadges[badgeIndex].name,
                                            28, y, 0, -6488, 0);
                                    GameFont font = GameFont.regularFont;
                                    String expiryLabel = Caption.expiryLabel;
                                    // An expiry of -1 shows the permanent caption. Any other value
                                    // is treated as seconds and multiplied by 1000 to give the
                                    // millisecond value passed to the formatter.
                                    long expiry = character2.availableBadges[badgeIndex].expiryTime;
                                    GameFont.drawText(font, g,
                                            expiryLabel + (expiry == -1L ? Caption.permanent
                                            : Utlis.formatFullDateTime(expiry * 1000L)), 28,
                                            y + skillIconSource[LayoutMetrics.tabState.index][subTabBars[1].selection.index].lineSpacing,
                                            0, -1, 0);
                                }
                            }
                            // Rows advance in pairs. The expiry line is drawn as part of the name
                            // row one lineSpacing lower, so odd rows are never visited on their
                            // own.
                            row += 2;
                        }
                        drawTail(g);
                        return;
                    }
                    case 5: {
                        // outline the touch regions
                        int savedX = g.translateX;
                        int savedY = g.translateY;
                        saveRestoreTransform(g, this.cx, this.cy);
                        g.setColor(-65536);
                        if (this.touchLayout != null) {
                            int index = 0;
                            while (true) {
                                TouchRegion[] regions = this.touchLayout.regions;
                                if (index >= regions.length) {
                                    break;
                                }
                                TouchRegion region = regions[index];
                                // Null regions are skipped, and each outline's size is right -
                                // left by bottom - top.
                                if (region != null) {
                                    int left = region.left;
                                    int top = region.top;
                                    g.drawRect(left, top, region.right - left, region.bottom - top);
                                }
                                index++;
                            }
                        }
                        saveRestoreTransform(g, savedX, savedY);
                        return;
                    }
                    default:
                        return;
                }
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
