/*
 * A final class with no declared members; only the default constructor exists.
 */
package androidx.core.view;

public final class defaultLabel {
}
