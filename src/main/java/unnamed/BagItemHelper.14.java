/*
 * Builds a bag-action packet for the selected index and tracks one outstanding request by its id.
 * sendCommand stores that id only when the send succeeds, and both further commands and hasSlot
 * wait until it clears.
 */
package unnamed;

import app.assets.GamePacket;

public final class BagItemHelper {
   /**
    * Seeded from the load-time clock and pre-incremented on each send, so request ids are positive
    * and rising, leaving 0 to mean none pending.
    */
   private static long keyCounter = System.currentTimeMillis();
   long createdTime;
   long pendingRequestId;
   boolean connected;
   private int currentTab;
   int defaultColumns = 4;

   final void sendCommand(int command) {
      // Command 0 may always be sent; any other waits until no request is pending.
      if (this.selectedIndex >= 0 && SessionState.isReady() && (command == 0 || this.pendingRequestId == 0L)) {
         try {
            LoginBar pet = this.getActivePet();
            ChatList entry;
            // Commands 2 and 6 take their entry from getSlot; all others use findEntry.
            if (command != 2 && command != 6) {
               entry = this.findEntry();
            } else {
               entry = this.getSlot();
            }

            GamePacket packet = new GamePacket((byte)-120);
            packet.writeByte(-40);
            packet.writeByte(1);
            packet.writeByte(command);
            packet.writeByte(this.selectedIndex);
            this.lastRequestId = ++keyCounter;
            packet.writeLong(this.lastRequestId);
            packet.writeLong(pet == null ? 0L : pet.startTime);
            packet.writeByte(this.defaultColumns);
            // A missing entry is sent as rank -1 with empty text.
            packet.writeShort(entry == null ? -1 : entry.rank);
            packet.writeUTF(entry == null ? "" : entry.growthText);
            packet.writeUTF(pet == null || pet.chatList == null ? "" : pet.chatList.growthText);
            packet.writeInt(1);
            this.createdTime = System.currentTimeMillis();
            // A failed send leaves the id at 0, so later commands are not blocked.
            this.pendingRequestId = packet.send() ? this.lastRequestId : 0L;
            this.loadingText = this.pendingRequestId == 0L ? "Không gửi được thao tác. Hãy tải lại." : "Đang xử lý...";
         } catch (Exception e) {
            this.loadingText = "Không gửi được thao tác. Hãy tải lại.";
            this.pendingRequestId = 0L;
         }
      }
   }

   final boolean hasSlot(AuraAnimationTable animation) {
      LoginBar pet = this.getActivePet();
      int index = this.indexOf(animation);
      // True only for an index from 0 to 3 whose offset kind is below pet.direction.length.
      return pet != null && pet.loginRequested && index >= 0 && index < 4 && pet.offsetY[index].kind < pet.direction.length && this.pendingRequestId == 0L;
   }
}
