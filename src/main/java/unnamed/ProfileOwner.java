/*
 * Parses an optional owner record appended to a game packet and tests characters against it.
 * readFrom finds an eight-byte trailer at the stream's end, reads the record just before it, and
 * restores the stream. matches compares a target with a parsed owner, or with the local player
 * when none was read.
 */
package unnamed;

import app.assets.Char;
import app.assets.GamePacket;

import java.io.DataInputStream;
import java.io.IOException;

final class ProfileOwner {
   private final String name;
   private final boolean isPhanThan;
   private final int cloneId;

   private ProfileOwner(String name, boolean isPhanThan, int cloneId) {
      this.name = name;
      this.isPhanThan = isPhanThan;
      this.cloneId = cloneId;
   }

   // Reads the owner record stored as a trailer (length + magic) at the end of the packet, leaving the stream position unchanged.
   static ProfileOwner readFrom(GamePacket packet) throws IOException {
      DataInputStream ds = packet.reader.stream;
      int available = ds.available();
      if(available < 8) {
         return null;
      } else {
         // The read limit covers every remaining byte, so each reset in finally works after
         // reading to the end.
         ds.mark(available);

         ProfileOwner result;
         try {
            int ex = available - 8;
            ds.skipBytes(ex);
            int len = ds.readInt();
            if(ds.readInt() != 1128875569) {
               return null;
            }

            // Seven bytes is the smallest record: a 2-byte UTF length with an empty name, a
            // boolean and an int.
            if(len < 7 || len > ex) {
               throw new IOException("Invalid profile owner trailer");
            }

            ds.reset();
            // Given 30 bytes available (ex 22) and len 10, this skips 12 bytes to reach the
            // record's start.
            ds.skipBytes(ex - len);
            ProfileOwner profileOwner = new ProfileOwner(ds.readUTF(), ds.readBoolean(), ds.readInt());
            // Only the trailer may remain, so the parsed record must be exactly len bytes long.
            if(ds.available() == 8) {
               result = profileOwner;
               return result;
            }

            throw new IOException("Invalid profile owner length");
         } finally {
            ds.reset();
         }

      }
   }

   static boolean matches(ProfileOwner owner, Char target) {
      // The clone id is compared only when the owner is a clone.
      return target != null && (owner == null?target.isMe():owner.name.equals(target.name) && owner.isPhanThan == target.isPhanThan && (!owner.isPhanThan || owner.cloneId == target.cloneId));
   }
}
