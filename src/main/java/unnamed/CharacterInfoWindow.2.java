package unnamed;

import com.listener.IKeyboard;
import app.assets.DataCenter;

public class CharacterInfoWindow extends BasePanel implements IKeyboard {
    private boolean lastLandscape;
    private int lastWidthScreen, lastHeightScreen;
    public int mode;

    private void updateLayout3() {
        boolean landscape = hasCompleteSet();

        int screenW = DataCenter.getInstance().widthScreen;
        int screenH = DataCenter.getInstance().heightScreen;

        int targetW = landscape ? PanelSizes.fitWidth(screenW) :
                (isEquipModeValid() ? 363 : 299);
        int targetH = landscape ? PanelSizes.fitHeight(screenH) : 212;

        // Chỉ bố trí lại khi hướng hoặc kích thước màn hình thay đổi.
        if (landscape != lastLandscape
                || width != targetW
                || height != targetH
                || lastWidthScreen != screenW
                || lastHeightScreen != screenH) {

            lastLandscape = landscape;
            lastWidthScreen = screenW;
            lastHeightScreen = screenH;

            resizePanel(targetW, targetH);

            if (keyListeners != null && keyListeners[1] != null) {

                int tabX = LayoutMetrics.getLeftMargin() + (landscape ? 10 : 37);

                // Ba tab chia đều phần chiều rộng còn lại.
                int tabW = landscape ? (targetW - tabX - 18) / 3 : 64;
                int tabH = landscape ? 23 : 23;
                int tabY = getContentY() + (landscape ? 7 : 7);

                keyListeners[1].setXY(tabX, tabY);
                // Example: targetW 400 and tabX 30 give tabW (400 - 30 - 18) / 3 = 117, so the tab
                // bar is 355 wide.
                keyListeners[1].setSize(tabW * 3 + 4, tabH);

                PagedView pv = keyListeners[1].pager;
                // The pager steps by one tab width, so each page shows one tab.
                pv.itemsPerPage = (short) tabW;
                pv.width = (short) (tabW * 3);
                pv.commitPending();
            }
        }

        if (titleLabel != null) {
            titleLabel.width = (short) targetW;
        }

        OptionDialog dialog = optionDialog;
        if (dialog != null) {
            int dialogH = getContentHeight();

            dialog.contentWidth = targetW;
            dialog.height = (short) (dialogH + 6);

            PagedView sub = dialog.listView;
            int rows = dialog.menu.entries.length;
            int rowH = sub.itemsPerPage;
            // Sub-list height is capped by content, but never below one row. Example: 5 rows of 20
            // with dialogH 80 gives min(100, 66) = 66.
            sub.height = (short) Math.min(rows * rowH, Math.max(rowH, dialogH - 14));

            dialog.listView.commitPending();
        }

        if (landscape) {
            RequestState helper = requestState;
            int activeTab = 1;
            if (GameState.activeMode != 1) {
                activeTab = 0;
            }
            // While a request is busy, the tab is pinned to 0 and the timeout check below is
            // skipped.
            if (helper.isBusy()) {
                helper.selectedTab = 0;
                return;
            }

            // Switching tab clears the selection to -1 and resets scrolling, so no stale row stays
            // highlighted.
            if (helper.selectedTab != activeTab) {
                helper.selectedTab = activeTab;
                helper.selectedIndex = -1;
                helper.scrollOffset = 0;
                helper.scrollTarget = 0;
                helper.setScroll(0);
            }

            // Quá 8 giây chưa có phản hồi thì bỏ chờ và báo cho người chơi.
            if (helper.pendingRequestId != 0L
                    && System.currentTimeMillis() - helper.requestSentAt > 8000L) {
                helper.pendingRequestId = 0L;
                helper.statusMessage = "Chưa nhận phản hồi. Bấm Tải lại để kiểm tra.";
            }
        }
    }
}
