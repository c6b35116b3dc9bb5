package unnamed;

import app.assets.DataCenter;

import java.util.Map;
import java.util.Vector;

public final class BoxedCell extends OptionListPanel {
    private int					rewardHeaderHeight;
    private int					rewardHeaderY;
    private int					listWidth2;
    private Vector[]			cellRows;
    private int					detailX;
    private String[][]			itemTexts;
    private boolean				dirty;
    private boolean				enabled;
    private Vector				cellRefs		= new Vector<>();
    private Vector				currentLines	= new Vector<>();
    private int					selectedIndex2	= -1;

    @Override
    public final void render(Graphics2 g) {
        drawBackground(g);
        super.render(g);
        drawBackground(g);
        // When locked and dirty, the list is drawn and then the method returns below, so the
        // detail pane is skipped.
        if (!isLocked || dirty) {
            drawFrame(g, 8, 34, listWidth2, this.height - 66, 1913389);
            g.fillRect(10, 36, listWidth2 - 4, 20, 3952704);
            drawText(g, "Danh mục", 18, 46, 0, -8298);
            drawText(g, guideData.titles.length + " mục", listWidth2 - 2, 46, 1, -2509188);
            drawClipped(g, categoryList);
            for (int ix = 0; ix < guideData.titles.length; ++ix) {
                if (categoryList.isRowVisible(ix)) {
                    // Each category row is 40 pixels tall and drawn in the list's own coordinates.
                    int oo = ix * 40;
                    int lineY;
                    int h;
                    int col2;
                    int wx;
                    int ww;
                    // The selected row gets a full frame with a 2-pixel accent bar on the left.
                    // Other rows get a 1-pixel separator at their bottom edge instead.
                    if (ix == this.selectedIndex2) {
                        drawFrame(g, 0, oo, categoryList.width, 37, 7169088);
                        lineY = oo + 1;
                        h = 35;
                        col2 = 16765551;
                        wx = 1;
                        ww = 2;
                    } else {
                        // Unselected rows alternate fill colour by index parity.
                        g.fillRect(3, oo + 1, categoryList.width - 6, 36, (ix % 2 == 0 ? 2965558 : 2702387));
                        lineY = oo + 38;
                        ww = categoryList.width - 14;
                        h = 1;
                        col2 = 5660744;
                        wx = 7;
                    }
                    g.fillRect(wx, lineY, ww, h, col2);
                    String str = guideData.titles[ix];
                    int tid;
                    // The first matching substring wins, so the order of these checks matters.
                    // Titles without a match fall back to the first reward's template.
                    if (str.indexOf("câu cá") >= 0) {
                        tid = 500;
                    } else if (str.indexOf("Halloween") >= 0) {
                        tid = 939;
                    } else if (str.indexOf("Thú cưỡi") >= 0) {
                        tid = 1160;
                    } else if (str.indexOf("Xếp Hạng") >= 0) {
                        tid = 548;
                    } else {
                        tid = -1;
                    }
                    // Icon: a fixed template for known categories, else the first reward that has a template
                    ItemTemplate[] templates = DataCenter.getInstance().itemTemplates;
                    ItemTemplate template = null;
                    // Fixed ids are bounds-checked because the template table may be missing or
                    // shorter.
                    if (tid >= 0 && templates != null && tid < templates.length) {
                        template = templates[tid];
                    }
                    if (template == null) {
                        RewardEntry[] entries = guideData.rewards[ix];
                        if (entries != null) {
                            for (int ii = 0; ii < entries.length; ++ii) {
                                RewardEntry entry = entries[ii];
                                if (entry != null && entry.getItemTemplate() != null) {
                                    template = entries[ii].getItemTemplate();
                                    break;
                                }
                            }
                        }
                    }
                    // 395 is used when neither a fixed id nor any reward supplies a template.
                    short texId = template != null ? template.id : 395;
                    int iconY = oo + 18;
                    int col3 = 14336127;
                    String cat = getCategoryLabel(ix);
                    // Labels not listed here keep the default bar colour.
                    if ("Sự kiện".equals(cat)) {
                        col3 = 15246164;
                    } else if ("Đồng hành".equals(cat)) {
                        col3 = 11248342;
                    } else if ("Săn boss".equals(cat)) {
                        col3 = 14191472;
                    } else if ("Hằng ngày".equals(cat)) {
                        col3 = 9488301;
                    }
                    drawFrame(g, 6, oo + 5, 26, 26, 3157795);
                    g.fillRect(8, oo + 28, 22, 1, col3);
                    Map<Short, TexturePixmap> textures = IconCache.textures;
                    TexturePixmap tex = textures.get(texId);
                    // Only textures larger than 1x1 are scaled here. Anything else goes through
                    // drawIcon at the same position.
                    if (tex != null && tex.width > 1 && tex.height > 1) {
                        // Example: zoomLevel 2 gives a 40 box. A 64x32 texture then draws at
                        // 40x20. max(1, …) keeps very thin textures at least one pixel tall or
                        // wide.
                        int boxSize = DataCenter.getInstance().zoomLevel * 20;
                        int tW = tex.width;
                        int tH = tex.height;
                        int drawW, drawH;
                        // Fit the texture into the box, keeping its aspect ratio
                        if (tW > tH) {
                            drawW = boxSize;
                            drawH = Math.max(1, tH * boxSize / tW);
                        } else {
                            drawH = boxSize;
                            drawW = Math.max(1, tW * boxSize / tH);
                        }
                        IconCache.preload(texId);
                        g.drawImage(tex, 0, 0, tex.width, tex.height, 0, 19, iconY, drawW, drawH, 3);
                    } else {
                        IconCache.drawIcon(g, texId, 0, 19, iconY, 3);
                    }
                    String[] lines = itemTexts[ix];
                    // At most two title lines are shown. The second gets an ellipsis when the text
                    // wrapped to more than two.
                    int lc = Math.min(2, lines.length);
                    for (int li = 0; li < lc; ++li) {
                        String s = lines[li];
                        if (li == 1 && lines.length > 2) {
                            s = truncateWithEllipsis(s, categoryList.width - 44);
                        }
                        drawText(g, s, 38, oo + (lc == 1 ? 12 : 11) + li * 14, 0, (ix == this.selectedIndex2 ? -6748 : -1517380));
                    }
                    // A one-line title uses the free second line for its category label.
                    if (lc == 1) {
                        String cat2 = getCategoryLabel(ix);
                        drawText(g, cat2, 38, oo + 27, 0, -5654113);
                    }
                }
            }
            drawBackground(g);
            categoryList.paintScrollBar(g, -10, -14);
        }
        if (isLocked && dirty) {
            drawOverlay(g);
            return;
        }
        // A negative selection means nothing is chosen, and the empty-guide message is shown
        // instead.
        int sel = this.selectedIndex2;
        int sx = detailX;
        if (sel >= 0) {
            drawFrame(g, sx, detailY, detailWidth, 12 + detailView.height, 2504495);
            drawClipped(g, detailView);
            for (int ci = 0; ci < cellRefs.size(); ++ci) {
                if (detailView.isRowVisible(ci)) {
                    String ref = (String) cellRefs.elementAt(ci);
                    // Detail rows are 16 pixels apart (ci * 16). currentLines holds one Boolean
                    // per entry of cellRefs, at the same index.
                    int y2 = ci << 4;
                    int ty;
                    int col;
                    int xx;
                    // Highlighted rows get a background, a 2-pixel accent bar and a larger indent.
                    if ((Boolean) currentLines.elementAt(ci)) {
                        g.fillRect(0, y2, detailView.width - 6, 15, 4280118);
                        g.fillRect(0, y2, 2, 15, 14003033);
                        ty = y2 + 7;
                        col = -9332;
                        xx = 8;
                    } else {
                        ty = y2 + 7;
                        col = -923950;
                        xx = 5;
                    }
                    drawText(g, ref, xx, ty, 0, col);
                }
            }
            drawBackground(g);
            PagedView vscroll = detailView;
            if (vscroll.scrollExtent > 0) {
                int tx = detailX + detailWidth - 5;
                short ty = vscroll.cy;
                short th = vscroll.height;
                // Thumb height is track height times visible share, th*th over content height (16
                // per row), kept between 10 and th. For th=100 and 20 rows: 10000/320 = 31. The
                // max(1, …) keeps an empty list from dividing by zero.
                int thumbH = Math.min(th, Math.max(10, th * th / Math.max(1, cellRefs.size() << 4)));
                PagedView view = detailView;
                // scrollDepth is clamped to 0..scrollExtent so the thumb stays inside the track.
                // The divisor is positive because scrollExtent > 0 was checked above.
                int thumbOffset = (th - thumbH) * Math.max(0, Math.min(view.scrollDepth, view.scrollExtent)) / detailView.scrollExtent;
                g.fillRect(tx, ty, 2, th, 3680541);
                g.fillRect(tx, ty + thumbOffset, 2, thumbH, 14990703);
            }
            if (rewardSlots.length > 0) {
                drawFrame(g, detailX, rewardHeaderY, detailWidth, rewardHeaderHeight, 2897963);
                g.fillRect(detailX + 2, rewardHeaderY + 2, detailWidth - 4, 16, 4608053);
                drawText(g, "Phần thưởng", detailX + 10, rewardHeaderY + 10, 0, -8298);
                int panelW = detailWidth;
                // The hint only fits when the panel is at least 300 wide.
                if (panelW >= 300) {
                    drawText(g, "Nhấn vật phẩm để xem", detailX + panelW - 10, rewardHeaderY + 10, 1, -2509188);
                }
                for (int ri = 0; ri < rewardSlots.length; ++ri) {
                    PagedView cell = rewardSlots[ri];
                    if (enabled) {
                        drawFrame(g, cell.cx, cell.cy, cell.width, cell.height, 3885364);
                    }
                    // Rewards for the selected category are indexed by slot. That row must hold at
                    // least rewardSlots.length entries.
                    ItemSlots.drawItemSlotNoBg(g, cell.cx, cell.cy, guideData.rewards[this.selectedIndex2][ri], false);
                    RewardEntry entry = guideData.rewards[this.selectedIndex2][ri];
                    if (enabled && entry != null) {
                        String[] nl = app.assets.TextRenderer.wrapTextToArray(app.assets.TextRenderer.defaultFont, entry.getItemTemplate().name, cell.width - 38);
                        for (int li = 0; li < Math.min(2, nl.length); ++li) {
                            String s = nl[li];
                            if (li == 1 && nl.length > 2) {
                                s = truncateWithEllipsis(s, cell.width - 38);
                            }
                            drawText(g, s, cell.cx + 34, li * 13 + (cell.cy + (nl.length == 1 ? 14 : 8)), 0, -7264);
                        }
                    }
                }
            }
        } else {
            drawFrame(g, sx, 34, detailWidth, 45, 2504495);
            drawText(g, "Chưa có nội dung cẩm nang.", detailX + 10, 55, 0, -1);
        }
        drawOverlay(g);
    }
}
