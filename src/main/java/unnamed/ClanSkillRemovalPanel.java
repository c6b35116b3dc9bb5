/*
 * Extends a paged view so that it scrolls in step with a linked paged view passed in at
 * construction, forwarding each scroll and page change to it.
 */
package unnamed;

public class ClanSkillRemovalPanel extends PagedView {
    private PagedView dialog;

    public ClanSkillRemovalPanel(byte pagingFlag, int param2, int param3, int param4, int param5, int param6, int param7, PagedView parentDialog) {
        // pagingFlag and param7 are not passed on; fixed values of 1 take their place.
        super((byte) 1, param2, param3, param4, param5, param6, 1);
        dialog = parentDialog;
    }

    @Override
    public final void clampScroll() {
        super.clampScroll();
    }

    @Override
    public final void scrollBy(int param1, int param2) {
        super.scrollBy(param1, param2);
        dialog.scrollBy(param1, param2);
    }

    @Override
    public final void selectAt(int param1, int param2) {
        // Selecting a point scrolls both views instead of selecting, and pendingRow is reset to -1
        // so no row remains pending.
        super.scrollBy(param1, param2);
        dialog.scrollBy(param1, param2);
        pendingRow = -1;
    }

    @Override
    public final void scrollToPage(int param1, int param2) {
        super.scrollToPage(param1, param2);
        dialog.scrollToPage(param1, param2);
        pendingRow = -1;
    }
}
