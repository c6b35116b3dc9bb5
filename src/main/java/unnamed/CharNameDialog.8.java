package unnamed;

import app.assets.Binary;
import app.assets.Char;
import java.util.Collections;

public class CharNameDialog extends BaseEditorPanel {
	private int rowSpacing;
	
	public final void rebuildEntries() {
		// Cleared first so a repeated rebuild does not list entries twice.
		codes.clear();
		// with the friend filter on, only flagged entries are listed
		if(Session.isFriend) {
			for(int i = 0; i < Owner.getState().loaded.size(); i++) {
				ConfigHolder i1 = (ConfigHolder)Owner.getState().loaded.elementAt(i);
				if(i1.flagValue)
					codes.add(i1);
			}
		} else
			codes.addAll(Owner.getState().loaded);
		// The filter choice is saved per character, keyed by its idEntity.
		Binary.writeBoolean("friend"+Char.getInstance().idEntity, Session.isFriend);
		Collections.sort(codes, ConfigHolder.orderComparator);
		rowSpacing = 21;
		int i;
		bossWrappedLines[1][0] =
				new PagedView((byte)1, 8, getHeaderHeight()+8, width-18, (i = rowSpacing)*7, i, codes.size());
		// Sized to codes.size(); with no entries both arrays are empty.
		isLocked[0] = new TextOverlayHud[codes.size()];
		pending[0] = new PagedView[codes.size()];
		for(int i1 = 0; i1 < codes.size(); i1++) {
			isLocked[0][i1] = new TextOverlayHud(2, bossWrappedLines[1][0].itemsPerPage*i1+2, "", this, 0);
			HudElement hud;
			short height;
			pending[0][i1] = new ClanSkillRemovalPanel((byte)1, 0, 0, (hud = isLocked[0][i1]).width, height = hud.height, height, 1, bossWrappedLines[1][0]);
		}
	}

}
