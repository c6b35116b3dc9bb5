package unnamed;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Utlis;
import com.weltarex.model.Caption;
import java.util.Vector;
import app.assets.TextRenderer;

public class ChestRewardPanel extends BasePanel {
   private int zoom;
   private boolean hasBeenAnimated;
   private int tolerance = 7;
   private int lineSpacing = 6;
   private int rowHeight = 32;
   private int hPad = 0;
   private int dragFactor = 2;
   private int fadeTime = 4;
   // Slot positions running clockwise around the edge of a 7 x 6 grid
   private SlotRecord[] slotRecord = new SlotRecord[]{new SlotRecord(this, 0, 0), new SlotRecord(this, 1, 0), new SlotRecord(this, 2, 0), new SlotRecord(this, 3, 0), new SlotRecord(this, 4, 0), new SlotRecord(this, 5, 0), new SlotRecord(this, 6, 0), new SlotRecord(this, 6, 1), new SlotRecord(this, 6, 2), new SlotRecord(this, 6, 3), new SlotRecord(this, 6, 4), new SlotRecord(this, 6, 5), new SlotRecord(this, 5, 5), new SlotRecord(this, 4, 5), new SlotRecord(this, 3, 5), new SlotRecord(this, 2, 5), new SlotRecord(this, 1, 5), new SlotRecord(this, 0, 5), new SlotRecord(this, 0, 4), new SlotRecord(this, 0, 3), new SlotRecord(this, 0, 2), new SlotRecord(this, 0, 1)};
   /**
    * Holds 22 entries, the same count as the slots in slotRecord.
    */
   private int[] inputModeRows = new int[]{295, 294, 292, 220, 296, 292, 291, 289, 298, 295, 293, 289, 300, 298, 220, 290, 298, 297, 295, 292, 289, 299};
   private int offset = 0;
   private int remaining = 0;
   private int currentFrame = 10;
   private boolean onFinishCalled = false;
   /**
    * The three overlays start as null and must be assigned before use.
    */
   public TextOverlay[] infoText = new TextOverlay[3];
   /**
    * The initial -1 lies outside the slot coordinates, which run 0 to 6 across and 0 to 5 down, so
    * it matches no slot.
    */
   public int hoveredX = -1;
   public int hoveredY = -1;
   private int animationStep;
   private int targetSlot;
   private AuraAnimationTable mainContainer;
   private ExchangeRow shadowRenderer;
   private int chosenSlot;
   private ExchangeRow rewardRow;
   public SizedButton sizedButton;
   private boolean backAsCancel;
   private RewardView rewardView;
   private Char character;

  private int bitWidth = 32;
  // while set, the selection spin runs
  private boolean dirty = false;
  private int hash;
  
  private void initListeners() {
    this.frame.enabled(true);
    this.buffer.enabled(true);
    
    this.seats[0].enabled(true);
    this.seats[1].enabled(true);
    this.seats[2].enabled(true);
  }

  
  private void sendCloseRequest() {
    try {
      GamePacket g = new GamePacket((byte)-24);
      g.writeByte(ChestState.closeCode);
      g.send();
    } catch (Exception e) {
      Utlis.println(e);
    } 
  }

  
  @Override
  public final void onTimer(int elapsed) {}
  
  @Override
  public final void onEvent(int gd, Object object, InputEvent input) {}
  
