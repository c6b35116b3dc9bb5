package unnamed;
import app.assets.Char;
import app.assets.Utlis;

public class CharNameDialog extends BaseEditorPanel {

    /**
     * Stores the slot's name through setEntryName. Unlike the confirm methods this does not catch,
     * so an out-of-range slot or a non-Char element reaches the caller.
     */
    private void applyName(TileData touch) {
        int eHash = touch.slot;
        String name;
        // In mode 0 the slot indexes cachedItems, whose elements must be Char; any other mode
        // passes the slot to getEntryText.
        if (GameState.mode == 0) {
            Char c = (Char) cachedItems.elementAt(eHash);
            Assets.getInstance();
            name = c.name;
        } else {
            Assets.getInstance();
            name = getEntryText(eHash);
        }
        Assets.setEntryName(name);
    }

    private void initButtons() {
        // Paging control sized to the current entry list, placed below the header
        buttons[0][0] = new PagedView((byte) 1, 8, getHeaderHeight() + 26, width - 18, 132, 22,
                Assets.getInstance().dialogState.buttonList.size());
        EntryList.mode = Assets.getInstance().dialogState.mode;
    }

    /**
     * Any failure here is only logged, so the caller never sees it.
     */
    private void confirmName(TileData touch) {
        try {
            int eHash = touch.slot;
            if (GameState.mode == 0) {
                Char c = (Char) cachedItems.elementAt(eHash);
                Assets.getInstance();
                Assets.sendEntryRequest(c.name);
            } else {
                Assets.getInstance();
                Assets.sendEntryRequest(getEntryText(eHash));
            }
        } catch (Exception e) {
            Utlis.println(e);
        }

    }

    /**
     * Same lookup and error handling as confirmName, but sends the name as entry text.
     */
    private void confirmEntry(TileData touch) {
        try {
            int eHash = touch.slot;
            if (GameState.mode == 0) {
                Char c = (Char) cachedItems.elementAt(eHash);
                Assets.getInstance();
                Assets.sendEntryText(c.name);
            } else {
                Assets.getInstance();
                Assets.sendEntryText(getEntryText(eHash));
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    @Override
    public final void onSelect(int index) {}
}
