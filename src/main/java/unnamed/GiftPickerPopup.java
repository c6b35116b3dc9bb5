package unnamed;

import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;

/**
 * One gift of a milestone of the wish tree panel (ColumnLayout): its icon, name, amount and text,
 * with a button that makes it the milestone's gift. The answer is the panel's next state
 * (ColumnLayout.readWishTree), which closes this popup once the milestone holds the gift.
 */
final class GiftPickerPopup extends AbstractFlagBase {

    final ColumnLayout panel;
    /** The milestone (the panel's page). */
    final int choice;
    /** The gift's place in the milestone's list. */
    final int slot;
    /** A choice was sent and its answer has not come yet. */
    boolean pending;
    private final SizedButton chooseButton;

    GiftPickerPopup(ColumnLayout panel, int choice, int slot) {
        this.panel = panel;
        this.choice = choice;
        this.slot = slot;
        resources = panel.resources;
        state = 2;
        resizeAndCenter(Math.min(260, DataCenter.getInstance().widthScreen - 24), Math.min(200, DataCenter.getInstance().heightScreen - 24));
        isSelectedFlag = false;
        chooseButton = addButton(width / 2 - 94, height - 27, "", this, 1, -8);
        chooseButton.setSize(90, 20);
        addButton(width / 2 + 4, height - 27, "Đóng", this, 100, -8).setSize(90, 20);
        refreshChoiceState();
    }

    /** The gifts of the milestone. */
    ColumnLayout.ChoiceItem getGiftList() {
        return panel.frame.cells[choice];
    }

    private boolean isChosen() {
        return panel.frame.slotIndexes[choice] == getGiftList().enabled[slot];
    }

    /** The button can choose while the gift is not the milestone's yet and no answer is awaited. */
    void refreshChoiceState() {
        chooseButton.priceText = isChosen() ? "Đã chọn" : "Chọn quà này";
        chooseButton.disabled = pending || isChosen() || panel.isFlagSet(choice);
    }

    @Override
    public final void positionItem(AnchoredBox box, int x, int y) {
        if (box.depth == 1) {
            if (panel.trySendCoordinates(choice, slot)) {
                pending = true;
                refreshChoiceState();
            }
        } else if (box.depth == 100) {
            close();
        }
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final void render(Graphics2 g) {
        ColumnLayout.ChoiceItem gifts = getGiftList();
        TaskDetailScreen.drawPanel(g, 0, 0, width, height, -15455704, -1589390);
        TaskDetailScreen.drawPanel(g, 4, 4, width - 8, 24, -14270667, -11968430);
        TaskDetailScreen.drawText(g, "Quà mốc " + Utlis.numberFormat(ColumnLayout.bossDialogOpen[choice]), width / 2, 16, 2, -1589390);
        TaskDetailScreen.drawPanel(g, 12, 38, 36, 36, -14467531, -11770544);
        ColumnLayout.drawTexture(g, gifts.highlighted[slot], 30, 56, 32);
        TaskDetailScreen.drawText(g, ColumnLayout.cells(gifts.comment[slot] + " x" + Utlis.numberFormat(gifts.sorted[slot]), width - 68), 56, 48, 0, -922664);
        String status = panel.isFlagSet(choice) ? "Mốc đã nhận" : isChosen() ? "Quà đang chọn" : pending ? "Đang gửi..." : "";
        TaskDetailScreen.drawText(g, status, 56, 64, 0, -5391696);
        String[] lines = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, gifts.cache[slot], width - 24);
        // The text takes the rows that fit above the buttons.
        for (int j = 0; j < lines.length && 92 + j * 14 < height - 34; j++) {
            TaskDetailScreen.drawText(g, lines[j], 12, 92 + j * 14, 0, -922664);
        }
    }
}
