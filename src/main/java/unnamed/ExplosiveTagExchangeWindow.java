/*
 * Lets the player fill a sixteen-slot grid with bag items and send them to the server in a single
 * service command when the agree button is pressed. On tab 0 the grid is added as a clickable box
 * with id 5001, and clicking it opens a tooltip for the item at the grid's pending index. The
 * agree button has id 5002. clearState puts every placed item back into the character container it
 * names and empties the grid.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.GamePacket;
import app.assets.Utlis;

import java.util.Vector;

public class ExplosiveTagExchangeWindow extends EquipmentPanel {

    /**
     * A null entry is an empty slot. When drawn, a slot is found by its index, row * columnCount +
     * col.
     */
    public AuraAnimationTable[] items = new AuraAnimationTable[16];
    private SizedButton agreeButton = addButton(width / 2 - 35, height - 33, Caption.agree, this, 5002, -8);
    private ItemSlot2 slotGrid;

    @Override
    public final void onEvent( int state ) {
    }

    @Override
    public final void positionItem( AnchoredBox button, int x, int y ) {
        // When the last tab is active and a depth-0 button is pressed, placed items are handed
        // back before the base class handles the press.
        if ( getTab() == getLastIndex() && button.depth == 0 ) {
            clearState();
        }

        super.positionItem( button, x, y );
        if ( getTab() == 0 ) {
            switch ( button.depth ) {
                case 5001:
                    tooltip = DialogOptionsRenderer.createItemTooltipFromEvent( button, this, this.items[ button.anchor.pendingAction ] );
                    break;

                case 5002:
                    try {
                        // Slots are written in index order with no count or slot index. Empty
                        // slots are skipped, so the server sees only offsetY/frameCount pairs. Any
                        // exception while building or sending is logged and swallowed.
                        GamePacket packet = GamePacket.createServiceCommand((byte) -48);
                        for (int i = 0; i < this.items.length; i++) {
                            if (this.items[i] != null) {
                                packet.writeByte(this.items[i].offsetY);
                                packet.writeShort(this.items[i].frameCount);
                            }
                        }
                        // Every occupied slot is written, then the one packet goes out.
                        packet.send();
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                    break;
            }
        }
    }

    public ExplosiveTagExchangeWindow( Screen2 tabStrip ) {
        super( tabStrip, Caption.explosiveTagExchangeTabs );
        bindButton( this.agreeButton, 0 );
        slotGrid = new ItemSlot2((byte) 1, 7, getHeaderHeight() + 3, 128, 128, 32, Utlis.ceilDivide(items.length, 4), 4);
    }

    @Override
    public final Vector children() {
        Vector vector = super.children();

        if ( getTab() == 0 )
            vector.addElement(slotGrid.createBox(5001, this));

        return vector;
    }


    @Override
    public final void clearState() {
        super.clearState();

        for ( int i = 0; i < this.items.length; i++ ) {
            if ( this.items[ i ] != null ) {
                // offsetY picks the container and frameCount the index in it. This is the same
                // pair the agree packet sends.
                AuraAnimationTable[] itemContainer = Char.getInstance().getItemContainer( this.items[ i ].offsetY );
                itemContainer[ this.items[ i ].frameCount ] = this.items[ i ];
                this.items[ i ] = null;
            }
        }
    }


    @Override
    public final void updateBagItems() {
        // The array is sized to the whole bag, so the filtered copy always fits and entries past
        // count stay null. For example, a 20-slot bag with 3 matching items fills indices 0 to 2.
        this.bagItems = new AuraAnimationTable[ Char.getInstance().bagItems.length ];
        int count = 0;

        for ( int i = 0; i < Char.getInstance().bagItems.length; i++ ) {
            if ( Char.getInstance().bagItems[ i ] != null && Char.getInstance().bagItems[ i ].hasMatchingPair() ) {
                bagItems[ count++ ] = Char.getInstance().bagItems[ i ];
            }
        }
    }


    @Override
    public final void onUpdate() {
        super.onUpdate();

        if ( getTab() == 0 )
            slotGrid.clampScroll();
    }

    @Override
    public final void render( Graphics2 g ) {
        super.render( g );

        // On other tabs the filtered bag list is rebuilt every frame, and the grid and texts are
        // not drawn.
        if ( getTab() != 0 ) {
            updateBagItems();

            return;
        }

        drawPanelBorder( g, slotGrid );

        // Draw item grid cells, highlighting the selected one
        for (int row = 0; row < slotGrid.rowCount; ++row) {
            for (int col = 0; col < slotGrid.columnCount; ++col) {
                // Rows that fail the visibility check are not drawn.
                if (slotGrid.isRowVisible(row)) {
                    int cellSize = slotGrid.cellSize;
                    DialogOptionsRenderer.drawItemSlotNoBg(
                            g, col * cellSize, row * cellSize,
                            items[row * slotGrid.columnCount + col],
                            row * slotGrid.columnCount + col == slotGrid.pendingAction);
                }
            }
        }

        drawTabs( g );
        // The three text lines are drawn to the right of the grid, starting 10 pixels past its
        // width and below the header.
        saveRestoreTransform( g, this.cx + 4, this.cy + getHeaderHeight());
        app.assets.TextRenderer.drawTextWithOutline( app.assets.TextRenderer.defaultRenderer, g, Caption.explosiveTagMaxed, slotGrid.width + 10, 25, 0, -1, -16777216 );
        // The fee of 1000000 is number-formatted and substituted into the template text.
        app.assets.TextRenderer.drawTextWithOutline( app.assets.TextRenderer.defaultRenderer, g, Utlis.replaceAll(Caption.silverFeeTemplate, Utlis.numberFormat(1000000) ), slotGrid.width + 10, 40, 0, -1, -16777216 );
        app.assets.TextRenderer.drawTextWithOutline( app.assets.TextRenderer.defaultRenderer, g, Caption.advancedExplosiveTagReward, slotGrid.width + 10, 55, 0, -2560, -16777216 );
    }
}
