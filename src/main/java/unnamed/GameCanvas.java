package unnamed;

import app.assets.DataCenter;
import app.assets.Utlis;

import java.util.Vector;

/**
 * The libGDX screen that runs the client's screens: each frame it updates and paints the current
 * Screen2 with its window stack and the notices over it, and it hands input to that screen.
 */
public class GameCanvas extends BaseScreen {
    @Override
    public void update() {
        Screen2 screen = DataCenter.getInstance().currentScreen;
        if (screen == null) {
            return;
        }
        try {
            // Every window of the stack goes on (a side menu slides out under the panel it opened).
            Vector windows = (Vector) screen.SessionFlags.clone();
            for (int i = 0; i < windows.size(); i++) {
                ((AnchorRect) windows.elementAt(i)).updateAll();
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    @Override
    public void renderScene(Graphics2 g) {
        Screen2 screen = DataCenter.getInstance().currentScreen;
        if (screen == null) {
            return;
        }
        try {
            // The stack is sorted by kind, the screen itself first.
            Vector windows = screen.SessionFlags;
            for (int i = 0; i < windows.size(); i++) {
                AnchorRect window = (AnchorRect) windows.elementAt(i);
                window.paint(g);
                window.drawChildren(g);
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
        g.resetState();
        ToastManager.getInstance().render(g);
    }

    @Override
    public void onTouchDown(int x, int y) {
        Screen2 screen = DataCenter.getInstance().currentScreen;
        if (screen != null) {
            screen.touchDown(x, y);
        }
    }

    @Override
    public void onTouchDragged(int x, int y) {
        Screen2 screen = DataCenter.getInstance().currentScreen;
        if (screen != null) {
            screen.touchDragged(x, y);
        }
    }

    @Override
    public void onTouchUp(int x, int y) {
        Screen2 screen = DataCenter.getInstance().currentScreen;
        if (screen != null) {
            screen.touchUp(x, y);
        }
    }

    @Override
    public void onKeyPressed(int keyCode) {
        Screen2 screen = DataCenter.getInstance().currentScreen;
        if (screen != null) {
            screen.keyPressed(keyCode);
        }
    }

    @Override
    public void onKeyTyped(char character) {
        KeyInput.keyTyped(character);
    }

    /** The screens scroll by dragging; the mouse wheel moves nothing. */
    @Override
    public void onScroll(int amount) {
    }
}
