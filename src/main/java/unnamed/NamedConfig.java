/*
 * Pairs a name and an active flag with an AuraAnimationTable array, stored by reference without
 * copying.
 */
package unnamed;

public class NamedConfig {
   public String name;
   public AuraAnimationTable[] parts;
   public boolean active;

   public NamedConfig(String name, AuraAnimationTable[] parts, boolean active) {
      this.name = name;
      this.parts = parts;
      this.active = active;
   }
}
