/*
 * A final class with no members, so instances carry no state.
 */
package androidx.core.view;

public final class AppSettings {
}
