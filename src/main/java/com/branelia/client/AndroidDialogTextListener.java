package com.branelia.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.listener.IDialogTextListener;

/** The game's text input and message dialogs, as Android dialogs on the activity. */
final class AndroidDialogTextListener implements IDialogTextListener {
    private final Activity activity;

    AndroidDialogTextListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks for a line of text, as Gdx.input.getTextInput does: a dialog with the title, the field
     * filled with message and showing initialText as its hint. The answer reaches the listener on
     * the game thread.
     */
    @Override
    public void showTextInputDialog(final Input.TextInputListener listener, final String title, final String message, final String initialText) {
        activity.runOnUiThread(() -> {
            final EditText field = new EditText(activity);
            field.setSingleLine(true);
            field.setText(message);
            field.setHint(initialText);
            field.setSelection(field.getText().length());
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setView(field)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        final String text = field.getText().toString();
                        Gdx.app.postRunnable(() -> listener.input(text));
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> Gdx.app.postRunnable(listener::canceled))
                    .setOnCancelListener(dialog -> Gdx.app.postRunnable(listener::canceled))
                    .show();
        });
    }

    /** Shows the message with an OK button; the call does not wait for it and returns 0. */
    @Override
    public int showMessageDialog(final String title, final String body) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(body)
                .setPositiveButton(android.R.string.ok, null)
                .show());
        return 0;
    }
}
