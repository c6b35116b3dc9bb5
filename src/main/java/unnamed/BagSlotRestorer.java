/*
 * Runs the gem-socketing panel of a two-tab blacksmith dialog. On the first tab the player puts
 * one equipment item in a cell and gems in a grid. Each frame, onUpdate builds a preview copy of
 * the equipment with its gem option raised as far as the summed gem levels pay for. It stores the
 * plan in indexMap and gemCount, which render and the socket button in positionItem then read.
 * positionItem turns button and cell events into actions: sending packet -46, confirming and
 * sending the gem-type expansion, auto-filling gems of a chosen template from the bag, and showing
 * tooltips. takeItem applies the items the server returns and starts the levelCap countdown that
 * makes the result text blink.
 */
package unnamed;

import java.util.Vector;
import com.weltarex.model.Caption;
import app.assets.DataCenter;
import app.assets.Char;
import app.assets.GamePacket;
import app.assets.Utlis;
import app.assets.TextRenderer;

/**
 * A panel whose three cells, three buttons and template picker feed the per-frame plan in onUpdate
 * and the event handling in positionItem.
 */
public class BagSlotRestorer extends ItemBagHolder {

    /**
     * Which cell box was clicked last: 1 for the equipment cell, 2 for the preview, 3 for the gem
     * grid, set by the 1001 to 1003 cases of positionItem.
     */
    public int capacity;

    /**
     * Effect drawn centred on the equipment cell; onUpdate advances it each frame and drops it
     * once isFinished reports true.
     */
    public TooltipWidget layout;

    /**
     * Plan from the last onUpdate, or null when there is nothing to socket: [0] the gem template
     * id, [1] the socket's current level, [2] the level the gems reach, [3] the gem-level total
     * those steps consume.
     */
    private int[] indexMap;

    /**
     * Frame countdown, set to 100 when a result arrives in takeItem and decremented once per
     * onUpdate down to 0; render blinks text from it.
     */
    public int levelCap = 0;

    private int accumulatedCost = 0;

    private boolean pending = false;

    /**
     * Number of extra gem types unlocked, added to the equipment's rating to give the allowed
     * option count; values 0 to 2 index the expansion cost table, and 3 or more block further
     * expansion.
     */
    public int tabIndex;

    /**
     * Equipment cell, preview cell and 4x4 gem grid, in that order; children() gives them box ids
     * 1001, 1002 and 1003.
     */
    private ItemSlot2[] cells;
    private SizedButton headerA;
    private SizedButton dirty;
    private SizedButton displayName;
    /**
     * Templates of type 32, the type that placeItem routes into the gem cells; their order matches
     * the labels in spellCount.
     */
    private Vector equipmentItems;
    /**
     * Picker over the names in equipmentItems; its selected index chooses which template the
     * auto-select button pulls from the bag.
     */
    private ExchangeRow spellCount;

    /**
     * Clears the selection marker of all three cells, then gives action back to slot, so only the
     * clicked cell stays marked. The caller's value is read before the loop runs, so passing
     * slot's own pendingAction keeps it.
     */
    private void resetSlots(PagedView slot, int action) {
        for (int index = 0; index < cells.length; index++) {
            cells[index].pendingAction = -1;
        }
        slot.pendingAction = action;
    }

