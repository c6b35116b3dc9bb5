package unnamed;

import com.listener.IKeyboard;

import app.assets.Char;
import java.util.Arrays;
import java.util.Vector;

public class CharacterInfoPanel extends BasePanel implements IKeyboard {

    int cloneBonus;
    public int pending;
    public short ownCurrentLevel;
    boolean initialized;
    public int selectedSlot;
    public short clonePending;
    public short ownExtraScore;
    public boolean changed;
    public short cloneTotalPoints;
    public short cloneCurrentLevel;
    public int currentLevel;
    public short ownTotalPoints;
    public short ownPending;
    public short cloneExtraScore;
    private Vector entries;

    @Override
    public final void setState(int state) {
        // The clone view (state 1) is only available for your own character; any other character
        // falls back to state 0.
        if (state == 1 && !isMine()) {
            state = 0;
        }
        // Read before super.setState runs, so the save branches below know which view is being
        // left.
        int oldState = GameHost.state;
        super.setState(state);
        if (state == getLastIndex() && detailsLoader != null && isMine()) {
            detailsLoader.load();
        }
        SubPanel panel = subPanel;
        if (panel != null) {
            panel.refreshEquipment();
        }
        refreshCombatSlots();
        if (state == 1) {
            // A failed send is only printed, so the panel still switches to the clone view.
            try {
                sendCloneSetPacket();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            DiscipleChar dch = getImageSet();
            this.character = dch;
            // Prefers the clone's skills, then the current ones, then an empty array, so
            // activeSkills is never null here.
            this.skillCasters = Char.cloneSkills != null ? Char.cloneSkills : (this.skillCasters != null ? this.skillCasters : new SkillCaster[0]);
            this.character2 = dch;
            activeSkills = skillCasters;
            if (dch != null && dch.clanSkills != null) {
                addSkillDescriptions();
            }
            // Keep the own character's values while the clone is shown
            if (oldState == 0) {
                // Narrowed to short; values outside the short range wrap.
                ownCurrentLevel = (short) this.currentLevel;
                ownTotalPoints = (short) totalPoints;
                ownExtraScore = (short) extraScore;
                ownPending = (short) pending;
                ownFreePoints = freePoints;
                ownBonus = activeBonus;
            }
            activeBonus = cloneBonus;
            // Before the first initialization the slots are cleared and the clone values fill the
            // stat block directly.
            if (!initialized) {
                Arrays.fill(slotIds, 0);
                Arrays.fill(slotValues, 0);
                this.currentLevel = cloneCurrentLevel;
                totalPoints = cloneTotalPoints;
                extraScore = cloneExtraScore;
                pending = clonePending;
                displayedFreePoints = freePoints = cloneFreePoints;
                for (int i = 0; i < statBlock.length; i++) {
                    // Index 0 is the level, 1 total points, 2 extra score; index 3 and beyond show
                    // pending.
                    int toAdd = i == 0 ? this.currentLevel : i == 1 ? totalPoints : i == 2 ? extraScore : pending;
                    statBlock[i].setText("" + toAdd);
                    statBlock[i].value = toAdd;
                }
            } else {
                // slotIds must be at least as long as cloneSlotIds.
                System.arraycopy(this.cloneSlotIds, 0, slotIds, 0, this.cloneSlotIds.length);
                System.arraycopy(this.cloneSlotValues, 0, slotValues, 0, this.cloneSlotValues.length);
                short s = (short) (this.currentLevel = cloneCurrentLevel);
                totalPoints = cloneTotalPoints;
                extraScore = cloneExtraScore;
                pending = clonePending;
                statBlock[0].setText("" + s);
                statBlock[1].setText("" + totalPoints);
                statBlock[2].setText("" + extraScore);
                statBlock[3].setText("" + pending);
                statBlock[0].value = this.currentLevel;
                statBlock[1].value = totalPoints;
                statBlock[2].value = extraScore;
                statBlock[3].value = pending;
                displayedFreePoints = freePoints = cloneFreePoints;
                changed = true;
                selectSlot(selectedSlot);
                if (state == 1) {
                    SubPanel tabPanel = subPanel;
                    if (tabPanel != null && tabPanel.tabs.selectedIndex == 2) {
                        reloadTab();
                    }
                }
            }
        } else if (ownChar != null) {
            // Keep the clone's values while the own character is shown
            if (oldState == 1) {
                cloneCurrentLevel = (short) this.currentLevel;
                cloneTotalPoints = (short) totalPoints;
                cloneExtraScore = (short) extraScore;
                clonePending = (short) pending;
                cloneFreePoints = freePoints;
                cloneBonus = activeBonus;
            }
            if (isMine() && GameSession.getInstance().skills != null) {
                ownSkills = GameSession.getInstance().skills;
            }
            Char c = ownChar;
            character2 = c;
            activeSkills = ownSkills;
            activeBonus = ownBonus;
            if (c != null && c.clanSkills != null) {
                addSkillDescriptions();
            }
            // Own slots count as present if either of the first two ids is non-zero.
            boolean hasOwnSlots = ownSlotIds[0] != 0 || ownSlotIds[1] != 0;
            boolean fromClone = oldState == 1;
            // Own values are restored even without own slots when returning from the clone; the
            // slot arrays are only copied back if own slots exist.
            if (hasOwnSlots || fromClone) {
                short s = (short) (this.currentLevel = ownCurrentLevel);
                totalPoints = ownTotalPoints;
                extraScore = ownExtraScore;
                pending = ownPending;
                displayedFreePoints = freePoints = ownFreePoints;
                statBlock[0].setText("" + s);
                statBlock[1].setText("" + totalPoints);
                statBlock[2].setText("" + extraScore);
                statBlock[3].setText("" + pending);
                statBlock[0].value = this.currentLevel;
                statBlock[1].value = totalPoints;
                statBlock[2].value = extraScore;
                statBlock[3].value = pending;
                if (hasOwnSlots) {
                    System.arraycopy(ownSlotIds, 0, slotIds, 0, ownSlotIds.length);
                    System.arraycopy(ownSlotValues, 0, slotValues, 0, ownSlotValues.length);
                }
                changed = true;
                selectSlot(selectedSlot);
                if (state == 0) {
                    SubPanel tabPanel = subPanel;
                    if (tabPanel != null && tabPanel.tabs.selectedIndex == 2) {
                        reloadTab();
                    }
                }
            }
            // Leaving the clone view pushes a full clone set if needed, otherwise only a slot
            // sync; errors are printed so the switch still completes.
            if (fromClone) {
                try {
                    if (needsCloneSync(character2)) {
                        sendCloneSetPacket();
                    } else if (needsSlotSync()) {
                        sendSlotSync();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        updateLayout();
        GridCell[][] grid = this.cells;
        if (grid != null) {
            GridCell[] row = grid[4];
            if (row != null) {
                GridCell cell = row[0];
                if (cell != null) {
                    Char c = character2;
                    if (c != null) {
                        Badge[] availableBadges = c.availableBadges;
                        if (availableBadges != null) {
                            // Two cells per badge, e.g. 3 badges give a count of 6.
                            cell.count = availableBadges.length << 1;
                        }
                    }
                }
            }
        }
        if (GameHost.state == getLastIndex()) {
            setAnchor(299, 212);
        } else if (isShifted()) {
            // The anchor moves right by twice offsetColumns, e.g. 5 columns give x = 309.
            setAnchor((offsetColumns << 1) + 299, 212);
        }
        // Tabs 0 and 1 open only with a character; tab 2 uses the first tab button, tab 4 the
        // second, and other tabs do nothing more.
        if (state == 0 || state == 1) {
            SubPanel activePanel = subPanel;
            if (activePanel != null) {
                activePanel.selectTab(activePanel.tabs.selectedIndex);
                int tab = subPanel.tabs.selectedIndex;
                if (tab != 0 && tab != 1) {
                    if (tab != 2) {
                        if (tab == 4) {
                            tabButtons[1].activate();
                            refreshDetails();
                        }
                        return;
                    }
                    tabButtons[0].activate();
                    showTabContent();
                    return;
                }
                if (character2 != null) {
                    openTab(tab);
                }
            }
        }
    }
}
