package unnamed;

import com.badlogic.gdx.Gdx;

import java.util.Map;

/**
 * Shows the images of a newly unpacked icon archive: the kept images of its family are dropped
 * (on the application thread) and read again from storage when next drawn.
 */
public class ClientLoader {
    public static void loadClient() {
        reload(ImageDrawer.clientImages);
    }

    public static void loadCharacter() {
        reload(ImageDrawer.charImages);
    }

    private static void reload(final Map<Short, TexturePixmap> images) {
        Gdx.app.postRunnable(() -> ImageHelper.disposeMap(images));
    }
}
