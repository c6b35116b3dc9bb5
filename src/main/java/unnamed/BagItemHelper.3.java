/*
 * Builds an Item record from a ChatList and derives a "prefix,weight" label for one item from slot
 * tables chosen by another item's code. prepareRecord creates the list's pendingItem once, reuses
 * it on later calls and overwrites its fields from the list each time. writeSegmentHeader starts
 * from the matched list entry's weight and shifts it from that entry's level to the second item's
 * byteLimit. It always leaves an empty label when no table, mount or match applies.
 */
package unnamed;

import java.util.Vector;

public final class BagItemHelper {
    final Vector items = new Vector<>();
    boolean active;

    static Item prepareRecord(final ChatList chatList) {
        if (chatList == null) {
            return null;
        }
        if (chatList.pendingItem == null) {
            chatList.pendingItem = new Item(chatList.code);
        }
        final Item pendingItem = chatList.pendingItem;
        pendingItem.frameCount = chatList.items;
        // The cast keeps only the low eight bits, so levels above 127 wrap.
        pendingItem.byteLimit = (byte)chatList.level;
        pendingItem.bound = chatList.bound;
        pendingItem.expiryTime = chatList.frameCount;
        // A null type becomes an empty label instead of null.
        pendingItem.label2 = (chatList.type != null) ? chatList.type : "";
        pendingItem.setLevel(chatList.name);
        // Codes 1146..1149 get their template description reworded
        if (chatList.code >= 1146 && chatList.code <= 1149) {
            final ItemTemplate template = chatList.pendingItem.getItemTemplate();
            if (template != null) {
                final String detail = template.detail;
                if (detail != null) {
                    template.detail = detail.replace("giáo viên Trường Konoha", "thợ rèn");
                }
            }
        }
        return chatList.pendingItem;
    }

    static void writeSegmentHeader(final Item item, final Item item2) {
        // Codes 1146..1149 select one of the four slot tables
        final int n = (item == null) ? -1 : (item.limitMs - 1146);
        if (item2 != null && n >= 0 && n < 4) {
            int index2 = 0;
            final int[] array = { 180, 2, 106, 151 };
            final byte byteLimit = item2.byteLimit;
            final int n2 = (item == null) ? -1 : (item.limitMs - 1146);
            // Without a current mount or a matching element, index2 stays 0 and the label becomes
            // empty.
            final ActiveTaskHolder mgrPfd = currentMount;
            if (n2 >= 0 && n2 < 4 && mgrPfd != null) {
                final ChatList matchingElement = findMatchingElement(item);
                if (matchingElement != null) {
                    int calcWeight = calcWeight(matchingElement);
                    if (mgrPfd.slotTable[n2] != null) {
                        for (int i = 0; i < Math.min(Math.max(0, matchingElement.level), mgrPfd.slotTable[n2].length); ++i) {
                            calcWeight -= mgrPfd.slotTable[n2][i];
                        }
                        // For level 2 and byteLimit 4, entries 0 and 1 are subtracted and entries
                        // 0 to 3 are added, so the net gain is entries 2 and 3.
                        for (int index = 0; index < Math.min(Math.max(0, (int)byteLimit), mgrPfd.slotTable[n2].length); ++index) {
                            calcWeight += mgrPfd.slotTable[n2][index];
                        }
                    }
                    // A negative result is clamped to 0, which also yields an empty label.
                    index2 = Math.max(0, calcWeight);
                }
            }
            item2.label2 = ((index2 == 0) ? "" : (array[n] + "," + index2));
        }
    }

    static boolean isSupportedVersion(Item item) {
        // Only codes 1154 and 1155 pass.
        return item != null && item.limitMs >= 1154 && item.limitMs < 1156;
    }
}
