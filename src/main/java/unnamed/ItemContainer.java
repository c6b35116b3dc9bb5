/*
 * Holds a tag string and an array of LabeledRecord slots, with no logic.
 */
package unnamed;

public class ItemContainer {

    public String tag;
    public LabeledRecord[] slots;
}
