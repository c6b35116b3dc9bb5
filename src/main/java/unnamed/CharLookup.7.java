package unnamed;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.DataReader;

public class CharLookup implements CanvasCallback {

    private static void unequipCharacterItems(DataReader d) {
        try {
            // The leading byte is read and discarded so the equipped and bag item reads below
            // start at the right offset.
            d.input.readByte();
            CharacterClone chr = Char.getCloneIfSet();
            // With no clone set, this returns before the item lists are read, so the rest of the
            // payload stays unread.
            if (chr == null) {
                return;
            }
            Char.readEquippedItems(d, chr.equippedItems);
            Char.readBagItems(d, Char.getInstance().bagItems);
            AnchorRect rootGrowth = EquipmentGrowth.getInstance().growth;
            if (rootGrowth instanceof CharacterInfoPanel) {
                CharacterInfoPanel cp = (CharacterInfoPanel)rootGrowth;
                // The panel switches to the clone only when the selected slot holds exactly one
                // entry.
                if (cp.selectedSlot.slotCount == 1) {
                    cp.character2 = chr;
                    cp.cachedImageSet = chr;
                }
                cp.enabled = true;
                cp.sendSelectSlot(cp.selectedTab);
                
                DataCenter.getInstance().currentScreen.decorateText("\u0110\u00e3 th\u00e1o trang b\u1ecb c\u1ee7a \u0110\u1ec7 t\u1eed!", -1);
            }
        }
        catch (Exception e) {
            // Any read or refresh failure is printed and reported on screen instead of
            // propagating.
            e.printStackTrace();
            DataCenter.getInstance().currentScreen.decorateText("L\u1ed7i khi th\u00e1o trang b\u1ecb c\u1ee7a \u0110\u1ec7 t\u1eed!", -65536);
        }
    }

    private static String describeCharacter(Char c) {
        if (c == null) {
            return "null";
        }
        return "name=" + c.name + ", id=" + c.idEntity + ", cloneId=" + c.cloneId + ", isPhanThan=" + c.isPhanThan + ", masterId=" + c.masterCharacterId + ", pos=(" + (int) c.cx + "," + (int) c.cy + "), exp=" + c.exp;
    }

    private static void closeFirstWindow() {
        Screen2 currentScreen = DataCenter.getInstance().currentScreen;
        // Only the first ReportBugDialog found is closed; any later ones stay open.
        for (int i = 0; i < currentScreen.resources.size(); ++i) {
            if (!(currentScreen.resources.get(i) instanceof ReportBugDialog)) continue;
            ((ReportBugDialog)currentScreen.resources.get(i)).close();
            break;
        }
    }
}
