/*
 * Builds a multi-line text summary of a mount held in a LoginBar and picks the one in the selected
 * slot. describePet reads the LoginBar's fields and appends labelled lines in a fixed order, and
 * getActivePet reads the shared selectedIndex and slots fields.
 */
package unnamed;
import app.assets.Utlis;

public final class BagItemHelper {

    private static long startTime = System.currentTimeMillis();

    /**
     * The fixed order is header, owner, level and stars, stamina, status, stat lines, optional
     * bonuses, hidden passives and then the 5-star passive; the result has no trailing newline.
     */
    private String describePet(LoginBar pet) {
        ChatList item = pet.equipped;
        // With nothing equipped, a fixed placeholder title replaces the item name lookup.
        String title = item == null ? "Chưa trang bị thú cưỡi" : getItemName(item.lock);
        StringBuilder builder = new StringBuilder();
        builder.append(title).append('\n');
        builder.append("Chủ sở hữu: ").append(getRoleName()).append('\n');
        // Stars are always shown out of 5 and stamina out of 1000, whatever the field values.
        builder.append("Cấp: ").append(pet.selectedMount).append("   Sao: ").append(pet.items).append("/5\n");
        builder.append("Thể lực: ").append(pet.defaultColumns).append("/1000\n");
        builder.append(pet.equipped == null
            ? "Chưa có thú cưỡi đang trang bị\n"
            : (pet.statsActive ? "Đang cộng chỉ số cho nhân vật\n" : "Chỉ số đang tạm ngưng do hết thể lực\n"));
        builder.append(pet.statsActive ? "TỔNG CHỈ SỐ ĐÃ CỘNG VÀO NHÂN VẬT\n" : "TỔNG CHỈ SỐ ĐANG TẠM NGƯNG\n");
        appendStat(builder, "Sinh lực", 0, pet);
        // Health, attack, accuracy and evasion always print, but the MP line is skipped when
        // stats[1] is zero.
        if (pet.stats[1] != 0) {
            appendStat(builder, "MP", 1, pet);
        }
        builder.append("Chakra: +").append(Utlis.numberFormat(pet.chakra)).append('\n');
        appendStat(builder, "Tấn công", 2, pet);
        appendStat(builder, "Chính xác", 3, pet);
        appendStat(builder, "Né tránh", 4, pet);
        // Each bonus below appears only when non-zero; critAttack and expBonus print raw with a
        // percent sign, the others go through numberFormat.
        if (pet.critAttack != 0) {
            builder.append("Tấn công khi đánh chí mạng: +").append(pet.critAttack).append("%\n");
        }
        if (pet.critChance != 0) {
            builder.append("Chí mạng: +").append(Utlis.numberFormat(pet.critChance)).append('\n');
        }
        if (pet.resistAll != 0) {
            builder.append("Kháng tất cả: +").append(Utlis.numberFormat(pet.resistAll)).append('\n');
        }
        if (pet.damageReduction != 0) {
            builder.append("Giảm sát thương: +").append(Utlis.numberFormat(pet.damageReduction)).append('\n');
        }
        if (pet.expBonus != 0) {
            builder.append("Kinh nghiệm đánh quái: +").append(pet.expBonus).append("%\n");
        }
        if (pet.attackBoost != 0) {
            builder.append("Phát huy tấn công cơ bản của thú: +")
                .append(pet.attackBoost)
                .append("% (không nhân vào nhân vật)\n");
        }
        // The header counts connected against pendingCount, but the numbered list walks active,
        // starting at 1.
        if (pet.pendingCount > 0) {
            builder.append("NỘI TẠI ẨN (")
                .append(pet.connected.length)
                .append('/')
                .append(pet.pendingCount)
                .append(")\n");
            if (pet.connected.length == 0) {
                builder.append("Chưa mở nội tại.\n");
            }
            for (int i = 0; i < pet.active.length; i++) {
                builder.append(i + 1).append(". ").append(pet.active[i]).append('\n');
            }
            // lastTick adds a closing line only when it is non-empty.
            if (pet.lastTick.length() > 0) {
                builder.append(pet.lastTick).append('\n');
            }
        }
        // Below 5 stars the first message wins regardless of awakened.
        builder.append("NỘI TẠI 5 SAO\n")
            .append(pet.items < 5 ? "Chưa mở: thú cần đạt 5 sao." : (pet.awakened
                ? "Đã thức tỉnh: Chính xác +20."
                : "Đã đạt 5 sao, chưa thức tỉnh. Cấp 100 dùng Khai thú lệnh để mở."));
        return builder.toString();
    }

    // Returns the pet in the selected slot, or null when the index is out of range
    private LoginBar getActivePet(){
        // A valid index can still return null if that slot is empty.
        if (selectedIndex < 0 || selectedIndex >= 2) {
            return null;
        }
        return slots[selectedIndex];
    }

}
