/*
 * Hazard is a map entity that starts at its parent's centre and direction and counts a cooldown
 * down from 100. It draws an icon selected by timeout, at an alpha set from the cooldown. Its
 * bounds form a 32x32 box centred on cx and cy. Callers call tickCooldown repeatedly until isReady
 * reports true.
 */
package unnamed;

import app.assets.Utlis;

public class Hazard extends MapEntity {
    private int direction, cooldown, timeout;

    public Hazard(final MapEntity parent) {
        setXY(parent.cx, parent.cy);
        direction = parent.dir; cooldown = 100;
        // timeout is never changed here, so the icon index passed to drawIcon stays fixed.
        timeout = 553;
    }

    @Override public void render(Graphics2 g) {
        final int cooldown = this.cooldown;
        // The integer cooldown goes to setAlpha, and alpha is reset to 1f afterwards so later
        // draws are not faded.
        g.setAlpha(cooldown);
        ImageDrawer.drawIcon(g, timeout, 0, cx, cy, 3);
        g.alpha = 1f;
    }

    @Override public void renderShadow(Graphics2 g) {}

    @Override public String getSubType() { return null; }

    @Override public String getType() { return null; }

    @Override public int getRenderLayer() { return 4; }

    @Override public int getLeft() { return cx-16; }

    @Override public int getBottom() { return cy+16; }

    @Override public int getTop() { return cy-16; }

    @Override public int getRight() { return cx+16; }

    @Override public String getName() { return null; }

    public final boolean isReady() { return cooldown <= 0; }
    
    public final void tickCooldown() {
        // Subtracts 2 only when Utlis.time() is odd, so 100 reaches exactly 0 after 50 odd-time
        // ticks.
        if(cooldown > 0
        && Utlis.time()%2L == 1)
            cooldown -= 2;
    }
}
