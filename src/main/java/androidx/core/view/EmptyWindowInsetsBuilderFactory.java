/*
 * Returns a new, empty WindowInsets.Builder from its no-argument constructor on every call.
 */
package androidx.core.view;

import android.view.WindowInsets;

public final class EmptyWindowInsetsBuilderFactory {

    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }
}
