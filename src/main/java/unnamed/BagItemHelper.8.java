/*
 * Reads per-item counts and amounts through the panel tied to each item, checks bag membership,
 * builds and sends item packets, and draws slot frames. The packet path shares static state: each
 * send takes the next sequence number, and a non-zero opcode is refused while an earlier request
 * is still pending.
 */
package unnamed;

import app.assets.Char;
import app.assets.GamePacket;

public final class BagItemHelper {

    private static long lastCheckTime;
    // Sequence number of the request still awaiting an answer, or 0 when none is pending.
    private static long cachedTime;
    private static long lastSendTime;
    /**
     * Starts at the clock time in milliseconds; each packet takes the next value, so ids only rise
     * within a run.
     */
    private static long versionCounter = System.currentTimeMillis();

    boolean active;

    static int getItemCount(AuraAnimationTable item) {
        MapPanel panel = panelOf(item);
        if (hasValidIndex(panel)) {
            // The panel's level serves as the index into the login bar's count array; when the
            // index check fails the result is 0.
            return loginWidget.itemCounts[panel.level];
        }
        return 0;
    }

    private static boolean isInBag(AuraAnimationTable item) {
        AuraAnimationTable[] bagItems = Char.getInstance().bagItems;
        if (bagItems != null) {
            int index = item.frameCount;
            // The frameCount acts as the slot index; true only when that slot holds this same
            // object.
            return index >= 0 && index < bagItems.length && bagItems[index] == item;
        }
        return false;
    }

    static int getItemAmount(AuraAnimationTable item) {
        MapPanel panel = panelOf(item);
        if (hasValidIndex(panel)) {
            return loginWidget.itemAmounts[panel.level];
        }
        return 0;
    }

    // Returns the packet's sequence number, or 0 when nothing was sent.
    private static long sendItemPacket(int opcode, AuraAnimationTable itemObj, int amount) {
        try {
            GamePacket packet;
            LoginBar loginBar = loginWidget;
            MapPanel mapPanel = itemObj != null ? panelOf(itemObj) : null;

            // Opcode 0 skips this guard, so it goes out even with no panel or while a request is
            // pending, and never changes cachedTime.
            if (opcode != 0 && (loginBar == null || mapPanel == null || cachedTime != 0L)) {
                return 0L;
            }

            packet = new GamePacket((byte) -120);
            packet.writeByte(-40);
            packet.writeByte(1);
            packet.writeByte(opcode);
            packet.writeByte(0);

            // The id is consumed even when the send later fails.
            long id = versionCounter + 1L;
            versionCounter = id;
            packet.writeLong(id);

            packet.writeLong(loginBar == null ? 0L : loginBar.startTime);

            packet.writeByte(-1);
            packet.writeShort(mapPanel != null ? mapPanel.shadowEffect : -1);
            packet.writeUTF(mapPanel == null ? "" : mapPanel.loadEntries);
            packet.writeUTF(loginBar != null
                    && loginBar.panelRef != null ? loginBar.panelRef.loadEntries : "");
            packet.writeInt(amount);

            lastSendTime = System.currentTimeMillis();
            boolean ok = packet.send();

            if (opcode != 0) {
                cachedTime = ok ? id : 0L;
            }

            return ok ? id : 0L;
        } catch (Exception e) {
            // Clearing the pending id keeps a failed send from blocking later requests.
            cachedTime = 0L;
            return 0L;
        }
    }

    private static void drawSlotFrame(Graphics2 g, MapPanel panel, int x, int y, int size, boolean invalid) {
        if (size >= 28) {
            // Size 40 gives an inset of 6 on each side.
            int inset = (size - 28) / 2;
            DialogOptionsRenderer.drawItemSlot(g, x + inset, y + inset,
                    iconFor(panel), invalid);
            return;
        }

        IconRenderer.drawIcon(g, getItemValue(panel.typeId), x, y, size);
        int count = panel.level;
        if (count > 0) {
            // Frame colour grows stronger with the level.
            g.setColor(count >= 15 ? -34439 : count >= 10 ? -11930 : -7478785);
            g.drawRect(x, y, size, size);
        }

        if (invalid) {
            g.setColor(-6773);
            int outer = size + 2;
            // Drawn one pixel outside, so it encloses the level frame.
            g.drawRect(x - 1, y - 1, outer, outer);
        }
    }

}
