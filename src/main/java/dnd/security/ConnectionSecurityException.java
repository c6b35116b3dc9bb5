/*
 * A checked `IOException` that carries a message and cause, so any handler catching `IOException`
 * also catches it.
 */
package dnd.security;

import java.io.IOException;

public final class ConnectionSecurityException extends IOException {
	public ConnectionSecurityException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