  @Override
  public final void positionItem(AnchoredBox a, int x, int y) {
    // Clicks are handled only while dirty is false; otherwise they are dropped without reaching
    // the base panel.
    if (!this.dirty) {
      super.positionItem(a, x, y);
      int l = PanelMode.current;
      switch (l) { case 0:
          // gift slots use button ids 3000..3999
          if (a.currentIndex >= 3000 && a.currentIndex < 4000) {
            // Button id maps to slot index, e.g. id 3005 selects slot 5 in cellHeight and
            // bossDialogOpen.
            int h = a.currentIndex - 3000;
            this.hash = h;
            SlotRecord s = this.cellHeight[h];
            int z = s.column;
            int w = this.bitWidth;
            // Slot origin in pixels: column 2 with the 32 width gives 2 * 32 + 27 = 91.
            int mx = z * w + 27;
            int my = s.row * w + 27;
            int gd = (this.bossDialogOpen[h]);
            ItemDescriptionDialog d = new ItemDescriptionDialog(mx, my, 180, this, gd);
            if (d.cx > (DataCenter.getInstance()).widthScreen - d.width - this.cx)
              d.cx = (short)((DataCenter.getInstance()).widthScreen - d.width - this.cx); 
            // If the right-edge clamp pushed the dialog left of the slot, it flips to the slot's
            // left side with a 3-pixel gap.
            if (d.cx < mx) {
              d.cx = (short)(mx - (d.width + 3));
            }
            // This left-edge clamp runs last, so it wins over the right-edge and flip rules.
            if (d.cx < -this.cx)
              d.cx = (short)-this.cx; 
            if (d.cy > (DataCenter.getInstance()).heightScreen - d.height - this.cy) {
              d.cy = (short)((DataCenter.getInstance()).heightScreen - d.height - this.cy);
            }
            getButtons(d);
            // Returning here keeps the second switch from also handling a gift-slot click.
            this.selectedItem = d; return;
          }  break; }
      
      switch (l) {
        case 0:
          switch (a.currentIndex) { case 200:
              sendCloseRequest();
              break;
            
            case 1001:
              try {
                // An active profile sends packet 74 with no payload instead of the mode request.
                if (GameSession.getInstance().profile.active) {
                  (new GamePacket((byte)74)).send();
                  break;
                }  GamePacket g = new GamePacket((byte)72);
                g.writeByte(TraceConfig.mode);
                g.send();
              } catch (Exception e) {
                Utlis.println(e);
              } 
              return;
            
            case 1002:
              try {
                GamePacket g = new GamePacket((byte)74);
                g.writeByte(0);
                g.send();
              } catch (Exception e) {
                Utlis.println(e);
              } 
              return;
            
            case 1003:
              try {
                GamePacket g = new GamePacket((byte)74);
                g.writeByte(1);
                g.send();
              } catch (Exception e) {
                Utlis.println(e);
              } 
              return; }  return;
        // Mode 1 only reacts to the close button.
        case 1:
          if (a.currentIndex == 200) {
            sendCloseRequest();
          }
          return;
      } 
      return;
    } 
  }

    private int columnGap;
    private int cursor = 2;

    private Char hero;

    public ChestRewardPanel(Screen2 screen) {
        super(screen, Caption.treasureAndCraftingTabs);
        this.setPanelSize(350, 230);
        this.modified = false;
        // Must be set before the label positions below, which add it to their x.
        this.statBlock = 6;
        this.columnGap = this.getHeaderOffset() + 2;
        this.grid = new AuraAnimationTable(-1);
        this.buffer = this.createButton(this.width - 94, this.getHeaderOffset() + this.getFooterY() - 60 + 32, Caption.slotMachineLabels[4], this, 1002, 15);
        this.buffer.setSize(70, 25);
        this.addComponent(this.buffer, 0);
        this.hash = -1;
        this.pending = this.createButton(this.width - 89, this.getHeaderOffset() + this.getFooterY() - 60, Caption.slotMachineLabels[2], this, 1001, -8);
        this.addComponent(this.pending, 0);
        this.settings = new Button(0);
        // With statBlock 6 and bitWidth 32 the three labels sit at x = 6 + 224 + 16 = 246, stacked
        // 20 apart from 70 below the header.
        this.seats[0] = this.createLabel(this.statBlock + bitWidth * 7 + 16, getHeaderOffset() + 70, "2 " + Caption.slotMachineLabels[3], this, this.settings);
        this.seats[1] = this.createLabel(this.statBlock + bitWidth * 7 + 16, getHeaderOffset() + 90, "10 " + Caption.slotMachineLabels[3], this, this.settings);
        this.seats[2] = this.createLabel(this.statBlock + bitWidth * 7 + 16, getHeaderOffset() + 110, "50 " + Caption.slotMachineLabels[3], this, this.settings);
        this.addComponent(this.seats[0], 0);
        this.addComponent(this.seats[1], 0);
        this.addComponent(this.seats[2], 0);
        this.seats[0].setSelectable(false);
        this.seats[1].setSelectable(false);
        this.seats[2].setSelectable(false);
        this.pending.setSelectable(false);
        this.buffer.setSelectable(true);
        // If neither holds, cursor keeps its default of 2 and visibility is left untouched.
        if (Game.getPlayer().stats.hitPoints >= 0 || Game.getPlayer().stats.alive) {
            this.visible = true;
            this.cursor = Game.getPlayer().stats.currentIndex;
        }
        String[] ss = new String[0];
        // Half the 120 width is subtracted so the portrait is centred horizontally.
        this.renderer = this.createPortrait(this.width / 2 - 60, 90, 120, 0, new TileData(100000, ss), this, 0);
        this.renderer.offsetX = -7;
        this.addComponent(this.renderer, 1);
        this.addComponent(this.createButton(139, height - 41, Caption.craft, this, 200, -8), 1);
        hero = Char.getInstance();
        this.resetSelection(0);
        this.loadWheelLabels();
    }

