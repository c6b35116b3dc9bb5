package unnamed;

public class HotspotLayer extends AbstractFlagBase {
	private boolean[] enabled;
	@Override
	public final void onUpdate() {
		hudScreen.refresh();
		// A true flag for the current layout skips every update below.
		if (enabled[hudScreen.layout.index])
			return;
		fusionSlotConfig[hudScreen.layout.index].clampScroll();
		for (int i = 0; i < items[hudScreen.layout.index].length; i++) {
			items[hudScreen.layout.index][i].onUpdate();
			cells[hudScreen.layout.index][i].clampScroll();
			// An item is active only while its cell holds a pending row; -1 means none.
			if (cells[hudScreen.layout.index][i].pendingRow != -1)
				items[hudScreen.layout.index][i].active = true;
			else
				items[hudScreen.layout.index][i].active = false;
		}
	}
}
