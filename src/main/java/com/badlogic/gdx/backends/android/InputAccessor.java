package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Input;

/** Returns the {@link Input} of an {@link AndroidApplicationBase}. */
public final class InputAccessor {

	/**
	 * A null app throws NullPointerException; otherwise this returns getInput_2 unchanged.
	 */
	public static Input getInput(final AndroidApplicationBase app) {
		return app.getInput();
	}
}
