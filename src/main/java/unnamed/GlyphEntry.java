package unnamed;

import java.util.Hashtable;

/**
 * A code that text may carry in place of letters: a colour tag such as "c#yellow" (no width; the
 * text after it takes the colour in spacing) or an inline image (offset is its image id, width its
 * width in logical pixels). TextRenderer finds codes by their lower-case text.
 */
public class GlyphEntry {
    public String text;
    public int offset;
    public int width;
    /** Colour of the text that follows a colour tag. */
    public int spacing;
    /** All codes, by lower-case text. */
    public static Hashtable entries = new Hashtable();
    public static GlyphEntry[] table;

    static {
        // The colour tags the program's own strings use; the colours are the ones RenameColorDialog
        // pairs with the same tags, and the five element tags take their element's colour.
        String[] names = {"c#white", "c#blue", "c#black", "c#green", "c#yellow", "c#orange", "c#pink", "c#purple",
                "c#cyan", "c#grey", "c#silver", "c#red", "c#brown", "c#5ab9b4", "c#fc97ff", "c#55f6c",
                "c#kim", "c#moc", "c#thuy", "c#hoa", "c#tho"};
        int[] colors = {-1, -16742145, -16777216, -7812062, -2560, -48128, -3407617, -9942667,
                -16711681, -11184811, -3089954, -65536, -11393019, -10831436, -223233, -3842196,
                -2560, -7812062, -16742145, -65536, -11393019};
        table = new GlyphEntry[names.length];
        for (int i = 0; i < names.length; i++) {
            GlyphEntry e = new GlyphEntry();
            e.text = names[i];
            e.spacing = colors[i];
            table[i] = e;
            entries.put(e.text, e);
        }
    }
}