    /**
     * recipeIndex becomes tabIndex. The buttons are bound with event ids 1000 (expand), 0 (socket)
     * and 2002 (auto-select), which positionItem dispatches on.
     */
    public BagSlotRestorer(Screen2 owner, int recipeIndex) {
        super(owner, new String[]{Caption.blacksmithOptions[5], Caption.equipment});
        tabIndex = recipeIndex;

        cells = new ItemSlot2[3];
        cells[0] = new ItemSlot2((byte) 1, 162, getHeaderHeight() + 20, 30, 30, 30, 1, 1);
        cells[1] = new ItemSlot2((byte) 1, 242, getHeaderHeight() + 20, 30, 30, 30, 1, 1);
        cells[2] = new ItemSlot2((byte) 1, 14, getHeaderHeight() + 20, 128, 128, 32, 4, 4);

        headerA = addButton(width - 136, height - 33, Caption.expand, this, 1000, -8);
        bindButton(headerA, 0);

        dirty = addButton(width - 70, height - 33, Caption.socket, this, 0, -8);
        bindButton(dirty, 0);

        displayName = addButton(89, height - 33, Caption.autoSelect, this, 2002, -8);
        // Widens the auto-select button by one pixel and keeps its height.
        displayName.setSize(displayName.width + 1, displayName.height);
        bindButton(displayName, 0);

        // Collect the item templates of type 32
        equipmentItems = new Vector<Object>();
        for (int i = 0; i < DataCenter.getInstance().itemTemplates.length; i++) {
            if (DataCenter.getInstance().itemTemplates[i].type == 32) {
                equipmentItems.add(DataCenter.getInstance().itemTemplates[i]);
            }
        }

        String[] templateLabels = new String[equipmentItems.size()];
        for (int i = 0; i < equipmentItems.size(); i++) {
            templateLabels[i] = ((ItemTemplate) equipmentItems.get(i)).name;
        }

        // Event id 2000 identifies the template list; the row's entry count equals the number of
        // collected templates.
        TileData template = new TileData(2000, templateLabels);
        spellCount = new ExchangeRow(14, height - 32, 70, template.labels.length, template, this, 1);

        spellCount.setSelectedIndex(0);
        bindButton(spellCount, 0);
    }

    /** The equipment and the gems that its bag tab lists (ItemBagHolder.updateBagItems). */
    @Override
    final boolean takesItem(AuraAnimationTable item) {
        return item.isSpecialType2();
    }

    /**
     * "Chọn": a gem goes into the first free gem cell, equipment into the equipment cell (the one
     * there before going back to its place); the item leaves its container meanwhile.
     */
    @Override
    final void placeItem(AuraAnimationTable item) {
        AuraAnimationTable[] container = getItemsToRender(item);
        // A gem takes the first empty gem cell. When every gem cell is full, the method returns
        // before the container is touched, so the item stays where it was.
        if (item.GameState().type == 32) {
            int free = 0;
            while (free < secondarySlots.length && secondarySlots[free] != null) {
                free++;
            }
            if (free == secondarySlots.length) {
                return;
            }
            secondarySlots[free] = item;
        } else {
            // Equipment replaces whatever is in the equipment cell; the previous item is written
            // back to its container (offsetY) at its own slot index (frameCount).
            AuraAnimationTable before = primarySlots[0];
            if (before != null) {
                Char.getInstance().getItemContainer(before.offsetY)[before.frameCount] = before;
            }
            primarySlots[0] = item;
        }
        // Reached only once the item has a cell, so an item is never removed from its container
        // without being placed.
        container[item.frameCount] = null;
    }

    /**
     * The socketing's result (-57): the equipment with its gem (then "Khảm ngọc thành công" shows
     * for levelCap frames) and what is left of the gems, in their cells.
     */
    @Override
    final boolean takeItem(AuraAnimationTable item, int container, int slot) {
        // held matches a cell's item against the server's container and slot. A match on the
        // equipment cell also starts the 100-frame result display.
        if (held(primarySlots[0], container, slot)) {
            primarySlots[0] = item;
            levelCap = 100;
            return true;
        }
        for (int i = 0; i < secondarySlots.length; i++) {
            if (held(secondarySlots[i], container, slot)) {
                secondarySlots[i] = item;
                return true;
            }
        }
        // false tells the caller that none of this panel's cells held that container position.
        return false;
    }

    @Override
    public final Vector children() {
        // On the socketing tab the three cells become clickable boxes numbered 1001 to 1003, which
        // the switch in positionItem handles.
        Vector v = super.children();
        if (getTab() == 0) {
            for (int i = 0; i < cells.length; i++) {
                v.addElement(cells[i].createBox(i + 1001, this));
            }
        }
        return v;
    }

   public int errorCode = 0;
   private boolean busy = false;

