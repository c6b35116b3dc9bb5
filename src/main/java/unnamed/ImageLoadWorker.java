/*
 * Drains DialogOptionsRenderer's shared load queue on a background loop, downloading each task in
 * turn. When the queue is empty it waits on the shared lock until new work arrives or shutdown is
 * signalled.
 */
package unnamed;

import app.assets.AppListener;
import app.assets.Utlis;

public class ImageLoadWorker implements Runnable {
    @Override
    public void run() {
        while (!AppListener.isShuttingDown()) { // 直到收到停止信号才停止线程
            try {
                DownloadTask task;
                while ((task = DialogOptionsRenderer.loadQueue.poll()) != null) {
                    DialogOptionsRenderer.downloadAndLoadImage(task);
                }

                synchronized (DialogOptionsRenderer.unknowLock) {
                    // The emptiness check runs inside the lock, and the one-second timeout limits
                    // how long a shutdown or missed wake-up goes unnoticed.
                    if (DialogOptionsRenderer.loadQueue.isEmpty() && !AppListener.isShuttingDown()) {
                        DialogOptionsRenderer.unknowLock.wait(1000L); // 阻塞等待新任务
                    }
                }
            } catch (Exception e) {
                Utlis.println(e);
            }
        }

        DialogOptionsRenderer.workerStarted = false;
    }
}
