/*
 * A class with only a private constructor, so it cannot be instantiated.
 */
package app.security;

public final class AttachmentRule {

	private AttachmentRule() {
	}

}
