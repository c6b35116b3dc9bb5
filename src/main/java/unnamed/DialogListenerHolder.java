/*
 * Keeps one public static dialog text listener, null until some code assigns it.
 */
package unnamed;

import com.listener.IDialogTextListener;

public class DialogListenerHolder {
    public static IDialogTextListener dialogTextListener;
}
