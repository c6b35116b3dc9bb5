package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.GdxNativesLoader;

import app.assets.DataCenter;
import app.assets.TextRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import standin.MesaGL;

/** A frame drawn through BaseScreen and Graphics2 with Mesa's GL: a rectangle, an image and text. */
@RunWith(RobolectricTestRunner.class)
public class GraphicsTest {
    private static final int W = 800, H = 480;

    /** Draws what the test checks: logical units, zoom 2 at 800x480. */
    static class Screen extends BaseScreen {
        @Override
        public void renderScene(Graphics2 g) {
            g.setColor(0x0000FF);
            g.fillRect(10, 10, 50, 30);
            ImageDrawer.drawIcon(g, 7, 0, 100, 10, Graphics2.TOP | Graphics2.LEFT);
            ImageDrawer.drawIcon(g, 7, -360, 150, 10, Graphics2.TOP | Graphics2.LEFT);
            g.setClip(0, 0, 400, 150);
            TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g, "Xin ch\u00e0o Vi\u1ec7t Nam", 10, 100, 0, -1);
            TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, "c#yellowV\u00e0ng", 10, 130, 0, -1, 0);
            TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g, "c#redclipped", 10, 180, 0, -1);
        }

        @Override public void update() {}
        @Override public void onTouchUp(int x, int y) {}
        @Override public void onTouchDown(int x, int y) {}
        @Override public void onScroll(int amount) {}
        @Override public void onKeyPressed(int keyCode) {}
        @Override public void onKeyTyped(char character) {}
        @Override public void onTouchDragged(int x, int y) {}
    }

    private static Object answer(String method, Class<?> type) {
        switch (method) {
            case "getType": return Application.ApplicationType.Android;
            case "getWidth": case "getBackBufferWidth": return W;
            case "getHeight": case "getBackBufferHeight": return H;
            case "getDeltaTime": return 1 / 60f;
            default:
                if (type == boolean.class) return false;
                if (type == float.class) return 0f;
                if (type == int.class) return 0;
                if (type == long.class) return 0L;
                return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T device(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, m, args) -> answer(m.getName(), m.getReturnType()));
    }

    private static int at(Pixmap p, int x, int y) {
        return p.getPixel(x, y) >>> 8;
    }

    @Test
    public void drawsRectangleImageAndText() throws Exception {
        try (MesaGL mesa = MesaGL.open(W, H)) {
            GdxNativesLoader.load();
            Gdx.gl = Gdx.gl20 = mesa.gl20;
            Gdx.app = device(Application.class);
            Gdx.graphics = device(Graphics.class);
            Gdx.input = device(Input.class);
            Gdx.files = new DefaultAndroidFiles(RuntimeEnvironment.getApplication().getAssets(), RuntimeEnvironment.getApplication(), false);
            // Image 7: left half red, right half green, 16 by 8 texture pixels.
            TexturePixmap image = TexturePixmap.createBlank(16, 8);
            image.pixmap.setColor(Color.RED);
            image.pixmap.fillRectangle(0, 0, 8, 8);
            image.pixmap.setColor(Color.GREEN);
            image.pixmap.fillRectangle(8, 0, 8, 8);
            ImageDrawer.clientImages.put((short) 7, image);

            Screen screen = new Screen();
            DataCenter.getInstance().widthScreen = screen.getScaledWidth();
            DataCenter.getInstance().heightScreen = screen.getScaledHeight();
            assertEquals(2, DataCenter.getInstance().zoomLevel);
            TextRenderer.initializeFontRenderers();
            screen.render(0f);
            Pixmap shot = mesa.read();

            assertEquals(0x0000FF, at(shot, 50, 40));        // inside the rectangle (20..120, 20..80)
            assertEquals(0x000000, at(shot, 150, 40));       // beside it
            assertEquals(0xFF0000, at(shot, 204, 24));       // image: red left half at (200, 20)
            assertEquals(0x00FF00, at(shot, 212, 24));
            assertEquals(0x00FF00, at(shot, 304, 24));       // mirrored at (300, 20): green first
            assertEquals(0xFF0000, at(shot, 312, 24));
            int lit = 0, litAfterClip = 0;
            for (int y = 170; y < 230; y++) {
                for (int x = 20; x < 380; x++) {
                    if (at(shot, x, y) == 0xFFFFFF || (at(shot, x, y) & 0xFF) > 200) lit++;
                }
            }
            for (int y = 330; y < 390; y++) {
                for (int x = 20; x < 380; x++) {
                    if (at(shot, x, y) != 0) litAfterClip++;
                }
            }
            int yellow = 0, white = 0;
            for (int y = 240; y < 280; y++) {
                for (int x = 20; x < 200; x++) {
                    yellow += at(shot, x, y) == 0xFFF600 ? 1 : 0;
                    white += at(shot, x, y) == 0xFFFFFF ? 1 : 0;
                }
            }
            assertTrue("text drawn: " + lit, lit > 200);
            assertTrue("the colour tag colours the text after it: " + yellow + " " + white, yellow > 20 && white == 0);
            assertEquals("text below the clip", 0, litAfterClip);
            shot.dispose();
        }
    }
}
