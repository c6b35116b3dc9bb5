/*
 * Shows a character's information in a tabbed panel: the player's own character, the player's
 * disciple (clone), or another player read from a 63 packet. A left category list picks equipment,
 * secondary equipment, stat points, skills or a summary with badges, tailed-beast skills and a
 * mount view. Two sub-tab strips split the stat and summary pages. The constructor builds controls
 * and grids, then selectTab leads to setState, which swaps character2, skills and the four point
 * values between the own and disciple views. Each frame onUpdate refreshes state, render draws the
 * category shown, children lists touch boxes and positionItem turns taps into dialogs or packets.
 */
package unnamed;

import com.listener.IKeyboard;
import app.assets.Char;
import java.util.Vector;
import app.assets.GamePacket;
import app.assets.Utlis;
import com.weltarex.model.Caption;
import app.assets.DataCenter;
import java.io.IOException;
import java.util.Arrays;
import app.assets.TextRenderer;

public class CharacterInfoPanel extends BasePanel implements IKeyboard {
    /**
     * Set by each constructor call to the newest panel. getActiveKeyboard returns it only while
     * its screen is the current one and that screen still lists it in SessionFlags.
     */
    static CharacterInfoPanel instance;

    /**
     * Index passed to setKeyBufferAt along with the disciple's skill list. showCharacterInfo
     * zeroes it when a different clone is shown.
     */
    int bufferIndex;
    public int cachedItems;
    private boolean refreshPending;
    private int lastWidthScreen;
    public int arcAngle;
    /** Item slot grids per info category. */
    private ItemSlot2[][] slotGrid;
    /**
     * The single combat-book cell. syncCombatBook creates it once, one slot right of the left
     * column and two slot heights below the grid top, and children gives it touch id 1090 while a
     * book table exists.
     */
    private ItemSlot2 cachedResult;
    public short bonusPoints;
    boolean initialized;
    /**
     * The owner syncCombatBook last saw. Together with lastCombatBookRevision and lastSachChienDau
     * it lets that method return at once while nothing changed.
     */
    private Char ownerChar;
    public int animating;
    private String[] infoLines;
    public boolean showHeader;
    private int scrollOffset;
    public short totalCost;
    /**
     * Item drawn in the combat-book cell: the owner's combatBook, a table built from sachChienDau,
     * or null. When it is null, children adds no box for the cell.
     */
    private AuraAnimationTable auraTable;
    public short startLevel;
    public boolean enabled;
    private boolean lastLandscape;
    public short skillPoints;
    public short remainingPoints;
    /** List views per info category (summary, stats, skills, badges). */
    private ItemSlot2[][] pageGrid;
    /** The sub-tab strips of the potential (0) and summary (1) categories. */
    private MapPanel[] tabPages;
    int sceneRenderer;
    public int baseCost;
    public int attackBonus;
    public short minLevel;
    public short maxLevel;
    public short pageIndex;
    private Vector entries;
    public int renderOffset;
    public int lastHeightScreen;
    private ElementGroup[] elementGroups;

    /**
     * Holds the mount and bag view used in the landscape summary layout. onUpdate refreshes it in
     * that view, and children adds its items as touch boxes on sub-tab 2.
     */
    final BagItemHelper bagHelper = new BagItemHelper(this);

    /**
     * Selected tailed-beast cell, as an index into clanSkills (focusedList 0) or a cell of the
     * special row (focusedList 1). A value of -1 means none: the upgrade, remove and expand
     * buttons stay hidden and no focus square is drawn on the skill list.
     */
    private int focusIndex = -1;
    /**
     * Side of one equipment cell in pixels. Every grid coordinate in initPanels and contentCenterX
     * is a multiple of it, so changing it rescales the whole equipment layout.
     */
    private int baseSlot = 32;
    private int cellWidth = 32;
    private int cellHeight = 15;
    /**
     * Attack stat values, one per Caption.attackStatLabels row. Entry 0 is drawn as a range
     * together with TemplateHeaderParser.computeCappedRatio of the whole array. setState loads
     * saved values into it, or zeroes it for a disciple whose data has not arrived.
     */
    public int[] attackStats = new int[20];
    public int[] equipment = new int[20];
    public int[] colWidths = new int[20];
    public int[] slotPoints = new int[20];
    public int[] levelCaps = new int[20];
    public int[] skillSetCache = new int[20];
    /**
     * Starts at -1 so that the first syncCombatBook call does not match a revision of 0 or more.
     */
    private int lastCombatBookRevision = -1;
    /**
     * The character the panel was opened for. isMine and the opening 63 request use it, while
     * character2 is what is actually drawn.
     */
    public Char character;
    /**
     * The character currently drawn and edited. setState points it at ownChar on tab 0 and at the
     * disciple on tab 1.
     */
    public Char character2;
    /** The category tabs on the left (Caption.characterInfoCategories); BasePanel clears their pages on the bag tab. */
    public WrappedTextDialog wrappedDialog;
    private SkillCaster[] skills;
    private SkillCaster[] skillRows;
    private SkillCaster[] skillSlots;
    public DiscipleChar disciple;

    private ButtonWidget[] keyStates;

    MapPanel[] customKeyListeners;

    public CharSlot[] keyHandlerData;

    private ButtonWidget keyHistory;

    private ButtonWidget pressedKeys;

    private ButtonWidget releasedKeys;

    private ButtonWidget keyTimers;

    private ButtonWidget keyCounts;

    private ButtonWidget keyFlags;

    private ButtonWidget keyEvents;

    private ButtonWidget keyboardLayouts;

    int activeModifiers;

    int keyDelayMs;

    public int visibilityMode;

    public int centerXCoordinate;

	/**
	 * Passed as the selected flag when the combat-book cell is drawn. syncCombatBook and
	 * resetPreview only ever set it to false.
	 */
	private boolean hasCombatBook;
	private int lastSachChienDau = -1;
	public int[] combatKpi = new int[20];
	/**
	 * Copied from character2 at the start of every onUpdate. syncCombatBook compares it with
	 * ownerChar to notice that a different character is shown.
	 */
	public Char ownerCharacter;

	/**
	 * Keeps auraTable and cachedResult in step with the owner's combat book. onUpdate, paintSlot
	 * and children all call it, so it returns early unless the owner, its combatBookRevision or
	 * its sachChienDau changed. On a change it clears auraTable and creates the cell once. It then
	 * uses the owner's own combatBook or, when that is null, builds a table whose byteLimit is the
	 * sachChienDau count. A count of 0 or less leaves the cell empty.
	 */
	private void syncCombatBook() {
		// No owner: both fields are cleared, so no book cell is drawn or touchable until a
		// character is shown again.
		if (ownerCharacter == null) {
			auraTable = null;
			cachedResult = null;
			return;
		}
		// Nothing to do while the owner and its combat book state are unchanged
		if ((ownerChar == ownerCharacter)
				&& (lastCombatBookRevision == ownerCharacter.combatBookRevision)
				&& (lastSachChienDau == ownerCharacter.sachChienDau)) {
			return;
		}
		// The new key is recorded before any of the early returns below, so the same state is not
		// processed again on the next call.
		ownerChar = ownerCharacter;
		lastCombatBookRevision = ownerCharacter.combatBookRevision;
		lastSachChienDau = ownerCharacter.sachChienDau;

		auraTable = null;
		if (cachedResult == null) {
			// Example: a category list right edge of 90 gives x = 90 + 8 + 32 = 130, the column of
			// cells 3 and 9. y is the grid top plus two cells, so the book cell sits between those
			// two cells.
			int xReal = wrappedDialog.getRight() + 8 + baseSlot;
			int yReal = getHeaderHeight() + 11;
			cachedResult = new ItemSlot2((byte) 1, xReal, yReal + (baseSlot << 1), baseSlot, baseSlot, baseSlot, 5, 1);
		}

		// Without a book count, the table stays null from the reset above.
		if (ownerCharacter.sachChienDau <= 0) {
			hasCombatBook = false;
			return;
		}

		// The owner's own table is used as it is. Only when it is missing does the method build
		// one from the count.
		if (ownerCharacter.combatBook != null) {
			auraTable = ownerCharacter.combatBook;
			return;
		}

		auraTable = new AuraAnimationTable(435);
		auraTable.byteLimit = (byte) ownerCharacter.sachChienDau;
		auraTable.label2 = ("");
	}

	/**
	 * Re-applies the current page of both sub-tab strips. Strips that are null, as before the
	 * constructor creates them, are skipped.
	 */
	void refreshCombatSlots() {
		if (tabPages != null) {
			if (tabPages[0] != null) {
				tabPages[0].refresh();
			}
			if (tabPages[1] != null) {
				tabPages[1].refresh();
			}
		}
	}

	/**
	 * Sends a single byte command to the server.
	 *
	 * @param sectionReal the byte value to send
	 */
	private static void sendBookByte(int sectionReal) {
		try {
			// Opcode 35 with one byte. Failures are logged through Utlis.println and not rethrown,
			// so callers need no handling.
			GamePacket cai = new GamePacket((byte) 35);
			cai.writeByte(sectionReal);
			cai.send();
		} catch (Exception __e) {
			Utlis.println(__e);
		}
	}

	/**
	 * Sends a command with a short parameter to the server.
	 *
	 * @param sectionReal the short value to send
	 */
	private static void sendBookShort(int sectionReal) {
		try {
			// Opcode 14 with the skill id as a short. processSelection sends it for a skill point
			// on the own character's tab.
			GamePacket cai = new GamePacket((byte) 14);
			cai.writeShort(sectionReal);
			cai.send();
		} catch (Exception __e) {
			Utlis.println(__e);
		}
	}

    /**
     * Character-info panel that renders a preview of the selected character
     * and builds the caption text for its skills.
     */
    public int[] positionData = new int[20];
    public int centerX;

    /**
     * Draws the shown character wearing the given items in the content area, with its name above.
     * When slot 20 is set, it is blanked on a cloned array, so the character's own array keeps the
     * item. The sprite is clipped to the area, but the name is drawn after the clip is restored.
     */
    private void renderPreview(Graphics2 g, AuraAnimationTable[] items) {
        AuraAnimationTable[] previewItems = items;
        if (this.character2 != null && items != null) {
            // Slot 20 is left out of the preview
            if (items.length > 20 && items[20] != null) {
                previewItems = (AuraAnimationTable[]) items.clone();
                previewItems[20] = null;
            }
            // the content area: right of the category list, under the title bar
            int x = this.wrappedDialog.getRight() + 3;
            int y = this.getHeaderHeight() + 3;
            // Example: width 363 and a list edge of 90 give x = 93 and w = 363 - 93 - 6 = 264,
            // leaving a 6 px margin on the right and bottom.
            int w = this.width - x - 6;
            int h = this.height - y - 6;
            int centre = this.contentCenterX();
            Vector vector = this.character2.buildRenderList(previewItems, false);
            // The facing flips every 8 game ticks: ticks 0 to 7 give 0, and ticks 8 to 15 give 1.
            int dir = DataCenter.getInstance().gameTick / 8 % 2;
            Graphics2.State savedState = g.save();
            try {
                g.setClip(x, y, w, h);
                // The animation frame advances only on every fourth tick, so it runs at a quarter
                // of the tick rate.
                if (DataCenter.getInstance().gameTick % 4 == 0) {
                    this.character2.updateAnimationFrame();
                }
                this.character2.renderCharacter(g, centre, 123, vector, dir, this.character2.renderAnimationFrame, false, previewItems);
            } finally {
                g.restore(savedState);
            }
            // Uses the same baseline of 123 as the preview drawing so the name sits over the drawn
            // sprite.
            this.character2.renderName(g, centre, 123 - this.character2.height - 12, 0);
        }
    }

    /**
     * Element ids 1, 5 and 6 mark special characters. The constructor disables both sub-tab strips
     * for them, and onUpdate does not enable the stat lists for them.
     */
    private boolean isSpecialCharacter() {
        return this.character2 != null && (this.character2.elementId == 1 || this.character2.elementId == 5 || this.character2.elementId == 6);
    }

    /**
     * Sends a 95-less-than-zero packet with no body, then asks for this.character's information
     * with opcode 63 by name. read handles the answer.
     */
    private void sendCharacterNameRequest() throws IOException {
        new GamePacket((byte)-95).send();
        GamePacket packet = new GamePacket((byte)63);
        packet.writeUTF(this.character.name);
        packet.send();
    }

    /**
     * Builds the tailed-beast caption. With focusedList 0 the skill is clanSkills[index];
     * otherwise it is the special skill and index is ignored. The lines are the coloured name, the
     * template name when non-empty, an automatic-support line, the level and the option texts from
     * collectSkillNames, joined with CR LF.
     */
    private String buildCaptionText(int index) {
        ClanSkill data;
        if (this.focusedList == 0) {
            data = (ClanSkill) this.clanSkills.elementAt(index);
        } else {
            data = this.specialClanSkill;
        }
        Vector captionElements = new Vector();
        captionElements.addElement("c#moc" + data.name);
        if (data.getTemplate().name != null && data.getTemplate().name.length() > 0) {
            captionElements.addElement(data.getTemplate().name);
        }

        captionElements.addElement("c#green" + Caption.automaticSupport);
        // Levels are stored from 0, so a level of 2 is shown as 3.
        captionElements.addElement("c#yellow" + Caption.skillLevelLabel + (data.level + 1));
        this.collectSkillNames(captionElements, data);
        Vector captionLines = new Vector();

        for(int i = 0; i < captionElements.size(); ++i) {
            String value = String.valueOf(captionElements.elementAt(i));
            // Only the first line, the name, gets group 0. The array built below stays local,
            // unlike getSkillText, which keeps its groups in elementGroups.
            captionLines.add(i == 0 ? new ElementGroup(0, value) : new ElementGroup(1, value));
        }

        ElementGroup[] captionLineArray = new ElementGroup[captionLines.size()];
        String captionText = "";

        for(int i = 0; i < captionLines.size(); ++i) {
            captionLineArray[i] = (ElementGroup)captionLines.elementAt(i);
            captionText = captionText + captionLineArray[i].label;
            if (i < captionLineArray.length - 1) {
                captionText = captionText + "\r\n";
            }
        }

        return captionText;
    }

    /**
     * Opcode -120, sub-command -18 and the skill id. processSelection sends it to give a skill
     * point to the disciple.
     */
    private static void sendCommand(int cmdId) {
        try {
            GamePacket packet = new GamePacket((byte)-120);
            packet.writeByte(-18);
            packet.writeShort(cmdId);
            packet.send();
        } catch (Exception e) {
            Utlis.println(e);
        }

    }

    public int currentLevel;
    public int badgeSlots[] = new int[20];
    public int mode;

    /**
     * Runs on every onUpdate. It hides the three tailed-beast buttons, then, on either character
     * tab, refreshes what the category needs. Only category 4 goes through refreshEquipment, which
     * may show the buttons again in the same frame.
     */
    private void initKeyLayouts()

    {
        // The tailed-beast buttons hide until refreshEquipment shows them on the summary page.
        upgradeButton.setVisible(false);
        removeButton.setVisible(false);
        expandButton.setVisible(false);
        if(isEquipModeValid())
        {
            int currentIndex = getCategory();
            switch(currentIndex)
            {
            default:
                break;

            case 2: // '\002'
                DataCenter.getInstance();
                refreshKeyPanels();
                break;

            case 3: // '\003'
                resetSkillLevel();
                break;

            case 4: // '\004'
                refreshEquipment();
                break;
            }
        }
    }

    // Finds the skill index for the focused slot; with skillFlag set, returns the first skill of type 19.
    private int findSkillIndex()

    {
        // clanSkills (loadClanSkills) leaves skill 19 out, so an index after it is one short of
        // its place in character2.clanSkills; the flag adds that one back. Example: skills [A, 19,
        // B] make clanSkills [A, B]. focusIndex 1 (B) meets 19 at i = 1 and returns 2, B's index
        // in the full list. An empty list or an index past the end returns focusIndex unchanged.
        boolean flag = false;
        for(int i = 0; i < character2.clanSkills.size(); i++)
        {
            ClanSkill clanskill = (ClanSkill)character2.clanSkills.get(i);
            // With skillFlag set, the inner scan returns the first id-19 index. If there is none,
            // each outer pass repeats the scan and focusIndex is returned at the end.
            if(skillFlag == 0)
            {
                if(clanskill.id == 19)
                    flag = true;
                if(focusIndex == i)
                    if(flag)
                        return i + 1;
                    else
                        return i;
                continue;
            }
            for(int j = 0; j < character2.clanSkills.size(); j++)
                if(((ClanSkill)character2.clanSkills.get(j)).id == 19)
                    return j;

        }

        return focusIndex;
    }

    /**
     * Updates the first point row's layout and the Add and Reset buttons of the stat category.
     * countPoints calls it after every point change.
     */
    void refreshKeyPanels()
    {
        if(keyHandlerData != null && keyHandlerData[0] != null)
            keyHandlerData[0].updateLayout();
        upgradeDialog.setEnabled(true);
        resetButton.setEnabled(true);
        // "Cộng" and "Hủy" stay off while every row holds the value the server gave it.
        if(enabled)
            if(keyHandlerData[0].getCount() == currentLevel && keyHandlerData[1].getCount() == totalPoints && keyHandlerData[2].getCount() == extraScore && keyHandlerData[3].getCount() == pending)
        {
            resetButton.setEnabled(false);
            upgradeDialog.setEnabled(false);
        }
    }

    public int selectedSlot;

