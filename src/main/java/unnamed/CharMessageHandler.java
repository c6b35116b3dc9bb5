/*
 * Runs a relationships dialog with three lists picked by a tab strip: friends (list 0), enemies
 * (list 1), and characters on screen with the player's own character first (list 2). The
 * constructor builds the toggles and buttons and fills each list from GameScreen, then loadEntries
 * points cells at the list for the current tab. render, children and the name lookups read that
 * list through cells and titleLabel.tileData.count. Clicks reach positionItem by id: tab choices
 * (1001), row menus (1003), bulk actions (1004, 1005) and per-row check cells (8000 and up). Menu
 * choices and toggles come back through onEvent, which sends packets or calls GameScreen with the
 * row's name, while filter states are saved per character through Binary.
 */
package unnamed;

import com.weltarex.model.Caption;
import app.assets.Char;
import java.util.Vector;
import app.assets.Binary;
import java.util.Collections;
import app.assets.GamePacket;
import app.assets.Utlis;
import app.assets.DataCenter;
import app.assets.TextRenderer;

public class CharMessageHandler extends BaseEditorPanel {
    /**
     * Static, so the list index last picked in the tab strip is shared by every panel, and the
     * constructor and onMemberCountChanged reopen it.
     */
    private static int maxVisibleRows;
    private Vector hitAreas;
    /**
     * While this is false, children drops the first element the base class returns.
     */
    private boolean modified2;
    /**
     * Row height for lists 0 and 1; their views are six of these tall.
     */
    private int cellSize;
    private String[] relationshipTabNames = Caption.relationshipTabs;
    /**
     * Friends shown on list 0 (ConfigHolder), refilled in place by rebuildList, so cells can keep
     * pointing at this same Vector.
     */
    private Vector pendingEntries = new Vector();
    /**
     * Enemies shown on list 1 (RenderConfig), refilled in place by rebuildList2.
     */
    private Vector selectedItems = new Vector();
    /**
     * Characters for list 2: the player's own Char at index 0, then GameScreen.characters.
     */
    private Vector characterList = new Vector();
    /**
     * Tab strip: its tileData.count is the index (0 to 2) of the list shown, and items added with
     * addItem belong to one of its tabs.
     */
    private MapPanel titleLabel;
    /**
     * Online-only toggle for list 0; its inverted flag is the filter state that rebuildList reads
     * and saves.
     */
    private TextOverlayHud headerBounds;
    /**
     * Online-only toggle for list 1, read and saved by rebuildList2.
     */
    private TextOverlayHud footerBounds;
    /**
     * Compact-view toggle for list 2; inverted mirrors Environment2 flag 24.
     */
    private TextOverlayHud contentBounds;
    /**
     * Per-row check cells for lists 0 and 1, indexed [list][row]; inverted marks a row for the
     * delete-selected action.
     */
    private TextOverlayHud[][] gridCells;
    /**
     * Click targets matching those cells, which children moves onto the cells and gives ids 8000
     * plus the row.
     */
    private PagedView[][] gridButtons;
    /**
     * One scrolling view per list, indexed like titleLabel.tileData.count.
     */
    private PagedView[] buttonRow;

    /**
     * Rebuilds list 2 from scratch on each call and replaces its view, so the view's row count
     * follows the current number of characters.
     */
    private void layoutCharacterButtons() {
        characterList.clear();
        // The own character goes in first, ahead of everyone in GameScreen.characters.
        characterList.add(Char.getInstance());
        characterList.addAll(GameScreen.getInstance().characters);

        // A compact content area gets a shorter, higher-placed button row.
        if (contentBounds.inverted) {
            // Compact: 132 tall with 22-pixel rows gives six rows. The full view below, 126 tall
            // with 42-pixel rows, gives three rows, leaving room for the three text lines that
            // render draws per character.
            buttonRow[2] = new PagedView((byte)1, 8,
                    getHeaderHeight() + 26, width - 18, 132, 22,
                    characterList.size());
        } else {
            buttonRow[2] = new PagedView((byte)1, 8,
                    getHeaderHeight() + 30, width - 18, 126, 42,
                    characterList.size());
        }
    }

