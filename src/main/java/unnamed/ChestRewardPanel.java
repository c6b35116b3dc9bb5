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
   private ItemDescriptionDialog rewardView;
   private Char character;

  /** The radio group of the three stakes (2, 10 or 50 shells); its depth is the chosen one. */
  private Button settings;
  /** The reward button (1002). */
  private SizedButton buffer;
  /** Per tab: something new there (chest, crafting); the bag's never changes here. */
  private final boolean[] flagged = new boolean[3];

  /** The tier reached in the running chest game, -1 when none runs. */
  static int selectedCount = -1;
  /** The kind of the tier's reward: 0 activity points, 1 silver, 2 bound gold, 3 a stone. */
  static int selectedIndex;
  /** A chest waits to be taken. */
  static boolean ready;
  /** The cell the last spin stopped on. */
  static int currentIndex = 2;
  /** Bit 1: something new on the chest tab, bit 2: on the crafting tab. */
  static int nextAction;

  /**
   * The chest game's state from the server (the answer to commands 72 and 74): byte mode (0 the
   * state alone, 1 also open the panel, 2 a spin: the open panel spins to the stop cell), byte
   * tier (-1 none), byte reward kind, bool chest waiting, byte stop cell, byte news bits.
   */
  public static void readState(GamePacket p) {
    byte mode = p.readByte();
    selectedCount = p.readByte();
    selectedIndex = p.readByte();
    ready = p.readBoolean();
    currentIndex = p.readByte();
    nextAction = p.readByte();
    Screen2 screen = DataCenter.getInstance().currentScreen;
    ChestRewardPanel panel = null;
    for (int i = 0; i < screen.SessionFlags.size(); i++) {
      if (screen.SessionFlags.elementAt(i) instanceof ChestRewardPanel) {
        panel = (ChestRewardPanel) screen.SessionFlags.elementAt(i);
      }
    }
    if (panel == null && mode == 1) {
      screen.showPanel(new ChestRewardPanel(screen));
    } else if (panel != null && mode == 2) {
      panel.restoreState(currentIndex);
    }
  }

  private int bitWidth = 32;
  // while set, the selection spin runs
  private boolean dirty = false;
  private int hash;
  
  // The buttons and stakes take no taps while the spin runs; onUpdate sets them again after it.
  private void initListeners() {
    this.sizedButton.disabled = true;
    this.buffer.disabled = true;
    
    this.infoText[0].disabled = true;
    this.infoText[1].disabled = true;
    this.infoText[2].disabled = true;
  }

  
  // Crafts the recipe chosen in the list (command -24: byte recipe).
  private void sendCloseRequest() {
    try {
      GamePacket g = new GamePacket((byte)-24);
      g.writeByte(this.rewardRow.canEdit.count);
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
      int l = getTab();
      switch (l) { case 0:
          // gift slots use button ids 3000..3999
          if (a.depth >= 3000 && a.depth < 4000) {
            // Button id maps to slot index, e.g. id 3005 selects slot 5 in slotRecord and
            // inputModeRows.
            int h = a.depth - 3000;
            this.hash = h;
            SlotRecord s = this.slotRecord[h];
            int z = s.column;
            int w = this.bitWidth;
            // Slot origin in pixels: column 2 with the 32 width gives 2 * 32 + 27 = 91.
            int mx = z * w + 27;
            int my = s.row * w + 27;
            int gd = (this.inputModeRows[h]);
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
            // Returning here keeps the second switch from also handling a gift-slot click.
            this.tooltip = d; return;
          }  break; }
      
      switch (l) {
        case 0:
          switch (a.depth) { case 200:
              sendCloseRequest();
              break;
            
            case 1001:
              try {
                // A waiting chest is taken with packet 74 and no payload instead of the stake
                // request.
                if (ready) {
                  (new GamePacket((byte)74)).send();
                  break;
                }  GamePacket g = new GamePacket((byte)72);
                g.writeByte(this.settings.depth);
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
        // The crafting tab only reacts to its craft button.
        case 1:
          if (a.depth == 200) {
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
        this.resizeAndCenter(350, 230);
        this.isSelectedFlag = false;
        // Must be set before the label positions below, which add it to their x.
        this.hPad = 6;
        this.columnGap = this.getHeaderHeight() + 2;
        this.mainContainer = new AuraAnimationTable(-1);
        this.buffer = this.addButton(this.width - 94, this.getHeaderHeight() + this.getBottomY() - 60 + 32, Caption.slotMachineLabels[4], this, 1002, 15);
        this.buffer.setSize(70, 25);
        this.bindButton(this.buffer, 0);
        this.hash = -1;
        this.sizedButton = this.addButton(this.width - 89, this.getHeaderHeight() + this.getBottomY() - 60, Caption.slotMachineLabels[2], this, 1001, -8);
        this.bindButton(this.sizedButton, 0);
        this.settings = new Button(0);
        // With hPad 6 and bitWidth 32 the three labels sit at x = 6 + 224 + 16 = 246, stacked
        // 20 apart from 70 below the header.
        this.infoText[0] = new TextOverlay(this.hPad + bitWidth * 7 + 16, getHeaderHeight() + 70, "2 " + Caption.slotMachineLabels[3], this, this.settings);
        this.infoText[1] = new TextOverlay(this.hPad + bitWidth * 7 + 16, getHeaderHeight() + 90, "10 " + Caption.slotMachineLabels[3], this, this.settings);
        this.infoText[2] = new TextOverlay(this.hPad + bitWidth * 7 + 16, getHeaderHeight() + 110, "50 " + Caption.slotMachineLabels[3], this, this.settings);
        this.bindButton(this.infoText[0], 0);
        this.bindButton(this.infoText[1], 0);
        this.bindButton(this.infoText[2], 0);
        // The stakes and start take taps before a game; the reward button only during one.
        this.infoText[0].disabled = false;
        this.infoText[1].disabled = false;
        this.infoText[2].disabled = false;
        this.sizedButton.disabled = false;
        this.buffer.disabled = true;
        // If neither holds, cursor keeps its default of 2 and visibility is left untouched.
        if (selectedCount >= 0 || ready) {
            this.hasBeenAnimated = true;
            this.cursor = currentIndex;
        }
        String[] ss = new String[0];
        // The recipe list: half the 120 width is subtracted so it is centred horizontally.
        this.rewardRow = new ExchangeRow(this.width / 2 - 60, 90, 120, 0, new TileData(100000, ss), this, 0);
        this.bindButton(this.rewardRow, 1);
        this.bindButton(this.addButton(139, height - 41, Caption.craft, this, 200, -8), 1);
        hero = Char.getInstance();
        this.selectTab(0);
        this.loadWheelLabels();
    }

   private boolean isLocked;

    @Override
    public final Vector children() {
        Vector type = super.children();
        // Slot buttons are added only on tab 0; otherwise only the base buttons are returned.
        if (getTab() == 0) {
           // one square button per slot, laid out on a grid of bitWidth-sized cells
           for (int i = 0; i < slotRecord.length; i++) {
                SlotRecord object = slotRecord[i];
                // Ids start at 3000, so slot 5 gets 3005; with bitWidth 32, column 2 spans x from
                // hPad+64 to hPad+96.
                type.add(new AnchoredBox(i+3000, object.column*bitWidth+hPad, object.row*bitWidth+columnGap, hPad+object.column*bitWidth+bitWidth, columnGap+object.row*bitWidth+bitWidth, null, this));
           }

        }
        return type;
    }

    public final void loadWheelLabels() {
        rewardRow.showList(new TileData(100000,
                Caption.wheelRewardTierLabels), 6);
    }

    @Override
    public final void onEvent(int index) {
        super.onEvent(index);
        hash = -1;
    }

   public final void restoreState(int cell) {
        // Starts a spin that stops on the cell. The cursor resets only when no game runs;
        // otherwise the spin goes on from the previous cell.
        if (selectedCount == -1) 
            cursor = 2;

        dirty = true;

        counter = 0;
        index = 0;

        isLocked = false;
        hasBeenAnimated = false;
        limit = cell;
        animationStep = 0;
        retryCountdown = 4;
        
        initListeners();
    }

    /**
     * Drives a chest-reward spin that slows in stages and stops on a fixed cell, then sets the claim
     * button and stakes from the game's state (readState).
     */
    private int phase;
    private int retryCountdown = 4;
    private int counter = 0;
    private int index = 0;
    private int limit = 10;
    // -1: none, -2: the game was lost (an unlucky result), >= 0: the tier reached, drawn as the
    // gift row boxed in render
    public int pendingState = -1;
    public int lastIndex = -1;

    @Override
    public final void onUpdate() {
        super.onUpdate();
        int hunting = nextAction;
        // The last flag is never reset here.
        for(int i=0;i<flagged.length-1;i++){
            flagged[i] = false;
        }
        // Value 1 of the news bits sets flag 0 and 2 sets flag 1, so 3 sets both.
        if (hunting == 1 || hunting == 3) {
            flagged[0] = true;
        }

        if (hunting == 2 || hunting == 3) {
            flagged[1] = true;
        }
        // Exactly one stake, the one the group holds as chosen, ends up checked.
        for (int i = 0;i<infoText.length;i++){
            infoText[i].needsRebuild = false;
        }
        infoText[settings.depth].needsRebuild = true;
        if (dirty) {
            phase = 0;
            if (pendingState==-2) {
                lastIndex = -1;
                pendingState = -1;
            }
            // stop once locked on the limit cell
            if (isLocked && cursor == limit) {
                    // No return here, so the counter update below still runs this frame.
                    hasBeenAnimated=true;
                    dirty = false;
                }

                counter++;
                int thresh = 3;
                // the spin slows down as animationStep grows
                if (counter > animationStep) {
                    // The cursor steps only every animationStep+1 frames: every frame at 0, every
                    // fourth frame at 3.
                    counter = 0;
                    index++;
                    if (animationStep< 2) {
                        thresh = Utlis.nextInt(30, 45);
                    } else if (animationStep < 4) {
                        thresh = 5;
                    } else if (animationStep>= 5) {
                        thresh = 2;
                    }
                    // Steps per stage are 30–45 for stages 0 and 1, 5 for stages 2 and 3, 3 for
                    // stage 4 and 2 for stage 5 and later.
                    if (index >= thresh) {

                        index = 0;
                        animationStep++;
                        // Stage 6 jumps to 7 and locks, so the stop check can now fire.
                        if (animationStep >= 6) {
                            animationStep = 7;
                            isLocked = true;
                        }
                    }
                    cursor++;
                    if (cursor >= slotRecord.length) {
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
                    if(selectedCount>=0){
                        pendingState = selectedCount;
                        lastIndex = selectedIndex;
                    }else if (pendingState>=0){
                        lastIndex = -2;
                        pendingState = -2;
                    }
                }
                // The order matters: ready wins over a tier of 6 or more. The stakes can be changed only
                // before a game (a negative tier).
                if(ready){
                    sizedButton.priceText = Caption.claimChest;
                    sizedButton.disabled = false;
                    buffer.disabled = true;
                    infoText[0].disabled = true;
                    infoText[1].disabled = true;
                    infoText[2].disabled = true;
                }else if (selectedCount>=6){
                    sizedButton.priceText = Caption.victory;
                    sizedButton.disabled = true;
                    buffer.disabled = false;
                    infoText[0].disabled = true;
                    infoText[1].disabled = true;
                    infoText[2].disabled = true;
                }else if (selectedCount<0){
                    sizedButton.priceText = Caption.start;
                    sizedButton.disabled = false;
                    buffer.disabled = true;
                    infoText[0].disabled = false;
                    infoText[1].disabled = false;
                    infoText[2].disabled = false;
                }else {
                    sizedButton.priceText = Caption.next;
                    sizedButton.disabled = false;
                    buffer.disabled = false;
                    infoText[0].disabled = true;
                    infoText[1].disabled = true;
                    infoText[2].disabled = true;
                }

            }
        }

    /**
     * Bảng quay thưởng.
     *
     * Chế độ 0: các ô quay, phần thưởng và số vật phẩm hiện có.
     * Chế độ 1: thông tin chế tạo (cấp, kinh nghiệm, hoạt lực, nguyên liệu).
     */
    

    // ── Vẽ panel ────────────────────────────────────────────────────────
    @Override
    public final void render(Graphics2 g) {
        super.render(g);
        for (int tab = 0; tab < this.flagged.length; tab++) {
            // A tab with something new carries a mark at the right end of its label.
            if (this.flagged[tab]) {
                ImageDrawer.drawIcon(g, 713, 0, this.tabBar.cx + (tab + 1) * this.tabBar.renderer.itemsPerPage - 12, this.tabBar.cy + 4, 0);
            }
        }
        switch (getTab()) {
            case 0:
            	long time = Utlis.time();
                int index = 0;
                SlotRecord slot;
                while (index < slotRecord.length) {
                    slot = slotRecord[index];
                    // Cells sit on a bitWidth grid. With 32 px, column 3 starts at hPad + 96.
                    DialogOptionsRenderer.drawItemSlotNoBg(g, this.hPad + slot.column * bitWidth, columnGap + slot.row * bitWidth, mainContainer, hash == index);
                    ImageDrawer.drawIcon(g,
                    		inputModeRows[index], 0, slot.column * bitWidth + (bitWidth / 2) + 5,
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
                            ImageDrawer.drawIcon(g, frameId, 0, this.hPad + slot.column * bitWidth, columnGap + slot.row * bitWidth, 20);
                            if (animationStep < 2) {
                                // vệt sáng phía sau ô đang quay
                                prev = index - 1;
                                if (prev < 0) {
                                    prev = slotRecord.length
                                                    - 1;
                                }
                                // The trail behind the cursor grows as retryCountdown falls. Below
                                // 3 it covers one cell, below 2 two cells, and at 0 or less three
                                // cells.
                                if (retryCountdown < 3) {
                                    // Reusing slot here is fine because it is reassigned at the
                                    // top of every loop pass. The showSelection branch still sees
                                    // the cursor cell.
                                    slot = slotRecord[prev];
                                    ImageDrawer.drawIcon(g, 893, 0, this.hPad + slot.column * bitWidth, columnGap + slot.row * bitWidth, 20);
                                }

                                if (retryCountdown < 2) {
                                    // floorMod wraps below zero to the end of the ring. For
                                    // example, with 12 cells and index 0, this gives cell 10. A
                                    // plain subtraction would index -2.
                                    prev = Math.floorMod(index - 2, slotRecord.length);

                                    slot = slotRecord[prev];
                                    ImageDrawer.drawIcon(g, 892, 0, this.hPad + slot.column * bitWidth, columnGap + slot.row * bitWidth, 20);
                                }

                                if (retryCountdown <= 0) {
                                    prev = Math.floorMod(index - 3, slotRecord.length);

                                    slot = slotRecord[prev];
                                    ImageDrawer.drawIcon(g, 891, 0, this.hPad + slot.column * bitWidth, columnGap + slot.row * bitWidth, 20);
                                }
                            }
                        } else if (hasBeenAnimated) {
                            ImageDrawer.drawIcon(g, 893, 0, this.hPad + slot.column * bitWidth, columnGap + slot.row * bitWidth, 20);
                        }
                    }
                    index++;
                }
				// The claim prompt shows only while not spinning. Its colour is white when
				// gameTick % 10 is 6 to 9, and yellow otherwise.
				if (!dirty && ready) {
						int color = 0xfffff600;
						if (DataCenter.getInstance().gameTick % 10 > 5)
							color = 0xffffffff;
						TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.treasureChestReward, this.hPad + 110, columnGap + 41, 2, color, 0xff000000);
				} else if (pendingState >= 0) {
					String preText = "";
					// The prefix is only for the first two gift rows, and never for the stone
					// reward.
					if (pendingState < 2 && lastIndex != 3) {
						preText = Caption.rewardPrefix;
					}
					String text = preText;
					// lastIndex picks the reward row 0 to 3, and row 4 always holds the shell
					// amount. Any other lastIndex leaves only the prefix.
					switch (lastIndex) {
		            case 0:
		                text = preText + " " + Utlis.numberFormat(DataCenter.getInstance().dataGiftQuaySo[lastIndex][pendingState]) + Caption.activityPointsOrSuffix + Utlis.numberFormat(DataCenter.getInstance().dataGiftQuaySo[4][pendingState]) + Caption.shellsSuffix;
		                break;
		            case 1:
		                text = preText + " " + Utlis.numberFormat(DataCenter.getInstance().dataGiftQuaySo[lastIndex][pendingState]) + Caption.silverOrSuffix + Utlis.numberFormat(DataCenter.getInstance().dataGiftQuaySo[4][pendingState]) + Caption.shellsSuffix;
		                break;
		            case 2:
		                text = preText + " " + Utlis.numberFormat(DataCenter.getInstance().dataGiftQuaySo[lastIndex][pendingState]) + Caption.boundGoldOrSuffix + Utlis.numberFormat(DataCenter.getInstance().dataGiftQuaySo[4][pendingState]) + Caption.shellsSuffix;
		                break;
		            case 3:
		            	// Stone level is stored from zero, so it is shown plus one.
		            	text = preText + Caption.stoneLevelSuffix + (DataCenter.getInstance().dataGiftQuaySo[lastIndex][pendingState]+1) + Caption.orSuffix + Utlis.numberFormat(DataCenter.getInstance().dataGiftQuaySo[4][pendingState]) + Caption.shellsSuffix;
		                break;
		        }
		            
					TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, text, this.hPad + 110, columnGap + 41, 2, 0xffffffff, 0xff000000);
					g.setColor(0xfffff600);
					// Gift rows are 15 px apart starting at columnGap + 46. For example, row 1 is
					// highlighted at columnGap + 61.
					g.drawRect(this.hPad + 35, columnGap + 41 + 5 + pendingState * 15, 150, 14);
				} else if (pendingState == -2) {
					TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.unluckyResult, this.hPad + 110, columnGap + 41, 2, 0xffffffff, 0xff000000);
				}
				// Draws a triangle of 28 icons (1 + 2 + ... + 7). Icon row a starts at columnGap +
				// 47 + (a - 1) * 15, one pixel inside the highlight box of gift row a - 1.
				for (int a = 1; a <= 7; a++) {
					for (int b = 0; b < a; b++) {
						ImageDrawer.drawIcon(g, 51, 0, this.hPad + 38 + b * 15 - 2, columnGap + 32 + a * 15, 0);
					}
				}
				// The right column starts at hPad + bitWidth * 7 + 13, which is hPad + 243 at 32
				// px.
				TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.slotMachineLabels[8], this.hPad + bitWidth + 3, columnGap + bitWidth + 5, 0, 0xffffffff, 0xff000000);
				TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.slotMachineLabels[0], this.hPad + bitWidth * 7 + 13, columnGap + 5, 0, 0xffffffff, 0xff000000);
				ImageHelper.drawScaled(g, 26, 27, this.hPad + bitWidth * 7 + 13 + 2, columnGap + 14, 88, 21);
				ImageDrawer.drawIcon(g, 228, 0, this.hPad + bitWidth * 7 + 18, columnGap + 17, 80);
				TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Utlis.numberFormat(Char.getInstance().countItemsInBag(176)), this.hPad + bitWidth * 7 + 43, columnGap + 24, 0, 0xffffffff, 0xff000000);				
				TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.slotMachineLabels[1], this.hPad + bitWidth * 7 + 13, columnGap + 55, 0, 0xffffffff, 0xff000000);

                break;
            case 1: {
                // Any exception while drawing closes the panel instead of leaving render, for
                // example a recipe outside craftingMaterialRequirements.
                try {
                	drawDialogFrameSimple(g, width / 2 - 110, getHeaderHeight() + 3, 220, (height - getHeaderHeight()) - 6, 61, 55, 56);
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
                    switch (rewardRow.canEdit.count) {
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
                	TextRenderer.drawText(TextRenderer.regularRenderer, g, Caption.craftingMaterialRequirements[rewardRow.canEdit.count], 100, 125, 0, 0xffffe6a8, 0);
                } catch (Exception e) {
                	close();
                }
            }
		            break;
        }
    }
}
