/*
 * Shows a spinner over the current screen: the constructor clears hit caches and records the start
 * time, onUpdate turns the angle until a timeout calls releaseSpin on the owner, and render dims
 * the screen and draws icon 459.
 */
package unnamed;

import app.assets.DataCenter;
import app.assets.Utlis;

public class SpinScene extends HudScreen {
    /**
     * Frame counter for render that climbs from 0 and stops at 15, selecting the three drawing
     * phases.
     */
    private int buttonY;
    /**
     * Rotation in degrees, stepped by 45 and wrapped at 360, so it cycles through 0 to 315.
     */
    private int angle;
    private long startTime;

    @Override
    public final void onEvent(int index) {
    }

    @Override
    public final void onEvent(int id, Object param, InputEvent event) {
    }

    public SpinScene(Screen2 res) {
        // The hit lists of the screen and its top window are dropped, so a press in progress
        // under the spinner ends.
        res.cache = null;
        AnchorRect panel = res.panel;
        if (panel != null) {
            panel.cache = null;
        }
        state = 4;
        resources = res;
        resizeAndCenter(100, 100);
        showMainMenu();
        this.angle = 0;
        this.startTime = Utlis.time();
    }

    @Override
    public final void onUpdate() {
        // Once more than 10000 has passed since startTime, the spinner is released and the angle
        // no longer advances.
        if (Utlis.time() - startTime > 10000L) {
            resources.releaseSpin();
        } else {
            this.angle += 45;
            if (this.angle >= 360)
                this.angle = 0;
        }
    }

    @Override
    public final void render(Graphics2 g) {
        int buttonY = this.buttonY;
        // Calls 0 to 9 draw nothing, calls 10 to 14 draw the dim layer with an unrotated icon, and
        // later calls rotate the icon.
        if (buttonY < 10) {
            this.buttonY++;
        } else if (buttonY < 15) {
            this.buttonY++;
            g.save();
            g.setAlpha(65);
            g.setColor(0);
            g.fillRect(0, 0, DataCenter.getInstance().widthScreen, DataCenter.getInstance().heightScreen);
            ImageDrawer.drawIcon(g, 459, 0, DataCenter.getInstance().widthScreen / 2, DataCenter.getInstance().heightScreen / 2, 3);
            g.alpha = 1.0F;
        } else {
            g.save();
            g.setAlpha(65);
            g.setColor(0);
            g.fillRect(0, 0, DataCenter.getInstance().widthScreen, DataCenter.getInstance().heightScreen);
            g.alpha = 1.0F;
            g.rotateByAngle = true;
            ImageDrawer.drawIcon(g, 459, this.angle, DataCenter.getInstance().widthScreen / 2, DataCenter.getInstance().heightScreen / 2, 3);
            g.rotateByAngle = false;
        }
    }
}