    /**
     * Refills pendingEntries in the same Vector object, so cells sees the new rows without another
     * loadEntries. It then saves the filter, sorts, and rebuilds view 0 and its check cells.
     */
    private void rebuildList() {
        this.pendingEntries.clear();
        // With the friend filter on, only flagged entries are listed
        if (headerBounds.inverted) {
            for (int i = 0; i < GameScreen.getInstance().friends.size(); i++) {
                ConfigHolder option = (ConfigHolder) GameScreen.getInstance().friends.elementAt(i);
                if (option.flagValue) {
                    this.pendingEntries.add(option);
                }
            }
        } else {
            this.pendingEntries.addAll(GameScreen.getInstance().friends);
        }

        // Saved under the key the constructor reads, so the filter is restored for this character
        // next time.
        Binary.writeBoolean("friend" + Char.getInstance().idEntity, headerBounds.inverted);
        // Sorted after filtering with ConfigHolder.defaultInstance as the comparator, so row
        // indexes from clicks refer to this sorted order.
        Collections.sort(this.pendingEntries, ConfigHolder.defaultInstance);

        this.cellSize = 21;
        // Six rows of cellSize, 126 tall with 21-pixel rows; the row count comes from the filtered
        // list.
        this.buttonRow[0] = new PagedView((byte) 1, 8, this.getHeaderHeight() + 30, this.width - 18, this.cellSize * 6, this.cellSize, this.pendingEntries.size());
        // Sized by all friends rather than the listed ones, so with the filter on there are spare
        // cells past the last row. New cells do not carry over earlier check marks.
        this.gridCells[0] = new TextOverlayHud[GameScreen.getInstance().friends.size()];
        this.gridButtons[0] = new PagedView[GameScreen.getInstance().friends.size()];
        for (int i = 0; i < GameScreen.getInstance().friends.size(); i++) {
            // Cell y follows the view's row pitch: with a pitch of 21, row 3's cell sits at 3*21+2
            // = 65.
            this.gridCells[0][i] = new TextOverlayHud(2, this.buttonRow[0].itemsPerPage * i + 2, "", this, 0);
            // Each button spans its cell and is tied to this list's view; children later moves it
            // onto the cell.
            this.gridButtons[0][i] = new ClanSkillRemovalPanel((byte) 1, 0, 0, this.gridCells[0][i].width, this.gridCells[0][i].height, this.gridCells[0][i].height, 1, this.buttonRow[0]);
        }
    }

   /**
    * The list currently shown, one of pendingEntries, selectedItems or characterList; it is null
    * until loadEntries first runs with the tab strip built.
    */
   private Vector cells;

   // Picks the list shown in the cells for the current tab.
   private void loadEntries() {
      // Does nothing before the tab strip exists, and a list index above 2 leaves cells unchanged.
      if (this.titleLabel != null) {
         switch(titleLabel.tileData.count) {
         case 0:
            this.cells = this.pendingEntries;
            break;
         case 1:
            this.cells = this.selectedItems;
            break;
         case 2:
            this.cells = this.characterList;
         }

      }
   }

   /**
    * Sends one row of the current list with the same packets the 2001 menu choice sends: opcode 76
    * on list 0 and -18 on list 1. List 2 has no case, so it sends nothing.
    */
   private void sendEntry(int index) {
      try {
         // Marked cells beyond the listed rows have no entry and send nothing.
         if(index >= this.cells.size()) {
            return;
         }
         GamePacket packet;
         switch(this.titleLabel.tileData.count) {
         case 0:
            (packet = new GamePacket((byte)76)).writeUTF(this.getEntryName(index));
            packet.send();
            return;
         case 1:
            (packet = new GamePacket((byte)-18)).writeUTF(this.getEntryName(index));
            packet.send();
         }

      } catch (Exception e) {
         // Any failure, such as a cast or send error, is only logged.
         Utlis.println(e);
      }
   }

   /**
    * Returns the display name of a row in the current list: nameText for friends, title for
    * enemies, and name for characters.
    */
   private String getEntryName(int index) {
      try {
         switch(titleLabel.tileData.count) {
         case 0:
            return ((ConfigHolder)this.cells.elementAt(index)).nameText;
         case 1:
            return ((RenderConfig)this.cells.elementAt(index)).title;
         case 2:
            // Reads characterList directly; after loadEntries on this list, cells is that same
            // Vector.
            return ((Char)this.characterList.elementAt(index)).name;
         }
      } catch (Exception e) {
         Utlis.println(e);
      }

      // A bad index, unknown tab or wrong element type all end here; sendEntry checks the index
      // first.
      return "";
   }

    @Override
    public final void onEvent(int i) {
    }

    /**
     * Same steps as rebuildList for enemies: refill selectedItems in place, save the filter, sort,
     * and rebuild view 1 and its check cells, sized by all enemies.
     */
    private void rebuildList2() {
        this.selectedItems.clear();
        // When the filter is on, only enabled entries are listed
        if(footerBounds.inverted) {
            for(int i = 0; i < GameScreen.getInstance().enemies.size(); i++) {
                RenderConfig item = (RenderConfig) GameScreen.getInstance().enemies.elementAt(i);
                if(item.enabled) {
                    this.selectedItems.add(item);
                }
            }
        } else {
            this.selectedItems.addAll(GameScreen.getInstance().enemies);
        }

        // The key spelling must match the one the constructor reads, or the saved filter would not
        // be found.
        Binary.writeBoolean("enermy"+ Char.getInstance().idEntity,footerBounds.inverted);

        // RenderConfig.defaults sets the row order; the menus and name lookups index into this
        // sorted order.
        Collections.sort(this.selectedItems, RenderConfig.defaults);
        this.cellSize = 21;
        
		this.buttonRow[1] = new PagedView((byte) 1, 8, getHeaderHeight() + 30, width-18, this.cellSize * 6, this.cellSize, this.selectedItems.size());
        this.gridCells[1] = new TextOverlayHud[GameScreen.getInstance().enemies.size()];
        this.gridButtons[1] = new PagedView[GameScreen.getInstance().enemies.size()];
		for(int i = 0; i < GameScreen.getInstance().enemies.size(); i++) {
            this.gridCells[1][i] = new TextOverlayHud(2, this.buttonRow[1].itemsPerPage * i + 2, "", this, 0);
			this.gridButtons[1][i] = new ClanSkillRemovalPanel((byte) 1,
					0, 0, (this.gridCells[1][i]).width, (this.gridCells[1][i]).height, (this.gridCells[1][i]).height, 1, this.buttonRow[1]);
		}
    }

	
  /**
   * Set once a private chat is opened from the menu; render then draws the base panel instead of
   * its own frame and title.
   */
  private boolean active;

