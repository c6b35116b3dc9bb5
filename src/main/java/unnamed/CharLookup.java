/*
 * Routes each framed message from the server by its first byte and applies its contents to the
 * client's state. onMessage sends the login group to dispatchPacket and the service group to
 * readPacket, each after subCommand has split off the sub-command byte. The clone group goes to
 * dispatchPacket2, which reads its own sub-command and hands the rest to the disciple readers.
 * Those readers update the player's disciple (Char.getCloneIfSet), the open CharacterInfoPanel,
 * phantoms in GameScreen.characters and the shared cloneMap. Other commands open a dialog or call
 * a reader. handleConnectionFailure walks the server list one untried entry per failure.
 */
package unnamed;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import com.badlogic.gdx.Gdx;
import app.assets.AppListener;
import app.assets.Binary;
import app.assets.Utlis;
import com.listener.SDKListener;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import com.weltarex.model.Caption;

/**
 * One shared handler, created lazily by getInstance. Every reader here is static and reaches the
 * UI through DataCenter.getInstance().currentScreen, so it acts on whatever screen is current when
 * the frame arrives.
 */
public class CharLookup extends CloneLevelUpHandler {
    /**
     * Read only by handleConnectionFailure: when true, any connection failure exits the app before
     * the server list is tried.
     */
    private static boolean enabled;
    private static String emptyText = "";

    /**
     * Set on the first getInstance call and reused after that; the check-then-create in
     * getInstance has no locking.
     */
    public static CharLookup instance;
    /** Disciples whose master is not on the map, by master id (-120/-5). */
    static final Hashtable<Integer, DiscipleChar> cloneMap = new Hashtable<Integer, DiscipleChar>();

    /**
     * Top-level commands from the server, the first byte of each frame (-128 and -80 mark
     * compressed frames). The login and service groups start with a sub-command byte; the clone
     * group's dispatcher reads its own. The other commands go to the dialog or reader that reads
     * them; such a command is the byte of the request it answers where there is one. The game
     * server stand-in uses the same table.
     */
    public static final byte LOGIN = -122;
    public static final byte SERVICE = -123;
    public static final byte CLONE = -120;
    /**
     * GUILD_LIST through GIFT_CHOICE each build a new panel from the rest of the frame and show it
     * on the current screen.
     */
    public static final byte GUILD_LIST = -92;
    public static final byte SECURITY_CODE = -47;
    public static final byte REWARD = -83;
    public static final byte QUEST_CHOOSE = -7;
    public static final byte ZONE_OCCUPANCY = 5;
    public static final byte ACTIVITY_MENU = 122;
    public static final byte GIFT_CHOICE = 125;
    /**
     * FRIENDS through BLESSING_SPIN do not open a panel here; onMessage passes the frame to a
     * static or GameScreen reader, which decides what to show.
     */
    public static final byte FRIENDS = 76;
    /** The parties to join, answering the party search (45). */
    public static final byte PARTIES = 45;
    public static final byte ENEMIES = -18;
    public static final byte MAILS = 94;
    public static final byte SHOP_ITEMS = 120;
    public static final byte INVITE = 36;
    public static final byte GUILD_PANEL = 54;
    public static final byte RANKING = -53;
    public static final byte CHEST = 72;
    /** A player's information, answering GameScreen.viewPlayerInfo and the info panel's own 63. */
    public static final byte PLAYER_INFO = 63;
    /** The blessing's state, answering its opening (-10) and its spins (-11). */
    public static final byte BLESSING = -10, BLESSING_SPIN = -11;

    /**
     * Lazy singleton: the first call constructs the handler and every later call returns the same
     * object.
     */
    public static CharLookup getInstance() {
        if (instance == null) {
            instance = new CharLookup();
        }
        return instance;
    }

