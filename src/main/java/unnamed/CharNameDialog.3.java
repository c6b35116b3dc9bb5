package unnamed;
import app.assets.Char;
import app.assets.GamePacket;
import app.assets.Utlis;
import java.util.Vector;

public class CharNameDialog extends BaseEditorPanel {
    private Vector characters;
    private boolean loaded = true;
    public Vector entries = new Vector<>();

    private void selectItem(TileData item) {
        try {
            loaded = true;
            beginLoad();
            // tab 0 looks the character up directly, the other tabs read the name from their entry lists
            if (tabBar.currentIndex == 0) {
                CharInfo info = this.insertItem(item.kind);
                GameScreen.getInstance().showNameDialog(info.name, this);
                this.onMemberCountChanged(this.getLastIndex());
            } else {
                GameScreen.getInstance().showNameDialog(getEntryText(item.kind), this);
                this.onMemberCountChanged(this.getLastIndex());
            }
        } catch (Exception ex) {
            Utlis.println(ex);
        }
    }

    private static void sendPing() {
        try {
            new GamePacket((byte) 45).send();
        } catch (Exception ex) {
            Utlis.println(ex);
        }
    }

    /**
     * Only tabs 1 and 2 send a packet; other tabs do nothing. Send failures are logged, not
     * rethrown.
     */
    private void sendEntryRequest(int index) {
        try {
            int tabId = tabBar.currentIndex;
            if (tabId == 1) {
                GamePacket p = new GamePacket((byte) 76);
                p.writeUTF(getEntryText(index));
                p.send();
            } else if (tabId == 2) {
                GamePacket p = new GamePacket((byte) -18);
                p.writeUTF(getEntryText(index));
                p.send();
            }
        } catch (Exception ex) {
            Utlis.println(ex);
        }
    }

    /**
     * Clears first so repeated rebuilds don't duplicate entries. The player's own Char sits at
     * position 0, so the view gets one row more than primaryFlagMask holds.
     */
    private void rebuildList() {
        cachedItems.clear();
        cachedItems.add(Char.getInstance());
        cachedItems.addAll(GameScreen.getInstance().primaryFlagMask);
        bossWrappedLines[0][2] = new PagedView((byte) 1, 8, getHeaderHeight() + 26, this.width - 18, 132, 22, cachedItems.size());
    }

    /**
     * Returns an empty string on tab 0, on unlisted tabs, or when the lookup throws (bad index or
     * wrong element type); the error is only logged.
     */
    private String getEntryText(int index) {
        String text = "";
        try {
            int tabId = tabBar.currentIndex;
            if (tabId == 1) {
                text = ((ConfigHolder) characters.elementAt(index)).nameText;
            } else if (tabId == 2) {
                text = ((RenderConfig) entries.elementAt(index)).style;
            }
        } catch (Exception ex) {
            Utlis.println(ex);
        }
        return text;
    }

    /**
     * The row count is taken from entries.size() when the view is built, so rebuild after entries
     * changes.
     */
    private void rebuildSecondaryButtons() {
        bossWrappedLines[0][1] = new PagedView((byte) 1, 8, getHeaderHeight() + 26, this.width - 18, 132, 22, entries.size());
    }
}
