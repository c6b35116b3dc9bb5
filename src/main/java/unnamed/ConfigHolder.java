/*
 * Plain holder of a text, a flag and a byte, plus one shared comparator.
 */
package unnamed;

public class ConfigHolder {
    public static SortKeyComparator defaultInstance = new SortKeyComparator();
    public String nameText;
    public boolean flagValue;
    public byte byteValue;
}
