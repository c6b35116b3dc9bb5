package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Arrays;
import java.util.Vector;

/**
 * An NPC's menu: opened when the player talks to the NPC, it lists the entries the server sends
 * for it (service reply -55, readMenu) and "Cáo từ" to leave. An entry named in
 * Caption.npcServiceNames that the client opens itself opens (GameScreen.openService), one of
 * Caption.blacksmithRefinementOptions the smith's window (GameScreen.openSmithWork); another
 * goes to the server as -123/-55 {short npc id, byte entry}, which answers with what it does.
 */
public class MenuPanel extends HudScreen {
    public final int npcId;
    private final String title;
    private String[] labels = new String[0];
    private PagedView list;

    public MenuPanel(Screen2 screen, int npcId, String title) {
        this.resources = screen;
        this.npcId = npcId;
        this.title = title == null ? "" : title;
        this.layout();
    }

    /** The NPC's entries (-55): short npc id, byte count, each a UTF label; for another NPC nothing changes. */
    public final void readMenu(GamePacket p) {
        if (p.readShort() != this.npcId) {
            return;
        }
        String[] read = new String[p.readByte()];
        for (int i = 0; i < read.length; i++) {
            read[i] = p.readUTF();
        }
        this.labels = read;
        this.layout();
    }

    private void layout() {
        int rows = this.labels.length + 1;
        // As many rows as the screen holds; the list scrolls through the rest.
        int shown = Math.max(1, Math.min(rows, (DataCenter.getInstance().heightScreen - this.getHeaderHeight() - 20) / 24));
        this.resizeAndCenter(180, this.getHeaderHeight() + shown * 24 + 12);
        this.list = new PagedView((byte) 1, 6, this.getHeaderHeight() + 4, this.width - 12, shown * 24, 24, rows);
    }

    @Override
    public final Vector children() {
        Vector boxes = super.children();
        boxes.addElement(this.list.createBox(1000, this));
        return boxes;
    }

    @Override
    public final void positionItem(AnchoredBox box, int x, int y) {
        int row = this.list.pendingAction;
        if (box.depth != 1000 || row < 0) {
            return;
        }
        this.close();
        if (row >= this.labels.length || GameScreen.getInstance().openService(Arrays.asList(Caption.npcServiceNames).indexOf(this.labels[row]))
                || GameScreen.getInstance().openSmithWork(Arrays.asList(Caption.blacksmithRefinementOptions).indexOf(this.labels[row]))) {
            return;
        }
        try {
            GamePacket packet = GamePacket.createServiceCommand((byte) -55);
            packet.writeShort(this.npcId);
            packet.writeByte(row);
            packet.send();
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    @Override
    public final void onUpdate() {
        this.list.clampScroll();
    }

    @Override
    public final void render(Graphics2 g) {
        this.drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height, this.title, (byte) 2, this.isSelectedFlag);
        this.paintItem(g, this.list);
        for (int i = 0; i < this.list.pageIndex; i++) {
            int y = i * this.list.itemsPerPage;
            if (i == this.list.pendingRow) {
                g.setColor(7173754);
                g.fillRect(0, y + 1, this.list.width, this.list.itemsPerPage - 2);
            }
            String label = i < this.labels.length ? this.labels[i] : Caption.leave;
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, label, this.list.width / 2, y + this.list.itemsPerPage / 2, 2, -1, -16777216);
            g.setColor(1585983);
            g.fillRect(10, y + this.list.itemsPerPage - 1, this.list.width - 20, 1);
        }
        this.renderItem(g);
    }
}
