package unnamed;

import com.weltarex.model.Caption;

import app.assets.Binary;
import app.assets.DataCenter;

/** Downloads and extracts each listed asset zip, then switches the client to full-asset mode. */
class AssetDownloadTask implements Runnable {
    @Override
    public void run() {
        int i2 = 0;
        try {
            while (i2 < DataCenter.getInstance().assetZipList.size()) {
                String fileName = DataCenter.getInstance().assetZipList.get(i2);


                byte[] data = Binary.downloadBinaryRetry4(DataCenter.getInstance().baseUrl + DataCenter.getInstance().cdnPath1.replaceAll("img", "imgios") + (DataCenter.chooseAtlasTier(fileName) + 1) + "/" + fileName);
                if (data != null) {
                    Binary.extractZipArchive(data,true);
                }
                i2++;
            }
            DialogOptionsRenderer.iosLoaderStarted = false;


            Binary.writeBoolean("arr_full", true);

            DataCenter.getInstance().startLoading(false);


             DataCenter.fullAssetsMode=1;
           Caption.loadVN();
            // The current screen lays itself out again with the new art and captions.
            try {
                DataCenter.getInstance().currentScreen.updateLayout();
            } catch (Exception e) {
            }
            DataCenter.getInstance().hudSnapshotValid = false;
        } catch (Exception e2) {
            DataCenter.getInstance().setScreen(new Hud());
        }
    }
}
