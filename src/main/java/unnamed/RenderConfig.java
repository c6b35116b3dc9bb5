/*
 * Holds one shared static TaskComparator plus per-instance title and enabled fields.
 */
package unnamed;

public class RenderConfig {
  public static TaskComparator defaults = new TaskComparator();
  public String title;
  public boolean enabled;
}
