package unnamed;

import com.listener.IKeyboard;
import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import java.util.Vector;

/**
 * Slot grids are kept per character info category, so the outer arrays are sized by
 * Caption.characterInfoCategories.length. That length must be at least 5, because index 4 is
 * filled directly.
 */
public class CharacterInfoPanel extends BasePanel implements IKeyboard {
	public Char character2;

	/**
	 * Edge of one grid cell. All category 0, 1 and 4 slot positions are multiples of it, so
	 * changing it rescales those layouts.
	 */
	private int baseSlot = 32;
	/**
	 * initPanels overwrites this with 26 before using it as the row height.
	 */
	private int baseLevel = 15;

	
	private Vector entries;

	/**
	 * Its length sets the row count of the goldBalance[2][2] list.
	 */
	public int[] badgeSlots = new int[20];

	private int focusIndex = -1;

	
	/** Lays out the slot grids of every character info category. */
	public final void initPanels() {
		int i3 = this.getHeaderHeight() + 11;

		// With baseSlot 32 the grid is 8 cells wide. Tall strips of 5 cells sit at x offsets 0 and
		// 224. The 4-cell strip starts at y offset 128, and the single cells fill the space
		// between them.
		this.bossDialogOpen = new ItemSlot2[Caption.characterInfoCategories.length][];
		this.bossDialogOpen[0] = new ItemSlot2[10];
		this.bossDialogOpen[0][0] = new ItemSlot2(
			(byte)1, 8 + LayoutMetrics.getSlotPadding(), i3, this.baseSlot, this.baseSlot * 5, this.baseSlot, 5, 1
		);
		this.bossDialogOpen[0][1] = new ItemSlot2(
			(byte)1, 8 + LayoutMetrics.getSlotPadding() + this.baseSlot * 7, i3, this.baseSlot, this.baseSlot * 5, this.baseSlot, 5, 1
		);
		this.bossDialogOpen[0][2] = new ItemSlot2(
			(byte)1, 8 + LayoutMetrics.getSlotPadding() + this.baseSlot, i3 + (this.baseSlot << 2), this.baseSlot << 2, this.baseSlot,
			this.baseSlot, 1, 4
		);
		this.bossDialogOpen[0][3] = new ItemSlot2(
			(byte)1, 8 + LayoutMetrics.getSlotPadding() + this.baseSlot, i3 + (this.baseSlot * 3), this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.bossDialogOpen[0][4] = new ItemSlot2(
			(byte)1, 8 + LayoutMetrics.getSlotPadding() + this.baseSlot * 6, i3 + (this.baseSlot * 3), this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.bossDialogOpen[0][5] = new ItemSlot2(
			(byte)1, 8 + LayoutMetrics.getSlotPadding() + this.baseSlot * 6, i3 + (this.baseSlot << 1), this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.bossDialogOpen[0][6] = new ItemSlot2(
			(byte)1, 8 + LayoutMetrics.getSlotPadding() + this.baseSlot * 6, i3 + (this.baseSlot << 2), this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.bossDialogOpen[0][7] = new ItemSlot2(
			(byte)1, 8 + LayoutMetrics.getSlotPadding() + this.baseSlot * 5, i3 + (this.baseSlot << 2), this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.bossDialogOpen[0][8] = new ItemSlot2(
			(byte)1, 8 + LayoutMetrics.getSlotPadding() + this.baseSlot * 6, i3 + this.baseSlot, this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.bossDialogOpen[0][9] = new ItemSlot2(
			(byte)1, 8 + LayoutMetrics.getSlotPadding() + this.baseSlot, i3 + this.baseSlot, this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		// Category 1 repeats the category 0 layout exactly, so keep the two in step when editing
		// either.
		this.bossDialogOpen[1] = new ItemSlot2[10];
		this.bossDialogOpen[1][0] = new ItemSlot2(
			(byte)1, 8 + LayoutMetrics.getSlotPadding(), i3, this.baseSlot, this.baseSlot * 5, this.baseSlot, 5, 1
		);
		this.bossDialogOpen[1][1] = new ItemSlot2(
			(byte)1, 8 + LayoutMetrics.getSlotPadding() + this.baseSlot * 7, i3, this.baseSlot, this.baseSlot * 5, this.baseSlot, 5, 1
		);
		this.bossDialogOpen[1][2] = new ItemSlot2(
			(byte)1, 8 + LayoutMetrics.getSlotPadding() + this.baseSlot, i3 + (this.baseSlot << 2), this.baseSlot << 2, this.baseSlot,
			this.baseSlot, 1, 4
		);
		this.bossDialogOpen[1][3] = new ItemSlot2(
			(byte)1, 8 + LayoutMetrics.getSlotPadding() + this.baseSlot, i3 + (this.baseSlot * 3), this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.bossDialogOpen[1][4] = new ItemSlot2(
			(byte)1, 8 + LayoutMetrics.getSlotPadding() + this.baseSlot * 6, i3 + (this.baseSlot * 3), this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.bossDialogOpen[1][5] = new ItemSlot2(
			(byte)1, 8 + LayoutMetrics.getSlotPadding() + this.baseSlot * 6, i3 + (this.baseSlot << 1), this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.bossDialogOpen[1][6] = new ItemSlot2(
			(byte)1, 8 + LayoutMetrics.getSlotPadding() + this.baseSlot * 6, i3 + (this.baseSlot << 2), this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.bossDialogOpen[1][7] = new ItemSlot2(
			(byte)1, 8 + LayoutMetrics.getSlotPadding() + this.baseSlot * 5, i3 + (this.baseSlot << 2), this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.bossDialogOpen[1][8] = new ItemSlot2(
			(byte)1, 8 + LayoutMetrics.getSlotPadding() + this.baseSlot * 6, i3 + this.baseSlot, this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.bossDialogOpen[1][9] = new ItemSlot2(
			(byte)1, 8 + LayoutMetrics.getSlotPadding() + this.baseSlot, i3 + this.baseSlot, this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);

		// Categories 2 and 3 get no ItemSlot2 grid, so their entries in bossDialogOpen stay null.
		this.goldBalance = new ItemSlot[Caption.characterInfoCategories.length][];
		this.goldBalance[0] = new ItemSlot[1];
		this.goldBalance[0][0] = new ItemSlot(
			(byte)1, LayoutMetrics.getSlotPadding() + 40, i3, 128, 78, 13, Caption.characterSummaryLabels.length
		);
		this.goldBalance[1] = new ItemSlot[1];
		this.goldBalance[1][0] = new ItemSlot(
			(byte)1, LayoutMetrics.getSlotPadding() + 40, this.getHeaderHeight() + 11, 128, 91, 13, Caption.characterSummaryLabels.length
		);
		this.goldBalance[2] = new ItemSlot[4];
		int i2 = LayoutMetrics.getSlotPadding() + 5;
		int headerHeight = this.getHeaderHeight();
		this.goldBalance[2][0] = new ItemSlot((byte)1, i2, headerHeight + 142, 40, 12, 24, 4);
		int listTop = headerHeight + 34;
		// These three lists share one position and size and differ only in row count.
		this.goldBalance[2][1] = new ItemSlot((byte)1, i2, listTop, width - 104, 120, 15, Caption.attackStatLabels.length);
		this.goldBalance[2][2] = new ItemSlot((byte)1, i2, listTop, width - 104, 120, 15, this.badgeSlots.length);
		this.goldBalance[2][3] = new ItemSlot((byte)1, i2, listTop, width - 104, 120, 15, Caption.characterAchievementLabels.length);
		this.goldBalance[3] = new ItemSlot[1];
		this.baseLevel = 26;
		int slotX = LayoutMetrics.getSlotPadding() + 8;
		int slotY = LayoutMetrics.cy + 13;
		DataCenter.getInstance();
		// The height fits five 26-unit rows plus one: 26 * 5 + 1 = 131.
		this.goldBalance[3][0] = new ItemSlot(
			(byte)1, slotX, slotY, 190, this.baseLevel * 5 + 1, this.baseLevel, this.listRows.length
		);
		this.goldBalance[4] = new ItemSlot[2];
		i2 = LayoutMetrics.getSlotPadding() + 5;
		i3 = this.getHeaderHeight() + 34;
		// Two rows per available badge. character2 must be set before initPanels runs.
		this.goldBalance[4][0] = new ItemSlot((byte)1, i2, i3, width - 104, 119, 17, this.character2.availableBadges.length << 1);
		this.goldBalance[4][1] = new ItemSlot((byte)1, i2, i3, width - 104, 75, 15, 6);
		this.bossDialogOpen[4] = new ItemSlot2[2];
		i2 = LayoutMetrics.getSlotPadding() + 8;
		i3 = this.getHeaderHeight() + 11 + (this.baseSlot << 2);
		this.bossDialogOpen[4][0] = new ItemSlot2((byte)1, i2, i3, this.baseSlot * 6, this.baseSlot, this.baseSlot, 1, 6);
		// With baseSlot 32 this single cell sits one cell (32) above the 6-cell strip.
		this.bossDialogOpen[4][1] = new ItemSlot2((byte)1, i2, i3 - this.baseSlot, this.baseSlot, this.baseSlot, this.baseSlot, 1, 1);
		// Runs last, after every slot list exists.
		this.refreshEntries();
	}
}
