/*
 * Handles input for an activity list panel: switching tabs, showing an entry's description, and
 * steering the player toward the chosen activity. A list click (1010) stores the picked entry in
 * selectedEntry and then shows a hint tooltip, a level-choice menu or a confirm dialog. Accepting
 * that dialog raises 2001, which sets the navigation target and closes the panel. Event 8980 fills
 * descriptionLines and sets active, and 8981 clears active.
 */
package unnamed;

import com.weltarex.model.Caption;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;
import java.util.Vector;

public class ActivityMenu extends BaseTabPanel {
  /**
   * Index into labels[1] of the entry whose description is shown, set only by event 8980.
   */
  private int detailIndex;
  /**
   * True while the description view is shown: set by 8980, cleared by 8981.
   */
  private boolean active;
  private int tabIndex;
  /**
   * Row 1 holds one description text per entry, indexed by the event source's selected index.
   */
  private String[][] labels;

  @Override
  public final void onEvent(UIEvent event, int x, int y) {
    // The base class sees every event first, including -9997, which then stops further handling
    // here.
    super.onEvent(event, x, y);
    int id = event.id;
    if (id == -9997) {
      return;
    }
    // tab buttons
    if (id >= 1020 && id < 1030) {
      int index = event.source.selectedIndex;
      if (index >= 0) {
        tabIndex = index;
        refreshTab();
      }
    }
    int action = event.id;
    // Shared loop counter for whichever branch below iterates.
    int k = 0;
    if (action != 1010) {
      // confirmed navigation to the selected activity
      if (action == 2001) {
        ActivityData.Entry entry = this.selectedEntry;
        if (entry == null) {
          return;
        }
        ActivityTarget target = entry.target;
        ActivityData.BossInfo boss = entry.boss;
        GameWorld world;
        NavTarget nav;
        // A boss with a known map takes priority, so navigation goes to the boss's own
        // coordinates.
        if (boss != null && boss.mapId >= 0) {
          world = GameWorld.getInstance();
          nav = new NavTarget(boss.mapId, boss.x, boss.y);
          world.navTarget = nav;
        } else if (!"BOSS_ZABUZA".equals(entry.key) || BossZabuza.mapId < 0) {
          if (target.npcId >= 0) {
            GameWorld.getInstance().navTarget = new NavTarget(target.mapId, -1, -1, target.npcId, 0, 0);
          } else {
            int mapId = target.mapId;
            if (mapId >= 0) {
              // Map 30 requires NINJA_QUIZ to be open and leads to map 86 instead. If the player
              // is already on 86, only a message appears, but the panel still closes.
              if (mapId == 30) {
                if (!isActivityOpen("NINJA_QUIZ")) {
                  GameWorld.getInstance().showMessage(Caption.activityNpcUnavailable, -1);
                  return;
                }
                if (GameWorld.getInstance().currentMapId == 86) {
                  GameWorld.getInstance().showMessage(Caption.tsunadeNearby, -2560);
                } else {
                  GameWorld.getInstance().navTarget = new NavTarget(86, 0, 0);
                }
              } else {
                GameWorld.getInstance();
                GameWorld.moveToMap(target.mapId);
              }
            }
          }
        } else {
          world = GameWorld.getInstance();
          nav = new NavTarget(BossZabuza.mapId, 0, 0);
          world.navTarget = nav;
        }
        close();
        return;
      }
      if (action != 8980) {
        if (action == 8981) {
          active = false;
          return;
        }
      } else {
        // show the description of the chosen entry
        int index = event.source.selectedIndex;
        if (index >= 0) {
          detailIndex = index;
          // Each split line is wrapped to width - 48, so one label can yield many description
          // lines.
          String[] lines = splitLines(labels[1][index]);
          descriptionLines.clear();
          for (; k < lines.length; k++) {
            descriptionLines.addAll(TextRenderer.wrapText(TextRenderer.defaultFont,
                lines[k], width - 48));
          }
          // The scroll bar is rebuilt with the wrapped line count, so its range matches the new
          // text.
          tabWidgets[4][1] = new ScrollBar((byte) 1,
              13,
              getContentTop()
              + 45, width - 26, 120, 15,
              descriptionLines.size());
          active = true;
          return;
        }
      }
    } else {
      int index = activityList.selectedIndex;
      if (index >= 0 && index < activityEntries.size()) {
        // A class id of zero or less blocks all navigation and shows a hint instead.
        if (Char.getInstance().classId <= 0) {
          tooltip = MenuFactory.createGuideToolTip(Caption.activityNavigationClassHint,
              this, x, y, 180);
          return;
        }
        ActivityData.Entry entry = activityEntries.get(activityList.selectedIndex);
        this.selectedEntry = entry;
        ActivityTarget target = entry.target;
        ActivityData.BossInfo boss = entry.boss;
        // A ninja boss navigates and closes at once, while a tailed beast opens its view and
        // leaves the panel open.
        if (boss != null) {
          if ("NINJA_BOSS".equals(boss.type)) {
            navigateToNinjaBoss(boss.mapId, boss.x, boss.y);
            close();
            return;
          }
          if ("TAILED_BEAST".equals(boss.type)) {
            openTailedBeast(boss.mapId, boss.beastId);
            return;
          }
        }
        // No NPC and map -1 means the activity has no fixed place, so a hint is built from the
        // entry and the current nanoTime.
        if (target.npcId < 0 && target.mapId == -1 && (!"BOSS_ZABUZA".equals(this.selectedEntry.key)
            || BossZabuza.mapId < 0)) {
          tooltip = MenuFactory.createGuideToolTip(BossZabuza.getHint(this.selectedEntry,
              System.nanoTime()), this, x, y, 180);
          return;
        }
        if (target.mapId == -2) {
          tooltip = MenuFactory.createGuideToolTip(Caption.tailedBeastTerritoryActivityHint,
              this, x, y, 180);
          return;
        }
        int npcId = target.npcId;
        // tailed beast level selection
        if (npcId == 58) {
          Vector vector = new Vector<>();
          for (int level = 0; level < Caption.tailedBeastLevelOptions.length; level++) {
            vector.addElement(new MenuOption(level
                + 3001, Caption.tailedBeastLevelOptions[level]));
          }
          if (vector.size() > 0) {
            String[] texts = new String[vector.size()];
            short[] ids = new short[vector.size()];
            for (; k < vector.size(); k++) {
              MenuOption option = (MenuOption) vector.elementAt(k);
              texts[k] = option.text;
              ids[k] = (short) option.id;
            }
            tooltip = MenuFactory.createQuestChooseMenu(this,
                x, y,
                new MenuData(4000,
                ids, texts));
          }
          return;
        }
        // Any NPC other than 57 gets a confirm dialog that sends 2001 back to this panel.
        if (npcId != 57) {
          DataCenter.getInstance().currentScreen
              .showConfirmDialog(Utlis.replaceAll(Caption.confirmNavigateToActivity,
              target.name),
              2001, this);
          return;
        }
        // ninja boss level selection
        Vector vector = new Vector<>();
        vector.addElement(new MenuOption(2001,
            Caption.ninjaBossLevelOptions[0]));
        vector.addElement(new MenuOption(2002,
            Caption.ninjaBossLevelOptions[1]));
        vector.addElement(new MenuOption(2003,
            Caption.ninjaBossLevelOptions[2]));
        vector.addElement(new MenuOption(2004,
            Caption.ninjaBossLevelOptions[3]));
        vector.addElement(new MenuOption(2005,
            Caption.ninjaBossLevelOptions[4]));
        if (vector.size() > 0) {
          String[] texts = new String[vector.size()];
          short[] ids = new short[vector.size()];
          for (; k < vector.size(); k++) {
            MenuOption option = (MenuOption) vector.elementAt(k);
            texts[k] = option.text;
            ids[k] = (short) option.id;
          }
          tooltip = MenuFactory.createQuestChooseMenu(this,
              x, y,
              new MenuData(3000,
              ids, texts));
        }
      }
    }
  }
}
