/*
 * Declares an empty final class with no fields or methods, so it cannot be subclassed.
 */
package androidx.core.content.pm;

final public class PlaceholderF {}
