package unnamed;

import com.weltarex.model.Caption;
import app.assets.Char;
import java.util.Vector;

public class CharMessageHandler
        extends BaseScreen {
    private static int maxVisibleRows;
    private Vector hitAreas;
    private boolean modified2;
    private int cellSize;
    private String[] relationshipTabNames = Caption.relationshipTabs;
    private Vector pendingEntries = new Vector();
    private Vector selectedItems = new Vector();
    private Vector characterList = new Vector();
    private MapPanel titleLabel;
    private TextOverlayHud headerBounds;
    private TextOverlayHud footerBounds;
    private TextOverlayHud contentBounds;
    private TextOverlayHud[][] gridCells;
    private PagedView[][] gridButtons;
    private PagedView[] buttonRow;

    /**
     * Rebuilds the list and replaces only slot 2 of buttonRow, so buttonRow must already hold at
     * least three slots.
     */
    private void layoutCharacterButtons() {
        // Clearing first keeps repeated calls from adding duplicates.
        characterList.clear();
        // The Char instance always comes first, ahead of every registry character.
        characterList.add(Char.getInstance());
        characterList.addAll(CharacterRegistry.getInstance().characters);

        // A compact content area gets a shorter, higher-placed button row.
        if (contentBounds.compactMode) {
            buttonRow[2] = new PagedView((byte)1, 8,
                    getHeaderHeight() + 26, width - 18, 132, 22,
                    characterList.size());
        } else {
            buttonRow[2] = new PagedView((byte)1, 8,
                    getHeaderHeight() + 30, width - 18, 126, 42,
                    characterList.size());
        }
    }

}
