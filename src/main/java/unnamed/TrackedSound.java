/*
 * Wraps a libGDX Sound so that every play, loop and volume change is multiplied by a per-wrapper
 * volume factor, while remembering the unscaled volume requested for each returned sound id. Ids
 * and their requested volumes are kept in fixed-size parallel arrays used as a ring buffer. stop()
 * and dispose() reset that buffer, and dispose() also removes the wrapper from its owner's
 * trackedSounds.
 */
package unnamed;

import com.badlogic.gdx.audio.Sound;

/**
 * A wrapper for a Sound that scales its volume and keeps track of the volume of each played id.
 */
final class TrackedSound implements Sound {
    private final SoundManager owner;
    final Sound delegate;

    // Ring buffer of recently seen sound ids and their volumes
    private static final int SLOTS = 256;
    /**
     * Parallel with volumes: only indices below count hold entries, and ids stopped individually
     * are marked -1.
     */
    final long[] ids = new long[SLOTS];
    final float[] volumes = new float[SLOTS];
    private int nextSlot = 0;
    int count = 0;

    /**
     * Factor applied to every volume sent to the delegate; with 0.5 here, play(0.8f) plays at 0.4
     * but records 0.8.
     */
    float volume;

    TrackedSound(Sound sound, SoundManager owner,
            float volume) {
        this.delegate = sound;
        this.owner = owner;
        this.volume = volume;
    }

    @Override
    public final long loop() {
        return loop(1);
    }

    @Override
    public final void pause() {
        delegate.pause();
    }

    @Override
    public final long play() {
        return play(1);
    }

    @Override
    public final void resume() {
        delegate.resume();
    }

    @Override
    public final void stop() {
        delegate.stop();
        nextSlot = 0;
        count = 0;
    }

    /**
     * Negative ids are returned without being recorded. A known id has its volume updated in
     * place; otherwise the pair is written at nextSlot, overwriting the oldest entry once all 256
     * slots are full.
     */
    private long storeVolume(long soundId, float volume) {
        if (soundId < 0) {
            return soundId;
        }
        for (int i = 0; i < count; i++) {
            if (ids[i] == soundId) {
                volumes[i] = volume;
                return soundId;
            }
        }
        ids[nextSlot] = soundId;
        volumes[nextSlot] = volume;
        // After slot 255 this wraps to 0, while count stays capped at 256.
        nextSlot = (nextSlot + 1) % SLOTS;
        count = Math.min(SLOTS, count + 1);
        return soundId;
    }

    @Override
    public final long loop(float volume) {
        return storeVolume(delegate.loop(this.volume * volume), volume);
    }

    @Override
    public final void pause(long soundId) {
        delegate.pause(soundId);
    }

    @Override
    public final long play(float volume) {
        return storeVolume(delegate.play(this.volume * volume), volume);
    }

    @Override
    public final void resume(long soundId) {
        delegate.resume(soundId);
    }

    @Override
    public final void stop(long soundId) {
        delegate.stop(soundId);
        // Marks matches instead of removing them, so count and the slot positions stay unchanged.
        for (int i = 0; i < count; i++) {
            if (ids[i] == soundId) {
                ids[i] = -1;
            }
        }
    }

    @Override
    public final long loop(float volume, float pitch, float pan) {
        return storeVolume(delegate.loop(this.volume * volume, pitch, pan), volume);
    }

    @Override
    public final long play(float volume, float pitch, float pan) {
        return storeVolume(delegate.play(this.volume * volume, pitch, pan), volume);
    }

    @Override
    public final void dispose() {
        owner.trackedSounds.removeElement(this);
        nextSlot = 0;
        count = 0;
        delegate.dispose();
    }

    @Override
    public final void setLooping(long soundId, boolean looping) {
        delegate.setLooping(soundId, looping);
    }

    @Override
    public final void setPan(long soundId, float pan, float volume) {
        // The unscaled volume is recorded, while the delegate receives it scaled by this.volume.
        storeVolume(soundId, volume);
        delegate.setPan(soundId, pan, this.volume * volume);
    }

    @Override
    public final void setPitch(long soundId, float pitch) {
        delegate.setPitch(soundId, pitch);
    }

    @Override
    public final void setVolume(long soundId, float volume) {
        storeVolume(soundId, volume);
        delegate.setVolume(soundId, this.volume * volume);
    }
}
