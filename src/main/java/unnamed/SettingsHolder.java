package unnamed;

public class SettingsHolder {

    public int width;
    public int height;
    public int depth;
    public int currentCount;
    public int maxCount;
    /**
     * Defaults to 1, so a new holder, whose currentCount starts at 0, fails meetsMinimumCount
     * until currentCount is raised.
     */
    public int minimumCount = 1;
    private int value;
    public String label;
    public int offset;
    public int limit;
    public String name;
    public String title;
    public int index;

    public SettingsHolder(int value) {
        super();
        this.value = value;
    }

    /**
     * Inclusive check: currentCount 1 against minimumCount 1 gives true, while 0 gives false.
     */
    public final boolean meetsMinimumCount() {
        return currentCount >= minimumCount;
    }
}