   private boolean isLocked;
   private int cellWidth = 4;
   private int DialogWindow = 0;
   private int scrollOffset = 0;
   private int visibleRows = 10;
   private boolean opened = false;
   private int gridTop;

    @Override
    public final Vector children() {
        Vector type = super.children();
        // Slot buttons are added only when owner.currentIndex is 0; otherwise only the base
        // buttons are returned.
        if (owner.currentIndex == 0) {
           // one square button per slot, laid out on a grid of bitWidth-sized cells
           for (int i = 0; i < cellHeight.length; i++) {
                SlotRecord object = cellHeight[i];
                // Ids start at 3000, so slot 5 gets 3005; with bitWidth 32, column 2 spans x from
                // goldBalance+64 to goldBalance+96.
                type.add(new AnchoredBox(i+3000, object.column*bitWidth+goldBalance, object.row*bitWidth+gridTop, goldBalance+object.column*bitWidth+bitWidth, gridTop+object.row*bitWidth+bitWidth, null, this));
           }

        }
        return type;
    }

    public final void loadWheelLabels() {
        tiles.setTileData(new TileData(100000,
                Caption.wheelRewardTierLabels), 6);
    }

    @Override
    public final void onEvent(int index) {
        super.onEvent(index);
        hash = -1;
    }

   public final void restoreState(int maxElements) {
        // The cursor resets only when the HUD state kind is -1; otherwise the previous cursor is
        // kept.
        if (screen.getHud().state.kind == -1) 
            cursor = 2;

        opened = true;

        DialogWindow = 0;
        scrollOffset = 0;

        isLocked = false;
        visible = false;
        visibleRows = maxElements;
        baseIndex = 0;
        cellWidth = 4;
        
        initListeners();
    }

    /**
     * Drives a chest-reward spin that slows in stages and stops on a fixed cell, then sets the claim
     * button and seats from the character view's selection.
     */
    private int phase;
    private int retryCountdown = 4;
    private int counter = 0;
    private int index = 0;
    private int limit = 10;
    // -1: none, -2: selection cleared, >= 0: selected count taken from the character view
    public int pendingState = -1;
    public int lastIndex = -1;

    @Override
    public final void onUpdate() {
        super.onUpdate();
        Session.current();
        int hunting = Session.nextAction();
        // The last flag is never reset here.
        for(int i=0;i<flagged.length-1;i++){
            flagged[i] = false;
        }
        // Bit 1 of the action sets flag 0 and bit 2 sets flag 1, so 3 sets both.
        if (hunting == 1 || hunting == 3) {
            flagged[0] = true;
        }

        if (hunting == 2 || hunting == 3) {
            flagged[1] = true;
        }
        // Exactly one seat, the one at the option list's current index, ends up with gameState
        // set.
        for (int i = 0;i<seats.length;i++){
            seats[i].gameState = false;
        }
        seats[optionList.currentIndex].gameState = true;
        if (dirty) {
            phase = 0;
            if (pendingState==-2) {
                lastIndex = -1;
                pendingState = -1;
            }
            // stop once locked on the limit cell
            if (isLocked && cursor == limit) {
                    // No return here, so the counter update below still runs this frame.
                    visible=true;
                    dirty = false;
                }

                counter++;
                int thresh = 3;
                // the spin slows down as baseIndex grows
                if (counter > baseIndex) {
                    // The cursor steps only every baseIndex+1 frames: every frame at 0, every
                    // fourth frame at 3.
                    counter = 0;
                    index++;
                    if (baseIndex< 2) {
                        thresh = Utlis.nextInt(30, 45);
                    } else if (baseIndex < 4) {
                        thresh = 5;
                    } else if (baseIndex>= 5) {
                        thresh = 2;
                    }
                    // Steps per stage are 30–45 for stages 0 and 1, 5 for stages 2 and 3, 3 for
                    // stage 4 and 2 for stage 5 and later.
                    if (index >= thresh) {

                        index = 0;
                        baseIndex++;
                        // Stage 6 jumps to 7 and locks, so the stop check can now fire.
                        if (baseIndex >= 6) {
                            baseIndex = 7;
                            isLocked = true;
                        }
                    }
                    cursor++;
                    if (cursor >= cellHeight.length) {
                        cursor = 0;
                    }
                    retryCountdown--;
                    if (retryCountdown < 0) {
                        retryCountdown = 0;
                        return;
                    }
                }
            } else {
                // The selection is polled only after three frames outside the spin.
                if (phase < 3) {
                    phase++;
                } else  {
                    if(Session.current().characterSelectView !=null &&  Session.current().characterSelectView.selectedCount>=0){
                        pendingState = Session.current().characterSelectView.selectedCount;
                        lastIndex = Session.current().characterSelectView.selectedIndex;
                    }else if (pendingState>=0){
                        lastIndex = -2;
                        pendingState = -2;
                    }
                }
                // The order matters: ready wins over a count of 6 or more, and a negative count
                // disables all seats.
                if(Session.current().characterSelectView.ready){
                    pending.label = Caption.claimChest;
                    pending.setEnabled(false);
                    buffer.second(true);
                    seats[0].setEnabled(true);
                    seats[1].setEnabled(true);
                    seats[2].setEnabled(true);
                }else if (Session.current().characterSelectView.selectedCount>=6){
                    pending.label = Caption.victory;
                    pending.setEnabled(true);
                    buffer.second(false);
                    seats[0].setEnabled(true);
                    seats[1].setEnabled(true);
                    seats[2].setEnabled(true);
                }else if (Session.current().characterSelectView.selectedCount<0){
                    pending.label = Caption.start;
                    pending.setEnabled(false);
                    buffer.second(true);
                    seats[0].setEnabled(false);
                    seats[1].setEnabled(false);
                    seats[2].setEnabled(false);
                }else {
                    pending.label = Caption.next;
                    pending.setEnabled(false);
                    buffer.second(false);
                    seats[0].setEnabled(true);
                    seats[1].setEnabled(true);
                    seats[2].setEnabled(true);
                }

            }
        }

