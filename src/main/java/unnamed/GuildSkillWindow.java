/*
 * Shows a popup of word-wrapped text with a close button and an optional unlock button, for a
 * guild panel. The constructor sizes the dialog from the wrapped line count and builds a
 * scrollable text pane. children() turns the popup, the pane and the usable buttons into hit
 * boxes. positionItem() reacts to those boxes' codes: 2001 closes the popup, and 3001 closes it
 * and then checks guild funds and level before asking for confirmation.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

/**
 * Dialog
 */
public class GuildSkillWindow extends BaseActionHandler {

  private String[] lines;
  private PagedView layoutControls;
  private SizedButton[] skillButtons = new SizedButton[2];
  private PagedView[] menuItems;

  public GuildSkillWindow(int _setX, int _setY, int _setWidth,
      AnchorRect _anchor,
      String _text, boolean _hasButton) {
    this.active = _anchor;
    setXY(_setX, _setY);
    lines = TextRenderer.wrapTextToArray(TextRenderer.defaultRenderer,
        _text, _setWidth - 20);
    // At most 10 lines are shown; with 15 lines the pane is 130 px tall, and PagedView gets all 15
    // so the rest can be scrolled.
    int visibleLines = lines.length <= 10 ? lines.length : 10;
    int childHeight = visibleLines * 13;
    // With 4 lines the text area is 52 px, so the dialog is 80 px tall with the button or 62 px
    // without.
    setSize(_setWidth, _hasButton ? childHeight + 28 : childHeight + 10);

    skillButtons[0] = new SizedButton(_setWidth - 17, 3, 0, 0, "",
        _anchor, 2001, 52);

    // Uses this.height, so it must follow setSize; with height 80 the button sits at y 54, and its
    // 50 px width leaves a 5 px right margin.
    skillButtons[1] = new SizedButton(_setWidth - 55, this.height - 26, 0, 0, Caption.unlockSkill, _anchor,
        3001, 7);

    skillButtons[1].setSize(50, 20);
    skillButtons[1].setEnabled(_hasButton);

    // menuItems stays index-parallel to skillButtons, which children() relies on.
    menuItems = SceneRenderer2.toGridCells(skillButtons);
    layoutControls = new PagedView((byte) 1, 0, 5, _setWidth, childHeight, 13, lines.length);
  }

  @Override
  public final Vector children() {
    Vector drawables = new Vector();
    // The last box is on top: the whole popup and its text first, the buttons over them.
    drawables.addElement(new AnchoredBox(
        1011,
        0,
        0,
        width,
        height,
        layoutControls,
        this));

    drawables.add(layoutControls.createBox(2000, this));

    for (int i = 0; i < skillButtons.length; i++) {
      SizedButton btn = skillButtons[i];
      // A disabled unlock button gets no box, so code 3001 cannot be raised when _hasButton was
      // false.
      if (btn == null || btn.disabled || btn.hidden) {
        continue;
      }
      drawables.addElement(menuItems[i].createBox(btn.requestCode, this));
    }

    return drawables;
  }

  @Override
  public final void positionItem(AnchoredBox event, int mouseX,
      int mouseY) {
    switch (event.depth) {

      case 2001: {
        active.closeDialog(this);
        break;
      }
      case 3001: {
        // The popup closes before the checks, so any refusal message shows after it is gone.
        active.closeDialog(this);
        GuildPanel guildPanel = (GuildPanel) active;
        try {
          // Only mode 5 acts; the skill is looked up through the panel's third slot's
          // pendingAction.
          if (guildPanel.mode == 5) {
            ClanSkill clanSkill = DataCenter.getInstance().clanSkillTemplates[guildPanel.skillSlots[2].pendingAction];
            if (guildPanel.funds < clanSkill.cost) {
              DataCenter.getInstance().currentScreen.showMessage(Caption.insufficientGuildSkillFunds, 0xFFFF0000);
              return;
            }
            if (guildPanel.level < clanSkill.requiredLevel) {
              DataCenter.getInstance().currentScreen.showMessage(Caption.guildSkillLevelRequirement, 0xFFFF0000);
              return;
            }
            // The cost is inserted into the confirmation text, and the panel receives the
            // follow-up under code 2003.
            DataCenter.getInstance().currentScreen.handleEvent(
                Utlis.replaceAll(Caption.confirmUnlockGuildSkill, Utlis.numberFormat(clanSkill.cost)),
                2003, guildPanel);
          }
        } catch (Exception e) {
        }
        return;
      }
    }
  }

  @Override
  public final void onUpdate() {
    layoutControls.clampScroll();
    SceneRenderer2.linkCells(skillButtons, menuItems);
  }

  @Override
  public final void render(Graphics2 g) {
    drawDialogFrameSimple(g, 0, 0, this.width, this.height, -11, 55, 56);
    // The translation is saved so the buttons, drawn after the clip ends, use the dialog's origin.
    int p_modifyClip = g.translateX;
    int p_drawPart = g.translateY;
    beginClip(g, layoutControls);
    for (int i = 0; i < lines.length; i++) {
      TextRenderer.drawTextWithMetrics(TextRenderer.defaultRenderer, g,
          lines[i],
          8, layoutControls.itemsPerPage * i + 5,
          0,
          -1,
          0xFF000000);
    }
    endClip(g);
    renderAll(g, skillButtons, p_modifyClip, p_drawPart);
    saveRestoreTransform(g, p_modifyClip, p_drawPart);
  }
}
