/*
 * Plain mutable holder for a name, a size and a text.
 */
package unnamed;

public class ValueHolder2 {

    public String name;
    public int size;
    public String text;
}
