/*
 * Holds text and numeric fields plus a guild rank, and turns its hex color text into an opaque
 * ARGB int through getColor.
 */
package unnamed;

public class ColorSpec {
   public String handleTradeAction;
   public String getItemType;
   public String colorHex;
   public long comment;
   public int cancelTrade;
   public int ScreenRegistry;
   public int extension;
   /** A guild's place in the guild list, from 1. */
   public int rank;

   /**
    * A null or empty colorHex gives -1 without parsing; any other text goes through parseHexColor.
    */
   public final int getColor() {
      return this.colorHex != null && !this.colorHex.isEmpty() ? parseHexColor(this.colorHex) : -1;
   }

   // Parses "#RRGGBB" into an opaque ARGB value; -1 when the input is not in that form.
   private static int parseHexColor(String backgroundColorStr) {
      try {
         if (backgroundColorStr != null && !backgroundColorStr.isEmpty()) {
            if (!backgroundColorStr.startsWith("#")) {
               return -1;
            } else {
               String hex = backgroundColorStr.substring(1);
               // Only exactly six hex digits pass, so shorthand such as "#FFF" or an eight-digit
               // value with alpha gives -1.
               if (hex.length() != 6) {
                  return -1;
               } else {
                  int red = Integer.parseInt(hex.substring(0, 2), 16);
                  int green = Integer.parseInt(hex.substring(2, 4), 16);
                  int blue = Integer.parseInt(hex.substring(4, 6), 16);
                  int argb = 0;
                  // Alpha is always 255, so "#1A2B3C" becomes 0xFF1A2B3C.
                  argb = argb | 255 << 24;
                  argb |= red << 16;
                  argb |= green << 8;
                  argb |= blue;
                  //noinspection UnnecessaryLocalVariable
                  int intValue = argb;
                  return intValue;
               }
            }
         } else {
            return -1;
         }
      } catch (Exception e) {
         // Non-hex digits make parseInt throw NumberFormatException, which lands here as -1.
         return -1;
      }
   }
}
