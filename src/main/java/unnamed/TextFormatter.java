/*
 * Static helpers draw textured frames and text, multiplying texture sizes by DataCenter's zoom
 * level. Every text method reads the shared fontSize, so setLargeFont affects later drawing and
 * measuring. drawFittedText shrinks the font using measureTextWidth, and drawTextRow layers two
 * drawTextureRegion calls.
 */
package unnamed;

import app.assets.DataCenter;
import app.assets.TextRenderer;

public final class TextFormatter {
   /**
    * Default 22; setLargeFont(true) sets 20, false restores 22.
    */
   private static float fontSize = 22.0F;

   // Draws a frame from texture 13876: left and right edges, then top and bottom strips.
   public static void handleTradeAction(Graphics2 g, int x, int y, int w) {
      TexturePixmap pixmap = ImageDrawer.loadPixmap(13876);
      // Frames 24 units wide or less are skipped.
      if(pixmap != null && pixmap.width > 1 && w > 24) {
         int zoomLevel = DataCenter.getInstance().zoomLevel;
         // Slice width is min(24, texture width / 4); width 64 gives 16.
         int min = Math.min(24, pixmap.width / 4);
         int min1 = Math.min(6, pixmap.height / 4);
         int min2 = Math.min(12, w / 4);
         int min3 = Math.min(3, 3);
         int pixH = pixmap.height;
         int cornerW = min2 * zoomLevel;
         int cornerH = zoomLevel * 13;
         g.drawRegion(pixmap, 0, 0, min, pixH, 0, x, y, cornerW, cornerH, 20);
         // Right edge lands at x + w - min2; w = 40 gives x + 30.
         g.drawRegion(pixmap, (pixmap.width - min) / zoomLevel, 0, min, pixmap.height, 0, x + w - min2, y, cornerW, cornerH, 20);
         int pixW = pixmap.width;
         int bottomW = w * zoomLevel;
         int bottomH = min3 * zoomLevel;
         g.drawRegion(pixmap, 0, 0, pixW, min1, 0, x, y, bottomW, bottomH, 20);
         // Bottom strip starts at y + 10: fixed frame height 13 minus strip height 3.
         g.drawRegion(pixmap, 0, (pixmap.height - min1) / zoomLevel, pixmap.width, min1, 0, x, y + 13 - min3, bottomW, bottomH, 20);
      }
   }

   public static void handleTradeAction(Graphics2 g, String text, int x, int y, int w) {
      TextRenderer.glyphCaches[2].drawText(Graphics2.getFont(fontSize), w, 0, g, text, x, y + 6, 0);
   }

   private TextFormatter() {
   }

   // Draws the whole texture with id x, scaled by the zoom level.
   public static void drawTextureRegion(Graphics2 g, int x, int y, int w, int h, int height) {
      TexturePixmap pixmap = ImageDrawer.loadPixmap(x);
      if(pixmap != null && pixmap.width > 1 && h > 0 && height > 0) {
         int zoomLevel = DataCenter.getInstance().zoomLevel;
         // Destination position is (y, w) and size is h by height, each size multiplied by
         // zoomLevel.
         g.drawRegion(pixmap, 0, 0, pixmap.width, pixmap.height, 0, y, w, h * zoomLevel, height * zoomLevel, 20);
      }
   }

   // Text width in unzoomed units.
   public static int measureTextWidth(String text) {
      // Math.max guards against a zero zoom level; the result is rounded up.
      return (int)Math.ceil(Graphics2.measure(2, Graphics2.getFont(fontSize), text).width / Math.max(1, DataCenter.getInstance().zoomLevel));
   }

   // Draws the background texture 13874, then texture x inset by 3 on top of it.
   public static void drawTextRow(Graphics2 g, int x, int y, int w, int h) {
      drawTextureRegion(g, 13874, y, w, h, h);
      int innerW;
      // Inner size is h - 6; h = 20 gives 14, and h of 6 or less draws no inner texture.
      int innerH = innerW = h - 6;
      drawTextureRegion(g, x, y + 3, w + 3, innerW, innerH);
   }

   public static void drawTextCentered(Graphics2 g, String text, int x, int y, int w) {
      TextRenderer.glyphCaches[2].drawText(Graphics2.getFont(fontSize), w, 0, g, text, x, y, 2);
   }

   public static void setLargeFont(boolean large) {
      fontSize = large?20.0F:22.0F;
   }

   // Shrinks the font (down to 12) so that the text fits into w.
   public static void drawFittedText(Graphics2 g, String text, int x, int y, int w, int h) {
      int textWidth = measureTextWidth(text);
      // Font scales by w / textWidth, floored at 12: 22 * 50 / 100 = 11 becomes 12.
      float f = textWidth > w?Math.max(12.0F, fontSize * (float)w / (float)textWidth):fontSize;
      TextRenderer.glyphCaches[2].drawText(Graphics2.getFont(f), h, 0, g, text, x, y, 2);
   }
}
