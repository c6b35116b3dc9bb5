/*
 * Returns a fresh WindowInsets.Builder initialized from the given insets on every call.
 */
package androidx.core.view;

import android.view.WindowInsets;

public final class WindowInsetsBuilderFactory {

    public static WindowInsets.Builder newBuilder(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }
}