  /**
   * Handles the menu choices 2000 to 2008, whose data is the TileData built in positionItem, plus
   * the toggle events 100 and 106. Each name comes from getEntryName, with pnl.kind as the row
   * index.
   */
  @Override
  public final void onEvent( int evt, Object data, InputEvent event ) {
    // The base handler always sees the event; anything else is dropped, not queued, while
    // another tab than the lists is shown.
    super.onEvent(evt, data, event);
    if (this.getTab() != 0)
      return;
    switch (evt) {
      case 2001: {
        // pnl.kind is the row that the menu was opened on.
        TileData pnl = (TileData)data;
        try {
          // Same packets as sendEntry: 76 for list 0 and -18 for list 1. List 2 has no case and
          // sends nothing.
          switch (titleLabel.tileData.count) {
            case 0:
              GamePacket g = new GamePacket((byte) 76);
              g.writeUTF(getEntryName(pnl.kind));
              g.send();
            break;
            case 1:
              g = new GamePacket((byte) -18);
              g.writeUTF(getEntryName(pnl.kind));
              g.send();
            break;
          } 
        } catch (Exception ex0) {
          Utlis.println(ex0);
        } 
      }
      break;
      case 2002: {
        TileData pnl = (TileData)data;
        try {
          // 2002 to 2006 each pass the row's name to GameScreen; a failure is logged and the panel
          // stays as it is.
          GameScreen.getInstance().openMail(getEntryName(pnl.kind));
        } catch (Exception ex1) {
          Utlis.println(ex1);
        } 
      }
      break;
      case 2003: {
        TileData pnl = (TileData)data;
        try {
          // Set before the lists are put aside, so it stays true if a later step throws and the
          // chat is not opened.
          this.active = true;
          this.titleLabel.clearAll();
          // Goes through onMemberCountChanged, which reselects the stored list and reloads cells
          // while tab 0 is shown.
          onMemberCountChanged(getLastIndex());
          GameScreen.getInstance().openPrivateChat(getEntryName(pnl.kind), this);
        } catch (Exception ex2) {
          Utlis.println(ex2);
        } 
      }
      break;
      case 2004: {
        TileData pnl = (TileData)data;
        try {
          GameScreen.viewPlayerInfo(getEntryName(pnl.kind));
        } catch (Exception ex3) {
          Utlis.println(ex3);
        } 
      }
      break;
      case 2005: {
        TileData pnl = (TileData)data;
        try {
          GameScreen.inviteToParty(getEntryName(pnl.kind));
        } catch (Exception ex4) {
          Utlis.println(ex4);
        } 
      }
      break;
      case 2006: {
        TileData pnl = (TileData)data;
        try {
          GameScreen.requestAddFriend(getEntryName(pnl.kind));
        } catch (Exception ex5) {
          Utlis.println(ex5);
        } 
      }
      break;
      case 2007: {
        TileData pnl = (TileData)data;
        GameScreen.inviteToTrade(getEntryName(pnl.kind));
      }
      break;
      case 2008: {
        TileData pnl = (TileData)data;
        GameScreen.fastTravel(getEntryName(pnl.kind));
      }
      break;
      // Compact-view toggle: stores its state in flag 24, which the constructor reads back, then
      // rebuilds view 2 with the matching row size.
      case 106:
        Environment2.getInstance().setFlag(24, contentBounds.inverted);
        layoutCharacterButtons();
      break;
      // Both online-only toggles send 100, so both lists are rebuilt and both filter states are
      // saved.
      case 100:
        rebuildList();
        rebuildList2();
      break;
      case 2000: {
        TileData pnl = (TileData)data;
        try {
          // pnl.kind indexes pendingEntries on list 0 and characterList on list 2; other lists
          // send nothing.
          switch (titleLabel.tileData.count) {
            case 0:
              // Reads pendingEntries directly; on list 0, cells is the same Vector, so the menu's
              // row index matches.
              ConfigHolder entry = (ConfigHolder)pendingEntries.elementAt(pnl.kind);
              GamePacket g = new GamePacket((byte) 79);
              g.writeUTF(entry.nameText);
              g.send();
              break;
            case 2:
              Char c = (Char)characterList.elementAt(pnl.kind);
              g = new GamePacket((byte) 79);
              g.writeUTF(c.name);
              g.send();
              break;
          } 
        } catch (Exception ex7) {
          Utlis.println(ex7);
        } 
      }
      break;
    } 
  } 

