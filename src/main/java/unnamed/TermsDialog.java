package unnamed;

import app.assets.AppListener;
import app.assets.TextRenderer;
import com.weltarex.model.Caption;

/**
 * Registering an account: the terms can be read (1003); an account is made and signed in to
 * through the platform's sign-in service (1002).
 */
public class TermsDialog extends BaseDialog {
   /** The dialog made last. */
   private static TermsDialog instance;

   public TermsDialog(Screen2 screen) {
      this.resources = screen;
      instance = this;
      this.resizeAndCenter(220, 110);
      this.createLeftButton(Caption.terms, 1003);
      this.createRightButton(Caption.register, 1002);
   }

   @Override
   public final void onEvent(int eventId, Object data, InputEvent event) {
   }

   @Override
   public final void onEvent(int eventId) {
   }

   @Override
   public final void onUpdate() {
   }

   @Override
   public final void render(Graphics2 graphics) {
      // The frame is drawn first so the label lands on top.
      this.drawDialogWithOptions(graphics, this.cx, this.cy, this.width, this.height, Caption.registerAccount, (byte)2, true);
      TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, Caption.accountInputLabels[0], 15, this.getHeaderHeight() + 15, 0, -1, -16777216);
   }

   @Override
   public final void positionItem(AnchoredBox box, int buttonId, int actionId) {
      // Dispatch uses the box depth, not buttonId or actionId.
      switch (box.depth) {
      case 1002:
         this.close();
         AppListener.getInstance().requestSdkLogin();
         return;
      case 1003:
         // Placed relative to the dialog size. A 400x300 dialog gives (100, 75).
         this.tooltip = DialogOptionsRenderer.createTextDisplayPanel(Caption.termsOfService, Caption.terms, this, this.width / 2 - 100, this.height / 2 - 75);
      }
   }

   public static TermsDialog getInstance() {
      return instance;
   }
}
