/*
 * Invisible map entity centred on cx, cy, whose edges come from its width and height; it sits on
 * render layer 2.
 */
package unnamed;

/**
 * Sprite without name or type that draws nothing.
 */
public class BoxSprite extends MapEntity {
    @Override
    public int getBottom() {
        return cy + this.height / 2;
    }
    @Override
    public int getLeft() {
        // Integer halving: cx 10 and width 5 give left 8 and right 12, so an odd size loses one
        // unit.
        return this.cx - this.width / 2;
    }
    @Override
    public String getName() {
        // Name, type and subtype are all null.
        return null;
    }
    @Override
    public int getRenderLayer() {
        return 2;
    }
    @Override
    public int getRight() {
        return this.cx + this.width / 2;
    }
    @Override
    public String getSubType() {
        return null;
    }
    @Override
    public int getTop() {
        return this.cy - this.height / 2;
    }
    @Override
    public String getType() {
        return null;
    }
    public BoxSprite(int x, int y) {
        this.setXY(x, y);
    }
    @Override
    public void render(Graphics2 g) {
    }
    @Override
    public void renderShadow(Graphics2 g) {
    }
}