   /**
    * Dispatches clicks by the clicked box's depth id after the base handler has run. Check-cell
    * ids are handled on any tab, while the tab-strip, row and bulk-action ids are handled only
    * while tab 0 is shown.
    */
   @Override
   public final void positionItem(AnchoredBox button, int x, int y) {
      super.positionItem(button, x, y);
      // depth carries the id given when the box was made, such as 1003 for the list view or 8000
      // plus the row for a check cell.
      int id = button.depth;
      // ids 8000..8999 toggle the selection of a row in the current page
      if(id >= 8000 && id < 9000) {
         // Id 8003 means row 3 of gridCells for the list shown. children creates these ids only
         // for lists 0 and 1, the two rows gridCells has.
         this.gridCells[this.titleLabel.tileData.count][id - 8000].inverted = !this.gridCells[this.titleLabel.tileData.count][id - 8000].inverted;
      } else if(this.getTab() == 0) {
         switch(id) {
         case 1001:
            // pendingAction holds the chosen index; a negative value means nothing was chosen,
            // and the click is ignored.
            int selected = button.anchor.pendingAction;
            if(selected >= 0) {
               // Kept in the static field so onMemberCountChanged and later panels reopen this
               // list.
               this.maxVisibleRows = selected;
               this.titleLabel.selectIndex(selected);
               this.loadEntries();
            }
            break;
         // Opens a context menu for the clicked row of the current list. The menu is built from
         // ElementGroup entries whose ids come back to onEvent as events 2000 to 2008.
         case 1003:
            selected = button.anchor.pendingAction;
            if(selected >= 0) {
               Vector options = new Vector();
               if(this.titleLabel.tileData.count == 0) {
                  ConfigHolder entry = (ConfigHolder)this.pendingEntries.elementAt(selected);
                  // Rows with byteValue 2 get accept and decline, rows below 2 get remove, and a
                  // higher value gets neither.
                  if(entry.byteValue == 2) {
                     options.addElement(new ElementGroup(2000, Caption.acceptFriendRequest));
                     options.addElement(new ElementGroup(2001, Caption.declineFriendRequest));
                  }

                  if(entry.byteValue < 2) {
                     options.addElement(new ElementGroup(2001, Caption.removeFriend));
                  }

                  ElementGroup option;
                  // With no party, or an empty one, the party option is always offered. Otherwise
                  // it is offered only to the leader (isFirstPlayer) and when the name is not
                  // already in the party.
                  if(GameScreen.getInstance().party != null && !GameScreen.getInstance().party.isEmpty()) {
                     if(GameScreen.getInstance().party.isFirstPlayer() && !GameScreen.getInstance().party.hasName(entry.nameText)) {
                        option = new ElementGroup(2005, Caption.inviteToParty);
                        options.addElement(option);
                     }
                  } else {
                     // List 0 uses the partyAction caption here, while lists 1 and 2 use party.
                     option = new ElementGroup(2005, Caption.partyAction);
                     options.addElement(option);
                  }

                  options.addElement(new ElementGroup(2002, Caption.sendPrivateMail));
                  options.addElement(new ElementGroup(2003, Caption.privateChat));
                  options.addElement(new ElementGroup(2004, Caption.viewPlayerInfo));
                  option = new ElementGroup(2008, Caption.fastTravel);
                  options.addElement(option);
               } else if(this.titleLabel.tileData.count == 1) {
                  // Reads through cells, which is selectedItems on this list.
                  RenderConfig enemy = (RenderConfig)this.cells.elementAt(selected);
                  options.addElement(new ElementGroup(2001, Caption.removeEnemy));
                  ElementGroup option;
                  if(GameScreen.getInstance().party != null && !GameScreen.getInstance().party.isEmpty()) {
                     if(GameScreen.getInstance().party.isFirstPlayer() && !GameScreen.getInstance().party.hasName(enemy.title)) {
                        option = new ElementGroup(2005, Caption.inviteToParty);
                        options.addElement(option);
                     }
                  } else {
                     option = new ElementGroup(2005, Caption.party);
                     options.addElement(option);
                  }

                  options.addElement(new ElementGroup(2002, Caption.sendPrivateMail));
                  options.addElement(new ElementGroup(2003, Caption.privateChat));
                  options.addElement(new ElementGroup(2004, Caption.viewPlayerInfo));
                  option = new ElementGroup(2008, Caption.fastTravel);
                  options.addElement(option);
               } else if(this.titleLabel.tileData.count == 2) {
                  Char other = (Char)this.cells.elementAt(selected);
                  // no menu for the player's own character
                  if(!other.equals(Char.getInstance())) {
                     ElementGroup option;
                     if(GameScreen.getInstance().party != null && !GameScreen.getInstance().party.isEmpty()) {
                        if(GameScreen.getInstance().party.isFirstPlayer() && !GameScreen.getInstance().party.hasName(other.name)) {
                           option = new ElementGroup(2005, Caption.inviteToParty);
                           options.addElement(option);
                        }
                     } else {
                        option = new ElementGroup(2005, Caption.party);
                        options.addElement(option);
                     }

                     // Characters get an add-friend choice (2006) and have no removal entry.
                     options.addElement(new ElementGroup(2006, Caption.friends));
                     options.addElement(new ElementGroup(2002, Caption.sendPrivateMail));
                     options.addElement(new ElementGroup(2003, Caption.privateChat));
                     options.addElement(new ElementGroup(2004, Caption.viewPlayerInfo));
                     option = new ElementGroup(2008, Caption.fastTravel);
                     options.addElement(option);
                  }
               }

               // With no options, as for the player's own row on list 2, no menu opens.
               if(options.size() > 0) {
                  String[] labels = new String[options.size()];
                  short[] ids = new short[options.size()];

                  for(int i = 0; i < options.size(); ++i) {
                     ElementGroup item = (ElementGroup)options.elementAt(i);
                     labels[i] = item.label;
                     // depth is cut to a short; the ids used here, 2000 to 2008, fit in that
                     // range.
                     ids[i] = (short)item.depth;
                  }

                  // The menu opens 25 pixels right of the click. The row index travels in the
                  // TileData so the onEvent handlers can look up the name.
                  this.tooltip = DialogOptionsRenderer.createQuestChooseMenu(this, x + 25, y, new TileData(selected, ids, labels));
               }
            }
            break;
         case 1004:
            // Sends one packet per checked cell of the current list, and shows a message when none
            // is checked.
            int selectedCount = 0;

            for(int i = 0; i < this.gridCells[this.titleLabel.tileData.count].length; ++i) {
               if(this.gridCells[this.titleLabel.tileData.count][i].inverted) {
                  this.sendEntry(i);
                  ++selectedCount;
               }
            }

            if(selectedCount == 0) {
               DataCenter.getInstance().currentScreen.showMessage(Caption.noSelection, -65536);
            }
            break;
         case 1005:
            // The button belongs to list 0 of the tab strip, where cells is pendingEntries, so
            // sendEntry's index i matches this loop. Every row with byteValue 2 is sent, and the
            // number sent is counted.
            int deletedCount = 0;

            for(int i = 0; i < this.pendingEntries.size(); ++i) {
               if(((ConfigHolder)this.pendingEntries.get(i)).byteValue == 2) {
                  this.sendEntry(i);
                  ++deletedCount;
               }
            }

            // Utlis.replaceAll puts the count into the caption text; the message shows even when
            // the count is 0.
            DataCenter.getInstance().currentScreen.showMessage(Utlis.replaceAll(Caption.friendInvitationsDeleted, String.valueOf(deletedCount)), -1);
         }
      }

   }

  
  /**
   * Builds the controls first, then the three lists, then selects the stored list. The lists need
   * the toggle states and grid arrays, and onMemberCountChanged needs the lists before it sets
   * cells.
   */
  public CharMessageHandler(Screen2 screen, int relationType) {
    super(screen, 0, new String[] { Caption.relationships });
    this.resources = screen;
    isSelectedFlag = false;
    resizeAndCenter(300, 220);
    // Clicks on the tab strip come back to positionItem as id 1001.
    titleLabel = new MapPanel(new TileData(1001, relationshipTabNames), 4, this.getHeaderHeight(), width - 8, 23, 66, this, false);
    // Online-only toggle for list 0; its click arrives in onEvent as 100.
    headerBounds = addButton(34, this.getHeaderHeight() + getBottomY() - 20, Caption.onlineOnly, 100);
    // Delete-selected (1004) is added to lists 0 and 1, and delete-invitations (1005) to list 0
    // only.
    SizedButton i1 = addButton(width - 70, this.getHeaderHeight() + getBottomY() - 23, 
      Caption.deleteSelected, this, 1004, 7);
    i1.setSize(60, 20);
    titleLabel.addItem(i1, 0);
    titleLabel.addItem(i1, 1);
    SizedButton i2 = addButton(width - 134, this.getHeaderHeight() + getBottomY() - 23, 
      Caption.deleteInvitations, this, 1005, 7);
    i2.setSize(60, 20);
    titleLabel.addItem(i2, 0);
    
    // toggle states are stored per character
    headerBounds.inverted = Binary.readBoolan("friend" + Char.getInstance().idEntity);
    titleLabel.addItem(headerBounds, 0);
    footerBounds = addButton(9, this.getHeaderHeight() + getBottomY() - 20, Caption.onlineOnly, 100);
    footerBounds.inverted = Binary.readBoolan("enermy" + Char.getInstance().idEntity);
    titleLabel.addItem(footerBounds, 1);
    titleLabel.addItem(addButton(9, this.getHeaderHeight() + getBottomY() - 22, "", this, 1002, 65), 0);
    contentBounds = addButton(59, this.getHeaderHeight() + getBottomY() - 20, Caption.collapseView, 106);
    // Restores the compact state saved by the 106 event.
    contentBounds.inverted = Environment2.getInstance().isFlagSet(24);
    titleLabel.addItem(contentBounds, 2);
    // Only two rows: lists 0 and 1 have check cells, and list 2 has none.
    gridCells = new TextOverlayHud[2][];
    gridButtons = new PagedView[2][];

    // One view for each of the three lists, filled by the three calls below.
    buttonRow = new PagedView[3];
    rebuildList();
    rebuildList2();
    layoutCharacterButtons();
    titleLabel.selectIndex(maxVisibleRows);
      // Loads cells once the lists exist, through the same path a member-count change uses.
      onMemberCountChanged(0);
    }

