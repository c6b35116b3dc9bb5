package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.Utlis;

public class BagItemSorter
    extends EquipmentPanel
{
  /**
   * Set to 1–4 by clicks on codes 1001–1004, recording which slot was clicked last.
   */
  public int actionType;
  
  @Override
  public final void onButtonClicked(AnchoredBox anchor, int mouseCode, int event)
  {
    // When the upgrade tab is open, a depth-0 click resets the panel before the base handler sees
    // the click.
    if ((this.optionList.currentIndex == getUpgradeTab()) && (anchor.depth == 0)) {
      resetPanel();
    }
    super.onButtonClicked(anchor, mouseCode, event);
    // The slot and button codes below are only handled on tab 0.
    if (this.optionList.currentIndex != 0) {
      return;
    }
    switch (anchor.depth)
    {
    case 0: 
      setDebugMode(true);
      return;
    case 1001: 
      this.actionType = 1;
      resetSlotIndices(anchor.anchor, anchor.anchor.pendingAction);
      
      Item tempItem = this.cells[0];
      if (tempItem == null)
      {
        // With slot 0 empty, a click switches tabs and prompts for materials instead of showing a
        // tooltip.
        this.onItemSelected(this.debugMode ? getUpgradeTab() : 2);
        DataCenter.getInstance().currentScreen.showHint(Caption.selectEnhancementMaterials, -1);
      }
      else
      {
        this.hintTooltip = ItemSlotRenderer.createItemTooltipFromEvent(anchor, this, tempItem);
      }
      return;
    case 1002: 
      this.actionType = 2;
      resetSlotIndices(anchor.anchor, anchor.anchor.pendingAction);
      this.hintTooltip = ItemSlotRenderer.createItemTooltipFromEvent(anchor, this, this.cells[1]);
      return;
    case 1003: 
      this.actionType = 3;
      resetSlotIndices(anchor.anchor, anchor.anchor.pendingAction);
      tempItem = this.cells[2];
      if (tempItem == null) {
        this.hintTooltip = ItemSlotRenderer.createTextDisplayBox(Caption.enhancementCharmChanceHint, this, anchor.anchor.cx - 124, anchor.anchor.cy, 100);
      } else {
        this.hintTooltip = ItemSlotRenderer.createItemTooltipFromEvent(anchor, this, tempItem);
      }
      return;
    case 1004: 
      this.actionType = 4;
      resetSlotIndices(anchor.anchor, anchor.anchor.pendingAction);
      // pendingAction picks the cellBuffer entry whose tooltip is shown.
      this.hintTooltip = ItemSlotRenderer.createItemTooltipFromEvent(anchor, this, this.cellBuffer[anchor.anchor.pendingAction]);
      
      return;
    default: 
      break;
    case 2002: 
      if ((this.cells[0] != null) && (this.cells[0].isRareKind()))
      {
        DataCenter.getInstance().currentScreen.showHint("Trang bị thú tự lấy đúng loại và số lượng tử tinh theo cấp.", -2560);
        
        return;
      }
      // move up to 16 fitting bag items of at most the selected level into the buffer
      int itemCount = 0;
      int targetLevel = this.pageState.levelPicker.currentIndex;
      
      for (int i = 0; (i < Char.getInstance().bagItems.length) && (itemCount < 16); i++) {
        if ((Char.getInstance().bagItems[i] != null) && (Char.getInstance().bagItems[i].isUpgradeMaterial()) && (Char.getInstance().bagItems[i].getStats().level <= targetLevel))
        {
          Item foundItem = Char.getInstance().bagItems[i];
          try
          {
            for (int j = 0; j < this.cellBuffer.length; j++) {
              if (this.cellBuffer[j] == null)
              {
                this.cellBuffer[j] = foundItem;
                
                break;
              }
            }
            // The cleared bag slot is chosen by the item's own bagIndex, not by i.
            Char.getInstance().bagItems[foundItem.bagIndex] = null;
          }
          catch (Exception ex)
          {
            // Failures are only logged; the scan goes on and the item still counts toward 16.
            Utlis.println(ex);
          }
          itemCount++;
        }
      }
      // Refreshes the panel once, after all moves.
      onUpdate();
      return;
    case 2908: 
      upgradeEquipment(false);
      return;
    case 2907: 
      upgradeEquipment(true);
      return;
    case 2001: 
      setDebugMode(false);
      return;
    }
  }
}
