package unnamed;

/**
 * Fields are private with no setters here, so they are fixed at construction.
 */
class CharPosition {
    private ChestRewardPanel token;
    private int column;
    private int row;

    public CharPosition(ChestRewardPanel token, int column, int row) {
        this.token = token;
        this.column = column;
        this.row = row;
    }
}
