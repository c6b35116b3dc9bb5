/*
 * A dialog that offers two clan-skill price options and, on confirm, sends the chosen option with
 * its three constructor values to the server in one packet, then closes. The constructor stores
 * those values and builds the layout, render draws the frame and a currency hint, and positionItem
 * reacts to the confirm and close depths.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class ClanSkillDialog extends BaseDialog
{
	@Override
	public final void onEvent(int oldState) {
	}
	
	@Override
	public final void onEvent(int actionCode, Object target, InputEvent event) {
	}

	@Override
	public final void positionItem(AnchoredBox src, int param1, int param2)
        {
          // The component's depth serves as its action id: 1001 is the confirm button added in the
          // constructor, and 1002 only closes.
          switch (src.depth)
          {
          case 1001:
            // confirm: send the chosen option to the server
            try
            {
              // Both price buttons share this group, so its depth carries the chosen
              // option, sent as true only when it equals 1.
              boolean v = this.ActiveTaskHolder.depth == 1;
              GamePacket d = new GamePacket((byte)-120);
              d.writeByte(-22);
              // After the two leading bytes, the values go out in constructor order: i, item_id,
              // then cristal as a short.
              d.writeByte(this.buttonY);
              d.writeByte(this.canEdit);
              d.writeShort(this.FusionSlotConfig);
              d.writeBoolean(v);
              d.send();
              close();
            }
            catch (Exception e)
            {
              Utlis.println(e);
            }
            break;
          case 1002:
            close();
          }
        }

	private int FusionSlotConfig;
        private int canEdit;
        private int buttonY;
        private Button ActiveTaskHolder;
        
	public ClanSkillDialog(Screen2 screen, int i, int item_id, int cristal) {
		buttonY  = i; 
		canEdit  = item_id; 
		FusionSlotConfig = cristal; 

		state = 2;
		resources = screen;
                isSelectedFlag = false;
		int w = 190;
		int h = 137;
		resizeAndCenter(w, h);
		// Both overlays below receive this one button, so they share a single selection.
		ActiveTaskHolder = new Button(0, 1000);
                // i equal to 1 picks removal prices and any other value picks upgrade prices,
                // matching the hint test in render; only the first two entries are read.
                String [] price = i != 1 ? Caption.clanSkillUpgradePrices : Caption.clanSkillRemovalPrices;
                addComponent(new TextOverlay(20, 45, price[0], this, ActiveTaskHolder));
                addComponent(new TextOverlay(20, 70, price[1], this, ActiveTaskHolder));
		addButton(this.width / 2 - 25, height - 35, Caption.confirm, this, 1001, -8);
		
	}

	@Override
	public final Vector children() {
		super.children();
		Vector tmp = new Vector<>();
		// The dialog exposes one box that covers its full width and height.
		tmp.addElement(new AnchoredBox(0, 0, 0, width, height, panel, this));
		return tmp;
	}

        @Override
        public final void onUpdate(){
        }

	@Override
	public final void render(Graphics2 g) {
		drawDialogFrameSimple(g, 0, 0, width, height, 80, 55, 56);
                String doil = buttonY == 1 ? Caption.skillRemovalCurrencyHint : Caption.skillUpgradeCurrencyHint;
		TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer,  g, 
				doil, 
				15, 30, 0, 0xffffffff, 0xff000000);
		
        }
}
