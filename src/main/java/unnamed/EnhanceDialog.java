/*
 * Lays out and draws a scaled dialog for enhancing or merging a mount's star items, sized to the
 * screen at a fixed 1000:594 aspect ratio. Positions are written in 1000 by 594 design units, and
 * scaleByUiScale and scaleByHeight map them to pixels. drawPanelFrame places the panel's tab
 * strip, close button and bars, drawSlotList paints the background, title and tab row, and
 * drawUpgradeSection or drawSelectionList fill the body. Sprites come from one atlas cut by
 * SLOT_RECTS.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.Utlis;

final class EnhanceDialog {
   /**
    * Dialog width in pixels, which is the scale for x coordinates and text size.
    */
   private int uiScale;
   private int height;
   // Source rectangles (x, y, width, height) in the 1254-unit sprite atlas
   private static final int[][] SLOT_RECTS = new int[][]{
      {0, 91, 310, 156},
      {315, 90, 305, 157},
      {626, 112, 317, 113},
      {944, 110, 310, 115},
      {10, 302, 290, 295},
      {321, 299, 294, 298},
      {615, 332, 320, 269},
      {935, 335, 319, 275},
      {0, 681, 363, 156},
      {365, 687, 329, 148},
      {704, 635, 242, 248},
      {982, 635, 258, 255},
      {35, 924, 241, 263},
      {302, 971, 384, 162},
      {704, 941, 220, 223},
      {935, 889, 319, 338}
   };

   static EnhanceDialog createForScreen() {
      // With an 800 by 400 screen the height bound gives 388 * 1000 / 594 = 653, so the width is
      // min(480, min(788, 653)) = 480 and the height is 480 * 594 / 1000 = 285.
      int scaledWidth = Math.min(
         480, Math.min(Math.max(240, DataCenter.getInstance().widthScreen - 12), Math.max(144, DataCenter.getInstance().heightScreen - 12) * 1000 / 594)
      );
      return new EnhanceDialog(scaledWidth, scaledWidth * 594 / 1000);
   }

   EnhanceDialog(int width, int height) {
      this.uiScale = width;
      this.height = height;
   }

   private void drawTextScaled(Graphics2 g, String text, int x, int y, int maxWidth, float baseScale, int colorId) {
      if (text != null) {
         // Text size is relative to a 400 pixel wide dialog, so baseScale 24 at width 480 gives
         // 28.8.
         float scale = this.uiScale * baseScale / 400.0F;
         BitmapFont font = g.getFont(scale);
         // The measured width is divided by the zoom level so it can be compared with maxWidth in
         // unzoomed pixels, and overly long text is shrunk in proportion to fit.
         float textWidth = g.measure(2, font, text).width / Math.max(1, DataCenter.getInstance().zoomLevel);
         if (textWidth > maxWidth) {
            font = g.getFont(scale * maxWidth / textWidth);
         }

         app.assets.TextRenderer.glyphCaches[2].drawText(font, colorId, 0, g, text, x, y, 2);
      }
   }

   final int scaleByUiScale(int value) {
      // With uiScale 480, a design value of 48 becomes 23.04, rounded to 23.
      return Math.round(value * this.uiScale / 1000.0F);
   }

   final int scaleByHeight(int value) {
      return Math.round(value * this.height / 594.0F);
   }

   final void drawPanelFrame(BasePanel menu) {
      menu.resizeAndCenter(this.uiScale, this.height);
      // These tab row values must match the ones drawSlotList uses to draw the tabs, or the hit
      // areas and the drawn tabs will drift apart.
      this.placeTabStrip(menu, this.scaleByUiScale(48), this.scaleByHeight(66), this.scaleByUiScale(208), this.scaleByHeight(47));
      // The empty render leaves the button invisible, so only its hit area in the top right corner
      // works, over artwork drawn elsewhere.
      SizedButton closeBtn = new SizedButton(this.scaleByUiScale(940), this.scaleByHeight(8), 0, 0, "", menu, -7, 6) {
         @Override
         public final void render(Graphics2 g) {
         }
      };
      closeBtn.setSize(this.scaleByUiScale(54), this.scaleByHeight(54));
      menu.addComponent(closeBtn);
      menu.startTime.setXY(this.scaleByUiScale(805), this.scaleByHeight(493));
      menu.barLeft.setXY(this.scaleByUiScale(640), this.scaleByHeight(493));
   }

   final void drawLabel(Graphics2 g, String text, int x, int y, int maxWidth, float baseScale, int colorId) {
      this.drawTextScaled(g, text, this.scaleByUiScale(x), this.scaleByHeight(y), this.scaleByUiScale(maxWidth), baseScale, colorId);
   }

   final void drawBox(Graphics2 g, int y, int height) {
      g.setColor(-4943530);
      // The inner fill is inset by 3 units on each side over the outer fill, which leaves a 3-unit
      // border in the first colour.
      g.fillRect(this.scaleByUiScale(58), this.scaleByHeight(y), this.scaleByUiScale(884), this.scaleByHeight(height));
      g.setColor(-2440301);
      g.fillRect(this.scaleByUiScale(61), this.scaleByHeight(y + 3), this.scaleByUiScale(878), this.scaleByHeight(height - 6));
   }

   final void drawUpgradeSection(Graphics2 g, boolean isTrueStar, AuraAnimationTable previous, AuraAnimationTable confirmed, boolean showSelectionGlow, boolean infoMode) {
      this.drawBoxSelect(g, 2, 159, 140, 282, 40);
      this.drawBoxSelect(g, 3, 559, 140, 282, 40);
      this.drawLabel(g, isTrueStar ? "Tử tinh hiện tại" : "Hiện tại", 300, 161, 235, 24.0F, -5714);
      this.drawLabel(g, isTrueStar ? "Cấp tiếp theo" : "Sau cường hóa", 700, 161, 235, 24.0F, -5714);
      this.drawBoxSelect(g, 15, 217, 168, 166, 160);
      this.drawBoxSelect(g, 15, 617, 168, 166, 160);
      this.drawItemSlot(g, previous, 247, 191, 106, false, showSelectionGlow);
      this.drawItemSlot(g, confirmed, 647, 191, 106, true, infoMode);
      // The sprite between the two item boxes depends on the mode: index 7 for isTrueStar, else 6.
      this.drawBoxSelect(g, isTrueStar ? 7 : 6, 440, 209, 120, 76);
   }

   final void drawBoxSelect(Graphics2 g, int spriteIndex, int x, int y, int width, int height) {
      TexturePixmap pixmap = ImageDrawer.loadPixmap(13921);
      // Nothing is drawn until the atlas is loaded with a width above 1.
      if (pixmap != null && pixmap.width > 1) {
         int[] rect = SLOT_RECTS[spriteIndex];
         int zoom = Math.max(1, DataCenter.getInstance().zoomLevel);
         // Atlas rectangles are scaled from 1254 units to the actual pixmap size, so a 627 pixel
         // wide pixmap maps x 315 to 157.
         int sx = rect[0] * pixmap.width / 1254;
         int sy = rect[1] * pixmap.height / 1254;
         int sw = rect[2] * pixmap.width / 1254;
         int sh = rect[3] * pixmap.height / 1254;
         g.drawRegion(pixmap, sx / zoom, sy / zoom, sw, sh, 0, this.scaleByUiScale(x), this.scaleByHeight(y), this.scaleByUiScale(width) * zoom, this.scaleByHeight(height) * zoom, 20);
      }
   }

   final void drawItemSlot(Graphics2 g, AuraAnimationTable slot, int x, int y, int size, boolean highlighted, boolean showBorder) {
      // The box sprite is 5 for the right-hand (highlighted) slot and 4 otherwise, and it is drawn
      // even when the slot is empty.
      this.drawBoxSelect(g, highlighted ? 5 : 4, x, y, size, size);
      if (slot != null && slot.GameState() != null) {
         int half = size / 2;
         // The item is drawn 14 pixels up and left of the slot's centre.
         ItemSlotRenderer.drawItemSlotNoBg(g, this.scaleByUiScale(x + half) - 14, this.scaleByHeight(half + y) - 14, slot, false);
      }

      if (showBorder) {
         g.setColor(-8342);
         g.drawRect(this.scaleByUiScale(x + 3), this.scaleByHeight(y + 3), this.scaleByUiScale(size - 6), this.scaleByHeight(size - 6));
      }
   }

   final void drawSlotList(Graphics2 g, BasePanel menu, boolean mergeMode) {
      ImageHelper.drawScaled(g, 13920, 0, 0, 0, this.uiScale, this.height);
      menu.paint(g);
      this.drawLabel(g, mergeMode ? "GHÉP TỪ TINH THÚ CƯỠI" : "CƯỜNG HÓA THÚ CƯỠI", 500, 35, 355, 28.0F, -5714);
      int tabLeft = this.scaleByUiScale(48);
      int tabTop = this.scaleByHeight(66);
      int tabWidth = this.scaleByUiScale(208);
      int tabHeight = this.scaleByHeight(47);

      // A hidden tab still uses up its position i * tabWidth, so a gap stays where it would be
      // drawn.
      for (int i = 0; i < menu.tabBar.tileData.labels.length; i++) {
         if (!this.isTabHidden(i)) {
            int tabX = i * tabWidth + tabLeft;
            this.drawTab(
               g, tabX, (tabHeight - 19) / 2 + tabTop, tabWidth, i == menu.tabBar.tileData.count ? 78 : 76, menu.tabBar.tileData.labels[i], i == menu.getTab()
            );
         }
      }
   }

   /** The panel's tabs this dialog leaves out of its tab row (none unless set). */
   private boolean[] hiddenTabs = new boolean[0];

   private boolean isTabHidden(int tab) {
      // Indices past the array count as shown, so the default empty array hides no tab.
      return tab < this.hiddenTabs.length && this.hiddenTabs[tab];
   }

   /**
    * Puts the panel's tab strip on the dialog's tab row: at (x, y) of the panel, the row being
    * height high and each tab tabWidth wide.
    */
   private void placeTabStrip(BasePanel menu, int x, int y, int tabWidth, int height) {
      if (menu.tabBar != null) {
         menu.tabOffset = x;
         // The strip is centred vertically in the row, using its own height.
         menu.tabBar.setXY(x, y + (height - menu.tabBar.height) / 2);
         menu.tabBar.setSize(tabWidth * menu.tabBar.tileData.labels.length, menu.tabBar.height);
      }
   }

   /** One tab of the tab row: its image stretched to the tab, and its label, lit when it is the one shown. */
   private void drawTab(Graphics2 g, int x, int y, int width, int imageId, String label, boolean selected) {
      ImageHelper.drawScaled(g, imageId, 0, x, y, width, 19);
      app.assets.TextRenderer.drawTextWithOutline(app.assets.TextRenderer.regularRenderer, g, label, x + width / 2, y + 9, 2,
            selected ? -5714 : -11195885, -16777216);
   }

   final ItemSlot2 createPlaceholder(boolean right) {
      int size = this.scaleByUiScale(106);
      // Matches the position and size of the item slots in drawUpgradeSection, design x 247 or
      // 647, y 191, size 106.
      return new ItemSlot2((byte)1, this.scaleByUiScale(right ? 647 : 247), this.scaleByHeight(191), size, size, size, 1, 1);
   }

   final void drawContent(BasePanel menu) {
      ItemSlot2 grid = menu.tabs[0];
      // Nine columns, with cells kept between 22 and 32 pixels: width 480 gives 413 / 9 = 45,
      // clamped to 32, so the grid is 288 wide and starts at x 96.
      int slotSize = Math.max(22, Math.min(32, this.scaleByUiScale(860) / 9));
      int gridWidth = slotSize * 9;
      grid.setXY((this.uiScale - gridWidth) / 2, this.scaleByHeight(160));
      // The height is cut down to whole rows and is at least one row: height 285 gives 113, which
      // makes 3 rows and 96 pixels.
      grid.setSize(gridWidth, Math.max(slotSize, this.scaleByHeight(235) / slotSize * slotSize));
      grid.cellSize = slotSize;
      grid.columnCount = 9;
      // One row for every nine bag items, rounded up.
      grid.setLayout(0, slotSize, Utlis.ceilDivide(menu.bagItems.length, 9));
   }

   final void drawSelectionList(Graphics2 g, BasePanel menu) {
      this.drawContent(menu);
      ItemSlot2 list = menu.tabs[0];
      this.drawLabel(g, "Chọn vật phẩm để sử dụng", 500, 141, 600, 23.0F, -11195885);
      menu.drawPanelBorder(g, list);

      // Only items in visible rows are drawn, and the item at index pendingAction is highlighted.
      for (int i = 0; i < menu.bagItems.length; i++) {
         int row = i / list.columnCount;
         if (list.isRowVisible(row)) {
            int column = i % list.columnCount;
            int size = list.cellSize;
            ItemSlotRenderer.drawItemSlotNoBg(
               g, column * size, row * size, menu.bagItems[i], i == list.pendingAction
            );
         }
      }

      // The panel is painted after the items, so its parts lie on top of them.
      menu.paint(g);
      this.drawLabel(g, "Bạc khóa: " + Utlis.numberFormat(Char.getInstance().bacKhoa), 500, 426, 760, 22.0F, -11195885);
   }
}
