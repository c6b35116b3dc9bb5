/*
 * Writes the given cutout mode straight into the caller's window layout attributes object,
 * returning nothing.
 */
package com.badlogic.gdx.backends.android;

import android.view.WindowManager;

public final class DisplayCutoutHelper {

	public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams attributes, int mode) {
		attributes.layoutInDisplayCutoutMode = mode;
	}
}
