/*
 * A modal dialog where the player types a silver amount and confirms moving it from the
 * character's bac into the trade window's transferred total. The constructor builds the input slot
 * and two buttons, whose ids route clicks through positionItem. That method validates the typed
 * count, moves it and closes; cancel only closes.
 */
package unnamed;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.TextRenderer;

import com.weltarex.model.Caption;

import java.util.Vector;

public class TransferSilverDialog extends AbstractFlagBase {

   private TradeWindow layoutControls;
   private CharSlot activeTaskHolder;


    @Override
    public final void onEvent(int eventType) {
    }

    @Override
    public final void onEvent(int eventType, Object source, InputEvent event) {
    }

    @Override
    public final void positionItem(AnchoredBox button, int index, int button2) {
        // Buttons are told apart by depth, which holds the id given to addButton: 1001 for
        // confirm, 1002 for cancel.
        switch(button.depth) {
        case 1001:
            // Rejects zero or negative amounts first, then amounts above bac, so bac is not driven
            // below zero here. For example, with bac at 50 and a count of 80, the insufficient
            // message shows and neither total changes.
            if(this.activeTaskHolder.getCount() <= 0) {
                DataCenter.getInstance().currentScreen.showMessage(Caption.invalidValue, -65536);
                return;
            }

            if(this.activeTaskHolder.getCount() > Char.getInstance().bac) {
                DataCenter.getInstance().currentScreen.showMessage(Caption.insufficientTransferSilver, -65536);
                return;
            }

            Char.getInstance().bac -= this.activeTaskHolder.getCount();
            this.layoutControls.transferred += this.activeTaskHolder.getCount();
            // a confirmed transfer also closes the dialog
        case 1002:
            this.close();
        default:
        }
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final Vector children() {
        super.children();
        Vector buttons = new Vector();
        buttons.addElement(new AnchoredBox(0, 0, 0, this.width, this.height, this.panel, this));
        return buttons;
    }

    public TransferSilverDialog(Screen2 screen, TradeWindow tradeWindow) {
        this.state = 2;
        this.resources = screen;
        this.layoutControls = tradeWindow;
        this.isSelectedFlag = false;
        // Sizing comes before the buttons are added because their positions are worked out from
        // width and height.
        this.resizeAndCenter(180, 137);
        this.activeTaskHolder = new CharSlot(10, 45, 100, "", this, 0, 2, 0);
        this.activeTaskHolder.maxLength = 9;
        this.addComponent(this.activeTaskHolder);
        this.addButton(26, this.height - 35, Caption.confirm, this, 1001, -8);
        this.addButton(this.width - 86, this.height - 35, Caption.cancel, this, 1002, -8);
    }

    @Override
    public final void render(Graphics2 graphics) {
        this.drawDialogFrameSimple(graphics, 0, 0, this.width, this.height, 80, 55, 56);
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, graphics, Caption.enterSilverAmount, 10, 30, 0, -1, -16777216);
    }
}
