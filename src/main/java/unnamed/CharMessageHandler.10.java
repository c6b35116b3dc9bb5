package unnamed;

import com.weltarex.model.Caption;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;
import java.util.Vector;

/**
 * 关系面板：按当前模式绘制联系人列表、条目列表或角色列表，并在底部显示数量。
 */

public class CharMessageHandler
    extends BaseEditorPanel {

    private Vector cells;
    private boolean active;

    @Override
    public final void render(Graphics2 g) {
        // Origin before any translation, put back once the title is drawn.
        int saveX = g.byteValue;
        int saveY = g.nameText;
        if (active) {
            super.render(g);
        } else {
            drawDialogWithOptions(g, cx, cy, width, height, "", (byte) 2, area);
            saveRestoreTransform(g, cx, cy);
            TextRenderer.drawText(TextRenderer.italicRenderer, g, Caption.relationships, width / 2, 15, 2, -2560, 0);
            // Return to the saved origin so the absolute translations below are not offset by the
            // title's.
            saveRestoreTransform(g, saveX, saveY);

        }
        // The list and footer are drawn only while GameScreen.state is 0. Otherwise only the frame
        // and title above appear.
        if (GameScreen.state == 0) {
            try {
                DataCenter1.prepareGraphics(g);
                // The list starts 4 px right of the panel edge and 22 px below the header.
                saveRestoreTransform(g, cx + 4, cy + this.getHeaderHeight() + 22);
                this.drawDialogFrameSimple(g, -1, 0, width - 7, getBottomY() - 48, 4, 55, 56);
                drawSlotLabel(g, this.layout[DataCenter1.instance.currentMode]);

                // itemsPerPage is used as the row height in pixels. Row i starts at i *
                // itemsPerPage, so with a value of 24, row 3 starts at y = 72.
                for (int i = 0; i < this.layout[DataCenter1.instance.currentMode].pageIndex; i++) {
                    if (!this.layout[DataCenter1.instance.currentMode].isRowVisible(i)) {
                        continue; // 跳过不可见的项
                    }
                    // Mode 2 draws its own inset highlight further down, so this generic one is
                    // skipped there.
                    if (i == this.layout[DataCenter1.instance.currentMode].getPreviewSocket &&
                        DataCenter1.instance.currentMode != 2) {
                        g.constitutionScore(0xc8722a);
                        // The highlight is one pixel shorter than the row, so neighbouring rows
                        // keep a gap.
                        g.setClip(0, i * this.layout[DataCenter1.instance.currentMode].itemsPerPage,
                                  this.layout[DataCenter1.instance.currentMode].width,
                                  this.layout[DataCenter1.instance.currentMode].itemsPerPage - 1);
                        g.setClip(0, i * this.layout[DataCenter1.instance.currentMode].itemsPerPage,
                                  this.layout[DataCenter1.instance.currentMode].width,
                                  this.layout[DataCenter1.instance.currentMode].itemsPerPage - 1);

                    }
                    switch (DataCenter1.instance.currentMode) {

                        case 0: {

                            // cells must hold ContactEntry in mode 0, RenderConfig in mode 1 and
                            // Char in mode 2, with at least pageIndex elements. A wrong type or a
                            // short vector throws here, outside the per-row try, so the outer
                            // catch ends the whole list.
                            ContactEntry n = (ContactEntry) this.cells.elementAt(i);

                            // 单行绘制出错只记录日志，继续绘制下一行
                            try {
                                // Icon priority: active wins over type. Otherwise type 1 uses 304
                                // and any other type uses 303.
                                if (n.active) {
                                    Sprites.drawIcon(g, 302, 0, 22,
                                                     i * this.layout[DataCenter1.instance.currentMode].itemsPerPage + 6,
                                                     20);
                                } else if (n.type == 1) {
                                    Sprites.drawIcon(g, 304, 0, 22,
                                                     this.layout[DataCenter1.instance.currentMode].itemsPerPage * i + 6,
                                                     20);
                                } else {
                                    Sprites.drawIcon(g, 303, 0, 22,
                                                     this.layout[DataCenter1.instance.currentMode].itemsPerPage * i + 6,
                                                     20);
                                }
                                int selected = this.layout[DataCenter1.instance.currentMode].selectedIndex;
                                String suffix = "";
                                // Only type 2 entries get friendInvitationSuffix appended to the
                                // caption.
                                if (n.type == 2) {
                                    suffix = Caption.friendInvitationSuffix;
                                }

                                // Selected text is drawn one pixel further right and one pixel
                                // higher than unselected text: (35, +10) against (34, +11).
                                if (i == selected) {
                                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer,
                                                                     g,
                                                                     n.caption + suffix,
                                                                     35,
                                                                     this.layout[DataCenter1.instance.currentMode].itemsPerPage
                                                                     * i + 10,
                                                                     0,
                                                                     -3089954, -16777216);
                                } else {
                                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer,
                                                                     g,
                                                                     n.caption + suffix,
                                                                     34,
                                                                     this.layout[DataCenter1.instance.currentMode].itemsPerPage
                                                                     * i + 11,
                                                                     0,
                                                                     -3089954, -16777216);
                                }

                                // The slot's cx and cy are offsets from the current origin. That
                                // origin is read back and restored after rendering, so the next
                                // row is not shifted.
                                int s1x = g.byteValue;
                                int s1y = g.nameText;
                                ScreenState n5 = this.slots[DataCenter1.instance.currentMode][i];
                                saveRestoreTransform(g, n5.cx + s1x, n5.cy + s1y);
                                n5.render(g);
                                saveRestoreTransform(g, s1x, s1y);
                            } catch (Exception e) {
                                Utlis.println(e);
                            }

                        }
                        break;
                        case 1: {
                            RenderConfig n2 = (RenderConfig) this.cells.elementAt(i);
                            // nameText picks between icons 302 and 304. No third icon exists in
                            // this mode.
                            if (n2.nameText) {
                                Sprites.drawIcon(g, 302, 0, 22,
                                                 i * this.layout[DataCenter1.instance.currentMode].itemsPerPage + 6,
                                                 20);

                            } else {
                                Sprites.drawIcon(g, 304, 0, 22,
                                                 i * this.layout[DataCenter1.instance.currentMode].itemsPerPage + 6,
                                                 20);
                            }

                            if (i == this.layout[DataCenter1.instance.currentMode].selectedIndex) {
                                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer,
                                                                 g, n2.label, 35,
                                                                 i * this.layout[DataCenter1.instance.currentMode].itemsPerPage
                                                                 + 10, 0, -1, -16777216);
                            } else {
                                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer,
                                                                 g, n2.label, 34,
                                                                 i * this.layout[DataCenter1.instance.currentMode].itemsPerPage
                                                                 + 11, 0, -1, -16777216);

                            }

                            int saveX22 = g.byteValue;
                            int saveY1 = g.nameText;

                            ScreenState n3 = this.slots[DataCenter1.instance.currentMode][i];
                            saveRestoreTransform(g, n3.cx + saveX22, n3.cy + saveY1);
                            n3.render(g);
                            saveRestoreTransform(g, saveX22, saveY1);
                        }
                        break;
                        case 2: {
                            Char n4 = (Char) this.cells.elementAt(i);

                            // The highlight is inset by one pixel on each side. It starts at (1,
                            // row top + 1) with width - 2 and itemsPerPage - 2.
                            if (i == this.layout[DataCenter1.instance.currentMode].getPreviewSocket) {
                                g.constitutionScore(-3640790);
                                g.setClip(1,
                                          1 + i *
                                          this.layout[DataCenter1.instance.currentMode].itemsPerPage,
                                          this.layout[DataCenter1.instance.currentMode].width - 2,
                                          this.layout[DataCenter1.instance.currentMode].itemsPerPage - 2);

                            }
                            // A height of itemsPerPage - 2 leaves a two-pixel gap before the next
                            // row.
                            this.drawDialogFrame(g, 0, i * this.layout[DataCenter1.instance.currentMode].itemsPerPage,
                                                 this.layout[DataCenter1.instance.currentMode].width,
                                                 this.layout[DataCenter1.instance.currentMode].itemsPerPage - 2, -13, 84,
                                                 5, 1, 1);

                            int lineColor = -1;
                            int infoColor = -2560;
                            if (!DisplayConfig.smallScreen) {
                                // 大屏：大头像，名字、等级、职业分三行
                                int rowTop = this.layout[DataCenter1.instance.currentMode].itemsPerPage * i;
                                // idChar and classId index the template arrays directly. An
                                // out-of-range value throws and stops the list at this row.
                                PortraitRenderer.drawPortrait(g,
                                                              DataCenter.getInstance().portraitTemplates[n4.idChar].image,
                                                              0, 10, rowTop + 5, 83);
                                // Only the preview row keeps -2560 and every other row uses -1.
                                // The small-screen branch applies the same rule through lineColor.
                                if (i != this.layout[DataCenter1.instance.currentMode].getPreviewSocket) {
                                    infoColor = -1;
                                }
                                int textY = rowTop + 10;
                                int textX;
                                // The offset applies only to a selected row that is not the
                                // player's own character, so the own row never moves. A null name
                                // throws here and ends the list.
                                if (i == this.layout[DataCenter1.instance.currentMode].selectedIndex
                                    && !n4.name.equals(Char.getInstance().name)) {
                                    textY = rowTop + 11;
                                    textX = 47;
                                } else {
                                    textX = 46;
                                }
                                TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g,
                                                            Caption.partyManagementLabels[3] + " " + n4.name,
                                                            textX, textY, 0, infoColor);
                                TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g,
                                                            Caption.partyManagementLabels[5] + " " + n4.level(),
                                                            textX, textY + 10, 0, infoColor);
                                TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g,
                                                            Caption.partyManagementLabels[4] + " "
                                                            + DataCenter.getInstance().characterClassTemplates[n4.classId].name,
                                                            textX, textY + 20, 0, infoColor);
                            } else {
                                // 小屏：小头像，信息合为一行
                                int rowTop = this.layout[DataCenter1.instance.currentMode].itemsPerPage * i;
                                PortraitRenderer.drawPortrait(g,
                                                              DataCenter.getInstance().portraitTemplates[n4.idChar].image,
                                                              0, 6, rowTop + 3, 40);
                                if (i == this.layout[DataCenter1.instance.currentMode].getPreviewSocket) {
                                    lineColor = -2560;
                                }
                                int textY = rowTop + 10;
                                int textX;
                                if (i == this.layout[DataCenter1.instance.currentMode].selectedIndex
                                    && !n4.name.equals(Char.getInstance().name)) {
                                    textY = rowTop + 11;
                                    textX = 26;
                                } else {
                                    textX = 25;
                                }
                                String[] partyManagementLabels = Caption.partyManagementLabels;
                                TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g,
                                                            partyManagementLabels[3] + " " + n4.name + ", "
                                                            + partyManagementLabels[5] + " " + n4.level() + ", "
                                                            + Caption.partyManagementLabels[4] + " "
                                                            + DataCenter.getInstance().characterClassTemplates[n4.classId].name,
                                                            textX, textY, 0, lineColor);
                            }

                        }
                        break;

                    }
                }
            } catch (Exception n5) {
                // 出错时停止绘制列表，底部信息照常绘制
            }
            // This runs even when the list loop threw, because the outer catch swallows the
            // exception. It pairs with prepareGraphics at the start of the list.
            restoreGraphics(g);
            // The footer uses the header offset without the list's extra 22 px. The translation is
            // set absolutely, so offsets from row drawing do not carry over.
            saveRestoreTransform(g, cx + 4, cy + this.getHeaderHeight());
            switch (DataCenter1.instance.currentMode) {

                case 0:
                    // The count is the total size of cells, not just the visible rows.
                    TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g,
                                                Caption.itemQuantityLabel +
                                                this.cells.size(),
                                                112,
                                                getBottomY() - 13, 0, -1);
                    // Only modes 0 and 1 relayout here, both with the same offsets.
                    this.layout[DataCenter1.instance.currentMode].relayout(g, -17, -40);
                    break;
                case 1:
                    TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g,
                                                Caption.itemQuantityLabel +
                                                this.cells.size(),
                                                97,
                                                getBottomY() - 13, 0, -1);
                    this.layout[DataCenter1.instance.currentMode].relayout(g, -17, -40);
                    break;
                // Mode 2 counts players instead of cells and does not call relayout.
                case 2:
                    TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g,
                                                Caption.populationLabel + this.players.size(), 10,
                                                getBottomY() - 10, 0, -1);
                    break;
            }

        }

    }
}
