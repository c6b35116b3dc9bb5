package unnamed;

import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Utlis;

public class CharLookup implements CanvasCallback {
	
	@SuppressWarnings("all")
	private static void readHighUpgrade(GamePacket ds) {
		// Reads must stay in this order (byte, byte, long, long, boolean) to match the packet;
		// both levels are only logged.
		try {
			byte currentLevel = ds.readByte();
			byte targetLevel  = ds.readByte();
			long bacKhoa      = ds.readLong();
			long pointNeeded  = ds.readLong();
			boolean canUpgrade= ds.readBoolean();

			Utlis.println("[HighUpgrade -100] currentLevel=" + currentLevel
					+ ", targetLevel=" + targetLevel
					+ ", bacKhoa=" + bacKhoa
					+ ", pointNeeded=" + pointNeeded
					+ ", canUpgrade=" + canUpgrade);

			// Luôn cập nhật state dù UI có mở hay không.
			BagItemSorter.bacKhoa      = bacKhoa;
			BagItemSorter.pointNeeded  = pointNeeded;
			BagItemSorter.canUpgrade   = canUpgrade;
			// Đánh dấu server đã trả lời
			BagItemSorter.upgradeKnown = true;

			// The max-level warning shows only while equipmentGrowth holds a BagItemSorter.
			if (!canUpgrade
					&& ScreenRoot.getInstance().equipmentGrowth instanceof BagItemSorter) {
				DataCenter.getInstance().currentScreen
						.showMessageWithColor("Trang bị đã đạt cấp tối đa!", 0xFFFF0000);
			}
		} catch (Exception e) {
			// A failed read throws before any field is set, so the old upgrade state stays.
			Utlis.println("[HighUpgrade -100] LỖI: " + e.getMessage());
			e.printStackTrace();
		}
	}

    @Override
    public final void showMessage(String message) {
        openScreenWithText(message);
    }
}
