/*
 * Stores a cell position as two shorts and gives it as a text pair or as a range to the player
 * character's cell; it also holds two shared comparator instances.
 */
package unnamed;

import app.assets.Char;
import app.assets.Utlis;

import java.util.Comparator;

public class Placement {
   public static Comparator entityComparator = new CellOrderComparator();
   public static Comparator priorityComparator = new PriorityComparator();
   public short cx;
   public short cy;

   public static Placement create(final int x, final int y) {
      Placement placement = new Placement();
      placement.setXY(x, y);
      return placement;
   }

   public int getDistanceToPlayer() {
      return Utlis.getRange2(this.cx, this.cy, Char.getInstance().cx, Char.getInstance().cy);
   }

   public String getXYString() {
      return (int)this.cx + ", " + (int)this.cy;
   }

   /**
    * Values outside the short range wrap on the cast, e.g. 40000 is stored as -25536.
    */
   public void setXY(final int x, final int y) {
      this.cx = (short)x;
      this.cy = (short)y;
   }
}
