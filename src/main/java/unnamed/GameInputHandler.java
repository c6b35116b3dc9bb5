package unnamed;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;

import app.assets.DataCenter;

/** Hands libGDX input to the screen in logical coordinates. */
public class GameInputHandler implements InputProcessor {
    private final BaseScreen screen;
    private final Vector2 point = new Vector2();

    public GameInputHandler(BaseScreen screen) {
        this.screen = screen;
    }

    private Vector2 toLogical(int screenX, int screenY) {
        point.set(screenX, screenY);
        if (screen.viewport != null) {
            screen.viewport.unproject(point);
        }
        int zoom = Math.max(1, DataCenter.getInstance().zoomLevel);
        return point.scl(1.0f / zoom);
    }

    @Override
    public boolean keyDown(int keycode) {
        screen.onKeyPressed(keycode);
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        screen.onKeyTyped(character);
        return true;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        Vector2 p = toLogical(screenX, screenY);
        screen.onTouchDown((int) p.x, (int) p.y);
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        Vector2 p = toLogical(screenX, screenY);
        screen.onTouchUp((int) p.x, (int) p.y);
        return true;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        Vector2 p = toLogical(screenX, screenY);
        screen.onTouchDragged((int) p.x, (int) p.y);
        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        screen.onScroll((int) Math.signum(amountY));
        return true;
    }
}
