/*
 * Shows a dialog that asks the player to confirm a clan skill upgrade. The constructor builds
 * price text overlays and a confirm button with id 1001, and each overlay is given the same
 * confirmButton. Clicks reach positionItem and are routed by the clicked box's depth: 1001 sends a
 * service command with the skill id and a flag, then closes, while 1002 only closes. Level 19 gets
 * its own price overlay and its own currency hint.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class SkillUpgradeDialog extends BaseDialog {
   
   /**
    * render reads this skill's level again on every frame, so the hint follows the level at draw
    * time, while the overlays are fixed when the dialog is built.
    */
   private ClanSkill owner;
   private int skillId;
   
   private Button confirmButton;
   
   @Override
   public final void onEvent(int index) {
   }
   
   @Override
   public final void onEvent(int index, Object data, InputEvent event) {
   }
   
   @Override
   public final void positionItem(AnchoredBox clickedButton, int buttonId, int buttonIndex) {
      switch (clickedButton.depth) {
         case 1001:
            // Click: Подтвердить
            try {
               // The dialog closes only after the packet is sent; if building or sending it fails,
               // the dialog stays open.
               GamePacket packet = GamePacket.createServiceCommand((byte) -28);
               packet.writeByte(skillId);
               // The flag is true only when confirmButton.depth is exactly 1.
               packet.writeBoolean(confirmButton.depth == 1);
               packet.send();
               close();
            } catch(Exception e) {
               Utlis.println(e);
            }
            
            break;
         case 1002:
            // Click: Закрыть
            close(); break;
      }
   }
   
   public SkillUpgradeDialog(Screen2 parentScreen, int skillId, ClanSkill skill) {
      this.owner = skill;
      this.skillId = skillId;
      
      state = 2;
      resources = parentScreen;
      isSelectedFlag = false;
      resizeAndCenter(190, 137);
      
      confirmButton = new Button(1000, 0);
      
      // Level 19 gets one overlay at y 50; any other level gets two price lines, at y 45 and 70.
      if(skill.level == 19) {
         addComponent(new TextOverlay(20, 50, Caption.specialSkillUpgradePrice, this, confirmButton));
      } else {
         addComponent(new TextOverlay(20, 45, Caption.clanSkillUpgradePrices[0], this, confirmButton));
         addComponent(new TextOverlay(20, 70, Caption.clanSkillUpgradePrices[1], this, confirmButton));
      }
      // The x offset of 25 subtracted from half the width centres a button about 50 wide; with
      // width 190 it lands at x 70.
      addButton((width / 2) - 25, height - 35, Caption.confirm, this, 1001, -8);
   }
   
   @Override
   public final Vector children() {
      super.children();
      Vector items = new Vector();
      
      // One item covers the whole dialog. The list from super.children() is discarded.
      items.addElement(new AnchoredBox(0, 0, 0, width, height, panel, this));
      return items;
   }
   
   @Override
   public final void onUpdate() {
   }
   
   @Override
   public final void render(Graphics2 g) {
      drawDialogFrameSimple(g, 0, 0, width, height, 80, 55, 56);
      // The return stops the general hint from being drawn over the level 19 hint.
      if(owner.level == 19) {
         TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.specialSkillUpgradeCurrencyHint, 15, 30, 0, 0xFFFFFFFF, 0xFF000000);
         return;
      }
      
      TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.skillUpgradeCurrencyHint, 15, 30, 0, 0xFFFFFFFF, 0xFF000000);
   }
}
