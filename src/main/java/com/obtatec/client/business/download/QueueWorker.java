/*
 * Worker loop for DownloadQueue: while mRunning is true it takes one task at a time under the
 * queue's monitor and processes it, and it waits when the queue is empty.
 */
package com.obtatec.client.business.download;

import android.annotation.SuppressLint;

@SuppressLint("HandlerLeak")
class QueueWorker extends Thread {
	final DownloadQueue owner;

	QueueWorker(DownloadQueue owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		while (owner.mRunning) {
			synchronized (owner) {
				if (owner.mQueue.size() > 0) {
					DeleteTask task = owner.mQueue.poll();
					DownloadQueue.processTask(task.mContext, task.mFile);
				} else {
					try {
						owner.mIsWaiting = true;
						// wait releases the monitor, so enqueue can add a task and call notify.
						owner.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
						// On interrupt, a fresh worker replaces this one and this thread ends.
						restartThread();
						return;
					}
				}
			}
		}
	}

	private void restartThread() {
		owner.mWorker.interrupt();
		owner.mWorker = null;
		owner.mWorker = new QueueWorker(owner);
		owner.mWorker.start();

		synchronized (owner) {
			owner.mIsWaiting = false;
		}
	}
}
