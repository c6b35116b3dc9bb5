/*
 * Holds one public PackedMetrics array field, with no behaviour of its own.
 */
package unnamed;

public class ArrayHolder {
   public PackedMetrics[] items;
}
