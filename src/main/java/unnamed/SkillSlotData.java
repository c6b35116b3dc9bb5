/*
 * Pairs a label, Graphics2 info and a level with a source object; delay always starts at 50.
 */
package unnamed;


class SkillSlotData {
    private Object source;
    public Graphics2 info;
    public String label;
    public int level;
    public int delay;

    public SkillSlotData(Object source, String label, Graphics2 info, int level) {
        this.source = source;
        this.info = info;
        this.label = label;
        this.level = level;
        this.delay = 50;
    }
}
