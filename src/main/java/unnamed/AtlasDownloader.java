/*
 * Downloads one zip archive on a background thread, unpacks it, then runs the loader its name
 * matches. The download is tried up to three times, one second apart, and if all fail the owning
 * Hud shows an error. On success the archive size is stored under a key built from the task's
 * index, the task is marked loaded, and control returns to the Hud.
 */
package unnamed;

import app.assets.Binary;
import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;

public class AtlasDownloader implements Runnable {
   private Hud owner;
   private DownloadTask atlasName;

   public AtlasDownloader(Hud tradeTransaction, DownloadTask atlasName) {
      this.owner = tradeTransaction;
      this.atlasName = atlasName;
   }

   @Override
   public void run() {
      try {
         // The tier is shifted by one in the URL, so tier 0 fetches from folder "1".
         byte[] data = Binary.downloadBinaryRetry4(
            DataCenter.getInstance().baseUrl
               + DataCenter.getInstance().cdnPath1
               + (DataCenter.chooseAtlasTier(this.atlasName.name) + 1)
               + "/"
               + this.atlasName.name
         );
         // A null result means the attempt failed; pause a second before the next try.
         if (data == null) {
            Utlis.sleep(1000L);
            data = Binary.downloadBinaryRetry4(
               DataCenter.getInstance().baseUrl
                  + DataCenter.getInstance().cdnPath1
                  + (DataCenter.chooseAtlasTier(this.atlasName.name) + 1)
                  + "/"
                  + this.atlasName.name
            );
            if (data == null) {
               Utlis.sleep(1000L);
               data = Binary.downloadBinaryRetry4(
                  DataCenter.getInstance().baseUrl
                     + DataCenter.getInstance().cdnPath1
                     + (DataCenter.chooseAtlasTier(this.atlasName.name) + 1)
                     + "/"
                     + this.atlasName.name
               );
               if (data == null) {
                  Hud.showError(this.owner);
                  return;
               }
            }
         }

         Binary.extractZipArchive(data, false);
         // Only the first matching substring runs, so a name containing both "Client" and "Char"
         // loads only the client.
         if (this.atlasName.name.contains("Client")) {
            ClientLoader.loadClient();
         } else if (this.atlasName.name.contains("Char")) {
            ClientLoader.loadCharacter();
         } else if (this.atlasName.name.contains("font")) {
            TextRenderer.initializeFontRenderers();
         }

         Binary.writeInt("arr_check_" + (int) this.atlasName.index, data.length);
         // Set only after extraction and loading succeed, just before the owner is notified.
         this.atlasName.loaded = true;
         Hud.handleTradeAction(this.owner);
      } catch (Exception e) {
         Hud.showError(this.owner);
         Hud.getPendingLoads(this.owner).clear();
         Hud.loadFailed = true;
      }
   }
}
