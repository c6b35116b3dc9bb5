/*
 * Offers one static factory that returns a new, unconfigured ShortcutInfo.Builder for the given
 * context and shortcut id.
 */
package androidx.core.content.pm;

import android.content.Context;
import android.content.pm.ShortcutInfo;

final public class ShortcutBuilderHelper {

    public static ShortcutInfo.Builder newShortcutBuilder(Context context, String shortcutId) {
        return new ShortcutInfo.Builder(context, shortcutId);
    }
}

// end ShortcutBuilderHelper
