package unnamed;

import com.weltarex.model.Caption;

import app.assets.Binary;
import app.assets.Char;

public class CharMessageHandler extends BaseEditorPanel
{
  private String[] relationshipTabNames = Caption.relationshipTabs;

  
  public CharMessageHandler(Screen2 screen, int relationType) {
    super(screen, 0, new String[] { Caption.relationships });
    this.screen = screen;
    isSelectedFlag = false;
    resizeAndCenter(300, 220);
    cells = new MapPanel(new TileData(1001, relationshipTabNames), 4, this.getHeaderHeight(), width - 8, 23, 66, this, false);
    LayoutMetrics = addButton(34, this.getHeaderHeight() + getBottomY() - 20, Caption.onlineOnly, 100);
    SizedButton i1 = addButton(width - 70, this.getHeaderHeight() + getBottomY() - 23, 
      Caption.deleteSelected, this, 1004, 7);
    i1.setSize(60, 20);
    // The same delete-selected button is registered on tabs 0 and 1, so it appears on both, while
    // delete-invitations below is registered only on tab 0.
    cells.add(i1, 0);
    cells.add(i1, 1);
    SizedButton i2 = addButton(width - 134, this.getHeaderHeight() + getBottomY() - 23, 
      Caption.deleteInvitations, this, 1005, 7);
    i2.setSize(60, 20);
    cells.add(i2, 0);
    
    // toggle states are stored per character
    LayoutMetrics.stateFlag = Binary.readBoolan("friend" + Char.getInstance().idEntity);
    cells.add(LayoutMetrics, 0);
    footerBounds = addButton(9, this.getHeaderHeight() + getBottomY() - 20, Caption.onlineOnly, 100);
    // This key must stay exactly as written, or states saved earlier will no longer be read back.
    footerBounds.stateFlag = Binary.readBoolan("enermy" + Char.getInstance().idEntity);
    cells.add(footerBounds, 1);
    cells.add(addButton(9, this.getHeaderHeight() + getBottomY() - 22, "", this, 1002, 65), 0);
    contentBounds = addButton(59, this.getHeaderHeight() + getBottomY() - 20, Caption.collapseView, 106);
    contentBounds.stateFlag = LayoutResources.getTextStyle().setSpacing(24);
    cells.add(contentBounds, 2);
    gridCells = new TextOverlayHud[2][];
    gridButtons = new PagedView[2][];

    buttonRow = new PagedView[3];
    rebuildList();
    rebuildList2();
    layoutCharacterButtons();
    cells.setList(getFirstList());
      onLevelChanged(0);
    }
}
