/*
 * Shows a small window at the right screen edge reporting how much free and paid play time
 * remains, recomputed from GameScreen's limits and start time on every render. A timer set in the
 * constructor is reset by positionItem, and onUpdate removes the window from its owner once that
 * timer reaches 5000 ms.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

// Free and paid play time left; closes 5 s after the last tap
public class FreePlayTimeWindow extends SceneRenderer2 {
    private long startTime;

    public FreePlayTimeWindow(int x, int y, AnchorRect anchor) {
        this.active = anchor;
        setSize(190, 90);
        // Right-aligned: the left edge is the screen width minus the 190 px window width.
        setXY(DataCenter.getInstance().widthScreen - width, y);
        this.startTime = Utlis.time();
    }
    
    @Override
    public final Vector children() { return null; }
    @Override
    public final void positionItem(AnchoredBox box, int x, int y) { this.startTime = Utlis.time(); }
    
    @Override
    public final void onUpdate() {
        // After 5000 ms with no tap the window leaves its owner; a tap restarts the wait.
        if (Utlis.time() - this.startTime >= 5000L) {
            this.active.removeComponent(this);
        }
    }
    
    @Override
    public final void render(Graphics2 g) {
        drawWindowBorder(g, 0, 0, width, height, 314, -11657441, -9490898);
        ImageDrawer.drawIcon(g, 366, 0, width - 50, 0, 36);
        // Remaining free time in ms is the limit minus the time elapsed since freePlayStart, and
        // it goes negative once the free allowance is exceeded.
        long freeTime = GameScreen.getInstance().freePlayLimit - (Utlis.time() - GameScreen.getInstance().freePlayStart);
        long paidTime = 0L;
        if (freeTime < 0L) {
            // 免费时间用尽后的超出部分从付费时间中扣除
            paidTime = 0L - freeTime;
            freeTime = 0L;
        }
        // With a free limit of 60000 and 70000 elapsed, freeTime is -10000, so 10000 comes off a
        // paid limit of 30000, leaving 20000. Both values clamp at zero.
        paidTime = GameScreen.getInstance().paidPlayLimit - paidTime;
        if (paidTime < 0L) {
            paidTime = 0L;
        }
        // Milliseconds are cut to whole seconds before formatting, and the five rows sit 15 px
        // apart from y 15 to 75.
        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g,
                Caption.freePlayTimeLabel + Utlis.formatTimeLong((int)(freeTime / 1000L)),
                6, 15, 0, -1, -16777216);
        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g,
                Caption.paidPlayTimeLabel + Utlis.formatTimeLong((int)(paidTime / 1000L)),
                6, 30, 0, -1, -16777216);
        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, Caption.freePlayTimeLevelRequirement, 6, 45, 0, -1, -16777216);
        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, Caption.freePlayTimeUsageHint, 6, 60, 0, -1, -16777216);
        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, Caption.exhaustedPlayTimePenalty, 6, 75, 0, -1, -16777216);
    }
}