   @Override
   public final void positionItem(AnchoredBox box, int x, int y) {
      // On the last tab, event 0 clears the panel's state before the base class handles the event.
      if (this.getTab() == this.getLastIndex() && box.depth == 0) {
         this.clearState();
      }

      super.positionItem(box, x, y);
      if (this.getTab() == 0) {
         int depth = box.depth;
         // Event 0 is the socket button; it needs an equipment item and at least one gem.
         if (depth == 0) {
            int index = 0;
            int filled = 0;
            try {
               while (index < this.secondarySlots.length) {
                  if (this.secondarySlots[index] != null) {
                     ++filled;
                  }

                  ++index;
               }

               AuraAnimationTable primary = this.primarySlots[0];
               if (primary != null && filled != 0) {
                  int maxLevel = primary.getMaxGemSocketLevel();
                  // indexMap holds the plan from onUpdate. If the socket is already at the
                  // equipment's maximum level, or the gems gain no level, errorCode becomes 100
                  // and nothing is sent.
                  if (this.indexMap != null) {
                     int selectedLevel = this.indexMap[1];
                     if (selectedLevel >= maxLevel || selectedLevel == this.indexMap[2]) {
                        this.errorCode = 100;
                        return;
                     }
                  }

                  // Packet -46 carries the equipment's container byte and slot short, then a byte
                  // count of gems, then each gem's slot short in cell order. The count comes from
                  // the same cells, so it matches the shorts that follow.
                  GamePacket packet = new GamePacket((byte)-46);
                  packet.writeByte(this.primarySlots[0].offsetY);
                  packet.writeShort(this.primarySlots[0].frameCount);

                  int count = 0;
                  for (int i = 0; i < this.secondarySlots.length; ++i) {
                     if (this.secondarySlots[i] != null) {
                        ++count;
                     }
                  }

                  packet.writeByte(count);

                  for (int slot = 0; slot < this.secondarySlots.length; ++slot) {
                     AuraAnimationTable slotItem = this.secondarySlots[slot];
                     if (slotItem != null) {
                        packet.writeShort(slotItem.frameCount);
                     }
                  }

                  packet.send();
                  return;
               }

               // Reached when the equipment cell is empty or every gem cell is empty.
               DataCenter.getInstance().currentScreen.showMessage(Caption.equipmentAndGemRequired, -65536);
               return;
            } catch (Exception e) {
               Utlis.println(e);
               return;
            }
         }

         // Event 2001 is the id the expansion confirmation below is raised with; it sends service
         // command -69 and ignores any failure.
         if (depth == 2001) {
            try {
               GamePacket packet = GamePacket.createServiceCommand((byte)-69);
               packet.send();
            } catch (Exception e) {
            }

            return;
         }

         // Event 2002 is auto-select. busy blocks re-entry while it runs, and the finally clause
         // clears it on every exit, including the early return when the gem cells fill up.
         if (depth == 2002) {
            if (this.busy) {
               return;
            }

            this.busy = true;

            try {
               this.restoreItemsToSlots();
               // The picker's selected index chooses a template from equipmentItems; every bag
               // item whose templateId equals that template's itemId is a candidate.
               short itemExtension = ((ItemTemplate)this.equipmentItems.get(spellCount.canEdit.count)).itemId;
               for (int i = 0; i < Char.getInstance().bagItems.length; ++i) {
                  if (Char.getInstance().bagItems[i] != null && Char.getInstance().bagItems[i].templateId == itemExtension) {
                     AuraAnimationTable item = Char.getInstance().bagItems[i];
                     int slotIndex = 0;
                     try {
                        // Move the bag item into the first free slot unless a slot already holds it.
                        while (true) {
                           // Reached only when no gem cell already holds this bag position; a bag
                           // slot that is already empty is skipped.
                           if (slotIndex >= this.secondarySlots.length) {
                              if (Char.getInstance().bagItems[item.frameCount] == null) {
                                 break;
                              }

                              // The item leaves the bag and takes the first empty cell. If none is
                              // free, it is put back and the whole auto-select stops, keeping the
                              // moves already made.
                              Char.getInstance().bagItems[item.frameCount] = null;
                              int free = 0;
                              while (true) {
                                 if (free >= this.secondarySlots.length) {
                                    Char.getInstance().bagItems[item.frameCount] = item;
                                    return;
                                 }

                                 if (this.secondarySlots[free] == null) {
                                    this.secondarySlots[free] = item;
                                    break;
                                 }

                                 ++free;
                              }

                              break;
                           }

                           AuraAnimationTable slotItem = this.secondarySlots[slotIndex];
                           // A matching frameCount means this bag position is already in a cell,
                           // so it is not added twice.
                           if (slotItem != null && slotItem.frameCount == item.frameCount) {
                              break;
                           }

                           ++slotIndex;
                        }
                     } catch (Exception e) {
                        Utlis.println(e);
                     }
                  }
               }
            } finally {
               this.busy = false;
            }

            return;
         }

         switch(depth) {
         case 1000:
            // Expansion can be bought three times: tabIndex 0, 1 and 2 map to costs 500, 1000 and
            // 1500, so tabIndex 1 asks to confirm 1000. At 3 only the limit message shows, and
            // below level 40 a requirement message shows.
            if (this.tabIndex >= 3) {
               DataCenter.getInstance().currentScreen.showMessage(Caption.gemTypeExpansionLimit, -65536);
               return;
            } else {
               if (Char.getInstance().level() < 40) {
                  DataCenter.getInstance().currentScreen.showMessage(Caption.gemExpansionLevelRequirement, -1);
                  return;
               }

               int[] costs = new int[]{500, 1000, 1500};
               DataCenter.getInstance().currentScreen.handleEvent(Utlis.replaceAll(Caption.confirmExpandGemTypes, Utlis.numberFormat(costs[this.tabIndex])), 2001, this);
               return;
            }
         case 1001: {
            this.capacity = 1;
            PagedView anchor = box.anchor;
            // resetSlots keeps the clicked cell's marker and clears the others before the cell's
            // tooltip is built.
            this.resetSlots(anchor, anchor.pendingAction);
            this.tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(box, this, this.primarySlots[0]);
            // With no equipment in the cell, the panel switches to tab 2 and shows the materials
            // prompt.
            if (this.primarySlots[0] == null) {
               this.selectTab(2);
               DataCenter.getInstance().currentScreen.showMessage(Caption.selectSocketMaterials, -1);
               return;
            }
            break;
         }
         case 1002: {
            this.capacity = 2;
            PagedView anchor = box.anchor;
            this.resetSlots(anchor, anchor.pendingAction);
            this.tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(box, this, this.primarySlots[1]);
            return;
         }
         case 1003: {
            this.capacity = 3;
            PagedView anchor = box.anchor;
            this.resetSlots(anchor, anchor.pendingAction);
            // The grid's pendingAction is used directly as the index into secondarySlots.
            this.tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(box, this, this.secondarySlots[box.anchor.pendingAction]);
            return;
         }
         default:
            break;
         }
      }

   }


