/*
 * Offers a static method whose empty body makes each call have no effect.
 */
package androidx.core.view;

public final class ViewUtilsNoop {
    public static void noop() {
    }
}
