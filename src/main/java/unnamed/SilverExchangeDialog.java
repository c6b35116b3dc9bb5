/*
 * Shows a dialog of bound-silver exchange offers decoded from a server packet, with consign,
 * purchase and cancel buttons along the bottom. The constructor sizes the dialog, adds the buttons
 * and then calls loadOffers. loadOffers fills the offers vector and builds the PagedView from the
 * offer count, so it must run before children, onUpdate or render use that view. positionItem acts
 * on a pressed button, and render draws the column headers and then one text row per offer.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.TextRenderer;
import app.assets.GamePacket;
import app.assets.Utlis;

import java.util.Vector;

public class SilverExchangeDialog
  extends BaseDialog
{
  private SizedButton consignButton;
  private SizedButton cancelButton;
  private PagedView ActiveTaskHolder;
  /**
   * Offer rows kept in packet order; emptied at the start of each load.
   */
  private Vector offers = new Vector();
  
  @Override
  public final void onTimer(int paramInt) {}
  
  @Override
  public final void onEvent(int paramInt, Object paramObject, InputEvent inputEvent) {}
  
  @Override
  public final void positionItem(AnchoredBox button, int paramInt1, int paramInt2)
  {
    Screen2 gameState;
    HudScreen dialog;
    // Cases 100, 101 and 102 are the numbers given to the consign, purchase and cancel buttons in
    // the constructor.
    switch (button.depth)
    {
    case 100: 
      gameState = this.resources;
      dialog = new GoldExchangeDialog(gameState);
      break;
    case 101: 
      gameState = this.resources;
      dialog = new GoldPurchaseDialog(gameState);
      break;
    case 102: 
      try
      {
        // Cancel sends a service command and returns; a send failure is swallowed and no dialog
        // opens.
        GamePacket.createServiceCommand((byte)-87).send();
        return;
      }
      catch (Exception localException)
      {
        return;
      }
    default:
      return;
    }
    // Only cases 100 and 101 reach here, each with a new dialog built on the same screen.
    gameState.showPanel(dialog);
  }
  
  public SilverExchangeDialog(Screen2 gameState, GamePacket packet)
  {
    this.state = 1;
    this.resources = gameState;
    this.isSelectedFlag = false;
    resizeAndCenter(300, 220);
    
    // All three buttons share y = header height + bottom y - 27, so they sit on one row.
    this.consignButton = addButton(8, getHeaderHeight() + getBottomY() - 27, Caption.consign, this, 100, 15);
    this.consignButton.setSize(60, this.consignButton.height);
    
    SizedButton purchaseButton = addButton(71, getHeaderHeight() + getBottomY() - 27, Caption.purchaseListing, this, 101, 15);
    purchaseButton.setSize(60, purchaseButton.height);
    
    this.cancelButton = addButton(this.width - 74, getHeaderHeight() + getBottomY() - 27, Caption.cancelTrade, this, 102, 15);
    this.cancelButton.setSize(64, purchaseButton.height);
    
    // Runs after the buttons exist because loading enables or disables them.
    loadOffers(packet);
  }
  
  @Override
  public final Vector children()
  {
    super.children();
    // The returned vector holds only the paged list's box, with id 1003.
    Vector localVector = new Vector();
    localVector.addElement(this.ActiveTaskHolder.createBox(1003, this));
    return localVector;
  }
  
  public final void loadOffers(GamePacket packet)
  {
    try
    {
      this.offers.clear();
      // True enables consign and disables cancel; false does the reverse.
      boolean readBoolean = packet.readBoolean();
      // Consigning and cancelling are offered mutually exclusively.
      this.consignButton.setEnabled(readBoolean);
      
      this.cancelButton.setEnabled(!readBoolean);
      
      // The count is a signed byte, so it tops out at 127 and a negative value gives no rows.
      byte b = packet.readByte();
      for (int j = 0; j < b; j++)
      {
        // Each record is one UTF string followed by three ints, read in this field order.
        TradeOffer localObject = new TradeOffer();
        localObject.widthValue = packet.readUTF();
        localObject.heightValue = packet.readInt();
        localObject.labelText = packet.readInt();
        localObject.indexValue = packet.readInt();
        this.offers.add(localObject);
      }
    }
    catch (Exception localException) {}
    // Built even after a failure, with 18-pixel rows and one item per loaded offer.
    this.ActiveTaskHolder = new PagedView((byte)1, 4, getHeaderHeight() + 30, this.width - 8, 126, 18, this.offers.size());
  }
  
  @Override
  public final void onUpdate()
  {
    this.ActiveTaskHolder.clampScroll();
  }
  
  @Override
  public final void render(Graphics2 g)
  {
    drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height, Caption.boundSilverExchange, (byte)2, this.isSelectedFlag);
    drawDialogFrameSimple(g, 4, getHeaderHeight(), this.width - 8, 28, 4, 55, 56);
    TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, Caption.ordinal, 19, getHeaderHeight() + 13, 0, -10831436, -16777216);
    TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, Caption.seller, 59, getHeaderHeight() + 13, 0, -10831436, -16777216);
    TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, Caption.boundSilverAmount, 129, getHeaderHeight() + 13, 0, -10831436, -16777216);
    TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, Caption.ratePerGold, 209, getHeaderHeight() + 13, 0, -10831436, -16777216);
    paintItem(g, this.ActiveTaskHolder);
    for (int i = 0; i < this.offers.size(); i++)
    {
      TradeOffer localTradeOffer = (TradeOffer)this.offers.get(i);
      TextRenderer listFont = TextRenderer.regularRenderer;
      // Rows step by the same 18 pixels as the list; row 0 sits at y 7, row 2 at 43.
      int y = i * 18 + 7;
      TextRenderer.drawTextWithMetrics(listFont, g, "" + (i + 1), 24, y, 2, -1, -16777216);
      TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, localTradeOffer.widthValue, 74, y, 2, -1, -16777216);
      TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, Utlis.numberFormat(localTradeOffer.heightValue), 154, y, 2, -1, -16777216);
      // The rate column shows the formatted number followed by a caption suffix.
      String str = Utlis.numberFormat(localTradeOffer.labelText) + Caption.exchangeBoundSilverSuffix;
      TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, str, 229, y, 2, -1, -16777216);
    }
    renderItem(g);
  }
}
