package unnamed;

import com.listener.IKeyboard;

import app.assets.Char;
import app.assets.GamePacket;
import app.assets.Utlis;

public class CharacterInfoPanel extends BasePanel implements IKeyboard {

    private boolean hasCombatBook;
    public int selectedSlot;
    public boolean enabled;
    public Char character2;

    private static void sendKeyAction(int i) {

        // Send failures are only logged and never reach the caller.
        try {
            GamePacket gamePacket = new GamePacket((byte) (-120));
            gamePacket.writeByte(-19);
            gamePacket.writeShort(i);
            gamePacket.send();
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    private static boolean isOwnClone(Char character) {

        Char cloneIfSet = Char.getCloneIfSet();
        if (character == null || !character.isPhanThan) {
            return false;
        }

        if (character == cloneIfSet) {
            return true;
        }

        // This runs before the null check on the current clone, so a clone owned by the local
        // character still counts when no clone is set.
        if (character.masterCharacterId == Char.getInstance().idEntity) {
            return true;
        }

        if (cloneIfSet == null) {
            return false;
        }

        // Negative clone ids never match, so two clones with unset ids don't count as the same
        // clone.
        return character.cloneId >= 0 && character.cloneId == cloneIfSet.cloneId;
    }

    /**
     * True for the local character or its own clone; for anyone else, true only when
     * ScreenState.currentMode is 1.
     */
    private boolean shouldIgnoreKey() {

        if (!isLocalCharacter()) {

            if (!isOwnClone(this.character2)) {
                return ScreenState.currentMode == 1;
            }
        }
        return true;
    }

    private static void sendSelectSlot(int slot) {

        try {
            GamePacket gamePacket = new GamePacket((byte) 126);
            gamePacket.writeShort(slot);
            gamePacket.send();
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    // Clears the preview socket on every slot, then sets it on the given one.
    private void resetPreview(ItemSlot3 slot, int getPreviewSocket) {

        this.hasCombatBook = false;

        for (int i = 0; i < this.bossDialogOpen.length; ++i) {

            if (this.bossDialogOpen[i] == null) {
                continue;
            }

            for (int j = 0; j < this.bossDialogOpen[i].length; ++j) {

                ItemSlot3 itemSlot = this.bossDialogOpen[i][j];
                if (itemSlot != null) {
                    itemSlot.getPreviewSocket = -1;
                }
            }
        }

        // Set after the sweep so this slot keeps its value. The slot must not be null.
        slot.getPreviewSocket = getPreviewSocket;
    }
}
