package unnamed;

public final class ColorThresholds {
	private static final int argbColor;

	static {
		// g is 1 - 0.36666667, about 0.633.
		float g = (1.0F - Math.abs(-0.36666667F)) * 1.0F;
		int r = Math.round(255.0F);

		// Opaque alpha, red 255, green g scaled to 0-255, blue 0.
		argbColor = Math.round(g * 255.0F) << 8 | (r << 16 | 0xff000000) | Math.round(0.0F);
	}

	private ColorThresholds() {}

	/*
	 * Color for the given level; Integer.MIN_VALUE below level 20. */

	public static int thresholdColor(int level) {
		if (level >= 10 + 10) {
			return argbColor;
		} else {
			return Integer.MIN_VALUE;
		}
	}

	/*
	 * Size for the given level; NaN below level 20. */

	public static float thresholdSize(int level) {
		if (level >= 10 + 10) {
			// 64 - 1 - 25 = 38, returned as 38.0f.
			return 64 - 1 - 25;
		} else {
			return Float.NaN;
		}
	}
}
