/*
 * Stores the low eight bits of the constructor value in alpha.
 */
package unnamed;

public class ValueHolder {
   public short scale;
   private byte alpha;

   public ValueHolder(int value) {
      this.alpha = (byte)value;
   }
}
