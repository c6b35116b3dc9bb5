/*
 * Holds a ChestRewardPanel together with the column and row passed to its constructor.
 */
package unnamed;

class SlotRecord {
   private ChestRewardPanel cancelTrade;
   public int column;
   public int row;

   public SlotRecord(final ChestRewardPanel panel, final int column, final int row) {
      this.cancelTrade = panel;
      this.column = column;
      this.row = row;
   }
}