    /**
     * Builds the click areas for tab 0: a check button over each cell of lists 0 and 1 that fits
     * the view, the tab strip, and the current list's view as id 1003.
     */
    @Override
    public final Vector children() {
        Vector v = super.children();
        // Menu Slots
        if(!modified2) {
            v.removeElementAt(0);
        }
        if(this.getTab() == 0)
        {
            if(titleLabel.tileData.count<2) {
                for (int j = 0; j < gridButtons[titleLabel.tileData.count].length; j++) {
                    PagedView activeSlot = buttonRow[titleLabel.tileData.count];
                    int bAx = activeSlot.cx;
                    int bAy = activeSlot.cy;
                    TextOverlayHud activeStat = gridCells[titleLabel.tileData.count][j];
                    int cAx = bAx + activeStat.cx;
                    // Slot origin plus cell offset, shifted up by originX; e.g. cy 100, offset 40,
                    // originX 30 gives 110.
                    int cAy = bAy + activeStat.cy-activeSlot.originX;
                    final int CAW = gridCells[titleLabel.tileData.count][j].width;
                    final int CAH = gridCells[titleLabel.tileData.count][j].height;
                    // a grid button is only added when its cell lies fully inside the slot
                    if(Utlis.inRange(bAx,bAy,bAx + activeSlot.width,bAy + activeSlot.height, cAx,cAy))
                    {
                        PagedView titluRenderer = buttonRow[titleLabel.tileData.count];
                        bAx = titluRenderer.cx;
                        bAy = titluRenderer.cy;
                        // The second test checks the cell's bottom-right corner, its position plus
                        // width and height, against the same view.
                        if(Utlis.inRange(bAx, bAy, (bAx + titluRenderer.width), (bAy + titluRenderer.height), CAW+cAx,CAH+cAy)) {
                            activeSlot = gridButtons[titleLabel.tileData.count][j];
                            // The stored button is moved onto the cell before its box is made; the
                            // id j+8000 maps back to row j in positionItem.
                            activeSlot.cx = (short) cAx;
                            activeSlot.cy = (short) cAy;
                            AnchoredBox bS = activeSlot.createBox(j + 8000, this);

                            v.addElement(bS);
                        }
                    }
                }
            }
            v.addElement(titleLabel.createBinding());
            // Runs for every list index, so buttonRow must also cover indices above 1.
            v.addElement(buttonRow[titleLabel.tileData.count].createBox(1003, this));
        }
        return v;
    }

