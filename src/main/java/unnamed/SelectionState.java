package unnamed;

public class SelectionState {
	public boolean renderer;
	/**
	 * Each index starts at -1, which lies outside any zero-based range.
	 */
	public int selectedIndex = -1;
	public int hoverIndex = -1;
	public int focusIndex = -1;
}
