/*
 * Fits a libGDX world into the screen area left after four non-negative pixel margins, then
 * centers it there. setMargins stores left in handleTradeAction, top in cancelTrade, right in
 * Renderer and bottom in extension. update takes those margins off the screen size and lets the
 * stored Scaling size the world into what remains. It then sets the screen bounds offset by the
 * left and bottom margins. With no setMargins call all margins stay 0, so the whole screen is
 * used.
 */
package unnamed;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.Viewport;

public class ScalingViewport extends Viewport {
    private int cancelTrade;
    private int handleTradeAction;
    private int Renderer;
    private int extension;
    private Scaling ScreenRegistry;

    public ScalingViewport(Scaling scaling, float worldWidth, float worldHeight, Camera camera) {
        this.ScreenRegistry = scaling;
        setWorldSize(worldWidth, worldHeight);
        setCamera(camera);
    }

    public final void setMargins(int left, int top, int right, int bottom) {
        // Negative margins clamp to zero, so they can never enlarge the area beyond the screen.
        this.handleTradeAction = Math.max(0, left);
        this.cancelTrade = Math.max(0, top);
        this.Renderer = Math.max(0, right);
        this.extension = Math.max(0, bottom);
    }

    @Override
    public void setScreenBounds(int screenX, int screenY, int screenWidth, int screenHeight) {
        super.setScreenBounds(screenX, screenY, screenWidth, screenHeight);
    }

    // Scales the world into the area left inside the margins and centers it there.
    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        // Clamped to at least 1, so margins wider than the screen still give Scaling a positive
        // area.
        int availableWidth = Math.max(1, screenWidth - this.handleTradeAction - this.Renderer);
        int availableHeight = Math.max(1, screenHeight - this.cancelTrade - this.extension);
        Vector2 scaled = this.ScreenRegistry.apply(this.getWorldWidth(), this.getWorldHeight(), availableWidth, availableHeight);
        int viewportWidth = Math.round(scaled.x);
        int viewportHeight = Math.round(scaled.y);
        // Example: screen width 800, left 100, right 100 gives 600 available; if Scaling returns
        // 400, x = 100 + (600 - 400) / 2 = 200; y starts from the bottom margin the same way.
        super.setScreenBounds(this.handleTradeAction + (availableWidth - viewportWidth) / 2, this.extension + (availableHeight - viewportHeight) / 2, viewportWidth, viewportHeight);
        this.apply(centerCamera);
    }
}
