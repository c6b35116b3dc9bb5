/*
 * Plays one music track through libGDX, but only while environment flag 0 is set, and loads file
 * 28 for track 7 or file 26 for any other track. The constructor stores the stream id, start time
 * and particles, then starts playback at once. findMusicFile finds the audio, preferring a
 * non-empty mp3 on external storage and otherwise extracting one from unified data. stop releases
 * the sound.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

import app.assets.Utlis;

public class MusicPlayer {
    private TrackedSound sound;
    short id;
    long startTime;
    public Particle[] particles;
    long timeoutMs;
    int trackIndex;

    /**
     * Returns null only when there is no usable external mp3 and no unified entry. A decode
     * failure falls back to the raw unified handle.
     */
    private static FileHandle findMusicFile(int index) {
        FileHandle external = Utlis.external("langla_data/music/" + index + ".mp3");
        if (external.exists() && external.length() > 0) return external;

        FileHandle unified = Utlis.unifiedData("music/" + index);
        if (unified == null || !unified.exists()) return null;

        String name = unified.name().toLowerCase();
        if (name.endsWith(".mp3")) return unified;

        // Decode the packed data and cache it as an mp3 on external storage
        try {
            byte[] decoded = Utlis.decodeByteArray(unified.readBytes());
            FileHandle extracted = null;
            if (decoded != null && decoded.length != 0) {
                extracted = Utlis.external("langla_data/music/" + index + ".mp3");
                // Writes only when no non-empty cached copy exists, so a file extracted earlier is
                // reused.
                if (!extracted.exists() || extracted.length() <= 0) {
                    FileHandle musicDir = Utlis.external("langla_data/music/");
                    if (!musicDir.exists()) musicDir.mkdirs();
                    extracted.writeBytes(decoded, false);
                }
            }
            // If decoding gave null or an empty array, extracted is still null and the unified
            // handle is returned unchanged.
            if (extracted != null && extracted.exists()) return extracted;
            return unified;
        } catch (Exception e) {
            Utlis.println("Failed to prepare music " + index + ": " + e.getMessage());
            return unified;
        }
    }

    public MusicPlayer(short stream,
    long time,
    Particle[] particles,
            int track) {
        this.id = stream;
        this.startTime = time;
        this.particles = particles;
        this.timeoutMs = 5000;
        this.trackIndex = track;
        playMusic();
    }


    public final void playMusic() {
        try {
            if (Environment2.getInstance().isFlagSet(0)) {
                // For example, trackIndex 7 loads file 28, and 0 or 8 load file 26.
                int idx = trackIndex == 7 ? 28 : 26;
                FileHandle handle = findMusicFile(idx);
                if (handle == null || !handle.exists()) return;
                sound = SoundManager.getInstance()
                        .trackSound(Gdx.audio.newSound(handle));
                sound.play();
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    public final void stop() {
        Sound current = this.sound;
        if (current != null) {
            current.stop();
            // Disposes after stopping and then clears the field, so a second call to stop does
            // nothing.
            this.sound.dispose();
            this.sound = null;
        }
    }
}
