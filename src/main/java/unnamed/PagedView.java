/*
 * Keeps a one-axis list of equally sized items scrolled by two values: an item index (scrollPos)
 * and a pixel offset (originX). setLayout or layoutHorizontal derive the allowed pixel range from
 * item size, item count and viewport length. scrollBy records the index and the item under a
 * press, scrollToPage turns drag distance into a new index, and selectAt or releasePress decide on
 * release whether the gesture was a tap on one item or a drag. clampScroll clamps the index, turns
 * it into a target offset and moves originX part of the way there, so it must be called repeatedly
 * to arrive; paintClipped applies originX as a translation and drawScrollbar shows it as a thumb.
 */
package unnamed;

import app.assets.Utlis;

/**
 * A scrollable container that lays out fixed-size items along one axis
 * (vertical when orientation is 1, horizontal when it is 0), eases its
 * scroll offset toward the target position and draws a fading scrollbar.
 */
public class PagedView extends DialogOptionsRenderer {
   public boolean enabled;
   private int columnSpacing;
   private int rowSpacing;
   /**
    * Current pixel offset along the scroll axis, eased toward visibleCount by clampScroll.
    */
   public int originX;
   private long lastUpdateTime;
   public int scrollPos;
   /**
    * scrollPos captured at press time; a different scrollPos at release means the gesture was a
    * drag.
    */
   public int pendingColumn = -1;
   /**
    * Index of the item under the press point, or -1 when no press is pending.
    */
   public int pendingRow = -1;
   /**
    * Index of the item chosen by a tap, or -1 when nothing is chosen.
    */
   public int pendingAction = -1;
   public int pageIndex;
   /**
    * Used as the size of one item in pixels along the axis, and as the divisor between pixels and
    * item indices.
    */
   public int itemsPerPage;
   /**
    * Remainder (0 to 15) carried between easing steps so small differences still add up.
    */
   private int lastPage;
   private int tickOffset;
   /**
    * Largest allowed pixel offset; scrollRange is the smallest and is negative when overscroll is
    * allowed.
    */
   public int scrollExtent;
   public byte orientation;
   public int scrollRange;
   /**
    * Length of the scrollbar track, set once to the initial height minus 20.
    */
   private int contentHeight;
   public int visibleCount;
   /**
    * Number of items of overscroll allowed past each end when content overflows.
    */
   public int cursor;


   /** The box of this view drawn at (var2, var3) of its container; the box lies on the view. */
   public final AnchoredBox createBox(int var1, int var2, int var3, AnchorRect var4) {
      AnchoredBox box = new AnchoredBox(var1, this.cx + var2, this.cy + var3, this.cx + var2 + this.width, this.cy + var3 + this.height, this, var4);
      box.offsetX = box.offsetY = 0;
      return box;
   }

   public final AnchoredBox createBox(int var1, BaseDialog var2, Object var3) {
      return new AnchoredBox(var1, this.cx, this.cy, this.cx + this.width, this.cy + this.height, this, var2, var3);
   }

   public final AnchoredBox createBox(int var1, InputEvent var2) {
      return new AnchoredBox(var1, this.cx, this.cy, this.cx + this.width, this.cy + this.height, this, var2);
   }



   public void scrollBy(int var1, int var2) {
      this.pendingAction = -1;
      this.commitPending();
      this.pendingColumn = this.scrollPos;
      if(this.orientation == 1 && this.itemsPerPage != 0) {
         this.pendingRow = (this.originX + var2) / this.itemsPerPage;
      } else if(this.orientation == 0 && this.itemsPerPage != 0) {
         this.pendingRow = (this.originX + var1) / this.itemsPerPage;
      }

   }

   /**
    * setSize runs before setLayout because the layout compares content length against height; the
    * initial layout allows one item of overscroll.
    */
   public PagedView(byte var1, int var2, int var3, int var4, int var5, int var6, int var7) {
      this.orientation = var1;
      this.setXY(var2, var3);
      this.setSize(var4, var5);
      this.setLayout(1, var6, var7);
      this.contentHeight = var5 - 20;
   }

   /**
    * The clip is set before the translation, so it stays in viewport coordinates while items are
    * drawn at content coordinates shifted by -originX.
    */
   public void paintClipped(Graphics2 var1, int var2, int var3, int var4, int var5) {
      this.saveRestoreTransform(var1, var2 + this.cx, var3 + this.cy);
      var1.clipRect(0, 0, var4, var5);
      if(this.orientation == 1) {
         var1.translate(0, -this.originX);
      } else if(this.orientation == 0) {
         var1.translate(-this.originX, 0);
      }

   }