	/**
	 * Rebuilds the socketing preview each frame on tab 0 and otherwise refreshes the bag list,
	 * then advances the effect and the levelCap countdown.
	 */
	@Override
	public final void onUpdate() {
		super.onUpdate();
		
		if (getTab() == 0) {
			AuraAnimationTable[] _barWidth=this.primarySlots;
			// The preview and the plan are rebuilt from scratch each frame, so they stay null
			// unless the steps below produce them.
			_barWidth[1] = null; 
			this.indexMap=null;
			
			gemCount = 0;
			if (_barWidth[0]!=null)
			{
				boolean canUpg=true;
				int prevbasicIDTmp = -1;
				
				// Gem levels are summed while the gems share the first gem's templateId. The first
				// different template clears canUpg and stops the sum; for example, levels 2 and 3
				// of one template give gemCount 5.
				for(int i=0;i<secondarySlots.length; ++i)
				{
					if( secondarySlots[i]==null ) continue;
					
					// xu ly tang cap
					if( prevbasicIDTmp == -1 )
					{
						prevbasicIDTmp = secondarySlots[i].templateId;
						gemCount += secondarySlots[i].getLevel();
						continue;
					}
					else
					{
						if( prevbasicIDTmp == secondarySlots[i].templateId )
						{
							gemCount += secondarySlots[i].getLevel();
							continue;
						}
					}
					
					canUpg=false;
					break;
				}
				
				
				// kiem tra chi so
				_barWidth[1] = _barWidth[0].copy();
				
				// The preview starts as a copy of the equipment. slot is the id that mapTemplateId
				// gives for the gem template, compared below against values[0] of the copy's
				// options.
				AuraAnimationTable EquipType = this.primarySlots[1];
				int slot = ItemOption.mapTemplateId(prevbasicIDTmp);

				Vector arrkham = new Vector();
				ItemOption optionKham=null;
				
				// Collects every kind-8 option and keeps the one whose first value is this gem's
				// mapped id.
				ItemOption options[] = AuraAnimationTable.loadEntries(EquipType.label2);
				if (options != null) {
					for (int m = 0; m < options.length; m++) {
						if( options[m].getTemplate().kind==8 )
						{

							arrkham.add(options[m]);
							if( options[m].values[0]==slot )
							{
								optionKham = options[m];
							}
						}
					}			
				}				
				
				// neu da khamping map khac
				if( optionKham!=null )
				{
					// An existing option for this gem blocks the upgrade when meetsLevel holds for
					// the preview.
					if( optionKham.meetsLevel(this.primarySlots[1]) ) canUpg=false;	
				}
				else
				{
					// A new gem type is allowed while the kind-8 count is below the equipment's
					// rating plus tabIndex, the same total that render shows as the maximum.
					int ngockham = this.primarySlots[1].getRating()+ this.tabIndex;						
					if( arrkham.size()<ngockham )
					{
						Vector arridtmp = new Vector();
						
						ItemOption[] options2 = AuraAnimationTable.loadEntries(this.primarySlots[1].label2);
						for (int m = 0; options2 != null && m < options2.length; m++) {
							arridtmp.add( options2[m] );
						}
						
						ItemOption[] options3 = AuraAnimationTable.loadEntries(this.primarySlots[1].label2);
						boolean checkSpec = false;	
						if (options3 != null) {
							for (int m = 0; m < options3.length; m++) {
								if( options3[m].values[0] == 148  || options3[m].isSpecialType() )
								{
									checkSpec = true;
									break;
								}
							}			
						}
						
						// If any option has first value 148 or is a special type, the new option
						// goes just before the last entry, such as index 2 in a list of three;
						// otherwise it is appended.
						if( checkSpec ) arridtmp.insertElementAt(ItemOption.createOption(prevbasicIDTmp), arridtmp.size()-1);
						else arridtmp.add(ItemOption.createOption(prevbasicIDTmp));
						
						this.primarySlots[1].label2 = AuraAnimationTable.joinList(arridtmp);
					}
					else
					{
						canUpg=false;							
					}						
				}
				
				
				// nang cap kham
				if( gemCount>0 )
				{
					AuraAnimationTable thongtinhientai;
					AuraAnimationTable ngockhamwidth;
					
					thongtinhientai = this.primarySlots[1];
					ngockhamwidth = this.primarySlots[1];
					
					int[] macCount = null;
					// Options are parsed again so that a newly added option is included; gemCount
					// becomes the budget, spent level by level.
					ItemOption socketOptions[] = AuraAnimationTable.loadEntries(thongtinhientai.label2);
					if (socketOptions != null) {
						int kqaw = ItemOption.mapTemplateId(prevbasicIDTmp);
						
						int socketlimitTient = thongtinhientai.getMaxGemSocketLevel();
						
						int kq4=gemCount;
						for (int m = 0; m < socketOptions.length; m++) {
							if( socketOptions[m].getTemplate().kind==8 )
							{
								if( socketOptions[m].values[0]==kqaw )
								{
									int socketlimitCur = socketOptions[m].getLimit();
									macCount = new int[4];
									macCount[0] = prevbasicIDTmp;
									macCount[1] = socketlimitCur;
									macCount[2] = socketlimitCur;
								
									int options4[] = socketOptions[m].getTemplate().parseValues();
									
									// Each level above the current one is tried in order. It is
									// taken when the remaining budget covers ngocKhamUpgrade[mat]
									// and mat does not pass the equipment's maximum, and an
									// unaffordable level does not end the loop. With current level
									// 2, budget 10 and costs 4, 5 and 6 for levels 3 to 5, levels
									// 3 and 4 are taken and macCount ends as [id, 2, 4, 9].
									for (int mat = socketlimitCur + 1; mat <= options4.length;mat++) {
										if (kq4 >= DataCenter
												.getInstance().ngocKhamUpgrade[mat]) {
											if( mat<=socketlimitTient )
											{
												macCount[1] = socketlimitCur;
												macCount[2] = mat;
												macCount[3] += DataCenter
														.getInstance().ngocKhamUpgrade[mat];
												kq4 -= DataCenter
														.getInstance().ngocKhamUpgrade[mat];
												socketOptions[m].addValue(options4[mat - 1]);
												// values[3] records the level reached after each
												// step.
												socketOptions[m].values[3]=mat;
											}
										}
									}
								}
							}
						}			
						ngockhamwidth.label2 = AuraAnimationTable.joinStrings(socketOptions);
					}
					
					// Stays null when the copy has no kind-8 option for this gem.
					this.indexMap = macCount;						
				}
				else
				{
					this.indexMap = null;
				}
				
				
				// The preview is kept only when the gems are compatible, a plan exists and the
				// plan gains at least one level.
				if( canUpg && this.indexMap!=null && this.indexMap[1]!=this.indexMap[2]  )
				{
					
				}
				else
				{
					this.primarySlots[1] = null;
				}
				
			}
			
			// Keeps each cell's scroll within range after the contents change.
			for (int i = 0; i < this.cells.length; ++i) {
				this.cells[i].clampScroll();
			}
		} else {
			this.updateBagItems();
		}
		// The effect runs until it is finished and is then released.
		if (layout != null) {
			layout.update();
			if (layout.isFinished()) {
				layout = null;
			}
		}
		// Counts down the result display started in takeItem and stops at 0.
		if (levelCap > 0) {
			--levelCap;
		}
	}

