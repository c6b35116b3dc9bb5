/*
 * Loads wing and aura animation records from a DataReader into static tables keyed by item id,
 * which the two getters then look up. Each instance also classifies its item by its limitMs id and
 * its GameState item type. Wing loading checks every record and builds a fresh table that replaces
 * slotCache only after all records pass, so a bad stream keeps the previous table. Aura loading
 * clears entryCache first and stores records as it reads them, so a failure partway leaves a
 * partial table.
 */
package unnamed;

import app.assets.DataReader;
import app.assets.Utlis;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class AuraAnimationTable implements Cloneable {
   public boolean bound;
   public int frameCount;
   private int slotCount;
   private int frameCounter;

   public AuraAnimationTable(int id, boolean bind, int slots) {
      this.limitMs = (short)id;
      this.bound = true;
      this.slotCount = slots;
      this.frameCounter = Utlis.nextInt(6);
   }

   public static LoginBar getWingAnimation(int itemId) {
      return slotCache.get(itemId);
   }

   /**
    * Throws IOException on a negative count, an out-of-range field or a repeated item id; for
    * example, a delay of 5 fails the 10 to 500 check and aborts the whole load.
    */
   public static void loadWingAnimations(DataReader reader) throws IOException {
      Hashtable<Integer, LoginBar> table = new Hashtable<>();
      byte count = reader.readByte();
      if (count < 0) {
         throw new IOException("Invalid wing count: " + count);
      } else {
         for(int i = 0; i < count; ++i) {
            short itemId = reader.readShort();
            int firstFrame = reader.readInt();
            int lastFrame = reader.readInt();
            int speed = reader.readInt();
            int offsetX = reader.readInt();
            int offsetY = reader.readInt();
            int delay = reader.readInt();
            if (itemId >= 0 && firstFrame >= 0 && lastFrame >= firstFrame && lastFrame <= 32767 && speed > 0 && delay >= 10 && delay <= 500) {
               LoginBar animation = new LoginBar(itemId, firstFrame, lastFrame, speed, offsetX, offsetY, delay);
               // Hashtable.put returns the previous mapping, so a non-null result means this item
               // id already appeared earlier in the same stream.
               if (table.put((int)itemId, animation) != null) {
                  throw new IOException("Duplicate wing animation for item: " + itemId);
               }
            } else {
               throw new IOException("Invalid wing animation for item: " + itemId);
            }
         }

         slotCache = table;
      }
   }

   public static MapPanel getAuraAnimation(int itemId) {
      return entryCache.get(itemId);
   }

   public static void loadAuraAnimations(DataReader reader) {
      try {
         entryCache.clear();
         // A negative count skips the loop entirely, leaving entryCache empty.
         byte count = reader.readByte();

         for(int i = 0; i < count; ++i) {
            short itemId = reader.readShort();
            int firstFrame = reader.readInt();
            int lastFrame = reader.readInt();
            MapPanel animation = new MapPanel(itemId, firstFrame, lastFrame);
            entryCache.put((int)itemId, animation);
            // Frames are preloaded from firstFrame to lastFrame inclusive unless the
            // langla.previewNoNetwork system property is true; a range of 10 to 12 loads frames
            // 10, 11 and 12. The record is stored even when its range fails these checks.
            if (!Boolean.getBoolean("langla.previewNoNetwork") && firstFrame >= 0 && lastFrame >= 0 && firstFrame <= lastFrame && lastFrame <= 32767) {
               int frame = firstFrame;

               while(frame <= lastFrame) {
                  AuraFrameLoader.loadFrame((short)frame++);
               }
            }
         }
      } catch (Exception e) {
         System.out.println("[AURA] Error loading aura animation data: " + e.getMessage());
      }

   }

   public final boolean isRestricted() {
      // Ids 1023 and 1126 are always restricted; types 21, 32, 98, 25 and ids 162, 176 never are
      return this.limitMs == 1023 || this.limitMs == 1126 || (this.GameState().getItemType != 21 && this.GameState().getItemType != 32 && this.GameState().getItemType != 98 && this.GameState().getItemType != 25 && this.limitMs != 162 && this.limitMs != 176);
   }

   public final void addPresets(Vector vector) {
      // Only item types 6 to 9 add a preset option; any other type leaves the vector unchanged.
      switch(this.GameState().getItemType) {
         case 6:
            vector.add(new ItemOption("323,200,-1"));
            return;
         case 7:
            vector.add(new ItemOption("324,250,-1"));
            return;
         case 8:
            vector.add(new ItemOption("304,300,-1"));
            return;
         case 9:
            vector.add(new ItemOption("310,250,-1"));
            return;
         default:
      }
   }

   public final boolean isAvailable() {
      // Because && binds tighter than ||, id 567 is available whatever the other two checks
      // return.
      return this.isBasicEquipType() && this.canUseSlot() || this.limitMs == 567;
   }

   public final boolean isBlocked() {
      return this.isRareKind() || this.isValidIndex() || this.limitMs == 162;
   }
}