   public final void paintAt(Graphics2 var1, int var2, int var3) {
      this.saveRestoreTransform(var1, var2 + this.cx, var3 + this.cy);
   }

   /**
    * Clamps scrollPos to 0 through extent/size - 1; with extent 150 and size 30 the highest index
    * is 4. A zero item size throws, and the exception is only printed.
    */
   public void commitPending() {
      try {
         if(this.scrollPos < 0) {
            this.scrollPos = 0;
         }

         int var1 = Math.max(0, this.scrollExtent / this.itemsPerPage - 1);
         if(this.scrollPos > var1) {
            this.scrollPos = var1;
         }
      } catch (Exception var2) {
         Utlis.println(var2);
      }

   }

   public final void resetPending() {
      this.commitPending();
      this.pendingAction = -1;
      this.pendingRow = -1;
      this.pendingColumn = -1;
   }

   public void clampScroll() {
      try {
         if(this.scrollPos < this.scrollRange / this.itemsPerPage) {
            this.scrollPos = this.scrollRange / this.itemsPerPage;
         }

         if(this.scrollPos > this.scrollExtent / this.itemsPerPage) {
            this.scrollPos = this.scrollExtent / this.itemsPerPage;
         }

         // Target offset is the index times item size, held within the pixel range.
         this.visibleCount = this.scrollPos * this.itemsPerPage;
         if(this.visibleCount < this.scrollRange) {
            this.visibleCount = this.scrollRange;
         }

         if(this.visibleCount > this.scrollExtent) {
            this.visibleCount = this.scrollExtent;
         }

         // eases originX toward the target offset in 1/16 steps, keeping the remainder in lastPage
         if(this.originX != this.visibleCount) {
            // Each call moves originX by a quarter of the remaining distance: from 0 toward 60,
            // diff*4 is 240, so originX becomes 15 and the remainder 0; next, 45*4 is 180, giving
            // 26 with remainder 4. The time is stored for the scrollbar fade.
            int var1 = this.tickOffset = this.visibleCount - this.originX << 2;
            var1 += this.lastPage;
            this.originX += var1 >> 4;
            this.lastPage = var1 & 15;
            this.lastUpdateTime = System.currentTimeMillis();
         }
      } catch (Exception var2) {
         Utlis.println(var2);
      }

   }

   public boolean isRowVisible(int var1) {
      // Items fitting in the viewport, e.g. height 200 and size 30 give 6; with scrollPos 4, items
      // 3 through 11 count as visible, a margin of one on each side.
      int var2 = (this.orientation == 1?this.height:this.width) / this.itemsPerPage;
      return this.scrollPos - 1 <= var1 && var1 <= this.scrollPos + 1 + var2;
   }

   public void setLayout(int var1, int var2, int var3) {
      this.cursor = var1;
      if(this.orientation == 1) {
         this.itemsPerPage = var2;
         this.pageIndex = var3;
         // Content overflows: the excess is rounded up to a whole item and overscroll is added.
         // Height 200, size 30, 10 items: excess 100 rounds to 120, plus 30 for one item gives
         // extent 150 and range -30.
         if(this.height < var3 * var2) {
            this.scrollRange = -(var2 * var1);
            this.scrollExtent = var3 * var2 - this.height;
            if(this.scrollExtent % var2 != 0) {
               this.scrollExtent = this.scrollExtent / var2 * var2 + var2;
            }

            this.scrollExtent += var2 * var1;
         } else {
            this.scrollRange = 0;
            this.scrollExtent = var3 * var2 - this.height;
         }

         if(this.scrollExtent < 0) {
            this.scrollExtent = 0;
         }
      } else if(this.orientation == 0) {
         this.layoutHorizontal(var2, var3);
      }

   }

   public final void layoutHorizontal(int var1, int var2) {
      this.itemsPerPage = var1;
      this.pageIndex = var2;
      if(this.width < var2 * var1) {
         this.scrollRange = -(var1 * this.cursor);
         this.scrollExtent = var2 * var1 - this.width;
         if(this.scrollExtent % var1 != 0) {
            this.scrollExtent = this.scrollExtent / var1 * var1 + var1;
         }

         this.scrollExtent += var1 * this.cursor;
      } else {
         this.scrollRange = 0;
         this.scrollExtent = var2 * var1 - this.width;
      }

      if(this.scrollExtent < 0) {
         this.scrollExtent = 0;
      }

   }

