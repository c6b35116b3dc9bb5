/*
 * Receives text from a text input dialog and stores it in the owning CharSlot. On Android, it
 * first merges each base vowel and the tone mark after it into one tone vowel from ImageHelper's
 * tables. If the slot is still editing, editing ends and the slot's text is handed to its active
 * handler.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import app.assets.Utlis;

class AndroidTextInputListener implements Input.TextInputListener {
    private CharSlot owner;

    AndroidTextInputListener(CharSlot owner) {
        this.owner = owner;
    }

    @Override
    public void input(String text) {
        if (Gdx.app.getType() == Application.ApplicationType.Android && !text.equals(owner.getText())) {
            StringBuilder fixedText = new StringBuilder();
            int first;
            int second;
            for (int i = 0; i < text.length(); i++) {
                first = -1;
                for (int j = 0; j < ImageHelper.getBaseVowels().length; j++) {
                    if (text.charAt(i) == ImageHelper.getBaseVowels()[j]) {
                        first = j;
                        break;
                    }
                }
                second = -1;
                try {
                    if (first >= 0) {
                        for (int k = 0; k < ImageHelper.getToneMarks().length; k++) {
                            // There is no break here, so the last matching mark wins; when the
                            // vowel is the final character, charAt(i + 1) throws.
                            if (text.charAt(i + 1) == ImageHelper.getToneMarks()[k]) {
                                second = k;
                            }
                        }
                    }
                    if (first != -1 && second != -1) {
                        // Example: a vowel at index 2 followed by a mark at index 1 appends
                        // getToneVowels()[2][1], and i++ skips the mark.
                        fixedText.append(ImageHelper.getToneVowels()[first][second]);
                        i++;
                    }
                    else {
                        fixedText.append(text.charAt(i));
                    }
                }
                catch (Exception e) {
                    // Reached when i is the last index, so this appends the trailing vowel
                    // unchanged.
                    fixedText.append(text.charAt(text.length() - 1));
                }
            }
            text = fixedText.toString();
        }
        owner.setText(text);
        if (owner.editing) {
            owner.finishEditing();
            CharSlot cs = owner;
            try {
                String s = cs.getText();
                // Empty text is not dispatched, and the slot is cleared before the handler runs.
                if (s.length() > 0) {
                    cs.setText("");
                    cs.active.handleAction(cs.eventId, s, cs);
                }
            }
            catch (Exception e) {
                Utlis.println(e);
            }
        }
    }

    @Override
    public void canceled() {}
}
