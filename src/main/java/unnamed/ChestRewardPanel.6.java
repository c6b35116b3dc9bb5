package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;

/**
 * Bảng quay thưởng.
 *
 * Chế độ 0: các ô quay, phần thưởng và số vật phẩm hiện có.
 * Chế độ 1: thông tin chế tạo (cấp, kinh nghiệm, hoạt lực, nguyên liệu).
 */
public class ChestRewardPanel extends BasePanel {

    private int bitWidth    = 32;
    private int cursor      = 2;
    private int retryCountdown = 4;
    private boolean dirty       = false;

    /**
     * -1 means no row is chosen, -2 means an unlucky result, and 0 or more is the gift row drawn
     * and boxed below.
     */
    public int selectedGiftIndex = -1;
    
    public int lastIndex = -1;

    private int columnGap;

    private int selectedSlot;
    
    private Char hero; 

    // ── Vẽ panel ────────────────────────────────────────────────────────
    @Override
    public final void render(Graphics2 g) {
        super.render(g);
        switch (PanelMode.current) {
            case 0:
            	long time = Utlis.time();
                int index = 0;
                SlotRecord slot;
                while (index < cellHeight.length) {
                    slot = cellHeight[index];
                    // Cells sit on a bitWidth grid. With 32 px, column 3 starts at flags + 96.
                    SlotDrawer.drawItemSlotNoBg(g, this.flags + slot.column * bitWidth, columnGap + slot.row * bitWidth, grid, selectedSlot == index);
                    ImageDrawer.drawImage(g,
                    		lookupTable[index], 0, slot.column * bitWidth + (bitWidth / 2) + 5,
                    		columnGap + slot.row * bitWidth + 15, 3);
                    if (cursor == index) {
                        int frameId;
                        int prev;
                        
                        if (dirty) {
                            // khung nhấp nháy theo thời gian
                            if (time % 5L > 2L) {
                                frameId = 891;
                            } else {
                                frameId = 893;
                            }
                            ImageDrawer.drawSlotFrame(g, frameId, 0, this.flags + slot.column * bitWidth, columnGap + slot.row * bitWidth, 20);
                            if (barWidth < 2) {
                                // vệt sáng phía sau ô đang quay
                                prev = index - 1;
                                if (prev < 0) {
                                    prev = cellHeight.length
                                                    - 1;
                                }
                                // The trail behind the cursor grows as retryCountdown falls. Below
                                // 3 it covers one cell, below 2 two cells, and at 0 or less three
                                // cells.
                                if (retryCountdown < 3) {
                                    // Reusing slot here is fine because it is reassigned at the
                                    // top of every loop pass. The showSelection branch still sees
                                    // the cursor cell.
                                    slot = cellHeight[prev];
                                    ImageDrawer.drawSlotFrame(g, 893, 0, this.flags + slot.column * bitWidth, columnGap + slot.row * bitWidth, 20);
                                }

                                if (retryCountdown < 2) {
                                    // floorMod wraps below zero to the end of the ring. For
                                    // example, with 12 cells and index 0, this gives cell 10. A
                                    // plain subtraction would index -2.
                                    prev = Math.floorMod(index - 2, cellHeight.length);

                                    slot = cellHeight[prev];
                                    ImageDrawer.drawSlotFrame(g, 892, 0, this.flags + slot.column * bitWidth, columnGap + slot.row * bitWidth, 20);
                                }

                                if (retryCountdown <= 0) {
                                    prev = Math.floorMod(index - 3, cellHeight.length);

                                    slot = cellHeight[prev];
                                    ImageDrawer.drawSlotFrame(g, 891, 0, this.flags + slot.column * bitWidth, columnGap + slot.row * bitWidth, 20);
                                }
                            }
                        } else if (showSelection) {
                            ImageDrawer.drawSlotFrame(g, 893, 0, this.flags + slot.column * bitWidth, columnGap + slot.row * bitWidth, 20);
                        }
                    }
                    index++;
                }
				// The claim prompt shows only while not spinning. Its colour is white when
				// gameTick % 10 is 6 to 9, and yellow otherwise.
				if (!dirty && GameSession.getInstance().pendingReward != null && GameSession.getInstance().pendingReward.claimable) {
						int color = 0xfffff600;
						if (DataCenter.getInstance().gameTick % 10 > 5)
							color = 0xffffffff;
						TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.treasureChestReward, this.flags + 110, columnGap + 41, 2, color, 0xff000000);
				} else if (selectedGiftIndex >= 0) {
					String preText = "";
					// The prefix is only for the first two gift rows, and never for the stone
					// reward.
					if (selectedGiftIndex < 2 && lastIndex != 3) {
						preText = Caption.rewardPrefix;
					}
					String text = preText;
					// lastIndex picks the reward row 0 to 3, and row 4 always holds the shell
					// amount. Any other lastIndex leaves only the prefix.
					switch (lastIndex) {
		            case 0:
		                text = preText + " " + Utlis.numberFormat(DataCenter.getInstance().dataGiftQuaySo[lastIndex][selectedGiftIndex]) + Caption.activityPointsOrSuffix + Utlis.numberFormat(DataCenter.getInstance().dataGiftQuaySo[4][selectedGiftIndex]) + Caption.shellsSuffix;
		                break;
		            case 1:
		                text = preText + " " + Utlis.numberFormat(DataCenter.getInstance().dataGiftQuaySo[lastIndex][selectedGiftIndex]) + Caption.silverOrSuffix + Utlis.numberFormat(DataCenter.getInstance().dataGiftQuaySo[4][selectedGiftIndex]) + Caption.shellsSuffix;
		                break;
		            case 2:
		                text = preText + " " + Utlis.numberFormat(DataCenter.getInstance().dataGiftQuaySo[lastIndex][selectedGiftIndex]) + Caption.boundGoldOrSuffix + Utlis.numberFormat(DataCenter.getInstance().dataGiftQuaySo[4][selectedGiftIndex]) + Caption.shellsSuffix;
		                break;
		            case 3:
		            	// Stone level is stored from zero, so it is shown plus one.
		            	text = preText + Caption.stoneLevelSuffix + (DataCenter.getInstance().dataGiftQuaySo[lastIndex][selectedGiftIndex]+1) + Caption.orSuffix + Utlis.numberFormat(DataCenter.getInstance().dataGiftQuaySo[4][selectedGiftIndex]) + Caption.shellsSuffix;
		                break;
		        }
		            
					TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, text, this.flags + 110, columnGap + 41, 2, 0xffffffff, 0xff000000);
					g.setColor(0xfffff600);
					// Gift rows are 15 px apart starting at columnGap + 46. For example, row 1 is
					// highlighted at columnGap + 61.
					g.drawRect(this.flags + 35, columnGap + 41 + 5 + selectedGiftIndex * 15, 150, 14);
				} else if (selectedGiftIndex == -2) {
					TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.unluckyResult, this.flags + 110, columnGap + 41, 2, 0xffffffff, 0xff000000);
				}
				// Draws a triangle of 28 icons (1 + 2 + ... + 7). Icon row a starts at columnGap +
				// 47 + (a - 1) * 15, one pixel inside the highlight box of gift row a - 1.
				for (int a = 1; a <= 7; a++) {
					for (int b = 0; b < a; b++) {
						ImageDrawer.drawImage(g, 51, 0, this.flags + 38 + b * 15 - 2, columnGap + 32 + a * 15, 0);
					}
				}
				// The right column starts at flags + bitWidth * 7 + 13, which is flags + 237 at 32
				// px.
				TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.slotMachineLabels[8], this.flags + bitWidth + 3, columnGap + bitWidth + 5, 0, 0xffffffff, 0xff000000);
				TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.slotMachineLabels[0], this.flags + bitWidth * 7 + 13, columnGap + 5, 0, 0xffffffff, 0xff000000);
				ImageDrawer.drawFrameBox(g, 26, 27, this.flags + bitWidth * 7 + 13 + 2, columnGap + 14, 88, 21);
				SpriteDrawer.drawSlot(g, 228, 0, this.flags + bitWidth * 7 + 18, columnGap + 17, 80);
				TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.numberFormat(Char.getInstance().countItemsInBag(176)), this.flags + bitWidth * 7 + 43, columnGap + 24, 0, 0xffffffff, 0xff000000);				
				TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.slotMachineLabels[1], this.flags + bitWidth * 7 + 13, columnGap + 55, 0, 0xffffffff, 0xff000000);

                break;
            case 1: {
                // Any exception while drawing closes the panel instead of leaving render, for
                // example a selectedRecipe outside craftingMaterialRequirements.
                try {
                	drawDialogFrameSimple(g, width / 2 - 110, getContentY() + 3, 220, getContentHeight() - 6, 61, 55, 56);
                	// levelCheTao packs level and experience together. For example, 345 shows as
                	// level 4 with 45/100 experience.
                	TextRenderer.drawText(TextRenderer.regularRenderer, g, Caption.craftingLevelLabel + (hero.levelCheTao / 100 + 1), 100, 55, 0, 0xffffe6a8, 0);
                	TextRenderer.drawText(TextRenderer.regularRenderer, g, Caption.craftingExperienceLabel + (hero.levelCheTao%100) + "/100" , 100, 55 + 15, 0, 0xffffe6a8, 0);
                	TextRenderer.drawText(TextRenderer.regularRenderer, g, Caption.availableActivityPointsLabel, 100, height - 74, 0, 0xffffe6a8, 0);
                	TextRenderer.drawText(TextRenderer.regularRenderer, g, "- " + Utlis.numberFormat(hero.hoatLuc) + Caption.activityPointsSuffix, 100, height - 62, 0, 0xffffe6a8, 0);
                	String s;
                	TextRenderer renderer = TextRenderer.regularRenderer;
                    // Recipes 5 to 8 show the bag count of one specific item. Every other recipe
                    // shows unbound crystals.
                    switch (CraftingMenu.instance.selectedRecipe) {
                    case 5: 
                    	s = "- " + Utlis.numberFormat(hero.countItemsInBag(562)) + " " + DataCenter.getInstance().itemTemplates[562].name;
                    	break;
                    case 6:                    
                    	s = "- " + Utlis.numberFormat(hero.countItemsInBag(564)) + " " + DataCenter.getInstance().itemTemplates[564].name;
                    	break;
                    case 7: 
                    	s = "- " + Utlis.numberFormat(hero.countItemsInBag(566)) + " " + DataCenter.getInstance().itemTemplates[566].name;
                    	break;
                    case 8:
                    	s = "- " + Utlis.numberFormat(hero.countItemsInBag(354)) + " " + DataCenter.getInstance().itemTemplates[354].name;
                    	break;
                    default:
                    	s = "- " + Utlis.numberFormat(hero.countSpecialItems(160, false)) + Caption.unboundCrystalsSuffix;
                    	break;
                    }
                	TextRenderer.drawText(renderer, g, s, 100, height - 50, 0, 0xffffe6a8, 0);
                	TextRenderer.drawText(TextRenderer.regularRenderer, g, Caption.craftingMaterialRequirements[CraftingMenu.instance.selectedRecipe], 100, 125, 0, 0xffffe6a8, 0);
                } catch (Exception e) {
                	close();
                }
            }
		            break;
        }
    }

}
