/*
 * Maps option indices to stored width/height modes and back. Indices 0 to 5 pick fixed
 * resolutions, and index 6, one past the table, means fullscreen, stored as {-1, -1}.
 */
package app.assets;

public final class ResolutionOptions {
	private static final short[][] resolutionTable = {
			{ 400, 240 },
			{ 800, 480 },
			{ 960, 640 },
			{ 1024, 600 },
			{ 1200, 720 },
			{ 1600, 900 }
	};

	private ResolutionOptions() {
	}

	public static int findOptionIndex(final short[] mode) {
		if (isFullscreen(mode)) {
			return fullscreenOptionIndex();
		}
		// Null, short or unmatched modes fall back to option 3, which is 1024x600.
		if ((mode == null) || (mode.length < 2)) {
			return 3;
		}
		for (int i = 0; i < resolutionTable.length; ++i) {
			final short[] entry = resolutionTable[i];
			if ((entry[0] == mode[0]) && (entry[1] == mode[1])) {
				return i;
			}
		}
		return 3;
	}

	public static int optionCount() {
		// The extra option is fullscreen.
		return resolutionTable.length + 1;
	}

	public static short[] storedModeForOption(final int index) {
		if (index == fullscreenOptionIndex()) {
			return new short[] { -1, -1 };
		}
		// Other indices are clamped into range, so -2 gives 400x240 and 9 gives 1600x900.
		final int resolutionIndex = Math.max(0, Math.min(resolutionTable.length - 1, index));
		final short[] entry = resolutionTable[resolutionIndex];
		// A new array is returned, so callers cannot alter the table.
		return new short[] { entry[0], entry[1] };
	}

	public static int fullscreenOptionIndex() {
		return resolutionTable.length;
	}

	public static boolean isFullscreen(final short[] mode) {
		return (mode != null) && (mode.length >= 2) && (mode[0] == -1) && (mode[1] == -1);
	}
}
