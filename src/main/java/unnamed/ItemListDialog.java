/*
 * A popup grid of 35 icons taken from Game.owner, with ItemSlot2 holding the scroll state and the
 * pending entry index. positionItem starts a four-tick delay when the pending entry is in range.
 * onUpdate counts that delay down and, when it ends, passes the stored index and the entry's
 * children to the owner, then removes the dialog. render draws the frame and then the visible
 * icons inside a clip taken from the scroll bar.
 */
package unnamed;

import app.assets.Utlis;

import java.util.Vector;

public class ItemListDialog extends SceneRenderer2 {

    private int delayTicks;
    private int cellSize = 20;
    private int itemCount = 35;
    private int selectedIndex;
    private ItemSlot2 scrollBar;

    public ItemListDialog(int x, int y, int itemId, AnchorRect owner) {
        this.selectedIndex = itemId;
        this.active = owner;
        this.setXY(x, y);
        this.setSize(100, 80);
        int columns = 5;
        int visibleRows = Utlis.ceilDivide(itemCount, columns);
        this.scrollBar = new ItemSlot2((byte) 1, 0, 0,
                this.width, this.height, this.cellSize, visibleRows, columns);
    }

    @Override
    public final Vector children() {
        Vector boxes = new Vector();
        // anchored box wrapping the scroll bar
        AnchoredBox box = new AnchoredBox(-1002,
               this.scrollBar.cx, this.scrollBar.cy,
               this.scrollBar.cx + this.scrollBar.width, this.scrollBar.cy + this.scrollBar.height,
               this.scrollBar, this);
        boxes.addElement(box);
        
        return boxes;
    }

    @Override
    public final void positionItem(AnchoredBox box, int x, int y) {
        // While a delay is running, new hits are ignored, so the countdown cannot be restarted.
        if (this.delayTicks <= 0) {
            int hit = this.scrollBar.pendingAction;
            if (hit >= 0) {

                if (hit < this.itemCount) {
                    this.delayTicks = 4;
                   
                    return;
                }
            }
        }
    }
    
    @Override
    public final void onUpdate() {

        this.scrollBar.clampScroll();

        if (this.delayTicks > 0) {
            int t = this.delayTicks - 1;
            this.delayTicks = t;
            // With delayTicks set to 4, the handoff happens on the fourth update after the hit (4,
            // 3, 2, 1, then 0).
            if (t != 0) {
                return;
            }
            // delay expired: hand the hovered entry to the owner
            if (this.scrollBar.pendingAction < 0 || this.scrollBar.pendingAction >= this.itemCount) {
                return;
            }
            // pendingAction is read again here rather than saved at the hit, which is why its
            // range is checked again. The owner receives the constructor's itemId, not the grid
            // position.
            this.active.handleAction(this.selectedIndex, Game.owner[this.scrollBar.pendingAction].children, this);
            this.active.removeComponent(this);
        }
    }

    @Override
    public final void render(Graphics2 g) {
        // dialog frame around the content
        drawDialogFrame(g, -6, -6, this.width + 12, this.height + 12, -11, 84, 5, 1, 0x01);
        beginClip(g, this.scrollBar);

        // item grid: one 20px cell per entry, wrapping at the dialog width
        int posX = 0;
        int posY = 0;
       
        for (int index = 0; index < itemCount; index++) {
            
            // Hidden rows are skipped, but posX and posY still advance, so later cells keep their
            // places.
            if( this.scrollBar.isRowVisible(posY)){

                
                int styleId;
                int drawX;
                int drawY;
                if (index == this.scrollBar.pendingAction) {
                    // highlighted entry is drawn shifted by one more pixel
                    drawY = posY + 3;
                    drawX = posX + 3;
                    styleId = Game.owner[index].style;
                } else {
                    drawY = posY + 2;
                    drawX = posX + 2;
                    styleId = Game.owner[index].style;
                }
                
                ImageDrawer.drawIcon(g, styleId, 0, drawX, drawY, 0);
            }
            posX += 20;
            // With width 100, posX goes 0, 20, … 80; the next step gives 100, which is over 80 and
            // wraps. That makes five cells per row, matching the five columns.
            if (posX > this.width-20) {
                posY += 20;
                posX = 0;
               
            }
        }
        this.endClip(g);
    }
}
