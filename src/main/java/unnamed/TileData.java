/*
 * Plain data record of a kind code with optional labels and codes arrays, set by three
 * constructors.
 */
package unnamed;

public class TileData {
   public int count;
   /**
    * Starts at -1, while count defaults to 0.
    */
   public int extension = -1;
   public int kind;
   public String[] labels;
   public short[] codes;

   /**
    * With this constructor, labels and codes stay null.
    */
   public TileData(final int kind) {
      this.kind = kind;
   }

   public TileData(final int kind, final String[] labels) {
      this.kind = kind;
      this.labels = labels;
   }

   public TileData(final int kind, final short[] codes, final String[] labels) {
      this.kind = kind;
      this.codes = codes;
      this.labels = labels;
   }
}
