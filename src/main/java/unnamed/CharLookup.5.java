package unnamed;
import app.assets.Char;

public class CharLookup implements CanvasCallback {
    /**
     * Checks the screen list, then the instance's linkedClone, then getCloneIfSet; the first match
     * on idEntity or cloneId wins, otherwise null.
     */
    private static Char findCharById(int id) {
        Char character;
        GameScreen ch = GameScreen.getCharacters();
        if (ch != null && ch.primaryFlagMask != null) {
            for (int i = 0; i < ch.primaryFlagMask.size(); ++i) {
                character = (Char) ch.primaryFlagMask.elementAt(i);
                if (character == null || !character.isPhanThan || character.idEntity != id && character.cloneId != id)
                    continue;
                return character;
            }
        }
        if ((character = Char.getInstance()) != null) {
            Char linkedClone = character.linkedClone;
            if (linkedClone != null && linkedClone.isPhanThan && (linkedClone.idEntity == id || linkedClone.cloneId == id)) {
                return linkedClone;
            }
        }
        // Unlike the two earlier checks, this one does not require isPhanThan.
        if ((character = Char.getCloneIfSet()) != null && (character.idEntity == id || character.cloneId == id)) {
            return character;
        }
        return null;
    }

}
