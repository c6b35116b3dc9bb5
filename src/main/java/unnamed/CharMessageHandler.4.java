package unnamed;

import app.assets.Binary;
import app.assets.Char;

import java.util.Collections;

public class CharMessageHandler extends BaseRoster {
    private int cellSize;

    @Override
    public final void onItemSelected(int i) {
    }

    private void rebuildList2() {
        // Cleared first so a rebuild never repeats entries.
        this.selectedItems.clear();
        // When the filter is on, only enabled entries are listed
        if(options.layoutControls) {
            for(int i = 0; i < GameScreen.getDialog().footerBounds.size(); i++) {
                RenderConfig item = (RenderConfig) GameScreen.getDialog().footerBounds.elementAt(i);
                if(item.enabled) {
                    this.selectedItems.add(item);
                }
            }
        } else {
            this.selectedItems.addAll(GameScreen.getDialog().footerBounds);
        }

        // Saves the filter flag under a key holding the entity id, so each character keeps its own
        // setting.
        Binary.writeBoolean("enermy"+ Char.getInstance().idEntity,options.layoutControls);

        Collections.sort(this.selectedItems, RenderConfig.comparator);
        this.cellSize = 21;
        
		// Viewport shows six rows of 21 pixels, 126 in all, with one row per listed entry.
		this.buttonRow[1] = new PagedView((byte) 1, 8, getHeaderHeight() + 30, width-18, this.cellSize * 6, this.cellSize, this.selectedItems.size());
        // Sized to every entry, whether or not the filter lists it.
        this.gridCells[1] = new TextOverlayHud[GameScreen.getDialog().footerBounds.size()];
        this.gridButtons[1] = new PagedView[GameScreen.getDialog().footerBounds.size()];
		for(int i = 0; i < GameScreen.getDialog().footerBounds.size(); i++) {
            this.gridCells[1][i] = new TextOverlayHud(2, this.buttonRow[1].itemsPerPage * i + 2, "", this, 0);
			this.gridButtons[1][i] = new ClanSkillRemovalPanel((byte) 1,
					0, 0, (this.gridCells[1][i]).width, (this.gridCells[1][i]).height, (this.gridCells[1][i]).height, 1, this.buttonRow[1]);
		}
    }
}
