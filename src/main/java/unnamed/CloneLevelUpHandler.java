/*
 * Reads a group of incoming game packets and applies them to the player's disciple clone
 * (experience, level, skills, combat-book snapshot), a war-event timer and a 40-entry short table.
 * It also routes a set of session and login opcodes to screens and data loaders. Each reader pulls
 * fields from GamePacket in a fixed order and writes them into Char objects, into static fields
 * here, or into the open panel when it has the matching type. The class also acts as the
 * connection callback, where connect and disconnect reset logs, queues and screens and send the
 * client back to login. Most readers catch every exception and only log it, so a malformed packet
 * keeps whatever was written before the failure.
 */
package unnamed;
import com.badlogic.gdx.audio.Sound;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Utlis;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.listener.SDKListener;
import app.assets.AppListener;
import app.assets.SkillPreviewPublisher;
import java.util.Arrays;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.weltarex.model.Caption;
import app.assets.Session;
import com.branelia.client.SecurityHelper;

/**
 * Xử lý level tăng của clone (message -120 command -12)
 */
public abstract class CloneLevelUpHandler implements CanvasCallback {

    /**
     * When true, a disconnect also exits the application after the session cleanup in
     * onDisconnected.
     */
    private static boolean enabled;
    /** The disciple's potential and skill points and its NAP points (-120/-12). */
    static short diemTiemNang, diemKyNang;
    static int pointNAP;
    /** The war event's HUD timer (-120/-43): level, start, and end on the local clock. */
    static byte timerLevel;
    static long timerStart, timerEnd;

    // Chuyển cặp giá trị (short, int) cho panel clone nếu màn hình hiện tại đang mở panel đó
    static void readSkillPairs(GamePacket dr) {
        // The values are read and discarded (no window shows them), and errors are ignored
        // silently.
        try {
            short count = dr.readShort();
            int cloneID = dr.readInt();
        } catch (Exception e) {}
    }

