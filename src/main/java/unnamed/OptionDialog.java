/*
 * Shows a 200 by 200 dialog that lists the tile's labels in a scrolling paged view, one row per
 * label. Picking a row starts a short countdown. onUpdate then writes the picked index into the
 * tile's count and sends actions -7 and the tile's kind to the owning screen. The -1000 entry
 * sends the same two actions at once.
 */
package unnamed;

import com.weltarex.model.Caption;
import app.assets.TextRenderer;

import java.util.Vector;

public class OptionDialog extends HudScreen {
  private int FusionSlotConfig; private AnchoredBox pendingBox; private TileData canEdit; private byte buttonY;
  private boolean dirty; private PagedView GameState;
  @Override
  public final void onEvent(int dir) { }
  @Override
  public final void onEvent(int btn, Object ctx, InputEvent src) { }
  @Override
  public final void positionItem(AnchoredBox entry, int zone, int index) {
    // input is ignored while a picked entry is still waiting to be applied
    if (FusionSlotConfig <= 0) { try {int scrollType = entry.depth;
      switch(scrollType) {
        // A pick with no row chosen (pendingAction -1) is ignored. Otherwise the box is kept so
        // that onUpdate can read its row when the countdown ends.
        case -1001:if (entry.anchor.pendingAction > -1)
                  { this.FusionSlotConfig = 4; pendingBox=entry;} break;
        case -1000: resources.handleAction(-7,this,this);
                    resources.handleAction(canEdit.kind,canEdit,this);
                  break;
        default: super.positionItem(entry, zone, index); break;
      } } catch (Exception e) {} }
  }
  public OptionDialog(TileData _e, Screen2 _s, byte _childLayout, boolean _haveVote) {
    super(); this.resources = _s; this.canEdit = _e; buttonY = 0; dirty = true;
    resizeAndCenter(200,200); this.GameState = new PagedView((byte)1,3,29,width-6,height-62,35,_e.labels.length);
  }
  @Override
  public final Vector children() { Vector vb=super.children(); PagedView g = this.GameState;
    // Registers the whole paged view as one hit area with depth -1001, which positionItem routes
    // to its row-pick case.
    vb.addElement(new AnchoredBox(-1001,g.cx,g.cy,g.cx+g.width,g.cy+g.height, g, this));
  return vb; }
  @Override
  public final void onUpdate() { GameState.clampScroll(); if (FusionSlotConfig>0) if (--FusionSlotConfig==0) {
    // the delay has run out: apply the picked entry
    canEdit.count = pendingBox.anchor.pendingAction; if (dirty) { resources.handleAction(-7,this,this);
    resources.handleAction(canEdit.kind,canEdit,this); } pendingBox=null; }  }
  @Override
  public final void render(Graphics2 g) {
    this.drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height,
            Caption.list,this.buttonY, this.isSelectedFlag); this.paintItem(g, GameState);
    for (int i=0;i<canEdit.labels.length;++i) {
      if (i==GameState.pendingAction) { g.setColor(7173754);
        // Rows are itemsPerPage pixels tall. At 35, row 2 is filled from y 72 to 104, which leaves
        // row 1's separator at y 70 and 71 visible.
        g.fillRect(0,i*GameState.itemsPerPage+2, GameState.width, GameState.itemsPerPage-2); }
      // The pressed row's label is drawn one pixel right and one pixel down.
      if (i==GameState.pendingRow) TextRenderer.drawTextSimple(TextRenderer.regularRenderer,g,canEdit.labels[i],21,
                          i*GameState.itemsPerPage+1+GameState.itemsPerPage/2,0,-1);
      else TextRenderer.drawTextSimple(TextRenderer.regularRenderer,g,canEdit.labels[i],20,
                  i*GameState.itemsPerPage+GameState.itemsPerPage/2,0,-1);
      g.setColor(1585983);
      // Each row ends with a two-pixel rule, inset 15 pixels from both sides.
      g.fillRect(15,i*GameState.itemsPerPage+GameState.itemsPerPage, GameState.width-30, 1);
      g.setColor(7173754);
      g.fillRect(15,i*GameState.itemsPerPage+GameState.itemsPerPage+1, GameState.width-30, 1);
    } this.renderItem(g); }
}
