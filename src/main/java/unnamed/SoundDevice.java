/*
 * Wraps a libGDX AudioDevice together with a sample buffer and keeps each live instance in a
 * shared static registry, so one call can set the volume on all of them. The constructor sets the
 * current volume scale and registers the instance; dispose unregisters it before releasing the
 * device.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.utils.Disposable;

import java.util.Vector;

public class SoundDevice implements Disposable {
    private static final Vector<SoundDevice> instances = new Vector<SoundDevice>();

    static void reset() {
    }

    // Set the same Volume for all audio devices
    static void setVolumeAll(float volume) {
        // Locking the registry keeps size and elementAt consistent while other threads construct
        // or dispose instances.
        synchronized (instances) {
            for (int i = 0; i < instances.size(); i++)
                instances.elementAt(i).device.setVolume(volume);
        }
    }

    /**
     * Mono output at 8000 Hz, the rate VoiceRecorder records and trims voice messages to.
     */
    AudioDevice device = Gdx.audio.newAudioDevice(8000, true);
    short[] samples;

    public SoundDevice(short[] samples) {
        this.samples = samples;
        synchronized (instances) {
            device.setVolume(SoundManager.getInstance().getVolumeScale());
            instances.addElement(this);
        }
    }

    @Override
    public void dispose() {
        synchronized (instances) {
            instances.removeElement(this);
        }
        try {
            if (Gdx.app.getType() != Application.ApplicationType.iOS && device != null) {
                device.dispose();
            }
        } catch (Exception e) {
        }
    }

}
