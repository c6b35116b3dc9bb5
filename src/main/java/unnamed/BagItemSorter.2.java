package unnamed;

import com.weltarex.model.Caption;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Utlis;

public class BagItemSorter extends AbstractPopupWindow {

    private int currentLevel;
    /**
     * -1 until sendUpgradeQuery records a sent query; the same applies to difficulty.
     */
    private int pendingIndex = -1;
    private byte difficulty = -1;

    /**
     * Start leveling up equipment
     */
    private void upgradeEquipment(boolean confirm) {
        try {
            AuraAnimationTable eq = cells[0];
            if (eq == null) {
                DataCenter.getInstance().currentScreen.addToList(Caption.insertEquipmentToEnhance, 0xFFFF0000);
                return;
            }
            // The rank check runs before the index check, so an item passing both gets the first
            // message and stops there.
            if (eq.isRankInRange()) {
                DataCenter.getInstance().currentScreen.addToList("Đồ thú dùng nút Cường hóa; hệ thống tự trừ đúng tử tinh theo cấp.", 0xFFFFF600);
                return;
            } else if (!cells[0].isValidIndex()) {
                DataCenter.getInstance().currentScreen.addToList("Trang bị này chỉ được cường hóa tối đa +" + cells[0].getUpgradeCost() + ".", 0xFFFF0000);
                return;
            }
            // When confirm is true, only the dialog is shown and no state changes.
            if (confirm) {
                DataCenter.getInstance().currentScreen.showConfirmDialog("Xác nhận tự cường hóa trang bị này, sẽ tự mở rương và ghép đá, hãy chuẩn bị thật nhiều rương đá,đá,bạc khóa\nChức năng này tùy server sẽ mượt hay tệ, chủ yếu là do server code lỏ, còn code auto rất mượt.", 2908, this);
            } else {
                // Next target level, capped at the item's limit: level 5 with limit 10 gives 6,
                // and level 12 gives 10.
                currentLevel = Math.min(UpgradeSettings.instance.level + 1, cells[0].getUpgradeCost());
                locked = true;
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /**
     * Sends the high-upgrade query for the given item type and index.
     */
    private void sendUpgradeQuery(byte typeItem, short idx) {
        try {
            GamePacket p = new GamePacket((byte) -120);
            p.writeByte(-100);
            p.writeByte(typeItem);
            p.writeShort(idx);
            p.send();
            // Recorded only after send() returns; if it throws, the previous values stay.
            pendingIndex = idx;
            difficulty = typeItem;
            queriedByteLimit = cells[0].byteLimit;
            Utlis.println("[HighUpgrade] Sent query: typeItem=" + (int) typeItem + ", idx=" + (int) idx);
        } catch (Exception e) {
            Utlis.println(e);
        }
    }
}
