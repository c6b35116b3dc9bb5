/*
 * Manages a fixed table of sound effects and two looping music streams, through one lazily created
 * shared instance. Effects load on a daemon thread that finds each file and posts the actual sound
 * creation to the app thread, one every 25 ms; a counter bumped on each reload makes stale loads
 * give up. Music is picked from a track id that maps to a primary and an optional secondary file,
 * loaded after the old music is disposed. Files come from an external mp3 cache or from unified
 * data, which is decoded and cached when it is not already mp3. Environment2 flags 0 and 1 hold
 * whether effects and music are enabled, and every play or resume method returns early while
 * muted.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

import app.assets.Binary;
import app.assets.Utlis;

import java.util.Vector;

public class SoundManager {
	
	/**
	 * Slot i is loaded from file "sound/i", so the array length sets how many files the loader
	 * tries; a slot stays null until its load runs on the app thread, or after effects are
	 * cleared.
	 */
	public Sound[] sounds = new Sound[38];
	
	public boolean muted = false;
	Music primaryMusic;
	Music secondaryMusic;
	/**
	 * True only while the secondary music was started by resumeMusic; it is cleared by stop, pause
	 * and a repeated setTrack.
	 */
	boolean musicPlaying;
	private static SoundManager instance;
	/**
	 * Load generation token, read by the loader thread and bumped by reloadSounds, so a load whose
	 * token no longer matches is abandoned.
	 */
	private volatile int soundIndex;
	/**
	 * Set by playLoopSound only when slot 25 is loaded, so stopLoopSound does nothing unless a
	 * loop was started.
	 */
	private boolean loopingSoundActive;
	/** Set when the secondary music was paused by {@link #pauseMusic}. */
	boolean musicPaused;

	private static final int BUZZ_SOUND_INDEX = 25;
	/**
	 * -2 matches no track case, so the constructor's loadMusic stops music and returns without
	 * loading until setTrack picks a known id.
	 */
	private int currentTrack = -2;
	
	public static int MUSIC_INDEX_FIRST = 29;
	public static int MUSIC_INDEX_SECOND = 15;
	
	/** Sounds wrapped by {@link #trackSound}. */
	final Vector<TrackedSound> trackedSounds = new Vector<TrackedSound>();

	/** Volume percentage, read from the preferences on creation. */
	volatile int volumePercent = Environment2.getInstance().getConfigByte(36);

	/**
	 * Runs on the app thread; it drops the load if a reload has bumped the token or effects were
	 * disabled meanwhile. The old sound is disposed only after the slot holds the new one, and if
	 * newSound throws the slot keeps its old sound.
	 */
	private void loadSound(int loadToken, int soundIndexValue, FileHandle soundFile) {
		// A newer reload may have started since this load was queued.
		if (loadToken != soundIndex) {
			return;
		}
		if (!Environment2.getInstance().isFlagSet(0)) {
			return;
		}
		try {
			Sound oldSound = sounds[soundIndexValue];
			Sound loadedSound = Gdx.audio.newSound(soundFile);
			sounds[soundIndexValue] = trackSound(loadedSound);
			if (oldSound != null) {
				oldSound.dispose();
			}
		} catch (Exception ignore) {
		}
	}

	/**
	 * Runs on the loader thread, posting one load per existing file and pausing 25 ms between
	 * posts, so 38 slots take at least about a second; missing files are skipped and a stale token
	 * ends the loop.
	 */
	private void loadSounds(int loadToken) {
		for (int i = 0; i < sounds.length; i++) {
			if (loadToken != soundIndex) {
				break;
			}
			try {
				FileHandle soundFile = findMusicFile("sound", i);
				if (soundFile == null || !soundFile.exists()) {
					continue;
				}
				final int loadTokenCopy = loadToken;
				final int soundIndexValue = i;
				final FileHandle soundFileCopy = soundFile;
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						loadSound(loadTokenCopy, soundIndexValue, soundFileCopy);
					}
				});
				Utlis.sleep(25L);
			} catch (Exception ignore) {
			}
		}
	}

	private void startSoundLoader(final int loadToken) {
		Thread soundLoader = new Thread(new Runnable() {
			public void run() {
				loadSounds(loadToken);
			}
		}, "AudioSoundCacheLoader");
		// A daemon thread does not keep the JVM alive while loading.
		soundLoader.setDaemon(true);
		soundLoader.start();
	}

	private static boolean isMp3(FileHandle soundFile) {
		return soundFile != null && soundFile.name().toLowerCase().endsWith(".mp3");
	}

	/**
	 * Track 85, for example, loads music/1 as primary and music/3 as secondary, while track 62
	 * loads only secondary 13; an unmapped id returns with all music stopped. Only the primary
	 * starts here; the secondary waits for resumeMusic. On an exception the primary, if it was
	 * already opened, is still started.
	 */
	private void loadMusic(boolean musicEnabled) {
		try {
			stopMusic();
			if (musicEnabled) {
				int primaryIndex = -1;
				int secondaryIndex = -1;
				switch (currentTrack) {
					case -1:
						primaryIndex = 0;
						break;
					case 85:
						primaryIndex = 1;
						secondaryIndex = 3;
						break;
					case 68:
						primaryIndex = 8;
						secondaryIndex = 2;
						break;
					case 61:
					case 79:
					case 81:
						primaryIndex = 17;
						break;
					case 75:
						primaryIndex = 5;
						secondaryIndex = 11;
						break;
					case 69:
						primaryIndex = 6;
						secondaryIndex = 14;
						break;
					case 62:
						secondaryIndex = 13;
						break;
					case 73:
					case 88:
						primaryIndex = 20;
						break;
					case 60:
						primaryIndex = 10;
						secondaryIndex = 4;
						break;
					case 71:
					case 82:
						primaryIndex = 18;
						break;
					case 70:
					case 72:
						primaryIndex = 19;
						break;
					case 6:
					case 7:
					case 18:
					case 19:
						primaryIndex = 25;
						break;
					case 102:
					case 105:
						primaryIndex = 26;
						break;
					case 103:
					case 104:
						primaryIndex = 27;
						break;
					case 59:
						primaryIndex = 12;
						secondaryIndex = 15;
						break;
					case 74:
					case 77:
						primaryIndex = 21;
						break;
					case 80:
					case 66:
						primaryIndex = 23;
						break;
					case 86:
						primaryIndex = 7;
						secondaryIndex = 2;
						break;
					case 83:
						primaryIndex = 9;
						secondaryIndex = 2;
						break;
					case 78:
						primaryIndex = 24;
						break;
					case 76:
						primaryIndex = 22;
						break;
					case 57:
						primaryIndex = 17;
						break;
					case 87:
						secondaryIndex = 9;
						break;
					case 56:
						primaryIndex = 24;
						break;
					case 65:
						primaryIndex = 22;
						break;
					case 64:
						primaryIndex = 21;
						break;
					case 63:
						primaryIndex = 20;
						break;
					default:
						return;
				}
				// -1 means the track has no primary file.
				if (primaryIndex >= 0) {
					FileHandle primaryFile = findMusicFile("music", primaryIndex);
					if (primaryFile != null && primaryFile.exists()) {
						primaryMusic = Gdx.audio.newMusic(primaryFile);
					}
				}
				if (secondaryIndex >= 0) {
					FileHandle secondaryFile = findMusicFile("music", secondaryIndex);
					if (secondaryFile != null && secondaryFile.exists()) {
						secondaryMusic = Gdx.audio.newMusic(secondaryFile);
					}
				}
				Binary.deleteStartsWith("music");
				playPrimaryMusic();
			}
		} catch (Exception e) {
			Utlis.println(e);
			playPrimaryMusic();
		}
	}

	private static FileHandle writeMusicCache(String folder, int musicIndex, byte[] bytes) {
		// Empty or null decoded data gives null, so the caller falls back to the unified file.
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		FileHandle cacheFile = Utlis.external("langla_data/" + folder + "/" + musicIndex + ".mp3");
		// A non-empty cached file is reused and never overwritten.
		if (cacheFile.exists() && cacheFile.length() > 0L) {
			return cacheFile;
		}
		FileHandle cacheDir = Utlis.external("langla_data/" + folder + "/");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		cacheFile.writeBytes(bytes, false);
		return cacheFile;
	}

	/**
	 * Lookup order is the external cache, then unified data; an mp3 there is used directly,
	 * anything else is decoded and written to the cache, returning the cache if it exists and the
	 * unified file otherwise.
	 */
	private static FileHandle findMusicFile(String folder, int musicIndex) {
		FileHandle cacheFile = Utlis.external("langla_data/" + folder + "/" + musicIndex + ".mp3");
		if (cacheFile.exists() && cacheFile.length() > 0L) {
			return cacheFile;
		}
		FileHandle unifiedFile = Utlis.unifiedData(folder + "/" + musicIndex);
		if (unifiedFile == null || !unifiedFile.exists()) {
			return null;
		}
		if (isMp3(unifiedFile)) {
			return unifiedFile;
		}
		FileHandle decodedCache = writeMusicCache(folder, musicIndex, Utlis.decodeByteArray(unifiedFile.readBytes()));
		return decodedCache != null && decodedCache.exists() ? decodedCache : unifiedFile;
	}

	/**
	 * An exception ends the loop, leaving later slots as they were.
	 */
	final void clearSounds() {
		try {
			for (int i = 0; i < sounds.length; i++) {
				if (sounds[i] != null) {
					sounds[i].dispose();
					sounds[i] = null;
				}
			}
		} catch (Exception e) {
			Utlis.println(e);
		}
	}

	/**
	 * Wraps the given sound in a {@link TrackedSound} at the current volume
	 * scale and registers it in {@link #trackedSounds}.
	 */
	final TrackedSound trackSound(Sound handle) {
		// The volume scale is taken once, when the sound is wrapped.
		TrackedSound wrapper = new TrackedSound(handle, this, getVolumeScale());
		trackedSounds.addElement(wrapper);
		return wrapper;
	}

	/**
	 * Resetting both flags lets resumeMusic start a newly loaded secondary track.
	 */
	final void stopMusic() {
		try {
			if (primaryMusic != null) {
				primaryMusic.dispose();
				primaryMusic = null;
			}
			if (secondaryMusic != null) {
				secondaryMusic.dispose();
				secondaryMusic = null;
			}
			musicPlaying = false;
			musicPaused = false;
		} catch (Exception e) {
			Utlis.println(e);
		}
	}

	/**
	 * Track 75 plays at 1.0 and 59 at 0.2, others at 0.7, each scaled; for example track 59 at 50
	 * percent gives 0.2 × 0.5 = 0.1.
	 */
	final float getMusicVolume() {
		return (currentTrack == 75 ? 1.0f
				: (currentTrack == 59 ? 0.2f : 0.7f)) * getVolumeScale();
	}

	/**
	 * Used for the secondary track: 1.0 for track 69, 0.1 for track 60, 0.6 otherwise, each times
	 * the volume scale.
	 */
	final float getAmbienceVolume() {
		return (currentTrack == 69 ? 1.0f
				: (currentTrack == 60 ? 0.1f : 0.6f)) * getVolumeScale();
	}
	/**
	 * Maps event code f to a slot, with unlisted codes using slot 8 (f = 1 plays sounds[8]); t
	 * chooses volume 1.0 over 0.3. An empty slot is silently skipped.
	 */
	public final void playSound(int f,boolean t) {
		if (muted) return;
		Sound sound;
			switch (f) {
			case 0:
				sound = sounds[19];
				break;
			case 2:
				sound = sounds[20];
				break;
			case 4:
			case 16:
				sound = sounds[18];
				break;
			case 5:
			case 10:
			case 22:
			case 23:
			case 29:
				sound = sounds[24];
	
				break;
			case 7:
				sound = sounds[29];
	
				break;
			case 6:
			case 8:
				sound = sounds[12];
	
				break;
	
			case 11:
				sound = sounds[13];
	
				break;
			case 12:
				sound = sounds[14];
	
				break;
			case 13:
			case 19:
				sound = sounds[31];
	
				break;
	
			case 14:
			case 34:
				sound = sounds[17];
	
				break;
	
			case 18:
				sound =  sounds[16];
	
				break;
			case 20:
				sound = sounds[15];
	
				break;
			case 24:
				sound = sounds[9];
	
				break;
	
			case 25:
				sound = sounds[26];
	
				break;
			case 26:
				sound = sounds[10];
	
				break;
			case 28:
				sound = sounds[11];
	
				break;
	
			case 31:
				sound = sounds[28];
	
				break;
			case 32:
				sound = sounds[30];
	
				break;
			case 33:
				sound = sounds[32];
	
				break;
			case 36:
					sound = sounds[37];
	
				break;
			case 37:
				sound = sounds[35];
	
				break;
			case 38:
				sound = sounds[34];
	
				break;
			case 39:
				sound = sounds[33];
	
				break;
			case 40:
				sound = sounds[36];
	
				break;
			default:
				sound = sounds[8];
				break;
		}
		if (sound != null) {
			try {
				if (t)
	                sound.play(1.0f);
				else 
					sound.play(0.3f);
			} catch (Exception e) {
				Utlis.println(e);
			}
		}
	}

	/**
	 * The flag is saved before loading, so disabling stops music and enabling reloads the current
	 * track.
	 */
	public final void setMusicEnabled(boolean musicEnabled) {
		Environment2.getInstance().setFlag(1, musicEnabled);
		loadMusic(musicEnabled);
	}

	/**
	 * A repeated id restarts the primary and clears both flags so a later resumeMusic restarts the
	 * secondary; a new id reloads music. While muted the id is not stored, so the same id later
	 * still counts as a change.
	 */
	public final void setTrack(int trackId) {
		try {
			if (muted) {
				return;
			}
			boolean trackChanged = currentTrack != trackId;
			currentTrack = trackId;
			if (!trackChanged) {
				playPrimaryMusic();
				musicPaused = false;
				musicPlaying = false;
			} else {
				loadMusic(Environment2.getInstance().isFlagSet(1));
			}
		} catch (Exception e) {
			Utlis.println(e);
		}
	}

	/**
	 * Effect loading starts in the background first, then music loads on the calling thread.
	 */
	public SoundManager() {
		reloadSounds(Environment2.getInstance().isFlagSet(0));
		loadMusic(Environment2.getInstance().isFlagSet(1));
	}

	/**
	 * Creates the manager on first call and returns that same instance afterwards.
	 */
	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}
	
	public final void pauseAll() {
		try {
			// Clearing this first makes pauseMusic pause the secondary even if it was marked
			// paused before.
			musicPaused = false;
			for (int i = 0;  i < sounds.length; i++) {
				if (sounds[i] != null) {
					sounds[i].pause();
				}
			}
			if (primaryMusic != null) primaryMusic.pause();
			pauseMusic();
		} catch (final Exception e) {
			Utlis.println(e);
		}
		
	}

	public final void playSound3() {
		if (muted) return;
    	try {
    		if(sounds[3]!=null)
	    		sounds[3].play(0.7f);
		} catch (Exception e) {
			Utlis.println(e);
		}
	}

	public final void setSoundFxEnabled(boolean soundFxEnabled) {
		Environment2.getInstance().setFlag(0, soundFxEnabled);
		reloadSounds(soundFxEnabled);
	}

	/**
	 * The flag is cleared before the iOS check, so on iOS the loop sound keeps playing but counts
	 * as stopped.
	 */
	public final void stopLoopSound() {
		try {
			if (!loopingSoundActive) {
				return;
			}
			loopingSoundActive = false;

			Application app = Gdx.app;
			if (app != null && app.getType() == Application.ApplicationType.iOS) {
				return;
			}

			Sound loopSound = sounds[BUZZ_SOUND_INDEX];
			if (loopSound != null) {
				loopSound.stop();
			}
		} catch (Exception e) {
			Utlis.println(e);
		}
	}

	public final void playSound7() {
		if (muted) return;
    	try {
    		if(sounds[7]!=null)
	    		sounds[7].play();
		} catch (Exception e) {
			Utlis.println(e);
		}
    }

	public final void playSound0() {
		if (muted) return;
    	try {
    		if(sounds[0]!=null)
	    		sounds[0].play();
		} catch (Exception e) {
			Utlis.println(e);
		}
    }

	public final void playSound2() {
		if (muted) return;
    	try {
    		if(sounds[2]!=null)
	    		sounds[2].play();
		} catch (Exception e) {
			Utlis.println(e);
		}
    }

	/**
	 * Volume is set on every call, so a new track's level applies when it restarts.
	 */
	public final void playPrimaryMusic() {
		if (muted) return;
		try {
			if (primaryMusic != null) {
				primaryMusic.setVolume(getMusicVolume());
				primaryMusic.setLooping(true);
				primaryMusic.play();
			}
		} catch (Exception e) {
			Utlis.println(e);
		}
    }

    public final void playLoopSound() {
		if (muted) return;
		try {
			Sound loopSound = sounds[BUZZ_SOUND_INDEX];
			if (loopSound != null) {
				loopSound.play(0.7f);
				loopingSoundActive = true;
			}
		} catch (Exception e) {
			Utlis.println(e);
		}
	}

	public final void playSound5() {
		if (muted) return;		
		try {
			final Sound bufferedSound5 = sounds[5];
			if(bufferedSound5!=null)
				bufferedSound5.play();
		} catch (Exception e) {
			Utlis.println(e);
		}
	}
    
    /**
     * Pauses only the secondary track; the musicPaused guard skips a repeated pause.
     */
    public final void pauseMusic() {
		if (secondaryMusic != null && !musicPaused) {
			secondaryMusic.pause();
			musicPlaying = false;
			musicPaused = true;
		}
    }

    /**
     * Undoes pauseAll: the sound effects paused with it resume, and both music tracks play again.
     */
    public final void resumeAll() {
		if (muted) return;
		try {
			for (int i = 0; i < sounds.length; i++) {
				if (sounds[i] != null) {
					sounds[i].resume();
				}
			}
			playPrimaryMusic();
			resumeMusic();
		} catch (final Exception e) {
			Utlis.println(e);
		}
    }

    public final void resumeMusic() {
		if (muted) return;
		try {
			// Starts only when not already playing, which holds after loading, stopping, pausing
			// or a repeated setTrack.
			if (secondaryMusic != null && !musicPlaying) {
				secondaryMusic.setVolume(getAmbienceVolume());
				secondaryMusic.setLooping(true);
				secondaryMusic.play();
				musicPlaying = true;
				musicPaused = false;
			}
		} catch (Exception e) {
			Utlis.println(e);
		}
    }

	/**
	 * Returns the volume percentage as a factor, where 100 maps to 1.0.
	 */
	public final float getVolumeScale() {
		// For example 80 percent gives 80 / 100 = 0.8.
		return volumePercent / 100.0f;
	}

	/**
	 * The token is bumped in both branches, so a running loader and already posted loads stop; a
	 * new loader starts only when effects are enabled.
	 */
	private void reloadSounds(boolean soundFxEnabled) {
		try {
			clearSounds();
			if (soundFxEnabled) {
				soundIndex++;
				startSoundLoader(soundIndex);
			} else {
				soundIndex++;
			}
		} catch (Exception ignore) {
		}
	}
}
