package unnamed;

import com.weltarex.model.Caption;
import app.assets.Utlis;
import java.util.Vector;

public class CharNameDialog extends BaseEditorPanel
{

    private static int menuSequence = 0;
    private int rowSpacing = 0;
    private boolean leavePending = false;
    private Vector characters;
    private String[] partySearchTabs = Caption.partySearchTabs;
    private boolean loaded = true;
    private Vector codes = new Vector();
    private Vector defaultParties = new Vector();
    public Vector entries = new Vector();
    private Vector cachedItems = new Vector();

    private MapPanel 	mapPanel;
    private SizedButton hitAreas;
    private SizedButton sizedButton;
    private TextOverlayHud cellWidth;
    private TextOverlayHud cellHeight;
    private PagedView[][] frameSet;
    private TextOverlayHud[][] entity;

    private PagedView[][] accumulator;

    private TextOverlayHud arcOffset;
    private TextOverlayHud cells;


    /**
     * Exceptions from either branch are printed and not rethrown, so a failed click never reaches
     * the caller.
     */
    private void onEntryClick(TileData data) {
        try {
            // Any nonzero shell state shows the entry's own text; only state 0 advances through
            // computeNext.
            if(DialogShell.state != 0) {
                 DialogUi.close();
                 DialogUi.setText(getEntryText( data.kind));
             } else {
                 EntryResult result = computeNext( data.kind);
                 DialogUi.close();
                 DialogUi.setText(result.text);
             }
        }
        catch(Exception e) {
            Utlis.println(e);
        }
    }
    
    
    /**
     * Does nothing while mapPanel is null, and pings only when its dialog status is exactly 1.
     */
    private void refresh() {
    	if(mapPanel!=null) {
    		if( mapPanel.dialog.status == 1){
    			sendPing();
    		}
    	}
    }
}
