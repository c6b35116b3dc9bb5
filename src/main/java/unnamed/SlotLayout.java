/*
 * Keeps one lazily created SlotLayout; every getInstance call also resets its position to its
 * current cx and a y of 10.
 */
package unnamed;

import java.util.Vector;

public class SlotLayout extends ItemSlotRenderer{
	String Labels[];
	int count;
	public SkillSlotData SlotData = null;
	public Vector items = new Vector();
	private static SlotLayout Instance;
	
	public static SlotLayout getInstance() {
		if(SlotLayout.Instance == null) {
			SlotLayout.Instance = new SlotLayout();
		}
		
		SlotLayout.Instance.setXY(SlotLayout.Instance.cx, 10);
		return SlotLayout.Instance;
	}
}