    /**
     * Sum of the matching gems' levels from the last onUpdate; render compares it with indexMap[3]
     * to warn about surplus gems.
     */
    private int gemCount = 0;

    /**
     * Draws the frame, then on tab 0 the slots, the plan lines from indexMap, the gem grid, the
     * tabs and the effect.
     */
    @Override
    public final void render(Graphics2 g) {
        // With a last tab index of 0 or less, the plain bag dialog is drawn instead of the tabbed
        // frame.
        if (getLastIndex() <= 0) {
            drawDialogWithOptions(g, this.cx, cy, width, height, Caption.bag, (byte) 2, isSelectedFlag);
        } else {
            super.render(g);
        }
        if (getTab() == 0) {
            TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, Caption.insertEquipmentAndMatchingGem, 14,
                    getHeaderHeight() + 9, 0, -10831436, -16777216);

            ItemSlot2 equipmentGrid = this.cells[0];
            ItemSlotRenderer.drawItemSlot(g, equipmentGrid.cx, equipmentGrid.cy, primarySlots[0],
                    equipmentGrid.pendingAction >= 0, Caption.equipment);

            // The preview slot sits on the inventory grid's row
            ItemSlot2 previewGrid = this.cells[1];
            ItemSlotRenderer.drawItemSlot(g, previewGrid.cx, this.cells[2].cy, primarySlots[1],
                    previewGrid.pendingAction >= 0, Caption.preview);

            // Animated arrow between the two slots
            ImageDrawer.drawIcon(g, 95, 0, 210 - DataCenter.getInstance().gameTick / 3 % 3,
                    getHeaderHeight() + 25, 20);

            // Shown only once at least one extra gem type is unlocked.
            int unlocked = this.tabIndex;
            if (unlocked > 0) {
                TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g,
                        "- " + Utlis.replaceAll(Caption.unlockedGemTypeCount, "" + unlocked),
                        150, getHeaderHeight() + 60, 0, -2560, -16777216);
            }

