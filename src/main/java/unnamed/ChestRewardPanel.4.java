package unnamed;

import com.weltarex.model.Caption;

import java.util.Vector;

public class ChestRewardPanel extends BasePanel {
   private boolean isLocked;
   private int bitWidth = 32;
   private int cursor = 2;
   private int cellWidth = 4;
   private int DialogWindow = 0;
   private int scrollOffset = 0;
   private int visibleRows = 10;
   private boolean opened = false;
   private int gridTop;
   private int hash;

    @Override
    public final Vector getButtons() {
        Vector type = super.getButtons();
        // Slot buttons are added only when owner.currentIndex is 0; otherwise only the base
        // buttons are returned.
        if (owner.currentIndex == 0) {
           // one square button per slot, laid out on a grid of bitWidth-sized cells
           for (int i = 0; i < cellHeight.length; i++) {
                SlotRecord object = cellHeight[i];
                // Ids start at 3000, so slot 5 gets 3005; with bitWidth 32, column 2 spans x from
                // goldBalance+64 to goldBalance+96.
                type.add(new AnchoredBox(i+3000, object.column*bitWidth+goldBalance, object.row*bitWidth+gridTop, goldBalance+object.column*bitWidth+bitWidth, gridTop+object.row*bitWidth+bitWidth, null, this));
           }

        }
        return type;
    }

    public final void loadWheelLabels() {
        tiles.setTileData(new TileData(100000,
                Caption.wheelRewardTierLabels), 6);
    }

    @Override
    public final void resetSelection(int index) {
        super.resetSelection(index);
        hash = -1;
    }

   public final void restoreState(int maxElements) {
        // The cursor resets only when the HUD state kind is -1; otherwise the previous cursor is
        // kept.
        if (screen.getHud().state.kind == -1) 
            cursor = 2;

        opened = true;

        DialogWindow = 0;
        scrollOffset = 0;

        isLocked = false;
        visible = false;
        visibleRows = maxElements;
        baseIndex = 0;
        cellWidth = 4;
        
        initListeners();
    }
}
