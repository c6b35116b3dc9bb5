package unnamed;

import app.assets.GamePacket;

public class WidgetContainer {
   public String tag = "";
   public String name = "";
   public String comment = "";
   public int cap;
   public boolean hasMarker;
   public AuraAnimationTable extension;
   public int slotCount;
   public long expiryTime;
   public int frameCount;
   public int depthUnits;
   public long countdown;
   public int level;

   // First positive value among slotCount, expiryTime, frameCount, depthUnits and countdown, else 0.
   private long getCappedValue() {
      if (this.slotCount > 0) {
         return (long) this.slotCount;
      } else if (this.expiryTime > 0L) {
         return this.expiryTime;
      } else if (this.frameCount > 0) {
         return (long) this.frameCount;
      } else if (this.depthUnits > 0) {
         return (long) this.depthUnits;
      } else {
         return this.countdown > 0L ? this.countdown : 0L;
      }
   }

   /**
    * True when a table is attached or any of the five counters is positive.
    */
   public final boolean hasExtension() {
      return this.extension != null || this.getCappedValue() > 0L;
   }

   /**
    * Fields are read in a fixed wire order.
    * Reordering any read shifts every later field.
    */
   public final void readFrom(GamePacket packet) {
      this.cap = packet.readShort();
      this.hasMarker = packet.readBoolean();
      this.tag = packet.readUTF();
      this.name = packet.readUTF();
      this.comment = packet.readUTF();
      this.slotCount = packet.readInt();
      this.expiryTime = packet.readLong();
      this.frameCount = packet.readInt();
      this.depthUnits = packet.readInt();
      this.countdown = packet.readLong();
      this.level = packet.readInt();
      AuraAnimationTable table = new AuraAnimationTable();
      table.load(packet);
      // A table with a negative id (an empty entry) is dropped, so extension keeps whatever it
      // held before.
      if (table.templateId >= 0) {
         this.extension = table;
      }

   }
}
