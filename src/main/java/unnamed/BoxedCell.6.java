package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import java.util.Vector;

public final class BoxedCell
extends BaseTabPanel {
    private String[][] itemTexts;
    private Vector cellRefs = new Vector();
    private int selectedIndex2 = -1;

    /**
     * Unknown or null captions give -1, which openSelectedEvent treats as "no event", so a new
     * caption must be added here before it can open anything.
     */
    private static int getEventCode(String string) {
        if (string == null) {
            return -1;
        }
        if (string.equals("Săn Boss Thần Cọp") || string.equals("Hang Động 1, 2 và 3")) {
            return 100;
        }
        if (string.equals("Sự kiện Anbu và Boss Zabuza")) {
            return 78;
        }
        if (string.equals("Trung Thu và Boss Thỏ Ngọc") || string.equals("Trung Thu mới và Boss Thiềm Thừ") || string.equals("Lễ hội Mùa Hè và Boss Mùa Hè") || string.equals("Noel, Đêm Lạnh và Boss Kỳ Lân") || string.equals("Sự kiện Tết Nguyên Đán") || string.equals("Sự kiện Ngày Phụ Nữ")) {
            return 76;
        }
        if (string.equals("Cẩm nang câu cá")) {
            return 57;
        }
        if (string.equals("Sự kiện Halloween")) {
            return 108;
        }
        if (string.equals("Thiên Địa Xếp Hạng") || string.equals("Thu phục linh thú")) {
            return 98;
        }
        if (string.equals("Hành trình hợp thể") || string.equals("Farm nguyên liệu hợp thể") || string.equals("Hợp thể Cấp 1") || string.equals("Hợp thể Cấp 2") || string.equals("Hợp thể Cấp 3")) {
            return 100;
        }
        if (string.equals("Nhiệm vụ tuần hoàn")) {
            return 102;
        }
        if (string.equals("Địa cung")) {
            return 59;
        }
        if (string.equals("Cấm thuật Izanami") || string.equals("Vượt ải gia tộc") || string.equals("Đại chiến nhẫn giả lần III") || string.equals("Đại hội nhẫn giả")) {
            return 32;
        }
        if (string.equals("Khu rừng chết")) {
            return 99;
        }
        if (string.equals("Kiến thức nhẫn giả") || string.equals("Đua TOP Nhi Đồng")) {
            return 21;
        }
        if (string.equals("Sơn cáp Myoboku")) {
            return 105;
        }
        return -1;
    }

    /**
     * True only for text starting with a yellow, green or red tag and containing no "c#white"
     * anywhere.
     */
    private static boolean isHighlighted(String string) {
        if ((string.startsWith("c#yellow") || string.startsWith("c#green") || string.startsWith("c#red")) && string.indexOf("c#white") < 0) {
            return true;
        }
        return false;
    }

    private void openSelectedEvent() {
        int n;
        // Does nothing for an out-of-range selection (including the initial -1) or a caption with
        // no event code.
        if (this.selectedIndex2 >= 0 && this.selectedIndex2 < LayoutConfig.caption.length && (n = BoxedCell.getEventCode(LayoutConfig.caption[this.selectedIndex2])) >= 0) {
            // With classId 0 only a hint is shown and the panel stays open.
            if (Char.getInstance().classId == 0) {
                Tooltips.hintTooltip(Caption.joinClassRequired, -1);
                return;
            }
            int n2 = -1;
            // These three codes open in a SpriteFrame with a paired second id; every other code
            // goes through Client.openEvent.
            if (n == 57) {
                n2 = 85;
            } else if (n == 108) {
                n2 = 86;
            } else if (n == 105) {
                n2 = 59;
            }
            if (n2 >= 0) {
                Client.instance().eventFrame = new SpriteFrame(n, -1, -1, n2, 0, 0);
            } else {
                Client.openEvent(n);
            }
            this.close();
        }
    }

    // Keeps the selected row inside the visible window of 40-pixel rows.
    private void updateScroll() {
        // At least one row is always treated as visible, even when the height is under 40.
        int n = Math.max(1, ConnectionState.height / 40);
        ItemSlot itemSlot = ConnectionState;
        int n2 = itemSlot.scrollPos;
        int n3 = this.selectedIndex2;
        if (n3 >= n2) {
            // Scrolls down just far enough to make the selection the last visible row. Example:
            // height 200 gives 5 rows; with scrollPos 3 and selection 9, scrollPos becomes 5 and
            // originX 200. A selection above scrollPos becomes the new top row.
            n3 = n3 >= n2 + n ? n3 - n + 1 : n2;
        }
        if (n3 != n2) {
            itemSlot.scrollPos = n3;
            itemSlot.originX = n3 * 40;
        }
    }
}
