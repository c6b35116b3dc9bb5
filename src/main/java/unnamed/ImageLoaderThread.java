/*
 * Background loop that moves every pending download task into the image load queue and wakes
 * loaders waiting on one lock. It then sleeps on another lock for up to a second while nothing is
 * queued, repeating until shutdown.
 */
package unnamed;

import app.assets.AppListener;
import app.assets.Utlis;

public class ImageLoaderThread implements Runnable {

	@Override
	public void run() {
		while (!AppListener.isShuttingDown()) {
			try {
				boolean hadTasks = false;
				DownloadTask task;
				while ((task = DialogOptionsRenderer.downloadQueue.poll()) != null) {
					DialogOptionsRenderer.queueImageLoad(task);
					hadTasks = true;
				}
				// Wake waiting loaders when there is work to process
				if (hadTasks || !DialogOptionsRenderer.loadQueue.isEmpty()) {
					synchronized (DialogOptionsRenderer.unknowLock) {
						DialogOptionsRenderer.unknowLock.notifyAll();
					}
				}
				// Idle briefly when no downloads are pending
				synchronized (DialogOptionsRenderer.notifyLock) {
					// The queue is re-checked inside the lock so a task added just before waiting
					// is not slept past; the timeout caps any missed notify at one second.
					if (DialogOptionsRenderer.downloadQueue.isEmpty() && !AppListener.isShuttingDown()) {
						DialogOptionsRenderer.notifyLock.wait(1000L);
					}
				}
			} catch (Exception e) {
				// Errors are printed and the loop continues, so one bad task does not stop the
				// worker.
				Utlis.println(e);
			}

		}

		DialogOptionsRenderer.workerStarted = false;
	}
}
