/*
 * Background job that builds the font renderers, reads game data from the given DataCenter
 * (reloading when forceReload is set), then starts GameLoader and clears its running flag, in that
 * order.
 */
package unnamed;

import app.assets.DataCenter;
import app.assets.TextRenderer;

public class DataLoadTask implements Runnable {
    private DataCenter dataCenter;
    private boolean forceReload;

    public DataLoadTask(DataCenter dataCenter, boolean forceReload) {
        this.dataCenter = dataCenter;
        this.forceReload = forceReload;
    }

    @Override
    public void run() {
        TextRenderer.initializeFontRenderers();
        dataCenter.readArrDataGame(forceReload);

        GameLoader.startLoading();
        GameLoader.setRunning(false);
    }
}
