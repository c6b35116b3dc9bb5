package unnamed;

public final class ColumnLayout extends OptionListPanel {

	final class AttachmentRule extends SizedButton
	{
		AttachmentRule(int x, int y, int sortDirection, int alignment, int domId)
		{
			super(x, y, sortDirection, alignment,  "",
					  ColumnLayout.this, domId, -8);
			  setSize(sortDirection, alignment);
		}
		
		/**
		 * Each of these starts at -1.
		 */
		int barLeft = -1;
		int columnCount = -1;
		int arcOffset = -1;
	}
	
	static final class TileSet {
		int comment;
		int extension;
		String[] ShortcutKeyListener;
		boolean ScreenRegistry;
		int getItemType;
		String[] aimAngle;
		ChoiceItem defaultCell;
		String caption;
		String[] entries;
		boolean cancelTrade;
		String[] WidgetContainer;
		/**
		 * All six slots start null until assigned.
		 */
		ChoiceItem[] cells = new ChoiceItem[6];
		int[] indexes;
		String buildChangePasswordPacket;
		int maxLength;
		/**
		 * Six entries, all starting at -1, matching the six cells slots, so both arrays cover
		 * index range 0 to 5.
		 */
		int[] slotIndexes = {-1,-1,-1,-1,-1,-1};
		boolean handleTradeAction;
	}

	static final class ChoiceItem {
		String[] comment;
		int[] enabled;
		int[] highlighted;
		int[] sorted;
		String[] cache;
	}
}
