/*
 * Shows an image quality choice as a group of option overlays, plus a "do not show again" checkbox
 * and, on large enough windows or while already on, a wide view toggle. A click on an option is
 * not applied at once: onEvent keeps the pick in contentTop, reverts the group and opens a prompt,
 * and positionItem either writes it to config byte 2 and deletes saved binaries or drops it. The
 * wide view toggle takes the same prompt path with its own codes and flag 15. The options built
 * depend on the screen zoom level, and render places RAM labels beside them in the same per-level
 * order.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.weltarex.model.Caption;

import app.assets.AppListener;
import app.assets.Binary;
import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;

public class ImageQualityDialog extends BaseDialog
{
    /**
     * Quality index waiting for confirmation; outside a pending change it equals buttonY.depth.
     */
    private int contentTop;
    /**
     * Option group shared by every overlay in GameState; its depth is the selected array index,
     * and its constructor argument 100 matches the action handled in onEvent.
     */
    private Button buttonY;
    /**
     * Checkbox whose state is written to flag 8.
     */
    private TextOverlayHud canEdit;
    /**
     * Wide view toggle; stays null when the constructor hides it.
     */
    private TextOverlayHud FusionSlotConfig;

    /**
     * Option overlays indexed by stored quality value, not by screen position; after each update
     * only the one at the current index has needsRebuild set.
     */
    private TextOverlay[] GameState;

    @Override
    public final void onEvent(int event) {
   }

    @Override
    public final void onEvent(int action, Object data, InputEvent event) {
        switch(action) {
        case 100:
            // The group depth already holds the clicked index here, while contentTop still holds
            // the last value.
            int selected = this.buttonY.depth;
            int previous = this.contentTop;
            if(selected != previous) {
                this.contentTop = selected;

                // Markers go back to the stored setting so nothing looks changed until the prompt
                // is answered.
                for(int index = 0; index < GameState.length; ++index) {
                    GameState[index].needsRebuild = false;
                }

                GameState[Environment2.getInstance().getConfigByte(2)].needsRebuild = true;
                // the group keeps the previous choice until the change is confirmed
                this.buttonY.depth = previous;
                // 2002 confirms and 2003 cancels. Both answers come back through positionItem.
                DataCenter.getInstance().currentScreen.showInputDialog(Caption.confirmImageQualityRedownload, 2002, 2003, this);
            }

            return;
        case 101:
            // Persists the checkbox at once, without a prompt.
            Environment2.getInstance().setFlag(8, this.canEdit.inverted);
            return;
        case 102:
            // The click may already have flipped the toggle, so it is put back to the stored flag
            // and the prompt answer decides; label 1 is shown while the mode is on, label 2 while
            // it is off.
            this.FusionSlotConfig.inverted = Environment2.getInstance().isFlagSet(15);
            if(this.FusionSlotConfig.inverted) {
                DataCenter.getInstance().currentScreen.showInputDialog(Caption.wideViewLabels[1], 2004, 2005, this);
            } else {
                DataCenter.getInstance().currentScreen.showInputDialog(Caption.wideViewLabels[2], 2004, 2005, this);
            }

            return;
        default:
            return;
        }
    }

    @Override
    public final void onUpdate() {
   }

    @Override
    public final void positionItem(AnchoredBox button, int x, int y) {
        // An exception while applying an answer is printed and not rethrown.
        try {
            TextOverlay[] overlays;
            // The button's depth carries the answer code that was passed to showInputDialog.
            switch(button.depth) {
            case 2002:
                overlays = this.GameState;

                for(int index = 0; index < overlays.length; ++index) {
                    overlays[index].needsRebuild = false;
                }

                // Confirm: store the pending index, move the group to it, mark only its overlay,
                // then delete all saved binaries.
                Environment2.getInstance().setConfigByte(2, this.contentTop);
                this.buttonY.depth = this.contentTop;
                this.GameState[Environment2.getInstance().getConfigByte(2)].needsRebuild = true;
                Binary.deleteAll();
                break;
            case 2003:
                // Cancel: drop the pending index by copying back the group's unchanged depth.
                this.contentTop = this.buttonY.depth;
                break;
            case 2004:
                // Confirm: flip and store flag 15, delete saved binaries and reapply windowed mode
                // at the canvas size.
                this.FusionSlotConfig.inverted = !this.FusionSlotConfig.inverted;
                Environment2.getInstance().setFlag(15, this.FusionSlotConfig.inverted);
                Binary.deleteAll();
                Gdx.graphics.setWindowedMode(AppListener.getInstance().canvas.width, AppListener.getInstance().canvas.height);
                break;
            case 2005:
                // Cancel: undo any flip by reading the flag again.
                this.FusionSlotConfig.inverted = Environment2.getInstance().isFlagSet(15);
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /**
     * Layout depends on two inputs: whether the wide view toggle shows, and the zoom level, which
     * picks how many options there are.
     */
    public ImageQualityDialog(Screen2 parent) {
      resources = parent;
      boolean wideViewHidden = false;
      int offset = 0;
      // The toggle is hidden only when wide view is off and the canvas is under 1120 wide or under
      // 840 high; while the flag is set it is always shown.
      if(!Environment2.getInstance().isFlagSet(15) && (AppListener.getInstance().canvas.width < 1120 || AppListener.getInstance().canvas.height < 840)) {
         wideViewHidden = true;
      }

      if(!wideViewHidden) {
         // The toggle takes 12 pixels, so every option below it moves down by offset.
         offset += 12;
         this.FusionSlotConfig = this.addButton(25, 68, Caption.wideViewLabels[0], 102);
         this.FusionSlotConfig.inverted = Environment2.getInstance().isFlagSet(15);
      }

      // Height is 210, or 224 for zoom level 3 with its fourth option, plus the offset; zoom 3
      // with the toggle gives 236. It must be set before canEdit, which is placed from
      // this.height.
      this.resizeAndCenter(230, offset + (DataCenter.getInstance().zoomLevelScreen == 3?224:210));
      this.buttonY = new Button(100);
      this.contentTop = Environment2.getInstance().getConfigByte(2);
      this.buttonY.depth = this.contentTop;
      // Array index is the stored value while y sets screen order; at level 2, index 2 (low) sits
      // at y 75 above index 0 at 110 and index 1 at 145. Levels 4 to 6 keep index and position in
      // step, and level 1 has one option.
      switch(DataCenter.getInstance().zoomLevelScreen) {
      case 1:
         this.GameState = new TextOverlay[1];
         this.GameState[0] = new TextOverlay(25, 75 + offset, Caption.highImageQuality, this, this.buttonY);
         break;
      case 2:
         this.GameState = new TextOverlay[3];
         this.GameState[0] = new TextOverlay(25, 110 + offset, Caption.mediumImageQuality, this, this.buttonY);
         this.GameState[1] = new TextOverlay(25, 145 + offset, Caption.highImageQuality, this, this.buttonY);
         this.GameState[2] = new TextOverlay(25, 75 + offset, Caption.lowImageQuality, this, this.buttonY);
         break;
      case 3:
         this.GameState = new TextOverlay[4];
         this.GameState[0] = new TextOverlay(25, 105 + offset, Caption.lowImageQuality, this, this.buttonY);
         this.GameState[1] = new TextOverlay(25, 135 + offset, Caption.mediumImageQuality, this, this.buttonY);
         this.GameState[2] = new TextOverlay(25, 165 + offset, Caption.highImageQuality, this, this.buttonY);
         this.GameState[3] = new TextOverlay(25, 75 + offset, Caption.veryLowImageQuality, this, this.buttonY);
         break;
      case 4:
      case 5:
      case 6:
         this.GameState = new TextOverlay[3];
         this.GameState[0] = new TextOverlay(25, 75 + offset, Caption.lowImageQuality, this, this.buttonY);
         this.GameState[1] = new TextOverlay(25, 110 + offset, Caption.mediumImageQuality, this, this.buttonY);
         this.GameState[2] = new TextOverlay(25, 145 + offset, Caption.highImageQuality, this, this.buttonY);
      }

      for(int index = 0; index < this.GameState.length; ++index) {
         this.addComponent(this.GameState[index]);
      }

      // fall back to the first option when the stored quality does not fit this zoom level
      Button group = this.buttonY;
      int stored = group.depth;
      // Runs for 0 as well as for out-of-range values, so a stored 0 is written back unchanged; a
      // stored 3 at level 2, with three options, becomes 0 and is saved.
      if(stored <= 0 || stored >= this.GameState.length) {
         group.depth = 0;
         this.contentTop = 0;
         Environment2.getInstance().setConfigByte(2, this.contentTop);

         for(int index = 0; index < this.GameState.length; ++index) {
            this.GameState[index].needsRebuild = false;
         }

         this.GameState[this.buttonY.depth].needsRebuild = true;
      }

      // Placed 30 pixels above the dialog's bottom edge, using the height set above.
      this.canEdit = this.addButton(25, this.height - 30, Caption.doNotShowAgain, 101);
      this.canEdit.inverted = Environment2.getInstance().isFlagSet(8);
    }

    @Override
    public final void render(Graphics2 graphics) {
      // Both hint lines align with the first option's x at fixed heights above the options.
      this.drawDialog(graphics, this.cx, this.cy, this.width, this.height, Caption.imageQuality, (byte)2);
      TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, Caption.minimumFreeRamRequirement, this.GameState[0].cx, 47, 0, -2560, -16777216);
      TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, Caption.insufficientRamAppClosureHint, this.GameState[0].cx, 60, 0, -2560, -16777216);
      // Each RAM label sits 18 right and 21 below its option and follows the constructor's
      // index-to-quality order; at level 2, index 2 (low) gets label 1 and index 1 (high) gets
      // label 3.
      switch(DataCenter.getInstance().zoomLevelScreen) {
      case 1:
         TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, Caption.minimumRamOptions[0], this.GameState[0].cx + 18, this.GameState[0].cy + 21, 0, -6488, -10275328);
         break;
      case 2:
         TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, Caption.minimumRamOptions[2], this.GameState[0].cx + 18, this.GameState[0].cy + 21, 0, -6488, -10275328);
         TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, Caption.minimumRamOptions[3], this.GameState[1].cx + 18, this.GameState[1].cy + 21, 0, -6488, -10275328);
         TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, Caption.minimumRamOptions[1], this.GameState[2].cx + 18, this.GameState[2].cy + 21, 0, -6488, -10275328);
         break;
      case 3:
         TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, Caption.minimumRamOptions[3], this.GameState[0].cx + 18, this.GameState[0].cy + 21, 0, -6488, -10275328);
         TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, Caption.minimumRamOptions[4], this.GameState[1].cx + 18, this.GameState[1].cy + 21, 0, -6488, -10275328);
         TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, Caption.minimumRamOptions[5], this.GameState[2].cx + 18, this.GameState[2].cy + 21, 0, -6488, -10275328);
         TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, Caption.minimumRamOptions[1], this.GameState[3].cx + 18, this.GameState[3].cy + 21, 0, -6488, -10275328);
         break;
      case 4:
      case 5:
      case 6:
         TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, Caption.minimumRamOptions[5], this.GameState[0].cx + 18, this.GameState[0].cy + 21, 0, -6488, -10275328);
         TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, Caption.minimumRamOptions[6], this.GameState[1].cx + 18, this.GameState[1].cy + 21, 0, -6488, -10275328);
         TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, Caption.minimumRamOptions[7], this.GameState[2].cx + 18, this.GameState[2].cy + 21, 0, -6488, -10275328);
      }

    }
}
