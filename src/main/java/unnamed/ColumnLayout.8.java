package unnamed;

import app.assets.DataCenter;
import java.util.Vector;

/**
 * Event panel tab: renders the task checklist, the gift tree and the hint line
 * for the current tab.
 */
public final class ColumnLayout extends BaseTabPanel {
	int currentPage;
	private long cacheKey;

	@Override
	public final Vector rowCount() {
		return super.rowCount();
	}

	@Override
	public final void setCurrentIndex(int index) {
		super.setCurrentIndex(index);
		if (bossWrappedLines != null) {
			layoutGifts();
		}
	}

	@Override
	public final void onUpdate() {
		super.onUpdate();
	}

	@Override
	public final void render(Graphics2 g) {
		super.render(g);
		int index = hud.currentIndex;
		boolean paged = false;
		if (index == 0) {
			String[] compactNames = {"Sứ giả", "Bí Ngô I", "Bí Ngô II", "Đồ/Nhà", "Kẹo/Boss/Đèn", "Cấm Thuật", "Sơn Cáp", "Tuần Hoàn", "Linh Thú", "Kiến thức NG"};
			for (int i = 0; i < 10; i++) {
				int[] row = computeBounds(i);
				// Bit i of slotMask marks row i done; only bits 0..9 are read.
				boolean done = (bossWrappedLines.slotMask & (1 << i)) != 0;
				int ink = done ? -5122662 : -922664;
				barWidth(g, row[0], row[1], row[2], row[3], -14664909, done ? -10387887 : -12428473);
				// Font size is a percent of the row height, clamped to 60..100. A row height of 8
				// gives (8-1)*100/10 = 70; 12 gives 110, capped at 100.
				int font = Math.min(100, Math.max(60, (row[3] - 1) * 100 / 10));
				String name = width < 330 ? compactNames[i] : bossWrappedLines.slotNames[i];
				int zoom = DataCenter.getInstance().zoomLevel;
				int labelWidth = Graphics2.measureText(0, bossWrappedLines.slotCaptions[i]) * font / 100 / zoom;
				int maxNameWidth = row[2] - 23 - labelWidth;
				// Trim the name until it fits beside the caption
				while (name.length() > 1 && Graphics2.measureText(0, name) * font / 100 / zoom > maxNameWidth) {
					name = name.substring(0, name.length() - 1);
				}
				int center = row[1] + row[3] / 2;
				drawLabel(g, done ? "+" : "" + (i + 1), row[0] + 6, center, 2, done ? ink : -1589390, font);
				drawLabel(g, name, row[0] + 14, center, 0, ink, font);
				drawLabel(g, bossWrappedLines.slotCaptions[i], row[0] + row[2] - 5, center, 1, ink, font);
			}
			Graphics2.setFontSize(0);
		} else if (index == 1) {
			Texture tree = assetLoader.loadTexture(32342);
			if (tree != null) {
				int fitH = Math.max(30, availableHeight() - 8);
				// Keeps the tree at 180:210, capped at 46% of the width. A fitH of 210 gives a
				// fitW of 180.
				int fitW = Math.min(width * 46 / 100, fitH * 180 / 210);
				int zoom = DataCenter.getInstance().zoomLevel;
				g.drawImage(tree, 0, 0, tree.width, tree.height, 0, width * 24 / 100, height - 33, fitW * zoom, fitH * zoom, 33);
			}
		} else if (index == 3) {
			drawText(g, bossWrappedLines.hasReward ? "Đã nhận quà hôm nay" : "100 điểm: 2 Kẹo Ma + một quà tự chọn", width / 2, 89, 2, -1589390);
		}
		String hint = index == 0 ? "Chạm nhiệm vụ để xem chi tiết - 10 điểm/mục" : bossWrappedLines.defaultHint;
		if (index == 2) {
			hint = "Mỗi mốc chọn một món. Chạm món quà rồi nhấn Chọn quà này.";
		}
		if (index == 1) {
			hint = "Chạm mốc để chọn quà treo riêng lên cây.";
		}
		if (index != 0 && pageCount() > 1) {
			paged = true;
		}
		if (paged) {
			// margin() + 1 is integer addition before concatenation, so a margin() of 0 with three
			// pages shows "1/3".
			hint = margin() + 1 + "/" + pageCount();
		}
		if (index != 2) {
			// More width is reserved when the page counter is shown.
			drawText(g, cells(hint, width - (paged ? 150 : 82)), 72, height - 16, 0, -5391696);
		}
	}
}
