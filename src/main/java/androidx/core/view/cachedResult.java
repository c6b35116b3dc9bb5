/*
 * A final class with no members, and being final it cannot be extended.
 */
package androidx.core.view;

public final class cachedResult {
}
