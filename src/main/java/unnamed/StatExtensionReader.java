/*
 * Reads an optional trailer from the packet's stream into stats[2] and stats[3]. If the leading
 * int is not the magic value, the stream is rewound and stats stay unchanged. Otherwise the
 * version byte must be 1.
 */
package unnamed;

import app.assets.GamePacket;
import java.io.DataInputStream;
import java.io.IOException;

final class StatExtensionReader {
   private StatExtensionReader() {
   }

   static void readStats(GamePacket packet, long[] stats) throws IOException {
      DataInputStream stream = packet.reader.stream;
      if (stream.available() >= 4) {
         // The mark limit of 13 covers the whole trailer: a 4-byte magic, a 1-byte version and two
         // 4-byte ints.
         stream.mark(13);
         int magic = stream.readInt();
         // Without the magic header the extension is absent and the stream is rewound.
         if (magic != 1145654343) {
            stream.reset();
         } else {
            int version = stream.readUnsignedByte();
            if (version != 1) {
               throw new IOException("Unsupported diligence stat extension");
            } else {
               int first = stream.readInt();
               int second = stream.readInt();
               stats[2] = (long) first;
               stats[3] = (long) second;
            }
         }
      }
   }
}
