/*
 * Decodes effect records from a GamePacket into a shared Vector of TooltipWidget entries grouped
 * by animation id in renderOrder. readRecord validates a header, reads an optional progress block,
 * then updates, replaces or appends entries depending on the effect id. findEntry picks the newest
 * still-active 337 entry for an id, and weight turns that entry's frameCount and layer into a
 * 0..63 value.
 */
package unnamed;

import app.assets.GamePacket;
import app.assets.Utlis;

import java.io.IOException;
import java.util.Vector;

final class CacheReader {
   /**
    * Two entries with equal frameCount and layer produce the same key.
    */
   static String keyOf(TooltipWidget effect) {
      return effect.frameCount + "/" + effect.layer;
   }

   static int weight(TooltipWidget effect) {
      if (effect.layer <= 0) {
         return 0;
      }

      // Clamping frameCount into 0..layer keeps the result within 0..63, and long arithmetic
      // avoids overflow when multiplying by 63; e.g. layer 100, frameCount 50 gives 50*63/100 =
      // 31.
      long cached = Math.max(0, Math.min(effect.layer, effect.frameCount));
      if (cached == 0L) {
         return 0;
      }

      // Any nonzero progress yields at least 1.
      return Math.max(1, (int)((cached * 63L) / effect.layer));
   }

   static TooltipWidget findEntry(Vector effects, int animationId) {
      // Scanning from the end returns the most recently added match.
      for (int i = effects.size() - 1; i >= 0; i--) {
         Object raw = effects.elementAt(i);
         if (raw instanceof TooltipWidget) {
            TooltipWidget effect = (TooltipWidget)raw;
            if (effect.renderOrder == animationId
               && effect.templateId == 337
               && !effect.isFinished()
               && effect.layer > 0
               && effect.frameCount > 0
               && (effect.cooldownEnd == 0L || Utlis.time() < effect.cooldownEnd)) {
               return effect;
            }
         }
      }

      return null;
   }

   static boolean readRecord(Vector effects, int effectId, int x, int y, int renderMode, GamePacket packet) throws IOException {
      if (effectId >= 337 && effectId <= 339 && packet.reader.stream.available() >= 13 && packet.readInt() == 1464815428 && packet.readByte() == 1) {
         int animationId = packet.readInt();
         int remaining = Math.max(0, packet.readInt());
         int frameCount = 0;
         int layer = 0;
         // Optional trailing block; rewound when its marker is absent
         if (packet.reader.stream.available() >= 12) {
            // The mark lets reset restore the 12 bytes when the marker differs, leaving them for
            // later reads.
            packet.reader.stream.mark(12);
            if (packet.readInt() == 1464356913) {
               frameCount = packet.readInt();
               layer = Math.max(0, packet.readInt());
               frameCount = Math.max(0, Math.min(frameCount, layer));
            } else {
               packet.reader.stream.reset();
            }
         }

         // A 338 record pushes new progress onto every matching 337 entry.
         if (effectId == 338 && layer > 0) {
            for (int i = 0; i < effects.size(); i++) {
               Object raw = effects.elementAt(i);
               if (raw instanceof TooltipWidget) {
                  TooltipWidget effect = (TooltipWidget)raw;
                  if (effect.templateId == 337 && effect.renderOrder == animationId) {
                     effect.frameCount = frameCount;
                     effect.layer = layer;
                  }
               }
            }
         }

         if (effectId == 337) {
            // Walking backwards keeps indices valid while removing, so each id ends with at most
            // one 337 entry.
            for (int i = effects.size() - 1; i >= 0; i--) {
               Object raw = effects.elementAt(i);
               if (raw instanceof TooltipWidget) {
                  TooltipWidget effect = (TooltipWidget)raw;
                  if (effect.templateId == 337 && effect.renderOrder == animationId) {
                     effects.removeElementAt(i);
                  }
               }
            }
         }

         if (renderMode != 0) {
            // 337 entries always get mode -1, which sets an expiry of at least one time unit.
            int finalRenderMode = effectId == 337 ? -1 : renderMode;
            TooltipWidget spawned = new TooltipWidget(effectId, x, y, finalRenderMode);
            spawned.renderOrder = animationId;
            if (effectId == 337) {
               spawned.frameCount = frameCount;
               spawned.layer = layer;
            }

            if (finalRenderMode == -1) {
               spawned.cooldownEnd = Utlis.time() + Math.max(1, remaining);
            }

            effects.addElement(spawned);
         }

         // True whenever the header matched, even if renderMode 0 added nothing.
         return true;
      } else {
         return false;
      }
   }

   private CacheReader() {
   }
}
