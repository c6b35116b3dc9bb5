package com.badlogic.gdx.backends.android;

import android.app.WallpaperColors;
import android.graphics.Color;

/** Creates {@link WallpaperColors} from primary, secondary and tertiary colors. */
public final class WallpaperColorsHelper {

	/**
	 * Primary must be non-null; secondary and tertiary may be null under the platform constructor.
	 */
	public static WallpaperColors createWallpaperColors(final Color primaryColor, final Color secondaryColor, final Color tertiaryColor) {
		return new WallpaperColors(primaryColor, secondaryColor, tertiaryColor);
	}
}
