package unnamed;

import com.listener.IDialogTextListener;

/** The platform's text input dialog, when the launcher registers one (ImageHelper.showTextInput). */
public class TextInputHolder {
    public static IDialogTextListener listener;
}