    /**
     * Bảng quay thưởng.
     *
     * Chế độ 0: các ô quay, phần thưởng và số vật phẩm hiện có.
     * Chế độ 1: thông tin chế tạo (cấp, kinh nghiệm, hoạt lực, nguyên liệu).
     */
    /**
     * -1 means no row is chosen, -2 means an unlucky result, and 0 or more is the gift row drawn
     * and boxed below.
     */
    public int selectedGiftIndex = -1;
    


    private int selectedSlot;
    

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
                    ImageDrawer.drawIcon(g,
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
                            ImageDrawer.drawIcon(g, frameId, 0, this.flags + slot.column * bitWidth, columnGap + slot.row * bitWidth, 20);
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
                                    ImageDrawer.drawIcon(g, 893, 0, this.flags + slot.column * bitWidth, columnGap + slot.row * bitWidth, 20);
                                }

                                if (retryCountdown < 2) {
                                    // floorMod wraps below zero to the end of the ring. For
                                    // example, with 12 cells and index 0, this gives cell 10. A
                                    // plain subtraction would index -2.
                                    prev = Math.floorMod(index - 2, cellHeight.length);

                                    slot = cellHeight[prev];
                                    ImageDrawer.drawIcon(g, 892, 0, this.flags + slot.column * bitWidth, columnGap + slot.row * bitWidth, 20);
                                }

                                if (retryCountdown <= 0) {
                                    prev = Math.floorMod(index - 3, cellHeight.length);

                                    slot = cellHeight[prev];
                                    ImageDrawer.drawIcon(g, 891, 0, this.flags + slot.column * bitWidth, columnGap + slot.row * bitWidth, 20);
                                }
                            }
                        } else if (showSelection) {
                            ImageDrawer.drawIcon(g, 893, 0, this.flags + slot.column * bitWidth, columnGap + slot.row * bitWidth, 20);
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
						ImageDrawer.drawIcon(g, 51, 0, this.flags + 38 + b * 15 - 2, columnGap + 32 + a * 15, 0);
					}
				}
				// The right column starts at flags + bitWidth * 7 + 13, which is flags + 237 at 32
				// px.
				TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.slotMachineLabels[8], this.flags + bitWidth + 3, columnGap + bitWidth + 5, 0, 0xffffffff, 0xff000000);
				TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.slotMachineLabels[0], this.flags + bitWidth * 7 + 13, columnGap + 5, 0, 0xffffffff, 0xff000000);
				ImageHelper.drawScaled(g, 26, 27, this.flags + bitWidth * 7 + 13 + 2, columnGap + 14, 88, 21);
				ImageDrawer.drawIcon(g, 228, 0, this.flags + bitWidth * 7 + 18, columnGap + 17, 80);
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