            AuraAnimationTable equipment = primarySlots[0];
            if (equipment != null) {
                // The maximum is the equipment's rating plus tabIndex, matching the limit that
                // onUpdate applies.
                TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g,
                        "- " + Utlis.replaceAll(Caption.maximumGemTypes,
                                "" + (equipment.getRating() + this.tabIndex)),
                        150, getHeaderHeight() + 74, 0, -1, -16777216);
            }

            if (this.indexMap != null) {
                // While levelCap runs, the plan text shows only when the remainder mod 12 is above
                // 2, so it hides 3 of every 12 frames: at 100 it shows, and at 98 it hides.
                int timer = levelCap;
                // Text blinks while the timer runs
                if (timer == 0 || timer % 12 > 2) {
                    int maxLevel = primarySlots[0].getMaxGemSocketLevel();
                    int[] info = this.indexMap;
                    int currentLevel = info[1];
                    // There are three cases. The socket may already be at the equipment's maximum.
                    // The gems may reach no new level, in which case the next level's cost
                    // ngocKhamUpgrade[current+1] is shown. Otherwise the reached level, the
                    // current level and the gem cost are listed.
                    if (currentLevel >= maxLevel) {
                        String text = "- " + Caption.socket + " "
                                + DataCenter.getInstance().itemTemplates[this.indexMap[0]].name
                                + " " + Caption.alreadyAtMaximumLevel;
                        TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, text, 150,
                                getHeaderHeight() + 102, 0, -2560, -16777216);
                    } else {
                        if (currentLevel == info[2]) {
                            int[] current = this.indexMap;
                            String levelText = "- " + Caption.socket + " "
                                    + DataCenter.getInstance().itemTemplates[current[0]].name
                                    + " " + Caption.levelWord + " "
                                    + (current[1] + 1);
                            TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, levelText, 150,
                                    getHeaderHeight() + 102, 0, -65536, -16777216);
                            int level = this.indexMap[1];
                            String requiredText = "- " + Caption.requiredWord + " "
                                    + DataCenter.getInstance().ngocKhamUpgrade[level + 1] + " "
                                    + Caption.gemWord;
                            TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, requiredText, 150,
                                    getHeaderHeight() + 116, 0, -65536, -16777216);
                        } else {
                            int[] current = this.indexMap;
                            TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g,
                                    "- " + Caption.socket + " "
                                            + DataCenter.getInstance().itemTemplates[current[0]].name
                                            + " " + Caption.levelWord + " "
                                            + current[2],
                                    150, getHeaderHeight() + 88, 0, -1, -16777216);
                            TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g,
                                    "- " + Caption.currentLevelLabel + this.indexMap[1],
                                    150, getHeaderHeight() + 102, 0, -1, -16777216);
                            TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g,
                                    "- " + Caption.requiredWord + " " + this.indexMap[3] + " " + Caption.gemWord,
                                    150, getHeaderHeight() + 116, 0, -1, -16777216);
                            // Warns when the gems' total level exceeds what the reached levels
                            // consume.
                            if (gemCount > this.indexMap[3]) {
                                TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g,
                                        "- " + Caption.excessMaterialsWarning,
                                        150, getHeaderHeight() + 130, 0, -2560, -16777216);
                            }
                        }
                        // Reached levels of 18 or more add a fee notice in both non-maximum cases.
                        if (this.indexMap[2] >= 18) {
                            TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g,
                                    "- " + Caption.levelEighteenSocketFee,
                                    150, getHeaderHeight() + 144, 0, -2560, -16777216);
                        }
                    }
                }
            } else {
                // Without a plan, a running levelCap shows the success text, hidden when the
                // remainder mod 14 is 0 to 2.
                int timer = levelCap;
                if (timer > 0 && timer % 14 > 2) {
                    TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, Caption.gemSocketSuccessful,
                            150, getHeaderHeight() + 130, 0, -2560, -16777216);
                }
            }

            drawPanelBorder(g, this.cells[2]);
            int slotIndex = 0;
            // Grid cells are drawn row by row with slot index columnCount*row+column; for example,
            // row 1, column 2 of the 4-column grid is secondarySlots[6]. slotIndex counts in the
            // same order to mark the selected cell.
            for (int row = 0; row < this.cells[2].rowCount; row++) {
                for (int column = 0; column < this.cells[2].columnCount; column++) {
                    ItemSlot2 inventoryGrid = this.cells[2];
                    int cellSize = inventoryGrid.cellSize;
                    int x = column * cellSize;
                    int y = cellSize * row;
                    AuraAnimationTable item = secondarySlots[inventoryGrid.columnCount * row + column];
                    boolean selected = slotIndex == inventoryGrid.pendingAction;
                    // Even columns show crystals, odd columns gems
                    String label = column % 2 == 0
                            ? Caption.crystalAndGemMultiline[2]
                            : Caption.crystalAndGemMultiline[3];
                    ItemSlotRenderer.drawItemSlotNoBg(g, x, y, item, selected, label);
                    slotIndex++;
                }
            }

            drawTabs(g);

            // The effect is centred on the equipment cell, for example 15 pixels in from its
            // corner for its 30-pixel cell size.
            TooltipWidget effect = layout;
            if (effect != null) {
                ItemSlot2 targetGrid = this.cells[0];
                short cx = targetGrid.cx;
                int cellSize = targetGrid.cellSize;
                effect.renderAt(g, cx + cellSize / 2, targetGrid.cy + cellSize / 2);
            }
        }
    }
}
