package unnamed;

/**
 * Slot row of the skill table that shows the value paired with the selected title.
 */
public class TableRow extends CharSlot {
    private CharacterScreen entries;

    public TableRow(CharacterScreen entries, int x, int y, int w, String chrId,
                     AnchorRect slotbs, int iconX, int iconDescId) {
        super(x, y, 122, chrId, slotbs, -11, 0);
        this.entries        = entries;
    }


    /**
     * Looks up the pair whose key matches the selected title and passes its value
     * to the screen. Does nothing if no pair matches.
     */
    public final void applyEntries() {
        CharacterScreen entries = this.entries;
        String title = CharacterScreen.getSelected(entries).getTitle();
        int i = 0;
        // Linear scan; if two pairs share a key, the earlier one wins.
        while (i < entries.pairs.size()) {
            String[] kv = entries.pairs.elementAt(i);
            // kv[0] must be non-null, while a null title only fails to match.
            if (kv[0].equals(title)) {

                entries.detailText.setText(kv[1]);
                // With no match the detail text keeps its previous value.
                return;
            }
            i++;
        }

    }
}