    /** Hands a message from the server to the dispatcher or dialog of its command. */
    @Override
    public final void onMessage(GamePacket packet) {
        // Any exception from a reader or a dialog constructor, including a frame that ends too
        // early, is printed here and the frame is dropped, so later frames are still handled.
        try {
            // Read once before the switch; each dialog constructor gets this screen as its owner,
            // and showPanel puts the dialog on the same screen.
            Screen2 screen = DataCenter.getInstance().currentScreen;
            switch (packet.opcode) {
                // The group byte has already been consumed as the opcode, so subCommand takes the
                // next byte as the sub-command. For example, a service frame [-123, -25, 7]
                // becomes a packet with opcode -25 and body [7], and readPacket then sets mapId to
                // 7.
                case LOGIN -> dispatchPacket(subCommand(packet));
                case SERVICE -> readPacket(subCommand(packet));
                // The clone group is passed unchanged because dispatchPacket2 reads its own
                // sub-command byte.
                case CLONE -> dispatchPacket2(packet);
                case GUILD_LIST -> screen.showPanel(new GuildListDialog(screen, packet));
                case SECURITY_CODE -> screen.showPanel(new SecurityCodeDialog(screen, packet));
                case REWARD -> screen.showPanel(new RewardDialog(screen, packet));
                case QUEST_CHOOSE -> screen.showPanel(new QuestChooseDialog(screen, packet));
                case ZONE_OCCUPANCY -> screen.showPanel(new ZoneOccupancyDialog(screen, packet));
                case ACTIVITY_MENU -> screen.showPanel(new ActivityMenu(screen, packet));
                case GIFT_CHOICE -> screen.showPanel(new GiftChoiceDialog(screen, packet));
                case FRIENDS -> GameScreen.getInstance().readFriends(packet);
                case PARTIES -> GameScreen.getInstance().readParties(packet);
                case ENEMIES -> GameScreen.getInstance().readEnemies(packet);
                case MAILS -> MailInboxScreen.readMails(packet);
                case SHOP_ITEMS -> GameScreen.getInstance().readShopItems(packet);
                case INVITE -> GameScreen.getInstance().readInvite(packet);
                case GUILD_PANEL -> GuildPanel.read(packet);
                case RANKING -> RankingDialog.read(screen, packet);
                case CHEST -> ChestRewardPanel.readState(packet);
                case PLAYER_INFO -> CharacterInfoPanel.read(packet);
                case BLESSING, BLESSING_SPIN -> SpinRewardDialog.read(packet);
                // Unknown top-level commands are only logged; the rest of the frame is not read.
                default -> Utlis.println("Unknown command " + packet.opcode);
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /** The rest of a group message, as a packet whose opcode is the sub-command. */
    private static GamePacket subCommand(GamePacket packet) throws IOException {
        // The sub-command byte has to be read before readFully, so that the new packet's body
        // starts just after it.
        byte sub = packet.readByte();
        return new GamePacket(sub, packet.reader.readFully());
    }

    /**
     * Boolean.getBoolean is true only when a JVM system property of that name exists and equals
     * "true", ignoring case. Without it the flag is false.
     */
    private static final boolean lanternEffectDebug = Boolean.getBoolean("langla.debug.lanternEffect");
    private static long lastSync = 0;

    /**
     * Moves one item off the disciple into the player's bag. The frame carries a byte for the
     * disciple's equipment slot and a short for the bag index; for example, (3, 12) empties
     * equippedItems[3] and puts that item in bagItems[12].
     */
    private static void unequipItem(GamePacket packet) {
        try {
            byte readByte = packet.reader.stream.readByte();
            short readShort = packet.reader.stream.readShort();
            // With no disciple set, the two fields are already consumed and nothing changes.
            Char disciple = Char.getCloneIfSet();
            if (disciple == null) return;
            // The slot byte is used as an index without a range check. A negative or too-large
            // value throws, and the catch shows the error text.
            AuraAnimationTable item = disciple.equippedItems[readByte];
            disciple.equippedItems[readByte] = null;
            // Move the removed item into the main character's bag slot
            if (readShort >= 0 && readShort < Char.getInstance().bagItems.length) {
                Char.getInstance().bagItems[readShort] = item;
                if (item != null) item.frameCount = readShort;
            }
            // The panel is refreshed only when the character info panel is the current screen's
            // panel; enabled is cleared while the equipment view rebuilds for its top tab.
            AnchorRect screen = DataCenter.getInstance().currentScreen.panel;
            if (screen instanceof CharacterInfoPanel) {
                CharacterInfoPanel panel = (CharacterInfoPanel) screen;
                panel.enabled = false;
                panel.refreshEquippedItems(panel.getTopTab());
            }

            // The HUD snapshot is dropped only for equippable items, so that removing anything
            // else does not force a rebuild.
            if (item != null && item.isEquippable()) {
                // The HUD snapshot is invalidated so that it is rebuilt.
                DataCenter.getInstance().hudSnapshotValid = false;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a bad slot index, shows this error text on the current
            // screen.
            DataCenter.getInstance().currentScreen.showMessageText("Lỗi khi cất trang bị của Đệ tử!");
        }
    }

    /**
     * Puts an item on the disciple. After a short and a byte, which are read and not used, the
     * frame carries the disciple's full equipment list and then the player's full bag. Both are
     * read into the existing arrays, replacing their contents.
     */
    private static void equipItem(GamePacket packet) {
        try {
            short readShort = packet.reader.stream.readShort();
            byte readByte = packet.reader.stream.readByte();
            DiscipleChar disciple = Char.getCloneIfSet();
            // The leading short and byte are consumed even when there is no disciple, and the
            // lists are then left unread.
            if (disciple == null) return;
            Char.readEquippedItems(packet, disciple.equippedItems);
            Char.readBagItems(packet, Char.getInstance().bagItems);

            AnchorRect screen = DataCenter.getInstance().currentScreen.panel;
            if (screen instanceof CharacterInfoPanel) {
                CharacterInfoPanel panel = (CharacterInfoPanel) screen;
                // On top tab 1 the panel is pointed at the disciple, so the refreshed equipment is
                // the disciple's.
                if (panel.getTopTab() == 1) {
                    panel.cachedImageSet = disciple;
                }
                panel.enabled = true;
                panel.refreshEquippedItems(panel.selectedSlot);
                // The confirmation appears only while the info panel is open; otherwise the lists
                // still update, silently.
                Screen2.showMessage("Đã mặc trang bị cho Đệ tử!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DataCenter.getInstance().currentScreen.showMessageText("Lỗi khi mặc trang bị cho Đệ tử!");
        }
    }

	// Reads the character's stat block and applies it to the open info window.
	private static void loadCharState(GamePacket reader) {
		// When there is no info panel, only the first two ints are read (the else branch); the
		// rest of the frame is ignored.
		try {
			// the info panel of the current screen, on top or not yet (a side menu slides out over it)
			AnchorRect currentWindow = CharacterInfoPanel.getActiveKeyboard();
			if (currentWindow instanceof CharacterInfoPanel) {
				CharacterInfoPanel infoWindow = (CharacterInfoPanel) currentWindow;
				// A panel showing another player's character takes none of this, and the whole
				// frame is left unread.
				if (!infoWindow.isMine()) {
					return;
				}

				// Fallback chain for the character that receives the crafting level, activity
				// points and combat book: the panel's cached character, then the player's
				// disciple, then a fresh DiscipleChar that is discarded afterwards but still lets
				// the reads go ahead.
				Char character = infoWindow.cachedImageSet;
				if (character == null) {
					character = Char.getCloneIfSet();
				}

				if (character == null) {
					character = new DiscipleChar();
				}

				character.levelCheTao = reader.reader.stream.readInt();
				character.hoatLuc = reader.reader.stream.readInt();
				character.sachChienDau = reader.reader.stream.readByte();
				short points = reader.reader.stream.readShort();
				short remainingPoints = reader.reader.stream.readShort();
				// A boolean and a byte are skipped so that the four shorts that follow line up
				// with the writer's layout.
				reader.readBoolean();
				reader.readByte();
				short attackStats = reader.reader.stream.readShort();
				short minLevel = reader.reader.stream.readShort();
				short badgeLimit = reader.reader.stream.readShort();
				short bonusPoints = reader.reader.stream.readShort();
				// The same four shorts are stored twice, as the panel's base values here and as
				// the four shown rows below; remainingPoints goes into mode, remainingPoints and
				// baseCost.
				infoWindow.firstStatBase = attackStats;
				infoWindow.secondStatBase = minLevel;
				infoWindow.thirdStatBase = badgeLimit;
				infoWindow.fourthStatBase = bonusPoints;
				infoWindow.mode = infoWindow.remainingPoints = remainingPoints;
				infoWindow.centerX = points;
				// the four rows of the character shown, the player's own or its disciple
				infoWindow.baseCost = remainingPoints;
				infoWindow.currentLevel = attackStats;
				infoWindow.totalPoints = minLevel;
				infoWindow.extraScore = badgeLimit;
				infoWindow.pending = bonusPoints;

				// Both arrays are 20 wide although 17 and 18 entries are read; the slots not
				// filled stay 0 unless an extension reader writes them.
				int[] primaryStats = new int[20];
				int[] secondaryStats = new int[20];
				primaryStats[0] = reader.reader.stream.readInt();
				primaryStats[1] = reader.reader.stream.readInt();

				// Indices 2 to 16 come as shorts. Index 2 is read unsigned (0 to 65535) and the
				// others signed; for example, bytes FF FF give 65535 at index 2 and -1 anywhere
				// else.
				for (int i = 2; i < 17; ++i) {
					if (i == 2) {
						primaryStats[i] = reader.reader.stream.readUnsignedShort();
					} else {
						primaryStats[i] = reader.reader.stream.readShort();
					}
				}

				// Eighteen shorts for the second array, with index 7 read unsigned and the rest
				// signed.
				for (int i = 0; i < 18; ++i) {
					if (i == 7) {
						secondaryStats[i] = reader.reader.stream.readUnsignedShort();
					} else {
						secondaryStats[i] = reader.reader.stream.readShort();
					}
				}

				// The combat book block is optional: it is read only when bytes remain, and the
				// combat slots refresh only when the reader reports a change.
				if (reader.reader.stream.available() > 0
						&& Char.readCombatBookSnapshot(reader, character)) {
					infoWindow.refreshCombatSlots();
				}

				// This order (dodge, accuracy, accuracy, dodge, long stats, accuracy) has to match
				// the order in which the server writes the extensions; swapping any two would
				// misread every later field.
				Char.readDodgeStatExtension(reader, secondaryStats);
				Char.readAccuracyStatExtension(reader, primaryStats);
				Char.readAccuracyStatExtension(reader, primaryStats);
				Char.readDodgeStatExtension(reader, secondaryStats);

				// The long stats go into a throwaway array. They are read only so that the final
				// accuracy extension starts at the right byte.
				readLongStats(reader, new long[4]);
				Char.readAccuracyStatExtension(reader, primaryStats);
				// The move speed is stored in hundredths in secondaryStats[6]; integer division
				// truncates, so 550 gives 5 and 99 gives 0.
				character.moveSpeed = (short) (secondaryStats[6] / 100);
				// Full copies of all 20 entries: the clone slot arrays always take them, and
				// attackStats and badgeSlots take them too when top tab 1 is showing.
				System.arraycopy(primaryStats, 0, infoWindow.cloneSlotIds, 0, 20);
				System.arraycopy(secondaryStats, 0, infoWindow.cloneSlotValues, 0, 20);
				infoWindow.initialized = true;
				if (infoWindow.getTopTab() == 1) {
					System.arraycopy(primaryStats, 0, infoWindow.attackStats, 0, 20);
					System.arraycopy(secondaryStats, 0, infoWindow.badgeSlots, 0, 20);
				}
				// The four rows show the four shorts stored above (currentLevel, totalPoints,
				// extraScore, pending). Each row gets both its text and its count.
				infoWindow.keyHandlerData[0].setText("" + infoWindow.currentLevel);
				infoWindow.keyHandlerData[1].setText("" + infoWindow.totalPoints);
				infoWindow.keyHandlerData[2].setText("" + infoWindow.extraScore);
				infoWindow.keyHandlerData[3].setText("" + infoWindow.pending);
				CharSlot[] slots = infoWindow.keyHandlerData;
				slots[0].setCount(infoWindow.currentLevel);
				slots[1].setCount(infoWindow.totalPoints);
				slots[2].setCount(infoWindow.extraScore);
				slots[3].setCount(infoWindow.pending);
				infoWindow.enabled = true;
				infoWindow.updateLayout();
				// Category 2 also needs the second layout pass and the key panels rebuilt.
				if (infoWindow.getCategory() == 2) {
					infoWindow.updateLayout2();
					infoWindow.refreshKeyPanels();
				}
			} else {
				// no info panel: the own character's crafting level and activity points (the chest
				// panel's crafting tab shows them)
				Char.getInstance().levelCheTao = reader.reader.stream.readInt();
				Char.getInstance().hoatLuc = reader.reader.stream.readInt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    private static boolean flag;

    // Dispatches one server message by its opcode.
    private static void readPacket(GamePacket ms) {
        try {
            switch (ms.opcode) {
                // The cases below are service sub-commands; each reads its own fields from the
                // body that subCommand left.
                case -105 -> GameScreen.getInstance().readBuffs(ms);
                case -104 -> GameScreen.getInstance().readSkillUpdate(ms);
                case -25 -> GameScreen.getInstance().mapId = ms.readByte();
                // The server can close the app outright; AppListener.getInstance is called first,
                // although exit is static.
                case -24 -> {
                    AppListener.getInstance();
                    AppListener.exit();
                }
                case -128 -> {
                    CharacterScreen currentScreen = (CharacterScreen) DataCenter.getInstance().currentScreen;
                    throw null;
                }
                // The character screen is initialized before it becomes current, so it is complete
                // when it is first shown.
                case -126 -> {
                    CharacterScreen i = CharacterScreen.create();
                    i.init();
                    DataCenter.getInstance().setScreen(i);
                }
                case -119 -> GameScreen.getInstance().readSkillPairs(ms);
                // The readable flag is set only when the info panel shows the player's own
                // character; otherwise the boolean is left unread.
                case -109 -> {
                    if (DataCenter.getInstance().currentScreen.panel instanceof CharacterInfoPanel
                            && ((CharacterInfoPanel) DataCenter.getInstance().currentScreen.panel).character.isMe()) {
                        ((CharacterInfoPanel) DataCenter.getInstance().currentScreen.panel).readable = ms.readBoolean();
                    }
                }
                case -107 -> GameScreen.getInstance().actionFlag = ms.readByte();
                case -85 -> {
                    // the card game: its cards open the window; while it is open, the card drawn
                    // (short index, int count)
                    Screen2 screen = DataCenter.getInstance().currentScreen;
                    // Each match overwrites open, so when several card windows are stacked the
                    // last one in SessionFlags gets the update.
                    CloneScreen open = null;
                    for (Object window : screen.SessionFlags) {
                        open = window instanceof CloneScreen ? (CloneScreen) window : open;
                    }
                    if (open != null) {
                        open.setState(ms.readShort(), ms.readInt());
                    } else {
                        screen.showPanel(new CloneScreen(screen, ms));
                    }
                }
                case -75 -> GameScreen.getInstance().readPartyInfo(ms);
                // The combat book level is read unsigned (0 to 255). A snapshot follows only when
                // bytes remain, and an open info panel rebuilds its panels after it.
                case -67 -> {
                    Char.getInstance().sachChienDau = ms.reader.stream.readUnsignedByte();
                    if (ms.reader.stream.available() > 0) Char.readCombatBookSnapshot(ms, Char.getInstance());
                    AnchorRect panel = DataCenter.getInstance().currentScreen.panel;
                    if (panel instanceof CharacterInfoPanel)
                        ((CharacterInfoPanel) panel).initPanels();
                }
                case -51 -> GameScreen.getInstance().readQuestInfo(ms);
                // Java evaluates arguments left to right, so the first short is the x argument and
                // the second the y argument of navigateTo.
                case -27 -> Char.getInstance().navigateTo(ms.readShort(), ms.readShort());
                // GameScreen.getInstance is called here and in several cases below with its result
                // unused; the reader itself is static.
                case -22 -> {
                    GameScreen.getInstance();
                    GameScreen.readStatus(ms);
                }
                // The current screen is cast to CharacterScreen. On any other screen the cast
                // throws, and the catch logs the error with this sub-command.
                case -124 -> {
                    CharacterScreen screen = (CharacterScreen) DataCenter.getInstance().currentScreen;
                    screen.showSkillList(CharacterScreen.getSelected(screen).type, Caption.localizedClassDescriptions.length);
                }
                // Shows the UTF text in a caption dialog on top of the current screen.
                case -123 ->
                    DataCenter.getInstance().currentScreen.showPanel(new CaptionDialog(ms.readUTF(), DataCenter.getInstance().currentScreen));
                case -122 -> Binary.deleteAll();
                // Gdx.net.openURI hands the UTF string to the platform to open as a link.
                case -121 -> {
                    Gdx.net.openURI(ms.reader.readUTF());
                }
                case -113 -> {
                    if (DataCenter.getInstance().currentScreen.panel instanceof CharacterInfoPanel) {
                        ((CharacterInfoPanel) DataCenter.getInstance().currentScreen.panel).resetSelection();
                    }
                }
                case -112 -> DataCenter.getInstance().currentScreen.clearState();
                case -111 -> Utlis.reloadResources();
                // Field order is long gold, int count, boolean ready flag; reading them in any
                // other order would misread all three.
                case -80 -> {
                    GameScreen.getInstance().bagGold = ms.readLong();
                    GameScreen.getInstance().bagCount = ms.readInt();
                    GameScreen.getInstance().readyFlag = ms.readBoolean();
                }
                case -79 -> GameScreen.getInstance().autoMode = ms.readBoolean();
                // Stores how far the server clock is ahead of the local one, in milliseconds. For
                // example, a server time of 1,000,500 against a local 1,000,000 gives 500, and a
                // negative result means the server is behind.
                case -78 -> {
                    Utlis.timeAdd = ms.readLong() - System.currentTimeMillis();
                }
                case -77 -> GameScreen.getInstance().clearAllDialogs();
                case -73 -> {
                    GameScreen.getInstance();
                    GameScreen.readNpcList(ms);
                }
                case -72 -> GameScreen.getInstance().readMapObjects(ms);
                // The render cache is cleared only when readState reports that the settings
                // changed, so that the equipment is drawn again.
                case -71 -> {
                    Char me = Char.getInstance();
                    if (me.characterSettings.readState(ms, me.idEntity)) {
                        Char.getInstance().equipmentRenderData.clear();
                    }
                }
                case -70 -> {
                    GameScreen.getInstance();
                    GameScreen.readLevelUp(ms);
                }
                case -69 -> {
                    GameScreen.getInstance();
                    GameScreen.readNpcTalk(ms);
                }
                case -61 -> {
                    GameScreen.getInstance();
                    GameScreen.readLevelMap(ms);
                }
                case -87 -> {
                    // the bound silver exchange's offers: the open exchange shows them, else it opens
                    Screen2 screen = DataCenter.getInstance().currentScreen;
                    SilverExchangeDialog open = null;
                    for (Object window : screen.SessionFlags) {
                        open = window instanceof SilverExchangeDialog ? (SilverExchangeDialog) window : open;
                    }
                    // The open exchange reads the offers in place; without one, a new dialog is
                    // built from the same packet.
                    if (open != null) {
                        open.loadOffers(ms);
                    } else {
                        screen.showPanel(new SilverExchangeDialog(screen, ms));
                    }
                }
                case -46 -> {
                    // the storage's money (silver, bound silver, gold, bound gold): the open storage
                    // window shows it, else it opens with it
                    Screen2 screen = DataCenter.getInstance().currentScreen;
                    StorageWindow open = null;
                    for (Object window : screen.SessionFlags) {
                        open = window instanceof StorageWindow ? (StorageWindow) window : open;
                    }
                    // A missing window is created and shown first; both paths then fill the same
                    // fields in the order long, int, int, int.
                    if (open == null) {
                        screen.showPanel(open = new StorageWindow(screen));
                    }
                    open.goldAmount = ms.readLong();
                    open.silverAmount = ms.readInt();
                    open.silverSlotCap = ms.readInt();
                    open.goldSlotCap = ms.readInt();
                    open.storageOpen = true;
                }
                case -60 -> {
                    GameScreen.getInstance();
                    GameScreen.readDuel(ms);
                }
                case -59 -> GameScreen.getInstance().processMapWorld(ms);
                // The costume choice changes the look, so the cached equipment render data is
                // cleared for the next draw.
                case -58 -> {
                    Char.getInstance().selectCaiTrang = ms.readByte();
                    Char.getInstance().equipmentRenderData.clear();
                }
                case -56 -> {
                    GameScreen.getInstance();
                    GameScreen.readLevelResource(ms);
                }
                // The menu is read only when a MenuPanel is on top; otherwise the frame is
                // ignored.
                case -55 -> {
                    if (DataCenter.getInstance().currentScreen.panel instanceof MenuPanel) {
                        ((MenuPanel) DataCenter.getInstance().currentScreen.panel).readMenu(ms);
                    }
                }
                case -44 -> {
                    Screen2 currentScreen = DataCenter.getInstance().currentScreen;
                    CaptchaData dialog = CaptchaData.read(ms);
                    // A panel equal to the screen itself means nothing is open. This has to be
                    // checked before showCaptcha, which changes the panel.
                    boolean hadDialog = currentScreen.panel != currentScreen;
                    currentScreen.showCaptcha(dialog);
                    // The revival dialog is reopened only on the game screen, only when another
                    // panel had been open, and only when the captcha's ScreenRegistry flag is
                    // false.
                    if (currentScreen instanceof GameScreen && hadDialog && !dialog.ScreenRegistry) {
                        Char.showRevivalDialogForManualMovement();
                    }
                }
                case -43 -> GameScreen.getInstance().showRevivalDialog();
                case -42 -> GameScreen.getInstance().readSlots(ms);
                case -39 -> GameScreen.getInstance().readItemList(ms);
                case -57 -> GameScreen.readItemSlot(ms);
                case -38 -> GameScreen.getInstance().readSkillEffect(ms);
                case -37 -> GameScreen.getInstance().readTradeState(ms);
                case -36 -> GameScreen.getInstance().readTimeLimit(ms);
                // The lock time is compared in seconds. With lockUntil 100 and the clock at 150,
                // the locked slot becomes -1 and the message is cleared; at 90 both stay.
                case -35 -> {
                    GameScreen.getInstance().lockUntil = ms.readInt();
                    if (Utlis.currentTimeSeconds() > GameScreen.getInstance().lockUntil) {
                        GameScreen.getInstance().lockedSlot = -1;
                        GameScreen.getInstance().lockMessage = "";
                    }
                }
                // The boolean is read before the UTF text because arguments are evaluated left to
                // right.
                case -34 -> ChatPanel.addLine(ms.readBoolean(), ms.reader.readUTF());
                // the answer to the voice button's -123/-34: bool send at once, UTF the message's text
                case -26 -> VoiceRecorder.prepareRecording(ms.readBoolean(), ms.readUTF());
                case -33 -> GameScreen.getInstance().readMark(ms);
                // a voice message played: UTF the address of its samples, downloaded off this thread
                case -74 -> new Thread(new ResourceLoader(GameScreen.getInstance(), ms)).start();
                case -32 -> GameScreen.getInstance().readBlock(ms);
                // A warning level byte and a shown flag. The counter runs 1, 2, 3 and then wraps:
                // from 3 it goes to 4, which is greater than 3, so it is reset to 0.
                case -31 -> {
                    GameScreen.getInstance().warningLevel = ms.readByte();
                    GameScreen.getInstance().warningShown = ms.readBoolean();
                    GameScreen.getInstance().warningCount++;
                    if (GameScreen.getInstance().warningCount > 3) {
                        GameScreen.getInstance().warningCount = 0;
                    }
                }
                case -30 -> {
                    GameScreen.getInstance().buttonId = ms.readByte();
                    GameScreen.getInstance().buttonEnabled = ms.readBoolean();
                }
                case -29 -> Char.getInstance().readSkillClan(ms);
                // Sub-commands not listed are ignored and their bodies left unread.
                default -> {
                }
            }
        } catch (Exception e) {
            // Any failure in a case is logged with the sub-command as an int, and handling
            // continues with the next frame.
            Utlis.println(e, "cons: " + (int) ms.opcode);
        }
    }

	private static String createDlgStr = "";

	/**
	 * Reads a short count followed by count pairs of an int id and a byte type, then hands both
	 * arrays to GameScreen.applySkillPairs. A count of 2 takes 2 + 2 × 5 = 12 bytes.
	 */
	private static void onSkillCMD(GamePacket packet) {
		try {
			short count = packet.readShort();
			// Counts below 0 or above 500 drop the frame before any array is allocated; 0 passes
			// two empty arrays.
			if(count < 0 || count > 500) return;
			int[] ids = new int[count];
			byte[] types = new byte[count];
			for (int i = 0; i < count; i++) {
				ids[i] = packet.readInt();
				types[i] = packet.readByte();
			}
			GameScreen.getInstance().applySkillPairs(ids, types);
		} catch (Exception e) {
			Utlis.println(e, "DaiChien3 faction snapshot");
		}
	}

	private static void onShopListWrapper() {

		Screen2 screen = DataCenter.getInstance().currentScreen;

		for (int i = 0; i < screen.SessionFlags.size(); i++) {

			if (screen.SessionFlags.get(i) instanceof TopUpGoldDialog) {

				var dialog = (TopUpGoldDialog) screen.SessionFlags.get(i);
				throw null;
			}
		}
	}

	/**
	 * Drops the session state, then builds and initializes a new character screen. The screen is
	 * made current before showText, so the text appears on the visible screen.
	 */
	void onCharStart(String text) {
		resetState();
		onDisconnected();

		CharacterScreen s = CharacterScreen.create();
		s.init();
		DataCenter.getInstance().setScreen(s);
		s.showText(text);
	}

	/**
	 * The text is shown only when the character screen is current; on any other screen it is
	 * dropped.
	 */
	static void onCreateSuccess(String char__) {
		if (DataCenter.getInstance().currentScreen instanceof CharacterScreen) {
			var instance = (CharacterScreen) DataCenter.getInstance().currentScreen;
			instance.showText(char__);
		}
	}

	/**
	 * Reads a character id and a boolean. The target is the first map phantom whose cloneId or
	 * idEntity equals the id; failing that, the player's own disciple is used if it matches.
	 */
	private static void onCreateFailse(GamePacket packet) {
		try {
			int charid = packet.readInt();
			boolean value = packet.readBoolean();

			GameScreen game = GameScreen.getInstance();
			Char target = null;
			for (int i = 0; i < game.characters.size(); i++) {
				Char c = (Char) game.characters.elementAt(i);
				if (c != null && c.isPhanThan) {
					if (c.cloneId == charid || c.idEntity == charid) {
						target = c;
						break;
					}
				}
			}
			if (target == null) {
				DiscipleChar myClone = Char.getCloneIfSet();
				if (myClone != null && (myClone.cloneId == charid || myClone.idEntity == charid)) {
					target = myClone;
				}
			}

			// true marks the phantom as called and visible, false as removed and invisible. With
			// no match the frame changes nothing.
			if (target != null) {
				target.isCloneRemoved = !value;
				target.isPhanThanCalled = value;
				target.isInvisible = !value;
			}
		} catch (Exception e) {
			Utlis.println("[Clone -13] LỖI: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Reads a full disciple record. If its master is the player, it becomes the player's disciple,
	 * shares its skill list with Char.cloneSkills and is shown in an open info panel.
	 */
	private static void onCloneFullData(GamePacket packet) {
		try {
			DiscipleChar clone = new DiscipleChar();
			clone.readFromStream(packet);
			int masterId = clone.masterCharacterId;

			if (masterId == Char.getInstance().idEntity) {
				Char.setClone(clone);
				Char.cloneSkills = clone.cloneSkillList;
				Char.syncCloneSkillReference(clone, "handleCloneFullData");
				GameScreen gs = GameScreen.getInstance();
				if (gs.panel instanceof CharacterInfoPanel) {
					((CharacterInfoPanel) gs.panel).showCharacterInfo(clone);
				}
			}

			GameScreen game = GameScreen.getInstance();
			// If the master is on the map, a phantom already there with the same master id is
			// updated in place and linked. Otherwise the new record is linked and kept in
			// cloneMap, as it is when the master is absent.
			Char master = game.findByMasterId(masterId);

			if (master != null) {
				Char target = null;
				for (int i = 0; i < game.characters.size(); i++) {
					Char c = (Char) game.characters.elementAt(i);
					if (c != null && c.isPhanThan) {
						if (c.masterCharacterId == masterId) {
							target = c;
							break;
						}
					}
				}

				if (target != null) {
					target.cloneId = clone.cloneId;
					target.hp = clone.hp;
					target.maxHp = clone.maxHp;
					target.mp = clone.mp;
					target.maxMp = clone.maxMp;
					// The skill list is assigned by reference, so the phantom and the parsed
					// record hold the same list object.
					target.cloneSkillList = clone.cloneSkillList;
					target.selectedSkill = clone.selectedSkill;
					master.linkedClone = target;
				} else {
					master.linkedClone = clone;
					cloneMap.put(masterId, clone);
				}
			} else {
				// Hashtable.put replaces any earlier disciple stored for the same master, so only
				// the latest record per master is kept.
				cloneMap.put(masterId, clone);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads a title byte and stores it on the player's disciple, if there is one, after
	 * remapDanhHieuSelection has converted it.
	 */
	private static void onChangeDanhHieuClone(GamePacket packet) {
		try {
			byte danhHieuId = packet.reader.stream.readByte();
			Char myClone = Char.getCloneIfSet();
			if (myClone != null) {
				myClone.selectDanhHieu = myClone.remapDanhHieuSelection(danhHieuId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Search order: phantoms on the map, then the player's linkedClone, then the player's
     * disciple. At each step the id may match either idEntity or cloneId; null means none matched.
     */
    static Char findCharById(int id) {
        Char character;
        GameScreen ch = GameScreen.getInstance();
        if (ch != null && ch.characters != null) {
            for (int i = 0; i < ch.characters.size(); ++i) {
                character = (Char) ch.characters.elementAt(i);
                // && binds tighter than ||, so an entry is skipped when it is null, when it is not
                // a phantom, or when neither of its ids matches.
                if (character == null || !character.isPhanThan || character.idEntity != id && character.cloneId != id)
                    continue;
                return character;
            }
        }
        if ((character = Char.getInstance()) != null) {
            Char linkedClone = character.linkedClone;
            if (linkedClone != null && linkedClone.isPhanThan && (linkedClone.idEntity == id || linkedClone.cloneId == id)) {
                return linkedClone;
            }
        }
        // Unlike the earlier checks, this one does not require isPhanThan.
        if ((character = Char.getCloneIfSet()) != null && (character.idEntity == id || character.cloneId == id)) {
            return character;
        }
        return null;
    }

    /** Extra long values: byte count, then count × (byte index, long value) into stats. */
    private static void readLongStats(GamePacket packet, long[] stats) {
        // The count is a signed byte, so a negative count reads nothing.
        int count = packet.readByte();
        for (int i = 0; i < count; i++) {
            int index = packet.readByte();
            long value = packet.readLong();
            // Out-of-range indices are still read and dropped, so the stream stays aligned. For
            // example, with a length of 4, entries (1, 500) and (9, 7) set stats[1] to 500 and
            // skip the second.
            if (index >= 0 && index < stats.length) {
                stats[index] = value;
            }
        }
    }

    /**
     * Reads a boolean and a disciple id, then the full stat block. It is applied only when the
     * player's own info panel is open and the boolean is true; otherwise the rest of the frame is
     * left unread.
     */
    private static void readCharState(GamePacket packet) {
        try {
            boolean isSelf = packet.readBoolean();
            int cloneId = packet.readInt();
            // the info panel of the current screen, on top or not yet (a side menu slides out over it)
            AnchorRect screen = CharacterInfoPanel.getActiveKeyboard();
            if (screen instanceof CharacterInfoPanel) {
                CharacterInfoPanel panel = (CharacterInfoPanel) screen;
                if (panel.isMine()) {
                    if (isSelf) {
                        DiscipleChar disciple = panel.disciple;
                        // Ignore updates meant for another clone
                        if (disciple == null || disciple.cloneId < 0 || disciple.cloneId == cloneId) {
                            // Same fallback as loadCharState: the panel's disciple, then the
                            // player's, then a throwaway record.
                            if (disciple == null) {
                                disciple = Char.getCloneIfSet();
                            }
                            if (disciple == null) {
                                disciple = new DiscipleChar();
                            }
                            // Order on the wire: max HP, HP, max MP, MP (ints), then a byte for
                            // lvPk.
                            disciple.maxHp = packet.reader.stream.readInt();
                            disciple.hp = packet.reader.stream.readInt();
                            disciple.maxMp = packet.reader.stream.readInt();
                            disciple.mp = packet.reader.stream.readInt();
                            disciple.lvPk = packet.reader.stream.readByte();

                            // Keep the visible phantom in sync with the disciple's HP/MP
                            MapEntity me = Char.getCloneIfSet();
                            if (me != null) {
                                // The phantom found by the disciple's entity id is updated only
                                // when it is not the player's own character and is flagged as a
                                // phantom.
                                Char phantom = GameScreen.getInstance().getPlayer(me.idEntity);
                                if (phantom != null && phantom != Char.getInstance() && phantom.isPhanThan) {
                                    phantom.maxHp = disciple.maxHp;
                                    phantom.hp = disciple.hp;
                                    phantom.maxMp = disciple.maxMp;
                                    phantom.mp = disciple.mp;
                                }
                            }

                            // Twenty-eight values: 11 mixed fields, then 9 shorts, then 8 bytes.
                            // Array initializer elements are evaluated left to right, so the
                            // indices follow the wire order.
                            long[] commercePerf = new long[]{
                                    packet.reader.stream.readShort(),
                                    packet.reader.stream.readInt(),
                                    packet.reader.stream.readUnsignedShort(),
                                    packet.reader.stream.readUnsignedShort(),
                                    packet.reader.stream.readLong(),
                                    packet.reader.stream.readInt(),
                                    packet.reader.stream.readInt(),
                                    packet.reader.stream.readInt(),
                                    packet.reader.stream.readShort(),
                                    packet.reader.stream.readLong(),
                                    packet.reader.stream.readInt(),
                                    packet.reader.stream.readShort(),
                                    packet.reader.stream.readShort(),
                                    packet.reader.stream.readShort(),
                                    packet.reader.stream.readShort(),
                                    packet.reader.stream.readShort(),
                                    packet.reader.stream.readShort(),
                                    packet.reader.stream.readShort(),
                                    packet.reader.stream.readShort(),
                                    packet.reader.stream.readShort(),
                                    packet.reader.stream.readByte(),
                                    packet.reader.stream.readByte(),
                                    packet.reader.stream.readByte(),
                                    packet.reader.stream.readByte(),
                                    packet.reader.stream.readByte(),
                                    packet.reader.stream.readByte(),
                                    packet.reader.stream.readByte(),
                                    packet.reader.stream.readByte()
                            };
                            // Two bytes the client does not use
                            packet.reader.stream.readByte();
                            packet.reader.stream.readByte();
                            disciple.levelCheTao = packet.reader.stream.readInt();
                            disciple.hoatLuc = packet.reader.stream.readInt();
                            disciple.sachChienDau = packet.reader.stream.readByte();
                            short rank = packet.reader.stream.readShort();
                            short level = packet.reader.stream.readShort();
                            packet.readBoolean();
                            packet.readByte();
                            short equipMode = packet.reader.stream.readShort();
                            short activePet = packet.reader.stream.readShort();
                            short pkSafety = packet.reader.stream.readShort();
                            short petMp = packet.reader.stream.readShort();
                            // These four shorts and rank and level always fill the panel's own
                            // fields; on top tab 1 they are also copied into the fields the
                            // visible rows use.
                            panel.maxLevel = equipMode;
                            panel.minLevel = activePet;
                            panel.remainingPoints = pkSafety;
                            panel.bonusPoints = petMp;
                            panel.skillPoints = level;
                            panel.currentLevel = rank;
                            if (panel.getTopTab() == 1) {
                                panel.currentLevel = rank;
                                panel.selectedSlot = level;
                                panel.totalPoints = level;
                                panel.extraScore = equipMode;
                                panel.pending = activePet;
                                panel.baseCost = pkSafety;
                                panel.centerX = petMp;
                            }

                            // Same stat layout as loadCharState: two ints, then shorts for indices
                            // 2 to 16 (index 2 unsigned), then 18 shorts (index 7 unsigned).
                            int[] attack = new int[20];
                            int[] dodge = new int[20];
                            attack[0] = packet.reader.stream.readInt();
                            attack[1] = packet.reader.stream.readInt();
                            int i = 2;
                            while (i < 17) {
                                if (i == 2) {
                                    attack[i] = packet.reader.stream.readUnsignedShort();
                                } else {
                                    attack[i] = packet.reader.stream.readShort();
                                }
                                ++i;
                            }

                            i = 0;
                            while (i < 18) {
                                if (i == 7) {
                                    dodge[i] = packet.reader.stream.readUnsignedShort();
                                } else {
                                    dodge[i] = packet.reader.stream.readShort();
                                }
                                ++i;
                            }

                            if (packet.reader.stream.available() > 0
                                    && Char.readCombatBookSnapshot(packet, disciple)) {
                                panel.refreshCombatSlots();
                            }

                            // The extension order matches loadCharState, but here the long stats
                            // overwrite entries of commercePerf instead of being discarded.
                            Char.readDodgeStatExtension(packet, dodge);
                            Char.readAccuracyStatExtension(packet, attack);
                            Char.readAccuracyStatExtension(packet, attack);
                            Char.readDodgeStatExtension(packet, dodge);
                            readLongStats(packet, commercePerf);
                            // Indices 2 and 3 come from unsigned shorts unless a long-stat entry
                            // overwrote them; for example, an entry (2, 70000) makes chuyenCan
                            // 70000.
                            disciple.chuyenCan = (int) commercePerf[2];
                            disciple.chuyenCanTuan = (int) commercePerf[3];
                            Char.readAccuracyStatExtension(packet, attack);
                            // The same hundredths conversion as in loadCharState: 550 gives 5.
                            disciple.moveSpeed = (short) (dodge[6] / 100);

                            // attackStats and badgeSlots always take the arrays; the own-slot
                            // arrays and the four visible rows are updated only on top tab 1.
                            System.arraycopy(attack, 0, panel.attackStats, 0, 20);
                            System.arraycopy(dodge, 0, panel.badgeSlots, 0, 20);
                            panel.initialized = true;
                            if (panel.getTopTab() == 1) {
                                System.arraycopy(attack, 0, panel.ownSlotIds, 0, 20);
                                System.arraycopy(dodge, 0, panel.ownSlotValues, 0, 20);
                                panel.keyHandlerData[0].setText("" + panel.extraScore);
                                panel.keyHandlerData[1].setText("" + panel.pending);
                                panel.keyHandlerData[2].setText("" + panel.baseCost);
                                panel.keyHandlerData[3].setText("" + panel.centerX);
                                panel.keyHandlerData[0].setCount(panel.extraScore);
                                panel.keyHandlerData[1].setCount(panel.pending);
                                panel.keyHandlerData[2].setCount(panel.baseCost);
                                panel.keyHandlerData[3].setCount(panel.centerX);
                                panel.enabled = true;
                                panel.updateLayout();
                                if (panel.getCategory() == 2) {
                                    panel.refreshKeyPanels();
                                }
                            }

                            // changed is cleared before showCharacterInfo, so the full view is
                            // rebuilt once per flagged change.
                            if (panel.changed) {
                                panel.changed = false;
                                panel.showCharacterInfo(disciple, commercePerf);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After one byte, which is read and ignored, takes the disciple's full equipment list and the
     * player's full bag, as equipItem does.
     */
    private static void unequipCharacterItems(GamePacket d) {
        try {
            d.reader.stream.readByte();
            DiscipleChar chr = Char.getCloneIfSet();
            // Without a disciple only the first byte is consumed.
            if (chr == null) {
                return;
            }
            Char.readEquippedItems(d, chr.equippedItems);
            Char.readBagItems(d, Char.getInstance().bagItems);
            AnchorRect rootGrowth = DataCenter.getInstance().currentScreen.panel;
            if (rootGrowth instanceof CharacterInfoPanel) {
                CharacterInfoPanel cp = (CharacterInfoPanel)rootGrowth;
                // On top tab 1 the panel switches to the disciple before the selected slot is
                // passed to sendSelectSlot.
                if (cp.getTopTab() == 1) {
                    cp.character2 = chr;
                    cp.cachedImageSet = chr;
                }
                cp.enabled = true;
                CharacterInfoPanel.sendSelectSlot(cp.selectedSlot);
                
                Screen2.showMessage("\u0110\u00e3 th\u00e1o trang b\u1ecb c\u1ee7a \u0110\u1ec7 t\u1eed!");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            DataCenter.getInstance().currentScreen.showMessageText("L\u1ed7i khi th\u00e1o trang b\u1ecb c\u1ee7a \u0110\u1ec7 t\u1eed!");
        }
    }

    /**
     * One-line debug description; a null argument gives "null", and the position is truncated to
     * whole numbers by the int casts.
     */
    static String describeCharacter(Char c) {
        if (c == null) {
            return "null";
        }
        return "name=" + c.name + ", id=" + c.idEntity + ", cloneId=" + c.cloneId + ", isPhanThan=" + c.isPhanThan + ", masterId=" + c.masterCharacterId + ", pos=(" + (int) c.cx + "," + (int) c.cy + "), exp=" + c.exp;
    }

    /**
     * Closes only the first ReportBugDialog found in the current screen's SessionFlags, then
     * stops.
     */
    private static void closeFirstWindow() {
        Screen2 currentScreen = DataCenter.getInstance().currentScreen;
        for (int i = 0; i < currentScreen.SessionFlags.size(); ++i) {
            if (!(currentScreen.SessionFlags.get(i) instanceof ReportBugDialog)) continue;
            ((ReportBugDialog)currentScreen.SessionFlags.get(i)).close();
            break;
        }
    }

    private static void dispatchPacket2(GamePacket packet) {
        try {
            // The clone readers and their sub-commands -13, -12, -22, -21, -19, -18, -41, -40 and
            // -25 pair by their logs and requests; the other pairs are chosen, and the game server
            // stand-in uses the same ones. -45 has no reader.
            byte opcode = packet.readByte();
            // -100 goes to readHighUpgrade. -27, -25, -5, -4 and 100 are handled by the if chain,
            // and everything else by the nested switches.
            if (opcode != -100) {
                if (opcode == -27) {
                    loadCharState(packet);
                    return;
                }
                if (opcode == -25) {
                    // The disciple's command state, which CommandDialog asks for (-120/-25 {bool}).
                    int entityId = packet.readInt();
                    byte command = packet.readByte();
                    int commandDelay = packet.readInt();
                    // Trailing fields are optional and only read when enough bytes remain
                    int fuseDelay = packet.reader.stream.available()
                            >= 6 ? packet.readInt() : 0;
                    // Requiring 6 bytes means the int is taken only when a 2-byte item can still
                    // follow. With 2 to 5 bytes left, only the item is read and fuseDelay stays 0.
                    short fusionItem = packet.reader.stream.available()
                            >= 2 ? packet.readShort() : (short) -1;
                    // Every open command window on the screen receives the state; the entity id
                    // is passed through, and a window ignores another owner's.
                    Vector entries = DataCenter.getInstance().currentScreen.SessionFlags;
                    // Every CommandDialog open on the current screen receives the state.
                    for (int index = 0; index < entries.size(); index++) {
                        Object item = entries.elementAt(index);
                        if (item instanceof CommandDialog) {
                            ((CommandDialog) item)
                                    .startCommand(entityId,
                                    command, commandDelay, fuseDelay, fusionItem);
                        }
                    }
                    return;
                }
                if (opcode == -5) {
                    onCloneFullData(packet);
                    return;
                }
                if (opcode == -4) {
                    readCharState(packet);
                    return;
                }
                if (opcode == 100) {
                    readShortTable(packet);
                    return;
                }
                l1: switch (opcode) {
                    case -43:
                        readTimerState(packet);
                        return;
                    case -42:
                        onSkillCMD(packet);
                        return;
                    case -41:
                        ColumnLayout.readWishTree(packet);
                        return;
                    case -40:
                        BagItemHelper.applySlotUpdate(packet);
                        return;
                    default:
                        switch (opcode) {
                            case -22:
                                readCloneSkills(packet);
                                return;
                            case -21:
                                readCloneSkills(packet,
                                        (byte) -21);
                                return;
                            case -20:
                                readSkillPairs(packet);
                                return;
                            case -19:
                                readCloneSkills(packet,
                                        (byte) -19);
                                return;
                            case -18:
                                readCloneSkills(packet,
                                        (byte) -18);
                                return;
                            default:
                                switch (opcode) {
                                    case -13:
                                        // The longer form is used when at least 12 bytes remain
                                        if (packet.reader.stream.available()
                                                >= 12) {
                                            applyCloneExp(packet);
                                            return;
                                        }
                                        onCreateFailse(packet);
                                        return;
                                    case -12:
                                        readCloneLevelUp(packet);
                                        return;
                                    case -11:
                                        onChangeDanhHieuClone(packet);
                                        return;
                                    case -10:
                                        readSnapshot(packet);
                                        return;
                                    case -9:
                                        unequipCharacterItems(packet);
                                        return;
                                    case -8:
                                        unequipItem(packet);
                                        return;
                                    case -7:
                                        equipItem(packet);
                                        return;
                                    default:
                                        // Sub-commands with no case leave the switch through the
                                        // label and return at the end, silently and with their
                                        // body unread.
                                        break l1;
                                }
                        }
                }
            } else {
                readHighUpgrade(packet);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    private static void handleLoginInfo(GamePacket packet) {
        try {
            // Only sub-command -128 is handled; any other sub-command returns without reading.
            if (packet.opcode == -128) {
                // Defaults from the current server entry and the player's own id are set first.
                // The inner try then overwrites them from the packet, and a read that fails keeps
                // whatever was set before it.
                DataCenter.getInstance().sdkServerId = DataCenter.getInstance().currentServer.height;
                DataCenter.getInstance().sdkCharacterId = Char.getInstance().idEntity;
                Char.getInstance();
                Char.getInstance().level();
                try {
                    DataCenter.getInstance().sdkServerId = packet.readByte();
                    DataCenter.getInstance().sdkCharacterId = packet.readInt();
                    packet.reader.readUTF();
                    packet.readInt();
                } catch (Exception e) {}
                if (AppListener.getInstance().listener != null) {
                    SDKListener listener = AppListener.getInstance().listener;
                    int sdkServerId = DataCenter.getInstance().sdkServerId;
                    int sdkCharacterId = DataCenter.getInstance().sdkCharacterId;
                }
            }
            return;
        } catch (Exception e) {
            Utlis.println(e,
                    "cons: "
                    + (int) packet.opcode);
            return;
        }
    }

    /**
     * The leaving screen's onLeave runs first; if it fails, for example because the current screen
     * is not a CharacterScreen, the error is logged and the selection view is still built from the
     * packet and shown.
     */
    static void handleScreenChange(GamePacket packet) {
        try {
            ((CharacterScreen) DataCenter.getInstance().currentScreen)
                    .onLeave();
        } catch (Exception e) {
            Utlis.println(e);
        }
        try {
            CharacterSelectView view = new CharacterSelectView();
            view.loadCharacters(packet);
            DataCenter.getInstance().setScreen(view);
            return;
        } catch (Exception e) {
            Utlis.println(e);
            return;
        }
    }

	
	@SuppressWarnings("all")
	private static void readHighUpgrade(GamePacket ds) {
		try {
			byte currentLevel = ds.readByte();
			byte targetLevel  = ds.readByte();
			long bacKhoa      = ds.readLong();
			long pointNeeded  = ds.readLong();
			boolean canUpgrade= ds.readBoolean();

			Utlis.println("[HighUpgrade -100] currentLevel=" + currentLevel
					+ ", targetLevel=" + targetLevel
					+ ", bacKhoa=" + bacKhoa
					+ ", pointNeeded=" + pointNeeded
					+ ", canUpgrade=" + canUpgrade);

			// Luôn cập nhật state dù UI có mở hay không.
			BagItemSorter.bacKhoa      = bacKhoa;
			BagItemSorter.pointNeeded  = pointNeeded;
			BagItemSorter.canUpgrade   = canUpgrade;
			// Đánh dấu server đã trả lời
			BagItemSorter.upgradeKnown = true;

			// The message appears only when the item cannot be upgraded and the bag sorter panel
			// is on top.
			if (!canUpgrade
					&& DataCenter.getInstance().currentScreen.panel instanceof BagItemSorter) {
				DataCenter.getInstance().currentScreen
						.showMessageText("Trang bị đã đạt cấp tối đa!");
			}
		} catch (Exception e) {
			Utlis.println("[HighUpgrade -100] LỖI: " + e.getMessage());
			e.printStackTrace();
		}
	}

    @Override
    public final void showMessage(String message) {
        // Shows the text with a button on whichever screen is current.
        DataCenter.getInstance().currentScreen.showTextButton(message);
    }

	@Override
	public final void handleConnectionFailure() {
		NetworkLog.appendNetworkLog("CONNECTION_FAILED connection_attempt_failed");
		if (enabled) {
			AppListener.getInstance();
			AppListener.exit();
		}
		if (!AppListener.serverDiscoveryComplete) {
			AppListener appListener = AppListener.getInstance();
			int server = 0;
			int index = 0;
			try {
				// Pick the first server entry that has not been tried yet
				for (; server < DataCenter.getInstance().arrayServers.length; server++) {
					for (int i = 0; i < DataCenter.getInstance().arrayServers[server].slots.length; i++) {
						LabeledRecord sd = DataCenter.getInstance().arrayServers[server].slots[i];
						// An untried slot is marked as attempted even when it is in maintenance;
						// in that case the address is left unchanged, and one failure uses up one
						// slot.
						if (!appListener.attemptedServerIndices.contains(index)) {
							if (!sd.qualifier.toLowerCase().equals(
									Caption.maintenance.toLowerCase())) {
								DataCenter.getInstance().ipServer = sd.label;
								DataCenter.getInstance().portServer = sd.depth;
							}
							appListener.attemptedServerIndices.add(Integer.valueOf(index));
							return;
						}
						index++;
					}
				}
			} catch (Exception e) {
				Utlis.println(e);
			}
			// Reached once every slot has been attempted, or after an exception; later failures
			// then go to the message below instead of walking the list again.
			AppListener.serverDiscoveryComplete = true;
			return;
		}
		// The connection failure text is shown only while DataCenter.as is false.
		if (!DataCenter.as) {
			Screen2 screen1 = DataCenter.getInstance().currentScreen;
			screen1.showTextButton(Caption.connectionFailed);
		}
	}
}
