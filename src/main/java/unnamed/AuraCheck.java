/*
 * Reports whether a non-null animation table's templateId is one of two fixed values.
 */
package unnamed;

final class AuraCheck {

  private AuraCheck() {
  }

  static boolean isSpecial(AuraAnimationTable table) {
    return table != null && (table.templateId == 28 || table.templateId == 188);
  }
}
