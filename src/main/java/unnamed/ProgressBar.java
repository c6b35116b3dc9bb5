/*
 * Shows a timed progress bar dialog, centered horizontally near the bottom of the screen. The
 * constructor records a start time, and onUpdate turns the elapsed time into progress capped at
 * totalTime. Render converts that progress to a percentage for the fill width and the label, then
 * draws corners and borders around the bar. The only child is a screen-sized box, and positioning
 * it sends a packet.
 */
package unnamed;

import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class ProgressBar extends BaseDialog {
    private int progress;
    private String label;
    public int barWidth;
    public AnchorRect owner;
    private int totalTime;
    /**
     * Taken at construction; progress is measured from this moment, and stays zero until the first
     * onUpdate.
     */
    private long startTime;
    @Override
    public final void onTimer(int tick) {

    }

    @Override
    public final void onEvent(int eventId, Object data, InputEvent event) {

    }

    @Override
    public final void positionItem(AnchoredBox box, int x, int y) {
        try {
            // Sends packet code 7 whenever an item is positioned, without using the box or the
            // coordinates.
            new GamePacket((byte) 7).send();
        }catch (Exception exception) {
            }
    }

    public ProgressBar(Screen2 screen, int totalTime, String label, int barWidth) {
        resources = screen;
        this.label = label;
        this.barWidth = barWidth;
        owner = screen.panel;
        setSize(150, 16);
        // Subtracting half of the 150-pixel width centers the bar; for example, a screen 800 wide
        // gives x 325.
        setXY(DataCenter.getInstance().widthScreen / 2 - 75, DataCenter.getInstance().heightScreen - 100);
        isSelectedFlag = false;
        this.totalTime = totalTime;
        startTime = Utlis.time();
    }

    @Override
    public final Vector children() {
        Vector buttons = new Vector();
        // Spans the screen bounds shifted by minus cx and minus cy.
        buttons.add(new AnchoredBox(1000, 0 - cx, 0 - cy, DataCenter.getInstance().widthScreen - cx, DataCenter.getInstance().heightScreen - cy, null, this));
        return buttons;
    }

    @Override
    public final void onUpdate() {
        // progress is the elapsed time, capped at the total time
        int t = progress = (int)(Utlis.time() - startTime);
        if (t > totalTime) {
            progress = totalTime;
        }
    }

    @Override
    public final void render(Graphics2 g) {
        // totalTime must be nonzero because it is the divisor here. Integer math truncates:
        // progress 500 of 1000 gives 50 percent, and a width of 150 gives a fill of 50*148/100 =
        // 74 pixels.
        int percent = progress * 100 / totalTime;
        int w = width - 2;
        int h = height - 2;
        int pWidth = percent * w / 100;
        g.setColor(0xff000000);
        g.fillRect(2, 2, w, h);
        ImageHelper.drawScaled(g, 93, 0, 2, 2, pWidth, h);
        TextRenderer.drawDefaultText(g, label + ": " + percent + "%", width / 2, height / 2, 2, -7079423);

        //corners
        ImageDrawer.drawIcon(g, 376, 0, width, height, 0);
        ImageDrawer.drawIcon(g, 376, -180, width, 0, 0);
        ImageDrawer.drawIcon(g, 376, -360, 0, height, 0);
        ImageDrawer.drawIcon(g, 376, 180, 0, 0, 0);

        //bottom border
        ImageHelper.drawScaled(g, 375, 90, 2, height, width - 2, 2);

        //top border
        ImageHelper.drawScaled(g, 375, -270, 2, 0, width - 2, 2);

        //right border
        ImageHelper.drawScaled(g, 375, 0, width, 2, 2, height - 2);

        //left border
        ImageHelper.drawScaled(g, 375, -360, 0, 2, 2, height - 2);
    }
}
