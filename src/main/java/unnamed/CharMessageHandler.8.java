package unnamed;
import app.assets.Utlis;
import java.util.Vector;

public class CharMessageHandler extends BaseRoster {

    private boolean modified2;
    @Override
    public final Vector buildSlotList() {
        Vector v = super.buildSlotList();
        // Menu Slots
        if(!modified2) {
            // With modified2 false, the first base slot is dropped, so the base list must not be
            // empty or removeElementAt throws.
            v.removeElementAt(0);
        }
        if(state.currentIndex == 0)
        {
            if(game.board.currentIndex<2) {
                for (int j = 0; j < gridButtons[game.board.currentIndex].length; j++) {
                    ItemSlot activeSlot =bossWrappedLines[game.board.currentIndex];
                    int bAx = activeSlot.cx;
                    int bAy = activeSlot.cy;
                    Placement activeStat = gridCells[game.board.currentIndex][j];
                    int cAx = bAx + activeStat.cx;
                    // Slot origin plus cell offset, shifted up by originY; e.g. cy 100, offset 40,
                    // originY 30 gives 110.
                    int cAy = bAy + activeStat.cy-activeSlot.originY;
                    final int CAW = gridCells[game.board.currentIndex][j].width;
                    final int CAH = gridCells[game.board.currentIndex][j].height;
                    // a grid button is only added when its cell lies fully inside the slot
                    if(Utlis.inRange(bAx,bAy,bAx + activeSlot.width,bAy + activeSlot.height, cAx,cAy))
                    {
                        ItemSlot titluRenderer =  bossWrappedLines[game.board.currentIndex];
                        bAx = titluRenderer.cx;
                        bAy = titluRenderer.cy;
                        if(Utlis.inRange(bAx, bAy, (bAx + titluRenderer.width), (bAy + titluRenderer.height), CAW+cAx,CAH+cAy)) {
                            activeSlot = gridButtons[game.board.currentIndex][j];
                            // Moves the shared button on every build; the short cast truncates
                            // coordinates outside the short range.
                            activeSlot.cx = (short) cAx;
                            activeSlot.cy = (short) cAy;
                            // Button ids start at 8000, so button 2 gets 8002.
                            ItemSlot bS = activeSlot.dispatch(j + 8000, this);

                            v.addElement(bS);
                        }
                    }
                }
            }
            v.addElement(game.defaultSlot());
            // Runs for every board index, so bossWrappedLines must also cover indices above 1.
            v.addElement(bossWrappedLines[game.board.currentIndex].dispatch(1003,this));
        }
        return v;
    }

    @Override
    public final void resetState() {
        super.resetState();
    }
}