    /**
     * Reads, in this order, a long exp, an int id, two shorts, three unnamed bytes, a boolean and
     * an int of NAP points. The bytes and the boolean are read only so that the following int
     * lines up in the stream.
     */
    static void readCloneLevelUp(GamePacket dr) {
        try {
            Utlis.println("[Clone Level Up] B\u1eaft \u0111\u1ea7u x\u1eed l\u00fd message -120 command -12");
            long newExp = dr.reader.stream.readLong();
            int cid = dr.reader.stream.readInt();
            short diemTiemNang = dr.reader.stream.readShort();
            short diemKyNang = dr.reader.stream.readShort();
            byte unk1 = dr.reader.stream.readByte();
            byte unk2 = dr.reader.stream.readByte();
            byte unk3 = dr.reader.stream.readByte();
            boolean isNAP = dr.readBoolean();
            int pointNAP = dr.reader.stream.readInt();
            Utlis.println("[Clone Level Up] \u0110\u1ecdc d\u1eef li\u1ec7u: exp=" + newExp + ", id=" + cid + ", diemTiemNang=" + diemTiemNang + ", diemKyNang=" + diemKyNang + ", pointNAP=" + pointNAP);
            DiscipleChar cloneUI = Char.getCloneIfSet();
            Char myChar = Char.getInstance();
            // The player's linked clone is kept only if it is a clone whose master is this player;
            // otherwise it is dropped just below.
            Char visibleClone = (myChar != null) ? myChar.linkedClone : null;
            if (visibleClone != null && !(visibleClone.isPhanThan && visibleClone.masterCharacterId == myChar.idEntity)) {
                visibleClone = null;
            }

            // A player on the game screen whose id matches the packet takes priority over the
            // linked clone, but only if it is a clone owned by this character.
            Char c = GameScreen.getInstance().getPlayer(cid);
            if (c != null && c.isPhanThan && c.masterCharacterId == Char.getInstance().idEntity) {
                visibleClone = c;
            }
            // With neither a selected disciple nor a visible clone there is nothing to update, and
            // the static point fields are left unchanged as well.
            if (cloneUI == null && visibleClone == null) {
                Utlis.println("[Clone Level Up] L\u1ed6I: Clone instance kh\u00f4ng t\u1ed3n t\u1ea1i!");
                return;
            } else {
                Utlis.println("[Clone Level Up] cloneUI=" + CharLookup.describeCharacter(cloneUI) + ", visibleClone=" + CharLookup.describeCharacter(visibleClone));
            }
            // A mismatched id is only logged; the update still goes ahead.
            if (cloneUI != null && cloneUI.idEntity != cid) {
                Utlis.println("[Clone Level Up] C\u1ea2NH B\u00c1O: ID kh\u00f4ng kh\u1edbp! Clone ID: " + cloneUI.idEntity + ", Message ID: " + cid);
            }
            // The visible clone is preferred, so the level-up effect appears on the figure drawn
            // on screen.
            Char charToUpdate = (visibleClone != null) ? visibleClone : cloneUI;
            int levelBefore = charToUpdate.level();
            long expBefore = charToUpdate.exp;
            String expSource = CharLookup.describeCharacter(charToUpdate);
            // Example: stored exp 1,000 and packet exp 1,500 give a delta of 500, so the add below
            // brings the target to exactly 1,500.
            long expDelta = newExp - expBefore;
            Utlis.println("[Clone Level Up] expSource=" + expSource
                    + ", oldLevel=" + levelBefore
                    + ", oldExp=" + expBefore
                    + ", delta=" + expDelta);

            // Áp dụng phần EXP chênh lệch cho clone được chọn
            charToUpdate.exp += expDelta;
            // Both objects are set to the absolute server value, so a selected disciple that is a
            // separate object from the visible clone also matches.
            if (cloneUI != null) {
                cloneUI.exp = newExp;
            }
            if (visibleClone != null && visibleClone != cloneUI) {
                visibleClone.exp = newExp;
            }
            // The static point fields are written only after a target has been found.
            CloneLevelUpHandler.diemTiemNang = diemTiemNang;
            CloneLevelUpHandler.diemKyNang = diemKyNang;
            CloneLevelUpHandler.pointNAP = pointNAP;
            int levelAfter = charToUpdate.level();
            // Only inequality is tested, so a lower level after the update also plays the effect
            // and the sound.
            boolean levelChanged = levelAfter != levelBefore;
            Utlis.println("[Clone Level Up] Sau c\u1eadp nh\u1eadt: level=" + levelAfter
                    + ", exp=" + charToUpdate.exp
                    + ", levelChanged=" + levelChanged);
            if (levelChanged) {
                Utlis.println("[Clone Level Up] Level thay \u0111\u1ed5i t\u1eeb " + levelBefore + " l\u00ean " + levelAfter);
                // The widget is placed at the clone's current coordinates and added to that
                // clone's own effect list.
                charToUpdate.attachedEffects.addElement(new TooltipWidget(84, charToUpdate.cx, charToUpdate.cy));
                SoundManager sm = SoundManager.getInstance();
                if (!sm.muted) {
                    try {
                        // A missing sound slot is skipped, and a failure while playing is only
                        // logged, so it cannot abort the update.
                        Sound levelUpSound = sm.sounds[23];
                        if (levelUpSound != null) {
                            levelUpSound.play();
                        }
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                }
            }

            Utlis.println("[Clone Level Up] Ho\u00e0n th\u00e0nh x\u1eed l\u00fd - ch\u1ec9 c\u1eadp nh\u1eadt level c\u1ee7a clone");

        } catch (Exception e) {
            Utlis.println("[Clone Level Up] L\u1ed6I: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reads one unsigned byte (0 to 255) into sachChienDau. If bytes remain, they are parsed as
     * the combat-book snapshot for the same character.
     */
    static void readSnapshot(GamePacket packet) {
        try {
            int value = packet.reader.stream.readUnsignedByte();
            Char cloneIfSet = Char.getCloneIfSet();
            AnchorRect growth = DataCenter.getInstance().currentScreen.panel;
            CharacterInfoPanel panel = growth instanceof CharacterInfoPanel
                    ? (CharacterInfoPanel) growth
                    : null;
            // An open character panel overrides the clone as the target
            if (panel != null && panel.cachedImageSet != null) {
                cloneIfSet = panel.cachedImageSet;
            }
            // With no open panel and no selected disciple, the byte is read and discarded.
            if (cloneIfSet != null) {
                cloneIfSet.sachChienDau = value;
                if (packet.reader.stream.available() > 0) {
                    Char.readCombatBookSnapshot(packet, cloneIfSet);
                }
                if (panel != null) {
                    // The panel's images are refreshed only after both the value and the snapshot
                    // are stored.
                    panel.refreshImages();
                }
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /**
     * True when the player has a positive id or the game screen is current. Any exception gives
     * false.
     */
    private static boolean hasActiveCharacter() {
        try {
            if (Char.getInstance().idEntity > 0) return true;
            try {
                if (DataCenter.getInstance().currentScreen instanceof GameScreen) return true;
            } catch (Exception ignored) {
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Changes nothing and returns false when there is no active character; otherwise it sets
     * debugCounter2 to 1 before switching to the game screen.
     */
    private static boolean openScreenIfReady() {
        if (!hasActiveCharacter()) return false;
        DataCenter.debugCounter2 = 1;
        DataCenter.getInstance().setScreen(GameScreen.getInstance());
        return true;
    }

   private static boolean comment;
   /**
    * Read from a JVM system property, so it stays false unless that property is set to true.
    */
   private static final boolean DEBUG_LANTERN_EFFECT = Boolean.getBoolean("langla.debug.lanternEffect");
   private static String emptyText = "";

   /**
    * Switches on the opcode. Unlisted opcodes are ignored, and any exception is logged with the
    * opcode printed as an int.
    */
   static void dispatchPacket(GamePacket packet) {
      try {
         switch (packet.opcode) {
            case -128:
               CharLookup.handleScreenChange(packet);
               // DataCenter.as is cleared here and by onConnected and set by -117. While it is
               // set, onDisconnected skips the party reset and the disconnect notice.
               DataCenter.as = false;
               break;
            case -127: {
               Char node = Char.getInstance();
               // Reads the player's data before entering the world; the game screen opens only if
               // that leaves an active character.
               node.readMe(packet);
               GameScreen.enterWorld();
               openScreenIfReady();
               break;
            }
            case -126:
               DataCenter.getInstance().currentScreen.releaseSpin();
               DataCenter.getInstance().currentScreen.showPanel(new UpdateScreen(DataCenter.getInstance().currentScreen));
               break;
            case -124:
               DataCenter.getInstance().currentScreen.showTextButton(packet.readUTF());
               break;
            case -125:
               CharLookup.onCreateSuccess(packet.readUTF());
               break;
            case -123:
               CharLookup.getInstance().onCharStart(packet.readUTF());
               break;
            case -119: {
               SecurityHelper.verifyClient();
               // Defaults come from the current server and character, and the packet's two ints
               // overwrite them. A short packet keeps the defaults because the exception is
               // swallowed.
               DataCenter.getInstance().sdkServerId = DataCenter.getInstance().currentServer.height;
               DataCenter.getInstance().sdkCharacterId = Char.getInstance().idEntity;
               Char.getInstance();
               Char.getInstance().level();

               try {
                  DataCenter.getInstance().sdkServerId = packet.readInt();
                  DataCenter.getInstance().sdkCharacterId = packet.readInt();
                  packet.reader.readUTF();
                  packet.readInt();
               } catch (Exception e) {
               }

               if (AppListener.getInstance().listener != null) {
                  SDKListener listener = AppListener.getInstance().listener;
                  int serverId = DataCenter.getInstance().sdkServerId;
                  String serverName = DataCenter.getInstance().currentServer.baseName;
                  int charId = DataCenter.getInstance().sdkCharacterId;
               }
               break;
            }
            case -117:
               DataCenter.as = true;
               break;
            case -115:
               // Only the desktop application exits on -115; other platforms ignore it.
               if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                  AppListener.getInstance();
                  AppListener.exit();
               }
               break;
            case -114:
               if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                  // Desktop only; other platforms leave the flag unchanged.
                  comment = true;
               }
               break;
            case -113: {
               byte[] raw;
               try {
                  // The remaining bytes are copied out and the packet is closed even if the read
                  // fails. The copy is wrapped in a new packet with the same opcode, so
                  // readArrDataGame2 parses from the start.
                  raw = packet.reader.readFully();
               } finally {
                  packet.close();
               }
               DataCenter.getInstance().readArrDataGame2(new GamePacket(packet.opcode, raw));
               // The raw catalog is cached only when the parse left both the animation map and the
               // template array non-empty; the snapshot is published either way.
               if (DataCenter.getInstance().skillAnimationsById != null && !DataCenter.getInstance().skillAnimationsById.isEmpty()
                       && DataCenter.getInstance().spriteAnimationTemplates != null && DataCenter.getInstance().spriteAnimationTemplates.length > 0) {
                  SkillPreviewPublisher.cacheAnimationCatalog(raw);
               }
               SkillPreviewPublisher.publishCatalogSnapshot();
               break;
            }
            case -112:
               DialogOptionsRenderer.startIOSResourceLoader();
               break;
            default:
               break;
         }
      } catch (Exception e) {
         Utlis.println(e, "cons: " + (int) packet.opcode);
      }

   }

   /**
    * Reads a long exp and an int clone id. A trailing long is read only when at least 8 bytes
    * remain, so shorter packets are accepted too.
    */
   static void applyCloneExp(GamePacket packet) {
      try {
         long exp = packet.reader.stream.readLong();
         int cloneId = packet.reader.stream.readInt();
         // optional trailing long, read and ignored
         if (packet.reader.stream.available() >= 8) {
            packet.reader.stream.readLong();
         }
         // An unknown id is only logged, and nothing is changed.
         Char entry = CharLookup.findCharById(cloneId);
         if (entry == null) {
            Utlis.println("[Clone EXP] Khong tim thay clone id=" + cloneId + ", exp=" + exp);
         } else {
            long oldExp = entry.exp;
            long delta = exp - oldExp;
            if (delta != 0) {
               entry.exp += delta;
            }
            // Whatever the delta was, the entry ends at the server value.
            entry.exp = exp;
            // Keep the selected clone in sync with the server exp.
            DiscipleChar selectedClone = Char.getCloneIfSet();
            // The selected disciple counts as the same clone when either its entity id or its
            // cloneId matches, so a separate object for that clone is kept in sync.
            if (selectedClone != null && selectedClone != entry && (selectedClone.idEntity == cloneId || selectedClone.cloneId == cloneId)) {
               selectedClone.exp = exp;
            }
         }
      } catch (Exception e) {
         Utlis.println("[Clone EXP] Loi: " + e.getMessage());
         e.printStackTrace();
      }
   }

    /**
     * Layout: one extra byte for variant -21, a short aggressive point, a short count, count skill
     * ids, then one trailing short for the panel. Each id indexes skillsById, and an id out of
     * range throws, which drops the whole update after logging.
     */
    static void readCloneSkills(GamePacket packet, byte packetId) {
        try {
            // this packet variant carries one extra leading byte
            if (packetId == -21) {
                packet.readByte();
            }

            short aggressivePoint = packet.readShort();
            short count = packet.readShort();

            SkillCaster[] customSkills = new SkillCaster[count];
            SkillCaster aggressiveSkill = null;

            for (int i = 0; i < count; i++) {
                short skillId = packet.readShort();
                SkillCaster skill = DataCenter.getInstance().skillsById[skillId].duplicateSelf();
                customSkills[i] = skill;
                // The skill whose maxMpCost equals the aggressive point becomes the selected
                // skill; if several match, the last one wins.
                if (skill.maxMpCost == aggressivePoint) {
                    aggressiveSkill = skill;
                }
            }

            // Sorting happens after the match, so the aggressiveSkill reference is unaffected.
            Arrays.sort(customSkills, SkillCaster.skillCache);

            short packet_short4 = packet.readShort();
            // The list is stored statically even when no disciple is selected.
            Char.cloneSkills = customSkills;
            Char c = Char.getCloneIfSet();
            if (c != null) {
                c.cloneSkillList = customSkills;
                // When no skill matched, the entry for skill id 1 becomes the selected skill.
                c.selectedSkill = aggressiveSkill == null ? DataCenter.getInstance().skillsById[1].duplicateSelf() : aggressiveSkill;
                Char.syncCloneSkillReference(c, "handleCloneSkillUpdateResponse");
            }

            AnchorRect anchorRect = DataCenter.getInstance().currentScreen.panel;
            if (anchorRect instanceof CharacterInfoPanel) {
                CharacterInfoPanel characterInfoPanel = (CharacterInfoPanel) anchorRect;
                // Only an open character panel receives the sorted list and the trailing short.
                characterInfoPanel.setKeyBufferAt(customSkills, packet_short4);
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    @Override
    public final void onLine(String message) {
        // A line message is shown as a text button on whatever screen is current.
        DataCenter.getInstance().currentScreen.showTextButton(message);
    }

    /**
     * If the current panel already reads the table, exactly 40 shorts overwrite savedIds and a
     * refresh is flagged. A failure partway leaves the array partly written with no refresh.
     */
    public static void readShortTable(GamePacket reader) {
        Screen2 screen = DataCenter.getInstance().currentScreen;
        if (screen.panel instanceof ShortTableReader) {
            ShortTableReader existing = (ShortTableReader) screen.panel;
            try {
                for (int i = 0; i < 40; i++) {
                    existing.savedIds[i] = reader.readShort();
                }
                existing.needRefresh = true;
            } catch (Exception ex) {
                Logger.getLogger(ShortTableReader.class.getName()).log(Level.SEVERE, null, ex);
            }
            return;
        }
        // When the panel is not open, a new one is shown and the packet is left unread.
        ShortTableReader newState = new ShortTableReader(screen);
        screen.showPanel(newState);
    }

    // Đọc trạng thái hẹn giờ; thời lượng âm được coi là 0
    static void readTimerState(GamePacket reader) {
        try {
            timerLevel = reader.readByte();
            timerStart = reader.readLong();
            // Example: a duration of -5,000 becomes 0, so timerEnd equals the current local time.
            // timerStart keeps the raw server value.
            long duration = Math.max(0L, reader.readLong());
            timerEnd = Utlis.time() + duration;
        } catch (Exception ex) {
            Utlis.println(ex, "DaiChien3 HUD state");
        }
    }

    /**
     * Undoes openScreenIfReady's counter by setting it to 0, resets the layout and clears the
     * holder flag. Errors while resetting the holder are ignored.
     */
    public static void resetState() {
        GameScreen.resetLayout();
        DataCenter.debugCounter2 = 0;
        ByteStateHolder.cleared = false;
        try {
            ByteStateHolder holder = ByteStateHolder.getInstance();
            if (holder != null) {
                holder.reset();
            }
        } catch (Exception ignored) {
        }
    }

    // Đọc skill vĩ thú đệ tử từ GamePacket và lưu vào clone hiện có
    static void readCloneSkills(GamePacket reader) {
        // Reads clan skills into the selected disciple. When none is selected the packet is left
        // unread and only a message is logged.
        try {
            Char clone = Char.getCloneIfSet();
            if (clone == null) {
                Utlis.println("[Clone -22] Bỏ qua vì chưa có clone thật từ server");
                return;
            }
            // Đọc clanSkills từ packet
            clone.readSkillClan(reader);
            Utlis.println("[Clone -22] Cập nhật skill vĩ thú đệ tử OK, size=" + clone.clanSkills.size());

        } catch (Exception e) {
            Utlis.println("[Clone -22] Lỗi: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public final void onDisconnected() {
        // Clears the current screen first, then notifies the server, then empties queues and logs,
        // and finally picks the screen to show.
        NetworkLog.appendNetworkLog("DISCONNECTED connection_closed");
        Screen2 currentScreen = DataCenter.getInstance().currentScreen;
        if (currentScreen != null) {
            currentScreen.clearState();
        }
        if (!GameLoader.isLoading()) {
            try {
                // Tell the server the character is leaving before the session goes away
                if (Session.getInstance().isConnected() && Char.getInstance().idEntity > 0) {
                    GamePacket pkt = GamePacket.createServiceCommand((byte) -100);
                    pkt.writeUTF(Char.getInstance().name);
                    pkt.send();
                    Thread.sleep(100L);
                }
            } catch (Exception e) {}
        }
        if (enabled) {
            AppListener.getInstance();
            AppListener.exit();
        }
        // Outgoing packets and every chat, bubble and caption history are cleared, so nothing from
        // the old session carries over.
        Session.getInstance().outgoingPackets.clear();
        MessageLog em = MessageLog.getInstance();
        em.parent = null;
        em.messages.clear();
        MessageBubble mb = MessageBubble.getInstance();
        mb.extension = null;
        mb.messages.clear();
        CaptionPanel cp = CaptionPanel.getInstance();
        cp.extension = null;
        cp.captionHistory.clear();
        ChatLog chatLog = ChatLog.getInstance();
        chatLog.lastMessage = null;
        chatLog.messages.clear();
        // With the flag clear, the party is dropped and a pending suppress flag is used once to
        // return early. Otherwise the client returns to login, and the disconnect notice appears
        // only when login was already showing.
        if (!DataCenter.as) {
            if (GameScreen.current() != null) {
                GameScreen.current().party = null;
            }
            if (DataCenter.getInstance().suppressNextDisconnectNotice) {
                DataCenter.getInstance().suppressNextDisconnectNotice = false;
                return;
            }
            if (GameLoader.isLoading()) {
                return;
            }
            if (returnToLoginScreen()) {
                return;
            }
            if (GameLoader.isLoading()) {
                return;
            }
            Screen2 currentScreen1 = DataCenter.getInstance().currentScreen;
            currentScreen1.showTextButton(Caption.serverDisconnected);
        }
        // Reached when DataCenter.as is set: it goes straight to login unless loading is in
        // progress.
        if (GameLoader.isLoading()) {
            return;
        }
        returnToLoginScreen();
    }

    /** Shows the login screen unless it is showing already; true when it switched. */
    private static boolean returnToLoginScreen() {
        if (DataCenter.getInstance().currentScreen instanceof LoginScreen) {
            return false;
        }
        LoginScreen loginScreen = LoginScreen.getInstance();
        // The login screen is initialized on every switch, not only the first time.
        loginScreen.initialize();
        DataCenter.getInstance().setScreen(loginScreen);
        return true;
    }

    @Override
    public final void onConnected() {
        NetworkLog.appendNetworkLog("CONNECTED connection_established");
        // Clearing DataCenter.as here means a later disconnect takes the path with the party reset
        // and the notice.
        AppListener.serverDiscoveryComplete = true;
        if (DataCenter.as) {
            DataCenter.as = false;
        }
    }
}