    /**
     * Opcode -120, sub-command -19 and the skill id. dispatchMode sends it to choose a skill for
     * the disciple.
     */
    private static void sendKeyAction(int i) {

        try {
            GamePacket gamePacket = new GamePacket((byte) (-120));
            gamePacket.writeByte(-19);
            gamePacket.writeShort(i);
            gamePacket.send();
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /**
     * True only for a clone (isPhanThan) that is one of the following, checked in this order: the
     * current clone itself, a clone whose master is the player, or a clone that shares a cloneId
     * of 0 or more with the current clone.
     */
    private static boolean isOwnClone(Char character) {

        Char cloneIfSet = Char.getCloneIfSet();
        if (character == null || !character.isPhanThan) {
            return false;
        }

        if (character == cloneIfSet) {
            return true;
        }

        if (character.masterCharacterId == Char.getInstance().idEntity) {
            return true;
        }

        if (cloneIfSet == null) {
            return false;
        }

        return character.cloneId >= 0 && character.cloneId == cloneIfSet.cloneId;
    }

    /**
     * True for the player's own character or clone, and true for anyone on the disciple tab.
     * Otherwise the panel inspects someone else: render draws the inspect dialog instead of the
     * tabbed frame, and children drops the first child BasePanel returns.
     */
    private boolean shouldIgnoreKey() {

        if (!isLocalCharacter()) {

            if (!isOwnClone(this.character2)) {
                return getTopTab() == 1;
            }
        }
        return true;
    }

    /**
     * Opcode 126 with the skill id as a short. This is the own character's skill choice, and
     * sendSlotSync sends it too.
     */
    static void sendSelectSlot(int slot) {

        try {
            GamePacket gamePacket = new GamePacket((byte) 126);
            gamePacket.writeShort(slot);
            gamePacket.send();
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    // Clears the preview socket on every slot, then sets it on the given one.
    private void resetPreview(ItemSlot2 slot, int selectedIndex) {

        this.hasCombatBook = false;

        // Null rows are skipped. A value of -1 means no selection, so afterwards only the given
        // slot draws as selected.
        for (int i = 0; i < this.slotGrid.length; ++i) {

            if (this.slotGrid[i] == null) {
                continue;
            }

            for (int j = 0; j < this.slotGrid[i].length; ++j) {

                ItemSlot2 itemSlot = this.slotGrid[i][j];
                if (itemSlot != null) {
                    itemSlot.pendingAction = -1;
                }
            }
        }

        slot.pendingAction = selectedIndex;
    }

    private int barWidth;
    /**
     * Row size of the skill list. initPanels sets it to 26 before building pageGrid[3][0] with
     * rows of 26 and a height argument of 26 * 5 + 1 = 131. resetSkillLevel puts the field back to
     * 15.
     */
    private int baseLevel = 15;

    /**
     * Sets the Select and Add buttons of the skill category for selectedSlot. On the own tab, a
     * character with classId 0, or one that is not the player's, gets both enabled and nothing
     * else is checked. Otherwise both start disabled and stay disabled without a valid selection.
     */
    private void resetSkillLevel() {
        this.baseLevel = 15;
        boolean b5 = getTopTab() == 1;
        if (!b5 && (this.character2.classId == 0 || !isLocalCharacter())){
            selectButton.setEnabled(true);
            categoryAddButton.setEnabled(true);
            return;
        } else {
            selectButton.setEnabled(false);
            categoryAddButton.setEnabled(false);
        }
        // An out-of-range or absent selection disables both buttons before indexing, so the
        // skill list is never read out of bounds.
        if (this.skills == null || this.selectedSlot < 0 || this.selectedSlot >= this.skills.length) {
            selectButton.setEnabled(false);
            categoryAddButton.setEnabled(false);
            return;
        }
        final SkillCaster skillCaster = this.skills[this.selectedSlot];
        if (skillCaster == null) {
            return;
        }
        if (b5) {
            final Char cloneIfSet = Char.getCloneIfSet();
            // On the disciple tab, Select is off when the clone's chosen skill has the same
            // maxMpCost. Add needs skill points (centerX above 0) and a rank below the maximum.
            selectButton.setEnabled(!(cloneIfSet != null && cloneIfSet.selectedSkill != null && cloneIfSet.selectedSkill.maxMpCost == skillCaster.maxMpCost));
            categoryAddButton.setEnabled(!(this.centerX <= 0 || skillCaster.rank >= skillCaster.getSkillTemplate().maxLevel));
        } else {
            boolean b6;
            // A skill that is not learned yet (rank 0), is unavailable, or is already the selected
            // one keeps Select disabled.
            if (skillCaster.rank == 0 || !skillCaster.isAvailable()) {
                b6 = true;
            } else {
                selectButton.setEnabled(true);
                if (this.character2.selectedSkill.skillIdCode != skillCaster.skillIdCode) {
                    b6 = false;
                }
                else{
                    b6 = true;
                 }
            }
            selectButton.setEnabled(!b6);
            // The raise button is enabled only while the next rank can be learned at the current level
            boolean b7 = this.centerX > 0 && skillCaster.rank < skillCaster.getSkillTemplate().maxLevel && findSkill(skillCaster.skillIdCode, skillCaster.rank + 1).skillLevelCount <= this.character2.level();
            // Example: rank 2 of a 5-rank skill whose rank 3 needs level 30 stays disabled for a
            // level-28 character, even with points to spend.
            categoryAddButton.setEnabled(b7);

        }
    }

    public int w2;

    /**
     * True when a character is shown and either the disciple tab is open or the shown character is
     * a clone.
     */
    private boolean isEquipAllowed() {
        Char p = character2;
        return p != null && (getTopTab() == 1 || p.isPhanThan);
    }

    /**
     * True on the two character tabs (0 own, 1 disciple) and false on the bag tab. Most drawing
     * and touch handling stop early when it is false.
     */
    private boolean isEquipModeValid() {
        int ctgMode = getTopTab();
        return ctgMode == 0 || ctgMode == 1;
    }

    // Draws slot 9 of the active tab with the primary or secondary equipment.
    private void drawEquipSlot(Graphics2 g) {
        int idx = getCategory();
        ItemSlot2 slot = slotGrid[idx][9];
        AuraAnimationTable[] list = idx == 0 ? character2.equippedItems
                : character2.secondaryEquippedItems;
        // Only arrays longer than 20 hold slot 20; shorter ones draw the cell empty. renderPreview
        // leaves this same slot out of the sprite.
        DialogOptionsRenderer.drawItemSlot(g, slot.cx, slot.cy, list.length > 20 ? list[20] : null, slot.pendingAction == 0, Caption.appearanceSlotLabels[5]);
    }

    private void refreshEquipment() {
        if (tabPages != null && tabPages[1] != null) {
            tabPages[1].refresh();
        }

        // The upgrade, removal and expansion buttons act on a tailed-beast skill: they show on
        // the tailed-beast sub tab, for the own character or disciple once one of its skills is
        // selected.
        boolean onSkill = false;
        // Sub-tab 1 of strip 1 is the tailed-beast page. isMine checks the panel owner, and
        // focusIndex checks that a skill is chosen.
        if (character2 != null && tabPages != null && tabPages[1] != null && tabPages[1].tileData.count == 1) {
            onSkill = isMine() && focusIndex >= 0;
        }
        upgradeButton.setVisible(onSkill);
        removeButton.setVisible(onSkill);
        expandButton.setVisible(onSkill);
    }

    
    /**
     * Appends the lines that describe one skill rank. In order: the required level (white when the
     * shown character's level reaches it, red when not), the party range, the cost, cooldown and
     * effect lines for active kinds, the rank's options, and fixed extra lines for a few skill id
     * codes.
     */
    private void addSkillDescriptions(Vector<String> descriptions, SkillCaster skill) {
        // 添加技能等级描述
        int playerLevel = character2.level();
        short requiredLevel = skill.skillLevelCount;
        
        String levelText;
        if (playerLevel >= requiredLevel) {
            levelText = Caption.skillDescriptionLabels[3];
            descriptions.addElement("c#white" + levelText + requiredLevel);
        } else {
            levelText = Caption.skillDescriptionLabels[3];
            descriptions.addElement("c#red" + levelText + requiredLevel);
        }
        
        // 添加技能范围描述
        if (skill.skillIdCode >= 15 && 
            skill.skillIdCode <= 17) {
            String rangeText = Caption.partySupportRangeLabel;
            int totalBuff = character2.totalBuffValue;
            // The range is the skill level plus the character's total buff, cut to short. For
            // example, level 3 with a buff of 2 shows 5.
            descriptions.addElement(rangeText + (short)(skill.level + totalBuff));
        }
        
        // 添加技能属性描述
        if (skill.getSkillTemplate().kind < 5) {
            // 添加MP消耗描述
            String mpText = skill.skillIdCode == 49 ? 
                "40% MP hiện có" : 
                String.valueOf(skill.baseMpCost);
            // Id code 49 shows a fixed MP text instead of baseMpCost. Cooldowns are stored in
            // milliseconds, so 2500 shows as 2.5 with the seconds suffix.
            descriptions.addElement(Caption.skillDescriptionLabels[7] + mpText);
            
            // 添加冷却时间描述
            descriptions.addElement(Caption.skillDescriptionLabels[8] + 
                skill.cooldownTicks / 1000.0f + Caption.secondsSuffix);
            
            // Basic skills skip the effect and flags lines.
            if (!skill.isBasic()) {
                // 添加技能效果描述
                int effectValue = character2.totalBuffValue;
                descriptions.addElement(Caption.skillDescriptionLabels[9] + 
                    (short)(skill.level + effectValue));
                
                descriptions.addElement(Caption.skillDescriptionLabels[10] + 
                    (int) skill.flags);
            }
        } else if (skill.skillIdCode == 29) {
            descriptions.addElement(Caption.skillDescriptionLabels[8] + 
                skill.cooldownTicks / 1000.0f + Caption.secondsSuffix);
        }
        
        // 添加物品属性描述
        ItemOption[] options = AuraAnimationTable.loadEntries(skill.caption);
        // A caption with no options gives a null array, which counts as zero options.
        int optionCount = (options == null) ? 0 : options.length;
        
        // The extra all-resistance line is added for id code 21, or for any skill whose label
        // contains the fixed phrase below.
        boolean isAllResistance = skill.skillIdCode == 21;
        if (!isAllResistance) {
            String skillName = skill.getSkillTemplate().label;
            isAllResistance = skillName != null && 
                skillName.indexOf("\u0110ao t\u00e2m chi thu\u1eadt") >= 0;
        }
        
        for (int i = 0; i < optionCount; i++) {
            // Id code 41 hides its options whose first value lies between 393 and 395.
            if (skill.skillIdCode == 41 &&
                (options[i].values[0] >= 393 && 
                 options[i].values[0] <= 395)) {
                continue;
            }
            
            String description = options[i].getFormattedDescription(character2.classId);
            if (description != null && description.length() > 0) {
                // For id code 16, the option whose first value is 96 is replaced by two fixed
                // lines, the first scaled by rank: rank 3 shows +300.
                if (skill.skillIdCode == 16 &&
                    options[i].values[0] == 96) {
                    // 回复效果的特殊处理
                    descriptions.addElement("c#whiteM\u1ed7i n\u1eeda gi\u00e2y ph\u1ee5c h\u1ed3i Hp cho m\u00ecnh va \u0111\u1ed3ng \u0111\u1ed9i: +" + 
                        skill.rank * 100 + " (duy tri 5 gi\u00e2y)");
                    descriptions.addElement("c#whiteH\u1ed3i ph\u1ee5c th\u00eam: 1% HP t\u1ed1i \u0111a m\u1ed7i gi\u00e2y (duy tr\u00ec 4 gi\u00e2y)");
                } else {
                    descriptions.addElement(description);
                    // For id code 4, the option whose first value is 182 is followed by two fixed
                    // lines.
                    if (skill.skillIdCode == 4 &&
                        options[i].values[0] == 182) {
                        // 减速效果的特殊处理
                        descriptions.addElement("c#whiteGi\u1ea3m t\u1ed1c \u0111\u1ed9 di chuy\u1ec3n: -100 (duy tr\u00ec 10 gi\u00e2y)");
                        descriptions.addElement("c#whiteGi\u1ea3m n\u00e9 tr\u00e1nh th\u00eam: -5% (duy tr\u00ec 10 gi\u00e2y)");
                    }
                }
            }
        }
        
        if (isAllResistance) {
            descriptions.addElement("c#whiteKh\u00e1ng t\u1ea5t c\u1ea3: +10%");
        }
        
        // Id code 28 always ends with one fixed line.
        if (skill.skillIdCode == 28) {
            descriptions.addElement("c#whiteCh\u00ednh x\u00e1c: +5% (duy tr\u00ec 15 gi\u00e2y)");
        }
    }

    /**
     * Asks for the disciple's data with opcode -120 and sub-command -5, but only when a clone with
     * a cloneId of 0 or more exists. showCharacterInfo calls it while the data is not initialized,
     * and setState calls it on each switch to the disciple tab.
     */
    private static void sendCloneSetPacket() {
        Char clone = Char.getCloneIfSet();
        if (clone != null && clone.cloneId >= 0) {
            GamePacket packet = new GamePacket((byte) -120);
            packet.writeByte(-5);
            packet.send();
        }
    }

	/**
	 * True only in the mount view: a character tab, category 4, and strip 1 on sub-tab 2.
	 * updateLayout3 treats this as the landscape layout, and onUpdate then updates the bag and
	 * clamps every list's scroll.
	 */
	private boolean hasCompleteSet() {
		if (isEquipModeValid()) {
			WrappedTextDialog dialog = this.wrappedDialog;
			if (dialog != null
					&& getCategory() == 4
					&& tabPages[1].tileData.count == 2) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The current clone wins and replaces the cache. Without a clone, a DiscipleChar made once
	 * from this.character is reused.
	 */
	private DiscipleChar getImageSet() {
		DiscipleChar cloneIfSet = Char.getCloneIfSet();
		if (cloneIfSet != null) {
			this.cachedImageSet = cloneIfSet;
			return cloneIfSet;
		} else {
			if (this.cachedImageSet == null) {
				this.cachedImageSet = DiscipleChar.fromChar(this.character);
			}

			return this.cachedImageSet;
		}
	}

	/**
	 * Syncs the book first so that the cell draws the current table.
	 */
	private void paintSlot(Graphics2 g) {
		syncCombatBook();
		Placement placement = this.cachedResult;
		if (placement != null) {
			DialogOptionsRenderer.drawItemSlot(g, placement.cx, placement.cy, auraTable, this.hasCombatBook, "S\u00e1ch");
		}
	}


	/**
	 * Returns the same as hasCompleteSet.
	 */
	final boolean isReady3() {
		return this.hasCompleteSet();
	}

	/**
	 * The width is width - 24, held between 205 and 270, and the box is centred with a margin of
	 * at least 8 px. Example: width 363 gives 270 at x = 46; width 200 gives 205 at x = 8.
	 */
	final void showToolTip(String s) {
		int min = Math.min(270, Math.max(205, this.width - 24));
		this.tooltip = DialogOptionsRenderer.createGuideToolTip(s, this, Math.max(8, (this.width - min) / 2), 45, min);
	}

	/**
	 * Selecting strip 1's current sub-tab again re-applies its page before the layout is
	 * recomputed. The constructor calls this when the panel opens in the mount view.
	 */
	final void refreshImages() {
		MapPanel mapPanel = this.tabPages[1];
		mapPanel.selectIndex(mapPanel.tileData.count);
		this.updateLayout3();
	}

	/**
	 * Button events. The skill page's Add and Select act only when selectedSlot lies inside
	 * skills. Event 1234, the hide button, sends service command -109 carrying the inverse of
	 * readable. Other ids end after the superclass call.
	 */
	@Override
	public final void onEvent(int i, Object o, InputEvent event) {
		super.onEvent(i, o, event);
		// the skill page's buttons: a skill point for the chosen skill, or the skill chosen
		if ((i == CAT_SELECT_ADD || i == CAT_SELECT) && selectedSlot >= 0 && selectedSlot < skills.length) {
			if (i == CAT_SELECT_ADD) {
				processSelection();
			} else {
				dispatchMode();
			}
			return;
		}
		if (i != 1234) {
			return;
		}
 
		// Send failures are dropped without logging.
		try {
			// service command -109 carries the current option flag to the server
			GamePacket packet = GamePacket.createServiceCommand((byte) -109);
			packet.writeBoolean(!this.readable);
			packet.send();
		} catch (Exception e) {

		}
	}

    // One part of a larger class.
    // Members this part uses that are declared elsewhere:
    //   public final boolean isMine()
    //   by name only: cachedImageSet, entries, StartupLoader, isDetained, keyHandlers
    public int type;
    /**
     * Zeroed together with skillSetCache when showCharacterInfo sees a different clone.
     */
    public int[] rankSlots = new int[20];
    private Vector entryVector;



    /**
     * Takes new disciple data, for the own panel only. A different clone clears the counters kept
     * for the old one; on the disciple tab it also clears the stats and the four point rows. The
     * disciple becomes cachedImageSet and its skills become skillSlots (empty when null). Only
     * with the disciple tab open does it become character2: its clan skills are loaded and, if its
     * data is not initialized, the clone set is requested.
     */
    public final void showCharacterInfo(DiscipleChar character) {
        if (!isMine()) {
            return;
        }
        // A different clone is shown: clear the state kept for the previous one.
        if (this.cachedImageSet != null && this.cachedImageSet.cloneId >= 0 &&
                this.cachedImageSet.cloneId != character.cloneId) {
            // A cached disciple with a negative cloneId never triggers this reset.
            initialized = false;
            bufferIndex = 0;
            sceneRenderer = 0;
            maxLevel = 0;
            minLevel = 0;
            remainingPoints = 0;
            bonusPoints = 0;
            Arrays.fill(rankSlots, 0);
            Arrays.fill(skillSetCache, 0);
            if (getTopTab() == 1) {
                Arrays.fill(attackStats, 0);
                Arrays.fill(badgeSlots, 0);
                centerX = 0;
                arcAngle = 0;
                type = 0;
                currentLevel = 0;
                totalPoints = 0;
                extraScore = 0;
                baseCost = 0;
                for (CharSlot ii : keyHandlerData) {
                    ii.setText("0");
                    ii.setCount(0);
                }
            }
        }
        this.cachedImageSet = character;
        SkillCaster[] cloneSkillList = character.cloneSkillList;
        if (cloneSkillList == null) {
            cloneSkillList = new SkillCaster[0];
        }
        skillSlots = cloneSkillList;
        if (getTopTab() != 1) {
            return;
        }
        this.character2 = character;
        skillSlots = cloneSkillList;
        if (character.clanSkills != null) {
            loadClanSkills();
        }
        updateLayout();
        if (!initialized) {
            try {
                sendCloneSetPacket();
            } catch (Exception e) {
                Utlis.println(e);
            }
        }

    }

    /**
     * Builds the text of a guide tooltip about the disciple. It covers name, level and PK level,
     * class and element, HP and MP, guild and role, the full-set enhancement, and one line per
     * achievement value. A null disciple does nothing.
     */
    public final void showCharacterInfo(DiscipleChar disciple, long[] values) {
        if (disciple == null) {
            return;
        }

        String tooltip = disciple.name;
        if (disciple.isPhanThan) {
            tooltip = tooltip + " (Đệ tử)";
        }
        tooltip = Caption.partyManagementLabels[3] + " " + tooltip + "\n";

        tooltip = tooltip + Caption.levelPrefix + disciple.level() + Caption.pkLevelSuffix + (int) disciple.lvPk + "\n";

        tooltip = tooltip + Caption.characterClass + ": "
                + DataCenter.getInstance().characterClassTemplates[disciple.classId].name
                + " (" + DataCenter.getInstance().elementTemplates[disciple.elementId].name + ")\n";


        tooltip = tooltip + Caption.hpLabel + disciple.hp + "/" + disciple.maxHp + "\n";
        tooltip = tooltip + Caption.mpLabel + disciple.mp + "/" + disciple.maxMp + "\n";
        if (disciple.playerInfo != null) {
            tooltip = tooltip + Caption.guildLabel + disciple.playerInfo.guildName + "\n";
            String positionName = Caption.member;
            // cancelTrade values 5, 4 and 3 pick the leader, deputy and elder titles; any other
            // value shows a plain member.
            if (disciple.playerInfo.cancelTrade == 5) {
                positionName = Caption.guildLeader;
            } else if (disciple.playerInfo.cancelTrade == 4) {
                positionName = Caption.guildDeputy;
            } else if (disciple.playerInfo.cancelTrade == 3) {
                positionName = Caption.guildElder;
            }
            tooltip = tooltip + Caption.guildRoleLabel + positionName + "\n";
        } else {
            tooltip = tooltip + Caption.noGuildLabel + "\n";
        }



        int[] fullSetLevels = new int[]{0, 4, 8, 12, 14, 16};

        // Highest enhancement level reached by at least 10 equipped items; 0 when none qualifies
        int fullSetLevel = 0;
        // Levels are tried from the highest down. The first one reached by at least 10 equipped
        // consumable-kind items wins. Example: 12 items at enhancement 9 fail 16, 14 and 12, then
        // pass 8 with all 12 items, so the level is 8.
        for (int j = fullSetLevels.length - 1; j >= 0; j--) {
            fullSetLevel = fullSetLevels[j];
            int countFullSets = 0;
            if (disciple.equippedItems != null) {
                for (int i = 0; i < disciple.equippedItems.length; i++) {
                    AuraAnimationTable item = disciple.equippedItems[i];
                    if (item != null && item.isConsumableKind() && item.byteLimit >= fullSetLevel) {
                        countFullSets++;
                    }
                }
            }
            if (countFullSets >= 10) {
                break;
            }
        }
        // Levels below 4 show the incomplete line instead of the set bonus.
        if (fullSetLevel < 4) {
            tooltip = tooltip + Caption.levelFourEnhancementSetIncomplete + "\n";
        } else {
            tooltip = tooltip + Caption.fullEnhancementSetPrefix + " " + fullSetLevel + "\n" + Caption.additionalPrefix + " " + fullSetLevel + Caption.ignoreResistanceSuffix + "\n";
        }



        // The loop stops at the shorter of labels and values. Entry 0 is a percentage with a plus
        // sign. Entries 21 to 27 show the value over the disciple's matching book or cake limit.
        // Every other entry shows the bare value.
        for (int i = 0; i < Caption.characterAchievementLabels.length && i < values.length; i++) {

            if (i == 0) {
                tooltip = tooltip + Caption.characterAchievementLabels[i] + ": +" + Utlis.numberFormat(values[i]) + "%\n";
            } else {
                if (i == 21) {
                    tooltip = tooltip + Caption.characterAchievementLabels[i] + ": " + Utlis.numberFormat(values[i]) + "/" + disciple.basicPotentialBookLimit + "\n";
                } else if (i == 22) {
                    tooltip = tooltip + Caption.characterAchievementLabels[i] + ": " + Utlis.numberFormat(values[i]) + "/" + disciple.intermediatePotentialBookLimit + "\n";
                } else if (i == 23) {
                    tooltip = tooltip + Caption.characterAchievementLabels[i] + ": " + Utlis.numberFormat(values[i]) + "/" + disciple.advancedPotentialBookLimit + "\n";
                } else if (i == 24) {
                    tooltip = tooltip + Caption.characterAchievementLabels[i] + ": " + Utlis.numberFormat(values[i]) + "/" + disciple.basicSkillBookLimit + "\n";
                } else if (i == 25) {
                    tooltip = tooltip + Caption.characterAchievementLabels[i] + ": " + Utlis.numberFormat(values[i]) + "/" + disciple.intermediateSkillBookLimit + "\n";
                } else if (i == 26) {
                    tooltip = tooltip + Caption.characterAchievementLabels[i] + ": " + Utlis.numberFormat(values[i]) + "/" + disciple.advancedSkillBookLimit + "\n";
                } else if (i == 27) {
                    tooltip = tooltip + Caption.characterAchievementLabels[i] + ": " + Utlis.numberFormat(values[i]) + "/" + disciple.baoCakeLimit + "\n";
                } else {
                    tooltip = tooltip + Caption.characterAchievementLabels[i] + ": " + Utlis.numberFormat(values[i]) + "\n";
                }
            }

        }

        DataCenter.getInstance();
        DataCenter.getInstance();
        DataCenter.getInstance();
        // The tooltip gets a fixed position and width, unlike showToolTip, which centres its box.
        this.tooltip = DialogOptionsRenderer.createGuideToolTip(tooltip,
                this,
                296,
                55,
                205);
    }

	/**
	 * Takes the own character's skill list into skillRows; null becomes empty. On the own tab it
	 * also becomes the shown list, and the skill list view is laid out for its length so the
	 * view's rows match skills.
	 */
	public final void refreshBuffers(SkillCaster[] slots) {
		if (!isMine())
			return;
		if (slots == null)
			slots = new SkillCaster[0];
		skillRows = slots;
		int handleTradeAction = getTopTab();
		if (handleTradeAction == 0)
			this.skills = slots;
		if (handleTradeAction == 0) {
			PagedView[][] pageGrid = this.pageGrid;
			if (pageGrid != null && pageGrid.length > 3) {
				PagedView[] keys = pageGrid[3];
				if (keys != null && keys.length > 0) {
					PagedView key = keys[0];
					if (key != null) {
						key.setLayout(key.cursor, key.itemsPerPage, slots.length);
						// Example: 6 skills with an itemsPerPage of 26 span 156, so an originX of
						// 300 lies beyond them and goes back to 0.
						PagedView buffer = this.pageGrid[3][0];
						// reset the origin when it lies beyond the laid-out items
						if (buffer.originX > slots.length * buffer.itemsPerPage)
							buffer.originX = 0;
					}
				}
			}
		}
	}

	/**
	 * Disciple counterpart of refreshBuffers. It stores the list and index; on the disciple tab it
	 * also shows the list, takes index as the skill points (centerX) and lays the list view out
	 * for the list.
	 */
	public final void setKeyBufferAt(SkillCaster[] slots, int index) {
		if (!isMine())
			return;
		skillSlots = slots;
		bufferIndex = index;
		int handleTradeAction = getTopTab();
		if (handleTradeAction == 1)
			this.skills = slots;
		if (handleTradeAction != 1)
			return;
		centerX = index;
		PagedView[][] pageGrid = this.pageGrid;
		if (pageGrid != null && pageGrid.length > 3) {
			PagedView[] keys = pageGrid[3];
			if (keys != null && keys.length > 0) {
				PagedView key = keys[0];
				if (key != null) {
					key.setLayout(key.cursor, key.itemsPerPage, slots.length);
					PagedView buffer = this.pageGrid[3][0];
					// reset the origin when it lies beyond the laid-out items
					if (buffer.originX > slots.length * buffer.itemsPerPage)
						buffer.originX = 0;
				}
			}
		}
	}

    private int skillIndex;

    // Builds the description of the skill in the given slot, fills the wrapped line elements
    // and returns the lines joined with "\r\n".
    public final String getSkillText(int slot) {
        // As a side effect, selectedSlot follows the row whose text is built, so the dialog's
        // buttons act on that row.
        this.selectedSlot = slot;
        SkillCaster current = this.skills[slot];
        SkillCaster next = null;
        // next is the same skill one rank up, looked up only below the maximum rank. It can still
        // be null when findSkill has no entry.
        if (current.rank < current.getSkillTemplate().maxLevel) {
            next = findSkill(current.skillIdCode, current.rank + 1);
        }
        Vector combinedVector = new Vector();

        combinedVector.addElement("c#moc" + current.getSkillTemplate().label);

        if (current.getSkillTemplate().description != null && current.getSkillTemplate().description.length() > 0) {
            combinedVector.addElement(current.getSkillTemplate().description);
        }

        combinedVector.addElement(Caption.skillDescriptionLabels[4] + (int) current.getSkillTemplate().maxLevel);
        if (current.getSkillTemplate().kind >= 5) {
            combinedVector.addElement("c#green" + Caption.automaticSupport);
        } else if (current.isBasic()) {
            combinedVector.addElement("c#green" + Caption.useSupport);
        }
        // There are three layouts. An unlearned skill with a next rank shows the rank-1 details in
        // red. A maxed skill shows its own details. Any other skill shows the current rank and,
        // when found, the next one. Example: rank 0 of a 5-rank skill shows level 1 with the
        // unlearned suffix.
        if (current.rank == 0 && next != null) {
            combinedVector.addElement("c#red" + Caption.skillLevelLabel + next.rank + Caption.unlearnedSuffix);
            addSkillDescriptions(combinedVector, next);
        } else if (current.rank == current.getSkillTemplate().maxLevel) {
            combinedVector.addElement("c#yellow" + Caption.maximumLevelReached);
            addSkillDescriptions(combinedVector, current);
        } else {
            combinedVector.addElement("c#yellow" + Caption.currentLevelLabel + current.rank);
            addSkillDescriptions(combinedVector, current);
            if (next != null) {
                combinedVector.addElement("c#red" + Caption.nextLevelLabel + next.rank);
                addSkillDescriptions(combinedVector, next);
            }
        }
        Vector splitVector = new Vector();
        for (int i = 0; i < combinedVector.size(); i++) {
            String text = String.valueOf(combinedVector.elementAt(i));
            if (i == 0) {
                // The title wraps with the small renderer and every other line with the regular
                // one, both at 180 px, so one entry can give several rows of the same group.
                Vector lines = TextRenderer.wrapText(TextRenderer.smallRenderer, text, 180);
                for (int j = 0; j < lines.size(); j++) {
                    splitVector.add(new ElementGroup(0, (String) lines.elementAt(j)));
                }
            } else {
                Vector lines = TextRenderer.wrapText(TextRenderer.regularRenderer, text, 180);
                for (int j = 0; j < lines.size(); j++) {
                    splitVector.add(new ElementGroup(1, (String) lines.elementAt(j)));
                }
            }
        }

        // The groups are kept in elementGroups, unlike in buildCaptionText.
        this.elementGroups = new ElementGroup[splitVector.size()];
        String result = "";
        for (int i = 0; i < splitVector.size(); i++) {
            this.elementGroups[i] = (ElementGroup) splitVector.elementAt(i);
            result = result + this.elementGroups[i].label;
            if (i < this.elementGroups.length - 1) {
                result = result + "\r\n";
            }
        }
        return result;
    }

   /**
    * Builds the touch boxes for the current state; positionItem reads each box's id back. Ids 1010
    * to 1019 and 1020 to 1031 are equipment cells, 1090 is the combat book, 1026 is the
    * view-player-info link, 1030 is the skill list, and 1200, 1201 and 1401 to 1403 are the stat
    * and summary pages.
    */
   @Override
   public final Vector children() {
      Vector buttons = super.children();
      int i = 0;
      // Outside the own and disciple views (shouldIgnoreKey false), the first box from BasePanel
      // is removed.
      if (!this.shouldIgnoreKey()) {
         buttons.removeElementAt(0);
      }

      DataCenter.getInstance();
      if (this.isEquipModeValid()) {
         buttons.addElement(wrappedDialog.getBounds());
         int state = getCategory();
         if (state == 0 || state == 1) {
            // Syncs first so the book box appears in the same frame the book arrives.
            this.syncCombatBook();
            ItemSlot2 selected = cachedResult;
            if (selected != null && auraTable != null) {
               buttons.addElement(selected.createBox(1090, this));
            }
         }

         int tab = getCategory();
         AnchoredBox box;
         // Category 0 gives cell i the id 1010 + i, so groups 0 to 9 map straight onto
         // SLOTS_OF_GROUP.
         if (tab == 0) {
            while (true) {
               ItemSlot2[] row = slotGrid[getCategory()];
               if (i >= row.length) {
                  break;
               }
               buttons.addElement(row[i].createBox(i + 1010, this));
               i++;
            }

            DataCenter.getInstance();
            DataCenter.getInstance();
            // Example: text 80 px wide around a centre of 226 spans x 186 to 266, and y 152 to 166
            // surrounds the text drawn at 160.
            int textWidth = TextRenderer.getTextWidth(TextRenderer.defaultRenderer, Caption.viewPlayerInfo);
            int middle = this.contentCenterX();
            int halfWidth = textWidth >> 1;
            // "view player info" button centred under the slot grid
            box = new AnchoredBox(1026, middle - halfWidth, 152, middle + halfWidth, 166, null, this);
         } else {
            if (tab == 1) {
               // Category 1 skips 1026, the link's id, so cells 6 to 8 get 1027 to 1029 and
               // positionItem subtracts 1021 (1027 - 1021 = 6). Cell 9 gets 1031, which maps to
               // group 9, and the method returns without adding the shared box.
               for (; i < 6; i++) {
                  buttons.addElement(slotGrid[getCategory()][i].createBox(i + 1020, this));
               }

               ItemSlot2[] row = slotGrid[getCategory()];
               if (row.length > 6) {
                  ItemSlot2 slot = row[6];
                  if (slot != null) {
                     buttons.addElement(slot.createBox(1027, this));
                  }
               }

               ItemSlot2[] row1 = slotGrid[getCategory()];
               if (row1.length > 7) {
                  ItemSlot2 slot = row1[7];
                  if (slot != null) {
                     buttons.addElement(slot.createBox(1028, this));
                  }
               }

               ItemSlot2[] row2 = slotGrid[getCategory()];
               if (row2.length > 8) {
                  ItemSlot2 slot = row2[8];
                  if (slot != null) {
                     buttons.addElement(slot.createBox(1029, this));
                  }
               }

               buttons.addElement(slotGrid[1][9].createBox(1031, this));
               return buttons;
            }

            ItemSlot2 slot;
            int buttonId;
            if (tab != 2) {
               if (tab != 3) {
                  if (tab != 4) {
                     return buttons;
                  }

                  // Category 4 adds the strip's binding first, then the page of the sub-tab shown.
                  buttons.addElement(tabPages[1].createBinding());
                  int subTab = tabPages[1].tileData.count;
                  if (subTab == 2) {
                     // On the mount sub-tab, the bag helper's own boxes replace any page box.
                     for (Object entry : bagHelper.items) {
                        buttons.addElement(entry);
                     }
                     return buttons;
                  }

                  if (subTab == 0) {
                     slot = pageGrid[getCategory()][subTab];
                     buttonId = 1201;
                  } else {
                     if (subTab != 1) {
                        return buttons;
                     }

                     // Tailed-beast rows are touchable only when equipment slot 10 holds a
                     // special-type item, the same test render uses before drawing them. The
                     // special row also needs the special skill.
                     AuraAnimationTable item = this.character2.equippedItems[10];
                     if (item != null && item.isSpecialType()) {
                        buttons.addElement(slotGrid[getCategory()][0].createBox(1401, this));
                        if (specialClanSkill != null) {
                           buttons.addElement(slotGrid[getCategory()][1].createBox(1403, this));
                        }
                     }

                     slot = pageGrid[4][1];
                     if (slot == null) {
                        return buttons;
                     }
                     buttonId = 1402;
                  }
               } else {
                  // other players' info is hidden while restricted
                  if (!this.character2.isMe() && (this.character2.isMe() || hideOtherPlayers)) {
                     return buttons;
                  }
                  // The skill rows form one list box. positionItem turns its pendingAction into
                  // the skill index.
                  slot = pageGrid[3][0];
                  buttonId = 1030;
               }
            } else {
               buttons.addElement(tabPages[0].createBinding());
               // The list of pageGrid[2] for strip 0's current sub-tab.
               slot = pageGrid[getCategory()][tabPages[0].tileData.count];
               buttonId = 1200;
            }

            box = slot.createBox(buttonId, this);
         }

         buttons.addElement(box);
      }

      return buttons;
   }

	
	
	/** 
	 * Refreshes the equipped items when index is 0, else the secondary equipped items.
	 * @param index which item set to refresh
	 */
	public final void refreshEquippedItems(int index) {
		// Index 0 walks the primary set and any other index the secondary set. An item gets
		// assignCode when it is equippable with a checkConflict above 0 for this set and
		// character, or when its GameState type is 15. Null entries are skipped.
		if (index == 0) {
			for (int i = 0; i < character2.equippedItems.length; i++) {
				AuraAnimationTable item = character2.equippedItems[i];
				if (item != null && ((item
						.isEquippable() 
						&& item.checkConflict(index, character2) > 0) 
						|| item
						.GameState().type == 15)) {
					item.assignCode();
				}
			}
		} else {
			for (int i = 0; i < character2.secondaryEquippedItems.length; i++) {
				AuraAnimationTable item = character2.secondaryEquippedItems[i];
				if (item != null && ((item
						.isEquippable() 
						&& item.checkConflict(index, character2) > 0) 
						|| item
						.GameState().type == 15)) {
					item.assignCode();
				}
			}
		}
	}

	



	
	/** Lays out the slot grids of every character info category. */
	public final void initPanels() {
		// Top of every grid: 11 px under the header. With baseSlot 32 and a list edge of 90, the
		// left column sits at x 98 and the right one at 98 + 224 = 322.
		int i3 = this.getHeaderHeight() + 11;

		this.slotGrid = new ItemSlot2[Caption.characterInfoCategories.length][];
		// Category 0 grid, as render and SLOTS_OF_GROUP use it. Cell 0 is a five-cell column drawn
		// from the even slots 0 to 8, and cell 1 is the matching column seven cells to the right
		// for the odd slots. Cell 2 is a row of four on row 4 for slots 10 to 13, and cells 3 to 9
		// are single cells for slots 14 to 20.
		this.slotGrid[0] = new ItemSlot2[10];
		this.slotGrid[0][0] = new ItemSlot2(
			(byte)1, 8 + wrappedDialog.getRight(), i3, this.baseSlot, this.baseSlot * 5, this.baseSlot, 5, 1
		);
		this.slotGrid[0][1] = new ItemSlot2(
			(byte)1, 8 + wrappedDialog.getRight() + this.baseSlot * 7, i3, this.baseSlot, this.baseSlot * 5, this.baseSlot, 5, 1
		);
		this.slotGrid[0][2] = new ItemSlot2(
			(byte)1, 8 + wrappedDialog.getRight() + this.baseSlot, i3 + (this.baseSlot << 2), this.baseSlot << 2, this.baseSlot,
			this.baseSlot, 1, 4
		);
		this.slotGrid[0][3] = new ItemSlot2(
			(byte)1, 8 + wrappedDialog.getRight() + this.baseSlot, i3 + (this.baseSlot * 3), this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.slotGrid[0][4] = new ItemSlot2(
			(byte)1, 8 + wrappedDialog.getRight() + this.baseSlot * 6, i3 + (this.baseSlot * 3), this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.slotGrid[0][5] = new ItemSlot2(
			(byte)1, 8 + wrappedDialog.getRight() + this.baseSlot * 6, i3 + (this.baseSlot << 1), this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.slotGrid[0][6] = new ItemSlot2(
			(byte)1, 8 + wrappedDialog.getRight() + this.baseSlot * 6, i3 + (this.baseSlot << 2), this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.slotGrid[0][7] = new ItemSlot2(
			(byte)1, 8 + wrappedDialog.getRight() + this.baseSlot * 5, i3 + (this.baseSlot << 2), this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.slotGrid[0][8] = new ItemSlot2(
			(byte)1, 8 + wrappedDialog.getRight() + this.baseSlot * 6, i3 + this.baseSlot, this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.slotGrid[0][9] = new ItemSlot2(
			(byte)1, 8 + wrappedDialog.getRight() + this.baseSlot, i3 + this.baseSlot, this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		// Category 1 repeats the same layout for the secondary set.
		this.slotGrid[1] = new ItemSlot2[10];
		this.slotGrid[1][0] = new ItemSlot2(
			(byte)1, 8 + wrappedDialog.getRight(), i3, this.baseSlot, this.baseSlot * 5, this.baseSlot, 5, 1
		);
		this.slotGrid[1][1] = new ItemSlot2(
			(byte)1, 8 + wrappedDialog.getRight() + this.baseSlot * 7, i3, this.baseSlot, this.baseSlot * 5, this.baseSlot, 5, 1
		);
		this.slotGrid[1][2] = new ItemSlot2(
			(byte)1, 8 + wrappedDialog.getRight() + this.baseSlot, i3 + (this.baseSlot << 2), this.baseSlot << 2, this.baseSlot,
			this.baseSlot, 1, 4
		);
		this.slotGrid[1][3] = new ItemSlot2(
			(byte)1, 8 + wrappedDialog.getRight() + this.baseSlot, i3 + (this.baseSlot * 3), this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.slotGrid[1][4] = new ItemSlot2(
			(byte)1, 8 + wrappedDialog.getRight() + this.baseSlot * 6, i3 + (this.baseSlot * 3), this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.slotGrid[1][5] = new ItemSlot2(
			(byte)1, 8 + wrappedDialog.getRight() + this.baseSlot * 6, i3 + (this.baseSlot << 1), this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.slotGrid[1][6] = new ItemSlot2(
			(byte)1, 8 + wrappedDialog.getRight() + this.baseSlot * 6, i3 + (this.baseSlot << 2), this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.slotGrid[1][7] = new ItemSlot2(
			(byte)1, 8 + wrappedDialog.getRight() + this.baseSlot * 5, i3 + (this.baseSlot << 2), this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.slotGrid[1][8] = new ItemSlot2(
			(byte)1, 8 + wrappedDialog.getRight() + this.baseSlot * 6, i3 + this.baseSlot, this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);
		this.slotGrid[1][9] = new ItemSlot2(
			(byte)1, 8 + wrappedDialog.getRight() + this.baseSlot, i3 + this.baseSlot, this.baseSlot, this.baseSlot, this.baseSlot, 1, 1
		);

		// List views. Each equipment category gets one, sized by the summary labels. The stat
		// category gets four: a small list low in the panel, then attack, defense and achievement
		// lists sharing one area. The skills get one, and the summary gets two, for badges and
		// tailed-beast text.
		this.pageGrid = new ItemSlot2[Caption.characterInfoCategories.length][];
		this.pageGrid[0] = new ItemSlot2[1];
		this.pageGrid[0][0] = new ItemSlot2(
			(byte)1, wrappedDialog.getRight() + 40, i3, 128, 78, 13, Caption.characterSummaryLabels.length
		);
		this.pageGrid[1] = new ItemSlot2[1];
		this.pageGrid[1][0] = new ItemSlot2(
			(byte)1, wrappedDialog.getRight() + 40, this.getHeaderHeight() + 11, 128, 91, 13, Caption.characterSummaryLabels.length
		);
		this.pageGrid[2] = new ItemSlot2[4];
		int i2 = wrappedDialog.getRight() + 5;
		int headerHeight = this.getHeaderHeight();
		this.pageGrid[2][0] = new ItemSlot2((byte)1, i2, headerHeight + 142, 40, 12, 24, 4);
		int listTop = headerHeight + 34;
		this.pageGrid[2][1] = new ItemSlot2((byte)1, i2, listTop, width - 104, 120, 15, Caption.attackStatLabels.length);
		this.pageGrid[2][2] = new ItemSlot2((byte)1, i2, listTop, width - 104, 120, 15, this.badgeSlots.length);
		this.pageGrid[2][3] = new ItemSlot2((byte)1, i2, listTop, width - 104, 120, 15, Caption.characterAchievementLabels.length);
		this.pageGrid[3] = new ItemSlot2[1];
		this.baseLevel = 26;
		int slotX = wrappedDialog.getRight() + 8;
		int slotY = getHeaderHeight() + 13;
		DataCenter.getInstance();
		// The row count equals skills.length, so skills must be set before this call; the
		// constructor takes it from Char.cloneSkills or an empty array.
		this.pageGrid[3][0] = new ItemSlot2(
			(byte)1, slotX, slotY, 190, this.baseLevel * 5 + 1, this.baseLevel, this.skills.length
		);
		this.pageGrid[4] = new ItemSlot2[2];
		i2 = wrappedDialog.getRight() + 5;
		i3 = this.getHeaderHeight() + 34;
		// Two rows per badge, name and expiry, since render steps the badge rows by 2. This reads
		// character2, so a character must be shown before the call.
		this.pageGrid[4][0] = new ItemSlot2((byte)1, i2, i3, width - 104, 119, 17, this.character2.availableBadges.length << 1);
		this.pageGrid[4][1] = new ItemSlot2((byte)1, i2, i3, width - 104, 75, 15, 6);
		this.slotGrid[4] = new ItemSlot2[2];
		i2 = wrappedDialog.getRight() + 8;
		i3 = this.getHeaderHeight() + 11 + (this.baseSlot << 2);
		// Summary grid: six tailed-beast skill cells in a row on row 4, and the special skill's
		// single cell one row above.
		this.slotGrid[4][0] = new ItemSlot2((byte)1, i2, i3, this.baseSlot * 6, this.baseSlot, this.baseSlot, 1, 6);
		this.slotGrid[4][1] = new ItemSlot2((byte)1, i2, i3 - this.baseSlot, this.baseSlot, this.baseSlot, this.baseSlot, 1, 1);
		// Refreshes the primary set only; setState refreshes the set of whichever equipment
		// category is shown.
		this.refreshEquippedItems(0);
	}

	

	
	/**
	 * Tests the panel owner (character), not the character drawn. The disciple tab, the point
	 * controls and the packet sends depend on it.
	 */
	public final boolean isMine() {
		return (character != null && character.isMe());
	}
	
	/**
	 * Returns the selected category, the same value as getCategory.
	 */
	public final int getTextHeight() {
		return getCategory();
	}
	
	/**
	 * Wraps the focused tailed-beast caption to the panel width less 20. render draws these lines
	 * on the tailed-beast page and clears them when the selection goes stale.
	 */
	public final void wrapLines() {
		infoLines = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, buildCaptionText(focusIndex), width - 20);
	}
	
	/**
	 * For the own character, the open tab is kept in the static lastTopTab, and the next panel for
	 * the player opens on it.
	 */
	@Override
	public final void clearState() {
		super.clearState();
		if (isMine()) {
			lastTopTab = getTopTab();
		}
	}
	
	/**
	 * Select on the skill page. Callers must check selectedSlot first, as onEvent does.
	 */
	public final void dispatchMode() {
		if (getTopTab() == 1) {
			sendKeyAction(skills[selectedSlot].skillId);
		} else {
			sendSelectSlot(skills[selectedSlot].skillId);
		}
	}
	
	/**
	 * On the stat category, this re-applies the stat strip, commits its list, raises the enabled
	 * flag and resets the skill buttons. Any other category only refreshes both strips.
	 */
	public final void updateLayout2() {
		if (isEquipModeValid() && getCategory() == 2) {
			// In state 2 the combat slots are not refreshed, even when there is no listener to use
			if (tabPages != null && tabPages[0] != null) {
				tabPages[0].refresh();
				onSkillKey();
				enabled = true;
				selectSlot(selectedSlot);
			}
			return;
		}
		refreshCombatSlots();
	}
	
	/**
	 * Add on the skill page: -120/-18 for the disciple, 14 for the own character.
	 */
	public final void processSelection() {
		if (getTopTab() == 1) {
			sendCommand(skills[selectedSlot].skillId);
		} else {
			sendBookShort(skills[selectedSlot].skillId);
		}
	}

    /**
     * Values kept for the tab not shown: own* while the disciple is shown, clone* while the own
     * character is. setState saves into one set and loads the other.
     */
    int cloneBonus;
    public int pending;
    public short ownCurrentLevel;
    public short clonePending;
    public short ownExtraScore;
    /**
     * Set when setState loads saved values. It makes the next switch back to the own tab resend
     * the selected skill (needsSlotSync).
     */
    public boolean changed;
    public short cloneTotalPoints;
    public short cloneCurrentLevel;
    public short ownTotalPoints;
    public short ownPending;
    public short cloneExtraScore;

    /** The top tab the panel shows now; setState keeps it so it knows which view it leaves. */
    private int shownTopTab;

    /** The top tab strip switched (BaseTabPanel.selectTab tells it through onEvent(tab)). */
    @Override
    public final void onEvent(int tab) {
        setState(tab);
    }

    /**
     * Shows top tab state: 0 own, 1 disciple, getLastIndex() the bag. It remembers the tab being
     * left, switches the strip, and swaps character2, skills and the four point values, saving or
     * loading them. It then resizes, detaches both strips' widgets and re-attaches the page of the
     * category shown.
     */
    public final void setState(int state) {
        // Only the panel owner may open the disciple tab; another player's panel falls back to 0.
        if (state == 1 && !isMine()) {
            state = 0;
        }
        // Read before the strip is switched, so the save branches below know which view is being
        // left.
        int oldState = shownTopTab;
        shownTopTab = state;
        // Switches only when the strip disagrees, so a call made from the strip's own selection
        // does not select again.
        if (getTab() != state && tabBar != null) {
            tabBar.selectIndex(state);
        }
        if (state == getLastIndex() && isMine()) {
            updateBagItems();
        }
        WrappedTextDialog panel = wrappedDialog;
        if (panel != null) {
            refreshEquipment();
        }
        refreshCombatSlots();
        if (state == 1) {
            try {
                sendCloneSetPacket();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            DiscipleChar dch = getImageSet();
            // Prefers the loaded clone skill list, otherwise keeps the current one, and is never
            // null.
            this.skills = Char.cloneSkills != null ? Char.cloneSkills : (this.skills != null ? this.skills : new SkillCaster[0]);
            this.character2 = dch;
            skills = skills;
            if (dch != null && dch.clanSkills != null) {
                loadClanSkills();
            }
            // Keep the own character's values while the clone is shown
            if (oldState == 0) {
                ownCurrentLevel = (short) this.currentLevel;
                ownTotalPoints = (short) totalPoints;
                ownExtraScore = (short) extraScore;
                ownPending = (short) pending;
                ownFreePoints = remainingPoints;
                ownBonus = activeBonus;
            }
            activeBonus = cloneBonus;
            // Without received disciple data, the rows show the stored clone values and the stats
            // are zeroed. With the data, the saved arrays come back, changed is set and the
            // selected skill row is re-applied.
            if (!initialized) {
                Arrays.fill(attackStats, 0);
                Arrays.fill(badgeSlots, 0);
                this.currentLevel = cloneCurrentLevel;
                totalPoints = cloneTotalPoints;
                extraScore = cloneExtraScore;
                pending = clonePending;
                mode = remainingPoints = cloneFreePoints;
                for (int i = 0; i < keyHandlerData.length; i++) {
                    // Row order is 0 currentLevel, 1 totalPoints, 2 extraScore, 3 pending, the
                    // same order givenPoints and the point packet use.
                    int toAdd = i == 0 ? this.currentLevel : i == 1 ? totalPoints : i == 2 ? extraScore : pending;
                    keyHandlerData[i].setText("" + toAdd);
                    keyHandlerData[i].setCount(toAdd);
                }
            } else {
                System.arraycopy(this.cloneSlotIds, 0, attackStats, 0, this.cloneSlotIds.length);
                System.arraycopy(this.cloneSlotValues, 0, badgeSlots, 0, this.cloneSlotValues.length);
                short s = (short) (this.currentLevel = cloneCurrentLevel);
                totalPoints = cloneTotalPoints;
                extraScore = cloneExtraScore;
                pending = clonePending;
                keyHandlerData[0].setText("" + s);
                keyHandlerData[1].setText("" + totalPoints);
                keyHandlerData[2].setText("" + extraScore);
                keyHandlerData[3].setText("" + pending);
                keyHandlerData[0].setCount(this.currentLevel);
                keyHandlerData[1].setCount(totalPoints);
                keyHandlerData[2].setCount(extraScore);
                keyHandlerData[3].setCount(pending);
                mode = remainingPoints = cloneFreePoints;
                changed = true;
                selectSlot(selectedSlot);
                if (state == 1) {
                    WrappedTextDialog wrappedDialog = this.wrappedDialog;
                    if (wrappedDialog != null && getCategory() == 2) {
                        refreshKeyPanels();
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
                cloneFreePoints = remainingPoints;
                cloneBonus = activeBonus;
            }
            // When the player's current skills are present, they replace the saved row list.
            if (isMine() && Char.getInstance().skills != null) {
                skillRows = Char.getInstance().skills;
            }
            Char c = ownChar;
            character2 = c;
            skills = skillRows;
            // the own skill list as long as the skills
            refreshBuffers(skillRows);
            activeBonus = ownBonus;
            if (c != null && c.clanSkills != null) {
                loadClanSkills();
            }
            // A non-zero first or second own slot entry means own stats were saved earlier. Coming
            // back from the disciple tab also restores the rows.
            boolean hasOwnSlots = ownSlotIds[0] != 0 || ownSlotIds[1] != 0;
            boolean fromClone = oldState == 1;
            if (hasOwnSlots || fromClone) {
                short s = (short) (this.currentLevel = ownCurrentLevel);
                totalPoints = ownTotalPoints;
                extraScore = ownExtraScore;
                pending = ownPending;
                mode = remainingPoints = ownFreePoints;
                keyHandlerData[0].setText("" + s);
                keyHandlerData[1].setText("" + totalPoints);
                keyHandlerData[2].setText("" + extraScore);
                keyHandlerData[3].setText("" + pending);
                keyHandlerData[0].setCount(this.currentLevel);
                keyHandlerData[1].setCount(totalPoints);
                keyHandlerData[2].setCount(extraScore);
                keyHandlerData[3].setCount(pending);
                if (hasOwnSlots) {
                    System.arraycopy(ownSlotIds, 0, attackStats, 0, ownSlotIds.length);
                    System.arraycopy(ownSlotValues, 0, badgeSlots, 0, ownSlotValues.length);
                }
                changed = true;
                selectSlot(selectedSlot);
                if (state == 0) {
                    WrappedTextDialog wrappedDialog = this.wrappedDialog;
                    if (wrappedDialog != null && getCategory() == 2) {
                        refreshKeyPanels();
                    }
                }
            }
            // After leaving the disciple tab, needsCloneSync on the shown character may ask for
            // the clone set again. Otherwise a raised changed flag resends the selected skill.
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
        ItemSlot2[][] grid = this.pageGrid;
        // Keeps the badge list at two rows per badge of the character now shown.
        if (grid != null) {
            ItemSlot2[] row = grid[4];
            if (row != null) {
                ItemSlot2 cell = row[0];
                if (cell != null) {
                    Char c = character2;
                    if (c != null) {
                        WidgetContainer[] availableBadges = c.availableBadges;
                        if (availableBadges != null) {
                            cell.rowCount = availableBadges.length << 1;
                        }
                    }
                }
            }
        }
        // The bag tab is 299 x 212. The character tabs add slotOffsetX on each side: 299 + 64 =
        // 363.
        if (getTopTab() == getLastIndex()) {
            resizeAndCenter(299, 212);
        } else if (isEquipModeValid()) {
            resizeAndCenter((slotOffsetX << 1) + 299, 212);
        }
        // The strips' pages leave the panel; the category shown attaches its own again below.
        if (tabPages != null) {
            Vector stripWidgets = new Vector();
            tabPages[0].collectInto(stripWidgets);
            tabPages[1].collectInto(stripWidgets);
            children.removeAll(stripWidgets);
        }
        if (state == 0 || state == 1) {
            WrappedTextDialog activePanel = wrappedDialog;
            if (activePanel != null) {
                activePanel.setLineSelected(getCategory());
                int tab = getCategory();
                // Category 4 re-selects strip 1's page and refreshes its buttons; category 2 does
                // the same for strip 0's page and the point buttons. Categories 0 and 1 refresh
                // the items of the set they show (0 primary, 1 secondary).
                if (tab != 0 && tab != 1) {
                    if (tab != 2) {
                        if (tab == 4) {
                            tabPages[1].selectIndex(tabPages[1].tileData.count);
                            refreshEquipment();
                        }
                        return;
                    }
                    tabPages[0].selectIndex(tabPages[0].tileData.count);
                    refreshKeyPanels();
                    return;
                }
                if (character2 != null) {
                    refreshEquippedItems(tab);
                }
            }
        }
    }

    public int fourthStatBase;
    public int firstStatBase;
    private Vector clanSkills;
    public int totalPoints;
    private int selectedIndex = -1;
    private int pressedIndex = -1;

    /**
     * Forgets the tailed-beast selection and its text, reloads the clan skills, and lets
     * refreshEquipment hide the skill buttons for the empty selection.
     */
    public final void resetSelection()
    {
        infoLines = null;
        selectedIndex = -1;
        pressedIndex = -1;
        focusIndex = -1;
        loadClanSkills();
        refreshEquipment();
    }

    // Splits the character's clan skills: skill 19 is kept apart, all others go to the list.
    public final void loadClanSkills()
    {
        // Rebuilt on each call, and specialClanSkill is cleared first.
        clanSkills = new Vector<>();
        specialClanSkill = null;
        // Example: ids [5, 19, 7] give clanSkills [5, 7] and special skill 19. With several id-19
        // skills, the last one wins. character2 and its clanSkills must be non-null.
        for (int i = 0; i < character2.clanSkills.size(); i++) {
            ClanSkill skill = (ClanSkill) character2.clanSkills.elementAt(i);
            if (skill.id == 19) {
                specialClanSkill = skill;
            } else {
                clanSkills.add(skill);
            }
        }
    }

    /**
     * restoredValue is copied from the session value when the own panel opens in the mount view;
     * otherwise it stays 0.
     */
    public final int getSharedValue()
    {
        return restoredValue;
    }

    /**
     * Clamps the typed value into the field's range by rewriting its text: with maxValue 12,
     * typing 20 leaves 12. value is read once, before any clamping, and countPoints then recounts
     * the remaining points.
     */
    @Override
    public void onTextEditingFinished(CharSlot field)
    {
        int value = field.getCount();
        int max = field.maxValue;
        if (value > max) {
            field.setText("" + max);
        }
        int min = field.minValue;
        if (value < min) {
            field.setText("" + min);
        }
        countPoints();
    }

    /** The points each row gives: its value above the one the server gave it. */
    private int[] givenPoints() {
        // Example: a server currentLevel of 10 and a first row showing 13 give 3 points to that
        // row. A row lowered below its server value gives a negative number.
        return new int[] {keyHandlerData[0].getCount() - currentLevel, keyHandlerData[1].getCount() - totalPoints,
                keyHandlerData[2].getCount() - extraScore, keyHandlerData[3].getCount() - pending};
    }

    /** "Điểm còn" (mode): the points the server left (remainingPoints) less those the rows give. */
    private void countPoints() {
        int[] given = givenPoints();
        // Example: remainingPoints 5 and given points [3, 0, 1, 0] leave mode at 1.
        // refreshKeyPanels then updates the Add and Reset buttons.
        mode = remainingPoints - given[0] - given[1] - given[2] - given[3];
        refreshKeyPanels();
    }

    /**
     * Example: a row at 10 while mode is 4 may be typed up to 14.
     */
    @Override
    public void onTextEditingStarted(CharSlot field)
    {
        CharSlot target;
        // Only the four point rows are handled; any other field returns unchanged.
        if (field.equals(keyHandlerData[0])) {
            target = keyHandlerData[0];
        } else if (field.equals(keyHandlerData[1])) {
            target = keyHandlerData[1];
        } else if (field.equals(keyHandlerData[2])) {
            target = keyHandlerData[2];
        } else if (field.equals(keyHandlerData[3])) {
            target = keyHandlerData[3];
        } else {
            return;
        }
        // The edited stat may grow by at most the points still unspent.
        target.maxValue = target.getCount() + mode;
    }

    /**
     * Per-frame update. ownerCharacter follows character2, and with no character only the button
     * visibility runs. Otherwise the combat book syncs, list views are enabled for the shown
     * character, and the mount view updates the bag and clamps scrolling. The guide tracker is
     * then placed for the current task step, the category lines flag unspent points, and all four
     * point rows are made visible.
     */
    @Override
    public final void onUpdate() {
        super.onUpdate();
        ownerCharacter = character2;
        if (character2 == null) {
            initKeyLayouts();
            return;
        }
        syncCombatBook();
        // The skill list view is disabled for the player's own character or clone and enabled for
        // others.
        if (isLocalCharacter()) {
            pageGrid[3][0].enabled = false;
        } else {
            pageGrid[3][0].enabled = true;
        }
        // The stat lists and the first point row become editable only for a local, non-special
        // character; nothing here turns them off again.
        if (isLocalCharacter() && !isSpecialCharacter()) {
            ItemSlot2 historyView = pageGrid[2][1];
            ItemSlot2 pressedView = pageGrid[2][2];
            pageGrid[2][3].enabled = true;
            pressedView.enabled = true;
            historyView.enabled = true;
            keyHandlerData[0].canEdit = true;
        }
        // Mount view only: the bag is updated, then every grid and list view clamps its scroll to
        // its new size.
        if (hasCompleteSet()) {
            bagHelper.updateBagItems();
            for (int m = 0; m < slotGrid.length; ++m) {
                if (slotGrid[m] != null) {
                    for (int i = 0; i < slotGrid[m].length; ++i) {
                        ItemSlot2 slot = slotGrid[m][i];
                        if (slot != null) {
                            slot.clampScroll();
                        }
                    }
                }
            }
            for (int m = 0; m < pageGrid.length; ++m) {
                if (pageGrid[m] != null) {
                    for (int i = 0; i < pageGrid[m].length; ++i) {
                        ItemSlot2 slot = pageGrid[m][i];
                        if (slot != null) {
                            slot.clampScroll();
                        }
                    }
                }
            }
        }
        initKeyLayouts();
        // 根据任务进度阶段放置提示标记
        switch (GameScreen.getInstance().taskId) {
            // Most cases place the guide tracker relative to the panel. While this panel is the
            // current screen's panel and keyState is null, it points at an item cell; otherwise it
            // points at the spot cx + 215, cy + 10.
            case 0:
                if (GameScreen.getInstance().taskStep == 0) {
                    if (DataCenter.getInstance().currentScreen.panel == this) {
                        if (keyState == null) {
                            // Looks for item 28, then 188. The marker shows only when one is found
                            // and equipment slot 1 is empty.
                            int[] slotPos = character2.findItemPosition(28);
                            if (slotPos == null) {
                                slotPos = character2.findItemPosition(188);
                            }
                            if (keyState == null && slotPos != null
                                && character2.equippedItems[1] == null) {
                                DataCenter.getInstance().taskProgressTracker.setPosition(cx + slotPos[0] + 15, cy + 25 + slotPos[1] + 15);
                                DataCenter.getInstance().taskProgressTracker.active = true;
                            }
                        }
                    } else {
                        DataCenter.getInstance();
                        DataCenter.getInstance().taskProgressTracker.setPosition(cx + 215, cy + 10);
                        DataCenter.getInstance().taskProgressTracker.active = true;
                    }
                }
                break;
            case 3:
                if (GameScreen.getInstance().taskStep == 1) {
                    StatBlock target = GameScreen.getInstance().taskTarget;
                    if (DataCenter.getInstance().currentScreen.panel == this) {
                        if (keyState == null && target != null) {
                            int[] slotPos = character2.findItemPosition(target.mappedId);
                            DataCenter.getInstance().taskProgressTracker.setPosition(cx + slotPos[0] + 15, cy + 25 + slotPos[1] + 15);
                            DataCenter.getInstance().taskProgressTracker.active = true;
                        }
                    } else {
                        DataCenter.getInstance();
                        DataCenter.getInstance().taskProgressTracker.setPosition(cx + 215, cy + 10);
                        DataCenter.getInstance().taskProgressTracker.active = true;
                    }
                } else if (GameScreen.getInstance().taskStep == 2) {
                    DataCenter.getInstance().taskProgressTracker.setPosition(cx + width - 5, cy + 5);
                    DataCenter.getInstance().taskProgressTracker.active = true;
                }
                break;
            case 6: {
                StatBlock target = GameScreen.getInstance().taskTarget;
                // Runs only while the player's cx and cy equal the target's range and cost fields.
                if (GameScreen.getInstance().taskStep >= 0 && target != null
                    && Char.getInstance().cx == target.range && Char.getInstance().cy == target.cost) {
                    if (DataCenter.getInstance().currentScreen.panel == this) {
                        if (keyState == null) {
                            int[] slotPos = character2.findItemPosition(target.mappedId);
                            DataCenter.getInstance().taskProgressTracker.setPosition(cx + slotPos[0] + 15, cy + 25 + slotPos[1] + 15);
                            DataCenter.getInstance().taskProgressTracker.active = true;
                        }
                    } else {
                        DataCenter.getInstance();
                        DataCenter.getInstance().taskProgressTracker.setPosition(cx + 215, cy + 10);
                        DataCenter.getInstance().taskProgressTracker.active = true;
                    }
                }
                break;
            }
            case 8:
                if (GameScreen.getInstance().taskStep == 9) {
                    if (DataCenter.getInstance().currentScreen.panel == this) {
                        if (keyState == null) {
                            int[] slotPos = character2.findBestWeaponPosition();

                            DataCenter.getInstance().taskProgressTracker.setPosition(cx + slotPos[0] + 20, cy + 30 + slotPos[1] + 15);
                            DataCenter.getInstance().taskProgressTracker.active = true;
                        }
                    } else {
                        DataCenter.getInstance();
                        DataCenter.getInstance().taskProgressTracker.setPosition(cx + 215, cy + 10);
                        DataCenter.getInstance().taskProgressTracker.active = true;
                    }
                } else if (GameScreen.getInstance().taskStep == 10) {
                    DataCenter.getInstance();
                    // Step 10 points into the mount view. On sub-tab 2 it points at the bag or
                    // below it, depending on showBag; on any other sub-tab it points at a fixed
                    // spot. Outside the mount view it points at the category list. A set keyState
                    // hides the marker.
                    if (hasCompleteSet()) {
                        if (tabPages[1].tileData.count == 2) {
                            if (bagHelper.showBag)
                                DataCenter.getInstance().taskProgressTracker.setPosition(cx + 255, cy + 100);
                            else
                                DataCenter.getInstance().taskProgressTracker.setPosition(cx + 255, cy + 190);
                        } else {
                            DataCenter.getInstance().taskProgressTracker.setPosition(cx + 70, cy + 120);
                        }
                    } else {
                        DataCenter.getInstance().taskProgressTracker.setPosition(cx + 60, cy + 10);
                    }
                    DataCenter.getInstance().taskProgressTracker.active = true;
                    if (keyState != null)
                        DataCenter.getInstance().taskProgressTracker.active = false;
                } else if (GameScreen.getInstance().taskStep == 11) {
                    DataCenter.getInstance();
                    // Step 11 mirrors step 10 but checks sub-tab 3 and showGuide.
                    if (!hasCompleteSet()) {
                        DataCenter.getInstance().taskProgressTracker.setPosition(cx + 60, cy + 10);
                        DataCenter.getInstance().taskProgressTracker.active = true;
                    } else {
                        if (tabPages[1].tileData.count == 3) {
                            if (bagHelper.showGuide)
                                DataCenter.getInstance().taskProgressTracker.setPosition(cx + 280, cy + 80);
                            else
                                DataCenter.getInstance().taskProgressTracker.setPosition(cx + 280, cy + 190);
                        } else {
                            DataCenter.getInstance().taskProgressTracker.setPosition(cx + 70, cy + 150);
                        }
                        DataCenter.getInstance().taskProgressTracker.active = true;
                        if (keyState != null)
                            DataCenter.getInstance().taskProgressTracker.active = false;
                    }
                }
                break;
            case 11: {
                StatBlock target = GameScreen.getInstance().taskTarget;
                // Cases 11 and 15 run for steps 0 to 3, only at the target position, and each
                // points at one fixed item.
                if (GameScreen.getInstance().taskStep < 0 || GameScreen.getInstance().taskStep > 3 || target == null
                    || Char.getInstance().cx != target.range || Char.getInstance().cy != target.cost)
                    break;
                if (DataCenter.getInstance().currentScreen.panel == this) {
                    if (keyState == null) {
                        int[] slotPos = character2.findItemPosition(383);
                        if (keyState == null
                            && character2.equippedItems[1] == null) {
                            DataCenter.getInstance().taskProgressTracker.setPosition(cx + slotPos[0] + 15, cy + 25 + slotPos[1] + 15);
                            DataCenter.getInstance().taskProgressTracker.active = true;
                        }
                    }
                } else {
                    DataCenter.getInstance();
                    DataCenter.getInstance().taskProgressTracker.setPosition(cx + 215, cy + 10);
                    DataCenter.getInstance().taskProgressTracker.active = true;
                }
                break;
            }
            case 15: {
                StatBlock target = GameScreen.getInstance().taskTarget;
                if (GameScreen.getInstance().taskStep < 0 || GameScreen.getInstance().taskStep > 3 || target == null
                    || Char.getInstance().cx != target.range || Char.getInstance().cy != target.cost)
                    break;
                if (DataCenter.getInstance().currentScreen.panel == this) {
                    if (keyState == null) {
                        int[] slotPos = character2.findItemPosition(205);
                        if (keyState == null
                            && character2.equippedItems[1] == null) {
                            DataCenter.getInstance().taskProgressTracker.setPosition(cx + slotPos[0] + 15, cy + 25 + slotPos[1] + 15);
                            DataCenter.getInstance().taskProgressTracker.active = true;
                        }
                    }
                } else {
                    DataCenter.getInstance();
                    DataCenter.getInstance().taskProgressTracker.setPosition(cx + 215, cy + 10);
                    DataCenter.getInstance().taskProgressTracker.active = true;
                }
                break;
            }
        }
        if (isLocalCharacter()) {
            DataCenter.getInstance();
            byte classId = character2.classId;
            if (classId != 0 && mode > 0) {
                wrappedDialog.lineBreaks[2] = true;
            } else {
                wrappedDialog.lineBreaks[2] = false;
            }
            if (classId != 0 && centerX > 0) {
                wrappedDialog.lineBreaks[3] = true;
            } else {
                wrappedDialog.lineBreaks[3] = false;
            }
        }

        for (int m = 0; m < keyHandlerData.length; ++m)
            keyHandlerData[m].setVisible(true);
    }

    /**
     * Draws the frame, the category list and the category shown. updateLayout3 runs first so that
     * size changes apply before anything is drawn. After the category list, everything is clipped
     * to the panel and drawn from its origin through saveRestoreTransform. Any exception is logged
     * and ends this call.
     */
    @Override
    public final void render(Graphics2 g) {
        try {
            updateLayout3();
            // draw the panel
            if (shouldIgnoreKey()) {
                super.render(g);
            } else {
                drawDialogWithOptions(g, this.cx, this.cy, width, height, Caption.inspectCharacter,
                        (byte) 2, isSelectedFlag);
            }
            // The bag tab draws only the frame here.
            if (!isEquipModeValid()) {
                return;
            }
            // the category list on the left
            wrappedDialog.paintText(g, 61);

            // draw info: the own character's, its disciple's or another player's
            if (character2 != null) {
                g.clipRect(this.cx, this.cy, this.width, this.height);
                saveRestoreTransform(g, this.cx, this.cy);
                int tab = getCategory();
                switch (tab) {
                    case 0:
                        // equipped items
                        try {
                            DataCenter.getInstance();
                            ImageDrawer.drawIcon(g, 9308, 0, baseSlot + 145, 195, 48);
                            renderPreview(g, character2.equippedItems);
                            paintSlot(g);
                            AuraAnimationTable item = null;
                            int row = 0;
                            while (true) {
                                // The left column shows the even equipment slots, row r holding
                                // slot 2r: row 3 draws slot 6. The highlighted row is the one
                                // equal to the column's pendingAction.
                                ItemSlot2 column = slotGrid[getCategory()][0];
                                if (row >= column.rowCount) {
                                    break;
                                }
                                if (row == 0) {
                                    item = character2.equippedItems[0];
                                } else if (row == 1) {
                                    item = character2.equippedItems[2];
                                } else if (row == 2) {
                                    item = character2.equippedItems[4];
                                } else if (row == 3) {
                                    item = character2.equippedItems[6];
                                } else if (row == 4) {
                                    item = character2.equippedItems[8];
                                }
                                short cx = column.cx;
                                short cy = column.cy;
                                DialogOptionsRenderer.drawItemSlot(g,
                                        cx,
                                        column.cellSize * row + cy, item,
                                        row == column.pendingAction,
                                        Caption.clothingTypeLabels[row]);
                                row++;
                            }
                            int accessoryRow = 0;
                            while (true) {
                                // The right column shows the odd slots, row r holding slot 2r + 1.
                                ItemSlot2 column = slotGrid[getCategory()][1];
                                if (accessoryRow >= column.rowCount) {
                                    break;
                                }
                                if (accessoryRow == 0) {
                                    item = character2.equippedItems[1];
                                } else if (accessoryRow == 1) {
                                    item = character2.equippedItems[3];
                                } else if (accessoryRow == 2) {
                                    item = character2.equippedItems[5];
                                } else if (accessoryRow == 3) {
                                    item = character2.equippedItems[7];
                                } else if (accessoryRow == 4) {
                                    item = character2.equippedItems[9];
                                }
                                short cx = column.cx;
                                short cy = column.cy;
                                DialogOptionsRenderer.drawItemSlot(g,
                                        cx,
                                        column.cellSize * accessoryRow + cy, item,
                                        accessoryRow == column.pendingAction,
                                        Caption.weaponAccessoryTypeLabels[accessoryRow]);
                                accessoryRow++;
                            }
                            int special = 0;
                            ItemSlot2[] tabSlots;
                            // Cells of the special row sit baseSlot apart: cell 2 draws slot 12 at
                            // x + 64.
                            while (true) {
                                tabSlots = slotGrid[getCategory()];
                                ItemSlot2 specialRow = tabSlots[2];
                                if (special >= specialRow.columnCount) {
                                    break;
                                }
                                if (special == 0) {
                                    item = character2.equippedItems[10];
                                } else if (special == 1) {
                                    item = character2.equippedItems[11];
                                } else if (special == 2) {
                                    item = character2.equippedItems[12];
                                } else if (special == 3) {
                                    item = character2.equippedItems[13];
                                }
                                short cx = specialRow.cx;
                                DialogOptionsRenderer.drawItemSlot(g,
                                        baseSlot * special + cx, specialRow.cy, item,
                                        special == specialRow.pendingAction,
                                        Caption.specialEquipmentTypeLabels[special]);
                                special++;
                            }
                            // Each single-slot view counts as selected when its pendingAction is
                            // 0.
                            ItemSlot2 appearance0 = tabSlots[3];
                            DialogOptionsRenderer.drawItemSlot(g,
                                    appearance0.cx, appearance0.cy,
                                    character2.equippedItems[14],
                                    appearance0.pendingAction == 0, Caption.appearanceSlotLabels[0]);
                            ItemSlot2 appearance1 = slotGrid[getCategory()][4];
                            DialogOptionsRenderer.drawItemSlot(g,
                                    appearance1.cx, appearance1.cy,
                                    character2.equippedItems[15],
                                    appearance1.pendingAction == 0, Caption.appearanceSlotLabels[1]);
                            ItemSlot2 appearance2 = slotGrid[getCategory()][5];
                            DialogOptionsRenderer.drawItemSlot(g,
                                    appearance2.cx, appearance2.cy,
                                    character2.equippedItems[16],
                                    appearance2.pendingAction == 0, Caption.appearanceSlotLabels[2]);
                            AuraAnimationTable[] equippedItems = character2.equippedItems;
                            // Slots 17 to 19 are read only when the array is long enough; shorter
                            // arrays draw empty cells.
                            AuraAnimationTable item17 = equippedItems != null && equippedItems.length > 17
                                    ? equippedItems[17] : null;
                            ItemSlot2 appearance3 = slotGrid[getCategory()][6];
                            DialogOptionsRenderer.drawItemSlot(g,
                                    appearance3.cx, appearance3.cy, item17,
                                    appearance3.pendingAction == 0, Caption.appearanceSlotLabels[3]);
                            AuraAnimationTable[] equippedItems1 = character2.equippedItems;
                            AuraAnimationTable item18 = equippedItems1 != null && equippedItems1.length > 18
                                    ? equippedItems1[18] : null;
                            ItemSlot2 eyeSlot = slotGrid[getCategory()][7];
                            DialogOptionsRenderer.drawItemSlot(g,
                                    eyeSlot.cx, eyeSlot.cy, item18,
                                    eyeSlot.pendingAction == 0, "M\u1eaft");
                            AuraAnimationTable[] equippedItems2 = character2.equippedItems;
                            AuraAnimationTable item19 = equippedItems2 != null && equippedItems2.length > 19
                                    ? equippedItems2[19] : null;
                            ItemSlot2 appearance4 = slotGrid[getCategory()][8];
                            DialogOptionsRenderer.drawItemSlot(g,
                                    appearance4.cx, appearance4.cy, item19,
                                    appearance4.pendingAction == 0, Caption.appearanceSlotLabels[4]);
                            drawEquipSlot(g);
                            // underlined "view player info" link
                            TextRenderer font = TextRenderer.defaultRenderer;
                            String viewPlayerInfo = Caption.viewPlayerInfo;
                            DataCenter.getInstance();
                            // This link is the area children registers as box 1026. The underline
                            // runs 4 px below the text across its width.
                            TextRenderer.drawText(font, g, viewPlayerInfo, contentCenterX(), 160, 2, -1, -10275328);
                            g.setColor(-1);
                            g.drawLine(contentCenterX()
                                    - (TextRenderer.getTextWidth(TextRenderer.defaultRenderer, Caption.viewPlayerInfo) >> 1), 164,
                                    contentCenterX()
                                    + (TextRenderer.getTextWidth(TextRenderer.defaultRenderer, Caption.viewPlayerInfo) >> 1), 164);
                            return;
                        } catch (Exception e) {
                            Utlis.println(e);
                            return;
                        }
                    // Same drawing as category 0, fed from secondaryEquippedItems.
                    case 1: {
                        // secondary equipment set
                        DataCenter.getInstance();
                        ImageDrawer.drawIcon(g, 9308, 0, baseSlot + 145, 195, 48);
                        renderPreview(g, character2.secondaryEquippedItems);
                        paintSlot(g);
                        AuraAnimationTable item = null;
                        int row = 0;
                        while (true) {
                            ItemSlot2 column = slotGrid[getCategory()][0];
                            if (row >= column.rowCount) {
                                break;
                            }
                            if (row == 0) {
                                item = character2.secondaryEquippedItems[0];
                            } else if (row == 1) {
                                item = character2.secondaryEquippedItems[2];
                            } else if (row == 2) {
                                item = character2.secondaryEquippedItems[4];
                            } else if (row == 3) {
                                item = character2.secondaryEquippedItems[6];
                            } else if (row == 4) {
                                item = character2.secondaryEquippedItems[8];
                            }
                            short cx = column.cx;
                            short cy = column.cy;
                            DialogOptionsRenderer.drawItemSlot(g,
                                    cx,
                                    column.cellSize * row + cy, item,
                                    row == column.pendingAction,
                                    Caption.clothingTypeLabels[row]);
                            row++;
                        }
                        int accessoryRow = 0;
                        while (true) {
                            ItemSlot2 column = slotGrid[getCategory()][1];
                            if (accessoryRow >= column.rowCount) {
                                break;
                            }
                            if (accessoryRow == 0) {
                                item = character2.secondaryEquippedItems[1];
                            } else if (accessoryRow == 1) {
                                item = character2.secondaryEquippedItems[3];
                            } else if (accessoryRow == 2) {
                                item = character2.secondaryEquippedItems[5];
                            } else if (accessoryRow == 3) {
                                item = character2.secondaryEquippedItems[7];
                            } else if (accessoryRow == 4) {
                                item = character2.secondaryEquippedItems[9];
                            }
                            short cx = column.cx;
                            short cy = column.cy;
                            DialogOptionsRenderer.drawItemSlot(g,
                                    cx,
                                    column.cellSize * accessoryRow + cy, item,
                                    accessoryRow == column.pendingAction,
                                    Caption.weaponAccessoryTypeLabels[accessoryRow]);
                            accessoryRow++;
                        }
                        int special = 0;
                        ItemSlot2[] tabSlots;
                        while (true) {
                            tabSlots = slotGrid[getCategory()];
                            ItemSlot2 specialRow = tabSlots[2];
                            if (special >= specialRow.columnCount) {
                                break;
                            }
                            if (special == 0) {
                                item = character2.secondaryEquippedItems[10];
                            } else if (special == 1) {
                                item = character2.secondaryEquippedItems[11];
                            } else if (special == 2) {
                                item = character2.secondaryEquippedItems[12];
                            } else if (special == 3) {
                                item = character2.secondaryEquippedItems[13];
                            }
                            short cx = specialRow.cx;
                            DialogOptionsRenderer.drawItemSlot(g,
                                    baseSlot * special + cx, specialRow.cy, item,
                                    special == specialRow.pendingAction,
                                    Caption.specialEquipmentTypeLabels[special]);
                            special++;
                        }
                        ItemSlot2 appearance0 = tabSlots[3];
                        DialogOptionsRenderer.drawItemSlot(g,
                                appearance0.cx, appearance0.cy,
                                character2.secondaryEquippedItems[14],
                                appearance0.pendingAction == 0, Caption.appearanceSlotLabels[0]);
                        ItemSlot2 appearance1 = slotGrid[getCategory()][4];
                        DialogOptionsRenderer.drawItemSlot(g,
                                appearance1.cx, appearance1.cy,
                                character2.secondaryEquippedItems[15],
                                appearance1.pendingAction == 0, Caption.appearanceSlotLabels[1]);
                        ItemSlot2 appearance2 = slotGrid[getCategory()][5];
                        DialogOptionsRenderer.drawItemSlot(g,
                                appearance2.cx, appearance2.cy,
                                character2.secondaryEquippedItems[16],
                                appearance2.pendingAction == 0, Caption.appearanceSlotLabels[2]);
                        AuraAnimationTable[] secondaryEquippedItems = character2.secondaryEquippedItems;
                        AuraAnimationTable item17 = secondaryEquippedItems != null && secondaryEquippedItems.length > 17
                                ? secondaryEquippedItems[17] : null;
                        ItemSlot2 appearance3 = slotGrid[getCategory()][6];
                        DialogOptionsRenderer.drawItemSlot(g,
                                appearance3.cx, appearance3.cy, item17,
                                appearance3.pendingAction == 0, Caption.appearanceSlotLabels[3]);
                        AuraAnimationTable[] secondaryEquippedItems1 = character2.secondaryEquippedItems;
                        AuraAnimationTable item18 = secondaryEquippedItems1 != null && secondaryEquippedItems1.length > 18
                                ? secondaryEquippedItems1[18] : null;
                        ItemSlot2 eyeSlot = slotGrid[getCategory()][7];
                        DialogOptionsRenderer.drawItemSlot(g,
                                eyeSlot.cx, eyeSlot.cy, item18,
                                eyeSlot.pendingAction == 0, "M\u1eaft");
                        AuraAnimationTable[] secondaryEquippedItems2 = character2.secondaryEquippedItems;
                        AuraAnimationTable item19 = secondaryEquippedItems2 != null && secondaryEquippedItems2.length > 19
                                ? secondaryEquippedItems2[19] : null;
                        ItemSlot2 appearance4 = slotGrid[getCategory()][8];
                        DialogOptionsRenderer.drawItemSlot(g,
                                appearance4.cx, appearance4.cy, item19,
                                appearance4.pendingAction == 0, Caption.appearanceSlotLabels[4]);
                        drawEquipSlot(g);
                        return;
                    }
                    case 2: {
                        // stats: potential, attack and defense sub tabs
                        int stat = 0;
                        DataCenter.getInstance();
                        int barWidth = wrappedDialog.getRight();
                        MapPanel tabBar = tabPages[0];
                        // Content starts under strip 0, and the four potential labels are drawn at
                        // fixed offsets below it.
                        int contentTop = tabBar.cy + tabBar.height;
                        tabBar.paint(g);
                        int subTab = tabPages[0].tileData.count;
                        if (subTab == 0) {
                            String label1 = Caption.potentialStatLabels[1];
                            int textX = barWidth + 8;
                            TextRenderer.drawText(TextRenderer.regularRenderer, g, label1, textX, contentTop + 20, 0, -1, 0);
                            String label2 = Caption.potentialStatLabels[2];
                            TextRenderer.drawText(TextRenderer.regularRenderer, g, label2, textX, contentTop + 44, 0, -1, 0);
                            String label3 = Caption.potentialStatLabels[3];
                            TextRenderer.drawText(TextRenderer.regularRenderer, g, label3, textX, contentTop + 69, 0, -1, 0);
                            String label4 = Caption.potentialStatLabels[4];
                            TextRenderer.drawText(TextRenderer.regularRenderer, g, label4, textX, contentTop + 94, 0, -1, 0);
                            if (isLocalCharacter() && character2.classId > 0) {
                                // underlined guide link
                                TextRenderer font = TextRenderer.defaultRenderer;
                                String guide = Caption.guide;
                                DataCenter.getInstance();
                                TextRenderer.drawText(font, g, guide, textX, contentTop + 115, 0, -1, -10275328);
                                g.setColor(-1);
                                int lineY = contentTop + 119;
                                g.drawLine(textX, lineY,
                                        TextRenderer.getTextWidth(TextRenderer.defaultRenderer, Caption.guide) + textX, lineY);
                            }
                            // The remaining points shown are mode: the server's remainingPoints
                            // less what the rows give.
                            TextRenderer.drawText(TextRenderer.regularRenderer, g,
                                    Caption.potentialStatLabels[0] + " " + mode + Caption.pointsSuffix, textX,
                                    getHeaderHeight() + 165, 0, -1, 0);
                            return;
                        }
                        if (subTab == 1) {
                            // attack stats
                            drawPanelBorder(g, pageGrid[getCategory()][1]);
                            for (; stat < Caption.attackStatLabels.length; stat++) {
                                ItemSlot2 list = pageGrid[getCategory()][1];
                                int y = list.cellSize * stat;
                                // Only rows inside the scrolled window are drawn. y is relative to
                                // the list view that drawPanelBorder set up.
                                if (list.isRowVisible(y / list.cellSize)) {
                                    if (pageGrid[getCategory()][1].pendingAction == stat) {
                                        g.setColor(-6488);
                                        ItemSlot2 highlight = pageGrid[getCategory()][1];
                                        g.fillRect(3, y, highlight.width - 9, highlight.cellSize);
                                    }
                                    TextRenderer font;
                                    String text;
                                    int offset;
                                    // Row 0 shows a range: computeCappedRatio of all attack stats,
                                    // then entry 0. Rows 5 and 16 carry a percent sign.
                                    if (stat == 0) {
                                        font = TextRenderer.regularRenderer;
                                        text = Caption.attackStatLabels[stat] + ": "
                                                + TemplateHeaderParser.computeCappedRatio(attackStats)
                                                + " - "
                                                + attackStats[stat];
                                        offset = pageGrid[getCategory()][1].cellSize / 2;
                                    } else {
                                        font = TextRenderer.regularRenderer;
                                        text = Caption.attackStatLabels[stat] + ": "
                                                + attackStats[stat]
                                                + (stat != 5 && stat != 16 ? "" : "%");
                                        offset = pageGrid[getCategory()][1].cellSize / 2;
                                    }
                                    TextRenderer.drawText(font, g, text, 10, y + offset, 0, -1, 0);
                                }
                            }
                            drawTail(g);
                            pageGrid[getCategory()][1].drawScrollbar(g);
                            return;
                        }
                        if (subTab != 2) {
                            return;
                        }
                        // defense stats
                        drawPanelBorder(g, pageGrid[getCategory()][2]);
                        while (true) {
                            ItemSlot2 list = pageGrid[getCategory()][2];
                            if (stat >= list.rowCount) {
                                break;
                            }
                            int y = list.cellSize * stat;
                            if (list.isRowVisible(y / list.cellSize)) {
                                if (pageGrid[getCategory()][2].pendingAction == stat) {
                                    g.setColor(-6488);
                                    ItemSlot2 highlight = pageGrid[getCategory()][2];
                                    g.fillRect(3, y, highlight.width - 9, highlight.cellSize);
                                }
                                // Rows 10 and 11 name the element the character is strong or weak
                                // against when its elementId is 1 to 5; names are indexed by
                                // element - 1. Other elements show the generic counter labels.
                                // Rows 8 and 9 carry a percent sign.
                                if (stat == 10) {
                                    Char c = character2;
                                    byte elementId = c.elementId;
                                    if (elementId > 0 && elementId <= 5) {
                                        TextRenderer.drawText(TextRenderer.regularRenderer, g,
                                                Caption.defenseStatLabels[stat]
                                                + Caption.elementNames[c.getStrongAgainstElement() - 1] + ": "
                                                + badgeSlots[stat],
                                                10,
                                                y + pageGrid[getCategory()][2].cellSize / 2,
                                                0, -1, 0);
                                    } else {
                                        TextRenderer font = TextRenderer.regularRenderer;
                                        String text = Caption.elementCounterBonus + ": " + badgeSlots[stat];
                                        int offset = pageGrid[getCategory()][2].cellSize / 2;
                                        TextRenderer.drawText(font, g, text, 10, y + offset, 0, -1, 0);
                                    }
                                } else if (stat == 11) {
                                    Char c = character2;
                                    byte elementId = c.elementId;
                                    if (elementId > 0 && elementId <= 5) {
                                        TextRenderer.drawText(TextRenderer.regularRenderer, g,
                                                Caption.defenseStatLabels[stat]
                                                + Caption.elementNames[c.getWeakAgainstElement() - 1] + ": "
                                                + badgeSlots[stat],
                                                10,
                                                y + pageGrid[getCategory()][2].cellSize / 2,
                                                0, -1, 0);
                                    } else {
                                        TextRenderer font = TextRenderer.regularRenderer;
                                        String text = Caption.elementCounterReduction + ": " + badgeSlots[stat];
                                        int offset = pageGrid[getCategory()][2].cellSize / 2;
                                        TextRenderer.drawText(font, g, text, 10, y + offset, 0, -1, 0);
                                    }
                                } else {
                                    TextRenderer font = TextRenderer.regularRenderer;
                                    String text = Caption.defenseStatLabels[stat] + ": "
                                            + badgeSlots[stat]
                                            + (stat != 8 && stat != 9 ? "" : "%");
                                    int offset = pageGrid[getCategory()][2].cellSize / 2;
                                    TextRenderer.drawText(font, g, text, 10, y + offset, 0, -1, 0);
                                }
                            }
                            stat++;
                        }
                        drawTail(g);
                        pageGrid[getCategory()][2].drawScrollbar(g);
                        return;
                    }
                    case 3: {
                        // potential skills
                        DataCenter.getInstance();
                        int barWidth = wrappedDialog.getRight();
                        int textX = barWidth + 15;
                        int cy = getHeaderHeight();
                        int textY = cy + 25;
                        // While hideOtherPlayers is set, other players' skills are replaced by one
                        // line.
                        if (!character2.isMe() && hideOtherPlayers) {
                            TextRenderer.drawText(TextRenderer.regularRenderer, g, Caption.skillInformationHidden,
                                    textX, textY, 0, -6488, 0);
                            return;
                        }
                        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g,
                                Caption.potentialStatLabels[0] + " " + centerX + Caption.pointsSuffix,
                                8 + barWidth, cy + 165, 0, -6488, 0);
                        drawPanelBorder(g, pageGrid[3][0]);
                        // Each row draws a frame whose style marks selectedSlot, the bold name,
                        // the max-level or current-rank text, and the icon at the left edge.
                        for (int index = 0; index < skills.length; index++) {
                            ItemSlot2 list = pageGrid[3][0];
                            int y = index * list.cellSize;
                            if (list.isRowVisible(y / list.cellSize)) {
                                if (selectedSlot == index) {
                                    drawDialogFrame(g, 28, y + 1, pageGrid[3][0].width - 29, 25, -15, 84, 5, 1, 1);
                                } else {
                                    drawDialogFrame(g, 28, y + 1, pageGrid[3][0].width - 29, 25, -14, 84, 5, 1, 1);
                                }
                                TextRenderer.drawText(TextRenderer.boldRenderer, g,
                                        skills[index].getSkillTemplate().label,
                                        35, y + 8, 0, -7812062, 0);
                                SkillCaster skill = skills[index];
                                if (skill.rank == skill.getSkillTemplate().maxLevel) {
                                    TextRenderer.drawText(TextRenderer.regularRenderer, g, Caption.maximumLevelReached,
                                            35, y + 18, 0, -2560, 0);
                                } else {
                                    TextRenderer.drawText(TextRenderer.regularRenderer, g,
                                            Caption.currentLevelLabel + (int) skills[index].rank,
                                            35, y + 18, 0, -1, 0);
                                }
                                ImageDrawer.drawIcon(g, skills[index].getSkillTemplate().slot, 0, 1, y + 1, 20);
                            }
                        }

                        // The white square is drawn at selectedSlot's row whenever focusIndex is 0
                        // or more.
                        if (focusIndex >= 0) {
                            int y = selectedSlot * pageGrid[3][0].cellSize;
                            g.setColor(-1);
                            g.drawRect(0, y, 26, 26);
                        }
                        drawTail(g);
                        return;
                    }
                    case 4: {
                        DataCenter.getInstance();
                        tabPages[1].paint(g);
                        int subTab = tabPages[1].tileData.count;
                        // Sub-tab 2: the bag helper draws the mount panel in the area under the
                        // strip.
                        if (subTab == 2) {
                            int left = 10 + wrappedDialog.getRight();
                            bagHelper.drawMountPanel(g, left, getHeaderHeight() + 29, width - left - 14,
                                    height - getHeaderHeight() - 37);
                            return;
                        }
                        if (subTab != 0) {
                            if (subTab == 1) {
                                // tailed beast
                                AuraAnimationTable ill1l = character2.equippedItems[10];
                                // Without a special-type item in slot 10, the page shows only a
                                // centred notice and drops the caption.
                                if (ill1l == null || !ill1l.isSpecialType()) {
                                    infoLines = null;
                                    TextRenderer font = TextRenderer.boldRenderer;
                                    String noTailedBeast = Caption.noTailedBeast;
                                    int textX = (width - 8) / 2 + 49;
                                    DataCenter.getInstance();
                                    int top = getHeaderHeight();
                                    TextRenderer.drawTextAnimated2(font, g, noTailedBeast, textX,
                                            (height - getHeaderHeight()) / 2 + top, 2, -2560, 2, 1, 3);
                                    return;
                                }
                                int skillIndex = selectedIndex;
                                // A selection beyond the current clan skill list is dropped along
                                // with its caption.
                                if (skillIndex == -1 || skillIndex >= character2.clanSkills.size()) {
                                    selectedIndex = -1;
                                    infoLines = null;
                                }
                                if (infoLines != null) {
                                    drawPanelBorder(g, pageGrid[4][1]);
                                    int line = 0;
                                    while (true) {
                                        String[] lines = infoLines;
                                        if (line >= lines.length) {
                                            break;
                                        }
                                        TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, lines[line], 8,
                                                pageGrid[4][1].cellSize * line + 5, 0, -1, -16777216);
                                        line++;
                                    }
                                    drawTail(g);
                                }
                                // Six skill cells are always drawn, with icons only for the skills
                                // clanSkills holds. A cell shows as selected only while
                                // focusedList is 0.
                                for (int i = 0; i < 6; i++) {
                                    ItemSlot2 ii = slotGrid[getCategory()][0];
                                    DialogOptionsRenderer.drawItemSlot(g,
                                            ii.cx + baseSlot * i, ii.cy,
                                            character2.tailedBeastSkillItems[i],
                                            i == ii.pendingAction && focusedList == 0,
                                            Caption.unopenedSlotLabels[i]);
                                    if (i < clanSkills.size()) {
                                        int tx = slotGrid[getCategory()][0].cx + baseSlot * i + 2;
                                        ImageDrawer.drawIcon(g, ((ClanSkill) clanSkills.elementAt(i)).getTemplate().skillIdCode, 0, tx,
                                                slotGrid[getCategory()][0].cy + 2, 20);
                                    }
                                }
                                // The special row repeats the special skill's icon in every one of
                                // its cells.
                                if (specialClanSkill != null) {
                                    int i = 0;
                                    while (true) {
                                        ItemSlot2 ii2 = slotGrid[getCategory()][1];
                                        if (i >= ii2.columnCount) {
                                            return;
                                        }
                                        DialogOptionsRenderer.drawItemSlot(g,
                                                ii2.cx + baseSlot * i, ii2.cy,
                                                character2.tailedBeastSkillItems[i],
                                                i == ii2.pendingAction && focusedList == 1,
                                                Caption.unopenedSlotLabels[i]);
                                        int icon = specialClanSkill.getTemplate().skillIdCode;
                                        ItemSlot2 cell = slotGrid[getCategory()][1];
                                        ImageDrawer.drawIcon(g, icon, 0, cell.cx + baseSlot * i + 2, cell.cy + 2, 20);
                                        i++;
                                    }
                                }
                            }
                            return;
                        }
                        // badges
                        drawPanelBorder(g, pageGrid[getCategory()][subTab]);
                        // Each badge takes two rows, so the chosen badge's first row is
                        // selectDanhHieu * 2, with negative values treated as 0. Example: badge 1
                        // covers rows 2 and 3, and with 17 px rows its name is drawn at y 2 * 17 +
                        // 8 = 42, with the expiry one row lower.
                        int selectedBadgeRow = Math.max(0, character2.selectDanhHieu) << 1;
                        int row = 0;
                        while (true) {
                            ItemSlot2 list = pageGrid[getCategory()][tabPages[1].tileData.count];
                            if (row >= list.rowCount) {
                                break;
                            }
                            if (list.isRowVisible(row)) {
                                int badgeIndex = row / 2;
                                if (badgeIndex >= 0 && badgeIndex < character2.availableBadges.length) {
                                    int lineHeight = pageGrid[getCategory()][tabPages[1].tileData.count].cellSize;
                                    int y = row * lineHeight + lineHeight / 2;
                                    ImageDrawer.drawIcon(g, 10, 0, 15, y, 3);
                                    if (row == selectedBadgeRow) {
                                        ImageDrawer.drawIcon(g, 11, 0, 15, y, 3);
                                    }
                                    TextRenderer.drawText(TextRenderer.regularRenderer, g,
                                            character2.availableBadges[badgeIndex].name,
                                            28, y, 0, -6488, 0);
                                    TextRenderer font = TextRenderer.regularRenderer;
                                    String expiryLabel = Caption.expiryLabel;
                                    // Expiry is stored in seconds. -1 means permanent; any other
                                    // value is multiplied by 1000 for the millisecond formatter.
                                    long expiry = character2.availableBadges[badgeIndex].expiryTime;
                                    TextRenderer.drawText(font, g,
                                            expiryLabel + (expiry == -1L ? Caption.permanent
                                            : Utlis.formatFullDateTime(expiry * 1000L)), 28,
                                            y + pageGrid[getCategory()][tabPages[1].tileData.count].cellSize,
                                            0, -1, 0);
                                }
                            }
                            row += 2;
                        }
                        drawTail(g);
                        return;
                    }
                    case 5: {
                        // outline the touch regions
                        int savedX = g.translateX;
                        int savedY = g.translateY;
                        saveRestoreTransform(g, this.cx, this.cy);
                        g.setColor(-65536);
                        Vector regions = this.children();
                        if (regions != null) {
                            int index = 0;
                            while (true) {
                                if (index >= regions.size()) {
                                    break;
                                }
                                AnchoredBox region = (AnchoredBox) regions.elementAt(index);
                                if (region != null) {
                                    int left = region.left;
                                    int top = region.top;
                                    g.drawRect(left, top, region.right - left, region.bottom - top);
                                }
                                index++;
                            }
                        }
                        saveRestoreTransform(g, savedX, savedY);
                        return;
                    }
                    default:
                        return;
                }
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws any Throwable without declaring it: T is inferred as an unchecked type at the
        // call site, and the erased cast never fails at run time. The return type lets callers
        // write throw rethrow(e).
        throw (T) thrown;
    }

    // Looks up the skill with the given id code and base Y among all loaded skills.
    private static SkillCaster findSkill(int jobId, int pos) {
        // pos is compared with each skill's rank. The first entry of DataCenter.skillsById that
        // matches both fields wins. The result is null when the table is missing or nothing
        // matches.
        DataCenter memory = DataCenter.getInstance();
        SkillCaster[] props = memory.skillsById;
        if (props == null) {
            return null;
        }

        for (int i = 0; i < props.length; ++i) {
            SkillCaster skill = props[i];
            if (skill == null) {
                continue;
            }
            if (skill.skillIdCode != jobId) {
                continue;
            }
            if (skill.rank != pos) {
                continue;
            }

            return skill;
        }

        return null;
    }

    /**
     * Looks up the rank equal to the clan skill's level and appends each non-empty option display
     * text, in order.
     */
    private static void collectSkillNames(Vector<String> skillNames, ClanSkill clanSkill) {
        ItemOption[] profs = AuraAnimationTable.loadEntries(findSkill(clanSkill.skillIdCode, clanSkill.level).caption);

        ItemOption[] options = profs;
        for (int i = 0; i < options.length; ++i) {
            ItemOption prof = options[i];

            String effectTypeValue = prof.getDisplayText();
            if (effectTypeValue != null && effectTypeValue.length() > 0) {
                skillNames.addElement(effectTypeValue);
            }
        }
    }

    /** The top tab shown: 0 the character, 1 the disciple, getTabIndex() the bag. */
    int getTopTab() {
        return getTab();
    }

    /** Ends drawing inside a list view (drawPanelBorder): back to the panel's own coordinates. */
    private void drawTail(Graphics2 g) {
        g.resetClip();
        saveRestoreTransform(g, this.cx, this.cy);
    }

    /** Whether the panel is open on its screen. */
    final boolean isShown() {
        return resources != null && resources.SessionFlags.contains(this);
    }

    /** Shows the mount view (summary category, mount sub-tab) of the character (0) or the disciple (1). */
    final void showMountView(int topTab) {
        // Order matters: the tab switch runs first, then the category and sub-tab are forced and
        // the layout redone, after which hasCompleteSet holds.
        if (getTopTab() != topTab) {
            selectTab(topTab);
        }
        wrappedDialog.setLineSelected(4);
        tabPages[1].selectIndex(2);
        updateLayout();
    }

    /** Centre of the content right of the category tabs. */
    private int contentCenterX() {
        // Example: a list edge of 90 gives 90 + 8 + 128 = 226, the middle of the eight-cell span
        // from 98 to 354.
        return wrappedDialog.getRight() + 8 + (baseSlot << 2);
    }

    /** Selects a skill row and sets the skill buttons for it. */
    private void selectSlot(int slot) {
        this.selectedSlot = slot;
        resetSkillLevel();
    }

    /** A disciple whose data was not received yet needs the full clone set again. */
    private boolean needsCloneSync(Char c) {
        return c != null && c.isPhanThan && !initialized;
    }

    private boolean needsSlotSync() {
        return changed;
    }

    /**
     * The flag is cleared before sending, so a failed send is not retried on the next switch.
     */
    private void sendSlotSync() {
        changed = false;
        if (skills != null && selectedSlot >= 0 && selectedSlot < skills.length && skills[selectedSlot] != null) {
            sendSelectSlot(skills[selectedSlot].skillId);
        }
    }

    /** The info category shown (the selected left tab). */
    int getCategory() {
        // Before the category list exists, early in the constructor, this returns 0.
        return wrappedDialog == null ? 0 : wrappedDialog.extension.count;
    }

    /** The character shown is the player or the player's own disciple. */
    private boolean isLocalCharacter() {
        Char chr = character2;
        return chr != null && (chr.isMe() || isOwnClone(chr));
    }

    /**
     * Re-selects strip 0's current sub-tab, then commits the pending state of the stat list for
     * it. Sub-tabs 0 and 1 go through the shared call at the end, 2 through its own case, and
     * others do nothing.
     */
    private void onSkillKey() {
        MapPanel btn = tabPages[0];
        btn.selectIndex(btn.tileData.count);

        int column = tabPages[0].tileData.count;
        PagedView page;
        switch (column) {
            case 0:
                page = pageGrid[getCategory()][0];
                break;
            case 1:
                page = pageGrid[getCategory()][1];
                break;
            case 2:
                // Column 2 commits the third page itself and falls through to the default return,
                // so the shared commit below runs only for columns 0 and 1.
                pageGrid[getCategory()][2].commitPending();
            default:
                return;
        }
        page.commitPending();
    }

    /**
     * With animatedSlot at 32 this gives 222.
     */
    private int getHotkeyOffset() {
        return animatedSlot + 190;
    }

    private int animatedSlot = 32;
    public int dodgeChance;

    /**
     * Sizes the panel for the current view and screen. The mount view fills the screen less 16 px
     * each way; other views use 363 or 299 by 212. Strip 1 is laid out again with the size. In the
     * mount view, the bag helper is then kept on the tab shown and a request that gets no answer
     * is given up.
     */
    private void updateLayout3() {
        boolean landscape = hasCompleteSet();

        int screenW = DataCenter.getInstance().widthScreen;
        int screenH = DataCenter.getInstance().heightScreen;

        int targetW = landscape ? screenW - 16 :
                (isEquipModeValid() ? 363 : 299);
        int targetH = landscape ? screenH - 16 : 212;

        // Chỉ bố trí lại khi hướng hoặc kích thước màn hình thay đổi.
        if (landscape != lastLandscape
                || width != targetW
                || height != targetH
                || lastWidthScreen != screenW
                || lastHeightScreen != screenH) {

            lastLandscape = landscape;
            lastWidthScreen = screenW;
            lastHeightScreen = screenH;

            resizeAndCenter(targetW, targetH);

            if (tabPages != null && tabPages[1] != null) {

                int tabX = wrappedDialog.getRight() + (landscape ? 10 : 37);

                // Ba tab chia đều phần chiều rộng còn lại.
                int tabW = landscape ? (targetW - tabX - 18) / 3 : 64;
                // Example: a screen width of 800 gives targetW 784. With a list edge of 90, tabX
                // is 100 and each tab is (784 - 100 - 18) / 3 = 222 px wide. Portrait tabs are 64
                // px wide, starting at the list edge plus 37.
                int tabH = landscape ? 23 : 23;
                int tabY = getHeaderHeight() + (landscape ? 7 : 7);

                tabPages[1].setXY(tabX, tabY);
                tabPages[1].setSize(tabW * 3 + 4, tabH);

                PagedView pv = tabPages[1].renderer;
                pv.itemsPerPage = (short) tabW;
                pv.width = (short) (tabW * 3);
                pv.commitPending();
            }
        }

        if (landscape) {
            BagItemHelper helper = bagHelper;
            // Index 1 for the disciple tab, 0 otherwise.
            int activeTab = 1;
            if (getTopTab() != 1) {
                activeTab = 0;
            }
            // While a mount request is busy, the view is pinned to the own mount (0) and the timeout
            // check below is skipped.
            if (helper.pendingRequestTime != 0L) {
                helper.selectedIndex = 0;
                return;
            }

            // Switching tab clears the selection to -1 and resets the bag page, so no stale row
            // stays highlighted.
            if (helper.selectedIndex != activeTab) {
                helper.selectedIndex = activeTab;
                helper.lastIndex = -1;
                helper.bagPage = 0;
                helper.renderer = 0;
            }

            // Quá 8 giây chưa có phản hồi thì bỏ chờ và báo cho người chơi.
            if (helper.pendingRequestId != 0L
                    && System.currentTimeMillis() - helper.createdTime > 8000L) {
                helper.pendingRequestId = 0L;
                helper.statusMessage = "Chưa nhận phản hồi. Bấm Tải lại để kiểm tra.";
            }
        }
    }

    /**
     * Ids of the stat strip, the summary strip and the category list. positionItem handles these
     * and the two button ids below as cases before its default branch, so 2009, 2010 and 2011
     * never count as point-row buttons although they lie in 2001 to 2018.
     */
    private static final int RIGHT_TAB_1 = 2000;
    private static final int RIGHT_TAB_2 = 2011;
    private static final int LEFT_TAB_1 = 1001;

    private static final int BTN_DISTRIBUTE = 2009;
    private static final int BTN_ADD_POINT = 2010;
    private static final int BTN_CLOSE_RIGHT = 1234;
    /** "Cộng" (the points given): the player's -123/-27, its disciple's -120/-27, as the server's points (-120/-27). */
    private static final byte POINTS = -27;

    /**
     * Ids of the skill page's Add and Select buttons, handled in onEvent.
     */
    private static final int CAT_SELECT_ADD = 3001;
    private static final int CAT_SELECT = 3000;

    /**
     * Ids of the tailed-beast Upgrade, Remove and Expand buttons, handled in positionItem.
     */
    private static final int POTENTIAL_UPGRADE = 4001;
    private static final int POTENTIAL_REMOVE = 4002;
    private static final int POTENTIAL_EXPAND = 4003;

    public int viewMode;
    /**
     * Extra width on each side of the character tabs: 299 + 2 * 32 = 363.
     */
    private int slotOffsetX = 32;
    private int slotOffsetY = -1;
    int sessionIndex;
    public int restoredValue;

    /**
     * Builds the panel for player, with skills as the own skill list (null becomes empty). Order
     * matters: the size is set before the category list is created, initPanels needs
     * wrappedDialog, skills and character2, and the strips and point rows must exist before
     * selectTab leads to setState. Errors inside the block are logged and leave the panel partly
     * built. Afterwards the constructor restores the mount-view session or asks the server with
     * opcode 63.
     */
    public CharacterInfoPanel(Screen2 screen, Char player, SkillCaster[] skills) {
        super(screen, new String[]{Caption.information, "Đệ tử"});
        try {
            instance = this;
            this.resources = screen;

            this.character = player;
            this.character2 = player;
            // The own character, shown again when the disciple tab is left.
            this.ownChar = player;
            this.keyState = this.hasCompleteSet() ? this.getImageSet() : null;

            int defaultIndex = 0;
            SkillCaster[] skillList;
            if (skills != null) {
                skillList = skills;
            } else {
                skillList = new SkillCaster[0];
            }
            this.skillRows = skillList;
            this.skillRows = skillList;

            SkillCaster[] cloneSkills = Char.cloneSkills;
            // The shown list starts as the clone's skills; refreshBuffers and setState replace it
            // later.
            this.skills = cloneSkills == null ? new SkillCaster[0] : cloneSkills;

            this.initialized = false;
            this.setSize((this.slotOffsetX << 1) + 299, 212);

            // Tabs
            TileData leftTabsList = new TileData(LEFT_TAB_1);
            DataCenter.getInstance();
            leftTabsList.labels = Caption.characterInfoCategories;
            int panelY = this.getHeaderHeight() - 3;
            DataCenter.getInstance();
            this.wrappedDialog = new WrappedTextDialog(leftTabsList, this.width, 1, panelY, 87, this.getBottomY() + 6, 33, this);
            this.initPanels();

            // Potential preset buttons
            int potentialX = this.slotGrid[1][9].cx + this.slotOffsetX + 4;
            DataCenter.getInstance();
            int potentialY = this.getHeaderHeight() + this.getBottomY() - 134;
            DataCenter.getInstance();
            this.selectedSlots = new SizedButton[4];

            for (int i = 0; i < this.selectedSlots.length; i++) {
                this.selectedSlots[i] = new SizedButton(potentialX, (i * 20) + potentialY - 20, 0, 0, Caption.potentialPresetLabels[i], this, i + 1100, -27);
                this.selectedSlots[i].setSize(30, 18);
                this.wrappedDialog.addLineElement(this.selectedSlots[i], 1);
            }

            // Layout Buttons
            Vector layoutItems = new Vector();

            // With a 363 x 212 panel, Add sits at 310, 179 and Reset 43 px to its left, at 267.
            int addX = this.width - 53;
            DataCenter.getInstance();
            int addY = this.height - 33;
            DataCenter.getInstance();
            SizedButton addPointBtn = this.addButton(addX, addY, Caption.addPoints, this, BTN_ADD_POINT, 7);
            addPointBtn.setSize(40, 20);
            this.upgradeDialog = addPointBtn;
            layoutItems.addElement(this.upgradeDialog);

            SizedButton comp = this.upgradeDialog;
            SizedButton resetBtn = this.addButton(comp.cx - 43, comp.cy, Caption.resetPoints, this, BTN_DISTRIBUTE, 7);
            resetBtn.setSize(40, 20);
            layoutItems.addElement(resetBtn);
            this.resetButton = resetBtn;
            layoutItems.addElement(this.resetButton);

            int hideX = this.wrappedDialog.getRight() + 62;
            DataCenter.getInstance();
            int hideY = this.getHeaderHeight() + this.getBottomY() - 41;
            DataCenter.getInstance();
            layoutItems.addElement(this.hideButton = this.addButton(hideX, hideY, Caption.hide, this, BTN_CLOSE_RIGHT, -8));

            // Both strips share one position and size, 196 x 23 with 64 px tabs. setState detaches
            // their pages, and the category shown re-attaches its own.
            this.tabPages = new MapPanel[2];
            int rightX = this.wrappedDialog.getRight() + 5;
            DataCenter.getInstance();
            int pageX = rightX + this.slotOffsetX;
            int rightY = this.getHeaderHeight() + 7;
            DataCenter.getInstance();
            this.tabPages[0] = new MapPanel(
                    new TileData(RIGHT_TAB_1, Caption.potentialStatTabs),
                    pageX,
                    rightY,
                    196, 23, 64, this, false
            );
            this.tabPages[1] = new MapPanel(
                    new TileData(RIGHT_TAB_2, Caption.clanSkillTabs),
                    pageX,
                    rightY,
                    196, 23, 64, this, false
            );

            // Four point rows, 25 px apart. Each row has Giảm, Tăng and Tối đa buttons with ids
            // 2001 + 2n, 2002 + 2n and 2012 + 2n; for example, row 2 gets 2005, 2006 and 2016.
            this.keyHandlerData = new CharSlot[4];
            DataCenter.getInstance();
            DataCenter.getInstance();
            this.keyHandlerData[0] = this.addButton(this.wrappedDialog.getRight() + 62, this.getHeaderHeight() + 38, 72, "", this, 2);
            layoutItems.addElement(this.keyHandlerData[0]);

            this.rowLeftButton = this.addButton(this.wrappedDialog.getRight() + 140, this.getHeaderHeight() + 41, "", this, 2001, 58);
            layoutItems.addElement(this.rowLeftButton);
            this.rowRightButton = this.addButton(this.wrappedDialog.getRight() + 160, this.getHeaderHeight() + 41, "", this, 2002, 57);
            layoutItems.addElement(this.rowRightButton);
            this.rowEndButton = this.addButton(this.wrappedDialog.getRight() + 180, this.getHeaderHeight() + 41, "", this, 2012, 244);
            layoutItems.addElement(this.rowEndButton);

            this.keyHandlerData[1] = this.addButton(this.wrappedDialog.getRight() + 62, this.getHeaderHeight() + 63, 72, "", this, 2);
            layoutItems.addElement(this.keyHandlerData[1]);
            layoutItems.addElement(this.addButton(this.wrappedDialog.getRight() + 140, this.getHeaderHeight() + 66, "", this, 2003, 58));
            layoutItems.addElement(this.addButton(this.wrappedDialog.getRight() + 160, this.getHeaderHeight() + 66, "", this, 2004, 57));
            layoutItems.addElement(this.addButton(this.wrappedDialog.getRight() + 180, this.getHeaderHeight() + 66, "", this, 2014, 244));

            this.keyHandlerData[2] = this.addButton(this.wrappedDialog.getRight() + 62, this.getHeaderHeight() + 88, 72, "", this, 2);
            layoutItems.addElement(this.keyHandlerData[2]);
            layoutItems.addElement(this.addButton(this.wrappedDialog.getRight() + 140, this.getHeaderHeight() + 91, "", this, 2005, 58));
            layoutItems.addElement(this.addButton(this.wrappedDialog.getRight() + 160, this.getHeaderHeight() + 91, "", this, 2006, 57));
            layoutItems.addElement(this.addButton(this.wrappedDialog.getRight() + 180, this.getHeaderHeight() + 91, "", this, 2016, 244));

            this.keyHandlerData[3] = this.addButton(this.wrappedDialog.getRight() + 62, this.getHeaderHeight() + 113, 72, "", this, 2);
            layoutItems.addElement(this.keyHandlerData[3]);
            layoutItems.addElement(this.addButton(this.wrappedDialog.getRight() + 140, this.getHeaderHeight() + 116, "", this, 2007, 58));
            layoutItems.addElement(this.addButton(this.wrappedDialog.getRight() + 160, this.getHeaderHeight() + 116, "", this, 2008, 57));
            layoutItems.addElement(this.addButton(this.wrappedDialog.getRight() + 180, this.getHeaderHeight() + 116, "", this, 2018, 244));

            // All point controls belong to page 0 of the stat strip.
            MapPanel leftTab1 = this.tabPages[0];
            for (int i4 = 0; i4 < layoutItems.size(); i4++) {
                leftTab1.pages[0].addElement((TransformedLayer) layoutItems.elementAt(i4));
            }

            // Tab 2 Buttons
            Vector categoryItems = new Vector();
            int categoryX = this.width - 53;
            DataCenter.getInstance();
            int categoryY = this.height - 33;
            DataCenter.getInstance();
            this.categoryAddButton = this.addButton(categoryX, categoryY, Caption.addPoints, this, CAT_SELECT_ADD, 7);
            this.categoryAddButton.setSize(40, 20);
            categoryItems.addElement(this.categoryAddButton);
            this.selectButton = this.addButton(this.categoryAddButton.cx - 43, categoryY, Caption.select, this, CAT_SELECT, 7);
            this.selectButton.setSize(40, 20);
            categoryItems.addElement(this.selectButton);

            WrappedTextDialog tab2 = this.wrappedDialog;
            for (int i5 = 0; i5 < categoryItems.size(); i5++) {
                tab2.pageLines[3].addElement((TransformedLayer) categoryItems.elementAt(i5));
            }

            // Potential upgrade, remove and expand buttons
            SizedButton mainUpgradeBtn = this.addButton(this.width - 63, this.height - 68, Caption.upgrade, this, POTENTIAL_UPGRADE, 7);
            mainUpgradeBtn.setSize(50, 20);
            this.upgradeButton = mainUpgradeBtn;
            this.wrappedDialog.addLineElement(this.upgradeButton, 4);

            SizedButton removeBtn = this.addButton(this.width - 118, this.height - 68, Caption.remove, this, POTENTIAL_REMOVE, 7);
            removeBtn.setSize(50, 20);
            this.removeButton = removeBtn;
            this.wrappedDialog.addLineElement(this.removeButton, 4);

            SizedButton expandBtn = this.addButton(this.width - 173, this.height - 68, Caption.expand, this, POTENTIAL_EXPAND, 7);
            expandBtn.setSize(50, 20);
            this.expandButton = expandBtn;
            this.wrappedDialog.addLineElement(this.expandButton, 4);

            // Controls are only editable when not viewing one's own clone
            WrappedTextDialog tab1 = this.wrappedDialog;
            // While the shown character is the player's own clone, every control on every category
            // line is disabled or made read-only.
            boolean allowInteractives = !isOwnClone(this.character2);
            for (int i6 = 0; i6 < tab1.pageLines.length; i6++) {
                for (int j = 0; j < tab1.pageLines[i6].size(); ++j) {
                    TransformedLayer objAt = (TransformedLayer) tab1.pageLines[i6].elementAt(j);

                    if (objAt instanceof SizedButton) {
                        ((SizedButton) objAt).setEnabled(allowInteractives);
                    } else if (objAt instanceof CharSlot) {
                        ((CharSlot) objAt).canEdit = allowInteractives;
                    } else if (objAt instanceof CanvasWidget) {
                        ((CanvasWidget) objAt).setEnabled(allowInteractives);
                    }
                }
            }

            // another player's character shows none of the own character's buttons
            if (!player.isMe()) {
                // For another player's character, the buttons of the stat strip and of every
                // category line are hidden.
                Vector controls = new Vector();
                this.tabPages[0].collectInto(controls);
                for (Vector line : tab1.pageLines) {
                    controls.addAll(line);
                }
                for (Object control : controls) {
                    if (control instanceof SizedButton) {
                        ((SizedButton) control).setVisible(false);
                    }
                }
            }

            this.tabPages[0].enabled = !this.isSpecialCharacter();
            this.tabPages[1].enabled = !this.isSpecialCharacter();

            this.wrappedDialog.setLineSelected(0);
            this.tabPages[0].selectIndex(0);
            this.tabPages[1].selectIndex(0);
            // Your own character opens at the tab it was closed on; anyone else opens at 0.
            this.selectTab(player.isMe() ? lastTopTab : defaultIndex);
        } catch (Exception e) {
            Utlis.println(e);
        }

        // When the panel opens straight into the mount view, it restores the saved session value
        // and index. Otherwise the data of a character that is not a clone is requested by name
        // with opcode 63, and read fills it in.
        if (this.hasCompleteSet()) {
            this.sessionValue = lastSessionValue;
            int lastIndex = this.sessionIndex = lastSessionIndex;

            // The value and mode are restored only on the own character's tab (0). Otherwise they
            // stay 0.
            if (getTopTab() == 0) {
                this.restoredValue = this.sessionValue;
                this.mode = lastIndex;
            }

            try {
                this.refreshImages();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (character2 != null && !character2.isPhanThan && character2 != null) {
            try {
                GamePacket msg = new GamePacket((byte) 63);
                msg.writeUTF(character2.name);
                msg.send();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A player's information (63: the character as GameScreen.readCharacter reads it, its worn
     * items included), answering GameScreen.viewPlayerInfo and the panel's own 63 as it opens: the
     * open panel that shows that character shows it (the own character keeps its own data), else a
     * panel opens on it in place of the windows it was asked from (a list's dialog among them).
     */
    static void read(GamePacket packet) {
        // Matching is by name only. Without a match, a new panel replaces the screen's state. A
        // match on someone else's panel swaps in the new data, and the player's own panel leaves
        // its data as it is.
        Char shown = GameScreen.readCharacter(packet, new Char());
        CharacterInfoPanel panel = getActiveKeyboard();
        if (panel == null || panel.character == null || !shown.name.equals(panel.character.name)) {
            GameScreen screen = GameScreen.getInstance();
            screen.clearState();
            screen.showPanel(new CharacterInfoPanel(screen, shown, null));
        } else if (!panel.isMine()) {
            panel.character = panel.character2 = panel.ownChar = shown;
        }
    }

    /** The equipment slot of each cell group's cells (as render draws them); group 9 is the last slot. */
    private static final int[][] SLOTS_OF_GROUP = {{0, 2, 4, 6, 8}, {1, 3, 5, 7, 9}, {10, 11, 12, 13},
            {14}, {15}, {16}, {17}, {18}, {19}, {20}};

    /**
     * A tap. The top tabs and the bag are BasePanel's; on the information and disciple tabs the
     * category list shows a category, the sub-tab strips a page, an equipment cell the tooltip of
     * its item and a skill row the skill with its buttons (SelectionDialog).
     */
    @Override
    public final void positionItem(AnchoredBox box, int x, int y) {
        super.positionItem(box, x, y);
        if (!isEquipModeValid() || character2 == null) {
            return;
        }
        // The tapped cell inside a multi-cell box comes from the anchor's pendingAction. It is -1
        // when the box has no anchor.
        int index = box.anchor == null ? -1 : box.anchor.pendingAction;
        // Maps box ids to groups: 1010 to 1019 minus 1010, 1020 to 1025 minus 1020, 1027 to 1029
        // minus 1021, and 1031 to group 9. Example: the third cell of category 0's left column is
        // box 1010 with index 2, so group 0 gives slot 4.
        int group = box.depth >= 1010 && box.depth <= 1019 ? box.depth - 1010
                : box.depth >= 1020 && box.depth <= 1025 ? box.depth - 1020
                : box.depth >= 1027 && box.depth <= 1029 ? box.depth - 1021
                : box.depth == 1031 ? 9 : -1;
        if (group >= 0) {
            int[] slots = SLOTS_OF_GROUP[group];
            AuraAnimationTable[] items = getCategory() == 0 ? character2.equippedItems : character2.secondaryEquippedItems;
            // Single-slot groups ignore index. Other groups need a cell inside the group and a
            // slot inside the item array; otherwise no tooltip appears.
            int cell = slots.length == 1 ? 0 : index;
            if (cell >= 0 && cell < slots.length && slots[cell] < items.length) {
                this.tooltip = DialogOptionsRenderer.createItemTooltipFromEventNoCheck(box, this, items[slots[cell]]);
            }
            return;
        }
        switch (box.depth) {
            // A category tap clears any tooltip and runs setState again to attach the new
            // category's page.
            case LEFT_TAB_1:
                if (index >= 0) {
                    this.tooltip = null;
                    wrappedDialog.setLineSelected(index);
                    setState(getTopTab());
                }
                return;
            case RIGHT_TAB_1:
            case RIGHT_TAB_2:
                if (index >= 0) {
                    ((MapPanel) box.anchor).selectIndex(index);
                    setState(getTopTab());
                }
                return;
            case 1401:
            case 1403:
                // a tailed-beast skill (1403 the special one): its description and the summary
                // page's buttons for it
                this.skillFlag = this.focusedList = box.depth == 1403 ? 1 : 0;
                boolean onSkill = index >= 0 && (focusedList == 1 ? specialClanSkill != null : index < clanSkills.size());
                this.focusIndex = this.selectedIndex = onSkill ? index : -1;
                if (onSkill) {
                    wrapLines();
                } else {
                    infoLines = null;
                }
                refreshEquipment();
                return;
            case POTENTIAL_UPGRADE:
            case POTENTIAL_REMOVE:
                // the selected tailed-beast skill: the player's own is upgraded (-123/-28) and
                // removed (-123/-26), the disciple's with ClanSkillDialog (-120/-22)
                if (isMine() && focusIndex >= 0
                        && (focusedList == 1 ? specialClanSkill != null : focusIndex < clanSkills.size())) {
                    // This needs the panel owner and a valid selection. findSkillIndex maps the
                    // index back into the character's full clan skill list for the dialogs.
                    ClanSkill chosen = focusedList == 0 ? (ClanSkill) clanSkills.elementAt(focusIndex) : specialClanSkill;
                    if (getTopTab() == 1) {
                        // For the disciple, ClanSkillDialog gets 1 for Remove and 0 for Upgrade,
                        // plus the chosen skill's id.
                        resources.showPanel(new ClanSkillDialog(resources, box.depth == POTENTIAL_REMOVE ? 1 : 0, findSkillIndex(), chosen.id));
                    } else if (box.depth == POTENTIAL_UPGRADE) {
                        resources.showPanel(new SkillUpgradeDialog(resources, findSkillIndex(), chosen));
                    } else {
                        resources.showPanel(new ClanSkillRemovalDialog(resources, findSkillIndex()));
                    }
                }
                return;
            case BTN_CLOSE_RIGHT:
                // "Ẩn": its tap comes here; onEvent sends whether others may view this character's info
                onEvent(BTN_CLOSE_RIGHT, null, null);
                return;
            case BTN_DISTRIBUTE:
                // "Hủy": the rows back to the server's values
                keyHandlerData[0].setCount(currentLevel);
                keyHandlerData[1].setCount(totalPoints);
                keyHandlerData[2].setCount(extraScore);
                keyHandlerData[3].setCount(pending);
                countPoints();
                return;
            case BTN_ADD_POINT:
                // "Cộng": the points given to each row, the player's (-123/-27) or its disciple's (-120/-27)
                try {
                    // Four shorts follow POINTS, one per row in givenPoints order. Negative values
                    // are sent as they are.
                    GamePacket packet = new GamePacket(getTopTab() == 1 ? CharLookup.CLONE : CharLookup.SERVICE);
                    packet.writeByte(POINTS);
                    for (int points : givenPoints()) {
                        packet.writeShort(points);
                    }
                    packet.send();
                } catch (Exception e) {
                    Utlis.println(e);
                }
                return;
            case 1030:
                // A tap on the skill list selects the row and resets its buttons. A 200 px
                // SelectionDialog centred in the panel then gets the row's text and the enabled
                // states of Select and Add; for example, width 363 puts it at x 81.
                if (index >= 0 && index < skills.length) {
                    selectSlot(index);
                    int w = 200;
                    // the buttons as the page's own: chosen already, no point or the top level disable them
                    this.tooltip = new SelectionDialog((width - w) / 2, getHeaderHeight() + 10, w, this, getSkillText(index),
                            !selectButton.disabled, !categoryAddButton.disabled, true);
                }
                return;
            default:
                // a row's "Giảm" (2001 + 2n) takes back a point given to it, "Tăng" (2002 + 2n)
                // gives it a point left, "Tối đa" (2012 + 2n) all of them
                if (box.depth > 2000 && box.depth < 2019) {
                    // Example: 2005 is row (2005 - 2001) / 2 = 2 and odd, so it takes back a point
                    // while that row has given one. 2006 is even and adds one while mode is above
                    // 0. 2016 is row 2 and adds all of mode.
                    int row = box.depth >= 2012 ? (box.depth - 2012) / 2 : (box.depth - 2001) / 2;
                    CharSlot field = keyHandlerData[row];
                    if (box.depth >= 2012) {
                        field.setCount(field.getCount() + mode);
                    } else if (box.depth % 2 == 0 && mode > 0) {
                        field.setCount(field.getCount() + 1);
                    } else if (box.depth % 2 == 1 && givenPoints()[row] > 0) {
                        field.setCount(field.getCount() - 1);
                    }
                    countPoints();
                }
        }
    }

	/** 取得應該接收鍵盤輸入的視窗: HUD 所屬畫面為目前畫面且仍在該畫面中時回傳之, 否則回傳null */
	public static CharacterInfoPanel getActiveKeyboard(){
		HudScreen hud = CharacterInfoPanel.instance;
		if (hud != null && hud.resources == DataCenter.getInstance().currentScreen){
			HudScreen hud1 = CharacterInfoPanel.instance;
			if (hud1.resources.SessionFlags.contains(hud1))return CharacterInfoPanel.instance;
		}
		return null;
	}

    // ---- fields the parts of this panel share ----
    /** The disciple whose data the panel holds (getImageSet); CharLookup and CloneLevelUpHandler fill it. */
    public DiscipleChar cachedImageSet;
    /** The disciple while the landscape mount view is shown, else null. */
    private DiscipleChar keyState;
    /** Whether others may view this character's info (answer -109 to the hide button's -123/-109). */
    public boolean readable = true;
    /** Other players' skills and summary are hidden while set. */
    static boolean hideOtherPlayers;
    /** The top tab the panel was closed on, and the landscape view's value and index. */
    private static int lastTopTab, lastSessionValue, lastSessionIndex;
    /**
     * Copied from lastSessionValue when the panel opens in the mount view. restoredValue takes it
     * on the own tab.
     */
    private int sessionValue;
    /** The third of the four potential points shown (currentLevel, totalPoints, extraScore, pending). */
    public int extraScore;
    /** Which tailed-beast list holds the selection: 0 the clan skills, 1 the special skill. */
    private int focusedList;
    /**
     * Set to focusedList on each tailed-beast tap. A non-zero value makes findSkillIndex return
     * the first id-19 skill.
     */
    private int skillFlag;
    /** Clan skill 19, kept apart from the clan skill list. */
    private ClanSkill specialClanSkill;
    /** Own and disciple values kept while the other view is shown. */
    private short ownFreePoints, cloneFreePoints;
    /**
     * activeBonus belongs to the tab shown; setState swaps it with ownBonus or cloneBonus.
     */
    private int activeBonus, ownBonus;
    /**
     * Saved stat arrays. setState copies ownSlot* into attackStats and badgeSlots on the own tab
     * when entry 0 or 1 of ownSlotIds is non-zero. It copies cloneSlot* on the disciple tab once
     * that tab's data is initialized.
     */
    public int[] ownSlotIds = new int[20], ownSlotValues = new int[20], cloneSlotIds = new int[20], cloneSlotValues = new int[20];
    /**
     * The own character, set in the constructor and by read. setState shows it again when the
     * disciple tab is left.
     */
    private Char ownChar;
    public int secondStatBase, thirdStatBase;
    /**
     * The four potential preset buttons, ids 1100 to 1103.
     */
    private SizedButton[] selectedSlots;
    /**
     * upgradeDialog is the stat page's Add button and resetButton its Reset button;
     * refreshKeyPanels turns both on and off.
     */
    private SizedButton upgradeDialog, resetButton, hideButton, rowLeftButton, rowRightButton, rowEndButton;
    private SizedButton categoryAddButton, selectButton, upgradeButton, removeButton, expandButton;
}
