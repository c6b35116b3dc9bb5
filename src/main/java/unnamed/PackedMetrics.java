/*
 * Plain holder of three short fields and one byte field.
 */
package unnamed;

public class PackedMetrics {
   public short handleTradeAction;
   public byte comment;
   public short cancelTrade;
   public short ScreenRegistry;
}
