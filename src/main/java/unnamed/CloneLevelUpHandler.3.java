package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.listener.SDKListener;

import app.assets.AppListener;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.SkillPreviewPublisher;
import app.assets.Utlis;

public class CloneLevelUpHandler implements CanvasCallback {

   private static boolean comment;
   private static final boolean DEBUG_LANTERN_EFFECT = Boolean.getBoolean("langla.debug.lanternEffect");
   private static String emptyText = "";

   private static void dispatchPacket(GamePacket packet) {
      try {
         switch (packet.opcode) {
            case -128:
               forwardToScreen(packet);
               DataCenter.as = false;
               break;
            case -127: {
               Char node = Char.getInstance();
               node.readMe(packet);
               ClientCore.getInstance().startSession();
               SessionBootstrap.run();
               break;
            }
            case -126: {
               Gdx.net.openURI(packet.readUTF());
               AppListener.getInstance();
               AppListener.exit();
               break;
            }
            case -124:
               showServerText(packet.readUTF());
               break;
            case -119: {
               SecurityHelper.verifyClient();
               DataCenter.getInstance().sdkServerId = DataCenter.getInstance().currentServer.serverKey;
               DataCenter.getInstance().sdkCharacterId = Char.getInstance().idEntity;
               Char.getInstance();
               Char.getInstance().level();

               // Values from the packet replace the defaults set above; if the packet is short,
               // those defaults stay.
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
                  String serverName = DataCenter.getInstance().currentServer.serverName;
                  int charId = DataCenter.getInstance().sdkCharacterId;
               }

               if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                  AppListener.getInstance().username = ClientCredentials.getInstance().usernameInput.getText();
                  AppListener.getInstance().password = ClientCredentials.getInstance().passwordInput.getText();
               }
               break;
            }
            case -117:
               DataCenter.as = true;
               break;
            case -115:
               if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                  AppListener.getInstance();
                  AppListener.exit();
               }
               break;
            case -114:
               if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                  comment = true;
               }
               break;
            case -113: {
               byte[] raw;
               try {
                  // The packet is closed even if the read fails; the copied bytes are parsed
                  // through a new packet.
                  raw = packet.reader.readFully();
               } finally {
                  packet.close();
               }
               DataCenter.getInstance().readArrDataGame2(new GamePacket(packet.opcode, raw));
               // The catalog is cached only when parsing filled both animation collections, but
               // the snapshot is always published.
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
         // Any failure in a case is logged with its opcode and not rethrown; unknown opcodes do
         // nothing.
         Utlis.println(e, "cons: " + (int) packet.opcode);
      }

   }

   /**
    * Applies an absolute exp value for a clone, read as a long exp, an int clone id and an
    * optional trailing long. Any failure is logged and swallowed, so no exp is changed if the
    * reads fail.
    */
   private static void applyCloneExp(GamePacket packet) {
      try {
         long exp = packet.reader.dataStream.readLong();
         int cloneId = packet.reader.dataStream.readInt();
         // optional trailing long, read and ignored
         if (packet.reader.dataStream.available() >= 8) {
            packet.reader.dataStream.readLong();
         }
         Char entry = findCharById(cloneId);
         if (entry == null) {
            Utlis.println("[Clone EXP] Khong tim thay clone id=" + cloneId + ", exp=" + exp);
         } else {
            long oldExp = entry.exp;
            // The delta must be taken before entry.exp is overwritten below; for example, 1200 to
            // 1500 passes 300, and a zero delta skips updateExp.
            long delta = exp - oldExp;
            if (delta != 0) {
               ClientCore.updateExp(entry, delta);
            }
            entry.exp = exp;
            // Keep the selected clone in sync with the server exp.
            DiscipleChar selectedClone = Char.getCloneIfSet();
            // The selected clone may be a separate object matched by idEntity or cloneId; when it
            // is the same object it already holds the new exp.
            if (selectedClone != null && selectedClone != entry && (selectedClone.idEntity == cloneId || selectedClone.cloneId == cloneId)) {
               selectedClone.exp = exp;
            }
         }
      } catch (Exception e) {
         Utlis.println("[Clone EXP] Loi: " + e.getMessage());
         e.printStackTrace();
      }
   }

}
