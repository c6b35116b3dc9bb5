package unnamed;

/**
 * Fields are private with no setters here, so they are fixed at construction.
 */
class CharPosition {
    private ActivityPanel token;
    private int column;
    private int row;

    public CharPosition(ActivityPanel token, int column, int row) {
        this.token = token;
        this.column = column;
        this.row = row;
    }
}
