package unnamed;

import app.assets.GamePacket;
import java.io.IOException;

public final class ColumnLayout extends BaseTabPanel {

	public static void readWishTree(GamePacket pak) throws IOException {
		if (pak.readByte() != 7) {
			throw new IOException("Unsupported wish tree panel");
		}
		Grid grid = new Grid();
		grid.enabled = pak.readBoolean();
		grid.title = pak.readUTF();
		grid.rank = pak.readInt();
		grid.level = pak.readInt();
		grid.columnCount = pak.readInt();
		grid.maxLength = pak.readInt();
		grid.selected = pak.readBoolean();
		grid.locked = pak.readBoolean();
		grid.description = pak.readUTF();
		if (pak.readByte() != 10) {
			throw new IOException("Invalid daily task count");
		}
		grid.taskTitles = new String[10];
		grid.taskDescriptions = new String[10];
		grid.taskRewards = new int[10];
		grid.taskIcons = new String[10];
		grid.taskTags = new String[10];
		for (int i = 0; i < 10; ++i) {
			grid.taskTitles[i] = pak.readUTF();
			grid.taskDescriptions[i] = pak.readUTF();
			// Rewards arrive as a signed byte, so values range from -128 to 127.
			grid.taskRewards[i] = pak.readByte();
			grid.taskIcons[i] = pak.readUTF();
			grid.taskTags[i] = pak.readUTF();
		}
		if (pak.readByte() != 6) {
			throw new IOException("Invalid wish tiers");
		}
		for (int i = 0; i < 6; ++i) {
			// Each tier must carry its expected milestone value
			if (pak.readInt() != bossDialogOpen[i]) {
				throw new IOException("Invalid milestone");
			}
			grid.giftIds[i] = pak.readInt();
			grid.gifts[i] = readNullableGift(pak);
			// A gift id of -1 means nothing is selected and skips validation.
			if (grid.giftIds[i] != -1 && validateWishGift(grid, i) < 0) {
				throw new IOException("Invalid selected wish gift");
			}
		}
		grid.template = readNullableGift(pak);
		// The parsed grid goes to whichever matching screen is open; a new panel opens only when
		// none matches and the grid is enabled.
		BaseScreen defaultCell = Screens.current().cell;
		if (defaultCell instanceof TaskDetailScreen) {
			((TaskDetailScreen)defaultCell).setTask(grid);
			return;
		}
		if (defaultCell instanceof GiftPickerPopup) {
			GiftPickerPopup picker = (GiftPickerPopup)defaultCell;
			picker.panel.setGrid(grid);
			// The picker closes only if it was waiting for this reply and the gift now stored for
			// its choice matches the one it offered; otherwise it stays open and refreshes.
			boolean confirmed = grid.giftIds[picker.choice] == picker.getGiftList().ids[picker.slot];
			if (picker.pending && confirmed) {
				picker.pending = false;
				picker.close();
				return;
			}
			picker.pending = false;
			picker.refreshChoiceState();
			return;
		}
		if (defaultCell instanceof ColumnLayout) {
			((ColumnLayout)defaultCell).setState(grid);
			return;
		}
		if (grid.enabled) {
			Screens.current().handleTradeAction(new ColumnLayout(Screens.current(), grid));
		}
	}
}
