/*
 * Adds a single boolean field, WidgetContainer, to Polygon and nothing else.
 */
package unnamed;

public class FlagHolder extends Polygon {

    public boolean WidgetContainer;
}
