/*
 * Paints a background and the price text only while the button is not flagged visible and the
 * owner's state has slots.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

class HpBarLabel extends SizedButton {

    private CircleLayoutGroup owner;

    @Override
    public final void render(Graphics2 g) {
        if (!this.visible && (this.owner.state.slots.length != 0))
         {
            int h = this.height;
            CircleLayoutGroup.drawBackground(g, 0x172, 0, 0, this.width, h);
            BitmapFont font = this.owner.font;
            // The text is positioned at the area's midpoint, with its width limit set to the
            // button width minus 8.
            CircleLayoutGroup.drawText(g, font, this.priceText, this.width / 2, h / 2, 0xffffefd1, 100, this.width - 8);
        }
    }

    HpBarLabel(CircleLayoutGroup owner, int bWidth, int bHeight, int bGapX,
    int bGapY, String text1, AnchorRect text2, int text3, int text4) {
        super(bWidth, bHeight, bGapX, bGapY, text1, text2, text3, text4);
        this.owner = owner;
    }
}
