package unnamed;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Utlis;

public class ChestRewardPanel
  extends BasePanel
{
  private int bitWidth = 32;
  private boolean dirty = false;
  private int hash;
  
  private void initListeners() {
    this.frame.enabled(true);
    this.buffer.enabled(true);
    
    this.seats[0].enabled(true);
    this.seats[1].enabled(true);
    this.seats[2].enabled(true);
  }

  
  private void sendCloseRequest() {
    try {
      GamePacket g = new GamePacket((byte)-24);
      g.writeByte(ChestState.closeCode);
      g.send();
    } catch (Exception e) {
      Utlis.println(e);
    } 
  }

  
  @Override
  public final void onTick(int elapsed) {}
  
  @Override
  public final void onData(int gd, Object object, InputEvent input) {}
  
  @Override
  public final void onButtonClicked(AnchoredBox a, int x, int y) {
    // Clicks are handled only while dirty is false; otherwise they are dropped without reaching
    // the base panel.
    if (!this.dirty) {
      super.onButtonClicked(a, x, y);
      int l = PanelMode.current;
      switch (l) { case 0:
          // gift slots use button ids 3000..3999
          if (a.currentIndex >= 3000 && a.currentIndex < 4000) {
            // Button id maps to slot index, e.g. id 3005 selects slot 5 in cellHeight and
            // bossDialogOpen.
            int h = a.currentIndex - 3000;
            this.hash = h;
            SlotRecord s = this.cellHeight[h];
            int z = s.column;
            int w = this.bitWidth;
            // Slot origin in pixels: column 2 with the 32 width gives 2 * 32 + 27 = 91.
            int mx = z * w + 27;
            int my = s.row * w + 27;
            int gd = (this.bossDialogOpen[h]);
            ItemDescriptionDialog d = new ItemDescriptionDialog(mx, my, 180, this, gd);
            if (d.cx > (DataCenter.getInstance()).widthScreen - d.width - this.cx)
              d.cx = (short)((DataCenter.getInstance()).widthScreen - d.width - this.cx); 
            // If the right-edge clamp pushed the dialog left of the slot, it flips to the slot's
            // left side with a 3-pixel gap.
            if (d.cx < mx) {
              d.cx = (short)(mx - (d.width + 3));
            }
            // This left-edge clamp runs last, so it wins over the right-edge and flip rules.
            if (d.cx < -this.cx)
              d.cx = (short)-this.cx; 
            if (d.cy > (DataCenter.getInstance()).heightScreen - d.height - this.cy) {
              d.cy = (short)((DataCenter.getInstance()).heightScreen - d.height - this.cy);
            }
            getButtons(d);
            // Returning here keeps the second switch from also handling a gift-slot click.
            this.selectedItem = d; return;
          }  break; }
      
      switch (l) {
        case 0:
          switch (a.currentIndex) { case 200:
              sendCloseRequest();
              break;
            
            case 1001:
              try {
                // An active profile sends packet 74 with no payload instead of the mode request.
                if (GameSession.getInstance().profile.active) {
                  (new GamePacket((byte)74)).send();
                  break;
                }  GamePacket g = new GamePacket((byte)72);
                g.writeByte(TraceConfig.mode);
                g.send();
              } catch (Exception e) {
                Utlis.println(e);
              } 
              return;
            
            case 1002:
              try {
                GamePacket g = new GamePacket((byte)74);
                g.writeByte(0);
                g.send();
              } catch (Exception e) {
                Utlis.println(e);
              } 
              return;
            
            case 1003:
              try {
                GamePacket g = new GamePacket((byte)74);
                g.writeByte(1);
                g.send();
              } catch (Exception e) {
                Utlis.println(e);
              } 
              return; }  return;
        // Mode 1 only reacts to the close button.
        case 1:
          if (a.currentIndex == 200) {
            sendCloseRequest();
          }
          return;
      } 
      return;
    } 
  }
}
