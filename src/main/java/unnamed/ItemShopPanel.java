/*
 * Shows a tabbed shop window: a tab bar picks a shop code per tab, and each tab lists its items in
 * a three-column scrolling grid of cells with icon, name, price and a button. The constructor
 * picks tab captions and codes from the shop kind, sizes the window, then builds the current tab's
 * grid from GameScreen's shopItems. refreshState asks GameScreen for a tab's data while its grid
 * is unbuilt, marking it as loading, and onTimer repeats that. children turns visible cells into
 * tap boxes whose ids carry the item index, and positionItem reads those ids back to open a
 * tooltip or a ShopBuyDialog. Every per-tab array is indexed by the tab bar's tileData.count.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.Utlis;

import java.util.Vector;

public class ItemShopPanel extends BasePanel {

   // hit box ids: item slots start at ITEM_BASE, their tooltip boxes at TOOLTIP_OFFSET
   private static final int ITEM_BASE = 2000;
   /**
    * Tooltip ids sit above the item ids, so a depth of 3000 or more must be tested before the 2000
    * range.
    */
   private static final int TOOLTIP_OFFSET = 3000;
   private static final int STATUS_LABEL = 1000;
   /**
    * Id of the tab bar's box; taps on it carry the chosen tab in pendingAction.
    */
   private static final int DETAIL_EQUIP = 1001;
   private static final int DETAIL_ITEM = 1002;
   /**
    * Set to a third of the window width less margins once the final size is known; cellHeight
    * stays 50.
    */
   private int cellWidth;
   private int cellHeight;
   /**
    * Index of the item whose tooltip is open, -1 for none; render highlights that cell's icon.
    */
   private int bossDialogOpen;
   /**
    * Index of the item last tapped to buy, -1 for none.
    */
   private int goldBalance;
   /**
    * Shop code of the selected tab, copied from codes by refreshState.
    */
   public byte kind;
   private String[] options;
   /**
    * Shop code per tab, parallel to options.
    */
   private byte[] codes;
   MapPanel arcOffset;
   /**
    * Per tab, true while that tab's items are being requested; the grid is then neither drawn,
    * updated nor tappable.
    */
   private boolean[] activities;
   private AuraAnimationTable[][] cells;
   private SizedButton[][] hitAreas;
   private PagedView[][] itemList;
   private ItemSlot2[] entryCache;

   @Override
   public final void updateLayout() {

      // Fits as many 32-pixel columns as the width allows, at least 9; for width 334, (334-14)/32
      // = 10 columns, 320 pixels wide.
      int i = Math.max(9, (this.width - 14) / 32);
      int i1 = i << 5;
      int i2 = (this.width - i1) / 2;
      // Centres the column block, then puts the two buttons in equal halves of what is left after
      // 100 pixels; for width 334 the left margin is 7, the halves start at 107 and 219 and are
      // 108 wide.
      int i3 = i2 + 100;
      int i4 = (i1 - 104) / 2;
      this.layoutSlots(i, i2, i3, i4);
      SizedButton i5 = this.barLeft;
      i5.setXY(i3 + (i4 - i5.width) / 2, this.height - 33);
      SizedButton i6 = this.startTime;
      i6.setXY(i3 + i4 + 4 + (i4 - i6.width) / 2, this.height - 33);
   }

   private void refreshState() {
      // Clearing both indices on a tab change keeps a tooltip or purchase index from pointing into
      // another tab's list.
      this.bossDialogOpen = -1;
      this.goldBalance = -1;
      byte b0 = this.kind = this.codes[this.arcOffset.tileData.count];
      // Only an unbuilt tab is requested; it is flagged as loading until its grid exists.
      if(this.cells[this.arcOffset.tileData.count] == null) {
         this.activities[this.arcOffset.tileData.count] = true;
         GameScreen.getInstance();
         switch(b0) {
         case 8:
         case 9:
         case 10:
         case 11:
         case 12:
         case 13:
         case 14:
         case 15:
         case 16:
         case 17:
         case 20:
         case 21:
         case 22:
         case 23:
         case 24:
         case 25:
         case 26:
         case 27:
         case 28:
         case 29:
         case 32:
         case 33:
         case 34:
         case 35:
         case 36:
            // These codes give every tab the same shop code, so the one-based tab number is sent
            // to tell the tabs apart; other codes are requested by code alone.
            GameScreen.requestShop(this.kind, this.arcOffset.tileData.count + 1);
            break;
         default:
            GameScreen.requestShop(this.kind);
            break;
         }
      }

   }

   @Override
   public final void onEvent(int i) {}

   @Override
   public final void positionItem(AnchoredBox il11l, int i, int i1) {

      // The base panel handles the tap first; shop handling applies only on tab 0 of the base
      // panel.
      super.positionItem(il11l, i, i1);
      if(this.getTab() == 0) {
         this.bossDialogOpen = -1;
         this.goldBalance = -1;
         if(!this.activities[this.arcOffset.tileData.count]) {
            // Tooltip ids are tested first because every id of 3000 or more is also above
            // ITEM_BASE.
            if(il11l.depth >= TOOLTIP_OFFSET) {
               this.bossDialogOpen = il11l.depth - TOOLTIP_OFFSET;
               // Places the tooltip from the grid origin plus the item's button offset, lifted by
               // the grid's originX and moved 5 left and 9 up.
               this.tooltip = ItemSlotRenderer.createItemTooltip(this, this.entryCache[this.arcOffset.tileData.count].cx + this.hitAreas[this.arcOffset.tileData.count][this.bossDialogOpen].cx - 5, this.entryCache[this.arcOffset.tileData.count].cy + this.hitAreas[this.arcOffset.tileData.count][this.bossDialogOpen].cy - this.entryCache[this.arcOffset.tileData.count].originX - 9, 28, this.cells[this.arcOffset.tileData.count][this.bossDialogOpen]);
            } else if(il11l.depth >= ITEM_BASE) {
               this.goldBalance = il11l.depth - ITEM_BASE;
               Screen2 ii = this.resources;
               // Buying opens a dialog for the tapped item, passing the shop code so the dialog
               // knows which shop it is.
               ii.showPanel(new ShopBuyDialog(ii, this.cells[this.arcOffset.tileData.count][this.goldBalance], this.kind));
            }
         }

         // A tab-bar tap is handled even while the tab is loading; a negative pendingAction means
         // no tab was picked.
         if(il11l.depth == DETAIL_EQUIP) {
            int tabIndex = il11l.anchor.pendingAction;
            if(tabIndex >= 0) {
               this.arcOffset.selectIndex(tabIndex);
               this.refreshState();
            }
         }
      }
   }

   public ItemShopPanel(Screen2 ii, byte b, String s, int i) {
      super(ii, new String[]{s});
      this.cellWidth = 96;
      this.cellHeight = 50;
      this.bossDialogOpen = -1;
      this.goldBalance = -1;
      // Tab width i1 is 87 for the two-tab shops and 57 for the others.
      this.kind = b;
      int i1;
      switch(b) {
      case 0:
      case 1:
         this.options = Caption.silverCurrencyOptions;
         this.codes = new byte[]{(byte)0, (byte)1};
         i1 = 87;
         break;
      case 2:
      case 3:
         this.options = Caption.silverCurrencyOptions;
         this.codes = new byte[]{(byte)2, (byte)3};
         i1 = 87;
         break;
      case 4:
      case 5:
         this.options = Caption.silverCurrencyOptions;
         this.codes = new byte[]{(byte)4, (byte)5};
         i1 = 87;
         break;
      default:
         i1 = 87;
         break;
      case 8:
      case 20:
         // A negative starting tab selects the silver-only captions and opens tab 0.
         if(i < 0) {
            this.options = Caption.silverOnlyCurrencyOptions;
            i = 0;
         } else {
            this.options = Caption.elementNames;
         }

         // Six tabs share one code; refreshState adds the tab number to the request.
         this.codes = new byte[]{b, b, b, b, b, b};
         i1 = 57;
         break;
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23:
      case 24:
      case 25:
      case 26:
      case 27:
      case 28:
      case 29:
      case 32:
      case 33:
      case 34:
      case 35:
      case 36:
         this.options = Caption.elementNames;
         this.codes = new byte[]{b, b, b, b, b, b};
         i1 = 57;
         break;
      case 18:
      case 19:
      case 30:
      case 37:
      case 38:
         this.options = Caption.specialEquipmentShopTabs;
         // Each special tab is its own shop, in this order of codes, not sorted.
         this.codes = new byte[]{(byte)18, (byte)30, (byte)19, (byte)37, (byte)38};
         i1 = 57;
      }

      this.resources = ii;
      this.isSelectedFlag = false;
      // Widens the window to fit all tabs plus 14 pixels, but not past the screen width less 20;
      // six 57-pixel tabs need 356.
      this.setSize(Math.min(Math.max(this.width, this.options.length * i1 + 14), Math.max(this.width, DataCenter.getInstance().widthScreen - 20)), this.height);
      this.cellWidth = (this.width - 11) / 3;
      this.arcOffset = new MapPanel(new TileData(DETAIL_EQUIP, this.options), 5, this.getHeaderHeight(), this.width - 10, 23, i1, this);
      // When the tabs don't fit in one row, the bar wraps at as many per row as fit, at least one,
      // and the window grows by the bar's extra height, up to the screen height less 20.
      if(this.options.length * i1 > this.arcOffset.width - 4) {
         this.arcOffset.setTiles(Math.max(1, (this.arcOffset.width - 4) / i1));
         this.setSize(this.width, Math.min(this.arcOffset.height + this.height - 23, Math.max(this.height, DataCenter.getInstance().heightScreen - 20)));
      }

      // The per-tab arrays must exist before selectIndex and refreshEntries, since both reach into
      // them.
      this.updateLayout();
      this.activities = new boolean[this.options.length];
      this.cells = new AuraAnimationTable[this.options.length][];
      this.hitAreas = new SizedButton[this.options.length][];
      this.itemList = new PagedView[this.options.length][];
      this.entryCache = new ItemSlot2[this.options.length];
      this.arcOffset.selectIndex(i);
      // Building the current tab here means refreshState below finds its grid and sends no
      // request.
      this.refreshEntries(this.arcOffset.tileData.count);
      this.refreshState();
   }

   @Override
   public final Vector children() {

      Vector vector = super.children();
      if(this.getTab() == 0) {
         // While loading, only the tab bar can be tapped.
         if(this.activities[this.arcOffset.tileData.count]) {
            vector.addElement(this.arcOffset.createBinding());
            return vector;
         } else {
            // The grid's own box goes under the slots' boxes (the last box a tap meets is on top).
            vector.addElement(new AnchoredBox(DETAIL_ITEM, this.entryCache[this.arcOffset.tileData.count].cx, this.entryCache[this.arcOffset.tileData.count].cy, this.entryCache[this.arcOffset.tileData.count].cx + this.entryCache[this.arcOffset.tileData.count].width, this.entryCache[this.arcOffset.tileData.count].cy + this.entryCache[this.arcOffset.tileData.count].height, this.entryCache[this.arcOffset.tileData.count], this));
            for(int i = 0; i < this.hitAreas[this.arcOffset.tileData.count].length; ++i) {
               // Screen position of the item's button: grid origin plus button offset, with y
               // lifted by the grid's originX.
               int i3 = this.entryCache[this.arcOffset.tileData.count].cx + this.hitAreas[this.arcOffset.tileData.count][i].cx;
               int i4 = this.hitAreas[this.arcOffset.tileData.count][i].cy + this.entryCache[this.arcOffset.tileData.count].cy - this.entryCache[this.arcOffset.tileData.count].originX;
               // Only cells whose button lies wholly inside the grid get tap boxes, so rows
               // scrolled partly out of view can't be tapped.
               if(Utlis.inRange(this.entryCache[this.arcOffset.tileData.count].cx, this.entryCache[this.arcOffset.tileData.count].cy, this.entryCache[this.arcOffset.tileData.count].cx + this.entryCache[this.arcOffset.tileData.count].width, this.entryCache[this.arcOffset.tileData.count].cy + this.entryCache[this.arcOffset.tileData.count].height, i3, i4) && Utlis.inRange(this.entryCache[this.arcOffset.tileData.count].cx, this.entryCache[this.arcOffset.tileData.count].cy, this.entryCache[this.arcOffset.tileData.count].cx + this.entryCache[this.arcOffset.tileData.count].width, this.entryCache[this.arcOffset.tileData.count].cy + this.entryCache[this.arcOffset.tileData.count].height, i3 + this.hitAreas[this.arcOffset.tileData.count][i].width, i4 + this.hitAreas[this.arcOffset.tileData.count][i].height)) {
                  this.itemList[this.arcOffset.tileData.count][i].cx = (short)i3;
                  this.itemList[this.arcOffset.tileData.count][i].cy = (short)i4;
                  vector.addElement(new AnchoredBox(i + ITEM_BASE, this.itemList[this.arcOffset.tileData.count][i].cx, this.itemList[this.arcOffset.tileData.count][i].cy, this.itemList[this.arcOffset.tileData.count][i].cx + this.itemList[this.arcOffset.tileData.count][i].width, this.itemList[this.arcOffset.tileData.count][i].cy + this.itemList[this.arcOffset.tileData.count][i].height, this.itemList[this.arcOffset.tileData.count][i], this));
                  // The tooltip box is a 28-pixel square left of the button, from 35 to 7 pixels
                  // before it and 9 above to 19 below its top.
                  vector.addElement(new AnchoredBox(i + TOOLTIP_OFFSET, i3 - 35, i4 - 9, i3 - 7, i4 + 19, this.entryCache[this.arcOffset.tileData.count], this));
               }
            }

            // Added last, so the tab bar lies above the grid boxes.
            vector.addElement(this.arcOffset.createBinding());
            return vector;
         }
      } else {
         return vector;
      }
   }

   public final void refreshEntries(int i) {

      // Builds a tab only once; the items come from GameScreen's shopItems and fill the tab given
      // by i.
      if(this.cells[this.arcOffset.tileData.count] == null) {
         this.activities[i] = false;
         this.cells[i] = new AuraAnimationTable[GameScreen.getInstance().shopItems.size()];
         // The grid is centred, 4 pixels under the tab bar, at most three rows tall and never past
         // 12 pixels above the window bottom; 7 items give ceilDivide(7,3) = 3 rows.
         this.entryCache[i] = new ItemSlot2((byte)1, (this.width - this.cellWidth * 3) / 2, this.arcOffset.getBottom() + 4, this.cellWidth * 3, Math.min(this.cellHeight * 3, this.height - this.arcOffset.getBottom() - 12), this.cellHeight, Utlis.ceilDivide(this.cells[i].length, 3), 3);
         this.hitAreas[i] = new SizedButton[this.cells[i].length];
         this.itemList[i] = new PagedView[this.cells[i].length];
         int b = 0;

         for(int i2 = 0; i2 < this.entryCache[i].rowCount; ++i2) {
            int i3 = i2 * this.cellHeight;

            for(int i4 = 0; i4 < this.entryCache[i].columnCount; ++i4) {
               int i5 = this.cellWidth * i4;
               // Items are taken in list order, filling each row left to right.
               this.cells[i][b] = (AuraAnimationTable)GameScreen.getInstance().shopItems.elementAt(b);
               int slotCount;
               if(this.cells[i][b].hasSockets()) {
                  // Socketed items show their attendancePoints on the button when above 0.
                  slotCount = this.cells[i][b].attendancePoints;
               } else {
                  slotCount = -1;
               }

               // Button 40 pixels right and 14 down in its cell, its state from the item's
               // requirement check.
               this.hitAreas[i][b] = new SizedButton(i5 + 40, i3 + 14, 0, 0, "", this, STATUS_LABEL, this.cells[i][b].checkRequirements());
               if(slotCount > 0) {
                  this.hitAreas[i][b].rawValue = Integer.valueOf(slotCount);
               }

               this.itemList[i][b] = new ClanSkillRemovalPanel((byte)1, 0, 0, this.hitAreas[i][i2].width, this.hitAreas[i][i2].height, this.hitAreas[i][i2].height, 1, this.entryCache[i]);
               ++b;
               // With item counts not a multiple of 3 the last row stays short; 7 items stop after
               // one cell in the third row.
               if(b >= this.hitAreas[i].length) {
                  break;
               }
            }

            if(b >= this.hitAreas[i].length) {
               break;
            }
         }

      }
   }

   @Override
   public final void onTimer(int i) {

      super.onTimer(i);
      if(this.arcOffset != null && this.getTab() == 0) {
         // Selecting the current tab again and calling refreshState repeats the request for a tab
         // still unbuilt.
         this.arcOffset.selectIndex(this.arcOffset.tileData.count);
         this.refreshState();
      }

   }

   @Override
   public final void onUpdate() {

      super.onUpdate();
      // Layout is redone each update so the buttons follow any change of size.
      this.updateLayout();
      if(this.getTab() == 0) {
         this.arcOffset.refresh();
         if(this.activities[this.arcOffset.tileData.count]) {
            ;
         } else {
            // Scroll is kept in range before the buttons are updated.
            this.entryCache[this.arcOffset.tileData.count].clampScroll();

            int i;
            for(i = 0; i < this.hitAreas[this.arcOffset.tileData.count].length; ++i) {
               this.hitAreas[this.arcOffset.tileData.count][i].onUpdate();
               this.itemList[this.arcOffset.tileData.count][i].clampScroll();
               // A button is active only while its slot reports a pending row.
               if(this.itemList[this.arcOffset.tileData.count][i].pendingRow != -1) {
                  this.hitAreas[this.arcOffset.tileData.count][i].active = true;
               } else {
                  this.hitAreas[this.arcOffset.tileData.count][i].active = false;
               }
            }

            // tutorial pointer for the silver shop tabs
            if(GameScreen.getInstance().taskId == 3) {
               // The pointer shows only in the shops with kind 4 or 5; for other steps of that
               // task it is activated without moving.
               i = this.kind;
               if(i != 4 && i != 5) {
                  ;
               } else {
                  if(GameScreen.getInstance().taskStep == 0) {
                     // Step 0 points 80 pixels into the window, step 1 near its top-right corner.
                     i = this.cx + 80;
                     DataCenter.getInstance().taskProgressTracker.setPosition(i, this.cy + 80);
                  } else if(GameScreen.getInstance().taskStep == 1) {
                     DataCenter.getInstance().taskProgressTracker.setPosition(this.cx + this.width - 10, this.cy + 10);
                  }

                  DataCenter.getInstance().taskProgressTracker.active = true;
               }
            }
         }
      }

   }

   @Override
   public final void render(Graphics2 i) {

      super.render(i);
      if(this.getTab() == 0) {
         this.arcOffset.paint(i);
         if(this.activities[this.arcOffset.tileData.count]) {
            ;
         } else {
            // Rows and columns are walked as in refreshEntries so the running index i5 matches the
            // item order.
            this.drawPanelBorder(i, this.entryCache[this.arcOffset.tileData.count]);
            int i1 = i.translateX;
            int i2 = 0;

            int i4;
            int i5;
            for(i4 = 0; i4 < this.entryCache[this.arcOffset.tileData.count].rowCount; ++i4) {
               int i3 = i4 * this.cellHeight;
               i5 = i2;

               for(int i6 = 0; i6 < this.entryCache[this.arcOffset.tileData.count].columnCount; ++i6) {
                  int i7 = i6 * this.cellWidth;
                  // Hidden rows are skipped, but the index still advances so later cells keep
                  // their items.
                  if(this.entryCache[this.arcOffset.tileData.count].isRowVisible(i4)) {
                     drawDialogFrameSimple(i, i7, i3, this.cellWidth - 4, this.cellHeight - 3, -22, 55, 56);
                     int i8 = i7 + 5;
                     // The icon is highlighted when its tooltip is open.
                     ItemSlotRenderer.drawItemSlotNoBg(i, i8, i3 + 5, this.cells[this.arcOffset.tileData.count][i5], this.bossDialogOpen == i5);
                     int i9 = i.translateX;
                     int i10 = i.translateY;
                     String s = Utlis.capitalizeAndTruncate(this.cells[this.arcOffset.tileData.count][i5].GameState().name, 28);
                     app.assets.TextRenderer.drawText(app.assets.TextRenderer.defaultRenderer, i, s, i8, i3 + 39, 0, -6488, -10275328);
                     // Moves the drawing origin to the button so the price can sit 6 pixels above
                     // it; the saved origin is put back afterwards.
                     saveRestoreTransform(i, this.hitAreas[this.arcOffset.tileData.count][i5].cx + i9, i10 + this.hitAreas[this.arcOffset.tileData.count][i5].cy);
                     AuraAnimationTable ill1l = this.cells[this.arcOffset.tileData.count][i5];
                     String s1 = ill1l == null?"":Caption.priceLabel + " " + Utlis.numberFormat(ill1l.resolveCount());
                     if(s1.length() != 0) {
                        app.assets.TextRenderer.drawText(app.assets.TextRenderer.defaultRenderer, i, s1, 0, -6, 0, -1, -11184811);
                     }

                     this.hitAreas[this.arcOffset.tileData.count][i5].render(i);
                     saveRestoreTransform(i, i9, i10);
                  }

                  ++i5;
                  if(i5 >= this.hitAreas[this.arcOffset.tileData.count].length) {
                     break;
                  }
               }

               i2 = i5;
               if(i2 >= this.hitAreas[this.arcOffset.tileData.count].length) {
                  break;
               }
            }

            // Drawn after the grid so it lies on top of the cells.
            this.renderItem(i);
         }
      }
   }
}
