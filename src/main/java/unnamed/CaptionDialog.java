/*
 * Shows a caption in a 230x150 dialog: the text is wrapped into lines once at construction, and
 * each render draws the titled frame with those lines centred around a fixed height; positionItem
 * closes the dialog when the sender's depth is 100.
 */
package unnamed;

import com.weltarex.model.Caption;
import app.assets.TextRenderer;

public class CaptionDialog extends AbstractFlagBase
{
   private String[] lines;
   
   @Override
   public final void onEvent(int screenAction) {
      
   }

   @Override
   public final void onEvent(int action, Object data, InputEvent input) {
      
   }

   @Override
   public final void positionItem(AnchoredBox sender, int id, int type) {
      // Only a sender with depth 100 closes the dialog; any other sender is ignored.
      if(sender.depth==100)
      {
         this.close();
      }
      
   }

   @Override
   public final void onUpdate() {
      
   }

   @Override
   public final void render(Graphics2 givenGraphics2) {
      this.drawDialogWithOptions(givenGraphics2, cx, cy, width, height,
            Caption.reminderSenderName, (byte)(0x2), this.isSelectedFlag);

      
      drawDialogFrameSimple(givenGraphics2, 6, 33,width- 12,height-48, -11, 55, 56);
      
      for(int i = 0; i < lines.length; i++)
      {
         // Rows are 12 apart and shifted up by 6 per line, half the block height: three lines
         // start 18 above getBottomY()/2+20.
         TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, givenGraphics2, lines[i], 14, getBottomY()/2+20+ (12*i)-(lines.length*6), 0, -1, -16777216);
      }
      
   }
   
   public CaptionDialog(String fullCaption, Screen2 uiLayer)
   {
      super();
      this.state = 1;
      
      resizeAndCenter(230, 150);
      this.resources = uiLayer;
      
      // Wrapped once to width 200, inside the 230-wide box; render reuses this array.
      lines = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, fullCaption, 200);
      
      createRightButton(Caption.confirm, -7);
      
      
   }

}
