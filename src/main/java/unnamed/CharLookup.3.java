package unnamed;
import com.badlogic.gdx.Gdx;

import app.assets.AppListener;
import app.assets.Binary;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Utlis;

public class CharLookup implements CanvasCallback {

    private static boolean flag;

    // Dispatches one server message by its opcode.
    private static void readPacket(GamePacket ms) {
        try {
            switch (ms.opcode) {
                case -105 -> GameScreen.getInstance().readBuffs(ms);
                case -104 -> GameScreen.getInstance().readSkillUpdate(ms);
                case -25 -> GameScreen.getInstance().mapId = ms.readByte();
                case -24 -> {
                    AppListener.getInstance();
                    AppListener.exit();
                }
                case -128 -> {
                    CharacterScreen currentScreen = (CharacterScreen) DataCenter.getInstance().currentScreen;
                    ScreenTransition.start();
                    throw null;
                }
                case -126 -> {
                    CharacterScreen i = CharacterScreen.create();
                    i.init();
                    DataCenter.getInstance().setScreen(i);
                }
                case -119 -> GameScreen.getInstance().readSkillPairs(ms);
                case -109 -> {
                    if (DataCenter.getInstance().currentScreen.panel instanceof CharacterInfoPanel
                            && ((CharacterInfoPanel) DataCenter.getInstance().currentScreen.panel).character.isMe()) {
                        ((CharacterInfoPanel) DataCenter.getInstance().currentScreen.panel).infoView.readable = ms.readBoolean();
                    }
                }
                case -107 -> GameScreen.getInstance().actionFlag = ms.readByte();
                case -85 -> handleCompositeMessage(ms);
                case -75 -> GameScreen.getInstance().readPartyInfo(ms);
                case -67 -> {
                    Char.getInstance().sachChienDau = ms.reader.stream.readUnsignedByte();
                    if (ms.reader.stream.available() > 0) Char.readCombatBookSnapshot(ms, Char.getInstance());
                    Panel panel = GameScreen.getInstance().panel;
                    if (panel instanceof CharacterInfoPanel)
                        ((CharacterInfoPanel) panel).refreshSlots();
                }
                case -51 -> GameScreen.getInstance().readQuestInfo(ms);
                case -27 -> Char.getInstance().navigateTo(ms.readShort(), ms.readShort());
                case -22 -> {
                    GameScreen.getInstance();
                    GameScreen.readStatus(ms);
                }
                case -124 -> ((CharacterScreen) DataCenter.getInstance().currentScreen)
                        .showSkillList(ListPanel.getInstance().currentPage, ListPanel.getInstance().pageCount);
                case -123 ->
                    DataCenter.getInstance().currentScreen.openDialog(new CaptionDialog(ms.readUTF(), DataCenter.getInstance().currentScreen));
                case -122 -> Binary.deleteAll();
                case -121 -> {
                    Gdx.net.openURI(ms.reader.readUTF());
                }
                case -113 -> DataCenter.getInstance().currentScreen.resetSelection();
                case -112 -> closeMenus();
                case -111 -> reloadResources();
                case -80 -> {
                    GameScreen.getInstance().bagGold = ms.readLong();
                    GameScreen.getInstance().bagCount = ms.readInt();
                    GameScreen.getInstance().readyFlag = ms.readBoolean();
                }
                case -79 -> GameScreen.getInstance().autoMode = ms.readBoolean();
                case -78 -> {
                    Utlis.timeAdd = ms.readLong() - System.currentTimeMillis();
                }
                case -77 -> GameScreen.getInstance().clearAllDialogs();
                case -73 -> {
                    GameScreen.getInstance();
                    GameScreen.readNpcList(ms);
                }
                case -72 -> GameScreen.getInstance().readMapObjects(ms);
                case -71 -> {
                    Char me = Char.getInstance();
                    if (me.characterSettings.containsEntity(ms, me.idEntity)) {
                        CharacterHud.refresh();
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
                case -60 -> {
                    GameScreen.getInstance();
                    GameScreen.readDuel(ms);
                }
                case -59 -> GameScreen.getInstance().processMapWorld(ms);
                case -58 -> {
                    Char.getInstance().selectCaiTrang = ms.readByte();
                    CharacterHud.updateOutfit();
                }
                case -57 -> {
                    if (DataCenter.getInstance().currentScreen.panel instanceof ItemPanel) {
                        ((ItemPanel) DataCenter.getInstance().currentScreen.panel).readItemSlot(ms);
                    }
                }
                case -56 -> {
                    GameScreen.getInstance();
                    GameScreen.readLevelResource(ms);
                }
                case -55 -> {
                    if (DataCenter.getInstance().currentScreen.panel instanceof MenuPanel) {
                        ((MenuPanel) DataCenter.getInstance().currentScreen.panel).readMenu(ms);
                    }
                }
                case -44 -> {
                    BaseScreen currentScreen = DataCenter.getInstance().currentScreen;
                    ServerDialog dialog = ServerDialog.read(ms);
                    boolean hadDialog = currentScreen.hasDialog();
                    currentScreen.openDialog(dialog);
                    if (currentScreen instanceof GameScreen && hadDialog && !dialog.blocking) {
                        Char.showRevivalDialogForManualMovement();
                    }
                }
                case -43 -> GameScreen.getInstance().showRevivalDialog();
                case -42 -> GameScreen.getInstance().readSlots(ms);
                case -39 -> GameScreen.getInstance().readItemList(ms);
                case -38 -> GameScreen.getInstance().readSkillEffect(ms);
                case -37 -> GameScreen.getInstance().readTradeState(ms);
                case -36 -> GameScreen.getInstance().readTimeLimit(ms);
                case -35 -> {
                    GameScreen.getInstance().lockUntil = ms.readInt();
                    if (Utlis.currentTimeSeconds() > GameScreen.getInstance().lockUntil) {
                        GameScreen.getInstance().lockedSlot = -1;
                        GameScreen.getInstance().lockMessage = "";
                    }
                }
                case -34 -> ChatPanel.addLine(ms.readBoolean(), ms.reader.readUTF());
                case -33 -> GameScreen.getInstance().readMark(ms);
                case -32 -> GameScreen.getInstance().readBlock(ms);
                case -31 -> {
                    GameScreen.getInstance().warningLevel = ms.readByte();
                    GameScreen.getInstance().warningShown = ms.readBoolean();
                    GameScreen.getInstance().warningState.count++;
                    if (GameScreen.getInstance().warningState.count > 3) {
                        GameScreen.getInstance().warningState.count = 0;
                    }
                }
                case -30 -> {
                    GameScreen.getInstance().buttonId = ms.readByte();
                    GameScreen.getInstance().buttonEnabled = ms.readBoolean();
                }
                case -29 -> Char.getInstance().readSkillClan(ms);
                default -> {
                }
            }
        } catch (Exception e) {
            Utlis.println(e, "cons: " + (int) ms.opcode);
        }
    }

}
