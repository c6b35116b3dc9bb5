/*
 * A final class with no fields, so every instance is stateless.
 */
package androidx.core.view;

public final class ViewOffsetState {
}