    @Override
    public final void clearState() {
        super.clearState();
    }

    @Override
    public final void onMemberCountChanged(int i) {
        super.onMemberCountChanged(i);
        // Reloads only while tab 0 is shown, and skips while titleLabel is null.
        if (titleLabel != null && getTab() == 0) {
            // Reselects the list kept in the static field, then points cells at it.
            titleLabel.selectIndex(maxVisibleRows);
            loadEntries();
        }
    }

    @Override
    public final void onUpdate() {
        super.onUpdate();
        // Layout refresh runs on every update, but only while tab 0 is shown.
        if (getTab() == 0) {
            // The tab strip and the current list's scroll are refreshed on each update.
            titleLabel.refresh();
            for (int i = 0; i < buttonRow.length; i++) {
                buttonRow[titleLabel.tileData.count].clampScroll();
            }
        }
    }

    /**
     * 关系面板：按当前模式绘制联系人列表、条目列表或角色列表，并在底部显示数量。
     */
    @Override
    public final void render(Graphics2 g) {
        // Saved so the title can be drawn at the panel origin and the translation restored
        // afterwards.
        int saveX = g.translateX;
        int saveY = g.translateY;
        if (active) {
            super.render(g);
        } else {
            drawDialogWithOptions(g, cx, cy, width, height, "", (byte) 2, isSelectedFlag);
            saveRestoreTransform(g, cx, cy);
            TextRenderer.drawText(TextRenderer.italicRenderer, g, Caption.relationships, width / 2, 15, 2, -2560, 0);
            saveRestoreTransform(g, saveX, saveY);

        }
        // The list and footer are drawn only while tab 0 is shown. Otherwise only the frame and
        // title above appear.
        if (this.getTab() == 0) {
            try {
                this.titleLabel.paint(g);
                // List rows are drawn relative to the list area's top-left corner, 4 pixels right
                // and 22 below the header.
                saveRestoreTransform(g, cx + 4, cy + this.getHeaderHeight() + 22);
                this.drawDialogFrameSimple(g, -1, 0, width - 7, getBottomY() - 48, 4, 55, 56);
                paintItem(g, this.buttonRow[titleLabel.tileData.count]);

                // Rows below pageIndex are considered, skipping any the view reports as hidden.
                // Row i sits at y = i*itemsPerPage, so with 21-pixel rows row 2 sits at 42.
                for (int i = 0; i < this.buttonRow[titleLabel.tileData.count].pageIndex; i++) {
                    if (!this.buttonRow[titleLabel.tileData.count].isRowVisible(i)) {
                        continue; // 跳过不可见的项
                    }
                    // The chosen row (pendingAction) gets a filled band on lists 0 and 1; list 2
                    // draws its own highlight below.
                    if (i == this.buttonRow[titleLabel.tileData.count].pendingAction &&
                        titleLabel.tileData.count != 2) {
                        g.setColor(0xc8722a);
                        g.fillRect(0, i * this.buttonRow[titleLabel.tileData.count].itemsPerPage,
                                  this.buttonRow[titleLabel.tileData.count].width,
                                  this.buttonRow[titleLabel.tileData.count].itemsPerPage - 1);
                        g.fillRect(0, i * this.buttonRow[titleLabel.tileData.count].itemsPerPage,
                                  this.buttonRow[titleLabel.tileData.count].width,
                                  this.buttonRow[titleLabel.tileData.count].itemsPerPage - 1);

                    }
                    switch (titleLabel.tileData.count) {

                        case 0: {

                            ConfigHolder n = (ConfigHolder) this.cells.elementAt(i);

                            // 单行绘制出错只记录日志，继续绘制下一行
                            try {
                                // Icon choice: flagValue wins first, then byteValue 1, then
                                // everything else.
                                if (n.flagValue) {
                                    ImageDrawer.drawIcon(g, 302, 0, 22,
                                                     i * this.buttonRow[titleLabel.tileData.count].itemsPerPage + 6,
                                                     20);
                                } else if (n.byteValue == 1) {
                                    ImageDrawer.drawIcon(g, 304, 0, 22,
                                                     this.buttonRow[titleLabel.tileData.count].itemsPerPage * i + 6,
                                                     20);
                                } else {
                                    ImageDrawer.drawIcon(g, 303, 0, 22,
                                                     this.buttonRow[titleLabel.tileData.count].itemsPerPage * i + 6,
                                                     20);
                                }
                                int selected = this.buttonRow[titleLabel.tileData.count].pendingRow;
                                String suffix = "";
                                // Pending invitations (byteValue 2) get a suffix after the name.
                                if (n.byteValue == 2) {
                                    suffix = Caption.friendInvitationSuffix;
                                }

                                // The pressed row (pendingRow) draws its name one pixel right and
                                // one pixel up from the other rows.
                                if (i == selected) {
                                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer,
                                                                     g,
                                                                     n.nameText + suffix,
                                                                     35,
                                                                     this.buttonRow[titleLabel.tileData.count].itemsPerPage
                                                                     * i + 10,
                                                                     0,
                                                                     -3089954, -16777216);
                                } else {
                                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer,
                                                                     g,
                                                                     n.nameText + suffix,
                                                                     34,
                                                                     this.buttonRow[titleLabel.tileData.count].itemsPerPage
                                                                     * i + 11,
                                                                     0,
                                                                     -3089954, -16777216);
                                }

                                int s1x = g.translateX;
                                int s1y = g.translateY;
                                TextOverlayHud n5 = this.gridCells[titleLabel.tileData.count][i];
                                // The check cell is drawn at the current translation plus its cx
                                // and cy, then the translation is put back.
                                saveRestoreTransform(g, n5.cx + s1x, n5.cy + s1y);
                                n5.render(g);
                                saveRestoreTransform(g, s1x, s1y);
                            } catch (Exception e) {
                                Utlis.println(e);
                            }

                        }
                        break;
                        case 1: {
                            // Reads cells, which is selectedItems on this list.
                            RenderConfig n2 = (RenderConfig) this.cells.elementAt(i);
                            if (n2.enabled) {
                                ImageDrawer.drawIcon(g, 302, 0, 22,
                                                 i * this.buttonRow[titleLabel.tileData.count].itemsPerPage + 6,
                                                 20);

                            } else {
                                ImageDrawer.drawIcon(g, 304, 0, 22,
                                                 i * this.buttonRow[titleLabel.tileData.count].itemsPerPage + 6,
                                                 20);
                            }

                            if (i == this.buttonRow[titleLabel.tileData.count].pendingRow) {
                                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer,
                                                                 g, n2.title, 35,
                                                                 i * this.buttonRow[titleLabel.tileData.count].itemsPerPage
                                                                 + 10, 0, -1, -16777216);
                            } else {
                                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer,
                                                                 g, n2.title, 34,
                                                                 i * this.buttonRow[titleLabel.tileData.count].itemsPerPage
                                                                 + 11, 0, -1, -16777216);

                            }

                            int saveX22 = g.translateX;
                            int saveY1 = g.translateY;

                            TextOverlayHud n3 = this.gridCells[titleLabel.tileData.count][i];
                            saveRestoreTransform(g, n3.cx + saveX22, n3.cy + saveY1);
                            n3.render(g);
                            saveRestoreTransform(g, saveX22, saveY1);
                        }
                        break;
                        case 2: {
                            // Reads cells, which is characterList on this list.
                            Char n4 = (Char) this.cells.elementAt(i);

                            if (i == this.buttonRow[titleLabel.tileData.count].pendingAction) {
                                g.setColor(-3640790);
                                g.fillRect(1,
                                          1 + i *
                                          this.buttonRow[titleLabel.tileData.count].itemsPerPage,
                                          this.buttonRow[titleLabel.tileData.count].width - 2,
                                          this.buttonRow[titleLabel.tileData.count].itemsPerPage - 2);

                            }
                            this.drawDialogFrame(g, 0, i * this.buttonRow[titleLabel.tileData.count].itemsPerPage,
                                                 this.buttonRow[titleLabel.tileData.count].width,
                                                 this.buttonRow[titleLabel.tileData.count].itemsPerPage - 2, -13, 84,
                                                 5, 1, 1);

                            int lineColor = -1;
                            int infoColor = -2560;
                            // The full view uses the taller rows from layoutCharacterButtons for
                            // three text lines, while the compact view puts everything on one
                            // line.
                            if (!contentBounds.inverted) {
                                // 大屏：大头像，名字、等级、职业分三行
                                int rowTop = this.buttonRow[titleLabel.tileData.count].itemsPerPage * i;
                                ImageDrawer.drawIcon(g,
                                                              DataCenter.getInstance().portraitTemplates[n4.idChar],
                                                              0, 10, rowTop + 5, 83);
                                // Info text keeps -2560 only on the chosen row; the compact branch
                                // reaches the same result from the other starting colour.
                                if (i != this.buttonRow[titleLabel.tileData.count].pendingAction) {
                                    infoColor = -1;
                                }
                                int textY = rowTop + 10;
                                int textX;
                                // The pressed row shifts the text one pixel right, and the full
                                // view also moves it one pixel down, except for the player's own
                                // character, which has no menu.
                                if (i == this.buttonRow[titleLabel.tileData.count].pendingRow
                                    && !n4.name.equals(Char.getInstance().name)) {
                                    textY = rowTop + 11;
                                    textX = 47;
                                } else {
                                    textX = 46;
                                }
                                TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g,
                                                            Caption.partyManagementLabels[3] + " " + n4.name,
                                                            textX, textY, 0, infoColor);
                                TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g,
                                                            Caption.partyManagementLabels[5] + " " + n4.level(),
                                                            textX, textY + 10, 0, infoColor);
                                TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g,
                                                            Caption.partyManagementLabels[4] + " "
                                                            + DataCenter.getInstance().characterClassTemplates[n4.classId].name,
                                                            textX, textY + 20, 0, infoColor);
                            } else {
                                // 小屏：小头像，信息合为一行
                                int rowTop = this.buttonRow[titleLabel.tileData.count].itemsPerPage * i;
                                ImageDrawer.drawIcon(g,
                                                              DataCenter.getInstance().portraitTemplates[n4.idChar],
                                                              0, 6, rowTop + 3, 40);
                                if (i == this.buttonRow[titleLabel.tileData.count].pendingAction) {
                                    lineColor = -2560;
                                }
                                int textY = rowTop + 10;
                                int textX;
                                if (i == this.buttonRow[titleLabel.tileData.count].pendingRow
                                    && !n4.name.equals(Char.getInstance().name)) {
                                    textY = rowTop + 11;
                                    textX = 26;
                                } else {
                                    textX = 25;
                                }
                                String[] partyManagementLabels = Caption.partyManagementLabels;
                                TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g,
                                                            partyManagementLabels[3] + " " + n4.name + ", "
                                                            + partyManagementLabels[5] + " " + n4.level() + ", "
                                                            + Caption.partyManagementLabels[4] + " "
                                                            + DataCenter.getInstance().characterClassTemplates[n4.classId].name,
                                                            textX, textY, 0, lineColor);
                            }

                        }
                        break;

                    }
                }
            } catch (Exception n5) {
                // 出错时停止绘制列表，底部信息照常绘制
            }
            // This runs even when the list loop threw, because the outer catch swallows the
            // exception. It pairs with paintItem at the start of the list.
            renderItem(g);
            // Footer text is drawn relative to the panel just below the header.
            saveRestoreTransform(g, cx + 4, cy + this.getHeaderHeight());
            switch (titleLabel.tileData.count) {

                case 0:
                    // Shows the size of cells, so with the online filter on it counts only the
                    // listed rows.
                    TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g,
                                                Caption.itemQuantityLabel +
                                                this.cells.size(),
                                                112,
                                                getBottomY() - 13, 0, -1);
                    // Only modes 0 and 1 draw a scroll bar here, both with the same offsets.
                    this.buttonRow[titleLabel.tileData.count].setScrollState(g, -17, -40);
                    break;
                case 1:
                    TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g,
                                                Caption.itemQuantityLabel +
                                                this.cells.size(),
                                                97,
                                                getBottomY() - 13, 0, -1);
                    this.buttonRow[titleLabel.tileData.count].setScrollState(g, -17, -40);
                    break;
                // Mode 2 counts players instead of cells and draws no scroll bar.
                case 2:
                    TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g,
                                                Caption.populationLabel + this.characterList.size(), 10,
                                                getBottomY() - 10, 0, -1);
                    break;
            }

        }

    }
}
