/*
 * Draws a framed money amount. It paints a scaled background image, then the inherited slot
 * rendering, then the current count formatted with a currency name, placed relative to the active
 * parent. money_type chooses the currency name and the text colour. updateLayout refreshes a
 * cached formatted amount after the base layout has run.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.TextRenderer;
import app.assets.Utlis;

public class MoneyLabel extends CharSlot {

    /**
     * Stored as a byte, so the constructor's int is narrowed; only values 0 to 3 produce any
     * amount text in render.
     */
    private byte money_type;
    /** The view of the amount inside the frame. */
    private PagedView inner_list;

    public MoneyLabel(int x, int y, int width, String caption, AnchorRect caption_rect, int softkey, int type, int money_type) {
        super(x, y, width, caption, caption_rect, 0, 2);
        this.resetSlotState = 8;
        this.money_type = (byte) money_type;

        // Sized 32 narrower and 4 shorter than this slot, so it reads width and height after the
        // super constructor has run.
        inner_list = new PagedView((byte) 0, 5, 2,
                this.width - 32,
                this.height - 4, 
                this.width,
                0);
    }
    @Override
    public final void updateLayout() {
        super.updateLayout();
        amount_text = Utlis.numberFormat(getCount());
    }

    private String amount_text = "";
    @Override
    public final void render(Graphics2 g){
        // The background goes first so the slot and the amount text paint over it; its height is
        // twice the slot height minus 6, so a height of 20 gives 34.
        ImageHelper.drawScaled(g, 
                            305, 0, 0,
                            2, this.width, (this.height << 1) - 6); 
        
        
        super.render(g);
        
        
        AnchorRect parent = this.active;
        // amounts are not drawn while the parent is a grid input handler
        if(!(parent instanceof GridInputHandler)){
            
            // Offsets drawing by the parent's and this slot's cx/cy, so the text position 5, 29 is
            // relative to the slot.
            this.saveRestoreTransform(g, 
                    parent.cx + this.cx, 
                    parent.cy + this.cy);
            
            
            // The currency index does not follow money_type: 0 uses name 2, 1 uses 3, 2 uses 0 and
            // 3 uses 1. Types 0 and 1 share one fill colour and 2 and 3 share another, all with a
            // black outline.
            switch(this.money_type){
                case 1:
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, 
                            g, 
                            Utlis.numberFormat(getCount()) + " " + Caption.currencyNames[3], 5, 29, 
                            0, 
                            -3089954, 0xFF000000);
                    
                    break;
                    
                case 3:
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, 
                            g, 
                            Utlis.numberFormat(getCount()) + " " + Caption.currencyNames[1], 5, 29, 
                            0, 
                            -2560, 0xFF000000);                

                    break;
                case 0:
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, 
                            g, 
                            Utlis.numberFormat(getCount()) + " " + Caption.currencyNames[2], 5, 29, 
                            0, 
                            -3089954, 0xFF000000);      
                    break;
                case 2:
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, 
                            g, 
                            Utlis.numberFormat(getCount()) + " " + Caption.currencyNames[0], 5, 29, 
                            0, 
                            -2560, 0xFF000000);
                    break;
            
            }             

        }
    }
}
