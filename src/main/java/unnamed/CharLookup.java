package unnamed;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;

/**
 * Handles packets that move items between the disciple's equipment and the main character's bag.
 */
public class CharLookup implements CanvasCallback {
    private EquipState equipState = new EquipState();

    private static boolean enabled;
    private static String emptyText = "";

    public static CharLookup instance;

    private static final boolean lanternEffectDebug = Boolean.getBoolean("langla.debug.lanternEffect");
    private static long lastSync = 0;

    private static void unequipItem(GamePacket packet) {
        try {
            // The packet holds the equipment slot byte, then the bag slot short. Both are read
            // before the disciple check, so the stream is consumed even when no disciple is set.
            byte readByte = packet.reader.stream.readByte();
            short readShort = packet.reader.stream.readShort();
            Char disciple = Char.getCloneIfSet();
            if (disciple == null) return;
            // A slot byte outside the equipment array throws and ends in the catch below.
            AuraAnimationTable item = disciple.equippedItems[readByte];
            disciple.equippedItems[readByte] = null;
            // Move the removed item into the main character's bag slot
            if (readShort >= 0 && readShort < Char.getInstance().bagItems.length) {
                // If the bag slot is out of range, the item is cleared from the disciple but
                // placed nowhere.
                Char.getInstance().bagItems[readShort] = item;
                if (item != null) item.frameCount = readShort;
            }
            GrowthRecord screen = GameState.getSession().countC;
            if (screen instanceof CharacterInfoPanel) {
                CharacterInfoPanel panel = (CharacterInfoPanel) screen;
                panel.enabled = false;
                panel.setCachedChar(panel.tabGroup.state.selected);
            }

            if (item != null && item.isEquipable()) {
                // The snapshot is invalidated before refreshHud so that the refresh rebuilds it.
                DataCenter.getInstance().hudSnapshotValid = false;
                GameState.getSession().refreshHud();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // -65536 is the same int as the 0xFFFF0000 used in equipItem.
            DataCenter.getInstance().currentScreen.showMessage("Lỗi khi cất trang bị của Đệ tử!", -65536);
        }
    }

    private static void equipItem(GamePacket packet) {
        try {
            // These two values are read only to move the stream to the equipment list, which comes
            // before the bag list.
            short readShort = packet.reader.stream.readShort();
            byte readByte = packet.reader.stream.readByte();
            DiscipleChar disciple = Char.getCloneIfSet();
            if (disciple == null) return;
            Char.readEquippedItems(packet, disciple.equippedItems);
            Char.readBagItems(packet, Char.getInstance().bagItems);

            GrowthRecord screen = GameState.getSession().countC;
            if (screen instanceof CharacterInfoPanel) {
                CharacterInfoPanel panel = (CharacterInfoPanel) screen;
                if (panel.stateRef.currentIndex == 1) {
                    // The cached references switch to the disciple only when currentIndex is 1.
                    panel.lastChar = panel.equippedCache = disciple;
                }
                panel.enabled = true;
                panel.refreshChar(panel.selectedSlot);
                // The success message shows only while the info panel is open, but the error
                // message always shows.
                DataCenter.getInstance().currentScreen.showMessage("Đã mặc trang bị cho Đệ tử!", -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DataCenter.getInstance().currentScreen.showMessage("Lỗi khi mặc trang bị cho Đệ tử!", 0xFFFF0000);
        }
    }

}
