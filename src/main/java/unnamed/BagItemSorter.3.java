package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Utlis;
import java.util.ArrayList;
import java.util.List;

public class BagItemSorter extends BasePanel {
    private long pointPercent = 0L; // Tỉ lệ thành công (%)
    private int bagCount = -1; // Nguyên liệu cần đếm trong túi; âm nghĩa là không có
    private int enhanceLevel = 0; // Số nguyên liệu cần
    int animFrame = 0;

    private void tryEnhance(boolean isConfirmed) {
        try {
            // Trang bị thú cưỡi: kiểm tra theo dữ liệu cường hóa đồ thú
            if (cells[0] != null && cells[0].isRankInRange()) {
                if (!this.loaded) {
                    this.animFrame = 50;
                    if (!Enhancer.isDataLoaded()) {
                        // Loading is only started here; the player has to try again once the data
                        // is ready.
                        Enhancer.load();
                        DataCenter.getInstance().currentScreen.showMessage("Đang tải dữ liệu cường hóa đồ thú.", -2560);
                        return;
                    }

                    if (this.cells[0].byteLimit >= Enhancer.getMaxLevel()) {
                        DataCenter.getInstance().currentScreen.showMessage("Trang bị thú cưỡi đã đạt tối đa +" + Enhancer.getMaxLevel() + ".", -65536);
                        return;
                    } else if (!Enhancer.isNearBlacksmith()) {
                        DataCenter.getInstance().currentScreen.showMessage("Hãy gặp thợ rèn và mở lại mục Cường hóa.", -65536);
                        return;
                    } else if (Char.getInstance().bacKhoa < this.bonusTotal) {
                        DataCenter.getInstance().currentScreen.showMessage("Không đủ bạc khóa để cường hóa.", -65536);
                        return;
                    } else {
                        // A negative bagCount shows 0 owned without searching the bag.
                        int owned = this.bagCount < 0 ? 0 : Char.getInstance().countItemsInBag(this.bagCount);
                        DataCenter.getInstance().currentScreen.showMessage("Thiếu " + Enhancer.getMaterialName(this.cells[0]) + " (cần " + this.enhanceLevel + ", có " + owned + ").", -65536);
                        return;
                    }
                } else if (isConfirmed) {
                    DataCenter.getInstance().currentScreen.showConfirm("Cường hóa lên +" + (cells[0].byteLimit + 1) + " cần " + enhanceLevel + " " + Enhancer.getMaterialName(cells[0]) + ", " + Utlis.numberFormat(this.bonusTotal) + " bạc khóa. Tỉ lệ " + this.pointPercent + "%.", 2001, this);
                    return;
                }

                // Dữ liệu không còn khớp với trang bị đã chọn → báo chọn lại
                if (!Enhancer.isUnchanged(this.cells[0])) {
                    DataCenter.getInstance().currentScreen.showMessage("Dữ liệu đã thay đổi, hãy chọn lại trang bị.", -65536);
                }
                return;
            }

            if (cells[0] != null && !cells[0].isValidIndex()) {
                locked = false;
                DataCenter.getInstance().currentScreen.showMessage("Trang bị này chỉ được cường hóa tối đa +" + cells[0].getUpgradeCost() + ".", -65536);
                return;
            }

            if (!(loaded)) {
                animFrame = 50;
                return;
            }
            // Chưa chọn trang bị → báo thiếu
            if (cells[0] == null) {
                DataCenter.getInstance().currentScreen.showMessage(Caption.insertEquipmentToEnhance, -65536);
                return;
            }
            if (this.pointPercent < 10L) {
                DataCenter.getInstance().currentScreen.showMessage(Caption.minimumEnhancementChanceRequired, -65536);
                return;
            }
            // With confirmation on, above 120% or short on bound silver opens a dialog instead of
            // sending.
            if (isConfirmed) {
                if (this.pointPercent > 120L) {
                    DataCenter.getInstance().currentScreen.showConfirm(Caption.confirmExcessEnhancementStones, 2001, this);
                    return;
                } else if (this.bonusTotal > Char.getInstance().bacKhoa) {
                    DataCenter.getInstance().currentScreen.showConfirm(Caption.confirmUseUnboundSilver, 2001, this);
                    return;
                }
            }
            // Field order is slot byte, item short, stone short, rune count byte, then one short
            // per rune.
            GamePacket packet = new GamePacket((byte) 107);
            packet.writeByte(cells[0].offsetY);
            packet.writeShort(cells[0].frameCount);

            Item stoneCell = cells[2];
            if (stoneCell != null) {
                packet.writeShort(stoneCell.frameCount);
            } else {
                // A short of -1 marks an empty stone slot.
                packet.writeShort(-1);
            }

            // This count byte is written before the rune shorts so the receiver knows how many
            // follow. Both loops must skip nulls the same way or the count and the list disagree.
            int count = 0;
            for (int i = 0; i < EntityList.length; ++i) {
                if (EntityList[i] != null) {
                    count++;
                }
            }

            packet.writeByte(count);

            for (int i = 0; i < EntityList.length; ++i) {
                Item runeCell = EntityList[i];
                if (runeCell != null) {
                    packet.writeShort(runeCell.frameCount);
                }
            }

            packet.send();
        } catch (Exception e) {
            Utlis.println(e);
        }

    }

    /**
     * Returns an empty list, never null, for a null array, and skips null entries.
     */
    private static List<Item> filterByLimitMs(Item[] items, int limit) {
        List<Item> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (Item item : items) {
            if (item != null && item.limitMs == limit) {
                result.add(item);
            }
        }
        return result;
    }
}
