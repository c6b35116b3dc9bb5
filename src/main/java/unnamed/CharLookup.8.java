package unnamed;
import com.listener.SDKListener;

import app.assets.AppListener;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Utlis;
import java.util.Vector;

public class CharLookup implements CanvasCallback {

    /**
     * Reads one opcode byte and routes the rest of the packet to its handler. Opcodes not matched
     * below are consumed without reading anything more. Any exception is printed and swallowed, so
     * a failing handler never reaches the caller.
     */
    private static void dispatchPacket2(GamePacket packet) {
        try {
            byte opcode = packet.readByte();
            // Opcode -100 skips the whole chain and goes to the else branch.
            if (opcode != -100) {
                if (opcode == -45) {
                    OpcodeMinus45Handler.handle(packet);
                    return;
                }
                if (opcode == -27) {
                    OpcodeMinus27Handler.handle(packet);
                    return;
                }
                if (opcode == -25) {
                    int entityId = packet.readInt();
                    byte direction = packet.readByte();
                    int targetId = packet.readInt();
                    // Trailing fields are optional and only read when enough bytes remain
                    int extraValue = packet.reader.equipState.available()
                            >= 6 ? packet.readInt() : 0;
                    // Requiring 6 bytes means the int is taken only when a 2-byte tier can still
                    // follow. With 2 to 5 bytes left, only the tier is read and extraValue stays
                    // 0.
                    short tier = packet.reader.equipState.available()
                            >= 2 ? packet.readShort() : (short) -1;
                    // Every Actor in the scene receives the command, and non-Actor entries are
                    // skipped. The entity id is passed through rather than used to pick a target
                    // here.
                    Vector entries = GameScene.getInstance().actors;
                    for (int index = 0; index < entries.size(); index++) {
                        Object item = entries.elementAt(index);
                        if (item instanceof Actor) {
                            ((Actor) item)
                                    .startCommand(entityId,
                                    direction, targetId, extraValue, tier);
                        }
                    }
                    return;
                }
                if (opcode == -5) {
                    handleOpcodeMinus5(packet);
                    return;
                }
                if (opcode == -4) {
                    handleOpcodeMinus4(packet);
                    return;
                }
                if (opcode == 100) {
                    handleOpcode100(packet);
                    return;
                }
                if (opcode == 101) {
                    handleOpcode101(packet);
                    return;
                }
                // The default cases break out of l1 to the final return, which ends unknown
                // opcodes quietly.
                l1: switch (opcode) {
                    case -43:
                        OpcodeMinus43Handler.handle(packet);
                        return;
                    case -42:
                        OpcodeMinus42Handler.handle(packet);
                        return;
                    case -41:
                        OpcodeMinus41Handler.handle(packet);
                        return;
                    case -40:
                        OpcodeMinus40Handler.handle(packet);
                        return;
                    default:
                        switch (opcode) {
                            case -22:
                                handleOpcodeMinus22(packet);
                                return;
                            case -21:
                                handleGroupedOpcode(packet,
                                        (byte) -21);
                                return;
                            case -20:
                                handleOpcodeMinus20(packet);
                                return;
                            case -19:
                                handleGroupedOpcode(packet,
                                        (byte) -19);
                                return;
                            case -18:
                                handleGroupedOpcode(packet,
                                        (byte) -18);
                                return;
                            default:
                                switch (opcode) {
                                    case -13:
                                        // The longer form is used when at least 12 bytes remain
                                        if (packet.reader.equipState.available()
                                                >= 12) {
                                            applyCloneExp(packet);
                                            return;
                                        }
                                        // With fewer than 12 bytes left, only the short form is
                                        // read.
                                        readCloneFlags(packet);
                                        return;
                                    case -12:
                                        handleOpcodeMinus12(packet);
                                        return;
                                    case -11:
                                        handleOpcodeMinus11(packet);
                                        return;
                                    case -10:
                                        handleOpcodeMinus10(packet);
                                        return;
                                    case -9:
                                        handleOpcodeMinus9(packet);
                                        return;
                                    case -8:
                                        handleOpcodeMinus8(packet);
                                        return;
                                    case -7:
                                        handleOpcodeMinus7(packet);
                                        return;
                                    default:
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

    /**
     * Acts only on opcode -128 and ignores every other opcode.
     */
    private static void handleLoginInfo(GamePacket packet) {
        try {
            if (packet.opcode == -128) {
                // The current server and character are stored first as fallbacks. They remain if
                // the packet ends before the fields below.
                DataCenter.getInstance().sdkServerId = DataCenter.getInstance().currentServer.lanternEffectDebug;
                DataCenter.getInstance().sdkCharacterId = Char.getInstance().idEntity;
                Char.getInstance();
                Char.getInstance().level();
                try {
                    // Each field overwrites its fallback as soon as it is read. If the int read
                    // fails, the new server id is kept alongside the old character id.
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
     * The cast fails when the current screen is not a CharacterScreen. It is caught on its own, so
     * the selection view is still built.
     */
    private static void handleScreenChange(GamePacket packet) {
        try {
            ((CharacterScreen) DataCenter.getInstance().currentScreen)
                    .onLeave();
        } catch (Exception e) {
            Utlis.println(e);
        }
        try {
            CharacterSelectView view = new CharacterSelectView();
            view.loadCharacters(packet);
            // The screen switches only after loadCharacters succeeds. On failure the current
            // screen stays.
            DataCenter.getInstance().setScreen(view);
            return;
        } catch (Exception e) {
            Utlis.println(e);
            return;
        }
    }
}
