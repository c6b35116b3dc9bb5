/*
 * Offers one static entry point, apply, which takes no arguments and changes no state.
 */
package com.badlogic.gdx.backends.android;

public final class DisplayCutoutStub {

	public static void apply() {
		// Does nothing.
	}
}
