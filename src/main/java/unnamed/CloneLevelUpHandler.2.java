package unnamed;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Utlis;

public class CloneLevelUpHandler implements CanvasCallback {

    private static void readSnapshot(GamePacket packet) {
        try {
            int value = packet.reader.stream.readUnsignedByte();
            Char cloneIfSet = Char.getCloneIfSet();
            ScreenPanel growth = GameScreen.getCurrent().growth;
            CharacterInfoPanel panel = growth instanceof CharacterInfoPanel
                    ? (CharacterInfoPanel) growth
                    : null;
            // An open character panel overrides the clone as the target
            if (panel != null && panel.cachedImageSet != null) {
                cloneIfSet = panel.cachedImageSet;
            }
            // With neither a clone nor a panel image set, the byte is consumed and dropped.
            if (cloneIfSet != null) {
                cloneIfSet.sachChienDau = value;
                // The combat-book snapshot is optional and is read only when bytes remain after
                // the leading byte.
                if (packet.reader.stream.available() > 0) {
                    Char.readCombatBookSnapshot(packet, cloneIfSet);
                }
                if (panel != null) {
                    panel.refreshImages();
                }
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    private static boolean hasActiveCharacter() {
        // Blocking wins even when an entity id is set.
        if (GameContext.isBlocked()) return false;
        try {
            if (Char.getInstance().idEntity > 0) return true;
            if (Session.activeFlag) return true;
            try {
                if (Session.getActiveTarget() != null
                        && Session.getActiveTarget().ready) return true;
            } catch (Exception ignored) {
            }
            try {
                GameScreen screen = GameScreen.getActive();
                if (screen != null && screen.open) return true;
            } catch (Exception ignored) {
            }
            return GameContext.isReady();
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean openScreenIfReady() {
        if (!hasActiveCharacter()) return false;
        if (GameContext.isBlocked()) return false;
        PanelCache.clearPending();
        GameScreen.resetLayout();
        // Checked again after each step, so no screen is set once the context reports blocked.
        if (GameContext.isBlocked()) return false;
        DataCenter.debugCounter2 = 1;
        if (GameContext.isBlocked()) {
            // Undo the counter set just above, so a blocked context leaves it at 0.
            DataCenter.debugCounter2 = 0;
            return false;
        }
        DataCenter.getInstance().setScreen(GameContext.createScreen());
        return true;
    }
}
