package unnamed;

public class TaskEntry {
    public String name;
    public int level;
    public int weight;
    /** The task's kind; closing the dialogue of a kind-5 task tells the server (command 12). */
    public int kind;

    /**
     * Values are stored without checks, so name may be null.
     */
    public TaskEntry(String name, int level, int weight) {
        this.name = name;
        this.level = level;
        this.weight = weight;
    }
}
