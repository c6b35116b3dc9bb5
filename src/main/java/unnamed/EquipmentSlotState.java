/*
 * Plain mutable holder of five public fields with no methods; callers set and read them directly.
 */
package unnamed;

public class EquipmentSlotState {
	public AuraAnimationTable table;
	public int index;
	public int left;
	public String caption;
	public boolean limited;
}
