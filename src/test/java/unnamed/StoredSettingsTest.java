package unnamed;

import static org.junit.Assert.assertArrayEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;

import app.assets.Binary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings the start reads from storage: the window size and the shortcut key table. */
@RunWith(RobolectricTestRunner.class)
public class StoredSettingsTest {
    @Test
    public void storedTablesAreReadAndBadOnesFallBack() {
        Gdx.files = new DefaultAndroidFiles(RuntimeEnvironment.getApplication().getAssets(), RuntimeEnvironment.getApplication(), false);
        assertArrayEquals(new short[] {1024, 600}, Binary.loadScreenResolutionArray());
        assertArrayEquals(new short[0], Binary.loadKeysArray());

        Binary.write("arr_screen", new byte[] {3, 32, 2, 88});
        Binary.write("arr_keys", new byte[] {0, 2, 0, 45, 0, 51});
        assertArrayEquals(new short[] {800, 600}, Binary.loadScreenResolutionArray());
        assertArrayEquals(new short[] {45, 51}, Binary.loadKeysArray());

        // A table shorter than its count is not used.
        Binary.write("arr_keys", new byte[] {0, 3, 0, 45});
        assertArrayEquals(new short[0], Binary.loadKeysArray());
    }
}
