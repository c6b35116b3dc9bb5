/*
 * Detects an optional nine-byte prefix in a packet and stores its trailing int in header[19];
 * computeCappedRatio then uses that slot to reduce header[0].
 */
package unnamed;

import app.assets.GamePacket;
import java.io.DataInputStream;
import java.io.IOException;

final class TemplateHeaderParser {
   private TemplateHeaderParser() {
   }

   static boolean readHeader(final GamePacket packet, final int[] header) throws IOException {
      header[19] = 0;
      final DataInputStream stream = packet.reader.stream;
      if (stream.available() < 9) {
         return false;
      } else {
         stream.mark(9);
         if (stream.readInt() == 1296127025 && stream.readUnsignedByte() == 1) {
            header[19] = Math.max(0, stream.readInt());
            return true;
         } else {
            // Rewinds to the mark so that a prefix which does not match is left unread.
            stream.reset();
            return false;
         }
      }
   }

   static int computeCappedRatio(final int[] header) {
      final int total = header[0];
      final int disabled = header.length >= 20 ? Math.min(total, Math.max(0, header[19])) : 0;
      // Keeps the clamped header[19] whole plus 90% of the rest, in long arithmetic; total 100
      // with header[19] 20 gives 20 + 72 = 92.
      return (int)((disabled + (long)(total - disabled) * 90L / 100L));
   }
}
