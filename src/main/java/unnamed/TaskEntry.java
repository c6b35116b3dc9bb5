package unnamed;

public class TaskEntry {
    public String name;
    public int level;
    public int weight;

    /**
     * Values are stored without checks, so name may be null.
     */
    public TaskEntry(String name, int level, int weight) {
        this.name = name;
        this.level = level;
        this.weight = weight;
    }
}
