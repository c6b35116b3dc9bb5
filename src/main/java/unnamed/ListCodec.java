/*
 * Converts an array of ItemOption to one semicolon-separated string and back. join writes each
 * option's toCsv text between ';' separators, and parse splits text on ';' into new ItemOption
 * objects. A null array joins to "", while parse returns null for both null and empty text.
 */
package unnamed;

public final class ListCodec {
   private ListCodec() {
   }

   public static String join(ItemOption[] options) {
      if (options == null) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder();

         for (int i = 0; i < options.length; ++i) {
            if (i > 0) {
               builder.append(';');
            }

            builder.append(options[i].toCsv());
         }

         return builder.toString();
      }
   }

   public static ItemOption[] parse(String text) {
      if (text != null && !text.isEmpty()) {
         // The number of pieces is the number of semicolons plus one, so "a;;b" gives three
         // options and "a;" gives two.
         int count = 1;

         int index;
         for (index = 0; index < text.length(); ++index) {
            if (text.charAt(index) == ';') {
               ++count;
            }
         }

         ItemOption[] options = new ItemOption[count];
         index = 0;

         for (int start = 0; index < count; ++index) {
            // The last piece has no ';', so its end falls back to the text length.
            int end = text.indexOf(59, start);
            if (end < 0) {
               end = text.length();
            }

            options[index] = new ItemOption(text.substring(start, end));
            start = end + 1;
         }

         return options;
      } else {
         return null;
      }
   }
}
