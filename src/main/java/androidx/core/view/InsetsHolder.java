/*
 * A final class declaring nothing beyond its implicit public no-argument constructor.
 */
package androidx.core.view;

public final class InsetsHolder {
}
