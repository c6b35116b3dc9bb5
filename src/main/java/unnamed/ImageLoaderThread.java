package unnamed;

import app.assets.Utlis;

class ImageLoaderThread implements Runnable {

	@Override
	public void run() {
		while (!AppState.isShuttingDown()) {
			try {
				boolean hadTasks = false;
				DownloadTask task;
				// Drain every pending download first so one notify covers the whole batch.
				while ((task = ItemSlotRenderer.downloadQueue.poll()) != null) {
					ItemSlotRenderer.queueImageLoad(task);
					hadTasks = true;
				}
				// Wake waiting loaders when there is work to process
				if (hadTasks || !ItemSlotRenderer.loadQueue.isEmpty()) {
					synchronized (ItemSlotRenderer.unknowLock) {
						ItemSlotRenderer.unknowLock.notifyAll();
					}
				}
				// Idle briefly when no downloads are pending
				synchronized (ItemSlotRenderer.notifyLock) {
					if (ItemSlotRenderer.downloadQueue.isEmpty() && !AppState.isShuttingDown()) {
						// The timed wait rechecks shutdown at least once a second even without a
						// notify.
						ItemSlotRenderer.notifyLock.wait(1000L);
					}
				}
			} catch (Exception e) {
				// Errors are logged and the loop keeps running.
				Utlis.println(e);
			}

		}

		ItemSlotRenderer.workerStarted = false;
	}
}
