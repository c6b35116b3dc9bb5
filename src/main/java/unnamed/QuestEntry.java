package unnamed;

/**
 * A row of a QuestChooseDialog: the names of the two sides of a match and its result (1 won,
 * 2 lost, other values not decided).
 */
public class QuestEntry {
    public String kind;
    public String checkedCache;
    public byte depth;
}
