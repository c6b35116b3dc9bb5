/*
 * Host hooks for a libGDX text-input dialog and a message dialog.
 */
package com.listener;

import com.badlogic.gdx.Input;

public interface IDialogTextListener {

    void showTextInputDialog(Input.TextInputListener listener, String title, String message, String initialText);

    int showMessageDialog(String title, String body);
}