   public boolean releasePress() {
      // True when the index moved since the press, i.e. the gesture was a drag.
      boolean var1 = this.pendingColumn != this.scrollPos;
      this.pendingColumn = this.pendingRow = -1;
      return var1;
   }

   public void selectAt(int var1, int var2) {
      this.commitPending();
      // A tap selects only if the index did not move, the pressed item exists and the release
      // lands on the same item as the press.
      if(this.pendingColumn != this.scrollPos) {
         this.pendingAction = -1;
      } else if(this.orientation == 1 && this.itemsPerPage != 0 && this.pendingRow < this.pageIndex && this.pendingRow == (this.originX + var2) / this.itemsPerPage) {
         this.pendingAction = this.pendingRow;
      } else if(this.orientation == 0 && this.itemsPerPage != 0 && this.pendingRow < this.pageIndex && this.pendingRow == (this.originX + var1) / this.itemsPerPage) {
         this.pendingAction = this.pendingRow;
      }

      if(this.pendingAction >= 0) {
         SoundManager.getInstance().playSound3();
      }

   }

   public final void drawScrollbar(Graphics2 var1) {
      float var2;
      if(this.orientation == 1 && this.pageIndex * this.itemsPerPage > this.height) {
         // Fraction of travel, kept below 1 - size/track so the thumb, one item long, stays on the
         // track. originX 60, extent 150, size 30 gives 0.5; with a track of 180 the thumb sits 90
         // pixels down.
         var2 = (float)this.originX / (this.scrollExtent - this.itemsPerPage);
         if(var2 < 0.0F) {
            var2 = 0.0F;
         }

         if(var2 > 1.0F - (float)this.itemsPerPage / this.contentHeight) {
            var2 = 1.0F - (float)this.itemsPerPage / this.contentHeight;
         }

         int var3 = this.cy;
         if(var3 < 0) {
            var3 = 0;
         }

         int var5 = (int)(var3 + var2 * this.contentHeight);
         if(var5 < 0) {
            var5 = 0;
         }

         // fades from fully visible to 30% within a second after the last scroll movement
         int var4 = (int)(100.0F - (System.currentTimeMillis() - this.lastUpdateTime) / 1000.0F * 100.0F);
         if(var4 < 30) {
            var4 = 30;
         }

         var1.setAlpha(var4);
         var1.setColor(1345395720);
         // The track is 2 pixels wide, 10 pixels right of the view plus the offsets stored by
         // setScrollState.
         var1.fillRect(this.cx + this.width + 10 + this.columnSpacing, var3 + 20 + this.rowSpacing, 2, this.contentHeight);
         var1.alpha = 1.0F;
         var1.setColor(1358542432);
         var1.fillRect(this.cx + this.width + 10 + this.columnSpacing, var5 + 20 + this.rowSpacing, 2, this.itemsPerPage);
      }

   }

   public final void setScrollState(Graphics2 var1, int var2, int var3) {
      this.columnSpacing = var2;
      this.rowSpacing = var3;
      this.drawScrollbar(var1);
   }

   public void scrollToPage(int var1, int var2) {
      // For items longer than 30 pixels the drag distance is amplified: size 40 gives a divisor of
      // 25, so a 50 pixel drag counts as 80; sizes above 55 are treated as 55.
      if(this.itemsPerPage > 30) {
         int var3 = this.itemsPerPage;
         if(var3 > 55) {
            var3 = 55;
         }

         int var4 = 30 - (var3 - 30) / 2;
         if(var4 <= 0) {
            var4 = 1;
         }

         var1 = var1 * var3 / var4;
         var2 = var2 * var3 / var4;
      }

      if(this.orientation == 1 && this.itemsPerPage != 0) {
         // Dragging one item length toward the end moves the index back by one; the result is not
         // clamped here, commitPending or clampScroll bound it later.
         this.scrollPos = this.pendingColumn - var2 / this.itemsPerPage;
      } else if(this.orientation == 0 && this.itemsPerPage != 0) {
         this.scrollPos = this.pendingColumn - var1 / this.itemsPerPage;
      }

   }

   public final void setScrollPos(int var1) {
      try {
         this.scrollPos = var1;
         this.commitPending();
      } catch (Exception var3) {
         Utlis.println(var3);
      }

   }

   public final boolean containsPosition(int var1) {
      // True when the pixel position lies within the viewport extended by one item on each side.
      return this.originX - this.itemsPerPage <= var1 && var1 <= this.originX + this.itemsPerPage + (this.orientation == 1?this.height:this.width);
   }
}
