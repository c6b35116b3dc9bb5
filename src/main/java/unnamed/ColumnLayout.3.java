package unnamed;

public final class ColumnLayout extends OptionListPanel {

	private int giftPage;
	private int listPage;
	int tierIndex;

	private void layoutPanels() {
		int giftRows = getGiftRows();
		int half = (width * 48) / 100;

		// Six gift rows, paged by the number of rows that fit
		int giftPageCount = (giftRows + 5) / giftRows;
		// Clamping keeps the saved page valid when fewer rows fit. Six gifts at 4 rows give
		// (4+5)/4 = 2 pages, pages 0 and 1.
		giftPage = Math.min(giftPage, giftPageCount - 1);
		for (int gift = 0; gift < 6; gift++) {
			boolean hidden = gift / giftRows != giftPage;
			giftPanels[gift].setHidden(hidden);
			giftIcons[gift].setHidden(hidden);
			if (!hidden) {
				int row = gift % giftRows;
				int iconSize = getIconSize(gift);
				giftPanels[gift].setXY(half, 82 + (getContentHeight() * row) / giftRows);
				giftPanels[gift].setSize(width - half - 9, getContentHeight() / giftRows - 3);

				// A single row needs no spacing and skips the division by zero. Otherwise spacing
				// uses the icon size of the last gift on this page, and row 0 sits lowest because
				// rows stack upward from y 90.
				int spacing = giftRows == 1 ? 0 : Math.max(1, (getContentHeight() - getIconSize(giftPage * giftRows + giftRows - 1) - 20) / (giftRows - 1));
				// Even gifts shift left of the column centre by a fifth of its width, and odd
				// gifts shift right.
				giftIcons[gift].setXY(half / 2 + (gift % 2 == 0 ? -1 : 1) * half / 5 - iconSize / 2, 90 + (giftRows - 1 - row) * spacing);
			}
		}

		// Reward slots of the selected tier, laid out in a grid
		int perPage = getListPageSize();
		int columns = getColumns();
		int rows = getRows();
		int listPageCount = eventData.tiers[tierIndex].gifts.length;
		// Ceiling division, so 7 gifts at 3 per page give 3 pages. With no gifts this is 0,
		// listPage clamps to -1, and every slot stays hidden.
		listPageCount = (listPageCount + perPage - 1) / perPage;
		listPage = Math.min(listPage, listPageCount - 1);
		int slotWidth = (width - 11 - 11) / columns;
		int slotHeight = (height - 32 - 32 - 73) / rows;
		for (int slot = 0; slot < rewardSlots.length; slot++) {
			boolean hidden = false;
			if (slot >= eventData.tiers[tierIndex].gifts.length) hidden = true;
			else if (slot / perPage != listPage) hidden = true;
			rewardSlots[slot].setHidden(hidden);
			rewardSlots[slot].setDisabled(hidden);
			int index = slot % perPage;
			rewardSlots[slot].setXY(9 + (index % columns) * (slotWidth + 4), 106 + (index / columns) * slotHeight);
			rewardSlots[slot].setSize(slotWidth - 2, slotHeight - 3);
		}

		int optionRows = getOptionRows();
		// The claim button is only usable once a gift is chosen and enough points are collected
		claimButton.setDisabled(isClaimed(tierIndex) || getChosenGift(eventData, tierIndex) < 0
				|| eventData.points < requiredPoints[tierIndex]);
		// These checks run in the same order as the disabled test, so the last caption appears
		// only when the button is enabled.
		claimButton.caption = isClaimed(tierIndex) ? "\u0110\u00e3 nh\u1eadn"
				: getChosenGift(eventData, tierIndex) < 0 ? "Ch\u1ecdn qu\u00e0 tr\u01b0\u1edbc"
				: eventData.points < requiredPoints[tierIndex] ? "Ch\u01b0a \u0111\u1ee7 \u0111i\u1ec3m" : "Nh\u1eadn qu\u00e0";
		int optionPageCount = (optionRows + 2) / optionRows;
		optionPage = Math.min(optionPage, optionPageCount - 1);
		for (int option = 0; option < 3; option++) {
			boolean hidden = option / optionRows != optionPage;
			optionPanels[option].setHidden(hidden);
			optionPanels[option].setXY(9, option % optionRows * (getContentHeight() - 17) / optionRows + 99);
			optionPanels[option].setSize(width - 18, (getContentHeight() - 17) / optionRows - 3);
		}

		// Paging arrows are hidden when there is only one page
		for (int arrow = 1; arrow < 4; arrow++) {
			int pageCount;
			if (arrow == 1) pageCount = giftPageCount;
			else if (arrow == 2) pageCount = (eventData.tiers[tierIndex].gifts.length + perPage - 1) / perPage;
			else pageCount = optionPageCount;
			prevArrows[arrow].setHidden(pageCount <= 1);
			nextArrows[arrow].setHidden(pageCount <= 1);
		}
	}
}
