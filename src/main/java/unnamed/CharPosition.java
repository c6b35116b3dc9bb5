package unnamed;

/**
 * A segment of the blessing wheel of a SpinRewardDialog: the angles column to row, in degrees.
 * There are no setters, so they are fixed at construction.
 */
class CharPosition {
    private SpinRewardDialog token;
    final int column;
    final int row;

    public CharPosition(SpinRewardDialog token, int column, int row) {
        this.token = token;
        this.column = column;
        this.row = row;
    }
}
